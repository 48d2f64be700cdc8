/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.myBatisPersistence.annotations;

import br.com.db1.myBatisPersistence.type.EnumBool;
import br.com.db1.myBatisPersistence.type.MBCascadeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A collection saved with its owner. ALL: each child is saved with its targetJoinColumns field
 * pointing at the owner (joined on the owner's joinColumns). JOINTABLE: the rows of the field's
 * JoinTable are rewritten.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MBCascade {
	MBCascadeType cascadeType() default MBCascadeType.ALL;

	String joinColumns() default "";

	String targetJoinColumns() default "";

	/** Whether the owner is handed to the children. */
	EnumBool sendParentObject() default EnumBool.FALSE;
}
