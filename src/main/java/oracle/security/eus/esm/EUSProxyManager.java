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
import javax.naming.ldap.Rdn;

/**
 * This class provides the functionality required for manipulating proxy 
 * policies in a DBSecurity Domain of an EUS realm
 */

public class EUSProxyManager
{
    static final String eusBase = "cn=OracleDBSecurity,cn=Products,cn=OracleContext";

    private ResourceBundle m_msgBundle = null;
    private Locale m_locale = null;

    // reference to the realm manager
    EUSRealmManager rmanager = null;

    /**
     * Constructor.
     *
     * Gets a copy of the resources appropriate for the default Locale
     */
    public EUSProxyManager() 
    {
        m_locale = Locale.getDefault();
        m_msgBundle = ResourceBundle.
                          getBundle("oracle.security.eus.resources.EUSMsg",
                          Locale.getDefault());

        // initialise the realm manager
        rmanager = new EUSRealmManager(m_locale);

    }

    /**
     * Constructor.
     *
     * Gets a copy of the resources appropriate for the passed Locale
     *
     * @param    locale     The Locale used for getting localizable messages.
     */
    public EUSProxyManager(Locale locale)
    {
	m_locale = locale;
        m_msgBundle = ResourceBundle.
                          getBundle("oracle.security.eus.resources.EUSMsg",
                                    m_locale);
        // initialise the realm manager
        rmanager = new EUSRealmManager(m_locale);
    }

    /**
     * This method creates a new proxy permission in the Enterprise User
     * Security realm.
     *
     * @param context       The naming context under which the proxy permission
     *                      is to be created.
     * @param permName      The name of the new proxy permission.
     * @param owner         The owner of the new proxy permission.
     * @param domainName    The name of the domain.
     * @param realmName     The DN of the realm.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public void createProxyPermission(DirContext context, String permName, 
                       String owner, String domainName, String realmName)
                       throws EUSException, NamingException
    {
        NamingEnumeration ne = null;

	// Search control for a subtree search
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }

	// definition of the new proxy permission
	Attributes attrs = new BasicAttributes(true);
	Attribute objClass = new BasicAttribute("objectclass", 
						"orclDBProxyPermission");
	attrs.put(objClass);

	// add the name of the permission
	attrs.put("cn",  permName);
	
	// add the name of the owner
	attrs.put("owner", owner);

	// ACI for cn=ProxyPermission
	Attribute aci = new BasicAttribute("orclaci", 
		"access to entry by dnattr=(owner) " +
                "(browse, noadd, delete) by groupattr=(owner) (browse)");
	aci.add("access to attr=(uniquemember) by dnattr=(owner) (read,write, " +
                "selfwrite, search,compare) by groupattr=(owner) " +
                "(read,write,selfwrite,search,compare)");
	aci.add("access to attr=(owner) by dnattr=(owner) (read,write, " +
                 "selfwrite, search,compare) by "+
                "groupattr=(owner) (read,write,selfwrite,search,compare)"); 
	aci.add("access to attr=(*) by dnattr=(owner) (read, search," +
                "compare) by groupattr=(owner) (read,search,compare) by * (none)");
	attrs.put(aci);
	

	String dn = "cn="+ Rdn.escapeValue(permName) + ",cn=ProxyPermissions,cn=" + Rdn.escapeValue(domainName) + 
			"," + eusBase + "," + realmName;
	
	
	try {
	// Create a sub-context of eusBase for the new domain permission entry
        DirContext newContext = context.createSubcontext(dn, attrs);

	newContext.close();
        }
	catch(NameNotFoundException nnf)
	{
	    throw new EUSException(m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
	}
	catch(NameAlreadyBoundException nab)
	{
            throw new EUSException(
                  m_msgBundle.getString("PROXYPERM_ALREADY_EXISTS"));
	}

    }

    /**
     * This method deletes a proxy permission from the Enterprise User Security
     * realm.
     *
     * @param context       The naming context under which the proxy permission
     *                      is deleted.
     * @param Name          The name of the proxy permission to be deleted.
     * @param domainName    The name of the domain.
     * @param realmName     The DN of the realm.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */   
    public void deleteProxyPermission(DirContext context, String Name, 
                String domainName, String realmName)
                throws EUSException, NamingException
    {
        NamingEnumeration ne = null;
        NamingEnumeration names = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        String basecontext = eusBase + "," + realmName;
                        
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }

