/*
 * Filters a file chooser to directories and to files whose lowercased names end in .jar or .zip;
 * the boot class path browse dialog uses it.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JavaCODPathFilter extends FileFilter {

    public boolean accept(File f) {
        boolean acceptFile = false;
        if ( f.isDirectory() ) {
            acceptFile = true;
        } else {
            String name = f.getName().toLowerCase();
            if (name.endsWith(".jar") || name.endsWith(".zip")) {
                acceptFile = true;
            }
        }
        return acceptFile;
    }

    public String getDescription() {
        return new String("Directories, JAR and ZIP files");
    }

}
