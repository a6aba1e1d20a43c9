import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Makes the name chosen in the port list the one that CONNECT opens.
 */
public class PortSelectListener implements ActionListener
{
	private JComboBox comboBox;

public PortSelectListener(JComboBox comboBox)
{
	this.comboBox = comboBox;
}
public void actionPerformed(ActionEvent e)
{
	// An empty list gives null, which CONNECT reports as NO PORT.
	UartUI.selectedPort = (String) comboBox.getSelectedItem();
}
}