	// First find distinguished name of the domain in which
	// permission has to be deleted

	ne = context.
	    search(basecontext, 
	           "(&(cn={0})(objectClass=orclDBEnterpriseDomain))", 
	           new Object[] {domainName}, ctls);
	
	String permname = null;
	if (ne.hasMore()) 
        {
	    SearchResult  r = (SearchResult) ne.next();
	    String domain = r.getName() + "," + basecontext;
	    String basedomaincontext = "cn=ProxyPermissions,"+domain;

    	    ne = context.
	        search(basedomaincontext, 
	               "(&(cn={0})(objectClass=orclDBProxyPermission))",
	               new Object[] {Name},
                       ctls);	
	    
	    if (ne.hasMore())
            {
		r = (SearchResult) ne.next();
		permname = r.getName() + "," +basedomaincontext;
		
		context.destroySubcontext(permname);
            }
	    else
	    {
		throw new EUSException(
                      m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
	    }
	}
	else
        {
	    throw new EUSException(
                      m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        }
	
    }
 
    /**
     * This method adds target databases to the proxy permission from the 
     * Enterprise User Security realm.
     *
     * @param context       The naming context under which the proxy permission
     *                      is created.
     * @param permName      The name of the proxy permission.
     * @param target        The target databases of the proxy permission.
     * @param targetUser    The target users of each target database.
     * @param domainName    The name of the domain.
     * @param realmName     The DN of the realm.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public void addTargetUser(DirContext context, String permName, String[] target, 
              String[] targetUser, String domainName, String realmName)
              throws EUSException, NamingException
    {
        NamingEnumeration ne = null;
        NamingEnumeration names = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        String basecontext = eusBase + "," + realmName;

        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }

	/*
	 * First ensure that the databases are in the domain in which
	 * the permission has to be created
	 */
	
	ne = context.
	    search(basecontext, 
	           "(&(cn={0})(objectClass=orclDBEnterpriseDomain))",
 	           new Object[] {domainName}, ctls);

	String dbname = null;
	if (ne.hasMore()) {
	    SearchResult  r = (SearchResult) ne.next();
	    String domain = r.getName() + "," + basecontext;
	    String basedomaincontext = domain;
	    String base = "cn=" + Rdn.escapeValue(permName)+",cn=ProxyPermissions,"+basedomaincontext;
	    // Search control to search only at base level
	    SearchControls ctls1 = new SearchControls();
	    ctls1.setSearchScope(SearchControls.OBJECT_SCOPE);	    
	    for (int i = 0; i < target.length; i++)
            {
		// Now check this database is a part of the domain specified
		dbname = "cn=" + target[i] +",cn=OracleContext,"+realmName;
		ne = context.
		    search(basedomaincontext, "uniquemember={0}", new Object[] {dbname}, 
		    ctls1);
		if (!ne.hasMore())
                {
		    throw new EUSException(
                          m_msgBundle.getString("DATABASE_NOT_IN_DOMAIN"));
                }
			
		/*
		 * Also ensure that the targets permissions
		 * do not already exist in this permission
		 */
		String targetuser = dbname + ",TargetUser="+targetUser[i];
		try
                {
		    ne = context.
		         search(base, "orcldbtargetuser={0}", new Object[] {targetuser}, 
			 ctls1);
                }
		catch(NameNotFoundException nnf)
		{
		    throw new EUSException(
                          m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		}
		if (ne.hasMore())
                {
			throw new EUSException(
                        m_msgBundle.getString("TARGETUSER_ALREADY_EXISTS_IN_PROXYPERM"));
                }
	    }	    
	
	    // OK, so we are clear. Lets add to orcldbtargetuser attr
	    for (int i = 0; i < target.length; i++)
            {

		ModificationItem[] modItem = new ModificationItem[1];
		dbname = "cn=" + target[i] +",cn=OracleContext,"+realmName; 
		String cnstring1 = dbname+",TargetUser="+targetUser[i];
		modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE , 
				new BasicAttribute("orcldbtargetuser", cnstring1));

		context.modifyAttributes(base, modItem);
	    }

	        
        }
	else
        {
	    throw new EUSException(
                  m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        }
	
	
    }   

    /**
     * This method removes target databases from the proxy permission in the 
     * Enterprise User Security realm.
     *
     * @param context       The naming context under which the proxy permission
     *                      is created.
     * @param permName      The name of the proxy permission.
     * @param target        The target databases of the proxy permission.
     * @param targetUser    The target users of each target database.
     * @param domainName    The name of the domain.
     * @param realmName     The DN of the realm.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public void removeTargetUser(DirContext context, String permName, 
              String[] target, String[] targetUser, String domainName, String realmName)
              throws EUSException, NamingException
    {
        NamingEnumeration ne = null;
        NamingEnumeration names = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        String basecontext = eusBase + "," + realmName;
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }
	/*
	 * First ensure that the databases are in this 
	 * permission before removing them
	 */

	ne = context.
	    search(basecontext, 
	           "(&(cn={0})(objectClass=orclDBEnterpriseDomain))", 
 	           new Object[] {domainName}, ctls);
	String dbname = null;
	if (ne.hasMore())
        {
	    SearchResult  r = (SearchResult) ne.next();
	    String domain = r.getName() + "," + basecontext;
	    String basedomaincontext = domain;
	    String base = "cn=" + Rdn.escapeValue(permName) + "," + "cn=ProxyPermissions," + 
                  basedomaincontext;

	    SearchControls ctls1 = new SearchControls();
	    ctls1.setSearchScope(SearchControls.OBJECT_SCOPE);	    
	    for (int i = 0; i < target.length; i++)
            {
		dbname = "cn=" + target[i] +",cn=OracleContext,"+realmName;
		// Also ensure that the targets permissions
		// already exists in this permission
		String targetuser = dbname + ",TargetUser="+targetUser[i];
		NamingEnumeration enum1 = null;
		try
                {
		    enum1 = context.
		    search(base, "orcldbtargetuser={0}", new Object[] {targetuser}, 
			ctls1);
                }
		catch(NameNotFoundException nnf)
		{
		    throw new EUSException(
                          m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		}
		if (!enum1.hasMore())
                {
		    throw new EUSException(
                          m_msgBundle.getString("TARGETUSER_DOESNOT_EXIST_INPROXYPERM"));
                }
	    }
	    for (int i = 0; i < target.length; i++)
            {
		ModificationItem[] modItem = new ModificationItem[1];
		dbname = "cn="+target[i]+",cn=OracleContext,"+realmName;
		String cnstring1 = dbname+",TargetUser="+targetUser[i];
		modItem[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, 
			new BasicAttribute("orcldbtargetuser", cnstring1));
		context.modifyAttributes(base, modItem);

	    }

        }
	else
        {
	    throw new EUSException(
                  m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        }

    }  


    /**
     * This method grants proxy permission to the users and groups in the 
     * Enterprise User Security realm.
     *
     * @param context       The naming context under which the proxy permission
     *                      is created.
     * @param permName      The name of the proxy permission.
     * @param owner         The name of the domain that owns the proxy
     *                      permission.
     * @param domainName    The DN of the realm.
     * @param users         The set of users to whom the proxy permission 
     *                      is granted.
     * @param groups        The set of groups to whom the proxy permission 
     *                      is granted.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public void grantProxyPermission(DirContext context, String permName, 
                String owner, String domainName, String[] users, String[] groups)
                throws EUSException, NamingException
    {
        NamingEnumeration ne = null;
        NamingEnumeration names = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, domainName);

        String basecontext = eusBase + "," + domainName;

        int len1 = 0,len3 = 0;
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, domainName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }
	// First find the distinguished name of the domain
	// specified by owner

        ne = context.search(basecontext,
                             "(&(cn={0})(objectClass=orclDBEnterpriseDomain))",
                             new Object[] {owner}, ctls);

	if (ne.hasMore()) {
	    SearchResult  r = (SearchResult) ne.next();
	    String domain = r.getName() + "," + basecontext;
	    String basedomaincontext = domain;
	    String base = "cn=" + Rdn.escapeValue(permName)+",cn=ProxyPermissions,"+basedomaincontext;
	    // Search control to search only at base level
	    SearchControls ctls1 = new SearchControls();
	    ctls1.setSearchScope(SearchControls.OBJECT_SCOPE);
	    NamingEnumeration enum1  = null;

            if (users != null)
               len1 = users.length;

	    for (int i = 0; i < len1; i++)
            {
		try
                {		
                    // ensure that the user is present in the EUS realm
                    enum1 = context.
                       search(users[i],"(objectClass=orcluser)", ctls1);
                }
                // throw an early exception
                catch(NameNotFoundException nnf)
                {
                    throw new EUSException(
                    m_msgBundle.getString("USER_NOT_FOUND"));
                }

                if(!enum1.hasMore())
                {
                    throw new EUSException(
                    m_msgBundle.getString("USER_NOT_FOUND"));
                }

		try
                {
		   enum1 = context.search(base, "uniquemember={0}", new Object[] {users[i]}, 
		   ctls1);
                }
		catch(NameNotFoundException nnf)
		{
		    throw new EUSException(
                          m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		}
		if(enum1.hasMore())
		{
		    throw new EUSException(
                    m_msgBundle.getString("ALREADY_GRANTED_PROXYPERM"));
		}
            }

            if (groups != null)
               len3 = groups.length;

	    for (int i = 0; i < len3; i++)
            {

		try
                {		
                    // ensure that the group is present in the EUS realm
                    enum1 = context.search(groups[i],
                    "(|(objectClass=groupOfUniqueNames)(objectClass=groupOfNames))", ctls1);
                }
                // throw an early exception
                catch(NameNotFoundException nnf)
                {
                    throw new EUSException(
                    m_msgBundle.getString("GROUP_NOT_FOUND"));
                }

                if(!enum1.hasMore())
                {
                    throw new EUSException(
                    m_msgBundle.getString("GROUP_NOT_FOUND"));
                }
		try
                {
	           enum1 = context.search(base, "uniquemember={0}", new Object[] {groups[i]}, 
	           	ctls1);
                }
		catch(NameNotFoundException nnf)
		{
		    throw new EUSException(
                          m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		}

		if(enum1.hasMore())
		{
		    throw new EUSException(
                    m_msgBundle.getString("ALREADY_GRANTED_PROXYPERM"));
		}
            }
	    for (int i = 0; i < len1; i++)
            {
		ModificationItem[] modItem = new ModificationItem[1];
		modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
				new BasicAttribute("uniquemember", users[i]));

		context.modifyAttributes(base, modItem);

	    }
	    for (int i = 0; i < len3; i++)
            {
		ModificationItem[] modItem = new ModificationItem[1];
		modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
				new BasicAttribute("uniquemember", groups[i]));
		context.modifyAttributes(base, modItem);

	    }
	    

        }
        // throw an early exception
	else
        {
	    throw new EUSException(
                  m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        }
	
    }

    /**
     * This method revokes the proxy permission to users and groups in the 
     * Enterprise User Security Realm.
     *
     * @param context       The naming context under which the proxy permission
     *                      is created.
     * @param permName      The name of the proxy permission.
     * @param owner         The name of the domain that owns the proxy
     *                      permission.
     * @param domainName    The DN of the realm.
     * @param users         The set of users whose proxy permission 
     *                      is revoked.
     * @param groups        The set of groups whose proxy permission 
     *                      is revoked.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public void revokeProxyPermission(DirContext context, String permName, 
                    String owner, String domainName, String[] users, 
                    String[] groups) throws EUSException, NamingException
    {
        NamingEnumeration ne = null;
        NamingEnumeration names = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, domainName);

        String basecontext = eusBase + "," + domainName;

        int len1 = 0,len3 = 0;

        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, domainName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }

	// First find the distinguished name of the domain 
	// specified by owner

        ne = context.search(basecontext,
                            "(&(cn={0})(objectClass=orclDBEnterpriseDomain))",
                            new Object[] {owner}, ctls);

	if (ne.hasMore()) {
	    SearchResult  r = (SearchResult) ne.next();
	    String domain = r.getName() + "," + basecontext;
	    String basedomaincontext = domain;
	    String base = "cn=" + Rdn.escapeValue(permName)+",cn=ProxyPermissions,"+basedomaincontext;
            // Search control for level ==0
	    SearchControls ctls1 = new SearchControls();
	    ctls1.setSearchScope(SearchControls.OBJECT_SCOPE);
	    NamingEnumeration enum1  = null;

            if (users != null)
               len1 = users.length;

	    for (int i = 0; i < len1; i++)
            {
		    try
                    {
                         // ensure that the user is present in the EUS realm
                         enum1 = context.
                            search(users[i],"(objectClass=orcluser)", ctls1);
                    }

                    // throw an early exception
                    catch(NameNotFoundException nnf)
                    {
                         throw new EUSException(
                         m_msgBundle.getString("USER_NOT_FOUND"));
                    }

                    if(!enum1.hasMore())
                    {
                         throw new EUSException(
                         m_msgBundle.getString("USER_NOT_FOUND"));
                    }


		    try
                    {
		           enum1 = context.search(base, "uniquemember={0}", 
			        new Object[] {users[i]}, ctls1);
                    }
		    catch(NameNotFoundException nnf)
		    {
		           throw new EUSException(
                           m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		    }
		    if(!enum1.hasMore())
		    {
		        throw new EUSException(
                        m_msgBundle.getString("NOT_GRANTED_PROXYPERM"));
		    }
            }

            if (groups != null)
                len3 = groups.length;

	    for (int i = 0; i < len3; i++)
            {
		    try
                    {		
                         // ensure that the group is present in the EUS realm
                         enum1 = context.search(groups[i], 
                         "(|(objectClass=groupOfUniqueNames)(objectClass=groupOfNames))", ctls1);
                    }

                    // throw an early exception
                    catch(NameNotFoundException nnf)
                    {
                         throw new EUSException(
                         m_msgBundle.getString("GROUP_NOT_FOUND"));
		    }
                    if(!enum1.hasMore())
                    {
                         throw new EUSException(
                         m_msgBundle.getString("GROUP_NOT_FOUND"));
                    }

		    try
                    {
		            enum1 = context.search(base, "uniquemember={0}", 
				new Object[] {groups[i]}, ctls1);
                    }
		    catch(NameNotFoundException nnf)
		    {
		        throw new EUSException(
                          m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		    }
		    if(!enum1.hasMore())
		    {
		        throw new EUSException(
                        m_msgBundle.getString("NOT_GRANTED_PROXYPERM"));
		    }
            }
	    for (int i = 0; i < len1; i++)
            {
		ModificationItem[] modItem = new ModificationItem[1];
		modItem[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
				    new BasicAttribute("uniquemember", 
					users[i]));
		
		
		 context.modifyAttributes(base, modItem);
	    }

	    for (int i = 0; i < len3; i++)
            {
		ModificationItem[] modItem = new ModificationItem[1];
		modItem[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
			    new BasicAttribute("uniquemember", groups[i]));
		context.modifyAttributes(base, modItem);

	    }

	    

        }
	else
        {
	    throw new EUSException(
                  m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        }
	
    }

    /**
     * This is a helper method to return the proxy permissions existing under
     * the given domain. 
     *
     * @param context       The naming context under which the proxy 
     *                      permissions are searched.
     * @param domainName    The name of the domain whose proxy permissions 
     *                      are to be listed.
     * @param realmName     The DN of the realm.
     *
     * @return      An array of Strings representing the names of all the 
     *              existing proxy permissions.
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public String[] getProxyPermissionsInDomain(DirContext context, 
                     String domainName, String realmName)
                     throws EUSException, NamingException
    {
        NamingEnumeration ne = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        ctls.setReturningAttributes(new String[] {"cn"});
        Vector v = new Vector();

        NamingEnumeration names = null;
        String[] result = null;
	String permname = null;

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }

	permname = "cn=ProxyPermissions,cn=" +  Rdn.escapeValue(domainName) + "," + eusBase +
                ","+realmName;
	try
        {
         ne = context.
            search(permname, 
                   "(objectClass=orclDBProxyPermission)", ctls);
		   
	    while(ne.hasMore()) 
            {
                SearchResult r = (SearchResult)ne.next();
                Attributes a = r.getAttributes();
                Attribute att = a.get("cn");
                v.addElement((String) att.get());
            }
            result =  (String[])v.toArray(new String[v.size()]);
            Arrays.sort(result);
            return(result);
        }
        // if the DN of the domain is not found, that means the domain itself
        // does not exist.
        catch(NameNotFoundException nnf)
        {
            throw new EUSException(
                  m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        } 

    }

    /**
     * This is a helper method to return the users, groups and target users
     * present in a proxy permission
     *
     * @param context       The naming context under which the proxy permission
     *                      exists.
     * @param domainName    The name of the domain in which the
     *                      permission exists.
     * @param permName      The name of the proxy permission whose details 
                            are to be retrieved.
     * @param realmName     The DN of the realm.
     * @return     An hashtable containing information about all the Subjects 
                   and their permissions.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public Hashtable getProxyPermissionInfo(DirContext context, String permName, 
                    String domainName, String realmName) 
                    throws EUSException, NamingException
    {
        Hashtable h = new Hashtable();
        NamingEnumeration ne = null;
	
	// Search control to search only at a single level
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

        Vector v = new Vector();
        Vector w = new Vector();
        Vector x = new Vector();

        String[] result1 = null;
        String[] result2 = null;
        String[] result3 = null;
        String[][] result4 = null;

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }

	String basecontext = eusBase + "," + realmName;
	ne = context.
	    search(basecontext, 
	           "(&(cn={0})(objectClass=orclDBEnterpriseDomain))",
	           new Object[] {domainName}, ctls);
	if (ne.hasMore())
	{ 
		  SearchResult  r = (SearchResult) ne.next();
		  String domain = r.getName() + "," + basecontext;
		  String permanentBase = domain;

		  /* Now use the domain name to find the proxy name */
		  String proxyname = "cn=" + Rdn.escapeValue(permName) + ",cn=ProxyPermissions," + 
				   permanentBase;
		 ctls.setReturningAttributes(new String[] {"uniquemember", "orcldbtargetuser"});
		 ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
		 try
                 {
		         ne = context.search(proxyname, "(objectClass=orclDBProxyPermission)", 
		         ctls);
	        
		r  = (SearchResult) ne.next();
		Attributes a = r.getAttributes();
		Attribute att = a.get("uniquemember");
		if (att != null)
                {
		    ctls.setReturningAttributes(null);
		    NamingEnumeration ne1 = null;
		    for (ne1 = att.getAll(); ne1.hasMore();)
                    {
			String cnstring = (String) ne1.next();
                        NamingEnumeration tmp;

                        // ensure that the attribute is a user
                        try
                        {
			    tmp = context.search(cnstring, "(objectClass=orclUser)",ctls);
                        }
                        catch(NameNotFoundException gone)
                        {
                            // a member whose entry is gone is neither a user nor a group
                            continue;
                        }
			
			if(tmp.hasMore())
                        {
			    v.addElement(cnstring);
                        }
                        else
			// ensure that the attribute is a group
                        {
                            tmp = context.search(cnstring, 
                            "(|(objectClass=groupOfUniqueNames)(objectClass=groupOfNames))",
		             ctls);
			    if(tmp.hasMore())
                            {
				w.addElement(cnstring);
                            }
                        }
		    }

		}
		att = a.get("orcldbtargetuser");
		if(att != null)
                {
		    NamingEnumeration ne1 = null;
		    for (ne1 = att.getAll(); ne1.hasMore();)
                    {
			  x.addElement((String) ne1.next());
		    }
		}

		result1 = (String[]) v.toArray(new String[v.size()]);
		Arrays.sort(result1);
		h.put("USERS", result1);

		result2 = (String[]) w.toArray(new String[w.size()]);
		Arrays.sort(result2);
		h.put("GROUPS", result2);

		result3 = (String[])x.toArray(new String[x.size()]);
		Arrays.sort(result3);

		result4 = new String[result3.length][2];
		// split each "cn=<db>,...,TargetUser=<user>" value into the
		// database name and the target user
		for (int i = 0; i < result3.length; i++)
                {
		    String target = result3[i].toUpperCase(); 
		    int pos = target.indexOf("TARGETUSER=");
		    int pos1 = target.indexOf("CN=",2);
		    result4[i][0] = result3[i].substring(3, pos1-1);
		    result4[i][1] = result3[i].substring(pos+11);
		}
		h.put("TARGETUSERS", result4);
		return(h);
                 }
		 catch(NameNotFoundException nnf)
		 {
		     throw new EUSException(
                           m_msgBundle.getString("PROXYPERM_DOESNOT_EXIST"));
		 }

        }
        // if the DN of the domain is not found, that means the domain itself
        // does not exist.
        else
        {
            throw new EUSException(
                  m_msgBundle.getString("DOMAIN_DOESNOT_EXIST"));
        } 


    }

