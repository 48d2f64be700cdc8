/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.type;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.executor.parameter.DB1DynamicParameterHandler;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Binds a DB1DynamicParameterHandler statement parameter as its getParameterValue(). Registered
 * in the MyBatis configuration; it also serves subclasses.
 */
public class DB1DynamicParameterTypeHandler extends BaseTypeHandler<DB1DynamicParameterHandler> {

	@Override
	public void setNonNullParameter(PreparedStatement ps, int i, DB1DynamicParameterHandler parameter, JdbcType jdbcType) throws SQLException {
		ps.setObject(i, parameter.getParameterValue());
	}

	@Override
	public DB1DynamicParameterHandler getNullableResult(ResultSet rs, String columnName) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DB1DynamicParameterHandler getNullableResult(ResultSet rs, int columnIndex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DB1DynamicParameterHandler getNullableResult(CallableStatement cs, int columnIndex) {
		throw new UnsupportedOperationException();
	}
}
