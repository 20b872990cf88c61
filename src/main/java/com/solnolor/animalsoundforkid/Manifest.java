/*
 * Holds one permission name string as a compile-time constant, grouped in a nested class.
 */
package com.solnolor.animalsoundforkid;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =  "com.solnolor.animalsoundforkid.permission.C2D_MESSAGE";
    }
}
