package app.asynctask;

/**
 * Trace the error in Background function
 */
@SuppressWarnings("unused")
class BackgroundErrorTrace {
	/**
	 * Holds the task. Not used any more: doInBackground names itself when it logs an error.
	 */
	final DataInsertionTask task;

	BackgroundErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
