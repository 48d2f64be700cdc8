/*
 * Serves BlazeDS remoting destinations with Spring beans: each destination's factory instance
 * records a bean name, and each lookup fetches that bean from the web application context of the
 * current request.
 */
package br.com.db1.flex;

import flex.messaging.FactoryInstance;
import flex.messaging.FlexContext;
import flex.messaging.FlexFactory;
import flex.messaging.config.ConfigMap;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Fabrica do BlazeDS que entrega o bean do Spring cujo nome e o source do destino.
 */
public class SpringFlexFactory implements FlexFactory {

	public void initialize(String id, ConfigMap configMap) {
	}

	public FactoryInstance createFactoryInstance(String id, ConfigMap properties) {
		FactoryInstance instance = new FactoryInstance(this, id, properties);
		// The bean name is the SOURCE property, or the destination id when that property is
		// absent.
		instance.setSource(properties.getPropertyAsString(SOURCE, id));
		return instance;
	}

	public Object lookup(FactoryInstance instance) {
		return WebApplicationContextUtils.getRequiredWebApplicationContext(FlexContext.getServletContext()).getBean(instance.getSource());
	}
}
