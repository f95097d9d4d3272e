/*
 * Holds German texts for the GUMAMSG_ keys of the default bundle. ResourceBundle.getBundle picks
 * it by the _de suffix when the requested locale's language is German. A lookup for a key missing
 * from this table moves on to the parent bundle, MsgString, so a key added only to the default
 * file still resolves, in English. getContents hands the table to ListResourceBundle, which builds
 * the lookup map from it.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * The localized message bundle of German
 */

public class MsgString_de extends ListResourceBundle
{
  final static Object[][] s_contents = {


    /**********************************************
     * 1. Messages in this block are always the 1st
     * one in the message catalog(s).
     * **********************************************/

    {    "GUMAMSG_RELEASE_NUMBER",
          "UMU: Release {1} - Production am {0}"     },

    {    "GUMAMSG_COPYRIGHT_MESSAGE",
          "Copyright (c) {0}, Example Corp. All rights reserved. "
          + "Alle Rechte vorbehalten." },

    /**********************************************
     * 2. Messages for general use.
     * **********************************************/

    {    "GUMAMSG_LOGGING_FAIL",
          "Protokollierung nicht m\u00f6glich" },

    {    "GUMAMSG_GUMA_ERROR",
          "Interner Fehler" },

    {    "GUMAMSG_DBCONN_FAIL",
          "Fehler bei Datenbankverbindung" },

    {    "GUMAMSG_DIRCONN_FAIL",
          "Fehler bei Directory-Verbindung" },

    {    "GUMAMSG_DB_ERROR",
          "Datenbankfehler" },

    {    "GUMAMSG_DIRECTORY_ERROR",
          "Directory-Fehler" },

    {    "GUMAMSG_INVALID_ARGUMENT_VALUE",
          "Argument oder Wert ung\u00fcltig" },

    {    "GUMAMSG_MISSING_DUPLICATE_ARGUMENT",
          "Fehlendes oder doppeltes  Argument" },

    {    "GUMAMSG_INVALID_ARGUMENT_PHASE",
          "Ung\u00fcltige Argumente f\u00fcr die Phase" }, 

    {    "GUMAMSG_ERROR_READFILE",
          "Fehler beim Lesen der Datei" },

    {    "GUMAMSG_DBADMIN_USERNAME",
          "Datenbankadministrator-Benutzername >> "  },

    {    "GUMAMSG_DBADMIN_PASSWORD",
          "Datenbankadministrator-Kennwort >> " },

    {    "GUMAMSG_ENTADMIN_DN",
          "Enterprise-Administrator-DN/UserID >> " },

    {    "GUMAMSG_ENTADMIN_PASSWORD",
          "Enterprise-Administrator-Kennwort >> " },

    {    "GUMAMSG_ORACLE_SERVICE_NAME",
          "Oracle Service Name >> "  },

    {    "GUMAMSG_ORACLE_SID",
          "Oracle-SID >> "           },

    {    "GUMAMSG_TYPE_USERS",
          "Benutzertypen, [USERS] >> "  },

    {    "GUMAMSG_LIST_USERSLIST",
          "Liste der Benutzer, [USERSLIST] >> " },

    {    "GUMAMSG_FILE_USERSFILE",
          "Datei mit Benutzern, [USERSFILE] >> " },

    {    "GUMAMSG_LOCALHOST_FAIL",
         "Abrufen des lokalen Hostnamens nicht m\u00f6glich." },

    {    "GUMAMSG_INPUT_ERROR",
         "Eingabefehler" },

    {    "GUMAMSG_DBOBJECT_ABSENT",
         "Datenbankobjekt fehlt" },

    {    "GUMAMSG_DBOBJECT_PRESENT",
         "Datenbankobjekt vorhanden" },

    {    "GUMAMSG_DB_NOTREGISTERED",
         "Die Datenbank ist nicht beim Verzeichnis registriert." },

    {    "GUMAMSG_DB_NOTINDOMAIN",
         "Die Datenbank ist in keiner Domain" },

    {    "GUMAMSG_MULT_ENTRY",
         "Mehrere Eintr\u00e4ge gefunden" },

    {    "GUMAMSG_ENTRY_FOUND",
         "Eintrag gefunden" },

    {    "GUMAMSG_NO_ENTRY",
         "Kein Eintrag gefunden."  },

    {    "GUMAMSG_ATTR_NOTSET",
         "Attributwert fehlt." },

    {    "GUMAMSG_ATTR_MISSING",
         "Attribut fehlt." },

    {    "GUMAMSG_NICKATTR_EXISTS",
         "Attribut f\u00fcr Kurznamen ist vorhanden." },

    {    "GUMAMSG_ATTR_EXISTS",
         "Attribut ist vorhanden." },

    {    "GUMAMSG_INVALID_VALUE",
         "Ung\u00fcltiger Wert" },

    {    "GUMAMSG_VALUE_MISMATCH",                
         "Fehlende \u00dcbereinstimmung bei Wert" },

    {    "GUMAMSG_VALUE_IGNORE",
         "Wert ignoriert" },

    {    "GUMAMSG_NOTUNDER_SEARCHBASES",
         "Nicht unter Suchgrundlagen" },

    {    "GUMAMSG_VERIFIER_FAIL",
         "Generierung von Verifizierung nicht m\u00f6glich." },

    {    "GUMAMSG_PROCESS_SUCCESS",
         "Verarbeitung erfolgreich ausgef\u00fchrt." },

    {    "GUMAMSG_PROCESS_FAIL",
         "Verarbeitung nicht m\u00f6glich." },

    {    "GUMAMSG_ROOT_ERROR",
         "UMU f\u00fcr CDB-Root wird nicht unterst\u00fctzt" },

    {    "GUMAMSG_TABLE_SYS",
         "Erstellen von Interface-Tabelle in SYS-Schema nicht zul\u00e4ssig" },

    {    "GUMAMSG_TABLE_OPTION",
         "W\u00e4hlen Sie: [1] Tabelle l\u00f6schen; [2] Tabelle neu erstellen; " +
         "[3] Inhalt erneut verwenden"  },

    { "GUMAMSG_PASSWORD_READ",
         "Konsole oder Terminalger\u00e4t f\u00fcr Kennworteingabe erforderlich" },

    
  };

  /**
  * Return the message catalog for de Locale
  */
  @Override
  public Object[][] getContents()
  {
     // Returns the shared static table. ListResourceBundle reads it once to fill its map, and a
     // lookup under a German locale checks that map before falling through to the English parent.
     return s_contents;
  }


};
