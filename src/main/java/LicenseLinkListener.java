import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a clicked link in the desktop browser, where the desktop can browse.
 */
public class LicenseLinkListener implements HyperlinkListener
{
public void hyperlinkUpdate(HyperlinkEvent e)
{
	// Only a click opens the browser, and hover events are ignored. Where the desktop cannot
	// browse, the click does nothing.
	if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && Desktop.isDesktopSupported()
			&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
	{
		try
		{
			// A failure to open the link is dropped without notice.
			Desktop.getDesktop().browse(e.getURL().toURI());
		}
		catch (IOException | URISyntaxException e1)
		{
		}
	}
}
}
