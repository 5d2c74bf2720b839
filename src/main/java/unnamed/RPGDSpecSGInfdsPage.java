/*
 * Builds one guide page that lets the user pick an area of an RPG file information feedback data
 * structure (INFDS) and then writes fixed-format RPG source for it. The constructor reads the
 * VARPG flag and the string bundle from the RPGDSpecSG base. It then builds a prefix field and a
 * group of radio buttons, showing four choices under VARPG and nine otherwise. At generation time
 * genCode reads the selected button and the trimmed prefix, and emits a commented sample F spec
 * with a description line, then the DS header through RPGDSpecSG helpers. After that it emits one
 * D line per subfield, each name padded to 14 characters by buildName and cut to the base's line
 * limit by addSpec. Moving between pages never fails, while Finish first runs the base's name and
 * prefix checks.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
   This class is part of the RPGDSpecSG set of classes. It implements the guide page
   for the RPG D-Specs that need to be generated to specify an Infds.
**/
public class RPGDSpecSGInfdsPage extends GuidePage implements RPGDSpecPage {

   /**
    * The only free-text input on the page. Its trimmed text starts every subfield name genCode
    * writes, and finalPressed passes the field itself to base.verifyPrefix before Finish is
    * allowed.
    */
   private JTextField      prefixEntry;
   /**
    * Each of these nine buttons stands for one area of the feedback structure. genCode tests them
    * in a fixed order and writes the lines of the first one it finds selected. In VARPG mode the
    * five buttons from devicePrtfRB through attrsIcfRB are still created but are neither grouped
    * nor placed on the panel, and nothing in this class selects them, so their branches only run
    * outside VARPG mode.
    */
   private JRadioButton    fileRB;
   private JRadioButton    openRB;
   private JRadioButton    inputoutputRB;
   private JRadioButton    devicePrtfRB;
   private JRadioButton    deviceDbRB;
   private JRadioButton    deviceDspfRB;
   private JRadioButton    deviceIcfRB;
   private JRadioButton    attrsDspfRB;
   private JRadioButton    attrsIcfRB;

   /**
    * Clicking a grouped button clears the others, and fileRB starts selected, so the if-else
    * chains in genCode take exactly one branch. In VARPG mode the group holds only the file, open,
    * I/O and database buttons.
    */
   private ButtonGroup     rbGroup = new ButtonGroup();   // Hold the above radio buttons

   /**
    * Kept after super(base) because this class calls back into it later. finalPressed uses it for
    * the name and prefix checks, addSpec for the line limit and genCode for the DS name.
    */
   private RPGDSpecSG base = null;
   private int specType = 0;

