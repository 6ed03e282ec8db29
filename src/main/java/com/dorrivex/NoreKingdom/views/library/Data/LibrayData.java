/*
 * Serializable category record holding a name, a numeric id and that category's books as nested
 * entries, whose isread and type are strings rather than ints.
 */
package com.dorrivex.NoreKingdom.views.library.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 数字图书馆分类实体
 */
public class LibrayData implements Serializable {
	public String name;
	public int id;
	
	public List<BooksEntity> books;
	public class BooksEntity implements Serializable{
		public String type;
		public String title;
		public String image;
		public String describe;
		public String isread;
		public String language;
		public String safetyid;
		public String heat;
		public String imgPhone;
	}

}
