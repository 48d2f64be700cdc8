package br.com.db1.security.constants;

/**
 * Interface que agrupa as constantes usadas dentro do projeto.
 *
 */
public interface Constants {

	/**
	 * Constante para valor SIM
	 */
	public static final String YES = "YES";

	/**
	 * Constante para valor NÃO
	 */
	public static final String NO = "NO";

	/**
	 * Constante que contém o nome do projeto para fins de apresentação.
	 */
	public static final String PROJECT_NAME = "DB1CoreSecurity ";
	
	/**
	 * Constante que contém o nome do local bundle do projeto.
	 */
	public static final String LOCAL_BUNDLE = "br.com.db1.security.resource.messages";

}
