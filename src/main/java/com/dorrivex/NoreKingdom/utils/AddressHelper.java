/*
 * Serves a region tree from a read-only SQLite database. init copies the regions.db asset into the
 * app's files directory on first use, opens it, and stores the singleton that getInstance returns.
 * Until init succeeds, getInstance throws, and each query method throws if no database is open.
 * Child regions are found through a subquery on their parent's alias, and top-level ones by a null
 * parentid. The letter index and the city map both filter level-2 rows by pinyin or name and key
 * them by the first character of abbr.
 */
package com.dorrivex.NoreKingdom.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 区域地址帮助类，用于下拉选择省，市，区，乡镇
 */
public class AddressHelper {

    /**
     * Used both as the asset name and as the copied file's name, so one value serves for both.
     */
    private static final String FILE_NAME = "regions.db";
    /**
     * Null until init succeeds, and set back to null when it fails.
     */
    private static AddressHelper helper = null;
    private File DBFile;
    /**
     * Opened read-only by init; every query method checks it before running.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Completed by either ISNULL or SQL_PARENT; with a parent alias the query ends in parentid = (
     * SELECT id FROM regions WHERE alias = ? ), and if several rows share that alias, SQLite uses
     * the first id the subquery returns.
     */
    public static final String SQL_AREA = "SELECT * FROM regions WHERE parentid ";
    public static final String SQL_AREA_BY_NAME = "SELECT * FROM regions WHERE alias = ? ";
    public static final String SQL_PARENT = " = ( SELECT id FROM regions WHERE alias = ? )";
    public static final String ISNULL = " ISNULL";
    /**
     * In SQLite, substr(abbr,0,2) yields only the first character, so an abbr of "bj" gives "b";
     * GROUP BY then leaves one row per letter.
     */
    public static final String SQL_ABBR_FIRST = "SELECT substr(abbr,0,2) AS abbrFirst FROM regions WHERE level = 2 AND (pinyin like ? OR name like ?) GROUP BY abbrFirst ORDER BY pinyin";
    /**
     * The alias is spelled abbrFrist, and getCitysMap reads the column by exactly that name.
     */
    public static final String SQL_CITYS = "SELECT name,substr(abbr,0,2) AS abbrFrist FROM regions WHERE level = 2 AND (pinyin like ? OR name like ?) ORDER BY pinyin";

    /**
     * Empty or null parentName returns the top-level regions.
     */
    public ArrayList<String> getAreaNames(String parentName) {
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");
        // The ISNULL form has no placeholder, which is why no arguments are bound in that case.
        boolean isNoParent = TextUtils.isEmpty(parentName);
        String sql = SQL_AREA
                + (isNoParent ? ISNULL : SQL_PARENT);
        Cursor cursor = sqLiteDatabase.rawQuery(sql, isNoParent ? null : new String[]{parentName});
        ArrayList<String> areas = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Collects the alias column, not name, in the order the rows come back; no match gives
            // an empty list.
            areas.add(cursor.getString(cursor.getColumnIndex("alias")));
        }
        cursor.close();

