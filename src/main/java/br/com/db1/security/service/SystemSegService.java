package br.com.db1.security.service;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;
import br.com.db1.security.model.entity.SystemInstance;
import br.com.db1.security.model.entity.SystemSeg;

import java.util.List;

/**
 * System operations over the generic MyBatis service with Long ids.
 */
public interface SystemSegService extends GenericMyBatisService<SystemSeg, Long> {

	public SystemInstance findSystemInstanceByIdentification(String privilegedIdentification, String systemInstanceIdentification);

	public SystemSeg findSystemByName(String system);

	Boolean generateInitialOrganizationalStructures(List<SystemInstance> classifications);

	/**
	 * Paging is given as a first row index and a row count.
	 */
	public String exportData(String generateViewerService, String exportFields, List<String> privilegeds, List<String> labels, String filter, int firstRow, int rowCount);

	/**
	 * Grid content is a raw List, so its element types are not checked at compile time.
	 */
	public String exportGridData(String gridName, List gridContent, List<String> privilegeds, List<String> labels, String filter);

	SystemInstance findSystemInstanceById(Long ideethi);

	public List<SystemSeg> findAllSystems();

	/**
	 * Receives the dictionary content as raw bytes.
	 */
	public void generatesViewerDictionary(String systemName, byte[] parseObject, String organizationIdentification);
}
