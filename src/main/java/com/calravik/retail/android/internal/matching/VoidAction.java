/*
 * A no-argument action, with NOOP as a shared instance that does nothing.
 */
package com.calravik.retail.android.internal.matching;

public interface VoidAction {
    VoidAction NOOP = new VoidAction() {
        @Override
        public final void run() {
        }
    };

    void run();
}
