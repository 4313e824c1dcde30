/*
 * Drives a task of type T. attach clears the tag and then calls onTaskStart. dispatch sends an
 * event to the task first (its onEvent, then its listener) and then to this handler's onEvent.
 * evaluate hands off to evaluateTask.
 */
package com.obbedex.gesture;

/**
 * 任务处理器
 * @see com.obbedex.gesture.Task
 * @param <T> extends Task
 */
public abstract class TaskHandler<T extends Task> {

	public void attach(T task) {
		onReset(task);
		onTaskStart(task);
	}

	protected abstract void onTaskStart(T task);

	protected void onReset(T task) {
		tag = null;
	}

	public void dispatch(T task, TaskRecord record, Object eventData, int param) {
		task.dispatchEvent(record, eventData, param);
		onEvent(task, record, eventData, param);
	}

	public Status evaluate(T task) {
		return evaluateTask(task);
	}

	protected abstract Status evaluateTask(T task);

	protected abstract void onEvent(T task, TaskRecord record, Object data, int param);

	protected void setTag(String value) {
		this.tag = value;
	}

	private String tag;
}
