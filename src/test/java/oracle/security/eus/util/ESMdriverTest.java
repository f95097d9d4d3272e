/*
 * Runs eusm commands end to end through ESMdriver.main against the in-process directory and
 * database, checking printed output and failures. Each test starts with a new database from
 * StandIns.newDatabase, whose SID is kept for the connect string. ldap appends the five directory
 * arguments every command needs and db adds three database arguments; eusm runs a command in this
 * JVM and returns what it printed, while fails runs it in a child JVM whose output must end with
 * exit=255. Tests build state through command sequences, then check listings by suffix or
 * substring.
 */
package oracle.security.eus.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandIns;

/** The eusm commands, run through ESMdriver.main against the in-process stand-ins. */
class ESMdriverTest
{
  /**
   * Each constant is a whole name=value argument passed as is; parse upper-cases only the part
   * before the first '=', so the DN keeps its case.
   */
  static final String JSMITH = "user_dn=cn=jsmith,cn=Users,dc=example,dc=com";
  static final String HR = "group_dn=cn=hr,cn=Groups,dc=example,dc=com";
  static final String SALES = "domain_name=Sales";

  /**
   * SID of the database made for the current test; db puts it into dbconnect_string.
   */
  String m_sid;

  @BeforeEach
  void standIns() throws Exception
  {
    m_sid = StandIns.newDatabase();
  }

  /** The arguments with the directory arguments after them. */
  String[] ldap(String... args)
  {
    // Five slots follow the given arguments; parse stores every pair by name in a Hashtable, so
    // their position after the operation does not matter.
    final String[] all = new String[args.length + 5];
    System.arraycopy(args, 0, all, 0, args.length);
    all[args.length] = "ldap_host=localhost";
    all[args.length + 1] = "ldap_port=" + StandIns.s_ldapPort;
    all[args.length + 2] = "ldap_user_dn=" + StandIns.ADMIN;
    all[args.length + 3] = "ldap_user_password=welcome1";
    all[args.length + 4] = "realm_dn=dc=example,dc=com";
    return all;
  }

  /** The same with the database arguments too. */
  String[] db(String... args)
  {
    // Database arguments go after the command arguments and ahead of the directory ones, because
    // db's result is then passed to eusm or fails, which append ldap's five.
    String[] all = new String[args.length + 3];
    System.arraycopy(args, 0, all, 0, args.length);
    all[args.length] = "dbuser=system";
    all[args.length + 1] = "dbuser_password=manager";
    // Worked example: with port 1521 and SID orcl this gives dbconnect_string=localhost:1521:orcl.
    all[args.length + 2] = "dbconnect_string=localhost:" + StandIns.s_dbPort + ":" + m_sid;
    return all;
  }

  /** Runs one eusm command with the directory arguments; returns what it printed. */
  String eusm(String... args)
  {
    // main runs in this JVM, so only commands expected to succeed go through here; failing
    // commands go through fails.
    return StandIns.capture("", () -> ESMdriver.main(ldap(args)));
  }

  /** Runs one eusm command that must fail, in a child JVM; returns what it printed. */
  String fails(String... args) throws Exception
  {
    // The returned text must end with exit=255; when it does not, the full output becomes the
    // assertion message.
    String out = StandIns.child(ESMdriver.class.getName(), ldap(args));
    assertTrue(out.endsWith("exit=255"), out);
    return out;
  }

  @Test
  void help() throws Exception
  {
    // With no arguments the driver prints the whole usage, which must include the createDomain
    // line and listAppctxUsers.
    String usage = StandIns.child(ESMdriver.class.getName());
    assertTrue(usage.contains("eusm createDomain |") && usage.contains("listAppctxUsers"), usage);
    // help plus a command name prints that command's usage; parse stops at HELP, so createMapping
    // is read by ESMdriver itself.
    String one = StandIns.child(ESMdriver.class.getName(), "help", "createMapping");
    assertTrue(one.contains("eusm createMapping") && one.contains("map_type="), one);
  }

  /** Sales, holding database orcl. */
  void salesWithOrcl()
  {
    eusm("createDomain", SALES);
    // orcl is taken out of OracleDefaultDomain first, since addDatabase refuses a database that
    // already belongs to a domain, as the databases test shows.
    eusm("removeDatabase", "domain_name=OracleDefaultDomain", "database_name=orcl");
    eusm("addDatabase", SALES, "database_name=orcl");
  }

