/*
 * Supplies the default English text for the GUMAMSG_ keys shown by UMU, as a ListResourceBundle.
 * ResourceBundle.getBundle uses this class when no locale-specific bundle matches. It is also the
 * parent that the _de, _es and _fr bundles fall back to for any key they lack. The base class
 * calls getContents once, turns the key/value rows into a lookup map, and callers then fetch each
 * string by its key.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * The MsgString.java defines the message ids. This is the default English
 * message bundle.
 */
public class MsgString extends ListResourceBundle
{
  /**
   * Each row is a pair: the key that callers look up, then its text. A lookup for a key absent
   * here, after any locale bundle also lacks it, ends in MissingResourceException, so keys must be
   * spelled the same in every bundle. ListResourceBundle throws NullPointerException for a null
   * key or value when it loads the table, and a duplicated key keeps the later row. Numbered
   * braces are MessageFormat-style argument indexes, not positions: formatting the release text
   * with arguments ("d", "r") gives "UMU: Release r - Production on d".
   */
  final static Object[][] s_contents = {

    /**********************************************
     * 1. Messages in this block are always the 1st
     * one in the message catalog(s).
     * **********************************************/

    {    "GUMAMSG_RELEASE_NUMBER",
          "UMU: Release {1} - Production on {0}"     },

    {    "GUMAMSG_COPYRIGHT_MESSAGE",
          "Copyright (c) {0}, Example Corp. All rights reserved." },

    /**********************************************
     * 2. Messages for general use.
     * **********************************************/

    {    "GUMAMSG_LOGGING_FAIL",
          "Logging failure" },

    {    "GUMAMSG_GUMA_ERROR",
          "Internal error"  },

    {    "GUMAMSG_DBCONN_FAIL",
          "Database connection failure" },

    {    "GUMAMSG_DIRCONN_FAIL",
          "Directory connection failure" },

    {    "GUMAMSG_DB_ERROR",
          "Database error" },

    {    "GUMAMSG_DIRECTORY_ERROR",
          "Directory error"  },

    {    "GUMAMSG_INVALID_ARGUMENT_VALUE",
          "Invalid argument or value"   },

    {    "GUMAMSG_MISSING_DUPLICATE_ARGUMENT",
          "Argument missing or duplicated"  },

    {    "GUMAMSG_INVALID_ARGUMENT_PHASE",
          "Invalid arguments for the phase"  },

    {    "GUMAMSG_ERROR_READFILE",
          "Error reading file" },

    {    "GUMAMSG_DBADMIN_USERNAME",
          "Database administrator username >> " }, 

    {    "GUMAMSG_DBADMIN_PASSWORD",
          "Database administrator password >> " },

    {    "GUMAMSG_ENTADMIN_DN",
          "Enterprise administrator DN/UserID >> "  },

    {    "GUMAMSG_ENTADMIN_PASSWORD",
          "Enterprise administrator password >> " },

    {    "GUMAMSG_ORACLE_SERVICE_NAME",
          "Oracle Service Name >> "  },

    {    "GUMAMSG_ORACLE_SID",
          "Oracle SID >> "           },

    {    "GUMAMSG_TYPE_USERS",
          "Type of users, [USERS] >> "  },

    {    "GUMAMSG_LIST_USERSLIST",
          "List of users, [USERSLIST] >> " },

    {    "GUMAMSG_FILE_USERSFILE",
          "File with users, [USERSFILE] >> " },

    {    "GUMAMSG_LOCALHOST_FAIL",
         "Getting local host name failed" },

    {    "GUMAMSG_INPUT_ERROR",
         "Input error" }, 

    {    "GUMAMSG_DBOBJECT_ABSENT",
         "Database object missing" },

    {    "GUMAMSG_DBOBJECT_PRESENT",
         "Database object exists"  },

    {    "GUMAMSG_DB_NOTREGISTERED",
         "Database not registered with the directory" },

    {    "GUMAMSG_DB_NOTINDOMAIN",
         "Database not in any domain"  },

    {    "GUMAMSG_MULT_ENTRY",
         "Multiple entries found"  },

    {    "GUMAMSG_ENTRY_FOUND",
         "Entry found" },

    {    "GUMAMSG_NO_ENTRY",
         "No entry found" },

    {    "GUMAMSG_ATTR_NOTSET",
         "Attribute value missing" },

    {    "GUMAMSG_ATTR_MISSING",
         "Attribute missing" },

    {    "GUMAMSG_NICKATTR_EXISTS",
         "Nickname attribute exists" },

    {    "GUMAMSG_ATTR_EXISTS",
         "Attribute exists"  },

    {    "GUMAMSG_INVALID_VALUE",
         "Invalid value" },

    {    "GUMAMSG_VALUE_MISMATCH",               
         "Value mismatch" },

    {    "GUMAMSG_VALUE_IGNORE",
         "Value ignored" },

    {    "GUMAMSG_NOTUNDER_SEARCHBASES",
         "Not under search bases" },

    {    "GUMAMSG_VERIFIER_FAIL",
         "Verifier generation failed" },

    {    "GUMAMSG_PROCESS_SUCCESS",
         "Processing succeeded" },

    {    "GUMAMSG_PROCESS_FAIL",
         "Processing failed" },

    {    "GUMAMSG_ROOT_ERROR",
         "UMU for CDB root is not supported" },

    {    "GUMAMSG_TABLE_SYS",
         "Interface table creation in SYS schema not allowed" },

    {    "GUMAMSG_TABLE_OPTION",
         "Choose: [1] Clear table; [2] Recreate table; [3] Reuse content" },

    { "GUMAMSG_PASSWORD_READ",
         "Console or terminal device required for password input" },

  };


  /**
  * Return the message catalog
  */
  @Override
  public Object[][] getContents()
  {
     // The ListResourceBundle base class calls this the first time a key or key list is requested
     // and builds its map from the rows. The same static array is returned on every call, and row
     // order has no effect on lookup.
     return s_contents;
  }

};
