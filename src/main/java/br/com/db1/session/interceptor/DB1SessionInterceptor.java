package br.com.db1.session.interceptor;

import br.com.db1.session.DB1Session;

import java.lang.reflect.Method;

import org.springframework.aop.MethodBeforeAdvice;

/**
 * Interceptador para validação da sessão ao utilzar os Fluxos do sistema.
 * 
 */
public class DB1SessionInterceptor implements MethodBeforeAdvice {
	
	public void before(Method targetMethod, Object[] args, Object target) {
	    Method method = null;
	    
	    // Busca o método na classe do objeto alvo
	    // Primeiro tenta pegar a referência pública
	    // se a referência não for pública, tenta pegar a referência sem ser pública
	    try {
	        method = target.getClass().getMethod(targetMethod.getName(), targetMethod.getParameterTypes());
	    } catch (Exception e) {
	        try {
                method = target.getClass().getDeclaredMethod(targetMethod.getName(), targetMethod.getParameterTypes());
            } catch (Exception e1) {
                method = null;
            }
	    }
	    
		if(method != null && (method.isAnnotationPresent(IgnoreValidateSession.class) || target.getClass().isAnnotationPresent(IgnoreValidateSession.class))) {
			return;
		}
		DB1Session.getDB1UserSession();
	}
	

}
