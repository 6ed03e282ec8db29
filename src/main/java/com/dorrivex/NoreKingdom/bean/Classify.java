/*
 * Seven public string fields, with even the order values kept as strings. It is Serializable, so
 * Java object serialization can write it.
 */
package com.dorrivex.NoreKingdom.bean;

import java.io.Serializable;

/**
 * Description: 分类信息jsonBean
 */
public class Classify implements Serializable {
    public String group;
    public String name;
    public String key;
    public String attrKey;
    public String value1;
    public String order;
    public String orderAll;
}
