package oracle.security.rdbms.server.UserMigrate.umu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.directory.DirContext;

import oracle.security.rdbms.server.UserMigrate.util.CmdLineArgs;
import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.DIRException;
import oracle.security.rdbms.server.UserMigrate.util.LogException;
import oracle.security.rdbms.server.UserMigrate.util.LogFile;
import oracle.security.rdbms.server.UserMigrate.util.Utility;

/**
 * This class deals with the second of the two phases of GUMAOPS. This phase 
 * creates directory entries (if required) in the directory and updates 
 * attributes (DBPASSWORD and DIRPASSWORD) in the directory and database 
 * respectively.
 */
public class DBDirectoryModifier  
{
   /** A connection to the DBMS */
   private Connection m_dbConnection;

   /** A connection to the directory */
   private DirContext m_dirContext;
   /** Support methods. */
   private BaseService  m_bSvc; 

   /** Command line args for this run of gumaops */
   private CmdLineArgs m_cmdLineArgs;

   /** Logfile in which the logs (successful and failed users, errors etc)
     are logged for later viewing by the user */
   private LogFile m_logFile;

   /** The database table in which the user information (and the status 
     * of migration of the users) is maintained */
   private String m_interfaceTableName;

   /** Migration context.  Holds contextual information */
   private MigrationContext m_migCtx;

   /** Prepared Statement for updating the interface table. */
   private PreparedStatement m_stmtUpdateTable;

   /** Locale for this run of gumaops */
   private java.util.Locale         m_locale;

   /** Resource bundle for messages in this run of gumaops */
   private java.util.ResourceBundle m_msgBundle;

