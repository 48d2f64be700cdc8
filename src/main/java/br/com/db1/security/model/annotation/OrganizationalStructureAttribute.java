package br.com.db1.security.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Anota um atributo para demarcar uma classe como estrutura organizacional.</p>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OrganizationalStructureAttribute {

}
