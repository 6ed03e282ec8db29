/*
 * Reads a whole file into memory, either as raw bytes or as Base64 text. Each method catches any
 * exception, prints it and returns null.
 */
package com.dorrivex.NoreKingdom.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

/**
 * Description: 文件帮助类
 */
public class FileHelper {


    public static String toBase64String(File file) {
        String base64Str = null;

        try {
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized from file.length(), and the whole file is read into that one
            // array.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Base64.DEFAULT inserts line breaks into the output, so long results span several
            // lines.
            base64Str = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64Str;
    }

    public static byte[] toByteArray(File file) {
        byte[] buffer = null;
        try {
            FileInputStream inputFile = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Reset so that a failed read never hands back a partly filled buffer.
            buffer = null;
        }
        return buffer;
    }


}
