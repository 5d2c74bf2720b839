// Stand-in for the IBM i IFS file filter: chooses the entries that IFSFile.list returns.
package com.ibm.as400.access;

public interface IFSFileFilter {
  boolean accept(IFSFile file);
}
