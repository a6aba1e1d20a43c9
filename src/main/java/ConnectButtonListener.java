import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

/**
 * Opens the selected port at baudRate, or closes the open one.
 */
public class ConnectButtonListener implements ActionListener
{
public void actionPerformed(ActionEvent e)
{
	if (UartUI.portOpen)
	{
		UartUI.serialPort.closePort();
		UartUI.portOpen = false;
		UartUI.connectButton.setText("CONNECT");
		UartUI.statusLabel.setText("  IDLE   ");
	}
	else if (openSelectedPort())
	{
		// The data listener is added only after a successful open.
		UartUI.addDataListener();
		UartUI.portOpen = true;
		UartUI.connectButton.setText("DISCONNECT");
		UartUI.statusLabel.setText(" PORT OPEN ");
	}
	else
	{
		// No chosen name shows NO PORT; a chosen name that would not open shows OPEN FAILED.
		UartUI.statusLabel.setText(UartUI.selectedPort == null ? " NO PORT " : " OPEN FAILED ");
	}
}
/**
 * jSerialComm throws for a name that no longer stands for a device, as when it was unplugged.
 */
private static boolean openSelectedPort()
{
	try
	{
		// The null check short-circuits, so openPort never gets a null name.
		return UartUI.selectedPort != null && UartUI.openPort(UartUI.selectedPort, UartUI.baudRate);
	}
	catch (SerialPortInvalidPortException e)
	{
		return false;
	}
}
}
