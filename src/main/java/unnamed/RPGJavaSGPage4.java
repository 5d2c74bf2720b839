/*
 * Presents the options for which RPG code to generate for calling a Java constructor and method
 * (the object field, the constructor and method prototypes, and a sample call procedure) and where
 * the output goes, then writes that code into a Vector of source lines. Checkbox clicks in
 * actionPerformed enable or disable the dependent name fields, register or deregister them as
 * required text fields with the owning RPGJavaSG, and then call its enableDisableFinal. The set
 * methods fill the name fields with a j_ prefix and a role suffix. The three generation methods,
 * genProtoCode, genFieldCode and genProcCode, delegate the detail lines to other pages taken from
 * the owner and add only the lines that wrap the sample call procedure.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RPGJavaSGPage4 extends GuidePage implements ActionListener, RPGJavaPage{

    /**
     * Owning generator: supplies the strings, name validation, the required-field checks and the
     * other pages that generation delegates to.
     */
    private RPGJavaSG base = null;
	private StringBuffer pLine;
	private Vector entries;
	private Constructor[] ctors;
	/**
	 * Set through setMethodReturnsSomething; it decides whether the return-name field is tested as
	 * required and is passed on to the method call generator.
	 */
	private boolean methodReturnsSomething = false;
	/**
	 * Set through setStatic and passed to generateJavaMethodCall in genProcCode.
	 */
	private boolean methodIsStatic = false;

	/***************************************************
		CONSTANTS
	***************************************************/
	private static final String BLANK_PREFIX = "     ";
	/**
	 * These name the two boolean arguments of addLabeledPrompt, indent and addSpace, so the calls
	 * in the constructor read clearly.
	 */
	private static boolean INDENT_YES = true;
	private static boolean INDENT_NO = false;
	private static boolean PAD_YES = true;
	private static boolean PAD_NO = false;

    /**
     * Governs the object field name, the constructor name and the constructor-call box, which stay
     * disabled while it is unchecked.
     */
    private JCheckBox genObjCB;
    private JTextField genObjRPGFieldName, genObjRPGCtorName;
    /**
     * The listeners are kept so that re-checking a section re-registers the same listener and
     * unchecking can deregister it.
     */
    private GuideTextListener genObjRPGFieldNameListener = null,
							   genObjRPGCtorNameListener = null;
    private JCheckBox genObjCtorCallCB;
    private JCheckBox genMethodProtoCB;
    private JTextField genMethodRPGFieldName, genMethodRPGRetFieldName;
    private GuideTextListener genMethodRPGFieldNameListener = null,
		                      genMethodRPGRetFieldNameListener = null;
    private JCheckBox genMethodCallCB;
    /**
     * These sit in one ButtonGroup, so exactly one is selected; getGenerateOption maps them to 0,
     * 1 or 2.
     */
    private JRadioButton
    		generateDistributedRB,
    		generateCurrLineRB,
    		generateNewFileRB;
    private ResourceBundle rpgstrings;

    /**
     * Builds three bordered panels, one per row: object generation (starts unchecked, fields
     * disabled), method generation (starts checked), and the output-location choice.
     */
    public RPGJavaSGPage4(RPGJavaSG base) {
        super(base);
        this.base = base;
        this.rpgstrings = base.getRPGStrings();

		// object
        genObjCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_OBJECT_CB"));
        // The page itself handles every checkbox click through actionPerformed.
        genObjCB.addActionListener(this);
        GuideFormPanel ogp = new GuideFormPanel();
        ogp.setBorder(BorderFactory.createEtchedBorder());
        ogp.addRow(genObjCB, 3);
        genObjRPGFieldName = addLabeledPrompt(ogp, "LABEL_GEN_OBJFLD", 20, INDENT_YES, PAD_NO);
        genObjRPGCtorName = addLabeledPrompt(ogp, "LABEL_GEN_OBJCTOR", 20, INDENT_YES, PAD_NO);
		genObjRPGFieldName.setEnabled(false);
		genObjRPGCtorName.setEnabled(false);
        genObjCtorCallCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_CTORCALL_CB"));
        genObjCtorCallCB.addActionListener(this);
        // Starts selected but disabled, so the constructor call is requested as soon as object
        // generation is checked.
        genObjCtorCallCB.setSelected(true);
        genObjCtorCallCB.setEnabled(false);
        ogp.addRow(new JLabel(BLANK_PREFIX), genObjCtorCallCB, 3);
        // fill is false, so the base fill is kept for this panel.
        addComponent(ogp, getNextRow(), 1, 1, GridBagConstraints.HORIZONTAL, false);

		// method
        genMethodProtoCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_METHOD_CB"));
        genMethodProtoCB.addActionListener(this);
        genMethodProtoCB.setSelected(true);
        GuideFormPanel mgp = new GuideFormPanel();
        mgp.setBorder(BorderFactory.createEtchedBorder());
        mgp.addRow(genMethodProtoCB, 3);
        genMethodRPGFieldName = addLabeledPrompt(mgp, "LABEL_GEN_METHODFLD", 20, INDENT_YES, PAD_NO);
        genMethodCallCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_METHODCALL_CB"));
        genMethodCallCB.addActionListener(this);
        genMethodCallCB.setSelected(true);
        mgp.addRow(new JLabel(BLANK_PREFIX), genMethodCallCB, 3);
        // PAD_YES prefixes this label with BLANK_PREFIX, so it sits further right than the
        // method-name label, under the call box it depends on.
        genMethodRPGRetFieldName = addLabeledPrompt(mgp, "LABEL_GEN_METHODRETFLD", 20, INDENT_YES, PAD_YES);
        addComponent(mgp, getNextRow(), 1, 1, GridBagConstraints.HORIZONTAL, false);
        // The method section starts checked, so its required name is registered and tested at once
        // rather than waiting for a click.
        genMethodRPGFieldNameListener =
        			GuideTextListener.registerRequiredTextField(base, genMethodRPGFieldName);
        base.testRequiredTextField(genMethodRPGFieldName);

		// generation location
        generateDistributedRB = new JRadioButton(
        						  rpgstrings.getString("LABEL_GENWHERE_DIST_RB"), true);
        generateCurrLineRB = new JRadioButton(rpgstrings.getString("LABEL_GENWHERE_CURR_RB"));
        generateNewFileRB = new JRadioButton(rpgstrings.getString("LABEL_GENWHERE_NEWFILE_RB"));
		ButtonGroup bg = new ButtonGroup();
		bg.add(generateDistributedRB);
		bg.add(generateCurrLineRB);
		bg.add(generateNewFileRB);
        GuideFormPanel wgp = new GuideFormPanel();
		wgp.setBorder(BorderFactory
					  .createTitledBorder(BorderFactory.createEtchedBorder(),
                                          rpgstrings.getString("LABEL_GENWHERE_BORDER")));

        wgp.addRow(generateDistributedRB, generateCurrLineRB,  generateNewFileRB);
        // Unlike the two panels above, which sit in column 1 with width 1, this one starts at
        // column 0 and spans 3 columns.
        addComponent(wgp, getNextRow(), 0, 1, 3, false);


        // Only the checkboxes get mnemonics here; the labeled text fields get theirs inside
        // addLabeledPrompt.
        setMnemonic(genObjCB);
        setMnemonic(genObjCtorCallCB);
        setMnemonic(genMethodProtoCB);
        setMnemonic(genMethodCallCB);

        genObjCB.setToolTipText(rpgstrings.getString("TIP_GENOBJCB"));
        genObjRPGFieldName.setToolTipText(rpgstrings.getString("TIP_RPGCLASS"));
        genObjRPGCtorName.setToolTipText(rpgstrings.getString("TIP_RPGCTOR"));
        genObjCtorCallCB.setToolTipText(rpgstrings.getString("TIP_GENCTORCALLCB"));
        genMethodProtoCB.setToolTipText(rpgstrings.getString("TIP_GENMETHODCB"));
        genMethodRPGFieldName.setToolTipText(rpgstrings.getString("TIP_RPGMETHOD"));
        genMethodRPGRetFieldName.setToolTipText(rpgstrings.getString("TIP_RPGMETHODRET"));
        genMethodCallCB.setToolTipText(rpgstrings.getString("TIP_GENMETHODCALLCB"));
        generateDistributedRB.setToolTipText(rpgstrings.getString("TIP_GENWHERE_DIST_RB"));
        generateCurrLineRB.setToolTipText(rpgstrings.getString("TIP_GENWHERE_CURR_RB"));
        generateNewFileRB.setToolTipText(rpgstrings.getString("TIP_GENWHERE_NEWFILE_RB"));
        // The method name field is required and starts empty, so the owner re-evaluates its finish
        // state once the page is built.
        base.enableDisableFinal();
    }

	/***************************************************
		addLabeledPrompt
	***************************************************/
	private JTextField addLabeledPrompt(GuideFormPanel gp, String labelKey,
                                        int fieldSize, boolean indent, boolean addSpace) {
		// With indent, a blank label fills the first cell of the row; with addSpace, BLANK_PREFIX
		// is also put in front of the label text, e.g. "Name" becomes "     Name".
		String labelString = rpgstrings.getString(labelKey);
		if (addSpace)
			labelString = new StringBuffer(BLANK_PREFIX).append(labelString).toString();
		JLabel l = new JLabel(labelString);
		JTextField field = new JTextField(fieldSize);
		if (indent)
			gp.addRow(new JLabel(BLANK_PREFIX), l, field, 1);
		else
			gp.addRow(l, field, new JLabel(""), 1);
		setMnemonic(l, field);
		return field;
	}

	/***************************************************
		addComponent
	***************************************************/
	public void addComponent(JComponent comp, int row, int col, int nrows,
							 int cols, boolean fill) {
		// The base class places the component first; the block below only adjusts the constraints
		// it already recorded.
		super.addComponent(comp, row, col, nrows, cols, fill);
		// With fill set, the component fills both directions instead of the fill passed to the
		// base layout.
		if (fill) {
			// Assumes the page layout is a GridBagLayout. getConstraints returns a copy, so the
			// changed copy must be stored back with setConstraints.
			GridBagLayout gbl = (GridBagLayout)getLayout();
			GridBagConstraints gbc = gbl.getConstraints(comp);
			gbc.fill = GridBagConstraints.BOTH;
			gbl.setConstraints(comp, gbc);
		}
	}

	/***************************************************
		finalPressed
	***************************************************/
	public boolean finalPressed() {
		// Only checked sections are verified, and the checks stop at the first name verifyName
		// rejects. The return name is never verified here.
		boolean rc = true;
		if (genObjCB.isSelected()) {
			rc = base.verifyName(this, genObjRPGFieldName);
			if (rc)
				rc = base.verifyName(this, genObjRPGCtorName);
		}
		if (rc && genMethodProtoCB.isSelected())
			rc = base.verifyName(this, genMethodRPGFieldName);
		return rc;
	}
	/***************************************************
		actionPerformed
	***************************************************/
	public void actionPerformed(ActionEvent evt) {
        // Each branch handles one checkbox, updates its dependent fields, and then lets the owner
        // refresh its finish state.
        Object src = evt.getSource();

        if (src == genObjCB) {
			if (genObjCB.isSelected()) {
				genObjRPGFieldName.setEnabled(true);
				genObjRPGCtorName.setEnabled(true);
				genObjCtorCallCB.setEnabled(true);
				genObjRPGFieldName.requestFocus();
				// The first check creates both object listeners together, so a null field listener
				// also means there is no constructor listener. Later checks re-register the stored
				// ones.
				if (genObjRPGFieldNameListener == null) {
					genObjRPGFieldNameListener =
								GuideTextListener.registerRequiredTextField(
										base, genObjRPGFieldName);
					genObjRPGCtorNameListener =
								GuideTextListener.registerRequiredTextField(
										base, genObjRPGCtorName);
				}
				else {
				    GuideTextListener.registerRequiredTextField(
				    						  base, genObjRPGFieldName,
				    						  genObjRPGFieldNameListener);
					GuideTextListener.registerRequiredTextField(
													base, genObjRPGCtorName,
													genObjRPGCtorNameListener);
				}
				// Testing right away updates the owner with the current contents, such as a name
				// already filled by setObjRPGFieldName.
				base.testRequiredTextField(genObjRPGFieldName);
				base.testRequiredTextField(genObjRPGCtorName);
			}
			else {
				genObjRPGFieldName.setEnabled(false);
				genObjRPGCtorName.setEnabled(false);
				genObjCtorCallCB.setEnabled(false);
				// Deregistering lets unchecked, empty fields stop counting as missing required
				// input.
				GuideTextListener.deRegisterRequiredTextField(
											base, genObjRPGFieldName,
											genObjRPGFieldNameListener);
				GuideTextListener.deRegisterRequiredTextField(
											base, genObjRPGCtorName,
											genObjRPGCtorNameListener);
			}
			base.enableDisableFinal();
		}
		else if (src == genMethodProtoCB) {
			if (genMethodProtoCB.isSelected()) {
				genMethodRPGFieldName.setEnabled(true);
				genMethodCallCB.setEnabled(true);
				// When the method section comes back on, the return field follows the current
				// state of the call box.
				genMethodRPGRetFieldName.setEnabled(genMethodCallCB.isSelected());
				genMethodRPGFieldName.requestFocus();
				// The constructor already registered this listener, so on a re-check the stored
				// listener is normally reused.
				if (genMethodRPGFieldNameListener == null) {
					genMethodRPGFieldNameListener =
								GuideTextListener.registerRequiredTextField(
											  base, genMethodRPGFieldName);
				}
				else {
				    GuideTextListener.registerRequiredTextField(
				    						base, genMethodRPGFieldName,
				    						genMethodRPGFieldNameListener);
				}
				base.testRequiredTextField(genMethodRPGFieldName);
			}
			else {
				genMethodRPGFieldName.setEnabled(false);
				genMethodCallCB.setEnabled(false);
				genMethodRPGRetFieldName.setEnabled(false);
				GuideTextListener.deRegisterRequiredTextField(
											base, genMethodRPGFieldName,
											genMethodRPGFieldNameListener);
			}
			base.enableDisableFinal();
		}
		else if (src == genMethodCallCB) {
			if (genMethodCallCB.isSelected()) {
				genMethodRPGRetFieldName.setEnabled(true);
				genMethodRPGRetFieldName.requestFocus();
				// The return listener is created lazily on the first check of the call box,
				// because the constructor never registers it.
				if (genMethodRPGRetFieldNameListener == null) {
					genMethodRPGRetFieldNameListener =
								GuideTextListener.registerRequiredTextField(
										  base, genMethodRPGRetFieldName);
				}
				else {
				    GuideTextListener.registerRequiredTextField(
				    						  base, genMethodRPGRetFieldName,
											  genMethodRPGRetFieldNameListener);
				}
				// A method that returns nothing needs no return field, so it is registered but not
				// tested.
				if (methodReturnsSomething)
					base.testRequiredTextField(genMethodRPGRetFieldName);
			}
			else {
				// Unchecking the call box hides the return field and drops it as required input.
				genMethodRPGRetFieldName.setEnabled(false);
				GuideTextListener.deRegisterRequiredTextField(
										  base, genMethodRPGRetFieldName,
										  genMethodRPGRetFieldNameListener);
			}
			base.enableDisableFinal();
		}
	}

	/***************************************************
		setStatic(boolean methodIsStatic)
	***************************************************/
    public void setStatic(boolean methodIsStatic) {
        // Example: static true with the box checked gives !isSelected() false, the values differ,
        // and the click unchecks it. Non-static with the box unchecked clicks it on. The click
        // runs actionPerformed, which updates the dependent fields.
        this.methodIsStatic = methodIsStatic;
        // object generation is deselected for static methods and selected otherwise; the click
        // needs the box enabled
        genObjCB.setEnabled(true);
		if (methodIsStatic != (!genObjCB.isSelected()))
			genObjCB.doClick();
		// A static method leaves object generation locked off; otherwise the user may toggle it.
		genObjCB.setEnabled(!methodIsStatic);
	}

	/***************************************************
		get? calls
	***************************************************/
    public boolean isGenObjSelected() {
        return genObjCB.isSelected();
    }

    public String getObjRPGFieldName()  {
        // The getters trim their text, so a name of only blanks counts as empty in
        // okToEnableFinal.
        return genObjRPGFieldName.getText().trim();
    }

    /***************************************************
    	getObjRPGCtorName
    ***************************************************/
    public String getObjRPGCtorName() {
        return genObjRPGCtorName.getText().trim();
    }

    /***************************************************
    	getRPGMethodName
    ***************************************************/
    public String getRPGMethodName() {
        return genMethodRPGFieldName.getText().trim();
    }

    /***************************************************
    	getRPGReturnName
    ***************************************************/
    public String getRPGReturnName() {
        return genMethodRPGRetFieldName.getText().trim();
    }

	/***************************************************
		set? calls
	***************************************************/
    public void setObjRPGFieldName(String name) {
        // Example: "Foo" becomes "j_FooObj". An empty name stays empty. The field is tested only
        // while its section is checked, but the finish state is refreshed in every case.
        if (name.length() > 0)
        	name = new StringBuffer("j_").append(name).append("Obj").toString();
        genObjRPGFieldName.setText(name);
        if (genObjCB.isSelected())
            base.testRequiredTextField(genObjRPGFieldName);
        base.enableDisableFinal();
    }
	/***************************************************
		setObjRPGCtorName
	***************************************************/
    public void setObjRPGCtorName(String name) {
        // Example: "Foo" becomes "j_FooCtor".
        if (name.length() > 0)
        	name = new StringBuffer("j_").append(name).append("Ctor").toString();
        genObjRPGCtorName.setText(name);
        if (genObjCB.isSelected())
            base.testRequiredTextField(genObjRPGCtorName);
        base.enableDisableFinal();
    }
	/***************************************************
		setRPGMethodName
	***************************************************/
    public void setRPGMethodName(String name)  {
        // Example: "Foo" becomes "j_FooMethod".
        if (name.length() > 0)
        	name = new StringBuffer("j_").append(name).append("Method").toString();
        genMethodRPGFieldName.setText(name);
        if (genMethodProtoCB.isSelected())
            base.testRequiredTextField(genMethodRPGFieldName);
        base.enableDisableFinal();
    }
	/***************************************************
		setMethodReturnsSomething(boolean mrs)
	***************************************************/
    public void setMethodReturnsSomething(boolean mrs) {
		// With no return value, the return field is cleared. Because the flag is already false,
		// setRPGReturnName does not test it.
		methodReturnsSomething = mrs;
		if (methodReturnsSomething == false)
			setRPGReturnName("");
	}

	/***************************************************
		setRPGReturnName
	***************************************************/
    public void setRPGReturnName(String name)  {
        // Example: "Foo" becomes "j_FooRet". It is tested only when the method section is checked
        // and the method returns a value.
        if (name.length() > 0)
        	name = new StringBuffer("j_").append(name).append("Ret").toString();
        genMethodRPGRetFieldName.setText(name);
        if (genMethodProtoCB.isSelected() && methodReturnsSomething)
            base.testRequiredTextField(genMethodRPGRetFieldName);
        base.enableDisableFinal();
    }

	/***************************************************
	  okToEnableFinal()
	***************************************************/
	public boolean okToEnableFinal() {
		// Each check runs only while rc is still true, so the first empty required name decides
		// the result. The return name is not checked here.
		boolean rc = true;
		boolean genObj = genObjCB.isSelected();
		boolean genMeth = genMethodProtoCB.isSelected();

		// check fields that are enabled for empty values
		if (rc && genObj && getObjRPGFieldName().length() == 0)
			rc = false;
		if (rc && genObj && getObjRPGCtorName().length() == 0)
			rc = false;
		if (rc && genMeth && getRPGMethodName().length() == 0)
			rc = false;
		return rc;
	}

	/***************************************************
		getGenerateOption
	***************************************************/
	public int getGenerateOption() {
		// The distributed option is the constructor's default, so 0 is returned unless another
		// button was chosen.
		if (generateNewFileRB.isSelected() )
			return 2;
		else if (generateCurrLineRB.isSelected() )
			return 1;
		else
			return 0;
	}

	/***************************************************
		genProtoCode
	***************************************************/
	public void genProtoCode(Vector sourceLines) {
		// For the object, the constructor prototype is named after the constructor name field and
		// is followed by its parameter prototypes; the method section does the same with its own
		// pages.
		if (genObjCB.isSelected()) {
			base.getCtorPage().generateProtoCode(sourceLines, getObjRPGCtorName());
			base.getCtorParmsPage().generateJavaCtorParameterPrototypes(sourceLines);
		}
		if (genMethodProtoCB.isSelected()) {
			base.getMethodPage().generateProtoCode(sourceLines, getRPGMethodName());
			base.getMethodParmsPage().generateJavaMethodParameterPrototypes(sourceLines);
		}

		// && binds tighter than ||, so the call procedure is prototyped when either a constructor
		// call or a method call is requested. genProcCode uses the same test when it writes the
		// procedure.
		if (genObjCB.isSelected() && genObjCtorCallCB.isSelected() ||
			genMethodProtoCB.isSelected() && genMethodCallCB.isSelected()) {

			// insert the prototype of the sample call procedure
			String comment = "     D* Prototype for procedure containing sample code for calling Java method: ";
			String detail = new StringBuffer("     D*     ")
								.append(base.getMethodName())	.append(" in class ")
								.append(base.getClassName())	.append(" in package ")
								.append(base.getPackageName()).toString();
			// The boxed comment is as wide as the longer of the two text lines, so both border
			// lines span it.
			int alen = Math.max(comment.length(), detail.length());
        	RPGJavaSG.addCommentLineToVector(sourceLines, 'D', alen);
        	sourceLines.addElement(comment);
        	sourceLines.addElement(detail);
        	RPGJavaSG.addCommentLineToVector(sourceLines, 'D', alen);

			// 'PR     name
			sourceLines.addElement(
				RPGJavaSG.addNameToSpec(sourceLines,
								   new StringBuffer("     D                 PR                  "),
								   getCallProcedureName())
						.toString());
			// A blank line separates this block from whatever is written next.
			sourceLines.addElement("     ");
		}
	}

	/***************************************************
		genFieldCode
	***************************************************/
	public void genFieldCode(Vector sourceLines) {
		// The class page writes its code under the object field name whenever object generation is
		// checked.
		if (genObjCB.isSelected())
			base.getClassPage().generateProtoCode(sourceLines, getObjRPGFieldName());
		// Constructor parameter fields are declared only when the constructor call is generated,
		// because only that call uses them.
		if (genObjCB.isSelected() && genObjCtorCallCB.isSelected())
			base.getCtorParmsPage().generateRPGParameterDeclarations(sourceLines);
		// The method call needs a field for the return value and declarations for its parameters,
		// both written only when the call is requested.
		if (genMethodProtoCB.isSelected() && genMethodCallCB.isSelected()) {
			base.getMethodPage().generateJavaMethodReturnField(sourceLines, getRPGReturnName());
			base.getMethodParmsPage().generateRPGParameterDeclarations(sourceLines);
		}
	}

	/***************************************************
		getCallProcedureName
	***************************************************/
	private String getCallProcedureName() {
		// Example: method name "getName" gives "GetNameMethod" and then " CallGetNameMethod", with
		// a leading blank. It expects a non-empty method name, since substring(0,1) throws on an
		// empty one.
		String name = base.getMethodName();
		name = new StringBuffer(name.substring(0,1).toUpperCase())
					 .append(name.substring(1))
					 .append("Method").toString();
		return new StringBuffer(" Call").append(name).toString();
	}

	/***************************************************
		genProcCode
	***************************************************/
	public void genProcCode(Vector sourceLines) {
		// The procedure header is written at most once. If the constructor call writes it, the
		// method call goes into the same procedure after it.
		boolean stackedPPLines = false;
		String procname = getCallProcedureName();
		if (genObjCB.isSelected() && genObjCtorCallCB.isSelected() ) {
			stackedPPLines = generateCallCodeProcedureHeader(sourceLines, procname);
			base.getCtorParmsPage().generateJavaCtorCall(sourceLines, getObjRPGFieldName(), getObjRPGCtorName());
		}

		if (genMethodProtoCB.isSelected() && genMethodCallCB.isSelected()) {
			if (stackedPPLines == false)
				stackedPPLines = generateCallCodeProcedureHeader(sourceLines, procname);
			base.getMethodParmsPage().generateJavaMethodCall(sourceLines, getObjRPGFieldName(),
															 getRPGReturnName(), getRPGMethodName(),
															 methodReturnsSomething, methodIsStatic);
		}

		// The end (E) line closes the procedure only when a header was written, so a procedure
		// that is begun is always closed.
		if (stackedPPLines) {
			sourceLines.addElement(
				RPGJavaSG.addNameToSpec(sourceLines,
							new StringBuffer("     P                 E                   "), procname)
							.toString());
			sourceLines.addElement("     ");
		}
	}

	/***************************************************
		generateCallCodeProcedureHeader
	***************************************************/
	private boolean generateCallCodeProcedureHeader(Vector sourceLines, String procname) {
		// put a comment at the top
		String comment = "     P* Procedure containing sample code for calling Java method: ";
		// The detail line names the Java method, class and package taken from the owner, and
		// matches the prototype comment in genProtoCode.
		String detail = new StringBuffer("     P*     ")
							.append(base.getMethodName())	.append(" in class ")
							.append(base.getClassName())	.append(" in package ")
							.append(base.getPackageName())	.toString();
		int alen = Math.max(comment.length(), detail.length());
		RPGJavaSG.addCommentLineToVector(sourceLines, 'P', alen);
		sourceLines.addElement(comment);
		sourceLines.addElement(detail);

		// commented-out CALLP of the procedure
		StringBuffer pline = new StringBuffer("     C                   CALLP     ");
		// Index 6 is column 7, where an asterisk makes a fixed-form RPG line a comment. The CALLP
		// is shown as a usage example, not run.
		pline.setCharAt(6, '*');
		pline.append(procname);
		RPGJavaSG.addToVector(sourceLines, pline.toString());

		RPGJavaSG.addCommentLineToVector(sourceLines, 'P', alen);

		// Begin (B) line of the procedure, named the same as its PR prototype.
		StringBuffer newPrototypeLine =
						new StringBuffer("     P                 B                   ");
		sourceLines.addElement(
			RPGJavaSG.addNameToSpec(sourceLines, newPrototypeLine, procname).toString());

		// "D                 PI"
		sourceLines.addElement(
			RPGJavaSG.addNameToSpec(sourceLines, new StringBuffer("     D                 PI                  "), procname).toString());
		// Always true, so genProcCode records that a header exists and writes the closing E line.
		return true;
	}

	/***************************************************
		genMethodCallCode
	***************************************************/
    public void genMethodCallCode(Vector sourceLines) {
    }

}
