/**
 * The About dialog's links open as the agreement's do.
 */
public class AboutLinkListener extends LicenseLinkListener
{
/**
 * The ui is not kept; all link handling is inherited.
 */
public AboutLinkListener(UartUI ui)
{
}
}
