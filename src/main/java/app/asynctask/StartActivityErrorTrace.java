package app.asynctask;

/**
 * Trace the error in startRightActivity function
 */
@SuppressWarnings("unused")
class StartActivityErrorTrace {
	/**
	 * Holds the task.
	 */
	final DataInsertionTask task;

	StartActivityErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
