/*
 * Just a product name and image, both public strings, with no checks.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * Description: 兑换商店，商品详情jsonBean
 */
public class ProductEntity {
    public String production;
    /**
     * 商品图片URL
     */
    public String productionimage;
}
