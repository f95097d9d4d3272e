/*
 * Supplies the Italian text for the user migration tool's messages as a Java resource bundle. Each
 * row of the contents table pairs a lookup key with its translated text. ResourceBundle.getBundle
 * selects this class by the _it suffix of its name for an Italian locale. ListResourceBundle then
 * calls getContents to build its key map, and callers read entries with getString. Keys must stay
 * spelled exactly as callers use them; only the text side is translated.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * Keys absent from this table are searched for in the parent bundles that getBundle links, and if
 * none has the key, getString throws MissingResourceException.
 */
public class MsgString_it extends ListResourceBundle
{

  /**
   * ListResourceBundle reads this array once, at the first lookup, and loads each pair into a map,
   * so a duplicated key keeps its last value and a null key or value makes that load throw
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    return s_contents;
  }

  // String for the tools
  static final Object[][] s_contents =
  { 
    {"GUMAMSG_RELEASE_NUMBER", "UMU: Release {1} - Production del {0}"},
    {"GUMAMSG_COPYRIGHT_MESSAGE", "Copyright (c) {0}, Oracle. Tutti i diritti riservati."},
    {"GUMAMSG_LOGGING_FAIL", "Log non riuscito"},
    {"GUMAMSG_GUMA_ERROR", "Errore interno"},
    {"GUMAMSG_DBCONN_FAIL", "Connessione al database non riuscita"},
    {"GUMAMSG_DIRCONN_FAIL", "Connessione alla directory non riuscita"},
    {"GUMAMSG_DB_ERROR", "Errore database"},
    {"GUMAMSG_DIRECTORY_ERROR", "Errore di directory"},
    {"GUMAMSG_INVALID_ARGUMENT_VALUE", "Argomento o valore non valido"},
    {"GUMAMSG_MISSING_DUPLICATE_ARGUMENT", "Argomento mancante o duplicato"},
    {"GUMAMSG_INVALID_ARGUMENT_PHASE", "Argomenti non validi per la fase"},
    {"GUMAMSG_ERROR_READFILE", "Errore nella lettura file"},
    {"GUMAMSG_DBADMIN_USERNAME", "Nome utente amministratore di database >> "},
    {"GUMAMSG_DBADMIN_PASSWORD", "Password amministratore di database >> "},
    {"GUMAMSG_ENTADMIN_DN", "DN/ID utente amministratore Enterprise >> "},
    {"GUMAMSG_ENTADMIN_PASSWORD", "Password amministratore Enterprise >> "},
    {"GUMAMSG_ORACLE_SERVICE_NAME", "Nome servizio Oracle >> "},
    {"GUMAMSG_ORACLE_SID", "SID Oracle >> "},
    {"GUMAMSG_TYPE_USERS", "Tipo di utenti, [USERS] >> "},
    {"GUMAMSG_LIST_USERSLIST", "Lista di utenti, [USERSLIST] >> "},
    {"GUMAMSG_FILE_USERSFILE", "File con utenti, [USERSFILE] >> "},
    {"GUMAMSG_LOCALHOST_FAIL", "Ottenimento nome host locale non riuscito"},
    {"GUMAMSG_INPUT_ERROR", "Errore input"},   
    {"GUMAMSG_DBOBJECT_ABSENT", "Oggetto di database mancante"},
    {"GUMAMSG_DBOBJECT_PRESENT", "Oggetto di database esistente"},
    {"GUMAMSG_DB_NOTREGISTERED", "Database non registrato con la directory"},
    {"GUMAMSG_DB_NOTINDOMAIN", "Database non presente in alcun dominio"},
    {"GUMAMSG_MULT_ENTRY", "Pi\u00f9 voci trovate"},
    {"GUMAMSG_ENTRY_FOUND", "Voce trovata"},
    {"GUMAMSG_NO_ENTRY", "Nessuna voce trovata"},
    {"GUMAMSG_ATTR_NOTSET", "Valore attributo mancante"},
    {"GUMAMSG_ATTR_MISSING", "Attributo mancante"},

    {"GUMAMSG_NICKATTR_EXISTS", "Attributo pseudonimo esistente"},
    {"GUMAMSG_ATTR_EXISTS", "Attributo esistente"},
    {"GUMAMSG_INVALID_VALUE", "Valore non valido"},
    {"GUMAMSG_VALUE_MISMATCH", "Valore non corrispondente"},
    {"GUMAMSG_VALUE_IGNORE", "Valore ignorato"},
    {"GUMAMSG_NOTUNDER_SEARCHBASES", "Non nelle basi di ricerca"},
    {"GUMAMSG_VERIFIER_FAIL", "Generazione verificatore non riuscita"},
    {"GUMAMSG_PROCESS_SUCCESS", "Elaborazione completata"},
    {"GUMAMSG_PROCESS_FAIL", "Elaborazione non riuscita"},
    {"GUMAMSG_ROOT_ERROR", "UMU per la radice CDB non supportato"},
    {"GUMAMSG_TABLE_SYS", "Creazione della tabella interfaccia nello schema SYS non consentita"},
    {"GUMAMSG_TABLE_OPTION", "Scegliere: [1] Cancella tabella; [2] Ricrea tabella; [3] Riutilizza contenuto"},
    {"GUMAMSG_PASSWORD_READ", "Console o dispositivo terminale richiesto per l'immissione della password"},
  };
}
