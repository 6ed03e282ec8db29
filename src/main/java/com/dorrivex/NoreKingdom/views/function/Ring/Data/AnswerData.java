/*
 * Serializable holder for one question: its id, its title and six answer-option strings, a through
 * f.
 */
package com.dorrivex.NoreKingdom.views.function.Ring.Data;

import java.io.Serializable;

public class AnswerData implements Serializable {
    public String athleticsid;
    public String athleticstitle;
    public String answera;
    public String answerb;
    public String answerc;
    public String answerd;
    public String answere;
    public String answerf;

}
