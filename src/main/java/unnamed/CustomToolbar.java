/*
 * Opens a toolbar frame built from the named file, or shows an editor message when the name is
 * empty.
 */
package unnamed;

public class CustomToolbar extends CodeToolbar {

    static CustomToolbarFrame tframe;

    public static int lpexEntry(String pFileName) {

        if (pFileName.length() != 0) {
            tframe = new CustomToolbarFrame(pFileName);	
        } else {
            LpexCommand.lpexCall("MSG", "CustomToolbar:  specify the file that contains the toolbar information");
        }

        return 0;
    }
}
