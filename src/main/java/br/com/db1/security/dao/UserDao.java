package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;

import java.util.List;

/**
 * DAO da entidade User.
 *
 */
public interface UserDao extends GenericMyBatisDao<User, Long> {

	/**
	 * Recebe o usuario a ser autenticado e senha que será testada. Retorno os
	 * privilégios do usuário encontrados para o sistema atual (system do
	 * sistema e id do sistema)
	 */
	User authenticate(final String login, final String password, final String domain);

	/**
	 * Se o profile não for passado retorna todos os organizationalStructure do
	 * usuario em todos os seus profiles
	 *
	 * @param systemInstance
	 * @param profile
	 * @return
	 */
	List<User> findUserOrganizationalStructures(SystemInstance systemInstance, Profile profile);

	/**
	 * Counts the users that match the condition, as a boxed Long.
	 */
	Long countUsers(final String condition);
}
