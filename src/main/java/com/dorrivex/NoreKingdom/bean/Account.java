/*
 * Holds account details returned at login; initBirthday parses the birthday string into int
 * fields, and getBirthday formats those fields back as zero-padded text.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * Description: 登录返回的用户信息，学校班级，头像等
 */
public class Account {
    public String email;
    public String phone;
    public String headimage;
    public String classname;
    public String school;
    public String sex;
    public String birthday;

    public String getBirthday() {
        return String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    public int year, monthOfYear, dayOfMonth;

    /**
     * Needs birthday as year-month-day; "2005-3-9" gives monthOfYear 2, and getBirthday then
     * returns "2005-03-09".
     */
    public void initBirthday() {
        String temp[] = birthday.split("-");
        year = Integer.parseInt(temp[0]);
        monthOfYear = Integer.parseInt(temp[1]) - 1;
        dayOfMonth = Integer.parseInt(temp[2]);
    }

}
