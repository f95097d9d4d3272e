/*
 * Stand-in for the maker's directory discovery helper
 * (oracle.ldap.util.discovery.DiscoveryHelper), which cannot be had here.
 * Discovery type 3 reads ldap.ora from $LDAP_ADMIN, else from
 * <ORACLE_HOME system property>/network/admin.
 */
package oracle.ldap.util.discovery;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryHelper
{
  public static final String DEF_ADMIN_CTXT = "DEFAULT_ADMIN_CONTEXT";
  public static final String DIR_SERVERS = "DIRECTORY_SERVERS";

  /** Property "3": SSL mode, "1" for on. */
  private Properties m_properties = new Properties();

  public DiscoveryHelper(int discoveryType)
  {
  }

  public void setProperty(String name, String value)
  {
    m_properties.setProperty(name, value);
  }

  /**
   * Fills DEF_ADMIN_CTXT and DIR_SERVERS (host:port, the SSL port when SSL
   * mode is on) as ArrayLists. Returns 0 on success, 1 when there is no
   * ldap.ora to read.
   */
  public int discover(HashMap result)
  {
    String dir = System.getenv("LDAP_ADMIN");
    if (dir == null)
      dir = System.getProperty("ORACLE_HOME", "") + File.separator + "network" +
            File.separator + "admin";
    File file = new File(dir, "ldap.ora");
    String text;
    try
    {
      text = new String(Files.readAllBytes(file.toPath()), "UTF-8").replaceAll("#[^\\n]*", "");
    }
    catch (IOException e)
    {
      return 1;
    }

    ArrayList contexts = new ArrayList();
    Matcher m = Pattern.compile("(?im)^\\s*DEFAULT_ADMIN_CONTEXT\\s*=\\s*\"?([^\"\\r\\n]*)\"?")
                       .matcher(text);
    if (m.find())
      contexts.add(m.group(1).trim());
    result.put(DEF_ADMIN_CTXT, contexts);

    ArrayList servers = new ArrayList();
    m = Pattern.compile("(?is)DIRECTORY_SERVERS\\s*=\\s*\\(([^)]*)\\)").matcher(text);
    boolean ssl = "1".equals(m_properties.getProperty("3"));
    if (m.find())
    {
      String[] list = m.group(1).split(",");
      for (int i = 0; i < list.length; i++)
      {
        String[] parts = list[i].trim().split(":");
        if (parts.length > 1)
          servers.add(parts[0] + ":" + (ssl && parts.length > 2 ? parts[2] : parts[1]));
      }
    }
    result.put(DIR_SERVERS, servers);
    return 0;
  }
}
