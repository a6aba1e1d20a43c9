/*
 * Starts the program without a config, accepts the first-run prompt, then checks the default
 * config written and the twenty default keys and fields.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs in target/, in a JVM of its own.
 */
class FirstStartTest
{
@Test
void acceptingTheAgreementWritesTheDefaultsAndOpensTheWindow() throws Exception
{
	File config = new File("confc.cfg");
	Files.deleteIfExists(config.toPath());
	// main runs on another thread so this one stays free to answer the prompt.
	new Thread(() -> UartUI.main(new String[0])).start();
	Gui.answer("Yes");
	Gui.await(() -> UartUI.valueFields != null && UartUI.valueFields[19] != null);
	List<String> lines = Files.readAllLines(config.toPath());
	assertEquals(61, lines.size());
	// Index 2 holds the first key and index 46 the twentieth value.
	assertEquals("KEY 01", lines.get(2));
	assertEquals("field 20", lines.get(46));
	for (int i = 1; i <= 20; i++)
	{
		assertNotNull(Gui.button(String.format("KEY %02d", i)));
		assertEquals(String.format("field %02d", i), UartUI.valueFields[i - 1].getText());
	}
}
}
