package oracle.security.rdbms.server.UserMigrate.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * LogFile class represents the log file (passed as command argument).
 * The purpose of this class is to log whatever error messages there are to
 * be logged.
 */
public class LogFile
{
  /**
   * Name of the log file.
   */ 
  private String           m_logFileName;

  /**
   * Stream to write to log file.
   */ 
  private FileOutputStream m_logFile;

  /**
   * Parametrized constructor.
   */
  public LogFile(String p_filePath)
  {
    Utility.printTrace("LogFile:constr():filePath=" + p_filePath);
    this.m_logFileName = p_filePath;
  } // parametrized constructor

  /**
   * Method is called to open the log file and prepare it for output
   */
  public void startLogging() throws LogException
  {
    try
    { 
      Utility.printTrace("LogFile:startLogging");
      m_logFile = new FileOutputStream(m_logFileName);
    }
    catch(IOException ioe)
    {
      throw new LogException(ioe, MsgBundle.getMessage("GUMAMSG_LOGGING_FAIL")
                             + "::" + ioe.getMessage());
    }
  } // startLogging()

  /**
   * Method is called to stop the logging
   */
  public void stopLogging() throws LogException
  {
    try
    { 
      Utility.printTrace("LogFile:stopLogging");
      m_logFile.close();
    }
    catch(IOException ioe)
    {
      throw new LogException(ioe, MsgBundle.getMessage("GUMAMSG_LOGGING_FAIL")
                             + "::" + ioe.getMessage());
    }
  } // stopLogging()

  /**
   * This method is responsible for taking the string passed and writing
   * it into the log file.
   */
  public void writeLog(String p_logString) throws LogException
  {
    try
    {
      m_logFile.write( p_logString.getBytes() );
    }
    catch(IOException ioe)
    {
      throw new LogException(ioe, MsgBundle.getMessage("GUMAMSG_LOGGING_FAIL")
                             + "::" + ioe.getMessage());
    }
  } // writeLog()
} // class
