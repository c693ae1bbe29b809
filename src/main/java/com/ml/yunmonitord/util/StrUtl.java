/*
 * Splits version-log text into separate lines.
 */
package com.ml.yunmonitord.util;

/**
 * Text helpers for the version notes.
 */
public class StrUtl {

    /** puts each item of the version log ("1.xxx;2.xxx" or "1.xxx\\n2.xxx") on its own line */
    public static String spliLog(String logs) {
        if (logs == null) {
            return "";
        }
        // An escaped backslash-n pair, or an ASCII or full-width semicolon with the whitespace
        // around it, becomes a line break.
        return logs.replace("\\n", "\n").replaceAll("\\s*[;；]\\s*", "\n").trim();
    }
}
