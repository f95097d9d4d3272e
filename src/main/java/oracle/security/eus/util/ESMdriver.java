/*
 * Command-line tool that runs one directory or database administration operation per process. main
 * passes the raw arguments to parse.processArguments and stores the resulting table in the static
 * field pargs. Unless the operation is one of three database-only listings, it opens a single
 * directory context into the static field ctx, then calls one private handler chosen by the
 * OP_NAME entry. Each handler reads its inputs from pargs and throws EUSException with a localized
 * MANDATORY_PARAMETER_MISSING message if a required key is absent. Otherwise it wraps single
 * values in one-element arrays where the manager API takes arrays and calls one EUS manager class,
 * using ctx or a JDBC connection from login. main prints any EUSException, NamingException or
 * SQLException and exits with -1, and showHelp prints usage text to standard error.
 */
package oracle.security.eus.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.security.eus.esm.EUSAppCtxManager;
import oracle.security.eus.esm.EUSDatabaseManager;
import oracle.security.eus.esm.EUSDomainManager;
import oracle.security.eus.esm.EUSException;
import oracle.security.eus.esm.EUSLogin;
import oracle.security.eus.esm.EUSMapping;
import oracle.security.eus.esm.EUSProxyManager;
import oracle.security.eus.esm.EUSRealmManager;
import oracle.security.eus.esm.EUSRoleManager;

/**
 * Holds no per-instance data. main creates one instance only so it can call the private non-static
 * handlers, and every handler works from the static fields below. Those fields are filled once in
 * main, so the class serves a single operation per process run.
 */
public class ESMdriver
{
  
