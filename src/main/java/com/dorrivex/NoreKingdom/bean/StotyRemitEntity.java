/*
 * Story fields with counts as strings plus a boolean type flag, and no userId or image path.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 故事
 */
public class StotyRemitEntity {
public String storyId;
public String storyName;
public String lookNumber;
public String thumbNumber;
public String shareNumber;
public boolean type;
public String storyContent;
public String storyURL;
}
