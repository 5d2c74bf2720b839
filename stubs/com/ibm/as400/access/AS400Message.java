// Stand-in for the IBM i message class: the text of one message that a command returned.
package com.ibm.as400.access;

/**
 * Holds text only; the library's message also carries an ID and a severity.
 */
public class AS400Message {
  private String text;

  AS400Message(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
