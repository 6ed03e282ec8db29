/*
 * User profile bean extending BaseBean whose string fields all start empty, except grade, which
 * defaults to "0".
 */
package com.dorrivex.NoreKingdom.views.account.Data;

import com.dorrivex.NoreKingdom.BaseActivity.BaseBean;

public class MyUserData extends BaseBean {
	public String headimage = "";
	public String empiricalvalue = "";
	public String sex = "";
	public String username = "";
	public String address = "";
	public String grade = "0";
	public String gold = "";
	public String integral = "";

}
