// Stand-in for GuideSpinEvent of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import java.util.EventObject;

/**
 * Stand-in for the guide framework's spin button event: the button and its new value.
 */
public class GuideSpinEvent extends EventObject
{
  private int value;

  public GuideSpinEvent(Object source, int value)
  {
    super(source);
    this.value = value;
  }

  public int getSpinValue()
  {
    return value;
  }
}
