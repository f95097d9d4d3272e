/*
 * Holds the settings and live handles that a user migration run works with: a JDBC connection, a
 * JNDI directory context, realm and attribute settings, passwords, and the database's name and
 * domain. Setters fill most of this state from the caller. The populate methods read directory
 * defaults from the realm's Common container and read the database name from the database's own
 * views. checkDbRegistration then uses that name to confirm that the database has an entry under
 * the realm's OracleContext and to find the one domain that lists it. The directory context and
 * realm must be set before the directory reads, and the name must be known before the registration
 * check.
 */
package oracle.security.rdbms.server.UserMigrate.umu;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.DIRException;
import oracle.security.rdbms.server.UserMigrate.util.Utility;

/**
 * Errors from the directory and the database are wrapped in DIRException or DBException, with a
 * message from m_msgBundle followed by "::" and detail text.
 */
public class MigrationContext
{
    private Connection         m_dbConnection;
    private DirContext         m_dirContext;
    /**
     * Created once in the constructor and shared by every generatePassword call.
     */
    private SecureRandom       m_random;
    // properties
    private String             m_IMrealm;
    /**
     * DN of the Common container that all populate*Attribute and populateUser* methods read. It
     * starts relative to the directory root, and setIMrealm appends the realm.
     */
    private String             m_realmCommon;
    /**
     * Either null or "@" followed by the upper-cased Kerberos realm, as built by setKrealm.
     */
    private String             m_krealm;
    /**
     * Holds one String per search-base DN. It stays null until populateUserSearchBases or
     * setUserSearchBases is called.
     */
    private Vector             m_userSearchBases;
    private String             m_userCreateBase;
    private String             m_nicknameAttr;
    private String             m_kerbAttr;
    private String             m_sharedSchema;
    /**
     * Defaults to Utility.MAPPING_TYPE_DB. No method in this class checks its value.
     */
    private int                m_mappingType;
    private int                m_mappingLevel;
    private boolean            m_cascadeFlag;
    private String             m_dbpassword ;
    private String             m_dirpassword;
    /**
     * Lower-cased unique name, or "<pdb>.<db>" for a pluggable database, once populateDbName has
     * run.
     */
    private String             m_dbName;
    /**
     * Set only by checkDbRegistration or setDbDomain. The constructor does not assign it, so it
     * starts as null.
     */
    private String             m_dbDomain;

    private Locale             m_locale;
    private ResourceBundle     m_msgBundle;


    /**
     * A null locale falls back to the JVM default, and a null bundle is loaded for that locale. As
     * a result, getLocale and getMessageBundle never return null after construction.
     */
    public MigrationContext(Locale      locale, ResourceBundle msgBundle)
    {
        if (locale != null) { m_locale = locale; }
        else { m_locale = Locale.getDefault(); }

        if (msgBundle != null) { m_msgBundle = msgBundle; }
        else
        {
            m_msgBundle = ResourceBundle.getBundle("oracle.security.rdbms.server." +
                                                   "UserMigrate.mesg.MsgString", m_locale);
        }

        m_dbConnection =  null;
        m_dirContext = null;
        m_IMrealm =  "";
        m_krealm = null;
        // With no realm, the Common container is addressed from the directory root. setIMrealm
        // later appends the realm to this DN.
        m_realmCommon = "cn=Common,cn=Products,cn=OracleContext";
        m_userSearchBases = null;
        m_userCreateBase =  null;
        // "cn" is kept as the nickname and Kerberos attribute unless the directory or a setter
        // supplies another one.
        m_nicknameAttr =  "cn";
        m_kerbAttr =  "cn";
        m_sharedSchema = null;
        m_mappingType = Utility.MAPPING_TYPE_DB;
        m_mappingLevel = Utility.MAPPING_LEVEL_ENTRY;
        m_cascadeFlag = false;
        m_dbpassword =  null;
        m_dirpassword =  null;
        m_dbName  = null;

        // Self-seeded generator, used for the generated passwords
        m_random = new SecureRandom();

    }



