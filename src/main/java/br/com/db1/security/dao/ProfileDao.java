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
	 * otherParams may be left out, and it then arrives as an empty array.
	 */
	List<Profile> findAllProfilesByOrganizationHierarchy(String classification, SystemSeg system, String filter, Object... otherParams);

	/**
	 * Busca os perfis que satisfazem ao filtro, sem aplicar o filtro na seleção
	 * filho
	 *
	 * @param filter
	 * @return
	 */
	List<Profile> findProfileWithoutFilter(String filter);
}
