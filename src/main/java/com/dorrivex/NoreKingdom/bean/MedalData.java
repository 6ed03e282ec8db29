/*
 * Medal fields as raw strings, a superset of MedalEntity's two fields.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 用户勋章相关jsonBean
 */
public class MedalData {
    public String medalimage;
    public String medalname;
    public String medalCodn;
    public String medalId;
}
