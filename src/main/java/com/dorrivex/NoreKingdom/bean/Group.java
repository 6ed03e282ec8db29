/*
 * A Serializable group record whose huanxinGroupId keeps a second id next to groupid.
 */
package com.dorrivex.NoreKingdom.bean;

import java.io.Serializable;

/**
 * Description: 公会jsonBean
 */
public class Group implements Serializable {
    public String group;
    public String colonel;
    public String grade;
    public String groupid;
    public String groupimage;
    public String huanxinGroupId;
}
