/*
 * Holds a single mutable static string, text, reachable from any class.
 */
package com.norvabex.sspsdk.internal;

public abstract class ConstantsHolder {
    public static String text;
}