   /**
    * Operation arguments returned by parse.processArguments, keyed by upper-case names such as
    * OP_NAME, REALM_DN or DBUSER. Values are cast back to String when read. A key that was not
    * supplied reads as null because Hashtable.get returns null for an absent key, and each
    * handler's mandatory-parameter test relies on exactly that.
    */
   private static Hashtable pargs = null;
   /**
    * Directory context that main opens once before dispatch and that every directory handler
    * passes to its manager. It stays null for the three database-only operations, which never read
    * it. main destroys it only when it is non-null.
    */
   private static DirContext ctx = null;
   /**
    * Localized message table, loaded once at class initialization for the JVM default locale.
    * Handlers build EUSException messages from its keys, such as MANDATORY_PARAMETER_MISSING,
    * INVALID_CULINK_STATUS and GLOBALROLE_DOESNOT_EXIST. ResourceBundle.getString throws
    * MissingResourceException for a key the bundle lacks.
    */
   private static ResourceBundle m_msgBundle =
           ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                   Locale.getDefault());

   private static Connection con = null;
   /**
    * One EUSLogin shared by main and the handlers. main uses it to open and destroy the directory
    * context. The database handlers use it to get a JDBC Connection from DBUSER, DBUSER_PASSWORD
    * and DBCONNECT_STRING.
    */
   private static EUSLogin  login = new EUSLogin();
  private static String[] validMapTypes = {"ENTRY","SUBTREE"};
  
  /**
   * The order is fixed: check the argument count, parse into pargs, handle help, open ctx unless
   * the operation is database-only, dispatch on OP_NAME, then release ctx. Every error path and
   * both help paths end in System.exit(-1). A normal run returns without calling exit.
   */
  public static void main(String[] args)
  {
     // Needed only to reach the private handlers; the instance carries no data of its own.
     ESMdriver  mdriver = new ESMdriver();
     
     // With no arguments there is no operation to describe, so the generic usage list is printed.
     // The placeholder dummy matches no branch in showHelp, so it always selects that final list.
     if (args.length == 0)
     {
       showHelp("dummy");
       System.exit(-1);
     }
      try
      {
        // Every later comparison calls equals on the OP_NAME value, so main depends on this table
        // containing OP_NAME. Parse errors surface as EUSException and are handled just below.
        pargs = parse.processArguments(args); 
      }
      catch (EUSException e) {          
          System.err.println(e);       
          // args[0] is the operation as the user typed it, so upper-casing it selects that
          // operation's usage block. For example, createMapping becomes CREATEMAPPING and prints
          // the mapping parameters; a word that matches no block prints the generic list.
          showHelp(args[0].toUpperCase());
          System.exit(-1);
      }
      
     // Help is resolved before any login, so it needs no directory or database credentials.
     if (pargs.get("OP_NAME").equals("HELP"))
     {
         // The word after help names the operation to describe; for example, help addGlobalRole
         // becomes ADDGLOBALROLE. Without that word the generic list is shown. Both branches exit
         // with -1, the same status used for errors.
         if(args.length>=2)
         {
              showHelp(args[1].toUpperCase());
              System.exit(-1);
         }
         else {
             showHelp("dummy");
             System.exit(-1);
         }
         
     }
     
   try
   {
       // These three operations reach only a database through login.getDBConnection, so no
       // directory credentials are read for them and ctx stays null. If an operation listed here
       // ever called a directory manager, it would receive that null context. This list therefore
       // has to match the handlers that never use ctx.
       if  (pargs.get("OP_NAME").equals("LISTGLOBALROLESINDB") ||
               pargs.get("OP_NAME").equals("LISTSHAREDSCHEMASINDB") 
            || pargs.get("OP_NAME").equals("LISTTARGETUSERSINDB")) {
        // database-only operations need no directory context
       }
       else {
           // The four directory settings come from ldap_host, ldap_port, ldap_user_dn and
           // ldap_user_password. They are cast to String and passed on unchanged, so a key that
           // was not supplied arrives as null.
           String ldapHost = (String) pargs.get("LDAP_HOST");
           String ldapPort = (String) pargs.get("LDAP_PORT");        
           String ldapUserDn = (String) pargs.get("LDAP_USER_DN");
           String ldapUserPassword = (String) pargs.get("LDAP_USER_PASSWORD");     
          // The context has to exist before dispatch, because the handlers read the static ctx
          // instead of opening their own connection.
          ctx = login.initOIDContext(ldapHost,ldapPort,ldapUserDn,ldapUserPassword);
       }
   // At most one handler runs, chosen by exact, case-sensitive String.equals on OP_NAME against
   // upper-case names. If OP_NAME matches none of them, nothing runs. Control then reaches the
   // context release and main returns without an error message or exit status.
   if (pargs.get("OP_NAME").equals("CREATEDOMAIN"))
     mdriver.createdomain(); 
  else if (pargs.get("OP_NAME").equals("DELETEDOMAIN"))
     mdriver.deletedomain();
  else if (pargs.get("OP_NAME").equals("LISTDOMAINS"))
     mdriver.listDomains();
   else if (pargs.get("OP_NAME").equals("ADDDOMAINADMIN"))
     mdriver.addDomainAdmin();
   else if (pargs.get("OP_NAME").equals("REMOVEDOMAINADMIN"))
     mdriver.removeDomainAdmin();
   else if (pargs.get("OP_NAME").equals("LISTDOMAINADMINS"))
     mdriver.listDomainAdmins();
   else if (pargs.get("OP_NAME").equals("LISTDOMAININFO"))
     mdriver.listDomainInfo();
   else if (pargs.get("OP_NAME").equals("CREATEMAPPING"))
     mdriver.createMapping();
   else if (pargs.get("OP_NAME").equals("DELETEMAPPING"))
     mdriver.deleteMapping();
   else if (pargs.get("OP_NAME").equals("LISTMAPPINGS"))
     mdriver.listMappings();
   else if (pargs.get("OP_NAME").equals("SETCULINKSTATUS"))
     mdriver.setCulinkStatus();
   else if (pargs.get("OP_NAME").equals("SETAUTHTYPES"))
     mdriver.setAuthTypes();
   else if (pargs.get("OP_NAME").equals("ADDDATABASE"))
     mdriver.addDatabase();
   else if (pargs.get("OP_NAME").equals("REMOVEDATABASE"))
     mdriver.removeDatabase();
   else if (pargs.get("OP_NAME").equals("ADDDBADMIN"))
     mdriver.addDBAdmin();
   else if (pargs.get("OP_NAME").equals("REMOVEDBADMIN"))
     mdriver.removeDBAdmin();
   else if (pargs.get("OP_NAME").equals("LISTDBADMINS"))
     mdriver.listDBAdmins();
   else if (pargs.get("OP_NAME").equals("LISTDBINFO"))
     mdriver.listDBInfo();  
   else if (pargs.get("OP_NAME").equals("LISTREGISTEREDDATABASES"))
     mdriver.listRegisteredDatabases();  
   else if (pargs.get("OP_NAME").equals("CREATEROLE"))
     mdriver.createRole();
   else if (pargs.get("OP_NAME").equals("DELETEROLE"))
     mdriver.deleteRole();
   else if (pargs.get("OP_NAME").equals("ADDGLOBALROLE"))
     mdriver.addGlobalRole();
   else if (pargs.get("OP_NAME").equals("REMOVEGLOBALROLE"))
     mdriver.removeGlobalRole();
   else if (pargs.get("OP_NAME").equals("GRANTROLE"))
     mdriver.grantRole();
   else if (pargs.get("OP_NAME").equals("REVOKEROLE"))
     mdriver.revokeRole();
   else if (pargs.get("OP_NAME").equals("LISTENTERPRISEROLES"))
     mdriver.listEnterpriseRoles();
   else if (pargs.get("OP_NAME").equals("LISTENTERPRISEROLESOFUSER"))
     mdriver.listEnterpriseRolesOfUser();
   else if (pargs.get("OP_NAME").equals("LISTENTERPRISEROLEINFO"))
     mdriver.listEnterpriseRoleInfo();
   else if (pargs.get("OP_NAME").equals("LISTGLOBALROLESINDB"))
     mdriver.listGlobalRolesInDB();
   else if (pargs.get("OP_NAME").equals("LISTSHAREDSCHEMASINDB"))
     mdriver.listSharedSchemasInDB();
   else   if (pargs.get("OP_NAME").equals("SETDBOIDAUTH"))
    mdriver.setDBOIDAuth();
   else   if (pargs.get("OP_NAME").equals("ADDTOPWDACCESSIBLEDOMAINS"))
    mdriver.addToPwdAccessibleDomains();
   else   if (pargs.get("OP_NAME").equals("REMOVEFROMPWDACCESSIBLEDOMAINS"))
    mdriver.removeFromPwdAccessibleDomains();   
   else   if (pargs.get("OP_NAME").equals("LISTREALMCOMMONATTR"))
    mdriver.listRealmCommonAttr();
   else   if (pargs.get("OP_NAME").equals("LISTPWDACCESSIBLEDOMAINS"))
    mdriver.listPwdAccessibleDomains();
   else   if (pargs.get("OP_NAME").equals("LISTDBOIDAUTH"))
    mdriver.listDBOIDAuth();   
   else if  (pargs.get("OP_NAME").equals("CREATEPROXYPERM"))
     mdriver.createProxyPerm();
   else if  (pargs.get("OP_NAME").equals("DELETEPROXYPERM"))
     mdriver.deleteProxyPerm();   
    else if (pargs.get("OP_NAME").equals("ADDTARGETUSER"))
     mdriver.addTargetUser();
   else if (pargs.get("OP_NAME").equals("REMOVETARGETUSER"))
     mdriver.removeTargetUser();
   else if (pargs.get("OP_NAME").equals("GRANTPROXYPERM"))
     mdriver.grantProxyPerm();
   else if (pargs.get("OP_NAME").equals("REVOKEPROXYPERM"))
     mdriver.revokeProxyPerm();
   else if (pargs.get("OP_NAME").equals("LISTPROXYPERMISSIONS"))
     mdriver.listProxyPermissions();
   else if (pargs.get("OP_NAME").equals("LISTPROXYPERMISSIONINFO"))
     mdriver.listProxyPermInfo();
   else if (pargs.get("OP_NAME").equals("LISTPROXYPERMISSIONSOFUSER"))
     mdriver.listProxyPermsOfUser();
    else if (pargs.get("OP_NAME").equals("LISTTARGETUSERSINDB"))
     mdriver.listTargetUsersInDB();
    else if (pargs.get("OP_NAME").equals("CREATEAPPCTXNAMESPACE"))
     mdriver.addNamespace();
    else if (pargs.get("OP_NAME").equals("LISTAPPCTXNAMESPACES"))
     mdriver.listNamespaces();
   else if (pargs.get("OP_NAME").equals("DELETEAPPCTXNAMESPACE"))
     mdriver.deleteNamespace();
   else if (pargs.get("OP_NAME").equals("CREATEAPPCTXATTRIBUTE"))
     mdriver.addAttribute();
   else if (pargs.get("OP_NAME").equals("LISTAPPCTXATTRIBUTES"))
     mdriver.listAttributes();
   else if (pargs.get("OP_NAME").equals("DELETEAPPCTXATTRIBUTE"))
     mdriver.deleteAttribute();
    else if (pargs.get("OP_NAME").equals("CREATEAPPCTXATTRIBUTEVALUE"))
     mdriver.addAttributeValue();
   else if (pargs.get("OP_NAME").equals("LISTAPPCTXATTRIBUTEVALUES"))
     mdriver.listAttributeValues();
   else if (pargs.get("OP_NAME").equals("DELETEAPPCTXATTRIBUTEVALUE"))
     mdriver.deleteAttributeValue();
    else if (pargs.get("OP_NAME").equals("CREATEAPPCTXUSERS"))
     mdriver.addUsers();
   else if (pargs.get("OP_NAME").equals("LISTAPPCTXUSERS"))
     mdriver.listUsers();
   else if (pargs.get("OP_NAME").equals("DELETEAPPCTXUSERS"))
     mdriver.deleteUsers();
   
     //close shared connection
  if(ctx != null)
  {
  // Reached only after the chosen handler returns normally. An exception thrown by a handler jumps
  // straight to the catch blocks below, which end the process.
  login.destroyContext(ctx);
  }
  } // end of try
  catch (EUSException e) {
      // All three exception types are reported the same way: the exception's toString on standard
      // error, then exit status -1. A calling script therefore sees failure but cannot tell a
      // missing parameter from a directory or database error by status alone.
      System.err.println(e);
      System.exit(-1);
  }
  catch (NamingException e) {    
      System.err.println(e);
      System.exit(-1);
  }
  catch (SQLException e) {
      // Among the handlers, only those that take a database connection declare SQLException: the
      // global-role and target-user operations and the three database-only listings.
      System.err.println(e);
      System.exit(-1);
  }
    
  }

  /**
   * Creates a domain in the realm. Both DOMAIN_NAME and REALM_DN must be present; otherwise
   * nothing is written and MANDATORY_PARAMETER_MISSING is thrown. Every handler below repeats this
   * present-or-throw pattern, so a missing key never reaches a manager as null unless the handler
   * treats it as optional.
   */
  private void createdomain() throws EUSException,
  NamingException {
          if (pargs.get("DOMAIN_NAME")!= null &&
              pargs.get("REALM_DN")!= null )
          {
          // This class contains methods for creation and deletion of
          // database enterprise domains in the directory
          EUSDomainManager domManager = new EUSDomainManager();
         
          // Arguments go in the order context, domain, realm; deletedomain uses the same order.
          domManager.createDomain(ctx,(String)pargs.get("DOMAIN_NAME"),
          (String)pargs.get("REALM_DN"));
          
          } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Mirror of createdomain with the same two mandatory keys and argument order, calling
     * deleteDomain instead.
     */
    private void deletedomain() throws EUSException,
  NamingException {
          if (pargs.get("DOMAIN_NAME")!= null &&
              pargs.get("REALM_DN")!= null )
          {          
          EUSDomainManager domManager = new EUSDomainManager();
          domManager.deleteDomain(ctx,(String)pargs.get("DOMAIN_NAME"),
          (String)pargs.get("REALM_DN"));
          } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
   /**
    * Prints a header that names the realm, then the first column of each row returned by
    * getAllDomains. Any further columns in those String[][] rows are not shown. If there are no
    * rows, only the header and rule are printed.
    */
   private void listDomains() throws EUSException,
  NamingException {
      if (pargs.get("REALM_DN") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();
          String[][] domains = domManager.getAllDomains(ctx,
                  (String) pargs.get("REALM_DN"));
          System.out.println("LIST OF DOMAINS IN REALM: " + pargs.get("REALM_DN"));
          System.out.println("-------------------------------------------------");
          // For rows {{"d1", ...}, {"d2", ...}} this loop prints d1 and then d2, one per line.
          for (int i = 0; i < domains.length; i++) {
              //format the output.
              System.out.println(domains[i][0]);
          }
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Adds one domain administrator. USER_DN is wrapped in a one-element array because
   * addDomainAdmins takes an array of DNs. The domain, realm and user keys are all required.
   */
  private void addDomainAdmin() throws EUSException,
  NamingException {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null && pargs.get("USER_DN") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();
         
          String[] adminDNs={(String)pargs.get("USER_DN")};
          domManager.addDomainAdmins(ctx, (String) pargs.get("DOMAIN_NAME"), (String) pargs.get("REALM_DN"),adminDNs);
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Inverse of addDomainAdmin, with the same three mandatory keys and the same one-element array
     * for removeDomainAdmins.
     */
    private void removeDomainAdmin() throws EUSException,
  NamingException {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null &&  pargs.get("USER_DN") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();
         
          String[] adminDNs={(String)pargs.get("USER_DN")};
          domManager.removeDomainAdmins(ctx, (String) pargs.get("DOMAIN_NAME"), (String) pargs.get("REALM_DN"),adminDNs);
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
   /**
    * Prints each DN that getDomainAdmins returns, under a header naming the domain. REALM_DN is
    * required for the lookup but is not printed.
    */
   private void listDomainAdmins() throws EUSException,
  NamingException   {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();
          String[]  adminDNs = domManager.
                  getDomainAdmins(ctx,(String) pargs.get("DOMAIN_NAME"), (String) pargs.get("REALM_DN"));
           System.out.println("LIST OF DOMAIN ADMINS FOR DOMAIN: " + pargs.get("DOMAIN_NAME"));
          System.out.println("-------------------------------------------------");
          for (int i = 0; i < adminDNs.length; i++) {
              //format the output.
              System.out.println(adminDNs[i]);
          }
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }

  /**
   * Reads three entries from the table that getDomainInfo returns: CULINK and DBAUTH as String and
   * DBLIST as String[][]. Each is cast to the type this method expects. A different value type in
   * that table would therefore fail here with ClassCastException.
   */
  private void listDomainInfo() throws EUSException,
  NamingException  {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();
          Hashtable domainInfo = domManager.
                  getDomainInfo(ctx,(String) pargs.get("DOMAIN_NAME"), (String) pargs.get("REALM_DN"));
           System.out.println("DOMAIN INFOMATION FOR DOMAIN: " + 
                             pargs.get("DOMAIN_NAME"));
          System.out.println("-------------------------------------------------");
          // Only the exact string FALSE prints DISABLED; any other value, including lower-case
          // false, prints ENABLED. setCulinkStatus in this class writes only TRUE or FALSE, so
          // values it sets display as expected.
          if(((String)domainInfo.get("CULINK")).equals("FALSE")){
          System.out.println("Current user DB links status: DISABLED");
          } else
          System.out.println("Current user DB links status:ENABLED");
          System.out.println("Allowed user authentication methods: " + (String)domainInfo.get("DBAUTH"));
           System.out.println("LIST OF DATABASES");
            System.out.println("-----------------");
          // As in listDomains, only column 0 of each database row is printed.
          String[][] dbList = (String[][])domainInfo.get("DBLIST");
          for (int i = 0; i < dbList.length; i++) {
              //format the output.
              System.out.println(dbList[i][0]);
          }
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
    /**
     * Requires at least one of DOMAIN_NAME or DATABASE_NAME, plus REALM_DN, MAP_TYPE, MAP_DN and
     * SCHEMA. The one of the first pair that is not given is passed as null. So with only
     * domain_name=d1, createMappings receives domain d1 and database null.
     */
    private void createMapping() throws EUSException,
  NamingException  {
      
      if ((pargs.get("DOMAIN_NAME") != null ||
              pargs.get("DATABASE_NAME") != null) &&
              pargs.get("REALM_DN") != null && pargs.get("MAP_TYPE") != null
              && pargs.get("MAP_DN") != null && pargs.get("SCHEMA") != null) { 
          EUSDomainManager domManager = new EUSDomainManager();
          // The constructor takes type, DN and schema in that order. MAP_TYPE is passed exactly as
          // given, and the help text offers ENTRY or SUBTREE for it.
          EUSMapping eusMapping = new EUSMapping((String)pargs.get("MAP_TYPE"),(String)pargs.get("MAP_DN"),(String)pargs.get("SCHEMA"));
          // createMappings takes an array, so the single mapping travels in a one-element array.
          EUSMapping[] eusMappings = new EUSMapping[1];
          eusMappings[0] = eusMapping;
          domManager.createMappings(ctx,(String) pargs.get("DOMAIN_NAME"),(String) pargs.get("DATABASE_NAME"), (String) pargs.get("REALM_DN"),eusMappings);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Uses the same domain-or-database rule as createMapping, but identifies the mapping by
   * MAPPING_NAME, the value listMappings prints as Mapping Name. The name goes into a one-element
   * array for deleteMappings.
   */
  private void deleteMapping() throws EUSException,
  NamingException  {
      
      if ((pargs.get("DOMAIN_NAME") != null ||
              pargs.get("DATABASE_NAME") != null) &&
              pargs.get("REALM_DN") != null &&   
              pargs.get("MAPPING_NAME") != null) {          
          EUSDomainManager domManager = new EUSDomainManager();          
          String[] mapNames = new String[1];
          mapNames[0] = (String)pargs.get("MAPPING_NAME");          
          domManager.deleteMappings(ctx,(String) pargs.get("DOMAIN_NAME"),(String) pargs.get("DATABASE_NAME"), (String) pargs.get("REALM_DN"), mapNames);
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Prints five getter values for each mapping returned by getDBSchemaMappings. As with the other
   * mapping calls, either scope key may be null when it is passed on. If both domain_name and
   * database_name are given, both are passed.
   */
  private void listMappings() throws EUSException,
  NamingException  {
      
      if ((pargs.get("DOMAIN_NAME") != null ||
              pargs.get("DATABASE_NAME") != null) &&
              pargs.get("REALM_DN") != null) {          
          EUSDomainManager domManager = new EUSDomainManager();
          EUSMapping[] eusMappings = domManager.getDBSchemaMappings(ctx,
          (String)pargs.get("DOMAIN_NAME"),(String) pargs.get("DATABASE_NAME"),
                  (String) pargs.get("REALM_DN"));
          System.out.println("LIST OF DATABASE SCHEMA MAPPINGS:: ");
            
          System.out.println("------------------------------------");
          // Each mapping block ends with a line of two spaces to separate consecutive entries. An
          // empty array prints only the header and rule.
          for(int i=0;i<eusMappings.length;i++){
              System.out.println("Mapping Name:  " + eusMappings[i].getMapName());
              System.out.println("Mapping Type:  " + eusMappings[i].getType());
              System.out.println("Mapping DN:    " + eusMappings[i].getMapDn());
              System.out.println("Mapping schema:" + eusMappings[i].getSchema());
              System.out.println("Mapping Level :" + eusMappings[i].getMapLevel());
             System.out.println("  ");
          }
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  
  /**
   * Translates the user-facing STATUS word into the stored flag, comparing without regard to case.
   * enabled, Enabled and ENABLED all give TRUE, and DISABLED gives FALSE. Any other word throws
   * INVALID_CULINK_STATUS before the directory is touched.
   */
  private void setCulinkStatus() throws EUSException,
  NamingException  {
      
      // This initial value is never sent: every path either overwrites it or throws before
      // setCulinkStatus is called.
      String culinkValue = "";
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null && pargs.get("STATUS") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();
          String status = (String)pargs.get("STATUS");
          if(status.equalsIgnoreCase("ENABLED")){
              culinkValue="TRUE";
          } else if(status.equalsIgnoreCase("DISABLED")){
              culinkValue="FALSE";
          }else
              throw new EUSException(m_msgBundle.getString("INVALID_CULINK_STATUS"));
          domManager.setCulinkStatus(ctx,(String) pargs.get("DOMAIN_NAME"),
          (String) pargs.get("REALM_DN"),culinkValue);
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * AUTH_TYPES is forwarded as one unchanged string. This method neither splits nor checks it, so
   * its accepted format is whatever the domain manager's setAuthTypes expects. listDomainInfo
   * shows the stored value as Allowed user authentication methods.
   */
  private void setAuthTypes() throws EUSException,
  NamingException  {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("AUTH_TYPES") != null) {
          
          EUSDomainManager domManager = new EUSDomainManager();  
          domManager.setAuthTypes(ctx,(String) pargs.get("DOMAIN_NAME"),
          (String) pargs.get("REALM_DN"),(String) pargs.get("AUTH_TYPES"));
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Adds one database to a domain. DATABASE_NAME is placed in a one-element array and passed as
   * the list of database DNs. The argument order here is context, databases, domain, realm, with
   * the list before the domain, unlike the domain-manager calls.
   */
  private void addDatabase() throws EUSException,
  NamingException  {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("DATABASE_NAME") != null) {          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
          String[] dbDns = new String[1];
          dbDns[0] =  (String) pargs.get("DATABASE_NAME");
          dbManager.addDBsToDomain(ctx,dbDns,(String) pargs.get("DOMAIN_NAME"),
                               (String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Inverse of addDatabase with the same mandatory keys and argument order, calling
   * removeDBsFromDomain.
   */
  private void removeDatabase() throws EUSException,
  NamingException  {
      
      if (pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("DATABASE_NAME") != null) {          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
          String[] dbDns = new String[1];
          dbDns[0] =  (String) pargs.get("DATABASE_NAME");
          dbManager.removeDBsFromDomain(ctx,dbDns,(String) pargs.get("DOMAIN_NAME"),
                               (String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Database administrators are keyed by DATABASE_NAME and REALM_DN only, so unlike domain
   * administrators no DOMAIN_NAME is needed. The single USER_DN becomes a one-element array.
   */
  private void addDBAdmin() throws EUSException,
  NamingException  {
      
      if (pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("USER_DN") != null) {          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
          String[] adminDNs = new String[1];
          adminDNs[0] =  (String) pargs.get("USER_DN");
          dbManager.addDBAdmins(ctx,(String) pargs.get("DATABASE_NAME"),
          (String) pargs.get("REALM_DN"), adminDNs);
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Inverse of addDBAdmin with the same keys; the one-element array goes to removeDBAdmins.
   */
  private void removeDBAdmin() throws EUSException,
  NamingException  {
      
      if (pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("USER_DN") != null) {          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
          String[] adminDNs = new String[1];
          adminDNs[0] =  (String) pargs.get("USER_DN");
          dbManager.removeDBAdmins(ctx,(String) pargs.get("DATABASE_NAME"),
          (String) pargs.get("REALM_DN"),adminDNs);
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Prints each administrator DN from getDBAdmins under a header naming the database. An empty
     * array prints just the header and rule.
     */
    private void listDBAdmins() throws EUSException,
  NamingException  {
      
      if (pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null ) {
          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
    
        String[] adminDNs =  dbManager.getDBAdmins(ctx,(String) pargs.get("DATABASE_NAME"),
        (String) pargs.get("REALM_DN"));
        System.out.println("LIST OF ADMINS FOR DATABASE: " + 
                             pargs.get("DATABASE_NAME"));
          System.out.println("-------------------------------------------------");
          for (int i = 0; i < adminDNs.length; i++) {
              
              System.out.println(adminDNs[i]);
          }
          
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
   /**
    * getDBInfo returns a table read by eight fixed keys, DBDN through DBNETDESC. A key missing
    * from that table prints the text null: Hashtable.get returns null, casting null to String
    * succeeds, and string concatenation renders null as null.
    */
   private void listDBInfo() throws EUSException,
  NamingException  {
      
      if (pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null ) {
          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
    
        Hashtable dbInfo =  dbManager.getDBInfo(ctx,(String) pargs.get("DATABASE_NAME"),
        (String) pargs.get("REALM_DN"));
        System.out.println("INFOMATION FOR DATABASE: " + 
                             pargs.get("DATABASE_NAME"));
          System.out.println("-------------------------------------------------");
        System.out.println("Database Distinguished name: " + (String)dbInfo.get("DBDN"));
        // Two statements share this line: the version label and then the instance-identifier
        // label.
        System.out.println("Database version:       " + (String)dbInfo.get("DBVER"));           System.out.println("ORACLE_SID:             " + (String)dbInfo.get("DBSID")); 
          System.out.println("Database Host:          " + (String)dbInfo.get("DBHOST"));
          System.out.println("ORACLE_HOME:            " + (String)dbInfo.get("DBHOME"));
          System.out.println("Database Service:       " + (String)dbInfo.get("DBSERVICE"));
           System.out.println("Global Database Name:   " + (String)dbInfo.get("DBGLOBALNAME"));
           System.out.println("Oracle Net Description: " + (String)dbInfo.get("DBNETDESC"));
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
   /**
    * Lists databases across the whole realm, so only REALM_DN is required. The realm is echoed on
    * its own indented line, then column 0 of each row from getDBsInRealm is printed.
    */
   private void listRegisteredDatabases() throws EUSException,
  NamingException  {
      
      if (
              pargs.get("REALM_DN") != null ) {
          
          EUSDatabaseManager dbManager = new EUSDatabaseManager(); 
    
        String[][] dbInfo =  dbManager.getDBsInRealm(ctx,(String) pargs.get("REALM_DN"));
        System.out.println("List of registered databases in realm :");
        System.out.println("                     " + (String) pargs.get("REALM_DN"));          
          for (int i = 0; i < dbInfo.length; i++) {
              System.out.println(dbInfo[i][0]);
          }
        
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
    
  
  
  /**
   * Creates an enterprise role named ENTERPRISE_ROLE in the domain. The manager takes role, domain
   * and realm in that order, and all three keys are required.
   */
  private void createRole() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("ENTERPRISE_ROLE") != null) {          
          EUSRoleManager roleManager = new EUSRoleManager(); 
          roleManager.createRole(ctx,(String) pargs.get("ENTERPRISE_ROLE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Inverse of createRole, with the same three keys and order, calling deleteRole.
   */
  private void deleteRole() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("ENTERPRISE_ROLE") != null) {          
          EUSRoleManager roleManager = new EUSRoleManager(); 
          roleManager.deleteRole(ctx,(String) pargs.get("ENTERPRISE_ROLE"),
         (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));                           
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  
  /**
   * Links a database global role to an enterprise role in two phases. First it connects to the
   * database and checks that GLOBAL_ROLE is among the roles the database reports; then it records
   * the link in the directory. The check runs before any directory call, so an unknown role leaves
   * the directory unchanged. Eight keys are required: three database, two scope, the database name
   * and both role names.
   */
  private void addGlobalRole() throws EUSException,
  NamingException, SQLException  {
      
      if (pargs.get("DBUSER") != null &&
              pargs.get("DBUSER_PASSWORD") != null &&
              pargs.get("DBCONNECT_STRING") != null &&  
              pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN")  != null &&
              pargs.get("DOMAIN_NAME") != null  &&
              pargs.get("ENTERPRISE_ROLE") != null &&
              pargs.get("GLOBAL_ROLE") != null) {          
          EUSRoleManager roleManager = new EUSRoleManager();
          // The connection from login.getDBConnection is handed straight to getGlobalRolesInDB.
          // This method keeps no reference to it.
          String[] globalRoles = roleManager.getGlobalRolesInDB(
          login.getDBConnection((String) pargs.get("DBUSER"),
          (String) pargs.get("DBUSER_PASSWORD"),
          (String) pargs.get("DBCONNECT_STRING")));
          String globalRoleName =  (String) pargs.get("GLOBAL_ROLE");
          int globalRoleFound = 0;
          // Case-insensitive linear search. With reported roles {"HR_ROLE","APP_ROLE"} and
          // global_role=app_role, index 0 fails, index 1 matches, the flag becomes 1 and the loop
          // stops. An empty array leaves the flag at 0.
          for(int i=0;i<globalRoles.length;i++){
              if(globalRoles[i].equalsIgnoreCase(globalRoleName)){
                  globalRoleFound = 1;
                  break;
              }
          }
          // The flag is still 0 only when no name matched, and that raises
          // GLOBALROLE_DOESNOT_EXIST.
          if(globalRoleFound == 0)
              throw new EUSException(m_msgBundle.getString("GLOBALROLE_DOESNOT_EXIST"));
          String[] dbNames = new String[1];
          dbNames[0] = (String) pargs.get("DATABASE_NAME");
          String[] globalRoleNames = new String[1];
          // The role name passed on is the one typed, not the spelling the database reported. So
          // app_role stays lower case even though the search matched APP_ROLE.
          globalRoleNames[0] = globalRoleName;
         // Argument order is context, enterprise role, database names, global role names, domain,
         // realm. Each of the two arrays holds one entry.
         roleManager.addGlobalRole(ctx,(String) pargs.get("ENTERPRISE_ROLE"),dbNames,
         globalRoleNames,(String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));                                    
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Uses the same two-phase flow as addGlobalRole. The global role must still be reported by the
     * database; otherwise GLOBALROLE_DOESNOT_EXIST is thrown and removeGlobalRole on the manager
     * is never called.
     */
    private void removeGlobalRole() throws EUSException,
  NamingException, SQLException  {
      
      if (pargs.get("DBUSER") != null && pargs.get("DBUSER_PASSWORD") != null
              && pargs.get("DBCONNECT_STRING") != null && pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null &&  pargs.get("DOMAIN_NAME") != null  &&
              pargs.get("ENTERPRISE_ROLE") != null &&  pargs.get("GLOBAL_ROLE") != null) {
          
          EUSRoleManager roleManager = new EUSRoleManager();
          String[] globalRoles = roleManager.getGlobalRolesInDB(login.getDBConnection((String) pargs.get("DBUSER"), (String) pargs.get("DBUSER_PASSWORD"),(String) pargs.get("DBCONNECT_STRING")));
          String globalRoleName =  (String) pargs.get("GLOBAL_ROLE");
          int globalRoleFound = 0;
          // The same case-insensitive search as in addGlobalRole, over a freshly fetched role
          // list.
          for(int i=0;i<globalRoles.length;i++){
              if(globalRoles[i].equalsIgnoreCase(globalRoleName)){
                  globalRoleFound = 1;
                  break;
              }
          }
          if(globalRoleFound == 0)
              throw new EUSException(m_msgBundle.getString("GLOBALROLE_DOESNOT_EXIST"));
          String[] dbNames = new String[1];
          dbNames[0] = (String) pargs.get("DATABASE_NAME");
          String[] globalRoleNames = new String[1];
          globalRoleNames[0] = globalRoleName;
          // Takes the same argument order and one-entry arrays as addRole's counterpart in
          // addGlobalRole.
          roleManager.removeGlobalRole(ctx,(String) pargs.get("ENTERPRISE_ROLE"),dbNames,
          globalRoleNames,(String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Requires the role, domain and realm, plus at least one of USER_DN or GROUP_DN. Whichever of
   * the two is absent is passed as a null array rather than an empty one. With only user_dn given,
   * grantRole receives a userDns of length 1 and a null groupDns; with both, each array holds one
   * DN.
   */
  private void grantRole() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("ENTERPRISE_ROLE") != null &&      
            (pargs.get("USER_DN") != null ||      
              pargs.get("GROUP_DN") != null)) {
          
          EUSRoleManager roleManager = new EUSRoleManager(); 
          String[] userDns = null;
          String[] groupDns = null;
          if(pargs.get("USER_DN") != null){
              userDns = new String[1];
              userDns[0] =  (String)pargs.get("USER_DN"); 
          }
          if(pargs.get("GROUP_DN") != null){
              groupDns = new String[1];
              groupDns[0] =  (String)pargs.get("GROUP_DN");
          }
           roleManager.grantRole(ctx,(String) pargs.get("ENTERPRISE_ROLE"),
           (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"),userDns,groupDns);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  
   /**
    * Mirror of grantRole. The same at-least-one rule and null-array convention apply to whichever
    * of user or group is not given.
    */
   private void revokeRole() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("ENTERPRISE_ROLE") != null &&      
            (pargs.get("USER_DN") != null ||      
              pargs.get("GROUP_DN") != null)) {
          
          EUSRoleManager roleManager = new EUSRoleManager(); 
          String[] userDns = null;
          String[] groupDns = null;
          if(pargs.get("USER_DN") != null){
              userDns = new String[1];
              userDns[0] =  (String)pargs.get("USER_DN"); 
          }
          if(pargs.get("GROUP_DN") != null){
              groupDns = new String[1];
              groupDns[0] =  (String)pargs.get("GROUP_DN");
          }   
          roleManager.revokeRole(ctx,(String) pargs.get("ENTERPRISE_ROLE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"),userDns,groupDns);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
     /**
      * Prints each role name from getRolesInDomain, one per line, under a header naming the
      * domain.
      */
     private void listEnterpriseRoles() throws EUSException,
  NamingException  {
      
      if ( pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null ) {
          
          EUSRoleManager roleManager = new EUSRoleManager(); 
        String[] roles =  roleManager.getRolesInDomain(ctx,(String) pargs.get("DOMAIN_NAME"),
        (String) pargs.get("REALM_DN"));
        System.out.println("LIST OF ENTERPRISE ROLES IN DOMAIN: " + 
                             pargs.get("DOMAIN_NAME"));
          System.out.println("-------------------------------------------------");
          for (int i = 0; i < roles.length; i++) {
              //format the output.
              System.out.println(roles[i]);
          }
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Searches the whole realm for the user's roles, so no domain is needed. Each returned row is
   * read as column 0 domain and column 1 role; for example, a row {"d1","r1"} prints DOMAIN:d1
   * ENTERPRISEROLE:r1. A row shorter than two columns throws ArrayIndexOutOfBoundsException.
   */
  private void listEnterpriseRolesOfUser() throws EUSException,
  NamingException  {
      
      if ( pargs.get("REALM_DN") != null &&
              pargs.get("USER_DN") != null ) {
          
          EUSRoleManager roleManager = new EUSRoleManager(); 
        String[][] roles =  roleManager.getRolesforUser(ctx,(String) pargs.get("REALM_DN"),
        (String) pargs.get("USER_DN"));
        System.out.println("LIST OF ENTERPRISE ROLES FOR USER:");
        System.out.println(pargs.get("USER_DN"));
          System.out.println("-------------------------------------------------");
          for (int i = 0; i < roles.length; i++) {
              //format the output.
              System.out.println("DOMAIN:" + roles[i][0] +
              " ENTERPRISEROLE:" + roles[i][1] );
          }
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
   /**
    * Reads USERS and GROUPS as String[] and GLOBALROLES as String[][] from the table that
    * getEnterpriseRoleInfo returns. Each is printed in its own headed section, in that order.
    */
   private void listEnterpriseRoleInfo() throws EUSException,
  NamingException  {
      
      if ( pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("ENTERPRISE_ROLE") != null) {
          
          EUSRoleManager roleManager = new EUSRoleManager(); 
        Hashtable roleInfo =  roleManager.getEnterpriseRoleInfo(ctx,
        (String) pargs.get("ENTERPRISE_ROLE"),
        (String) pargs.get("DOMAIN_NAME"), (String) pargs.get("REALM_DN"));
        System.out.println("INFOMATION FOR ENTERPRISE ROLE: " + 
                             pargs.get("ENTERPRISE_ROLE"));
          System.out.println("-------------------------------------------------");
          System.out.println("LIST OF USERS ");
            System.out.println("-----------------");
          String[] users = (String[])roleInfo.get("USERS");
          for (int i = 0; i < users.length; i++) {
              //format the output.
              System.out.println(users[i]);
          } 
          System.out.println("LIST OF GROUPS");
            System.out.println("-----------------");
          String[] groups = (String[])roleInfo.get("GROUPS");
          for (int i = 0; i < groups.length; i++) {
              //format the output.
               System.out.println(groups[i]);
          } 
          // Each GLOBALROLES row is read as database name and then global role; a row
          // {"db1","APP_ROLE"} prints DBNAME: db1 GLOBALROLE :APP_ROLE.
          String[][] globalRoles = (String[][])roleInfo.get("GLOBALROLES");
          System.out.println("LIST OF GLOBAL ROLES");
          System.out.println("--------------------");
          for (int i = 0; i < globalRoles.length; i++) {
              //format the output.
              System.out.println("DBNAME: " + globalRoles[i][0] +
              " GLOBALROLE :" + globalRoles[i][1]);
          } 
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Database-only: it never touches ctx, which is why main skips the directory login for this
   * operation. The schema names come from the connection alone and are printed one per line.
   */
  private void listSharedSchemasInDB() throws EUSException,
  NamingException, SQLException  {
      System.out.println("in listSharedSchemasInDB");
      EUSDatabaseManager oraDbManager = new EUSDatabaseManager();
      if (pargs.get("DBUSER") != null &&
              pargs.get("DBUSER_PASSWORD") != null &&
              pargs.get("DBCONNECT_STRING") != null ) {
          String[] sharedSchemas = oraDbManager.getSharedSchemasInDB(
          login.getDBConnection((String) pargs.get("DBUSER"),
          (String) pargs.get("DBUSER_PASSWORD"),
          (String) pargs.get("DBCONNECT_STRING")));
          System.out.println("List of Shared Schemas:: ");
          for(int i=0;i<sharedSchemas.length;i++)
              System.out.println(sharedSchemas[i]);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Database-only listing built on the same getGlobalRolesInDB call that addGlobalRole and
     * removeGlobalRole search. What it prints is therefore exactly the set those existence checks
     * accept, ignoring case.
     */
    private void listGlobalRolesInDB() throws EUSException,
  NamingException, SQLException  {
      System.out.println("in listGlobalRolesInDB");
      if (pargs.get("DBUSER") != null && pargs.get("DBUSER_PASSWORD") != null &&
              pargs.get("DBCONNECT_STRING") != null ) {
          EUSRoleManager roleManager = new EUSRoleManager();
          String[] globalRoles = roleManager.getGlobalRolesInDB(
          login.getDBConnection((String) pargs.get("DBUSER"),
          (String) pargs.get("DBUSER_PASSWORD"),
          (String) pargs.get("DBCONNECT_STRING")));
          System.out.println("List of global roles:: ");
          for(int i=0;i<globalRoles.length;i++)
              System.out.println(globalRoles[i]);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Stores a realm-wide setting from DBOID_AUTH, passed unchanged. listDBOIDAuth reads it back
   * through getDBOIDAuth.
   */
  private void setDBOIDAuth() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&  pargs.get("DBOID_AUTH") != null)
      {
          
          EUSRealmManager realmManager = new EUSRealmManager();
          realmManager.setDBOIDAuth(ctx,(String) pargs.get("REALM_DN"),
          (String) pargs.get("DBOID_AUTH") );          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Adds one domain, as a one-element array, to the realm's password-accessible domains, the list
   * that listPwdAccessibleDomains prints.
   */
  private void addToPwdAccessibleDomains() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null && pargs.get("DOMAIN_NAME") != null)
      {          
          EUSRealmManager realmManager = new EUSRealmManager();
          String[] domainNames = new String[1];
          domainNames[0] = (String) pargs.get("DOMAIN_NAME");
          realmManager.addToPwdAccessibleDomains(ctx,(String) pargs.get("REALM_DN"),
          domainNames);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Inverse of addToPwdAccessibleDomains, with the same two keys and one-element array.
   */
  private void removeFromPwdAccessibleDomains() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null && pargs.get("DOMAIN_NAME") != null)
      {          
          EUSRealmManager realmManager = new EUSRealmManager();
          String[] domainNames = new String[1];
          domainNames[0] = (String) pargs.get("DOMAIN_NAME");
          realmManager.removeFromPwdAccessibleDomains(ctx,(String) pargs.get("REALM_DN"),
          domainNames);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Prints two numbered lists, USBS and GSBS, read as String[] from the table getCommonAttributes
   * returns, followed by the NICKNAME entry.
   */
  private void listRealmCommonAttr() throws EUSException,
  NamingException  {
      
      if (
              pargs.get("REALM_DN") != null ) {
          
          EUSRealmManager realmManager = new EUSRealmManager();
          Hashtable commonAttributes =  realmManager.getCommonAttributes(ctx,
                  (String) pargs.get("REALM_DN"));
          System.out.println("REALM COMMON ATTRIBUTES:");
          
          System.out.println("COMMON USER SEARCH BASES::");
          System.out.println("---------------------------");
          String[] usbs = (String[])commonAttributes.get("USBS");
          // The expression i+1 + ". " is evaluated left to right, so the integer addition happens
          // before concatenation. At i=0 the line starts 1. rather than 01., so both lists are
          // numbered from 1.
          for (int i = 0; i < usbs.length; i++) {
              //format the output.
              System.out.println(i+1 + ". " + usbs[i]);
          } 
          System.out.println("COMMON GROUP SEARCH BASES::");
          System.out.println("---------------------------");
          String[] gsbs = (String[])commonAttributes.get("GSBS");
          for (int i = 0; i < gsbs.length; i++) {
              //format the output.
              System.out.println(i+1 + ". " + gsbs[i]);
          }
          System.out.println("---------------------------");
          // NICKNAME is concatenated without a cast, so whatever object the table holds is printed
          // through toString, or the text null if the entry is absent.
          System.out.println("NICKNAME: " + commonAttributes.get("NICKNAME"));
          
      }else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Prints column 0 of each row from getPasswordAccessibleDomains, after echoing the realm on
     * its own line.
     */
    private void listPwdAccessibleDomains() throws EUSException,
  NamingException  {
      
      if (
              pargs.get("REALM_DN") != null ) {
          
          EUSRealmManager realmManager = new EUSRealmManager();
          String[][] pwdAccessibleDomains = 
                  realmManager.getPasswordAccessibleDomains(ctx,
                  (String) pargs.get("REALM_DN"));
        System.out.println("List of password accessible domains in realm :");
          System.out.println(
                  (String) pargs.get("REALM_DN"));
          System.out.println("----------------------------------------------");
          for (int i = 0; i < pwdAccessibleDomains.length; i++) {
            //format the output.
            System.out.println(pwdAccessibleDomains[i][0]);
          }
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  } 
  
  /**
   * Uses print for the label and println for the value so both end up on one line. The value is
   * whatever getDBOIDAuth returns for the realm.
   */
  private void listDBOIDAuth() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null ) {
          
          EUSRealmManager realmManager = new EUSRealmManager();
          String dboidAuth = realmManager.getDBOIDAuth(ctx,
                  (String) pargs.get("REALM_DN"));
          System.out.print("DATABASE TO OID AUTHENTICATION DEFAULT VALUE: ");
        System.out.println(dboidAuth);
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Besides the three checked keys, this passes LDAP_USER_DN, the same DN main used to open ctx.
   * That key is read here but not checked, so createProxyPermission receives its value as parsed,
   * or null if it was absent.
   */
  private void createProxyPerm() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&  pargs.get("DOMAIN_NAME") != null
              && pargs.get("PROXY_PERMISSION") != null) {
          
          EUSProxyManager proxyManager = new EUSProxyManager();
          proxyManager.createProxyPermission(ctx,(String)pargs.get("PROXY_PERMISSION"),
          (String) pargs.get("LDAP_USER_DN"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN")); 
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }  
  
  /**
   * Unlike createProxyPerm, deletion passes no bind DN, only permission, domain and realm.
   */
  private void deleteProxyPerm() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&  pargs.get("DOMAIN_NAME") != null
              && pargs.get("PROXY_PERMISSION") != null) {          
          EUSProxyManager proxyManager = new EUSProxyManager();
          proxyManager.deleteProxyPermission(ctx,(String)pargs.get("PROXY_PERMISSION"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN")); 
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }  
  
  /**
   * Two-phase like addGlobalRole. A database connection lists the target users, and TARGET_USER
   * must match one of them ignoring case; otherwise TARGETUSER_DOESNOT_EXIST is thrown before the
   * directory is changed. Then the single database and target user are added to the proxy
   * permission.
   */
  private void addTargetUser() throws EUSException,
  NamingException, SQLException  {
      
      if (pargs.get("DBUSER") != null && pargs.get("DBUSER_PASSWORD") != null
              && pargs.get("DBCONNECT_STRING") != null && pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null &&  pargs.get("DOMAIN_NAME") != null  &&
              pargs.get("PROXY_PERMISSION") != null &&  pargs.get("TARGET_USER") != null) {
          
          EUSProxyManager proxyManager = new EUSProxyManager();
          String[] targetUsers = proxyManager.getTargetUsersInDB(
          login.getDBConnection((String) pargs.get("DBUSER"), (String) pargs.get("DBUSER_PASSWORD"),(String) pargs.get("DBCONNECT_STRING")));
          String targetUserName =  (String) pargs.get("TARGET_USER");
          int targetUserFound = 0;
          // With target users {"APP_USER","REPORTS"} and target_user=reports, index 1 matches, the
          // flag becomes 1 and the loop stops. An empty list leaves the flag at 0.
          for(int i=0;i<targetUsers.length;i++){
              if(targetUsers[i].equalsIgnoreCase(targetUserName)){
                  targetUserFound = 1;
                  break;
              }
          }
          if(targetUserFound == 0)
              throw new EUSException(m_msgBundle.getString("TARGETUSER_DOESNOT_EXIST"));
          String[] dbNames = new String[1];
          dbNames[0] = (String) pargs.get("DATABASE_NAME");
          String[] targetUserNames = new String[1];
          // As with global roles, the name passed to the directory is the one typed, not the
          // database's spelling.
          targetUserNames[0] = targetUserName;
          proxyManager.addTargetUser(ctx,(String)pargs.get("PROXY_PERMISSION"),dbNames,
          targetUserNames,(String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN")); 
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }  
  
    /**
     * Mirror of addTargetUser. The target user must still be listed by the database before
     * removeTargetUser on the manager is called.
     */
    private void removeTargetUser() throws EUSException,
  NamingException, SQLException  {
      
      if (pargs.get("DBUSER") != null && pargs.get("DBUSER_PASSWORD") != null
              && pargs.get("DBCONNECT_STRING") != null && 
              pargs.get("DATABASE_NAME") != null &&
              pargs.get("REALM_DN") != null &&  pargs.get("DOMAIN_NAME") != null  &&
              pargs.get("PROXY_PERMISSION") != null &&  pargs.get("TARGET_USER") != null) {
          
          EUSProxyManager proxyManager = new EUSProxyManager();
          String[] targetUsers = proxyManager.getTargetUsersInDB(login.getDBConnection((String) pargs.get("DBUSER"), (String) pargs.get("DBUSER_PASSWORD"),(String) pargs.get("DBCONNECT_STRING")));
          String targetUserName =  (String) pargs.get("TARGET_USER");
          int targetUserFound = 0;
          for(int i=0;i<targetUsers.length;i++){
              if(targetUsers[i].equalsIgnoreCase(targetUserName)){
                  targetUserFound = 1;
                  break;
              }
          }
          if(targetUserFound == 0)
              throw new EUSException(m_msgBundle.getString("TARGETUSER_DOESNOT_EXIST"));
          String[] dbNames = new String[1];
          dbNames[0] = (String) pargs.get("DATABASE_NAME");
          String[] targetUserNames = new String[1];
          targetUserNames[0] = targetUserName;
          proxyManager.removeTargetUser(ctx,(String)pargs.get("PROXY_PERMISSION"),
          dbNames,targetUserNames,(String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }  
  
  /**
   * Applies the same user-or-group rule and null-array convention as grantRole, here to a proxy
   * permission through grantProxyPermission.
   */
  private void grantProxyPerm() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("PROXY_PERMISSION") != null &&      
            (pargs.get("USER_DN") != null ||      
              pargs.get("GROUP_DN") != null)) {
          
          EUSProxyManager proxyManager = new EUSProxyManager(); 
          String[] userDns = null;
          String[] groupDns = null;
          if(pargs.get("USER_DN") != null){
              userDns = new String[1];
              userDns[0] =  (String)pargs.get("USER_DN"); 
          }
          if(pargs.get("GROUP_DN") != null){
              groupDns = new String[1];
              groupDns[0] =  (String)pargs.get("GROUP_DN");
          }
          proxyManager.grantProxyPermission(ctx,(String) pargs.get("PROXY_PERMISSION"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"),userDns,groupDns);
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Mirror of grantProxyPerm, calling revokeProxyPermission with the same null-array convention.
   */
  private void revokeProxyPerm() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("PROXY_PERMISSION") != null &&      
            (pargs.get("USER_DN") != null ||      
              pargs.get("GROUP_DN") != null)) {
          
          EUSProxyManager proxyManager = new EUSProxyManager(); 
          String[] userDns = null;
          String[] groupDns = null;
          if(pargs.get("USER_DN") != null){
              userDns = new String[1];
              userDns[0] =  (String)pargs.get("USER_DN"); 
          }
          if(pargs.get("GROUP_DN") != null){
              groupDns = new String[1];
              groupDns[0] =  (String)pargs.get("GROUP_DN");
          }   
          proxyManager.revokeProxyPermission(ctx,(String) pargs.get("PROXY_PERMISSION"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"),userDns,groupDns);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Prints each permission name from getProxyPermissionsInDomain under a header naming the
     * domain.
     */
    private void listProxyPermissions() throws EUSException,
  NamingException  {
      
      if ( pargs.get("REALM_DN") != null &&
              pargs.get("DOMAIN_NAME") != null ) {
          
          EUSProxyManager proxyManager = new EUSProxyManager(); 
        String[] proxyPermissions =  proxyManager.getProxyPermissionsInDomain(ctx,(String) pargs.get("DOMAIN_NAME"),
        (String) pargs.get("REALM_DN"));
        System.out.println("LIST OF PROXY PERMISSIONS IN DOMAIN: " + 
                             pargs.get("DOMAIN_NAME"));
          System.out.println("-------------------------------------------------");
          for (int i = 0; i < proxyPermissions.length; i++) {
              //format the output.
              System.out.println(proxyPermissions[i]);
          }
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Uses the same layout as listEnterpriseRoleInfo, with TARGETUSERS in place of GLOBALROLES. Each
   * TARGETUSERS row is read as database name and then target user.
   */
  private void listProxyPermInfo() throws EUSException,
  NamingException  {
      
      if ( pargs.get("DOMAIN_NAME") != null &&
              pargs.get("REALM_DN") != null &&
              pargs.get("PROXY_PERMISSION") != null) {
          
          EUSProxyManager proxyManager = new EUSProxyManager(); 
        Hashtable proxyPermissionInfo =  proxyManager.getProxyPermissionInfo(ctx,
        (String) pargs.get("PROXY_PERMISSION"),
        (String) pargs.get("DOMAIN_NAME"), (String) pargs.get("REALM_DN"));
        System.out.println("INFOMATION FOR PROXY PERMISSION: " + 
                             pargs.get("PROXY_PERMISSION"));
          System.out.println("-------------------------------------------------");
          System.out.println("LIST OF USERS ");
            System.out.println("-----------------");
          String[] users = (String[])proxyPermissionInfo.get("USERS");
          for (int i = 0; i < users.length; i++) {
              //format the output.
              System.out.println(users[i]);
          } 
          System.out.println("LIST OF GROUPS");
            System.out.println("-----------------");
          String[] groups = (String[])proxyPermissionInfo.get("GROUPS");
          for (int i = 0; i < groups.length; i++) {
              //format the output.
               System.out.println(groups[i]);
          } 
          String[][] targetUsers = (String[][])proxyPermissionInfo.get("TARGETUSERS");
          System.out.println("LIST OF TARGET USERS");
          System.out.println("--------------------");
          for (int i = 0; i < targetUsers.length; i++) {
              //format the output.
              System.out.println("DBNAME: " + targetUsers[i][0] +
              " TARGETUSER: " + targetUsers[i][1]);
          } 
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
  /**
   * Searches the realm for the user's proxy permissions and reads each row as three columns:
   * domain, permission and grant mechanism. A row {"d1","p1","m1"} prints DOMAIN:d1 PROXY
   * PERMISSION:p1 GRANT MECHANISM: m1. A shorter row throws ArrayIndexOutOfBoundsException.
   */
  private void listProxyPermsOfUser() throws EUSException,
  NamingException  {
      
      if ( pargs.get("REALM_DN") != null &&
              pargs.get("USER_DN") != null ) {
          
          EUSProxyManager proxyManager = new EUSProxyManager(); 
        String[][] proxyPermissions =  proxyManager.
                getProxyPermissionsforUser(ctx,(String) pargs.get("REALM_DN"),
        (String) pargs.get("USER_DN"));
        System.out.println("LIST OF PROXY PERMISSIONS FOR USER:");
        System.out.println(pargs.get("USER_DN"));
          System.out.println("-------------------------------------------------");
          for (int i = 0; i < proxyPermissions.length; i++) {
              //format the output.
              System.out.println("DOMAIN:" + proxyPermissions[i][0] +
              " PROXY PERMISSION:" + proxyPermissions[i][1] +
              " GRANT MECHANISM: " + proxyPermissions[i][2]);
          }
      }
      else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
  
    /**
     * Database-only like listGlobalRolesInDB. It prints the same getTargetUsersInDB result that
     * addTargetUser and removeTargetUser search, so any name shown here passes their check.
     */
    private void listTargetUsersInDB() throws EUSException,
  NamingException, SQLException  {
      System.out.println("in listTargetUsersInDB");
      if (pargs.get("DBUSER") != null && pargs.get("DBUSER_PASSWORD") != null &&
              pargs.get("DBCONNECT_STRING") != null ) {
          EUSProxyManager proxyManager = new EUSProxyManager();
          String[] targetUsers = proxyManager.getTargetUsersInDB(
          login.getDBConnection((String) pargs.get("DBUSER"),
          (String) pargs.get("DBUSER_PASSWORD"),
          (String) pargs.get("DBCONNECT_STRING")));
          System.out.println("List of target users:: ");
          for(int i=0;i<targetUsers.length;i++)
              System.out.println(targetUsers[i]);
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }

    /**
     * Creates an application context namespace in a domain. The manager takes namespace, domain
     * and realm in that order.
     */
    private void addNamespace() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
          appCtxManager.addNamespace(ctx,(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
   /**
    * The header is printed before getNamespaces runs, so it appears even if the lookup then
    * throws. A null result is treated as empty and prints nothing after the rule.
    */
   private void listNamespaces() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
          System.out.println("LIST OF NAMESPACES:");
          System.out.println("-------------------------------------------------");
          String[] namespaces =  appCtxManager.getNamespaces(ctx,(String) pargs.get("DOMAIN_NAME"),
              (String) pargs.get("REALM_DN"));   
          if(namespaces != null) {
              for(int i=0;i<namespaces.length;i++)
              System.out.println(namespaces[i]);
          }
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
   /**
    * Calls dropNamespace with the same keys and argument order as addNamespace.
    */
   private void deleteNamespace() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
        appCtxManager.dropNamespace(ctx,(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
  /**
   * Attributes sit under a namespace, so NAMESPACE is required as well as domain and realm.
   * Arguments run from the innermost name, the attribute, out to the realm.
   */
  private void addAttribute() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
          appCtxManager.addAttribute(ctx,(String) pargs.get("ATTRIBUTE_NAME"), 
          (String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
   /**
    * Follows the listNamespaces pattern: header first, then each attribute if getAttributes
    * returned a non-null array.
    */
   private void listAttributes() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null ) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
          System.out.println("LIST OF ATTRIBUTES FOR NAMESPACE " + 
          pargs.get("NAMESPACE") + " :");
          System.out.println("-------------------------------------------------");
        String[] attributes=  appCtxManager.getAttributes(ctx,(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
        if(attributes != null) {
 
          for(int i=0;i<attributes.length;i++)
          System.out.println(attributes[i]);
        }
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }
   
    /**
     * Inverse of addAttribute, with the same four keys and argument order, calling dropAttribute.
     */
    private void deleteAttribute() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null && 
              pargs.get("ATTRIBUTE_NAME") != null) {         
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager();        
          appCtxManager.dropAttribute(ctx,(String) pargs.get("ATTRIBUTE_NAME"),
          (String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
  /**
   * USER_DN is optional here. Without it, addAttributeValue receives a null user array; with it, a
   * one-element array holding that DN. ATTRIBUTE_VALUE, the attribute, namespace, domain and realm
   * are required either way.
   */
  private void addAttributeValue() throws EUSException,
  NamingException  {
      // Allocated before the check but filled and used only in the branch where USER_DN is
      // present.
      String [] userDns=new String[1];
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null &&
              pargs.get("ATTRIBUTE_VALUE") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager();        
          // The cast to String does not affect the null test; an absent key reads as null either
          // way.
          if(((String)pargs.get("USER_DN"))==null)
            appCtxManager.addAttributeValue(ctx,null,(String) pargs.get("ATTRIBUTE_VALUE"),
          (String) pargs.get("ATTRIBUTE_NAME"),(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));  
          else
          {
            userDns[0]=(String) pargs.get("USER_DN");
            appCtxManager.addAttributeValue(ctx,userDns,(String) pargs.get("ATTRIBUTE_VALUE"),
            (String) pargs.get("ATTRIBUTE_NAME"),(String) pargs.get("NAMESPACE"),
              (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
          }
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  } 

  /**
   * Follows the listNamespaces pattern for the values of one attribute. A null result prints
   * nothing after the header.
   */
  private void listAttributeValues() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager();    
          System.out.println("LIST OF ATTRIBUTE VALUES FOR ATTRIBUTE " + 
          pargs.get("ATTRIBUTE_NAME") + " :");
          System.out.println("-------------------------------------------------");
          String[] attributeValues = appCtxManager.getAttributeValues(ctx,(String) pargs.get("ATTRIBUTE_NAME"),
          
          (String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
          
        if(attributeValues != null) {
 
          for(int i=0;i<attributeValues.length;i++)
          System.out.println(attributeValues[i]);
        }
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  }   
  
  /**
   * Drops the value named by ATTRIBUTE_VALUE under its attribute, namespace, domain and realm.
   * Unlike addAttributeValue, no user list is passed.
   */
  private void deleteAttributeValue() throws EUSException,
  NamingException  {
      
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null &&
              pargs.get("ATTRIBUTE_VALUE") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
          appCtxManager.dropAttributeValue(ctx,(String) pargs.get("ATTRIBUTE_VALUE"),
              
          (String) pargs.get("ATTRIBUTE_NAME"),(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  } 
  
  /**
   * Unlike addAttributeValue, USER_DN is mandatory here, and it is the only DN placed in the
   * one-element array passed to addUsers.
   */
  private void addUsers() throws EUSException,
  NamingException  {
      String [] userDns=new String[1];
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null &&
              pargs.get("ATTRIBUTE_VALUE") != null &&
              pargs.get("USER_DN") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager();   
          userDns[0]=(String) pargs.get("USER_DN");
          appCtxManager.addUsers(ctx,userDns,(String) pargs.get("ATTRIBUTE_VALUE"),
          (String) pargs.get("ATTRIBUTE_NAME"),(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
          
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  } 
  
  /**
   * Prints the users that getUsers returns for one attribute value, after a header naming that
   * value. A null result prints nothing more.
   */
  private void listUsers() throws EUSException,
  NamingException  {
     
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null &&
              pargs.get("ATTRIBUTE_VALUE") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager();        
          System.out.println("LIST OF USERS FOR ATTRIBUTE VALUES " + 
          pargs.get("ATTRIBUTE_VALUE") + " :");
          System.out.println("-------------------------------------------------");
         String[] users =  appCtxManager.getUsers(ctx,(String) pargs.get("ATTRIBUTE_VALUE"),
         
          (String) pargs.get("ATTRIBUTE_NAME"),(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
          if(users != null) {
 
            for(int i=0;i<users.length;i++)
            System.out.println(users[i]);
          }
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  } 
  
  /**
   * userDns is filled before the check, so its single entry may be null. The check requires
   * USER_DN, so a null entry never reaches dropUsers.
   */
  private void deleteUsers() throws EUSException,
  NamingException  {
      String [] userDns=new String[1];
      userDns[0] = (String)pargs.get("USER_DN");
      if (pargs.get("REALM_DN") != null &&      
              pargs.get("DOMAIN_NAME") != null &&
              pargs.get("NAMESPACE") != null &&   
              pargs.get("ATTRIBUTE_NAME") != null &&
              pargs.get("ATTRIBUTE_VALUE") != null &&
              pargs.get("USER_DN") != null) {          
          EUSAppCtxManager appCtxManager = new EUSAppCtxManager(); 
          appCtxManager.dropUsers(ctx,userDns,(String) pargs.get("ATTRIBUTE_VALUE"),
          (String) pargs.get("ATTRIBUTE_NAME"),(String) pargs.get("NAMESPACE"),
          (String) pargs.get("DOMAIN_NAME"),(String) pargs.get("REALM_DN"));
      } else
          throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));
  } 
  
  /**
   * Prints usage for one operation to standard error, chosen by exact String.equals on the
   * upper-case command name. main passes either an upper-cased argument or the placeholder dummy,
   * and any unmatched name prints the generic list. Bracketed lines mark optional parameters, and
   * main exits with -1 after every call.
   */
  private static void showHelp(String command)
  {
    // Directory operations list the four ldap_* keys because main reads them to open the context
    // before the handler runs.
    if (command.equals("CREATEDOMAIN")) {
      System.err.println("eusm: eusm createDomain");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
    else if (command.equals("DELETEDOMAIN")) {
      System.err.println("eusm: eusm deleteDomain");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("LISTDOMAINS")) {
      System.err.println("eusm: eusm listDomains");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTDOMAININFO")) {
      System.err.println("eusm: eusm listDomainInfo");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("ADDDOMAINADMIN")) {
      System.err.println("eusm: eusm addDomainAdmin");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     user_dn=<user DN>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("REMOVEDOMAINADMIN")) {
      System.err.println("eusm: eusm removeDomainAdmin");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     user_dn=<user DN>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTDOMAINADMINS")) {
      System.err.println("eusm: eusm listDomainAdmins");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("CREATEMAPPING")) {
      System.err.println("eusm: eusm createMapping");
      // Both scope keys are bracketed, but createMapping still requires at least one of them
      // together with realm_dn.
      System.err.println("    [domain_name=<domain name>]");
      System.err.println("    [database_name=<database name>]");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     map_type=<mapping type ENTRY/SUBTREE>");
      System.err.println("     map_dn=<DN which is being mapped to schema>");
      System.err.println("     schema=<database schema>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("DELETEMAPPING")) {
      System.err.println("eusm: eusm deleteMapping");
      System.err.println("    [domain_name=<domain name>]");
      System.err.println("    [database_name=<database name>]");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     mapping_name=<Name of mapping>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTMAPPINGS")) {
      System.err.println("eusm: eusm listMappings");
      System.err.println("    [domain_name=<domain name>]");
      System.err.println("    [database_name=<database name>]");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("SETCULINKSTATUS")) {
      // status takes ENABLED or DISABLED, matched without regard to case by setCulinkStatus.
      System.err.println("eusm: eusm setCulinkStatus");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     status=<ENABLED/DISABLED>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("SETAUTHTYPES")) {
      System.err.println("eusm: eusm setAuthTypes");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     auth_types=<Allowed User-DB authentication>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("ADDDATABASE")) {
      System.err.println("eusm: eusm addDatabase");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("REMOVEDATABASE")) {
      System.err.println("eusm: eusm removeDatabase");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("ADDDBADMIN")) {
      System.err.println("eusm: eusm addDBAdmin");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     user_dn=<Distinguished name of the user>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("REMOVEDBADMIN")) {
      System.err.println("eusm: eusm removeDBAdmin");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     user_dn=<Distinguished name of the user>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTDBADMINS")) {
      System.err.println("eusm: eusm listDBAdmins");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTDBINFO")) {
      System.err.println("eusm: eusm listDBInfo");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("LISTREGISTEREDDATABASES")) {
      System.err.println("eusm: eusm listRegisteredDatabases");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("CREATEROLE")) {
      System.err.println("eusm: eusm createRole");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("DELETEROLE")) {
      System.err.println("eusm: eusm deleteRole");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("ADDGLOBALROLE")) {
      // Lists both database credentials, used for the existence check on global_role, and
      // directory credentials, used for the update itself.
      System.err.println("eusm: eusm addGlobalRole");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     global_role=<Global role name >");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("REMOVEGLOBALROLE")) {
      System.err.println("eusm: eusm removeGlobalRole");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     global_role=<Global role name >");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("GRANTROLE")) {
      System.err.println("eusm: eusm grantRole");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      // user_dn and group_dn are each optional, but grantRole throws MANDATORY_PARAMETER_MISSING
      // if both are absent.
      System.err.println("     [user_dn=<Distinguished name of user>]");
      System.err.println("     [group_dn=<Distinguished name of group>]");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("REVOKEROLE")) {
      System.err.println("eusm: eusm revokeRole");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     [user_dn=<Distinguished name of user>]");
      System.err.println("     [group_dn=<Distinguished name of group>]");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTENTERPRISEROLES")) {
      System.err.println("eusm: eusm listEnterpriseRoles");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("LISTENTERPRISEROLESOFUSER")) {
      System.err.println("eusm: eusm listEnterpriseRolesOfUser");
      System.err.println("     user_dn=<Distinguished name of user>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
    else if (command.equals("LISTENTERPRISEROLEINFO")) {
      System.err.println("eusm: eusm listEnterpriseRoleInfo");
      System.err.println("     enterprise_role=<Enterprise role name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTSHAREDSCHEMASINDB")) {
      // No ldap_* keys here, because this is one of the three operations main runs without opening
      // a directory context.
      System.err.println("eusm: eusm listSharedSchemasInDB");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      } 
  else if (command.equals("LISTGLOBALROLESINDB")) {
      System.err.println("eusm: eusm listGlobalRolesInDB");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      } 
  else if (command.equals("SETDBOIDAUTH")) {
      System.err.println("eusm: eusm setDBOIDAuth");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     dboid_auth=<Default DB OID authentication>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("ADDTOPWDACCESSIBLEDOMAINS")) {
      System.err.println("eusm: eusm addToPwdAccessibleDomains");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     domain_name=<name of enterprise domain>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("REMOVEFROMPWDACCESSIBLEDOMAINS")) {
      System.err.println("eusm: eusm removeFromPwdAccessibleDomains");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     domain_name=<name of enterprise domain>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTPWDACCESSIBLEDOMAINS")) {
      System.err.println("eusm: eusm listPwdAccessibleDomains");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTDBOIDAUTH")) {
      System.err.println("eusm: eusm listDBOIDAuth");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("LISTREALMCOMMONATTR")) {
      System.err.println("eusm: eusm listRealmCommonAttr");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("CREATEPROXYPERM")) {
      // ldap_user_dn does double duty for this operation: main uses it for the login, and
      // createProxyPerm passes it to createProxyPermission.
      System.err.println("eusm: eusm createProxyPerm");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("DELETEPROXYPERM")) {
      System.err.println("eusm: eusm deleteProxyPerm");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
     else if (command.equals("ADDTARGETUSER")) {
      // Like addGlobalRole, this needs database credentials to confirm target_user exists and
      // directory credentials to record it.
      System.err.println("eusm: eusm addTargetUser");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     target_user=<Target user in database>");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("REMOVETARGETUSER")) {
      System.err.println("eusm: eusm removeTargetUser");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     database_name=<Database name>");
      System.err.println("     target_user=<Target user in database>");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("GRANTPROXYPERM")) {
      System.err.println("eusm: eusm grantProxyPerm");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     [user_dn=<Distinguished name of user>]");
      System.err.println("     [group_dn=<Distinguished name of group>]");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("REVOKEPROXYPERM")) {
      System.err.println("eusm: eusm revokeProxyPerm");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     [user_dn=<Distinguished name of user>]");
      System.err.println("     [group_dn=<Distinguished name of group>]");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTPROXYPERMISSIONS")) {
      System.err.println("eusm: eusm listProxyPermissions");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("LISTPROXYPERMISSIONSOFUSER")) {
      System.err.println("eusm: eusm listProxyPermissionsOfUser");
      System.err.println("     user_dn=<Distinguished name of user>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
    else if (command.equals("LISTPROXYPERMISSIONINFO")) {
      System.err.println("eusm: eusm listProxyPermissionInfo");
      System.err.println("     proxy_permission=<proxy permission name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTTARGETUSERSINDB")) {
      System.err.println("eusm: eusm listTargetUsersInDB");
      System.err.println("     database_name=<Database name>");
      System.err.println("     dbuser=<Database username to connect>");
      System.err.println("     dbuser_password=<Database username password>");
      System.err.println("     dbconnect_string=<Database connect string>");
      } 
   else if (command.equals("CREATEAPPCTXNAMESPACE")) {
      System.err.println("eusm: eusm createAppctxNamespace");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("LISTAPPCTXNAMESPACES")) {
      System.err.println("eusm: eusm listAppctxNamespaces");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("DELETEAPPCTXNAMESPACE")) {
      System.err.println("eusm: eusm deleteAppctxNamespace");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
   else if (command.equals("CREATEAPPCTXATTRIBUTE")) {
      System.err.println("eusm: eusm createAppctxAttribute");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTAPPCTXATTRIBUTES")) {
      System.err.println("eusm: eusm listAppctxAttributes");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("DELETEAPPCTXATTRIBUTE")) {
      System.err.println("eusm: eusm deleteAppctxAttribute");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("CREATEAPPCTXATTRIBUTEVALUE")) {
      System.err.println("eusm: eusm createAppctxAttributeValue");
      System.err.println("     attribute_value=<value of the attribute>");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
  else if (command.equals("LISTAPPCTXATTRIBUTEVALUES")) {
      System.err.println("eusm: eusm listAppctxAttributeValues");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("DELETEAPPCTXATTRIBUTEVALUE")) {
      System.err.println("eusm: eusm deleteAppctxAttributeValue");
      System.err.println("     attribute_value=<value of the attribute>");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
    else if (command.equals("CREATEAPPCTXUSERS")) {
      System.err.println("eusm: eusm createAppctxUsers");
      System.err.println("     user_dn=<Distinguished name of user>");
      System.err.println("     attribute_value=<value of the attribute>");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
  else if (command.equals("LISTAPPCTXUSERS")) {
      System.err.println("eusm: eusm listAppctxUsers");
      System.err.println("     attribute_value=<value of the attribute>");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      } 
   else if (command.equals("DELETEAPPCTXUSERS")) {
      System.err.println("eusm: eusm deleteAppctxUsers");
      System.err.println("     user_dn=<Distinguished name of user>");
      System.err.println("     attribute_value=<value of the attribute>");
      System.err.println("     attribute_name=<attribute name>");
      System.err.println("     namespace=<namespace name>");
      System.err.println("     domain_name=<domain name>");
      System.err.println("     realm_dn=<DN of the realm>");
      System.err.println("     ldap_host=<OID host>");
      System.err.println("     ldap_port=<OID non ssl port>");
      System.err.println("     ldap_user_dn=<DN of OID user>");
      System.err.println("     ldap_user_password=<OID user password>");
      }
    
  else {
      // Generic list, printed when there are no arguments, when help has no operation name, or
      // when the name matches no block. The names appear in mixed case, but help upper-cases the
      // name after it, so any case works there.
      System.err.println("eusm: eusm createDomain |");
      System.err.println("         deleteDomain |" );
      System.err.println("         listDomains |");
      System.err.println("         addDomainAdmin |");
      System.err.println("         removeDomainAdmin |");
      System.err.println("         listDomainAdmins |");
      System.err.println("         listDomainInfo |");
      System.err.println("         createMapping |");
      System.err.println("         deleteMapping |");
      System.err.println("         listMappings |");
      System.err.println("         setCulinkStatus |");
      System.err.println("         setAuthTypes |");
      System.err.println("         addDatabase |");
      System.err.println("         removeDatabase |");
      System.err.println("         addDBAdmin |");
      System.err.println("         removeDBAdmin |");
      System.err.println("         listDBAdmins |");
      System.err.println("         listDBInfo |");
      System.err.println("         createRole |");
      System.err.println("         deleteRole |");
      System.err.println("         addGlobalRole |");
      System.err.println("         removeGlobalRole |");
      System.err.println("         grantRole |");
      System.err.println("         revokeRole |");
      System.err.println("         listEnterpriseRoles |");
      System.err.println("         listEnterpriseRolesOfUser |");
      System.err.println("         listEnterpriseRoleInfo |");
      System.err.println("         listGlobalRolesInDB |");
      System.err.println("         listSharedSchemasInDB |");
      System.err.println("         createProxyPerm |");
      System.err.println("         deleteProxyPerm |");
      System.err.println("         addTargetUser |");
      System.err.println("         removeTargetUser |");
      System.err.println("         grantProxyPerm |");
      System.err.println("         revokeProxyPerm |");
      System.err.println("         listProxyPermissions |");
      System.err.println("         listProxyPermissionsOfUser |");
      System.err.println("         listProxyPermissionInfo |");
      System.err.println("         listTargetUsersInDB |");
      System.err.println("         setDBOIDAuth |");
      System.err.println("         addToPwdAccessibleDomains |");
      System.err.println("         removeFromPwdAccessibleDomains |");
      System.err.println("         listDBOIDAuth |");
      System.err.println("         listPwdAccessibleDomains |");
      System.err.println("         listRealmCommonAttr |");
      System.err.println("         createAppctxNamespace |");
      System.err.println("         listAppctxNamespaces |");
      System.err.println("         deleteAppctxNamespace |");
      System.err.println("         createAppctxAttribute |");
      System.err.println("         listAppctxAttributes |");
      System.err.println("         deleteAppctxAttribute |");
      System.err.println("         createAppctxAttributeValue |");
      System.err.println("         listAppctxAttributeValues |");
      System.err.println("         deleteAppctxAttributeValue |");
      System.err.println("         createAppctxUsers |");
      System.err.println("         listAppctxUsers |");
      System.err.println("         deleteAppctxUsers |");
      System.err.println("         help <command name> |");
      
    }
  }
}
