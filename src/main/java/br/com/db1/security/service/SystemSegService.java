/*
 * Contract for systems and their instances: lookup by name, identification or id; generation of
 * initial structures; export of data; and generation of a viewer dictionary from a resource
 * bundle.
 */
package br.com.db1.security.service;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

public interface SystemSegService extends GenericMyBatisService<SystemSeg, Long> {

	public SystemInstance findSystemInstanceByIdentification(String systemName, String identification);

	public SystemSeg findSystemByName(String name);

	Boolean generateInitialOrganizationalStructures(List<SystemInstance> instances);

	/**
	 * firstResult and maxResult are primitive ints that bound the exported rows.
	 */
	public String exportData(String type, String destination, List<String> dataFields, List<String> headerTexts, String title, int firstResult, int maxResult);

	/**
	 * The data is a raw List, so its element types are not checked at compile time.
	 */
	public String exportGridData(String type, List data, List<String> dataFields, List<String> headerTexts, String title);

	SystemInstance findSystemInstanceById(Long id);

	public List<SystemSeg> findAllSystems();

	/**
	 * Takes the resource bundle as raw bytes, with the locale as a string.
	 */
	public void generatesViewerDictionary(String className, byte[] resourceBundle, String locale);
}