  @Test
  void domains() throws Exception
  {
    // A successful createDomain prints nothing; a second one for the same name fails, as does one
    // with no domain_name.
    assertEquals("", eusm("createDomain", SALES));
    assertTrue(fails("createDomain", SALES).contains("Enterprise domain already exists"));
    assertTrue(fails("createDomain").contains("EUSException: Mandatory parameter missing"));
    // OracleDefaultDomain is listed before Sales, one name per line.
    assertTrue(eusm("listDomains").endsWith("OracleDefaultDomain\nSales\n"));
    assertTrue(eusm("listDomainInfo", SALES).contains("status: DISABLED"));

    // a domain holding a role, a mapping and a proxy permission goes whole
    eusm("createRole", "enterprise_role=Clerk", SALES);
    eusm("createMapping", SALES, "map_type=ENTRY", "map_dn=cn=x", "schema=S");
    eusm("createProxyPerm", "proxy_permission=Batch", SALES);
    assertEquals("", eusm("deleteDomain", SALES));
    assertTrue(eusm("listDomains").endsWith("OracleDefaultDomain\n"));
    // A second deleteDomain fails, so the domain is really gone and not only hidden from the
    // listing.
    assertTrue(fails("deleteDomain", SALES).contains("Enterprise domain does not exist"));
  }

  @Test
  void domainAdmins() throws Exception
  {
    eusm("createDomain", SALES);
    assertEquals("", eusm("addDomainAdmin", SALES, JSMITH));
    // Listings print a header ending in a dash line, so endsWith on "-\n" plus the entries checks
    // the list exactly, and "-\n" alone means an empty list.
    assertTrue(eusm("listDomainAdmins", SALES).endsWith("-\ncn=jsmith,cn=Users,dc=example,dc=com\n"));
    // A DN with no directory entry is rejected with "User not found".
    assertTrue(fails("addDomainAdmin", SALES, "user_dn=cn=nobody,dc=example,dc=com")
               .contains("User not found"));
    eusm("removeDomainAdmin", SALES, JSMITH);
    assertTrue(eusm("listDomainAdmins", SALES).endsWith("-\n"));
  }

  @Test
  void mappings() throws Exception
  {
    eusm("createDomain", SALES);
    // JSMITH with its name swapped gives map_dn=cn=jsmith,cn=Users,dc=example,dc=com.
    eusm("createMapping", SALES, "map_type=ENTRY", JSMITH.replace("user_dn", "map_dn"),
         "schema=GLOBAL_USERS");
    eusm("createMapping", SALES, "map_type=SUBTREE", "map_dn=cn=Users,dc=example,dc=com",
         "schema=GLOBAL_USERS");
    // Created with database_name instead of domain_name, this mapping is listed at DATABASE level
    // and is also named mapping0.
    eusm("createMapping", "database_name=orcl", "map_type=SUBTREE",
         "map_dn=cn=Users,dc=example,dc=com", "schema=GLOBAL_USERS");
    String domain = eusm("listMappings", SALES);
    // Domain mappings are named mapping0, mapping1 in creation order; label spacing in the output
    // is matched exactly.
    assertTrue(domain.contains("Mapping Name:  mapping0\nMapping Type:  ENTRY\n" +
                               "Mapping DN:    cn=jsmith,cn=Users,dc=example,dc=com\n" +
                               "Mapping schema:GLOBAL_USERS\nMapping Level :DOMAIN"), domain);
    assertTrue(domain.contains("Mapping Name:  mapping1\nMapping Type:  SUBTREE"), domain);
    assertTrue(eusm("listMappings", "database_name=orcl")
               .contains("Mapping Name:  mapping0\nMapping Type:  SUBTREE\n" +
                         "Mapping DN:    cn=Users,dc=example,dc=com\n" +
                         "Mapping schema:GLOBAL_USERS\nMapping Level :DATABASE"));
    eusm("deleteMapping", SALES, "mapping_name=mapping0");
    assertFalse(eusm("listMappings", SALES).contains("mapping0"));
    assertTrue(fails("deleteMapping", SALES, "mapping_name=mapping0")
               .contains("Mapping does not exist"));
    // ENTRY and SUBTREE are accepted above; ONE is rejected as an invalid mapping type.
    assertTrue(fails("createMapping", SALES, "map_type=ONE", "map_dn=cn=x", "schema=S")
               .contains("Invalid mapping type"));
  }

  @Test
  void domainSettings() throws Exception
  {
    eusm("createDomain", SALES);
    eusm("setCulinkStatus", SALES, "status=ENABLED");
    eusm("setAuthTypes", SALES, "auth_types=PASSWORD");
    String info = eusm("listDomainInfo", SALES);
    // listDomainInfo prints the link status and the allowed authentication methods on consecutive
    // lines.
    assertTrue(info.contains("Current user DB links status:ENABLED\n" +
                             "Allowed user authentication methods: PASSWORD"), info);
    // status=ON is rejected, while ENABLED was accepted above.
    assertTrue(fails("setCulinkStatus", SALES, "status=ON")
               .contains("Invalid current user database link status"));
  }

