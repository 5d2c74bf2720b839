// Stand-in for GuideSpinListener of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import java.util.EventListener;

/**
 * Stand-in for the guide framework's spin button listener.
 */
public interface GuideSpinListener extends EventListener
{
  void spinButtonChanged(GuideSpinEvent e);
}
