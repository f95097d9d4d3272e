package oracle.security.eus.esm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;

import oracle.jdbc.OracleDriver;
import oracle.ldap.util.Util;

/**
 * This class provides methods to establish connection to an LDAP directory or an Oracle
 * database server.
 * <p>
 * Most of the other methods require a reference to an instance of the DirContext class
 * or Connection class (representing a database connection). While initOIDContext()
 * method returns the directory context object, getDBConnection() returns the database
 * connection.
 */
public class EUSLogin
{
    private Locale m_locale = null;
    private ResourceBundle m_msgBundle = null;

    /**
     * Constructs an instance of this class using the default Locale.
     */
    public EUSLogin()
    {
        m_locale = Locale.getDefault();
        m_msgBundle =
           ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                    Locale.getDefault());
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
     * @param   lc  the Locale to be used for the messages
     */
    public EUSLogin(Locale lc)
    {
        m_locale = lc;
        m_msgBundle =
           ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", m_locale);
    }

    /**
     * Get a connection to the Oracle database server using the thin JDBC driver.
     *
     * @param   user  the user to log in as
     *
     * @param   password  the user's password
     *
     * @param   connectstring  a net_service_name connection string of the database
     *                         server
     *
     * @return a java.sql.Connection instance
     */
    public Connection getDBConnection(String user, String password,
                                String connectstring) throws SQLException,
                                                             EUSException
    {
       Connection conn = null;
       Properties prop = new Properties();

       prop.put("user", user);
       prop.put("password", password);

       DriverManager.registerDriver(new OracleDriver());

       conn = DriverManager.getConnection("jdbc:oracle:thin:@"+connectstring,
                                          prop);

       return conn;
    }

    /**
     * Closes an Oracle database connection
     *
     * @param  connect
     *         reference to Oracle database connection
     */
    public void closeDBConnection(Connection connect) throws EUSException,
                                                             SQLException
    {
       connect.close();
    }

    /**
     * Get a connection to an LDAP directory server
     *
     * @param  servername
     *         hostname or IP address of the directory server
     *
     * @param  serverport
     *         port number on which the directory server
     *         is listening
     *
     * @param user
     *        distinguished name of the user trying to connect
     *
     * @param pass
     *        password of the user trying to connect
     *
     * @return an instance of the DirContext class
     */
    public DirContext initOIDContext(String servername, String serverport, 
                                     String user, String pass) throws 
                                                                EUSException,
                                                                NamingException
    {
       DirContext ds = null;
       Hashtable env = new Hashtable();
       boolean supported_oid = false;

       if (servername == null ||
           serverport == null ||
           user       == null ||
           pass       == null
          )
         throw new EUSException(m_msgBundle.getString("MANDATORY_PARAMETER_MISSING"));

       env.put(Context.INITIAL_CONTEXT_FACTORY,
               "com.sun.jndi.ldap.LdapCtxFactory");
       env.put(Context.PROVIDER_URL, "ldap://"+servername+":"+serverport);

       /* Try using SASL DIGEST-MD5 as authentication mechanism */     
       env.put("java.naming.security.authentication","DIGEST-MD5");
       env.put("java.naming.security.principal", Util.normalizeDN(user));
       env.put("java.naming.security.credentials",pass);
       env.put("javax.security.sasl.qop","auth");

       ds = new InitialDirContext(env);

       /* Check the server's compatible version to decide whether
          the DIGEST-MD5 connection can be kept */

       NamingEnumeration result;
       Attributes rootDSEAttrs = null;

       String[] attrs = {"orclcompatibleversion"};
       rootDSEAttrs = ds.getAttributes("ldap://"+servername+":"+serverport, attrs);
       result = rootDSEAttrs.getAll();

       while (result.hasMore())
       {
          Attribute attr = (Attribute)result.next();

          for ( NamingEnumeration attrNames =  attr.getAll();
                attrNames.hasMore(); )
          {
             String compatAttr = (String)attrNames.next();
             compatAttr = compatAttr.replaceAll("[^\\d]", "");
             if (Integer.valueOf(compatAttr).intValue() >= 111190)
             {
                supported_oid = true;
             }
          }
       }

       if (supported_oid == false)
       {
          /* Try using SIMPLE as authentication mechanism, once TLS
             protects the connection so that the password is not sent
             in clear text */
          ds.close();

          env.clear();

          env.put(Context.INITIAL_CONTEXT_FACTORY,
                  "com.sun.jndi.ldap.LdapCtxFactory");
          env.put(Context.PROVIDER_URL, "ldap://"+servername+":"+serverport);

          ds = new InitialLdapContext(env, null);
          try
          {
             ((StartTlsResponse)((LdapContext)ds).extendedOperation(
                                          new StartTlsRequest())).negotiate();
          }
          catch (IOException e)
          {
             throw new CommunicationException(e.getMessage());
          }
          ds.addToEnvironment(Context.SECURITY_PRINCIPAL,user);
          ds.addToEnvironment(Context.SECURITY_CREDENTIALS,pass);
          ((LdapContext)ds).reconnect(null);
       }

       return ds;
    }

    
    /**
     * Closes a directory context
     *
     * @param  ds  reference to an instance of the DirContext class
     */
    public void destroyContext(DirContext ds) throws EUSException,
                                                     NamingException
    {
       ds.close();
    }

}
