/*
 * JAXB root element describing a system instance for the web service API; it holds only nullable
 * values filled through its accessors, with no defaults or validation, so anything left unset is
 * marshalled as absent.
 */
package br.com.db1.security.api.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Instancia de sistema na API do Security.
 */
@XmlRootElement
public class SystemInstanceDto {

    private Long id;
    private String description;
    private String identification;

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

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }
}
