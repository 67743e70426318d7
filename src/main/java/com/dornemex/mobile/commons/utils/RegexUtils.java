package com.dornemex.mobile.commons.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

  public static boolean match(String regex, String str) {

    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(str);

    // find, not matches: true when the pattern occurs anywhere in str.
    return m.find();

  }

  public static String[] matchGroup(String regex, String str) {

    String[] matches = null;
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(str);

    if (m.find()) {

      // groupCount excludes group 0, so the array holds the whole match at 0 and every group after it.
      int ilen = m.groupCount() + 1;

      matches = new String[ilen];

      for (int i = 0; i < ilen; i++) {

        matches[i] = m.group(i);
      }

      return matches;
    }

    // Null when the pattern does not occur in str.
    return matches;

  }

}
