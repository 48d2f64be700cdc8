/*
 * Reads profiles by walking the session's organization and each of its ancestors, running the same
 * query once per level and joining the results. The public finders turn their arguments into one
 * parameter map and delegate to the private hierarchy walk. The walk refreshes each organization
 * through the injected OrganizationDao, writes its ids into the shared map with addFilterToMap,
 * and follows getParentOrganization until it is null. findProfileWithoutFilter is the only query
 * that skips this walk.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.OrganizationDao;
import br.com.db1.security.dao.ProfileDao;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.session.DB1Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@SuppressWarnings("serial")
@Repository("profileDao")
public class ProfileDaoImpl extends GenericMyBatisDaoImpl<Profile, Long>
		implements ProfileDao {

	@Autowired
	private OrganizationDao organizationDao;

	public ProfileDaoImpl() {
		super(Profile.class);
	}

	/**
	 * Fills idOrganization and idSystem, overwriting the values written for the previous level in
	 * the same map. A null system falls back to the session's "SYSTEM" attribute, and a null
	 * organization falls back to "ORGANIZATION_IN_SESSION".
	 */
	private void addFilterToMap(SystemSeg systemSeg,
			Organization organization, Map<String, Object> map) {
		if (systemSeg == null) {
			systemSeg = (SystemSeg) DB1Session.getCurrentSessionType()
					.getAttribute("SYSTEM");
		}
		if (organization == null) {
			organization = (Organization) DB1Session.getCurrentSessionType()
					.getAttribute(
							"ORGANIZATION_IN_SESSION");
		}
		map.put("idOrganization", organization.getIdOrganization());
		map.put("idSystem", systemSeg.getIdSystem());
	}

	private List<Profile> findAllProfilesByOrganizationHierarchy(
			String statement, SystemSeg systemSeg, String condition,
			Map<String, Object> map) {
		// If the session holds no organization, the loop never runs and an empty list is returned.
		// Each level's results are appended, so a profile returned at two levels appears twice.
		List<Profile> result = new ArrayList<Profile>();
		Organization o = (Organization) DB1Session.getCurrentSessionType()
				.getAttribute("ORGANIZATION_IN_SESSION");

		while (o != null) {
			// The parent is read from the refreshed object, so the walk follows the reloaded
			// parent link.
			o = organizationDao.refresh(o);
			addFilterToMap(systemSeg, o, map);
			result.addAll(super.findByConditionMap(statement, condition, map));
			o = o.getParentOrganization();
		}
		return result;
	}

	@Override
	public List<Profile> findAllProfilesByOrganizationHierarchy(
			String statement, SystemSeg systemSeg, String condition,
			Object... attributes) {
		// A null varargs array leaves the map empty until the organization and system ids are
		// added.
		Map<String, Object> map = new HashMap<String, Object>();
		if (attributes != null) {
			MyBatisUtil.addAttributesToMap(map, attributes);
		}
		return findAllProfilesByOrganizationHierarchy(statement, systemSeg,
				condition, map);
	}

	@Override
	public List<Profile> findByCondition(String condition, Object... attributes)
			throws DB1PersistenceException {
		return findAllProfilesByOrganizationHierarchy("findProfile", null,
				condition, attributes);
	}

	/**
	 * firsResult and maxResult are not passed on, so the result matches the overload without them.
	 */
	public List<Profile> findByCondition(String condition, int firsResult,
			int maxResult, Object... attributes) throws DB1PersistenceException {
		return findAllProfilesByOrganizationHierarchy("findProfile", null,
				condition, attributes);
	}

	public List<Profile> findByConditionStatement(String statement,
			String conditions, Object... attributes)
			throws DB1PersistenceException {
		return findAllProfilesByOrganizationHierarchy(statement, null,
				conditions, attributes);
	}

	public List<Profile> findByConditionStatement(String statement,
			String conditions, int firsResult, int maxResult,
			Object... attributes) throws DB1PersistenceException {
		return findAllProfilesByOrganizationHierarchy(statement, null,
				conditions, attributes);
	}

	@Override
	public List<Profile> findByObject(Profile object) {
		StringBuilder builder = new StringBuilder();
		Map<String, Object> mapa = new HashMap<String, Object>();
		// buildCondition writes the condition text into builder and its values into mapa. Because
		// mapa is a Map, the call below resolves to the private Map overload, not the varargs one.
		getDB1SqlSessionTemplate().buildCondition(mapa, builder, object, false,
				null);
		return findAllProfilesByOrganizationHierarchy("findProfile", null,
				builder.toString(), mapa);
	}

	@Override
	public List<Profile> findByObject(Profile object, int firsResult,
			int maxResult) {
		return findByObject(object);
	}
	
	@Override
	public List<Profile> findProfileWithoutFilter(String condition){
		return this.find("findProfileWithoutFilter", MyBatisUtil.createMap("condition", condition));
	}
}
