/*
 * Plain holder for one group notice: its title, content, time and ID.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData;

//群公告
public class GroupNoticeData {

	public String content;
	public String time;
	public String noticeID;
	public String tetile;
}
