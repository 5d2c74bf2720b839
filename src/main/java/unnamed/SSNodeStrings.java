/*
 * Portuguese texts for a server-settings page (title, description and the add-server label); main
 * prints each pair.
 */
package unnamed;

import java.util.ListResourceBundle;

public class SSNodeStrings extends ListResourceBundle {
	private static final Object[][] contents =
	{
		{ "TITLE" , "Configurações do servidor" },
		{ "DESCRIPTION" , "Incluir um novo servidor AS/400 na lista de servidores" },
		{ "ADDSERVER" , "Incluir um novo servidor" }		
	};
	
	/**
	 * Returns the shared static array, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}  
	
   	public static void main(String[] args) {
		for (int i=0; i<contents.length; i++) {
		    System.out.println(contents[i][0] + " = " + contents[i][1]);
		 }
	}	        
}
