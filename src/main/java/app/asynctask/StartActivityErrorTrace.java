package app.asynctask;

/**
 * Trace the error in startRightActivity function
 */
@SuppressWarnings("unused")
class StartActivityErrorTrace {
	/**
	 * Holds the task. Not used any more: the section launch names itself when it logs an error.
	 */
	final DataInsertionTask task;

	StartActivityErrorTrace(DataInsertionTask task) {
		this.task = task;
	}
}
