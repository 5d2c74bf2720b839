// Stand-in for GuideBase of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import com.ibm.as400ad.code400.UIHelpers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stand-in for the guide framework's base class: a frame with a notebook of pages, an info area
 * and Back / Next / Finish / Cancel / Help buttons. Finish asks every page, then the guide, then
 * the listener; with no listener the generated comments and code are printed on standard output.
 */
public class GuideBase
{
  protected boolean     fromCmdLine;
  protected JTabbedPane noteBook;

  private GuideListener listener;
  private String        language;
  private String        name;
  private String        installDir;
  private String        helpPath;
  private ResourceBundle strings;

  private JFrame    frame;
  private JTextArea infoArea;
  private JButton   backButton, nextButton, finalButton, cancelButton, helpButton;
  private Component shownPage;
  private Vector    requiredFields = new Vector();

  public GuideBase(boolean fromCmdLine, String rootDir, GuideListener listener, String language, String name)
  {
    this.fromCmdLine = fromCmdLine;
    this.listener = listener;
    this.language = language;
    this.name = name;
    try
    {
      strings = ResourceBundle.getBundle("unnamed.RPGStrings");
    }
    catch (MissingResourceException e) {}

    frame = new JFrame(getString("TITLE_SG", "Guide"));
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { buttonPressed(cancelButton); }
    });

    noteBook = new JTabbedPane();
    noteBook.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) { pageShown(); }
    });

    infoArea = new JTextArea(2, 40);
    infoArea.setEditable(false);
    infoArea.setLineWrap(true);
    infoArea.setWrapStyleWord(true);
    infoArea.setBackground(frame.getContentPane().getBackground());

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    backButton   = addButton(buttons, getString("BUTTON_PREVIOUS", "<< Back"));
    nextButton   = addButton(buttons, getString("BUTTON_NEXT", "Next >>"));
    finalButton  = addButton(buttons, getString("BUTTON_FINAL", "Finish"));
    cancelButton = addButton(buttons, getString("BUTTON_CANCEL", "Cancel"));
    helpButton   = addButton(buttons, getString("BUTTON_HELP", "Help"));

    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(infoArea, BorderLayout.CENTER);
    bottom.add(buttons, BorderLayout.SOUTH);
    frame.getContentPane().add(noteBook, BorderLayout.CENTER);
    frame.getContentPane().add(bottom, BorderLayout.SOUTH);

    setSize(600, 500);
    setLocation(100, 50);
    setButtons();
  }

  private JButton addButton(JPanel row, String text)
  {
    final JButton b = new JButton(text);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { buttonPressed(b); }
    });
    row.add(b);
    return b;
  }

  private String getString(String key, String english)
  {
    try
    {
      return strings.getString(key);
    }
    catch (RuntimeException e)
    {
      return english;
    }
  }

//-----------------------------------------------------
// Pages

  private GuidePageInterface getPage(int i)
  {
    return (GuidePageInterface) noteBook.getComponentAt(i);
  }

  public void addPage(GuidePage page, String tab)
  {
    noteBook.addTab(tab, page);
    pagesChanged();
    if (noteBook.getTabCount() == 1)
      frame.setVisible(true);
  }

  /** Inserts page right after the page after, or at the end when after is not in the notebook. */
  public void insertPage(GuidePageInterface after, GuidePage page, String tab)
  {
    int i = (after instanceof Component) ? noteBook.indexOfComponent((Component) after) : -1;
    noteBook.insertTab(tab, null, page, null, (i < 0) ? noteBook.getTabCount() : i + 1);
    pagesChanged();
  }

  public void removePage(GuidePage page)
  {
    int i = noteBook.indexOfComponent(page);
    if (i >= 0)
      noteBook.removeTabAt(i);
    pagesChanged();
  }

  private void pagesChanged()
  {
    setButtons();
    enableDisableFinal();
  }

  private void pageShown()
  {
    Component page = noteBook.getSelectedComponent();
    if (page != shownPage)
    {
      shownPage = page;
      if (page != null)
        ((GuidePageInterface) page).givenFocus();
    }
    setButtons();
  }

  private void setButtons()
  {
    int i = noteBook.getSelectedIndex();
    backButton.setEnabled(i > 0);
    nextButton.setEnabled(i >= 0 && i < noteBook.getTabCount() - 1);
  }

  public void enableNext(boolean enable)
  {
    nextButton.setEnabled(enable);
  }