    /**
     * Flips the sign of a negative draw from the shared generator so that the callers' modulo
     * steps work on a non-negative value.
     */
    private int getRandomNumber()
    {
           int random = 0;
           random = m_random.nextInt();
           if (random < 0)
               random *= -1;
           return random;
    }

    /** Generate a Random password for the schema to be created
     *
     */
    public String generatePassword()
    {
          int someRandom;
          char ch=0;
          // The capacity of 8 matches the seven letters plus the final digit.
          StringBuffer pwdBuffer = new StringBuffer(8);

          while (pwdBuffer.length() < 7)
          {
                someRandom = getRandomNumber()%52;
                if (someRandom < 26)
                    ch = (char)('a' + someRandom);
                else
                    ch = (char)('A' + someRandom - 26);

                pwdBuffer.append(ch);
          }

          // The digit is the draw taken modulo 19 and then modulo 10. For example, 137 % 19 = 4
          // and 4 % 10 = 4, which gives '4'.
          ch = (char) ('0' + getRandomNumber()%19 % 10);
          pwdBuffer.append(ch);

          return pwdBuffer.toString();
    }


    /**
     * Reads  "orclCommonUserSearchBase" attribute from Common Container.
     * All values are added to Vector of user search base "m_userSearchBases".
     *
     */
    public void populateUserSearchBases()
        throws oracle.security.rdbms.server.UserMigrate.util.DIRException
    {
        try
        {
            //init the vector
            Vector result = new Vector();
            String[] attrArray = new String[1];
            attrArray[0] = "orclCommonUserSearchBase";

            Attributes properties = null;
            // Only the one attribute is requested, from the Common container DN that setIMrealm
            // may have extended.
            properties = m_dirContext.getAttributes(m_realmCommon,attrArray);

            if (properties == null)
            {
                m_userSearchBases = result;
                return;

            }
            Attribute attr = properties.get("orclCommonUserSearchBase");
            if (attr == null)
            {
                m_userSearchBases = result;
                return;
            }

            NamingEnumeration ne = attr.getAll();

            // Every value of the multi-valued attribute is kept, in the order the directory
            // returns them, and each value is cast to String.
            while (ne.hasMore())
                result.addElement((String)ne.next());

            m_userSearchBases = result;

        } catch (NamingException ne) {
              throw new DIRException(ne,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                      + "::" + ne.getMessage());
           }
    }

     /**
     * Reads  "orclCommonUserCreateBase" attribute from common container.
     */
    public void populateUserCreateBase()
        throws oracle.security.rdbms.server.UserMigrate.util.DIRException
    {
        try
        {
            String userCreateBase = null;
            String[] attrArray = new String[1];
            attrArray[0] = "orclCommonUserCreateBase";

            Attributes properties = null;
            properties = m_dirContext.getAttributes(m_realmCommon,attrArray);

            if (properties == null)
                throw new DIRException(null,
                   m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                                         + "::orclCommonUserCreateBase");

            Attribute attr = properties.get("orclCommonUserCreateBase");

            if (attr == null)
            {
                throw new DIRException(null,
                   m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                                          + "::orclCommonUserCreateBase");

            } else
                userCreateBase = (String)attr.get();

            if (userCreateBase == null)
            {
                throw new DIRException(null,
                   m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                                         + "::orclCommonUserCreateBase");

            } else
                m_userCreateBase = userCreateBase.trim();

        } catch (NoSuchElementException nse) {
              throw new DIRException(nse,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                        + "::" + nse.getMessage());
        } catch (NamingException ne) {
              throw new DIRException(ne,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                        + "::" + ne.getMessage());
           }
    }



