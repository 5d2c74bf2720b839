/*
 * Portuguese labels for the STRCODE settings page, looked up by STRCODESettingsNode under the base
 * name unnamed.STRCSNodeStrings; main prints each key and value pair.
 */
package unnamed;

import java.util.ListResourceBundle;

public class STRCSNodeStrings extends ListResourceBundle {

    /**
     * Rows are key and text pairs. Each key named by STRCODESettingsNode.getString must appear
     * here, or the lookup throws.
     */
    private static final Object[][] contents =
    {
	    	{ "TITLE", "Configurações STRCODE"},
	    	{ "DESCRIPTION", "Configurar configurações gerais do STRCODE" },
	    	{ "TCPIP_TITLE" , "Configurações TCP/IP" },
	    	{ "TCPIP_ANNOUNCE_CONN", "Anunciar a conexão com uma mensagem" },
		    { "TCPIP_USE_DNS" , "Usar o TCP/IP DNS (Domain Name Server)"},
		    { "PORTNUM" , "Número de porta" },
		    { "STARTSOUND" , "Som de inicialização" },
		    { "SOUND_NONE" , "*NONE" },
		    { "SOUND_BEEP" , "*BEEP" },
	    	{ "ADVANCE_TITLE", "Configurações avançadas" },
	    	{ "ADVANCE_RESTRICT_SERVER" , "Restringir conexões ao servidor" },
	    	{ "ADVANCE_RESTRICT_USERID" , "Restringir conexões ao ID de usuário" },
	    	{ "ADVANCE_USERID" , "ID de usuário STRCODE" },
	    	{ "ADVANCE_PASSWD" , "Senha STRCODE" }
    };
	    
    /*
     * provide contents of the resource bundle, array<key, value>
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy.
        return contents;
    }

    public static void main(String[] args)
    {
        System.out.println("Welcome to class STRCSNodeStrings");
        // Prints every row as "key = value".
        for (int i=0; i<contents.length; i++)
        {
            System.out.println(contents[i][0] + " = " + contents[i][1]);
        }
    }
}
