/*
 * Plain holder for one group task: its description text and its completion state.
 */
package com.dorrivex.NoreKingdom.views.function.Commune.ClassFlock.FlockData;

//群任务
public class GroupTaskData {
public String state;   //未完成，已完成
public String taskinfo;
}
