/*
 * Base for a timed task that a controller advances step by step. reset starts a run: it clears
 * queued events and the status, then notifies the weakly held owner. advance first uses up any
 * remaining delay, then adds to the elapsed time while the task is resumed. pause and resume turn
 * progress off and on and tell the owner. resolveState asks the subclass for an outcome, and any
 * result other than NONE stops the run, which records a hit on a new record and reports the status
 * to the owner.
 */
package com.obbedex.gesture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务
 */
public abstract class Task {

	/**
	 * 检索
	 * @return Callback 取值
	 */
	public Callback getOwner() {
		// The owner is held weakly, so this returns null once it has been collected, and every
		// notification checks for that null.
		return owner != null ? owner.get() : null;
	}

	/**
	 * 设置
	 * @param value Callback
	 * @return Task 对象
	 */
	public Task setOwner(Callback value) {
		// Owners are compared by identity, so setting the same owner keeps the existing reference,
		// and null clears it.
		if( value != getOwner() ) {
			owner = value != null ? new WeakReference<Callback>(value) : null;
		}
		return this;
	}

	/**
	 * 检索
	 * @return Listener 取值
	 */
	public abstract Listener getListener();

	/**
	 * 状态
	 * @return Status 取值状态
	 */
	public Status getState() {
		return state;
	}

	public Status resolveState() {
		// Once the state leaves NONE it is cached, and computeState is not called again until
		// reset sets it back to NONE.
		if(state == Status.NONE) {
			state = computeState();
			if(state != Status.NONE) {
				// stop only notifies while the task is running, so a task that is already stopped
				// keeps the new state without any notification.
				stop(state);
			}
		}

		return state;
	}

	protected abstract Status computeState();

	/**
	 * 是否可以活动
	 * @return boolean 活动状态
	 */
	public boolean isActive() {
		return running;
	}

	/**
	 * 是否存在余下的
	 * @return boolean 存在余下的状态
	 */
	public boolean hasRemaining() {
		return remaining > 0;
	}

	/**
	 * 设置余下
	 * @param value float
	 */
	public void setRemaining(float value) {
		// While a delay is pending the larger value wins: setting 0.2 over a remaining 0.5 leaves
		// 0.5. Once the delay is spent, any value replaces it.
		this.remaining = hasRemaining() ? Math.max( value, this.remaining ): value;
	}

	protected void onProgress(float elapsed, float dt) {
	}

	protected void onTick(float dt) {
	}

	protected void onEvent(TaskRecord record, Object data, int param) {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void notifyReset() {
		Callback owner = getOwner();
		if(owner != null) {
			owner.onTaskReset(this);
		}
	}

	protected void notifyStateChanged(Status state) {
		Callback owner = getOwner();
		if(owner != null) {
			owner.onTaskStateChanged(this, state);
		}
	}

	protected boolean shouldUpdate() {
		// Progress accrues only while resumed and no remaining delay is left.
		return resumed && !hasRemaining();
	}

	void dispatchEvent(TaskRecord record, Object data, int param) {
		onEvent(record, data, param);
		Listener listener = getListener();
		if(listener != null) {
			listener.onTaskEvent(this, record, data, param);
		}
	}

	void advance(float dt) {
		if(running) {
			// Remaining acts as a delay: with remaining 0.3 and dt 0.5, the delay is used up
			// and 0.2 is left to count as progress.
			if(remaining > 0 && dt >= remaining) {
				dt -= remaining;
				remaining = 0;
			} else if(remaining > 0) {
				// With remaining 0.5 and dt 0.2, this leaves 0.3 still pending, so shouldUpdate is
				// false and no time accrues in this step.
				remaining -= dt;
			}

			if( shouldUpdate() ) {
				this.elapsed += dt;
				onProgress(this.elapsed, dt);
			}
		}

		// onTick runs on every call, even when the task is stopped, and it receives dt minus any
		// delay used up in this step.
		onTick(dt);
	}

	protected void reset(boolean clearRemaining) {
		// Only a stopped task can be reset, so calling reset or restart on a running task does
		// nothing.
		if(!running) {
			pendingEvents.clear();
			state = Status.NONE;

			running = true;
			elapsed = 0;

			// Passing false keeps a pending delay, so the new run waits for it to pass before
			// elapsed time starts growing.
			if( clearRemaining ) {
				remaining = 0;
			}

			resumed = true;
			notifyReset();
		}
	}

	protected void restart() {
		reset(true);
	}

	public boolean stop(Status state) {
		if(running) {
			pendingEvents.clear();
			this.resumed = false;
			this.running = false;

			TaskRecord record = createRecord();
			if(record != null) {
				record.recordHit();
			}

			notifyStateChanged(state);
			return true;
		}

		return false;
	}

	public boolean pause() {
		// Pause needs a running, resumed task, so repeated calls are no-ops.
		if(running && resumed) {
			resumed = false;
			Callback owner = getOwner();
			if(owner != null) {
				owner.onTaskPaused(this);
			}
			onPause();
			return true;
		}

		return false;
	}

	public boolean resume() {
		// This mirrors pause, so it acts only on a running task that is paused, and repeated calls
		// return false.
		if(running && !resumed) {
			resumed = true;
			Callback owner = getOwner();
			if(owner != null) {
				owner.onTaskResumed(this);
			}
			onResume();
			return true;
		}

		return false;
	}

	protected abstract TaskRecord createRecord();

	private WeakReference<Callback> owner;

	private boolean running;
	private float elapsed;
	private float remaining;
	private boolean resumed;

	private int priority = 0;
	private Status state = Status.NONE;

	private List<Object> pendingEvents = new ArrayList<Object>();

	public interface Callback {
		public void onTaskReset(Task task);
		public void onTaskStateChanged(Task task, Status state);

		public void onTaskPaused(Task task);
		public void onTaskResumed(Task task);
	}

	public interface Listener {
		public void onTaskEvent(Task task, TaskRecord record, Object data, int param);
	}
}
