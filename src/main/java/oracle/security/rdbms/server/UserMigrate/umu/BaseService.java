package oracle.security.rdbms.server.UserMigrate.umu;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.Utility;

/**
 * A class with some utility methods.
 */
public class BaseService 
{
  /** The database table in which the user information (and the status 
   *  of migration of the users) is maintained */
  private String m_interfaceTableName;
    
  /** Locale for this run of gumaops */
  private java.util.Locale        m_locale;

  /** Resource bundle for messages in this run of gumaops */
  private java.util.ResourceBundle m_msgBundle;  

  /* INSTANCE INITIALIZATION BLOCKS */
  {
    m_interfaceTableName = Utility.getInterfaceTableName();
  }

  /**
   * Constructor for BaseService class.
   */
  public BaseService(java.util.Locale locale, java.util.ResourceBundle msgBundle)
  {
    if (locale != null)
      m_locale = locale;
    else
      m_locale = java.util.Locale.getDefault();

    if (msgBundle != null)
      m_msgBundle = msgBundle;
    else
      m_msgBundle = ResourceBundle.getBundle("oracle.security.rdbms.server.UserMigrate.mesg.MsgString", 
                                                m_locale);
  }

  /**
   * Method to check if a user is a shared schema or not.
   *
   * @param  connection A connection to the database.
   * @param  userName Name of the user to be checked.
   * @exception DBException Thrown in case of any database error.
   */
  public boolean isSharedSchema(Connection connection, String userName)
                                        throws DBException
  {
    try
    {
     // we need to condition on "external_name is null" to exclude
     // global users (who type is shared)
      Utility.printTrace("BaseService:isSharedSchema:" + userName);
      String sql = "SELECT USERNAME FROM SYS.DBA_USERS " +
                   "WHERE USERNAME = ? " +
                   " AND PASSWORD='GLOBAL' AND EXTERNAL_NAME IS NULL";

      PreparedStatement stmt = connection.prepareStatement(sql);
      stmt.setString(1, userName);

      ResultSet rs = stmt.executeQuery();

      if (rs.next() == false)
      {
        rs.close();
        stmt.close();
        return false;
      }
      else
      {
        rs.close();
        stmt.close();
        return true;
      }
    }
    catch (SQLException e)
    {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                               "::" + e.getMessage());
    }
  }

  /**
   * This method returns all Shared Schemas in the database.
   *
   * @param  connection DBMS Connection.
   * return Vector Vector of Strings.
   * @exception DBException.            
   */
  public Vector getAllSharedSchemas(Connection connection)
                                          throws DBException
  {
    try
    {
      Vector result = new Vector();
      
      Statement stmt = connection.createStatement();
      String sql = "SELECT USERNAME " +
                   "FROM SYS.DBA_USERS " + 
                   "WHERE PASSWORD='GLOBAL' AND EXTERNAL_NAME IS NULL " +
                   "ORDER BY 1";

      ResultSet rs = stmt.executeQuery(sql);
      while(rs.next())
      {
        result.addElement(rs.getString("USERNAME"));
      }
      
      rs.close();
      stmt.close();
      return result;
    }
    catch (SQLException e)
    {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                               "::" + e.getMessage());
    }
  }

  /**
   * This method creates a Shared Schema of the specified name.
   *
   * @param  connection DBMS Connection.
   * @param  name Shared Schema name.
   * @exception DBException.
   */
  public void createSharedSchema(Connection connection, String name)
                                                throws DBException
  {
    try
    {
      CallableStatement stmt = connection.prepareCall("{? = " +
                  "call DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)}");
      stmt.registerOutParameter(1,Types.VARCHAR);
      stmt.setString(2, name);
      stmt.execute();
      String nm = stmt.getString(1);
      stmt.close();

      // Create the shared schema
      Statement stmt1 = connection.createStatement();
      String sql = "CREATE USER " + nm + " IDENTIFIED GLOBALLY AS ''";
      stmt1.executeUpdate(sql);

      if (!(connection.getAutoCommit()))
        connection.commit();

      stmt1.close();
    }
    catch (SQLException e)
    {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                               "::" + e.getMessage());
    }
  }

  /**
   * Method to check if the interface table was created or not.
   *
   * @param  connection A connection to the database.
   * @exception DBException Thrown in case of any database error.
   */
  public boolean isInterfaceTable(Connection connection)
                                        throws DBException
  {
    try
    {
      Utility.printTrace("BaseService:isInterfaceTable");
      String sql = "SELECT * FROM USER_OBJECTS " + 
                   " WHERE OBJECT_NAME = ? " + 
                   " AND OBJECT_TYPE='TABLE'";

      PreparedStatement stmt = connection.prepareStatement(sql);
      stmt.setString(1, m_interfaceTableName);

      ResultSet rs = stmt.executeQuery();

      if (rs.next() == false)
      {
        rs.close();
        stmt.close();
        return false;
      }
      else
      {
        rs.close();
        stmt.close();
        return true;
      }
    }
    catch (SQLException e)
    {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                               "::" + e.getMessage());
    }
  }

  /**
   * Method used to check for the existence of a given 
   * Distinguished Name in the directory.
   *
   * @param  dirContext A connection to the directory.
   * @param  userDN Distinguished Name to be checked.
   * @return true if the entry exists, false otherwise.
   */
  public boolean isDNExists(DirContext dirContext, String userDN)
  {
     try			
     {
       Utility.printTrace("BaseService:isDNExists:DN = " + userDN);
       dirContext.getAttributes(userDN);
       return true;
     }
     catch(NamingException e)
     { 
       return false;
     }
  }

}
