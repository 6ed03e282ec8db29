/*
 * One points record; amount and createTime stay as unparsed strings.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 用户积分信息，增加积分，降低积分等相关jsonBean
 */
public class Integral {
    public String actionName;
    public String createTime;
    public String amount;
    public String typeName;
}
