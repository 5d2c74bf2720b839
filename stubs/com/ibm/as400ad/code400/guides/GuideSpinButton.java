// Stand-in for GuideSpinButton of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Stand-in for the guide framework's spin button: a number field with up and down arrows, kept
 * within its range. Each change of the value by an arrow or by typing is sent to the listeners,
 * at once or later on the Swing thread.
 */
public class GuideSpinButton extends JPanel implements ActionListener
{
  private int min = 0, max = 0, value = 0;
  private boolean onThread = false;
  private Vector listeners = new Vector();
  private JTextField field = new JTextField("0", 2);
  private BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
  private BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);

  public GuideSpinButton()
  {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    JPanel arrows = new JPanel(new GridLayout(2, 1));
    arrows.add(up);
    arrows.add(down);
    add(field);
    add(arrows);
    up.addActionListener(this);
    down.addActionListener(this);
    field.addActionListener(this);
    field.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) { typed(); }
    });
  }

  /** Sets the limits, the field width and the value, without an event. */
  public void setRange(int min, int max, int columns, int initial)
  {
    this.min = min;
    this.max = max;
    field.setColumns(columns);
    value = initial;
    field.setText(String.valueOf(value));
  }

  public void setEntryEnabled(boolean enabled)
  {
    field.setEditable(enabled);
  }

  public void setFireEventsOnThread(boolean later)
  {
    onThread = later;
  }

  public void addSpinListener(GuideSpinListener l)
  {
    listeners.addElement(l);
  }

  public int getValue()
  {
    return value;
  }

  public String getText()
  {
    return String.valueOf(value);
  }

  /** Sets the value from s without an event; a text that is no number in range is ignored. */
  public void setText(String s)
  {
    try
    {
      int v = Integer.parseInt(s.trim());
      if (v >= min && v <= max)
        value = v;
    }
    catch (NumberFormatException e) {}
    field.setText(String.valueOf(value));
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    field.setEnabled(enabled);
    up.setEnabled(enabled);
    down.setEnabled(enabled);
  }

  public void setToolTipText(String text)
  {
    super.setToolTipText(text);
    field.setToolTipText(text);
  }

  public void requestFocus()
  {
    field.requestFocus();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == up)
      change(Math.min(max, value + 1));
    else if (e.getSource() == down)
      change(Math.max(min, value - 1));
    else
      typed();
  }

  private void typed()
  {
    int v = value;
    try
    {
      v = Integer.parseInt(field.getText().trim());
    }
    catch (NumberFormatException e) {}
    change((v >= min && v <= max) ? v : value);
  }

  private void change(int v)
  {
    field.setText(String.valueOf(v));
    if (v == value)
      return;
    value = v;
    final GuideSpinEvent event = new GuideSpinEvent(this, v);
    Runnable send = new Runnable() {
      public void run()
      {
        for (int i = 0; i < listeners.size(); i++)
          ((GuideSpinListener) listeners.elementAt(i)).spinButtonChanged(event);
      }
    };
    if (onThread)
      SwingUtilities.invokeLater(send);
    else
      send.run();
  }
}
