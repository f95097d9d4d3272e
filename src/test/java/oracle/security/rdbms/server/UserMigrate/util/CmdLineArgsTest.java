/*
 * Checks CmdLineArgs parsing without running a phase: read() constructs it, calls initialize and
 * then readCmdLineArgs, and returns it, so each test inspects getters or the ArgumentException
 * thrown. StandIns.start runs once first, writing the ldap.ora under ORACLE_HOME from which the
 * directory host, port and context defaults are expected to come.
 */
package oracle.security.rdbms.server.UserMigrate.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandIns;

class CmdLineArgsTest
{
  @BeforeAll
  static void ldapOra() throws Exception
  {
    StandIns.start();
  }

  private static CmdLineArgs read(String... args) throws Exception
  {
    CmdLineArgs c = new CmdLineArgs(args);
    c.initialize();
    c.readCmdLineArgs();
    return c;
  }

  @Test
  void dbLocationTakesSidOrServiceName() throws Exception
  {
    CmdLineArgs sid = read("DBLOCATION=dbhost:1522:orcl");
    assertEquals("dbhost", sid.getDbHost());
    assertEquals("1522", sid.getDbPort());
    assertEquals("orcl", sid.getDbSid());
    assertNull(sid.getDbServiceName());

    // With host:port/name the name is taken as a service name and no SID is set; a host with no
    // port is refused.
    CmdLineArgs service = read("DBLOCATION=dbhost:1523/orcl.example.com");
    assertEquals("1523", service.getDbPort());
    assertEquals("orcl.example.com", service.getDbServiceName());
    assertNull(service.getDbSid());

    assertThrows(ArgumentException.class, () -> read("DBLOCATION=dbhost"));
  }

  @Test
  void phaseTwoRefusesPhaseOneArguments() throws Exception
  {
    ArgumentException e = assertThrows(ArgumentException.class,
                                       () -> read("PHASE=TWO", "USERS=ALL_GLOBAL"));
    assertEquals(MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_PHASE"), e.getMessage());
    // LOGFILE is accepted in phase two, unlike the phase one USERS argument.
    assertEquals(2, read("PHASE=TWO", "LOGFILE=/tmp/x.log").getPhase());
  }

  @Test
  void commandLineValueWinsOverParFile() throws Exception
  {
    File par = File.createTempFile("umu", ".par");
    Files.write(par.toPath(), "LOGFILE=/tmp/par.log\nDBADMIN=system:manager\n".getBytes());
    // LOGFILE from the command line wins over the par file's, while DBADMIN, given only in the
    // file, is split at the colon into name and password.
    CmdLineArgs c = read("PARFILE=" + par.getPath(), "LOGFILE=/tmp/cmd.log");
    assertEquals("/tmp/cmd.log", c.getLogFile());
    assertEquals("system", c.getDbAdminName());
    assertEquals("manager", c.getDbAdminPassword());
  }

  @Test
  void invalidValuesAndNamesAreRefused() throws Exception
  {
    ArgumentException e = assertThrows(ArgumentException.class, () -> read("CASCADE=MAYBE"));
    assertEquals(MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") + "::CASCADE",
                 e.getMessage());
    assertThrows(ArgumentException.class, () -> read("NOSUCH=1"));
    assertThrows(ArgumentException.class, () -> read("MAPSCHEMA=SHARED"));
    assertFalse(read("MAPSCHEMA=PRIVATE").isSharedSchema());   // needs no schema name
    assertThrows(ArgumentException.class, () -> read("USERS=LIST"));
  }

  @Test
  void ldapOraGivesDirectoryAndRealm() throws Exception
  {
    CmdLineArgs c = read();
    assertEquals("localhost", c.getDirHost());
    // The expected directory port is the SSL port from ldap.ora, and a DIRLOCATION argument
    // replaces the host.
    assertEquals("" + StandIns.s_ldapsPort, c.getDirPort());
    assertEquals("dc=example,dc=com", c.getOracleContextLoc());
    assertEquals("otherhost", read("DIRLOCATION=otherhost:636").getDirHost());
  }
}
