/*
 * Modal dialog that collects a system name and an optional IFS path, with all work done in the
 * constructor. The constructor blocks in setVisible until the dialog is disposed, then joins the
 * two fields into one blank-separated spec and passes it to LpexIFSFileCommand.openFile or
 * saveFile. Only actionPerformed sets okPressed, and only once the system field is non-blank.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//  class IFSFilePrompt
//
//  The open and save prompt of the IFS plug-ins: asks for the system and the IFS file, then
//  opens or saves the current document through LpexIFSFileCommand. With an empty IFS file the
//  IFS file dialog of that system picks it.
//

public class IFSFilePrompt extends JDialog implements ActionListener {

    private boolean okPressed = false;
    private JTextField systemField;
    private JTextField fileField;
    private JButton okButton;

    // Shows the modal prompt and returns after it is closed and the open or save ran.
    // The install directory is not used.
    public IFSFilePrompt(boolean open, String system, String path, String installDir) {
        // No owner frame; the true argument makes the dialog modal, which is why the code after
        // setVisible waits for it to close.
        super((java.awt.Frame) null, open ? "Open IFS File" : "Save IFS File", true);

        systemField = new JTextField(system, 20);
        fileField = new JTextField(path, 30);
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("System:"));
        fields.add(systemField);
        fields.add(new JLabel("IFS file:"));
        fields.add(fileField);

        okButton = new JButton(open ? "Open" : "Save");
        JButton cancelButton = new JButton("Cancel");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        // Closing the window disposes it without setting okPressed, so it acts as Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);

        // the dialog is closed: run the open or save on the caller's thread
        if (okPressed) {
            // For example, system "MYSYS" and file "/home/a.c" give "MYSYS /home/a.c", and an
            // empty file field gives just "MYSYS".
            String spec = systemField.getText().trim();
            if (fileField.getText().trim().length() > 0) {
                spec = spec + " " + fileField.getText().trim();
            }
            if (open) {
                LpexIFSFileCommand.openFile(spec, false);
            } else {
                LpexIFSFileCommand.saveFile(spec);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            if (systemField.getText().trim().length() == 0) {
                // the dialog stays until a system is given or it is cancelled
                JOptionPane.showMessageDialog(this, "Specify the AS/400 system.");
                return;
            }
            okPressed = true;
        }
        // Both Cancel and a valid OK dispose the dialog, which returns control to the constructor
        // after setVisible.
        dispose();
    }
}
