/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mapper namespace and statement names of an entity; an empty value keeps the default
 * (namespace: entity class name + "Mapper"; statements: insert&lt;Entity&gt;, update&lt;Entity&gt;,
 * find&lt;Entity&gt;ById, find&lt;Entity&gt;).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MBClass {
	String nameSpace() default "";

	String insertStatementName() default "";

	String updateStatementName() default "";

	String findByIdStatementName() default "";

	String findByConditionStatementName() default "";
}
