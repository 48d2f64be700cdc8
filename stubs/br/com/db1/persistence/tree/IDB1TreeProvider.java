/*
 * Stands in for the maker's framework, which no registry serves (see README, stubs/).
 */
package br.com.db1.persistence.tree;

/**
 * A node of a tree kept by a dotted classification ("001.002"), one level per format placeholder.
 */
public interface IDB1TreeProvider {
	String getClassification();

	void setClassification(String classification);

	/** String.format pattern of the deepest classification, levels separated by dots. */
	String getClassificationFormat();

	Integer getMaxLevelClassification();

	IDB1TreeProvider getParent();
}
