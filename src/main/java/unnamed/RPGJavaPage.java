/*
 * Shared constants and an interface for generating RPG source. It provides fixed-column line
 * templates for definition (D), procedure (P) and calculation (C) specifications, plus prefixes
 * and suffixes for generated names. Implementers produce four kinds of code, and each method
 * receives a caller-supplied Vector.
 */
package unnamed;

import java.util.Vector;

public interface RPGJavaPage
{
  /**
   * Every template starts with five blanks, putting the spec letter in column 6. The other letters
   * sit at fixed columns, so changing the spacing shifts them into the wrong fields.
   */
  final static String LINE_CLASS_PROTOTYPE
    = "     D                 S               O                                       ";
  final static String LINE_PROTOTYPE
    = "     D                 PR                                                      ";
  /**
   * The short variants end shortly after the fixed columns, while the long ones are padded further
   * to the right.
   */
  final static String LINE_PROTOTYPE_SHORT
    = "     D                 PR                  ";
  final static String LINE_PSPEC_BEG
    = "     P                 B                   ";
  final static String LINE_PSPEC_END
    = "     P                 E                   ";
  final static String LINE_PISPEC
    = "     D                 PI                  ";
  final static String LINE_INTERFACE
    = "     D                 PI                                                      ";
  final static String LINE_DSPEC
    = "     D                                                                         ";
  final static String LINE_DSPEC2
    = "     D                                     ";
  final static String LINE_DSPEC_S
    = "     D                 S                   ";
  final static String LINE_DSPEC_SO
    = "     D                 S               O   ";
  final static String LINE_DSPEC_CONST
    = "     D                 C                   ";
  final static String LINE_DSPEC_CONST_O
    = "     D                 C               O   ";
  final static String CSPEC_EVAL
    = "     C                   EVAL      ";
  final static String CSPEC_CALLP
    = "     C                   CALLP     ";
  final static String LINE_CSPEC
    = "     C                                     ";
  /**
   * A D-spec comment line, marked by the asterisk right after the D.
   */
  final static String DCMTHDR
    = "     D*------------------------------------------------------------------------";
  
  final static String BLANKLINE
    = "     ";

  /**
   * Generated names take the lowercase prefix, while constants take the uppercase one.
   */
  final static String NAME_PREFIX = "j_";
  final static String CONSTANT_PREFIX = "J_";
  final static String OBJ_NAME_SUFFIX = "Obj";
  final static String OBJ_CTOR_SUFFIX = "Ctor";
  final static String CONST_NAME_SUFFIX = "Const";
  final static String METHOD_NAME_SUFFIX = "Method";
  final static String METHOD_RETFIELD_SUFFIX = "Ret";
  final static String PARM_NAME_SUFFIX = "Parm";
  
  public void genProtoCode(Vector code);
  public void genFieldCode(Vector code);
  public void genProcCode(Vector code);
  public void genMethodCallCode(Vector code);
} // RPGJavaPage
