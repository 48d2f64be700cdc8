/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.library.file;

import br.com.db1.exception.validate.DB1ValidateException;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * Exports grid data as text.
 */
public class DB1DataFileExport {

	/**
	 * CSV: the title, a header line, then one line per item with the named properties (dotted
	 * paths allowed). Another type is refused.
	 */
	public String exportGridData(String type, List<?> data, List<String> fields, List<String> headers, String title) {
		if (!"CSV".equalsIgnoreCase(type)) {
			throw new DB1ValidateException("Tipo de exportação não suportado: " + type);
		}
		StringBuilder csv = new StringBuilder();
		if (title != null) {
			csv.append(cell(title)).append("\r\n");
		}
		line(csv, headers);
		for (Object item : data) {
			List<Object> values = new ArrayList<Object>();
			for (String field : fields) {
				values.add(SystemMetaObject.forObject(item).getValue(field));
			}
			line(csv, values);
		}
		return csv.toString();
	}

	private void line(StringBuilder csv, List<?> values) {
		for (int i = 0; i < values.size(); i++) {
			csv.append(i > 0 ? "," : "").append(cell(values.get(i)));
		}
		csv.append("\r\n");
	}

	private String cell(Object value) {
		String text = value == null ? "" : value.toString();
		if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
			text = "\"" + text.replace("\"", "\"\"") + "\"";
		}
		return text;
	}
}
