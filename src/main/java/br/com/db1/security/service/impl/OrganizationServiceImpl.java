/*
 * Manages the tree of organizations, whose position is held in a dotted classification string, and
 * keeps a domain from being reused in a different root tree. A new organization gets the next
 * classification and a domain check in beforeSave before the inherited save logic runs.
 * insertOrganizationRoot builds a root organization in one transaction. It grants the given
 * profile to that organization in the session's system instance, then saves and mails a user who
 * inherits the organization's privileges.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceTreeImpl;
import br.com.db1.security.dao.OrganizationDao;
import br.com.db1.security.model.entity.Grant;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.service.GrantService;
import br.com.db1.security.service.OrganizationService;
import br.com.db1.security.service.UserService;
import br.com.db1.security.util.I18N;
import br.com.db1.session.DB1Session;
import br.com.db1.session.interceptor.IgnoreValidateSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationService")
@Transactional(rollbackFor = Exception.class)
public class OrganizationServiceImpl extends GenericMyBatisServiceTreeImpl<Organization, Long> implements
		OrganizationService {

	private OrganizationDao organizationDao;

	/**
	 * Used to fetch grantService and userService by name when insertOrganizationRoot runs.
	 */
	@Autowired
	private ApplicationContext applicationContext;

	public OrganizationDao getOrganizationDao() {
		return organizationDao;
	}

	@Autowired
	public void setOrganizationDao(OrganizationDao organizationDao) {
		this.organizationDao = organizationDao;
		this.setGenericDaoTree(this.organizationDao);
	}

	@Override
	public List<Organization> findOrganizationOrganizationalStructures(SystemInstance systemInstance, Profile profile,
			Boolean myOrganizations) {
		return organizationDao.findOrganizationOrganizationalStructures(systemInstance, profile, myOrganizations);
	}

	@Override
	@IgnoreValidateSession
	public Organization refresh(Organization organization) {
		return organizationDao.refresh(organization);
	}

	@Override
	public List<Organization> loadOrganizationHierarchy(Organization organization) {
		return organizationDao.loadOrganizationHierarchy(organization);
	}

	@Override
	protected void beforeSave(Organization newObject, Organization oldObject) throws DB1PersistenceException {
		// Only inserts are checked; updates keep their classification and skip the domain check.
		// The classification is filled before existsDomain, which calls indexOf on it and would
		// throw on null.
		if (oldObject == null) {
			if (newObject.getClassification() == null || "".equals(newObject.getClassification()))
				this.setNextClassification(newObject);
			if (this.existsDomain(newObject))
				throw new DB1Exception(String.format(I18N.getMessage(this, "err.domainUsed"), newObject.getDomain()));
		}
		super.beforeSave(newObject, oldObject);
	}

	public boolean isInTheSameClassification(String classification1, String classification2) {
		// Compares by plain string prefix in either direction: '3.1' and '3.1.4' match, while
		// '3.1' and '3.2' do not.
		if (!classification1.startsWith(classification2) && !classification2.startsWith(classification1))
			return false;

		return true;
	}

	@Override
	public boolean existsDomain(Organization organization) {

		// The root is the text before the first dot: "3.1.4" gives the pattern "3.%", which a
		// classification with a dot appended matches in the tree of root "3", not of root "30".
		int i = organization.getClassification().indexOf(".");
		String rootClassification = organization.getClassification();

		if (i > 0)
			rootClassification = organization.getClassification().substring(0, i);

		rootClassification = rootClassification.concat(".%");

		// The id test leaves the organization itself out, and ':id2 is null' lets every row pass
		// that test while the id is still null on insert. Organizations in the same root tree are
		// excluded, so a domain may repeat within one tree but not across trees.
		List<Organization> organizations = organizationDao
				.findByCondition(
						" sec_organization.domain = :domain "
								+ "and (sec_organization.id != :id or :id2 is null) "
								+ "and sec_organization.classification || '.' not like :classification ",
						new Object[] { "domain", organization.getDomain(), "id", organization.getIdOrganization(), "id2",
								organization.getIdOrganization(), "classification", rootClassification });

		if (organizations != null && organizations.size() > 0) {
			return true;
		}

		return false;
	}

	@Override
	public void remove(Organization oldObject) throws DB1PersistenceException {
		// Removal always goes through the inherited removeAllChildrens.
		this.removeAllChildrens(oldObject);
	}

	@Override
	public void insertOrganizationRoot(String description, String domain, User user, Profile profile) {
		// Both services are fetched from the context on each call rather than injected as fields.
		GrantService grantService = (GrantService) applicationContext.getBean("grantService");
		UserService userService = (UserService) applicationContext.getBean("userService");

		Organization organization = new Organization();
		organization.setDescription(description);
		organization.setDomain(domain);
		organization.setFolder(false);
		// The new root takes the next classification and is saved first, since the grant and the
		// user both point at it.
		this.setNextClassification(organization);
		organization.setChanged(false);
		this.save(organization);

		Grant grant = new Grant();
		grant.setPrivileged(organization);
		grant.setPrivilegedType("ORGANIZATION");
		grant.setProfile(profile);
		// The grant has no organizational structure and uses the session's SYSTEM_INSTANCE
		// attribute as read at this moment.
		grant.setSystemInstance((SystemInstance) DB1Session.getCurrentSessionType().getAttribute("SYSTEM_INSTANCE"));

		grantService.save(grant);

		// The user must change the password, uses pt_BR and inherits the organization's
		// privileges, so GrantServiceImpl checks it against the organization's grants.
		user.setActive(true);
		user.setChangepassword(true);
		user.setLanguage(LanguageType.pt_BR);
		user.setInheritsOrganizationPrivileges(true);
		user.setOrganization(organization);

		userService.save(user);
		// The mail is sent after saving, with the password as read from the user at that point.
		// Because the class rolls back on any exception, an exception here also undoes the
		// inserts.
		userService.sendMail(user, user.getPassword(), null);
	}

}
