/*
 * Exam entry: RingFragment lists athleticsname and forwards athleticscode as "id".
 */
package com.dorrivex.NoreKingdom.views.function.Ring.Data;

public class RingPopDada {
    public String athleticsbegintime;
    public String athleticsendtime;
    public String athleticscode;
    public String athleticsname;
}
