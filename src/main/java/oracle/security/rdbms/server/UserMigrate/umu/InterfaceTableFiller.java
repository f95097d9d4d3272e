/*
 * Builds and fills a staging table in the database that lists the users chosen for migration to a
 * directory, one row per user with their mapping settings and migration phase. Both constructors
 * store the connection, directory context and helpers, then initialize() resolves the table name
 * and prepares three reusable statements for lookup, update and insert. populateTable checks the
 * command-line inputs and copies them into the shared MigrationContext. It then gathers usernames
 * from up to four sources into a Hashtable and makes sure the table exists, asking the operator on
 * the console when it already does. Finally it builds, initializes and validates a UserRecord for
 * each user, writes it as a row and logs the outcome; cleanup() closes the prepared statements
 * afterwards.
 */
package oracle.security.rdbms.server.UserMigrate.umu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.directory.DirContext;

import oracle.security.rdbms.server.UserMigrate.util.CmdLineArgs;
import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.DIRException;
import oracle.security.rdbms.server.UserMigrate.util.LogException;
import oracle.security.rdbms.server.UserMigrate.util.LogFile;
import oracle.security.rdbms.server.UserMigrate.util.Utility;

/**
 * This class accepts the input values from the user and in the process of
 * doing so performs necessary checks to verify the input data. It populates
 * the Interface Table with User records where each user record is an instance
 * of the UserRecord class.
 */
public class InterfaceTableFiller
{

	/**
	 * Return codes of checkUserInInterfaceTable: 0 means no row, 1 means a row whose
	 * PHASE_COMPLETED is "ZERO", 2 means a row with any other phase; populateTable inserts,
	 * updates or skips the user accordingly.
	 */
	public static final int USER_IN_INTTABLE_ABSENT         = 0;
	public static final int USER_IN_INTTABLE_PHASE_ZERO     = 1;
	public static final int USER_IN_INTTABLE_PHASE_NOTZERO  = 2;

    /**
     * Used for every table statement and every SYS.DBA_USERS lookup here, and also handed to or
     * taken from m_migCtx, so both objects work on the same connection.
     */
    private Connection      m_dbConnection;
	/**
	 * Only used by validateInputs, to confirm that the context DN given on the command line
	 * exists.
	 */
	private DirContext      m_dirContext;

	/**
	 * Performs the existence checks for the interface table, the context DN and the shared schema.
	 */
	private BaseService     m_bSvc;

	/**
	 * Parsed command-line options; the MigrationContext constructor leaves this null.
	 */
	private CmdLineArgs     m_cmdLineArgs;

	private LogFile         m_logFile;

	/**
	 * Concatenated directly into the text of every SQL statement in this class, so it must be set
	 * before any statement is built.
	 */
	private String          m_interfaceTableName;
	/**
	 * Becomes true only when the operator picks option 3 in validateInterfaceTable; it switches
	 * populateTable from plain inserts to check-then-insert-or-update.
	 */
	private boolean         m_reuseInterfaceTableContent;

	/**
	 * Carries the migration settings; each UserRecord is constructed with it.
	 */
	private MigrationContext m_migCtx;

	/**
	 * All three are prepared once in initialize, rebound for every user, and closed only by
	 * cleanup.
	 */
	private PreparedStatement m_stmtReuse;  // Check if user present in Intf Table
	private PreparedStatement m_stmtUpdate; // Update a record from the Intf Table
	private PreparedStatement m_stmtInsert; // Insert a new record into Intf Table

	private Locale          m_locale;
	/**
	 * Supplies the localized prefix of every exception and prompt text in this class.
	 */
	private ResourceBundle  m_msgBundle;

