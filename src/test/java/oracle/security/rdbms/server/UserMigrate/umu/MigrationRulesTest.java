/*
 * Checks the rules umu migration rests on, using a real connection to a new database and a
 * directory context over the LDAPS port, both opened before each test and closed after. The
 * MigrationContext gets the connection, directory context and realm, then its user search bases,
 * nickname attribute and user create base are populated before any UserRecord or service uses it.
 * Several tests fill the interface table with SCOTT and JSMITH, change the directory or database
 * between phases, then read the log file written by phase two to see which rows were skipped and
 * why.
 */
package oracle.security.rdbms.server.UserMigrate.umu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.Locale;

import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.LogFile;
import oracle.security.rdbms.server.UserMigrate.util.Utility;
import standin.StandIns;

/** The rules umu rests on: BaseService, UserRecord, readInterfaceTable, database naming. */
class MigrationRulesTest
{
  static final String USERS = "cn=Users,dc=example,dc=com";

  /**
   * SID of the database created for the current test.
   */
  String m_sid;
  Connection m_conn;
  DirContext m_dir;
  MigrationContext m_ctx;

  @BeforeEach
  void context() throws Exception
  {
    m_sid = StandIns.newDatabase();
    m_conn = StandIns.connect(m_sid);
    m_dir = Utility.getDIRContext("localhost", "" + StandIns.s_ldapsPort, StandIns.ADMIN,
                                  "welcome1");
    // Built with null arguments; the setters and populate calls below supply what these tests use.
    m_ctx = new MigrationContext(null, null);
    m_ctx.setDbConnection(m_conn);
    m_ctx.setDirContext(m_dir);
    m_ctx.setIMrealm("dc=example,dc=com");
    // Populated only after the directory context and realm are set.
    m_ctx.populateUserSearchBases();
    m_ctx.populateNicknameAttribute();
    m_ctx.populateUserCreateBase();
  }

  @AfterEach
  void close() throws Exception
  {
    m_conn.close();
    m_dir.close();
  }

  void sql(String statement) throws Exception
  {
    // Changes database rows directly to set up cases such as a missing shared schema or another
    // version.
    m_conn.createStatement().executeUpdate(statement);
  }

  @Test
  void baseServiceSeesSharedSchemasAndTheInterfaceTable() throws Exception
  {
    BaseService svc = new BaseService(null, null);
    assertFalse(svc.isSharedSchema(m_conn, "APP_USERS"));
    svc.createSharedSchema(m_conn, "APP_USERS");
    assertTrue(svc.isSharedSchema(m_conn, "APP_USERS"));
    assertFalse(svc.isSharedSchema(m_conn, "ENTUSER"));   // global, but with a DN
    // The newly created APP_USERS is listed together with the existing GLOBAL_USERS, in that
    // order.
    assertEquals("[APP_USERS, GLOBAL_USERS]", svc.getAllSharedSchemas(m_conn).toString());

    assertFalse(svc.isInterfaceTable(m_conn));
    // Only the filler creates the interface table; BaseService just detects it.
    new InterfaceTableFiller(m_ctx, null, svc, null, null).createInterfaceTable();
    assertTrue(svc.isInterfaceTable(m_conn));
  }

  @Test
  void validateFindsOneSeveralOrNoEntry() throws Exception
  {
    UserRecord jsmith = new UserRecord("JSMITH", m_ctx);
    // One entry matches, so validate records its DN and marks both the DN and the database
    // password as checked.
    assertTrue(jsmith.validate());
    assertEquals("cn=jsmith," + USERS, jsmith.getUserdn());
    assertTrue(jsmith.isUserdnExists() && jsmith.isDbpasswordChecked());

    // A second entry with uid jsmith makes the match ambiguous: validate fails and the attention
    // text ends with the search, uid = JSMITH.
    StandIns.s_directory.add("dn: cn=john smith," + USERS, "objectClass: person", "uid: jsmith");
    jsmith = new UserRecord("JSMITH", m_ctx);
    assertFalse(jsmith.validate());
    assertTrue(jsmith.needsAttention());
    assertTrue(jsmith.getAttentionDescription().endsWith("uid = JSMITH"),
               jsmith.getAttentionDescription());

    // An entry already at cn=scott under Users also makes validate fail; the description ends with
    // that DN and no phase counts as completed.
    StandIns.s_directory.add("dn: cn=scott," + USERS, "objectClass: person", "cn: scott");
    UserRecord scott = new UserRecord("SCOTT", m_ctx);
    assertFalse(scott.validate());
    assertEquals(0, scott.getPhaseCompleted());
    assertTrue(scott.getAttentionDescription().endsWith(":DN = cn=scott," + USERS),
               scott.getAttentionDescription());
  }

