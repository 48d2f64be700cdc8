/*
 * Manages security privileges as a tree. It imports default privileges from a language-specific
 * XML resource, upserting them by identifier within a system and rebuilding parent links. It also
 * computes the effective privileges of a user or organization in three stages: grants are loaded
 * from PrivilegeDao (the organization's grants when a user inherits), subractPrivileges keeps only
 * those backed along the granting organization's parent chain, and sumPrivileges maps them onto
 * the system's privilege list and flags matches as allowed. Profile, grant and organization
 * services are fetched from the Spring context by bean name at call time. beforeSave enforces
 * identifier uniqueness per system and gives new privileges their classification.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceTreeImpl;
import br.com.db1.security.dao.PrivilegeDao;
import br.com.db1.security.model.abstraction.PrivilegeSimulable;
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
import br.com.db1.security.service.ProfileService;
import br.com.db1.security.util.I18N;
import br.com.db1.session.DB1Session;
import br.com.db1.session.interceptor.IgnoreValidateSession;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Serviço de persistência e consulta da entidade {@link Privilege}
 */
@Service("privilegeService")
@Transactional(rollbackFor = { Exception.class })
public class PrivilegeServiceImpl extends GenericMyBatisServiceTreeImpl<Privilege, Long> implements PrivilegeService {
	private PrivilegeDao privilegeDao;
	// Used to look up profileService, grantService and organizationService by bean name each time
	// they are needed, instead of holding them as fields.
	@Autowired
	private ApplicationContext applicationContext;

	public PrivilegeDao getPrivilegeDao() {
		return privilegeDao;
	}

	@Autowired
	public void setPrivilegeDao(PrivilegeDao dao) {
		this.privilegeDao = dao;
		// Registers the same DAO with the inherited tree service, so the inherited generic tree
		// operations run against it.
		this.setGenericDaoTree(privilegeDao);
	}

	/**
	 * Metodo que importa privilégios default a partir de um arquivo.
	 */
	public void generateDefaultPrivileges(SystemSeg system, String language) {
		XStream x = new XStream();
		// These aliases map the XML elements privilege and privileges to Privilege and List, so
		// the root element parses into a List of Privilege objects.
		x.alias("privilege", Privilege.class);
		x.alias("privileges", List.class);
		// The language picks the resource: for example, en gives /defaultPrivileges-en.xml, and
		// the leading slash resolves it from the classpath root.
		String fileName = String.format("/defaultPrivileges-%s.xml", language);

		InputStream file = this.getClass().getResourceAsStream(fileName);

		// A missing resource is reported with the resolved file name instead of failing later on a
		// null stream.
		if (file == null) {
			throw new DB1Exception(String.format(I18N.getMessage(this, "err.privilegeFileNotFound"), fileName));
		}

		List<Privilege> privileges;
		// try-with-resources closes the stream whether or not parsing succeeds; an IOException
		// from closing is rethrown as DB1Exception.
		try (InputStream in = file) {
			privileges = (List<Privilege>) x.fromXML(in);
		} catch (IOException e) {
			throw new DB1Exception(e.getMessage(), e);
		}

		// When parsing yields null, nothing is created, but the TOTAL_ACCESS lookup below still
		// runs against privileges already stored.
		if (privileges != null) {
			this.createPrivileges(privileges, system);
		}
		
		// A TOTAL_ACCESS privilege in this system, whether just imported or stored earlier,
		// triggers a default admin profile for the session's organization and a grant of that
		// profile to the organization.
		List<Privilege> mainPriv = findByCondition(" sec_privilege.identifier = 'TOTAL_ACCESS' and sec_privilege.id_system = :idSystem ", "idSystem", system.getIdSystem());
		if (mainPriv != null && mainPriv.size() > 0) {
			ProfileService profileService = (ProfileService) applicationContext.getBean("profileService");
			GrantService grantService = (GrantService) applicationContext.getBean("grantService");

			// Requires the current session to hold the organization under ORGANIZATION_IN_SESSION.
			Organization organization = (Organization) DB1Session.getCurrentSessionType().getAttribute("ORGANIZATION_IN_SESSION");
			Profile profile = profileService.generateDefaultProfile(organization, system, mainPriv.get(0));
			Grant grant = new Grant();

			grant.setPrivileged(organization);
			grant.setPrivilegedType("ORGANIZATION");
			grant.setProfile(profile);
			// The grant is scoped to the system's first instance, so the system must have at least
			// one instance or get(0) throws.
			grant.setSystemInstance(system.getInstances().get(0));

			grantService.save(grant);
		}
	}

