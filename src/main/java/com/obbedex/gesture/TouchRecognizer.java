/*
 * Tracks a single touch gesture through start, move and end, and lets subclasses veto each step
 * and react through hooks. A gesture can only begin while the recognizer is attached. end finishes
 * with onEnd if canEnd agrees and with onCancel otherwise. On end, cancel and detach, onCancelled
 * follows once a gesture was being tracked, and onFinish always runs, even when a hook throws.
 */
package com.obbedex.gesture;

/**
 * 手势识别器
 */
public abstract class TouchRecognizer {

	public boolean isTracking() {
		return this.tracking;
	}

	/**
	 * 开始
	 * @param x x座标
	 * @param y y座标
	 * @return boolean 操作是否成功
	 */
	public boolean start(float x, float y) {
		// Cancelling first makes a new touch abort any earlier gesture, and it also calls onFinish
		// even when nothing was being tracked.
		cancel();
		if( attached && canBegin(x, y) ) {
			tracking = true;
			recognized = false;
			startX = lastX = x;
			startY = lastY = y;
			onBegin(x, y);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否可以开始
	 * @return boolean 是否可以开始
	 */
	protected boolean canBegin(float x, float y) {
		return true;
	}

	protected void onBegin(float x, float y) {
	}

	/**
	 * 是否可以开始
	 * @return boolean 是否可以开始
	 */
	public boolean canStart() {
		return true;
	}

	/**
	 * 移动
	 * @param x x座标
	 * @param y y座标
	 * @return boolean 操作是否成功
	 */
	public boolean move(float x, float y) {
		// The last point is updated even when canMove rejects it, so a later cancel reports the
		// newest position.
		if(tracking) {
			lastX = x;
			lastY = y;
			if(canMove(x, y)) {
				onMove(x, y);
				return true;
			}
		}
		return false;
	}

	protected boolean canMove(float x, float y) {
		return true;
	}

	protected void onMove(float x, float y) {
	}

	protected void onAttach() {
	}

	protected void onDetach() {
	}

	public float getVelocity() {
		return 0;
	}

	public void attach() {
		if(!attached) {
			onAttach();
			attached = true;
		}
	}

	/**
	 * 结束
	 * @param x x座标
	 * @param y y座标
	 */
	public void end(float x, float y) {
		try {
			if(tracking) {
				try {
					lastX = x;
					lastY = y;
					// Tracking is cleared before the hooks run, so a cancel triggered from inside
					// them skips the tracked branch and only calls onFinish.
					tracking = false;
					if(canEnd(x, y)) {
						onEnd(x, y);
						recognized = true;
					} else {
						onCancel(x, y);
					}
				} finally {
					onCancelled();
				}
			}
		} finally {
			onFinish();
		}
	}

	protected boolean canEnd(float x, float y) {
		return true;
	}

	protected void onEnd(float x, float y) {
	}

	protected void onCancelled() {
	}

	protected void onCancel(float x, float y) {
	}

	protected void onFinish() {
	}

	public TouchRecognizer getChild(float x, float y) {
		return null;
	}

	public void detach() {
		if(attached) {
			// attached is cleared before cancel, so any start call made from the cancel hooks
			// fails.
			attached = false;
			cancel();
			onDetach();
		}
	}

	public void cancel() {
		try {
			if(tracking) {
				try {
					tracking = false;
					// cancel has no coordinates of its own, so the gesture's last known point is
					// passed instead.
					onCancel(lastX, lastY);
				}
				finally {
					onCancelled();
				}
			}
		}
		finally {
			onFinish();
		}
	}

	private boolean tracking;
	private boolean recognized;
	private boolean attached;

	private float startX, startY;
	private float lastX, lastY;

	protected static final String TAG = "b";
}
