/*
 * Holds one broadcast's text and time, mapped from the broadcast list JSON.
 */
package com.dorrivex.NoreKingdom.views.function.NoreSquare;

/**广播资料*/
public class SquareBroadcastData {
	public String broadcastcontent;
	public String broadcasttime;
}
