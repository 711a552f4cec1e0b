package app.data.dao;

/**
 * Wraps a QuestionDAO; QuestionDAO.parse creates one when logging parse errors.
 */
class QuestionDaoHolder {
	final QuestionDAO dao;

	QuestionDaoHolder(QuestionDAO dao) {
		this.dao = dao;
	}
}
