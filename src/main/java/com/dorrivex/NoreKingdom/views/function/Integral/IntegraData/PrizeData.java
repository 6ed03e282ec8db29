package com.dorrivex.NoreKingdom.views.function.Integral.IntegraData;

/**
 * 登录抽奖数据
 */
public class PrizeData {
    public String prizeid; // 抽奖Id
    public String image; // 抽奖图片
    public String prizedescribe; // 描述
    public String prizename; // 抽奖名字
    /**
     * Kept as a string, so any counting needs a parse first.
     */
    public String prizenumber; // 抽奖数量
}
