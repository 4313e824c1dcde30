/*
 * Empty abstract base whose protected constructor leaves it usable only through subclasses.
 */
package com.obbedex.gesture;

/**
 * 抽象基类
 */
public abstract class AbstractBase {

	protected AbstractBase() { }
}
