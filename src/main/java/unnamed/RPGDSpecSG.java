package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Guide window with one start page for building D-spec lines. rpgstrings supplies every label and
 * message for the default locale.
 */
public class RPGDSpecSG extends GuideBase {

    private RPGDSpecSGPage1 page1;
    private ResourceBundle  rpgstrings = ResourceBundle.getBundle("unnamed.RPGStrings", Locale.getDefault());


    public static void main(String args[]) {
        RPGDSpecSG  doit = null;
        String lang = null;
        // Any command-line argument selects VARPG; isVARPG compares against this exact,
        // case-sensitive string.
        if (args.length > 0) lang = "VRPG400";
        else                 lang = "RPGLE400";

     // (boolean standalone, String rootDir, GuideListener listener, String lang, String name)    
        doit = new RPGDSpecSG(true, null, null, lang, "UNNAMED");
        doit.enableHelp("D:\\adtswin\\oldjava\\guides\\DSpecSG.htm");
    }

//-----------------------------------------------------

    public RPGDSpecSG(boolean standalone, String rootDir, GuideListener listener, String lang, String name)
    {
        super(standalone, rootDir, listener, lang, name);

        // The frame title is set only when no root directory is given.
        if (rootDir == null)
          getFrame().setTitle(rpgstrings.getString("TITLE_SG_DSPEC"));

        page1 = new RPGDSpecSGPage1(this);
        addPage(page1, rpgstrings.getString("TAB_START"));

    } //End of RPGDSpecSG constructor

//-----------------------------------------------------
// Ignores the requested size and always uses a fixed one.

     protected void setSize(int w, int h)
     {
       super.setSize(526, 640);
     }

//-----------------------------------------------------
// Ignores the requested location and always uses a fixed one.

     protected void setLocation(int x, int y)
     {
       super.setLocation(250, 50);
     }

//-----------------------------------------------------

    public boolean isVARPG()
    {
       return getLanguage().equals("VRPG400");
    } // isVARPG


    /**
     * Writes identifier into spec starting at index 7, or at 6 when it is exactly 15 characters,
     * so both end by index 20. Names over 15 characters get "..." appended and are written in
     * full. That line is added to v, and an untouched copy of the original spec is returned for
     * the next part. spec is lengthened when the name goes past its end. An empty name writes
     * nothing.
     */
    public static StringBuffer addNameToSpec(Vector v, StringBuffer spec, String identifier)
    {
       return VARPGnvSG.addNameToSpec(v, spec, identifier);
    } // addNameToSpec

//-----------------------------------------------------

    public static StringBuffer addNameToCSpec(Vector v, StringBuffer spec, String identifier)
    {
       // Same placement rules as addNameToSpec, applied to a C-spec line.
       StringBuffer save = new StringBuffer(spec.toString());
       int    idlen = identifier.length();
       int    offset = (idlen == 15) ? 6 : 7;      // a full 15-char name starts at index 6

       if (idlen > 15)
       {
          identifier += "...";                    // Add 3 dots at end
          idlen += 3;
       }
       for (int x = 0; x < idlen; x++)            // Copy new name (with 3
          spec.setCharAt(offset + x, identifier.charAt(x)); //   dots at end if long) to spec.

       if (idlen > 15)
       {
          v.addElement(spec.toString());
          spec = save;
       }

       return spec;
     } // addNameToCSpec

//-----------------------------------------------------

      public boolean verifyName(RPGDSpecPage page, JTextField entryField)
      {
         // The text is trimmed first, so any blank found below lies inside the name.
         String value = entryField.getText().trim();
         int    len   = value.length();
         int    x     = value.indexOf(' ');
         String msg = null;
         int pageIndex;

         // A name must be non-empty, contain no blank and not start with a digit; the first rule
         // broken supplies the message.
         if (len == 0)                 msg = rpgstrings.getString("MSG_NO_NAME");
         else if (x >= 0)              msg = rpgstrings.getString("MSG_BLANK_IN_NAME");
         else if (Character.isDigit(value.charAt(0)))
                                     msg = rpgstrings.getString("MSG_NAME_START");

         if (msg == null)
         {
            clearInfoAreaText();
            entryField.setBackground(Color.white);
         } // end of name OK processing
         else
         {
            // When the page is not in the notebook the index is negative, and the selected tab is
            // left as it is.
            pageIndex = noteBook.indexOfComponent((Component)page);
            issueInfoAreaMessage(msg);
            entryField.setBackground(Color.red);
            entryField.repaint();
            if (pageIndex >= 0)
                noteBook.setSelectedIndex(pageIndex);
            entryField.requestFocus();
         } // end of name in error processing

         return (msg == null);

      } // verifyName

//-----------------------------------------------------
//    Validates the field name entered on the first page.

