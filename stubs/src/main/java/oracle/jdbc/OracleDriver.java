/*
 * Stand-in for the maker's JDBC driver (oracle.jdbc.OracleDriver), which
 * cannot be had here. It connects to an H2 database (MODE=Oracle) on the H2
 * TCP server at the connect string's host:port, the database named by its
 * SID or SERVICE_NAME, makes sure the dictionary (dictionary.sql) is there,
 * turns the few statements H2 cannot parse into their H2 equivalents, and
 * defers preparing a statement until it runs, as the real driver does.
 */
package oracle.jdbc;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class OracleDriver implements Driver
{
  private static final Pattern DESCRIPTION = Pattern.compile(
      "(?is).*\\(host=([^)]+)\\).*\\(port=([^)]+)\\).*\\((?:SID|SERVICE_NAME)=([^)]+)\\).*");
  private static final Pattern EZCONNECT = Pattern.compile(
      "(?s)(?://)?([^:/]+):(\\d+)[:/](.+)");
  private static final Pattern GLOBAL_USER = Pattern.compile(
      "(?is)\\s*(CREATE|ALTER)\\s+USER\\s+(\"[^\"]+\"|\\S+)\\s+IDENTIFIED\\s+GLOBALLY" +
      "\\s+AS\\s+'((?:[^']|'')*)'\\s*");
  private static final Pattern DROP_USER = Pattern.compile(
      "(?is)\\s*DROP\\s+USER\\s+(\"[^\"]+\"|\\S+?)(\\s+CASCADE)?\\s*");
  private static final Pattern STORAGE = Pattern.compile(
      "(?is)(\\s*CREATE\\s+TABLE\\s.*\\))\\s*PCTFREE\\s.*");

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith("jdbc:oracle:");
  }

  /**
   * Unlike Oracle's driver, which talks to an Oracle server, this opens an H2 database on the H2
   * TCP server at the given host and port, with the SID or service name lower-cased. It passes on
   * only user and password from info, dropping every other connection property.
   */
  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String where = url.substring(url.indexOf('@') + 1).trim();
    Matcher m = DESCRIPTION.matcher(where);
    if (!m.matches())
      m = EZCONNECT.matcher(where);
    if (!m.matches())
      throw new SQLException("ORA-12154: TNS:could not resolve the connect identifier specified: "
                             + where);
    Properties props = new Properties();
    props.put("user", info.getProperty("user", ""));
    props.put("password", info.getProperty("password", ""));
    final Connection conn = new org.h2.Driver().connect("jdbc:h2:tcp://" + m.group(1).trim() +
        ":" + m.group(2).trim() + "/" + m.group(3).trim().toLowerCase(Locale.US) +
        ";MODE=Oracle", props);
    try
    {
      Reader dictionary = new InputStreamReader(
          OracleDriver.class.getResourceAsStream("dictionary.sql"), "UTF-8");
      RunScript.execute(conn, dictionary);
      dictionary.close();
    }
    catch (java.io.IOException e)
    {
      throw new SQLException(e);
    }
    return (Connection) wrap(Connection.class, new InvocationHandler() {
        public Object invoke(Object p, Method method, Object[] args) throws Throwable
        {
          if (method.getName().equals("createStatement") && args == null)
            return statement(conn, conn.createStatement());
          if (method.getName().equals("prepareStatement") && args.length == 1)
            return deferred(conn, (String) args[0]);
          return call(conn, method, args);
        }
      });
  }

  private static Object wrap(Class type, InvocationHandler handler)
  {
    return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(),
                                  new Class[] { type }, handler);
  }

  private static Object call(Object target, Method method, Object[] args) throws Throwable
  {
    try
    {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
  }

  /* A statement whose SQL text is translated before it runs. */
  private static Statement statement(final Connection conn, final Statement stmt)
  {
    return (Statement) wrap(Statement.class, new InvocationHandler() {
        public Object invoke(Object p, Method method, Object[] args) throws Throwable
        {
          if (method.getName().startsWith("execute") && args != null &&
              args[0] instanceof String)
          {
            String sql = (String) args[0];
            Matcher m = STORAGE.matcher(sql);
            if (m.matches())
              args[0] = m.group(1);
            int count = userStatement(conn, sql);
            if (count >= 0)
              return method.getReturnType() == boolean.class ? (Object) Boolean.FALSE
                                                              : (Object) Integer.valueOf(count);
          }
          return call(stmt, method, args);
        }
      });
  }

  /* A prepared statement that H2 prepares at its first use, the calls made before replayed. */
  private static PreparedStatement deferred(final Connection conn, final String sql)
  {
    return (PreparedStatement) wrap(PreparedStatement.class, new InvocationHandler() {
        private PreparedStatement m_stmt;
        private List m_calls = new ArrayList();

        public Object invoke(Object p, Method method, Object[] args) throws Throwable
        {
          if (m_stmt == null)
          {
            if (method.getName().startsWith("set") || method.getName().equals("clearParameters"))
            {
              m_calls.add(new Object[] { method, args });
              return null;
            }
            if (method.getName().equals("close"))
              return null;
            m_stmt = conn.prepareStatement(sql);
            for (int i = 0; i < m_calls.size(); i++)
            {
              Object[] c = (Object[]) m_calls.get(i);
              call(m_stmt, (Method) c[0], (Object[]) c[1]);
            }
          }
          return call(m_stmt, method, args);
        }
      });
  }

  private static String name(String identifier)
  {
    if (identifier.startsWith("\""))
      return identifier.substring(1, identifier.length() - 1);
    return identifier.toUpperCase(Locale.US);
  }

  /*
   * Runs CREATE USER / ALTER USER .. IDENTIFIED GLOBALLY and DROP USER on the
   * dictionary; returns -1 when the statement is none of them.
   */
  private static int userStatement(Connection conn, String sql) throws SQLException
  {
    Matcher m = GLOBAL_USER.matcher(sql);
    if (m.matches())
    {
      String user = name(m.group(2));
      String dn = m.group(3).replace("''", "'");
      PreparedStatement ps = conn.prepareStatement(m.group(1).equalsIgnoreCase("CREATE")
          ? "INSERT INTO SYS.DBA_USERS (EXTERNAL_NAME, USERNAME, PASSWORD) VALUES (?, ?, 'GLOBAL')"
          : "UPDATE SYS.DBA_USERS SET EXTERNAL_NAME = ?, PASSWORD = 'GLOBAL' WHERE USERNAME = ?");
      ps.setString(1, dn.length() == 0 ? null : dn);
      ps.setString(2, user);
      int count = ps.executeUpdate();
      ps.close();
      if (count == 0)
        throw new SQLException("ORA-01918: user '" + user + "' does not exist");
      return 0;
    }
    m = DROP_USER.matcher(sql);
    if (!m.matches())
      return -1;
    String user = name(m.group(1));
    PreparedStatement ps = conn.prepareStatement(
        "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ?");
    ps.setString(1, user);
    ResultSet rs = ps.executeQuery();
    rs.next();
    int objects = rs.getInt(1);
    ps.close();
    // Only tables are counted here, so a schema holding only other kinds of objects drops without
    // CASCADE, whereas Oracle raises ORA-01922 for any object the user owns.
    if (objects > 0 && m.group(2) == null)
      throw new SQLException("ORA-01922: CASCADE must be specified to drop '" + user + "'");
    ps = conn.prepareStatement("DELETE FROM SYS.DBA_USERS WHERE USERNAME = ?");
    ps.setString(1, user);
    int count = ps.executeUpdate();
    ps.close();
    if (count == 0)
      throw new SQLException("ORA-01918: user '" + user + "' does not exist");
    Statement st = conn.createStatement();
    st.executeUpdate("DROP SCHEMA IF EXISTS \"" + user + "\" CASCADE");
    st.close();
    return 0;
  }

  /* SYS_CONTEXT('USERENV', 'CON_NAME'): the session's container is the database it named. */
  public static String sysContext(Connection conn, String namespace, String parameter)
    throws SQLException
  {
    // Only USERENV CON_NAME is answered, from the H2 catalog; any other namespace or parameter
    // gives null, where Oracle's SYS_CONTEXT answers many USERENV parameters.
    if ("USERENV".equalsIgnoreCase(namespace) && "CON_NAME".equalsIgnoreCase(parameter))
      return conn.getCatalog();
    return null;
  }

  /* DBMS_ASSERT.ENQUOTE_NAME */
  public static String enquoteName(String name, boolean capitalize)
  {
    if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 1)
      return name;
    return "\"" + (capitalize ? name.toUpperCase(Locale.US) : name) + "\"";
  }

  /* DBMS_ASSERT.ENQUOTE_LITERAL */
  public static String enquoteLiteral(String text)
  {
    // Wraps the text in single quotes without the check Oracle's DBMS_ASSERT.ENQUOTE_LITERAL makes
    // that embedded quotes are paired.
    return "'" + text + "'";
  }

  public int getMajorVersion()
  {
    return 19;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
