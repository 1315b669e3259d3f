/*
 * Null-tolerant string helpers, plus character search and counting routines that work by cutting
 * the string after each match.
 */
package com.talvenor.common.utils;

public final class MyStrings {
    
    public static String makeSafe(Object str) {
        return str == null ? "" : str.toString();
    }

    public static int indexOf(char c, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isEmptyOrWhitespace(String str) {
        // trim drops leading and trailing characters up to the space code, so tabs and newlines
        // count as whitespace.
        return str == null || "".equals(str.trim());
    }

    public static boolean equals(String str1, String str2) {
        return str1 == str2 || (str1 != null && str2 != null && str1.equals(str2));
    }

    /**
     * Joins with '|' and adds no trailing separator: {"a", "b"} gives "a|b", and a null element
     * appears as "null".
     */
    public static String arrayToString(String[] strs) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String str : strs) {
            if (first) {
                first = false;
            }
            else {
                sb.append("|");
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static int getNumOccurrenceOf(char c, String str) {
        int index = 0;
        int numOccurrence = 0;
        // Each match cuts the string just after it, so ',' is found three times in "a,b,,c".
        while ((index = str.indexOf(c)) >= 0) {
            numOccurrence++;
            if (index < str.length()) {
                str = str.substring(index + 1);
            }
            else {
                break;
            }
        }
        return numOccurrence;
    }

    /**
     * index tracks the position in the original string by adding each offset in the remaining
     * string plus one for the cut. For ',' with n 2 in "a,b,c", the first find is 1, then 1 in
     * "b,c", giving 3.
     */
    public static int getIndexOfNthOccurrenceOf(char c, int n, String str) {
        int count = 1;
        String remaining = str;
        int index = remaining.indexOf(c);
        int tmpIndex = index;
        while (tmpIndex >= 0 && count < n) {
            remaining = remaining.substring(tmpIndex + 1);
            tmpIndex = remaining.indexOf(c);
            if (tmpIndex >= 0) {
                index += tmpIndex + 1;
            }
            else {
                break;
            }
            count++;
        }
        // Fewer than n matches throw. An n of 1 or less returns the first index, which is -1 when
        // c is absent.
        if (count < n) {
            throw new IllegalArgumentException(str + " does not have " + c + " occurring " + n
                    + " times");
        }
        return index;
    }

}
