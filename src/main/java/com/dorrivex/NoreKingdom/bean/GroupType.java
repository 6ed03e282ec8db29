/*
 * A Serializable id, name and desc triple, all strings, with no behavior.
 */
package com.dorrivex.NoreKingdom.bean;

import java.io.Serializable;

/**
 * 公会分类bean
 */
public class GroupType implements Serializable {
    public String id;
    public String name;
    public String desc;
}
