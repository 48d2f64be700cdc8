/*
 * Spring service for the security module's systems and their instances, backed by SystemSegDao,
 * which also serves as the generic DAO for the inherited CRUD methods. Lookups resolve a system by
 * name and then an instance by its identification within that system, and each missing value
 * becomes a localized validation error. Other methods seed one organizational structure for each
 * instance that has none, and export rows from any GenericService bean through DB1DataFileExport.
 * A further method parses a properties payload for a named class. Beans that are not injected are
 * fetched from the ApplicationContext by name on each call, and public methods run in a
 * transaction that rolls back on any Exception.
 */
package br.com.db1.security.service.impl;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.library.file.DB1DataFileExport;
import br.com.db1.myBatisPersistence.service.GenericMyBatisServiceImpl;
import br.com.db1.persistence.service.GenericService;
import br.com.db1.security.dao.SystemSegDao;
import br.com.db1.security.model.entity.OrganizationalStructure;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;
import br.com.db1.security.service.OrganizationalStructureService;
import br.com.db1.security.service.SystemSegService;
import br.com.db1.security.util.I18N;
import br.com.db1.session.interceptor.IgnoreValidateSession;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("systemService")
@Transactional(rollbackFor = Exception.class)
@IgnoreValidateSession
public class SystemSegServiceImpl extends
                GenericMyBatisServiceImpl<SystemSeg, Long> implements SystemSegService {

        /**
         * Kept in its concrete type so that finders missing from the generic DAO, such as the
         * instance lookups, can be called; it is assigned only through setSystemDao.
         */
        private SystemSegDao systemDao;

        /**
         * Used to fetch organizationalStructureService and the export target beans by name when a
         * method runs, not at startup.
         */
        @Autowired
        private ApplicationContext applicationContext;

        public SystemSegDao getSystemDao() {
                return systemDao;
        }

        @Autowired
        public void setSystemDao(SystemSegDao systemDao) {
                this.systemDao = systemDao;
                // Registers the same DAO with the generic base class, so inherited save and
                // findByCondition calls run against SystemSeg through it.
                this.setGenericDao(systemDao);
        }

        @Override
        public SystemInstance findSystemInstanceByIdentification(String systemName,
                        String identification) {
                // Identification is checked before the system name, so when both are null the
                // instance-id message is the one reported.
                if (identification == null) {
                        throw new DB1ValidateException(I18N.getMessage(
                                        SystemSegServiceImpl.class, "err.systemInstanceIdNull"));
                }
                if (systemName == null) {
                        throw new DB1ValidateException(I18N.getMessage(
                                        SystemSegServiceImpl.class, "err.systemNameNull"));
                }
                // Uses the findSystemByName named query; a missing system becomes a validation
                // error that carries the requested name.
                SystemSeg system = systemDao.findOne("findSystemByName", systemName);
                if (system == null) {
                        throw new DB1ValidateException(String.format(I18N.getMessage(
                                        SystemSegServiceImpl.class, "err.systemNotFound"),
                                        systemName));
                }

                // The instance lookup is scoped to the system's id, so the same identification can
                // exist under different systems; the not-found message gets the identification and
                // the stored system name.
                SystemInstance systemInstance = systemDao.findSystemIntanceByIdentification(
                                system.getIdSystem(), identification);
                if (systemInstance == null) {
                        throw new DB1ValidateException(String.format(I18N.getMessage(
                                        SystemSegServiceImpl.class, "err.systemInstanceNotFound"),
                                        identification, system.getName()));
                }
                return systemInstance;
        }

        @Override
        public SystemInstance findSystemInstanceById(Long id) {
                return systemDao.findSystemInstanceById(id);
        }

        @Override
        public SystemSeg findSystemByName(String name) {
                return systemDao.findSystemByName(name);
        }

        @Override
        public List<SystemSeg> findAllSystems() {
                // The always-true condition 1=1 makes the findSystemSeg statement return every
                // system.
                return systemDao.findByConditionStatement("findSystemSeg", " 1=1 ");
        }

        @Override
        public Boolean generateInitialOrganizationalStructures(List<SystemInstance> instances) {
                // Resolved from the context on each call rather than injected; the bean name must
                // match exactly.
                OrganizationalStructureService organizationalStructureService = (OrganizationalStructureService) this.applicationContext
                                .getBean("organizationalStructureService");
                // Becomes true only if at least one structure is created; a null or empty list
                // gives false. Example: with three instances where only the second has no
                // structure, one save happens and the result is true.
                Boolean result = false;
                if (instances != null) {
                        for (SystemInstance systemInstance : instances) {
                                List<OrganizationalStructure> list = organizationalStructureService
                                                .findByCondition(
                                                                " ID_SYSTEM_INSTANCE = :idSystemInstance ",
                                                                new Object[] { "idSystemInstance",
                                                                                systemInstance.getId() });
                                // Instances that already own any structure are left untouched, so
                                // repeating the call creates nothing new.
                                if ((list == null) || (list.size() <= 0)) {
                                        OrganizationalStructure organizationalStructure = new OrganizationalStructure();
                                        organizationalStructure.setActive(true);
                                        // The description is the instance description followed
                                        // directly by the localized "general" text.
                                        organizationalStructure.setDescription(systemInstance
                                                        .getDescription()
                                                        + I18N.getMessage(
                                                                        SystemSegServiceImpl.class,
                                                                        "general"));
                                        organizationalStructure.setFolder(false);
                                        organizationalStructure.setSystemInstance(systemInstance);
                                        organizationalStructureService.save(organizationalStructure);
                                        result = true;
                                }
                        }
                }
                return result;
        }

        @Override
        public String exportData(final String type, final String destination,
                        final List<String> dataFields, final List<String> headerTexts,
                        final String title, final int firstResult, final int maxResult) {

                // destination is a bean name; if no bean has that name, Spring's getBean throws
                // before the type check is reached.
                Object service = this.applicationContext.getBean(destination);
                if (service instanceof GenericService<?>) {
                        GenericService<?> genericService = (GenericService<?>) service;
                        @SuppressWarnings("unchecked")
                        List<Object> data = (List<Object>) genericService.findByCondition(
                                        " WHERE 1=1 ", firstResult, maxResult);
                        try {
                                return this.exportGridData(type, data, dataFields, headerTexts,
                                                title);
                        } catch (DB1ValidateException e) {
                                throw e;
                        } catch (Exception e) {
                                e.printStackTrace();
                                throw new DB1Exception(e);
                        }
                } else {
                        // Reached when a bean exists but is not a GenericService; the message
                        // names the bean.
                        throw new DB1Exception(String.format(I18N.getMessage(
                                        SystemSegServiceImpl.class, "err.beanNotFound"),
                                        destination));
                }
        }

        @Override
        public String exportGridData(final String type, final List data,
                        final List<String> dataFields, final List<String> headerTexts,
                        final String title) {
                DB1DataFileExport export = new DB1DataFileExport();
                try {
                        // The exporter builds the output for the requested type, using dataFields
                        // to pick values from each row and headerTexts as column titles.
                        return export.exportGridData(type, data, dataFields, headerTexts, title);
                } catch (DB1ValidateException e) {
                        throw e;
                } catch (Exception e) {
                        e.printStackTrace();
                        throw new DB1Exception(e);
                }
        }

        @Override
        @SuppressWarnings("rawtypes")
        public void generatesViewerDictionary(String className, byte[] resourceBundle, String locale) {
                Properties properties = new Properties();
                Class clazz = null;
                try {
                        // Properties.load(InputStream) reads the bytes as ISO-8859-1 key=value
                        // lines; a read failure becomes a localized DB1Exception.
                        properties.load(new ByteArrayInputStream(resourceBundle));
                } catch (IOException e) {
                        throw new DB1Exception(I18N
                                        .getMessage(SystemSegServiceImpl.class, "err.propertiesNotValid"));
                }

                try {
                        // Class.forName resolves the name through this class's loader; an unknown
                        // name produces err.classNameNotFound with the name.
                        clazz = Class.forName(className);
                } catch (ClassNotFoundException e) {
                        throw new DB1Exception(String.format(I18N.getMessage(
                                        SystemSegServiceImpl.class, "err.classNameNotFound"),
                                        className));
                }
                // Runs only after both checks pass, and writes the class, the locale and the
                // array's default toString form to standard output.
                System.out.println(clazz);
                System.out.println(locale);
                System.out.println(resourceBundle);
        }

}
