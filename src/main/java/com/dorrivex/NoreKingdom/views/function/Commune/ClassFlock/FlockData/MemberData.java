/*
 * Plain holder for one class-group member's ID, name, number, avatar, contribution and role.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData;

//班群成员数据
public class MemberData {
	public String uid;
	public String name;
	public String number;
	public String image;
	public String contribute;//贡献度
	public int position;//当前玩家的身份

}
