/*
 * One ranking row whose numeric columns stay as unparsed strings.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * Description: 校级、区级、市级等排行jsonBean
 */
public class SchoolRanking {
    public String number;
    public String name;
    public String totalpoints;
    public String average;
    public String ranking;
}
