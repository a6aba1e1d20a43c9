/*
 * Drives one running program end to end through its window and a pseudo-terminal pair. start
 * launches it once for all tests, and tests that need a port reach it through connected or
 * connectTo. Only the first test is ordered; JUnit runs the rest after it in an order it picks.
 * Bytes the program writes to devA are read back from devB, and bytes written to devB reach the
 * program as received data.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Starts the program once with a config, in target/, with a socat pty pair as the device: the
 * program opens devA, the test plays the device on devB.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UartUITest
{
	static Process socat;
	static File devA = new File("devA").getAbsoluteFile(), devB = new File("devB").getAbsoluteFile();
	/**
	 * Opened once and read by fromDevice for the whole run.
	 */
	static InputStream fromProgram;
	static JComboBox<?> ports;

@BeforeAll
static void start() throws Exception
{
	// Written before main, so the program starts with keys CMD 1 to CMD 24 and values send 1 to
	// send 20.
	Gui.writeConfig(new File("confc.cfg"), "CMD ", "send ");
	// raw and echo=0 let bytes pass unchanged and keep a pty from echoing them back to the sender.
	socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + devA, "pty,raw,echo=0,link=" + devB)
			.inheritIO().start();
	// socat makes the links only after it starts, so wait for both before opening devB or starting
	// the program.
	Gui.await(() -> devA.exists() && devB.exists());
	fromProgram = new FileInputStream(devB);
	UartUI.main(new String[0]);
	// Later tests add names to this list directly.
	ports = Gui.await(() -> Gui.find(JComboBox.class, c -> true));
}
@AfterAll
static void stop()
{
	socat.destroy();
}
static void connectTo(String port) throws Exception
{
	// A click while open closes rather than opens, so disconnect first.
	if (UartUI.portOpen)
		Gui.click(UartUI.connectButton);
	Gui.await(() -> !UartUI.portOpen);
	// Adding the name lets the test pick a path no scan lists; selecting it fires the combo's
	// listeners so the next CONNECT opens that name.
	Gui.edt(() -> { ((JComboBox) ports).addItem(port); ports.setSelectedItem(port); });
	// The click is posted to the event thread, so callers wait on portOpen or the status text.
	Gui.click(UartUI.connectButton);
}
static void connected() throws Exception
{
	if (!UartUI.portOpen)
		connectTo(devA.getPath());
	Gui.await(() -> UartUI.portOpen);
}
/** Key k shares a panel with field k. */
static AbstractButton key(int k)
{
	return (AbstractButton) UartUI.valueFields[k].getParent().getComponent(0);
}
static void type(JTextField field, String text) throws Exception
{
	Gui.edt(() -> field.setText(text));
}
static String fromDevice(int length) throws Exception
{
	ByteArrayOutputStream got = new ByteArrayOutputStream();
	// Drains whatever has arrived on each poll and stops once at least length bytes are in; extra
	// bytes are kept as well.
	Gui.await(() -> {
		while (fromProgram.available() > 0)
			got.write(fromProgram.read());
		return got.size() >= length;
	});
	return new String(got.toByteArray(), StandardCharsets.UTF_8);
}
static void toProgram(String text) throws Exception
{
	// Each call opens devB anew; what it writes is what the program's port receives.
	try (FileOutputStream out = new FileOutputStream(devB))
	{
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
static String baudOf(File port) throws Exception
{
	// stty prints the current speed of devA, the rate the program set when opening it.
	Process stty = new ProcessBuilder("stty", "-F", port.getPath(), "speed").start();
	try (Scanner s = new Scanner(stty.getInputStream()))
	{
		return s.next();
	}
}

@Test
@Order(1)
void startShowsTheConfigsKeysAndValues() throws Exception
{
	// button fails the test after ten seconds without such a button, so this call is itself the
	// check.
	Gui.button("CMD 20");
	assertEquals("send 1", UartUI.valueFields[0].getText());
	assertEquals("send 20", UartUI.valueFields[19].getText());
}
@Test
void loadConfigFillsButtonsAndFields() throws Exception
{
	File other = new File("other.cfg").getAbsoluteFile();
	Gui.writeConfig(other, "LOADED ", "loaded ");
	Gui.click("LOAD CONFIG");
	Gui.choose(other);
	Gui.button("LOADED 7");
	assertEquals("loaded 7", UartUI.valueFields[6].getText());
}
@Test
void saveConfigAsWritesTheFieldsAndOverwritesOnlyAfterYes() throws Exception
{
	File saved = new File("saved.cfg").getAbsoluteFile();
	Files.deleteIfExists(saved.toPath());
	type(UartUI.valueFields[2], "first");
	Gui.click("SAVE CONFIG AS");
	Gui.choose(saved);
	// Waits for the whole file, since the save runs after the chooser closes; index 29 is the
	// third value, field 2's.
	Gui.await(() -> saved.exists() && Files.readAllLines(saved.toPath()).size() == 61);
	assertEquals("first", Files.readAllLines(saved.toPath()).get(29));

	File refused = new File("refused.cfg").getAbsoluteFile();
	Files.write(refused.toPath(), "old".getBytes());
	type(UartUI.valueFields[2], "second");
	Gui.click("SAVE CONFIG AS");
	Gui.choose(refused);
	// No keeps the old file, and the next chooser still shows the last file actually saved.
	Gui.answer("No");
	Gui.click("SAVE CONFIG AS");
	JFileChooser chooser = Gui.await(() -> Gui.find(JFileChooser.class, c -> true));
	assertEquals(saved, chooser.getSelectedFile());
	assertEquals("old", new String(Files.readAllBytes(refused.toPath())));
	Gui.choose(saved);
	Gui.answer("Yes");
	Gui.await(() -> Files.readAllLines(saved.toPath()).get(29).equals("second"));
}
@Test
void rescanListsThePortsAndSelectsTheFirst() throws Exception
{
	// A name no scan returns, so the rescan must drop it.
	Gui.edt(() -> ((JComboBox) ports).addItem("gone"));
	Gui.click("RESCAN PORTS");
	// The expectation is a second scan taken after the click.
	String[] listed = UartUI.listPorts();
	// The rescan runs later on the event thread, hence the wait.
	Gui.await(() -> ports.getItemCount() == listed.length);
	Object[] items = new Object[listed.length];
	for (int i = 0; i < items.length; i++)
		items[i] = ports.getItemAt(i);
	assertArrayEquals(listed, items);
	assertEquals(listed.length == 0 ? null : listed[0], UartUI.selectedPort);
}
@Test
void baudSetsTheRateOfTheNextConnectAndConnectFollowsThePort() throws Exception
{
	// Component 3 of the status label's panel is taken as the baud field.
	JTextField baud = (JTextField) UartUI.statusLabel.getParent().getComponent(3);
	type(baud, "9600");
	Gui.click("BAUD");
	connected();
	assertEquals("DISCONNECT", UartUI.connectButton.getText());
	assertTrue(UartUI.statusLabel.getText().contains("OPEN"));
	assertEquals("9600", baudOf(devA));

	Gui.click(UartUI.connectButton);
	Gui.await(() -> UartUI.statusLabel.getText().contains("IDLE"));
	assertFalse(UartUI.portOpen);
	assertEquals("CONNECT", UartUI.connectButton.getText());

	// Text that is not a number is ignored, so the reconnect stays at 9600.
	type(baud, "abc");
	Gui.click("BAUD");
	connected();
	assertEquals("9600", baudOf(devA));

	// Opening this path either returns false or makes jSerialComm throw; both end in OPEN FAILED
	// with the port closed.
	connectTo(new File("no-such-port").getAbsolutePath());
	Gui.await(() -> UartUI.statusLabel.getText().contains("FAILED"));
	assertFalse(UartUI.portOpen);
	assertEquals("CONNECT", UartUI.connectButton.getText());
}
@Test
void keyButtonAndEnterSendTheFieldsTextAndCrLfFollowsOnlyWhenOn() throws Exception
{
	connected();
	// The first text runs past 32 bytes, so it must arrive whole.
	type(UartUI.valueFields[0], "read sdo 8 0x6383 3 0 6 and more than 32 bytes");
	type(UartUI.valueFields[1], "ping");
	Gui.click(key(0));
	// postActionEvent fires the field's action listeners as Enter does.
	Gui.edt(UartUI.valueFields[1]::postActionEvent);
	Gui.click("CR+LF ON");
	Gui.click(key(1));
	Gui.click("CR+LF OFF");
	Gui.click(key(1));
	// Key 0's text, then ping from Enter, then ping with CR+LF after it while on, then plain ping
	// once off again.
	String expected = "read sdo 8 0x6383 3 0 6 and more than 32 bytes" + "ping" + "ping\r\n" + "ping";
	assertEquals(expected, fromDevice(expected.length()));
}
@Test
void receivedTextGoesToTheScreenOrToTheChosenFile() throws Exception
{
	connected();
	toProgram("on screen\n");
	Gui.await(() -> UartUI.logArea.getText().contains("on screen\n"));

	File out = new File("out.txt").getAbsoluteFile();
	Files.write(out.toPath(), "old".getBytes());
	Gui.click("TO DISK");
	Gui.choose(out);
	Gui.answer("Yes");
	Gui.await(() -> UartUI.outputModeLabel.getText().contains("TO DISK"));
	// Accepting the overwrite leaves the file holding one line separator before any data arrives.
	assertEquals(System.lineSeparator(), new String(Files.readAllBytes(out.toPath())));
	toProgram("on disk\n");
	Gui.await(() -> new String(Files.readAllBytes(out.toPath())).endsWith("on disk\n"));
	// In disk mode received text stays out of the log area.
	assertFalse(UartUI.logArea.getText().contains("on disk"));
	File refused = new File("refused.txt").getAbsoluteFile();
	Files.write(refused.toPath(), "old".getBytes());
	Gui.click("TO DISK");
	Gui.choose(refused);
	// Refusing the new file keeps logging to the earlier one and leaves refused.txt as it was.
	Gui.answer("No");
	toProgram("still on disk\n");
	Gui.await(() -> new String(Files.readAllBytes(out.toPath())).endsWith("still on disk\n"));
	assertEquals("old", new String(Files.readAllBytes(refused.toPath())));

	Gui.click("TO SCREEN");
	Gui.await(() -> UartUI.outputModeLabel.getText().contains("TO SCREEN"));
	toProgram("back\n");
	Gui.await(() -> UartUI.logArea.getText().contains("back\n"));
}
@Test
void aboutShowsTheAboutDialog() throws Exception
{
	Gui.click("ABOUT");
	// The About pane is found by text it holds; after OK the wait succeeds once no showing pane
	// holds it.
	Gui.await(() -> Gui.find(JEditorPane.class, p -> p.getText().contains("jSerialComm")));
	Gui.answer("OK");
	Gui.await(() -> Gui.find(JEditorPane.class, p -> p.getText().contains("jSerialComm")) == null);
}
}
