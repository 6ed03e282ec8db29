package com.dorrivex.NoreKingdom.views.tast.Data;

/**
 * Only taskId, taskName, taskAward, taskContent and taskState are read by TaskAdapter; the other
 * fields are filled only if the JSON carries them.
 */
public class GrowUpData{

	/*
	 *taskId: 任务编号
	 * taskName: 任务标题
	 * taskAward: 任务奖励
	 * taskContent: 任务内容
	 * taskState: 任务状态 0：待接受，1：任务进行中，2：待领取奖励，3：已领取奖励
	 * */
	public String taskId;
	public String taskName;
	public String taskAward;
	public String taskContent;
	public int taskState;
	public String title;
	public String describe;
	public String award;
	public String content;
	public String stateId; 
	public String state;
	public String StateId;
	
}
