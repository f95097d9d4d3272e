package oracle.security.eus.esm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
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
*
* Class to perform management operations on Oracle Enterprise User Security Roles
*/
public class EUSRoleManager
{
  static final String eusBase = "cn=OracleDBSecurity,cn=Products,cn=OracleContext";

  private Locale m_locale = null;
  private ResourceBundle m_msgBundle = null;

  EUSRealmManager rmanager = null;

  /**
   * Constructor. Uses the default locale.
   */
  public EUSRoleManager()
  {
    m_locale = Locale.getDefault();
    m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", Locale.getDefault());
    rmanager = new EUSRealmManager(m_locale);
  }

  /**
   * Constructor. Uses the locale specified.
   *
   * @param locale Locale object used for exception message text.
   */
  public EUSRoleManager(Locale locale)
  {
    m_locale = locale;
    m_msgBundle =
      ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", m_locale);
    rmanager = new EUSRealmManager(m_locale);
  }

  // Escapes the special characters of a value used inside an LDAP search filter
  private static String escapeFilter(String value)
  {
    if(value == null)
      return null;

    StringBuilder sb = new StringBuilder();
    for(int k=0; k < value.length(); k++)
    {
      char c = value.charAt(k);
      switch(c)
      {
	case '\\': sb.append("\\5c"); break;
	case '*': sb.append("\\2a"); break;
	case '(': sb.append("\\28"); break;
	case ')': sb.append("\\29"); break;
	case '\0': sb.append("\\00"); break;
	default: sb.append(c);
      }
    }
    return sb.toString();
  }


