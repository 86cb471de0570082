/*
 * Switches the activity into its loading state when run.
 */
package com.iflytek.uvoice.create;

class WorkStepRunnable implements Runnable {
	final CreateWorkActivity activity;
	
	WorkStepRunnable(CreateWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showLoadingState();
	}
}
