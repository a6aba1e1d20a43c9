import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the text of the value field at index through the open port.
 */
public class KeyButtonListener implements ActionListener
{
	private int index;

public KeyButtonListener(UartUI ui, int index)
{
	this.index = index;
}
public void actionPerformed(ActionEvent e)
{
	// Presses while no port is open send nothing.
	if (UartUI.portOpen)
	{
		// The text is encoded with the platform's default charset.
		UartUI.commandBytes = UartUI.valueFields[index].getText().getBytes();
		UartUI.sendBytes(UartUI.commandBytes);
	}
}
}
