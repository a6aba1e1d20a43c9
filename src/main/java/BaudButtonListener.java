import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Takes the rate typed in the field for the next CONNECT. Text that is not a number is ignored.
 */
public class BaudButtonListener implements ActionListener
{
	private JTextField baudField;

public BaudButtonListener(JTextField baudField)
{
	this.baudField = baudField;
}
public void actionPerformed(ActionEvent e)
{
	try
	{
		// Surrounding spaces are trimmed. Text that is not a number leaves the previous rate in
		// place.
		UartUI.baudRate = Integer.parseInt(baudField.getText().trim());
	}
	catch (NumberFormatException e1)
	{
	}
}
}
