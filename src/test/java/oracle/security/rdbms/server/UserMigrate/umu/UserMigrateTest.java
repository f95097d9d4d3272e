/*
 * Drives the umu tool end to end through UserMigrate.main against the in-process H2 and LDAP
 * servers of StandIns. Each test gets a new database and an empty temporary log file, and all()
 * puts the administrator, database and log arguments ahead of the test's own. Runs meant to
 * succeed go through umu(), in this JVM with scripted standard input. Help and runs meant to fail
 * go to a child JVM, whose output ends with the exit status. Results are read back from the
 * migration interface table, SYS.DBA_USERS, directory entries and the log, and phase TWO tests
 * first run phase ONE to fill the table.
 */
package oracle.security.rdbms.server.UserMigrate.umu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.Entry;

import standin.StandIns;

/** umu help and phases, run through UserMigrate.main against the in-process stand-ins. */
class UserMigrateTest
{
  static final String USERS = "cn=Users,dc=example,dc=com";
  /**
   * Rows come back sorted by USERNAME so a whole result can be compared as one string; query()
   * shows SQL NULL as the text null.
   */
  static final String TABLE = "SELECT USERNAME, USERDN, USERDN_EXIST_FLAG, " +
    "DBPASSWORD_EXIST_FLAG, SHARED_SCHEMA, PHASE_COMPLETED, KERBEROS_PNAME " +
    "FROM ORCL_GLOBAL_USR_MIGRATION_DATA ORDER BY USERNAME";

  String m_sid;
  File m_log;

  /**
   * newDatabase calls StandIns.start, which restores the directory snapshot every time, so entries
   * one test deletes or adds are back for the next.
   */
  @BeforeEach
  void database() throws Exception
  {
    m_sid = StandIns.newDatabase();
    // The log starts empty, which lets a test assert that refused runs wrote nothing to it.
    m_log = File.createTempFile("umu", ".log");
  }

  /** The arguments after the administrators, the database and the log file. */
  String[] all(String... args)
  {
    // Four fixed arguments come first, then the caller's: all("PHASE=TWO") gives five elements
    // with PHASE=TWO at index 4.
    String[] all = new String[args.length + 4];
    all[0] = "DBADMIN=system:manager";
    all[1] = "ENTADMIN=" + StandIns.ADMIN + ":welcome1";
    all[2] = "DBLOCATION=localhost:" + StandIns.s_dbPort + ":" + m_sid;
    all[3] = "LOGFILE=" + m_log.getPath();
    System.arraycopy(args, 0, all, 4, args.length);
    return all;
  }

  String umu(String stdin, String... args)
  {
    // Output to System.out and System.err is captured together, and stdin supplies the answers to
    // any prompts, one per line.
    return StandIns.capture(stdin, () -> UserMigrate.main(all(args)));
  }

  /** Runs a umu that must fail, in a child JVM; returns what it printed. */
  String fails(String... args) throws Exception
  {
    // A child JVM is used so the exit status can be checked; child() closes the child's standard
    // input, so no prompt can be answered there.
    String out = StandIns.child(UserMigrate.class.getName(), all(args));
    assertTrue(out.endsWith("exit=1"), out);
    return out;
  }

  String log() throws Exception
  {
    return new String(Files.readAllBytes(m_log.toPath()));
  }

  /** The rows of a query, one line each, columns separated by '|'. */
  String query(String sql) throws Exception
  {
    // Connects as system:manager through oracle.jdbc.OracleDriver, as the tool does. getString of
    // a NULL appends the text null, columns SCOTT and ONE give the line SCOTT|ONE, and an empty
    // result gives the empty string.
    Connection c = StandIns.connect(m_sid);
    ResultSet rs = c.createStatement().executeQuery(sql);
    ResultSetMetaData md = rs.getMetaData();
    StringBuffer out = new StringBuffer();
    while (rs.next())
    {
      for (int i = 1; i <= md.getColumnCount(); i++)
        out.append(i > 1 ? "|" : "").append(rs.getString(i));
      out.append('\n');
    }
    c.close();
    return out.toString();
  }

  Entry entry(String dn) throws Exception
  {
    // getEntry gives null when no such entry exists, which the tests use to assert absence.
    return StandIns.s_directory.getEntry(dn);
  }

  @Test
  void helpPrintsUsage() throws Exception
  {
    // HELP=YES is passed without all(), so usage must print with no database or log arguments.
    String out = StandIns.child(UserMigrate.class.getName(), "HELP=YES");
    assertTrue(out.contains("USAGE:"), out);
    assertTrue(out.contains("umu PHASE=TWO DBADMIN=<db-admin-username>"), out);
    assertTrue(out.endsWith("exit=0"), out);
  }

  @Test
  void phaseOneFillsTheInterfaceTable() throws Exception
  {
    umu("", "PHASE=ONE", "USERS=LIST:ALL_EXTERNAL", "USERSLIST=scott:jsmith",
        "KREALM=example.com");
    assertEquals("JDOE@EXAMPLE.COM|cn=jdoe@example.com," + USERS + "|F|null|null|ONE|JDOE@EXAMPLE.COM\n" +
                 "JSMITH|cn=jsmith," + USERS + "|T|F|null|ONE|null\n" +
                 "SCOTT|cn=scott," + USERS + "|F|null|null|ONE|null\n", query(TABLE));
    assertTrue(log().contains("SCOTT>>Processing succeeded\n"), log());
    assertTrue(log().contains("JSMITH>>Processing succeeded\n"), log());
  }

