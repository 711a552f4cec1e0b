/*
 * Same shape as SubsectionHolder: one SectionDao in a final field set once.
 */
package app.data.dao;

class SubsectionHolderB {
	final SectionDao dao;

	SubsectionHolderB(SectionDao dao) {
		this.dao = dao;
	}
}
