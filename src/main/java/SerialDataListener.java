import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

/**
 * Takes what the open port has received to the log area, or to the output file when logging to disk.
 */
public class SerialDataListener implements SerialPortDataListener
{
public int getListeningEvents()
{
	// Only data-available events reach serialEvent.
	return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
}
public void serialEvent(SerialPortEvent event)
{
	// This reads just what is there now. Zero, or jSerialComm's -1 on error, means there is
	// nothing to do.
	int available = UartUI.serialPort.bytesAvailable();
	if (available <= 0)
		return;
	byte[] buffer = new byte[available];
	int read = UartUI.serialPort.readBytes(buffer, available);
	if (read <= 0)
		return;
	// Only the bytes actually read count, which may be fewer than asked.
	UartUI.receivedText = new String(buffer, 0, read);
	if (UartUI.screenLogging)
	{
		UartUI.logArea.append(UartUI.receivedText);
		// Moves the caret to the end, keeping the newest text in view.
		UartUI.logArea.setCaretPosition(UartUI.logArea.getDocument().getLength());
	}
	else
		UartUI.appendLog(UartUI.receivedText);
}
}
