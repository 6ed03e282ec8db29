/*
 * Plain public string fields for a contact: names, address, phone, fax, email, web and
 * description.
 */
package com.dorrivex.NoreKingdom.views.account.Data;

public class ContactData {
	public String englishName;
	public String name;
	public String address;
	public String zipcode;
	public String email;
	public String telphone;
	public String fax;
	public String weburl;
	public String description;
}
