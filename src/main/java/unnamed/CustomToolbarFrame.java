package unnamed;

import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Builds a toolbar window from a text file. The first line is the title and the second is the
 * orientation. After that, each button takes three lines: its label, its command, and a YES/NO
 * shortcut flag.
 */
public class CustomToolbarFrame extends CodeToolbarFrame {

    public CustomToolbarFrame(String pFileName) {
        super(true, false);

        BufferedReader lReader = null;
        try {
            lReader = new BufferedReader(new FileReader(pFileName));

            // read the property values from the file
            String lLabel = "a";
            String lCommand = "a";
            String lShortcutYN = "a";	
            String lLine = "a";

            if (lReader.ready()) {
                // read the title for the frame
                lLine = lReader.readLine();
                this.setTitle(lLine);
            }

            if (lReader.ready()) {
                // read the orientation for the buttons and tooltips
                lLine = lReader.readLine();

                // Any orientation other than VERTICAL, in any case, switches to a FlowLayout.
                // VERTICAL keeps the layout the frame already has.
                if (lLine != null && !lLine.equalsIgnoreCase("VERTICAL")) {
                    this.setLayout(new FlowLayout());
                }
            }

            // A trailing group of fewer than three lines adds no button.
            while (lReader.ready()) {
                // read the label for the button
                lLabel = lReader.readLine();

                if (lReader.ready() && lLabel != null) {
                    // read the command for the button
                    lCommand = lReader.readLine();

                    if (lReader.ready() && lCommand != null) {
                        // read the YES/NO shortcut flag for the button
                        lShortcutYN = lReader.readLine();

                        if (lShortcutYN != null) {
                            // Anything but YES, in any case, means no shortcut.
                            boolean lShortcut = lShortcutYN.equalsIgnoreCase("YES");

                            // add the button to the toolbar
                            addButton(
                                    new CodeCommandButton(
                                            lLabel,
                                            lCommand,
                                            lShortcut
                                    )
                            );
                        }
                    }
                }
            }

        } catch(Exception e) {
            // On any failure the frame is still shown. It gets a default title after the message
            // and alarm, and buttons added before the failure stay.
            LpexCommand.lpexCall("MSG", "CustomToolbar:  Error accessing file " + pFileName);

            LpexCommand.lpexCall("ALARM", "");
            this.setTitle("Custom Toolbar");
        } finally {
            try {
                if (lReader != null) lReader.close();
            } catch(IOException e) {
            }
        }


        // catch window closing events from the OS

        addWindowListener(
                new CodeToolbarFrame.WindowEventHandler(this)
        );

        /*  call pack to size the frame
         */
        pack();

        /*  show the frame
         */
        show();

        /*  set the new frame as the focus
         */
        toFront();
    }

}