	/**
	 * Cria privilégios no banco, garantindo a hierarquia.
	 * 
	 * @param privilegesToCreate
	 *            Privilégios a serem criados
	 * 
	 * @param system
	 *            Sistema onde os privilégios serão criados
	 * 
	 */
	public void createPrivileges(List<Privilege> privilegesToCreate, SystemSeg system) {

		// The stack holds saved folders that can still parent later items. The input must list
		// each folder before its contents, because a privilege only looks at folders already
		// processed.
		Stack<Privilege> stack = new Stack<Privilege>();

		for (Privilege privilege : privilegesToCreate) {
			privilege.setSystem(system);

			// Folders on top that don't match are popped for good, so once the list leaves a
			// folder it can't return to it. Example with A(folder), B, C(folder), D, each matching
			// A: A is pushed, B and C get parent A, C is pushed; D sees C first and, if it doesn't
			// match, pops C and takes A. An item with no match empties the stack and is saved
			// without a parent.
			while (!stack.empty()) {
				Privilege parent = stack.peek();

				if (privilege.isInTheSameClassification(parent.getClassification())) {
					privilege.setParentPrivilege(parent);
					break;
				}

				stack.pop();
			}

			// The saved instance returned here is what gets pushed, so children reference the
			// persisted object rather than the parsed one.
			privilege = savePrivilegeByIdentifier(privilege);

			if (privilege.getFolder()) {
				stack.push(privilege);
			}
		}
	}

	private Privilege savePrivilegeByIdentifier(Privilege privilege) {
		// Upsert by identifier within the privilege's system. If a row exists, its id is copied
		// onto the incoming object, which is then updated; otherwise it is inserted, so rerunning
		// an import updates rows instead of duplicating them. Only the first match is used.
		List<Privilege> privileges = this.findByCondition(" sec_privilege.identifier = :identifier and sec_privilege.id_system = :idSystem ", "identifier", privilege.getIdentifier(), "idSystem", privilege.getSystem().getIdSystem());

		if (privileges != null && privileges.size() > 0) {
			privilege.setIdPrivilege(privileges.get(0).getIdPrivilege());
			return privilegeDao.update(privilege);
		} else {
			return privilegeDao.save(privilege);
		}
	}

