package com.norvabex.sspsdk.internal;

public final class TextFormatter {
    public static String format(String template, String placeholder, String value) {
        return template == null ? "" : template.replace(placeholder, value);
    }
}
