/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package org.apache.ibatis.executor.parameter;

import java.util.Map;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * A statement parameter whose value is computed when MyBatis binds it (see
 * DB1DynamicParameterTypeHandler): by default the entry objectKey of the map getObject() gives,
 * then each of objectProperties in turn.
 */
public abstract class DB1DynamicParameterHandler {
	protected String objectKey;
	protected String[] objectProperties;

	public DB1DynamicParameterHandler(String objectKey, String[] objectProperties) {
		this.objectKey = objectKey;
		this.objectProperties = objectProperties;
	}

	protected abstract Object getObject();

	public Object getParameterValue() {
		Object value = ((Map<?, ?>) getObject()).get(objectKey);
		if (objectProperties != null) {
			for (String property : objectProperties) {
				if (value == null) {
					return null;
				}
				MetaObject meta = SystemMetaObject.forObject(value);
				value = meta.getValue(property);
			}
		}
		return value;
	}
}
