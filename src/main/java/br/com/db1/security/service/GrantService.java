/*
 * Contract for grants, the links that tie a Privileged holder such as a User to privileges,
 * profiles, system instances and organizational structures, built on the generic MyBatis service
 * keyed by Long. Its operations fall into three groups: access checks, lookups of the systems,
 * instances and structures a holder can reach, and bulk saving or deletion of grants per profile.
 * Most queries are scoped by a SystemSeg or SystemInstance argument.
 */
package br.com.db1.security.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

public interface GrantService
		extends GenericMyBatisService<Grant, Long> {

	/**
	 * <p>Verifica se um determinado privileged possui o privilégio.
	 * @param privileged :{@link Privileged} que está sendo checado.
	 * @param privilege : privilégio que está sendo checado
	 * @param systemInstance : instância do sistema.
	 * @param organizationalStructure : Organizational Structure.
	 * @return se o privileged possui o privilégio
	 */
	public Boolean hasGrantByPrivilege(Privileged privileged, Privilege privilege, SystemInstance systemInstance, OrganizationalStructure organizationalStructure);

    /**
     * Overload without the organizational structure argument taken by the documented four-argument
     * form.
     */
    public Boolean hasGrantByPrivilege(Privileged privileged, Privilege privilege, SystemInstance systemInstance);

	public List <OrganizationalStructure> findOrganizationalStructureAccess(Privileged privileged, SystemInstance systemInstance);

	  public List<SystemSeg> loadAllSystemAccesss(Privileged privileged);

	  public SystemSeg loadSystemWithHasAccess(Privileged privileged, String systemName);

	  public List<SystemInstance> loadAllSystemInstanceAccess(Privileged privileged, SystemSeg systemSeg);

	  public List<OrganizationalStructure> findOrganizationalStructureByPrivileged(Privileged privileged, SystemInstance systemInstance, String privilegeName);

	  /**
	   * Names the privilege by an identification string instead of a Privilege object; it and its
	   * two overloads return a primitive boolean and declare DB1ValidateException.
	   */
	  public boolean checkPrivilegeByIdentification(Privileged privileged, String privilegeIdentification, SystemInstance systemInstance, OrganizationalStructure organizationalStructure) throws DB1ValidateException;

	  /**
	   * Takes only the identification string, with no holder, instance or structure passed in.
	   */
	  public boolean checkPrivilegeByIdentification(String privilegeIdentification) throws DB1ValidateException;

	  /**
	   * Applies a single profile and system instance to every holder in the list.
	   */
	  public void saveAll(List<Privileged> privilegeds, Profile profile, SystemInstance systemInstance);

	  /**
	   * Returns a wildcard list, so callers read elements only as Privileged; the holder kind is
	   * chosen by a type name string.
	   */
	  public List<? extends Privileged> loadAllPrivilegeds(SystemInstance systemInstance, Profile profile, String privilegedTypeName, Boolean myOrganizations);

	  public List<OrganizationalStructure> findOrganizationalStructureByProfile(SystemInstance systemInstance, Profile profile, Privileged privileged);

	  public List<Grant> findProfileRestrict(SystemInstance systemInstance, Profile profile, Privileged privileged);

	  public void saveGrantsByProfile(List<Grant> grants);

	  public void saveGrantByProfile(Grant grant);

	  /**
	   * Takes both a Privileged and a separate privileged type string.
	   */
	  public int deleteAllPrivilegedGrants(Privileged privileged, String privilegedType, Profile profile, SystemInstance systemInstance);

	  public void removeById(Long id) throws DB1PersistenceException;

	  /**
	   * Adds a privilegeMap string to the one-argument identification check.
	   */
	  public boolean checkPrivilegeByIdentification(String privilegeIdentification, String privilegeMap) throws DB1ValidateException;

	  public List<SystemInstance> loadAllSystemInstance(SystemSeg systemSeg);

}
