/*
 * A guide window built on GuideBase that holds one project page. It loads its strings from a
 * resource bundle and fixes its size and position whatever values are requested. verifyProjectName
 * validates a name: on failure it calls issueError, which colours the field, switches to its
 * notebook tab and focuses it; on success it clears the info area. The static helpers put
 * fixed-format source lines into a Vector: addNameToSpec writes a name into a template,
 * addToVector wraps lines longer than 80 columns, and addCommentLineToVector builds a dashed
 * comment rule.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Display the guide and process buttons.
 */
public class VARPGnvSG extends GuideBase implements VARPGnvPage {

    private VARPGnvSGPage1 pageProj;
    private Vector protoSource;
    private ResourceBundle   rpgstrings;

//----------------- testing a guide run stand alone -----------------------------------------

public static void main(String args[]) {
  // The project name is null, so the constructor sets the window title from the bundle.
  VARPGnvSG test = new VARPGnvSG(true, null, null, "VRPG400", "UNNAMED", null);
  test.setInstallDir("d:\\adtswin");
}

//------------------------------------------------
  public VARPGnvSG(boolean fromCmdLine,
                String projectName,
                GuideListener listener,
                String language,
                String libraryName,
                String authorName) {

  // The superclass keeps fromCmdLine, which isFromCmdLine and finalPressed read later.
  super(fromCmdLine, projectName, listener, language, libraryName);
  rpgstrings = ResourceBundle.getBundle("unnamed.VARPGstrings", Locale.getDefault());
  if (projectName == null) {
     getFrame().setTitle(rpgstrings.getString("TITLE_SG_VARPG"));
  }
  // The page receives the author name, and getUserName later reads it back from the page.
  pageProj = new VARPGnvSGPage1(this,authorName);
  addPage(pageProj, rpgstrings.getString("TAB_PAGE1"));
}
//----------------------------------------------------------
protected void setSize(int x, int y) {

  // The arguments are ignored: the size is always 470 by 350.
  super.setSize(470,350);    //resize to width 470
}
//----------------------------------------------------------
protected void setLocation(int x, int y) {

  // The arguments are ignored: the position is always 300, 50.
  super.setLocation(300, 50);    // larger x
}
//----------------------------------------------------------
public boolean isVARPG() {

  return getLanguage().equals("VRPG400");
}
//----------------------------------------------------------
public boolean isFromCmdLine() {

  return fromCmdLine;
}
//----------------------------------------------------------
public boolean finalPressed() {

  if (fromCmdLine) {
    // Prints a newline to the console only when the guide was started from the command line.
    System.out.println();     //line feed needed.
  }
  return super.finalPressed();
}
//----------------------------------------------------------
public static StringBuffer addNameToSpec(Vector v,
                                  StringBuffer newLine,
                                  String lineToAdd) {
  // This copy keeps the line as it was before the name is written, so a long name can be returned
  // to its caller untouched.
  StringBuffer stored = new StringBuffer(newLine.toString()); // copy up to this point
  StringBuffer result = newLine;
  int    offset, length = lineToAdd.length();
  String toAdd = lineToAdd;
  offset = 7;
  // A name of exactly 15 characters starts one column earlier, filling offsets 6 to 20 instead of
  // 7 to 21.
  if (length == 15) offset--;

  // A name of 20 characters becomes 23 with the dots and is written at offsets 7 to 29. The filled
  // line goes into v, and the caller gets the untouched copy back.
  if (length > 15) {                 // long names get an ellipsis and a line of their own
    toAdd = lineToAdd + "...";
    length += 3;
  }
  // A short name is written into newLine itself, and that same object is returned.
  newLine.setLength(Math.max(newLine.length(), offset + length));
  for (int x=0; x < length; ) {
    newLine.setCharAt(offset + x, toAdd.charAt(x++));
  }
  if (toAdd != lineToAdd) {  //add line now
    v.addElement(newLine.toString());
    result = stored;
  }
  return result;
}

//-----------------------------------------------------------------------------------------------
public boolean verifyProjectName(VARPGnvPage pi, JTextField jtf) {
  // Trimming first means only inner blanks can trigger the blank check.
  String   name = jtf.getText().trim();
  String   msg = null;
  int      len = name.length();
  int      idx = name.indexOf(' ');

  // Checks run in order and the first failure sets the message. "MY PROJ" fails on the blank, and
  // "1ABC" fails on the leading digit.
  if (len == 0) {
    msg = rpgstrings.getString("MSG_NO_NAME");
  }
  else {
    if (len > 8) {
      msg = rpgstrings.getString("MSG_NAME_TOOLONG");
    }
    else {
      if (idx >= 0) {
        msg = rpgstrings.getString("MSG_BLANK_IN_NAME");
      }
      else {
        if (Character.isDigit(name.charAt(0))) {
          msg = rpgstrings.getString("MSG_NAME_START");
        }
      }
    }
  }

  if (msg == null) {
    clearInfoAreaText();
    // Clears any red set by issueError.
    jtf.setBackground(Color.white);
  }
  else { issueError(pi, jtf, msg);}

  return msg == null;
}

//------------------------------------------------------------------
public static void addToVector(Vector v, String line) {

  String lineToAdd = '.' + line;
  // The leading dot shields leading blanks from trim, so only trailing blanks are removed.
  lineToAdd = lineToAdd.trim().substring(1);  // remove trailing blanks only
  String nextLine = null;

  boolean contNeeded = false;
  int len = lineToAdd.length();
  if (len > 80) {                             // 80 is the right margin
    contNeeded = true;
    boolean opb = true;
    char    schar = lineToAdd.charAt(5);
    // Index 5 holds the spec letter. The padding makes the continuation 43 characters long, so its
    // text starts at offset 43.
    nextLine = "     " + schar + "                                     ";
    // For example, a 90-character line with a blank at index 60 keeps indices 0 to 59. The
    // continuation gets indices 61 to 89, giving 72 characters, which is added directly.
    int index = lineToAdd.lastIndexOf(' ', 79); // get last blank before position 80
    if (index < 43) {                       // there are no suitable blanks
      index = lineToAdd.lastIndexOf('(', 79);   // find the open bracket before position 81
      opb = false;
    }
    if (index >= 43) {                      // is it far right enough for sure ?
      nextLine += lineToAdd.substring(index+1);  // this is the second part
      // A break at a blank drops the blank, while a break at an open bracket keeps the bracket on
      // the first line.
      int cut = (opb)?index:index+1;
      lineToAdd = lineToAdd.substring(0, cut);   // and the first must be shorter
    }
    else {                                  // if not, break at position 77 anyway
      nextLine += lineToAdd.substring(77);
      // With no break point at offset 43 or beyond, the first line is exactly 77 characters plus
      // three dots, which makes 80.
      lineToAdd = lineToAdd.substring(0,77) + "...";   // add ellipsis dots
    }
  }

  v.addElement(lineToAdd);
  if (contNeeded) {
    if (nextLine.length() > 80){
      // The recursion reads the spec letter at index 5 of the continuation, so it carries the same
      // letter.
      addToVector(v,nextLine);       // recursive will still work
    }
    else v.addElement(nextLine);
  }
}
//-------------------------------------------------------------------
public static void addCommentLineToVector(Vector v, char decoration, int maxLength) {
  StringBuffer sb = new StringBuffer(maxLength);
  String line;

  sb.append("     "+ decoration + '*');     //put * in position 7
  // The prefix is 7 characters, so the line ends at maxLength characters: 80 gives 73 dashes. A
  // maxLength of 7 or less gives just the prefix.
  for (int x=7; x < maxLength; x++) {
    sb.append('-');
  }
  line = sb.toString();
  v.addElement(line);
}

//--------------------------------------------------------------------------------------------
public void issueError(VARPGnvPage pi, Component aComp, String msg) {

  // This is -1 when the page is not in the notebook, and then no tab is selected. It throws
  // ClassCastException if pi is not a Component.
  int     paneNb = noteBook.indexOfComponent((Component) pi);
  issueInfoAreaMessage(msg);              //inform user
  // Other components are focused but not coloured.
  if (aComp instanceof JTextField || aComp instanceof JComboBox) {
    aComp.setBackground(Color.red);       //colour erroneous field
    aComp.repaint();
  }
  if (paneNb >= 0) noteBook.setSelectedIndex(paneNb);
  aComp.requestFocus();
}

//--------------------------------------------------------------------------------------------
public void clearErrors() {

  clearInfoAreaText();
}
//--------------------------------------------------------------------------------------------
public void setInstallDir(String id) { //make public method in super class
  super.setInstallDir(id);
}
//--------------------------------------------------------------------------------------------
public ResourceBundle getRPGStrings() {

  return rpgstrings;
}
//--------------------------------------------------------------------------------------------
public VARPGnvSGPage1 getProjectPage() {

  return pageProj;
}
//--------------------------------------------------------------------------------------------
public String getUserName() {

  return pageProj.getAuthorName();
}

}
