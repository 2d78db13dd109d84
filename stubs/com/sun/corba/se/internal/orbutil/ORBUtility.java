package com.sun.corba.se.internal.orbutil;

/**
 * Stand-in for the old JDK internal class that FixIOR imports (no current JDK has it): hands on
 * to the ORB's served com.sun.corba.ee.impl.misc.ORBUtility.
 */
public final class ORBUtility {
    private ORBUtility() {
    }

    public static int hexOf(char x) {
        return com.sun.corba.ee.impl.misc.ORBUtility.hexOf(x);
    }

    public static void intToBytes(int value, byte[] buffer, int offset) {
        com.sun.corba.ee.impl.misc.ORBUtility.intToBytes(value, buffer, offset);
    }
}
