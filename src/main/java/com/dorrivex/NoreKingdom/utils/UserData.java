/*
 * A single, lazily created holder of the logged-in user's fields, shared by reference with every
 * caller.
 */
package com.dorrivex.NoreKingdom.utils;

/**
 * 当前登录用户的数据（进程内单例）
 */
public class UserData {
	private static UserData userData;

	/** 用户ID，登录后赋值，SOAPUtils会把它加到每个请求里 */
	public String uid;
	/** 环信ID */
	public String huanxinId;
	/** 今天是否已签到 */
	public boolean isSign;

	private UserData() {
	}

	/**
	 * Synchronized so that concurrent first calls get the same instance. The public fields
	 * themselves are read and written without locking.
	 */
	public static synchronized UserData getUserData() {
		if (userData == null) {
			userData = new UserData();
		}
		return userData;
	}
}
