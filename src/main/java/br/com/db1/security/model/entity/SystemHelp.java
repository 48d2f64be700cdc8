/*
 * Entity for one help entry of the system: a required description, a HelpType and a link of up to
 * 255 characters, with accessors and no behavior of its own.
 */
package br.com.db1.security.model.entity;

import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.security.model.types.HelpType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Ajuda do sistema, ligada aos privilegios em SEC_PRIVILEGE_HELP.
 */
@Entity
@Table(name = "SEC_SYSTEM_HELP")
public class SystemHelp implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Drawn from SEQ_SYSTEM_HELP; precision 8 allows ids up to 99999999.
	 */
	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_SYSTEM_HELP")
	@Column(name = "ID", nullable = false, precision = 8, scale = 0)
	private Long id;

	@Column(name = "DESCRIPTION", length = 100, nullable = false)
	private String description;

	/**
	 * EnumType.STRING stores the constant's name, so renaming a HelpType constant leaves existing
	 * rows unmatched, while reordering the constants changes nothing.
	 */
	@Column(name = "TYPE", nullable = false)
	@Enumerated(EnumType.STRING)
	private HelpType type;

	@Column(name = "LINK", length = 255, nullable = false)
	private String link;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public HelpType getType() {
		return type;
	}

	public void setType(HelpType type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