   /**
    * Read once in the constructor. It decides which buttons join the group and which rows the
    * panel gets, and is not consulted again afterwards.
    */
   private boolean varpg;
   /**
    * Supplies every label, tooltip and border title built in the constructor. It is looked up from
    * base a single time rather than per string.
    */
   private ResourceBundle rpgstrings;

/**
   Creates the page.
   @param base The base group that will hold this page
   @param specType The type of spec
**/
   public RPGDSpecSGInfdsPage(RPGDSpecSG base, int specType) {

      // The call to the GuidePage constructor must come first. The inherited layout helpers used
      // below, such as addLabeledPrompt, addFillerLine and addComponent, are only called after it
      // has run.
      super(base);

      this.base = base;
      this.specType = specType;
      // The flag has to be known at this point because both the grouping and the row layout
      // further down branch on it.
      varpg      = base.isVARPG();

      // This assignment must come before the first getString call just below. If it were moved
      // later, rpgstrings would still be null there and the constructor would throw a
      // NullPointerException.
      rpgstrings = base.getRPGStrings();

      // The returned text field is stored so that genCode can read its text and finalPressed can
      // hand it to verifyPrefix. Its label and tooltip both come from bundle keys.
      prefixEntry = addLabeledPrompt(rpgstrings.getString("LABEL_SF_PREFIX"), 20, false);
      // The default prefix is four characters, so buildName keeps even the longest suffixes whole.
      // For example, "INF_" with "SPOOL_FILE    " gives "INF_SPOOL_FILE", filling all 14 name
      // columns.
      prefixEntry.setText("INF_");
      prefixEntry.setToolTipText(rpgstrings.getString("TIP_SF_PREFIX"));

      addFillerLine();

      // The radio buttons go into their own panel so that one titled border can frame them and
      // they can be laid out in rows of one or two.
      GuideFormPanel panel = new GuideFormPanel();

      panel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_INFDS_TYPE")));

      // The second argument true makes fileRB selected from the start. A user who never touches
      // the group therefore still gets the file feedback branch in genCode.
      fileRB       = new JRadioButton(rpgstrings.getString("LABEL_INFDS_FILE"), true);
      openRB       = new JRadioButton(rpgstrings.getString("LABEL_INFDS_OPEN"));
      inputoutputRB= new JRadioButton(rpgstrings.getString("LABEL_INFDS_IO"));
      devicePrtfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_PRTF"));
      deviceDspfRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS_DSPF"));
      deviceDbRB   = new JRadioButton(rpgstrings.getString("LABEL_INFDS_DB"));
      deviceIcfRB  = new JRadioButton(rpgstrings.getString("LABEL_INFDS_ICF"));
      attrsDspfRB  = new JRadioButton(rpgstrings.getString("LABEL_INFDS_DSPF_ATTR"));
      attrsIcfRB   = new JRadioButton(rpgstrings.getString("LABEL_INFDS_ICF_ATTR"));

      // These four buttons are set up in both modes because they are the only ones shown under
      // VARPG.
      setMnemonic(fileRB);
      setMnemonic(openRB);
      setMnemonic(inputoutputRB);
      setMnemonic(deviceDbRB);
      rbGroup.add(fileRB);
      rbGroup.add(openRB);
      rbGroup.add(inputoutputRB);
      rbGroup.add(deviceDbRB);

      // Outside VARPG the printer, display, ICF and both attribute buttons join the group. Under
      // VARPG they stay out of it, so clicking any grouped button can never leave one of them
      // selected.
      if(!varpg) {
         setMnemonic(devicePrtfRB);
         setMnemonic(deviceDspfRB);
         setMnemonic(deviceIcfRB);
         setMnemonic(attrsDspfRB);
         setMnemonic(attrsIcfRB);
         rbGroup.add(devicePrtfRB);
         rbGroup.add(deviceDspfRB);
         rbGroup.add(deviceIcfRB);
         rbGroup.add(attrsDspfRB);
         rbGroup.add(attrsIcfRB);
      }

      // Add radio buttons
      panel.addRow(fileRB,openRB);
      // The same flag tested above for grouping now picks the row layout, so the buttons shown
      // always match the buttons grouped.
      if(!varpg) {
         // The non-VARPG layout has five rows: file and open, then I/O alone, then the printer and
         // display devices, then the database and ICF devices, and last the two attribute choices.
         panel.addRow(inputoutputRB);
         panel.addRow(devicePrtfRB,deviceDspfRB);
         panel.addRow(deviceDbRB,deviceIcfRB);
         panel.addRow(attrsDspfRB,attrsIcfRB);
      } else {
         // Under VARPG only two rows appear: file and open, then I/O and database. These are the
         // four buttons grouped in both modes.
         panel.addRow(inputoutputRB,deviceDbRB);
      }

      // The framed panel goes onto the page as a single component. getNextRow is called only now,
      // after the prefix prompt and the first filler line have been added.
      addComponent(panel,getNextRow(),0,1,2,false);

      addFillerLine();

   }

/**
   Returns true so that we can move to the next guide page.
**/
   public boolean nextPressed() {
      // No check is made when moving forward. Any prefix, even an empty one, passes until Finish
      // is pressed.
      return true;
   }

/**
   Returns true so that we can return to the previous guide page.
**/
   public boolean prevPressed() {
      // Going back never fails either, so the user can leave the page with input that finalPressed
      // would still refuse.
      return true;
   }

/**
   Returns true or false, depending on whether the user can press "Finish".
**/
   public boolean finalPressed() {
      // Next and Previous always pass. The DS name and the prefix are only checked when Finish
      // is pressed.
      return base.verifyFieldName() && base.verifyPrefix(prefixEntry);
   }

/**
   Returns true so that the user can skip past this guide page by pressing "Finish".
**/
   public boolean okToEnableFinal() {
      // Finish stays enabled whatever the page holds. The actual gate is finalPressed, which runs
      // the base's checks when the button is pressed and can still return false.
      return true;
   }

/**
   Called when this page is brought into view.
**/
   public void givenFocus() {
   }

/**
   Adds comments to the comment vector.  Will be added just before this page is generated.
**/
   public void genComments(Vector comments) {
   }

