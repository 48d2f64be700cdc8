package br.com.db1.security.dao;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;

import java.util.List;

/**
 * DAO da entidade Organization.
 *
 */
public interface OrganizationDao extends GenericMyBatisDao<Organization, Long> {

	/**
	 * System instance and profile must be non-null because the implementation reads their ids
	 * directly; myOrganizations goes to the query as given.
	 */
	List<Organization> findOrganizationOrganizationalStructures(final SystemInstance systemInstance, final Profile profile, final Boolean myOrganizations);

	/**
	 * Consulta todo o sub-grafo da hierarquia de organização a partir da
	 * organização passada Obs: A classificação da organizartion passada deve
	 * estar preenchida.
	 *
	 * @param organization
	 * @return
	 */
	List<Organization> loadOrganizationHierarchy(final Organization organization);

	/**
	 * Recarrega o organization do banco.
	 *
	 * @param organization
	 * @return
	 */
	Organization refresh(Organization organization);
}
