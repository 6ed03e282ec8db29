/*
 * Serializable book record parsed from list JSON and passed whole through a Bundle to the detail
 * dialog.
 */
package com.dorrivex.NoreKingdom.views.function.Integral.IntegraData;

import java.io.Serializable;

/**
 * 图书
 */
public class BookData implements Serializable {

    public String booksid;  // 图书Id;
    public String booksiamge; // 图书图片;
    public String booksname; // 图书名字
    public String bookdescribe; //图书描述
    public String bookprice;
    public String imgPhone;
    public String imgWeb;

    /**
     * BooksFragment shows the already-bought notice when this is 0 and opens the buy dialog
     * otherwise.
     */
    public int buyState;
}
