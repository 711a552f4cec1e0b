package app.asynctask;

/**
 * Trace the error in Preexecute function
 */
@SuppressWarnings("unused")
class PreExecuteErrorTrace {
	/**
	 * Holds the task. Not used any more: onPreExecute names itself when it logs an error.
	 */
	final DataInsertionTask task;

	PreExecuteErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
