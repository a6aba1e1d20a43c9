/*
 * Builds a Swing window for talking to a serial port through jSerialComm: a toolbar for baud rate,
 * port choice and connection, a scrolling log area, and a grid of twenty key buttons, each paired
 * with a value field. All state lives in static fields shared with the listener classes. main must
 * therefore run the constructor first, because it creates the frame and panels that
 * readConfigOrDefaults, showLicense and the later layout code touch. Key and value texts come from
 * a line-numbered config file; when none can be opened, built-in defaults are used and a fresh
 * file is written. Text passed to appendLog is buffered and appended to an output file, while
 * openPort, sendBytes and addDataListener wrap the port handle held in serialPort.
 */
import com.fazecast.jSerialComm.SerialPort;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class UartUI 
{
	/**
	 * Twenty-six default labels and values, copied index by index into keys and values when no
	 * usable config exists. One loop indexes both arrays together, so they must stay the same
	 * length; the last two entries of each are empty.
	 */
	private static String[] defaultKeys = {"KEY 01","KEY 02","KEY 03","KEY 04",
			"KEY 05","KEY 06","KEY 07","KEY 08","KEY 09","KEY 10","KEY 11","KEY 12"
			,"KEY 13","KEY 14","KEY 15","KEY 16","KEY 17","KEY 18","KEY 19","KEY 20","KEY ","KEY  ","KEY ","KEY ","",""},
		defaultValues = {"field 01","field 02","field 03","field 04","field 05",
				"field 06","field 07","field 08","field 09","field 10","field 11",
				"field 12","field 13","field 14","field 15","field 16","field 17",
				"field 18","field 19","field 20","field 21","field 22","field 1","field 1","",""};
 /**
  * Shared by showLicense and showAbout, each of which reloads and resizes it before use, so its
  * value depends on which dialog ran last.
  */
 private static Font uiFont;
 /**
  * configFile is the relative path read at startup and written by writeConfig until saveConfigAs
  * replaces it. outputFile is where appendLog appends until chooseOutputFile replaces it.
  * currentPath only records the last file opened by loadConfig.
  */
 private static String title = "Embedder TERMINAL ver.003b by : sampleDev :",
 outputFile = "output.txt" , configFile = "confc.cfg",
 currentPath = ".";
 /**
  * Line buffer for the config file. Readers fill it from index 0 and leave later slots unchanged;
  * writeConfig blanks all 128 entries but saves only the first 61.
  */
 private static String[] configLines = new String[128];
 /**
  * Sized 28, though only indices 0 to 25 are filled from the config or defaults, and only 0 to 19
  * reach the on-screen buttons and fields.
  */
 private static String[] keys = new String[28];
 static String[] values = new String[28];
 
 /**
  * Text handed to appendLog that has not yet been appended to outputFile.
  */
 private static String logBuffer = new String();
 static String selectedPort;
 static JFrame mainFrame;	
 private static JPanel topPanel;
 private static JPanel toolbarPanel;
 private static JPanel gridPanel;	
 private JPanel centerPanel;	
 static JTextArea logArea = new JTextArea(10,103);
 
 /**
  * Characters passed to appendLog since the last reset; it is cleared only after passing 5000, not
  * on each flush.
  */
 private static int logCount;
 
 private static File saveFile;
 static boolean screenLogging = true;
 static int baudRate = 115200;
 static boolean portOpen;
 static JLabel statusLabel;
 static SerialPort serialPort;
 private static String defaultCommand = "read sdo 8 0x6383 3 0 6";
 /**
  * Encoded with the platform default charset when the class loads.
  */
 static byte[] commandBytes = defaultCommand.getBytes();
 static String receivedText = ""; 
 /**
  * Created when the class loads so main can reset its text before the toolbar that holds it is
  * built.
  */
 static JButton connectButton = new JButton("CONNECT");
 private static JLabel streamingLabel;
 static JLabel outputModeLabel;
 private static JButton[] keyButtons;
 static JTextField[] valueFields;
 /**
  * When true, sendBytes follows each payload with a carriage return and line feed.
  */
 static boolean appendNewline;
 JMenuItem menu = new JMenuItem();

/**
 * Reads a font from a classpath resource resolved against this class and returns null when it
 * cannot be read or parsed. Every caller derives a size from the result directly, so each named
 * resource must be present.
 */
private static Font loadFont(String fontName)
{
	Font font = null;
	try (InputStream stream = UartUI.class.getResourceAsStream(fontName))
	{
		font = Font.createFont(Font.TRUETYPE_FONT, stream);
	} 
	catch (FontFormatException | IOException e1)
	{
	}

	return font;
}
/**
 * Shows the agreement in a scrolling, read-only HTML pane inside a Yes/No dialog and ends the JVM
 * unless Yes is chosen. It reads mainFrame's background, so the frame must already exist when
 * readConfigOrDefaults triggers it on a first start.
 */
private static void showLicense()
{
	uiFont = loadFont("Jura-Regular.otf");
	uiFont = uiFont.deriveFont(18f);
	JEditorPane licensePane = new JEditorPane("text/html","<html><body><div "
			+ "width = '500px' align = 'justify'>"
			+ "<div width = '450px' align = 'left'style = '  color: black;  '>"
			+ "<b>END-USER LICENSE AGREEMENT<br>"
			+ "For  'Embedder UART Terminal' (the Software)</b><br>"
			+ "By <b>Example Devices Inc</b><br><br><br>"
			+ "<b>NOTICE TO USER:</b><br>Please, read this carefully."
			+ " By using all or any portion of the Software you accept all the terms and conditions of this Agreement. "
			+ "If you do not agree, do not use this Software.<br><br><b>1. DEFINITIONS</b><br>"
			+ "When used in this Agreement, the following terms shall have the respective meanings indicated, "
			+ "such meanings to be applicable to both the singular and plural forms of the terms defined:"
			+ "<br><br>\u201CLicensor\u201D means <b>Example Devices Inc</b>.<br><br>"
			+ "\u201CLicensee\u201D means You or Your Company, unless otherwise indicated.<br><br>"
			+ "\u201CSoftware\u201D means (a) all of the contents of the files, disk(s), CD-ROM(s) or other media "
			+ "with which this Agreement is provided, including but not limited to ((i) registration information, "
			+ "i.e. License key which is unique for a registration name of the Licensee; (ii) related explanatory "
			+ "written materials or files (\u201CDocumentation\u201D); and (iii) Software setup files and code "
			+ "samples (if any); and (b) upgrades, modified versions, updates, additions, and copies of the Software, "
			+ "if any, licensed to you by Example Devices Inc (collectively, \u201CUpdates\u201D).<br><br>"
			+ "\u201CUse\u201D or \u201CUsing\u201D means to access, install, download, copy or otherwise benefit "
			+ "from using the functionality of the Software in accordance with the Documentation.<br><br>"
			+ "\u201CSystem\u201D means Windows OS, GNU/Linux or Mac OS X, or any virtual machine."
			+ "<br><br><b>2. GENERAL USE</b><br>"
			+ "You are granted a non-exclusive License to Use the downloaded Software for any purposes for an unlimited period of time.<br><br>"
			+ "The software product under this License is provided free of charge. Even though a license fee is not paid for "
			+ "the use of such software, it does not mean that there are no conditions for using such software.<br><br>"
			+ "2.1. The Software may be installed and Used by the Licensee for any legal purpose.<br><br>"
			+ "2.2. The Software may be installed and Used by the Licensee on any number of systems.<br><br>"
			+ "2.3. The Software can be copied and distributed under the condition that original copyright notice and disclaimer of "
			+ "warranty will stay intact and the Licensee will not charge money or fees for the Software product, except to cover "
			+ "distribution costs.<br><br>"
			+ "2.4. The Licensee will not have any proprietary rights in and to the Software. The Licensee acknowledges and agrees "
			+ "that the Licensor retains all copyrights and other proprietary rights in and to the Software.<br><br>"
			+ "2.5 Use within the scope of this License is free of charge and no royalty or licensing fees shall be paid by the Licensee."
			+ "<br><br><b>3. INTELLECTUAL PROPERTY RIGHTS</b><br>"
			+ "3.1 This License does not transmit any intellectual rights on the Software. The Software and any copies that the Licensee "
			+ "is authorized by the Licensor to make are the intellectual property of and are owned by the Licensor."
			+ "<br><br>3.2 The Software is protected by copyright, including without limitation by Copyright Law and international treaty provisions."
			+ "<br><br>3.3 Any copies that the Licensee is permitted to make pursuant to this Agreement must contain the same copyright "
			+ "and other proprietary notices that appear on or in the Software."
			+ "<br><br>3.4 The structure, organization and code of the Software are the valuable trade secrets and confidential information "
			+ "of the Licensor. The Licensee agrees not to decompile, disassemble or otherwise attempt to discover the source code of the Software."
			+ "<br><br>3.5 Any attempts to reverse-engineer, copy, clone, modify or alter in any way the installer program without the Licensor\u2019s "
			+ "specific approval are strictly prohibited. The Licensee is not authorized to use any plug-in or enhancement that permits to save "
			+ "modifications to a file with software licensed and distributed by the Licensor."
			+ "<br><br>3.6 Trademarks shall be used in accordance with accepted trademark practice, including identification of trademarks "
			+ "owners\u2019 names. Trademarks can only be used to identify printed output produced by the Software and such use of any trademark "
			+ "does not give the Licensee any rights of ownership in that trademark."
			+ "<br><br><b>4. WARRANTY</b><br>"
			+ "4.1 The Licensor warrants that:"
			+ "<br><br>4.1.1 The Licensor owns the Software and documentation and/or is in possession of valid and existing licenses "
			+ "that support the terms of this Agreement;"
			+ "<br><br>4.1.2 the Software conforms to specifications and functionality as specified in Documentation;<br><br>"
			+ "4.1.3 to the best of the Licensor\u2019s knowledge, the Software does not infringe upon or violate any intellectual property right of any third party;"
			+ "<br><br>4.1.4 the Software does not contain any routine, intentionally designed by the Licensor to disable a computer program, "
			+ "or computer instructions that may alter, destroy or inhibit the processing environment."
			+ "<br><br>4.2 Except those warranties specified in section 4.1 above, the Software is being delivered to the Licensee \u201cAS IS\u201d "
			+ "and the Licensor makes no warranty as to its use or performance."
			+ "<br><br>The Licensor does not and cannot warrant the performance or results the Licensee may obtain by using the Software."
			+ " The entire risk arising out of use or performance of the Software remains with the Licensee."
			+ "<br><br>The Licensor gives no warranty, express or implied, that (i) the Software will be of satisfactory quality, "
			+ "suitable for any particular purpose or for any particular use under specified conditions, notwithstanding that such purpose, "
			+ "use, or conditions may be known to the Licensor; or (ii) that the Software will operate error free or without interruption "
			+ "or that any errors will be corrected."
			+ "<br><br><b>5. LIMITATION OF LIABILITY</b><br>"
			+ "In no event will the Licensor be liable for any damages, claims or costs whatsoever or any consequential, indirect, "
			+ "incidental damages, or any lost profits or lost savings, even if the Licensor has been advised of the possibility of such "
			+ "loss, damages, claims or costs or for any claim by any third party.<br><br>In no event will the Licensee be liable to the Licensor "
			+ "on condition that the Licensee complies with all terms and conditions stated in this License."
			+ "<br><br><b>6. NON-WAIVER</b><br>"
			+ "If a portion of this agreement is held unenforceable, the remainder shall be valid. It means that if one section of "
			+ "the Agreement is not lawful, the rest of the Agreement is still in force. A party\u2019s failure to exercise any right "
			+ "under this Agreement will not constitute a waiver of (a) any other terms or conditions of this Agreement, or (b) a right "
			+ "at any time thereafter to require exact and strict compliance with the terms of this Agreement."
			+ "<br><br>\u00A9 2019, 2021  <b>Example Devices Inc</b>. All rights reserved."
			+ "</style>"+"</div>"+"</div>"+"</body></html>");
	
	 
 	// Makes the pane draw its HTML text in the font set on the component instead of the default
 	// HTML style font.
 	licensePane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);

	licensePane.setFont(uiFont);
	licensePane.setEditable(false);
	licensePane.setBackground(mainFrame.getBackground());
	licensePane.addHyperlinkListener(new LicenseLinkListener());
	JScrollPane scroll = new JScrollPane(licensePane);
	licensePane.setPreferredSize(new Dimension(700,400));
	
	int licenseOption = JOptionPane.showConfirmDialog(null,
			scroll,"Do You accept the End-User Agreement",
			JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
	// Closing the dialog without answering returns CLOSED_OPTION, which also exits.
	if (licenseOption != JOptionPane.YES_OPTION)
		System.exit(0);
}

/**
 * Copies the first twenty keys and values onto the buttons and fields built in main, so it must
 * not run before those arrays exist.
 */
private static void refreshFields()
{
for (int i =0;i<20;i++)			
	{
		keyButtons[i].setText(keys[i]);
		valueFields[i].setText(values[i]);
	}

}
/**
 * Lets the user pick a .cfg file, reads up to 128 lines into configLines and maps them as
 * readConfigOrDefaults does, but without checking the marker on the first line.
 */
static void loadConfig(JFrame frame)
{
	JFileChooser fileChooser = new JFileChooser(".");
    FileNameExtensionFilter filter = new FileNameExtensionFilter("Config file(.cfg)", "cfg");
    fileChooser.setFileFilter(filter);
    int r = fileChooser.showOpenDialog(frame); 
    if (r == JFileChooser.APPROVE_OPTION) { 
        File f = fileChooser.getSelectedFile();
        // Set before reading, so it changes even when the read fails.
        currentPath = f.getPath();
        System.out.println("File Opened: " + currentPath);
        
		FileReader fileReader;
		try{
        fileReader = new FileReader(f);
		BufferedReader bufferedReader = new BufferedReader(fileReader);
		String line;
		int index = 0;	
		
			// A short file leaves later configLines slots holding whatever an earlier read or
			// write put there. For example, a 30-line file updates only slots 0 to 29, so values 3
			// to 25 come from older content.
			while ((line = bufferedReader.readLine()) != null && index < configLines.length) {
			configLines[index++]= line;
			}
		
			bufferedReader.close();
			for (int i=2;i<28;i++)
			{
				keys[i-2] = configLines[i];
				values[i-2] =configLines[i+25] ;
			}
			
		} catch (FileNotFoundException e1) {
			System.out.print("e1");
		} catch (IOException e1) {
			System.out.print("e3");
		}
		// Runs even after a read error, showing whatever keys and values were already held.
		refreshFields();
    }
   }
/**
 * Asks for a target file, preset to the current config name, and confirms before overwriting an
 * existing one. It then makes that file the new configFile, so this write and every later
 * writeConfig call go there.
 */
static void saveConfigAs(JFrame frame)
{
    JFileChooser fileChooser = new JFileChooser(".");
    FileNameExtensionFilter filter = new FileNameExtensionFilter("Config file(.cfg)", "cfg");
    fileChooser.setFileFilter(filter);
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setSelectedFile(new File(configFile));

  int r = fileChooser.showSaveDialog(frame); 
  if (r == JFileChooser.APPROVE_OPTION) { 
	  File f =fileChooser.getSelectedFile();
      if (f.exists()) 
      {
      	int saveOption = JOptionPane.showConfirmDialog(null,
       			"Do you want to overwrite the existing file?",
       			"Confirm", JOptionPane.YES_NO_OPTION,
       			JOptionPane.QUESTION_MESSAGE);
           if (saveOption != JOptionPane.YES_OPTION)
               return;
      }
      configFile = f.getPath();
      System.out.println("File Saved as: " + configFile);
      writeConfig();
    }
}
/**
 * Builds the 61-line file layout in configLines and overwrites configFile with it, reporting a
 * write error in a dialog.
 */
static void writeConfig()
{
	

	// Every slot starts as a single space, so unused lines such as 47 to 59 are written as blanks
	// rather than null, which BufferedWriter.write would not accept.
	for (int i=0;i<configLines.length;i++)
	{
		configLines[i] = " ";
	}
	for (int i=2;i<28;i++)
	{
		configLines[i] = keys[i-2];
		
	}
	for (int i=0;i<20;i++)
	{
		// valueFields is null on a first start, when readConfigOrDefaults writes the defaults
		// before main has built the fields; values are then taken straight from the array.
		if(valueFields != null)
		values[i] = valueFields[i].getText(); 
		
		configLines[i+27] = values[i];
		
	}
	configLines[0] = "< YOU MAY MODIFY THIS FILE MANUALLY >";
	configLines[1] = "###      KEYS     ###";
	configLines[26] = "###       VALUES      ###";

	configLines[60] = "###    2019, 2021   Jane 'sampleDev' D  @ devices.example      ###";
 try (FileWriter fileWriter = new FileWriter(configFile,false);
	 BufferedWriter bw = new BufferedWriter(fileWriter)) {


	 for (int i=0;i<61;i++)
	 {
	 	bw.write(configLines[i]);
	 	bw.newLine();
	 }
	 
}catch (IOException e1)
{ 
	JOptionPane.showMessageDialog(null, "Could not write " + configFile, "Error", JOptionPane.ERROR_MESSAGE);
}
}
private static void readConfigOrDefaults()
{ 
File f = new File(configFile);
FileReader fileReader = null;
try{
	fileReader = new FileReader(f);
	BufferedReader bufferedReader = new BufferedReader(fileReader);
   String line;
   int index = 0;
   
	
	 	  while ((line = bufferedReader.readLine()) != null && index < configLines.length) {
	 		   configLines[index++]= line;
	 	  }
	 	   
	 	  bufferedReader.close();
	 	   
	 	  // Calling equals on the literal keeps a null first slot, as after reading an empty file,
	 	  // on the defaults path.
	 	  if(!"< YOU MAY MODIFY THIS FILE MANUALLY >".equals(configLines[0]))
	 	  { 
	 		 // Copies 26 defaults, leaving keys and values 26 and 27 untouched.
	 		 for (int i =0;i<defaultKeys.length;i++)
	 		  {
	 			 keys[i] = defaultKeys[i]; 
	 			 values[i] = defaultValues[i];
	 		  }
	 	  }
	 	  else
	 	  {
	 		 for (int i=2;i<28;i++)
	 		 {
	 			 keys[i-2] = configLines[i];
	 			 values[i-2] =configLines[i+25] ;
	 		 }
	 	  }
	 	} catch (FileNotFoundException e1)
	 	{ 
	 		System.out.print("e1");
	 	} catch (IOException e1)
	 	{
	 	}
	 finally{
		 try{
			 // When the file could not be opened, fileReader is still null and this call throws
			 // NullPointerException; that is how the handler below detects a first start.
			 fileReader.close();
			 }catch (IOException e1)
			    {
				 	System.out.println("unable to close file : " + f.toString());
			    }
			 catch (NullPointerException e1)
			    {
				 	// no reader was opened: first start, so ask for the agreement and write a default config
				 	System.out.println("  unable to open *.cfg... ");
			 		// Declining the agreement exits before any file is written, so the dialog
			 		// appears again on the next launch.
			 		showLicense();
			 		for (int i =0;i<defaultKeys.length;i++)
			 		{
		 				keys[i] = defaultKeys[i]; 
			 			values[i] = defaultValues[i];
			 		}
			 		
			 		// Creates the config file from the defaults just copied.
			 		writeConfig();
			    }
			}
}
/**
 * Adds text to the buffer and appends the whole buffer to outputFile when the buffer ends with a
 * newline or logCount passes 500. For example, three 200-character chunks without newlines flush
 * together on the third call, at 600. Since a flush does not clear logCount, once it passes 500
 * every call writes through until it passes 5000. It expects non-empty text, because it reads the
 * buffer's last character.
 */
static void appendLog(String text)
{

 logBuffer += text;
logCount += text.length();
 
 if(logBuffer.charAt(logBuffer.length()-1) == '\n' || logCount > 500)
 {
 try (FileWriter fileWriter = new FileWriter(outputFile,true);
	 BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {

	 
     	bufferedWriter.write(logBuffer);
     	
	        }catch (IOException e1) { }
 logBuffer = "";
 }
	// Past 5000 characters the counter restarts at zero and a marker line is added to the
	// on-screen log. The caret moves to the end so the view scrolls to that line.
	if (logCount > 5000)
		{
			logCount =0;
			logArea.setText(logArea.getText()+"-5000 symbols were written to disk-\n");
			logArea.setCaretPosition(logArea.getDocument().getLength());
		}
}
/**
 * Picks a .txt target and confirms before overwriting an existing file. It truncates the file to a
 * single line break, then switches appendLog's target and the mode label to disk output.
 */
static void chooseOutputFile(JFrame frame)
{
    JFileChooser fileChooser = new JFileChooser(".");
    FileNameExtensionFilter filter = new FileNameExtensionFilter("Text file(.txt)", "txt");
    fileChooser.setFileFilter(filter);
    fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    fileChooser.setSelectedFile(new File(outputFile));

  int r = fileChooser.showSaveDialog(frame); 
  if (r == JFileChooser.APPROVE_OPTION) { 
      // saveFile is assigned as soon as a file is chosen, even if the overwrite is then declined.
      File f = saveFile = fileChooser.getSelectedFile();
      if (f.exists()) {	
      	int saveOption = JOptionPane.showConfirmDialog(null,
      			"Would you like to rewrite the existing file?",
      			"Please Confirm", JOptionPane.YES_NO_OPTION,
      			JOptionPane.QUESTION_MESSAGE);
          if (saveOption != JOptionPane.YES_OPTION)
              return;
      		  }
      // Opening with append set to false creates or empties the file, so later appendLog calls
      // start from a fresh file.
      try (FileWriter fileWriter = new FileWriter(f,false);
    	  BufferedWriter bw = new BufferedWriter(fileWriter)) {
    	  bw.newLine();
      	
      	} catch (IOException e1)
      	{
      	JOptionPane.showMessageDialog(null, "Could not write " + f, "Error", JOptionPane.ERROR_MESSAGE);
      	return;
      	}
      // Only reached after the file was created or truncated.
      outputFile = f.getPath();
      // Marks disk mode for any code that reads this flag.
      screenLogging = false;
      outputModeLabel.setText(" TO DISK   ");
      System.out.println("File Saved as: " + outputFile);
    }
}



/**
 * Builds the frame and panels into the static fields; main relies on this running before anything
 * else touches them.
 */
public UartUI()
{
	
	buildUi();
	
}

/**
 * The About text uses an 8 pt face.
 */
public final void showAbout()
{
	// Reloads the shared uiFont, which showLicense also overwrites, so this dialog does not depend
	// on which one ran last.
	uiFont = loadFont("unispace.ttf");
	uiFont = uiFont.deriveFont(8f);

		JEditorPane about = new JEditorPane("text/html","<html> <body><div "
			+ "width = '400px' align = 'justify'>"
			+ "<div width = '350px' align = 'center'>This Program is Free Software. You may not sell it nor<br>"
			+ " gain any profit by means of distributing it in any form.<br><br>"
			+ " get updates / learn more @  <a href =\" https://www.devices.example\">"
			+ "Example Devices</a><br><br> Serial Communication based on<br>"
			+ " <a href =\" https://fazecast.github.io/jSerialComm\">jSerialComm</a>"
			+ " library by fazecast.  <br><br><br> Created by Jane 'sampleDev' D. All rights reserved. "
			+ "<br><br></font></style>"+"</div>"+"</div>"+"</body></html>");
	
		about.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		about.setFont(uiFont);
		about.setEditable(false);
		about.setBackground(mainFrame.getBackground());
		// Links in the pane are handled by AboutLinkListener, which receives this instance.
		about.addHyperlinkListener(new AboutLinkListener(this));
        JOptionPane.showMessageDialog(null,
        		about,"About This Program",JOptionPane.INFORMATION_MESSAGE);
        
        }

/**
 * Startup order matters. The constructor builds mainFrame and the panels. readConfigOrDefaults
 * then fills keys and values, possibly showing the agreement over the frame. Only after that are
 * the toolbar and the twenty key slots created from those arrays.
 */
public static void main(String[] args) {
	 
UartUI ui = new UartUI();
Font buttonFont = loadFont("whitrabt.ttf");
	buttonFont = buttonFont.deriveFont(16f);

Font valueFont = loadFont("Digital Numbers 400.ttf");
	valueFont = valueFont.deriveFont(10f);

// Closes a port left open and resets the button text. On a fresh start portOpen is false, so
// nothing happens.
if (portOpen)
{
	serialPort.closePort();
	portOpen = false;
	connectButton.setText("CONNECT");
}

// Clears the top panel so the toolbar built below is its only child.
topPanel.removeAll();
	 		 	
readConfigOrDefaults();
 		
// With no ports found, selectedPort stays null and the combo box starts empty.
String[] portNames = listPorts();
if(!(portNames.length == 0))
{
	selectedPort = portNames[0];
}

toolbarPanel = new JPanel();
toolbarPanel.setBackground(Color.white);
JButton save = new JButton("SAVE"); 
JButton baud = new JButton("BAUD"); 
JTextField baudField = new JTextField(Integer.toString(baudRate));
baudField.setPreferredSize(new Dimension(100,33));
JButton rescan = new JButton("RESCAN PORTS");

JComboBox comboBox = new JComboBox(portNames);
JLabel portLabel = new JLabel("PORT:");
JLabel space = new JLabel(" ");
statusLabel = new JLabel("  IDLE   ");
JLabel statusTag = new JLabel(" STATUS: ");
streamingLabel = new JLabel("STREAMING:  ");
outputModeLabel = new JLabel(" TO SCREEN   ");
outputModeLabel.setPreferredSize(new Dimension(120,30));

baudField.setFont(valueFont);
connectButton.setFont(buttonFont);
streamingLabel.setFont(buttonFont);
outputModeLabel.setFont(valueFont);
baud.setFont(buttonFont);
rescan.setFont(buttonFont);
portLabel.setFont(buttonFont);
space.setFont(buttonFont);
statusTag.setFont(buttonFont);
comboBox.setFont(valueFont);
save.setFont(buttonFont);
statusLabel.setFont(valueFont);

toolbarPanel.add(streamingLabel);
toolbarPanel.add(outputModeLabel);
toolbarPanel.add(baud);
toolbarPanel.add(baudField);
toolbarPanel.add(rescan);
toolbarPanel.add(portLabel);
toolbarPanel.add(space);
toolbarPanel.add(comboBox);
toolbarPanel.add(connectButton);
toolbarPanel.add(statusTag);
toolbarPanel.add(statusLabel);

toolbarPanel.setPreferredSize(new Dimension(1060,40));

topPanel.add(toolbarPanel);
mainFrame.setVisible(true);
		

save.addActionListener(new SaveButtonListener());
baud.addActionListener(new BaudButtonListener(baudField));
PortSelectListener portSelect = new PortSelectListener(comboBox);
comboBox.addActionListener(portSelect);
connectButton.addActionListener(new ConnectButtonListener());
// The rescan listener receives the port-select listener as well as the combo box it refreshes.
rescan.addActionListener(new RescanButtonListener(comboBox,portSelect));

JPanel logAreaPanel = new JPanel();
logAreaPanel.setBackground(Color.white);
Font fieldFont = loadFont("orbitron-medium.otf");

Font logFont = loadFont("whitrabt.ttf");
logFont = logFont.deriveFont(12f);
	
fieldFont = fieldFont.deriveFont(10f);
Font keyFont = loadFont("unispace.ttf");
keyFont = keyFont.deriveFont(10f);

	
logArea.setFont(logFont);
JScrollPane scrollLog = new JScrollPane(logArea);
		scrollLog.setPreferredSize(new Dimension(1050,200));
		scrollLog.setHorizontalScrollBarPolicy ( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
        scrollLog.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
logAreaPanel.add(scrollLog);

ui.centerPanel.add(logAreaPanel);

GridBagConstraints c = new GridBagConstraints();
GridBagConstraints c1 = new GridBagConstraints();

c.ipadx = 50;
c.gridx = 0;
c.gridy = 0;


c1.ipadx = 50;
c1.ipady = 7;
c1.gridx = 1;
c1.gridy = 0;

// Exactly twenty slots are built, matching the twenty-entry loops in refreshFields and
// writeConfig.
JPanel[] textPanels = new JPanel[20];

 
keyButtons = new JButton[20];
valueFields = new JTextField[20];




// With the 5-row GridLayout set in buildUi, the twenty panels fill five rows of four, filled row
// by row in index order.
for (int i =0;i<20;i++)			
		{ 
 		 textPanels[i] = new JPanel();
 		 textPanels[i].setBackground(Color.white);
 		 keyButtons[i] = new JButton(keys[i]);
 		 keyButtons[i].setPreferredSize(new Dimension(100,30));
 		 keyButtons[i].setFont(keyFont);
 		 
 		 textPanels[i].add(keyButtons[i],c); 
		 
		 valueFields[i] = new JTextField(values[i]);
		 valueFields[i].setPreferredSize(new Dimension(150,33));
		 valueFields[i].setFont(fieldFont);
		 textPanels[i].add(valueFields[i],c1); 
		 
		 gridPanel.add(textPanels[i]); 

		 
		 // Each button and field listener receives the slot index i, so it can address the
		 // matching entry.
		 keyButtons[i].addActionListener(new KeyButtonListener(ui, i));

		 valueFields[i].addActionListener( new ValueFieldListener(ui, i));
		 
		}

mainFrame.setVisible(true);
	
}

/**
 * Creates the fixed-size frame, the four panels and the menu bar, and adds them in that order.
 */
private void buildUi()
{
	mainFrame = new JFrame(title);
	mainFrame.setSize(1200, 600);
	mainFrame.setResizable(false);
	mainFrame.setLayout(new FlowLayout());
	// Closing the window ends the JVM.
	mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	topPanel = new JPanel();
	gridPanel = new JPanel();
	centerPanel = new JPanel();
	topPanel.setSize(new Dimension(10,10));
	
	// A 5-row layout with zero columns lets the column count follow the number of panels added: 20
	// panels give 4 columns.
	gridPanel.setLayout(new GridLayout(5, 1));

 	JMenuBar menuBar = new JMenuBar();
 	menuBar.setPreferredSize(new Dimension(1180,23));
 	MenuBuilder menuBuilder = new MenuBuilder(this);
 	// ref walks itemLabels two entries per menu, so menu i uses labels 2i and 2i+1; for example,
 	// menu 1 reads labels 2 and 3.
 	int ref = 0;

 	Font fontUni = loadFont("unispace.ttf");
		fontUni = fontUni.deriveFont(8f);

 	 	
 	 		for (int i = 0;i<menuBuilder.menuTitles.length;i++)
 	 	 	{
 	 	 	 
 	 	 	 menuBuilder.menus[i] = new JMenu(menuBuilder.menuTitles[i]);
 	 	 	menuBuilder.menus[i].setFont(fontUni);
 	 	 	 
 	 	 		for (int j = 0;j<2;j++)
 	 	 		{
 	 	 			// An empty label skips its item, but ref still advances, keeping later menus
 	 	 			// aligned to their pairs.
 	 	 			if (!menuBuilder.itemLabels[ref].equals(""))
 	 	 				{ 
 	 	 				// menuItems[j] is reused for every menu; once added, each item is kept
 	 	 				// only by its JMenu.
 	 	 				menuBuilder.menuItems[j] = new JMenuItem(menuBuilder.itemLabels[ref]);
 	 	 				menuBuilder.menuItems[j].setFont(fontUni);
 	 	 				
 	 	 				// The listener receives ref, the label index, to tell items apart.
 	 	 				menuBuilder.menuItems[j].addActionListener(new MenuItemListener(this, menuBuilder, ref));
 	 	 				menuBuilder.menus[i].add(menuBuilder.menuItems[j]);
 	 	 				}
 	 	 			
 	 	 			 ref++;
 	 	 		}
 	 	 	 
 	 	 
 	 	 	 menu = menuBuilder.menus[3];
 	 	 	 menuBar.add(menuBuilder.menus[i]);
 	 	 	}
 		
 	mainFrame.add(menuBar);
 	mainFrame.add(topPanel);
 	mainFrame.add(centerPanel);
 	mainFrame.add(gridPanel);

}
/**
 * Returns port names in the reverse of the order getCommPorts reports them. The loop fills each
 * index in place, then reversing the list view reverses the backing array. For example, ports A,
 * B, C give C, B, A, so main's default selection is the last port reported.
 */
static String[] listPorts()
{
	SerialPort[] ports = SerialPort.getCommPorts();
	String[] portList = new String[ports.length];
	for(int i=ports.length-1;i >= 0;i--)
	{
		portList[i] = ports[i].getSystemPortName();
		
	}
	Collections.reverse(Arrays.asList(portList));
	return portList;
}
/**
 * Replaces serialPort with a handle for the named port, set to the given baud rate with 8 data
 * bits, one stop bit and no parity, and non-blocking reads. It returns whether opening succeeded;
 * the previous handle is not closed here.
 */
static boolean openPort(final String portName,final int baudRate)
{
	serialPort = SerialPort.getCommPort(portName);
	serialPort.setComPortParameters(baudRate, 8,  SerialPort.ONE_STOP_BIT,  SerialPort.NO_PARITY);
	serialPort.setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
	return serialPort.openPort();
	
}
/**
 * Requires serialPort to have been assigned by openPort. The CR LF pair goes out as a separate
 * second write, only when appendNewline is set.
 */
static void sendBytes(final byte[] bytes) 
{
	serialPort.writeBytes(bytes,bytes.length);  	
	if (appendNewline)
	{	
		byte[] endLine = {'\r','\n'};
		serialPort.writeBytes(endLine,endLine.length);
	}
}
/**
 * Registers SerialDataListener on the current serialPort, so it must follow openPort.
 */
static void addDataListener() 
{
	serialPort.addDataListener (new SerialDataListener());
}
}