   /**
    * Builds a fixed-width subfield name from the user's prefix and a suffix. The first parameter
    * receives the prefix, not the DS name. The longest suffixes are 10 characters, so a prefix of
    * 4 characters or fewer keeps every suffix whole; finalPressed refuses a longer one. An empty
    * prefix gives the bare suffix.
    */
   private static String buildName(String infdsName, String comment) {

      // The result is always exactly 14 characters. The 19 blanks make the string at least that
      // long, and setLength cuts off anything beyond it. Each spec line puts "     D " (7
      // characters) in front of the name, so the name fills columns 8-21. That keeps From in
      // columns 26-32, To in 33-39 and the data type in column 40 of the fixed-format D-spec. For
      // example, "INF_" plus "FILE          " gives "INF_FILE      ", and "MYINF_" plus
      // "OPEN_COUNT    " would be cut to "MYINF_OPEN_COU" (finalPressed refuses that prefix).
      StringBuffer buf = new StringBuffer(infdsName + comment + "                   ");
      // With an empty prefix, "" plus "FILE          " plus 19 blanks is 33 characters, which is
      // cut to "FILE          ". With "AB" and "SPOOL_FILE    ", the 16 characters before the
      // blanks are cut to "ABSPOOL_FILE  ", which loses two trailing blanks and no letters.
      buf.setLength(14);
      return buf.toString();

   }

