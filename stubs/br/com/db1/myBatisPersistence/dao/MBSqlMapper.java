/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.dao;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * The statements the framework runs for every entity: sequence values and join-table rows. Table,
 * column and sequence names come from the entities' annotations.
 */
public interface MBSqlMapper {

	@Select("SELECT NEXT VALUE FOR ${sequence}")
	Long nextValue(@Param("sequence") String sequence);

	@Delete("DELETE FROM ${table} WHERE ${column} = #{id}")
	int deleteJoinRows(@Param("table") String table, @Param("column") String column, @Param("id") Object id);

	@Insert("INSERT INTO ${table} (${column}, ${targetColumn}) VALUES (#{id}, #{targetId})")
	int insertJoinRow(@Param("table") String table, @Param("column") String column, @Param("targetColumn") String targetColumn, @Param("id") Object id,
			@Param("targetId") Object targetId);
}
