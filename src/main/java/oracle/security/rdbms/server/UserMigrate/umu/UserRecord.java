package oracle.security.rdbms.server.UserMigrate.umu;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.security.rdbms.server.UserMigrate.util.DBException;
import oracle.security.rdbms.server.UserMigrate.util.DIRException;
import oracle.security.rdbms.server.UserMigrate.util.Utility;
import oracle.security.verifier.VerifierGen;

public class UserRecord
{
   private MigrationContext m_migCtx;            // migration context

   // data entries for a user
   private String   m_username;
   private String   m_oldSchemaType;
   private String   m_passwordVerifier;
   private String   m_userdn;
   private String   m_userdn_cn;
   private boolean  m_userdnExistFlag;
   private String   m_sharedSchema;
   private int      m_mappingType;
   private int      m_mappingLevel;
   private boolean  m_cascadeFlag;
   private boolean  m_dbpasswordExistFlag;
   private boolean  m_dbpasswordExistCheck;
   private String   m_dbpassword;
   private String   m_dirpassword;
   private int      m_phaseCompleted;
   private boolean  m_needsAttentionFlag;
   private String   m_attentionDescription;
   private String   m_kerberosPname;

   // constants
   private Locale   m_locale;
   private ResourceBundle m_msgBundle;

   // types of schemas
   private static final String m_localSchema = "LOCAL";
   private static final String m_globalSchema = "GLOBAL";
   private static final String m_externalSchema = "EXTERNAL";

   // values of password type field
   private static final String m_pwd03Exclusive = "{x- orcldbpwd}:ALWAYS:orclPassword::";


   /**
   * Creates the UserRecord object and copies the settings of the
   * migration context into it.
   * <p>
   * @param username      name of user.
   * @param mctx          migration context for GUMA tool.
   * @see oracle.security.rdbms.server.UserMigrate.umu.MigrationContext
   */
   public UserRecord(String username, MigrationContext mctx)
      throws DBException, DIRException
   {
      // store migration context
      m_migCtx = mctx;

      m_username          = username;
      m_oldSchemaType     = null;
      m_passwordVerifier  = null;
      m_kerberosPname     = null;
      m_sharedSchema      = m_migCtx.getSharedSchema();
      m_userdn            = null;
      m_userdn_cn         = null;
      m_userdnExistFlag   = false;
      m_mappingType       = m_migCtx.getMappingType();
      m_mappingLevel      = m_migCtx.getMappingLevel();
      m_cascadeFlag       = m_migCtx.isCascadeSet();
      m_dbpassword        = m_migCtx.getDbpassword();
      m_dirpassword       = m_migCtx.getDirpassword();
      m_dbpasswordExistFlag   = false;
      m_dbpasswordExistCheck  = false;
      m_phaseCompleted        = Utility.PHASE_ZERO;
      m_needsAttentionFlag    = false;
      m_attentionDescription  = null;

      m_locale     = m_migCtx.getLocale();
      m_msgBundle  = m_migCtx.getMessageBundle();
   }


   // This routine returns vector of parts of the DN argument.
   // Each part, in the vector, represents a component of the DN argument.
   // For example, for DN:
   //       cn=root,o=oracle,c=US
   // The vector will have 3 parts. 1st part has the value cn=root,
   // 2nd part has the value o=oracle, 3rd part has the value c=US
   private Vector getPartsOfDN(String dn)
   {
      dn = dn.trim();
      StringBuffer part = new StringBuffer();
      char dnChar;
      boolean singleQuoteSeen = false;
      boolean dnFlag = false;
      Vector dnVector = new Vector();

      for (int i=0; i < dn.length(); i++)
      {
         dnChar = dn.charAt(i);

         // check if it is a quote
         if (dnChar == '\"')
         {
            singleQuoteSeen = (singleQuoteSeen == true) ? false : true;
            part.append(dnChar);
         }
         // check if it is a delimiter
         else if (dnChar == ',' || dnChar == ';')
         {
            if (singleQuoteSeen == true)
               part.append(dnChar);
            else
               dnFlag = true;
         }
         else if (dnChar == '\\')
         {
            part.append(dnChar);
            i++;
            part.append(dnChar = dn.charAt(i));
         }
         else
         {
            part.append(dnChar);
         }

         if (dnFlag == true || i == dn.length()-1)
         {
            dnVector.addElement(part.toString().trim());
            part       = new StringBuffer();
            singleQuoteSeen = false;
            dnFlag     = false;
         }
      }
      return dnVector;

   }



   // This routine returns the value of the RDN with attribute
   // arg1 in DN component present in vdn
   // For example if vdn has the following component
   //     cn=john smith
   // then for "cn" in the arg list
   // the routine will return "john smith"
   // if no matching attribute is found null is returned.
   private String getRDNValue(Vector vdn, String arg1)
   {
      if (vdn == null)
         return null;

      String str, spattribute;
      int  oEqualTo;

      for (int i=0; i< vdn.size(); i++)
      {
         str = (String)vdn.elementAt(i);
         oEqualTo = str.indexOf('=');
         spattribute = str.substring(0,oEqualTo);
         if (spattribute.equalsIgnoreCase(arg1))
            return str.substring(oEqualTo+1);
      }

      return null;
   }

   // This routine checks two RDN components are the same
   // Attributes of RDN components are case-insensitive and spaces
   // around them are ignored.
   // Values are compared exactly, so they are case-sensitive and
   // their spaces are significant.
   // So the routine matches:
   //	"CN =ted" "cn=ted"
   // but it does not match:
   //  "c n=ted" "cn=ted" <-NO
   // as spaces are significant within attribute names.
   // also it does not match:
   //	"CN=JED" "CN=Ted"  <-- NO
   // as values are case-sensitive
   private boolean equalRDN(String arg1, String arg2)
   {
      int oEqualTo1 = arg1.indexOf('=');
      int oEqualTo2 = arg2.indexOf('=');

      if (oEqualTo1 != -1 && oEqualTo2 != -1)
      {
         // attribute names are case-insensitive
         // with preceding and trailing spaces ignored. so for example:
         // cn = , cn=, CN  = , should ALL mean the same thing as cn
         String spAttr1 = arg1.substring(0, oEqualTo1).trim();
         String spAttr2 = arg2.substring(0, oEqualTo2).trim();
         if (spAttr1.equalsIgnoreCase(spAttr2) == false)
            return false;
         // values of attributes are case-sensitive and space-sensitive
         String val1 = arg1.substring(oEqualTo1+1);
         String val2 = arg2.substring(oEqualTo2+1);
         if (val1.equals(val2) == true)
            return true;
         return false;
      }
      return false;
   }

