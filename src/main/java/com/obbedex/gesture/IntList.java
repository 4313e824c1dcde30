package com.obbedex.gesture;

import java.util.ArrayList;

/**
 * 整数列表
 */
public class IntList extends ArrayList<Integer> {

	/**
	 * 构建
	 */
	public IntList(){
	}

	/**
	 * 指定初始容量
	 * @param size int 初始容量
	 */
	public IntList(int size) {
		// The size is only an initial capacity; the list starts empty.
		super(size);
	}
}