   /**
    * Appends one generated subfield line, shortened to the limit base reports. Every subfield line
    * goes through here. The F line, the D* description, the star comment lines and the closing
    * empty line are added directly with addElement instead, and are never shortened.
    */
   private void addSpec(Vector code, String spec) {
      // Only lines longer than the limit change; a line exactly at the limit is kept whole. If the
      // limit were 80, a 95-character line would keep characters 0 through 79. That drops its
      // tail, which is where the trailing "* ..." description sits.
      if(spec.length() > base.getLineLimit())
         spec = spec.substring(0, base.getLineLimit());   // Truncate the spec to the line limit
      // Lines are appended in call order, so the order of the addSpec calls in genCode is the
      // order of the subfields in the generated source.
      code.addElement(spec);
   }

/**
   Creates the code that will be generated by this guide page.
   @param code The vector to add the code to.
**/
   public void genCode(Vector code) {

      // The DS name is used exactly as base returns it, both in the INFDS keyword and in the DS
      // header. genCode makes no check of its own; verifyFieldName is only called from
      // finalPressed.
      String infdsName = base.getFieldName();

      // Generate the F spec first...
      if(fileRB.isSelected()) {
         // "IF   E ... DISK" declares an input, full-procedural, externally described disk file.
         // The file, I/O and database branches all write this same F line and differ only in their
         // D* text.
         code.addElement("     F*MYFILE   IF   E             DISK    INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for file feedback ");

      } else if(openRB.isSelected()) {
         // "O    F  132 ... PRINTER" declares an output, program-described printer file with
         // 132-byte records. The open feedback and printer device branches share this F line.
         code.addElement("     F*MYFILE   O    F  132        PRINTER INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for open feedback ");

      } else if(inputoutputRB.isSelected()) {
         code.addElement("     F*MYFILE   IF   E             DISK    INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for input/output feedback ");

      } else if(devicePrtfRB.isSelected()) {
         code.addElement("     F*MYFILE   O    F  132        PRINTER INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for PRTF device feedback ");

      } else if(deviceDspfRB.isSelected()) {
         // "CF   E ... WORKSTN" declares a combined, full-procedural, externally described
         // workstation file. The display device, ICF device and both attribute branches all write
         // this line.
         code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for DSPF device feedback ");

      } else if(deviceDbRB.isSelected()) {
         code.addElement("     F*MYFILE   IF   E             DISK    INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for DB device feedback ");

      } else if(deviceIcfRB.isSelected()) {
         code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for ICF device feedback ");

      } else if(attrsDspfRB.isSelected()) {
         code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for DSPF attributes feedback ");

      } else if(attrsIcfRB.isSelected()) {
         code.addElement("     F*MYFILE   CF   E             WORKSTN INFDS("+infdsName+")");
         code.addElement("     D* File information feedback DS for ICF attributes feedback ");
      }

      // D     DS     X1                         Initialize information data structure
      RPGDSpecSG.addToVector(code, RPGDSpecSG.addNameToSpec(code, new StringBuffer(LINE_DSPEC_DS), infdsName).toString());

      // trim removes leading and trailing blanks, so " INF_ " gives the same names as "INF_". An
      // empty field makes every subfield name just its bare suffix.
      String prefix = prefixEntry.getText().trim();

      // Generate the D-Specs for each of the above contexts...
      if(fileRB.isSelected()) {
                                                                                                                      // In the file feedback area, lines with a keyword
                                                                                                                      // such as *FILE, *STATUS or *OPCODE in the From
                                                                                                                      // columns leave position and length to the compiler.
                                                                                                                      // The other lines give explicit From and To
                                                                                                                      // positions. Because buildName always returns 14
                                                                                                                      // characters, each keyword starts at the same
                                                                                                                      // column, 26.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"FILE          ") + "    *FILE                                                  * File name");
                                                                                                                      // "9      9N" defines a one-byte indicator at
                                                                                                                      // position 9. The From and To digits are
                                                                                                                      // right-aligned, so they end in columns 32 and 39,
                                                                                                                      // and the N type lands in column 40.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OPEN_IND      ") + "          9      9N                                        * File open?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"EOF_IND       ") + "         10     10N                                        * File at eof?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"STATUS        ") + "    *STATUS                                                * Status code");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OPCODE        ") + "    *OPCODE                                                * Last opcode");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ROUTINE       ") + "    *ROUTINE                                               * RPG Routine");
                                                                                                                      // No data type follows the 30-37 range, so LIST_NUM
                                                                                                                      // is an eight-byte character subfield.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LIST_NUM      ") + "         30     37                                         * Listing line");
                                                                                                                      // "38     42S 0" defines a five-byte zoned numeric
                                                                                                                      // subfield with no decimal places, covering
                                                                                                                      // positions 38 through 42.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SPCL_STAT     ") + "         38     42S 0                                      * SPECIAL status");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RECORD        ") + "    *RECORD                                                * Record name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"MSGID         ") + "         46     52                                         * Error MSGID");
                                                                                                                      // *SIZE, *INP, *OUT and *MODE are further special
                                                                                                                      // keywords in the From columns. These four subfields
                                                                                                                      // carry no explicit positions, just like *FILE and
                                                                                                                      // *STATUS above.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SCREEN        ") + "    *SIZE                                                  * Screen size");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NLS_IN        ") + "    *INP                                                   * NLS Input?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NLS_OUT       ") + "    *OUT                                                   * NLS Output?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NLS_MODE      ") + "    *MODE                                                  * NLS Mode?");

      } else if(openRB.isSelected()) {
                                                                                                                      // In the open feedback area every subfield has
                                                                                                                      // explicit positions between 81 and 228. Some
                                                                                                                      // positions get no subfield at all; for example,
                                                                                                                      // nothing covers 139-146 between MEMBER and TYPE.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ODP_TYPE      ") + "         81     82                                         * ODP Type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"FILE_NAME     ") + "         83     92                                         * File name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LIBRARY       ") + "         93    102                                         * Library name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SPOOL_FILE    ") + "        103    112                                         * Spool file name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SPOOL_LIB     ") + "        113    122                                         * Spool file lib");
                                                                                                                      // "I 0" over a two-byte span is a 5-digit binary
                                                                                                                      // integer. The four-byte spans, such as NUM_RCDS at
                                                                                                                      // 156-159, give 10-digit integers.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SPOOL_NUM     ") + "        123    124I 0                                      * Spool file num");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RCD_LEN       ") + "        125    126I 0                                      * Max record len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"KEY_LEN       ") + "        127    128I 0                                      * Max key len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"MEMBER        ") + "        129    138                                         * Member name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"TYPE          ") + "        147    148I 0                                      * File type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ROWS          ") + "        152    153I 0                                      * Num PRT/ DSP rows");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"COLUMNS       ") + "        154    155I 0                                      * Num PRT/ DSP cols");
                                                                                                                      // Suffixes such as NUM_RCDS and KEY_LEN recur in
                                                                                                                      // other branches. Only one branch runs per call,
                                                                                                                      // though, so one generated DS never gets the same
                                                                                                                      // suffix twice.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NUM_RCDS      ") + "        156    159I 0                                      * Num of records");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ACC_TYPE      ") + "        160    161                                         * Access type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DUP_KEY       ") + "        162    162                                         * Duplicate key?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SRC_FILE      ") + "        163    163                                         * Source file?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"VOL_OFF       ") + "        184    185I 0                                      * Vol label offset");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"BLK_RCDS      ") + "        186    187I 0                                      * Max rcds in blk");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OVERFLOW      ") + "        188    189I 0                                      * Overflow line");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"BLK_INCR      ") + "        190    191I 0                                      * Blk increment");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"FLAGS1        ") + "        196    196                                         * Misc flags");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"REQUESTER     ") + "        197    206                                         * Requester name");
                                                                                                                      // OPEN_COUNT is one of the 10-character suffixes.
                                                                                                                      // With the default four-character prefix the name
                                                                                                                      // "INF_OPEN_COUNT" fills all 14 name columns,
                                                                                                                      // leaving no blank before the position fields.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OPEN_COUNT    ") + "        207    208I 0                                      * Open count");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"BASED_MBRS    ") + "        211    212I 0                                      * Num based mbrs");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"FLAGS2        ") + "        213    213                                         * Misc flags");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OPEN_ID       ") + "        214    215                                         * Open identifier");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RCDFMT_LEN    ") + "        216    217I 0                                      * Max rcd fmt len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"CCSID         ") + "        218    219I 0                                      * Database CCSID");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"FLAGS3        ") + "        220    220                                         * Misc flags");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NUM_DEVS      ") + "        227    228I 0                                      * Num devs defined");

      } else if(inputoutputRB.isSelected()) {
                                                                                                                      // This line has no name, positions or type, only its
                                                                                                                      // trailing description. Positions 241 and 242 are
                                                                                                                      // therefore documented without a subfield, and the
                                                                                                                      // counters begin at 243.
                                                                                                                      addSpec(code, "     D                                                                          * 241-242 not used");
                                                                                                                      // The four counters are four-byte integers placed
                                                                                                                      // end to end: 243-246, 247-250, 251-254 and 255-258.
                                                                                                                      // Position 259 has no subfield before OPERATION at
                                                                                                                      // 260.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"WRITE_CNT     ") + "        243    246I 0                                      * Write count");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"READ_CNT      ") + "        247    250I 0                                      * Read count");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"WRTRD_CNT     ") + "        251    254I 0                                      * Write/read count");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OTHER_CNT     ") + "        255    258I 0                                      * Other I/O count");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"OPERATION     ") + "        260    260                                         * Cuurent operation");
                                                                                                                      // IO_RCD_FMT and IO_PGM_DEV are ten-byte character
                                                                                                                      // subfields at 261-270 and 273-282. DEV_CLASS
                                                                                                                      // between them is two bytes here, unlike the
                                                                                                                      // one-byte DEV_CLASS in the attribute branches.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"IO_RCD_FMT    ") + "        261    270                                         * Rcd format name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_CLASS     ") + "        271    272                                         * Device class");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"IO_PGM_DEV    ") + "        273    282                                         * Pgm device name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"IO_RCD_LEN    ") + "        283    286I 0                                      * Rcd len of I/O");

      } else if(devicePrtfRB.isSelected()) {
                                                                                                                      // The printer device area has line and page counters
                                                                                                                      // at 367-372 and major and minor return codes at
                                                                                                                      // 401-404, with no subfield for 373-400. The display
                                                                                                                      // and ICF branches use the same 401-404 positions
                                                                                                                      // for their own return codes.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"CUR_LINE      ") + "        367    368I 0                                      * Current line num");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"CUR_PAGE      ") + "        369    372I 0                                      * Current page cnt");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"PRT_MAJOR     ") + "        401    402                                         * Major ret code");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"PRT_MINOR     ") + "        403    404                                         * Minor ret code");

      } else if(deviceDspfRB.isSelected()) {
                                                                                                                      // The display device area also starts at 367. It
                                                                                                                      // overlaps the printer and database areas, but only
                                                                                                                      // one of them is ever written into a DS, so no
                                                                                                                      // position is defined twice.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DSP_FLAG1     ") + "        367    368                                         * Display flags");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DSP_AID       ") + "        369    369                                         * AID byte");
                                                                                                                      // CURSOR and ACT_CURS are both two-byte character
                                                                                                                      // subfields, at 370-371 and 382-383, and share the
                                                                                                                      // description "Cursor location".
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"CURSOR        ") + "        370    371                                         * Cursor location");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DATA_LEN      ") + "        372    375I 0                                      * Actual data len");
                                                                                                                      // SF_RRN, MIN_RRN and NUM_RCDS are consecutive
                                                                                                                      // two-byte integers covering 376 through 381.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SF_RRN        ") + "        376    377I 0                                      * Subfile rrn");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"MIN_RRN       ") + "        378    379I 0                                      * Subfile min rrn");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NUM_RCDS      ") + "        380    381I 0                                      * Subfile num rcds");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ACT_CURS      ") + "        382    383                                         * Cursor location");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DSP_MAJOR     ") + "        401    402                                         * Major ret code");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DSP_MINOR     ") + "        403    404                                         * Minor ret code");

      } else if(deviceDbRB.isSelected()) {
                                                                                                                      // In the database device area, FDBK_SIZE, JOIN_BITS
                                                                                                                      // and DB_RRN are four-byte integers. LOCK_RCDS,
                                                                                                                      // NUM_KEYS, KEY_LEN and MBR_NUM are two-byte
                                                                                                                      // integers.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"FDBK_SIZE     ") + "        367    370I 0                                      * Size of DB fdbk");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"JOIN_BITS     ") + "        371    374I 0                                      * JFILE bits");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LOCK_RCDS     ") + "        377    378I 0                                      * Nbr locked rcds");
                                                                                                                      // POS_BITS and DLT_BITS are one-byte character
                                                                                                                      // subfields at 385 and 384. They are written in the
                                                                                                                      // order of these two calls.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"POS_BITS      ") + "        385    385                                         * File pos bits");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DLT_BITS      ") + "        384    384                                         * Rcd deleted bits");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NUM_KEYS      ") + "        387    388I 0                                      * Num keys (bin)");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"KEY_LEN       ") + "        393    394I 0                                      * Key length");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"MBR_NUM       ") + "        395    396I 0                                      * Member number");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DB_RRN        ") + "        397    400I 0                                      * Relative-rcd-num");
                                                                                                                      // KEY runs from 401 to 2400, a 2000-byte character
                                                                                                                      // subfield. That is the highest end position of any
                                                                                                                      // branch on this page.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"KEY           ") + "        401   2400                                         * Key value");

      } else if(deviceIcfRB.isSelected()) {
                                                                                                                      // In the ICF device area, the AID byte at 369 and
                                                                                                                      // the data length at 372-375 sit at the same
                                                                                                                      // positions the display branch uses for DSP_AID and
                                                                                                                      // DATA_LEN, under ICF_ names.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ICF_AID       ") + "        369    369                                         * AID byte");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ICF_LEN       ") + "        372    375I 0                                      * Actual data len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ICF_MAJOR     ") + "        401    402                                         * Major ret code");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ICF_MINOR     ") + "        403    404                                         * Minor ret code");
                                                                                                                      // SNA_SENSE is an eight-byte character subfield at
                                                                                                                      // 405-412, right after the major and minor return
                                                                                                                      // codes at 401-404.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SNA_SENSE     ") + "        405    412                                         * SNA sense rc");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SAFE_IND      ") + "        413    413                                         * Safe indicator");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RQSWRT        ") + "        415    415                                         * Request write");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RMT_FMT       ") + "        416    425                                         * Remote rcd fmt");
                                                                                                                      // ICF_MODE at 430-437 is the last subfield in this
                                                                                                                      // branch. Positions 426-429 are left without one.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ICF_MODE      ") + "        430    437                                         * Mode name");

      } else if(attrsDspfRB.isSelected()) {
                                                                                                                      // The display attribute area starts at 241, like the
                                                                                                                      // I/O area. Its first nine subfields, PGM_DEV
                                                                                                                      // through DATA_AVAIL, match the ICF attribute branch
                                                                                                                      // in name, position and description.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"PGM_DEV       ") + "        241    250                                         * Program device");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_DSC       ") + "        251    260                                         * Dev description");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"USER_ID       ") + "        261    270                                         * User ID");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_CLASS     ") + "        271    271                                         * Device class");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_TYPE      ") + "        272    277                                         * Device type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"REQ_DEV       ") + "        278    278                                         * Requester?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ACQ_STAT      ") + "        279    279                                         * Acquire status");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"INV_STAT      ") + "        280    280                                         * Invite status");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DATA_AVAIL    ") + "        281    281                                         * Data available");
                                                                                                                      // NUM_ROWS and NUM_COLS are two-byte integers at
                                                                                                                      // 282-285. All other display-specific subfields in
                                                                                                                      // this block are single bytes.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NUM_ROWS      ") + "        282    283I 0                                      * Number of rows");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"NUM_COLS      ") + "        284    285I 0                                      * Number of cols");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"BLINK         ") + "        286    286                                         * Allow blink?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LINE_STAT     ") + "        287    287                                         * Online/offline?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DSP_LOC       ") + "        288    288                                         * Display location");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DSP_TYPE      ") + "        289    289                                         * Display type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"KBD_TYPE      ") + "        290    290                                         * Keyboard type");
                                                                                                                      // After KBD_TYPE at 290 the next subfield is
                                                                                                                      // CTL_INFO at 342. The ICF attribute branch uses
                                                                                                                      // part of that range, 291-341, for its session and
                                                                                                                      // LU fields.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"CTL_INFO      ") + "        342    342                                         * Controller info");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"COLOR_DSP     ") + "        343    343                                         * Color capable?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"GRID_DSP      ") + "        344    344                                         * Grid line dsp?");
         // This star line is added with addElement rather than addSpec, so the line limit never
         // shortens it. The asterisk in column 7 makes it a comment line in fixed-format RPG.
         code.addElement("      * The following fields apply to ISDN.");
                                                                                                                      // The ISDN block, from 385 to 566, is written the
                                                                                                                      // same way in both attribute branches. Only the
                                                                                                                      // descriptions of ISDN_SLEN and ISDN_STYPE differ
                                                                                                                      // between them.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_LEN      ") + "        385    386I 0                                      * Rmt number len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_TYPE     ") + "        387    388                                         * Rmt number type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_PLAN     ") + "        389    390                                         * Rmt number plan");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_NUM      ") + "        391    430                                         * Rmt number");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_SLEN     ") + "        435    436I 0                                      * Rmt sub-addr len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_STYPE    ") + "        437    438                                         * Rmt sub-addr type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_SNUM     ") + "        439    478                                         * Rmt sub-address");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_CON      ") + "        480    480                                         * Connection");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_RLEN     ") + "        481    482I 0                                      * Rmt address len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_RNUM     ") + "        483    514                                         * Rmt address");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_ELEN     ") + "        519    520                                         * Extension len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_ETYPE    ") + "        521    521                                         * Extension type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_ENUM     ") + "        522    561                                         * Extension num");
                                                                                                                      // The display attribute branch ends here at position
                                                                                                                      // 566. The ICF attribute branch continues past it
                                                                                                                      // with program-start fields up to 684.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_XTYPE    ") + "        566    566                                         * X.25 call type");

      } else if(attrsIcfRB.isSelected()) {
                                                                                                                      // The ICF attribute area shares its first nine
                                                                                                                      // subfields with the display attribute branch. It
                                                                                                                      // then adds session, location and LU fields at
                                                                                                                      // 291-353 in place of the display's device details.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"PGM_DEV       ") + "        241    250                                         * Program device");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_DSC       ") + "        251    260                                         * Dev description");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"USER_ID       ") + "        261    270                                         * User ID");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_CLASS     ") + "        271    271                                         * Device class");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DEV_TYPE      ") + "        272    277                                         * Device type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"REQ_DEV       ") + "        278    278                                         * Requester?");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ACQ_STAT      ") + "        279    279                                         * Acquire status");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"INV_STAT      ") + "        280    280                                         * Invite status");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"DATA_AVAIL    ") + "        281    281                                         * Data available");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SES_STAT      ") + "        291    291                                         * Session status");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"SYNC_LVL      ") + "        292    292                                         * Synch level");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"CONV_TYPE     ") + "        293    293                                         * Conversation typ");
                                                                                                                      // RMT_LOC, LCL_LU, LCL_NETID, RMT_LU, RMT_NETID and
                                                                                                                      // APPC_MODE are consecutive eight-byte character
                                                                                                                      // subfields covering 294 through 341.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RMT_LOC       ") + "        294    301                                         * Remote location");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LCL_LU        ") + "        302    309                                         * Local LU name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LCL_NETID     ") + "        310    317                                         * Local net ID");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RMT_LU        ") + "        318    325                                         * Remote LU");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"RMT_NETID     ") + "        326    333                                         * Remote net ID");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"APPC_MODE     ") + "        334    341                                         * APPC Mode");
                                                                                                                      // LU6_STATE is one byte at 345 and LU6_COR is eight
                                                                                                                      // bytes at 346-353. The display branch's CTL_INFO,
                                                                                                                      // COLOR_DSP and GRID_DSP at 342-344 have no
                                                                                                                      // counterpart here.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LU6_STATE     ") + "        345    345                                         * LU6 conv state");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"LU6_COR       ") + "        346    353                                         * LU6 conv cor'r");
         // This repeats the comment line from the display attribute branch, so both branches
         // introduce the ISDN block the same way, and it likewise bypasses addSpec.
         code.addElement("      * The following fields apply to ISDN.");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_LEN      ") + "        385    386I 0                                      * Rmt number len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_TYPE     ") + "        387    388                                         * Rmt number type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_PLAN     ") + "        389    390                                         * Rmt number plan");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_NUM      ") + "        391    430                                         * Rmt number");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_SLEN     ") + "        435    436I 0                                      * sub-addr len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_STYPE    ") + "        437    438                                         * sub-addr type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_SNUM     ") + "        439    478                                         * Rmt sub-address");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_CON      ") + "        480    480                                         * Connection");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_RLEN     ") + "        481    482I 0                                      * Rmt address len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_RNUM     ") + "        483    514                                         * Rmt address");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_ELEN     ") + "        519    520                                         * Extension len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_ETYPE    ") + "        521    521                                         * Extension type");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_ENUM     ") + "        522    561                                         * Extension num");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"ISDN_XTYPE    ") + "        566    566                                         * X.25 call type");
         // This line and the one after it introduce positions 567 to 684, which only this branch
         // writes. Both go straight into the vector, so the line limit never cuts them.
         code.addElement("      * The following information is available only when program was started");
         code.addElement("      * as result of a received program start request. (P_ stands for protected)");
                                                                                                                      // TRAN_PGM is a 64-byte character subfield covering
                                                                                                                      // 567-630.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"TRAN_PGM      ") + "        567    630                                         * Trans pgm name");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"P_LUWIDLN     ") + "        631    631                                         * LUWID fld len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"P_LUNAMELN    ") + "        632    632                                         * LU-NAME len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"P_LUNAME      ") + "        633    649                                         * LU-NAME");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"P_LUWIDIN     ") + "        650    655                                         * LUWID instance");
                                                                                                                      // P_LUWIDSEQ and U_LUWIDSEQ are the only integers
                                                                                                                      // among the program-start subfields, each two bytes.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"P_LUWIDSEQ    ") + "        656    657I 0                                      * LUWID seq num");
         // These two comment lines introduce the U_ group and are also added directly, outside the
         // line limit.
         code.addElement("      * The following information is available only when a protected conversation");
         code.addElement("      * is started on a remote system.  (U_ stands for unprotected)");
                                                                                                                      // The U_ group repeats the P_ layout shifted by 27
                                                                                                                      // bytes. Position 631 becomes 658, 633-649 becomes
                                                                                                                      // 660-676, and 656-657 becomes 683-684.
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"U_LUWIDLN     ") + "        658    658                                         * LUWID fld len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"U_LUNAMELN    ") + "        659    659                                         * LU-NAME len");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"U_LUNAME      ") + "        660    676                                         * LU-NAME");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"U_LUWIDIN     ") + "        677    682                                         * LUWID instance");
                                                                                                                      addSpec(code, "     D " + buildName(prefix,"U_LUWIDSEQ    ") + "        683    684I 0                                      * LUWID seq num");
      }

      // An empty line is appended after whichever branch ran, so whatever is added to the vector
      // next starts after a blank line.
      code.addElement("");

   }

}