	/**
	 * Escapa aspas simples de um valor a ser inserido em um literal SQL.
	 */
	private String escapeSql(String value) {
		// Doubles each single quote, so O'Brien becomes O''Brien; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Pesquisa os perfis relacionados a alguns privilégios
	 * 
	 * @param applicationPrivileges
	 *            Array com os privilégios nativos do sistema
	 * 
	 * @param securityPrivileges
	 *            Array com os privilégios do sistema de segurança
	 * 
	 * @param securitySystem
	 *            Sistema de segurança
	 * @param permissionPrefix
	 *            Prefixo dos identificadores das permissões do formulário
	 * 
	 * @param formPrivilegeSystem
	 *            Sistema de onde as permissões devem vir
	 * @return Lista de privilegios
	 */
	public List<Privilege> searchPrivilegeProfiles(List<String> applicationPrivileges, List<String> securityPrivileges, SystemSeg securitySystem, String permissionPrefix, String formPrivilegeSystem) {

		// Both lists start with an empty literal so each identifier can be appended as a comma
		// plus a quoted value; inputs [A, B] give '', 'A', 'B'.
		StringBuilder appPriv = new StringBuilder("''");
		StringBuilder secPriv = new StringBuilder("''");
		// The application system comes from the session attribute SYSTEM.
		SystemSeg mySystem = (SystemSeg) DB1Session.getCurrentSessionType().getAttribute("SYSTEM");
		// Makes an upper-case LIKE pattern, e.g. frm becomes FRM%; the prefix must not be null.
		permissionPrefix = permissionPrefix.toUpperCase() + "%";

		for (String priv : applicationPrivileges) {
			appPriv.append(", '").append(escapeSql(priv)).append("'");
		}

		for (String priv : securityPrivileges) {
			secPriv.append(", '").append(escapeSql(priv)).append("'");
		}

		SystemSeg formSystem = mySystem;
		// formPriv is an alias, not a copy. Form identifiers found below are appended to the
		// application list, or to the security list when formPrivilegeSystem is DB1CORESECURITY,
		// and are searched in the matching system.
		StringBuilder formPriv = appPriv;

		if ("DB1CORESECURITY".equals(formPrivilegeSystem)) {
			formSystem = securitySystem;
			formPriv = secPriv;
		}

		List<Privilege> formPrivileges = this.findByCondition(" sec_privilege.identifier like :formId and sec_privilege.id_system = :idSystem ", "formId", permissionPrefix, "idSystem", formSystem.getIdSystem());

		for (Privilege priv : formPrivileges) {
			formPriv.append(", '").append(escapeSql(priv.getIdentifier())).append("'");
		}

		// Profiles are searched per system with that system's identifier list; the first DAO
		// result must be mutable because the security results are added to it.
		List<Privilege> privileges = privilegeDao.findPrivilegeProfiles(mySystem, appPriv.toString());
		privileges.addAll(privilegeDao.findPrivilegeProfiles(securitySystem, secPriv.toString()));

		GrantService grantService = (GrantService) applicationContext.getBean("grantService");

		List<Privilege> result = new ArrayList<Privilege>(); 
		
		// Each privilege is kept only if grantService confirms it by identifier, checking the
		// SECURITY_PRIVILEGES map when it belongs to securitySystem and APPLICATION_PRIVILEGES
		// otherwise.
		for (Privilege priv: privileges) {
			String privilegeMap = "APPLICATION_PRIVILEGES";
			if (securitySystem.equals(priv.getSystem())) {
				privilegeMap = "SECURITY_PRIVILEGES";
			}
			if(grantService.checkPrivilegeByIdentification(priv.getIdentifier(), privilegeMap)) {
				result.add(priv);
			}
		}
		return result;
	}

	/**
	 * Ivoca o metodo de simulacao de privilegios aplicando filtros de perfis e escopos. 
	 * 
	 * @param privileged Entidade privilegiada a ter os privilegios simulados
	 * @param systemInstance Escopo de sistema desejado
	 * @param organizationalStructure Escopo de estrutura organizacional desejado
	 * @param idProfiles Id dos perfis selecionados
	 * @return Lista com todos os Privilegiables envolvidos
	 */
	public List<PrivilegeSimulable> simulatePrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure, String idProfiles) {
		
		// The result lists the organization chain from topmost ancestor down, then the user when
		// one is given, then each selected profile.
		List<PrivilegeSimulable> result = new ArrayList<PrivilegeSimulable>();
		
		if (privileged instanceof User) {
			// A user gets its organization's chain plus its own effective privileges, loaded with
			// no folder filter.
			result.addAll(simulateOrganizationPrivileges(((User)privileged).getOrganization(), systemInstance, organizationalStructure));
			List<Privilege> privileges = this.loadPrivileges(privileged, systemInstance, organizationalStructure, null);
			privileged.setPrivileges(privileges);
			result.add(privileged);
		} else {
			// For an organization the chain already ends with that organization, so its last
			// entry's privileges are copied onto the given object.
			result = simulateOrganizationPrivileges((Organization)privileged, systemInstance, organizationalStructure);
			privileged.setPrivileges(result.get(result.size() - 1).getPrivileges());
		}
		ProfileService profileService = (ProfileService) applicationContext.getBean("profileService");
		// Only digits and commas are kept, since the ids go straight into the SQL condition
		String safeIdProfiles = idProfiles == null ? null : idProfiles.replaceAll("[^0-9,]", "");
		// Profiles are restricted to the listed ids and to the system of the chosen instance.
		List<Profile> profiles = profileService.findProfileWithoutFilter(String.format(" sec_profile.id in (%s) and sec_profile.id_system = %d ", safeIdProfiles, systemInstance.getSystem().getIdSystem()));
		
		// Each profile's privilege list is replaced by the privileges it shares, by equals, with
		// those the entity effectively holds.
		for (Profile profile : profiles) {
			List<Privilege> privileges = new ArrayList<Privilege>();
			for (Privilege privProf : profile.getPrivileges()) {
				for (Privilege myPriv : privileged.getPrivileges()) {
					if (myPriv.equals(privProf)) {
						privileges.add(privProf);
					}
				}
			}
			profile.setPrivileges(privileges);
			result.add(profile);
		}
		return result;
	}
	
	

