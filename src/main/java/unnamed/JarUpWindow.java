/*
 * Lists the file names read from a collection file, lets the user remove entries, choose a new
 * .jar name and optionally a working folder and a manifest, then runs the jar tool on the list and
 * exits. The constructor builds the window and fills the list through populateJList, which is
 * called again whenever the working-path box is toggled, a folder is browsed, or OK finds the path
 * text changed. The prevRelativePath field records the path last used to fill the list, so OK
 * re-reads only when needed. OK turns the settings into one argument array and hands it, with the
 * working folder, to Java2Evt.runCmd.
 */
package unnamed;

import com.ibm.as400ad.code400.FrameListener;
import com.ibm.as400ad.code400.InFile;
import com.ibm.as400ad.code400.JFileChooserFilter;
import com.ibm.as400ad.code400.JFileNamePromptPanel;
import com.ibm.as400ad.code400.UIHelpers;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JarUpWindow implements ActionListener, ItemListener, ListSelectionListener {

    private JFrame              window;
    private JFileNamePromptPanel filePrompt;
    private JTextArea           infoArea;

    private JButton             browseButton;
    private JButton             browsePathButton;
    private JButton             okButton;
    private JButton             closeButton;
    private JButton             deleteButton;
    private JButton             readmeButton;

    private JCheckBox           workingPathCheckBox;
    private JCheckBox           manifestCheckBox;

    private JTextField          workingPath;
    private JTextField          manifestFile;

    private JList               fileList;
    private DefaultListModel    fileListModel;

    private String              collectionFileName;
    private String              originalPath;
    private String              prevRelativePath;

    private InFile              infile;
    private GridBagLayout       gbl;
    private GridBagConstraints  gbc;

    private static final String TITLE_DEFAULT          = "File Name Prompt";
    private static final String TITLE_BROWSE           = "Select Manifest File";
    private static final String TEXT_CHECKBOX_PATH     = "Working path";
    private static final String TEXT_CHECKBOX_MANIFEST = "Include manifest file";
    private static final String TEXT_BUTTON_OK         = "OK";
    private static final String TEXT_BUTTON_CLOSE      = "Close";
    private static final String TEXT_BUTTON_DELETE     = "Remove From JList";
    private static final String TEXT_BUTTON_BROWSE     = "Browse...";
    private static final String TEXT_BUTTON_README     = "ReadMe...";

    private static final String MSG_ERROR_OPENING_FILE  = "Error opening file &1: '&2'";
    private static final String MSG_ERROR_UNEXPECTED    = "Unexpected error - '&1'";
    private static final String MSG_ERROR_EMPTYLIST     = "JList is empty!!";
    private static final String MSG_ERROR_NOMANIFILE    = "Manifest file name required";
    private static final String MSG_ERROR_WRONGSUFFIX   = "Manifest file name must end with .MF";
    private static final String MSG_FILE_COUNT          = "&1 files to be Java Archived";
    private static final String MSG_FILE_REMOVED        = "File '&1' removed from list";
    private static final String MSG_ERROR_FILEEXISTS    = "File &1 already exists.";


    /**
     * startPath only seeds the output-name prompt; the collection file is not read until the
     * window is shown, so any open error appears in the visible info area.
     */
    public JarUpWindow(String startPath, String collectionFileName) {

        this.collectionFileName = collectionFileName;
        // Captured once and used twice: as the initial working-path text, and on OK as the value
        // that decides whether changeCurrPath must run.
        originalPath = System.getProperty("user.dir");

        window = new JFrame();
        
        window.setTitle(TITLE_DEFAULT);
        window.setSize( 500, 450 );
        window.setLocation( 200, 20 );     // offset it down and right
        window.setBackground( Color.lightGray );
        window.setForeground( Color.black );
        // One listener object serves both the Close button and the window events.
        FrameListener listener = new FrameListener(window);

        gbl = new GridBagLayout(); 
        gbc = new GridBagConstraints(); 
        window.getContentPane().setLayout(gbl);
        // gbc is shared by every top-level component, so any field changed for one component is
        // reset right after its setConstraints call; GridBagLayout keeps its own copy of the
        // constraints, which makes the reset harmless.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.ipadx = 3;
        gbc.ipady = 3;
        gbc.insets = new Insets(5,5,5,5); // default margins

        //
        // Panel 1 - File name prompt panel
        //
        filePrompt = new JFileNamePromptPanel( window, startPath, null, "temp.jar" );
        // The default name "temp.jar" must be a new file and must end in .jar.
        filePrompt.setFileMustNotExist();
        filePrompt.setRequiredSuffix(".jar", true);
        gbc.gridwidth = 3;
        gbc.gridx = gbc.gridy = 0;
        gbl.setConstraints(filePrompt, gbc);
        window.getContentPane().add( filePrompt );

        //
        // Panel 2 - Check boxes for alternate working path and manifest file
        //
        Panel p2 = new Panel();
        GridBagLayout gbl2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.anchor = GridBagConstraints.SOUTHWEST;
        gbc2.ipadx=gbc2.ipady = 3; 
        gbc2.gridwidth = 1;        // reset width
        gbc2.insets = new Insets(3,3,3,3);
        p2.setLayout(gbl2);

        workingPathCheckBox = new JCheckBox(TEXT_CHECKBOX_PATH, false);
        workingPathCheckBox.addItemListener(this);
        gbc2.gridx = 0;  gbc2.gridy = 0;
        gbl2.setConstraints(workingPathCheckBox, gbc2);
        p2.add(workingPathCheckBox);

        workingPath = new JTextField(15);
        workingPath.setText(originalPath);
        gbc2.gridx = 1;  gbc2.gridy = 0;
        gbl2.setConstraints(workingPath, gbc2);
        p2.add(workingPath);
        // The path field and its Browse button stay disabled until the working-path box is ticked;
        // itemStateChanged toggles them together.
        workingPath.setEnabled(false);

        browsePathButton = new JButton(TEXT_BUTTON_BROWSE);
        gbc2.gridx = 2;  gbc2.gridy = 0;
        gbl2.setConstraints(browsePathButton, gbc2);
        p2.add(browsePathButton);
        browsePathButton.setEnabled(false);
        browsePathButton.addActionListener(this);

        manifestCheckBox = new JCheckBox(TEXT_CHECKBOX_MANIFEST, false);
        gbc2.gridx = 0;  gbc2.gridy = 1;
        gbl2.setConstraints(manifestCheckBox, gbc2);
        p2.add(manifestCheckBox);
        manifestCheckBox.addItemListener(this);

        manifestFile = new JTextField(15);
        gbc2.gridx = 1;  gbc2.gridy = 1;
        gbl2.setConstraints(manifestFile, gbc2);
        p2.add(manifestFile);
        manifestFile.setEnabled(false);

        browseButton = new JButton(TEXT_BUTTON_BROWSE);
        gbc2.gridx = 2;  gbc2.gridy = 1;
        gbl2.setConstraints(browseButton, gbc2);
        p2.add(browseButton);
        browseButton.setEnabled(false);
        browseButton.addActionListener(this);

        gbc.gridwidth = 3;
        gbc.gridx = 0;  gbc.gridy = 2;
        // Only this panel gets horizontal weight; weightx goes back to 0 before the next component
        // is placed.
        gbc.weightx = 1;
        gbl.setConstraints(p2, gbc);
        gbc.weightx = 0;
        window.getContentPane().add( p2 );

        //
        // Panel 3 - JList object
        //
        fileListModel = new DefaultListModel();
        fileList = new JList(fileListModel);
        fileList.setVisibleRowCount(8);
        // Selection changes drive the enabled state of the Remove button through valueChanged.
        fileList.addListSelectionListener(this);
        JScrollPane jspList = new JScrollPane(
            fileList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                      JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
        gbc.gridwidth = 3;
        gbc.gridx = 0;  gbc.gridy = 3;
        // The list is the only component that grows vertically, so extra window height goes to it.
        gbc.weightx = 1; gbc.weighty = 1;    // expands in both axes
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(jspList, gbc);
        gbc.weightx = 0; gbc.weighty = 0;    // reverting to before
        gbc.fill = GridBagConstraints.HORIZONTAL;
        window.getContentPane().add( jspList );

        //
        // Panel 4 - Bottom Line Buttons
        //
        Panel p4 = new Panel();
        p4.setLayout( new FlowLayout() );  
        okButton = new JButton(TEXT_BUTTON_OK);
        p4.add(okButton);
        okButton.addActionListener(this);

        deleteButton = new JButton(TEXT_BUTTON_DELETE);
        p4.add(deleteButton);
        // Disabled until a list row is selected.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(this);

        closeButton = new JButton(TEXT_BUTTON_CLOSE);
        p4.add(closeButton);
        // Close is wired to the frame listener rather than to actionPerformed.
        closeButton.addActionListener(listener);

        gbc.gridwidth = 3;
        gbc.gridx = 0;  gbc.gridy = 4;
        gbl.setConstraints(p4, gbc);
        window.getContentPane().add(p4);;

        //
        // Information text area
        //
        infoArea = new JTextArea(" ", 1, 1);
        infoArea.setEditable(false);
        infoArea.setBackground(Color.cyan);
        infoArea.setForeground(Color.black);
        infoArea.setBorder( BorderFactory.createLoweredBevelBorder() );
        Font font = new Font("Serif", Font.BOLD, 12);
        if (font != null) infoArea.setFont(font);
        filePrompt.setInfoArea(infoArea);

        JScrollPane jsp1 = new JScrollPane(
            infoArea, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                      JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
        gbc.gridwidth = 3;
        gbc.gridx = 0;  gbc.gridy = 5;
        gbl.setConstraints(jsp1, gbc);
        window.getContentPane().add( jsp1 );
        window.addWindowListener( listener );

        window.pack();
        window.show();

        // null means no prefix is stripped, so the entries are listed as the collection file holds
        // them.
        populateJList(null);  // fill JList with file names from collection file

    } //end ctor 

    //
    // Launcher: java unnamed.JarUpWindow collection-file [start-path]
    //
    public static void main(String[] args) {

        // The collection file comes first on the command line but second in the constructor; with
        // one argument the start path is the current directory.
        if (args.length < 1) {
            System.out.println("Syntax: JarUpWindow collection-file [start-path]");
            System.exit(1);
        }
        new JarUpWindow(args.length > 1 ? args[1] : System.getProperty("user.dir"), args[0]);
    }

    //
    // Read collection file and populate JList object with entries
    //
    public boolean populateJList(String prevRelativePath) {

        // Never changed below, so the method returns false only when the collection file cannot be
        // opened and true otherwise.
        boolean ok = true ;

        // disable controls
        fileList.setEnabled(false);
        okButton.setEnabled(false);
        deleteButton.setEnabled(false);
 
        // clear JList object
        if (fileListModel.getSize() > 0) {
            fileListModel.removeAllElements();
        }

        // open collection file
        try {
            // A new reader is opened on each call and the field is overwritten.
            infile = new InFile(collectionFileName);
        }
        catch (Exception e) {
            infoArea.setBackground(Color.red);
            infoArea.setBackground(Color.white);
            UIHelpers.displayError(
                infoArea, null, MSG_ERROR_OPENING_FILE, 
                collectionFileName, e.getMessage());
            workingPathCheckBox.setEnabled(false);
            okButton.setEnabled(false);
            return false;
        }

        // The field keeps the argument as given, before lower-casing, because OK compares it with
        // the trimmed field text; from here on the parameter, not the field, holds the lower-cased
        // prefix.
        this.prevRelativePath = prevRelativePath;
        if (prevRelativePath != null && prevRelativePath.length() > 0) {
            // Matching is case-insensitive, and the prefix always ends in the file separator. On
            // Windows "C:\Work" becomes "c:\work\", so "C:\Work\pkg\A.java" is listed as "pkg\A.java".
            // An empty path strips nothing.
            prevRelativePath = prevRelativePath.toLowerCase();
            // Safe to index the last character because the length was checked above.
            if (prevRelativePath.charAt(prevRelativePath.length()-1) != File.separatorChar) {
                prevRelativePath += File.separator;
            }
        }
        // actually we should "normalize" the directory strings too... we might
        // have "\..\" or "\.\" as part of the path...  

        // read and populate JList object; the collection file is closed whatever happens
        try {
            // The loop reads ahead: a line is added only when isEOF still reports false after it
            // was read.
            String theLine = infile.readLine();
            while ( !infile.isEOF() ) {
                int x = theLine.indexOf('>');
                // Text up to and including the first '>' is dropped unless '>' is the first
                // character; "x>pkg/A.java" becomes "pkg/A.java".
                if (x > 0) theLine = theLine.substring(x+1);  // "stripDRE"

                if (prevRelativePath != null) {
                    String lowerLine = theLine.toLowerCase();
                    // The prefix is matched on the lower-cased copy but cut from the original
                    // line, so the rest of the name keeps its case.
                    if (lowerLine.startsWith(prevRelativePath)) {
                        theLine = theLine.substring(prevRelativePath.length());
                    } 
                }    // surgery on theLine to remove path part if any
                fileListModel.addElement(theLine);
                theLine = infile.readLine();
            }
        }
        finally {
            infile.close();
        }

        // The count shown is the reader's line number, not the size of the list model.
        String countText = (new Integer(infile.getLineNumber())).toString();
        try {
            UIHelpers.displayError(infoArea, null, MSG_FILE_COUNT, countText );
        } catch (Exception e) {
            System.out.println("Error here! "+e.getMessage());
        }

        fileList.setEnabled(true);
        // Remove stays disabled here; it is turned on only by a later selection.
        okButton.setEnabled(true);

        return ok;
    }

    //
    // ActionListener interface implementation
    //

    public void actionPerformed(ActionEvent event) {

        // Each button press clears the previous message first.
        infoArea.setText(" ");
        Object source = event.getSource();

        if (source == okButton) {
            // Read even when the box is unticked; in that case it still holds the last text typed
            // or the starting folder.
            String currPath = workingPath.getText().trim();
            // check if need to re-populate Jlist
            if (workingPathCheckBox.isSelected()) {
                // Callers pass trimmed field text, so an unchanged field compares equal and the
                // list, with any removals, is kept.
                if (prevRelativePath==null || !currPath.equals(prevRelativePath)) {
                    populateJList(currPath);
                }
            }
            // verify JList is populated
            int numFiles = fileListModel.getSize();
            // Taken after any re-read, and used again as the bound of the loop that adds the
            // names.
            if (numFiles == 0) {
                UIHelpers.displayError(infoArea, null, MSG_ERROR_EMPTYLIST);
                return;
            }
            // verify output file name is okay
            if (!filePrompt.verify()) return;
            File file = filePrompt.getFile();

            // must "cd" to the given working path so we can get correct canonicalPath

            try {
                boolean changed = false;
                // changeCurrPath runs whenever the field differs from the starting folder, whether
                // or not the box is ticked; workDir below also needs the box.
                if (! currPath.equals(originalPath)) {
                    changed = true;
                    if (!this.changeCurrPath(currPath)) {
                        infoArea.setText("Error changing directory to " + currPath);
                        workingPath.requestFocus();
                        return;
                    }
                }
                // "user.dir" moves neither File resolution nor the jar process: with the box
                // ticked both are pointed at the working path here (an empty one names no folder).
                File workDir = (changed && workingPathCheckBox.isSelected() && currPath.length() > 0) ? new File(currPath) : null;
                if (workDir != null && !file.isAbsolute()) file = new File(workDir, file.getPath());
                // The output jar must be a new file there too, as filePrompt.verify() asks of it.
                if (workDir != null && file.exists()) {
                    UIHelpers.displayError(infoArea, null, MSG_ERROR_FILEEXISTS, file.getAbsolutePath());
                    return;
                }

                // The same string is shown to the user and passed to jar as the archive to create.
                String filePath = file.getCanonicalPath();

                Vector cmd = new Vector();  // the jar command, one argument an element
                cmd.addElement("jar");
                // Element 1 is the option word, so the manifest case can replace it in place.
                cmd.addElement("cvf");      // defaults for JAR action
                boolean showManifest = manifestCheckBox.isSelected();
                if (showManifest) {
                    String manifestPath = manifestFile.getText().trim();
                    if (manifestPath.length() == 0) {
                        UIHelpers.displayError(infoArea, manifestFile, MSG_ERROR_NOMANIFILE);
                        window.requestFocus();
                        return;
                    }
                    // The suffix test ignores case: "META.mf" passes, "meta.txt" fails.
                    if (!manifestPath.toUpperCase().endsWith(".MF")) {
                        UIHelpers.displayError(infoArea, manifestFile, MSG_ERROR_WRONGSUFFIX, manifestPath);
                        window.requestFocus();
                        return;
                    }
                    // With 'm' before 'f' the jar tool expects the manifest argument before the
                    // archive name, which is why it is added here ahead of filePath, e.g. jar cmvf
                    // x.MF out.jar pkg/A.java.
                    cmd.setElementAt("cmvf", 1);
                    cmd.addElement(manifestPath);
                }

                // string together full jar command; each name stays one argument, blanks and all

                cmd.addElement(filePath);
                for (int i=0; i < numFiles; i++) {
                    String fileName = (String)fileListModel.getElementAt(i);
                    fileName = fileName.trim();
                    // Each entry is trimmed and passed as its own argument; relative entries are
                    // resolved by the jar process in workDir, or in the current folder when
                    // workDir is null.
                    cmd.addElement(fileName);
                }
                // execute it
                infoArea.setText("JARing to '" + filePath + "'...");
                // runCmd waits for the jar process and echoes its output to the console, so the
                // window closes and the program exits only after the tool has finished; its return
                // value is not looked at.
                Java2Evt.runCmd((String[])cmd.toArray(new String[0]), null, workDir);
                System.out.println("Done JARing to '" + filePath + "'");
                window.dispose(); // close this window
                System.exit(0);

            }
            catch (Exception e) {
                // Any exception from the steps above, such as a failing canonical path, is shown
                // and the window stays open for another try.
                UIHelpers.displayError(infoArea, null, MSG_ERROR_UNEXPECTED, e.getMessage() );
                e.printStackTrace();
                window.requestFocus();
                return;
            }

        }

        else if (source == deleteButton) {
            // Only the single selected row is removed; removing it changes the selection, and
            // valueChanged then updates the Remove button.
            int x = fileList.getSelectedIndex();
            if (x >= 0) {
                String value = (String)fileList.getSelectedValue();
                fileListModel.remove(x);    // remove from JList
                UIHelpers.displayError(infoArea, null, MSG_FILE_REMOVED, value);
            }
        }

        else if (source == browseButton || source == browsePathButton) {
            JTextField textField = null;
                // determine which button called us
            if (source == browseButton) 
                textField = manifestFile;
            else
                textField = workingPath;

            ((JButton)source).setEnabled(false);
            infoArea.setText("Processing Browse button...");

            String startingDirectory = textField.getText().trim();
            // An empty field starts the chooser at a fixed root folder.
            if (startingDirectory.length() == 0) startingDirectory = "c:\\";

            JFileChooser fileChooser = new JFileChooser(startingDirectory);
            fileChooser.setApproveButtonText("Select");
            fileChooser.setApproveButtonToolTipText("Press this to return selected name to entry field");
            int returnStatus = 1;
            // The working-path button picks folders only, the manifest button files only.
            if (source == browsePathButton) {
                fileChooser.setFileSelectionMode(
                    JFileChooser.DIRECTORIES_ONLY
                );
            } else {
                fileChooser.setFileSelectionMode(
                    JFileChooser.FILES_ONLY
                );
                fileChooser.setFileFilter(
                    new JFileChooserFilter(".mf",
                        2,
                        "Manifest Files (*.mf)")
                );
            }
            returnStatus = fileChooser.showOpenDialog(window);

            infoArea.setText(" ");
            ((JButton)source).setEnabled(true);

            if (returnStatus == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                if (selectedFile != null) {
                    textField.setText(selectedFile.getPath());
                    // A chosen folder is used at once as the strip prefix, so the list is re-read
                    // and earlier removals are lost.
                    if (source == browsePathButton) {
                        populateJList(workingPath.getText().trim());
                    }
                    textField.requestFocus();
                }
            }
        }
    }

    //
    // ItemListener interface implementation
    //

    public void itemStateChanged(ItemEvent event) {
        infoArea.setText(" ");
        Object source = event.getSource();
        if (source == workingPathCheckBox) {
            boolean selected = workingPathCheckBox.isSelected();
            workingPath.setEnabled(selected);
            browsePathButton.setEnabled(selected);
            if (selected) {
                // Ticking the box re-reads with the current path text as prefix; unticking
                // re-reads with none, restoring the names as stored.
                populateJList(workingPath.getText().trim());
                workingPath.requestFocus();
            } else {
                populateJList(null);
            }
        }
        else if (source == manifestCheckBox) {
            boolean selected = manifestCheckBox.isSelected();
            manifestFile.setEnabled(selected);
            browseButton.setEnabled(selected);
            // Unlike the path box, the manifest box does not touch the list.
            if (selected) manifestFile.requestFocus();
        }
    }

    //
    // ListSelectionListener interface implementation
    //

    public void valueChanged(ListSelectionEvent event) {
        infoArea.setText(" ");
        if (event.getSource() == fileList) {
            int x = fileList.getSelectedIndex();
            // getSelectedIndex returns -1 with no selection, which disables Remove.
            deleteButton.setEnabled(!(x < 0));
        }
    }

    //
    // Change current directory by setting the "user.dir" system property
    //

    private boolean changeCurrPath(String currPath) {
        boolean result = false;

        // Read but not used afterwards.
        String oldPath = System.getProperty("user.dir");

        Properties prop = System.getProperties();
        // The live Properties object is changed and then set back, so only the "user.dir" entry
        // differs.
        prop.put("user.dir", currPath);
        System.setProperties(prop);
        String newPath = System.getProperty("user.dir");

        // Success only means the property reads back equal to currPath; nothing here checks that
        // the folder exists, so any text, empty included, gives true.
        if (result = newPath.equals(currPath)) {
            System.out.println("directory changed to: " + newPath);
        } else {
            System.out.println("error: cd " + newPath + " failed. ");
        }

        return result;
    }

} //end class