   /**
   * Returns true if the DN arguments refer to the same name, false otherwise.
   * The DN arguments are strings of comma separated RDN components such as:
   *   cn=john,o=oracle,c=us 
   * RDN components have attribute and value with "=" inbetween.
   * Leading and trailing spaces of each component are ignored.
   * Attribute names string is case-insensitive and ignores leading and
   * trailing spaces. Value string is case-sensitive and spaces right
   * after the "=" are significant.
   * As an example matching is true if:
   *   "cn =john, o=oracle" and "CN=john,o=oracle" match.
   * Matching is false if:
   *   "cn =john, o=oracle" and "C N=john,o=oracle" do not match.
   * <p><p>
   * @param dnarg1      argument 1 for equality test.
   * @param dnarg2      argument 2 for equality test.
   * @return            true if they are equal, false otherwise
   */
   public boolean equalDN(String dnarg1, String dnarg2)
   {
      Vector vdn1 = getPartsOfDN(dnarg1);

      Vector vdn2 = getPartsOfDN(dnarg2);

      if (vdn1.size() != vdn2.size())
         return false;

      // since the Vectors are created using same rules, they should start
      // matching from 1st element of the vector.  
      // So all elements of vector1 should match all elements of 
      // vector2 for the DN Strings arguments to match
      for (int i=0; i< vdn1.size(); i++)
      {
         if (equalRDN((String)vdn1.elementAt(i),(String)vdn2.elementAt(i)) 
             == false)
            return false;
      }
      return true;       
   }

   /**
   * Check the existence of a DN.
   * @param dn       DN to check.
   * @return         true if DN exists, false otherwise.
   */
   protected boolean isDNExists(String dn)
   {
      try
      {
         DirContext sctx = m_migCtx.getDirContext();

         // starting to check
         sctx.getAttributes(dn);
         return true;
      }
      catch (NamingException e)
      {
         return false;
      }
   }


   // Get the password column of the user from DBA_USERS.
   // The user name is passed as a bind variable.
   private String get03LVFromDB()
      throws DBException
   {
      Connection dbconn;
      PreparedStatement pstm;
      String vfpwd;

      try
      {
         dbconn = m_migCtx.getDbConnection();// allocate pstm and prepare dml
         pstm = dbconn.prepareStatement("SELECT PASSWORD FROM SYS.DBA_USERS "
                            + " WHERE USERNAME = "+"?");
        pstm.setString(1,m_username);
      
         // execute the query and store results in result set pointer
         ResultSet rs = pstm.executeQuery();

         // no such user
         if (rs.next() == false)
         {
            rs.close();
            pstm.close();
            throw new DBException (null,
                  m_msgBundle.getString("GUMAMSG_DB_ERROR") + "::" +
                  m_msgBundle.getString("GUMAMSG_NO_ENTRY") +
                  "::USER=" + m_username);
         }

         // fetch one row and return the verifier
          vfpwd       = rs.getString("PASSWORD") ;

         // close statement
         rs.close();
         pstm.close();
      }
      catch (SQLException e)
      {
         throw new DBException (e, m_msgBundle.getString("GUMAMSG_DB_ERROR") + "::"
                               + e.getMessage());
      }
      return vfpwd;
   }


   private String getSchemaType(String vfpwd)
   {
      // if it is a local schema, then either we receive null or
      // some other string
      if (vfpwd == null)
         return m_localSchema;

      if (vfpwd.equals(m_globalSchema))
         return m_globalSchema;

      if (vfpwd.equals(m_externalSchema))
         return m_externalSchema;

      return m_localSchema;
   }

   // escapes the characters that have a special meaning in an LDAP search filter
   private static String escapeFilterValue(String value)
   {
      if (value == null)
         return null;

      StringBuffer escaped = new StringBuffer();
      for (int i=0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         switch (c)
         {
            case '\\': escaped.append("\\5c"); break;
            case '*':  escaped.append("\\2a"); break;
            case '(':  escaped.append("\\28"); break;
            case ')':  escaped.append("\\29"); break;
            case '\0': escaped.append("\\00"); break;
            default:   escaped.append(c);
         }
      }
      return escaped.toString();
   }

