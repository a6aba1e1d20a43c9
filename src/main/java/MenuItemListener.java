/*
 * Runs one menu entry's action: the label read from MenuBuilder's table when built picks, on each
 * click, which UartUI routine or flag to drive; the UartUI instance serves only the About entry.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Does the job of the menu item at index in the MenuBuilder tables, found by its label.
 */
public class MenuItemListener implements ActionListener
{
	private UartUI ui;
	private String label;

public MenuItemListener(UartUI ui, MenuBuilder menuBuilder, int index)
{
	this.ui = ui;
	// The empty slot's label matches no case, so its clicks do nothing.
	label = menuBuilder.itemLabels[index];
}
public void actionPerformed(ActionEvent e)
{
	switch (label)
	{
	case "LOAD CONFIG":
		UartUI.loadConfig(UartUI.mainFrame);
		break;
	case "SAVE CONFIG AS":
		UartUI.saveConfigAs(UartUI.mainFrame);
		break;
	case "TO DISK":
		UartUI.chooseOutputFile(UartUI.mainFrame);
		break;
	case "TO SCREEN":
		UartUI.screenLogging = true;
		UartUI.outputModeLabel.setText(" TO SCREEN   ");
		break;
	case "CR+LF ON":
		UartUI.appendNewline = true;
		break;
	case "CR+LF OFF":
		UartUI.appendNewline = false;
		break;
	case "ABOUT":
		ui.showAbout();
		break;
	}
}
}
