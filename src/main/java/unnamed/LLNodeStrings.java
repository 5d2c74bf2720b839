/*
 * Supplies the Portuguese labels for the library list preference page as a ListResourceBundle
 * keyed by names such as TITLE, LIB and ADD; running main prints each key and value pair.
 */
package unnamed;

import java.util.ListResourceBundle;

public class LLNodeStrings extends ListResourceBundle
{
    /**
     * Keys must match those LibraryListNode reads through getString, which throws
     * MissingResourceException for an absent key.
     */
    private static final Object[][] contents = 
    {
	{ "TITLE", "Lista de bibliotecas" },
	{ "DESCRIPTION", "Configurar a lista de bibliotecas" },
	{ "CODESERVER", "Servidor CODE" },
	{ "CURLIB", "Biblioteca atual" },
	{ "USRLIB", "Bibliotecas de usu\u00e1rio" },
	{ "REMOVE", "Remover" },
	{ "MOVEUP", "Mover para cima" },
	{ "MOVEDOWN", "Mover para baixo" },
	{ "LIB", "Biblioteca" },
	{ "ADD", "Incluir" }
    };
	
    public LLNodeStrings() 
    {
    }

    public Object[][] getContents() 
    { 
	return contents; 
    }
    
    public static void main(final String[] args) 
    {
	for ( int i=0; i < contents.length; i++ )
	{
	    System.out.println( contents[i][0] + " = " + contents[i][1] );
	}
    }

}
