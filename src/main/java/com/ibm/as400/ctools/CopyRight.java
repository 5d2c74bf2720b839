package com.ibm.as400.ctools;

/**
  CopyRight holds the copyright notice that the tools print.
**/

class CopyRight {
  static String getCopyright()
  {
    return "(C) Copyright IBM Corp. 2000, 2002  All Rights Reserved.";
  }
}
