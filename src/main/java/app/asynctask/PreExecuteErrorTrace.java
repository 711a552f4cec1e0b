package app.asynctask;

/**
 * Trace the error in Preexecute function
 */
@SuppressWarnings("unused")
class PreExecuteErrorTrace {
	/**
	 * Holds the task.
	 */
	final DataInsertionTask task;

	PreExecuteErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
