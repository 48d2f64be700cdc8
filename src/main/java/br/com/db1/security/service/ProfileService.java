/*
 * Contract for profiles keyed by Long: bulk save, lookups across an organization hierarchy for a
 * system, generation of a default profile, and unfiltered search by condition.
 */
package br.com.db1.security.service;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

public interface ProfileService extends GenericMyBatisService<Profile, Long> {

	public void saveAll(List<Profile> profiles);

	/**
	 * Shorter overload of the form that also takes a statement name, a condition and its
	 * arguments.
	 */
	public List<Profile> findAllProfilesByOrganizationHierarchy(SystemSeg systemSeg);

	/**
	 * The condition's parameters are untyped varargs, so any number of them, including none, compiles.
	 */
	public List<Profile> findAllProfilesByOrganizationHierarchy(String statement, SystemSeg systemSeg, String condition, Object... args);

	/**
	 * Builds the default from one organization, one system and one privilege.
	 */
	public Profile generateDefaultProfile(Organization organization, SystemSeg systemSeg, Privilege privilege);

	public List<Profile> findProfileWithoutFilter(String condition);
}
