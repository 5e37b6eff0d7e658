/*
 * An empty final class with no fields or methods.
 */
package com.norvabex.sspsdk.internal;

public final class DefaultUtil {
}
