/*
 * Checks the directory rules the eusm managers keep by calling EUSRoleManager, EUSProxyManager,
 * EUSDomainManager, EUSDatabaseManager and EUSLogin directly against the in-process LDAP
 * directory. Before each test StandIns.start() runs, a context is opened as StandIns.ADMIN, and a
 * Sales domain is created in the dc=example,dc=com realm, so each test begins with that domain
 * present. The context is closed after each test. Several tests edit the directory through
 * StandIns.s_directory to set up cases the managers must react to, such as a changed orclVersion
 * or a member entry deleted after it was granted.
 */
package oracle.security.eus.esm;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.DirectoryServer;
import standin.StandIns;

/** The rules the eusm commands rest on. */
class EUSRulesTest
{
  static final String REALM = "dc=example,dc=com";
  static final String JSMITH = "cn=jsmith,cn=Users,dc=example,dc=com";
  static final String HR = "cn=hr,cn=Groups,dc=example,dc=com";
  /**
   * No test here adds an entry for this DN, and the grant and revoke tests expect it to be
   * rejected.
   */
  static final String NOBODY = "cn=nobody,cn=Users,dc=example,dc=com";

  /**
   * Opened in salesDomain and closed in close, so each test works through its own context.
   */
  DirContext m_ctx;

  @BeforeEach
  void salesDomain() throws Exception
  {
    StandIns.start();
    m_ctx = new EUSLogin().initOIDContext("localhost", "" + StandIns.s_ldapPort,
                                          StandIns.ADMIN, "welcome1");
    // The tests below create roles and proxy permissions inside Sales, so this domain must exist
    // first.
    new EUSDomainManager().createDomain(m_ctx, "Sales", REALM);
  }

  @AfterEach
  void close() throws Exception
  {
    m_ctx.close();
  }

  @Test
  void grantAndRevokeRoleAreAllOrNothing() throws Exception
  {
    EUSRoleManager roles = new EUSRoleManager();
    roles.createRole(m_ctx, "Clerk", "Sales", REALM);
    // JSMITH is valid but NOBODY is not; the check that follows shows the role has zero users, so
    // a failed batch does not leave JSMITH granted on his own.
    assertThrows(EUSException.class, () -> roles.grantRole(m_ctx, "Clerk", "Sales", REALM,
                                                           new String[] { JSMITH, NOBODY }, null));
    assertEquals(0, ((String[]) roles.getEnterpriseRoleInfo(m_ctx, "Clerk", "Sales", REALM)
                                     .get("USERS")).length);

    roles.grantRole(m_ctx, "Clerk", "Sales", REALM, new String[] { JSMITH }, new String[] { HR });
    // StandIns.ADMIN was never granted, so the whole revoke fails; the checks below show JSMITH
    // and HR still hold the role and no global roles appeared.
    assertThrows(EUSException.class, () -> roles.revokeRole(m_ctx, "Clerk", "Sales", REALM,
                                                            new String[] { JSMITH, StandIns.ADMIN }, null));
    Hashtable info = roles.getEnterpriseRoleInfo(m_ctx, "Clerk", "Sales", REALM);
    assertEquals("[" + JSMITH + "]", Arrays.toString((String[]) info.get("USERS")));
    assertEquals("[" + HR + "]", Arrays.toString((String[]) info.get("GROUPS")));
    assertEquals(0, ((String[][]) info.get("GLOBALROLES")).length);
  }

  @Test
  void rolesOfAUserComeThroughItsGroups() throws Exception
  {
    EUSRoleManager roles = new EUSRoleManager();
    roles.createRole(m_ctx, "Clerk", "Sales", REALM);
    roles.createRole(m_ctx, "Boss", "Sales", REALM);
    roles.grantRole(m_ctx, "Clerk", "Sales", REALM, null, new String[] { HR });
    // JSMITH is not granted directly, so the single [domain, role] row can only come through the
    // HR group; ADMIN gets an empty array.
    String[][] of = roles.getRolesforUser(m_ctx, REALM, JSMITH);
    assertEquals(1, of.length);
    assertEquals("[Sales, Clerk]", Arrays.toString(of[0]));
    assertEquals(0, roles.getRolesforUser(m_ctx, REALM, StandIns.ADMIN).length);
  }

  @Test
  void proxyPermissionsAreGrantedAllOrNothingDirectlyOrThroughGroups() throws Exception
  {
    EUSProxyManager proxies = new EUSProxyManager();
    proxies.createProxyPermission(m_ctx, "Batch", StandIns.ADMIN, "Sales", REALM);
    // A valid user paired with an invalid group still fails the grant, and JSMITH is left with no
    // proxy permissions at all.
    assertThrows(EUSException.class, () -> proxies.grantProxyPermission(m_ctx, "Batch", "Sales",
                                             REALM, new String[] { JSMITH }, new String[] { NOBODY }));
    assertEquals(0, proxies.getProxyPermissionsforUser(m_ctx, REALM, JSMITH).length);

    proxies.grantProxyPermission(m_ctx, "Batch", "Sales", REALM, null, new String[] { HR });
    String[][] of = proxies.getProxyPermissionsforUser(m_ctx, REALM, JSMITH);
    // Each row is domain, permission and grant mechanism; through HR it reads GROUP, and after the
    // direct grant below the first row reads DIRECT.
    assertEquals("[Sales, Batch, GROUP]", Arrays.toString(of[0]));
    proxies.grantProxyPermission(m_ctx, "Batch", "Sales", REALM, new String[] { JSMITH }, null);
    of = proxies.getProxyPermissionsforUser(m_ctx, REALM, JSMITH);
    assertEquals("[Sales, Batch, DIRECT]", Arrays.toString(of[0]));
  }

