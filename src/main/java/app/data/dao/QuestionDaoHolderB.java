/*
 * Same shape as QuestionDaoHolder: one QuestionDAO in a final field set once.
 */
package app.data.dao;

/**
 * Wraps a QuestionDAO.
 */
class QuestionDaoHolderB {
	final QuestionDAO dao;

	QuestionDaoHolderB(QuestionDAO dao) {
		this.dao = dao;
	}
}
