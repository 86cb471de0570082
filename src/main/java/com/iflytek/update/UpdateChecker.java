/*
 * Base for update checks: check stores the callback first, then runs the subclass's performCheck,
 * so performCheck can reach the callback through the protected field.
 */
package com.iflytek.update;

public abstract class UpdateChecker {
	protected UpdateCheckCallback callback;

	public interface UpdateCheckCallback {
		void onCheckResult(boolean silent, int status, String downloadUrl, String updateContent, String version);

	}

	public abstract void performCheck();

	public void check(UpdateCheckCallback callback) {
		this.callback = callback;

		performCheck();
	}

}
