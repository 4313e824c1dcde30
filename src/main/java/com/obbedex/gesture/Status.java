/*
 * Task outcomes, each tied to an integer code, where NONE (0) means not yet decided.
 */
package com.obbedex.gesture;

/**
 * 状态
 */
public enum Status {
	EXPIRED(-2),
	FAIL(-1),
	NONE(0),
	SUCCESS(1);

	private Status(int value) {
		this.value = value;
	}

	private final int value;
}
