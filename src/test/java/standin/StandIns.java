package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerSnapshot;

/**
 * Test helper: the stand-in directory and H2's TCP server in this JVM on free
 * ports, an ORACLE_HOME with an ldap.ora naming them, a fresh database per call.
 */
public class StandIns
{
  public static final String ADMIN = "cn=orcladmin,dc=example,dc=com";
  public static int s_dbPort;
  public static int s_ldapPort;
  public static int s_ldapsPort;
  public static InMemoryDirectoryServer s_directory;
  private static InMemoryDirectoryServerSnapshot s_realm;
  private static int s_count;

  /** Writes ldap.ora for the given ports in a new ORACLE_HOME and sets the property. */
  public static File oracleHome(int ldapPort, int ldapsPort) throws Exception
  {
    File home = Files.createTempDirectory("oracle_home").toFile();
    File admin = new File(home, "network/admin");
    admin.mkdirs();
    Files.write(new File(admin, "ldap.ora").toPath(),
                ("DIRECTORY_SERVERS=(localhost:" + ldapPort + ":" + ldapsPort + ")\n" +
                 "DEFAULT_ADMIN_CONTEXT=\"dc=example,dc=com\"\n").getBytes("UTF-8"));
    System.setProperty("ORACLE_HOME", home.getPath());
    return home;
  }

  private static int freePort() throws Exception
  {
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    return port;
  }

  /** Starts both servers once; restores the realm of stubs/realm.ldif on every call. */
  public static synchronized void start() throws Exception
  {
    if (s_directory == null)
    {
      s_dbPort = freePort();
      s_ldapPort = freePort();
      s_ldapsPort = freePort();
      File base = Files.createTempDirectory("h2").toFile();
      Server.createTcpServer("-tcpPort", "" + s_dbPort, "-ifNotExists",
                             "-baseDir", base.getAbsolutePath()).start();
      s_directory = DirectoryServer.start(s_ldapPort, s_ldapsPort, "stubs/realm.ldif");
      s_realm = s_directory.createSnapshot();
      oracleHome(s_ldapPort, s_ldapsPort);
    }
    s_directory.restoreSnapshot(s_realm);
  }

  /** A new database loaded with stubs/demo.sql; returns its SID. */
  public static String newDatabase() throws Exception
  {
    start();
    String sid = "db" + (++s_count);
    Connection c = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + s_dbPort + "/" +
                                               sid + ";MODE=Oracle", "SYSTEM", "manager");
    RunScript.execute(c, new java.io.FileReader("stubs/demo.sql"));
    c.close();
    return sid;
  }

  /** A connection to the database through the stand-in driver, as the tools make it. */
  public static Connection connect(String sid) throws Exception
  {
    Properties p = new Properties();
    p.put("user", "system");
    p.put("password", "manager");
    return new oracle.jdbc.OracleDriver().connect(
      "jdbc:oracle:thin:@localhost:" + s_dbPort + ":" + sid, p);
  }

  /** Runs the task with the given standard input; returns what it wrote to out and err. */
  public static String capture(String stdin, Runnable task)
  {
    PrintStream out = System.out, err = System.err;
    InputStream in = System.in;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(buf, true);
    System.setOut(ps);
    System.setErr(ps);
    System.setIn(new ByteArrayInputStream(stdin.getBytes()));
    try
    {
      task.run();
    }
    finally
    {
      System.setOut(out);
      System.setErr(err);
      System.setIn(in);
    }
    return buf.toString();
  }

  /** Runs a main class in a child JVM with this JVM's class path; returns its output. */
  public static String child(String mainClass, String... args) throws Exception
  {
    String[] cmd = new String[args.length + 5];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-DORACLE_HOME=" + System.getProperty("ORACLE_HOME");
    cmd[2] = "-cp";
    cmd[3] = System.getProperty("java.class.path");
    cmd[4] = mainClass;
    System.arraycopy(args, 0, cmd, 5, args.length);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    p.getOutputStream().close();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    InputStream in = p.getInputStream();
    byte[] b = new byte[4096];
    for (int n; (n = in.read(b)) > 0; )
      buf.write(b, 0, n);
    p.waitFor();
    return buf.toString() + "\nexit=" + p.exitValue();
  }
}
