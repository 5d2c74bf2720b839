/*
 * Shows the parameters of the chosen method or constructor. Their types and generated RPG names
 * are kept in two parallel arrays that setParameters fills, and every generator reads them by the
 * same index. The generators append RPG source lines to the caller's vector: parameter lines for
 * prototypes, stand-alone work field declarations with the same names, and the EVAL or CALLP line
 * that passes those fields.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Guide page listing the Java parameters of the chosen method or constructor with the RPG names
 * and types they get. Parameter n is named j_<method or class name>Parm<n>; primitives are passed
 * by VALUE, objects as O with CLASS(*JAVA : ...).
 */
public class RPGJavaSGParmsPage extends GuidePage implements RPGJavaPage
{
  /**
   * Empty until setParameters runs, so before that the generators write nothing and calls pass no
   * parameter fields.
   */
  private Class[]  types = new Class[0];
  private String[] names = new String[0];
  private JList    parmList;

  public RPGJavaSGParmsPage(RPGJavaSG base)
  {
    super(base);

    parmList = new JList();
    parmList.setFont(new Font("Courier New", Font.PLAIN, 12));
    JScrollPane jsp = new JScrollPane(parmList);
    jsp.setBorder(BorderFactory.createTitledBorder(base.getRPGStrings().getString("LABEL_JAVAPARMS")));
    addComponent(jsp, getNextRow(), 0, 1, 2, true);
  }

  public void setParameters(Class[] parmTypes, String baseName)
  {
    // The caller's array is kept, not copied.
    types = parmTypes;
    names = new String[types.length];
    Vector rows = new Vector();
    for (int i = 0; i < types.length; i++)
    {
      names[i] = NAME_PREFIX + baseName + PARM_NAME_SUFFIX + (i + 1);
      // A list row reads like 1: int -> <name> 10I 0, with the type info trimmed of its padding.
      rows.addElement((i + 1) + ": " + RPGJavaSGstate.getClassName(types[i]) + " -> " + names[i] + " "
                      + RPGJavaSGstate.getRPGInfo(types[i]).trim());
    }
    parmList.setListData(rows);
  }

  //-----------------------------------------------------------------------------
  // Code for the parameters
  //-----------------------------------------------------------------------------

  public void generateJavaCtorParameterPrototypes(Vector v)
  {
    generateParameterSpecs(v, LINE_DSPEC2, true);
  }

  public void generateJavaMethodParameterPrototypes(Vector v)
  {
    generateParameterSpecs(v, LINE_DSPEC2, true);
  }

  /** The work fields the sample calls pass. */
  public void generateRPGParameterDeclarations(Vector v)
  {
    generateParameterSpecs(v, LINE_DSPEC_S, false);
  }

  private void generateParameterSpecs(Vector v, String template, boolean prototype)
  {
    for (int i = 0; i < types.length; i++)
    {
      StringBuffer line = RPGJavaSG.addNameToSpec(v, new StringBuffer(template), names[i]);
      String info = RPGJavaSGstate.getRPGInfo(types[i]);
      // type information in columns 36 to 42, keywords from column 44
      for (int x = 0; x < info.length(); x++)
        line.setCharAt(35 + x, info.charAt(x));
      // Objects, arrays included, always get CLASS; primitives get VALUE only in prototypes, and
      // their work field declarations get no keyword.
      if (!types[i].isPrimitive())
        line.append("CLASS(*JAVA : '" + RPGJavaSGstate.getClassName(types[i]) + "' )");
      else if (prototype)
        line.append("VALUE");
      RPGJavaSG.addToVector(v, line.toString());
    }
  }

  public void generateJavaCtorCall(Vector v, String objField, String ctorProto)
  {
    RPGJavaSG.addToVector(v, CSPEC_EVAL + objField + " = " + ctorProto + "(" + getArguments(null) + ")");
  }

  /** The object goes first unless the method is static. */
  public void generateJavaMethodCall(Vector v, String objField, String retField, String methProto,
                                     boolean returnsSomething, boolean isStatic)
  {
    String call = methProto + "(" + getArguments(isStatic ? null : objField) + ")";
    // A method with a result is called with EVAL into retField, any other with CALLP.
    if (returnsSomething)
      RPGJavaSG.addToVector(v, CSPEC_EVAL + retField + " = " + call);
    else
      RPGJavaSG.addToVector(v, CSPEC_CALLP + call);
  }

  private String getArguments(String first)
  {
    // Arguments are separated by colons: the first value obj with fields a and b gives obj : a :
    // b, and null with no parameters gives an empty list.
    StringBuffer args = new StringBuffer(first == null ? "" : first);
    for (int i = 0; i < names.length; i++)
      args.append(args.length() > 0 ? " : " : "").append(names[i]);
    return args.toString();
  }

  public void genProtoCode(Vector code) {}
  public void genFieldCode(Vector code) {}
  public void genProcCode(Vector code) {}
  public void genMethodCallCode(Vector code) {}
}
