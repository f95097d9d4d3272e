package oracle.security.eus.esm;

import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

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
 * EUSAppCtxManager is a utility class to manage application context related functions.
 * The interfaces are on namespace, attribute and attributevalue. <br>
 */
public class EUSAppCtxManager
{
  /*
   * Private variables for this Class.
   */
  
  private Locale m_locale = null;
  private ResourceBundle m_msgBundle = null;


  /*
   * Constructors that accept Locale and set up
   * message bundle accordingly.
   */

  /**
   * Creates an EUSAppCtxManager object in the default Locale.
   */
  public EUSAppCtxManager()
  {
    m_locale = Locale.getDefault();
    m_msgBundle = 
      ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                               Locale.getDefault()
                               );
  }

  /**
   * Creates an EUSAppCtxManager object in the specified Locale.
   */
  public EUSAppCtxManager(Locale p_locale)
  {
    m_locale = p_locale;
    m_msgBundle = 
      ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", p_locale);
  }

  /*
   * eus base of this component.
   */
  final static String eusBase = "cn=OracleDBSecurity,cn=Products,cn=OracleContext";

  /**
   * addNamespace adds a namespace to a certain enterprise domain.
   * @param ctx DirContext - LDAP context
   * @param namespace String - Namespace name
   * @param domainName String - domain name
   * @param base String - base (or subscriber)
   * @throws EUSException, NamingException
   */
  public void addNamespace(
    DirContext ctx, String namespace, String domainName, String base)
    throws EUSException, NamingException
  {

    NamingEnumeration namespaceList = null;
    SearchControls searchCtls = null;
    searchCtls = new SearchControls();

    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    namespaceList = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (namespaceList.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));


    tmpBase = "cn=OracleDBAppContext,cn=" + domainName + "," + tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);


    try {
       namespaceList = ctx.search(tmpBase, "(cn={0})", new Object[] { namespace }, searchCtls);
       if (namespaceList.hasMore() == true)
           throw new EUSException(m_msgBundle.getString("NAMESPACE_ALREADY_EXIST"));
    } catch (javax.naming.NameNotFoundException e) {
          throw new EUSException(m_msgBundle.getString("APPCTX_NOT_SETUP_PROPERLY"));
    }
    
    BasicAttributes userAttrs = new BasicAttributes(true);
    BasicAttribute objClasses = new BasicAttribute("objectclass");
    objClasses.add("top");
    objClasses.add("orclContainer");

    userAttrs.put(objClasses);
    userAttrs.put("cn", namespace);

    ctx.createSubcontext(
      "cn=" + namespace + "," + 
      tmpBase, userAttrs).close();
  }

  /**
   * getNamespaces returns a list of namespaces for one domain.
   * @param ctx DirContext - LDAP Context
   * @param domainName String - domain name
   * @param base String - subscriber name
   * @throws EUSException, NamingException
   * @return String [] - array of namespaces (String)
   */
  public String[] getNamespaces(
    DirContext ctx, String domainName, String base)
    throws EUSException, NamingException
  {

    NamingEnumeration namespaceList = null;
    SearchControls searchCtls = null;
    String[] returnattrs = new String[] { "cn" };
    searchCtls = new SearchControls();

    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    searchCtls.setReturningAttributes(returnattrs);

    Vector result = new Vector();

    String tmpBase = eusBase + "," + base;


    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    namespaceList = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (namespaceList.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = "cn=OracleDBAppContext,cn=" + domainName + "," + tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

     try {

       namespaceList = ctx.search(tmpBase, "(objectClass=*)", searchCtls);
    
      while (namespaceList.hasMore())
      {
         SearchResult sr = (SearchResult)namespaceList.next();
         Attributes al = sr.getAttributes();
         Attribute nsAttr = al.get("cn"); 
         result.addElement(nsAttr.get()); 
      }

     } catch (javax.naming.NameNotFoundException e) {}

     String[] namespaces = 
       (String[])result.toArray(new String[result.size()]);

     Arrays.sort(namespaces);

     return namespaces;
  }   

  /**
   * dropNamespace drops a namespace in one domain
   * @param ctx DirContext -LDAP context
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
  public void dropNamespace(
    DirContext ctx, String namespace, String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = "cn=OracleDBAppContext,cn=" + domainName + "," + tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    try {
         searchResult = ctx.search(tmpBase, "(cn={0})", new Object[] { namespace }, searchCtls);

    } catch (javax.naming.NameNotFoundException e) {
          throw new EUSException(m_msgBundle.getString("APPCTX_NOT_SETUP_PROPERLY"));
    }

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("NAMESPACE_DOESNOT_EXIST"));

    ctx.destroySubcontext(
      "cn=" + namespace + "," + tmpBase);
  }

  /**
   * addAttribute adds an attribute to a namespace
   * @param ctx DirContext - LDAP
   * @param attribute String - Attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
  public void addAttribute(
    DirContext ctx, String attribute, String namespace, 
    String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = 
      "cn=" + namespace + ",cn=OracleDBAppContext,cn=" + domainName + "," + 
      tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    try {
          searchResult = ctx.search(tmpBase, "(cn={0})", new Object[] { attribute }, searchCtls);
    } catch (javax.naming.NameNotFoundException e) {
          throw new EUSException(m_msgBundle.getString("NAMESPACE_DOESNOT_EXIST"));
    }

    if (searchResult.hasMore() == true)
      throw new EUSException(m_msgBundle.getString("ATTRIBUTE_ALREADY_EXIST"));

    BasicAttributes userAttrs = new BasicAttributes(true);
    BasicAttribute objClasses = new BasicAttribute("objectclass");
    objClasses.add("top");
    objClasses.add("orclContainer");
    userAttrs.put(objClasses);
    userAttrs.put("cn", attribute);
    ctx.createSubcontext("cn=" + attribute + "," + tmpBase, userAttrs).close();
  }

  /**
   * getAttributes returns a list of attributes in one namespace.
   * @param ctx DirContext - LDAP
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   * @return String[] - array of attribute strings.
   */
  public String[] getAttributes(
    DirContext ctx, String namespace, String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration attributeList = null;
    SearchControls searchCtls = null;
    String[] returnattrs = new String[] { "cn" };
    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    searchCtls.setReturningAttributes(returnattrs);

    Vector result = new Vector();

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    attributeList = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (attributeList.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = 
      "cn=" + namespace + ",cn=OracleDBAppContext,cn=" + domainName + "," + 
      tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);


    try {
      attributeList = ctx.search(tmpBase, "(objectClass=*)", searchCtls);
    } catch (javax.naming.NameNotFoundException e) {
      throw new EUSException(m_msgBundle.getString("NAMESPACE_DOESNOT_EXIST"));
    }
    while (attributeList.hasMore()) {
      SearchResult sr = (SearchResult)attributeList.next();
      Attributes al = sr.getAttributes();
      Attribute nsAttr = al.get("cn");
      result.addElement(nsAttr.get());
    }

    String[] attributes = 
      (String[])result.toArray(new String[result.size()]);
    Arrays.sort(attributes);
    return attributes;
  }


  /**
   * dropAttribute drops an attribute from LDAP
   * @param ctx DirContext - LDAP
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
  public void dropAttribute(
    DirContext ctx, String attribute, String namespace, 
    String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();

    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = 
      "cn=" + namespace + ",cn=OracleDBAppContext,cn=" + domainName + "," + 
      tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    try {
      searchResult = ctx.search(tmpBase, "(cn={0})", new Object[] { attribute }, searchCtls);
    } catch (javax.naming.NameNotFoundException e) {
      throw new EUSException(m_msgBundle.getString("NAMESPACE_DOESNOT_EXIST"));
    }

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("ATTRIBUTE_DOESNOT_EXIST"));


    ctx.destroySubcontext("cn=" + attribute + "," + tmpBase);
  }
  

  /**
   * addAttributeValue adds an attribute value to one attribute in one namespace.
   * @param ctx DirContext - LDAP
   * @param user String [] - array of user DNs
   * @param attributevalue String - attributevalue name
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
  public void addAttributeValue(
    DirContext ctx, String[] user, String attributevalue, String attribute, 
    String namespace, String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = 
      "cn=" + attribute + ",cn=" + namespace + ",cn=OracleDBAppContext,cn=" + 
      domainName + "," + tmpBase;


    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    try {
         searchResult = ctx.search(tmpBase, "(cn={0})", new Object[] { attributevalue }, searchCtls);
    } catch (javax.naming.NameNotFoundException e) {
         throw new EUSException(m_msgBundle.getString("ATTRIBUTE_DOESNOT_EXIST"));
    }
    if (searchResult.hasMore() == true)
      throw new EUSException(m_msgBundle.getString("ATTRIBUTEVALUE_ALREADY_EXIST"));

    int length = 0;
    if (user != null) length = user.length;

    searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);
    for (int i = 0; i < length; i++)
    {
       try {
            searchResult = ctx.search(user[i], "(objectClass=orcluser)", searchCtls);
       } catch (javax.naming.NameNotFoundException e) {
            throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
       }
 
      if (searchResult.hasMore() == false)
        throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
    }

    BasicAttributes userAttrs = new BasicAttributes(true);

    BasicAttribute objClasses = new BasicAttribute("objectclass");
    objClasses.add("top");
    objClasses.add("orclDBApplicationContextValue");
    objClasses.add("groupOfUniqueNames");
    userAttrs.put(objClasses);

    userAttrs.put("cn", attributevalue);

    DirContext result = 
      ctx.createSubcontext("cn=" + attributevalue + "," + tmpBase, userAttrs);
    result.close();

    for (int i = 0; i < length; i++)
    {
      ModificationItem[] mods = new ModificationItem[1];

      Attribute mod0 = new BasicAttribute("uniquemember", user[i]);
      mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod0);

      ctx.modifyAttributes(("cn=" + attributevalue + "," + tmpBase), mods);
    }
  }
  
  /**
   * getAttributeValues returns a list of attributevalue strings.
   * @param ctx DirContext - LDAP
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   * @return String[] - array of attributevalue strings
   */
  public String[] getAttributeValues(
    DirContext ctx, String attribute, String namespace, String domainName, 
    String base)
    throws EUSException, NamingException
  {
    NamingEnumeration attributeList = null;
    SearchControls searchCtls = null;
    String[] returnattrs = new String[] { "cn" };

    searchCtls = new SearchControls();

    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    searchCtls.setReturningAttributes(returnattrs);

    Vector result = new Vector();

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";

    attributeList = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);

    if (attributeList.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = 
      "cn=" + attribute + ",cn=" + namespace + ",cn=OracleDBAppContext,cn=" + 
      domainName + "," + tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

     try {
       attributeList = ctx.search(tmpBase, "(objectClass=*)", searchCtls);
     } catch (javax.naming.NameNotFoundException e) {
       throw new EUSException(m_msgBundle.getString("ATTRIBUTE_DOESNOT_EXIST"));
     }
 
    while (attributeList.hasMore())
    {
      SearchResult sr = (SearchResult)attributeList.next();
      Attributes al = sr.getAttributes();
      Attribute nsAttr = al.get("cn");
      result.addElement(nsAttr.get());
    }

    String[] attributevalues = 
      (String[])result.toArray(new String[result.size()]);

    Arrays.sort(attributevalues);

    return attributevalues;
  }

  /**
   * dropAttributeValue drops an attributevalue.
   * @param ctx DirContext - LDAP
   * @param attributeValue String - attributevalue name
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
  public void dropAttributeValue(
    DirContext ctx, String attributeValue, String attribute, String namespace, 
    String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();
        
    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

    String tmpBase = eusBase + "," + base;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";
    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);
    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    tmpBase = 
      "cn=" + attribute + ",cn=" + namespace + ",cn=OracleDBAppContext,cn=" + 
      domainName + "," + tmpBase;

    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    try {
         searchResult = ctx.search(tmpBase, "(cn={0})", new Object[] { attributeValue }, searchCtls);
    } catch (javax.naming.NameNotFoundException e) {
         throw new EUSException(m_msgBundle.getString("ATTRIBUTE_DOESNOT_EXIST"));
    }

    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("ATTRIBUTEVALUE_DOESNOT_EXIST"));

    ctx.destroySubcontext(
      "cn=" + attributeValue + "," + tmpBase);
  }
  
  /**
   * addUsers adds a list of users to one attributevalue
   * @param ctx DirContext - LDAP
   * @param user String [] - string array of users
   * @param attributeValue String - attributevalue name
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
   public void addUsers(
    DirContext ctx, String[] user, String attributeValue, String attribute, 
    String namespace, String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    String tmpBase = eusBase + "," + base;
    String tmpAttr = 
      "cn=" + attributeValue + ",cn=" + attribute + ",cn=" + namespace + 
      ",cn=OracleDBAppContext,cn=" + domainName + "," + tmpBase;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";
    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);
    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);

    int length = 0;
    if (user != null) length = user.length;

    for (int i = 0; i < length; i++)
    {
      try {
      searchResult = ctx.search(user[i], "(objectClass=orcluser)", searchCtls);
      } catch (javax.naming.NameNotFoundException e) {
        throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
      }

      if (searchResult.hasMore() == false)
        throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));

      try {
            searchResult = 
               ctx.search(tmpAttr, "uniquemember={0}", new Object[] { user[i] }, searchCtls);
      } catch (javax.naming.NameNotFoundException e) {
            throw new EUSException(m_msgBundle.getString("ATTRIBUTEVALUE_DOESNOT_EXIST"));
      }

      if (searchResult.hasMore() == true)
        throw new EUSException(m_msgBundle.getString("USER_ALREADYGRANTED_ATTRIBUTEVALUE"));
    }
 
    for (int i = 0; i < length; i++)
    {
      ModificationItem[] mods = new ModificationItem[1];
      Attribute mod0 = new BasicAttribute("uniquemember", user[i]);
      mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod0);
      ctx.modifyAttributes(tmpAttr, mods);
    }
  }

  /**
   * getUsers returns a list of user strings from one attributevalue.
   * @param ctx DirContext - LDAP
   * @param attributeValue String - attribute value
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   * @return String [] - array of user strings
   */
  public String[] getUsers(
    DirContext ctx, String attributeValue, String attribute, String namespace, 
    String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    String[] returnattrs = new String[] { "uniqueMember" };
    Vector result = new Vector();

    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
    searchCtls.setReturningAttributes(returnattrs);

    String tmpBase = eusBase + "," + base;
    String tmpAttr = 
      "cn=" + attributeValue + ",cn=" + attribute + ",cn=" + namespace + 
      ",cn=OracleDBAppContext,cn=" + domainName + "," + tmpBase;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";
    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);
    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));

    searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);

    try {
        searchResult = ctx.search(tmpAttr, "(objectClass=*)", searchCtls);
    } catch (javax.naming.NameNotFoundException e) {
        throw new EUSException(m_msgBundle.getString("ATTRIBUTEVALUE_DOESNOT_EXIST"));
    }

    if (searchResult.hasMore() == true) {
    SearchResult sr = (SearchResult)searchResult.next();
    Attributes al = sr.getAttributes();
    if (al != null) {
      Attribute nsAttr = al.get("uniqueMember");

      if (nsAttr != null) {
        for (NamingEnumeration ae = nsAttr.getAll(); ae.hasMore();)
        {
          String user = (String)ae.next();
           result.addElement(user);
        }
      }
    }
    }

    String[] users = (String[])result.toArray(new String[result.size()]);
    Arrays.sort(users);
    return users;
  }  

  /**
   * dropUsers drops a list of user strings from one attributevalue.
   * @param ctx DirContext - LDAP
   * @param user String [] - array of user Strings
   * @param attributeValue String - attributevalue name
   * @param attribute String - attribute name
   * @param namespace String - namespace name
   * @param domainName String - domain name
   * @param base String - subscriber
   * @throws EUSException, NamingException
   */
  public void dropUsers(
    DirContext ctx, String[] user, String attributeValue, String attribute, 
    String namespace, String domainName, String base)
    throws EUSException, NamingException
  {
    NamingEnumeration searchResult = null;
    SearchControls searchCtls = null;

    searchCtls = new SearchControls();
    searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    String tmpBase = eusBase + "," + base;
    String tmpAttr = 
      "cn=" + attributeValue + ",cn=" + attribute + ",cn=" + namespace + 
      ",cn=OracleDBAppContext,cn=" + domainName + "," + tmpBase;

    String filter = 
      "(&(cn={0})(objectClass=orclDBEnterpriseDomain))";
    searchResult = ctx.search(tmpBase, filter, new Object[] { domainName }, searchCtls);
    if (searchResult.hasMore() == false)
      throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));


    searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);

    int length = 0;
    if (user != null) length = user.length;

    for (int i = 0; i < length; i++)
    {
      try {
            searchResult = 
              ctx.search(user[i], "(objectClass=orcluser)", searchCtls);
      } catch (javax.naming.NameNotFoundException e) {
        throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
      }
 
      if (searchResult.hasMore() == false)
        throw new EUSException(m_msgBundle.getString("USER_NOT_FOUND"));
    
      try {
           searchResult = 
                   ctx.search(tmpAttr, "uniquemember={0}", new Object[] { user[i] }, searchCtls);
 
      } catch (javax.naming.NameNotFoundException e) {
           throw new EUSException(m_msgBundle.getString("ATTRIBUTEVALUE_DOESNOT_EXIST"));
      }

      if (searchResult.hasMore() == false)
        throw new EUSException(m_msgBundle.getString("USER_NOTGRANTED_ATTRIBUTEVALUE"));
    }
 
    for (int i = 0; i < length; i++)
    {
      ModificationItem[] mods = new ModificationItem[1];
      Attribute mod0 = new BasicAttribute("uniquemember", user[i]);
      mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod0);
      ctx.modifyAttributes(tmpAttr, mods);
    }
  }
}
