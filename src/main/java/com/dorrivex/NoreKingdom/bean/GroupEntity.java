/*
 * The same group fields as Group without huanxinGroupId, and not Serializable.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * Description: 公会，用户公会相关jsonBean
 */
public class GroupEntity {
    public String groupid;
    public String group;
    public String groupimage;
    public String colonel;
    public String grade;
}
