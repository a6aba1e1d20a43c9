import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Writes the current keys and field texts to the config file.
 */
public class SaveButtonListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
	// The event is unused; every press writes the current state again.
	UartUI.writeConfig();
}
}
