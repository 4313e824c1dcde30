package com.obbedex.gesture;

/**
 * 断言工具
 */
public final class Preconditions {

	/**
	 * 检查条件，不成立时抛出AssertionError
	 * @param condition 条件
	 */
	public static final void check(boolean condition) {
		// Fails with AssertionError, an Error rather than an Exception, so ordinary catch blocks
		// for Exception do not absorb it.
		if(!condition) {
			throw new AssertionError("Assertion Error!");
		}
	}
}
