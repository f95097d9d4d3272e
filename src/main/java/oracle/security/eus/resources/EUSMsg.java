/*
 * Supplies the English text for the error keys that EUSDomainManager and EUSRealmManager pass to
 * getString when they turn a directory failure or a failed check into an EUSException. Both
 * managers load it by the base name oracle.security.eus.resources.EUSMsg through
 * ResourceBundle.getBundle. Being the base bundle, it is the one getBundle falls back to when no
 * closer match for the requested Locale is found. Its only behaviour is the key-to-text table
 * handed over by getContents.
 */
package oracle.security.eus.resources;

import java.util.ListResourceBundle;

/**
 * The EUSMsg.java defines the messages of the Enterprise User Security API
 * and of eusm. This is the default English message bundle.
 */
public class EUSMsg extends ListResourceBundle
{
  /**
   * Each row is a {key, message} pair, and the keys must match exactly the strings the managers
   * look up, such as DOMAIN_ALREADY_EXISTS in createDomain or MAPPING_DOESNOT_EXIST in
   * deleteMappings. A renamed or dropped key makes getString throw MissingResourceException
   * instead of the EUSException the caller expects. Neither element of a row may be null, because
   * ListResourceBundle throws NullPointerException while loading such a row. A locale bundle that
   * leaves out a key falls back to this table for it.
   */
  final static Object[][] s_contents = {

    /**********************************************
     * 1. Arguments and settings.
     * **********************************************/

    {    "MANDATORY_PARAMETER_MISSING",
          "Mandatory parameter missing" },
    {    "INVALID_ARGUMENT",
          "Invalid argument, expected name=value" },
    {    "INVALID_CULINK_STATUS",
          "Invalid current user database link status, expected ENABLED or DISABLED" },
    {    "INVALID_MAPPING_TYPE",
          "Invalid mapping type, expected ENTRY or SUBTREE" },
    {    "INVALID_MAPPING_LEVEL",
          "Invalid mapping level, expected DATABASE or DOMAIN" },

    /**********************************************
     * 2. Realm, domains and databases.
     * **********************************************/

    {    "REALM_DOESNOT_EXIST",
          "Realm does not exist" },
    {    "OPERATION_UNSUPPORTED_IN_CONTEXTVERSION",
          "Operation not supported in this Oracle Context version" },
    {    "DOMAIN_ALREADY_EXISTS",
          "Enterprise domain already exists" },
    {    "DOMAIN_DOESNOT_EXIST",
          "Enterprise domain does not exist" },
    {    "DATABASE_DOESNOT_EXIST",
          "Database does not exist" },
    {    "DATABASE_ALREADY_IN_DOMAIN",
          "Database already belongs to an enterprise domain" },
    {    "DATABASE_NOT_IN_DOMAIN",
          "Database does not belong to the enterprise domain" },
    {    "MAPPING_DOESNOT_EXIST",
          "Mapping does not exist" },
    {    "SHARED_SCHEMAS_LISTING_FAILED",
          "Listing of the shared schemas failed" },

    /**********************************************
     * 3. Users and groups.
     * **********************************************/

    {    "USER_NOT_FOUND",
          "User not found" },
    {    "GROUP_NOT_FOUND",
          "Group not found" },
    {    "USER_ALREADY_DBADMIN",
          "User is already a database administrator" },
    {    "USER_NOT_DBADMIN",
          "User is not a database administrator" },

    /**********************************************
     * 4. Enterprise roles.
     * **********************************************/

    {    "ENTERPRISEROLE_ALREADY_EXISTS",
          "Enterprise role already exists" },
    {    "ENTERPRISEROLE_DOESNOT_EXIST",
          "Enterprise role does not exist" },
    {    "ALREADY_GRANTED_ENTERPRISEROLE",
          "Enterprise role already granted" },
    {    "NOT_GRANTED_ENTERPRISEROLE",
          "Enterprise role not granted" },
    {    "GLOBALROLE_DOESNOT_EXIST",
          "Global role does not exist in the database" },
    {    "GLOBALROLE_ALREADY_EXISTS_IN_ENTERPRISEROLE",
          "Global role already belongs to the enterprise role" },
    {    "GLOBALROLE_DOESNOT_EXIST_IN_ENTERPRISEROLE",
          "Global role does not belong to the enterprise role" },

    /**********************************************
     * 5. Proxy permissions.
     * **********************************************/

    {    "PROXYPERM_ALREADY_EXISTS",
          "Proxy permission already exists" },
    {    "PROXYPERM_DOESNOT_EXIST",
          "Proxy permission does not exist" },
    {    "ALREADY_GRANTED_PROXYPERM",
          "Proxy permission already granted" },
    {    "NOT_GRANTED_PROXYPERM",
          "Proxy permission not granted" },
    {    "TARGETUSER_DOESNOT_EXIST",
          "Target user does not exist in the database" },
    {    "TARGETUSER_ALREADY_EXISTS_IN_PROXYPERM",
          "Target user already belongs to the proxy permission" },
    {    "TARGETUSER_DOESNOT_EXIST_INPROXYPERM",
          "Target user does not belong to the proxy permission" },

    /**********************************************
     * 6. Application contexts.
     * **********************************************/

    {    "APPCTX_NOT_SETUP_PROPERLY",
          "Application context container not set up properly" },
    {    "NAMESPACE_ALREADY_EXIST",
          "Application context namespace already exists" },
    {    "NAMESPACE_DOESNOT_EXIST",
          "Application context namespace does not exist" },
    {    "ATTRIBUTE_ALREADY_EXIST",
          "Application context attribute already exists" },
    {    "ATTRIBUTE_DOESNOT_EXIST",
          "Application context attribute does not exist" },
    {    "ATTRIBUTEVALUE_ALREADY_EXIST",
          "Application context attribute value already exists" },
    {    "ATTRIBUTEVALUE_DOESNOT_EXIST",
          "Application context attribute value does not exist" },
    {    "USER_ALREADYGRANTED_ATTRIBUTEVALUE",
          "User already holds the application context attribute value" },
    {    "USER_NOTGRANTED_ATTRIBUTEVALUE",
          "User does not hold the application context attribute value" },
  };

  /**
   * Returns the message catalog.
   */
  public Object[][] getContents()
  {
    // Hands back the shared array itself, not a copy. ListResourceBundle reads it on the first
    // lookup and answers later lookups from its own map. For example, checkUsers calls
    // getString("USER_NOT_FOUND") for a DN that is not an orcluser entry, and gets "User not
    // found" from the row in section 3.
    return s_contents;
  }
}