  @Test
  void verifierIsThe10gVerifierOfUserAndPassword() throws Exception
  {
    UserRecord scott = new UserRecord("SCOTT", m_ctx);
    scott.setDbpassword("TIGER");
    // The verifier is derived from user name and password; the expected string is fixed for SCOTT
    // with TIGER.
    assertEquals("{x- orcldbpwd}1.0:F894844C34402B67", scott.create03logonVerifier());
  }

  /** The interface table, filled with SCOTT and JSMITH at phase ONE. */
  LogFile fill(File log) throws Exception
  {
    // Logging starts here and the caller stops it, after any later phase has written to the same
    // log.
    LogFile logFile = new LogFile(log.getPath());
    logFile.startLogging();
    InterfaceTableFiller filler = new InterfaceTableFiller(m_ctx, logFile, null, null, null);
    filler.createInterfaceTable();
    // Each user is initialized and validated before insertion, so its row carries the flags that
    // phase two checks again.
    for (String user : new String[] { "SCOTT", "JSMITH" })
    {
      UserRecord ur = new UserRecord(user, m_ctx);
      ur.initialize();
      ur.validate();
      filler.insertInterfaceTable(ur);
    }
    return logFile;
  }

  String readInterfaceTable() throws Exception
  {
    File log = File.createTempFile("umu", ".log");
    LogFile logFile = fill(log);
    // what changed between the phases
    StandIns.s_directory.add("dn: cn=scott," + USERS, "objectClass: person", "cn: scott");
    StandIns.s_directory.modify("dn: cn=jsmith," + USERS, "changetype: modify",
                                "add: orclPassword", "orclPassword: {x- orcldbpwd}1.0:00");
    DBDirectoryModifier modifier =
      new DBDirectoryModifier(m_ctx, logFile, new BaseService(null, null), null, null);
    // Both rows are contradicted, so readInterfaceTable returns none for processing.
    assertEquals(0, modifier.readInterfaceTable().size());
    logFile.stopLogging();
    // Read only after stopLogging, so everything phase two logged is in the file.
    return new String(Files.readAllBytes(log.toPath()));
  }

  @Test
  void phaseTwoRunsWithTheMigrationContextAlone() throws Exception
  {
    LogFile logFile = fill(File.createTempFile("umu", ".log"));
    // updateDBDirectory runs given only the context, the log and a BaseService; afterwards SCOTT
    // has an entry under Users.
    new DBDirectoryModifier(m_ctx, logFile, new BaseService(null, null), null, null)
      .updateDBDirectory();
    logFile.stopLogging();
    assertNotNull(StandIns.s_directory.getEntry("cn=scott," + USERS));
  }

  @Test
  void aFailedKerberosNameUndoesTheOrclPassword() throws Exception
  {
    final String krb = "krbPrincipalName";
    final DirContext real = m_dir;
    // Every call goes to the real context except a modifyAttributes whose Attributes include
    // krbPrincipalName, which throws, so only the Kerberos write fails.
    m_ctx.setDirContext((DirContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { DirContext.class }, (proxy, m, args) -> {
        if (m.getName().equals("modifyAttributes") && args[2] instanceof Attributes &&
            ((Attributes) args[2]).get(krb) != null)
          throw new AttributeModificationException("refused");
        return m.invoke(real, args);
      }));
    // Populated after the proxy is installed, so the Kerberos attribute is looked up through it.
    m_ctx.populateKerberosAttribute();
    UserRecord jsmith = new UserRecord("JSMITH", m_ctx);
    jsmith.validate();
    jsmith.setKerberosPname("JSMITH@EXAMPLE.COM");
    // migrate fails, and JSMITH's entry then has no orclPassword, so the password written during
    // the same migration was taken back.
    assertFalse(jsmith.migrate());
    assertNull(StandIns.s_directory.getEntry("cn=jsmith," + USERS).getAttributeValue("orclPassword"));
  }

