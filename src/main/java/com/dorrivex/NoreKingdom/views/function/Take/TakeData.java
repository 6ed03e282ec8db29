/*
 * Plain item record with four text fields, filled by JSONHelper from the JSON result.
 */
package com.dorrivex.NoreKingdom.views.function.Take;

public class TakeData {

    public String image;
    public String title;
    public String type;
    public String grade;
}
