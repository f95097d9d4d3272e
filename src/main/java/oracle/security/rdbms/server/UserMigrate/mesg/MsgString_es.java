/*
 * Holds Spanish texts for the GUMAMSG_ keys, chosen by ResourceBundle.getBundle through the _es
 * suffix when the requested locale's language is Spanish. Each row overrides the default bundle's
 * value for the same key. Any key not listed here is looked up in the parent, MsgString, and is
 * shown in English. The table is exposed only through getContents, which the ListResourceBundle
 * base class reads to build its lookup map.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * The localized message bundle of Spanish
 */

public class MsgString_es extends ListResourceBundle
{
  final static Object[][] s_contents = {


    /**********************************************
     * 1. Messages in this block are always the 1st
     * one in the message catalog(s).
     * **********************************************/

    {    "GUMAMSG_RELEASE_NUMBER",
          "UMU: Versi\u00f3n {1} - Producci\u00f3n en {0}"     },

    {    "GUMAMSG_COPYRIGHT_MESSAGE",
          "Copyright (c) {0}, Example Corp. Todos los Derechos Reservados." },

    /**********************************************
     * 2. Messages for general use.
     * **********************************************/

    {    "GUMAMSG_LOGGING_FAIL",
          "Fallo de conexi\u00f3n" },

    {    "GUMAMSG_GUMA_ERROR",
          "Error interno"  },

    {    "GUMAMSG_DBCONN_FAIL",
          "Fallo de conexi\u00f3n a la base de datos" },

    {    "GUMAMSG_DIRCONN_FAIL",
          "Fallo de conexi\u00f3n al directorio" },

    {    "GUMAMSG_DB_ERROR",
          "Error de base de datos" },

    {    "GUMAMSG_DIRECTORY_ERROR",
          "Error de directorio"  },

    {    "GUMAMSG_INVALID_ARGUMENT_VALUE",
          "Argumento o valor no v\u00e1lido"  },

    {    "GUMAMSG_MISSING_DUPLICATE_ARGUMENT",
          "Falta el argumento o se ha duplicado"  },

    {    "GUMAMSG_INVALID_ARGUMENT_PHASE",
          "Argumentos no v\u00e1lidos para la fase"  },

    {    "GUMAMSG_ERROR_READFILE",
          "Error al leer el archivo"  },

    {    "GUMAMSG_DBADMIN_USERNAME",
          "Nombre de usuario del administrador de la base de datos >> " }, 

    {    "GUMAMSG_DBADMIN_PASSWORD",
          "Contrase\u00f1a del administrador de la base de datos >> "  },

    {    "GUMAMSG_ENTADMIN_DN",
          "DN/Identificador de Usuario del administrador de Enterprise >> "  },

    {    "GUMAMSG_ENTADMIN_PASSWORD",
          "Contrase\u00f1a del administrador de Enterprise >> " },

    {    "GUMAMSG_ORACLE_SERVICE_NAME",
          "Nombre de Servicio Oracle >> "  },

    {    "GUMAMSG_ORACLE_SID",
          "SID de Oracle >> "            },

    {    "GUMAMSG_TYPE_USERS",
          "Tipo de usuarios, [USERS] >> "  },

    {    "GUMAMSG_LIST_USERSLIST",
          "Lista de usuarios, [USERSLIST] >> " },

    {    "GUMAMSG_FILE_USERSFILE",
          "Archivo con usuarios, [USERSFILE] >> " },

    {    "GUMAMSG_LOCALHOST_FAIL",
         "Fallo al obtener el nombre del host local" },

    {    "GUMAMSG_INPUT_ERROR",
         "Error de entrada" }, 

    {    "GUMAMSG_DBOBJECT_ABSENT",
         "Falta el objeto de base de datos" },

    {    "GUMAMSG_DBOBJECT_PRESENT",
         "El objeto de base de datos ya existe"  },

    {    "GUMAMSG_DB_NOTREGISTERED",
         "No se ha registrado la base de datos con el directorio" },

    {    "GUMAMSG_DB_NOTINDOMAIN",
         "La base de datos no est\u00e1 en ning\u00fan dominio" },

    {    "GUMAMSG_MULT_ENTRY",
         "Se han encontrado varias entradas"  },

    {    "GUMAMSG_ENTRY_FOUND",
         "Se ha encontrado una entrada" },

    {    "GUMAMSG_NO_ENTRY",
         "No se ha encontrado ninguna entrada" },

    {    "GUMAMSG_ATTR_NOTSET",
         "Falta el valor de atributo" },

    {    "GUMAMSG_ATTR_MISSING",
         "Falta el atributo" },

    {    "GUMAMSG_NICKATTR_EXISTS",
         "El atributo del apodo ya existe" },

    {    "GUMAMSG_ATTR_EXISTS",
         "El atributo ya existe"  },

    {    "GUMAMSG_INVALID_VALUE",
         "Valor no v\u00e1lido" },

    {    "GUMAMSG_VALUE_MISMATCH",
         "El valor no coincide" },

    {    "GUMAMSG_VALUE_IGNORE",
         "Se ha ignorado el valor" },

    {    "GUMAMSG_NOTUNDER_SEARCHBASES",
         "No est\u00e1 en las bases de b\u00fasqueda" },

    {    "GUMAMSG_VERIFIER_FAIL",
         "Fallo de generaci\u00f3n del verificador" },

    {    "GUMAMSG_PROCESS_SUCCESS",
         "Procesamiento correcto" },

    {    "GUMAMSG_PROCESS_FAIL",
         "Fallo de procesamiento" },

    {    "GUMAMSG_ROOT_ERROR",
         "No est\u00e1 soportado UMU para el directorio ra\u00edz de CDB" },

    {    "GUMAMSG_TABLE_SYS",
         "No est\u00e1 permitida la creaci\u00f3n de tablas de interfaz en el esquema SYS" },

    {    "GUMAMSG_TABLE_OPTION",
         "Seleccione: [1] Borrar tabla; [2] Volver a crear tabla; " +
         "[3] Reutilizar contenido"  },

    { "GUMAMSG_PASSWORD_READ",
         "Consola o dispositivo de terminal necesarios para introducci\u00f3n de contrase\u00f1a" }
    
  };

  /**
  * Return the message catalog
  */
  @Override
  public Object[][] getContents()
  {
     // Returns the same static array on every call. ListResourceBundle copies its rows into a map
     // on first use, and Spanish lookups check that map before the parent bundle.
     return s_contents;
  }

};
