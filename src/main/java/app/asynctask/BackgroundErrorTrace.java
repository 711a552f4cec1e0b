package app.asynctask;

/**
 * Trace the error in Background function
 */
@SuppressWarnings("unused")
class BackgroundErrorTrace {
	/**
	 * Holds the task; used when logging errors from its doInBackground.
	 */
	final DataInsertionTask task;

	BackgroundErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
