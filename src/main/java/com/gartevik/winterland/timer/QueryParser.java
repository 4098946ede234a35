/*
 * Finds a key in an ampersand-separated key=value string, matching the key case-insensitively. It
 * returns the first matching value, or null if none matches.
 */
package com.gartevik.winterland.timer;

public final class QueryParser {

    public static String getParameter(String param, String key) {
        String[] params = param.split("&");
        for (String p : params) {
            String[] parts = p.split("=");
            // Pieces without "=" or with more than one, such as "a=b=c", are skipped.
            if (parts.length == 2) {
                String foundKey = parts[0];
                String value = parts[1];
                if (foundKey.equalsIgnoreCase(key))
                    return value;
            }
        }
        return null;
    }
}