  @Test
  void phaseOneRefusesWhatDoesNotExist() throws Exception
  {
    // Each refused run is a separate child JVM, and the final assertion checks that none of them
    // wrote to the log.
    assertTrue(fails("PHASE=ONE", "USERS=LIST", "USERSLIST=scott:nobody")
               .contains("Invalid value::NOBODY[USERSLIST]"));
    // SYSTEM is refused because it is the DBADMIN that all() supplies.
    assertTrue(fails("PHASE=ONE", "USERS=LIST", "USERSLIST=system")
               .contains("Invalid value::SYSTEM[USERSLIST] {== DBADMIN}"));
    assertTrue(fails("PHASE=ONE", "USERS=ALL_GLOBAL", "CONTEXT=cn=nothere,dc=example,dc=com")
               .contains("No entry found::CONTEXT = cn=nothere,dc=example,dc=com"));
    assertTrue(fails("PHASE=ONE", "USERS=ALL_GLOBAL", "MAPSCHEMA=SHARED:nobody")
               .contains("Database object missing::SHARED-SCHEMA = NOBODY"));
    // The child entry goes first, since an LDAP delete of an entry that still has children fails;
    // the next test's start() restores both.
    StandIns.s_directory.delete("cn=OracleDBAdmins,cn=orcl,cn=OracleContext,dc=example,dc=com");
    StandIns.s_directory.delete("cn=orcl,cn=OracleContext,dc=example,dc=com");
    assertTrue(fails("PHASE=ONE", "USERS=ALL_GLOBAL")
               .contains("Database not registered with the directory::DB-NAME = orcl"));
    assertEquals("", log());
  }

  @Test
  void secondPhaseOneAsksWhatToDoWithTheTable() throws Exception
  {
    umu("", "PHASE=ONE", "USERS=LIST", "USERSLIST=scott");
    Connection c = StandIns.connect(m_sid);
    // Marking SCOTT's row as phase TWO lets the later queries tell a kept row from a rewritten
    // one.
    c.createStatement().executeUpdate(
      "UPDATE ORCL_GLOBAL_USR_MIGRATION_DATA SET PHASE_COMPLETED = 'TWO'");
    c.close();

    // Answer 3 keeps SCOTT's existing row, still at TWO, and adds JSMITH at ONE.
    String out = umu("3\n", "PHASE=ONE", "USERS=LIST", "USERSLIST=scott:jsmith");
    assertTrue(out.contains("[3] Reuse content"), out);
    assertEquals("JSMITH|ONE\nSCOTT|TWO\n",
                 query("SELECT USERNAME, PHASE_COMPLETED FROM ORCL_GLOBAL_USR_MIGRATION_DATA ORDER BY 1"));

    // Answer 1 leaves only JSMITH, the user named in this run, and answer 2 below likewise leaves
    // only SCOTT.
    umu("1\n", "PHASE=ONE", "USERS=LIST", "USERSLIST=jsmith");
    assertEquals("JSMITH|ONE\n",
                 query("SELECT USERNAME, PHASE_COMPLETED FROM ORCL_GLOBAL_USR_MIGRATION_DATA"));

    umu("2\n", "PHASE=ONE", "USERS=LIST", "USERSLIST=scott");
    assertEquals("SCOTT|ONE\n",
                 query("SELECT USERNAME, PHASE_COMPLETED FROM ORCL_GLOBAL_USR_MIGRATION_DATA"));
  }

  @Test
  void phaseTwoMakesEnterpriseUsers() throws Exception
  {
    umu("", "PHASE=ONE", "USERS=LIST:ALL_EXTERNAL", "USERSLIST=scott:jsmith",
        "KREALM=EXAMPLE.COM");
    // without a shared schema the mapping columns may be left null
    Connection c = StandIns.connect(m_sid);
    c.createStatement().executeUpdate("UPDATE ORCL_GLOBAL_USR_MIGRATION_DATA SET " +
      "MAPPING_TYPE = NULL, MAPPING_LEVEL = NULL, CASCADE_FLAG = NULL WHERE USERNAME = 'SCOTT'");
    c.close();
    umu("", "PHASE=TWO");

    // PASSWORD GLOBAL with an EXTERNAL_NAME is what the driver writes for CREATE or ALTER USER ...
    // IDENTIFIED GLOBALLY, so these rows show each user was made global with its directory DN.
    assertEquals("JDOE@EXAMPLE.COM|cn=jdoe@example.com," + USERS + "\n" +
                 "JSMITH|cn=jsmith," + USERS + "\nSCOTT|cn=scott," + USERS + "\n",
                 query("SELECT USERNAME, EXTERNAL_NAME FROM SYS.DBA_USERS WHERE PASSWORD = 'GLOBAL' " +
                       "AND USERNAME IN ('SCOTT', 'JSMITH', 'JDOE@EXAMPLE.COM') ORDER BY 1"));
    assertEquals("TWO\nTWO\nTWO\n",
                 query("SELECT PHASE_COMPLETED FROM ORCL_GLOBAL_USR_MIGRATION_DATA"));
    Entry scott = entry("cn=scott," + USERS);
    assertTrue(scott.hasObjectClass("orclUserV2") && scott.hasObjectClass("inetOrgPerson"));
    assertEquals("scott", scott.getAttributeValue("uid"));
    assertNotNull(scott.getAttributeValue("userPassword"));
    // orclPassword is expected as a fixed prefix followed by 16 upper-case hex digits.
    assertTrue(scott.getAttributeValue("orclPassword").matches("\\{x- orcldbpwd\\}1\\.0:[0-9A-F]{16}"));
    Entry jsmith = entry("cn=jsmith," + USERS);
    assertTrue(jsmith.hasObjectClass("orclUser"));
    assertNotNull(jsmith.getAttributeValue("orclPassword"));
    assertEquals("JDOE@EXAMPLE.COM",
                 entry("cn=jdoe@example.com," + USERS).getAttributeValue("krbPrincipalName"));
    assertTrue(log().endsWith("Processing succeeded\n"), log());
  }

