/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.brilalio.payx;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.brilalio.payx.permission.JPUSH_MESSAGE";
    }
}
