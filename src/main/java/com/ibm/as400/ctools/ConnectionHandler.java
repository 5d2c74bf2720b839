/*
 * Builds one AS400 connection object from the console's default server and that server's stored
 * user and password. Callers share the handler, take the object from getSystem, and call
 * setDone(true) last, which disconnects every service.
 */
package com.ibm.as400.ctools;

import com.ibm.as400.access.AS400;

import unnamed.evfCons;

/**
 * Holds the session with the default server of the communication console's settings. Marking it
 * done ends the session.
 */
class ConnectionHandler {
  private AS400   sys;
  private boolean done;

  public ConnectionHandler()
  {
    evfCons evfCon = new evfCons();
    String server = evfCon.ccGetDefaultServer();
    String user = null;
    String password = null;
    // "<>" is no default server. Otherwise the brackets are stripped, as Ilink does.
    if (server.equals("<>")) {
      server = null;
    } else {
      if (server.startsWith("<"))
        server = server.substring(1);
      if (server.endsWith(">"))
        server = server.substring(0, server.length() - 1);
      user = evfCon.ccGetUserID(server);
      password = evfCon.ccGetUserPassword(server);
    }
    // Credentials are used only when the server, user and password are all non-null; otherwise the
    // no-argument AS400 is created with no system or user set.
    if (server != null && user != null && password != null) {
      sys = new AS400(server, user, password);
    } else {
      sys = new AS400();
    }
  }

  public AS400 getSystem()
  {
    return sys;
  }

  public void setDone(boolean done)
  {
    this.done = done;
    // Only true disconnects; false just clears the flag and leaves the services connected.
    if (done)
      sys.disconnectAllServices();
  }

  public boolean isDone()
  {
    return done;
  }
}
