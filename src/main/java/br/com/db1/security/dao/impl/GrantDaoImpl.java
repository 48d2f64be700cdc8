/*
 * Implements GrantDao by building parameter maps with MyBatisUtil.createMap and running named
 * statements through the base class's session template. Most statements identify the subject by
 * its privileged id and type name. The access lookups send the subject's organization id, or null
 * when the subject is itself an Organization. hasGrantByPrivilege alone works in Java: it may
 * check a user's organization in the user's place and matches returned classifications against the
 * requested structure.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.GrantDao;
import br.com.db1.security.model.abstraction.Privileged;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.Privilege;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.util.I18N;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO da entidade Grant.
 *
 */
@Repository("grantDao")
public class GrantDaoImpl extends GenericMyBatisDaoImpl<Grant, Long> implements GrantDao {

	public GrantDaoImpl() {
		super(Grant.class);
	}

	@Override
	public Boolean hasGrantByPrivilege(Privileged privileged, Privilege privilege, SystemInstance systemInstance, OrganizationalStructure organizationalStructure) {
		// By default the subject is checked as itself; a User that inherits organization
		// privileges is checked as its organization, and without one a DB1Exception carrying the
		// localized err.noOrganizationAttached message is thrown.
		Long idPrivileged = privileged.getPrivilegedId();
		String privilegedType = privileged.getPrivilegedTypeName();
		if (privileged instanceof User) {
			User user = (User) privileged;
			if (user.getInheritsOrganizationPrivileges()) {
				if (user.getOrganization() == null) {
					throw new DB1Exception(I18N.getMessage(this, "err.noOrganizationAttached"));
				}
				idPrivileged = user.getOrganization().getPrivilegedId();
				privilegedType = user.getOrganization().getPrivilegedTypeName();
			}
		}
		// The statement returns one classification per matching grant; privilege and
		// systemInstance must be non-null because both are dereferenced here.
		List<String> lista = getDB1SqlSessionTemplate().selectList("hasGrantByPrivilege",
				MyBatisUtil.createMap("idPrivileged", idPrivileged, "idPrivilege", privilege.getIdPrivilege(), "privilegedType", privilegedType, "idSystemInstance", systemInstance.getId()));
		// A null or empty result means no grant.
		if (lista != null && lista.size() > 0) {
			// The first match returns true. For structure "1.2.7", the test string is "1.2.7.",
			// and classif "1.2" gives "1.2.", which it starts with.
			for (String classif : lista) {
				// Prefix match by whole levels: a grant at "1.2" covers structure "1.2" and "1.2.7",
				// not "1.20", so a grant applies to the whole subtree below its structure.
				// organizationalStructure must be non-null unless a null classification comes first.
				if ((classif == null) || (organizationalStructure.getClassification() + ".").startsWith(classif + ".")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public List<OrganizationalStructure> findOrganizationalStructureByPrivilege(final Privilege privilege, Privileged privileged, SystemInstance systemInstance) {
		// An Organization subject sends a null organization id, and any other subject sends its
		// own; loadAllSystemAccesss and loadAllSystemInstanceAccess repeat this rule.
		Long idOrganization = privileged.getOrganizationId();
		if (privileged instanceof Organization) {
			idOrganization = null;
		}
		// privIdentifier is sent as null here, whereas the two access lookups fix it to
		// SYSTEM_ACCESS.
		List<OrganizationalStructure> result = getDB1SqlSessionTemplate().selectList("findOrganizationalStructureByPrivilege",
				MyBatisUtil.createMap("idPrivileged", privileged.getPrivilegedId(), "idPrivilege", privilege.getIdPrivilege(), "privilegedType", privileged.getPrivilegedTypeName(),
						"idSystemInstance", systemInstance.getId(), "idOrganization", idOrganization, "privIdentifier", null));

		return result;
	}

	@Override
	public List<SystemSeg> loadAllSystemAccesss(Privileged privileged) {
		Long idOrganization = privileged.getOrganizationId();
		if (privileged instanceof Organization) {
			idOrganization = null;
		}
		// idPrivilege and systemName are sent as null, so the privileged subject, its organization
		// and SYSTEM_ACCESS are the only values supplied.
		return getDB1SqlSessionTemplate().selectList("loadAllSystemAccesss",
				MyBatisUtil.createMap("idPrivileged", privileged.getPrivilegedId(), "idPrivilege", null, "privilegedType", privileged.getPrivilegedTypeName(), "idOrganization", idOrganization,
						"privIdentifier", "SYSTEM_ACCESS", "systemName", null));
	}

	@Override
	public List<SystemInstance> loadAllSystemInstanceAccess(Privileged privileged, SystemSeg systemSeg) {
		Long idOrganization = privileged.getOrganizationId();
		if (privileged instanceof Organization) {
			idOrganization = null;
		}
		// Same parameters as loadAllSystemAccesss, except the system id of systemSeg replaces
		// systemName; systemSeg must be non-null.
		return getDB1SqlSessionTemplate().selectList("loadAllSystemInstanceAccess",
				MyBatisUtil.createMap("idPrivileged", privileged.getPrivilegedId(), "idPrivilege", null, "privilegedType", privileged.getPrivilegedTypeName(), "idOrganization", idOrganization,
						"privIdentifier", "SYSTEM_ACCESS", "idSystem", systemSeg.getIdSystem()));
	}

	@Override
	public List<SystemInstance> loadAllSystemInstance(SystemSeg systemSeg) {
		// Only the system id is sent, with nothing about a subject.
		return getDB1SqlSessionTemplate().selectList("loadAllSystemInstance", MyBatisUtil.createMap("idSystem", systemSeg.getIdSystem()));
	}

	@Override
	public int deleteAllPrivilegedGrants(Privileged privileged, String privilegedType, Profile profile, SystemInstance systemInstance) {
		// Both ids stay null when their argument is null, so the statement receives the keys
		// without values.
		Long idProfile = null;
		Long idSystemInstance = null;

		if (profile != null) {
			idProfile = profile.getIdProfile();
		}

		if (systemInstance != null) {
			idSystemInstance = systemInstance.getId();
		}

		// The returned int is the row count reported by the delete statement; privileged must be
		// non-null.
		return getDB1SqlSessionTemplate().delete("deleteAllPrivilegedGrants",
				MyBatisUtil.createMap("idPrivileged", privileged.getPrivilegedId(), "privilegedType", privilegedType, "idProfile", idProfile, "idSystemInstance", idSystemInstance));
	}

	@Override
	public List<OrganizationalStructure> findOrganizationalStructureByPrivileged(final SystemInstance systemInstance, final Profile profile, final Privileged privileged,
			final String privilegedType) {
		// systemInstance, profile and privileged are all dereferenced and must be non-null, while
		// privilegedType is passed through as given, possibly null.
		return getDB1SqlSessionTemplate().selectList("findOrganizationalStructureByPrivileged",
				MyBatisUtil.createMap("idSystemInstance", systemInstance.getId(), "idProfile", profile.getIdProfile(), "idPrivileged", privileged.getPrivilegedId(), "privilegedType",
						privilegedType));
	}

	@Override
	public List<Grant> findProfileRestrict(final SystemInstance systemInstance, final Profile profile, final Privileged privileged, final String privilegedType,
			final Long organizationAdmin) {
		// Unlike the access lookups, the subject's organization id is sent even when the subject
		// is an Organization, and organizationAdmin is passed through unchanged.
		return getDB1SqlSessionTemplate().selectList("findProfileRestrict",
				MyBatisUtil.createMap("idSystemInstance", systemInstance.getId(), "idProfile", profile.getIdProfile(), "idPrivileged", privileged.getPrivilegedId(), "privilegedType",
						privilegedType, "organizationAdmin", organizationAdmin, "idOrganization", privileged.getOrganizationId()));
	}

}
