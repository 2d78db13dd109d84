package com.sun.corba.se.internal.corba;

/**
 * Stand-in for the old JDK internal class that FixIOR imports (no current JDK has it): hands on
 * to the ORB's served com.sun.corba.ee.impl.encoding.EncapsInputStream, which reads an
 * encapsulation's bytes (consumeEndian, read_Object).
 */
public class EncapsInputStream extends com.sun.corba.ee.impl.encoding.EncapsInputStream {
    public EncapsInputStream(org.omg.CORBA.ORB orb, byte[] buf, int size) {
        super(orb, buf, size);
    }
}
