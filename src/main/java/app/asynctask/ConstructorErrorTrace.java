package app.asynctask;

/**
 * Trace the error that occurs in the constructor
 */
@SuppressWarnings("unused")
class ConstructorErrorTrace {
	/**
	 * Holds the task.
	 */
	final DataInsertionTask task;

	ConstructorErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
