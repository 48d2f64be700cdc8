/*
 * Supplies a MyBatis statement parameter from the current session. It reads the privileges map
 * stored under User.SECURITY_PRIVILEGES and yields the string "TRUE" or "FALSE", depending on
 * whether that map holds this handler's objectKey.
 */
package br.com.db1.security.parameterHandler;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.util.I18N;
import br.com.db1.session.DB1Session;

import java.util.Map;

import org.apache.ibatis.executor.parameter.DB1DynamicParameterHandler;

public class DB1SecurityParameterHandler extends DB1DynamicParameterHandler {

	public DB1SecurityParameterHandler(String objectKey, String[] objectProperties) {
		super(objectKey, objectProperties);
	}

	@Override
	protected Object getObject() {
		// When the attribute is missing, the method throws an exception whose message I18N looks
		// up under err.privilegesNotFound, so it never returns null.
		Object result = DB1Session.getCurrentSessionType().getAttribute(User.SECURITY_PRIVILEGES);

		if(result == null) {
			throw new DB1Exception(I18N.getMessage(this, "err.privilegesNotFound"));
		} else {
			return result;
		}
	}

	public Object getParameterValue() {
		// The unchecked cast requires the session attribute to be a Map; any other type raises
		// ClassCastException. Returning text rather than a Boolean gives the statement a string
		// literal.
		if (((Map<String,Object>) this.getObject()).containsKey(objectKey)) {
			return "TRUE";
		} else {
			return "FALSE";
		}
	}
}
