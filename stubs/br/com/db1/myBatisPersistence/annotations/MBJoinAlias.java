/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Alias under which the mapper statements join the related object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MBJoinAlias {
	String name();
}
