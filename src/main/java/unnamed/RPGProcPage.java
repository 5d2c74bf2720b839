/*
 * RPGProcSG calls the prototype pair from getProtoLines and the procedure pair from getProcLines,
 * once per parameter page in tab order, and ignores every boolean returned.
 */
package unnamed;

import java.util.Vector;

/**
 * A page of the procedure guide that adds its own lines to the prototype and to the procedure
 * that RPGProcSG builds. Each method appends to source and answers whether it succeeded.
 */
public interface RPGProcPage {

    public boolean genProtoTypeHeaderComments(Vector source);

    public boolean genProtoTypeCode(Vector source);

    public boolean genProcedureHeaderComments(Vector source);

    public boolean genProcedureCode(Vector source);
}
