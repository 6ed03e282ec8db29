/*
 * Holds one game-interaction record: topic and score fields plus a list of entries, each with
 * content, flag and solution text.
 */
package com.dorrivex.NoreKingdom.views.library.Data;

import java.util.List;

/**
 * 游戏互动样式
 */
public class GameInteractData {
	public String integral;
	public String createdate;
	public String topic;
	public String topictype;
	public String soundid;
	
	public List<ListEntity> list;
	/**
	 * A non-static inner class, so each ListEntity instance belongs to an enclosing
	 * GameInteractData.
	 */
	public class ListEntity{
		public String content;
		public String flag;
		public String solution;
	}

}
