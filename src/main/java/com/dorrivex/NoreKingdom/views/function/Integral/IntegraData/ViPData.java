package com.dorrivex.NoreKingdom.views.function.Integral.IntegraData;

/**
 * VIP 数据
 */
public class ViPData {


    public String storeVipID;// 会员ID
    public String image; // 图片
    public String describe; // 描述
    /**
     * Text values, so the cost is not compared to a balance on the client.
     */
    public String integral; // 要的积分数
    public String norebi; // 要的norebi数量

    /**
     * Set from the server list; the click handler here does not check it before buying.
     */
    public int buyState; // 是否购买过
}
