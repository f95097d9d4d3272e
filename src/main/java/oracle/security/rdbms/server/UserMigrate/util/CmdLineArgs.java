/*
 * Parses the options of the user migration command. Each KEY=VALUE argument from the command line,
 * plus entries from an optional properties-format PAR file, is checked against a fixed set of
 * names, merged into one Hashtable and then decoded into typed fields that callers read through
 * the getters. Callers construct it with the raw arguments and call initialize first, which builds
 * the valid-name table and fills defaults: local host, port 1521, a log path under ORACLE_HOME,
 * and the directory host, port and admin context from ldap.ora. They then call readCmdLineArgs,
 * and may call getMandatoryArgs to prompt for anything still missing. Every rejected input
 * surfaces as an ArgumentException whose message is a localized text followed by '::' and the
 * offending name or detail.
 */
package oracle.security.rdbms.server.UserMigrate.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import oracle.ldap.util.discovery.DiscoveryHelper;

/**
 * Class used for handling command line arguments.
 */
public class CmdLineArgs
{
  /**
   * Raw arguments as handed to the constructor; each element must have the form KEY=VALUE and is
   * only parsed by readCmdLineArgs.
   */
  private String[] m_cmdLineArgs;
  /**
   * Accepted argument names, filled by setValidArgsList; each key maps to itself and only key
   * membership is tested, so the table must exist before readCmdLineArgs calls validArg.
   */
  private Hashtable m_validArgsList;

  /**
   * Separator for multi-part values such as host:port, name:password and colon-separated user
   * lists, all split through getParamValueComponents.
   */
  private Character splitter = new Character(':');
  
  // General commands.
  private boolean m_help;
  /**
   * Phase exposed by getPhase; copied from m_phaseNum only after the phase-two argument check in
   * readCmdLineArgs has passed.
   */
  private int m_phase;
  
  /**
   * Working phase while command line and PAR file entries are collected; reset to phase one at the
   * start of readCmdLineArgs and overwritten by any PHASE entry from either source.
   */
  private int m_phaseNum;
  /**
   * Set when any argument accepted only in phase one appears on the command line or in the PAR
   * file; together with a phase-two m_phaseNum it makes readCmdLineArgs throw.
   */
  private boolean m_anyPhaseOneOnlyArg;
  
  // Commands for phase 1 and phase 2.
  private String m_dbHost;
  private String m_dbPort;
  private String m_dbSid;
  private String m_dbServiceName;
  /**
   * Directory host and port start out from the first DIRECTORY_SERVERS entry in ldap.ora and are
   * replaced by DIRLOCATION parts when those are non-empty.
   */
  private String m_dirHost;
  private String m_dirPort;
  private String m_dbAdminName;
  /**
   * Admin passwords may come from the name:password form of DBADMIN and ENTADMIN; while still
   * null, getMandatoryArgs prompts for them through the console.
   */
  private String m_dbAdminPassword;
  private String m_entAdminName;
  private String m_entAdminPassword;
  
  // Commands for phase 1 only.
  private boolean m_allExternalUsers;
  private boolean m_allGlobalUsers;
  private boolean m_listUsers;
  private boolean m_fileUsers;
  /**
   * Path given by USERSFILE or typed at the prompt; m_usersFile holds that file's trimmed lines
   * once readUsersFile has run.
   */
  private String m_usersFileName;
  private Vector m_usersFile;
  /**
   * User names from USERSLIST or the prompt, split on ':'; filled only when LIST is among the
   * selected user kinds.
   */
  private Vector m_usersList;
  
  private String m_krealm;
  
  /**
   * True for MAPSCHEMA=SHARED, in which case m_sharedSchemaName holds the non-empty name after the
   * colon; PRIVATE leaves it false.
   */
  private boolean m_sharedSchema;
  private String m_sharedSchemaName;
  
  private boolean m_cascade;
  
  /**
   * MAPTYPE flags: true selects DB over DOMAIN and ENTRY over SUBTREE; initialize sets both to
   * true.
   */
  private boolean m_dbMapping;
  private boolean m_entryLevelMapping;
  
  /**
   * Parent location of user entries from CONTEXT with enclosing double quotes removed; also
   * writable through setContext.
   */
  private String m_context;
  
  // Un-published commands.
  private String m_dbPassword;
  private String m_dirPassword;
  
  // Other.
  private String m_logFile;
  /**
   * Set by setParFileValue when PARFILE is given; a non-null value is what makes readCmdLineArgs
   * load the file.
   */
  private String m_parFile;
  
  /**
   * Default admin context from ldap.ora, trimmed.
   */
  private String m_oracleContextLoc;
  /**
   * Value of the ORACLE_HOME Java system property, used here only to build the default log file
   * path.
   */
  private String m_oracleHome;

  /**
   * Constructor.
   * 
   * @param cmdLineArgs command line arguments.
   */
  public CmdLineArgs(String[] cmdLineArgs)
  {
    // Only stores the array; nothing is parsed until initialize and then readCmdLineArgs are
    // called.
    m_cmdLineArgs = cmdLineArgs;
  }
  
  /**
   * Initialize all arguments.
   */
  public void initialize() throws ArgumentException
  {
    // Set list of valid UMU arguments.
    setValidArgsList();
    
    // Set the default log file location from ORACLE_HOME.
    readPropertyInfo();
    
    // Read information from ldap.ora.
    readLdapOraFile();
    
    // Defaults are assigned after ldap.ora has been read, and readCmdLineArgs later overrides
    // them, so calling initialize again afterwards discards parsed values. The database host
    // defaults to this machine's name, and failure to resolve it throws ArgumentException.
    m_help = false;
    m_phase = Utility.PHASE_ONE;
    m_dbPort = "1521";
    m_dbHost = getLocalHost();
    m_context = null;
    
    m_dbAdminName = null;
    m_dbAdminPassword = null;
    m_entAdminName = null;
    m_entAdminPassword = null;
    m_dbSid = null;
    m_dbServiceName = null;
    
    m_allExternalUsers = false;
    m_allGlobalUsers = false;
    m_listUsers = false;
    m_fileUsers = false;
    m_usersFile = null;
    m_usersFileName = null;
    m_usersList = null;
    
    m_krealm = null;
    
    m_sharedSchema = false;
    
    m_cascade = false;
    
    // With these defaults, omitting MAPTYPE behaves like MAPTYPE=DB:ENTRY.
    m_dbMapping = true;
    m_entryLevelMapping = true;
    
    m_dbPassword = null;
    m_dirPassword = null;
    
    m_parFile = null;
  }
  
