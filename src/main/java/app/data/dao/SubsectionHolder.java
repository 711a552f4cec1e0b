/*
 * Keeps one SectionDao in a final field fixed at construction.
 */
package app.data.dao;

class SubsectionHolder {
	final SectionDao dao;

	SubsectionHolder(SectionDao dao) {
		this.dao = dao;
	}
}
