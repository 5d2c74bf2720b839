/*
 * File chooser filter that shows every directory and any file whose name ends, ignoring case, with
 * one of the given extensions. Extensions are lower-cased once at construction and matched against
 * the lower-cased file name. The description shown is always the first text entry.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RPGJavaSGMultiFileFilter extends FileFilter {
	private String [] fileExtension = null;
	private String [] filterText = null;

	public RPGJavaSGMultiFileFilter(String extension, String text) {
		super();
		fileExtension = new String[1];
		filterText = new String[1];
		fileExtension[0] = extension.toLowerCase();
		filterText[0] = text;
	}
	public RPGJavaSGMultiFileFilter(String [] extensions, String [] text) {
		super();
		fileExtension = new String[extensions.length];
		filterText = new String[text.length];
		// The loop runs over extensions, so text must have at least as many entries.
		for (int i = 0; i<extensions.length; i++) {
			fileExtension[i] = extensions[i].toLowerCase();
			filterText[i] = text[i];
		}
	}
	public boolean accept(File argFile) {
		boolean acceptable = false;
		if (argFile.isDirectory()) {
			acceptable = true;
		} else {
			String name = argFile.getName();
			name = name.toLowerCase();
			// The loop stops at the first matching extension.
			for (int i = 0; !acceptable && i<fileExtension.length; i++) {
				if (name.endsWith(fileExtension[i])) {
					acceptable = true;
				}
			}
		}
		return acceptable;
	}
	public String getDescription() {
		return filterText[0];
	}
}
