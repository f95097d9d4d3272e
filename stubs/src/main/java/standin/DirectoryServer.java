/*
 * Stand-in for the maker's directory server (Oracle Internet Directory),
 * which cannot be had here: the UnboundID in-memory directory with no schema
 * checking, a plain LDAP listener (with StartTLS) and an LDAPS listener
 * (self-signed certificate made at start), SIMPLE binds and DIGEST-MD5 binds
 * whose user name is an entry's DN, checked against the entry's clear-text
 * userPassword. The root DSE reports orclcompatibleversion 11.1.1.9.0, or the
 * system property standin.orclcompatibleversion.
 *
 *   java standin.DirectoryServer <ldap-port> <ldaps-port> <ldif-file>
 */
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.RealmCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;

import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.listener.InMemorySASLBindHandler;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.BindResult;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldif.LDIFReader;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.TrustAllTrustManager;

public class DirectoryServer
{
  public static void main(String[] args) throws Exception
  {
    if (args.length != 3)
    {
      System.err.println("usage: standin.DirectoryServer <ldap-port> <ldaps-port> <ldif-file>");
      System.exit(1);
    }
    start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
    System.out.println("directory listening on ldap " + args[0] + ", ldaps " + args[1]);
  }

  /** Starts the directory with the entries of the LDIF file; the first entry is the base. */
  public static InMemoryDirectoryServer start(int ldapPort, int ldapsPort, String ldif)
    throws Exception
  {
    LDIFReader reader = new LDIFReader(ldif);
    Entry base = reader.readEntry();
    reader.close();

    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base.getDN());
    config.setSchema(null);
    // the root DSE's orclcompatibleversion, as the maker's server reports it
    config.setCustomRootDSEAttributes(Arrays.asList(new Attribute("orclcompatibleversion",
      System.getProperty("standin.orclcompatibleversion", "11.1.1.9.0"))));
    ObjectPair<File, char[]> cert =
      SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate(
        "standin.DirectoryServer", "JKS");
    SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(cert.getFirst(), cert.getSecond()),
                              new TrustAllTrustManager());
    config.setListenerConfigs(
      InMemoryListenerConfig.createLDAPConfig("LDAP", null, ldapPort,
        ssl.createSSLSocketFactory()),
      InMemoryListenerConfig.createLDAPSConfig("LDAPS", null, ldapsPort,
        ssl.createSSLServerSocketFactory(), ssl.createSSLSocketFactory()));
    DigestMD5Handler digest = new DigestMD5Handler();
    config.addSASLBindHandler(digest);

    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    digest.m_server = server;
    server.importFromLDIF(true, ldif);
    server.startListening();
    return server;
  }

  /** DIGEST-MD5 binds through the JDK's SASL server, kept between the two requests. */
  static class DigestMD5Handler extends InMemorySASLBindHandler
  {
    private InMemoryDirectoryServer m_server;

    public String getSASLMechanismName()
    {
      return "DIGEST-MD5";
    }

    public BindResult processSASLBind(InMemoryRequestHandler handler, int messageID,
                                      DN bindDN, ASN1OctetString credentials,
                                      List<Control> controls)
    {
      Map<String, Object> state = handler.getConnectionState();
      try
      {
        SaslServer sasl = (SaslServer) state.get("DIGEST-MD5");
        if (sasl == null || credentials == null)
        {
          Map<String, String> props = new HashMap<String, String>();
          props.put(Sasl.QOP, "auth");
          props.put("com.sun.security.sasl.digest.realm", "standin");
          sasl = Sasl.createSaslServer("DIGEST-MD5", "ldap", null, props, new Passwords());
          state.put("DIGEST-MD5", sasl);
        }
        byte[] answer = sasl.evaluateResponse(credentials == null ? new byte[0]
                                                                  : credentials.getValue());
        if (!sasl.isComplete())
          return new BindResult(messageID, ResultCode.SASL_BIND_IN_PROGRESS, null, null,
                                null, null, new ASN1OctetString(answer));
        state.remove("DIGEST-MD5");
        handler.setAuthenticatedDN(new DN(sasl.getAuthorizationID()));
        return new BindResult(messageID, ResultCode.SUCCESS, null, null, null, null,
                              answer == null ? null : new ASN1OctetString(answer));
      }
      catch (Exception e)
      {
        state.remove("DIGEST-MD5");
        return new BindResult(messageID, ResultCode.INVALID_CREDENTIALS, e.getMessage(),
                              null, null, null);
      }
    }

    /** Answers the SASL server's callbacks from the entry named by the user name. */
    private class Passwords implements CallbackHandler
    {
      private String m_user;

      public void handle(Callback[] callbacks) throws SaslException
      {
        for (int i = 0; i < callbacks.length; i++)
        {
          if (callbacks[i] instanceof NameCallback)
            m_user = ((NameCallback) callbacks[i]).getDefaultName();
          else if (callbacks[i] instanceof RealmCallback)
            ((RealmCallback) callbacks[i]).setText(
              ((RealmCallback) callbacks[i]).getDefaultText());
          else if (callbacks[i] instanceof PasswordCallback)
            ((PasswordCallback) callbacks[i]).setPassword(password(m_user));
          else if (callbacks[i] instanceof AuthorizeCallback)
          {
            AuthorizeCallback ac = (AuthorizeCallback) callbacks[i];
            ac.setAuthorized(ac.getAuthenticationID().equals(ac.getAuthorizationID()));
          }
        }
      }

      private char[] password(String dn) throws SaslException
      {
        try
        {
          Entry entry = m_server.getEntry(dn);
          if (entry != null && entry.getAttributeValue("userPassword") != null)
            return entry.getAttributeValue("userPassword").toCharArray();
        }
        catch (Exception e)
        {
          throw new SaslException(e.getMessage());
        }
        throw new SaslException("no password for " + dn);
      }
    }
  }
}