  /**
   * A private method just to housekeep the instance variable
   * initializations that we cannot put directly in the instance 
   * initialization blocks.
   */
   private void initialize() 
                 throws DBException
   {
     try
     {
       m_interfaceTableName = Utility.getInterfaceTableName();
  
       String stmtStr = new String("UPDATE " + m_interfaceTableName + " SET " +
                                   "DBPASSWORD = ? ," +
                                   "DIRPASSWORD = ? ," +
                                   "PHASE_COMPLETED = ? "+
                                   " WHERE USERNAME = ? ");

       m_stmtUpdateTable = m_dbConnection.prepareStatement(stmtStr);
     }
     catch(SQLException e)
     {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                            "::" + e.getMessage());
     }
   } 
  /**
   * DBDirectoryModifier constructor
   *
   * @param  connection Connection to the database server.
   * @param  context Connection to the server.
   * @exception DBException
   */
   public DBDirectoryModifier(Connection connection, DirContext context,
                              CmdLineArgs cmdLineArgs, LogFile logFile,
                             BaseService bSvc, java.util.Locale locale, 
                             java.util.ResourceBundle msgBundle) 
                      throws DBException
   {
     m_dbConnection = connection;
     m_dirContext = context;
     m_cmdLineArgs = cmdLineArgs;
     m_logFile = logFile;
     m_bSvc = bSvc;

     if (locale != null)
       m_locale = locale;
     else
       m_locale = java.util.Locale.getDefault();

     if (msgBundle != null)
       m_msgBundle = msgBundle;
     else
       m_msgBundle = ResourceBundle.getBundle("oracle.security.rdbms.server.UserMigrate.mesg.MsgString", 
                                             m_locale);

     // Create a migration context obj
     m_migCtx = new MigrationContext(m_locale,m_msgBundle);
     m_migCtx.setDbConnection(m_dbConnection);
     m_migCtx.setDirContext(m_dirContext);

     // Housekeep the instance variable initializations that
     // must be done the old fashioned way.
     initialize();
   }

  /**
   * Another constructor.
   *
   * @param  migCtx MigrationContext object.
   * @param  logFile LogFile object.
   * @param  bSvc BaseService object.
   * @param  locale Locale for messages.
   * @param  msgBundle Resource bundle for messages.
   * @exception DBException
   */
  public DBDirectoryModifier(MigrationContext migCtx, LogFile logFile,
                             BaseService bSvc,
                             java.util.Locale locale, 
                             java.util.ResourceBundle msgBundle)                             
                    throws DBException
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
    m_migCtx = migCtx;
    m_dbConnection = m_migCtx.getDbConnection();
    m_dirContext = m_migCtx.getDirContext();
    m_cmdLineArgs = null;
    m_logFile = logFile;
    m_bSvc = bSvc;

    // Housekeep the instance variable initializations that
    // must be done the old fashioned way.
    initialize();

  }

  /**
    * This method reads the interface table and returns the user
    * migration properties in the form a Vector
    *
    * @return Vector
    * @exception DBException,DIRException,LogException
    */
   public Vector readInterfaceTable()
                throws DBException,DIRException,LogException
   {
     try
     {
       String userName       = null;
       String userDNExists   = null;
       String sharedSchemaName = null;
       String mappingType    = null;
       String mappingLevel   = null;
       String cascadeFlag    = null;
       String dbPasswordExistsFlag = null;
       String dbPassword     = null;
       String dirPassword    = null;
       String phaseCompleted = null;
       boolean needsAttentionFlag = false;
       String attentionDescription = null;
       String kerberosPname = null;
       String orclPassword = null;

       Vector result = new Vector(); 
       
       Statement stmt = m_dbConnection.createStatement();
      
       String sql = "SELECT USERNAME,OLD_SCHEMA_TYPE,PASSWORD_VERIFIER," + 
                    "USERDN,USERDN_EXIST_FLAG,SHARED_SCHEMA,MAPPING_TYPE," +
                    "MAPPING_LEVEL,CASCADE_FLAG,DBPASSWORD_EXIST_FLAG," +
                    "DBPASSWORD,DIRPASSWORD,PHASE_COMPLETED," +
                    "NEEDS_ATTENTION_FLAG,ATTENTION_DESCRIPTION," +
                    "KERBEROS_PNAME " + 
                    "FROM " + m_interfaceTableName + " WHERE PHASE_COMPLETED = 'ONE'";

       ResultSet rs = stmt.executeQuery(sql);

       while (rs.next())
       {
         // Get the username as soon as possible.
         userName = rs.getString("USERNAME");
         UserRecord usr = new UserRecord(userName, m_migCtx);

         usr.setUsername(userName);

         usr.setOldSchemaType(rs.getString("OLD_SCHEMA_TYPE"));
         usr.setPasswordVerifier(rs.getString("PASSWORD_VERIFIER"));
         usr.setUserdn(rs.getString("USERDN"));
         // if flag is neither T nor F, then internal error
         userDNExists  = rs.getString("USERDN_EXIST_FLAG");
 
         if((userDNExists == null) ||
            ((userDNExists.equalsIgnoreCase("T") == false) && 
            (userDNExists.equalsIgnoreCase("F") == false)))
         {
           m_logFile.writeLog(userName + ">>" +
                              m_msgBundle.getString("GUMAMSG_INVALID_VALUE") + 
                              "::USERDN_EXIST_FLAG = " + 
                              userDNExists + "\n");

           m_logFile.writeLog(userName + ">>" +
                               m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                               "\n");

           continue;
         }

         usr.setUserdnExistFlag(userDNExists.equalsIgnoreCase("T")?true:false);

         sharedSchemaName = rs.getString("SHARED_SCHEMA");
         usr.setSharedSchema(sharedSchemaName);

         // Get remaining shared schema-specific info
         mappingType    = rs.getString("MAPPING_TYPE");
         mappingLevel   = rs.getString("MAPPING_LEVEL");
         cascadeFlag    = rs.getString("CASCADE_FLAG");

         if (usr.getSharedSchema() != null)
         {

           Utility.printTrace("DBDirectoryModifier:readInterfaceTable:"
                  + "shared schema is not null");

           // See if this shared schema already exists in the database
           if (m_bSvc.isSharedSchema(m_dbConnection,  usr.getSharedSchema())
               == false)
           {
            m_logFile.writeLog(userName + ">>" +
                               m_msgBundle.getString("GUMAMSG_INVALID_VALUE") + 
                               "::SHARED-SCHEMA = " + usr.getSharedSchema() + 
                               "\n");
            
            m_logFile.writeLog(userName + ">>" +
                               m_msgBundle.getString("GUMAMSG_DBOBJECT_ABSENT") +                                "::SHARED-SCHEMA = " + usr.getSharedSchema() +
                               "\n");

             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

           // Check for invalid mapping type  
           if ((mappingType == null) ||
              ((mappingType.equalsIgnoreCase("DB") == false) &&
              (mappingType.equalsIgnoreCase("DOMAIN") == false)))
           {
             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::MAPPING_TYPE = " + mappingType + "\n");

             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

           // Check for invalid mapping level
           if ((mappingLevel == null) ||
              ((mappingLevel.equalsIgnoreCase("SUBTREE") == false) &&
              (mappingLevel.equalsIgnoreCase("ENTRY") == false)))
           {
             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::MAPPING_LEVEL = " + mappingLevel + "\n");

             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

           // Check for invalid cascade flag
           if ((cascadeFlag == null) ||
              ((cascadeFlag.equalsIgnoreCase("T") == false) &&
              (cascadeFlag.equalsIgnoreCase("F") == false)))
           {
             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::CASCADE_FLAG = " + cascadeFlag + "\n");

             m_logFile.writeLog(userName + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

         }

         // without a shared schema these columns may be null
         usr.setMappingType("DB".equalsIgnoreCase(mappingType)
                           ? Utility.MAPPING_TYPE_DB : Utility.MAPPING_TYPE_DOMAIN);

         usr.setMappingLevel("ENTRY".equalsIgnoreCase(mappingLevel)
                             ? Utility.MAPPING_LEVEL_ENTRY : Utility.MAPPING_LEVEL_SUBTREE);

         usr.setCascadeFlag("T".equalsIgnoreCase(cascadeFlag));

         dbPasswordExistsFlag = rs.getString("DBPASSWORD_EXIST_FLAG");
         dbPassword    = rs.getString("DBPASSWORD");
         usr.setDbpassword(dbPassword);
         dirPassword   = rs.getString("DIRPASSWORD");
         usr.setDirpassword(dirPassword);
         phaseCompleted = rs.getString("PHASE_COMPLETED");

         if (phaseCompleted.equals("ZERO"))
         {
           usr.setPhaseCompleted(Utility.PHASE_ZERO);
         }
         else if (phaseCompleted.equals("ONE"))
         {
           usr.setPhaseCompleted(Utility.PHASE_ONE);
         }
         else if (phaseCompleted.equals("TWO"))
         {
           usr.setPhaseCompleted(Utility.PHASE_TWO);
         }

         needsAttentionFlag = (rs.getString("NEEDS_ATTENTION_FLAG")).equalsIgnoreCase("T");
         usr.setNeedsAttentionFlag(needsAttentionFlag);

         attentionDescription = rs.getString("ATTENTION_DESCRIPTION");
         usr.setAttentionDescription(attentionDescription);

         kerberosPname = rs.getString("KERBEROS_PNAME");
         usr.setKerberosPname(kerberosPname);

         // Check for schema's presence in the database
         PreparedStatement stmt1 = m_dbConnection.prepareStatement("SELECT PASSWORD FROM SYS.DBA_USERS WHERE USERNAME = ?");
         stmt1.setString(1,usr.getUsername());
         ResultSet rs1 = stmt1.executeQuery();

         if (rs1.next() == false)
         {
           m_logFile.writeLog(usr.getUsername() + ">>" +
                              m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                              "::USERNAME = " + usr.getUsername() + "\n");

           m_logFile.writeLog(usr.getUsername() + ">>" +
                              m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") + 
                              "\n");

           rs1.close();
           stmt1.close();
           continue;
         }
         rs1.close();
         stmt1.close();

         Utility.printTrace("DBDirectoryModifier:readInterfaceTable:DB user exists");

         // Determine the dirEntryExists flag based on the specified flag
         if (usr.isUserdnExists())
         {
           Utility.printTrace("DBDirectoryModifier:readInterfaceTable:"
                  + "userDN exists flag set");

           // Check for existence of the Distinguished Name

           if ((usr.getUserdn() == null) ||
               (!m_bSvc.isDNExists(m_dirContext, 
                                   usr.getUserdn())))
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::USERDN_EXIST_FLAG = " +
                                (usr.isUserdnExists()? "T" : "F") + 
                                "\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_NO_ENTRY") + 
                                "::DN = " + usr.getUserdn() + "\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

           // Get the orclPassword attribute in the directory for
           // this directory entry.
           orclPassword = usr.getOrclPassword();

           // See if DIRPASSWORD is set; it is ignored
           if (usr.getDirpassword() != null)
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_ENTRY_FOUND") + 
                                "::DN = " + usr.getUserdn() + "::" +
                                m_msgBundle.getString("GUMAMSG_VALUE_IGNORE") + 
                                ":DIRPASSWORD" + "\n");
           }

           // If both orclPassword and DBPASSWORD are set,
           // DBPASSWORD is ignored
           if ((orclPassword != null) && (usr.getDbpassword() != null))
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_ENTRY_FOUND") + 
                                "::DN = " + usr.getUserdn() + 
                                "::" +
                                m_msgBundle.getString("GUMAMSG_ATTR_EXISTS") + 
                                ":orclPassword::" +
                                m_msgBundle.getString("GUMAMSG_VALUE_IGNORE") + 
                                ":DBPASSWORD" + "\n");
           }


           // Make sure the dbPasswordExistFlag is consistent with
           // the value present in the directory.
           if (dbPasswordExistsFlag == null)
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::DBPASSWORD_EXIST_FLAG = " +
                                dbPasswordExistsFlag + 
                                "\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

           if ((orclPassword != null) && 
               (dbPasswordExistsFlag.equalsIgnoreCase("T") == false))
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::DBPASSWORD_EXIST_FLAG = " +
                                dbPasswordExistsFlag + 
                                "\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_ATTR_EXISTS") + 
                                "::orclPassword\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }

           if ((orclPassword == null) && 
               (dbPasswordExistsFlag.equalsIgnoreCase("F") == false))
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::DBPASSWORD_EXIST_FLAG = " +
                                dbPasswordExistsFlag + 
                                "\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_ATTR_NOTSET") + 
                                "::orclPassword\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }
         }
         else
         {
           Utility.printTrace("DBDirectoryModifier:readInterfaceTable:"
                + "userDNexists flag unset:" + usr.getUsername());          
          
           // Check if DN is null; if so, log an error and skip the user
           if (usr.getUserdn() == null)
           {
             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                "::USERDN = " + usr.getUserdn() + "\n");

             m_logFile.writeLog(usr.getUsername() + ">>" +
                                m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                "\n");

             continue;
           }
           else
           {
             // Check if DN already exists; if so, log an error and skip the user
             if (m_bSvc.isDNExists(m_dirContext,
                                       usr.getUserdn()))
             {
               m_logFile.writeLog(usr.getUsername() + ">>" +
                                  m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
                                  "::USERDN_EXIST_FLAG = " +
                                  (usr.isUserdnExists()? "T" : "F") + 
                                  "\n");

               m_logFile.writeLog(usr.getUsername() + ">>" +
                                  m_msgBundle.getString("GUMAMSG_ENTRY_FOUND") + 
                                  "::DN = " + usr.getUserdn() + "\n");

               m_logFile.writeLog(usr.getUsername() + ">>" +
                                  m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") +
                                  "\n");

               continue;
             }
           }
         }

         // Populate the DbPassword Flag   
         if (dbPasswordExistsFlag != null)
           usr.setDbpasswordExistFlag(dbPasswordExistsFlag.equalsIgnoreCase("T")? true : false);

         result.addElement(usr);

       } // while (rs.next())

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
   * This method updates a record in the interface table with PHASE_TWO-related info.
   * 
   * @param  usr UserRecord Object for which the row is to be updated.
   * @exception DBException
   */
  public void updateInterfaceTable(UserRecord usr) 
                       throws DBException
  {
    try
    {
      if (usr.getDbpassword() != null)
        m_stmtUpdateTable.setString(1,usr.getDbpassword());
      else
        m_stmtUpdateTable.setNull(1,Types.VARCHAR);

      if (usr.getDirpassword() == null)
        m_stmtUpdateTable.setNull(2,Types.VARCHAR);
      else
        m_stmtUpdateTable.setString(2,usr.getDirpassword());

      m_stmtUpdateTable.setString(3,"TWO");
      m_stmtUpdateTable.setString(4,usr.getUsername());
     
      m_stmtUpdateTable.executeUpdate();
      if (m_dbConnection.getAutoCommit() == false)
        m_dbConnection.commit();
    }
    catch (SQLException e)
    {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                               "::" + e.getMessage());
    }
  }

   /**
   * This method is the heart of this class.  It performs phase two, by
   * performing the following:
   *   1. Reads the interface table to get all users that completed phase one,
   *   2. Populate a UserRecord
   *   3. Update the interface table with DBPASSWORD, DIRPASSWORD
   *   4. Update the PHASE_COMPLETED column to indicate phase two is done
   *
   * @exception DBException,DIRException,LogException
   */
   public void updateDBDirectory()
         throws DBException,DIRException,LogException
   {
     Vector users = null;
     
     // Populate attributes needed for successful phase two completion
     // into the migration context.

     // Set the IM realm in the context, unless the context came
     // with the migration-context constructor.
     if (m_cmdLineArgs != null)
       m_migCtx.setIMrealm(m_cmdLineArgs.getOracleContextLoc());

     // Populate the database name for the migration
     // context object from the database.
     m_migCtx.populateDbName();

     // Make sure that the database is registered
     m_migCtx.checkDbRegistration(); 

     // Determine user search base(s) for creating new
     // user entries in IM and populate them into the
     // migration context.
     m_migCtx.populateUserSearchBases();

     // Get the nickname attribute and populate it into
     // the migration context
     m_migCtx.populateNicknameAttribute();

     // Get the kerberos attribute and populate it into
     // the migration context
     m_migCtx.populateKerberosAttribute();
     
     // Check for presence of the interface table
     if (!m_bSvc.isInterfaceTable(m_dbConnection))
       throw new DBException(null,
                m_msgBundle.getString("GUMAMSG_DBOBJECT_ABSENT") +
                                "::TABLE = " + m_interfaceTableName);

     // Read the interface table for successful PHASE_ONE completions
     users = readInterfaceTable();
     for (int i = 0; i < users.size(); i++)
     {
       UserRecord usr = (UserRecord)users.elementAt(i);
       // Migrate the schema.  
       if (usr.migrate())
       {
         Utility.printTrace("DBDirectoryModifier:updateDBDirectory:"
             + "phase two is successful: " + usr.getUsername());

         m_logFile.writeLog(usr.getUsername() + ">>" +
                            m_msgBundle.getString("GUMAMSG_PROCESS_SUCCESS") + 
                            "\n");

         // Update the interface table with PHASE_COMPLETED as TWO
         updateInterfaceTable(usr);

       }
       else
       {
         m_logFile.writeLog(usr.getUsername() + ">>" +
                            usr.getAttentionDescription() + "\n");

         m_logFile.writeLog(usr.getUsername() + ">>" +
                            m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") + 
                            "\n");
       }
     }
   }

  /**
   * Method to deallocate resources held by this object.
   *
   * @exception DBException
   */
  public void cleanup()
                     throws DBException
  {

    try
    {
      m_stmtUpdateTable.close();
    }
    catch(SQLException e)
    {
      throw new DBException(e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + 
                               "::" + e.getMessage());
    }
  }

}
