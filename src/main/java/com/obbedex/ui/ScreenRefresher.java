/*
 * Tracks visible and active flags plus a lock count. It calls BaseGame.performRefresh when a flag
 * really changes or when the last lock is released with refresh true, but only while no lock is
 * held. The game is held weakly, and once it is collected nothing happens.
 */
package com.obbedex.ui;

import java.lang.ref.WeakReference;

/**
 * Asks a {@link BaseGame} to refresh its screen whenever the state changes and no lock is held.
 */
public class ScreenRefresher {
	private int lockCount;
	private boolean visible = false;
	private boolean active = false;
	private WeakReference<BaseGame> gameRef;

	public ScreenRefresher(BaseGame game) {
		this.gameRef = new WeakReference<BaseGame>(game);
		reset();
	}

	public ScreenRefresher setVisible(boolean visible) {
		if(visible != this.visible) {
			this.visible = visible;
			refreshIfUnlocked();
		}
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	public ScreenRefresher setActive(boolean active) {
		if(active != this.active) {
			this.active = active;
			refreshIfUnlocked();
		}
		return this;
	}

	public boolean isActive() {
		return active;
	}
	
	/**
	 * Calls must pair with unlock. For example lock, setVisible(true), setActive(true),
	 * unlock(true) gives one refresh instead of two.
	 */
	public void lock() {
		lockCount ++;
	}
	
	public void unlock(boolean refresh) {
		lockCount --;
		if(lockCount == 0 && refresh) {
			refreshIfUnlocked();
		}
	}
	
	protected void refreshIfUnlocked() {
		if(lockCount == 0) {
			BaseGame game = gameRef.get();
			if(game != null) {
				game.performRefresh();
			}
		}
	}
	
	/**
	 * Clears the flags directly without refreshing.
	 */
	protected void reset() {
		visible = false;
		active = false;
	}
}
