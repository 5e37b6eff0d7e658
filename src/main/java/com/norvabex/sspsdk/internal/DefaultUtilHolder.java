/*
 * Holds one DefaultUtil, created when the class loads and shared statically.
 */
package com.norvabex.sspsdk.internal;

public abstract class DefaultUtilHolder {

    public static final DefaultUtil defaultUtil = new DefaultUtil();
}
