/*
 * Only a medal's name and image, a subset of MedalData.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 用户勋章相关jsonBean
 */
public class MedalEntity {
    public String medalname;
    public String medalimage;
}
