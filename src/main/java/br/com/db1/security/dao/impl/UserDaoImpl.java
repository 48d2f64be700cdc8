/*
 * Reads users through named queries: a credential lookup, users tied to a system instance and
 * profile, and a count filtered by a condition string.
 */
package br.com.db1.security.dao.impl;

import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDaoImpl;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;
import br.com.db1.security.dao.UserDao;
import br.com.db1.security.model.entity.Profile;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.util.I18N;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@SuppressWarnings("serial")
@Repository("userDao")
public class UserDaoImpl extends GenericMyBatisDaoImpl<User, Long> implements
		UserDao {

	public UserDaoImpl() {
		super(User.class);
	}

	@Override
	public User authenticate(String login, String password, String domain) {
		Map<String, Object> map = MyBatisUtil.createMap("login", login, "password",
				password, "domain", domain);
		// A null result means no user matched the login, password and domain, and it is returned
		// as is. A matched user whose active flag is false raises DB1ValidateException with the
		// "err.userInactive" message instead of being returned.
		User user = findOne("authenticate", map);
		if (user != null && !user.getActive()) {
			throw new DB1ValidateException(I18N.getMessage(this,
					"err.userInactive"));
		}
		return user;
	}
	
	/**
	 * Both systemInstance and profile are dereferenced for their ids, so neither may be null.
	 */
	public List<User> findUserOrganizationalStructures(
        		                                            SystemInstance systemInstance,
        		                                            Profile profile) {
	    return getDB1SqlSessionTemplate().selectList(
		    "findUserOrganizationalStructures",
		    MyBatisUtil.createMap("idSystemInstance", systemInstance.getId(),
			    "idProfile", profile.getIdProfile()));
	}

	/**
	 * The condition text is passed unchanged under "condition", and the statement decides how it
	 * is applied.
	 */
	public Long countUsers(String condition) {
	    return getDB1SqlSessionTemplate().selectOne(
		    "countUsers", 
		    	MyBatisUtil.createMap("condition", condition));
	}
}
