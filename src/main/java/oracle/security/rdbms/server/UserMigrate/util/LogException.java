package oracle.security.rdbms.server.UserMigrate.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class extends generic Exception to provide for encapsulation of 
 * the original Exception.
 */
public class LogException extends Exception
{
  /**
   * The private field to hold the original Exception.
   */ 
  private Exception m_exObj;

  public LogException() {
  }

  public LogException(Exception exObj, String message)
  {
    super(message);
    m_exObj = exObj;
  } // parametrized constructor

  public void printOriginalStackTrace()
  {
    if (m_exObj != null)
    {       
      java.io.StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      m_exObj.printStackTrace(pw);
      pw.close();
      
      String excMessage = sw.toString();
      excMessage = excMessage.substring(0, excMessage.indexOf("("));
      
      System.out.println("TRACE: " + excMessage);
    }
  } // printOriginalStackTrace()
} // class
