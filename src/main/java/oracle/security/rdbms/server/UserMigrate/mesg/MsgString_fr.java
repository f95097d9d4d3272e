/*
 * Holds French texts for the GUMAMSG_ keys, chosen by ResourceBundle.getBundle from the _fr suffix
 * when the requested locale's language is French. Lookups hit this table first. Keys not found
 * here fall through to the default bundle, MsgString, and come back in English. getContents is the
 * only access point: ListResourceBundle reads the table from it once and answers later lookups
 * from its own map.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * The localized message bundle of French
 */

public class MsgString_fr extends ListResourceBundle
{
  final static Object[][] s_contents = {


    /**********************************************
     * 1. Messages in this block are always the 1st
     * one in the message catalog(s).
     * **********************************************/

    {    "GUMAMSG_RELEASE_NUMBER",
          "UMU : Version {1} - Production ({0})"     },

    {    "GUMAMSG_COPYRIGHT_MESSAGE",
          "Copyright (c) {0}, Example Corp. Tous droits r\u00e9serv\u00e9s." },

    /**********************************************
     * 2. Messages for general use.
     * **********************************************/

    {    "GUMAMSG_LOGGING_FAIL",
          "Echec de connexion" },

    {    "GUMAMSG_GUMA_ERROR",
          "Erreur interne"  },

    {    "GUMAMSG_DBCONN_FAIL",
          "Echec de connexion \u00e0 la base de donn\u00e9es" },

    {    "GUMAMSG_DIRCONN_FAIL",
          "Echec de connexion au r\u00e9pertoire" },

    {    "GUMAMSG_DB_ERROR",
          "Erreur de base de donn\u00e9es" },

    {    "GUMAMSG_DIRECTORY_ERROR",
          "Erreur de r\u00e9pertoire"  },

    {    "GUMAMSG_INVALID_ARGUMENT_VALUE",
          "Argument ou valeur non valide"  },

    {    "GUMAMSG_MISSING_DUPLICATE_ARGUMENT",
          "Argument absent ou en double"  },

    {    "GUMAMSG_INVALID_ARGUMENT_PHASE",
          "Arguments non valides pour la phase"  },

    {    "GUMAMSG_ERROR_READFILE",
          "Erreur lors de la lecture de fichier" },

    {    "GUMAMSG_DBADMIN_USERNAME",
          "Nom utilisateur de l'administrateur de base de donn\u00e9es >> " }, 

    {    "GUMAMSG_DBADMIN_PASSWORD",
          "Mot de passe de l'administrateur de base de donn\u00e9es >> "  },

    {    "GUMAMSG_ENTADMIN_DN",
          "DN/ID utilisateur de l'administrateur Enterprise >> "  },

    {    "GUMAMSG_ENTADMIN_PASSWORD",
          "Mot de passe de l'administrateur Enterprise >> " },

    {    "GUMAMSG_ORACLE_SERVICE_NAME",
          "Nom de service Oracle >> "  },

    {    "GUMAMSG_ORACLE_SID",
          "SID Oracle >> "               },

    {    "GUMAMSG_TYPE_USERS",
          "Type des utilisateurs, [USERS] >> "  },

    {    "GUMAMSG_LIST_USERSLIST",
          "Liste des utilisateurs, [USERSLIST] >> " },

    {    "GUMAMSG_FILE_USERSFILE",
          "Fichier d'utilisateurs, [USERSFILE] >> " },

    {    "GUMAMSG_LOCALHOST_FAIL",
         "Echec de l'extraction du nom d'h\u00f4te local" },

    {    "GUMAMSG_INPUT_ERROR",
         "Erreur d'entr\u00e9e" },

    {    "GUMAMSG_DBOBJECT_ABSENT",
         "Objet de base de donn\u00e9es manquant" },

    {    "GUMAMSG_DBOBJECT_PRESENT",
         "Objet de base de donn\u00e9es existant"  },

    {    "GUMAMSG_DB_NOTREGISTERED",
         "Base de donn\u00e9es non inscrite aupr\u00e8s du r\u00e9pertoire" },

    {    "GUMAMSG_DB_NOTINDOMAIN",
         "Base de donn\u00e9es ne se trouvant dans aucun domaine"  },

    {    "GUMAMSG_MULT_ENTRY",
         "Plusieurs entr\u00e9es trouv\u00e9es"  },

    {    "GUMAMSG_ENTRY_FOUND",
         "Entr\u00e9e trouv\u00e9e" },

    {    "GUMAMSG_NO_ENTRY",
         "Aucune entr\u00e9e trouv\u00e9e" },

    {    "GUMAMSG_ATTR_NOTSET",
         "Valeur d'attribut absente" },

    {    "GUMAMSG_ATTR_MISSING",
         "Attribut absent" },

    {    "GUMAMSG_NICKATTR_EXISTS",
         "Attribut d'alias existant" },

    {    "GUMAMSG_ATTR_EXISTS",
         "Attribut existant" },

    {    "GUMAMSG_INVALID_VALUE",
         "Valeur non valide" },

    {    "GUMAMSG_VALUE_MISMATCH",                
         "Non-concordance de valeur" },

    {    "GUMAMSG_VALUE_IGNORE",
         "Valeur ignor\u00e9e" },

    {    "GUMAMSG_NOTUNDER_SEARCHBASES",
         "Ne se trouve pas dans les bases de recherche" },

    {    "GUMAMSG_VERIFIER_FAIL",
         "Echec de la g\u00e9n\u00e9ration du v\u00e9rificateur" },

    {    "GUMAMSG_PROCESS_SUCCESS",
         "Succ\u00e8s du traitement" },

    {    "GUMAMSG_PROCESS_FAIL",
         "Echec du traitement" },

    {    "GUMAMSG_ROOT_ERROR",
         "UMU non pris en charge pour la racine de base de donn\u00e9es Conteneur" },

    {    "GUMAMSG_TABLE_SYS",
         "Cr\u00e9ation de la table d'interface dans le sch\u00e9ma SYS interdite" },

    {    "GUMAMSG_TABLE_OPTION",
         "S\u00e9lectionner : [1] Effacer la table; [2] Recr\u00e9er la table; " +
         "[3] R\u00e9utiliser le contenu"  },

    {    "GUMAMSG_PASSWORD_READ",
         "Console ou terminal requis pour l'entr\u00e9e de mot de passe" },

    
  };

  /**
  * Return the message catalog for fr Locale
  */
  @Override
  public Object[][] getContents()
  {
     // Returns the shared static table that ListResourceBundle turns into its lookup map on first
     // use. A French-locale lookup consults that map before falling back to the English parent.
     return s_contents;
  }

};
