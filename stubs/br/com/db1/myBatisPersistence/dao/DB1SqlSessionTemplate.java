/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.myBatisPersistence.annotations.MBCascade;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.myBatisPersistence.type.MBCascadeType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;

/**
 * A DAO's access to MyBatis: statement ids without a dot are taken in the DAO's namespace. Also
 * saves entities by their annotations (sequence ids, cascades) and builds conditions from
 * examples.
 */
public class DB1SqlSessionTemplate {
	private final SqlSession sqlSession;
	private final String nameSpace;

	public DB1SqlSessionTemplate(SqlSession sqlSession, String nameSpace) {
		this.sqlSession = sqlSession;
		this.nameSpace = nameSpace;
		Configuration configuration = sqlSession.getConfiguration();
		synchronized (configuration) {
			if (!configuration.hasMapper(MBSqlMapper.class)) {
				configuration.addMapper(MBSqlMapper.class);
			}
		}
	}

	public <E> List<E> selectList(String statement, Object parameter) {
		return sqlSession.selectList(qualify(statement), parameter);
	}

	public <E> List<E> selectList(String statement, Object parameter, RowBounds rowBounds) {
		return sqlSession.selectList(qualify(statement), parameter, rowBounds);
	}

	public <E> E selectOne(String statement, Object parameter) {
		return sqlSession.selectOne(qualify(statement), parameter);
	}

	public int insert(String statement, Object parameter) {
		return sqlSession.insert(qualify(statement), parameter);
	}

	public int update(String statement, Object parameter) {
		return sqlSession.update(qualify(statement), parameter);
	}

	public int delete(String statement, Object parameter) {
		return sqlSession.delete(qualify(statement), parameter);
	}

	private String qualify(String statement) {
		return statement.indexOf('.') < 0 ? nameSpace + "." + statement : statement;
	}

	/**
	 * Inserts the object, its id taken from its @MBSequenceGenerator sequence when null, then
	 * saves its cascades.
	 */
	public <T> T insertObject(T object) {
		Field id = idField(object.getClass());
		MBSequenceGenerator sequence = id.getAnnotation(MBSequenceGenerator.class);
		if (read(id, object) == null && sequence != null) {
			write(id, object, sqlSession.getMapper(MBSqlMapper.class).nextValue(sequence.sequenceName()));
		}
		sqlSession.insert(statement(object.getClass(), "insert"), object);
		cascade(object);
		return object;
	}

	public <T> T updateObject(T object) {
		sqlSession.update(statement(object.getClass(), "update"), object);
		cascade(object);
		return object;
	}

	private void cascade(Object owner) {
		MBSqlMapper mapper = sqlSession.getMapper(MBSqlMapper.class);
		for (Field field : fields(owner.getClass())) {
			MBCascade cascade = field.getAnnotation(MBCascade.class);
			Collection<?> children = cascade == null ? null : (Collection<?>) read(field, owner);
			if (children == null) {
				continue;
			}
			Object ownerId = idValue(owner);
			if (cascade.cascadeType() == MBCascadeType.JOINTABLE) {
				JoinTable table = field.getAnnotation(JoinTable.class);
				String column = table.joinColumns()[0].name();
				mapper.deleteJoinRows(table.name(), column, ownerId);
				for (Object child : children) {
					mapper.insertJoinRow(table.name(), column, table.inverseJoinColumns()[0].name(), ownerId, idValue(child));
				}
			} else {
				for (Object child : children) {
					for (Field childField : fields(child.getClass())) {
						JoinColumn join = childField.getAnnotation(JoinColumn.class);
						if (join != null && join.name().equals(cascade.targetJoinColumns())) {
							write(childField, child, owner);
						}
					}
					if (idValue(child) == null) {
						insertObject(child);
					} else {
						updateObject(child);
					}
				}
			}
		}
	}

	/**
	 * Adds " and TABLE.COLUMN = :field" (LIKE when like is true) for each persistent field of the
	 * example that is set, with the related object's id for join columns; alias replaces the
	 * table name when given.
	 */
	public void buildCondition(Map<String, Object> map, StringBuilder builder, Object example, boolean like, String alias) {
		String table = alias != null ? alias : example.getClass().getAnnotation(Table.class).name();
		if (builder.length() == 0) {
			builder.append("1=1");
		}
		for (Field field : fields(example.getClass())) {
			Column column = field.getAnnotation(Column.class);
			JoinColumn join = field.getAnnotation(JoinColumn.class);
			Object value = read(field, example);
			if ((column == null && join == null) || field.isAnnotationPresent(Transient.class) || value instanceof Collection) {
				continue;
			}
			if (column == null && value != null) {
				value = idValue(value);
			}
			if (value != null) {
				builder.append(" and ").append(table).append('.').append(column != null ? column.name() : join.name());
				builder.append(like ? " like :" : " = :").append(field.getName());
				map.put(field.getName(), value);
			}
		}
	}

	public static String nameSpace(Class<?> entity) {
		MBClass mbClass = entity.getAnnotation(MBClass.class);
		return mbClass != null && !mbClass.nameSpace().isEmpty() ? mbClass.nameSpace() : entity.getName() + "Mapper";
	}

	/**
	 * Full id of an entity's statement of the given kind (insert, update, delete, findById, find).
	 */
	public static String statement(Class<?> entity, String kind) {
		MBClass mbClass = entity.getAnnotation(MBClass.class);
		String name = "";
		if (mbClass != null) {
			if ("insert".equals(kind)) {
				name = mbClass.insertStatementName();
			} else if ("update".equals(kind)) {
				name = mbClass.updateStatementName();
			} else if ("findById".equals(kind)) {
				name = mbClass.findByIdStatementName();
			} else if ("find".equals(kind)) {
				name = mbClass.findByConditionStatementName();
			}
		}
		if (name.isEmpty()) {
			name = kind.startsWith("find") ? "find" + entity.getSimpleName() + kind.substring(4) : kind + entity.getSimpleName();
		}
		return nameSpace(entity) + "." + name;
	}

	public static Object idValue(Object object) {
		return read(idField(object.getClass()), object);
	}

	private static Field idField(Class<?> type) {
		for (Field field : fields(type)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		throw new DB1PersistenceException("No @Id in " + type.getName());
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> result = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					result.add(field);
				}
			}
		}
		return result;
	}

	private static Object read(Field field, Object object) {
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			throw new DB1PersistenceException(e.getMessage());
		}
	}

	private static void write(Field field, Object object, Object value) {
		try {
			field.set(object, value);
		} catch (IllegalAccessException e) {
			throw new DB1PersistenceException(e.getMessage());
		}
	}
}
