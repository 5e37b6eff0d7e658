/*
 * A two-call contract: start begins the work and stop ends it.
 */
package com.norvabex.sspsdk.internal;

public interface Controllable {
    void start();

    void stop();
}
