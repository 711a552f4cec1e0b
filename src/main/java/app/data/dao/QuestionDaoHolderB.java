package app.data.dao;

/**
 * Wraps a QuestionDAO; created by QuestionDAO.parse for the second error log call.
 */
class QuestionDaoHolderB {
	final QuestionDAO dao;

	QuestionDaoHolderB(QuestionDAO dao) {
		this.dao = dao;
	}
}
