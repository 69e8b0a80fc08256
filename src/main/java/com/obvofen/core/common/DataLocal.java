package com.obvofen.core.common;

/**
 * App-wide state: the device type, set at start, and the category that category screens open.
 */
public class DataLocal {

    public static boolean isTablet;
    public static String categoryID;
    public static String categoryName;
}
