/*
 * A plain record of five task fields; unlike GrowUpData, taskState is a String.
 */
package com.dorrivex.NoreKingdom.views.tast.Data;

public class VipData {

	public String taskId;
	public String taskName;
	public String taskAward;
	public String taskContent;
	public String taskState;
	
}
