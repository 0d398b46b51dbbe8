/*
 * Holds the app's custom permission name as a string constant.
 */
package com.norratec.artifact;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.norratec.artifact.permission.JPUSH_MESSAGE";
    }
}
