/*
 * Serializable holder for one book's fields; all members are public and mutable, and typename
 * starts empty rather than null.
 */
package com.dorrivex.NoreKingdom.views.library.Data;

import java.io.Serializable;

/**
 * 书籍实体
 */
public class BooksData implements Serializable {
	public String safetyid;
	public String title;
	public String image;
	public String describe;
	public int isread;
	public String imgIpad;
	public String heat;
	public String language;
	public int type; // 类型
	public String typename="";
	
	
}
