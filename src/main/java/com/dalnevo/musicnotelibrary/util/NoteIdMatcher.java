package com.dalnevo.musicnotelibrary.util;

/**
 * Compares a track id with a pattern id. The markers the library adds to ids are ignored: the
 * brackets round an id, a trailing "。" and a trailing "x" (so "(11111000)" and "11111000x" match
 * "11111000").
 */
public class NoteIdMatcher {

    public static boolean matches(String id, String pattern) {
        if (id == null || pattern == null) {
            return false;
        }
        return strip(id).equals(strip(pattern));
    }

    private static String strip(String id) {
        String s = id.trim();
        if (s.length() > 1 && s.startsWith("(") && s.endsWith(")")) {
            s = s.substring(1, s.length() - 1);
        }
        while (s.endsWith("。") || s.endsWith("x")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
