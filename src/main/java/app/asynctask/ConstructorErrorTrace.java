package app.asynctask;

/**
 * Trace the error that occurs in the constructor
 */
@SuppressWarnings("unused")
class ConstructorErrorTrace {
	/**
	 * Holds the task. Not used any more: the constructor names the task itself when it logs an error.
	 */
	final DataInsertionTask task;

	ConstructorErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
