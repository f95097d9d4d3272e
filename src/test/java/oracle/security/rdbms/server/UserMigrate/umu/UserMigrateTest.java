package oracle.security.rdbms.server.UserMigrate.umu;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import standin.StandIns;

class UserMigrateTest
{
  @Test
  void helpPrintsUsage() throws Exception
  {
    StandIns.start();
    String out = StandIns.child(UserMigrate.class.getName(), "HELP=YES");
    assertTrue(out.contains("USAGE:"), out);
    assertTrue(out.contains("umu PHASE=TWO DBADMIN=<db-admin-username>"), out);
    assertTrue(out.endsWith("exit=0"), out);
  }
}
