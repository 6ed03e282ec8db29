/*
 * One coin record: amount, method and time, all kept as strings.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * Description: 诺尔币明细jsonBean
 */
public class NoerbiEntity {
    public String goldnumber;
    public String goldmethod;
    public String goldtime;
}
