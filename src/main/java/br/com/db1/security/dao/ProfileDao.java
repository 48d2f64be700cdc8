package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

/**
 * DAO da entidade Profile.
 *
 */
public interface ProfileDao extends GenericMyBatisDao<Profile, Long> {

	/**
	 * attributes may be left out, and it then arrives as an empty array.
	 */
	List<Profile> findAllProfilesByOrganizationHierarchy(String statement, SystemSeg systemSeg, String condition, Object... attributes);

	/**
	 * Busca os perfis que satisfazem ao filtro, sem aplicar o filtro na seleção
	 * filho
	 *
	 * @param condition
	 * @return
	 */
	List<Profile> findProfileWithoutFilter(String condition);
}
