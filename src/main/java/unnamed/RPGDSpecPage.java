/*
 * Shared constants for the D-spec guide pages: fixed-column RPG source line templates and int page
 * type codes. Templates are filled by copying names and values into their blank columns, as
 * RPGDSpecSG.addNameToSpec does from index 7. The C-spec lines build a DSPLY prompt whose reply
 * lands in msgrc, which LINE_DSPEC_MRC declares with length 9 and 0 decimals.
 */
package unnamed;

public interface RPGDSpecPage {

    static final String LINE_CSPEC_MSG1 = "     C     'message'     DSPLY                   msgrc                          ";
    /**
     * Ends with "msgrc = " so the reply value to test can be appended; it is meant to be followed
     * by LINE_CSPEC_ELSE and LINE_CSPEC_ENDIF.
     */
    static final String LINE_CSPEC_MSGRC = "     C                   IF        msgrc = ";
    static final String LINE_CSPEC_ELSE = "     C                   ELSE";
    static final String LINE_CSPEC_ENDIF = "     C                   ENDIF";
    /**
     * MSG2 and MSG3 carry an asterisk right after the C, so they come out as comment lines in the
     * generated source.
     */
    static final String LINE_CSPEC_MSG2 = "     C*    *MSG0001      DSPLY                   msgrc                          ";
    static final String LINE_CSPEC_MSG3 = "     C*    FLDNAME       DSPLY                   msgrc                          ";
    static final String LINE_CSPEC_MSG4 = "     C                   DSPLY                   msgrc                          ";
    static final String LINE_CSPEC_MSG5 = "     C                   EVAL      ";
    static final String LINE_DSPEC_MRC = "     D msgrc           S              9  0                                     ";
    static final String LINE_DSPEC_MFLD = "     D                 S              5I 0                                     ";
    static final String LINE_DSPEC_SA = "     D                 S           ";
    static final String LINE_DSPEC_S = "     D                 S                                                       ";
    static final String LINE_DSPEC_SF = "     D                                                                         ";
    static final String LINE_DSPEC_C = "     D                 C                   ";
    static final String LINE_DSPEC = "     D                                                                         ";
    /**
     * Appended text starts at index 43, in the keyword area. RPGDSpecSG.addToVector uses this
     * string as the indent of every continuation line it splits off.
     */
    static final String LINE_DSPEC2 = "     D                                     ";
    static final String LINE_DSPEC3 = "     D                             ";
    static final String LINE_DSPEC_DS = "     D                 DS                  ";
    static final String LINE_DSPEC_EXT = "     D               E DS                  ";
    static final String LINE_DSPEC_DTA = "     D                UDS                  ";
    static final String LINE_DSPEC_PGM = "     D                SDS                  ";
    static final String LINE_DSPEC_MSG = "     D                 M                   ";
    static final String LINE_DSPEC_CMT = "     D* ";

    static final int DSPEC_TYPE_EXTERNAL_PAGE				= 0x0002;
    static final int DSPEC_TYPE_STANDALONE_PAGE				= 0x0004;
    static final int DSPEC_TYPE_CONSTANT_PAGE				= 0x0006;
    static final int DSPEC_TYPE_DATASTRUCT_PAGES			= 0x0008;
    static final int DSPEC_TYPE_DATAAREA_PAGE				= 0x0010;
    static final int DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE		= 0x0020;
    static final int DSPEC_TYPE_MESSAGE_USER_PAGE			= 0x0040;
    static final int DSPEC_TYPE_MESSAGE_DEFINED_PAGE		= 0x0080;
    static final int DSPEC_TYPE_MESSAGE_HARDCODED_PAGE		= 0x0100;
    static final int DSPEC_TYPE_SUBFIELD_PAGE				= 0x0200;
    static final int DSPEC_TYPE_EXT_SUBFIELD_PAGE			= 0x0400;
    static final int DSPEC_TYPE_INFDS_PAGE					= 0x07EC;
    static final int DSPEC_TYPE_PROTOTYPE_PAGE				= 0x0FD8;

}
