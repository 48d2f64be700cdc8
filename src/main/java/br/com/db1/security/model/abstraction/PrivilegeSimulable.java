package br.com.db1.security.model.abstraction;

import br.com.db1.security.model.entity.Privilege;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Inheritance;

/**
 * <p>Interface para simulacao de privilege.</p>
 */
@Entity
@Inheritance
public interface PrivilegeSimulable {
	/**
	 * Seriam os privilegios do perfil simulado.
	 */
	List<Privilege> getPrivileges();
	/**
	 * Replaces the whole list. Profile and Organization both keep the given reference as is.
	 */
	void setPrivileges(List<Privilege> privileges);
}
