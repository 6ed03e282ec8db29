package com.dorrivex.NoreKingdom.views.function.Integral.IntegraData;

/**
 * 新品
 */
public class NewProductData {
    public String newgoodsid; // 商品Id
    public String newgoodsimage; // 商品图片
    public String newgooddescribe; // 商品描述
    public String newgoodsname; // 商品名字

    /**
     * Totals reported through NewProductAdapter's refresh callback are derived from values like
     * these.
     */
    public long newgoodsintegral; // 商品积分
    public long newgoodsgold; // 商品NORE币

    // 自己添加
    public int number;// 购买数量
}