     /**
     * Reads  "orclCommonNicknameAttribute" attribute from common container.
     */
    public void populateNicknameAttribute()
           throws oracle.security.rdbms.server.UserMigrate.util.DIRException
    {
        try
        {
            String nicknameAttr = null;
            String[] attrArray = new String[1];
            attrArray[0] = "orclCommonNicknameAttribute";

            Attributes properties = null;
            properties = m_dirContext.getAttributes(m_realmCommon,attrArray);

            if (properties == null)
                throw new DIRException(null,
                    m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                                         + "::orclCommonNicknameAttribute");

            Attribute attr = properties.get("orclCommonNicknameAttribute");
            if (attr == null)
            {
                throw new DIRException(null,
                   m_msgBundle.getString("GUMAMSG_ATTR_MISSING")
                                         + "::orclCommonNicknameAttribute");

            } else
                nicknameAttr = (String)attr.get();


            if (nicknameAttr == null)
            {
                throw new DIRException(null,
                    m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                                           + "::orclCommonNicknameAttribute");

            } else
                m_nicknameAttr = nicknameAttr;

        } catch (NoSuchElementException nse) {
              throw new DIRException(nse,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                        + "::" + nse.getMessage());
        } catch (NamingException ne) {
              throw new DIRException(ne,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                        + "::" + ne.getMessage());
           }
    }


     /**
     * Reads  "orclCommonKrbPrincipalAttribute" attribute from common container.
     */
    public void populateKerberosAttribute()
           throws oracle.security.rdbms.server.UserMigrate.util.DIRException
    {
        try
        {
            String kerbAttr = null;
            String[] attrArray = new String[1];
            attrArray[0] = "orclCommonKrbPrincipalAttribute";

            Attributes properties = null;
            properties = m_dirContext.getAttributes(m_realmCommon,attrArray);

            if (properties == null)
            {
               throw new DIRException(null,
                    m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                   + "::orclCommonKrbPrincipalAttribute");

            }
            Attribute attr = properties.get("orclCommonKrbPrincipalAttribute");
            if (attr == null)
            {
                throw new DIRException(null,
                    m_msgBundle.getString("GUMAMSG_ATTR_MISSING")
                   + "::orclCommonKrbPrincipalAttribute");

            } else
                kerbAttr = (String)attr.get();


            // This write happens before the null check below, so when the value is null the field
            // already holds null at the moment the exception is raised.
            m_kerbAttr = kerbAttr;

            if (kerbAttr == null)
            {
                throw new DIRException(null,
                    m_msgBundle.getString("GUMAMSG_ATTR_NOTSET")
                   + "::orclCommonKrbPrincipalAttribute");

            }

        } catch (NoSuchElementException nse) {
              throw new DIRException(nse,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                        + "::" + nse.getMessage());
        } catch (NamingException ne) {
              throw new DIRException(ne,
                   m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                        + "::" + ne.getMessage());
           }
    }


