/*
 * Abstract base giving subclasses an int status and created and modified times as longs, all
 * starting at 0; HomeLead overrides the modified-time accessors with its own field.
 */
package app.homeprofile.model;

public abstract class BaseRecord {
	protected int status = 0;
	protected long createdTime = 0;
	protected long modifiedTime = 0;

	public long getModifiedTime() {
		return modifiedTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public int getStatus() {
		return status;
	}

}
