/*
 * Process-wide, lazily created holder of one mutable enabled flag, which is false until a caller
 * sets it.
 */
package com.iflytek.uvoice.helper;

public class SwitchState {

	private static SwitchState instance;
	
	public boolean enabled;
	
	public static SwitchState getInstance() {
		if (instance == null) {
			instance = new SwitchState();
		}
		return instance;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
