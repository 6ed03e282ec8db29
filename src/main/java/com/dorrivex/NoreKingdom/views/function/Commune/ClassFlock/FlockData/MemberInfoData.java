/*
 * Plain holder for a player's class profile: personal details, school, parent phone, title, and
 * gold, points and experience, all stored as strings.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData;

//玩家数据(在班上玩家的资料）
public class MemberInfoData {
public String identity;
public String classesName;
public String sex;
public String image;
public String name;
public String birthday;
public String school;
public String parentData;    //家长手机号码
public String title;         // 该玩家对应的称号
public String gold;			 //玩家的nb
public String integral;      //积分
public String privilege;
public String experience;
}
