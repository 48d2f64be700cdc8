package br.com.db1.security.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;

import java.util.List;

/**
 * Organization operations over the generic MyBatis service with Long ids.
 */
public interface OrganizationService extends GenericMyBatisService<Organization,Long> {

	/**
	 * <p>Recupera as organizations que possuem a estrutura organizacional que o profile restringe
	 * @param systemInstance
	 * @param profile
	 * @param myOrganizations
	 */
	public List<Organization> findOrganizationOrganizationalStructures(SystemInstance systemInstance, Profile profile, Boolean myOrganizations);

	/**
	 * <p>Carrega a hierarquia de organização
	 * @param organization
	 */
	public List<Organization> loadOrganizationHierarchy(Organization organization);

	/**
	 * Takes the creating user and default profile along with the description and domain.
	 */
	public void insertOrganizationRoot(String description, String domain, User user, Profile profile);

	/**
	 * <p>Existe o dominio ?
	 * @param organization
	 */
	public boolean existsDomain(Organization organization);

	/**
	 * Returns an Organization, so callers should use the returned object.
	 */
	public Organization refresh(Organization organization);

	/**
	 * Declares the checked DB1PersistenceException, unlike the other methods here.
	 */
	public void moveClassification(Organization organization) throws DB1PersistenceException;
}