  /**
   * Set the valid UMU arguments list.
   */
  private void setValidArgsList() {
    // Only these sixteen names pass validArg; lookups use the upper-cased key, so names typed in
    // any case are accepted.
    m_validArgsList = new Hashtable();
    m_validArgsList.put("HELP", "HELP");
    m_validArgsList.put("PHASE", "PHASE");
    m_validArgsList.put("DBLOCATION", "DBLOCATION");
    m_validArgsList.put("DIRLOCATION", "DIRLOCATION");
    m_validArgsList.put("DBADMIN", "DBADMIN");
    m_validArgsList.put("ENTADMIN", "ENTADMIN");
    m_validArgsList.put("USERS", "USERS");
    m_validArgsList.put("USERSFILE", "USERSFILE");
    m_validArgsList.put("USERSLIST", "USERSLIST");
    m_validArgsList.put("KREALM", "KREALM");
    m_validArgsList.put("MAPSCHEMA", "MAPSCHEMA");
    m_validArgsList.put("CASCADE", "CASCADE");
    m_validArgsList.put("MAPTYPE", "MAPTYPE");
    m_validArgsList.put("CONTEXT", "CONTEXT");
    m_validArgsList.put("LOGFILE", "LOGFILE");
    m_validArgsList.put("PARFILE", "PARFILE");
  }
  
  // Check if the argument value is for PHASE argument and return phase.
  /**
   * @param arg argument name.
   * @param value argument value.
   * @return 1 for "ONE", 2 for "TWO", 0 if the argument is not PHASE.
   * @throws ArgumentException
   */
  private int checkForPhase(String arg, String value) throws ArgumentException
  {
    // Returns the phase constant for ONE or TWO in any letter case; any other PHASE value, such as
    // THREE, throws, and arguments other than PHASE return 0.
    if (arg.equalsIgnoreCase("PHASE"))
    {
      if (value.equalsIgnoreCase("ONE")) {
        return Utility.PHASE_ONE;
      } else if (value.equalsIgnoreCase("TWO")) {
        return Utility.PHASE_TWO;
      } else {
        String errMessage = MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                "::" + arg;
        throw new ArgumentException(null, errMessage);
      }
    }
    else
      return 0;
  }
  
  /**
   * For phase 2, argument should not be specified.
   * 
   * @param arg argument name.
   * @return true if the argument is valid for phase one only.
   */
  private boolean checkForPhaseOneOnlyArgs(String arg)
  {
    // These eight names form the phase-one-only set; readCmdLineArgs rejects them when the
    // resolved phase is TWO, whether they came from the command line or the PAR file.
    if (arg.equalsIgnoreCase("USERS") || arg.equalsIgnoreCase("USERSFILE") ||
        arg.equalsIgnoreCase("USERSLIST") || arg.equalsIgnoreCase("KREALM") ||
        arg.equalsIgnoreCase("MAPSCHEMA") || arg.equalsIgnoreCase("CASCADE") ||
        arg.equalsIgnoreCase("MAPTYPE") || arg.equalsIgnoreCase("CONTEXT") )
    {
      return true;
    }
    else
      return false;
  }
  
  /**
   * Display UMU argument information.
   */
  public void displayCmdLineUsage()
  {
    // Writes the usage text to standard error and reads no state, so it works before initialize.
    System.err.println();
    System.err.println("USAGE:");

    System.err.println();
    System.err.println("--------------------------------------------------------------------");
    System.err.println("       umu HELP=[YES | NO]");
    System.err.println("--------------------------------------------------------------------");
    System.err.println("       umu PHASE=ONE DBADMIN=<db-admin-username>");
    System.err.println(
        "                     ENTADMIN=<enterprise-admin-DN>");
    System.err.println("                     USERS=[ALL_GLOBAL | ALL_EXTERNAL | " +
        "LIST | FILE]"); 
    System.err.println("                     DBLOCATION=<db-host>:<db-port>/<service_name>");
    System.err.println("                     DIRLOCATION=<ldap-host>:<ldap-port>");
    System.err.println("                     USERSLIST=<username>[:<username>]");
    System.err.println("                     USERSFILE=<filename>");
    System.err.println("                     KREALM=<kerberos-realm>");
    System.err.println("                     MAPSCHEMA=[PRIVATE | SHARED]" +
        "[:<schema-name>]");
    System.err.println("                     MAPTYPE=[DB | DOMAIN]:[ENTRY | SUBTREE]");
    System.err.println("                     CASCADE=[YES | NO]");
    System.err.println("                     CONTEXT=<user-entries-parent-location>");
    System.err.println("                     LOGFILE=<filename>");
    System.err.println("                     PARFILE=<filename>");
    System.err.println("--------------------------------------------------------------------");
    System.err.println("       umu PHASE=TWO DBADMIN=<db-admin-username>");
    System.err.println("                     ENTADMIN=<enterprise-admin-DN>");
    System.err.println(
        "                     DBLOCATION=<db-host>:<db-port>/<service_name>");
    System.err.println(
        "                     DIRLOCATION=<ldap-host>:<ldap-port>");
    System.err.println("                     LOGFILE=<filename>");
    System.err.println("                     PARFILE=<filename>");
    System.err.println("--------------------------------------------------------------------");
  }
  
  /**
   * Determines if the argument is a valid UMU argument.
   * 
   * @param arg argument to check.
   * @return true if argument is valid; false otherwise.
   */
  private boolean validArg(String arg)
  {
    // Exact, case-sensitive key lookup; both callers upper-case the name with Locale.US before
    // calling.
    if (m_validArgsList.containsKey(arg))
      return true;
    else
      return false;
  }
  
