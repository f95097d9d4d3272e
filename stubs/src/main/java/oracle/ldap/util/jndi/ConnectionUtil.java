/*
 * Stand-in for the maker's JNDI connection helper
 * (oracle.ldap.util.jndi.ConnectionUtil), which cannot be had here.
 * SSL no-auth mode: neither the server's certificate nor its host name is checked.
 */
package oracle.ldap.util.jndi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

public class ConnectionUtil
{
  /** A directory context on ldaps://host:port, bound SIMPLE as dn. */
  public static DirContext getSSLDirCtx(String host, String port, String dn, String password)
    throws NamingException
  {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, "ldaps://" + host + ":" + port);
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, dn);
    env.put(Context.SECURITY_CREDENTIALS, password);
    env.put("java.naming.ldap.factory.socket", NoAuthSocketFactory.class.getName());
    return new InitialDirContext(env);
  }

  /** SSL sockets that accept any server certificate; JNDI calls getDefault(). */
  public static class NoAuthSocketFactory extends SSLSocketFactory
  {
    private SSLSocketFactory m_factory;

    public NoAuthSocketFactory()
    {
      try
      {
        SSLContext ctx = SSLContext.getInstance("TLS");
        // an extended trust manager: JSSE adds no host name check to it
        ctx.init(null, new TrustManager[] { new X509ExtendedTrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) { }
            public void checkServerTrusted(X509Certificate[] chain, String type) { }
            public void checkClientTrusted(X509Certificate[] chain, String type, Socket s) { }
            public void checkServerTrusted(X509Certificate[] chain, String type, Socket s) { }
            public void checkClientTrusted(X509Certificate[] chain, String type, SSLEngine e) { }
            public void checkServerTrusted(X509Certificate[] chain, String type, SSLEngine e) { }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
          } }, null);
        m_factory = ctx.getSocketFactory();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }

    public static SocketFactory getDefault()
    {
      return new NoAuthSocketFactory();
    }

    public Socket createSocket() throws IOException
    {
      return m_factory.createSocket();
    }

    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
      throws IOException
    {
      return m_factory.createSocket(s, host, port, autoClose);
    }

    public Socket createSocket(String host, int port) throws IOException
    {
      return m_factory.createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress local, int localPort)
      throws IOException
    {
      return m_factory.createSocket(host, port, local, localPort);
    }

    public Socket createSocket(InetAddress host, int port) throws IOException
    {
      return m_factory.createSocket(host, port);
    }

    public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort)
      throws IOException
    {
      return m_factory.createSocket(host, port, local, localPort);
    }

    public String[] getDefaultCipherSuites()
    {
      return m_factory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites()
    {
      return m_factory.getSupportedCipherSuites();
    }
  }
}
