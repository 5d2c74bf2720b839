// Stand-in for GuideListener of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

/**
 * Stand-in for the guide framework's listener: the program that opens a guide is told when the
 * guide is finished or cancelled.
 */
public interface GuideListener
{
  void guideCancelled();

  void guideFinalPressed();
}
