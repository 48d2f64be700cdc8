/*
 * JAXB root element describing a system for the web service API; like the other DTOs it has only a
 * default constructor and accessors, so unset fields stay null.
 */
package br.com.db1.security.api.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Sistema na API do Security.
 */
@XmlRootElement
public class SystemSegDto {

    private Long idSystem;
    private String name;
    private String description;
    /**
     * The structure travels as its name only, not as an OrganizationalStructureDto, so clients get
     * no id to follow.
     */
    private String organizationalStructureName;

    public Long getIdSystem() {
        return idSystem;
    }

    public void setIdSystem(Long idSystem) {
        this.idSystem = idSystem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrganizationalStructureName() {
        return organizationalStructureName;
    }

    public void setOrganizationalStructureName(String organizationalStructureName) {
        this.organizationalStructureName = organizationalStructureName;
    }
}