//-----------------------------------------------------
// Buttons

  private void buttonPressed(JButton b)
  {
    int i = noteBook.getSelectedIndex();
    if (b == nextButton)
    {
      if (getPage(i).nextPressed() && i + 1 < noteBook.getTabCount())
        noteBook.setSelectedIndex(i + 1);
    }
    else if (b == backButton)
    {
      if (getPage(i).prevPressed() && i > 0)
        noteBook.setSelectedIndex(i - 1);
    }
    else if (b == finalButton)
    {
      for (int p = 0; p < noteBook.getTabCount(); p++)
        if (!getPage(p).finalPressed())
          return;
      if (!finalPressed())
        return;
      if (listener != null)
        listener.guideFinalPressed();
      else
      {
        Vector lines = getComments();
        lines.addAll(getCode());
        for (int l = 0; l < lines.size(); l++)
          System.out.println(lines.elementAt(l));
        dispose();
      }
    }
    else if (b == cancelButton)
    {
      if (listener != null)
        listener.guideCancelled();
      else
        dispose();
    }
    else if (b == helpButton)
      showHelp();
  }

  /** Runs after every page's finalPressed answered true; false stops Finish. */
  public boolean finalPressed()
  {
    return true;
  }

  public void enableHelp(String path)
  {
    helpPath = path;
  }

  private void showHelp()
  {
    if (helpPath == null)
      issueInfoAreaMessage(getString("MSG_NOHELPFILE", "No help file"));
    else if (!new File(helpPath).isFile())
      issueInfoAreaMessage(UIHelpers.stringSubstitute(getString("MSG_HELP_NOTFOUND", "Help not found: &1"), "&1", helpPath));
    else
    {
      try
      {
        JEditorPane pane = new JEditorPane(new File(helpPath).toURI().toURL());
        pane.setEditable(false);
        JFrame help = new JFrame(getString("TITLE_SG_HELP", "Help"));
        help.getContentPane().add(new JScrollPane(pane));
        help.setSize(500, 400);
        help.setVisible(true);
      }
      catch (Exception e)
      {
        issueInfoAreaMessage(UIHelpers.stringSubstitute(getString("MSG_HELP_NOTFOUND", "Help not found: &1"), "&1", helpPath));
      }
    }
  }

//-----------------------------------------------------
// Finish enabling and required fields

  public void enableDisableFinal()
  {
    if (finalButton == null)
      return;
    boolean ok = noteBook.getTabCount() > 0;
    for (int i = 0; ok && i < noteBook.getTabCount(); i++)
      ok = getPage(i).okToEnableFinal();
    for (int i = 0; ok && i < requiredFields.size(); i++)
    {
      JTextField f = (JTextField) requiredFields.elementAt(i);
      if (f.isDisplayable() && f.isEnabled() && f.getText().trim().length() == 0)
        ok = false;
    }
    finalButton.setEnabled(ok);
  }

  void addRequiredTextField(JTextField f)
  {
    if (!requiredFields.contains(f))
      requiredFields.addElement(f);
  }

  void removeRequiredTextField(JTextField f)
  {
    requiredFields.removeElement(f);
  }

  /** Colours f as a required field (light yellow while blank), then recomputes Finish. */
  public void testRequiredTextField(JTextField f)
  {
    f.setBackground(f.getText().trim().length() == 0 ? new Color(255, 255, 204) : Color.white);
    enableDisableFinal();
  }

//-----------------------------------------------------
// Info area

  public void setInfoAreaText(String text)
  {
    infoArea.setForeground(Color.black);
    infoArea.setText(text);
  }

  public void issueInfoAreaMessage(String text)
  {
    infoArea.setForeground(Color.red);
    infoArea.setText(text);
  }

  public void clearInfoAreaText()
  {
    setInfoAreaText("");
  }

//-----------------------------------------------------
// Frame and settings

  public JFrame getFrame()
  {
    return frame;
  }

  protected void setSize(int w, int h)
  {
    frame.setSize(w, h);
  }

  protected void setLocation(int x, int y)
  {
    frame.setLocation(x, y);
  }

  public void repaint()
  {
    frame.repaint();
  }

  public void dispose()
  {
    frame.dispose();
  }

  protected void setInstallDir(String dir)
  {
    installDir = dir;
  }

  public String getLanguage()
  {
    return language;
  }

  public String getFileName()
  {
    return name;
  }

  /** The source line width. */
  public int getLineLimit()
  {
    return 100;
  }

  /** Each page's genComments, in page order, into a new Vector. */
  public Vector getComments()
  {
    Vector v = new Vector();
    for (int i = 0; i < noteBook.getTabCount(); i++)
      getPage(i).genComments(v);
    return v;
  }

  /** Each page's genCode, in page order, into a new Vector. */
  public Vector getCode()
  {
    Vector v = new Vector();
    for (int i = 0; i < noteBook.getTabCount(); i++)
      getPage(i).genCode(v);
    return v;
  }
}
