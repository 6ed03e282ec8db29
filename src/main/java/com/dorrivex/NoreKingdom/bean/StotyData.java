/*
 * A story record whose view, like and share counts are ints, unlike StotyRemitEntity's strings.
 */
package com.dorrivex.NoreKingdom.bean;

/**
 * 故事
 */
public class StotyData {
public String userId;
public String storyId;
public String storyName;
public int lookNumber;
public int thumbNumber;
public String storyContent;
public String storyURL;
public String pathImg;
public int shareNumber;
}
