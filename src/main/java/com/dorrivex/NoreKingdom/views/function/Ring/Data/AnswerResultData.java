/*
 * Serializable holder of five strings: mistake, totalpoints, correct, ranking and remark.
 */
package com.dorrivex.NoreKingdom.views.function.Ring.Data;

import java.io.Serializable;

public class AnswerResultData   implements Serializable{
    public String mistake;
    public String totalpoints;
    public String correct;
    public String ranking;
    public String remark;
}