  @Test
  void readInterfaceTableSkipsRowsTheDirectoryContradicts() throws Exception
  {
    String log = readInterfaceTable();
    assertTrue(log.contains("SCOTT>>Invalid value::USERDN_EXIST_FLAG = F\n" +
                            "SCOTT>>Entry found::DN = cn=scott," + USERS), log);
    assertTrue(log.contains("JSMITH>>Invalid value::DBPASSWORD_EXIST_FLAG = F\n" +
                            "JSMITH>>Attribute exists::orclPassword\n"), log);
  }

  @Test
  void theGermanLogSaysAnEntryWasFound() throws Exception
  {
    Locale locale = Locale.getDefault();
    // The default locale decides the log language; it is restored in finally so later tests see
    // the original locale.
    Locale.setDefault(Locale.GERMAN);
    try
    {
      String log = readInterfaceTable();
      assertTrue(log.contains("SCOTT>>Eintrag gefunden::DN = cn=scott," + USERS), log);
    }
    finally
    {
      Locale.setDefault(locale);
    }
  }

  @Test
  void readInterfaceTableSkipsRowsWhoseSharedSchemaIsGone() throws Exception
  {
    m_ctx.setSharedSchema("GLOBAL_USERS");
    // GLOBAL_USERS is deleted before the table is filled, so the shared schema set on the context
    // is gone by phase two.
    sql("DELETE FROM SYS.DBA_USERS WHERE USERNAME = 'GLOBAL_USERS'");
    String log = readInterfaceTable();
    assertTrue(log.contains("SCOTT>>Database object missing::SHARED-SCHEMA = GLOBAL_USERS\n" +
                            "SCOTT>>Processing failed"), log);
    // The row fails on the shared schema first, so its password flag is never examined.
    assertFalse(log.contains("DBPASSWORD_EXIST_FLAG"), log);
  }

  @Test
  void databaseVersionAndContainerName() throws Exception
  {
    // The major version comes from V$INSTANCE; after the update, 11.2.0.4.0 maps to DATABASE_11g.
    assertEquals(19, Utility.getDBVersion(m_conn));
    sql("UPDATE V$INSTANCE SET VERSION = '11.2.0.4.0'");
    assertEquals(Utility.DATABASE_11g, Utility.getDBVersion(m_conn));
    m_ctx.populateDbName();
    assertEquals("orcl", m_ctx.getDbName());   // before 12c no container check

    sql("UPDATE V$INSTANCE SET VERSION = 'abc.1'");
    // A version that does not start with a number raises DBException.
    assertThrows(DBException.class, () -> Utility.getDBVersion(m_conn));

    sql("UPDATE V$INSTANCE SET VERSION = '19.3.0.0.0'");
    sql("UPDATE V$DATABASE SET CDB = 'YES'");
    // With CDB set to YES and a container named after the upper-cased SID, the name becomes the
    // SID plus ".orcl".
    sql("INSERT INTO V$CONTAINERS VALUES (3, '" + m_sid.toUpperCase() + "')");
    m_ctx.populateDbName();
    assertEquals(m_sid + ".orcl", m_ctx.getDbName());

    sql("UPDATE V$CONTAINERS SET CON_ID = 1");
    // Container id 1 is refused as the CDB root.
    DBException root = assertThrows(DBException.class, () -> m_ctx.populateDbName());
    assertEquals("UMU for CDB root is not supported", root.getMessage());
  }
}
