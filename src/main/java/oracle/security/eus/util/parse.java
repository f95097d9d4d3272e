package oracle.security.eus.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.security.eus.esm.EUSException;

/**
 * Reads the arguments of an eusm command: the operation, then name=value pairs.
 */
public class parse
{
  /**
   * Returns the operation (upper-cased) under OP_NAME and each name=value
   * argument under its upper-cased name. The arguments after HELP are left
   * to ESMdriver.
   *
   * @param  args  the command line arguments
   * @exception  EUSException  an argument is not name=value
   */
  public static Hashtable processArguments(String[] args) throws EUSException
  {
    Hashtable pargs = new Hashtable();
    String opName = args[0].toUpperCase(Locale.US);
    pargs.put("OP_NAME", opName);

    if (opName.equals("HELP"))
      return pargs;

    for (int i = 1; i < args.length; i++)
    {
      int index = args[i].indexOf('=');
      if (index <= 0)
        throw new EUSException(
          ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                   Locale.getDefault()).getString("INVALID_ARGUMENT")
          + ": " + args[i]);
      pargs.put(args[i].substring(0, index).toUpperCase(Locale.US),
                args[i].substring(index + 1));
    }
    return pargs;
  }
}
