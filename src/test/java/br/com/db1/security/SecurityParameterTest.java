/*
 * Registers a mapper of its own and passes a DB1SecurityParameterHandler as its parameter. The
 * handler binds "TRUE" or "FALSE" by whether the session's security privileges hold the named
 * privilege. Until those privileges are loaded, the statement fails with a DB1Exception.
 */
package br.com.db1.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.parameterHandler.DB1SecurityParameterHandler;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.session.Configuration;
import org.junit.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/** A calling system's statement binds "TRUE" or "FALSE" by the session's security privileges. */
public class SecurityParameterTest extends ServiceTestBase {

	/** A statement of a calling system. */
	public interface CallerMapper {
		@Select("SELECT CASE WHEN #{canAccess} = 'TRUE' THEN 'yes' ELSE 'no' END")
		String canAccess(@Param("canAccess") Object canAccess);
	}

	@Autowired
	private SqlSessionTemplate sqlSessionTemplate;

	@Test
	public void bindsWhetherTheSessionHoldsThePrivilege() throws Exception {
		Configuration configuration = sqlSessionTemplate.getConfiguration();
		// The Spring context and its MyBatis configuration are cached across tests, and adding the
		// same mapper twice throws, hence the check.
		if (!configuration.hasMapper(CallerMapper.class)) {
			configuration.addMapper(CallerMapper.class);
		}
		CallerMapper mapper = sqlSessionTemplate.getMapper(CallerMapper.class);
		loginAdmin();
		try {
			mapper.canAccess(new DB1SecurityParameterHandler("SYSTEM_ACCESS", null));
			fail();
		} catch (RuntimeException e) {
			// The DB1Exception reaches the test wrapped by MyBatis and Spring, so the loop walks
			// the causes down to it.
			Throwable cause = e;
			while (!(cause instanceof DB1Exception)) {
				cause = cause.getCause();
			}
			assertEquals("Os privilégios do Security não estão na sessão.", cause.getMessage());
		}

		userService.loadSecurityPrivileges(systemService.findSystemInstanceById(1L));
		assertEquals("yes", mapper.canAccess(new DB1SecurityParameterHandler("SYSTEM_ACCESS", null)));
		// The admin's session holds SYSTEM_ACCESS but not TOTAL_ACCESS, so the second call binds
		// FALSE.
		assertEquals("no", mapper.canAccess(new DB1SecurityParameterHandler("TOTAL_ACCESS", null)));
	}
}
