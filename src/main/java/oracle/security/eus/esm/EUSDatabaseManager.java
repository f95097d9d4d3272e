package oracle.security.eus.esm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class provides APIs required for database/domain management in Oracle
 * Enterprise User Security environment.
 */
public class EUSDatabaseManager
{
   final static String eusBase =
                             "cn=OracleDBSecurity,cn=Products,cn=OracleContext";
   private Locale m_locale = null;
   private ResourceBundle m_msgBundle = null;
   EUSRealmManager rmanager = null;

   /**
    * Constructs an instance of this class using the default Locale.
    */
   public EUSDatabaseManager()
   {
      m_locale = Locale.getDefault();
      m_msgBundle =
         ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                  Locale.getDefault());

      rmanager = new EUSRealmManager(m_locale);


   }

   /**
    * Constructs an instance of this class using the specified Locale. Some methods
    * and constructors of this class receive a java.util.Locale object as an
    * argument (see constructor of EUSException class for examples). An object
    * of this type is used, for instance, for determining what language the error
    * messages are returned in. Use the Locale constructor to create a Locale object:
    * <p> new Locale(String language);
    * <p> new Locale(String language, String country);
    * <p> Some knowledge of Locale variants in Java is needed for creating a correct
    * Locale object. For more details on specifying Java locales, refer to the
    * Java documentation.
    *
    * @param   lc  the Locale to be used for the Oracle Enterprise User Security
    * messages
    */
   public EUSDatabaseManager(Locale lc)
   {
      m_locale = lc;
      m_msgBundle =
         ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", m_locale);
      rmanager = new EUSRealmManager(m_locale);
   }

   /**
    * Adds databases to an EUS Domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param dbNames
    *          an array of database names to be added to the domain
    *
    * @param domain
    *          name of the domain to which the databases are to be added
    *
    * @param realmDN
    *          distiduished name of the realm in which you wish to perform
    *          the specified operation
    */
   @SuppressWarnings("unchecked")
   public void addDBsToDomain(DirContext context,
                              String[] dbNames,
                              String domain,
                              String realmDN) throws EUSException,
                                                     NamingException
   {
      DirContext tContext = null;
      SearchControls searchctls = null;
      String dbDN = null;
      String domainDN = null;
      String oraCtxDN = null;

      searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

      rmanager.checkRealmVersion(context, realmDN);

      oraCtxDN = "cn=oraclecontext,"+realmDN;

      for(int i=0; i< dbNames.length; i++)
      {
         NamingEnumeration con = context.search(oraCtxDN, "(&(cn={0})"+
                                                "(objectClass=orclDBServer))",
                                                new Object[] {dbNames[i]},
                                                searchctls );
         if ( con.hasMore() )
         {
            dbDN = "cn="+dbNames[i]+","+oraCtxDN;

            con = context.search(realmDN, "(&(uniquemember={0})"+
                                 "(objectclass=orclDBEnterpriseDomain))",
                                 new Object[] {dbDN},
                                 searchctls);
            if (con.hasMore())
            {
               throw new EUSException(m_msgBundle.getString("DATABASE_ALREADY_IN_DOMAIN"));
            }
         }
         else
            throw new EUSException(m_msgBundle.getString("DATABASE_DOESNOT_EXIST"));
      }

       domainDN = "cn="+domain+","+eusBase+","+realmDN;

       for(int i=0; i< dbNames.length; i++)
       {
           dbDN = "cn="+dbNames[i]+","+oraCtxDN;
           try
           {
              ModificationItem[]  mods =  new ModificationItem[1];
              mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                             new BasicAttribute("uniqueMember",dbDN) );
              context.modifyAttributes( domainDN, mods );
           }
           catch ( NameNotFoundException ex)
           {
              throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
           }
       }
   }


   /**
    * Removes databases from an EUS Domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param dbNames
    *          an array of database names to be removed from the domain
    *
    * @param domain
    *          name of the domain from which the databases are to be removed
    *
    * @param realmDN
    *          distiduished name of the realm in which you wish to perform
    *          the specified operation
    */
   @SuppressWarnings("unchecked")
   public void removeDBsFromDomain(DirContext context,
                                   String[] dbNames,
                                   String domain,
                                   String realmDN) throws EUSException,
                                                          NamingException
   {
      DirContext tContext = null;
      SearchControls searchctls = null;
      String dbDN = null;
      String domainDN = null;
      String oraCtxDN = null;

      searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

      rmanager.checkRealmVersion(context, realmDN);

      oraCtxDN = "cn=oraclecontext,"+realmDN;

      for(int i=0; i< dbNames.length; i++)
      {
         NamingEnumeration con = context.search(oraCtxDN, "(&(cn={0})"+
                                                "(objectClass=orclDBServer))",
                                                new Object[] {dbNames[i]},
                                                searchctls );
         if ( con.hasMore() )
         {

            NamingEnumeration res;
            dbDN = "cn="+dbNames[i]+","+oraCtxDN;
            domainDN = "cn="+domain+","+eusBase+","+realmDN;

            try
            {
             res = context.search(domainDN, "(&(uniquemember={0})"+
                                  "(objectclass=orclDBEnterpriseDomain))",
                                  new Object[] {dbDN},
                                  searchctls);
            }
            catch (NameNotFoundException ex)
            {
               throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
            }

            if (!res.hasMore())
            {
              throw new EUSException(m_msgBundle.getString("DATABASE_NOT_IN_DOMAIN"));
            }
         }
         else
            throw new EUSException(m_msgBundle.getString("DATABASE_DOESNOT_EXIST"));
      }

       domainDN = "cn="+domain+","+eusBase+","+realmDN;

       for(int i=0; i< dbNames.length; i++)
       {
           dbDN = "cn="+dbNames[i]+","+oraCtxDN;
           try
           {
              ModificationItem[]  mods =  new ModificationItem[1];
              mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
                                             new BasicAttribute("uniqueMember",dbDN) );
              context.modifyAttributes( domainDN, mods );
           }
           catch ( NameNotFoundException ex)
           {
              throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
           }
       }
   }


   /**
    * Add users to the list of database administrators.
    *
    * @param context
    *           the directory context object
    *
    * @param  dbName
    *           the name of the database to which you wish
    *           to add the administrator
    *
    * @param  realmDN
    *           the DN of the realm in which you wish to perform
    *           the specified operation
    *
    * @param  userDNs
    *           an array of DNs of the users to be added as database
    *           administrators
    */
   public void addDBAdmins(DirContext context,
                           String dbName,
                           String realmDN,
                           String[] userDNs) throws EUSException,
                                                    NamingException
   {
      DirContext tContext = null;
      SearchControls searchctls = null;
      NamingEnumeration con;
      NamingEnumeration res;
      ModificationItem[] mods;
      String searchDN;
      String adminDN;

      searchctls = new SearchControls();
      rmanager.checkRealmVersion(context, realmDN);

      adminDN = "cn=OracleDBAdmins,cn="+dbName+",cn=OracleContext,"+realmDN;

      searchctls.setSearchScope(SearchControls.OBJECT_SCOPE);

      for( int i=0; i<userDNs.length; i++)
      {
         try
         {
            con = context.search(userDNs[i], "(objectClass=orcluser)", searchctls);
         }
         catch ( NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
         }

         if (con.hasMore() == false)
         {
            throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
         }

         try
         {
            con = context.search(adminDN, "(uniquemember={0})",
                                 new Object[] {userDNs[i]}, searchctls);
         }
         catch(NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("DATABASE_DOESNOT_EXIST"));
         }

         if (con.hasMore())
         {
            throw new EUSException(m_msgBundle.getString("USER_ALREADY_DBADMIN"));
         }
      }

      for(int i=0; i<userDNs.length; i++)
      {
         mods  = new ModificationItem[1];
         mods[0]= new ModificationItem(DirContext.ADD_ATTRIBUTE,
                                         new BasicAttribute("uniqueMember", userDNs[i]));
         context.modifyAttributes( adminDN, mods );
      }
   }


   /**
    * Remove users from the list of database administrators.
    *
    * @param context
    *          the directory context object
    *
    * @param  dbName
    *           the name of the database from which you wish
    *           to remove the administrator
    *
    * @param  realmDN
    *           the DN of the realm in which you wish to perform
    *           the specified operation
    *
    * @param  userDNs
    *           an array of DNs of the database administrators to be
    *           removed
    */
   public void removeDBAdmins(DirContext context, String dbName,
                            String realmDN, String[] userDNs) throws EUSException,
                                                                     NamingException
   {
      DirContext tContext = null;
      SearchControls searchctls = null;
      NamingEnumeration con;
      NamingEnumeration res;
      ModificationItem[] mods;
      String searchDN;
      String adminDN;

      searchctls = new SearchControls();
      rmanager.checkRealmVersion(context, realmDN);

      adminDN = "cn=OracleDBAdmins,cn="+dbName+",cn=OracleContext,"+realmDN;

      searchctls.setSearchScope(SearchControls.OBJECT_SCOPE);

      for(int i=0; i<userDNs.length; i++)
      {
         try
         {
            con = context.search(userDNs[i], "(objectClass=orcluser)", searchctls);
         }
         catch (NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
         }

         try
         {
            con = context.search(adminDN, "(uniquemember={0})",
                                 new Object[] {userDNs[i]}, searchctls);
         }
         catch(NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("DATABASE_DOESNOT_EXIST"));
         }

         if (con.hasMore() == false)
         {
            throw new EUSException(m_msgBundle.getString("USER_NOT_DBADMIN"));
         }
      }

      for(int i=0; i<userDNs.length; i++)
      {
         mods  = new ModificationItem[1];
         mods[0]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
                                           new BasicAttribute("uniqueMember",
                                                               userDNs[i]));
         context.modifyAttributes( adminDN, mods );
      }
   }



   /**
    * Get the list of database administrators for a given database.
    *
    * @param context
    *          the directory context object
    *
    * @param  dbName
    *           the name of the database for which you wish to find
    *           the administrators
    *
    * @param  realmDN
    *           the DN of the realm in which you wish to perform
    *           the specified operation
    *
    * @return returns a sorted list of users that are
    *           administrators of a given database
    */
   public String[] getDBAdmins(DirContext context, String dbName,
                                  String realmDN) throws EUSException,
                                                         NamingException
   {
      NamingEnumeration con;
      Attributes matchAttrs;
      SearchControls searchctls;
      String adminDN = null;
      NamingEnumeration vals;
      Attribute uqAttr = null;
      String userAttr = null;

      Vector adminsVec = new Vector();
      String[] admArr = null;
      int i = 0;

      searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.OBJECT_SCOPE);

      searchctls.setReturningAttributes(new String[] {"uniquemember"});

      rmanager.checkRealmVersion(context, realmDN);

      adminDN =  "cn=OracleDBAdmins,cn="+dbName+",cn=OracleContext," +realmDN;

      try
      {
         con = context.search(adminDN,  "(objectClass=*)", searchctls);

         if ( con.hasMore() )
         {
            Attributes attrs = ((SearchResult)con.next()).getAttributes();
            uqAttr = attrs.get( "uniquemember" );
            if (uqAttr != null)
            {
               for ( vals = uqAttr.getAll(); vals.hasMore(); )
               {
                  userAttr = (String)vals.next();
                  adminsVec.addElement(userAttr);
               }
            }

            admArr = (String [])adminsVec.toArray(new String[adminsVec.size()]);
            Arrays.sort(admArr);
         }
      }

      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("DATABASE_DOESNOT_EXIST"));
      }

      return admArr;
   }


   /**
    * Get database information for a given database in a realm
    *
    * @param context
    *          the directory context object
    *
    * @param  dbName
    *           the name of the database for which you wish
    *           to get the database information
    *
    * @param  realmDN
    *           the DN of the realm in which you wish to perform
    *           the specified operation
    *
    * @return returns a Hashtable containing all the database
    *         attributes.
    *         <ul>
    *           <li>The (key,value) pair for different database attributes as follows:
    *           <li>("DBDN","DB Distinguished Name")
    *           <li>("DBVER","DB Version")
    *           <li>("DBSID","DB System Identifier")
    *           <li>("DBHOST","DB Host Name")
    *           <li>("DBHOME","DB Oracle Home")
    *           <li>("DBSERVICE","DB Service Type")
    *           <li>("DBGLOBALNAME","DB Global Name")
    *           <li>("DBNETDESC","DB Network Description")
    *         </ul>
    */
   public Hashtable getDBInfo(DirContext context, String dbName,
                              String realmDN) throws EUSException,
                                                     NamingException
   {
      Hashtable dbInfo = new Hashtable();
      NamingEnumeration con;
      Attributes matchAttrs;
      SearchControls searchctls;
      String oraCtxDN = null;
      NamingEnumeration vals;
      String DBDN = null;
      String attr ;
      SearchResult result;

      searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.OBJECT_SCOPE);

      searchctls.setReturningAttributes(new String[] { "orclversion",
                                                       "orclsid",
                                                       "orclsystemname",
                                                       "orcloraclehome",
                                                       "orclservicetype",
                                                       "orcldbglobalname",
                                                       "orclnetdescstring"
                                                      });

      rmanager.checkRealmVersion(context, realmDN);

      oraCtxDN = "cn="+dbName+",cn=OracleContext,"+realmDN;

      try
      {
         con = context.search(oraCtxDN,  "(objectClass=orclDBServer)", searchctls);

         Attributes dbAttrs = null;
         if ( con.hasMore() )
         {
            dbAttrs = ((SearchResult)con.next()).getAttributes();

            /* Setting the DN of the database in the hash table */
            dbInfo.put("DBDN", oraCtxDN);

            Attribute version = dbAttrs.get( "orclversion" );
            if (version != null)
            {
               dbInfo.put("DBVER", (String)version.get());
            }

            Attribute dbid = dbAttrs.get( "orclsid" );
            if (dbid != null)
            {
               dbInfo.put("DBSID", (String)dbid.get());
            }

            Attribute dbhost = dbAttrs.get( "orclsystemname" );
            if (dbhost != null)
            {
               dbInfo.put("DBHOST", (String)dbhost.get());
            }

            Attribute dbhome = dbAttrs.get( "orcloraclehome" );
            if (dbhome!= null)
            {
               dbInfo.put("DBHOME", (String)dbhome.get());
            }

            Attribute dbservice = dbAttrs.get( "orclservicetype" );
            if (dbservice != null)
            {
               dbInfo.put("DBSERVICE", (String)dbservice.get());
            }

            Attribute dbglbname = dbAttrs.get( "orcldbglobalname" );
            if (dbglbname != null)
            {
               dbInfo.put("DBGLOBALNAME", (String)dbglbname.get());
            }

            Attribute dbnetdesc = dbAttrs.get( "orclnetdescstring" );
            if (dbnetdesc != null)
            {
               dbInfo.put("DBNETDESC", (String)dbnetdesc.get());
            }
         }
      }
      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("DATABASE_DOESNOT_EXIST"));
      }
      return dbInfo;
   }



   /**
    * List all databases in a given realm
    *
    * @param context
    *          the directory context object
    *
    * @param  realmDN
    *           the DN of the realm for which you want
    *           to list the databases
    *
    * @return returns an Nx2 array; N is the number of databases in
    *           the realm, 1st column contains the database names and
    *           2nd column contains the DNs of the corresponding databases
    */
   public String[][] getDBsInRealm(DirContext context, String realmDN) throws EUSException,
                                                                              NamingException
   {
      NamingEnumeration con;
      Attributes matchAttrs;
      SearchControls searchctls;
      String oraCtxDN = "cn=OracleContext,"+realmDN;
      NamingEnumeration vals;
      String DBDN = null;
      String attr ;
      SearchResult result;

      searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

      searchctls.setReturningAttributes(new String[] {"cn"});

      Vector dbNames = new Vector();
      Vector dbDNs = new Vector();
      String[] dbStr1=null;
      String[] dbStr2=null;
      String[][] dbStr=null;

      try
      {
         con = context.search(oraCtxDN, "(objectClass=orclDBServer)", searchctls);

         while ( con.hasMore() )
         {
            result = (SearchResult)con.next();
            Attributes attrs = result.getAttributes();
            dbNames.addElement(attrs.get("cn").get());
            dbDNs.addElement(result.getName()+","+oraCtxDN);
         }

         int s = dbNames.size();
         dbStr1 = (String [])dbNames.toArray(new String[s]);
         dbStr2 = (String [])dbDNs.toArray(new String[s]);

         Arrays.sort(dbStr1);

          dbStr =new String[s][2];
          for ( int i = 0; i< s ; i++)
          {
             dbStr[i][0]= dbStr1[i];
             // the DN found with this name, not the i-th DN in DN order
             dbStr[i][1]= dbStr2[dbNames.indexOf(dbStr1[i])];
          }
       }
       catch(NameNotFoundException ex)
       {
          throw new EUSException(m_msgBundle.getString("REALM_DOESNOT_EXIST"));
       }

       return dbStr;
   }


   /**
    * Returns the list of shared schemas in the database to which
    * connect object references.
    *
    * @return the list of shared schemas
    *
    * @param  connect
    *           reference to the connection to the database
    *
    */
   public String[] getSharedSchemasInDB(Connection connect)
                                                throws EUSException
   {
      String s = "SELECT username FROM dba_users " +
                 "WHERE password='GLOBAL' and external_name IS NULL " +
                 "ORDER BY username";

      Vector tmp = new Vector();
      String[] username = null;

      try
      {
         PreparedStatement ps = connect.prepareStatement(s);
         ResultSet rs = ps.executeQuery();
         while (rs.next())
         {
            tmp.addElement(rs.getString(1));
         }

         rs.close();
         ps.close();
      }
      catch ( Exception e)
      {
         throw new EUSException(m_msgBundle.getString("SHARED_SCHEMAS_LISTING_FAILED"));
      }

      username = new String[tmp.size()];
      tmp.copyInto(username);
      return username;
   }
}
