/*
 * Turns a page-supplied date text into epoch milliseconds, falling back to the current time.
 */
package net.fenrelix.tgwebview.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期的工具方法
 */
public class DateUtils {

    /**
     * 按pattern解析text，返回毫秒（本地时区）。text为空或解析不了时返回当前时间，
     * 所以页面没给日期时选择器停在今天/此刻。
     */
    public static long getFormat(String text, String pattern) {
        if (!TextUtils.isEmpty(text)) {
            try {
                // A new formatter on each call because SimpleDateFormat is not thread-safe. parse
                // may stop before the end of the text, so trailing characters do not cause a
                // failure.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException e) {
                // 解析不了，用当前时间
            }
        }
        return System.currentTimeMillis();
    }
}
