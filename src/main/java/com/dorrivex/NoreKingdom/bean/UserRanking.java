/*
 * A flat ranking entry holding exam, score and rank data and the user's class, grade and school
 * codes beside their names. Every field is a string, so no number parsing happens here.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 排行榜用户数据
 */
public class UserRanking {
    public String applKey;
    public String applName;
    public String autoId;
    public String createTime;
    public String examCode;
    public String examMode;
    public String flag;
    public String rank;
    public String rankScore;
    public String userAcco;
    public String userClassCode;
    public String userClassName;
    public String userGradeCode;
    public String userGradeName;
    public String userName;
    public String userSchoolCode;
    public String userSchoolName;
    public String withTime;
}
