import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Finds what the program shows on screen and works it as a user does, from the test thread.
 */
class Gui
{
/**
 * Every window is searched, so dialogs are found as well as the main frame.
 */
static <T extends Component> T find(Class<T> type, Predicate<T> test)
{
	for (Window w : Window.getWindows())
	{
		T found = find(w, type, test);
		if (found != null)
			return found;
	}
	return null;
}
private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test)
{
	// A menu's items sit in a popup that shows only while the menu is open.
	if (!c.isShowing() && !(c.getParent() instanceof JPopupMenu))
		return null;
	if (type.isInstance(c) && test.test(type.cast(c)))
		return type.cast(c);
	// A JMenu's items are not its children; getMenuComponents reaches them.
	Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
			: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
	for (Component child : children)
	{
		T found = find(child, type, test);
		if (found != null)
			return found;
	}
	return null;
}
static AbstractButton button(String text) throws Exception
{
	// Waits up to ten seconds for a showing button whose text is exactly text.
	return await(() -> find(AbstractButton.class, b -> text.equals(b.getText())));
}
/** Clicks later on the event thread, since a click may open a modal dialog. */
static void click(AbstractButton b)
{
	SwingUtilities.invokeLater(b::doClick);
}
static void click(String text) throws Exception
{
	click(button(text));
}
static void edt(Runnable r) throws Exception
{
	// Blocks until r has run on the event thread.
	SwingUtilities.invokeAndWait(r);
}
static void choose(File f) throws Exception
{
	// Waits for an open chooser, then picks and approves f as a user would.
	JFileChooser chooser = await(() -> find(JFileChooser.class, c -> true));
	edt(() -> { chooser.setSelectedFile(f); chooser.approveSelection(); });
}
static void answer(String option) throws Exception
{
	// Only buttons inside an option pane count, so a main-window button with the same text is
	// passed over.
	JButton button = await(() -> find(JButton.class, b -> option.equals(b.getText())
			&& SwingUtilities.getAncestorOfClass(JOptionPane.class, b) != null));
	// The dialog posts its shown event, which clears the pane's answer, under the tree lock
	// while it shows; wait for that, so the click comes after it.
	synchronized (button.getTreeLock())
	{
	}
	click(button);
}
/** Polls for up to ten seconds until probe gives something other than null or false. */
static <T> T await(Callable<T> probe) throws Exception
{
	// Wall-clock deadline. The probe runs before each check, so it is called at least once.
	long end = System.currentTimeMillis() + 10000;
	while (true)
	{
		T value = probe.call();
		if (value != null && !Boolean.FALSE.equals(value))
			return value;
		// fail throws, which ends the loop.
		if (System.currentTimeMillis() > end)
			fail("timed out waiting");
		// With 50 ms between polls, there are about 200 tries before the deadline.
		Thread.sleep(50);
	}
}
/** A config in the program's format: keys on lines 2 to 25, values from line 27. */
static void writeConfig(File f, String key, String value) throws IOException
{
	List<String> lines = new ArrayList<>();
	lines.add("< YOU MAY MODIFY THIS FILE MANUALLY >");
	lines.add("###");
	// Writes 24 key lines, at indices 2 to 25.
	for (int i = 1; i <= 24; i++)
		lines.add(key + i);
	lines.add("###");
	for (int i = 1; i <= 20; i++)
		lines.add(value + i);
	// Files.write encodes UTF-8 and ends every line with the system line separator.
	Files.write(f.toPath(), lines);
}
}
