/*
 * Pairs a question id with a result string; both fields are package-private.
 */
package com.dorrivex.NoreKingdom.views.function.Ring.Data;

public class AnswerPostData {
     String athleticsid;
    String Result;
}