    /**
     * This is a helper method to return the proxy permissions granted to a 
     * user.
     *
     * @param context       The naming context under which the user exists
     * @param realmName     The name of the realm
     * @param userDn        The DN of the user whose proxy permissions are 
                            to be returned
     * @return              An array of string arrays. Each string array
                            consists of the name of the Enterprise domain, 
                            the name of the proxy permission granted, 
                            and the access-type of the permission.
                            Access Type could be DIRECT if the permission is 
                            granted directly to the user, and GROUP if the 
                            permission is granted to the user via an 
                            enterprise group.
     *
     * @exception   EUSException  If the operation fails.
     * @exception   NamingException
     */
    public String[][] getProxyPermissionsforUser(DirContext context, 
                    String realmName, String userDn) 
                    throws EUSException, NamingException
    {
	String permName = null;
	
	NamingEnumeration names = null, names1 = null, desc = null;
	SearchControls ctls = new SearchControls();
	ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
        String[][] result = null;
        String[][] retval = null;
        String[][] domains = null;

        // ensure that the realm is of the appropriate type
        rmanager.checkRealmVersion(context, realmName);
        
        // Supported only in contexts of the appropriate version
        if(!(rmanager.checkContextVersion(context, realmName)))
        {
            throw new EUSException(
            m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_CONTEXTVERSION"));
        }
        // ensure that the user entry exists
        try
        {
            names = context.search(userDn, "(objectClass=orcluser)", ctls);
        }
        catch(NameNotFoundException e)
        {
            throw new EUSException(
                      m_msgBundle.getString("USER_NOT_FOUND"));
        }
        
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        
        // Find out the groups to which he belongs to

	names = context.search(realmName, "(&(|(objectclass=GroupOfNames)" +
		"(objectclass=GroupOfUniquenames))"+
		"(!(objectclass=orcldbproxypermission))" +
                "(|(uniquemember={0})(member={0})))", new Object[] {userDn}, ctls);

	Vector grpDnArgs = new Vector();
	grpDnArgs.addElement(userDn);
	String grpDnFilter = "(|(uniquemember={0})";

	while(names.hasMore())
        {
	    SearchResult r = (SearchResult)names.next();
	    grpDnArgs.addElement(r.getName() + "," + realmName);
	    grpDnFilter = grpDnFilter + "(uniquemember={" +
			(grpDnArgs.size() - 1) + "})";
        }
	grpDnFilter = grpDnFilter +")";
	Object[] grpDnFilterArgs = grpDnArgs.toArray();

        String filter = "(&(objectClass=orclDBProxyPermission)" + 
                   grpDnFilter + ")";
    
        EUSDomainManager domainManager = new EUSDomainManager(m_locale);
        
        domains = domainManager.getAllDomains(context,realmName);

	Vector[] v = new Vector[domains.length]; 
        Vector[] w = new Vector[domains.length];
        int len = 0;
         
        for(int i=0; i < domains.length ; i++ )
        {
	    names = context.search(domains[i][1], filter, grpDnFilterArgs, ctls);
            
            v[i] = new Vector();
            w[i] = new Vector(); 
            
            while(names.hasMore())
            {
                SearchResult r = (SearchResult) names.next();
                Attributes a = r.getAttributes();
                Attribute att = a.get("uniquemember");
                String typeString = "GROUP";

		for(names1 = att.getAll(); names1.hasMore();)
                {
		    String  cnstring = (String) names1.next();
		    if (cnstring.equalsIgnoreCase(userDn))
                    {
		        typeString = "DIRECT";
                    }
                }
                String proxyname = r.getName();
                int beginIndex = proxyname.indexOf("cn=", 2);
                proxyname = proxyname.substring(3, beginIndex-1);
                v[i].addElement(proxyname); 
                w[i].addElement(typeString);
             }
            if(v[i] != null)
               len = len + v[i].size();
        }
         
        // domain name, permission name and access type
        retval = new String[len][3];
         
	int count = 0;
	for(int i=0; i< domains.length; i++)
        {
            
            String[] r = new String[v[i].size()];
            String[] s  = new String[w[i].size()];
            
            r = (String[]) v[i].toArray(r);
            s = (String[]) w[i].toArray(s);
             
            for(int j=0; j<r.length; j++)
            {
                 
                    retval[count][0] = domains[i][0];
                    retval[count][1] = r[j];
                    retval[count][2] = s[j];
                    
                    count = count + 1;
            }
	}
        return(retval);
    }
    
    /**
     * This is a helper method to return the target users
     * present in databases
     *
     * @param connection    The connection to database
     *
     * @return     An array containing information about target users in
     *             database
     *
     * @exception   SQLException  If the operation fails.
     */
    
    
    public String[] getTargetUsersInDB(Connection connection) throws SQLException
    {
       	String query = "SELECT client FROM dba_proxies WHERE proxy_authority='DIRECTORY' "+
			"ORDER BY client";
       	Vector a1 = new Vector();
       	String[] targetusers = null;
       	PreparedStatement ps = null;
       	ResultSet rs = null;
       	ps = connection.prepareStatement(query);
       	rs = ps.executeQuery();
       	while(rs.next())
       	{
           	a1.addElement(rs.getString(1));
       	}
       	rs.close();
       	ps.close();	
       	targetusers = new String[a1.size()];
       	a1.copyInto(targetusers);
       	return(targetusers);
    }

}
