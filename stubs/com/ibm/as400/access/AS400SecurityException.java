// Stand-in for the IBM i access exception thrown when the system refuses access.
package com.ibm.as400.access;

public class AS400SecurityException extends Exception {
  public AS400SecurityException(String message) {
    super(message);
  }
}
