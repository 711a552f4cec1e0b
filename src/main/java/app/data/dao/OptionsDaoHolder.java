/*
 * Keeps one OptionsDAO in a final field fixed at construction.
 */
package app.data.dao;

class OptionsDaoHolder {
	final OptionsDAO dao;

	OptionsDaoHolder(OptionsDAO dao) {
		this.dao = dao;
	}
}
