/*
 * Keeps one QuestionDAO in a final field fixed at construction.
 */
package app.data.dao;

/**
 * Wraps a QuestionDAO.
 */
class QuestionDaoHolder {
	final QuestionDAO dao;

	QuestionDaoHolder(QuestionDAO dao) {
		this.dao = dao;
	}
}
