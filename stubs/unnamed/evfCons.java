// Stand-in for the communication console's settings bridge of the host product (evfCons).
// The settings live in a properties file: system property evfcons.file, default
// ~/evfcons.properties. A missing or unreadable file gives empty settings; every setter writes
// the whole file back at once. Server names are matched without regard to case.
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Keeps every setting in one in-memory Properties object that the constructor loads once; getters
 * read from it with fixed fallbacks, and changes go through set or save. Lists are stored as one
 * string joined with ";" and read back by split, which gives an empty array for an empty value and
 * null for a missing key. Per-server keys take the form server.<name>.<item>, where key uses the
 * spelling already in the servers list, so "ABC" and "abc" share one entry. ccSetServer adds
 * unknown names to that list, and ccDeleteServer removes the name, every key under its prefix and
 * a matching defaultServer.
 */
public class evfCons
{
    private File       file;
    private Properties props = new Properties();

    public evfCons()
    {
	file = new File( System.getProperty( "evfcons.file",
	    System.getProperty( "user.home" ) + File.separator + "evfcons.properties" ) );
	try
	{
	    FileInputStream in = new FileInputStream( file );
	    try { props.load( in ); } finally { in.close(); }
	}
	catch( Exception e )
	{
	    props.clear();
	}
    }

    // ------------------------------------------------------------ helpers ---
    private static String[] split( String value )
    {
	if ( value == null )
	    return( null );
	return( value.length() == 0 ? new String[0] : value.split( ";", -1 ) );
    }

    private static String join( String values[] )
    {
	StringBuffer sb = new StringBuffer();
	for ( int i=0; i<values.length; i++ )
	    sb.append( i == 0 ? "" : ";" ).append( values[i] );
	return( sb.toString() );
    }

    private String[] servers()
    {
	return( split( props.getProperty( "servers", "" ) ) );
    }

    /** The server's spelling in the servers list, or null when it is not configured. */
    private String findServer( String server )
    {
	String list[] = servers();
	for ( int i=0; server != null && i<list.length; i++ )
	    if ( list[i].equalsIgnoreCase( server.trim() ) )
		return( list[i] );
	return( null );
    }

    private String key( String server, String item )
    {
	String name = findServer( server );
	return( "server." + ( name != null ? name : server ) + "." + item );
    }

    private void set( String key, String value )
    {
	if ( value == null )
	    props.remove( key );
	else
	    props.setProperty( key, value );
	save();
    }

    private void save()
    {
	try
	{
	    FileOutputStream out = new FileOutputStream( file );
	    try { props.store( out, "evfCons settings" ); } finally { out.close(); }
	}
	catch( Exception e )
	{
	    System.err.println( "evfCons: " + e );
	}
    }

    // ----------------------------------------------------------- error log ---
    public String ccGetLogFileName()
    {
	return( props.getProperty( "logfile",
	    new File( file.getAbsoluteFile().getParentFile(), "evfcons.log" ).getPath() ) );
    }

