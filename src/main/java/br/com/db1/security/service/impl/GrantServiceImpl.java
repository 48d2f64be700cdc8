/*
 * Answers and stores security grants: whether a user or organization holds a privilege in a system
 * instance, which organizational structures and systems it can reach, and which grant rows to
 * rewrite when assignments change. Most queries go to GrantDao, with PrivilegeService resolving
 * privileges by name or identifier. When the caller gives no user, system instance or structure,
 * the session supplies them. A User whose inheritsOrganizationPrivileges flag is set is swapped
 * for its Organization before several queries, so such users are judged by their organization's
 * grants. Writes delete the grants for a privileged, profile and system instance before saving new
 * ones, inside the class-level transaction.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;
import br.com.db1.security.dao.GrantDao;
import br.com.db1.security.dao.OrganizationalStructureDao;
import br.com.db1.security.dao.SystemSegDao;
import br.com.db1.security.dao.UserDao;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.service.GrantService;
import br.com.db1.security.service.OrganizationService;
import br.com.db1.security.service.PrivilegeService;
import br.com.db1.security.util.I18N;
import br.com.db1.session.DB1Session;
import br.com.db1.session.interceptor.IgnoreValidateSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("grantService")
@Transactional(rollbackFor = Exception.class)
public class GrantServiceImpl extends GenericMyBatisServiceImpl<Grant, Long> implements GrantService {

	/**
	 * Set only through setGrantDao, which also registers it as the base class's generic DAO, so
	 * inherited methods such as save, used by saveAll, go through it.
	 */
	private GrantDao grantDao;

	@Autowired
	private OrganizationalStructureDao organizationalStructureDao;

	@Autowired
	private PrivilegeService privilegeService;

	@Autowired
	private UserDao userDao;

	@Autowired
	private SystemSegDao systemDao;

	@Autowired
	private OrganizationService organizationService;

	public GrantDao getGrantDao() {
		return grantDao;
	}

	@Autowired
	public void setGrantDao(GrantDao grantDao) {
		this.grantDao = grantDao;
		this.setGenericDao(this.grantDao);
	}

	@Override
	public Boolean hasGrantByPrivilege(Privileged privileged, Privilege privilege, SystemInstance systemInstance,
			OrganizationalStructure organizationalStructure) {
		// Inheriting users are checked against their organization's grants; non-inheriting users
		// and organizations are checked against their own.
		if (privileged instanceof User && ((User) privileged).getInheritsOrganizationPrivileges()) {
			return this.grantDao.hasGrantByPrivilege(((User) privileged).getOrganization(), privilege, systemInstance,
					organizationalStructure);
		}
		return this.grantDao.hasGrantByPrivilege(privileged, privilege, systemInstance, organizationalStructure);
	}

	@Override
	public Boolean hasGrantByPrivilege(Privileged privileged, Privilege privilege, SystemInstance systemInstance) {
		return this.hasGrantByPrivilege(privileged, privilege, systemInstance, null);
	}

	@Override
	@IgnoreValidateSession
	public List<OrganizationalStructure> findOrganizationalStructureByPrivileged(Privileged privileged,
			SystemInstance systemInstance, String privilegeName) {
		// The privilege is looked up by name within the instance's system, and the result is
		// handed to the DAO as is.
		Privilege privilege = privilegeService.getPrivilegeByName(systemInstance.getSystem(), privilegeName);
		Privileged organization = privileged;
		// For a user, the organization's access is always read first; for any other privileged,
		// the organization variable is the privileged itself.
		if (privileged instanceof User) {
			organization = ((User) privileged).getOrganization();
		}
		List<OrganizationalStructure> organizationAccess = grantDao.findOrganizationalStructureByPrivilege(privilege, organization, systemInstance);

		// Only a user without inherited privileges takes this branch, and the answer is the
		// intersection of the user's own structures with its organization's, in the order of the
		// user's list. Example: user [A, B, C] and organization [B, C, D] give [B, C].
		if (organization != privileged
				&& (!(privileged instanceof User) || !((User) privileged).getInheritsOrganizationPrivileges())) {// -- Usuario com prerrogativa de acesso
			List<OrganizationalStructure> myAccess = grantDao.findOrganizationalStructureByPrivilege(privilege,
					privileged, systemInstance);

			List<OrganizationalStructure> result = new ArrayList<OrganizationalStructure>();

			for (OrganizationalStructure myOs : myAccess) {
				for (OrganizationalStructure orgOs : organizationAccess) {
					// Matching uses equals, and break keeps one entry per user structure even if
					// the organization list repeats it.
					if (myOs.equals(orgOs)) {
						result.add(myOs);
						break;
					}
				}
			}

			return result;
		} else {
			return organizationAccess;
		}
	}

	@Override
	@IgnoreValidateSession
	public List<OrganizationalStructure> findOrganizationalStructureAccess(Privileged privileged,
			SystemInstance systemInstance) {
		return this.findOrganizationalStructureByPrivileged(privileged, systemInstance, "SYSTEM_ACCESS");
	}

	@Override
	@IgnoreValidateSession
	public List<SystemSeg> loadAllSystemAccesss(Privileged privileged) {
		List<SystemSeg> result = new ArrayList<SystemSeg>();
		List<SystemSeg> allSystems = null;

		// Candidate systems come from the organization for inheriting users, but the privilege
		// check below still uses the original privileged.
		if (privileged instanceof User && ((User) privileged).getInheritsOrganizationPrivileges()) {
			allSystems = grantDao.loadAllSystemAccesss(((User) privileged).getOrganization());
		} else {
			allSystems = grantDao.loadAllSystemAccesss(privileged);
		}

		for (SystemSeg system : allSystems) {
			List<Privilege> privileges = privilegeService.loadPrivilegesBySystem(privileged, system);
			for (Privilege privilege : privileges) {
				// A system is added once for every privilege whose identifier is SYSTEM_ACCESS, so
				// the result keeps the DAO's system order.
				if (privilege.getIdentifier().equals("SYSTEM_ACCESS")) {
					result.add(system);
				}
			}
		}

		return result;
	}

	@Override
	@IgnoreValidateSession
	public SystemSeg loadSystemWithHasAccess(Privileged privileged, String systemName) {
		List<SystemSeg> systems = systemDao.findByCondition("name = :systemName", "systemName", systemName);

		if (systems != null && systems.size() > 0) {
			SystemSeg system = systems.get(0);
			List<Privilege> privileges = privilegeService.loadPrivilegesBySystem(privileged, system);
			for (Privilege privilege : privileges) {
				if (privilege.getIdentifier().equals("SYSTEM_ACCESS")) {
					return system;
				}
			}

			// An existing system without SYSTEM_ACCESS gives null, while an unknown name throws
			// DB1ValidateException, so callers must handle both outcomes.
			return null;
		} else {
			throw new DB1ValidateException(String.format(I18N.getMessage(this, "err.systemNotFound"), systemName));
		}
	}

	@Override
	@IgnoreValidateSession
	public List<SystemInstance> loadAllSystemInstanceAccess(Privileged privileged, SystemSeg systemSeg) {
		if (privileged instanceof User && ((User) privileged).getInheritsOrganizationPrivileges()) {
			return grantDao.loadAllSystemInstanceAccess(((User) privileged).getOrganization(), systemSeg);
		}
		return grantDao.loadAllSystemInstanceAccess(privileged, systemSeg);
	}

	@Override
	public boolean checkPrivilegeByIdentification(Privileged privileged, String privilegeIdentification,
			SystemInstance systemInstance, OrganizationalStructure organizationalStructure)
					throws DB1ValidateException {
		// Null arguments and a system instance without a system are rejected with DB1Exception
		// before any query; organizationalStructure alone may be null.
		if (privilegeIdentification == null)
			throw new DB1Exception(I18N.getMessage(this, "err.privilegeNameNull"));

		if (privileged == null)
			throw new DB1Exception(I18N.getMessage(this, "err.privilegedNull"));

		if (systemInstance == null)
			throw new DB1Exception(I18N.getMessage(this, "err.systemInstanceNull"));

		SystemSeg systemSeg = systemInstance.getSystem();

		if (systemSeg == null)
			throw new DB1Exception(I18N.getMessage(this, "err.systemNull"));

		// A probe Privilege carrying the identifier and system serves as the filter for the
		// findPrivilegeSimple query.
		Privilege privilege = new Privilege();
		privilege.setIdentifier(privilegeIdentification);
		privilege.setSystem(systemSeg);

		List<Privilege> list = privilegeService.findByObject("findPrivilegeSimple", privilege);
		// Exactly one match is required; none and several both raise the err.privilegeNotFound
		// message.
		if (list == null || list.size() == 0)
			throw new DB1Exception(String.format(I18N.getMessage(this, "err.privilegeNotFound"), privilegeIdentification));
		else if (list.size() > 1)
			throw new DB1Exception(String.format(I18N.getMessage(this, "err.privilegeNotFound"), privilegeIdentification));
		else
			return this.hasGrantByPrivilege(privileged, list.get(0), systemInstance, organizationalStructure);
	}

	@Override
	public boolean checkPrivilegeByIdentification(String privilegeIdentification) throws DB1ValidateException {
		return checkPrivilegeByIdentification(privilegeIdentification, "APPLICATION_PRIVILEGES");
	}

	@Override
	public boolean checkPrivilegeByIdentification(String privilegeIdentification, String privilegeMap)
			throws DB1ValidateException {
		@SuppressWarnings("unchecked")
		Map<String, Privilege> mapa = (Map<String, Privilege>) DB1Session.getCurrentSessionType()
				.getAttribute(privilegeMap);
		// When the session holds the map, the answer is only whether the identifier is a key, with
		// no database access and no organizational structure check.
		if (mapa != null)
			return mapa.containsKey(privilegeIdentification);
		else {
			// Otherwise USER and SYSTEM_INSTANCE must be in the session or DB1ValidateException is
			// thrown; a missing current structure is passed on as null.
			Privileged privileged = (Privileged) DB1Session.getCurrentSessionType().getAttribute("USER");
			if (privileged == null)
				throw new DB1ValidateException(I18N.getMessage(this, "err.userNotFound"));

			SystemInstance systemInstance = (SystemInstance) DB1Session.getCurrentSessionType()
					.getAttribute("SYSTEM_INSTANCE");
			if (systemInstance == null)
				throw new DB1ValidateException(I18N.getMessage(this, "err.systemInstanceNotFound"));

			OrganizationalStructure organizationalStructure = (OrganizationalStructure) DB1Session.getCurrentSessionType()
					.getAttribute("ORGANIZATIONAL_STRUCTURE_SEG_IN_SESSION");

			return checkPrivilegeByIdentification(privileged, privilegeIdentification, systemInstance,
					organizationalStructure);
		}
	}

	@Override
	public void saveAll(List<Privileged> privilegeds, Profile profile, SystemInstance systemInstance) {
		// Loaded lazily, at most once per call, and only if some privileged has changed.
		List<OrganizationalStructure> allOrganizationalStructures = null;

		for (Privileged privileged : privilegeds) {
			// Anything that is not an Organization is stored with type USER;
			// findOrganizationalStructureByProfile uses the same rule.
			String privilegedType = "USER";

			if (privileged instanceof Organization)
				privilegedType = "ORGANIZATION";

			// Unchanged entries are skipped entirely and keep their existing grants.
			if (privileged.isChanged()) {
				if (allOrganizationalStructures == null) {
					OrganizationalStructure org = new OrganizationalStructure();
					org.setSystemInstance(new SystemInstance());
					org.getSystemInstance().setId(systemInstance.getId());
					allOrganizationalStructures = organizationalStructureDao.findByObject(org);
				}

				// Existing grants for this privileged, profile and instance are removed first, so
				// an empty structure list ends with no grants at all.
				grantDao.deleteAllPrivilegedGrants(privileged, privilegedType, profile, systemInstance);

				if (privileged.getOrganizationalStructures() == null || privileged.getOrganizationalStructures().size() <= 0)
					continue;

				Grant grant = new Grant();
				grant.setPrivileged(privileged);
				grant.setPrivilegedType(privilegedType);
				grant.setProfile(profile);
				grant.setSystemInstance(systemInstance);

				// If the privileged covers every structure of the instance, a single grant with no
				// structure is saved instead of one per structure.
				if (this.allOrganizationalStructureAllowed(allOrganizationalStructures, privileged.getOrganizationalStructures())) {
					this.save(grant);
				} else {// saves by organizational structure
					for (OrganizationalStructure organizationalStructure : privileged.getOrganizationalStructures()) {
						// One Grant object is reused for every structure; its id is cleared before
						// each save and only the structure changes.
						grant.setIdGrant(null);
						grant.setOrganizationalStructure(organizationalStructure);
						this.save(grant);
					}
				}

			}
		}
	}

	private boolean allOrganizationalStructureAllowed(List<OrganizationalStructure> allOrganizationalStructures,
			List<OrganizationalStructure> privilegedOrganizationalStructures) {
		// Compares as sets by size plus containment. A full list of [A, B] with a privileged list
		// of [B, A] gives true, while [A] fails on size. A null full list matches nothing.
		if (allOrganizationalStructures == null || allOrganizationalStructures.size() != privilegedOrganizationalStructures.size())
			return false;

		for (OrganizationalStructure organizationalStructure : allOrganizationalStructures) {
			if (!privilegedOrganizationalStructures.contains(organizationalStructure))
				return false;
		}

		return true;
	}

	@Override
	public List<? extends Privileged> loadAllPrivilegeds(SystemInstance systemInstance, Profile profile,
			String privilegedTypeName, Boolean myOrganizations) {
		List<Privileged> result = new ArrayList<Privileged>();

		// Any type name other than ORGANIZATION or USER yields an empty list.
		if ("ORGANIZATION".equals(privilegedTypeName))
			result.addAll(organizationService.findOrganizationOrganizationalStructures(systemInstance, profile, myOrganizations));
		else if ("USER".equals(privilegedTypeName))
			result.addAll(userDao.findUserOrganizationalStructures(systemInstance, profile));

		return result;
	}

	@Override
	public List<OrganizationalStructure> findOrganizationalStructureByProfile(SystemInstance systemInstance, Profile profile, Privileged privileged) {
		String privilegedType = "USER";
		if (privileged instanceof Organization)
			privilegedType = "ORGANIZATION";
		return grantDao.findOrganizationalStructureByPrivileged(systemInstance, profile, privileged, privilegedType);
	}

	@Override
	public List<Grant> findProfileRestrict(SystemInstance systemInstance, Profile profile, Privileged privileged) {
		String privilegedType = "ORGANIZATION";
		Long organizationAdmin = 0L;
		if (privileged instanceof User) {
			// The user is reloaded by id, so the inherits flag comes from the stored record, and
			// the reloaded object is what the DAO receives.
			privileged = userDao.findById(((User) privileged).getIdUser());
			privilegedType = "USER";
			if (((User) privileged).getInheritsOrganizationPrivileges()) {//Marca esta variavel para o usuario como admin
				// The DAO gets 1 for an inheriting user and 0 otherwise, including for
				// organizations.
				organizationAdmin = 1L;
			}
		}
		return grantDao.findProfileRestrict(systemInstance, profile, privileged, privilegedType, organizationAdmin);
	}

	@Override
	public void saveGrantsByProfile(List<Grant> grants) {
		// The first grant's privileged, type, profile and instance decide which existing grants
		// are deleted, and an empty list fails at get(0). Entries with other keys are saved
		// without their old grants being cleared.
		grantDao.deleteAllPrivilegedGrants(grants.get(0).getPrivileged(), grants.get(0).getPrivilegedType(), grants.get(0).getProfile(),
				grants.get(0).getSystemInstance());
		for (Grant grant : grants) {
			// Saves go straight to the DAO, not through the inherited save.
			grantDao.save(grant);
		}
	}

	@Override
	public void removeById(Long id) throws DB1PersistenceException {
		grantDao.removeById(id);
	}

	@Override
	public void saveGrantByProfile(Grant grant) {
		// Single-grant form of saveGrantsByProfile: it clears that key's grants, then saves this
		// one.
		grantDao.deleteAllPrivilegedGrants(grant.getPrivileged(), grant.getPrivilegedType(), grant.getProfile(), grant.getSystemInstance());
		grantDao.save(grant);
	}

	@Override
	public int deleteAllPrivilegedGrants(Privileged privileged, String privilegedType, Profile profile, SystemInstance systemInstance) {
		return grantDao.deleteAllPrivilegedGrants(privileged, privilegedType, profile, systemInstance);
	}

	@Override
	public List<SystemInstance> loadAllSystemInstance(SystemSeg systemSeg) {
		return grantDao.loadAllSystemInstance(systemSeg);
	}
}
