/*
 * Stand-in for the maker's password verifier library
 * (oracle.security.verifier.VerifierGen), which cannot be had here.
 * It makes the 10g database password verifier that goes into orclPassword.
 */
package oracle.security.verifier;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class VerifierGen
{
  private static final String DB_PASSWORD_SPEC = "{x- orcldbpwd}:ALWAYS:orclPassword::";

  /**
   * Returns one value per spec: for the orcldbpwd spec on orclPassword
   * "{x- orcldbpwd}1.0:" and the 16 hex digits of the 10g verifier of user
   * and password; null for any other spec.
   */
  public static String[] Generate(String[] specs, String attr, String user, String password)
  {
    String[] values = new String[specs.length];
    for (int i = 0; i < specs.length; i++)
    {
      if (DB_PASSWORD_SPEC.equalsIgnoreCase(specs[i]) && "orclPassword".equalsIgnoreCase(attr)
          && user != null && password != null)
        values[i] = "{x- orcldbpwd}1.0:" + verifier10g(user, password);
    }
    return values;
  }

  private static String verifier10g(String user, String password)
  {
    try
    {
      byte[] text = (user + password).toUpperCase(Locale.US).getBytes("UTF-16BE");
      byte[] padded = new byte[(text.length + 7) / 8 * 8];
      System.arraycopy(text, 0, padded, 0, text.length);
      byte[] first = desCbc(new byte[] { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB,
                                         (byte) 0xCD, (byte) 0xEF }, padded);
      byte[] key = new byte[8];
      System.arraycopy(first, first.length - 8, key, 0, 8);
      byte[] second = desCbc(key, padded);
      StringBuffer hex = new StringBuffer();
      for (int i = second.length - 8; i < second.length; i++)
        hex.append(String.format("%02X", second[i] & 0xff));
      return hex.toString();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static byte[] desCbc(byte[] key, byte[] data) throws Exception
  {
    Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
    des.init(Cipher.ENCRYPT_MODE,
             SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
             new IvParameterSpec(new byte[8]));
    return des.doFinal(data);
  }
}