      public boolean verifyFieldName()
      {
         return verifyName(page1, getFieldEntry());
      } // verifyFieldName

//-----------------------------------------------------
//    Subfield names are cut to 14 characters, so a prefix over 4 characters would cut the
//    10-character suffixes and give duplicate names.

      public boolean verifyPrefix(JTextField entryField)
      {
         boolean ok = entryField.getText().trim().length() <= 4;

         entryField.setBackground(ok ? Color.white : Color.red);
         if (!ok)
         {
            issueInfoAreaMessage(rpgstrings.getString("MSG_ERROR_PREFIXTOOLONG"));
            entryField.requestFocus();
         }
         return ok;
      } // verifyPrefix

//-----------------------------------------------------
//    Special method to return field name of current field.

      public String getFieldName()
      {
         return page1.getFieldName();
      } // getFieldName

//-----------------------------------------------------
//    Special method to return field name JTextField information.

      public JTextField getFieldEntry()
      {
         return (page1.getFieldEntry());
      } // getFieldEntry

//-----------------------------------------------------
//    Adds a new page through the first page.

      void addNewPage(RPGDSpecPage  newpage, String pageTitle)
      {
          page1.addNewPage(newpage, pageTitle);
      } // addNewPage

//-----------------------------------------------------
//    Removes the last page through the first page.

      void dltLastPage()
      {
          page1.dltLastPage();
      } // dltLastPage


//-----------------------------------------------------

      public static void addToVector(Vector outVect, String text)
      {
         addToVector(outVect, text, false);
      } // addToVector

      // inLiteral: the text is a remainder that goes on inside a quoted literal.
      private static void addToVector(Vector outVect, String text, boolean inLiteral)
      {
         final String indent = RPGDSpecPage.LINE_DSPEC2;
         boolean longLine = false;
         String remainder = null;
         // The leading "." protects leading blanks from trim, so only trailing whitespace is
         // removed and column positions are kept.
         String line = new StringBuffer(".").append(text).toString().trim().substring(1);
         int    len = line.length();
         int    pos = 0;

         if (len > 80)
         {
            longLine = true;
            // Splits at the last blank in the keyword area (index 43 to 78). Inside a quoted
            // literal (an odd number of quotes before the split, counted from the literal's first
            // line) the blank is kept and "-" continues the literal at column 44 of the next line.
            pos = line.lastIndexOf(' ', 78);
            if (pos >= 43 && isInLiteral(line, pos) != inLiteral)
            {
               remainder = new StringBuffer(indent).append(line.substring(pos+1)).toString();
               line = line.substring(0, pos+1) + "-";
            }
            else if (pos >= 43)
            {
               remainder = new StringBuffer(indent).append(line.substring(pos+1)).toString();
               line = line.substring(0, pos);
            }
            else if (isInLiteral(line, 79) != inLiteral)
            {
               remainder = new StringBuffer(indent).append(line.substring(79)).toString();
               line = line.substring(0, 79) + "-";
            }
            else
            {
               // No blank to split at: after the last "(", else at 77 with "...".
               pos = line.lastIndexOf('(', 79);
               if (pos < 43)
               {
                  remainder = new StringBuffer(indent).append(line.substring(77)).toString();
                  line = line.substring(0, 77) + "...";
               }
               else
               {
                  remainder = new StringBuffer(indent).append(line.substring(pos+1)).toString();
                  line = line.substring(0, pos+1);
               }
            }
         } // line longer than 80

         outVect.addElement(line);

         if (longLine)
         {
            // The remainder carries the continuation indent and is split again while it still
            // exceeds 80 characters.
            if (remainder.length() > 80)
              addToVector(outVect, remainder, isInLiteral(line, line.length()) != inLiteral);
            else
              outVect.addElement(remainder);
         } // line longer than 80

      } // addToVector

      private static boolean isInLiteral(String line, int pos)
      {
         int quotes = 0;
         for (int x = 0; x < pos; x++)
            if (line.charAt(x) == '\'') quotes++;
         return (quotes % 2) == 1;
      } // isInLiteral

//--------------------------------------------

    public ResourceBundle  getRPGStrings()
    {
          return rpgstrings;
    } //getRPGStrings

//-----------------------------------------------------

} // end class RPGDSpecSG