    /**
     * Reads DBName from the database fron "DB_UNIQUE_NAME" parameter.
     */
    public void populateDbName()
        throws oracle.security.rdbms.server.UserMigrate.util.DBException
    {
        try
        {
            Connection con = m_dbConnection;
            Utility.printTrace(
               "MigrationContext:populateDbName");

            PreparedStatement ps = con.prepareStatement(
               "SELECT VALUE FROM V$PARAMETER  WHERE NAME='db_unique_name'");

            ResultSet rs = ps.executeQuery();

            // No row for db_unique_name is reported as a generic database error.
            if (!rs.next())
            {
                rs.close();
                ps.close();
                throw new DBException(null, m_msgBundle.getString(
                                                "GUMAMSG_DB_ERROR"));
            }
            String DBName =  rs.getString("VALUE");
            rs.close();
            ps.close();

            // The name is assumed to be lower case
            m_dbName = DBName.toLowerCase(Locale.US);
            Utility.printTrace(
               "MigrationContext:populateDbName.DBName:" + m_dbName);

            // Now check if its a CDB (Container Database)
            if(Utility.getDBVersion(con)<Utility.DATABASE_12c)
               return;

            ps = con.prepareStatement(
               "SELECT CDB FROM V$DATABASE " +
               "WHERE DB_UNIQUE_NAME=?");
            ps.setString(1, m_dbName);
            rs = ps.executeQuery();
            if (!rs.next())
            {
               rs.close();
               ps.close();
               throw new DBException(null, m_msgBundle.getString(
                                               "GUMAMSG_DB_ERROR"));
            }

            // A non-container database keeps the plain unique name and stops here.
            if(!rs.getString("CDB").equals("YES"))
            {
               Utility.printTrace(
                  "MigrationContext:populateDbName.IsCDB?:No");
               return;
            }
            rs.close();
            ps.close();

            // find the PDB Name
            ps = con.prepareStatement(
               "SELECT CON_ID, NAME" +
               " FROM V$CONTAINERS where NAME = " +
               "upper(SYS_CONTEXT('USERENV', 'CON_NAME'))");
            rs = ps.executeQuery();
            if (!rs.next())
            {
               rs.close();
               ps.close();
               throw new DBException(null, m_msgBundle.getString(
                                               "GUMAMSG_DB_ERROR"));
            }

            // Container 1 is the root container. A session connected to the root is rejected with
            // GUMAMSG_ROOT_ERROR rather than being given a name.
            if(rs.getInt("CON_ID")==1)
            {
               rs.close();
               ps.close();
               throw new DBException(null, m_msgBundle.getString(
                                               "GUMAMSG_ROOT_ERROR"));
            }
            String pdbName =  rs.getString("NAME");
            rs.close();
            ps.close();

            // The name is assumed to be lower case
            // For PDB: <PDBName>.<DBUniqueName>
            pdbName = pdbName.toLowerCase(Locale.US);
            // Joins the PDB name and the unique name with a dot, so PDB1 and orcl give
            // "pdb1.orcl".
            m_dbName = pdbName + "." + m_dbName;
            Utility.printTrace(
                     "MigrationContext:populateDbName.PDBName:" + m_dbName);
            return;
        }
        catch(SQLException sqle)
        {
            throw new DBException(sqle, m_msgBundle.getString(
                                                "GUMAMSG_DB_ERROR") + "::" +
                                                (sqle.getMessage()));
        }
    }

    /**
     * Returns whether Database is registered in the directory.
     */
    private boolean isDBRegistered()
            throws oracle.security.rdbms.server.UserMigrate.util.DIRException
    {
         try {
           String dbName = m_dbName;
           DirContext dirCtx       = m_dirContext;

           String IMrealm = m_IMrealm;
           String realmMembers;
           if (IMrealm.length() == 0)
               realmMembers = "cn=OracleContext";
           else
               realmMembers = "cn=OracleContext," + IMrealm;


           // Passing true makes attribute-name matching case-insensitive.
           Attributes searchAttributes = new BasicAttributes(true);
           Attribute imattr = new BasicAttribute("cn",dbName.trim());
           searchAttributes.put(imattr);


           /* search under the realm's Oracle context */
           NamingEnumeration results = null;
           results=dirCtx.search(realmMembers,searchAttributes);

           if (results.hasMore())
              return true;
           else
              return false;
         }
         catch(NamingException ne)
         {
            throw new DIRException(ne,
              m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                       + "::" + ne.getMessage());
         }
    }



