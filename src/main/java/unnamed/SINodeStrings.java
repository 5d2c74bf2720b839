/*
 * Portuguese texts for a server-information settings page, served as a ListResourceBundle keyed by
 * name. main prints each key and value pair.
 */
package unnamed;

import java.util.ListResourceBundle;

// This class is a container that holds locale specific strings for our plug-ins

public class SINodeStrings extends ListResourceBundle
{
    /**
     * Each row pairs a key with its text. When the bundle builds its lookup, a null key or value
     * throws NullPointerException.
     */
    private static final Object[][] contents =
    {
    	{ "TITLE", "Informações do servidor" },
    	{ "DESCRIPTION", "Configurar informações do servidor individual" },
        { "SERVER_INFO", "Informações do servidor" },
		{ "AS400NAME", "Nome ou endereço IP do AS/400" },
		{ "CODESERVERNAME","Nome do servidor CODE/400" },
		{ "USERID", "ID de usuário" },
		{ "PASSWD", "Senha" },
		{ "PASSWDCONFIRM", "Confirmação de senha" },
		{ "ADD" , "Incluir" },
		{ "CHANGE" , "Alterar" },
		{ "DELETE" , "Excluir" },
		{ "SHUTDOWN" , "Encerrar" },
		{ "CHECKPTFS" , "Verificar PTFs" },	
		{ "PTFHEADER_NUMBER" , "Número" },
		{ "PTFHEADER_PRODUCT" , "Produto" },
		{ "PTFHEADER_APAR" , "APAR" },
		{ "MSG_NAME_REQUIRED" , "Informe o nome do servidor e o nome ou endereço IP do AS/400" },
		{ "MSG_PASSWD_MISMATCH" , "A senha e a confirmação de senha são diferentes" },
		{ "MSG_SERVER_EXISTS" , "Já existe um servidor com este nome" },
		{ "MSG_SHUTDOWN" , "Servidor encerrado" }
    };
    
    
    /*
     * provide contents of the resource bundle, array<key, value>
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, so any change a caller makes to it changes the bundle's
        // data.
        return contents;
    }
    
    public static void main(String[] args)
    {
        System.out.println("Welcome to class SINodeStrings");
        // Walks every row and prints it as "key = value".
        for (int i=0; i<contents.length; i++)
        {
            System.out.println(contents[i][0] + " = " + contents[i][1]);
        }
    }
}
