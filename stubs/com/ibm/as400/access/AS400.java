// Stand-in for the IBM i system class: a system is the local folder <as400.root>/<SYSTEM NAME>
// (system property as400.root, default ~/as400). No sign-on is checked.
package com.ibm.as400.access;

import java.io.File;
import java.util.GregorianCalendar;

public class AS400 {
  public static final int FILE = 0;
  public static final int COMMAND = 2;

  private String systemName;
  private String userId;
  private boolean connected;
  private GregorianCalendar signonDate;

  public AS400() {
    this(null, null, null);
  }

  public AS400(String system) {
    this(system, null, null);
  }

  public AS400(String system, String user, String password) {
    systemName = (system == null || system.trim().length() == 0) ? "LOCALHOST" : system.trim();
    userId = user;
  }

  // The folder that holds this system, created on first use (the stand-in's own; also used by
  // the file dialog).
  public File getFolder() {
    String root = System.getProperty("as400.root", System.getProperty("user.home") + File.separator + "as400");
    File folder = new File(root, systemName.toUpperCase());
    folder.mkdirs();
    return folder;
  }

  /**
   * No sign-on happens here: user and password are never checked, where the library signs on and
   * throws AS400SecurityException on refusal.
   */
  public void connectService(int service) {
    getFolder();
    connected = true;
    signonDate = new GregorianCalendar();
  }

  public boolean isConnected() {
    return connected;
  }

  public void disconnectService(int service) {
    connected = false;
  }

  public void disconnectAllServices() {
    connected = false;
  }

  public String getSystemName() {
    return systemName;
  }

  /**
   * Fixed here, as is the CCSID below; the library reads these from the system.
   */
  public int getVersion() {
    return 7;
  }

  public int getRelease() {
    return 4;
  }

  public int getModification() {
    return 0;
  }

  public int getCcsid() {
    return 437;
  }

  public static String getDefaultUser(String system) {
    return System.getProperty("user.name");
  }

  public String getUserId() {
    return (userId == null || userId.length() == 0) ? getDefaultUser(systemName) : userId;
  }

  public GregorianCalendar getSignonDate() {
    return signonDate;
  }
}
