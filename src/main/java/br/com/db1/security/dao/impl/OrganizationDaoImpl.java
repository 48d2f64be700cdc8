package br.com.db1.security.dao.impl;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoTreImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.OrganizationDao;
import br.com.db1.security.model.entity.Organization;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DAO da entidade Organization.
 *
 */
@Repository("organizationDao")
public class OrganizationDaoImpl extends GenericMyBatisDaoTreImpl<Organization, Long> implements OrganizationDao {

	public OrganizationDaoImpl() {
		super(Organization.class);
	}

	@Override
	public List<Organization> findOrganizationOrganizationalStructures(final SystemInstance systemInstance, final Profile profile, final Boolean myOrganizations) {
		return getDB1SqlSessionTemplate().selectList("findOrganizationOrganizationalStructures",
				MyBatisUtil.createMap("idSystemInstance", systemInstance.getId(), "idProfile", profile.getIdProfile(), "myOrganizations", myOrganizations));
	}

	@Override
	public Organization refresh(Organization organization) {
		// Reloads by id only; the argument is left unchanged, and the result is null if no row
		// matches.
		return getDB1SqlSessionTemplate().selectOne("findWithoutFilter", MyBatisUtil.createMap("value", organization.getIdOrganization()));
	}

	/**
	 * Retorna o namespace do mapper para a operação de deletar todos os organization cujo classification comece com o classification passado.
	 */
	public String getDeleteChildrenCondition() {
		return "br.com.db1.security.model.entity.OrganizationMapper.deleteChildrenCondition";
	}

	@Override
	public Object[] getDeleteChildrenParameters(Organization organization) {
		// The trailing ".%" forms a LIKE prefix of whole levels: classification "1.2" yields
		// "1.2.%", which a classification with a dot appended matches for the organization itself
		// and everything below it, not for "1.20".
		return new Object[] { "c", organization.getClassification() + ".%" };
	}

	/**
	 * Retorna o namespace do mapper para a operação de achar o organization com o maior classification entre seus irmãos.
	 */
	public String getMaxCondition() {
		return "br.com.db1.security.model.entity.OrganizationMapper.maxClassification";
	}

	/**
	 * The argument is the organization being placed, and its parent's classification bounds the
	 * sibling range. Parent "3" gives min "3.0" and max "3.99999"; with no parent the range is "0"
	 * to "99999".
	 */
	@Override
	public Object[] getMaxParameters(Organization organization) {
		String min = "0";
		String max = "99999";
		// An organization without an id sends -1 rather than null.
		Long id = Long.valueOf("-1");
		if (organization.getParentOrganization() != null) {
			min = organization.getParentOrganization().getClassification() + ".0";
			max = organization.getParentOrganization().getClassification() + ".99999";
		}
		if (organization.getIdOrganization() != null) {
			id = organization.getIdOrganization();
		}
		return new Object[] { "min", min, "max", max, "id", id };
	}

	/**
	 * Retorna o namespace do mapper para a operação de achar o organization com o maior classification entre a raiz.
	 */
	public String getMaxRootCondition() {
		return "br.com.db1.security.model.entity.OrganizationMapper.maxRootClassification";
	}

	@Override
	public Object[] getMaxRootParameters(Organization organization) {
		Long id = Long.valueOf("-1");
		if (organization.getIdOrganization() != null) {
			id = organization.getIdOrganization();
		}
		return new Object[] { "id", id };
	}

	/**
	 * Retorna o namespace do mapper para a operação de mover os organizations.
	 */
	public String getMoveCondition() {
		return "br.com.db1.security.model.entity.OrganizationMapper.moveCondition";
	}

	@Override
	public Object[] getMoveParameters(String oldClassification, Organization organization) {
		// oldClassification gets ".%" appended to match it and every classification below it.
		return new Object[] { "c", oldClassification + ".%", "id", organization.getIdOrganization() };
	}

	@Override
	public List<Organization> loadOrganizationHierarchy(Organization organization) {
		// The pattern includes the organization itself; a null classification would turn into the
		// pattern "null.%".
		return getDB1SqlSessionTemplate().selectList("findOrganizationHierarchy", MyBatisUtil.createMap("c", organization.getClassification() + ".%"));
	}

}
