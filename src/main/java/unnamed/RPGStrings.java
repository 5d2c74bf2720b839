/*
 * Supplies a fixed table of Portuguese user-interface texts to Java's ResourceBundle lookup by
 * key: window titles, buttons, tabs, field labels, tooltips, messages, column headings and RPG
 * type names. The class hands its static key/value table to ListResourceBundle through
 * getContents. ListResourceBundle then answers getString and getKeys from that table, and no other
 * state is kept. A small main method walks the same table to print how many strings and words it
 * holds and, when asked, how many distinct keys it has. Some texts carry "&1" and "&2" markers,
 * which this class leaves in place for callers to fill.
 */
package unnamed;

import java.util.ListResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle
 * for its base name, used when no more specific locale subclass is found. As a ListResourceBundle
 * it only has to supply getContents. The superclass provides the key lookup, the fallback to
 * parent bundles and the MissingResourceException thrown for an unknown key.
 */
public class RPGStrings extends ListResourceBundle {
    /**
     * Each row is a two-element pair: a String key in element 0 and its display text in element 1.
     * Keys are grouped by prefix (TITLE_, BUTTON_, TAB_, LABEL_, TIP_, MSG_, HEADING_, TEXT_,
     * RPGTYPE_, RPGARRAYKWD_, DT_), and the part after the prefix names the item; for example,
     * "RPGTYPE_P" maps to "Decimal Compactado". ListResourceBundle rejects a null key or value,
     * and main casts element 1 to String, so every value must be a non-null String. Trailing
     * blanks in some values, such as "INFDS         ", are part of the returned text. A repeated
     * key could yield only one of its texts through lookup, and main's check mode is what reveals
     * such repeats.
     */
    private static final Object[][] contents = {
            {"TITLE_SG", "SmartGuide"},
            {"TITLE_SG_HELP", "Ajuda do SmartGuide"},
            {"TITLE_SG_PROC", "SmartGuide de Procedimento RPG"},
            {"TITLE_SG_DSPEC", "SmartGuide de Especificação de Definição RPG"},
            {"TITLE_SG_MSG", "Escolha uma Mensagem"},
            {"TITLE_SG_ARRAY_KWDS", "Palavras-Chave de Matriz RPG"},
            {"TITLE_COMMCON", "Console de comunicações"},

            {"BUTTON_NEXT", "Avançar>>"},
            {"BUTTON_PREVIOUS", "<<Voltar"},
            {"BUTTON_FINAL", "Finalizar"},
            {"BUTTON_CANCEL", "Cancelar"},
            {"BUTTON_HELP", "Ajuda"},
            {"BUTTON_OK", "OK"},
            {"BUTTON_BROWSE", "Procurar..."},
            {"BUTTON_LIST", "Listar..."},
            {"BUTTON_RTV_FMTS", "Recuperar formatos"},
            {"BUTTON_ARRAY_KWDS", "Palavras-Chave..."},

            {"TAB_START", "Inic."},
            {"TAB_RETURN", "Retornar"},
            {"TAB_PARM", "Parâm"},
            {"TAB_EXTERNAL", "Externa"},
            {"TAB_STANDALONE", "Independente"},
            {"TAB_MESSAGE", "Mensagem"},
            {"TAB_PSDS", "PSDS"},
            {"TAB_INFDS", "INFDS"},
            {"TAB_DATAAREA", "Área de Dados"},
            {"TAB_DATASTRUCT", "Estrutura de Dados"},
            {"TAB_PROTOTYPE", "Protótipo     "},
            {"TAB_SUBFIELD", "Sub"},

            {"LABEL_RETURN", "Retornar um valor "},
            {"LABEL_RETURN_TYPE", "Retornar tipo "},
            {"LABEL_RETURN_DESC", "Descrição do valor de retorno "},
            {"LABEL_ATTRIBUTES", "Atributos "},
            {"LABEL_PROCNAME", "Nome do procedimento "},
            {"LABEL_EXTPROC", "Nome externo (EXTPROC) "},
            {"LABEL_EXPORT", "Exportável para uso por outro código (EXPORT) "},
            {"LABEL_PURPOSE", "Finalidade "},

            {"LABEL_PARMS", "Quantos parâmetros? "},
            {"LABEL_DATATYPE", "Tipo de dados "},
            {"LABEL_PARM_PASS_OPTIONS", "Opções de passagem de parâmetros "},
            {"LABEL_PARM_OPTIONS", "Opções de parâmetros (OPTIONS)"},
            {"LABEL_OPTION_NOPASS", "Opcional (*NOPASS)"},
            {"LABEL_OPTION_OMIT", "Opcional (*OMIT)"},
            {"LABEL_OPTION_VARSIZE", "Tamanho variável (*VARSIZE)"},
            {"LABEL_OPTION_STRING", "Cadeia terminada com caractere nulo (*STRING)"},
            {"LABEL_OPTION_RIGHTADJ", "Cadeia ajustada na direita (*RIGHTADJ) (>=V4R4)"},
            {"LABEL_PARM_NAME", "Nome do campo do parâmetro"},
            {"LABEL_PARM_DESC", "Descrição do parâmetro"},
            {"LABEL_CONST", "Passar referência somente leitura (CONST)"},
            {"LABEL_VALUE", "Passar cópia do conteúdo (VALUE)"},

            {"LABEL_FIELDNAME", "Nome do campo"},
            {"LABEL_STANDALONE", "Independente"},
            {"LABEL_FIELD", "Campo"},
            {"LABEL_CONSTANT", "Constante"},

            {"LABEL_DATASTRUCTURES", "Estruturas de Dados"},
            {"LABEL_SIMPLE", "Simples"},
            {"LABEL_EXTERNAL", "Externa"},
            {"LABEL_DATAAREA", "Área de dados"},
            {"LABEL_PSDS", "PSDS"},
            {"LABEL_INFDS", "INFDS         "},

            {"LABEL_INFDS_TYPE", "Tipo da estrutura de dados de Feedback das Informações de Arquivo"},
            {"LABEL_INFDS_FILE", "Feedback de arquivo"},
            {"LABEL_INFDS_OPEN", "Feedback de abertura"},
            {"LABEL_INFDS_IO", "Feedback de entrada/saída"},
            {"LABEL_INFDS_PRTF", "Feedback de dispositivo PRTF"},
            {"LABEL_INFDS_DSPF", "Feedback de dispositivo DSPF"},
            {"LABEL_INFDS_DB", "Feedback de dispositivo DB"},
            {"LABEL_INFDS_ICF", "Feedback de dispositivo ICF"},
            {"LABEL_INFDS_DSPF_ATTR", "Feedback de atributos DSPF"},
            {"LABEL_INFDS_ICF_ATTR", "Feedback de atributos ICF"},

            {"LABEL_PROTOTYPES", "Protótipos"},
            {"LABEL_MESSAGES", "Janela de Mensagem do VisualAge for RPG"},
            {"LABEL_MSG_STYLE", "Estilo da mensagem"},
            {"LABEL_MSG_PREDEF", "Pré-definido"},
            {"LABEL_MSG_HARD", "Fixo"},

            {"LABEL_SF_NAME", "Nome do subcampo"},
            {"LABEL_SF_DESC", "Descrição do subcampo"},
            {"LABEL_ARRAY_KWDS", "Palavras-chave de matriz"},
            {"LABEL_OTHER_KWDS", "Outras palavras-chave"},
            {"LABEL_SF_KWDS", "Palavras-chave de subcampo"},
            {"LABEL_SF_EXT_KWDS", "Palavras-chave de subcampo externo"},
            {"LABEL_SF_PREFIX", "Prefixo de subcampo"},
            {"LABEL_NBRSFS", "Quantos subcampos?"},

            {"LABEL_EXTFILE_NAME", "Nome do arquivo externo"},
            {"LABEL_RCDFMT_NAME", "Nome do formato do registro"},

            {"LABEL_MSGTITLE", "Título da janela de mensagem (MSGTITLE)"},
            {"LABEL_BUTTONS", "Selecionar botões para a janela (BUTTON)"},
            {"LABEL_STYLE", "Selecionar estilo (STYLE)"},
            {"LABEL_MSGTEXT", "Texto da mensagem (MSGTEXT)"},
            {"LABEL_MSGNBR", "Número da mensagem (MSGNBR)"},
            {"LABEL_MSGDATA", "Dados da mensagem (MSGDATA)"},
            {"LABEL_MSGTEXTLABEL", "Texto a exibir na janela"},

            {"LABEL_MSGNBR_NBR", "Número (*MSGxxxx)"},
            {"LABEL_MSG_GENSAMPLE", "Gerar exemplos de DSPLY C-spec"},
            {"LABEL_STYLE_NAME", "Nome do estilo"},
            {"LABEL_MSGLIST", "Lista de mensagens"},
            {"LABEL_DS_KWDS", "Palavras-chave da estrutura de dados"},
            {"LABEL_PSDS_TEXT", "Pressione Finalizar para gerar a estrutura de dados para o status do programa"},

            {"TIP_FIELD", "Campo típico variável não-matriz, não-estrutura de dados"},
            {"TIP_CONSTANT", "Literal de constante nomeada"},
            {"TIP_CONSTANT_ENTRY", "Valor literal da constante real"},
            {"TIP_SIMPLE", "Estrutura de dados descrita pelo programa"},
            {"TIP_EXTERNAL", "Estrutura de dados descrita externamente"},
            {"TIP_DATAAREA", "Estrutura de dados da área de dados automaticamente aberta/lida,gravada/fechada"},
            {"TIP_PSDS", "Estrutura de dados de status do programa"},
            {"TIP_INFDS", "Estrutura de dados de informações do arquivo"},
            {"TIP_PROCEDURES", "Chamadas do protótipo para procedimentos e programas"},
            {"TIP_MSG_STYLE", "Um estilo de mensagem a reutilizar em mensagens fixas"},
            {"TIP_MSG_PREDEF", "Texto já definido como uma mensagem em VARPG"},
            {"TIP_MSG_HARD", "Texto fornecido em tempo de execução"},
            {"TIP_STATIC", "Campo local mantém valor entre chamadas"},
            {"TIP_QUALIFIED", "É necessário qualificar os subcampos da estrutura de dados usando o nome da estrutura de dados"},
            {"TIP_NOOPT", "Sem otimização"},
            {"TIP_LIKEDS", "Definir a estrutura de dados com os mesmos subcampos que os da estrutura de dados LIKEDS"},
            {"TIP_BASED", "Baseado em um ponteiro de base"},
            {"TIP_BASED_ENTRY", "Nome do ponteiro de base"},
            {"TIP_IMPORT", "Campo definido em outro módulo"},
            {"TIP_EXPORT", "Exportar campo para outros módulos"},
            {"TIP_IMPEXP_ENTRY", "Nome externo do campo (opcional)"},
            {"TIP_ALTSEQ", "Ignorar seqüência de intercalação alternativa"},
            {"TIP_INZ", "Inicializar o campo"},
            {"TIP_INZ_ENTRY", "Valor inicial do campo (opcional)"},
            {"TIP_INZ_USER", "Inicializar para o ID do usuário (V4R4 ou superior)"},
            {"TIP_INZ_SF", "Inicializar subcampos para os valores padrão apropriados versus espaços em branco"},
            {"TIP_INZ_EXTDFT", "Inicializar subcampos externos para valores padrão DDS (>=V4R4)"},
            {"TIP_INZ_LIKEDS", "Inicializar estrutura de dados com valores iniciais de sua estrutura de dados pai"},
            {"TIP_DTAARA", "Associar a uma área de dados"},
            {"TIP_DTAARA_ENTRY", "Nome opcional da área de dados"},
            {"TIP_PACKEVEN", "Subcampo compactado tem um número par de dígitos"},
            {"TIP_OVERLAY", "Este subcampo sobrepõe-se a um outro"},
            {"TIP_OVERLAY_NEXT", "Este subcampo sobrepõe-se a um outro na próxima posição (>=V4R4)"},
            {"TIP_OVERLAY1", "Nome do campo a sobrepor"},
            {"TIP_OVERLAY2", "Posição inicial opcional de sobreposição"},
            {"TIP_EXTFLD", "Renomear o campo externo internamente"},
            {"TIP_EXTFLD_ENTRY", "Nome externo do campo"},
            {"TIP_EXTFILE", "Nome do arquivo contendo o formato"},
            {"TIP_EXTFMT_NAME", "Nome do formato dentro do arquivo, se não for o primeiro"},
            {"TIP_SF_PREFIX", "Incluído na frente dos nomes de subcampos gerados"},
            {"TIP_PREFIX", "Prefixar nomes de subcampos"},
            {"TIP_PREFIX_ENTRY", "Cadeia do prefixo"},
            {"TIP_PREFIX_ENTRYNBR", "Quantos caracteres serão substituídos?"},
            {"TIP_MSGTITLE", "Título opcional para a janela de mensagem"},
            {"TIP_BUTTON_OK", "botão \"OK\""},
            {"TIP_BUTTON_CANCEL", "botão \"Cancelar\""},
            {"TIP_BUTTON_RETRY", "botão \"Repetir\""},
            {"TIP_BUTTON_ABORT", "botão \"Abortar\""},
            {"TIP_BUTTON_IGNORE", "botão \"Ignorar\""},
            {"TIP_BUTTON_ENTER", "botão \"Enter\""},
            {"TIP_BUTTON_YES", "botão \"Sim\""},
            {"TIP_BUTTON_NO", "botão \"Não\""},
            {"TIP_MSG_INFO", "Mensagem informativa"},
            {"TIP_MSG_WARN", "Mensagem de aviso"},
            {"TIP_MSG_HALT", "Mensagem grave"},
            {"TIP_MSGTEXT", "Texto a exibir (MSGTEXT)"},
            {"TIP_MSGNBR", "Especificar o campo contendo o número"},
            {"TIP_MSGNBR_NBR", "Especificar o número real da mensagem"},
            {"TIP_MSGDATA", "Nomes de campos de texto para a substituição opcional (separados por dois pontos)"},
            {"TIP_STYLE_NAME", "Especificar o nome do estilo de D-Spec"},

            {"TIP_ALT", "Matriz alternativa"},
            {"TIP_ALT_ENTRY", "Nome da matriz principal"},
            {"TIP_ASCEND", "A matriz é em ordem crescente"},
            {"TIP_DESCEND", "A matriz é em ordem decrescente"},
            {"TIP_CTDATA", "Valores iniciais fornecidos na parte inferior do membro fonte"},
            {"TIP_PERRCD", "Quantas entradas na matriz por registro CTDATA ou FROMFILE"},
            {"TIP_PERRCD_ENTRY", "Especificar o número de entradas por registro"},
            {"TIP_FROMFILE", "Valores iniciais fornecidos a partir de um arquivo"},
            {"TIP_TOFILE", "Gravar valores neste arquivo no final do programa"},
            {"TIP_FROMTO", "Valores de matriz de arquivo, lidos ou gravados"},
            {"TIP_EXTFMT", "Formato dos dados nos arquivos TOFILE e FROMFILE"},
            {"TIP_EXTFMT_ENTRY", "Tipo de dados na matriz"},

            {"TIP_ALIGN", "Alinhar subcampos em limites de bytes apropriados"},
            {"TIP_OCCURS", "Várias ocorrências desta estrutura de dados"},
            {"TIP_OCCURS_ENTRY", "Quantas ocorrências?"},
            {"TIP_MSG_GENSAMPLE", "Selecione para gerar código típico necessário para exibir esta janela de mensagem"},

            {"MSG_HELP_NOTFOUND", "Erro: Impossível encontrar ajuda para '&1'"},
            {"MSG_JAVAHELP_NOTFOUND", "Ajuda JavaDoc não encontrada"},
            {"MSG_NOHELPFILE", "Erro: arquivo de ajuda não especificado"},
            {"MSG_NOFILE", "Erro: arquivo &1 não encontrado"},
            {"MSG_NOFILE_README", "Erro: arquivo &1 não encontrado. Leia \\adtswin\\Java\\readme para obter instruções"},
            {"MSG_READING", "Lendo &1..."},
            {"MSG_FILEOPEN", "Erro ao abrir o arquivo &1: '&2'"},
            {"MSG_LINKERROR", "Erro após o link HTML"},
            {"MSG_HELPDISPLAY", "Ajuda sendo exibida"},
            {"MSG_LOADING", "Carregando..."},
            {"MSG_PROCESSING", "Processando..."},
            {"MSG_SEARCHING", "Pesquisa de &1..."},
            {"MSG_PROMPTING", "Prompting..."},
            {"MSG_CANCELLED", "Operação cancelada"},
            {"MSG_GENERATED", "Código de gabarito gerado com êxito"},
            {"MSG_CODE_GENERATED", "Código gerado com êxito"},
            {"MSG_JAVA_GENERATED", "Novo código Java gerado e compilado pelo SmartGuide"},
            {"MSG_METHOD_NOTFOUND", "Método '&1' não encontrado"},
            {"MSG_CURSOR_NOTONWORD", "Cursor não está em uma palavra"},
            {"MSG_INVALID_INT", "Erro: '&1' não é um inteiro válido"},
            {"MSG_INPUT_ERR", "Erro: entrada inválida. Ajustada"},
            {"MSG_NO_NAME", "Erro: nome exigido"},
            {"MSG_BLANK_IN_NAME", "Erro: o nome contém um espaço em branco"},
            {"MSG_NAME_START", "Erro: o nome começa com um número"},
            {"MSG_NAME_SYNTAX", "Erro: sintaxe do nome inválida"},
            {"MSG_ERROR_READING", "Erro ao ler o arquivo &1"},

            {"MSG_ERROR_READONLY", "O arquivo não pode ser somente leitura"},
            {"MSG_ERROR_NOTRPG", "O tipo do arquivo deve ser RPG IV ou VisualAge RPG"},
            {"MSG_ERROR_RECLEN", "O comprimento do registro deve ser no mínimo 80"},
            {"MSG_ERROR_UNEXP", "Erro inesperado: '&1'"},
            {"MSG_ERROR_NOSWING", "Erro 'classe não encontrada' inesperado, verifique o log de macro. Certifique-se de ter o JDK1.2"},
            {"MSG_ERROR_WRONGFILE", "Erro: não mais editando o arquivo original &1"},
            {"MSG_ERROR_NAMETOOLONG", "Erro: comprimento do nome muito longo (>10)"},
            {"MSG_ERROR_PREFIXTOOLONG", "Erro: prefixo muito longo (>4)"},
            {"MSG_ERROR_RNF3772", "Erro RNF3772: não foi possível especificar &1 e &2 juntos. Desmarque um deles"},
            {"MSG_ERROR_RNF3331", "Erro RNF3331: não foi possível especificar INZ com IMPORT ou BASED. Desmarque um deles"},
            {"MSG_ERROR_VARPG_INZ", "O parâmetro INZ selecionado ainda não foi suportado pelo VisualAge for RPG. Aguarde, porém"},
            {"MSG_ERROR_INZUSER", "INZ(*USER) somente é válido em campos de tipo caractere"},
            {"MSG_ERROR_ONLY_1_INZ", "A palavra-chave INZ é permitida uma única vez em uma estrutura de dados.  Desmarque uma."},
            {"MSG_ERROR_INZLIKEDS", "INZ(*LIKEDS) tem validade apenas se a palavra-chave LIKEDS também tiver sido especificada."},
            {"MSG_ERROR_LIKEDS_SUBF", "Não são permitidos subcampos com a palavra-chave LIKEDS.  Desmarque uma."},
            {"MSG_ERROR_VARPG_RIGHTADJ", "OPTION(*RIGHTADJ) ainda não é suportado pelo VisualAge for RPG"},
            {"MSG_ERROR_VARPG_OVERLAY", "O parâmetro OVERLAY selecionado ainda não é suportado pelo VisualAge for RPG. Aguarde, porém"},
            {"MSG_ERROR_CANTRUNHERE", "Este SmartGuide pode ser executado apenas a partir de arquivos fonte novos e vazios"},

            {"TITLE_SG_JAVA", "SmartGuide de Chamada Java RPG"},
            {"TITLE_SG_JDKPKG", "Selecionar classe do JDK"},
            {"TITLE_SG_CLASSPATH", "Selecionar classe do classpath"},
            {"TITLE_SG_SELECT_HTML", "Selecionar arquivo JavaDoc"},
            {"TAB_METHOD", "Método"},
            {"TAB_METHODPARMS", "Parâm. do método"},
            {"TAB_CTOR", "Construtor"},
            {"TAB_CTORPARMS", "Parâm. do construtor"},
            {"TAB_GENERATE", "Gerar"},
            {"TAB_CONSTANTS", "Constantes"},

            {"BUTTON_JDKSELECT", "Classes do JDK..."},
            {"BUTTON_CLEARHISTORY", "Limpar histórico"},
            {"BUTTON_SELECT_CLASSPATH", "Classpath..."},
            {"BUTTON_JAVADOC", "JavaDoc"},
            {"BUTTON_JAVADOC_BROWSE", "Procurar..."},

            {"LABEL_PKGNAME", "Nome do pacote"},
            {"LABEL_CLASSNAME", "Nome da classe"},
            {"LABEL_PKGBORDER", "Pacote Java"},
            {"LABEL_CLASSBORDER", "Classe Java"},
            {"LABEL_METHODS_0", "Métodos"},
            {"LABEL_METHODS", "Métodos de &1"},
            {"LABEL_HTMLFILTER", "Arquivos HTML (*.htm, *.html)"},
            {"LABEL_CTORS_0", "Construtores"},
            {"LABEL_CTORS", "Construtores de &1"},
            {"LABEL_JAVAPARMS", "Parâmetros Java e campos RPG"},
            {"LABEL_CONSTANTS_0", "Constantes"},
            {"LABEL_CONSTANTS", "Constantes de &1"},
            {"LABEL_JDKPACKAGES", "Pacotes"},
            {"LABEL_JDKCLASSES", "Classes"},
            {"LABEL_GEN_OBJECT_CB", "Gerar objeto"},
            {"LABEL_GEN_OBJFLD", "Campo do objeto RPG"},
            {"LABEL_GEN_OBJCTOR", "Protótipo do construtor RPG"},
            {"LABEL_GEN_CTORCALL_CB", "Gerar chamada do construtor"},
            {"LABEL_GEN_METHOD_CB", "Gerar protótipo do método"},
            {"LABEL_GEN_METHODFLD", "Protótipo do método RPG"},
            {"LABEL_GEN_METHODCALL_CB", "Gerar chamada do método"},
            {"LABEL_GEN_METHODRETFLD", "Campo de retorno RPG"},
            {"LABEL_GENWHERE_DIST_RB", "Distribuído"},
            {"LABEL_GENWHERE_CURR_RB", "Linha atual"},
            {"LABEL_GENWHERE_NEWFILE_RB", "Novo arquivo"},
            {"LABEL_GENWHERE_BORDER", "Onde gerar o código"},

            {"HEADING_METHOD", "Método"},
            {"HEADING_STATIC", "Estático"},
            {"HEADING_RETURNTYPE", "Tipo de retorno"},
            {"HEADING_PARAMETERS", "Parâmetros"},
            {"HEADING_CONST_JAVANAME", "Nome Java"},
            {"HEADING_CONST_JAVATYPE", "Tipo Java"},
            {"HEADING_GENPARM", "Gerar"},
            {"HEADING_RPGNAME", "Nome RPG"},
            {"HEADING_RPGTYPE", "Tipo RPG"},
            {"HEADING_RPGLEN", "Compr."},
            {"HEADING_RPGDEC", "Dec."},

            {"TIP_PACKAGE", "Pacote da classe (*UNNAMED se nenhum)"},
            {"TIP_CLASS", "Nome da classe, sem o pacote"},
            {"TIP_JDKSELECT", "Escolher uma classe do JDK"},
            {"TIP_CLEAR_HISTORY", "Apagar a lista de nomes usados"},
            {"TIP_SELECT_CLASSPATH", "Escolher uma classe do classpath"},
            {"TIP_METHOD", "Escolha o método a chamar"},
            {"TIP_JAVADOC", "Abrir o arquivo JavaDoc"},
            {"TIP_JAVADOC_BROWSE", "Procurar o arquivo JavaDoc"},
            {"TIP_JAVADOC_ENTRY", "Caminho do arquivo HTML do JavaDoc"},
            {"TIP_CTOR", "Escolha o construtor a chamar"},
            {"TIP_GENOBJCB", "Gerar o campo e o protótipo do construtor"},
            {"TIP_RPGCLASS", "Nome do campo RPG do objeto"},
            {"TIP_RPGCTOR", "Nome do protótipo RPG do construtor"},
            {"TIP_GENCTORCALLCB", "Gerar exemplo que chama o construtor"},
            {"TIP_GENMETHODCB", "Gerar o protótipo do método"},
            {"TIP_RPGMETHOD", "Nome do protótipo RPG do método"},
            {"TIP_RPGMETHODRET", "Nome do campo RPG que recebe o retorno"},
            {"TIP_GENMETHODCALLCB", "Gerar exemplo que chama o método"},
            {"TIP_GENWHERE_DIST_RB", "Cada parte na sua seção da fonte"},
            {"TIP_GENWHERE_CURR_RB", "Tudo na linha atual"},
            {"TIP_GENWHERE_NEWFILE_RB", "Tudo em um novo arquivo"},
            {"TIP_COLUMN_METHOD", "Nome do método"},
            {"TIP_COLUMN_STATIC", "Método estático?"},
            {"TIP_COLUMN_RETURNTYPE", "Tipo Java do retorno"},
            {"TIP_COLUMN_PARAMETERS", "Tipos Java dos parâmetros"},
            {"TIP_COLUMN_JAVANAME", "Nome da constante Java"},
            {"TIP_COLUMN_JAVATYPE", "Tipo Java da constante"},
            {"TIP_COLUMN_GENCONST", "Gerar esta constante?"},
            {"TIP_COLUMN_RPGNAME", "Nome RPG do protótipo"},
            {"TIP_COLUMN_RPGTYPE", "Tipo de dados RPG"},
            {"TIP_COLUMN_RPGLEN", "Comprimento RPG"},
            {"TIP_COLUMN_RPGDEC", "Posições decimais RPG"},

            {"TEXT_PKG_HISTORY", "Histórico de pacotes"},
            {"TEXT_CLASS_HISTORY", "Histórico de classes"},
            {"TEXT_NOINDEXFILES", "Nenhum arquivo de índice do JavaDoc foi encontrado. Gere o JavaDoc com índice e tente de novo."},
            {"MSG_ERROR_SAVINGPKG", "Erro ao gravar o histórico de pacotes: &1"},
            {"MSG_ERROR_SAVINGCLS", "Erro ao gravar o histórico de classes: &1"},
            {"MSG_CLASS_NOTFOUND", "Erro: classe não encontrada"},
            {"MSG_FILE_NOTFOUND", "Erro: arquivo &1 não encontrado"},
            {"MSG_JAVAC_FAILED", "Erro ao compilar &1: &2"},

            {"RPGTYPE_B", "Binário"},
            {"RPGTYPE_A", "Caractere "},
            {"RPGTYPE_AV", "Caractere Variante (>= V4R2)"},
            {"RPGTYPE_C", "Unicode (>= V4R4)"},
            {"RPGTYPE_CV", "Unicode Variante (>= V4R4)"},
            {"RPGTYPE_D", "Data"},
            {"RPGTYPE_F", "Flutuante"},
            {"RPGTYPE_G", "Gráfico"},
            {"RPGTYPE_GV", "Gráfico Variante (>= V4R2)"},
            {"RPGTYPE_N", "Indicador (>= V4R2)"},
            {"RPGTYPE_I", "Inteiro 5 e 10"},
            {"RPGTYPE_I2", "Inteiro 3 e 20 (>=V4R4)"},
            {"RPGTYPE_P", "Decimal Compactado"},
            {"RPGTYPE_*", "Ponteiro"},
            {"RPGTYPE_T", "Hora "},
            {"RPGTYPE_Z", "Data/hora"},
            {"RPGTYPE_U", "Sem sinal 5 e 10"},
            {"RPGTYPE_U2", "Sem sinal 3 e 20 (>=V4R4)"},
            {"RPGTYPE_S", "Decimal Zonado"},
            {"RPGTYPE_O", "Objeto"},

            {"RPGARRAYKWD_B", "B - Binário"},
            {"RPGARRAYKWD_I", "I - Inteiro"},
            {"RPGARRAYKWD_L", "L - Numérico com +/- à esquerda"},
            {"RPGARRAYKWD_R", "R - Numérico com +/- à direita"},
            {"RPGARRAYKWD_P", "P - Decimal compactado"},
            {"RPGARRAYKWD_S", "S - Decimal zonado"},
            {"RPGARRAYKWD_U", "U - Inteiro sem sinal"},
            {"RPGARRAYKWD_F", "F - Decimal flutuante"},

            {"DT_NONE", "nenhum"},
            {"DT_COLON", ": (dois pontos)"},
            {"DT_COMMA", ", (vírgula)"},
            {"DT_PERIOD", ". (ponto)"},
            {"DT_AMPERSAND", "& (e comercial)"},
            {"DT_SLASH", "/ (barra)"},
            {"DT_DASH", "- (hífen)"},
            };

