package app.asynctask;

/**
 * Trace the error in PostExecute function
 */
@SuppressWarnings("unused")
class PostExecuteErrorTrace {
	/**
	 * Holds the task. Not used any more: onPostExecute names itself when it logs an error.
	 */
	final DataInsertionTask task;

	PostExecuteErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
