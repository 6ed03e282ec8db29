/*
 * Order fields as plain strings; points, state and number are neither parsed nor checked here.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * Description: 订单详情jsonBean
 */
public class OrderEntity {
    public String ordername;
    public String orderintegral;
    public String orderstate;
    public String ordernumber;
    public String orderdescribe;
    public String orderimage;
}
