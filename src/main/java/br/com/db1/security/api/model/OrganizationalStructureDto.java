/*
 * Flat JAXB root element for an organizational structure, carrying the OrganizationalStructure
 * entity's own columns but not its system instance or parent links; it has only a default
 * constructor and accessors, so every field starts null.
 */
package br.com.db1.security.api.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Estrutura organizacional na API do Security.
 */
@XmlRootElement
public class OrganizationalStructureDto {

    private Long id;
    private String description;
    /**
     * Boxed Boolean, like folder, so an unset flag stays null rather than false.
     */
    private Boolean active;
    private String classification;
    private Boolean folder;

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

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public Boolean getFolder() {
        return folder;
    }

    public void setFolder(Boolean folder) {
        this.folder = folder;
    }
}
