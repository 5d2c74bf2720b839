/*
 * A pattern ending in * becomes a lower-cased prefix in the constructor; accept compares that
 * prefix with file extensions and leaves directories and plain patterns to the superclass.
 */
package unnamed;

import java.io.File;

/**
 * A file filter whose pattern may end in *: ".htm*" accepts every file whose extension starts
 * with .htm (.htm, .html), case ignored. Other patterns match as in RPGJavaSGMultiFileFilter.
 */
public class RPGJavaSGFileFilter extends RPGJavaSGMultiFileFilter {
	private String prefix = null;

	public RPGJavaSGFileFilter(String pattern, String text) {
		super(pattern, text);
		if (pattern.endsWith("*")) {
			prefix = pattern.substring(0, pattern.length() - 1).toLowerCase();
		}
	}
	public boolean accept(File argFile) {
		if (prefix == null || argFile.isDirectory()) {
			return super.accept(argFile);
		}
		String name = argFile.getName().toLowerCase();
		// The extension starts at the last dot: "Page.HTML" gives ".html", which starts with
		// ".htm"; a name without any dot is rejected.
		return name.lastIndexOf('.') >= 0 && name.substring(name.lastIndexOf('.')).startsWith(prefix);
	}
}