   /**
   * Returns a Vector of DNs having a nickname attribute equal to the user name.
   * It searches the subtrees of all user search bases for matching entries.
   * @return               vector of DNs found, empty if none.
   * @exception DIRException     if some problem occurs during DIR operation.
   * @see oracle.security.rdbms.server.UserMigrate.umu.MigrationContext
   */
   protected Vector getNicknameMatchingDN()
      throws DIRException
   {
      try
      {
         DirContext sctx = m_migCtx.getDirContext();

         Vector userBaseTree = m_migCtx.getUserSearchBases();

         Vector retvec = new Vector();

         int sz = userBaseTree.size();

         for (int i=0; i < sz; i++)
         {
            String searchbase = (String)userBaseTree.elementAt(i);
            // search the whole subtree below searchbase
            SearchControls scons = new SearchControls();
            scons.setSearchScope(SearchControls.SUBTREE_SCOPE);

            // Create the Search filter to search the directory
            String filter = "(" + m_migCtx.getNicknameAttribute() + "="
                            + escapeFilterValue(m_username) + ")";
            NamingEnumeration results =
                            sctx.search(searchbase, filter, scons);

            String searchdn;
            while (results.hasMore())
            {
               // Get a SearchResult and build its full distinguished name
               SearchResult searchRes = (SearchResult)results.next();

               String name = searchRes.getName();
               if (searchbase.length() > 0)
                  searchdn = name + "," + searchbase;
               else
                  searchdn = name;
               retvec.addElement(searchdn);
            }
         } // for

         // all searches traversing trees are completed
         return retvec;
      }
      catch (NamingException e)
      {
         throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") +
            "::" + e.getMessage());
      }
   }


   /**
   * Reads the orclPassword attribute of the user DN.
   * @return        value after the first ":" of the attribute, null if not set.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected  String getOrclPassword()
      throws DIRException
   {
      try
      {
         String dn = m_userdn;

         DirContext ctx = m_migCtx.getDirContext();

         Attributes attrs = ctx.getAttributes( dn , new String[]{"orclPassword"} );
         if (attrs == null)
            return null;                   // no entry

         Attribute passwordAttrib = attrs.get("orclPassword");
         if (passwordAttrib == null)
            return null;                 // no PasswordVerifier field

         NamingEnumeration passVerifiers = passwordAttrib.getAll();
         if (!passVerifiers.hasMore())
            return null;                 // field has no value

         String orclPasswordEntry = (String)passVerifiers.next();
         if (orclPasswordEntry == null)
            return null;

         int offs = orclPasswordEntry.indexOf(":");
         String pwd03 = orclPasswordEntry.substring(offs+1).trim();
         return pwd03;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
   }


   /**
   * Creates 03g logon verifier using user's nickname and database password.
   * The method fails if it is unable to create the verifier.
   * @return        the created verifier.
   * @exception DBException     if the verifier cannot be created.
   */
   protected String create03logonVerifier()
      throws DBException
   {
      // get user's nickname and database password
      String username = m_username;
      String password = m_dbpassword;

      // use VerifierGen.Generate to get the verifier.
      String verifiers[] = { m_pwd03Exclusive };
      String vals[] =
         VerifierGen.Generate(verifiers,
                             "orclPassword", username, password);

      if (vals[0] == null)
         throw new DBException(null, m_msgBundle.getString("GUMAMSG_GUMA_ERROR") + "::"
          + m_msgBundle.getString("GUMAMSG_VERIFIER_FAIL"));

      return vals[0];
   }

   /**
   * Checks for appropriate conditions for performing migration.
   * The directory is searched for entries whose nickname attribute
   * matches the user name:
   *    1) more than one match needs attention;
   *    2) exactly one match is used as the user DN;
   *    3) with no match, a DN is built from the user create base;
   *       if an entry already exists at that DN it needs attention.
   * Phase is set to 1 if the user can be migrated, 0 otherwise.
   * <p> When it returns the value, the programmer must check the value
   * of needsAttention flag and attentionDescription to take appropriate action.
   * <p><p>
   * @return    true on success, false on failure.
   */
   public boolean validate()
      throws DBException, DIRException
   {
      UserRecord usrec = this;

      // do necessary initialization
      usrec.setPhaseCompleted(Utility.PHASE_ZERO);
      usrec.setNeedsAttentionFlag(false);
      usrec.setAttentionDescription(null);

      // check that DN from nickname matches some DN or not
      Vector matchingDn = usrec.getNicknameMatchingDN();

      // if there are more DNs retrieved, then error
      if (matchingDn.size() > 1)
      {
         // record multiple entries
         usrec.setUserdn(((String)matchingDn.elementAt(0)).trim());
         usrec.setUserdnExistFlag(true);
         usrec.setDbpasswordExistCheck(false);
         usrec.setPhaseCompleted(Utility.PHASE_ZERO);

         // write error message
         String errmsgtxt = m_msgBundle.getString("GUMAMSG_MULT_ENTRY") +
            "::" + m_migCtx.getNicknameAttribute() + " = " +
            usrec.getUsername();
         usrec.setNeedsAttentionFlag(true);
         usrec.setAttentionDescription(errmsgtxt);
      }
      else if (matchingDn.size() == 1)
      {
         // record userdn entry
         usrec.setUserdn(((String)matchingDn.elementAt(0)).trim());
         usrec.setUserdnExistFlag(true);

         // check if orclPassword attribute exists
         String orclPassword = getOrclPassword();
         usrec.setDbpasswordExistCheck(true);

         // no error message
         usrec.setNeedsAttentionFlag(false);
         usrec.setAttentionDescription(null);

         // record if orclPassword exists
         if (orclPassword != null)
         {
            usrec.setDbpasswordExistFlag(true);
         }
         else
            usrec.setDbpasswordExistFlag(false);

         // everything is fine
         usrec.setPhaseCompleted(Utility.PHASE_ONE);
      }
      else // there is no entry in DIT matching the nickname
      {
         String basedn;

         // create a dn from the lower cased user name under the
         // user create base and check whether an entry already exists there

         if (m_userdn_cn == null)                      // for first account
            m_userdn_cn = new String(usrec.getUsername().toLowerCase(Locale.US));
         if (m_migCtx.getUserCreateBase().length() == 0)
            basedn = "cn=" + m_userdn_cn;
         else
            basedn = "cn=" + m_userdn_cn + "," + m_migCtx.getUserCreateBase();

         boolean dnexists;
         if ((dnexists = isDNExists(basedn)) == true)
         {
            usrec.setUserdnExistFlag(dnexists);

            // log it as error and do not process this user
            usrec.setPhaseCompleted(Utility.PHASE_ZERO);
            String errmsgtxt = m_msgBundle.getString("GUMAMSG_NO_ENTRY") +
            "::" + m_migCtx.getNicknameAttribute() + " = " +
            usrec.getUsername() + "::" +
            m_msgBundle.getString("GUMAMSG_ENTRY_FOUND") +
            ":DN = " + basedn;
            usrec.setNeedsAttentionFlag(true);
            usrec.setAttentionDescription(errmsgtxt);
         }
         else
         {
            usrec.setUserdnExistFlag(false);
            usrec.setPhaseCompleted(Utility.PHASE_ONE);
            usrec.setNeedsAttentionFlag(false);
            usrec.setAttentionDescription(null);
         }
         usrec.setUserdn(basedn);
         usrec.setDbpasswordExistCheck(false);
      }

      if (usrec.getPhaseCompleted() == Utility.PHASE_ONE)
         return true;
      else
         return false;
   }

   /**
   * Initializes the record.
   */
   public void initialize()
      throws DBException, DIRException
   {

         // set the required values in migration object
         m_passwordVerifier = get03LVFromDB();
         m_oldSchemaType = getSchemaType( m_passwordVerifier );
         m_passwordVerifier = null;

         // get the kerberos principal name
         if (m_oldSchemaType.equalsIgnoreCase(m_externalSchema))
         {
            // if krealm is null, then principal name is set null,
            // otherwise, have to ensure that it has the right realm name
            // at the end. if it does not end with kerberos realm name,
            // then user cannot be migrated since krealm name dictates which
            // kerberos server authenticates the user
            if (m_migCtx.getKrealm() != null)
            {
               if (m_username.toUpperCase(Locale.US).endsWith(m_migCtx.getKrealm()))
               {
                  // principal name and user name is the same
                  m_kerberosPname = m_username;
               }
            }
         }
         else
            m_kerberosPname = null;
   }

   /**
   * adds objectclass to be orclUser.
   * @exception DIRException     if adding object class fails.
   * @return              true on success, false on failure.
   */
   protected boolean addOrclUser()
      throws DIRException
   {
      try
      {
         String dn = m_userdn;         // get user DN

         // read the existing object classes of userdn
         DirContext dirctx = m_migCtx.getDirContext();
         Attributes orgattrs = dirctx.getAttributes( dn );
         if (orgattrs != null)
         {
            Attribute objclsAttr = orgattrs.get("objectClass");
            if (objclsAttr != null)
            {
               NamingEnumeration attrlist = objclsAttr.getAll();
               while (attrlist.hasMore())
               {
                  String atval = (String)attrlist.next();
                  if (atval.equalsIgnoreCase("orclUser"))
                     return true;
               }
            }
         }

         // modify object class attribute
         dirctx.modifyAttributes( dn , DirContext.ADD_ATTRIBUTE,
                                  new BasicAttributes("objectClass", "orclUser", true) );
      }
      catch (AttributeModificationException ame)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = ame.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }


   /**
   * Modifies the DIT entry for user to contain the new orclpassword
   * attribute.  The orclpassword attribute is set to the new verifier.
   * It records a message if it cannot add the verifier
   * for some reason. It does not give exception for this reason.
   * @return        true on success. false otherwise.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected boolean setOrclPassword()
      throws DIRException
   {
      try
      {
      String dn = m_userdn;         // get user DN
      String verifier = m_passwordVerifier;

      DirContext dirctx = m_migCtx.getDirContext();

      // make sure that objectclass is setup
      if (addOrclUser() == false)
         return false;

      // modify orclPassword field
      String verf;
      if (verifier.startsWith( "{x-" ) == false)
         verf = "{x- orcldbpwd}1.0:" + verifier;
      else
         verf = verifier;
      dirctx.modifyAttributes( dn , DirContext.REPLACE_ATTRIBUTE,
                                 new BasicAttributes("orclPassword", verf, true) );
      }
      catch (AttributeModificationException ame)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = ame.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }

   /**
   * Removes the orclPassword attribute from the directory entry of this user.
   * @return    true on success, false otherwise.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected boolean unsetOrclPassword()
      throws DIRException
   {
      try
      {
         DirContext dirctx = m_migCtx.getDirContext();
         BasicAttributes ba = new BasicAttributes("orclPassword", null, true);
         dirctx.modifyAttributes( m_userdn , DirContext.REMOVE_ATTRIBUTE, ba );
         return true;
      }
      catch (AttributeModificationException ame)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = ame.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
   }

   /**
   * queries to see if kerberos principal name is setup
   * in the directory entry of this user.
   * @return    true if the kerberos attribute has a value,
   *            false otherwise.
   */
   protected boolean isKrbPrincipalNameSet()
      throws DIRException
   {
      try
      {
         DirContext dirctx = m_migCtx.getDirContext();
         Attributes attrs;
         Attribute attr;
         String kerberosAttr = m_migCtx.getKerberosAttribute();

         String dn = m_userdn;

         attrs = dirctx.getAttributes(dn,  new String[] {kerberosAttr});

         // no attributes means that the attribute is not set
         if (attrs == null)
            return false;
         attr = attrs.get(kerberosAttr);

         // if attribute not set, then attribute does not exists
         if (attr == null)
            return false;

         // attribute exists
         NamingEnumeration attrenum = attr.getAll();

         // no value
         if (!attrenum.hasMore())
            return false;

         // check that value is not null
         String krbPriValue = (String)attrenum.next();

         // if null, then not set
         if (krbPriValue == null)
            return false;

         // since not null, it is already set up
         return true;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
   }

   private boolean addOrclUserV2()
      throws DIRException
   {
      try
      {
         DirContext dirctx = m_migCtx.getDirContext();
         String dn = m_userdn;

         // first check if objectclass Exists
         Attributes orgattrs = dirctx.getAttributes( dn );

         if (orgattrs != null)
         {
            Attribute objclsAttr = orgattrs.get("objectClass");
            if (objclsAttr != null)
            {
               NamingEnumeration attrlist = objclsAttr.getAll();
               while (attrlist.hasMore())
               {
                  String atval = (String)attrlist.next();
                  if (atval.equalsIgnoreCase("orclUserV2"))
                     return true;
               }
            }
         }

         // modify object class attribute
         dirctx.modifyAttributes( dn , DirContext.ADD_ATTRIBUTE,
                                  new BasicAttributes("objectClass", "orclUserV2", true) );
      }
      catch (AttributeModificationException ame)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = ame.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }


   /**
   * Sets the kerberos principal name field in the directory entry
   * of this user, after adding the objectclass orclUserV2 to it.
   * @return    true on success,
   *            false on failure.
   */
   protected boolean setKrbPrincipalName()
      throws DIRException
   {
      try
      {
         DirContext dirctx = m_migCtx.getDirContext();
         String dn = m_userdn;
         String krbPriName = m_kerberosPname;

         // get the krbattribute
         String krbAttrName = m_migCtx.getKerberosAttribute();

         // make sure that objectclass is setup
         if (addOrclUserV2() == false)
            return false;

         // modify kerberos principal name field
         dirctx.modifyAttributes( dn , DirContext.REPLACE_ATTRIBUTE,
                                 new BasicAttributes(krbAttrName, krbPriName, true) );
      }
      catch (AttributeModificationException ame)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = ame.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }

   /**
   * Unsets kerberos principal name field set in directory for this user.
   * The objectclass is left unchanged.
   * <p>
   * @return    true on success. false otherwise.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected boolean unsetKrbPrincipalName()
      throws DIRException
   {
      try
      {
         DirContext dirctx = m_migCtx.getDirContext();

         // remove the kerberos principal name field
         String krbAttrName = m_migCtx.getKerberosAttribute();

         BasicAttributes ba = new BasicAttributes(krbAttrName, null, true);
         dirctx.modifyAttributes( m_userdn , DirContext.REMOVE_ATTRIBUTE, ba );
      }
      catch (AttributeModificationException ame)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = ame.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }


   /**
   * Creates a new directory entry at the user DN for this user,
   * with the password verifier, nickname and, if set, kerberos
   * principal name.
   * <p>
   * @return    true on success, false on failure.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected boolean createEnterpriseUser()
      throws DIRException
   {
      try
      {
         DirContext dirctx              = m_migCtx.getDirContext();
         String dn                      = m_userdn;
         String verifier                = m_passwordVerifier;
         String username                = m_username;
         String nickname                = m_migCtx.getNicknameAttribute();
         String userpassword            = m_dirpassword;
         String kerberosAttrName        = m_migCtx.getKerberosAttribute();
         String kerberosPname           = m_kerberosPname;

         // hardcode 03g version
         String verf;
         if (verifier.startsWith("{x-") == false)
            verf = "{x- orcldbpwd}1.0:" + verifier;
         else
            verf = verifier;

         // cn, sn and nickname values are stored in lower case
         String lowerusername = username.toLowerCase(Locale.US);
         if (m_userdn_cn == null)                      // for first account
            m_userdn_cn = new String(lowerusername);

         Attribute objclsAttr = new BasicAttribute("objectClass");
         objclsAttr.add("top");
         objclsAttr.add("person");
         objclsAttr.add("organizationalPerson");
         objclsAttr.add("inetOrgPerson");
         objclsAttr.add("orclUser");
         objclsAttr.add("orclUserV2");
         BasicAttribute cnAttr = new BasicAttribute("cn", m_userdn_cn);
         BasicAttribute snAttr = new BasicAttribute("sn", lowerusername);
         BasicAttribute pwdAttr = new BasicAttribute("userPassword", userpassword);
         BasicAttribute orclPwdAttr = new BasicAttribute("orclPassword", verf);
         BasicAttribute orclnickAttr = new BasicAttribute(nickname, lowerusername);
         BasicAttribute orclkrbnameAttr = new BasicAttribute(kerberosAttrName, kerberosPname);
         Attributes attrs = new BasicAttributes(true);
         attrs.put(objclsAttr);
         attrs.put(cnAttr);
         attrs.put(snAttr);
         attrs.put(pwdAttr);
         attrs.put(orclPwdAttr);
         attrs.put(orclnickAttr);
         if (kerberosPname != null)
            attrs.put(orclkrbnameAttr);

         // create the subcontext with all these attributes
         DirContext newSubContext = dirctx.createSubcontext(dn, attrs);
         newSubContext.close();
      }
      catch (NameAlreadyBoundException nab)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = nab.getMessage();
         return false;
      }
      catch (InvalidAttributesException iae)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = iae.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }

   /**
   * Removes an enterprise user.
   * @return    true on success. false otherwise.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected boolean removeEnterpriseUser()
      throws DIRException
   {
      try
      {
         DirContext dirctx  = m_migCtx.getDirContext();
         dirctx.destroySubcontext(m_userdn);
      }
      catch (NameNotFoundException e)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      catch (NotContextException e)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      catch (ContextNotEmptyException e)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }

   /**
   * Adds a new mapping entry corresponding to the record for this user.
   * The mapping entry maps the user DN to the shared schema.
   * Mapping level 1 creates an entry level mapping, mapping level 2
   * a subtree level mapping.
   * <p>
   * @param  mappingDn     DN of container of mapping entry.
   * @return          if success, return number of mapping entry for user at
   *                  mappingDn. if no error happens but mapping already exists,
   *                  -2 is returned. If error occurs during operation,
   *                  -1 is returned.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected int addMappingObject(String mappingDn)
      throws DIRException
   {
      int returnval = 0;
      String schname = m_sharedSchema.toLowerCase(Locale.US);
      try
      {
         String mapdn   = m_userdn;
         int mapLevel   = m_mappingLevel;

         DirContext dirctx  = m_migCtx.getDirContext();

         // choose the object class
         String obclass;
         if (mapLevel == Utility.MAPPING_LEVEL_ENTRY)
         {
            obclass = "orclDBEntryLevelMapping";
         }
         else if (mapLevel == Utility.MAPPING_LEVEL_SUBTREE)
         {
            obclass = "orclDBSubtreeLevelMapping";
         }
         else
            return -1;

         // check for existence of similar entry at same level
         Attributes tmpattrs = new BasicAttributes(true);

         Attribute oclsatr = new BasicAttribute("objectClass", obclass);

         tmpattrs.put(oclsatr);

         NamingEnumeration results =
                  dirctx.search(mappingDn, tmpattrs);

         // and check that the mapping database DN and database
         // name combination does not already exist before
         // adding the object.
         while (results.hasMore())
         {
            SearchResult searchRes = (SearchResult)results.next();

            Attributes mapValues = searchRes.getAttributes();
            if (mapValues == null)
               continue;

            Attribute dnAttr = mapValues.get("orclDBDistinguishedName");
            Attribute schnamAttr = mapValues.get("orclDBNativeUser");
            if (dnAttr != null && schnamAttr != null)
            {
               String centry   = (String)dnAttr.get();
               String sentry   = (String)schnamAttr.get();
               if (sentry.equalsIgnoreCase(schname) && equalDN(centry, mapdn))
               {
                  Utility.printTrace("UserRecord:addMappingObject:already Exists");
                  Utility.printTrace("UserRecord:addMappingObject:Existing Entry:"
                                        +sentry+":"+centry);
                  Utility.printTrace("UserRecord:addMappingObject:Searching For:"
                                        +schname+":"+mapdn);
                  return -2;
               }
            }
         }

         // Entry not found, so add a new entry under mappingDn
         // create an array of attribute to store

         Attribute objclsAttr = new BasicAttribute("objectClass");
         objclsAttr.add("top");

         // add the object class specified
         objclsAttr.add(obclass);
         BasicAttribute orcldbdnAttr = new BasicAttribute("orclDBDistinguishedName", mapdn);
         BasicAttribute ordbnativeuserAttr = new BasicAttribute("orclDBNativeUser", schname);

         Attributes attrs = new BasicAttributes(true);
         attrs.put(objclsAttr);
         attrs.put(orcldbdnAttr);
         attrs.put(ordbnativeuserAttr);

         // loop searching for existing mapping number unique
         int i = 0;
         String newDN = "cn=mapping" + i + "," + mappingDn;
         // now create subcontext for the newly created record under parent baseDN
         while (isDNExists(newDN) == true)
            newDN = "cn=mapping" + ++i +"," + mappingDn;
         DirContext newSubContext = dirctx.createSubcontext(newDN, attrs);
         newSubContext.close();
         returnval = i;
      }
      catch (NameAlreadyBoundException nab)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = nab.getMessage();
         return -1;
      }
      catch (InvalidAttributesException iae)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = iae.getMessage();
         return (-1);
      }
      catch (NamingException e)
      {
            throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return returnval;
   }


   /**
   * Removes a mapping entry corresponding to the record for this user.
   * <p>
   * @param  mappingDn           DN of mapping object.
   * @return                     false if operation does not happen due to error.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   protected boolean removeMappingObject(String mappingDn)
      throws DIRException
   {
      try
      {
         DirContext dirctx  = m_migCtx.getDirContext();
         dirctx.destroySubcontext(mappingDn);
      }
      catch (NameNotFoundException e)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      catch (NotContextException e)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      catch (ContextNotEmptyException e)
      {
         // set problem details
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      catch (NamingException e)
      {
           throw new DIRException (e, m_msgBundle.getString("GUMAMSG_DIRECTORY_ERROR") + "::"
                + e.getMessage());
      }
      return true;
   }

   // asserts whether some input data is valid and returns the string with
   // quotes put appropriately if required
   protected String enquote_name(Connection dbconn, 
                String inputstr, boolean isId)
   {
      CallableStatement css;
      try
      {
         if (isId)
        	css= dbconn.prepareCall( "{? = call DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)}" );
         else
        	css= dbconn.prepareCall( "{? = call DBMS_ASSERT.ENQUOTE_LITERAL(replace(?, '''', ''''''))}" );
         css.registerOutParameter(1, java.sql.Types.VARCHAR);
         css.setString(2,inputstr);

         css.execute();         // call the function to do quotation
         String qname = css.getString(1);    // store in one string
         css.close();

         return qname;
      }
      catch (SQLException e)
      {
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return null;
      }
   }
            
   /**
   * Alters the username to globally identified by that DN.
   * The DN in effect may be the DN of userdn.
   * @return            true on success. false otherwise.
   */
   protected boolean alterSchema()
   {
      try
      {
         // get the connection descriptor for JDBC
         Connection dbconn = m_migCtx.getDbConnection();
         String username = m_username;
         String dn = m_userdn;

         // quote the str/dn if required
         String qname = enquote_name(dbconn, username, true);
         String qdn = enquote_name(dbconn, dn, false);
                                
         if (m_needsAttentionFlag == true)
            return false;
         Statement stm = dbconn.createStatement();

         // generate and execute statement
         stm.executeUpdate("ALTER USER " + qname + " IDENTIFIED GLOBALLY AS "
                                 + qdn);

         stm.close();
         return true;
      }
      catch (SQLException e)
      {
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
   }


   /**
   * Drops the local database schema with cascade option.
   * <p>
   * @return    true if drop succeeds, false otherwise.
   */
   protected boolean dropSchemaCascade()
   {
      try
      {
         // get the connection descriptor for JDBC
         Connection dbconn = m_migCtx.getDbConnection();

         String qname = enquote_name(dbconn, m_username, true);

         // allocate statement and prepare the dml
         Statement cs = dbconn.createStatement();
         
         // generate and execute the drop statement
         cs.executeUpdate("DROP USER " + qname + " CASCADE");

         // close the statement
         cs.close();
      }
      catch (SQLException e)
      {
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      return true;
   }


   /**
   * Drops the local database schema.
   * @return    true if drop succeeds, false otherwise.
   */
   protected boolean dropSchema()
   {
      try
      {
         // get the connection descriptor for JDBC
         Connection dbconn = m_migCtx.getDbConnection();

         String qname = enquote_name(dbconn, m_username, true);

         // allocate statement and prepare the dml
         Statement cs = dbconn.createStatement();

         // generate and execute the drop statement
         cs.executeUpdate("DROP USER " + qname);

         // close the statement
         cs.close();
      }
      catch (SQLException e)
      {
         m_needsAttentionFlag = true;
         m_attentionDescription = e.getMessage();
         return false;
      }
      return true;
   }

   /**
   * Migrates a user into a directory enterprise user record.
   * Nothing is done unless the phase completed is 1.
   * <p>
   * ALGORITHM
   * <p>
   * 1. Depending upon userdnExists flag, create or update the user entry.
   * <p>
   * 2. If a shared schema is set, a mapping entry is added and the database
   * schema is dropped; otherwise the database schema is altered to be
   * identified globally.
   * <p>
   * 3. If the steps were completed successfully, then set phase to 2, otherwise
   * the directory changes are rolled back.
   * <p><p>
   * At the end of successful database operations, the caller should commit
   * the database transaction for the operations on this record. It is also
   * responsible to write out the error logs.
   * <p>
   * @return        at the end things have gone fine, true.
   *                If any step fails, then false is returned.
   * @exception DBException     if some problem occurs during DB operation.
   * @exception DIRException     if some problem occurs during DIR operation.
   */
   public boolean migrate()
      throws DBException, DIRException
   {
      UserRecord usrec = this;

      // default values of return
      boolean returnval  = false;
      String mapRoot     = null;
      boolean useridpwd  = false;
      boolean userridkrb = false;
      boolean enterpriseUserRecordAdded = false;
      boolean mappingSchRecAdded = false;
      int     addMappingObjectRetVal = 0;

      // set to 1 when altering or dropping the schema fails
      int schemaDropped   = 0;

      int defaultcond = usrec.getPhaseCompleted();

      // don't process too early
      if (defaultcond != Utility.PHASE_ONE)
         return false;

      // ALGORITHM

      String userPassword = null;

      // if userdnExists, check password value. and replace
      if (usrec.isUserdnExists())
      {
         // set the orclPassword value
         if (usrec.isDbpasswordExists() == false)
         {
            // derive the verifier from password and set it
            if (usrec.getDbpassword() != null)
            {
               // derive the 03g verifier from the db password
               String newverifier = usrec.create03logonVerifier();
               usrec.setPasswordVerifier(newverifier);
            }
            else
            {
               // generate a new database password first
               userPassword = m_migCtx.generatePassword();
               usrec.setDbpassword(userPassword);
               String newverifier = usrec.create03logonVerifier();
               usrec.setPasswordVerifier(newverifier);
            }

            // find if there is some error detected or not
            if (usrec.setOrclPassword() == false)
               return false;
            useridpwd = true;
         }

         // set krb principal name only if it is not set
         if (usrec.getKerberosPname() != null && usrec.isKrbPrincipalNameSet() == false)
         {
            // put the default kerberos princ name
            if (usrec.setKrbPrincipalName() == false)
            {
               // undo the orclPassword set above
               if (useridpwd == true)
                  usrec.unsetOrclPassword();
               return false;
            }
            userridkrb = true;
         }
      }
      else
      {
         // set the password in 03g form in DB
         if (usrec.getDbpassword() != null)
         {
            // derive the 03g verifier from the db password
            String newverifier = usrec.create03logonVerifier();
            usrec.setPasswordVerifier(newverifier);
         }
         else
         {
            // generate a new database password first
            userPassword = m_migCtx.generatePassword();
            usrec.setDbpassword(userPassword);
            String newverifier = usrec.create03logonVerifier();
            usrec.setPasswordVerifier(newverifier);
         }

         // set dir password
         if (usrec.getDirpassword() != null)
         {
            // use the given password
            userPassword = usrec.getDirpassword();
         }
         else if (userPassword != null)
         {
            // use generated password at this point if one does not
            // exist
            usrec.setDirpassword(userPassword);
         }
         else
         {
            usrec.setDirpassword(m_migCtx.generatePassword());
         }


         // create enterprise user record
         if (usrec.createEnterpriseUser() == false)
            return false;                            
         enterpriseUserRecordAdded = true;
      }

      // creating record for shared schema
      if (usrec.getSharedSchema() != null)
      {
         // set mapRoot
         if (usrec.getMappingType() == Utility.MAPPING_TYPE_DB)
         {
            // mapping below the database entry in the Oracle context
            // of the iM realm
            mapRoot = "cn=" + m_migCtx.getDbName() + "," +
                  "cn=OracleContext," +
                  m_migCtx.getIMrealm();

            // without an iM realm, drop the trailing comma
            if (m_migCtx.getIMrealm().length() == 0)
               mapRoot = mapRoot.substring(0, mapRoot.length()-1);
         }
         else
         {
            mapRoot = m_migCtx.getDbDomain();
         }
         // create the DB schema record in directory
         addMappingObjectRetVal = usrec.addMappingObject(mapRoot);
         if (addMappingObjectRetVal == -1)
         {
            returnval = false;
            if (enterpriseUserRecordAdded == true)
               usrec.removeEnterpriseUser();
            else if (useridpwd == true)
               usrec.unsetOrclPassword();

            if (userridkrb == true)
               usrec.unsetKrbPrincipalName();

            return false;
         }
         if (addMappingObjectRetVal >= 0)
            mappingSchRecAdded = true;
      }

      // if there is no mapping object in DIT, then drop/alter schema
      if (usrec.getSharedSchema() == null)
      {
         if (usrec.alterSchema() == false)
         {
               returnval = false;
               schemaDropped = 1;                  // to see failure
         }
      }
      else if (usrec.isCascadeSet())               // cascade the drop operation
      {
         if (usrec.dropSchemaCascade() == false)
         {
               returnval = false;
               schemaDropped = 1;                  // to see if failure
         }
      }
      else
      {
         if (usrec.dropSchema() == false)
         {
               returnval = false;
               schemaDropped = 1;                  // to see failure
         }
      }

      // on failure remove all additions made to DIT
      if (schemaDropped  == 1)
      {
         if (enterpriseUserRecordAdded == true)
            usrec.removeEnterpriseUser();
         else
         {
            if (useridpwd == true)
               usrec.unsetOrclPassword();
            if (userridkrb == true)
               usrec.unsetKrbPrincipalName();
         }
         if (mappingSchRecAdded)
            usrec.removeMappingObject("cn=mapping"+addMappingObjectRetVal +","+mapRoot);

         return false;
      }

      // if everything is fine, then set successful return and
      // mark the phase as completed
      returnval = true;
      usrec.setPhaseCompleted(Utility.PHASE_TWO);
      return returnval;
   }

   // setters

   /**
   * for setting the user name field.
   * @param username       new username for record.
   */
   public void setUsername(String username)
   {
      m_username = username;
   }

   /**
   * for storing the schema type appropriately in migration record.
   * @param st       schema type as of old distribution.
   */
   public void setOldSchemaType(String st)
   {
      m_oldSchemaType = st;
   }

   /**
   * for storing the password verifier in migration record.
   * @param pv       new password verifier.
   */
   public void setPasswordVerifier(String pv)
   {
      m_passwordVerifier = pv;
   }

   /**
   * for storing the userdn.
   * @param userdn          DN of user in directory.
   */
   public void setUserdn(String userdn)
   {
      m_userdn = userdn;
   }

   /**
   * for storing the usernameCN, in the absense of the DN.
   * @param usercn          new userdn cn for record.
   */
   public void setUserdnCN(String usercn)
   {
      m_userdn_cn = usercn;
   }

   /**
   * for storing flag as to whether user exists in DIT or not.
   * @param userdnExists    true if user already exists, false otherwise.
   */
   public void setUserdnExistFlag(boolean userdnExists)
   {
      m_userdnExistFlag = userdnExists;
   }

   /**
   * for saving shared schema name of the database.
   * @param sharedSchema      new shared schema of record.
   */
   public void setSharedSchema(String sharedSchema)
   {
      m_sharedSchema = sharedSchema;
   }

   /**
   * for saving type of mapping.
   * @param mappingType      new mapping type for record.
   */
   public void setMappingType(int mappingType)
   {
      m_mappingType = mappingType;
   }

   /**
   * for saving mapping level of the database.
   * @param mappingLevel      new mapping level of record.
   */
   public void setMappingLevel(int mappingLevel)
   {
      m_mappingLevel = mappingLevel;
   }

   /**
   * for specifying cascade operation.
   * @param cascadeFlag      true if cascade is set, false otherwise.
   */
   public void setCascadeFlag(boolean cascadeFlag)
   {
      m_cascadeFlag = cascadeFlag;
   }

   /**
   * set the orclpassword exists in DIT.
   * @param dbpasswordExistsFlag    true if orclPassword attribute exists
   *                                in the directory entry of this user.
   */
   public void setDbpasswordExistFlag(boolean dbpasswordExistsFlag)
   {
      m_dbpasswordExistFlag = dbpasswordExistsFlag;
   }

   /**
   * set the flag true, indicating that orclPassword flag check was done.
   * @param dbpasswordExistCheck    true if checking was done.
   */
   public void setDbpasswordExistCheck(boolean dbpasswordExistCheck)
   {
      m_dbpasswordExistCheck = dbpasswordExistCheck;
   }

   /**
   * set the database password in record field.
   * @param dbpassword    password for database user schema.
   */
   public void setDbpassword(String dbpassword)
   {
      m_dbpassword = dbpassword;
   }

   public void setDirpassword(String dirpassword)
   {
      m_dirpassword = dirpassword;
   }

   /**
   * set the phase completed field.
   * @param s    new value of phase completed.
   */
   public void setPhaseCompleted(int s)
   {
      m_phaseCompleted = s;
   }

   /**
   * set the flag needsAttention to true or false depending upon arg value.
   * @param na    new value of needsAttentionFlag.
   */
   public void setNeedsAttentionFlag(boolean na)
   {
      m_needsAttentionFlag = na;
   }

   /**
   * set the problem details of the record.
   * @param note    new attention description text.
   */
   public void setAttentionDescription(String note)
   {
      m_attentionDescription = note;
   }

   /**
   * set the kerberos principal name. 
   * @param krbPname    new kerberos principal name.
   */
   public void setKerberosPname(String krbPname)
   {
      m_kerberosPname = krbPname;
   }

   // getters

   /**
   * get the user name field.
   * @return     user name on record.
   */
   public String getUsername()
   {
      return m_username;
   }


   /**
   * get the schema type as of old distribution.
   * @return     old schema type.
   */
   public String getOldSchemaType()
   {
      return m_oldSchemaType;
   }


   /**
   * get the password verifier.
   * @return     password verifier.
   */
   public String getPasswordVerifier()
   {
      return m_passwordVerifier;
   }

   /**
   * get the user's DN.
   * @return     distinguished name of user.
   */
   public String getUserdn()
   {
      return m_userdn;
   }

   /**
   * get the user's DN's cn attribute.
   * @return     username used to construct cn attribute of DN.
   */
   public String getUserdnCN()
   {
      return m_userdn_cn;
   }

   /**
   * get the flag telling whether user already exists.
   * @return     true if DN found, false otherwise.
   */
   public boolean isUserdnExists()
   {
      return m_userdnExistFlag;
   }


   /**
   * get the shared schema name of database.
   * @return     shared schema of database.
   */
   public String getSharedSchema()
   {
      return m_sharedSchema;
   }


   /**
   * get the type of mapping.
   * @return     type of mapping of record.
   */
   public int getMappingType()
   {
      return m_mappingType;
   }


   /**
   * get the mapping level of the directory to set entry for.
   * @return     mapping level of record.
   */
   public int getMappingLevel()
   {
      return m_mappingLevel;
   }


   /**
   * get the flag for cascade value.
   * @return     true if cascade was requested through command line,
   *             false otherwise.
   */
   public boolean isCascadeSet()
   {
      return m_cascadeFlag;
   }


   /**
   * get the flag for orclPassword existence in the directory.
   * @return     true if orclPassword exists, false otherwise.
   */
   public boolean isDbpasswordExists()
   {
      return m_dbpasswordExistFlag;
   }


   /**
   * get the flag for dbpassword existence checking.
   * @return     true if checked, false otherwise.
   */
   public boolean isDbpasswordChecked()
   {
      return m_dbpasswordExistCheck;
   }


   /**
   * get the database password.
   * @return     database password.
   */
   public String getDbpassword()
   {
      return m_dbpassword;
   }

   public String getDirpassword()
   {
      return m_dirpassword;
   }

   /**
   * get the parsing/validation/commit level reached by the used record.
   * @return     parsing/validation/commit level.
   */
   public int getPhaseCompleted()
   {
      return m_phaseCompleted;
   }


   /**
   * get needsAttentionFlag value of user record.
   * @return     value of needsAttentionFlag.
   */
   public boolean needsAttention()
   {
      return m_needsAttentionFlag;
   }


   /**
   * get attention desciption string of user record (may be null).
   * @return     value of attentionDescription string.
   */
   public String getAttentionDescription()
   {
      return m_attentionDescription;
   }


   /**
   * get kerberos principal name for this enterprise user record.
   * @return     kerberos principal name.
   */
   public String getKerberosPname()
   {
      return m_kerberosPname;
   }


} // end of class UserRecord
