/*
 * Enable switch whose onEnable hook can refuse to enable. setEnabled does nothing when the value
 * is already set.
 */
package com.obbedex.gesture;

/**
 * 开关
 */
public abstract class Toggle {

	public boolean isAvailable() {
		return true;
	}

	public void refresh() {
	}

	protected Toggle() {
	}

	protected boolean onEnable() {
		return true;
	}

	protected void onDisable() {
	}

	public void setEnabled(boolean value) {
		if(value != this.enabled) {
			if(value) {
				// If onEnable returns false the toggle stays disabled, and a later
				// setEnabled(true) tries again.
				this.enabled = onEnable();
			} else {
				onDisable();
				this.enabled = false;
			}
		}
	}

	private boolean enabled;
}
