package app.data.dao;

/**
 * Wraps a QuestionDAO. Nothing creates it any more: QuestionDAO.parse names itself when it logs
 * parse errors.
 */
class QuestionDaoHolder {
	final QuestionDAO dao;

	QuestionDaoHolder(QuestionDAO dao) {
		this.dao = dao;
	}
}
