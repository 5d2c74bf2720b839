// Stand-in for FrameListener of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Stand-in for the framework's frame listener: a Close button or the window's close box
 * disposes the frame.
 */
public class FrameListener extends WindowAdapter implements ActionListener
{
  private JFrame frame;

  public FrameListener(JFrame frame)
  {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e)
  {
    frame.dispose();
  }

  public void windowClosing(WindowEvent e)
  {
    frame.dispose();
  }
}
