/*
 * Stand-in for the maker's LDAP utility class (oracle.ldap.util.Util),
 * which cannot be had here.
 */
package oracle.ldap.util;

import java.util.Locale;

public class Util
{
  /** The DN with each of its parts trimmed and lower-cased. */
  public static String normalizeDN(String dn)
  {
    String[] parts = dn.split("(?<!\\\\),");
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0)
        result.append(',');
      result.append(parts[i].trim().toLowerCase(Locale.US));
    }
    return result.toString();
  }
}
