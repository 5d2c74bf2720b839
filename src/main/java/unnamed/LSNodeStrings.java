package unnamed;

import java.util.ListResourceBundle;

/**
 * Portuguese strings for local settings, looked up by key through ListResourceBundle.
 */
public class LSNodeStrings extends ListResourceBundle
{
    private static final Object[][] contents = 
    {
	{ "TITLE", "Configura\u00E7\u00f5es locais" },
	{ "DESCRIPTION", "Configurar defini\u00E7\u00f5es de verifica\u00E7\u00e3o local" },
	{ "DEFAULTSERVER", "Servidor padr\u00e3o" },
	{ "DEFAULTCCSID", "CCSID padr\u00e3o" }
    };
	
    public LSNodeStrings() 
    {
    }

    public Object[][] getContents() 
    { 
	return contents; 
    }
    
    /**
     * Prints a greeting, then each key and value.
     */
    public static void main(final String[] args) 
    {
	System.out.println( "Welcome to class LSNodeStrings" );
	for ( int i=0; i < contents.length; i++ )
	{
	    System.out.println( contents[i][0] + " = " + contents[i][1] );
	}
    }

}