  /**
   * Creates an Enterprise Role in the domain specified in an identity 
   * management realm specified.
   *
   * @param ctx Directory context object.
   * @param role Name of the role being created.
   * @param domainname Name of the domain in which the role is created.
   * @param realmname LDAP DN of the realm in which this domain is created.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   */
  public void createRole(DirContext ctx, 
			 String role,
			 String domainname,
			 String realmname)
    throws EUSException, NamingException
  {
    NamingEnumeration roleEnum = null;
    NamingEnumeration domEnum = null;
    NamingEnumeration ent;

    SearchControls searchCon = new SearchControls();
    searchCon.setSearchScope(SearchControls.SUBTREE_SCOPE);

    rmanager.checkRealmVersion(ctx, realmname);

    BasicAttributes entry = new BasicAttributes(true);

    BasicAttribute objclass = new BasicAttribute("objectclass");
    objclass.add("top");
    objclass.add("orclDBEnterpriseRole");
    objclass.add("orclDBEnterpriseRole_82");
    objclass.add("orclDBEnterpriseRole_10i");
    objclass.add("groupofuniquenames");
    objclass.add("orclprivilegegroup");
    entry.put(objclass);

    String entdn = "cn=" + role + "," +
      "cn=" + domainname + "," + eusBase + "," + realmname;

    try
    {
      DirContext newCtx = ctx.createSubcontext(entdn, entry);
      newCtx.close();
    }
    catch(NameNotFoundException e)
    {
      throw(new EUSException
	    (m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }
    catch(NameAlreadyBoundException e)
    {
      throw(new EUSException
	    (m_msgBundle.getString("ENTERPRISEROLE_ALREADY_EXISTS")));
    }
  }


  /**
   * Deletes an Enterprise Role in a domain specified in an identity 
   * management realm specified.
   *
   * @param ctx Directory context object.
   * @param role Name of the role being deleted.
   * @param domainname Domain in which the role is created.
   * @param realmname LDAP DN of the realm in which this domain is created.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   */
  public void deleteRole(DirContext ctx, 
			 String role,
			 String domainname,
			 String realmname)
    throws EUSException, NamingException
  {
    NamingEnumeration roleEnum = null;
    NamingEnumeration domEnum = null;

    SearchControls searchCon = new  SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    rmanager.checkRealmVersion(ctx, realmname);

    String eusCtx = eusBase + "," + realmname;

    domEnum = ctx.search(eusCtx, 
		"(&(cn=" + escapeFilter(domainname) + ")(objectClass=" + 
		"orclDBEnterpriseDomain" + "))", searchCon);

    if(domEnum.hasMore())
    {
      // Domain does exist

      SearchResult sr = (SearchResult)domEnum.next();
      String domainDN = sr.getName() + "," + eusCtx;
      roleEnum = ctx.search(domainDN, 
	"(&(cn=" + escapeFilter(role) + ")(objectClass=" +
	"orclDBEnterpriseRole" + "))", searchCon);

      if(roleEnum.hasMore())
      {
	// Role does exist
	sr = (SearchResult)roleEnum.next();
	String roleDN = sr.getName() + "," + domainDN;
	ctx.destroySubcontext(roleDN);
      }
      else
      {
	// Domain does not contain this role
	throw(new EUSException(
		m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
      }
    }
    else
    {
      // domain does not exist
      throw(new EUSException
	(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }
  }


  /**
   * Adds a Global Role to an Enterprise Role in an identity 
   * management realm specified.
   *
   * @param ctx Directory context object.
   * @param role Name of the enterprise role to which the global role
   * is being added.
   * @param dbnet_names List of net service names of database servers. 
   * @param gRole_names List of global roles corresponding to the net 
   * service names.
   * @param domainname Domain in which the enterprise role is defined.
   * @param realmname LDAP DN of the realm in which this domain is created.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   */
  public void addGlobalRole(DirContext ctx, 
			    String role,
			    String[] dbnet_names, 
			    String[] gRole_names, 
			    String domainname,
			    String realmname)
    throws EUSException, NamingException
  {
    NamingEnumeration roleEnum = null;
    NamingEnumeration domEnum = null;
    NamingEnumeration ent;

    SearchControls searchCon = new SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    rmanager.checkRealmVersion(ctx, realmname);

    String eusCtx = eusBase + "," + realmname;

    domEnum = ctx.search(eusCtx, 
		"(&(cn=" + escapeFilter(domainname) + ")(objectClass=" + 
		"orclDBEnterpriseDomain" + "))", searchCon);

    if(domEnum.hasMore())
    {
      // Domain exists. Search for the Enterprise Role
      SearchResult sr = (SearchResult)domEnum.next();

      String domainDN = sr.getName() + "," + eusCtx;
      String roleDN = "cn=" + role + "," + domainDN;

      searchCon.setSearchScope(SearchControls.OBJECT_SCOPE);
     
      int i;
      String name, gRoleDN;
      // process each server/role pair to make sure that
      // the server is in the domain and the role does not
      // exist in the Enterprise Role. Only when all pairs pass
      // are the global roles added.

      for(i=0; i < dbnet_names.length; i++)
      {
	// This string would be of the form
	// cn=testsrv,cn=OracleContext,cn=mycompany,cn=oraclesecurity
	name = "cn=" + dbnet_names[i] +  ",cn=OracleContext," + realmname;

	// Make sure that the server is in the domain. The domain DN
	// is searched with object scope for an attribute value for
	// uniquemember matching the other components specified. If 
	// a server is not in the domain, the search returns false.
	ent = ctx.search(domainDN, "uniquemember=" + escapeFilter(name), searchCon);		

	if(!ent.hasMore())
	  throw(new EUSException
		(m_msgBundle.getString("DATABASE_NOT_IN_DOMAIN")));

	gRoleDN = name + ",GlobalRole=" + gRole_names[i];

	try
	{
	  ent = ctx.search(roleDN, "orcldbserverrole=" + escapeFilter(gRoleDN), searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
	}

	if(ent.hasMore())
	  throw(new EUSException
		(m_msgBundle.getString("GLOBALROLE_ALREADY_EXISTS_IN_ENTERPRISEROLE")));
      } // for


      // Add all the roles as a single set
      for(i=0; i < dbnet_names.length; i++)
      {
	ModificationItem[] mods = new ModificationItem[1];
	name = "cn=" + dbnet_names[i] + "," + "cn=OracleContext," + realmname;
	String value = name + "," + "GlobalRole=" + gRole_names[i].toUpperCase();
	mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
	      new BasicAttribute("orcldbserverrole", value));

	ctx.modifyAttributes(roleDN, mods);
      }
    }
    else
    {
      throw(new EUSException
	(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }


  }


  /**
   * Removes a Global Role from an Enterprise Role in an identity 
   * management realm specified.
   *
   * @param ctx Directory context object.
   * @param role Name of the enterprise role from which the global role
   * is being removed
   * @param dbnet_names List of net service names of database servers. 
   * @param gRole_names List of global roles corresponding to the database
   * servers.
   * @param domainname Domain in which the enterprise role is defined.
   * @param realmname LDAP DN of the realm in which this domain is created.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   */
  public void removeGlobalRole(DirContext ctx, 
			       String role,
			       String[] dbnet_names, 
			       String[] gRole_names, 
			       String domainname,
			       String realmname)
    throws EUSException, NamingException
  {
    NamingEnumeration roleEnum = null;
    NamingEnumeration domEnum = null;
    NamingEnumeration ent;

    SearchControls searchCon = new SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    rmanager.checkRealmVersion(ctx, realmname);

    String eusCtx = eusBase + "," + realmname;

    domEnum = ctx.search(eusCtx, 
		"(&(cn=" + escapeFilter(domainname) + ")(objectClass=" + 
		"orclDBEnterpriseDomain" + "))", searchCon);

    if(domEnum.hasMore())
    {
      // Domain exists. Search for the Enterprise Role
      SearchResult sr = (SearchResult)domEnum.next();

      String domainDN = sr.getName() + "," + eusCtx;
      String roleDN = "cn=" + role + "," + domainDN;

      searchCon.setSearchScope(SearchControls.OBJECT_SCOPE);
     
      int i;
      String name, gRoleDN;

      // process each server/role pair to make sure that
      // the role exists in the Enterprise Role. Only when
      // all pairs pass are the global roles removed.

      for(i=0; i < dbnet_names.length; i++)
      {
	// This string would be of the form
	// cn=testsrv,cn=OracleContext,cn=mycompany,cn=oraclesecurity
	name = "cn=" + dbnet_names[i] +  ",cn=OracleContext," + realmname;
	gRoleDN = name + ",GlobalRole=" + gRole_names[i];

	// Check if the entry exists
	try
	{
	  ent = null;
	  ent = ctx.search(roleDN, "orcldbserverrole=" + escapeFilter(gRoleDN),
			   searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
	    (m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
	}

	if(!ent.hasMore())
	  throw(new EUSException
		(m_msgBundle.getString("GLOBALROLE_DOESNOT_EXIST_IN_ENTERPRISEROLE")));
      } // for


      // Delete all the roles as a single set
      for(i=0; i < dbnet_names.length; i++)
      {
	ModificationItem[] mods = new ModificationItem[1];
	name = "cn=" + dbnet_names[i] + "," + "cn=OracleContext," + realmname;
	String value = name + "," + "GlobalRole=" + gRole_names[i];
	mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
	      new BasicAttribute("orcldbserverrole", value));
	ctx.modifyAttributes(roleDN, mods);
      }
    }
    else
    {
      throw(new EUSException
	(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }


  }


  /**
   * Grants an Enterprise Role to a list of users and groups.
   * Before granting the roles, the method checks if all users
   * and groups exist as orcluser and groupOfUniqueNames entries
   * respectively.
   * 
   * @param ctx Directory context object.
   * @param role Name of the enterprise role being granted.
   * @param domainname Name of the domain in which the enterprise
   * role is defined.
   * @param realmname LDAP DN of the realm in which this domain is created.
   * @param users Array of user DNs to which the role is being granted.
   * @param groups Array of group DNs to which the role is being granted.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   */
  public void grantRole(DirContext ctx, 
			String role, 
			String domainname, 
			String realmname,
			String[] users, 
			String[] groups)
    throws EUSException, NamingException
  {
    NamingEnumeration domEnum = null;
    NamingEnumeration ent;

    SearchControls searchCon = new  SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);
     
    rmanager.checkRealmVersion(ctx, realmname);

    String eusCtx = eusBase + "," + realmname;

    domEnum = ctx.search(eusCtx, 
		"(&(cn=" + escapeFilter(domainname) + ")(objectClass=" + 
		"orclDBEnterpriseDomain" + "))", searchCon);
    NamingEnumeration roleEnum = null;

    if(domEnum.hasMore())
    {
      SearchResult sr = (SearchResult)domEnum.next();
      String domainDN = sr.getName() + "," + eusCtx;
      String roleDN = "cn=" + role + "," + domainDN;

      // We have to make sure that none of the users have been 
      // previously assigned the role. Role assignment should
      // be an atomic operation - either all are granted, or none
      // are granted. To ensure this, we make calls 
      // to the directory to check if the user entry DNs specified
      // actually exist. Also, we check to make sure if the
      // role has not been granted to any of the users. Only if
      // all checks are successful do we do the actual role 
      // granting.
      //
      // Similarly, for groups, we check to make sure that each one
      // exists and that the role hasn't been granted to it before.
      //
      // Exceptions are thrown in case of failures and the appropriate
      // exception text is returned.
      searchCon.setSearchScope(SearchControls.OBJECT_SCOPE);

      int i;
      int nusers, ngroups;

      nusers = 0;
      if(users != null)
	nusers = users.length;

      for(i=0; i < nusers; i++)
      {
	// Check if user entry exists
	try
	{
	  ent = ctx.search(users[i], "(objectClass=" + 
		    "orcluser" + ")", searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("USER_NOT_FOUND")));
	}

	if(!ent.hasMore())
	  throw(new EUSException(m_msgBundle.getString("USER_NOT_FOUND")));

	// Check if role has NOT been assigned to the user
	try
	{
	  ent = ctx.search(roleDN, "uniquemember=" + escapeFilter(users[i]),
			  searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
	}
      
	if(ent.hasMore())
	  throw(new EUSException
		(m_msgBundle.getString("ALREADY_GRANTED_ENTERPRISEROLE")));
      } 

      ngroups = 0;
      if(groups != null)
	ngroups = groups.length;


      for(i=0; i < ngroups; i++)
      {
	// Check if group entry exists.
	try
	{
	  ent = ctx.search(groups[i], 
		    "(|(objectClass=" + 
		    "groupOfUniqueNames" + ")(objectClass=" + 
		    "groupOfNames" + "))", searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("GROUP_NOT_FOUND")));
	}

	if(!ent.hasMore())
	  throw(new EUSException(m_msgBundle.getString("GROUP_NOT_FOUND")));

	// Check if role has NOT been assigned to the group
	try
	{
	  ent = ctx.search(roleDN, "uniquemember=" + escapeFilter(groups[i]),
			  searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
	}

	if(ent.hasMore())
	  throw(new EUSException
		(m_msgBundle.getString("ALREADY_GRANTED_ENTERPRISEROLE")));
      } 

      // We can now grant the role to the users
      for(i=0; i < nusers; i++)
      { 
	ModificationItem[] mods = new ModificationItem[1];
	mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
	      new BasicAttribute("uniquemember", users[i]));
	ctx.modifyAttributes(roleDN, mods);
      }

      for(i=0; i < ngroups; i++)
      { 
	ModificationItem[] mods = new ModificationItem[1];
	mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
	      new BasicAttribute("uniquemember", groups[i]));
	ctx.modifyAttributes(roleDN, mods);
      }


    }

    else
    {
      throw(new EUSException
	    (m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }
  }


  /**
   * Revokes an an Enterprise Role previously granted to users or
   * groups. Before revoking the roles, the method checks to see
   * if the role has been assigned to the users and groups specified.
   * 
   * @param ctx Directory context object.
   * @param role Name of the enterprise role being granted.
   * @param domainname Name of the domain in which the enterprise
   * role is defined.
   * @param realmname LDAP DN of the realm in which this domain is created.
   * @param users Array of user DNs from which the role is being revoked.
   * @param groups Array of group DNs from which the role is being revoked.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   */
  public void revokeRole(DirContext ctx, 
			 String role, 
			 String domainname, 
			 String realmname,
			 String[] users, 
			 String[] groups)
    throws EUSException, NamingException
  {
    // Refer comments in grantRole() for details.
    NamingEnumeration domEnum = null;
    NamingEnumeration roleEnum = null;
    NamingEnumeration ent;

    SearchControls searchCon = new  SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    int i;
    int nusers = 0;
    int ngroups = 0;
     
    rmanager.checkRealmVersion(ctx, realmname);


    String eusCtx = eusBase + "," + realmname;

    domEnum = ctx.search(eusCtx, 
		"(&(cn=" + escapeFilter(domainname) + ")(objectClass=" + 
		"orclDBEnterpriseDomain" + "))", searchCon);


    if(domEnum.hasMore())
    {
      SearchResult sr = (SearchResult)domEnum.next();
      String domainDN = sr.getName() + "," + eusCtx;
      String roleDN = "cn=" + role + "," + domainDN;

      searchCon.setSearchScope(SearchControls.OBJECT_SCOPE);

      if(users != null)
	nusers = users.length;
      for(i=0; i < nusers; i++)
      {
	try
	{
	  ent = ctx.search(users[i], 
	    "(objectClass=" + "orcluser" + ")",
	    searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("USER_NOT_FOUND")));
	}

	// Check if role has been assigned to the user
	try
	{
	  ent = ctx.search(roleDN, "uniquemember=" + escapeFilter(users[i]),
			  searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
	}

	if(!ent.hasMore())
	  throw(new EUSException(m_msgBundle.getString("NOT_GRANTED_ENTERPRISEROLE")));
      } 

      if(groups != null)
	ngroups = groups.length;
      for(i=0; i < ngroups; i++)
      {
	try
	{
	  ent = ctx.search(groups[i], 
	    "(|(objectClass=" + "groupOfUniqueNames" + ")(objectClass=" + 
	    "groupOfNames" + "))",
	    searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("GROUP_NOT_FOUND")));
	}

	// Check if role has been assigned to the group
	try
	{
	  ent = ctx.search(roleDN, "uniquemember=" + escapeFilter(groups[i]),
			  searchCon);
	}
	catch(NameNotFoundException e)
	{
	  throw(new EUSException
		(m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
	}

	if(!ent.hasMore())
	  throw(new EUSException(m_msgBundle.getString("NOT_GRANTED_ENTERPRISEROLE")));
      } 

      // We can now revoke role
      for(i=0; i < nusers; i++)
      {
	ModificationItem[] mods = new ModificationItem[1];
	mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
	      new BasicAttribute("uniquemember", users[i]));
	ctx.modifyAttributes(roleDN, mods);
      }

      for(i=0; i < ngroups; i++)
      {
	ModificationItem[] mods = new ModificationItem[1];
	mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
	      new BasicAttribute("uniquemember", groups[i]));
	ctx.modifyAttributes(roleDN, mods);
      }


    }

    else
    {
      throw(new EUSException
	    (m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }
  }


  /**
  * Gets list of all Enterprise Roles defined in a domain specified.
  * 
  * @param ctx Directory context object.
  * @param domainname Domain name.
  * @param realmname LDAP DN of the realm in which this domain is defined.
  * @exception EUSException Specific exception for this operation. See 
  * exception text for details.
  * @exception Throws NamingException if errors occur while accessing
  * the directory
  * @return Sorted String array of enterprise role names.
  */
 public String[] getRolesInDomain(DirContext ctx, 
  				  String domainname,
 				  String realmname)
    throws EUSException, NamingException
  {
    NamingEnumeration rsch = null;
    SearchControls searchCon = new  SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    searchCon.setReturningAttributes(new String[] {"cn"});

    Vector roles = new Vector();
    String[] allRoles;

    rmanager.checkRealmVersion(ctx, realmname);

    String eusCtx = eusBase + "," + realmname;

    String roleCtx = "cn=" + domainname + "," + eusCtx;

    try
    {
      rsch = ctx.search(roleCtx, 
		"(objectClass=" + "orclDBEnterpriseRole" + ")", 
		searchCon);

      while(rsch.hasMore()) 
      {
        SearchResult sr = (SearchResult)rsch.next();
	Attributes resultAttr = sr.getAttributes();
        Attribute roleAttr = resultAttr.get("cn");
     	String role = (String) (roleAttr.get());
	roles.addElement(role);
      }
     
      allRoles = new String[roles.size()];
      allRoles = (String[])roles.toArray(allRoles);
      Arrays.sort(allRoles);
      return(allRoles); 
   }
    catch(NameNotFoundException e)
    {
      throw(new EUSException
	(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }
  }

  /**
   * Gets a hashtable containing all users and groups that have been assigned this enterprise role
   * along with global roles in database servers that this enterprise role is mapped to.
   * This information is retrieved from the "uniquemember" and "OrclDBServerRole"
   * attributes of the Enterprise Role entry.
   * The hashtable holds three entries:
   * 1. Key=USERS. Value=String[] array of user DNs.
   * 2. Key=GROUPS. Value=String[] array of group DNs.
   * 3. Key=GLOBALROLES. Value=2-dimensional String array. For each entry, array[0] is the
   * database net service name, array[1] is the global role name.
   * This information is taken from the "uniquemember" and "orcldbserverrole" attributes of the
   * Enterprise role entry
   *
   * @param ctx Directory context object.
   * @param rolename Name of the enterprise role.
   * @param domainname Database server domain name.
   * @param realmname LDAP DN of the realm in which this domain is defined.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception Throws NamingException if errors occur while accessing
   * the directory
   * @return Returns a Hashtable containing the users and groups in the 
   * specified enterprise role. 
   */

  public Hashtable getEnterpriseRoleInfo(DirContext ctx, 
					 String rolename,
					 String domainname,
					 String realmname)
    throws EUSException, NamingException
  {
    Hashtable roleInfo = new Hashtable();
    NamingEnumeration rsch = null;
    NamingEnumeration e;

    SearchControls searchCon = new  SearchControls();
    searchCon.setSearchScope(SearchControls.ONELEVEL_SCOPE);

    Vector users = new Vector();
    String allUsers[];
    Vector groups = new Vector();
    String allGroups[];

    Vector gRoles = new Vector();
    String allRoles[];

    String roles[][] = null;

    rmanager.checkRealmVersion(ctx, realmname);

    String eusCtx = eusBase + "," + realmname;
    rsch = ctx.search(eusCtx, 
		"(&(cn=" + escapeFilter(domainname) + ")(objectClass=" +
		"orclDBEnterpriseDomain" + "))", searchCon);

    if(rsch.hasMore())
    {
      SearchResult sr = (SearchResult)rsch.next();

      String domainDN = sr.getName() + "," + eusCtx;
      String roleDN = "cn=" + rolename + "," + domainDN;

      // Read the values of the uniquemember and orcldbserverrole
      // attributes from the role entry. 
      searchCon.setReturningAttributes(new String[] {"uniquemember",
						     "orcldbserverrole"});
      searchCon.setSearchScope(SearchControls.OBJECT_SCOPE);

      try
      {
	rsch = ctx.search(roleDN, 
	   "(objectClass=" +  "orclDBEnterpriseRole"  + ")",
	   searchCon);
	sr = (SearchResult)rsch.next();
	Attributes resultAttr = sr.getAttributes();
	Attribute roleAttr = resultAttr.get("uniquemember");
	String userDN;
	int j;

	// Go through all the names in the uniquemember attribute in order to
	// separate user DNs from group DNs
	if(roleAttr != null)
	{
	  searchCon.setReturningAttributes(null);
	  e = roleAttr.getAll();
	  while(e.hasMore())
	  {
	    userDN = (String) e.next();

	    try
	    {
	      rsch = ctx.search(userDN,
		  "(objectClass=" + "orclUser" + ")",
		  searchCon);
	    }
	    catch(NameNotFoundException e2)
	    {
	      // a member whose entry is gone is neither a user nor a group
	      continue;
	    }
	    if(rsch.hasMore())
	    {
	      // Have an user entry
	      users.addElement(userDN);
	      continue;
	    }

	    rsch = ctx.search(userDN, 
		"(|(objectClass=" + "groupOfUniqueNames" + ")(objectClass=" + 
		"groupOfNames" + "))",
		searchCon);

	    if(rsch.hasMore())
	    {
	      groups.addElement(userDN);
	    }
	  } 
	}

	roleAttr = resultAttr.get("orcldbserverrole");
	String gRole;
	int aidx, cidx;
	if(roleAttr != null)
	{
	  e = roleAttr.getAll();
	  while(e.hasMore())
	  {
	    gRole = (String) e.next();
	    gRoles.addElement(gRole);
	  } 
	}  

	allUsers = new String[users.size()];
	allUsers = (String[])users.toArray(allUsers);
	Arrays.sort(allUsers);
	roleInfo.put("USERS", allUsers);

	allGroups = new String[groups.size()];
	allGroups = (String[])groups.toArray(allGroups);
	Arrays.sort(allGroups);
	roleInfo.put("GROUPS", allGroups);

	allRoles = new String[gRoles.size()];
	allRoles = (String[])gRoles.toArray(allRoles);
	Arrays.sort(allRoles);
	roles = new String[allRoles.length][2];
	
	for(j=0; j < allRoles.length; j++)
	{
	  // String is of the form
	  // "cn=testsrv,cn=OracleContext,cn=mycompany,cn=oraclesecurity,GlobalRole=SCOTT"

          String gRoleStr = allRoles[j].toUpperCase();
	  aidx = gRoleStr.indexOf("GLOBALROLE=");
	  cidx = gRoleStr.indexOf("CN=", 2);

	  roles[j][0] = allRoles[j].substring(3, cidx - 1);
	  roles[j][1] = allRoles[j].substring(aidx + 11);
	}

	roleInfo.put("GLOBALROLES", roles);

	return(roleInfo);
      }
      catch(NameNotFoundException e1)
      {
	throw(new EUSException
	  (m_msgBundle.getString("ENTERPRISEROLE_DOESNOT_EXIST")));
      }
    }
    else
    {
      throw(new EUSException
	    (m_msgBundle.getString("DOMAIN_DOESNOT_EXIST")));
    }
  }


  /**
   * Gets a list of all roles granted to the user DN specified, in all
   * Enterprise Domains in the realm. This call makes a 
   * subtree search on the realm to find the groups the user belongs to
   * and looks at the uniquemember attribute to check membership of the
   * user and of those groups.
   *
   * @param ctx Directory context.
   * @param realmname Enterprise Security Realm DN.
   * @param user User DN.
   * @exception EUSException Specific exception for this operation. See 
   * exception text for details.
   * @exception javax.naming.NamingException Any LDAP API exception is returned.
   */
  public String [][] getRolesforUser(DirContext ctx, 
  				  String realmname, 
  				  String user)
    throws EUSException, NamingException
  {
    NamingEnumeration rsch = null;
    NamingEnumeration gsch = null;

    SearchControls searchCon = new  SearchControls();
    searchCon.setSearchScope(SearchControls.OBJECT_SCOPE);

    rmanager.checkRealmVersion(ctx, realmname);

    try
    {
      gsch = ctx.search(user, 
		"(objectClass=" + "orcluser" + ")",
		searchCon);
    }
    catch(NameNotFoundException e)
    {
      throw(new EUSException
	    (m_msgBundle.getString("USER_NOT_FOUND")));
    }
      

    // All roles are linked either directly to the user container
    // or to some group that the user is member of.
    //
    // First, get a list of all groups the user belongs to.
    searchCon.setSearchScope(SearchControls.SUBTREE_SCOPE);
    String filter = 
	  "(&(|(objectclass=" + "GroupOfNames" + ")(objectclass=" + 
	    "GroupOfUniquenames" + "))(!" + "(objectclass=" + "orcldbenterpriserole" +
	  "))" + "(|(" +
	  "uniquemember" + "=" + escapeFilter(user) + ")(" +
	  "member" + "=" + escapeFilter(user) + ")))";

    rsch = ctx.search(realmname, filter, searchCon);

    // Build a filter LDAP query for uniquemember
    String uniqFilter = "(|(uniquemember=" + escapeFilter(user) + ")";
    while(rsch.hasMore())
    {
      // If there are some, build a filter LDAP query for uniquemember using all the groups found
      SearchResult sr = (SearchResult)rsch.next();
      uniqFilter = uniqFilter + "(uniquemember=" + escapeFilter(sr.getName() + 
	  "," + realmname) + ")";
    }
    uniqFilter = uniqFilter + ")";
    String roleFilter = "(&(objectClass=orclDBEnterpriseRole)" + uniqFilter + ")";

    // Now, get all domains in the realm
    String domains[][];
    EUSDomainManager domManager = new EUSDomainManager(m_locale);

    domains = domManager.getAllDomains(ctx, realmname);

    // For every domain, get all roles
    NamingEnumeration roleEnum;
    String roleName;
    int totlen = 0;
    Vector allRoles[] = new Vector[domains.length];
    int i, j;

    for(i=0; i < domains.length; i++)
    {
      roleEnum = ctx.search(domains[i][1], roleFilter, searchCon);
      allRoles[i] = new Vector();
      while(roleEnum.hasMore())
      {
	SearchResult sr = (SearchResult)roleEnum.next();
	roleName = sr.getName();
	roleName = roleName.substring(3);
	allRoles[i].addElement(roleName);
      }

      totlen = totlen + allRoles[i].size();
    }

    String[][] finalRoles = new String[totlen][2];

    // fill the finalRoles array with roles
    int allidx = 0;

    for(i=0; i < domains.length; i++)
    {
      String[] cRoles = new String[allRoles[i].size()];
      String[] eRoles = (String[])allRoles[i].toArray(cRoles);
      Arrays.sort(eRoles);

      for(j=0; j < eRoles.length; j++)
      {
	finalRoles[allidx][0] = domains[i][0];
	finalRoles[allidx][1] = eRoles[j];
	allidx++;
      }
    }

    return(finalRoles); 
  }
      
  /**
   * Retrieves the list of all Global roles in the database
   * the connection is pointing to.
   * The method checks for database role information from 
   * dba_roles and consequently needs DBA privileges in the
   * database
   *
   * @param conn Connection object to the database.
   * @exception SQLException SQL error codes from query to
   * the database.
   */
  public String[] getGlobalRolesInDB(Connection conn)
    throws SQLException
  {
    String stmt = "SELECT role FROM dba_roles WHERE password_required='GLOBAL' ORDER BY role";

    PreparedStatement ps;
    String[] dbroles;
    Vector groles = new Vector();
    ResultSet rs;
    
    ps = conn.prepareStatement(stmt);
    rs = ps.executeQuery();
    while(rs.next())
    {
      groles.addElement(rs.getString(1));
    }

    rs.close();
    ps.close();

    dbroles = new String[groles.size()];
    groles.copyInto(dbroles);

    return(dbroles);
  }
}