        return areas;
    }

    public ArrayList<Area> getAreas(String parentName) {
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");
        boolean isNoParent = TextUtils.isEmpty(parentName);
        String sql = SQL_AREA + (isNoParent ? ISNULL : SQL_PARENT);
        Cursor cursor = sqLiteDatabase.rawQuery(sql, isNoParent ? null : new String[]{parentName});

        ArrayList<Area> areas = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Same query as getAreaNames, but each row becomes a full Area.
            areas.add(getArea(cursor));
        }
        cursor.close();
        return areas;
    }

    /**
     * init must have run first, and succeeded.
     */
    public static AddressHelper getInstance() {
        if (helper == null) {
            throw new RuntimeException("请先运行init(Context context)函数");
        }
        return helper;
    }

    /**
     * Only the first call that succeeds has effect; later calls with another Context do nothing.
     */
    public static void init(Context context) {
        // The static field is set before the copy starts, so the catch block can still reach
        // DBFile through it when something fails.
        if (helper == null) {
            helper = new AddressHelper();
            try {
                helper.DBFile = new File(context.getFilesDir(), FILE_NAME);
                // The copy happens only when the file is absent, so an existing file is opened as
                // it is.
                if (!helper.DBFile.exists()) {
                    // 首次使用时从assets复制数据库文件
                    InputStream is = context.getAssets().open(FILE_NAME);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(helper.DBFile));
                    // Copies in 8 KB chunks; len holds the byte count of each read until read
                    // returns -1.
                    byte b[] = new byte[8 * 1024];
                    int len = -1;
                    while ((len = bis.read(b)) != -1) {
                        bos.write(b, 0, len);
                    }
                    bos.flush();
                    bis.close();
                    bos.close();
                }
                // Opened read-only, so no query here can change the copied file.
                helper.sqLiteDatabase = SQLiteDatabase.openDatabase(helper.DBFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

            } catch (Exception e) {
                e.printStackTrace();
                // No helper and no partly copied file stay, so a later init copies again.
                helper.DBFile.delete();
                helper = null;
            }
        }
    }


    public Area getArea(String name) {
        // Matches on alias and takes the first row; returns null when no row matches.
        Area area = null;
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");
        Cursor cursor = sqLiteDatabase.rawQuery(SQL_AREA_BY_NAME, new String[]{name});
        if (cursor.moveToNext()) {
            area = getArea(cursor);
        }
        cursor.close();

        return area;
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row;
     * column indexes are looked up by name on each call.
     */
    public Area getArea(Cursor cursor) {
        Area area = new Area();
        area.id = cursor.getString(cursor.getColumnIndex("id"));
        area.parentId = cursor.getString(cursor.getColumnIndex("parentid"));
        area.name = cursor.getString(cursor.getColumnIndex("name"));
        area.alias = cursor.getString(cursor.getColumnIndex("alias"));
        area.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
        area.abbr = cursor.getString(cursor.getColumnIndex("abbr"));
        area.zip = cursor.getString(cursor.getColumnIndex("zip"));
        area.level = cursor.getString(cursor.getColumnIndex("level"));
        return area;
    }

    public ArrayList<String> getFirstLetters() {
        return getFirstLetters(null);
    }

    public ArrayList<String> getFirstLetters(String about) {
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");
        // "%" alone matches every row; otherwise StringHelper.joins builds the pattern from about
        // and "%", and the same value is bound for both pinyin and name.
        String value = "%";
        if (!TextUtils.isEmpty(about)) {
            value = StringHelper.joins(about, value, true);
        }
        Cursor cursor = sqLiteDatabase.rawQuery(SQL_ABBR_FIRST, new String[]{value, value});
        ArrayList<String> firstLetters = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Letters come in the query's pinyin order; an empty result gives an empty list.
            firstLetters.add(cursor.getString(cursor.getColumnIndex("abbrFirst")));
        }
        cursor.close();
        return firstLetters;

    }

    public Map<String, ArrayList<String>> getCitysMap() {
        return getCitysMap(null);
    }

    public Map<String, ArrayList<String>> getCitysMap(String about) {
        if (sqLiteDatabase == null)
            throw new RuntimeException("请先运行init(Context context)函数");
        String value = "%";
        if (!TextUtils.isEmpty(about)) {
            value = StringHelper.joins(about, value, true);
        }
        Cursor cursor = sqLiteDatabase.rawQuery(SQL_CITYS, new String[]{value, value});
        // A HashMap keeps no key order; getFirstLetters supplies the letters in pinyin order.
        Map<String, ArrayList<String>> citys = new HashMap<String, ArrayList<String>>();
        String temp;
        String area = null;
        ArrayList<String> firstCitys = null;
        while (cursor.moveToNext()) {
            temp = cursor.getString(cursor.getColumnIndex("abbrFrist"));


            // A new list starts whenever this row's letter differs from the previous row's,
            // ignoring case; rows lettered b, b, c give b mapped to two names and c mapped to one.
            if (area == null || !temp.equalsIgnoreCase(area)) {
                area = temp;
                firstCitys = new ArrayList<String>();
                citys.put(area, firstCitys);
            } else {
                // Same letter as the previous row, so the name is appended to the list already
                // stored under it.
                firstCitys = citys.get(temp);
            }
            String cityName = cursor.getString(cursor.getColumnIndex("name"));
            firstCitys.add(cityName);


        }
        cursor.close();

        return citys;
    }

    /**
     * One regions row with every column kept as a string, level included.
     */
    public static class Area {
        public String id;
        public String parentId;
        public String name;
        public String alias;
        public String pinyin;
        public String abbr;
        public String zip;
        public String level;

    }
}
