package br.com.db1.security.model.abstraction;

import br.com.db1.security.model.entity.OrganizationalStructure;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Inheritance;

/**
 * <p>Interface para o privilegiado.</p>
 */
@Entity
@Inheritance
public interface Privileged extends PrivilegeSimulable {
	/**
	 * Value kept in SEC_GRANT.ID_PRIVILEGED. Different privileged kinds share that column, so an
	 * id is only unique together with getPrivilegedTypeName.
	 */
	Long getPrivilegedId();
	/**
	 * Nome do tipo do privilegiado, por exemplo ORGANIZATION.
	 * Usamos para diferenciar um SEC_GRANT com outro.
	 */
	String getPrivilegedTypeName();
	/**
	 * Reserva o ID da organizacao atual.
	 */
	Long getOrganizationId();
	/**
	 * Lista de estruturas associadas a este Privilegiado.
	 */
	List<OrganizationalStructure> getOrganizationalStructures();
	/**
	 * Sinaliza se teve alguma alteracao ou nao.
	 */
	Boolean isChanged();
}
