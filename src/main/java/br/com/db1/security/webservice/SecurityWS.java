/*
 * Exposes read-only JAX-RS GET endpoints under /security that produce XML: listing systems,
 * authenticating a user, and listing the system instances and organizational structures a user may
 * access. Each endpoint loads entities through the injected Spring services, checks that the
 * referenced ids exist, and hands the results to TransformerUtil for DTO conversion. Login also
 * encrypts the password, opens an HTTP-backed session through the application context, and
 * resolves the language before calling the user service. Apart from the system listing, every
 * endpoint turns failures into a WSException carrying only the original message.
 */
package br.com.db1.security.webservice;

import br.com.db1.exception.DB1Exception;
import br.com.db1.security.api.exception.WSException;
import br.com.db1.security.api.model.OrganizationalStructureDto;
import br.com.db1.security.api.model.SystemInstanceDto;
import br.com.db1.security.api.model.SystemSegDto;
import br.com.db1.security.api.model.UserDto;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.model.entity.User;
import br.com.db1.security.model.types.LanguageType;
import br.com.db1.security.service.GrantService;
import br.com.db1.security.service.SystemSegService;
import br.com.db1.security.service.UserService;
import br.com.db1.security.util.SecurityUtil;
import br.com.db1.security.util.TransformerUtil;
import br.com.db1.session.DB1Session;
import br.com.db1.session.SessionHTTPResolver;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Path("/security")
@Component
@Service
public class SecurityWS {
    
    /**
     * Passed to SessionHTTPResolver so the session bean can be fetched by name during login.
     */
    @Autowired
    private ApplicationContext applicationContext;
    
    @Autowired
    private SystemSegService systemSegService;
    
    @Autowired
    private UserService userService;
    
    @Autowired
    private GrantService grantService;
    
    @GET
    @Path("/systems")
    @Produces("text/xml")
    public List<SystemSegDto> getAllSystems() {
        // No validation or error wrapping here; a null list from the service becomes a null
        // response through TransformerUtil.
        List<SystemSeg> systems = this.systemSegService.findAllSystems();
        return TransformerUtil.systemSegToDto(systems);
    }
    
    @GET
    @Path("/user/{idSystem}/{login}/{domain}/{password}/{language}")
    @Produces("text/xml")
    public UserDto getUser(@PathParam("idSystem") Long idSystem, @PathParam("login") String login, @PathParam("domain") String domain, @PathParam("password") String password, @PathParam("language") String language) {
        // Any exception inside, including the DB1Exceptions raised on purpose below, is caught by
        // the outer handler and rethrown as a WSException with just its message.
        try {
            // Verifica se o Sistema existe
            SystemSeg systemSeg = this.systemSegService.findById(idSystem);
            if (systemSeg == null) {
                throw new DB1Exception(String.format("Sistema de Identificador %d não foi encontrado. Por favor, entre em contato com o suporte do sistema.", idSystem));
            }
            // Encripta a senha do usuário
            String encryptedPassword = null;
            // Encryption runs before the session is created, so a failure here aborts without
            // opening one; it is rewrapped as a DB1Exception, which the outer handler then turns
            // into a WSException with the same message.
            try {
                encryptedPassword = SecurityUtil.encryptPassword(password);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DB1Exception(e.getMessage());
            }
            // Cria a sessão de acordo com o Session Resolver
            DB1Session.createSession(new SessionHTTPResolver(this.applicationContext), "db1SessionHTTP");
            // Obtêm o LanguageType associado a string passado
            LanguageType lang = null;
            // Any value that does not exactly match an enum constant name falls back to pt_BR. For
            // example, "xx" raises IllegalArgumentException and yields pt_BR. A null value makes
            // valueOf throw NullPointerException, which is caught the same way.
            try {
                lang = LanguageType.valueOf(language);
            } catch (Exception e) {
                lang = LanguageType.pt_BR;
            }
            // Autentica o usuário no sistema e cria a sessão com o mesmo
            List<Object> listUser = this.userService.authenticateInSession(login, encryptedPassword, lang, systemSeg.getName(), domain);
            // A null or empty result means the credentials were rejected, and the endpoint answers
            // with null; only the first element is used, and it is cast to User.
            if (listUser != null && listUser.size() > 0) {
                return TransformerUtil.userToDto((User)listUser.get(0));
            } else {
                // Credenciais Inválidas
                return null;
            }
        } catch (Exception e) {
            throw new WSException(e.getMessage());            
        }
    }
    
    @GET
    @Path("/system-instances/{idSystem}/{idUser}")
    @Produces("text/xml")
    public List<SystemInstanceDto> getAllSystemInstanceAccess(@PathParam("idSystem") Long idSystem, @PathParam("idUser") Long idUser) {
        // The system is checked before the user, so when both ids are unknown the reported error
        // names the system.
        try {
            // Verifica se o Sistema existe
            SystemSeg systemSeg = this.systemSegService.findById(idSystem);
            if (systemSeg == null) {
                throw new DB1Exception(String.format("Sistema de Identificador %d não foi encontrado. Por favor, entre em contato com o suporte do sistema.", idSystem));
            }
            // Carrega o Usuário
            User user = this.userService.findUserById(idUser);
            if (user == null) {
                throw new DB1Exception(String.format("Usuário de Identificador %d não foi encontrado. Por favor, entre em contato com o suporte do sistema.", idUser));                
            }
            // Carrega as Instâncias de Sistemas que o Usuário tem acesso
            List<SystemInstance> systemInstances = this.grantService.loadAllSystemInstanceAccess(user, systemSeg);
            // A null list from the grant service yields a null response instead of an empty one.
            return TransformerUtil.systemInstanceToDto(systemInstances);
        } catch(Exception e) {
            throw new WSException(e.getMessage());
        }
    }
    
    @GET
    @Path("/organizational-structures/{idUser}/{idSystemInstance}")
    @Produces("text/xml")
    public List<OrganizationalStructureDto> getAllOrganizationalStructureAccess(@PathParam("idUser") Long idUser, @PathParam("idSystemInstance") Long idSystemInstance) {
        // Here the system instance is validated first, then the user, following the same
        // check-then-load order as the previous endpoint.
        try {
            // Verifica se a Instância de Sistema existe
            SystemInstance systemInstance = this.systemSegService.findSystemInstanceById(idSystemInstance);
            if (systemInstance == null) {
                throw new DB1Exception(String.format("Instância de Sistema de Identificador %d não foi encontrado. Por favor, entre em contato com o suporte do sistema.", idSystemInstance));
            }
            // Carrega o Usuário
            User user = this.userService.findUserById(idUser);
            if (user == null) {
                throw new DB1Exception(String.format("Usuário de Identificador %d não foi encontrado. Por favor, entre em contato com o suporte do sistema.", idUser));                
            }
            // Carrega as Estruturas Organizacionais que o Usuário tem acesso e que pertencem a Instância de Sistema passado
            List<OrganizationalStructure> organizationalStructures = this.grantService.findOrganizationalStructureAccess(user, systemInstance);
            return TransformerUtil.organizationalStructureToDto(organizationalStructures);
        } catch (Exception e) {
            throw new WSException(e.getMessage());
        }
    }
    
}
