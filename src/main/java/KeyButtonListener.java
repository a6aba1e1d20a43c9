import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the text of value field k through the open port.
 */
public class KeyButtonListener implements ActionListener
{
	private int k;

public KeyButtonListener(UartUI ui, int k)
{
	this.k = k;
}
public void actionPerformed(ActionEvent e)
{
	if (UartUI.portOpen)
	{
		UartUI.commandBytes = UartUI.valueFields[k].getText().getBytes();
		UartUI.sendBytes(UartUI.commandBytes);
	}
}
}
