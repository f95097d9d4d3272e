package oracle.security.rdbms.server.UserMigrate.umu;

import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.security.rdbms.server.UserMigrate.util.ArgumentException;
import oracle.security.rdbms.server.UserMigrate.util.CmdLineArgs;
import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.DIRException;
import oracle.security.rdbms.server.UserMigrate.util.LogException;
import oracle.security.rdbms.server.UserMigrate.util.LogFile;
import oracle.security.rdbms.server.UserMigrate.util.MsgBundle;
import oracle.security.rdbms.server.UserMigrate.util.Utility;

/**
 * The primary purpose of GUMA is to create interface table, populate the table
 * with user data and then update the users with global identities.
 */
public class UserMigrate
{
    // this release number needed to identify this UMU
    private static final String UMU_RELEASE_NUMBER  = "12.2.0.0.0";
    private static final String UMU_COPYRIGHT_YEAR  = "2002, 2016";

    /**
     * Main method that this tool implements.
     */
    public static void main(String[] p_args)
    {
        Connection          conObj   = null;
        DirContext          dirCtx   = null;
        LogFile             logFile  = null;
        CmdLineArgs         cmdLineObj = null;
        InterfaceTableFiller fillerObj = null;
        DBDirectoryModifier modifierObj = null;
        int                 exitStatus = 1;   // 0 once the run succeeds

        try
        {
            // A TRACE_UMU value that is not an integer makes parseInt throw NumberFormatException.
            // That is caught below, which prints the invalid-value message and leaves the exit
            // status at 1 before any banner is printed.
            String traceString = System.getenv("TRACE_UMU");
            if (traceString != null)  // set trace level
                Utility.setTraceLevel(Integer.parseInt(traceString));

            Utility.printTrace("UserMigrate:main");

            /* Add release number and copyright year to this UMU */
            SimpleDateFormat formatter  = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy");
            Date             dateObject = new Date ();
            dateObject.setTime(System.currentTimeMillis ());
            // The pattern gives the weekday and month abbreviations, the day, the 24-hour time and
            // the four-digit year, using the default locale's names.
            String currentTime = formatter.format (dateObject);

            String releaseString    = MsgBundle.getMessage("GUMAMSG_RELEASE_NUMBER");
            // Index 0 is the formatted time and index 1 the release number, matching the message's
            // placeholders {0} and {1}.
            Object[] releaseMsgArgs = { currentTime, UMU_RELEASE_NUMBER };               

            MessageFormat releaseForm = new MessageFormat(releaseString);
            releaseForm.setLocale(Locale.getDefault());
            releaseString = releaseForm.format(releaseMsgArgs);

            String copyrightString    = MsgBundle.getMessage("GUMAMSG_COPYRIGHT_MESSAGE");
            Object []copyrightMsgArgs = { UMU_COPYRIGHT_YEAR };
            MessageFormat copyrightForm = new MessageFormat(copyrightString);
            copyrightForm.setLocale(Locale.getDefault());
            copyrightString = copyrightForm.format(copyrightMsgArgs);

            // The banner goes to standard error before any argument is parsed, so it also appears
            // for help requests and argument errors.
            System.err.println();
            System.err.println(releaseString);
            System.err.println();
            System.err.println(copyrightString);
            System.err.println();
            
            // Created once and handed to whichever phase object runs.
            BaseService baseServiceObj = new BaseService(null, null);

            // get command line arguments
            cmdLineObj = new CmdLineArgs(p_args);
            Utility.printTrace("UserMigrate:main:created CmdLineArgs object");
            // initialize must run before readCmdLineArgs, which fills the values that isHelp and
            // the getters read.
            cmdLineObj.initialize();

            Utility.printTrace("UserMigrate:main:cmdLineObj initialized");
            cmdLineObj.readCmdLineArgs();

            Utility.printTrace("UserMigrate:main:read cmd line args");

            // if it is help parameter, then print help content else
            // continue with rest of processing
            if (cmdLineObj.isHelp())
            {
                // print help
                cmdLineObj.displayCmdLineUsage();
                cmdLineObj = null;
                // Nothing has been opened yet, so exiting here leaves no connection or log file
                // behind.
                System.exit(0);
            }

            // check whether values for mandatory arguments are passed
            cmdLineObj.getMandatoryArgs();
            // The connection calls below use the values checked here, so this check must come
            // first.
            Utility.printTrace("UserMigrate:main:read mandatory args");

            // open database connection
            conObj = Utility.getDBConnection(cmdLineObj.getDbHost(),
                             cmdLineObj.getDbPort(), cmdLineObj.getDbSid(),
                             cmdLineObj.getDbServiceName(),
                             cmdLineObj.getDbAdminName(),
                             cmdLineObj.getDbAdminPassword());
            
            // open directory connection
            dirCtx = Utility.getDIRContext(cmdLineObj.getDirHost(),
                              cmdLineObj.getDirPort(),
                              cmdLineObj.getEntAdminName(),
                              cmdLineObj.getEntAdminPassword());
            // open log file
            String logFileName = cmdLineObj.getLogFile();
            // The log is opened only after both connections succeed. If either connection fails,
            // no log file is started and the finally block skips stopLogging.
            logFile = new LogFile(logFileName);
            logFile.startLogging();
            
            // The phase is compared as an int, so every value other than PHASE_ONE takes the
            // phase-two branch.
            if (cmdLineObj.getPhase() == Utility.PHASE_ONE)
            {
                Utility.printTrace("UserMigrate:main:PHASE ONE");

                // call method to create InterfaceTableFiller object 
                // and populate table
                fillerObj =
                    new InterfaceTableFiller(conObj, dirCtx,
                                             cmdLineObj, logFile, 
                                             baseServiceObj, null, null);
                // If populateTable throws, cleanup is skipped, but the finally block still closes
                // the shared connection, context and log.
                fillerObj.populateTable();
                fillerObj.cleanup();
                fillerObj = null;
            }
            else
            {
                Utility.printTrace("UserMigrate:main:PHASE TWO");

                // call method to create DBDirectoryModifier object and
                // update database users to have
                // ldap = user directory
                modifierObj =
                    new DBDirectoryModifier(conObj, dirCtx, cmdLineObj,
                        logFile, baseServiceObj, null, null);
                modifierObj.updateDBDirectory();
                modifierObj.cleanup();
                modifierObj = null;
            } // if
            // Reached only when neither branch threw. Each catch below leaves the status at 1.
            exitStatus = 0;
        } // try main part
        catch (NumberFormatException nfe)
        {
            System.err.println(
                MsgBundle.getMessage("GUMAMSG_INVALID_VALUE") + "::" +
                          "TRACE_UMU");
        }
        catch (DBException dbe)
        {
            System.err.println(dbe.getMessage());

            // The wrapped exception's original stack trace is printed whenever the trace level is
            // zero or more, in addition to the message.
            if ( Utility.getTraceLevel() >= 0 )
              dbe.printOriginalStackTrace();

            dbe = null;
        }
        catch (DIRException dire)
        {
            System.err.println(dire.getMessage());

            if ( Utility.getTraceLevel() >= 0 )
              dire.printOriginalStackTrace();

            dire = null;
        }
        catch (LogException loge)
        {
            System.err.println(loge.getMessage());

            if ( Utility.getTraceLevel() >= 0 )
              loge.printOriginalStackTrace();

            loge = null;
        }
        catch (ArgumentException ae)
        {
            System.err.println(ae.getMessage());
            // After an argument error, the usage text follows the error message so the caller can
            // see the expected options.
            cmdLineObj.displayCmdLineUsage();

            if ( Utility.getTraceLevel() >= 0 )
              ae.printOriginalStackTrace();

            ae = null;
        }
        finally
        {
            // Resources close in the order database connection, directory context, then log file.
            // Any exception while closing is discarded, so it does not replace the outcome of the
            // run.
            try
            {
                if (conObj != null)
                    conObj.close();

                if (dirCtx != null)
                    dirCtx.close();
                
                if (logFile != null)
                    logFile.stopLogging();
            }
            catch (Exception e)
            {
            }
            
            conObj = null;
            dirCtx = null;
            logFile = null;
            cmdLineObj = null;
            fillerObj = null;
            modifierObj = null;
        }

        // On success main simply returns. A failure forces exit status 1, so scripts can tell the
        // two cases apart.
        if (exitStatus != 0)
            System.exit(exitStatus);
    }
}
