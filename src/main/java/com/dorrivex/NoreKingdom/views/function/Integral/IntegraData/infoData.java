/*
 * Plain product record whose points and gold amounts are strings that default to "0" rather than
 * null.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraData;

public class infoData {

    public String newgoodsid; // 商品Id
    public String newgoodsimage; // 商品图片
    public String newgooddescribe; // 商品描述
    public String newgoodsname; // 商品名字

    public String newgoodsintegral = "0"; // 商品积分
    public String newgoodsgold = "0"; // 商品金币
}