  @Test
  void phaseTwoWithSharedSchemaUndoesAFailedDrop() throws Exception
  {
    // With a shared schema each user's own schema is dropped in phase two, here without CASCADE.
    umu("", "PHASE=ONE", "USERS=LIST", "USERSLIST=scott:jsmith",
        "MAPSCHEMA=SHARED:global_users", "MAPTYPE=DB:ENTRY", "CASCADE=NO");
    umu("", "PHASE=TWO");

    // SCOTT's schema holds a table: without CASCADE its drop fails and is undone
    assertEquals("JSMITH|TWO\nSCOTT|ONE\n",
                 query("SELECT USERNAME, PHASE_COMPLETED FROM ORCL_GLOBAL_USR_MIGRATION_DATA ORDER BY 1"));
    // JSMITH was dropped in favour of the shared schema, while SCOTT, whose drop failed, is still
    // a database user.
    assertEquals("SCOTT\n", query("SELECT USERNAME FROM SYS.DBA_USERS " +
                                  "WHERE USERNAME IN ('SCOTT', 'JSMITH')"));
    // No directory entry is left for the user whose phase two failed, and below, no second mapping
    // is left for it either.
    assertNull(entry("cn=scott," + USERS));
    String db = "cn=orcl,cn=OracleContext,dc=example,dc=com";
    Entry mapping = entry("cn=mapping0," + db);
    assertEquals("cn=jsmith," + USERS, mapping.getAttributeValue("orclDBDistinguishedName"));
    assertEquals("global_users", mapping.getAttributeValue("orclDBNativeUser"));
    assertTrue(mapping.hasObjectClass("orclDBEntryLevelMapping"));
    assertNull(entry("cn=mapping1," + db));
    assertTrue(log().contains("SCOTT>>Processing failed"), log());
  }

  @Test
  void phaseTwoWithCascadeDropsIntoTheDomain() throws Exception
  {
    umu("", "PHASE=ONE", "USERS=LIST", "USERSLIST=scott",
        "MAPSCHEMA=SHARED:global_users", "MAPTYPE=DOMAIN:SUBTREE", "CASCADE=YES");
    umu("", "PHASE=TWO");
    // With CASCADE=YES the drop succeeds even though SCOTT's schema holds a table, and the driver
    // drops the H2 schema too, so neither query finds SCOTT.
    assertEquals("", query("SELECT USERNAME FROM SYS.DBA_USERS WHERE USERNAME = 'SCOTT'"));
    assertEquals("", query("SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA " +
                           "WHERE SCHEMA_NAME = 'SCOTT'"));
    // With MAPTYPE=DOMAIN the mapping goes under the default domain entry rather than under the
    // database entry.
    assertTrue(entry("cn=mapping0,cn=OracleDefaultDomain,cn=OracleDBSecurity,cn=Products," +
                     "cn=OracleContext,dc=example,dc=com").hasObjectClass("orclDBSubtreeLevelMapping"));
  }

  @Test
  void missingArgumentsAreAsked() throws Exception
  {
    // The two stdin lines answer the USERS and USERSLIST prompts in that order, and no password is
    // asked because all() supplies both.
    String out = umu("LIST\nscott\n", "PHASE=ONE");
    assertTrue(out.contains("Type of users, [USERS] >> List of users, [USERSLIST] >> "), out);
    assertEquals("SCOTT|ONE\n",
                 query("SELECT USERNAME, PHASE_COMPLETED FROM ORCL_GLOBAL_USR_MIGRATION_DATA"));

    // Without all() the admin passwords are missing and the child JVM has no console, so the run
    // stops at the password prompt with exit status 1.
    out = StandIns.child(UserMigrate.class.getName(), "PHASE=ONE");
    assertTrue(out.contains("Console or terminal device required for password input"), out);
    assertTrue(out.endsWith("exit=1"), out);
  }
}