    /**
     * Finds the entry under cn=OracleDBSecurity,cn=Products,cn=OracleContext[,realm] whose
     * uniqueMember is the database's DN. It returns that entry's full DN, null when no entry
     * matches, or throws when two or more match.
     */
    private String getDomainForDB()
            throws oracle.security.rdbms.server.UserMigrate.util.DIRException
    {
         try {
           String dbName = m_dbName;
           DirContext dirCtx       = m_dirContext;

           String IMrealm = m_IMrealm;
           String uniqueMember;
           String realmMembers;
           if (IMrealm.length() == 0)
           {
               uniqueMember ="cn=" + dbName.trim() + ",cn=OracleContext";
               realmMembers = "cn=OracleDBSecurity,cn=Products," +
                                              "cn=OracleContext";
           }
           else
           {
               // For realm "dc=example,dc=com" and name "orcl", the member DN is
               // "cn=orcl,cn=OracleContext,dc=example,dc=com". This must be the exact value stored
               // in the domain's uniqueMember attribute.
               uniqueMember ="cn=" + dbName.trim() + ",cn=OracleContext," +
                                                                IMrealm;
               realmMembers = "cn=OracleDBSecurity,cn=Products," +
                                  "cn=OracleContext," + IMrealm;
           }

           Attributes searchAttributes = new BasicAttributes(true);
           Attribute imattr = new BasicAttribute("uniqueMember",uniqueMember);
           searchAttributes.put(imattr);


           /* search under the OracleDBSecurity container */
           NamingEnumeration results = null;
           results=dirCtx.search(realmMembers,searchAttributes);
           NamingEnumeration list = results;

           SearchResult sr = null;
           String  r = null;
           boolean b = true;

           // more than one domain containing the database is an error
           while (list.hasMore())
           {
                 // b is true only before the first result. Reaching this point again means a
                 // second domain lists the same database, so the method stops with
                 // GUMAMSG_MULT_ENTRY.
                 if (b==false)
                 {
                       throw new DIRException(null,
                          m_msgBundle.getString("GUMAMSG_MULT_ENTRY")
                              + "::uniqueMember = " + uniqueMember);
                 } else
                 {
                       b = false;
                       sr = (SearchResult)list.next();
                       r = sr.getName();
                 }
           }

           if (r == null)
           {
               return null;
           } else
           {
                 // SearchResult names are relative to the search base, so the base is appended.
                 // For example, "cn=D1" becomes
                 // "cn=D1,cn=OracleDBSecurity,cn=Products,cn=OracleContext,dc=example,dc=com".
                 return r + "," + realmMembers;
           }
         }
         catch(NamingException ne)
         {
            throw new DIRException(ne,
              m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR")
                                       + "::" + ne.getMessage());
         }
    }

    /**
     * Check for database registration.
     */
    public void checkDbRegistration() throws DBException,
                                                 DIRException
    {
        String dbname = m_dbName;

        if (isDBRegistered())
        {
             String dbdomain = getDomainForDB();
             // The domain is stored before it is checked, so a failed lookup still clears any
             // earlier value to null.
             m_dbDomain = dbdomain;

             if (dbdomain == null)
             {
                    throw new DIRException(null,
                       m_msgBundle.getString("GUMAMSG_DB_NOTINDOMAIN") +
                       "::DB-NAME = " + dbname);

             }
        } else
        {
            //db not registered.
            throw new DBException(null,
               m_msgBundle.getString("GUMAMSG_DB_NOTREGISTERED")+
               "::DB-NAME = " + dbname);
        }
    }


    /* ######################## Set Methods ########################## */

    public void setDbConnection(Connection connection)
    {
        m_dbConnection =  connection;
    }

    public void setDirContext(DirContext dirContext)
    {
          m_dirContext = dirContext;
    }

    public void setIMrealm(String realm)
    {
         // A null or empty realm is ignored, which keeps the previous realm and Common container
         // DN.
         if ((realm != null) && (realm.length() > 0))
         {
             m_IMrealm = realm.trim();
             // The Common container moves under the realm. Any later populate* call reads from
             // "cn=Common,cn=Products,cn=OracleContext," followed by the realm.
             m_realmCommon = "cn=Common,cn=Products,cn=OracleContext," +
                                                                  m_IMrealm;
         }
    }


    /**
     * Sets the Kerberos realm, kept as "@" followed by the upper-cased realm;
     * null clears it.
     **/
    public void setKrealm(String krealm)
    {
         // For example, "example.com" is stored as "@EXAMPLE.COM".
         if (krealm != null)
             m_krealm = "@" + krealm.toUpperCase(Locale.US);
         else
             m_krealm = null;
    }

