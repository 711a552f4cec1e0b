package app.asynctask;

/**
 * Trace the error in PostExecute function
 */
@SuppressWarnings("unused")
class PostExecuteErrorTrace {
	/**
	 * Holds the task; used when logging errors from its onPostExecute.
	 */
	final DataInsertionTask task;

	PostExecuteErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
