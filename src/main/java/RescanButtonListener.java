import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Fills the port list anew. The select listener is taken off meanwhile, so that adding the names
 * does not fire it for each one; selectedPort is then the first name, or null when there is none.
 */
public class RescanButtonListener implements ActionListener
{
	private JComboBox comboBox;
	private PortSelectListener portSelect;

public RescanButtonListener(JComboBox comboBox, PortSelectListener portSelect)
{
	this.comboBox = comboBox;
	this.portSelect = portSelect;
}
public void actionPerformed(ActionEvent e)
{
	// This must come before removeAllItems and addItem, which would otherwise fire the listener
	// for each change.
	comboBox.removeActionListener(portSelect);
	comboBox.removeAllItems();
	String[] portNames = UartUI.listPorts();
	for (String name : portNames)
	{
		comboBox.addItem(name);
	}
	// This is set by hand because the listener is off. It matches the first item, which the combo
	// selects as it is added.
	UartUI.selectedPort = portNames.length == 0 ? null : portNames[0];
	// Added back last, so later picks reach selectedPort again.
	comboBox.addActionListener(portSelect);
}
}
