package com.obbedex.gesture;

import java.util.Date;

/**
 * 任务记录
 */
public abstract class TaskRecord {

	/**
	 * 开始时间
	 * @return int 取值
	 */
	public int getStartTime() {
		return startTime;
	}

	/**
	 * 设置
	 * @param value int
	 */
	public void setStartTime(int value) {
		this.startTime = value;
	}

	/**
	 * 次数
	 * @return int 取值
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 设置
	 * @param value int
	 */
	public void setCount(int value) {
		this.count = value;
	}

	/**
	 * 是否耗尽
	 * @return boolean 耗尽状态
	 */
	public boolean isExhausted() {
		// Zero or negative counts both count as exhausted.
		return count <= 0;
	}

	/**
	 * 记录一次命中，首次时设定开始时间
	 */
	void recordHit() {
		// A start time of 0 means unset, so only the first hit stamps it.
		if(startTime == 0) {
			startTime = RandomUtil.toTimestamp( new Date() );
		}
		// Count has no upper bound and wraps past the int maximum.
		count++;
	}

	private int startTime;
	private int count;
}