  /**
   * Get local host name.
   * 
   * @return the local host name.
   * @throws ArgumentException
   */
  private String getLocalHost() throws ArgumentException
  {
    String localHost = null;
    try
    {
      // Host name of the local machine; a resolution failure becomes an ArgumentException with the
      // underlying message appended and the exception kept as cause.
      localHost = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException ue)
    {
      String errMessage = MsgBundle.getMessage("GUMAMSG_LOCALHOST_FAIL") +
                              "::" + ue.getMessage();
      throw new ArgumentException(ue, errMessage);
    }
    
    return localHost;
  }
  
  /**
   * Read information from ldap.ora.
   * 
   * @throws ArgumentException
   */
  private void readLdapOraFile() throws ArgumentException
  {
    Utility.printTrace("CmdLineArgs:readLdapOraFile:");
    
    // The discovery helper fills this map with lists of values keyed by ldap.ora parameter; any
    // nonzero return code is reported as a failure to read ldap.ora.
    HashMap contextTable = new HashMap();
    DiscoveryHelper helper = new DiscoveryHelper(3);
    helper.setProperty("3", "1");
 
    int ret = helper.discover(contextTable);
    if(ret != 0)
    {
      Utility.printTrace("CmdLineArgs:readLdapOraFile:discover return code = " +
          ret);
      throw new ArgumentException(null,
          MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") + "::ldap.ora");
    }
    
    String tempString = null;
    
    // Default admin context.
    ArrayList values = (ArrayList) contextTable.get(DiscoveryHelper.DEF_ADMIN_CTXT);
    // Only the first DEFAULT_ADMIN_CONTEXT value is used; a missing list, an empty list or a null
    // first entry aborts initialization.
    if( (values == null) || (values.size() == 0) )
    {
      throw new ArgumentException(null,
        MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") + 
                    "::ldap.ora::DEFAULT_ADMIN_CONTEXT");
    }
 
    tempString = (String)values.get(0);
    if(tempString != null)
    {
      m_oracleContextLoc  = tempString.trim();
    }
    else
    {
      throw new ArgumentException(null,
        MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") + 
                    "::ldap.ora::DEFAULT_ADMIN_CONTEXT");
    }
    tempString = null;
    
    // Directory host and port.
    values = (ArrayList) contextTable.get(DiscoveryHelper.DIR_SERVERS);
    if( (values == null) || (values.size() == 0) )
    {
      throw new ArgumentException(null,
          MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") +
          "::ldap.ora::DIRECTORY_SERVERS");
    }
    
    // The first DIRECTORY_SERVERS entry is split on ':' and its first two parts become host and
    // port; for dirhost:3060:3131 the host is dirhost, the port 3060 and the third part is
    // ignored, while an entry without a colon throws.
    tempString = (String) values.get(0);
    if(tempString != null)
    {
      tempString = tempString.trim();
      Vector vector = getParamValueComponents(tempString, splitter);
      
      if (vector.size() < 2)
      {
        throw new ArgumentException(null,
            MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") +
            "::ldap.ora::DIRECTORY_SERVERS");
      }
      
      m_dirHost = (String) vector.elementAt(0);
      m_dirPort = (String) vector.elementAt(1);
    }
    else
    {
      throw new ArgumentException(null,
          MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") +
          "::ldap.ora::DIRECTORY_SERVERS");
    }
  }
  
  /**
   * Read users specified in the file name given by USERSFILE argument.
   * 
   * @throws ArgumentException
   */
  private void readUsersFile() throws ArgumentException
  {
    try
    {
      Utility.printTrace("CmdLineArgs:readUsersFile:fileName = " 
          + m_usersFileName);
      // A fresh Vector is made on each call, so a second read replaces names from an earlier file.
      m_usersFile = new Vector();
      BufferedReader reader = new BufferedReader(
          new FileReader(m_usersFileName));
      String tempStr = reader.readLine();
      while (tempStr != null)
      {
        // Each line is trimmed and kept, so blank lines become empty strings in m_usersFile.
        tempStr = tempStr.trim();
        m_usersFile.addElement(tempStr);
        tempStr = reader.readLine();
      }
      
      reader.close();
    }
    catch (IOException e)
    {
      // The message names the file and includes the IOException text, with the exception kept as
      // cause.
      String errMessage = MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") +
                              "::" + m_usersFileName + "::" + e.getMessage();
      throw new ArgumentException(e, errMessage);
    }
  }
  
  /**
   * Set the default log file location under ORACLE_HOME.
   */
  private void readPropertyInfo() 
  {
    // The separator is added only when ORACLE_HOME lacks a trailing one; with ORACLE_HOME=/opt/oh
    // the Unix result is /opt/oh/network/log/umu.log, and with an empty value it is
    // /network/log/umu.log.
    m_oracleHome = System.getProperty("ORACLE_HOME");
    String pathName = "network" + File.separator + "log" + File.separator +
                          "umu.log";
    
    if (m_oracleHome.length() > 0)
    {
      if (m_oracleHome.endsWith(File.separator))
        m_logFile = m_oracleHome + pathName;
      else
        m_logFile = m_oracleHome + File.separator + pathName;
    }
    else
    {
      m_logFile = File.separator + pathName;
    }
  }
  
  /**
   * Extract parameter values.
   * 
   * @param value parameter value.
   * @param delimiter delimiter between the values.
   * @return parameter values separated by given delimiter.
   */
  private Vector getParamValueComponents(String value, Character delimiter)
  {
    // Splits on every delimiter, trims each piece and keeps empty pieces: a:b gives [a, b], a::b
    // gives [a, , b], a: gives [a, ] through the early break, and text without the delimiter, even
    // an empty string, gives one element. Callers tell value forms apart by these counts.
    Vector parameter = new Vector();
    String tempVal = new String(value);
    
    int index = tempVal.indexOf(delimiter.charValue());
    while (index != -1)
    {
      String subStr = tempVal.substring(0, index);
      
      if (subStr == null)
        continue;
      
      subStr = subStr.trim();
      parameter.addElement(subStr);
      
      tempVal = tempVal.substring(index + 1);
      
      if (tempVal == null)
        break;
      
      if (tempVal.length() == 0)
      {
        parameter.addElement(tempVal);
        break;
      }
      
      index = tempVal.indexOf(delimiter.charValue());
    }
    
    // When the loop ends because no delimiter remains, the text after the last delimiter is added;
    // after the trailing-delimiter break, index is not -1, so the empty piece is not added a
    // second time.
    if ((index == -1) && (tempVal != null))
    {
      tempVal = tempVal.trim();
      parameter.addElement(tempVal);
    }
    
    return parameter;
  }
  
  /**
   * Process list of arguments and values.
   * 
   * @param args hashtable contains arguments and values.
   * @throws ArgumentException
   */
  private void processArgValues(Hashtable args) throws ArgumentException
  {
    // Keys come out of the Hashtable in no fixed order; each branch writes its own fields and
    // USERS fetches USERSLIST and USERSFILE directly, so order does not change the outcome. PHASE
    // and PARFILE were consumed earlier, and USERSLIST and USERSFILE are read only through USERS.
    Enumeration keys = args.keys();
    
    while (keys.hasMoreElements())
    {
      String arg = (String) keys.nextElement();
      Utility.printTrace("CmdLineArgs:processArgValues:ARG = " + arg);
      
      if (arg.equals("HELP"))
      {
        // HELP accepts YES or NO in any letter case; anything else throws.
        String value = (String) args.get("HELP");
        
        if (value.equalsIgnoreCase("YES")) {
          m_help = true;
        } else if (value.equalsIgnoreCase("NO")) {
          m_help = false;
        } else {
          String errMessage = MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                  "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("DBLOCATION"))
      {
        String value = (String) args.get("DBLOCATION");
        // Two forms are accepted: host:port:sid, which gives three parts and sets the SID, and
        // host:port/service, which gives two parts whose second is split again on '/'. For example
        // dbhost:1522/svc gives host dbhost, port 1522 and service svc; empty parts keep the
        // defaults, so :1522:orcl keeps the local host name.
        Vector vector = getParamValueComponents(value, splitter);
        // Stays empty unless the value had exactly two colon-separated parts, so the service-name
        // branch can only match that form; dbhost:1522 without a '/' leaves one part and falls to
        // the error.
        Vector vector1 = new Vector();
        if (vector.size() == 2)
          vector1 = getParamValueComponents((String)vector.elementAt(1),
                                                new Character('/'));
        
        if (vector.size() == 3)
        {
          String tempValue = (String) vector.elementAt(0);
          if (tempValue.length() > 0)
            m_dbHost = tempValue;
          
          tempValue = (String) vector.elementAt(1);
          if (tempValue.length() > 0)
            m_dbPort = tempValue;
          
          tempValue = (String) vector.elementAt(2);
          if (tempValue.length() > 0)
            m_dbSid = tempValue;
        }
        else if (vector.size() == 2 && vector1.size() == 2)
        {
          String tempValue = (String) vector.elementAt(0);
          if (tempValue.length() > 0)
            m_dbHost = tempValue;
          
          tempValue = (String) vector1.elementAt(0);
          if (tempValue.length() > 0)
            m_dbPort = tempValue;
          
          tempValue = (String) vector1.elementAt(1);
          if (tempValue.length() > 0)
            m_dbServiceName = tempValue;
        }
        else
        {
          String errMessage =
                    MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                        "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("DIRLOCATION"))
      {
        String value = (String) args.get("DIRLOCATION");
        // DIRLOCATION must be exactly host:port; empty parts keep the ldap.ora values.
        Vector vector = getParamValueComponents(value, splitter);
        
        if (vector.size() == 2)
        {
          String tempValue = (String) vector.elementAt(0);
          if (tempValue.length() > 0)
            m_dirHost = tempValue;
          
          tempValue = (String) vector.elementAt(1);
          if (tempValue.length() > 0)
            m_dirPort = tempValue;
        }
        else
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("DBADMIN"))
      {
        String value = (String) args.get("DBADMIN");
        // Accepts name or name:password; a value with two or more colons yields over two parts and
        // throws, and an empty password part leaves the password null so getMandatoryArgs prompts
        // for it.
        Vector vector = getParamValueComponents(value, splitter);        
        
        if ((vector.size() != 2) && (vector.size() != 1))
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
        
        String tempValue = (String) vector.elementAt(0);
        if (tempValue.length() > 0)
          m_dbAdminName = tempValue;
        
        if (vector.size() == 2)
        {
          tempValue = (String) vector.elementAt(1);
          if (tempValue.length() > 0)
            m_dbAdminPassword = tempValue;
        }
      }
      else if (arg.equals("ENTADMIN"))
      {
        String value = (String) args.get("ENTADMIN");
        // Same name[:password] rule as DBADMIN; the DN is stored as given, quotes included, and
        // getMandatoryArgs asks again if it is empty or only a pair of quotes.
        Vector vector = getParamValueComponents(value, splitter);
        
        if ((vector.size() != 2) && (vector.size() != 1))
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
        
        String tempValue = (String) vector.elementAt(0);
        if (tempValue.length() > 0)
          m_entAdminName = tempValue;
        
        if (vector.size() == 2)
        {
          tempValue = (String) vector.elementAt(1);
          if (tempValue.length() > 0)
            m_entAdminPassword = tempValue;
        }
      }
      else if (arg.equals("USERS"))
      {
        String value = (String) args.get("USERS");
        Vector vector = getParamValueComponents(value, splitter);
        Utility.printTrace("CmdLineArgs:processArgValues:USERS = " + vector);
        
        // Several kinds may be combined with ':', e.g. ALL_GLOBAL:LIST sets two flags; LIST and
        // FILE each need their companion argument in the merged table, and FILE reads the file
        // immediately, so read errors surface here.
        for (int i = 0; i < vector.size(); i++)
        {
          String tempValue = (String) vector.elementAt(i);
          
          if (tempValue.equalsIgnoreCase("ALL_EXTERNAL")) {
            m_allExternalUsers = true;
          } else if (tempValue.equalsIgnoreCase("ALL_GLOBAL")) {
            m_allGlobalUsers = true;
          } else if (tempValue.equalsIgnoreCase("LIST"))
          {
            m_listUsers = true;
            
            if (!args.containsKey("USERSLIST"))
            {
              String errMessage =
                    MsgBundle.getMessage("GUMAMSG_MISSING_DUPLICATE_ARGUMENT")
                                + "::USERSLIST";
              throw new ArgumentException(null, errMessage);
            }
            
            String temp = (String) args.get("USERSLIST");
            m_usersList = getParamValueComponents(temp, splitter);
          }
          else if (tempValue.equalsIgnoreCase("FILE"))
          {
            m_fileUsers = true;
            
            if (!args.containsKey("USERSFILE"))
            {
              String errMessage =
                    MsgBundle.getMessage("GUMAMSG_MISSING_DUPLICATE_ARGUMENT")
                                  + "::USERSFILE";
              throw new ArgumentException(null, errMessage);
            }
            
            m_usersFileName = (String) args.get("USERSFILE");
            
            // Read users from file.
            readUsersFile();
          }
          else
          {
            String errMessage =
                  MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                      "::" + arg;
            throw new ArgumentException(null, errMessage);
          }
        }
      }
      else if (arg.equals("KREALM"))
      {
        // KREALM must be non-empty and is kept as given.
        String value = (String) args.get("KREALM");
        if (value.length() > 0)
        {
          m_krealm = value;
        }
        else
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("MAPSCHEMA"))
      {
        String value = (String) args.get("MAPSCHEMA");
        // Accepts SHARED:<name> or PRIVATE; PRIVATE with a second part is also accepted and the
        // second part ignored, while SHARED alone or SHARED with an empty name throws.
        Vector vector = getParamValueComponents(value, splitter);
        // PRIVATE needs no schema name
        if (vector.size() == 2 || (vector.size() == 1 &&
            ((String) vector.elementAt(0)).equalsIgnoreCase("PRIVATE")))
        {
          String tempValue = (String) vector.elementAt(0);
          if (tempValue.equalsIgnoreCase("SHARED"))
          {
            m_sharedSchema = true;
            
            tempValue = (String) vector.elementAt(1);
            if (tempValue.length() > 0)
              m_sharedSchemaName = tempValue;
            else
            {
              String errMessage =
                    MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                        "::" + arg;
              throw new ArgumentException(null, errMessage);
            }
          }
          else if (tempValue.equalsIgnoreCase("PRIVATE")) {
            m_sharedSchema = false;
          } else {
            String errMessage =
                  MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                      "::" + arg;
            throw new ArgumentException(null, errMessage);
          }
        }
        else
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("CASCADE"))
      {
        String value = (String) args.get("CASCADE");
        // CASCADE accepts YES or NO in any letter case and otherwise throws.
        if (value.equalsIgnoreCase("YES")) {
          m_cascade = true;
        } else if (value.equalsIgnoreCase("NO")) {
          m_cascade = false;
        } else {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("MAPTYPE"))
      {
        String value = (String) args.get("MAPTYPE");
        // Both parts are required, e.g. DOMAIN:SUBTREE clears both flags; a single part or an
        // unknown word in either position throws.
        Vector vector = getParamValueComponents(value, splitter);
        
        if (vector.size () == 2)
        {
          String tempValue = (String) vector.elementAt(0);
          if (tempValue.equalsIgnoreCase("DB")) {
            m_dbMapping = true;
          } else if (tempValue.equalsIgnoreCase("DOMAIN")) {
            m_dbMapping = false;
          } else {
            String errMessage =
                  MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                       "::" + arg;
            throw new ArgumentException(null, errMessage);
          }
          
          tempValue = (String) vector.elementAt(1);
          if (tempValue.equalsIgnoreCase("ENTRY")) {
            m_entryLevelMapping = true;
          } else if(tempValue.equalsIgnoreCase("SUBTREE")) {
            m_entryLevelMapping = false;
          } else {
            String errMessage =
                  MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                       "::" + arg;
            throw new ArgumentException(null, errMessage);
          }
        }
        else
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                    "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("CONTEXT"))
      {
        String value = (String) args.get("CONTEXT");
        // A value wrapped in double quotes is stored without them, so "cn=users" becomes cn=users;
        // a quote at only one end throws.
        if (value.startsWith("\"") && value.endsWith("\""))
          m_context = value.substring(1, (value.length() - 1));
        else if (value.startsWith("\"") || value.endsWith("\""))
        {
          String errMessage =
                 MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                      "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
        else
          m_context = value;
      }
      else if (arg.equals("DBPASSWORD"))
      {
        String value = (String) args.get("DBPASSWORD");
        if (value.length() > 0)
          m_dbPassword = value;
        else
        {
          String errMessage =
                 MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                      "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("DIRPASSWORD"))
      {
        String value = (String) args.get("DIRPASSWORD");
        if (value.length() > 0)
          m_dirPassword = value;
        else
        {
          String errMessage =
                 MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                      "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
      else if (arg.equals("LOGFILE"))
      {
        String value = (String) args.get("LOGFILE");
        // LOGFILE replaces the ORACLE_HOME-based default only when non-empty; an empty value
        // throws.
        if (value.length() > 0)
          m_logFile = value;
        else
        {
          String errMessage =
                 MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                      "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
      }
    }
  }
  
  /**
   * Set PARFILE value.
   * 
   * @param args hashtable contains UMU arguments and values.
   * @throws ArgumentException
   */
  private void setParFileValue(Hashtable args) throws ArgumentException
  {
    Utility.printTrace("CmdLineArgs:setParFileValue");
    
    // Only records the path; an empty value throws, and when the key is absent m_parFile keeps the
    // null set by initialize.
    if (args.containsKey("PARFILE"))
    {
      String tempValue = (String) args.get("PARFILE");
      if (tempValue.length() > 0)
      {
        m_parFile = tempValue;
      }
      else
      {
        String errMessage =
              MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                   "::PARFILE";
        throw new ArgumentException(null, errMessage);
      }
    }
  }
  
  /**
   * Read PARFILE parameters and add them to the argment list.
   * 
   * @param args hashtable contains UMU arguments and values.
   * @throws ArgumentException
   */
  private void readParFile(Hashtable args) throws ArgumentException
  {
    try
    {
      Utility.printTrace("CmdLineArgs:readParFile:path = " + m_parFile);
      // The file is parsed with java.util.Properties rules; keys are trimmed and upper-cased with
      // Locale.US and values trimmed, matching the command line handling.
      FileInputStream parFileStream = new FileInputStream(m_parFile);
      Properties props = new Properties();
      props.load(parFileStream);
      Enumeration keys = props.keys();
      while (keys.hasMoreElements())
      {
        String arg = (String) keys.nextElement();
        String value = (String) props.get(arg);
        arg = arg.trim();
        value = value.trim();
        arg = arg.toUpperCase(Locale.US);
        
        // To avoid logging password.
        if (arg.equals("DBADMIN") || arg.equals("ENTADMIN")) {
          // DBADMIN and ENTADMIN values can carry a password after the colon, so they are traced
          // masked.
          Utility.printTrace("CmdLineArgs:readParFile:KEY = " + arg +
                ":VALUE = " + "*****");
        } else {
          Utility.printTrace("CmdLineArgs:readParFile:KEY = " + arg +
                ":VALUE = " + value);
        }
        
        // An unknown name in the PAR file fails the whole read, as on the command line.
        if (validArg(arg) == false)
        {
          String errMessage =
                MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                     "::" + arg;
          throw new ArgumentException(null, errMessage);
        }
        
        // If an argument is in both command line and PAR file, command line
        // value takes precedence and PAR file value is omitted.
        if (args.containsKey(arg))
          continue;
        
        // Entries not overridden still set the phase and the phase-one-only flag, so a PAR file
        // alone can switch the run to phase TWO or trigger the phase check.
        int phase = checkForPhase(arg, value);
        if (phase != 0)
          m_phaseNum = phase;
        
        if (checkForPhaseOneOnlyArgs(arg) == true)
          m_anyPhaseOneOnlyArg = true;
        
        // Merged into the same table, so processArgValues cannot tell PAR file entries from
        // command line ones.
        args.put(arg, value);
      }
    }
    catch (IOException e)
    {
      String errMessage =
            MsgBundle.getMessage("GUMAMSG_ERROR_READFILE") + "::PARFILE = " +
                              m_parFile + "::" + e.getMessage();
      throw new ArgumentException(e, errMessage);
    }
  }
  
  /**
   * Read command line arguments and values.
   * 
   * @throws ArgumentException
   */
  public void readCmdLineArgs() throws ArgumentException
  {
    // State is reset so each call judges the phase from its own arguments; the valid-name table
    // built by initialize must already exist.
    m_phaseNum = Utility.PHASE_ONE;
    m_anyPhaseOneOnlyArg = false;
    Utility.printTrace("CmdLineArgs:readCmdLineArgs");
    
    // Read command line arguments and values and put them into a hashtable.
    Hashtable args = new Hashtable();
    for (int i = 0; i < m_cmdLineArgs.length; i++)
    {
      String argString = m_cmdLineArgs[i];
      // Splits at the first '=', so CONTEXT=cn=users yields key CONTEXT and value cn=users; a
      // missing '=' or one in the first position throws, while an empty value is judged later per
      // argument.
      int index = argString.indexOf("=");
      
      if ((index == -1) || (index == 0) ||
          (index == argString.length()))
      {
        String errMessage =
                 MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                      "::" + argString;
        throw new ArgumentException(null, errMessage);
      }
      
      String arg = argString.substring(0, index);
      String value = argString.substring(index + 1);
      arg = arg.trim();
      value = value.trim(); 
      // Only the name is upper-cased, with Locale.US so the result does not depend on the default
      // locale; values keep their case.
      arg = arg.toUpperCase(Locale.US);
      
      // To avoid logging password.
      if (arg.equals("DBADMIN") || arg.equals("ENTADMIN")) {
        Utility.printTrace("CmdLineArgs:readCmdLineArgs:KEY = " +
                              arg + ":VALUE = " + "*****");
      } else {
        Utility.printTrace("CmdLineArgs:readCmdLineArgs:KEY = " +
              arg + ":VALUE = " + value);
      }
      
      if (validArg(arg) == false)
      {
        String errMessage =
               MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE") +
                                    "::" + arg;
        throw new ArgumentException(null, errMessage);
      }
      
      // Repeating a name on the command line is an error, unlike a name found both on the command
      // line and in the PAR file, where the command line wins.
      if (args.containsKey(arg))
      {
        String errMessage =
               MsgBundle.getMessage("GUMAMSG_MISSING_DUPLICATE_ARGUMENT")
                            + "::" + arg;
        throw new ArgumentException(null, errMessage);
      }
      
      int phase = checkForPhase(arg, value);
      if (phase != 0)
        m_phaseNum = phase;
      
      if (checkForPhaseOneOnlyArgs(arg) == true)
        m_anyPhaseOneOnlyArg = true;
      
      args.put(arg, value);
    }
    
    // The PAR file is merged only after every command line entry is in the table, which is what
    // lets command line values take precedence.
    setParFileValue(args);
    if (m_parFile != null)
    {
      readParFile(args);
    }
    
    // In PHASE=TWO, phase one only arguments should not be specified.
    if ((m_phaseNum == Utility.PHASE_TWO) &&
        (m_anyPhaseOneOnlyArg == true))
    {
      throw new ArgumentException(null,
               MsgBundle.getMessage("GUMAMSG_INVALID_ARGUMENT_PHASE"));
    }
    
    // m_phase changes only once the phase and argument combination is accepted; processArgValues
    // then decodes every value and may still throw.
    m_phase = m_phaseNum;
    
    // Process argument values.
    processArgValues(args);
  }
  
  /**
   * Read and return mandatory arguments and values if they are not
   * provided in command line or PAR file.
   * 
   * @throws ArgumentException
   */
  public void getMandatoryArgs() throws ArgumentException {
    try {
      Utility.printTrace("CmdLineArgs:getMandatoryArgs");
      String tempString = null;

      // Plain answers come from standard input, while passwords go through the Console so they are
      // not echoed.
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

      // Checking whether terminal is available.
      Console cons = System.console();
      
      // Fails before any prompt when a password still has to be asked for and no console is
      // attached, as when input is redirected.
      if((m_entAdminPassword == null || m_dbAdminPassword == null) &&
          (cons == null) )
      {
        throw new ArgumentException(null, 
            MsgBundle.getMessage("GUMAMSG_PASSWORD_READ"));
      }
      
      // Mirrors the conditions of the prompts below, so a blank line separates the prompts from
      // earlier output only when at least one prompt will follow.
      if ( (m_dbAdminName == null) || (m_dbAdminPassword == null) ||
            (m_entAdminName == null) ||
            (m_entAdminName.length() <= 0) ||
            ((m_entAdminName.length() == 2) && m_entAdminName.startsWith("\"") &&
              m_entAdminName.endsWith("\"")) ||
            (m_entAdminPassword == null) ||
            ((m_dbSid == null) && (m_dbServiceName == null)) ||
            ((m_allExternalUsers == false) && (m_allGlobalUsers == false) &&
              (m_fileUsers == false) && (m_listUsers == false) &&
              (m_phase == Utility.PHASE_ONE)) )
      {
        System.err.println();
      }

      if (m_dbAdminName == null) {
        System.err.print(MsgBundle.getMessage("GUMAMSG_DBADMIN_USERNAME"));
        tempString = in.readLine().trim();

        // Blank answers are asked again; the database admin name is kept as typed, without quote
        // stripping.
        while (tempString.length() <= 0) {
        System.err.print(MsgBundle.getMessage("GUMAMSG_DBADMIN_USERNAME"));
          tempString = in.readLine().trim();
        }
        
        m_dbAdminName = tempString;
        Utility.printTrace("CmdLineArgs:getMandatoryArgs:m_dbAdminName=" 
                           + m_dbAdminName);
      }

      if (m_dbAdminPassword == null) {
        String pwd;

        System.err.print(MsgBundle.getMessage("GUMAMSG_DBADMIN_PASSWORD"));
        pwd =  new String(cons.readPassword());
        // An empty password or one that is only two double quotes is asked again; a password
        // wrapped in quotes is stored without them, so "pw" becomes pw.
        while ((pwd.length() <= 0) ||
               (pwd.length() == 2) && pwd.startsWith("\"") && pwd.endsWith("\""))
        {
          System.err.print(MsgBundle.getMessage("GUMAMSG_DBADMIN_PASSWORD"));
          pwd = new String(cons.readPassword());
        }

        if (pwd.startsWith("\"") && pwd.endsWith("\"")) {
          m_dbAdminPassword = pwd.substring(1, pwd.length() - 1);
        } else {
          m_dbAdminPassword = pwd;
        }
      }
      
      // The enterprise admin DN is asked for when absent, empty or only a pair of quotes, and the
      // answer gets the same quote handling as the passwords.
      if ((m_entAdminName == null) ||
          (m_entAdminName.length() <= 0) ||
          (m_entAdminName.length() == 2) && m_entAdminName.startsWith("\"") &&
            m_entAdminName.endsWith("\""))
      {
        System.err.print(MsgBundle.getMessage("GUMAMSG_ENTADMIN_DN"));
        tempString = in.readLine().trim();

        while ((tempString.length() <= 0) ||
          (tempString.length() == 2) && tempString.startsWith("\"") &&
          tempString.endsWith("\""))
        {
        System.err.print(MsgBundle.getMessage("GUMAMSG_ENTADMIN_DN"));
          tempString = in.readLine().trim();
        }

        if (tempString.startsWith("\"") && tempString.endsWith("\"")) {
          m_entAdminName = tempString.substring(1, tempString.length() - 1);
        } else {
          m_entAdminName = tempString;
        }
      }

      if (m_entAdminPassword == null) {
        String pwd;

        System.err.print(MsgBundle.getMessage("GUMAMSG_ENTADMIN_PASSWORD"));
        pwd = new String(cons.readPassword());
        while ((pwd.length() <= 0) ||
          (pwd.length() == 2) && pwd.startsWith("\"") && pwd.endsWith("\"")) {
          System.err.print(MsgBundle.getMessage("GUMAMSG_ENTADMIN_PASSWORD"));
          pwd = new String(cons.readPassword());
        }

        if (pwd.startsWith("\"") && pwd.endsWith("\"")) {
          m_entAdminPassword = pwd.substring(1, pwd.length() - 1);
        } else {
          m_entAdminPassword = pwd;
        }
      }

      // With neither SID nor service name from DBLOCATION, the answer is stored as the service
      // name.
      if ((m_dbSid == null) && (m_dbServiceName == null)) {
        System.err.print(MsgBundle.getMessage("GUMAMSG_ORACLE_SERVICE_NAME"));
        tempString = in.readLine().trim();

        while (tempString.length() <= 0) {
          System.err.print(MsgBundle.getMessage("GUMAMSG_ORACLE_SERVICE_NAME"));
          tempString = in.readLine().trim();
        }
        
        m_dbServiceName = tempString;
      }

      // Asked only in phase one when no user kind was selected; the answer uses USERS syntax but
      // only sets flags, leaving the list and file to the prompts below instead of reading
      // USERSLIST or USERSFILE.
      if ((m_allExternalUsers == false) && (m_allGlobalUsers == false) &&
          (m_fileUsers == false) && (m_listUsers == false) &&
          (m_phase == Utility.PHASE_ONE)) {
        System.err.print(MsgBundle.getMessage("GUMAMSG_TYPE_USERS"));
        tempString = in.readLine().trim();

        while (tempString.length() <= 0) {
          System.err.print(MsgBundle.getMessage("GUMAMSG_TYPE_USERS"));
          tempString = in.readLine().trim();
        }

        // Process given information.
        Vector vector = getParamValueComponents(tempString,splitter);

        for (int i = 0; i < vector.size(); i++) {
          String tempValue = (String) vector.elementAt(i);

          if (tempValue.equalsIgnoreCase("ALL_EXTERNAL")) {
            m_allExternalUsers = true;
          } else if (tempValue.equalsIgnoreCase("ALL_GLOBAL")) {
            m_allGlobalUsers = true;
          } else if (tempValue.equalsIgnoreCase("LIST")) {
            m_listUsers = true;
          } else if (tempValue.equalsIgnoreCase("FILE")) {
            m_fileUsers = true;
          } else {
            String errMessage = MsgBundle
            .getMessage("GUMAMSG_INVALID_ARGUMENT_VALUE")
            + "::USERS";
            throw new ArgumentException(null, errMessage);
          }
        }
      }
      
      // Prompt for the users list if it was not given.
      if ((m_phase == Utility.PHASE_ONE) && (m_listUsers == true)
          && (m_usersList == null)) {
        // Reached when LIST was chosen at the prompt, since LIST from USERS already required
        // USERSLIST; the answer is split on ':' like USERSLIST.
        System.err.print(MsgBundle.getMessage("GUMAMSG_LIST_USERSLIST"));
        tempString = in.readLine().trim();

        while (tempString.length() <= 0) {
        System.err.print(MsgBundle.getMessage("GUMAMSG_LIST_USERSLIST"));
          tempString = in.readLine().trim();
        }

        m_usersList = getParamValueComponents(tempString,splitter);
      }
      
      // Prompt for the users file if it was not given.
      if ((m_phase == Utility.PHASE_ONE) && (m_fileUsers == true)
          && (m_usersFileName == null)) {
        // Reached when FILE was chosen at the prompt; the named file is read at once and read
        // failures propagate as ArgumentException.
        System.err.print(MsgBundle.getMessage("GUMAMSG_FILE_USERSFILE"));
        tempString = in.readLine().trim();

        while (tempString.length() <= 0) {
        System.err.print(MsgBundle.getMessage("GUMAMSG_FILE_USERSFILE"));
          tempString = in.readLine().trim();
        }

        m_usersFileName = tempString;
        // Read users from file.
        readUsersFile();
      }
    } catch (IOException ie) {
      // Console and standard input failures are reported with the input-error message and the
      // cause attached.
      String errMessage = MsgBundle.getMessage("GUMAMSG_INPUT_ERROR") + "::" +
                              ie.getMessage();
      throw new ArgumentException(ie, errMessage);
    }
  }
  
  //-----------------------------------------------------------------
  //  Getters  -----------------------------------------------------
  //-----------------------------------------------------------------

  public boolean isHelp() {
    return m_help;
  }

  public int getPhase() {
    // Phase constant set by readCmdLineArgs; phase one unless PHASE=TWO came from the command line
    // or PAR file.
    return m_phase;
  }

  public String getDbHost() {
    return m_dbHost;
  }

  public String getDbPort() {
    return m_dbPort;
  }

  public String getDbSid() {
    // SID comes only from the three-part DBLOCATION form and the service name from the slash form
    // or the prompt, so after getMandatoryArgs exactly one of them is non-null.
    return m_dbSid;
  }

  public String getDbServiceName() {
    return m_dbServiceName;
  }

  public String getDirHost() {
    return m_dirHost;
  }

  public String getDirPort() {
    return m_dirPort;
  }

  public String getDbAdminName() {
    return m_dbAdminName;
  }

  public String getDbAdminPassword() {
    // May be null until getMandatoryArgs has prompted for it.
    return m_dbAdminPassword;
  }

  public String getEntAdminName() {
    return m_entAdminName;
  }

  public String getEntAdminPassword() {
    return m_entAdminPassword;
  }

  public boolean isAllExternalUsers() {
    return m_allExternalUsers;
  }

  public boolean isAllGlobalUsers() {
    return m_allGlobalUsers;
  }

  public boolean isListUsers() {
    return m_listUsers;
  }

  public boolean isFileUsers() {
    return m_fileUsers;
  }

  public Vector getUsersFile() {
    // Null unless FILE was selected and the file read; holds one trimmed string per line.
    return m_usersFile;
  }

  public Vector getUsersList() {
    // Null unless LIST was selected.
    return m_usersList;
  }

  public String getKrealm() {
    return m_krealm;
  }

  public boolean isSharedSchema() {
    return m_sharedSchema;
  }

  public String getSharedSchemaName() {
    // Meaningful only when isSharedSchema returns true; initialize does not reset it.
    return m_sharedSchemaName;
  }

  public boolean isCascade() {
    return m_cascade;
  }

  public boolean isDBMapping() {
    // True for MAPTYPE=DB or when MAPTYPE is absent.
    return m_dbMapping;
  }
  
  public boolean isEntryLevelMapping() {
    return m_entryLevelMapping;
  }

  public String getContext() {
    return m_context;
  }

  // Sets the parent location of the user entries.
  public void setContext(String context) {
	    // Stores the value as is, without the quote stripping applied to the CONTEXT argument.
	    m_context = context;
  }
  
  public String getDBPassword() {
    return m_dbPassword;
  }

  public String getDIRPassword() {
    return m_dirPassword;
  }

  public String getLogFile() {
    // ORACLE_HOME-based default unless a non-empty LOGFILE was given.
    return m_logFile;
  }

  public String getOracleContextLoc() {
    // First DEFAULT_ADMIN_CONTEXT value from ldap.ora, set during initialize.
    return m_oracleContextLoc;
  }
}
