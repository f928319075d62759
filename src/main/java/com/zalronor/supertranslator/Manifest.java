/*
 * Exposes one permission name as a compile-time string constant for code.
 */
package com.zalronor.supertranslator;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.zalronor.supertranslator.permission.C2D_MESSAGE";
    }
}
