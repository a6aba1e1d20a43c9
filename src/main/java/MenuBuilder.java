import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The tables that buildUi turns into the menu bar: two item labels a menu, "" for an empty slot.
 */
public class MenuBuilder
{
	String[] menuTitles = {"FILE","OUTPUT","SEND","HELP"};
	/**
	 * Item i sits under menu i / 2, so index 6, ABOUT, falls under HELP.
	 */
	String[] itemLabels = {"LOAD CONFIG","SAVE CONFIG AS","TO DISK","TO SCREEN",
			"CR+LF ON","CR+LF OFF","ABOUT",""};
	JMenu[] menus = new JMenu[menuTitles.length];
	JMenuItem[] menuItems = new JMenuItem[2];

public MenuBuilder(UartUI ui)
{
}
}
