/*
 * Persists and queries access profiles through ProfileDao. On top of the generic service it offers
 * a batch save, a hierarchy search with a default statement and an always-true condition, a
 * pass-through condition query, and a default administrator profile holding a single privilege.
 */
package br.com.db1.security.service.impl;

import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;
import br.com.db1.security.dao.ProfileDao;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.types.ProfileType;
import br.com.db1.security.service.ProfileService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementação do serviço de manipulação dos perfis de acesso
 * 
 */
@Service("profileService")
@Transactional(rollbackFor = { Exception.class })
public class ProfileServiceImpl extends GenericMyBatisServiceImpl<Profile, Long>
		implements ProfileService {

	private ProfileDao profileDao;

	public ProfileDao getProfileDao() {
		return profileDao;
	}

	@Autowired
	public void setProfileDao(ProfileDao dao) {
		this.profileDao = dao;
		// Registers the DAO with the inherited generic service so its operations use it too.
		this.setGenericDao(profileDao);
	}

	/**
	 * Recebe uma lista de perfis para realizar o persist desta
	 * 
	 * @param profiles Lista de Perfis
	 */
	public void saveAll(List<Profile> profiles) {
		// Each profile is saved or updated in turn inside the class-level transaction, so an
		// exception rolls back the whole batch.
		for (Profile profile : profiles) {
			saveOrUpdate(profile);
		}
	}

	@Override
	public List<Profile> findAllProfilesByOrganizationHierarchy(
			SystemSeg systemSeg) {
		// Uses the findProfileByOrganization statement with condition 1=1, which adds no filter
		// beyond the statement itself.
		return this.findAllProfilesByOrganizationHierarchy(
				"findProfileByOrganization", systemSeg, "1=1");
	}
	
	public List<Profile> findAllProfilesByOrganizationHierarchy(String statement, SystemSeg systemSeg,
		String condition, Object ... args) {
		return profileDao.findAllProfilesByOrganizationHierarchy(statement, systemSeg, condition, args);
	}

	@Override
	public Profile generateDefaultProfile(Organization organization,
			SystemSeg systemSeg, Privilege privilege) {
		
		List<Privilege> privilegeProfile = new ArrayList<Privilege>();
		privilegeProfile.add(privilege);
		
		Profile profile = new Profile();
		// The description is ADMIN plus the system's description, e.g. ADMIN Sales. The profile is
		// private to the organization and holds only the given privilege before it is saved and
		// returned.
		profile.setDescription("ADMIN " + systemSeg.getDescription());
		profile.setOrganization(organization);
		profile.setProfileType(ProfileType.PRIVATE);
		profile.setSystem(systemSeg);
		profile.setPrivileges(privilegeProfile);
		
		return save(profile);
	}

	@Override
	public List<Profile> findProfileWithoutFilter(String condition) {
		// The condition text goes to the DAO unchanged, so the caller must build it from sanitized
		// values.
		return profileDao.findProfileWithoutFilter(condition);	
	}
}
