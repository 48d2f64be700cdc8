/*
 * JAXB root element describing a user for the web service API, with identity, contact and status
 * values; it has no password field, so a marshalled user carries no credential.
 */
package br.com.db1.security.api.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Usuario na API do Security.
 */
@XmlRootElement
public class UserDto {

    /**
     * Named idUser rather than id, unlike OrganizationalStructureDto and SystemInstanceDto, so
     * clients read a differently named element.
     */
    private Long idUser;
    private String login;
    private String name;
    private String email;
    /**
     * The flags are boxed Booleans: null means the value was never set, and JAXB leaves it out
     * instead of writing false.
     */
    private Boolean active;
    /**
     * Spelled all in lower case, so the JavaBeans property and the JAXB element are both named
     * changepassword.
     */
    private Boolean changepassword;
    private Boolean inheritsOrganizationPrivileges;

    public Long getIdUser() {
        return idUser;
    }

    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getChangepassword() {
        return changepassword;
    }

    public void setChangepassword(Boolean changepassword) {
        this.changepassword = changepassword;
    }

    public Boolean getInheritsOrganizationPrivileges() {
        return inheritsOrganizationPrivileges;
    }

    public void setInheritsOrganizationPrivileges(Boolean inheritsOrganizationPrivileges) {
        this.inheritsOrganizationPrivileges = inheritsOrganizationPrivileges;
    }
}
