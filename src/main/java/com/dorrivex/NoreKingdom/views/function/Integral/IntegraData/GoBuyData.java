/*
 * Plain holder of three public string fields, unset by default.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraData;

public class GoBuyData  {
    public String disy; //以上description
    public String  tetle;  //购物车汇总description
    public String  tetleprice;  //购物车汇总价格
}
