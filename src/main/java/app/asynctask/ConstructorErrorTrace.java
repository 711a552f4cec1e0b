package app.asynctask;

/**
 * Trace the error that occurs in the constructor
 */
@SuppressWarnings("unused")
class ConstructorErrorTrace {
	/**
	 * Holds the task; used when logging errors from its constructor.
	 */
	final DataInsertionTask task;

	ConstructorErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