	/**
	 * Resolves the Interface Table name and prepares the statements
	 * used on it.
	 * 
	 * @exception DBException
	 *               Error in accessing the Interface Table
	 */
	private void initialize()
		throws DBException
	{
		try {

			// The name must be read first because all three SQL strings below embed it; the reuse
			// flag starts false so only validateInterfaceTable can enable it.
			m_interfaceTableName = Utility.getInterfaceTableName();
			m_reuseInterfaceTableContent = false;

			// checkUserInInterfaceTable binds the username as parameter 1 and reads
			// PHASE_COMPLETED from the single matching row.
			String stmtReuse = "SELECT PHASE_COMPLETED " +
				"FROM " + m_interfaceTableName + " " +
				"WHERE USERNAME = ? ";
			m_stmtReuse = m_dbConnection.prepareStatement(stmtReuse);

			// Fifteen SET columns plus the WHERE username make 16 parameters; updateInterfaceTable
			// binds them in exactly this order, so adding or moving a column means renumbering
			// every index there.
			String stmtUpdate =
				"UPDATE " + m_interfaceTableName + " SET " +
				"OLD_SCHEMA_TYPE = ? ," +
				"PASSWORD_VERIFIER = ? ," +
				"USERDN = ? ," +
				"USERDN_EXIST_FLAG = ? ," +
				"SHARED_SCHEMA = ? ," +
				"MAPPING_TYPE = ? ," +
				"MAPPING_LEVEL = ? ," +
				"CASCADE_FLAG = ? ," +
				"DBPASSWORD_EXIST_FLAG = ? ," +
				"DBPASSWORD = ? ," +
				"DIRPASSWORD = ? ," +
				"PHASE_COMPLETED = ? ," +
				"NEEDS_ATTENTION_FLAG = ? ," +
				"ATTENTION_DESCRIPTION = ?," + 
				"KERBEROS_PNAME = ? " +
				" WHERE USERNAME = ? " ;
			m_stmtUpdate = m_dbConnection.prepareStatement(stmtUpdate);
			// No column list is given, so the 16 placeholders map positionally onto the column
			// order defined in createInterfaceTable, USERNAME first; insertInterfaceTable binds
			// them in that order.
			String stmtInsert =
				"INSERT INTO " + m_interfaceTableName + " VALUES (" +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? ," +
				"? " +
				")";
			m_stmtInsert = m_dbConnection.prepareStatement(stmtInsert);
		}
		catch (SQLException sqlExp) {
			// Each SQLException in this class is wrapped the same way: a localized DB-error
			// prefix, "::", then the driver's message.
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	public InterfaceTableFiller(Connection dbConnection, DirContext dirContext,
								CmdLineArgs cmdLineArgs, LogFile logFile, 
								BaseService bSvc, Locale locale, 
								ResourceBundle msgBundle)
		throws DBException
	{

		m_dbConnection = dbConnection;
		m_dirContext   = dirContext;

		m_cmdLineArgs = cmdLineArgs;

		m_logFile = logFile;

		m_bSvc = bSvc;

		// The locale is resolved first because the bundle fallback below looks up MsgString for
		// that locale.
		if (locale != null)
			m_locale = locale;
		else
			m_locale = Locale.getDefault();

		if (msgBundle != null)
			m_msgBundle = msgBundle;
		else
			m_msgBundle = ResourceBundle.getBundle("oracle.security.rdbms.server.UserMigrate.mesg.MsgString",
											   m_locale);

		// A fresh MigrationContext gets the resolved locale and bundle plus this connection and
		// directory context.
		m_migCtx = new MigrationContext(m_locale, m_msgBundle);
		m_migCtx.setDbConnection(dbConnection);
		m_migCtx.setDirContext(dirContext);

		// Runs last because it needs both m_dbConnection and m_msgBundle, which its error path
		// uses.
		initialize();
	}

	/**
	 * Takes the connection and directory context from an existing MigrationContext. It leaves
	 * m_cmdLineArgs null, while populateTable and the helpers it calls read that field; the table
	 * methods, insertInterfaceTable and cleanup do not read it.
	 */
	public InterfaceTableFiller(MigrationContext migCtx,
								LogFile logFile, BaseService bSvc,
								Locale locale, ResourceBundle msgBundle)
		throws DBException
	{

		if (locale != null)
			m_locale = locale;
		else
			m_locale = Locale.getDefault();

		if (msgBundle != null)
			m_msgBundle = msgBundle;
		else
			m_msgBundle = ResourceBundle.getBundle("oracle.security.rdbms.server.UserMigrate.mesg.MsgString",
											   m_locale);

		m_migCtx = migCtx;
		// Connection and directory come from migCtx, so this filler and the context share them.
		m_dbConnection = m_migCtx.getDbConnection();
		m_dirContext   = m_migCtx.getDirContext();

		m_cmdLineArgs = null;

		m_logFile = logFile;

		m_bSvc = bSvc;

		initialize();
	}

	/**
	 * Creates the Interface Table. Structure of the Interface Table
	 * is as follows:
	 *   USERNAME              : VARCHAR2(30) PRIMARY KEY
	 *   OLD_SCHEMA_TYPE       : VARCHAR2(10)
	 *   PASSWORD_VERIFIER     : VARCHAR2(30)
	 *   USERDN                : VARCHAR2(4000)
	 *   USERDN_EXIST_FLAG     : CHAR(1)
	 *   SHARED_SCHEMA         : VARCHAR2(30)
	 *   MAPPING_TYPE          : VARCHAR2(10)
	 *   MAPPING_LEVEL         : VARCHAR2(10)
	 *   CASCADE_FLAG          : CHAR(1)
	 *   DBPASSWORD_EXIST_FLAG : CHAR(1)
	 *   DBPASSWORD            : VARCHAR2(30)
	 *   DIRPASSWORD           : VARCHAR2(30)
	 *   PHASE_COMPLETED       : VARCHAR2(10)
	 *   NEEDS_ATTENTION_FLAG  : CHAR(1)
	 *   ATTENTION_DESCRIPTION : VARCHAR2(300)
	 *   KERBEROS_PNAME        : VARCHAR2(30)
	 * 
	 * @exception DBException
	 *               Error in accessing Interface Table
	 */
	public void createInterfaceTable()
		throws DBException
	{

		try {

			// Emits a trace line only; the DDL below fixes the column order that the positional
			// INSERT relies on.
			Utility.printTrace("InterfaceTableFiller:createInterfaceTable");

			Statement st = m_dbConnection.createStatement();
			// USERNAME is the primary key, so inserting a user already present raises an
			// SQLException, which is wrapped as a DBException; populateTable avoids this when
			// reusing content by checking first. PCTFREE, PCTUSED and STORAGE are Oracle physical
			// storage clauses.
			st.executeUpdate("CREATE TABLE " + m_interfaceTableName + " ( " +
							 " USERNAME              VARCHAR2(30) PRIMARY KEY," +
							 " OLD_SCHEMA_TYPE       VARCHAR2(10)  ," +
							 " PASSWORD_VERIFIER     VARCHAR2(30)  ," +
							 " USERDN                VARCHAR2(4000)," +
							 " USERDN_EXIST_FLAG     CHAR(1)       ," +
							 " SHARED_SCHEMA         VARCHAR2(30)  ," +
							 " MAPPING_TYPE          VARCHAR2(10)  ," +
							 " MAPPING_LEVEL         VARCHAR2(10)  ," +
							 " CASCADE_FLAG          CHAR(1)       ," +
							 " DBPASSWORD_EXIST_FLAG CHAR(1)       ," +
							 " DBPASSWORD            VARCHAR2(30)  ," +
							 " DIRPASSWORD           VARCHAR2(30)  ," +
							 " PHASE_COMPLETED       VARCHAR2(10)  ," +
							 " NEEDS_ATTENTION_FLAG  CHAR(1)       ," +
							 " ATTENTION_DESCRIPTION VARCHAR2(300) ," +
							 " KERBEROS_PNAME        VARCHAR2(30)   " +
                                                         " ) " +
							 " PCTFREE 10 " +
							 " PCTUSED 40 " +
							 " STORAGE ( INITIAL 50K " + 
                                                         "           NEXT 50K    "+
                                                         "           PCTINCREASE 0 ) ");
			st.close();
           
		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	/*
	  Interact with the user and find out what should be done
	  with the Interface Table.
	  1 - Clear table contents
	  2 - Drop and re-create the table
	  3 - Reuse the table contents
      */
	private int getInterfaceTableUsageChoice()
	{

		// Prompts on standard error and reads standard input, asking again until the trimmed
		// answer is exactly 1, 2 or 3; for example " 2 " is accepted as 2, while an empty line or
		// "4" brings the prompt back.
		try {

			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

			System.err.println();
            System.err.println(m_msgBundle.getString("GUMAMSG_DBOBJECT_PRESENT") + 
                               "::" + m_interfaceTableName + "\n" );

			System.err.print(m_msgBundle.getString("GUMAMSG_TABLE_OPTION") + ": ");

			// trim() lets surrounding spaces pass, but the comparisons below are exact, so "02" is
			// rejected.
			String sChoice = stdin.readLine().trim();

			boolean decided = false;
			// decided is never set, so the loop only ends through one of the returns.
			while (!decided) {

				if (sChoice.length() > 0) {

					if (sChoice.equals("1"))
						return 1;
					else if (sChoice.equals("2"))
						return 2;
					else if (sChoice.equals("3"))
						return 3;
				}

				System.err.print(m_msgBundle.getString("GUMAMSG_TABLE_OPTION") + ": ");

				sChoice = stdin.readLine().trim();
			}

			return 0; /* never reached; the loop only exits by returning */

		}
		catch (IOException ioExp) {
			System.err.println(m_msgBundle.getString("GUMAMSG_INPUT_ERROR") +
                        "::" + ioExp.getMessage() + "\n");
			// On a read error the process exits with status 0 after printing the message, so
			// callers never see a return from this path.
			System.exit(0);
			return 0;
		} 
	}

	/**
	 * Removes all the rows in the Interface Table
	 * 
	 * @exception DBException
	 *               Error in accessing the Interface Table
	 */
	public void clearInterfaceTable()
		throws DBException
	{

		try {

			// Deletes every row but keeps the table; commit is left to the caller, which
			// validateInterfaceTable does when auto-commit is off.
			Utility.printTrace("InterfaceTableFiller:clearInterfaceTable");

			Statement st = m_dbConnection.createStatement();
			st.executeUpdate("DELETE FROM " + m_interfaceTableName);
			st.close();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	/**
	 * Drops the Interface Table
	 * 
	 * @exception DBException
	 *               Error in accessing the Interface Table
	 */
	public void dropInterfaceTable()
		throws DBException
	{

		try {

			// Removes the table itself; validateInterfaceTable follows this with
			// createInterfaceTable.
			Utility.printTrace("InterfaceTableFiller:dropInterfaceTable");

			Statement st = m_dbConnection.createStatement();
			st.executeUpdate("DROP TABLE " + m_interfaceTableName);
			st.close();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	private void addAllExternalUsers(Hashtable userRecs)
		throws DBException
	{

		try {

			// Collects users whose PASSWORD column holds 'EXTERNAL'; each name is stored as both
			// key and value, so a user also found by another source is kept once.
			Utility.printTrace("InterfaceTable:addAllExternalUsers");

			String dbAdminName = m_cmdLineArgs.getDbAdminName();
			String stmt        = "SELECT USERNAME " +
				"FROM SYS.DBA_USERS " +
				"WHERE PASSWORD='EXTERNAL'";

			Statement st = m_dbConnection.createStatement();

			ResultSet rs = st.executeQuery(stmt);

			while (rs.next()) {

				String user = rs.getString("USERNAME");

				// The admin account is skipped silently here and in addAllGlobalUsers, whereas the
				// list and file sources reject it with an exception.
				if (user.equalsIgnoreCase(dbAdminName))
					continue;
			
				Utility.printTrace("InterfaceTableFiller:addAllExternalUsers:adding " + user);

				/* Add to the list */
				userRecs.put(user, user);
			}

			rs.close();
			st.close();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	private void addAllGlobalUsers(Hashtable userRecs)
		throws DBException
	{

		try {

			// Collects users marked 'GLOBAL' that have a non-null EXTERNAL_NAME; global users
			// without an external name are left out.
			Utility.printTrace("InterfaceTable:addAllGlobalUsers");

			String dbAdminName = m_cmdLineArgs.getDbAdminName();

			String stmt = "SELECT USERNAME " +
				"FROM SYS.DBA_USERS " +
				"WHERE PASSWORD='GLOBAL'" +
				" AND EXTERNAL_NAME IS NOT NULL";

			Statement st = m_dbConnection.createStatement();

			ResultSet rs = st.executeQuery(stmt);

			while (rs.next()) {

				String user = rs.getString("USERNAME");

				if (user.equalsIgnoreCase(dbAdminName))
					continue;

				Utility.printTrace("InterfaceTableFiller:addAllGlobalUsers:adding " + user);

				/* Add to the list */
				userRecs.put(user, user);
			}

			rs.close();
			st.close();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	private void addUsersList(Hashtable userRecs, Vector ulist) 
		throws DBException
	{

		try {

			// Checks each listed name against SYS.DBA_USERS before adding it, so one bad entry
			// stops the whole listing with a DBException tagged [USERSLIST].
			Utility.printTrace("InterfaceTableFiller:addUsersList");

			String dbAdminName = m_cmdLineArgs.getDbAdminName();
			String stmt        = "SELECT USERNAME " +
				"FROM SYS.DBA_USERS " +
				"WHERE USERNAME = ? " +
				" AND ((PASSWORD IS NULL) OR (PASSWORD <> 'GLOBAL') OR " +
				"      ((PASSWORD = 'GLOBAL') AND "  +
				"       (EXTERNAL_NAME IS NOT NULL)))";
			// The SQL accepts a user whose PASSWORD is null or not 'GLOBAL', or is 'GLOBAL' with
			// an EXTERNAL_NAME; one prepared statement is reused for every entry.
			PreparedStatement  st = m_dbConnection.prepareStatement(stmt);

			for (int ii = 0; ii < ulist.size(); ii++) {

				String entry = (String) ulist.elementAt(ii);

				// Only truly empty strings are skipped here; the length is tested before trimming.
				if (entry.length() == 0)
					continue;

				// Locale.US keeps the upper-casing independent of the default locale; for example
				// "scott " becomes "SCOTT" before the lookup.
				entry = entry.toUpperCase(Locale.US).trim();

				st.setString(1, entry);

				ResultSet rs = st.executeQuery();

				/* Verify entry - Not found in db or will clash with current
				   user creating interface table or will not have password
				   information (not 'EXTERNAL' or not 'GLOBAL') */
				if (!rs.next()) {
					rs.close();
					st.close();
					// The statement is closed before throwing because the exception leaves the
					// loop and skips the close at the end.
					throw new DBException(null, m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
										  "::" + entry + "[USERSLIST]");
				}
				// The admin check runs only after the row was found, so an unknown admin-named
				// entry reports the not-found error instead.
				if (entry.equalsIgnoreCase(dbAdminName)) {
					rs.close();
					st.close();
					throw new DBException(null, m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
										  "::" + entry + "[USERSLIST] {== DBADMIN}");
				}

				Utility.printTrace("InterfaceTableFiller:addUsersList:adding " + entry);

				userRecs.put(entry, entry);
						 
				rs.close();
			}

			st.close();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	private void addUsersFile(Hashtable userRecs, Vector ulist)
		throws DBException
	{

		try {

			// Same steps as addUsersList, applied to the names read for the users file, with
			// errors tagged [USERSFILE].
			Utility.printTrace("InterfaceTableFiller:addUsersFile");

			String dbAdminName = m_cmdLineArgs.getDbAdminName();

			String stmt = "SELECT USERNAME " +
				"FROM SYS.DBA_USERS " +
				"WHERE USERNAME = ? " +
				" AND ((PASSWORD IS NULL) OR (PASSWORD <> 'GLOBAL') OR " +
				"      ((PASSWORD = 'GLOBAL') AND "  +
				"       (EXTERNAL_NAME IS NOT NULL)))";
			PreparedStatement st = m_dbConnection.prepareStatement(stmt);

			for (int ii = 0; ii < ulist.size(); ii++) {

				String entry = (String) ulist.elementAt(ii);

				if (entry.length() == 0)
					continue;

				entry = entry.toUpperCase(Locale.US).trim();

				st.setString(1, entry);

				ResultSet rs = st.executeQuery();

				/* Verify entry - Not found in db or will clash with current
				   user creating interface table or will not have password
				   information (not 'EXTERNAL' or not 'GLOBAL') */
				if (!rs.next()) {
					rs.close();
					st.close();
					throw new DBException(null, m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
										  "::" + entry + "[USERSFILE]");
				}
				if (entry.equalsIgnoreCase(dbAdminName)) {
					rs.close();
					st.close();
					throw new DBException(null, m_msgBundle.getString("GUMAMSG_INVALID_VALUE") +
										  "::" + entry + "[USERSFILE] {== DBADMIN}");
				}

				Utility.printTrace("InterfaceTableFiller:addUsersFile:adding " + entry);

				userRecs.put(entry, entry);

				rs.close();
			}

			st.close();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	private void listUsers(Hashtable userRecs) 
		throws DBException
	{

		// The sources add up rather than exclude one another; since the Hashtable is keyed by
		// name, a user named by two sources appears once. If no option is set the table stays
		// empty and populateTable writes no rows.
		if (m_cmdLineArgs.isAllExternalUsers())
			addAllExternalUsers(userRecs);
		if (m_cmdLineArgs.isAllGlobalUsers())
			addAllGlobalUsers(userRecs);
		if (m_cmdLineArgs.isListUsers())
			addUsersList(userRecs, m_cmdLineArgs.getUsersList());
		if (m_cmdLineArgs.isFileUsers())
			addUsersFile(userRecs, m_cmdLineArgs.getUsersFile());
	}

	private void validateInterfaceTable() 
		throws DBException
	{

		try {

			// Existing table: ask the operator what to do with it. Missing table: create it.
			if (m_bSvc.isInterfaceTable(m_dbConnection)) {

				int tableUserChoice = getInterfaceTableUsageChoice();

				Utility.printTrace("InterfaceTableFiller:validateInterfaceTable:TableUserChoice:" + tableUserChoice);

				// Each DDL/DML step is committed only when auto-commit is off, so that it takes
				// effect before any rows are written.
				if (tableUserChoice == 1) { // Clear table contents
					clearInterfaceTable();
					if (!m_dbConnection.getAutoCommit())
						m_dbConnection.commit();
				}
				else if (tableUserChoice == 2) { // Drop existing and re-create
					/* Do not allow dropping of the Interface Table
					   if the DBADMIN=SYS. */
					if (m_cmdLineArgs.getDbAdminName().equalsIgnoreCase("SYS"))
					throw new DBException(null, m_msgBundle.getString("GUMAMSG_TABLE_SYS"));
					dropInterfaceTable();
					if (!m_dbConnection.getAutoCommit())
						m_dbConnection.commit();
					createInterfaceTable();
					if (!m_dbConnection.getAutoCommit())
						m_dbConnection.commit();
				}
				else if (tableUserChoice ==3) {
					Utility.printTrace("InterfaceTableFiller:validateInterfaceTable:Reusing the interface table contents");
					// Only sets the flag; the rows are kept, and populateTable decides per user
					// whether to update, skip or insert.
					m_reuseInterfaceTableContent = true;
				}
			}
			else {
				/* Create Interface Table only if the DBADMIN is not SYS */
				if (m_cmdLineArgs.getDbAdminName().equalsIgnoreCase("SYS"))
					throw new DBException(null, m_msgBundle.getString("GUMAMSG_TABLE_SYS"));
				createInterfaceTable();
				if (!m_dbConnection.getAutoCommit())
					m_dbConnection.commit();
				
				Utility.printTrace("InterfaceTableFiller:validateInterfaceTable:Interface table created");
			}
		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}

	}

	private void validateInputs() 
		throws DBException, DIRException
	{

		// Fails with a DIRException if the context DN is absent and with a DBException if the
		// shared schema is absent; each check runs only when its option is given.
		boolean sharedSchema         = false;

		sharedSchema  = m_cmdLineArgs.isSharedSchema();

		// Context
		String context = m_cmdLineArgs.getContext();
		if ((context != null)) {
			if (!m_bSvc.isDNExists(m_dirContext, context))
				throw new DIRException(null, m_msgBundle.getString("GUMAMSG_NO_ENTRY") +
									   "::CONTEXT = " + context);
		}

		// Shared Schema
		String sharedSchemaName = null;
		if (sharedSchema) {
			// Upper-cased with Locale.US, matching how populateTable stores the same name in the
			// context.
			sharedSchemaName = m_cmdLineArgs.getSharedSchemaName().toUpperCase(Locale.US);
			if (!m_bSvc.isSharedSchema(m_dbConnection, sharedSchemaName))
				throw new DBException(null, m_msgBundle.getString("GUMAMSG_DBOBJECT_ABSENT") +
									  "::SHARED-SCHEMA = " + sharedSchemaName);
		}
	}

	private int checkUserInInterfaceTable(String user) 
		throws DBException
	{

		try {

			// Stays ABSENT when no row matches.
			int result = USER_IN_INTTABLE_ABSENT;

			m_stmtReuse.setString(1, user);
			ResultSet rs = m_stmtReuse.executeQuery();
			if (rs.next()) {
				String phaseCompleted = rs.getString("PHASE_COMPLETED");
				// The phase text is compared case-insensitively, so "zero" also counts as phase
				// ZERO; for example a row holding "ONE" yields PHASE_NOTZERO and the user is
				// skipped.
				if (phaseCompleted.equalsIgnoreCase("ZERO"))
					result = USER_IN_INTTABLE_PHASE_ZERO;
				else
					result = USER_IN_INTTABLE_PHASE_NOTZERO;
			}

			rs.close();

			return result;

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	private void updateInterfaceTable(UserRecord ur) 
		throws DBException
	{

		try {

			// Binds in the SET order of the UPDATE; the username for WHERE comes last as parameter
			// 16.
			m_stmtUpdate.setString(1, ur.getOldSchemaType());
			// PASSWORD_VERIFIER is always written as SQL NULL.
			m_stmtUpdate.setNull  (2, java.sql.Types.VARCHAR);
			m_stmtUpdate.setString(3, ur.getUserdn());
			// Booleans are stored as the single characters T and F to fit the CHAR(1) flag
			// columns.
			m_stmtUpdate.setString(4, ((ur.isUserdnExists())?"T":"F"));

			if (ur.getSharedSchema() != null )
				m_stmtUpdate.setString(5, ur.getSharedSchema());
			else
				m_stmtUpdate.setNull(5, java.sql.Types.VARCHAR);

			// Any mapping type other than DB is written as DOMAIN, and any level other than ENTRY
			// as SUBTREE.
			if (ur.getMappingType() == Utility.MAPPING_TYPE_DB)
				m_stmtUpdate.setString(6, "DB");
			else
				m_stmtUpdate.setString(6, "DOMAIN");
			if (ur.getMappingLevel() == Utility.MAPPING_LEVEL_ENTRY)
				m_stmtUpdate.setString(7, "ENTRY");
			else
				m_stmtUpdate.setString(7, "SUBTREE");

			m_stmtUpdate.setString(8, ((ur.isCascadeSet())?"T":"F"));

			// When the database password was never checked, the flag is NULL rather than F, so
			// "not checked" differs from "absent".
			if (ur.isDbpasswordChecked())
				m_stmtUpdate.setString(9, (ur.isDbpasswordExists())?"T":"F");
			else
				m_stmtUpdate.setNull(9, java.sql.Types.CHAR);

			if (ur.getDbpassword() == null) 
				m_stmtUpdate.setNull(10, java.sql.Types.VARCHAR);
			else
				m_stmtUpdate.setString(10, ur.getDbpassword());
			if (ur.getDirpassword() == null) 
				m_stmtUpdate.setNull(11, java.sql.Types.VARCHAR);
			else
				m_stmtUpdate.setString(11, ur.getDirpassword());

			// Phase constants are stored as the words ZERO, ONE or TWO; checkUserInInterfaceTable
			// later reads "ZERO" back.
			if (ur.getPhaseCompleted() == Utility.PHASE_ZERO)
				m_stmtUpdate.setString(12, "ZERO");
			else if (ur.getPhaseCompleted() == Utility.PHASE_ONE)
				m_stmtUpdate.setString(12, "ONE");
			else if (ur.getPhaseCompleted() == Utility.PHASE_TWO)
				m_stmtUpdate.setString(12, "TWO");

			m_stmtUpdate.setString(13, ((ur.needsAttention())?"T":"F"));

			if (ur.getAttentionDescription() == null)
				m_stmtUpdate.setNull(14, java.sql.Types.VARCHAR);
			else {
				// Descriptions are cut to their first 295 characters, below the column's 300
				// limit; a 400-character text keeps characters 0 to 294.
				if (ur.getAttentionDescription().length() > 295) // Ensure truncation
					m_stmtUpdate.setString(14, ur.getAttentionDescription().substring(0, 295));
				else
					m_stmtUpdate.setString(14, ur.getAttentionDescription());
			}

			if (ur.getKerberosPname() == null)
				m_stmtUpdate.setNull(15, java.sql.Types.VARCHAR);
			else
				m_stmtUpdate.setString(15, ur.getKerberosPname());

			m_stmtUpdate.setString(16, ur.getUsername());

			m_stmtUpdate.executeUpdate();

			/* Commit Work */
			if (!m_dbConnection.getAutoCommit())
				m_dbConnection.commit();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	/**
	 * Inserts a record into the Interface Table
	 * 
	 * @param ur
	 *               UserRecord instance to be inserted into Interface Table
	 * @exception DBException
	 *               Error in accessing the Interface Table
	 */
	public void insertInterfaceTable(UserRecord ur) 
		throws DBException
	{

		try {

			// Same values as updateInterfaceTable, with every index shifted up by one because
			// USERNAME is parameter 1 here.
			m_stmtInsert.setString(1, ur.getUsername());
			m_stmtInsert.setString(2, ur.getOldSchemaType());
			// PASSWORD_VERIFIER is always inserted as SQL NULL.
			m_stmtInsert.setNull  (3, java.sql.Types.VARCHAR);
			m_stmtInsert.setString(4, ur.getUserdn());
			m_stmtInsert.setString(5, ((ur.isUserdnExists())?"T":"F"));

			if (ur.getSharedSchema() != null )
				m_stmtInsert.setString(6, ur.getSharedSchema());
			else
				m_stmtInsert.setNull(6, java.sql.Types.VARCHAR);

			if (ur.getMappingType() == Utility.MAPPING_TYPE_DB)
				m_stmtInsert.setString(7, "DB");
			else
				m_stmtInsert.setString(7, "DOMAIN");
			if (ur.getMappingLevel() == Utility.MAPPING_LEVEL_ENTRY)
				m_stmtInsert.setString(8, "ENTRY");
			else
				m_stmtInsert.setString(8, "SUBTREE");

			m_stmtInsert.setString(9, ((ur.isCascadeSet())?"T":"F"));

			// NULL when the password was never checked, T or F otherwise.
			if (ur.isDbpasswordChecked())
				m_stmtInsert.setString(10, 
									((ur.isDbpasswordExists())?"T":"F"));
			else
				m_stmtInsert.setNull(10, java.sql.Types.CHAR);

			if (ur.getDbpassword() == null) 
				m_stmtInsert.setNull(11, java.sql.Types.VARCHAR);
			else
				m_stmtInsert.setString(11, ur.getDbpassword());
			if (ur.getDirpassword() == null) 
				m_stmtInsert.setNull(12, java.sql.Types.VARCHAR);
			else
				m_stmtInsert.setString(12, ur.getDirpassword());

			if (ur.getPhaseCompleted() == Utility.PHASE_ZERO)
				m_stmtInsert.setString(13, "ZERO");
			else if (ur.getPhaseCompleted() == Utility.PHASE_ONE)
				m_stmtInsert.setString(13, "ONE");
			else if (ur.getPhaseCompleted() == Utility.PHASE_TWO)
				m_stmtInsert.setString(13, "TWO");

			m_stmtInsert.setString(14, ((ur.needsAttention())?"T":"F"));

			if (ur.getAttentionDescription() == null)
				m_stmtInsert.setNull(15, java.sql.Types.VARCHAR);
			else {
				// Same 295-character cut as in the update, below the 300-character column.
				if (ur.getAttentionDescription().length() > 295) // Ensure truncation
					m_stmtInsert.setString(15, ur.getAttentionDescription().substring(0, 295));
				else
					m_stmtInsert.setString(15, ur.getAttentionDescription());
			}

			if (ur.getKerberosPname() == null)
				m_stmtInsert.setNull(16, java.sql.Types.VARCHAR);
			else
				m_stmtInsert.setString(16, ur.getKerberosPname());

			// A username already present violates the primary key and surfaces as a DBException.
			m_stmtInsert.executeUpdate();

			/* Commit Work */
			if (!m_dbConnection.getAutoCommit())
				m_dbConnection.commit();

		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}
	}

	/**
	 * Populates the Interface Table with user records, one record for
	 * each user. For each user record, it reads the property associated
	 * with the user and populates the values in the User Record. It then
	 * writes the user record to the Interface Table.
	 * 
	 * @exception DBException
	 *               Error in accessing the Interface Table
	 * @exception DIRException
	 *               Error in accessing the Directory
	 * @exception LogException
	 *               Error in accessing the LogFile of Migration
	 */
	public void populateTable()
		throws DBException, DIRException, LogException
	{

		Utility.printTrace("InterfaceTableFiller:populateTable");

		UserRecord ur = null;

		// Validate the command line inputs
		validateInputs();

		// The settings are copied into the shared context before any UserRecord exists, because
		// each record is built from m_migCtx.
		m_migCtx.setDbpassword(m_cmdLineArgs.getDBPassword());
		m_migCtx.setDirpassword(m_cmdLineArgs.getDIRPassword());
		m_migCtx.setCascadeFlag(m_cmdLineArgs.isCascade());
		m_migCtx.setKrealm(m_cmdLineArgs.getKrealm());
		m_migCtx.setIMrealm(m_cmdLineArgs.getOracleContextLoc());

		// These context lookups run once, before any user is processed, rather than once per user.
		m_migCtx.populateDbName();
		m_migCtx.checkDbRegistration();
		m_migCtx.populateUserSearchBases();
		m_migCtx.populateNicknameAttribute();

		if (m_cmdLineArgs.isDBMapping())
			m_migCtx.setMappingType(Utility.MAPPING_TYPE_DB);
		else
			m_migCtx.setMappingType(Utility.MAPPING_TYPE_DOMAIN);

		if (m_cmdLineArgs.isEntryLevelMapping())
			m_migCtx.setMappingLevel(Utility.MAPPING_LEVEL_ENTRY);
		else
			m_migCtx.setMappingLevel(Utility.MAPPING_LEVEL_SUBTREE);

		if (m_cmdLineArgs.isSharedSchema())
			m_migCtx.setSharedSchema(m_cmdLineArgs.getSharedSchemaName().toUpperCase(Locale.US));
		else
			m_migCtx.setSharedSchema(null);

		// Without a context option the base is looked up by the context itself; with one, the DN
		// already checked in validateInputs is used.
		if (m_cmdLineArgs.getContext() == null) 
			m_migCtx.populateUserCreateBase();
		else
			m_migCtx.setUserCreateBase(m_cmdLineArgs.getContext());

		// List the users to be migrated
		Hashtable userRecs = new Hashtable();
		// Users are listed before the table is touched, so an invalid list or file entry throws
		// before anything is created, cleared or dropped.
		listUsers(userRecs);

		// Validate Table related options
		validateInterfaceTable();

		// Process individual user records
		if (!userRecs.isEmpty()) {
			// Hashtable key order is unspecified, so users are processed in no fixed order.
			Enumeration keyz = userRecs.keys();
			while (keyz.hasMoreElements()) {
				String user = (String)keyz.nextElement();

				ur = new UserRecord(user, m_migCtx);
				ur.initialize();
				ur.validate();
				// In reuse mode a phase-ZERO row is overwritten, a row at a later phase is skipped
				// with no log lines, and a missing user is inserted.
				if (m_reuseInterfaceTableContent) {
					int presence = checkUserInInterfaceTable(ur.getUsername());
					if (presence == USER_IN_INTTABLE_PHASE_ZERO)
						updateInterfaceTable(ur);
					else if (presence == USER_IN_INTTABLE_PHASE_NOTZERO)
						continue;
					else
						insertInterfaceTable(ur); // presence == USER_IN_INTTABLE_ABSENT
				}
				else
					insertInterfaceTable(ur);
				// The attention text is logged first, then success only for PHASE_ONE; any other
				// phase, PHASE_TWO included, logs the failure message.
				if (ur.needsAttention())
					m_logFile.writeLog(ur.getUsername() + ">>" +
											ur.getAttentionDescription() + "\n");
				if (ur.getPhaseCompleted() == Utility.PHASE_ONE)
					m_logFile.writeLog(ur.getUsername() + ">>" +
											m_msgBundle.getString("GUMAMSG_PROCESS_SUCCESS") + "\n");
				else
					m_logFile.writeLog(ur.getUsername() + ">>" +
											m_msgBundle.getString("GUMAMSG_PROCESS_FAIL") + "\n");
				// The reference is dropped so each loop pass starts with a new record.
				ur = null;
			}
		}

	} // End of populateTable


	/**
	 * Performs some cleanup specific to the InterfaceTableFiller class.
	 * In particular currently it performs cleanup related to the
	 * PreparedStatements used in this class.
	 * 
	 * @exception DBException
	 *               Error in closing the PreparedStatements.
	 */
	public void cleanup() 
		throws DBException
	{

		// Call once all inserts and updates are done; after this the prepared statements cannot be
		// used again.
		try {
			m_stmtReuse.close();
			m_stmtUpdate.close();
			m_stmtInsert.close();
		}
		catch (SQLException sqlExp) {
			throw new DBException(sqlExp,
								  m_msgBundle.getString("GUMAMSG_DB_ERROR") +
								  "::" + sqlExp.getMessage());
		}

	} // End of cleanup


} // End of class
