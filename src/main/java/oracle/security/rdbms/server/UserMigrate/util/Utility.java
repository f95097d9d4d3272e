package oracle.security.rdbms.server.UserMigrate.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.jdbc.OracleDriver;
import oracle.ldap.util.jndi.ConnectionUtil;

/**
 * This class defines static constants and methods that can be utilized
 * by any of the packages comprising GUMA.
 */
public class Utility
{
  // Mapping types: 
  public static final int    MAPPING_TYPE_DB       = 0x0001;
  public static final int    MAPPING_TYPE_DOMAIN   = 0x0002;

  public static final String MAPPING_TYPE_DB_STR     = "DB";
  public static final String MAPPING_TYPE_DOMAIN_STR = "DOMAIN";

  // Mapping levels:
  public static final int    MAPPING_LEVEL_ENTRY   = 0x0001;
  public static final int    MAPPING_LEVEL_SUBTREE = 0x0002;

  public static final String MAPPING_LEVEL_ENTRY_STR   = "ENTRY";
  public static final String MAPPING_LEVEL_SUBTREE_STR = "SUBTREE";

  // PHASES :
  public static final int    PHASE_ZERO            = 0;
  public static final int    PHASE_ONE             = 1;
  public static final int    PHASE_TWO             = 2;

  public static final String PHASE_ZERO_STR        = "ZERO";
  public static final String PHASE_ONE_STR         = "ONE";
  public static final String PHASE_TWO_STR         = "TWO";

  // Database versions :
  public static final int DATABASE_10g = 10;
  public static final int DATABASE_11g = 11;
  public static final int DATABASE_12c = 12;
  
  /**
   * Name of the interface table.
   */
  private static String s_interfaceTableName = 
    "ORCL_GLOBAL_USR_MIGRATION_DATA";

  /**
   * The variable is to hold the trace level set by user.
   */
  private static int    s_traceLevel = -1;

  /**
   * The method to set the trace level into the private variable.
   */
  public static void setTraceLevel(int p_traceLevel)
  {
    s_traceLevel = p_traceLevel;
  } // setTraceLevel()

  /**
   * The method to fetch the trace level value stored in variable.
   */
  public static int getTraceLevel()
  {
    return s_traceLevel;
  } // getTraceLevel()

  /**
   * The method to print the string passed to it to the console.
   */
  public static void printTrace(String p_traceString)
  {
      if ( s_traceLevel >= 0 )
      {
          System.out.println("TRACE:" + p_traceString);
      }
  }


  /**
   *  method to return static interface table name identifier.
   */
  public static String getInterfaceTableName()
  {
    return s_interfaceTableName;
  }

  /**
   * method that returns the version of the database.
   */
  public static int getDBVersion(Connection conObj) throws DBException
  {
    int tmpDBVersion=0;

    try
    {
      PreparedStatement psObj = null;
      ResultSet         rsObj = null;
      String            query = "SELECT VERSION FROM V$INSTANCE";

      String trimmedDBVersion = null;
      String dbVersion = null;
      int dotIndex = -1;

      psObj = conObj.prepareStatement(query);
      rsObj = psObj.executeQuery();

      if (rsObj.next())
        dbVersion = rsObj.getString(1);
      else // no row in v$instance table
      {
        rsObj.close();
        rsObj = null;

        psObj.close();
        psObj = null;

        throw new DBException(null, MsgBundle.getMessage("GUMAMSG_DB_ERROR"));
      }

      rsObj.close();
      rsObj = null;

      psObj.close();
      psObj = null;
      
      printTrace("Utility:getDBVersion.DBVersion:" + dbVersion);
      // trim the dbversion obtained
      dotIndex = dbVersion.indexOf('.');
      if ( dotIndex != -1 )  // not -1 == '.' in string
        trimmedDBVersion = dbVersion.substring(0, dotIndex);
      
      if (trimmedDBVersion != null)
      {
        trimmedDBVersion.trim();
        tmpDBVersion=Integer.parseInt(trimmedDBVersion);
      }
      
      // map the major version to the known database versions
      switch(tmpDBVersion)
      {
      case DATABASE_10g:
          tmpDBVersion  = DATABASE_10g;
          break;
      case DATABASE_11g:
          tmpDBVersion  = DATABASE_11g;
          break;
      case DATABASE_12c:
          tmpDBVersion  = DATABASE_12c;
          break;
      }

    }
    catch(SQLException sqle)
    {
      throw new DBException(sqle, MsgBundle.getMessage("GUMAMSG_DB_ERROR") +
        "::" + sqle.getMessage());
    } catch(NumberFormatException nfe)
    {
      throw new DBException(nfe, MsgBundle.getMessage("GUMAMSG_DB_ERROR") +
        "::" + nfe.getMessage());
    }
    
    return tmpDBVersion;
  }

  /**
   * This method creates a database connection and returns the connection
   * object to calling program.
   */
  public static Connection getDBConnection(String p_dbHost, String p_dbPort,
                                           String p_dbSID, String p_dbServiceName,
                                           String p_dbUserName,
                                           String p_dbPassword)
                                           throws DBException
  {
    Connection conObj = null;
    
    try
    {
      // register the oracle driver with DriverManager
      DriverManager.registerDriver(new OracleDriver());      
      
      String cnStr = new String();
      if (p_dbServiceName != null)
      {
          cnStr = "(description=(address=(host=" + p_dbHost + ")" +
                  "(protocol=tcp)(port=" + p_dbPort + "))" + 
                  "(connect_data=(SERVICE_NAME=" + p_dbServiceName + ")))";
      }
      else
      {
          cnStr = "(description=(address=(host=" + p_dbHost + ")" +
                  "(protocol=tcp)(port=" + p_dbPort + "))" + 
                  "(connect_data=(SID=" + p_dbSID + ")))";
      }
         
      String jdbcURL = "jdbc:oracle:oci:@" + cnStr;
      
      Utility.printTrace("Utility:getDBConnection:url=" + jdbcURL);                              
      Utility.printTrace("Utility:getDBConnection:username=" + p_dbUserName);
        
      
      // Assemble properties bag
      Properties props = new Properties();

      //Set encryption properties
      props.put ("oracle.net.encryption_client", "REQUIRED");
      props.put ("oracle.net.crypto_checksum_client","REQUIRED");

      props.put("user", p_dbUserName);
      props.put("password", p_dbPassword);

      // get connection
      conObj = DriverManager.getConnection(jdbcURL, props);      
      
      if (conObj == null)
        throw new DBException(null, MsgBundle.getMessage("GUMAMSG_DBCONN_FAIL"));
    }
    catch(SQLException sqle)
    {
      throw new DBException(sqle, MsgBundle.getMessage("GUMAMSG_DBCONN_FAIL") +
        "::" + sqle.getMessage());
    }
    
    return conObj;
  }

  /**
   * method to open an SSL directory connection using host name, port,
   * admin name and password
   */
  public static DirContext getDIRContext(String p_hostName, String p_portNo,
                                         String p_adminName,
                                         String p_adminPassword)
                                         throws DIRException
  {
    DirContext dirCtx = null;

    try
    {
      printTrace("Utility:getDIRContext");
      
      dirCtx = ConnectionUtil.getSSLDirCtx(p_hostName,
              p_portNo, p_adminName, p_adminPassword);
    }
    catch(NamingException ne)
    {
      throw new DIRException(ne, MsgBundle.getMessage("GUMAMSG_DIRCONN_FAIL")
                             + "::" + ne.getMessage());
    }
      
    return dirCtx;
  }
}
