/*
 * Checks parse.processArguments: the upper-cased operation, name=value pairs split at the first
 * '=', that help keeps only OP_NAME, and that an argument with nothing before '=' is rejected.
 */
package oracle.security.eus.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import oracle.security.eus.esm.EUSException;

class parseTest
{
  @Test
  void operationAndNameValuePairs() throws Exception
  {
    Hashtable args = parse.processArguments(
      new String[] { "listDomains", "realm_dn=dc=example,dc=com", "Status=enabled" });
    assertEquals("LISTDOMAINS", args.get("OP_NAME"));
    assertEquals("dc=example,dc=com", args.get("REALM_DN"));   // split at the first '='
    assertEquals("enabled", args.get("STATUS"));               // value as given

    // For help only OP_NAME is stored; createDomain is not parsed.
    assertEquals(1, parse.processArguments(new String[] { "help", "createDomain" }).size());
    assertThrows(EUSException.class,
                 () -> parse.processArguments(new String[] { "listDomains", "realm_dn" }));
    assertThrows(EUSException.class,
                 () -> parse.processArguments(new String[] { "listDomains", "=x" }));
  }
}
