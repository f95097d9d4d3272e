package oracle.security.eus.esm;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapName;

/**
 * This class provides APIs required for the realm level settings of the
 * Oracle Enterprise User Security environment.
 */
public class EUSRealmManager
{
   final static String eusBase =
                             "cn=OracleDBSecurity,cn=Products,cn=OracleContext";
   final static String pwdDomainsBase =
                  "cn=OraclePasswordAccessibleDomains,cn=Groups,cn=OracleContext";

   /** Oracle Context versions: the oldest supported, and the first with proxy permissions */
   final static int MIN_CONTEXT_VERSION = 90000;
   final static int PROXY_CONTEXT_VERSION = 90400;

   private Locale m_locale = null;
   private ResourceBundle m_msgBundle = null;

   /**
    * Constructs an instance of this class using the default Locale.
    */
   public EUSRealmManager()
   {
      m_locale = Locale.getDefault();
      m_msgBundle =
         ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                  Locale.getDefault());
   }

   /**
    * Constructs an instance of this class using the specified Locale.
    *
    * @param   lc  the Locale to be used for the Oracle Enterprise User Security
    * messages
    */
   public EUSRealmManager(Locale lc)
   {
      m_locale = lc;
      m_msgBundle =
         ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", m_locale);
   }

   /**
    * Returns the orclVersion of the Oracle Context of a realm.
    */
   private int getContextVersion(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      Attributes attrs = null;
      try
      {
         attrs = context.getAttributes("cn=OracleContext,"+realmDN,
                                       new String[] {"orclVersion"});
      }
      catch (NameNotFoundException ex)
      {
         throw new EUSException(m_msgBundle.getString("REALM_DOESNOT_EXIST"));
      }
      Attribute version = attrs.get("orclVersion");
      if (version == null)
         return 0;
      return Integer.parseInt(((String) version.get()).trim());
   }

   /**
    * Checks that the realm exists and that its Oracle Context is of a
    * supported version.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    */
   public void checkRealmVersion(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      if (getContextVersion(context, realmDN) < MIN_CONTEXT_VERSION)
         throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
   }

   /**
    * Tells whether the Oracle Context of the realm supports proxy permissions.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return true if the Oracle Context is of version 90400 or later
    */
   public boolean checkContextVersion(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      return getContextVersion(context, realmDN) >= PROXY_CONTEXT_VERSION;
   }

   /**
    * Sets the default authentication of databases to the directory.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param dboidAuth
    *          the authentication, for example PASSWORD or SSL
    */
   public void setDBOIDAuth(DirContext context, String realmDN, String dboidAuth)
                                   throws EUSException, NamingException
   {
      checkRealmVersion(context, realmDN);

      ModificationItem[] mods = new ModificationItem[1];
      mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
                    new BasicAttribute("orclDBOIDAuthentication", dboidAuth));
      context.modifyAttributes(eusBase+","+realmDN, mods);
   }

   /**
    * Returns the default authentication of databases to the directory.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    */
   public String getDBOIDAuth(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      checkRealmVersion(context, realmDN);

      Attribute auth = context.getAttributes(eusBase+","+realmDN,
                          new String[] {"orclDBOIDAuthentication"})
                          .get("orclDBOIDAuthentication");
      return (auth == null) ? null : (String) auth.get();
   }

   /**
    * Adds or removes domains in the group of password accessible domains.
    */
   private void modifyPwdAccessibleDomains(DirContext context, String realmDN,
                                           String[] domains, int operation)
                                   throws EUSException, NamingException
   {
      checkRealmVersion(context, realmDN);

      ModificationItem[] mods = new ModificationItem[domains.length];
      for (int i = 0; i < domains.length; i++)
      {
         String domainDN = "cn="+domains[i]+","+eusBase+","+realmDN;
         try
         {
            context.getAttributes(domainDN, new String[] {"cn"});
         }
         catch (NameNotFoundException ex)
         {
            throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
         }
         mods[i] = new ModificationItem(operation,
                                        new BasicAttribute("uniqueMember", domainDN));
      }
      context.modifyAttributes(pwdDomainsBase+","+realmDN, mods);
   }

   /**
    * Makes domains password accessible.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param domains
    *          names of the domains
    */
   public void addToPwdAccessibleDomains(DirContext context, String realmDN,
                                         String[] domains)
                                   throws EUSException, NamingException
   {
      modifyPwdAccessibleDomains(context, realmDN, domains,
                                 DirContext.ADD_ATTRIBUTE);
   }

   /**
    * Makes domains no longer password accessible.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @param domains
    *          names of the domains
    */
   public void removeFromPwdAccessibleDomains(DirContext context, String realmDN,
                                              String[] domains)
                                   throws EUSException, NamingException
   {
      modifyPwdAccessibleDomains(context, realmDN, domains,
                                 DirContext.REMOVE_ATTRIBUTE);
   }

   /**
    * Returns the password accessible domains of a realm.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return {name, DN} of each domain, sorted
    */
   public String[][] getPasswordAccessibleDomains(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      checkRealmVersion(context, realmDN);

      String[] dns = getValues(context.getAttributes(pwdDomainsBase+","+realmDN,
                                  new String[] {"uniqueMember"}), "uniqueMember");
      Arrays.sort(dns, String.CASE_INSENSITIVE_ORDER);
      String[][] domains = new String[dns.length][2];
      for (int i = 0; i < dns.length; i++)
      {
         domains[i][0] = getName(dns[i]);
         domains[i][1] = dns[i];
      }
      return domains;
   }

   /**
    * Returns the user and group search bases and the nickname attribute
    * of a realm.
    *
    * @param context
    *          represents a connection to an LDAP directory server
    *
    * @param realmDN
    *          distinguished name of the realm
    *
    * @return USBS and GSBS: String[] of the search bases, NICKNAME: the
    *         nickname attribute
    */
   public Hashtable getCommonAttributes(DirContext context, String realmDN)
                                   throws EUSException, NamingException
   {
      checkRealmVersion(context, realmDN);

      Attributes attrs = context.getAttributes(
         "cn=Common,cn=Products,cn=OracleContext,"+realmDN,
         new String[] {"orclCommonUserSearchBase", "orclCommonGroupSearchBase",
                       "orclCommonNicknameAttribute"});
      Hashtable common = new Hashtable();
      common.put("USBS", getValues(attrs, "orclCommonUserSearchBase"));
      common.put("GSBS", getValues(attrs, "orclCommonGroupSearchBase"));
      String[] nickname = getValues(attrs, "orclCommonNicknameAttribute");
      if (nickname.length > 0)
         common.put("NICKNAME", nickname[0]);
      return common;
   }

   /**
    * Returns the value of the first part of a DN: the name of the entry.
    */
   static String getName(String dn) throws NamingException
   {
      LdapName name = new LdapName(dn);
      return (String) name.getRdn(name.size() - 1).getValue();
   }

   /**
    * Returns every value of an attribute, none when it is not set.
    */
   static String[] getValues(Attributes attrs, String attrName)
                                   throws NamingException
   {
      Attribute attr = attrs.get(attrName);
      if (attr == null)
         return new String[0];
      String[] values = new String[attr.size()];
      NamingEnumeration all = attr.getAll();
      for (int i = 0; all.hasMore(); i++)
         values[i] = (String) all.next();
      return values;
   }
}
