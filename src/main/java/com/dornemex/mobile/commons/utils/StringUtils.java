/*
 * Strips a class name's package prefix, so java.util.Map becomes Map.
 */
package com.dornemex.mobile.commons.utils;

public class StringUtils {

  public static String getShortClassName(Class c) {
    String ret = c.getName();
    int endIndex = ret.lastIndexOf(".");
    ret = ret.substring(endIndex + 1);

    return ret;
  }
}
