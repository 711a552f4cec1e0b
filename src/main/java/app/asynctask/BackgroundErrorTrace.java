package app.asynctask;

/**
 * Trace the error in Background function
 */
@SuppressWarnings("unused")
class BackgroundErrorTrace {
	/**
	 * Holds the task.
	 */
	final DataInsertionTask task;

	BackgroundErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
