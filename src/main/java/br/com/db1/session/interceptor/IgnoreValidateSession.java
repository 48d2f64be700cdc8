/*
 * Kept at runtime so DB1SessionInterceptor can skip session validation reflectively.
 */
package br.com.db1.session.interceptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreValidateSession {
}
