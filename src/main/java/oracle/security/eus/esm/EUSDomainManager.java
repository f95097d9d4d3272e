package oracle.security.eus.esm;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This class provides APIs required for the management of enterprise domains
 * in Oracle Enterprise User Security environment: the domains, their
 * administrators, settings and schema mappings.
 */
public class EUSDomainManager
{
   final static String eusBase =
                             "cn=OracleDBSecurity,cn=Products,cn=OracleContext";
   private Locale m_locale = null;
   private ResourceBundle m_msgBundle = null;
   EUSRealmManager rmanager = null;

   /**
    * Constructs an instance of this class using the default Locale.
    */
   public EUSDomainManager()
   {
      m_locale = Locale.getDefault();
      m_msgBundle =
         ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                  Locale.getDefault());
      rmanager = new EUSRealmManager(m_locale);
   }

   /**
    * Constructs an instance of this class using the specified Locale.
    *
    * @param   lc  the Locale to be used for the Oracle Enterprise User Security
    * messages
    */
   public EUSDomainManager(Locale lc)
   {
      m_locale = lc;
      m_msgBundle =
         ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", m_locale);
      rmanager = new EUSRealmManager(m_locale);
   }

   private String domainDN(String domain, String realmDN)
   {
      return "cn="+domain+","+eusBase+","+realmDN;
   }

   /**
    * Creates an enterprise domain with its application context and proxy
    * permission containers.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain to be created
    *
    * @param realmDN
    *          distinguished name of the realm
    */
   public void createDomain(DirContext context, String domain, String realmDN)
                                   throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);

      String domainDN = domainDN(domain, realmDN);
      Attribute objclsAttr = new BasicAttribute("objectClass");
      objclsAttr.add("top");
      objclsAttr.add("groupOfUniqueNames");
      objclsAttr.add("orclDBEnterpriseDomain");
      Attributes attrs = new BasicAttributes(true);
      attrs.put(objclsAttr);
      attrs.put("cn", domain);
      try
      {
         context.createSubcontext(domainDN, attrs).close();
      }
      catch (NameAlreadyBoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("DOMAIN_ALREADY_EXISTS"));
      }

      String[] containers = {"OracleDBAppContext", "ProxyPermissions"};
      for (int i = 0; i < containers.length; i++)
      {
         attrs = new BasicAttributes(true);
         objclsAttr = new BasicAttribute("objectClass");
         objclsAttr.add("top");
         objclsAttr.add("orclContainer");
         attrs.put(objclsAttr);
         attrs.put("cn", containers[i]);
         context.createSubcontext("cn="+containers[i]+","+domainDN, attrs).close();
      }
   }

   /**
    * Deletes an enterprise domain and everything under it.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain to be deleted
    *
    * @param realmDN
    *          distinguished name of the realm
    */
   public void deleteDomain(DirContext context, String domain, String realmDN)
                                   throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);

      try
      {
         deleteTree(context, domainDN(domain, realmDN));
      }
      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
      }
   }

   private void deleteTree(DirContext context, String dn) throws NamingException
   {
      SearchControls searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      searchctls.setReturningAttributes(new String[0]);
      NamingEnumeration children = context.search(dn, "(objectClass=*)", searchctls);
      Vector names = new Vector();
      while (children.hasMore())
         names.addElement(((SearchResult) children.next()).getName());
      for (int i = 0; i < names.size(); i++)
         deleteTree(context, names.elementAt(i)+","+dn);
      context.destroySubcontext(dn);
   }

   /**
    * Returns the enterprise domains of a realm.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return {name, DN} of each domain, sorted by name
    */
   public String[][] getAllDomains(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);

      SearchControls searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      searchctls.setReturningAttributes(new String[] {"cn"});
      NamingEnumeration res = context.search(eusBase+","+realmDN,
                                 "(objectClass=orclDBEnterpriseDomain)", searchctls);
      Vector domains = new Vector();
      while (res.hasMore())
      {
         SearchResult sr = (SearchResult) res.next();
         domains.addElement(new String[] {(String) sr.getAttributes().get("cn").get(),
                                          sr.getName()+","+eusBase+","+realmDN});
      }
      String[][] result = (String[][]) domains.toArray(new String[domains.size()][]);
      Arrays.sort(result, new Comparator() {
            public int compare(Object a, Object b)
            {
               return ((String[]) a)[0].compareToIgnoreCase(((String[]) b)[0]);
            }
         });
      return result;
   }

   /**
    * Checks that each DN is an orcluser entry.
    */
   private void checkUsers(DirContext context, String[] userDNs)
                                   throws EUSException, NamingException
   {
      SearchControls searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.OBJECT_SCOPE);
      for (int i = 0; i < userDNs.length; i++)
      {
         NamingEnumeration con;
         try
         {
            con = context.search(userDNs[i], "(objectClass=orcluser)", searchctls);
         }
         catch (NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
         }
         if (con.hasMore() == false)
            throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
      }
   }

   /**
    * Changes the values of one attribute of the domain entry.
    */
   private void modifyDomain(DirContext context, String domain, String realmDN,
                             int operation, String attrName, String[] values)
                                   throws EUSException, NamingException
   {
      ModificationItem[] mods = new ModificationItem[values.length];
      for (int i = 0; i < values.length; i++)
         mods[i] = new ModificationItem(operation, new BasicAttribute(attrName, values[i]));
      try
      {
         context.modifyAttributes(domainDN(domain, realmDN), mods);
      }
      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
      }
   }

   /**
    * Reads attributes of the domain entry.
    */
   private Attributes readDomain(DirContext context, String domain, String realmDN,
                                 String[] attrNames)
                                   throws EUSException, NamingException
   {
      try
      {
         return context.getAttributes(domainDN(domain, realmDN), attrNames);
      }
      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
      }
   }

   /**
    * Adds users to the administrators of a domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param userDNs
    *          DNs of the users to be added as domain administrators
    */
   public void addDomainAdmins(DirContext context, String domain, String realmDN,
                               String[] userDNs) throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);
      checkUsers(context, userDNs);
      modifyDomain(context, domain, realmDN, DirContext.ADD_ATTRIBUTE, "owner", userDNs);
   }

   /**
    * Removes users from the administrators of a domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param userDNs
    *          DNs of the domain administrators to be removed
    */
   public void removeDomainAdmins(DirContext context, String domain, String realmDN,
                                  String[] userDNs) throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);
      checkUsers(context, userDNs);
      modifyDomain(context, domain, realmDN, DirContext.REMOVE_ATTRIBUTE, "owner", userDNs);
   }

   /**
    * Returns the administrators of a domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return DNs of the domain administrators
    */
   public String[] getDomainAdmins(DirContext context, String domain, String realmDN)
                                   throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);
      return EUSRealmManager.getValues(
         readDomain(context, domain, realmDN, new String[] {"owner"}), "owner");
   }

   /**
    * Returns the settings and the databases of a domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return CULINK: "TRUE" or "FALSE", current user database links;
    *         DBAUTH: the allowed authentication types;
    *         DBLIST: {name, DN} of each database of the domain
    */
   public Hashtable getDomainInfo(DirContext context, String domain, String realmDN)
                                   throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);

      Attributes attrs = readDomain(context, domain, realmDN,
         new String[] {"orclDBTrustedDomain", "orclDBAuthTypes", "uniqueMember"});
      String[] culink = EUSRealmManager.getValues(attrs, "orclDBTrustedDomain");
      String[] dbauth = EUSRealmManager.getValues(attrs, "orclDBAuthTypes");
      String[] dbDNs = EUSRealmManager.getValues(attrs, "uniqueMember");
      String[][] dbList = new String[dbDNs.length][2];
      for (int i = 0; i < dbDNs.length; i++)
      {
         dbList[i][0] = EUSRealmManager.getName(dbDNs[i]);
         dbList[i][1] = dbDNs[i];
      }

      Hashtable info = new Hashtable();
      info.put("CULINK", (culink.length > 0 && culink[0].equalsIgnoreCase("TRUE"))
                         ? "TRUE" : "FALSE");
      info.put("DBAUTH", (dbauth.length > 0) ? dbauth[0] : "ALL");
      info.put("DBLIST", dbList);
      return info;
   }

   /**
    * Enables or disables current user database links in a domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param status
    *          "TRUE" to enable, "FALSE" to disable
    */
   public void setCulinkStatus(DirContext context, String domain, String realmDN,
                               String status) throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);
      modifyDomain(context, domain, realmDN, DirContext.REPLACE_ATTRIBUTE,
                   "orclDBTrustedDomain", new String[] {status});
   }

   /**
    * Sets the authentication types allowed to users of a domain.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param authTypes
    *          the allowed authentication types
    */
   public void setAuthTypes(DirContext context, String domain, String realmDN,
                            String authTypes) throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);
      modifyDomain(context, domain, realmDN, DirContext.REPLACE_ATTRIBUTE,
                   "orclDBAuthTypes", new String[] {authTypes});
   }

   /**
    * The entry holding the mappings: the database when one is named,
    * else the domain.
    */
   private String mappingParent(DirContext context, String domain, String dbName,
                                String realmDN) throws EUSException, NamingException
   {
      rmanager.checkRealmVersion(context, realmDN);

      String parent = (dbName != null) ? "cn="+dbName+",cn=OracleContext,"+realmDN
                                       : domainDN(domain, realmDN);
      try
      {
         context.getAttributes(parent, new String[] {"cn"});
      }
      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString(
            (dbName != null) ? "DATABASE_DOESNOT_EXIST" : "DOMAIN_DOESNOT_EXIST"));
      }
      return parent;
   }

   /**
    * Creates schema mappings for a database, or for a domain when no
    * database is named.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param dbName
    *          name of the database, or null
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param mappings
    *          the mappings to be created
    */
   public void createMappings(DirContext context, String domain, String dbName,
                              String realmDN, EUSMapping[] mappings)
                                   throws EUSException, NamingException
   {
      String parent = mappingParent(context, domain, dbName, realmDN);

      for (int i = 0; i < mappings.length; i++)
      {
         Attribute objclsAttr = new BasicAttribute("objectClass");
         objclsAttr.add("top");
         objclsAttr.add(mappings[i].getType().equalsIgnoreCase("ENTRY")
                        ? "orclDBEntryLevelMapping" : "orclDBSubtreeLevelMapping");
         Attributes attrs = new BasicAttributes(true);
         attrs.put(objclsAttr);
         attrs.put("orclDBDistinguishedName", mappings[i].getMapDn());
         attrs.put("orclDBNativeUser", mappings[i].getSchema());

         // the first free mapping number
         int n = 0;
         while (true)
         {
            try
            {
               context.getAttributes("cn=mapping"+n+","+parent, new String[] {"cn"});
               n++;
            }
            catch (NameNotFoundException ex)
            {
               break;
            }
         }
         context.createSubcontext("cn=mapping"+n+","+parent, attrs).close();
      }
   }

   /**
    * Deletes schema mappings of a database, or of a domain when no database
    * is named.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param dbName
    *          name of the database, or null
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param mapNames
    *          names of the mappings to be deleted
    */
   public void deleteMappings(DirContext context, String domain, String dbName,
                              String realmDN, String[] mapNames)
                                   throws EUSException, NamingException
   {
      String parent = mappingParent(context, domain, dbName, realmDN);

      for (int i = 0; i < mapNames.length; i++)
      {
         try
         {
            context.getAttributes("cn="+mapNames[i]+","+parent, new String[] {"cn"});
         }
         catch (NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("MAPPING_DOESNOT_EXIST"));
         }
      }
      for (int i = 0; i < mapNames.length; i++)
         context.destroySubcontext("cn="+mapNames[i]+","+parent);
   }

   /**
    * Returns the schema mappings of a database, or of a domain when no
    * database is named.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param domain
    *          name of the domain
    *
    * @param dbName
    *          name of the database, or null
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return the mappings, with level DATABASE or DOMAIN
    */
   public EUSMapping[] getDBSchemaMappings(DirContext context, String domain,
                                           String dbName, String realmDN)
                                   throws EUSException, NamingException
   {
      String parent = mappingParent(context, domain, dbName, realmDN);

      SearchControls searchctls = new SearchControls();
      searchctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      NamingEnumeration res = context.search(parent,
         "(|(objectClass=orclDBEntryLevelMapping)(objectClass=orclDBSubtreeLevelMapping))",
         searchctls);
      Vector mappings = new Vector();
      while (res.hasMore())
      {
         SearchResult sr = (SearchResult) res.next();
         Attributes attrs = sr.getAttributes();
         String type = "SUBTREE";
         NamingEnumeration ocs = attrs.get("objectClass").getAll();
         while (ocs.hasMore())
            if (((String) ocs.next()).equalsIgnoreCase("orclDBEntryLevelMapping"))
               type = "ENTRY";
         mappings.addElement(new EUSMapping(sr.getName().substring(3), type,
                                (String) attrs.get("orclDBDistinguishedName").get(),
                                (String) attrs.get("orclDBNativeUser").get(),
                                (dbName != null) ? "DATABASE" : "DOMAIN"));
      }
      return (EUSMapping[]) mappings.toArray(new EUSMapping[mappings.size()]);
   }
}
