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

/**
 * Privilege operations over the generic MyBatis service with Long ids.
 */
public interface PrivilegeService
		extends GenericMyBatisService<Privilege, Long> {

	public List<Privilege> loadPrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure classification);

	public Privilege getPrivilegeByName(SystemSeg system, String name);

	public List<Privilege> loadPrivilegesBySystem (Privileged privileged, SystemSeg system);

	/**
	 * Fuller overload of the two-argument form. It adds a flag, a clearance type and a text
	 * filter.
	 */
	public List<Privilege> loadPrivilegesBySystem(Privileged privileged, SystemSeg system, Boolean onlyPrivileges, String clearanceType, String filter);

	public void generateDefaultPrivileges(SystemSeg system, String name);

	public void createPrivileges(List<Privilege> clearances, SystemSeg system);

	/**
	 * Takes clearance names as plain strings in two separate lists.
	 */
	public List<Privilege> searchPrivilegeProfiles(List<String> newClearances, List<String> incorrectedClearances, SystemSeg system, String name, String filter);

	/**
	 * Has no modifier, but interface methods are implicitly public.
	 */
	List<PrivilegeSimulable> simulatePrivileges(Privileged privileged, SystemInstance sysInstance, OrganizationalStructure organizationalStructure, String systemName);
	
	/**
	 * Declares the checked DB1PersistenceException.
	 */
	public void moveClassification(Privilege privilege) throws DB1PersistenceException;
}
