/*
 * Supplies the wizard page that generates an RPG program status data structure: a prompt for a
 * subfield-name prefix (default "P_") and a label. On Finish, finalPressed asks the RPGDSpecSG
 * base to check the field name and the prefix. genCode then writes the data structure's own D-spec
 * line and one D-spec per subfield; buildName builds each name and addSpec clips each line to the
 * base's line limit. Next and Previous are never blocked, so checking happens only at Finish.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class RPGDSpecSGPgmPage extends GuidePage implements RPGDSpecPage
{
   /**
    * Shared wizard base. It supplies the strings, the line limit, the VARPG switch and the checks,
    * and it receives the data-structure name line in genCode.
    */
   private RPGDSpecSG base = null;
   private int specType = 0;

   private ResourceBundle rpgstrings;

   private JTextField prefixEntry;
   private JLabel text;

   public RPGDSpecSGPgmPage(RPGDSpecSG tBase, int tSpecType)
   {
      super(tBase);
      base = tBase;
      specType = tSpecType;
      rpgstrings = base.getRPGStrings();

      text = new JLabel(rpgstrings.getString("LABEL_PSDS_TEXT"));
      prefixEntry = addLabeledPrompt(rpgstrings.getString("LABEL_SF_PREFIX"), 20, false);
      // The default prefix "P_" is two characters, which leaves 12 of buildName's 14 name columns
      // for the subfield name.
      prefixEntry.setText("P_");
      prefixEntry.setToolTipText(rpgstrings.getString("TIP_SF_PREFIX"));

      addFillerLine();

      // The label goes on a row of its own after the filler line and spans two columns.
      addComponent(text, getNextRow(), 0, 1, 2, false);
   }

   /**
    * Always true, because moving between pages needs no check on this page.
    */
   public boolean nextPressed()
   {
      return true;
   }

   public boolean prevPressed()
   {
      return true;
   }

   /**
    * Finish only proceeds if the base accepts the field name and the prefix.
    */
   public boolean finalPressed()
   {
      return base.verifyFieldName() && base.verifyPrefix(prefixEntry);
   }

   public void givenFocus()
   {
   }

   public boolean okToEnableFinal()
   {
      return true;
   }

   public void genComments(Vector comments)
   {
   }

   /**
    * Pads the name with spaces and then cuts it to exactly 14 characters, so the positions that
    * follow always start in the same column. With "P_" + "PROC_NAME   " the result is "P_PROC_NAME
    * ". A longer prefix would eat into the name ("ABCDE" + "PGM_STATUS  " gives "ABCDEPGM_STATU"),
    * so finalPressed refuses prefixes over 4 characters.
    */
   private static String buildName(String prefix, String name)
   {
      StringBuffer retVal = new StringBuffer(prefix + name + "                   ");
      retVal.setLength(14);
      return retVal.toString();
   }

   private void addSpec(Vector specs, String spec)
   {
      // A line longer than the base's limit loses its tail, which is where the "* ..." description
      // text sits. Shorter lines pass through unchanged.
      if (spec.length() > base.getLineLimit())
      {
         spec = spec.substring(0, base.getLineLimit());
      }
      specs.addElement(spec);
   }

   /**
    * Output order is the named data-structure line first, then the subfields in ascending position
    * order, then a single-space line that closes the block. That last line goes straight into
    * specs, so the line limit never applies to it.
    */
   public void genCode(Vector specs)
   {
      //Base SDS statement
      RPGDSpecSG.addToVector(specs,
                             RPGDSpecSG.addNameToSpec(specs, new StringBuffer(LINE_DSPEC_PGM), base.getFieldName()).toString());
      // The prefix is trimmed before use, so a prefix typed as " P_ " still puts "P_" in front of
      // every name.
      String prefix = prefixEntry.getText().trim();
      // Every subfield line starts with these 7 characters. That puts the name in columns 8 to 21
      // and keeps the position columns aligned from line to line.
      String baseSpec = "     D ";

      // Subfields whose position text is a keyword such as *PROC, *STATUS, *ROUTINE or *PARMS take
      // their location from the keyword. The others give explicit start and end positions, and "S
      // 0" marks zoned numeric fields with no decimals.
      addSpec(specs, baseSpec + buildName(prefix, "PROC_NAME   ") + "    *PROC                                                  * Procedure name");
      addSpec(specs, baseSpec + buildName(prefix, "PGM_STATUS  ") + "    *STATUS                                                * Status code");
      addSpec(specs, baseSpec + buildName(prefix, "PRV_STATUS  ") + "         16     20S 0                                      * Previous status");
      addSpec(specs, baseSpec + buildName(prefix, "LINE_NUM    ") + "         21     28                                         * Src list line num");
      addSpec(specs, baseSpec + buildName(prefix, "ROUTINE     ") + "    *ROUTINE                                               * Routine name");
      addSpec(specs, baseSpec + buildName(prefix, "PARMS       ") + "    *PARMS                                                 * Num passed parms");
      addSpec(specs, baseSpec + buildName(prefix, "EXCP_TYPE   ") + "         40     42                                         * Exception type");
      addSpec(specs, baseSpec + buildName(prefix, "EXCP_NUM    ") + "         43     46                                         * Exception number");
      addSpec(specs, baseSpec + buildName(prefix, "PGM_LIB     ") + "         81     90                                         * Program library");
      addSpec(specs, baseSpec + buildName(prefix, "EXCP_DATA   ") + "         91    170                                         * Exception data");
      addSpec(specs, baseSpec + buildName(prefix, "EXCP_ID     ") + "        171    174                                         * Exception Id");
      addSpec(specs, baseSpec + buildName(prefix, "DATE        ") + "        191    198                                         * Date (*DATE fmt)");
      addSpec(specs, baseSpec + buildName(prefix, "YEAR        ") + "        199    200S 0                                      * Year (*YEAR fmt)");
      addSpec(specs, baseSpec + buildName(prefix, "LAST_FILE   ") + "        201    208                                         * Last file used");
      addSpec(specs, baseSpec + buildName(prefix, "FILE_INFO   ") + "        209    243                                         * File error info");
      addSpec(specs, baseSpec + buildName(prefix, "JOB_NAME    ") + "        244    253                                         * Job name");
      addSpec(specs, baseSpec + buildName(prefix, "USER        ") + "        254    263                                         * User name");
      addSpec(specs, baseSpec + buildName(prefix, "JOB_NUM     ") + "        264    269S 0                                      * Job number");
      addSpec(specs, baseSpec + buildName(prefix, "JOB_DATE    ") + "        270    275S 0                                      * Date (UDATE fmt)");
      addSpec(specs, baseSpec + buildName(prefix, "RUN_DATE    ") + "        276    281S 0                                      * Run date (UDATE)");
      addSpec(specs, baseSpec + buildName(prefix, "RUN_TIME    ") + "        282    287S 0                                      * Run time (UDATE)");
      addSpec(specs, baseSpec + buildName(prefix, "CRT_DATE    ") + "        288    293                                         * Create date");
      addSpec(specs, baseSpec + buildName(prefix, "CRT_TIME    ") + "        294    299                                         * Create time");
      addSpec(specs, baseSpec + buildName(prefix, "CPL_LEVEL   ") + "        300    303                                         * Compiler level");
      addSpec(specs, baseSpec + buildName(prefix, "SRC_FILE    ") + "        304    313                                         * Source file");
      addSpec(specs, baseSpec + buildName(prefix, "SRC_LIB     ") + "        314    323                                         * Source file lib");
      // For VARPG the last three subfields are still written, but with an asterisk in column 7,
      // which RPG reads as a comment line. "     D*" is as long as the normal start, so the names
      // keep their columns.
      if (!base.isVARPG())
      {
         addSpec(specs, baseSpec + buildName(prefix, "SRC_MBR     ") + "        324    333                                         * Source file mbr");
         addSpec(specs, baseSpec + buildName(prefix, "PROC_PGM    ") + "        334    343                                         * Pgm Proc is in");
         addSpec(specs, baseSpec + buildName(prefix, "PROC_MOD    ") + "        344    353                                         * Mod Proc is in");
      }
      else
      {
         addSpec(specs, "     D*" + buildName(prefix, "SRC_MBR     ") + "        324    333                                         * Source file mbr");
         addSpec(specs, "     D*" + buildName(prefix, "PROC_PGM    ") + "        334    343                                         * Pgm Proc is in");
         addSpec(specs, "     D*" + buildName(prefix, "PROC_MOD    ") + "        344    353                                         * Mod Proc is in");
      }

      specs.addElement(" ");
   }
}
