/*
 * School record whose constructor sets only id; name stays null until assigned.
 */
package com.dorrivex.NoreKingdom.views.account.MySet;

public class SchoolData {
	public String id;
	public String name;
	
	public SchoolData(String id){
		this.id=id;
	}
}