  @Test
  void databases() throws Exception
  {
    salesWithOrcl();
    assertTrue(fails("addDatabase", SALES, "database_name=orcl")
               .contains("Database already belongs to an enterprise domain"));
    // After salesWithOrcl the Sales database list holds orcl alone.
    assertTrue(eusm("listDomainInfo", SALES).endsWith("LIST OF DATABASES\n-----------------\norcl\n"));
    // A database name with no entry is refused.
    assertTrue(fails("addDatabase", SALES, "database_name=nodb")
               .contains("Database does not exist"));
    assertTrue(eusm("listRegisteredDatabases").endsWith("orcl\n"));
    assertTrue(eusm("listDBInfo", "database_name=orcl").contains("ORACLE_SID:             orcl"));

    eusm("addDBAdmin", "database_name=orcl", JSMITH);
    assertTrue(eusm("listDBAdmins", "database_name=orcl").endsWith("cn=jsmith,cn=Users,dc=example,dc=com\n"));
    eusm("removeDBAdmin", "database_name=orcl", JSMITH);
    assertTrue(eusm("listDBAdmins", "database_name=orcl").endsWith("-\n"));
  }

  @Test
  void enterpriseRoles() throws Exception
  {
    String role = "enterprise_role=Clerk";
    salesWithOrcl();
    eusm("createRole", role, SALES);
    eusm("grantRole", role, SALES, JSMITH);
    eusm("grantRole", role, SALES, HR);
    // addGlobalRole also takes the database arguments; HR_ROLE is accepted, while CONNECT is
    // refused as not existing in the database.
    eusm(db("addGlobalRole", role, SALES, "database_name=orcl", "global_role=HR_ROLE"));
    assertTrue(fails(db("addGlobalRole", role, SALES, "database_name=orcl", "global_role=CONNECT"))
               .contains("Global role does not exist in the database"));
    assertTrue(eusm("listEnterpriseRoles", SALES).endsWith("-\nClerk\n"));
    String info = eusm("listEnterpriseRoleInfo", role, SALES);
    // Users come first, then groups under their own header, then global roles as DBNAME/GLOBALROLE
    // lines.
    assertTrue(info.contains("cn=jsmith,cn=Users,dc=example,dc=com\nLIST OF GROUPS\n" +
                             "-----------------\ncn=hr,cn=Groups,dc=example,dc=com\n"), info);
    assertTrue(info.endsWith("DBNAME: orcl GLOBALROLE :HR_ROLE\n"), info);
    // Found through JSMITH's direct grant; each line pairs domain and enterprise role.
    assertTrue(eusm("listEnterpriseRolesOfUser", JSMITH).endsWith("DOMAIN:Sales ENTERPRISEROLE:Clerk\n"));

    eusm("revokeRole", role, SALES, JSMITH);
    eusm("revokeRole", role, SALES, HR);
    eusm(db("removeGlobalRole", role, SALES, "database_name=orcl", "global_role=HR_ROLE"));
    // After both revokes and the removal, the info ends with an empty GLOBAL ROLES section.
    assertTrue(eusm("listEnterpriseRoleInfo", role, SALES).endsWith("GLOBAL ROLES\n--------------------\n"));
    eusm("deleteRole", role, SALES);
    assertTrue(eusm("listEnterpriseRoles", SALES).endsWith("-\n"));
  }

  @Test
  void databaseListings() throws Exception
  {
    // These listings read the database named by dbconnect_string, where HR_ROLE, GLOBAL_USERS and
    // SCOTT are expected.
    assertTrue(eusm(db("listGlobalRolesInDB")).endsWith("List of global roles:: \nHR_ROLE\n"));
    assertTrue(eusm(db("listSharedSchemasInDB")).endsWith("\nGLOBAL_USERS\n"));
    assertTrue(eusm(db("listTargetUsersInDB", "database_name=orcl")).endsWith("\nSCOTT\n"));
  }

  @Test
  void realmSettings() throws Exception
  {
    // Realm-wide settings take no domain argument; the value set is read back as DEFAULT VALUE.
    eusm("setDBOIDAuth", "dboid_auth=SSL");
    assertTrue(eusm("listDBOIDAuth").endsWith("DEFAULT VALUE: SSL\n"));
    eusm("createDomain", SALES);
    eusm("addToPwdAccessibleDomains", SALES);
    assertTrue(eusm("listPwdAccessibleDomains").endsWith("-\nSales\n"));
    eusm("removeFromPwdAccessibleDomains", SALES);
    assertTrue(eusm("listPwdAccessibleDomains").endsWith("-\n"));
    // Adding a domain that does not exist to the password-accessible list fails.
    assertTrue(fails("addToPwdAccessibleDomains", "domain_name=Nowhere")
               .contains("Enterprise domain does not exist"));
    String common = eusm("listRealmCommonAttr");
    // listRealmCommonAttr prints numbered user and group search bases and ends with the nickname
    // attribute, uid.
    assertTrue(common.contains("1. cn=Users,dc=example,dc=com\nCOMMON GROUP SEARCH BASES::\n" +
                               "---------------------------\n1. cn=Groups,dc=example,dc=com"), common);
    assertTrue(common.endsWith("NICKNAME: uid\n"), common);
  }