    public void ccLogError( String text )
    {
	try
	{
	    FileWriter fw = new FileWriter( ccGetLogFileName(), true );
	    fw.write( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date() ) + " " + text
		      + System.getProperty( "line.separator" ) );
	    fw.close();
	}
	catch( Exception e )
	{
	    System.err.println( "evfCons: " + e );
	}
    }

    // ---------------------------------------------------- STRCODE settings ---
    public String[] ccGetSoundList()          { return( split( props.getProperty( "sounds", "*NONE;*BEEP" ) ) ); }
    public boolean ccGetTCPAnnounce()         { return( "true".equals( props.getProperty( "tcp.announce" ) ) ); }
    public void ccSetTCPAnnounce( boolean b ) { set( "tcp.announce", String.valueOf( b ) ); }
    public boolean ccGetTCPDNS()              { return( "true".equals( props.getProperty( "tcp.dns" ) ) ); }
    public void ccSetTCPDNS( boolean b )      { set( "tcp.dns", String.valueOf( b ) ); }

    public int ccGetTCPPort()
    {
	try
	{
	    return( Integer.parseInt( props.getProperty( "tcp.port", "4200" ).trim() ) );
	}
	catch( NumberFormatException e )
	{
	    return( 4200 );
	}
    }

    public void ccSetTCPPort( int port )            { set( "tcp.port", String.valueOf( port ) ); }
    public String ccGetStartupSound()               { return( props.getProperty( "sound.startup", "*NONE" ) ); }
    public void ccSetStartupSound( String sound )   { set( "sound.startup", sound ); }
    public String ccGetRestrictServer()             { return( props.getProperty( "restrict.server", "" ) ); }
    public void ccSetRestrictServer( String s )     { set( "restrict.server", s ); }
    public String ccGetRestrictUID()                { return( props.getProperty( "restrict.uid", "" ) ); }
    public void ccSetRestrictUID( String s )        { set( "restrict.uid", s ); }
    public String ccGetSTRCODEUID()                 { return( props.getProperty( "strcode.uid", "" ) ); }
    public void ccSetSTRCODEUID( String s )         { set( "strcode.uid", s ); }
    public String ccGetSTRCODEPWD()                 { return( props.getProperty( "strcode.pwd", "" ) ); }
    public void ccSetSTRCODEPWD( String s )         { set( "strcode.pwd", s ); }

    // ------------------------------------------------------- library lists ---
    public String[] ccGetCODEServerLibraryList()
    {
	String list[] = servers();
	String result[] = new String[list.length + 1];
	result[0] = "*ALL";
	System.arraycopy( list, 0, result, 1, list.length );
	return( result );
    }

    public String ccGetCurrentLibrary( String server )           { return( props.getProperty( key( server, "curlib" ) ) ); }
    public String[] ccGetLibraryList( String server )            { return( split( props.getProperty( key( server, "liblist" ) ) ) ); }
    public void ccSetCurrentLibrary( String server, String lib ) { set( key( server, "curlib" ), lib ); }

    public void ccSetLibraryList( String server, String libs[] )
    {
	set( key( server, "liblist" ), libs == null ? null : join( libs ) );
    }

    // ------------------------------------------------------------- servers ---
    public String ccGetDefaultServer()
    {
	return( "<" + props.getProperty( "defaultServer", "" ) + ">" );
    }

    public String ccGetUserID( String server )
    {
	return( findServer( server ) == null ? "" : props.getProperty( key( server, "user" ), "" ) );
    }

    public String ccGetUserPassword( String server )
    {
	return( findServer( server ) == null ? "" : props.getProperty( key( server, "password" ), "" ) );
    }

    public String ccGetServerHost( String server )
    {
	String name = findServer( server );
	return( name == null ? "" : props.getProperty( key( name, "host" ), name ) );
    }

    public void ccSetServer( String server, String host, String userID, String password )
    {
	if ( findServer( server ) == null )
	{
	    String list[] = servers();
	    props.setProperty( "servers", list.length == 0 ? server : join( list ) + ";" + server );
	}
	props.setProperty( key( server, "host" ), host );
	props.setProperty( key( server, "user" ), userID );
	props.setProperty( key( server, "password" ), password );
	save();
    }

    public void ccDeleteServer( String server )
    {
	String name = findServer( server );
	if ( name == null )
	    return;
	String list[] = servers();
	Vector keep = new Vector();
	for ( int i=0; i<list.length; i++ )
	    if ( !list[i].equals( name ) )
		keep.addElement( list[i] );
	props.setProperty( "servers", join( (String[])keep.toArray( new String[0] ) ) );
	for ( Enumeration e = new Vector( props.keySet() ).elements(); e.hasMoreElements(); )
	{
	    String k = (String)e.nextElement();
	    if ( k.startsWith( "server." + name + "." ) )
		props.remove( k );
	}
	if ( name.equalsIgnoreCase( props.getProperty( "defaultServer", "" ) ) )
	    props.remove( "defaultServer" );
	save();
    }

    public void ccShutdownServer( String server )
    {
	// There is no server process here to end: the request is only logged.
	ccLogError( "shutdown " + server );
    }

    public PTFItem[] ccCheckPTFs( String server )
    {
	String entries[] = split( props.getProperty( key( server, "ptfs" ), "" ) );
	Vector items = new Vector();
	for ( int i=0; i<entries.length; i++ )
	{
	    String f[] = entries[i].split( ",", -1 );
	    if ( f.length >= 4 )
		items.addElement( new PTFItem( f[0], f[1], f[2], "Y".equals( f[3] ) ) );
	}
	return( (PTFItem[])items.toArray( new PTFItem[0] ) );
    }
}
