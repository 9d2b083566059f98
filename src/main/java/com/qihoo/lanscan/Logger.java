/*
 * Gives callers a tag-and-message logging interface at four levels; since each body is empty,
 * adding or removing calls changes no behaviour.
 */
package com.qihoo.lanscan;

// Logging is disabled: all methods do nothing.
public class Logger {

    public static void logInfo(String tag, String msg) {
    }
    
    public static void logDebug(String tag, String msg) {
    }
    
    public static void logWarning(String tag, String msg) {
    }
    
    public static void logError(String tag, String msg) {
    }
}
