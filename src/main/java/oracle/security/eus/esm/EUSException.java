package oracle.security.eus.esm;

/**
 * This is a class used to describe any exception during
 * Oracle Enterprise User Security API calls.
 */
public class EUSException extends Exception
{
    private String m_errorString = null;

    /**
     * Constructs an instance of EUSException initialized
     * to the given error detail message.
     *
     * @param   s   The error detail message
     */
    public EUSException(String s)
    {
        super(s);
        m_errorString = s;
    }

    /**
     * Prints the exception object. 
     *
     * @return    A string describing the exception
     */
    public String toString()
    {
       return "EUSException: " + m_errorString;
    }
}
