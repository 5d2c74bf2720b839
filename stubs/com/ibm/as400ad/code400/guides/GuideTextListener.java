// Stand-in for GuideTextListener of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Stand-in for the guide framework's required text field support: a registered field blocks
 * Finish while it is blank, and is re-tested on every change of its text.
 */
public class GuideTextListener implements DocumentListener
{
  private GuideBase  guide;
  private JTextField field;
  private boolean    attached = false;

  private GuideTextListener(GuideBase guide, JTextField field)
  {
    this.guide = guide;
    this.field = field;
  }

  public static GuideTextListener registerRequiredTextField(GuideBase g, JTextField f)
  {
    return registerRequiredTextField(g, f, new GuideTextListener(g, f));
  }

  /** Attaches l and registers f, each only once however often it is called. */
  public static GuideTextListener registerRequiredTextField(GuideBase g, JTextField f, GuideTextListener l)
  {
    if (!l.attached)
      f.getDocument().addDocumentListener(l);
    l.attached = true;
    g.addRequiredTextField(f);
    g.testRequiredTextField(f);
    return l;
  }

  public static void deRegisterRequiredTextField(GuideBase g, JTextField f, GuideTextListener l)
  {
    if (l != null)
    {
      f.getDocument().removeDocumentListener(l);
      l.attached = false;
    }
    g.removeRequiredTextField(f);
    g.enableDisableFinal();
  }

  public void insertUpdate(DocumentEvent e)
  {
    guide.testRequiredTextField(field);
  }

  public void removeUpdate(DocumentEvent e)
  {
    guide.testRequiredTextField(field);
  }

  public void changedUpdate(DocumentEvent e)
  {
    guide.testRequiredTextField(field);
  }
}
