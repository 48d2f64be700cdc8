/*
 * Converts persistence entities into the API DTOs returned by the web service, with one list
 * method and one single-item method per entity type. Each list method walks its input in order and
 * hands every element to the same-named single-item overload, which builds a fresh DTO and copies
 * selected getters into it. No state is kept, so calls can come in any order. The list methods
 * rely on overload resolution picking the single-item version from each element's static type.
 */
package br.com.db1.security.util;

import br.com.db1.security.api.model.OrganizationalStructureDto;
import br.com.db1.security.api.model.SystemInstanceDto;
import br.com.db1.security.api.model.SystemSegDto;
import br.com.db1.security.api.model.UserDto;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilizada para transformação de informações dos objetos do Banco em objetos DTO da API do Security
 */
public class TransformerUtil {

    /**
     * A null list gives null rather than an empty list, while an empty list gives a new empty
     * ArrayList, so web service callers see these two cases differently. Elements keep their
     * order, and a null element fails inside the single-item conversion.
     */
    public static List<SystemSegDto> systemSegToDto(List<SystemSeg> systems) {
        List<SystemSegDto> result = null;
        if (systems != null) {
            result = new ArrayList<SystemSegDto>();
            for (SystemSeg system : systems) {
                result.add(TransformerUtil.systemSegToDto(system));
            }
        }
        return result;
    }
    
    public static List<SystemInstanceDto> systemInstanceToDto(List<SystemInstance> systemInstances) {
        List<SystemInstanceDto> result = null;
        if (systemInstances != null) {
            result = new ArrayList<SystemInstanceDto>();
            for (SystemInstance systemInstance : systemInstances) {
                result.add(TransformerUtil.systemInstanceToDto(systemInstance));
            }
        }
        return result;
    }
    
    public static List<OrganizationalStructureDto> organizationalStructureToDto(List<OrganizationalStructure> organizationalStructures) {
        List<OrganizationalStructureDto> result = null;
        if (organizationalStructures != null) {
            result = new ArrayList<OrganizationalStructureDto>();
            for (OrganizationalStructure organizationalStructure : organizationalStructures) {
                result.add(TransformerUtil.organizationalStructureToDto(organizationalStructure));
            }
        }
        return result;
    }
    
    public static List<UserDto> userToDto(List<User> users) {
        List<UserDto> result = null;
        if (users != null) {
            result = new ArrayList<UserDto>();
            for (User user : users) {
                result.add(TransformerUtil.userToDto(user));
            }
        }
        return result;
    }
    
    /**
     * Copies four fields, including the organizational structure name taken straight from the
     * entity; the argument must not be null since its getters are called unguarded.
     */
    public static SystemSegDto systemSegToDto(SystemSeg system) {
        SystemSegDto result = new SystemSegDto();
        result.setIdSystem(system.getIdSystem());
        result.setName(system.getName());
        result.setDescription(system.getDescription());
        result.setOrganizationalStructureName(system.getOrganizationalStructureName());
        return result;
    }
    
    /**
     * Only id, description and identification are carried over.
     */
    public static SystemInstanceDto systemInstanceToDto(SystemInstance systemInstance) {
        SystemInstanceDto result = new SystemInstanceDto();
        result.setId(systemInstance.getId());
        result.setDescription(systemInstance.getDescription());
        result.setIdentification(systemInstance.getIdentification());
        return result;
    }
    
    /**
     * Five fields are copied, the active flag passed through unchanged.
     */
    public static OrganizationalStructureDto organizationalStructureToDto(OrganizationalStructure organizationalStructure) {
        OrganizationalStructureDto result = new OrganizationalStructureDto();
        result.setId(organizationalStructure.getId());
        result.setDescription(organizationalStructure.getDescription());
        result.setActive(organizationalStructure.getActive());
        result.setClassification(organizationalStructure.getClassification());
        result.setFolder(organizationalStructure.getFolder());
        return result;
    }
    
    /**
     * Copies seven fields; any other state of the User is not transferred, so the DTO keeps
     * whatever its constructor sets for the remaining properties.
     */
    public static UserDto userToDto(User user) {
        UserDto result = new UserDto();
        result.setActive(user.getActive());
        result.setChangepassword(user.getChangepassword());
        result.setEmail(user.getEmail());
        result.setIdUser(user.getIdUser());
        result.setInheritsOrganizationPrivileges(user.getInheritsOrganizationPrivileges());
        result.setLogin(user.getLogin());
        result.setName(user.getName());
        return result;
    }
    
}