    /**
     * The Vector is stored as passed, so the caller and this context share the same instance.
     */
    public void setUserSearchBases(Vector userSearchBases)
    {
           m_userSearchBases = userSearchBases;
    }

    public void setUserCreateBase(String userCreateBase)
    {
          m_userCreateBase = userCreateBase;
    }

    public void setNicknameAttribute(String nicknameAttr) {
         m_nicknameAttr = nicknameAttr;
    }

    public void setKerberosAttribute(String kerbAttr) {
       m_kerbAttr = kerbAttr;
    }

    public void setSharedSchema(String sharedSchema)
    {
       m_sharedSchema = sharedSchema;
    }

    public void setMappingType(int mappingType)
    {
           m_mappingType =  mappingType;
    }

    public void setMappingLevel(int mappingLevel)
    {
           m_mappingLevel =  mappingLevel;
    }

    public void setCascadeFlag(boolean cascade)
    {
           m_cascadeFlag = cascade;
    }

    public void setDbpassword(String password )
    {
           m_dbpassword = password;
    }

    public void setDirpassword(String password)
    {
           m_dirpassword = password;
    }

     /**
      * Overrides any name built by populateDbName. checkDbRegistration searches with whatever
      * value is set here.
      */
     public void setDbName(String dbName)
    {
           m_dbName = dbName;
    }

     public void setDbDomain(String dbDomain)
     {
           m_dbDomain = dbDomain;
     }


    /* ######################## Get Methods ########################## */

    /**
     * Returns connection on the database.
     */
    public Connection getDbConnection()
    {
         // Null until setDbConnection is called. This context hands out the same connection that
         // it uses itself.
         return m_dbConnection;
    }

    /**
     *@return the DirContext
     */
    public DirContext getDirContext()
    {
         return m_dirContext;
    }

    /**
     * Returns the IMRealm that is set
     */
    public String getIMrealm()
    {
         // Empty, not null, when no realm has been set.
         return m_IMrealm;
    }

    /**
     * Returns the Kerberos realm suffix ("@REALM"), or null if not set
     */
    public String getKrealm()
    {
        return m_krealm;
    }

    /**
     * Returns the user Search Bases
     */
    public Vector getUserSearchBases()
    {
          // May be null if neither the populate method nor the setter has run.
          return m_userSearchBases;
    }

    /**
     * Returns the user Create Base
     */
    public String getUserCreateBase()
    {
          return m_userCreateBase;
    }

    /* Returns the nickname attribute*/
    public String getNicknameAttribute()
    {
           // Defaults to "cn" unless the directory or a setter supplies another attribute.
           return m_nicknameAttr;
    }

    public String getKerberosAttribute()
    {
          // Can be null after a failed populateKerberosAttribute, because that method writes the
          // field before it checks the value.
          return m_kerbAttr;
    }

    public String getSharedSchema()
    {
          return m_sharedSchema;
    }

    public int getMappingType()
    {
          // Returns Utility.MAPPING_TYPE_DB unless setMappingType has changed it.
          return m_mappingType;
    }

    public int getMappingLevel()
    {
          return m_mappingLevel;
    }

    public boolean isCascadeSet()
    {
          return m_cascadeFlag;
    }

    public String getDbpassword()
    {
           return m_dbpassword;
    }

    public String getDirpassword()
    {
           return m_dirpassword;
    }

     public String getDbName()
    {
           // After populateDbName this is lower case, with the form "<pdb>.<db>" inside a
           // container database.
           return m_dbName;
    }

    /**
     * Returns the domain the database belongs to, or null if it does not
     * belong to any
     */
    public String getDbDomain()
    {
           return m_dbDomain;
    }


    public Locale getLocale()
    {
        // Never null, because the constructor falls back to Locale.getDefault().
        return m_locale;
    }


    public ResourceBundle getMessageBundle()
    {
        // This is the bundle that supplies every GUMAMSG_* text used in the exceptions above.
        return m_msgBundle;
    }

}
