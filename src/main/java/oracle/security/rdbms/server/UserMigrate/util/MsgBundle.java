package oracle.security.rdbms.server.UserMigrate.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is responsible to get the resource bundle and look up
 * or get messages from resource bundle for supplied message key.
 */
public class MsgBundle
{
  /**
   * The private variable to hold reference to the resource bundle.
   */ 
  static private ResourceBundle s_resBundle;

  /**
   * static block to initialize ResourceBundle reference
   */
  static
  {
    String bundleName = "oracle.security.rdbms.server.UserMigrate.mesg.MsgString";
    s_resBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
  }

  /**
   * This method looks up resource bundle using key and returns the
   * corresponding message.
   */
  static public String getMessage(String p_msgKey)
  {
    return s_resBundle.getString(p_msgKey);
  }
} // class
