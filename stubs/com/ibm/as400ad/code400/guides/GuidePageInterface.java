// Stand-in for GuidePageInterface of the host's guide (wizard) framework, which is not part of this project.
package com.ibm.as400ad.code400.guides;

import java.util.Vector;

/**
 * Stand-in for the guide framework's page interface: the callbacks the guide makes on each page.
 */
public interface GuidePageInterface
{
  boolean nextPressed();

  boolean prevPressed();

  boolean finalPressed();

  void givenFocus();

  boolean okToEnableFinal();

  void genComments(Vector v);

  void genCode(Vector v);
}
