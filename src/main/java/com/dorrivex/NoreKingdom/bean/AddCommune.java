/*
 * Five public string fields and no methods; Gson can fill them by field name.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 加入公会，用户公会相关jsonBean
 */
public class AddCommune {
    public String noregroupid;
    public String noregroupname;
    public String noregroupimage;
    public String noregroupcolonel;
    public String noregroupintegral;
}
