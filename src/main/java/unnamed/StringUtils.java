/*
 * Static string helpers: trimmed equality where null never matches, an empty check, integer
 * parsing with a fallback, an edit distance with a shortcut for contained strings, and conversion
 * of Chinese numerals to digits followed by lowercasing.
 */
package unnamed;

import java.util.Locale;

public final class StringUtils {

    /**
     * 忽略字符串前后空格，比较是否相等
     *
     * @param str1 待比较字符串1
     * @param str2 待比较字符串2
     * @return 比较的两个字符串首位忽略空格后是否相同。 只要其中有一个为null，都认为比较结果为不相等
     */
    public static boolean equalsTrimmed( String str1,  String str2) {
        if ((str1 == null) || (str2 == null)) {
            return false;
        }

        return str1.trim().equals(str2.trim());
    }

    /**
     * 判读字符串是否为空
     *
     * @param s 待判断字符串
     * @return true, 字符串为空；否则，字符串不为空
     */
    public static boolean isEmpty( String s) {
        return ((s == null) || (s.length() == 0));
    }

    /**
     * 将字符串转化转化为整数  如果字符串不是合法的数字，返回def
     *
     * @param numberStr 待转化字符串
     * @param def       缺省值
     */
    public static int parseIntOrDefault( String numberStr, int def) {
        int parsedInt = def;
        try {
            // numberStr must not be null, since only NumberFormatException is caught; " 42 " gives
            // 42, and "4x" logs a message and returns def.
            parsedInt = Integer.parseInt(numberStr.trim());
        } catch (NumberFormatException e) {
            Logger.d("waring:", "NumberFormatException:  " + numberStr + "  cannot parse.");
        }

        return parsedInt;
    }


    /**
     * 计算两个字符串的差异度
     * 如果为包含关系，差异度等于长字符串长度与短字符串的差异
     *
     * @param str1 待比较字符串1
     * @param str2 待比较字符串2
     * @return 两个字符串的差异度
     */
    public static int levenshteinDistance( String str1,  String str2) {
        //长度较短者为s1
        String s1;
        String s2;
        // Both strings must be non-null; after the swap s1 is never longer than s2, so n <= m.
        if (str1.length() > str2.length()) {
            s1 = str2;
            s2 = str1;
        } else {
            s1 = str1;
            s2 = str2;
        }

        int n = s1.length();
        int m = s2.length();
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        if (s1.equals(s2)) {
            return 0;
        }
        // A shorter string found inside the longer one costs only the length gap: "abc" inside
        // "xabcx" gives 2.
        if ((n < m) && (s2.indexOf(s1) != -1)) {
            return m - n;
        } else if ((m < n) && (s1.indexOf(s2) != -1)) {
            return n - m;
        }

        int i;
        int j;
        char s_i;
        int cost;
        int diagonal;
        int above;
        // 单个数组逐行滚动计算，外层遍历较长的字符串
        int[] d = new int[n + 1];
        for (j = 0; j < d.length; j++) {
            d[j] = j;
        }
        for (i = 1; i <= m; i++) {
            s_i = s2.charAt(i - 1);
            d[0] = i;
            // diagonal starts as the previous row's d[0], which is i-1.
            diagonal = i - 1;
            for (j = 1; j <= n; j++) {
                if (s1.charAt(j - 1) == s_i) {
                    cost = 0;
                } else {
                    cost = 1;
                }
                above = d[j];
                // The three options are deleting, inserting and substituting, which is free when
                // the chars match; "kitten" and "sitting" end with d[n] = 3.
                d[j] = Math.min(Math.min(d[j] + 1, d[j - 1] + 1), cost + diagonal);
                diagonal = above;
            }
        }
        return d[n];
    }

    /**
     * 将中文数字转换为阿拉伯数字，将所有字符转化为小写字母
     *
     * @param textOriginal 待分析字符串
     * @return 转换后的字符串
     */
    public static String normalizeChineseNumerals( String textOriginal) {
        if (textOriginal != null) {
            String text = textOriginal;
            text = text.replaceAll("一", "1");
            text = text.replaceAll("二", "2");
            text = text.replaceAll("三", "3");
            text = text.replaceAll("四", "4");
            text = text.replaceAll("五", "5");
            text = text.replaceAll("六", "6");
            text = text.replaceAll("七", "7");
            text = text.replaceAll("八", "8");
            text = text.replaceAll("九", "9");
            // Each character is replaced on its own, so 十一 becomes "101" and 二十 becomes "210", not
            // 11 and 20.
            text = text.replaceAll("十", "10");
            text = text.replaceAll("〇|零", "0");

            text = TextReplacer.replace(text, "", TextReplaceOptions.DEFAULT);
            text = text.toLowerCase(Locale.US);

            return text;
        }
        return textOriginal;
    }
}
