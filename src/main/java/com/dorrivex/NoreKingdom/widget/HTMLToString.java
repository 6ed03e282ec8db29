package com.dorrivex.NoreKingdom.widget;

public class HTMLToString {

    /**
     * Removes only p tags and turns &nbsp; into spaces; any other markup is kept as it is.
     */
    public static String Html2Text(String inputString) {
        String textStr = inputString.replace("<p>","");
        System.out.println("结果"+textStr);

        textStr = textStr.replace("</p>","");
        System.out.println("</p>");

        System.out.println("结果1"+textStr);
        textStr = textStr.replace("&nbsp;", " ");

        System.out.println("结果2"+textStr);

        return textStr;
    }
}
