/*
 * Serializable pair of a letter string and an answer string, both package-private.
 */
package com.dorrivex.NoreKingdom.views.function.Ring.Data;

import java.io.Serializable;

public class FlowData implements Serializable {
    String letter;
    String answer;
}
