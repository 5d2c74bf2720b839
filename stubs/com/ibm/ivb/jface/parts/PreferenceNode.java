// Stand-in for the preference notebook framework's page node (host product, not part of this
// project): a title, a description and the four hooks the notebook calls, empty by default.
package com.ibm.ivb.jface.parts;

import java.awt.Component;

public class PreferenceNode
{
    private String title = "";
    private String description = "";

    public PreferenceNode()
    {
    }

    public void setTitle( String title )             { this.title = title; }
    public String getTitle()                         { return( title ); }
    public void setDescription( String description ) { this.description = description; }
    public String getDescription()                   { return( description ); }
    public String toString()                         { return( title ); }

    /** The page shown for this node; built once by the notebook. */
    public Component buildClient()                   { return( null ); }
    public void displaySettings( Object settings )   { }
    public void saveSettings( Object settings )      { }
    public void displayHelp()                        { }
}