  @Test
  void proxyPermissions() throws Exception
  {
    String perm = "proxy_permission=Batch";
    salesWithOrcl();
    eusm("createProxyPerm", perm, SALES);
    eusm("grantProxyPerm", perm, SALES, JSMITH);
    eusm(db("addTargetUser", perm, SALES, "database_name=orcl", "target_user=SCOTT"));
    // SCOTT is accepted as a target user above; JSMITH is refused as not existing in the database.
    assertTrue(fails(db("addTargetUser", perm, SALES, "database_name=orcl", "target_user=JSMITH"))
               .contains("Target user does not exist in the database"));
    assertTrue(eusm("listProxyPermissions", SALES).endsWith("-\nBatch\n"));
    String info = eusm("listProxyPermissionInfo", perm, SALES);
    assertTrue(info.contains("cn=jsmith,cn=Users,dc=example,dc=com\nLIST OF GROUPS"), info);
    assertTrue(info.endsWith("DBNAME: orcl TARGETUSER: SCOTT\n"), info);
    // A direct grant is reported as GRANT MECHANISM: DIRECT, the same mechanism EUSProxyManager
    // returns.
    assertTrue(eusm("listProxyPermissionsOfUser", JSMITH)
               .endsWith("DOMAIN:Sales PROXY PERMISSION:Batch GRANT MECHANISM: DIRECT\n"));

    eusm("revokeProxyPerm", perm, SALES, JSMITH);
    eusm(db("removeTargetUser", perm, SALES, "database_name=orcl", "target_user=SCOTT"));
    assertTrue(eusm("listProxyPermissionInfo", perm, SALES).endsWith("TARGET USERS\n--------------------\n"));
    eusm("deleteProxyPerm", perm, SALES);
    // Deleting the same permission twice fails, as with domains and mappings.
    assertTrue(fails("deleteProxyPerm", perm, SALES).contains("Proxy permission does not exist"));
  }

  @Test
  void applicationContexts() throws Exception
  {
    // Namespace, attribute, value and domain arguments, reused by every step below.
    String[] at = { "namespace=hrapp", "attribute_name=dept", "attribute_value=sales", SALES };
    eusm("createDomain", SALES);
    eusm("createAppctxNamespace", at[0], SALES);
    eusm("createAppctxAttribute", at[0], at[1], SALES);
    // Creating a value with a user_dn prints nothing; JSMITH is then listed under sales.
    assertEquals("", eusm("createAppctxAttributeValue", at[0], at[1], at[2], SALES, JSMITH));
    eusm("createAppctxAttributeValue", at[0], at[1], "attribute_value=hr", SALES);
    // Value hr is created without users, and JSMITH is added to it afterwards through
    // createAppctxUsers.
    eusm("createAppctxUsers", at[0], at[1], "attribute_value=hr", SALES, JSMITH);
    assertTrue(eusm("listAppctxNamespaces", SALES).endsWith("-\nhrapp\n"));
    assertTrue(eusm("listAppctxAttributes", at[0], SALES).endsWith("-\ndept\n"));
    // hr is listed before sales even though it was created after it.
    assertTrue(eusm("listAppctxAttributeValues", at[0], at[1], SALES).endsWith("-\nhr\nsales\n"));
    assertTrue(eusm("listAppctxUsers", at[0], at[1], at[2], SALES)
               .endsWith("-\ncn=jsmith,cn=Users,dc=example,dc=com\n"));
    assertTrue(fails("createAppctxUsers", at[0], at[1], at[2], SALES,
                    "user_dn=cn=nobody,dc=example,dc=com").contains("User not found"));

    // Teardown runs from users to values to attribute to namespace, and the namespace listing is
    // empty at the end.
    eusm("deleteAppctxUsers", at[0], at[1], "attribute_value=hr", SALES, JSMITH);
    assertTrue(eusm("listAppctxUsers", at[0], at[1], "attribute_value=hr", SALES).endsWith("-\n"));
    eusm("deleteAppctxAttributeValue", at[0], at[1], "attribute_value=hr", SALES);
    eusm("deleteAppctxAttributeValue", at[0], at[1], at[2], SALES);
    eusm("deleteAppctxAttribute", at[0], at[1], SALES);
    eusm("deleteAppctxNamespace", at[0], SALES);
    assertTrue(eusm("listAppctxNamespaces", SALES).endsWith("-\n"));
  }
}
