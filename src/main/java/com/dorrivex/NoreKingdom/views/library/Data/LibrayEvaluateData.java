/*
 * One book comment; evaluateimage starts empty, not null.
 */
package com.dorrivex.NoreKingdom.views.library.Data;

/**
 * 书籍评论
 */
public class LibrayEvaluateData {
	public String evaluatecontent;
	public String evaluatename;
	public String evaluatetime;
	public String evaluateimage = "";

}
