/*
 * Contract for privileges: it loads those held by a Privileged within an instance, structure or
 * system, looks one up by name, generates and creates privileges per system, and simulates a
 * holder's privileges. It builds on the generic MyBatis service keyed by Long.
 */
package br.com.db1.security.service;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.abstraction.PrivilegeSimulable;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

public interface PrivilegeService
		extends GenericMyBatisService<Privilege, Long> {

	public List<Privilege> loadPrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure);

	public Privilege getPrivilegeByName(SystemSeg systemSeg, String privilegeName);

	/**
	 * Shorter overload of the five-argument form documented below, without the flag, the statement
	 * or the id filter.
	 */
	public List<Privilege> loadPrivilegesBySystem (Privileged privileged, SystemSeg system);

	/**
	 * Fuller overload of the two-argument form. It adds a flag, a statement and a filter of
	 * privilege ids.
	 */
	public List<Privilege> loadPrivilegesBySystem(Privileged privileged, SystemSeg system, Boolean returnAllPrivileges, String statement, String idPrivileges);

	/**
	 * Language arrives as a plain String here, not as LanguageType.
	 */
	public void generateDefaultPrivileges(SystemSeg system, String language);

	public void createPrivileges(List<Privilege> privilegesToCreate, SystemSeg system);

	/**
	 * Takes privilege identifiers as plain strings in two separate lists.
	 */
	public List<Privilege> searchPrivilegeProfiles(List<String> applicationPrivileges, List<String> securityPrivileges, SystemSeg securitySystem, String permissionPrefix, String formPrivilegeSystem);

	/**
	 * Profiles to simulate are passed together in one String, and the result uses
	 * PrivilegeSimulable rather than Privilege.
	 */
	List<PrivilegeSimulable> simulatePrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure, String idProfiles);
	
	public void moveClassification(Privilege privilege) throws DB1PersistenceException;
}