    /**
     * ListResourceBundle calls this to build its key lookup, so this table is the only source of
     * texts for this bundle.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so main and the bundle read
        // exactly the same rows.
        return contents;
    }

    // Counts the words of all strings; with "check", also collects the keys and skips repeated ones
    public static void main(String[]  args)
    {
        // Check mode is off unless asked for. Without it the key list below stays empty and the
        // distinct-key line is never printed.
        boolean checking = false;
        // The length test comes first, so running with no arguments never reads args[0]. The match
        // ignores case, so "check", "CHECK" and "Check" all switch it on, while any other first
        // argument, and every later argument, is ignored.
        if (args.length>0 && args[0].equalsIgnoreCase("check")) checking = true;
        // Ends equal to contents.length, since it grows by one for every row with no condition.
        int    cnt = 0;
        // Running sum of word counts over all values.
        int    totalTokens = 0;
        // Largest word count seen in a single value. It starts at 0, so an empty value (0 words)
        // never raises it.
        int    maxTokens = 0;
        // Raw Vector holding the first occurrence of each key in table order. Its elements come
        // back as Object and are cast to String when compared.
        Vector keys = new Vector();
        String key;

        // Visits rows in table order, which is also the order in which keys enter the vector.
        for (int i=0; i<contents.length; i++ )
        {
            // Counts rows, not distinct keys, so a repeated key is counted each time it appears.
            cnt++;
            // Element 1 is the display text. A value that is not a String would throw
            // ClassCastException here and end the run.
            String str = (String) contents[i][1];
            // The default tokenizer splits on space, tab, newline, carriage return and form feed
            // and treats runs of them as one gap. Leading, trailing or repeated blanks therefore
            // add no words: "Protótipo     " counts as 1 word and "Erro: nome exigido" as 3.
            // Punctuation stays attached, so "Avançar>>" is one word and "& (e comercial)" is
            // three.
            StringTokenizer tokens = new StringTokenizer(str);
            // countTokens counts the words without consuming them; the tokenizer is not used after
            // this.
            int  c = tokens.countTokens();
            // An empty or all-blank value adds 0 here.
            totalTokens += c;
            // For example, after "TITLE_SG" (1 word) and "TITLE_SG_HELP" (3 words) the maximum is
            // 3 and the total is 4.
            if (c>maxTokens) maxTokens = c;

            // Key bookkeeping happens only in check mode; the word counts above are gathered
            // either way.
            if (checking)
            {
                // Reset for each row so that a match from an earlier row does not carry over.
                boolean keyFound= false;
                // Keys are compared with equals, so the check is case-sensitive: "TAB_PSDS" and
                // "tab_psds" would count as two different keys.
                key = (String) contents[i][0];

                // Linear scan of the keys kept so far, which the !keyFound test stops at the first
                // match. The total work grows with the square of the row count.
                for(int j=0; j<keys.size() && !keyFound; j++)
                    if ( ((String)keys.elementAt(j)).equals(key) ) keyFound= true;

                // Only the first occurrence of a key is stored, so keys.size() ends as the number
                // of distinct keys. If it is smaller than the "Strings" count, some key appears
                // more than once, and the difference is the number of repeated rows.
                if (!keyFound) keys.addElement(key);
            }
        }
        // Printed in every mode. In check mode, compare it with the distinct-key count printed
        // last.
        System.out.println("Strings: " + cnt);
        // Whitespace-separated words across all values, as counted by the tokenizer above.
        System.out.println("Words: " + totalTokens);
        // Counts words, not characters, so a value made of a few long words can still be the
        // widest text.
        System.out.println("Most words in one string: " + maxTokens);
        // Printed only in check mode. Without check the vector is never filled and its size would
        // be 0 whatever the table holds, which is why this line is guarded.
        if (checking) System.out.println("Distinct keys: " + keys.size());
    }
}
