/*
 * Constants that serve as fixed-format RPG source line templates. Each starts with five blanks,
 * followed by the spec letter in column 6. Implementers such as VARPGnvSG use them unqualified,
 * copy one and overwrite columns, for example writing a name from column 8 with addNameToSpec.
 */
package unnamed;

//*********************************************************************************
// Fixed-format RPG specification line templates.
public interface VARPGnvPage {
  //-------------------
  final public static String LINE_H_SPEC = "     H ";
  /**
   * The B and E in column 24 mark the beginning and end of a procedure.
   */
  final public static String LINE_P_SPEC_B = "     P                 B";
  final public static String LINE_P_SPEC_E = "     P                 E";
  /**
   * The long and short templates differ only in how many trailing blanks follow the PR or PI.
   */
  final public static String LINE_PROTOTYPE = "     D                 PR                                                      ";
  final public static String LINE_PROTOTYPE_SHORT = "     D                 PR                  ";
  final public static String LINE_INTERFACE = "     D                 PI                                                      ";
  final public static String LINE_INTERFACE_SHORT = "     D                 PI                  ";
  final public static String LINE_DSPEC = "     D                                                                         ";
  final public static String LINE_DSPEC2 = "     D                                     ";
  /**
   * S and C sit in column 24. The O variants add an O in column 40.
   */
  final public static String LINE_DSPEC_S = "     D                 S                   ";
  final public static String LINE_DSPEC_SO = "     D                 S               O   ";
  final public static String LINE_DSPEC_CONST   = "     D                 C                   ";
  final public static String LINE_DSPEC_CONST_O = "     D                 C               O   ";
  final public static String CSPEC_EVAL = "     C                   EVAL      ";
  /**
   * A complete statement that sets the last-record indicator on.
   */
  final public static String CSPEC_EVAL_LRON = "     C                   EVAL      *INLR = *ON";
  final public static String CSPEC_CALLP = "     C                   CALLP     ";
  final public static String CSPEC_RETURN = "     C                   RETURN    ";
  final public static String LINE_CSPEC = "     C                                     ";
  /**
   * A fixed comment rule. addCommentLineToVector builds lines of the same shape to any length.
   */
  final public static String DCMTHDR    = "     D*------------------------------------------------------------------------";
  /**
   * Only the five-column sequence area.
   */
  final public static String BLANKLINE = "     ";

}
