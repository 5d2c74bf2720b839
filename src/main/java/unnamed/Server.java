/*
 * A mutable holder for one configured server: its VARPG and CODE names, type code, STRCODE flag,
 * user ID, password and library list. getName picks a name by the VARPG_TYPE or STRCODE_TYPE
 * constant. The library list is the caller's Vector, shared and not copied.
 */
package unnamed;

import java.util.Vector;

public class Server
{
	private String VARPGName;
	private String CODEName;
	/**
	 * Set only by the constructor and never checked against the type constants.
	 */
	private int serverType;
	private boolean isSTRCODEServer;
	private String userID;
	private String userPasswd;
	/**
	 * Holds the caller's Vector, so addLibraryListEntry changes it for the caller too; if null was
	 * passed, adding throws NullPointerException.
	 */
	private Vector libList;
	
	public final static int VARPG_TYPE = 1;
	public final static int STRCODE_TYPE = 2;

	public Server(String VARPGName, String CODEName, int type, boolean isSTRCODEServer, String userID, String userPasswd, Vector libList)
	{
		this.VARPGName = VARPGName;
		this.CODEName = CODEName;
		serverType = type;
		this.isSTRCODEServer = isSTRCODEServer;
		this.userID = userID;
		this.userPasswd = userPasswd;
		this.libList = libList;
	}
	
	/***************************************
	 * User Profile 
	 ***************************************/
	public void setUserID(String userID)
	{
		this.userID = userID;
	}
	
	public String getUserID()
	{
		return userID;
	}
	
	public void setUserPassword(String userPasswd)
	{
		this.userPasswd = userPasswd;
	}
	
	public String getUserPassword()
	{
		return userPasswd;
	}
	
	/***************************************
	 * Server & Type
	 ***************************************/
	public int getType()
	{
		return serverType;
	}
	
	/**
	 * For example, getName(2) returns CODEName, and getName(3), which matches no constant, returns
	 * null.
	 */
	public String getName(int nameType)
	{
		if(nameType == VARPG_TYPE)
			return VARPGName;
		else if(nameType == STRCODE_TYPE)
			return CODEName;
		else
			return null;
	}
	
	public void setVARPGName(String name)
	{
		VARPGName = name;
	}
	
	public String getVARPGName()
	{
		return VARPGName;
	}
	
	public void setCODEName(String name)
	{
		CODEName = name;
		// Also prints the new name to standard output.
		System.out.println(CODEName );
	}
	
	public String getCODEName()
	{
		return CODEName;
	}
	
	/***************************************
	 * Library List
	 ***************************************/
	public Vector getLibraryList()
	{
		return libList;
	}
	
	public void addLibraryListEntry(String entry)
	{
		libList.add(entry);
	}
	
	/***************************************
	 * Misc.
	 ***************************************/
	public boolean isSTRCODEServer()
	{
		return isSTRCODEServer;
	}
	
	
}
