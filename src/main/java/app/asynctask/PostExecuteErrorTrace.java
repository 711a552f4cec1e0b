package app.asynctask;

/**
 * Trace the error in PostExecute function
 */
@SuppressWarnings("unused")
class PostExecuteErrorTrace {
	/**
	 * Holds the task.
	 */
	final DataInsertionTask task;

	PostExecuteErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
