// Stand-in for GuideRPGTypeListener of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

/**
 * Stand-in for the guide framework's RPG type prompt listener.
 */
public interface GuideRPGTypeListener
{
  void typeSelected(char type);

  void dimSelected(boolean isDimSpecified);
}