  @Test
  void oldOracleContextsAreRefused() throws Exception
  {
    String oracleContext = "cn=OracleContext," + REALM;
    // Rewrites orclVersion on the context entry under the realm; at 90000 proxy permission
    // creation is refused with the message checked below, while role creation still succeeds.
    StandIns.s_directory.modify("dn: " + oracleContext, "changetype: modify",
                                "replace: orclVersion", "orclVersion: 90000");
    EUSException e = assertThrows(EUSException.class, () -> new EUSProxyManager()
                        .createProxyPermission(m_ctx, "Batch", StandIns.ADMIN, "Sales", REALM));
    assertEquals("EUSException: Operation not supported in this Oracle Context version",
                 e.toString());
    new EUSRoleManager().createRole(m_ctx, "Clerk", "Sales", REALM);   // roles still are

    StandIns.s_directory.modify("dn: " + oracleContext, "changetype: modify",
                                "replace: orclVersion", "orclVersion: 81600");
    // At 81600 getAllDomains fails even for the real realm; for a realm with no entry it fails
    // with "Realm does not exist", where toString adds the "EUSException: " prefix and getMessage
    // does not.
    assertThrows(EUSException.class, () -> new EUSDomainManager().getAllDomains(m_ctx, REALM));
    e = assertThrows(EUSException.class,
                     () -> new EUSDomainManager().getAllDomains(m_ctx, "dc=nowhere,dc=com"));
    assertEquals("EUSException: Realm does not exist", e.toString());
    assertEquals("Realm does not exist", e.getMessage());
  }

  @Test
  void aServerBelowTheCompatibleVersionGetsThePasswordOnlyOverTls() throws Exception
  {
    // Set only around DirectoryServer.start and cleared in finally, so no server started later in
    // this JVM picks it up.
    System.setProperty("standin.orclcompatibleversion", "10.1.4.0");
    InMemoryDirectoryServer old;
    try
    {
      old = DirectoryServer.start(0, 0, "stubs/realm.ldif");
    }
    finally
    {
      System.clearProperty("standin.orclcompatibleversion");
    }
    // the stand-in's certificate is not trusted: no SIMPLE bind in clear text instead
    assertThrows(NamingException.class, () -> new EUSLogin().initOIDContext(
      "localhost", "" + old.getListenPort("LDAP"), StandIns.ADMIN, "welcome1"));
    // close() does not touch this second server, so the test stops it itself.
    old.shutDown(true);
  }

  @Test
  void databasesOfTheRealmKeepTheirOwnDN() throws Exception
  {
    String oracleContext = "cn=OracleContext," + REALM;
    // Two database entries are added under the context entry, one with a space in its cn; each
    // [name, DN] row returned must have a DN of cn=name plus the context DN, so "cn=sales db,..."
    // keeps its space.
    StandIns.s_directory.add("dn: cn=sales," + oracleContext, "objectClass: orclDBServer", "cn: sales");
    StandIns.s_directory.add("dn: cn=sales db," + oracleContext, "objectClass: orclDBServer",
                             "cn: sales db");
    for (String[] db : new EUSDatabaseManager().getDBsInRealm(m_ctx, REALM))
      assertEquals("cn=" + db[0] + "," + oracleContext, db[1]);
  }

  @Test
  void aMemberWhoseEntryIsGoneIsLeftOutOfTheInfo() throws Exception
  {
    // gone is granted both the role and the proxy permission while its entry exists, then its
    // entry is deleted; both info lookups must list only JSMITH, so a member with no entry is
    // dropped instead of failing the call.
    StandIns.s_directory.add("dn: cn=gone,cn=Users," + REALM, "objectClass: orclUser", "cn: gone");
    String[] users = { JSMITH, "cn=gone,cn=Users," + REALM };
    EUSRoleManager roles = new EUSRoleManager();
    roles.createRole(m_ctx, "Clerk", "Sales", REALM);
    roles.grantRole(m_ctx, "Clerk", "Sales", REALM, users, null);
    EUSProxyManager proxies = new EUSProxyManager();
    proxies.createProxyPermission(m_ctx, "Batch", StandIns.ADMIN, "Sales", REALM);
    proxies.grantProxyPermission(m_ctx, "Batch", "Sales", REALM, users, null);
    StandIns.s_directory.delete(users[1]);

    assertEquals("[" + JSMITH + "]", Arrays.toString((String[]) roles.getEnterpriseRoleInfo(
      m_ctx, "Clerk", "Sales", REALM).get("USERS")));
    assertEquals("[" + JSMITH + "]", Arrays.toString((String[]) proxies.getProxyPermissionInfo(
      m_ctx, "Batch", "Sales", REALM).get("USERS")));
  }
}
