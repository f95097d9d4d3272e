/*
 * Supplies Brazilian Portuguese text for the tool's message keys as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle selects for the pt_BR locale by the
 * class-name suffix. The static table s_contents pairs each key with its translated string.
 * getContents hands that table to the ListResourceBundle base class, which builds its lookup map
 * from it on first use. The key set matches the zh_CN and zh_TW bundles in this package, so a
 * lookup by key works the same whatever locale is chosen.
 */
package oracle.security.rdbms.server.UserMigrate.mesg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only through its _pt_BR name suffix, so renaming the
 * class or package would stop this locale from being selected, and lookups would fall back to
 * another bundle in the locale chain.
 */
public class MsgString_pt_BR extends ListResourceBundle
{
  /**
   * Each row is {key, value}. A null key or value makes the base class throw NullPointerException
   * when it builds its map, and a key listed twice would have its earlier row replaced by the
   * later one. Placeholders like {0} and {1} are left for the caller to fill, and their order in
   * the text may differ from the argument order: the release line puts {1} before {0}.
   */
  static final Object[][] s_contents = { 
     {"GUMAMSG_RELEASE_NUMBER", "UMU: Release {1} - Produção em {0}"}
   , {"GUMAMSG_COPYRIGHT_MESSAGE", "Copyright (c) {0}, Oracle. Todos os direitos reservados."}
   , {"GUMAMSG_LOGGING_FAIL", "Falha de log-in"}
   , {"GUMAMSG_GUMA_ERROR", "Erro interno"}
   , {"GUMAMSG_DBCONN_FAIL", "Falha de conexão do banco de dados"}
   , {"GUMAMSG_DIRCONN_FAIL", "Falha de conexão com o diretório"}
   , {"GUMAMSG_DB_ERROR", "Erro do banco de dados"}
   , {"GUMAMSG_DIRECTORY_ERROR", "Erro de diretório"}
   , {"GUMAMSG_INVALID_ARGUMENT_VALUE", "Argumento ou valor inválido"}
   , {"GUMAMSG_MISSING_DUPLICATE_ARGUMENT", "Argumento ausente ou duplicado"}
   , {"GUMAMSG_INVALID_ARGUMENT_PHASE", "Argumentos inválidos para a fase"}
   , {"GUMAMSG_ERROR_READFILE", "Erro ao ler arquivo"}
   , {"GUMAMSG_DBADMIN_USERNAME", "Nome do usuário administrador do banco de dados >> "}
   , {"GUMAMSG_DBADMIN_PASSWORD", "Senha do administrador do banco de dados >> "}
   , {"GUMAMSG_ENTADMIN_DN", "DN/ID de Usuário do administrador Enterprise >> "}
   , {"GUMAMSG_ENTADMIN_PASSWORD", "Senha do administrador Enterprise >> "}
   , {"GUMAMSG_ORACLE_SERVICE_NAME", "Nome do Serviço Oracle >> "}
   , {"GUMAMSG_ORACLE_SID", "Oracle SID >> "}
   , {"GUMAMSG_TYPE_USERS", "Tipos de usuários, [USERS] >> "}
   , {"GUMAMSG_LIST_USERSLIST", "Lista de usuários, [USERSLIST] >> "}
   , {"GUMAMSG_FILE_USERSFILE", "Arquivo com usuários, [USERSFILE] >> "}
   , {"GUMAMSG_LOCALHOST_FAIL", "Obtendo nome de host local com falha"}
   , {"GUMAMSG_INPUT_ERROR", "Erro de entrada"}
   , {"GUMAMSG_DBOBJECT_ABSENT", "Objeto de banco de dados não encontrado"}
   , {"GUMAMSG_DBOBJECT_PRESENT", "Existe objeto do banco de dados"}
   , {"GUMAMSG_DB_NOTREGISTERED", "Banco de dados não registrado no diretório"}
   , {"GUMAMSG_DB_NOTINDOMAIN", "Banco de dados não está em nenhum domínio"}
   , {"GUMAMSG_MULT_ENTRY", "Múltiplas entradas encontradas"}
   , {"GUMAMSG_ENTRY_FOUND", "Entrada encontrada"}
   , {"GUMAMSG_NO_ENTRY", "Nenhuma entrada encontrada"}
   , {"GUMAMSG_ATTR_NOTSET", "Valor de atributo não encontrado"}
   , {"GUMAMSG_ATTR_MISSING", "Atributo não encontrado"}
   , {"GUMAMSG_NICKATTR_EXISTS", "Atributo de apelido existente"}
   , {"GUMAMSG_ATTR_EXISTS", "Atributo existente"}
   , {"GUMAMSG_INVALID_VALUE", "Valor inválido"}
   , {"GUMAMSG_VALUE_MISMATCH", "Incompatibilidade de valores"}
   , {"GUMAMSG_VALUE_IGNORE", "Valor ignorado"}
   , {"GUMAMSG_NOTUNDER_SEARCHBASES", "Não está sob bases de pesquisa"}
   , {"GUMAMSG_VERIFIER_FAIL", "Falha na geração do verificador"}
   , {"GUMAMSG_PROCESS_SUCCESS", "Processamento bem-sucedido"}
   , {"GUMAMSG_PROCESS_FAIL", "Falha de processamento"}
   , {"GUMAMSG_ROOT_ERROR", "UMU para raiz CDB não é suportado"}
   , {"GUMAMSG_TABLE_SYS", "Criação de tabela de interface no esquema SYS não permitida"}
   , {"GUMAMSG_TABLE_OPTION", "Escolha: [1] Limpar tabela; [2] Recriar tabela; [3] Reutilizar conteúdo"}
   , {"GUMAMSG_PASSWORD_READ", "Dispositivo de console ou terminal exigido para entrada de senha"}
  };
  /**
   * Returns the same static array on every call rather than a copy.
   */
  public Object[][] getContents() { return s_contents; }
}
