/*
 * Forwards update, pause and resume to the task that the subclass returns from getTask, and skips
 * the call when that task is null.
 */
package com.obbedex.gesture;

/**
 * 任务控制器
 */
public abstract class TaskController {
	
	/**
	 * 获取任务
	 * @return Task
	 * @see {@link Task}
	 */
	public abstract Task getTask();
	
	public void update(float dt) {
		Task task = getTask();
		if(task != null ) {
			task.advance(dt);
		}
	}
	
	public void pause() {
		Task task = getTask();
		if(task != null) {
			task.pause();
		}
	}
	
	public void resume() {
		Task task = getTask();
		if(task != null) {
			task.resume();
		}
	}
	
	protected TaskController() {
	}
}