	private List<PrivilegeSimulable> simulateOrganizationPrivileges(Organization organization, SystemInstance systemInstance, OrganizationalStructure organizationalStructure) {
		// Recurses to the root first, so ancestors come before descendants. Each level is
		// refreshed through organizationService, and the parent of the refreshed object is
		// followed.
		List<PrivilegeSimulable> result = new ArrayList<PrivilegeSimulable>();
		
		OrganizationService organizationService = (OrganizationService) applicationContext.getBean("organizationService");
		organization = organizationService.refresh(organization);
		
		if (organization.getParentOrganization() != null) {
			result.addAll(simulateOrganizationPrivileges(organization.getParentOrganization(), systemInstance, organizationalStructure));
		}
		
		List<Privilege> privileges = this.loadPrivileges(organization, systemInstance, organizationalStructure, null);
		organization.setPrivileges(privileges);
		result.add(organization);
		return result;
	}

	@Override
	public List<Privilege> loadPrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure) {
		// Passes folder false to the system privilege query, whereas the simulation path passes
		// null.
		return this.loadPrivileges(privileged, systemInstance, organizationalStructure, false);
	}

	private List<Privilege> loadPrivileges(Privileged privileged, SystemInstance systemInstance, OrganizationalStructure organizationalStructure, Boolean folder) {
		// The system's privileges form the base list; folder is passed through to
		// loadSystemPrivileges.
		List<Privilege> systemPrivileges = privilegeDao.loadSystemPrivileges(systemInstance.getSystem(), folder);
		List<Privilege> userPrivileges = null;
		Organization organization = null;
		User user = null;
		
		// Only User and Organization are accepted; anything else fails with DB1ValidateException
		// after the system list is loaded.
		if (privileged instanceof User) {
			user = (User) privileged;
			organization = user.getOrganization();
		} else if (privileged instanceof Organization) {
			organization = (Organization) privileged;
		} else {
			throw new DB1ValidateException(I18N.getMessage(this, "err.wrongPrivileged"));
		}

		// A user that inherits uses its organization's grants instead of its own. Otherwise, or
		// when that query returns null, the privileged entity's own grants are loaded.
		if (user != null && user.getInheritsOrganizationPrivileges()) {
			userPrivileges = privilegeDao.loadPrivileges(organization, systemInstance, organizationalStructure, false, null, null, null);
		} 

		if (userPrivileges == null) {
			userPrivileges = privilegeDao.loadPrivileges(privileged, systemInstance, organizationalStructure, false, null, null, null);
		}

		// Grants are cut down to those backed by the organization hierarchy, then mapped onto the
		// system list, whose matched entries come back with allowed set.
		userPrivileges = subractPrivileges(organization, userPrivileges, systemInstance, organizationalStructure, null, null, null);

		return sumPrivileges(userPrivileges, systemPrivileges, false);
	}

	private List<Privilege> subractPrivileges(Organization organization, List<Privilege> userPrivileges, SystemInstance systemInstance, OrganizationalStructure organizationalStructure, SystemSeg system, String identifier, String idPrivileges) {
		// Keeps the privileges in userPrivileges that the organization hierarchy backs. This
		// organization's own privileges are first filtered through its parent chain by recursion,
		// so a root's list is used as loaded. Example: with O whose parent is P, O's privileges
		// are filtered against P's; then a user privilege whose organization matches O's
		// classification survives only if it matches one of O's remaining privileges.
		OrganizationService organizationService = (OrganizationService) applicationContext.getBean("organizationService");
		organization = organizationService.refresh(organization);

		List<Privilege> result = new ArrayList<Privilege>();
		Map<Organization, List<Privilege>> thirdPrivileges = new HashMap<Organization, List<Privilege>>();

		List<Privilege> organizationPrivileges = privilegeDao.loadPrivileges(organization, systemInstance, organizationalStructure, false, system, null, idPrivileges);

		if (organization.getParentOrganization() != null) {
			organizationPrivileges = subractPrivileges(organization.getParentOrganization(),organizationPrivileges, systemInstance, organizationalStructure, system, identifier, idPrivileges);
		}

		for (Privilege userPrivilege : userPrivileges) {

			// Privileges whose organization does not match this organization's classification are
			// grouped by that organization and checked against its own chain below; the grouping
			// relies on Organization's equals and hashCode.
			if (organization.isInTheSameClassification(userPrivilege.getOrganization().getClassification())) {

				for (Privilege organizationPrivilege : organizationPrivileges) {

					if (userPrivilege.isInTheSameClassification(organizationPrivilege.getClassification())) {
						result.add(userPrivilege);
						// The break keeps a privilege at most once, even when several organization
						// privileges match it.
						break;
					}
				}
			} else {
				if (!thirdPrivileges.containsKey(userPrivilege.getOrganization())) {
					thirdPrivileges.put(userPrivilege.getOrganization(), new ArrayList<Privilege>());
				}
				thirdPrivileges.get(userPrivilege.getOrganization()).add(userPrivilege);
			}
		}
		for (Organization org : thirdPrivileges.keySet()) {
			result.addAll(subractPrivileges(org, thirdPrivileges.get(org), systemInstance, organizationalStructure, system, identifier, idPrivileges));
		}

		return result;

	}

	private List<Privilege> sumPrivileges(List<Privilege> userPrivileges, List<Privilege> allPrivileges, Boolean fullPrivileges) {
		// For each user privilege, every list entry whose isInTheSameClassification holds for the
		// user privilege's classification is flagged allowed and kept once per identifier, with
		// the first kept. Flags are set on the passed objects themselves, and the result order
		// follows the HashMap, not the input.
		HashMap<String, Privilege> allMapPrivileges = new HashMap<String, Privilege>();

		// With fullPrivileges, every entry is first reset to not allowed. Entries matched only in
		// the reverse direction are also kept but stay not allowed unless another user privilege
		// flags them. fullPrivileges must not be null, since it is unboxed.
		if (fullPrivileges) {
			for (Privilege priv : allPrivileges) {
				priv.setAllowed(false);
			}
		}

		for (Privilege userPrivilege : userPrivileges) {
			for (Privilege systemPrivilege : allPrivileges) {

				if (systemPrivilege.isInTheSameClassification(userPrivilege.getClassification())) {
					systemPrivilege.setAllowed(true);

					if (!allMapPrivileges.containsKey(systemPrivilege.getIdentifier())) {
						allMapPrivileges.put(systemPrivilege.getIdentifier(), systemPrivilege);
					}
				} else if (fullPrivileges && userPrivilege.isInTheSameClassification(systemPrivilege.getClassification())) {
					if (!allMapPrivileges.containsKey(systemPrivilege.getIdentifier())) {
						allMapPrivileges.put(systemPrivilege.getIdentifier(), systemPrivilege);
					}
				}
			}
		}

		List<Privilege> resultPrivileges = new ArrayList<Privilege>();
		resultPrivileges.addAll(allMapPrivileges.values());

		return resultPrivileges;
	}

	@IgnoreValidateSession
	public List<Privilege> loadPrivilegesBySystem(Privileged privileged, SystemSeg system) {
		// Defaults: only matched privileges, the DAO statement loadAllPrivilegesByUser, and no id
		// filter.
		return loadPrivilegesBySystem(privileged, system, false, "loadAllPrivilegesByUser", null);
	}

	@IgnoreValidateSession
	public List<Privilege> loadPrivilegesBySystem(Privileged privileged, SystemSeg system, Boolean returnAllPrivileges, String statement, String idPrivileges) {
		List<Privilege> systemPrivileges = null;

		// Without an id filter the base is the whole system list. With one, the filtered user
		// privileges left after subractPrivileges become the base, so the result contains only
		// those.
		if (idPrivileges == null) {
			systemPrivileges = privilegeDao.loadSystemPrivileges(system);
		}
		Organization organization = null;
		List<Privilege> userPrivileges = null;

		if (privileged instanceof User) {
			User user = (User) privileged;
			organization = user.getOrganization();

			if (user.getInheritsOrganizationPrivileges()) {
				// These queries carry no system instance or organizational structure scope, only
				// the system, statement and ids.
				userPrivileges = privilegeDao.loadPrivileges(organization, null, null, false, system, statement,idPrivileges);
			}
		} else if (privileged instanceof Organization) {
			organization = (Organization) privileged;
		}

		if (userPrivileges == null) {
			userPrivileges = privilegeDao.loadPrivileges(privileged, null, null, false, system, statement, idPrivileges);
		}

		userPrivileges = subractPrivileges(organization, userPrivileges, null, null, system, null, idPrivileges);
		
		if (idPrivileges != null) {
			systemPrivileges = userPrivileges;
		}
		
		userPrivileges = sumPrivileges(userPrivileges, systemPrivileges, returnAllPrivileges);
		return userPrivileges;
	}

	public Privilege getPrivilegeByName(SystemSeg systemSeg, String privilegeName) {
		Privilege privilege = new Privilege();
		privilege.setIdentifier(privilegeName);
		privilege.setSystem(systemSeg);

		// Query by example on identifier and system.
		List<Privilege> privilegios = findByObject(privilege);

		// Exactly one match is required; zero and several matches raise different
		// DB1ValidateException messages.
		if (privilegios.size() == 0) {
			throw new DB1ValidateException(String.format(I18N.getMessage(this, "err.privilegeNotFound"), privilegeName));
		} else if (privilegios.size() > 1) {
			throw new DB1ValidateException(String.format(I18N.getMessage(this, "err.moreThanOnePrivilege"), privilegeName));
		}

		return privilegios.get(0);
	}

	private void validateIdentifier(Privilege priv) {
		// Rejects an identifier already used in the same system. A stored privilege excludes its
		// own id, so updating it without renaming passes; the error names the identifier and the
		// first conflicting row's id and description.
		StringBuilder sql = new StringBuilder(" sec_privilege.identifier = :identifier and sec_privilege.id_system = :idSystem ");
		
		if (priv.getIdPrivilege() != null) {
			sql.append(" and sec_privilege.id != :id ");
		}
		
		List<Privilege> privileges = findByCondition(sql.toString(), "identifier", priv.getIdentifier(), "idSystem", priv.getSystem().getIdSystem(), "id", priv.getIdPrivilege());
		
		if (privileges != null && privileges.size() > 0) {
			throw new DB1Exception(String.format(I18N.getMessage(this, "err.alreadyHasPrivilege"), priv.getIdentifier(), privileges.get(0).getIdPrivilege(), privileges.get(0).getDescription()));
		}
	}
	
	protected void beforeRemoveAllChildrens(Privilege privilege) throws DB1PersistenceException {

	}

	@Override
	protected void beforeSave(Privilege newObject, Privilege oldObject) throws DB1PersistenceException {
		// Validation runs first, so a duplicate identifier fails before a classification is
		// assigned. Only new objects (oldObject null) get the next classification, and the parent
		// hook runs last.
		validateIdentifier(newObject);
		
		if (oldObject == null) {
			this.setNextClassification(newObject);
		}
		
		super.beforeSave(newObject, oldObject);
	}

	@Override
	public void remove(Privilege privilege) throws DB1PersistenceException {
		// Removal is routed through the inherited removeAllChildrens.
		removeAllChildrens(privilege);
	}

}
