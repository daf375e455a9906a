/*
 * Converts between Java primitives and byte arrays using java.nio.ByteBuffer in its default
 * big-endian order. Each conversion to bytes writes the value through a typed view of a fresh
 * buffer and copies the whole buffer out. Each conversion from bytes wraps the given array and
 * reads one value from its start. BytesStream encodes its int, long, float and double fields
 * through here, so changing the byte order changes the wire format of every frame.
 */
package com.zalritix.videoplus.client.xmpp.udp.data;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

public final class TypeConvert {

    protected static final String TAG = TypeConvert.class.getSimpleName();

    public static byte[] intToBytes( int number )
            throws IllegalArgumentException,
            BufferOverflowException,
            ReadOnlyBufferException,
            BufferUnderflowException {

        byte[] bytes = new byte[4];

        // The catch clauses rethrow unchanged, so callers see exactly the exceptions the
        // ByteBuffer calls raise.
        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate( 4 );

            // The int view shares the byte buffer's storage but keeps its own position, so the
            // byte buffer is still at position 0 and the get below copies all four bytes: 258
            // becomes 00 00 01 02.
            byteBuffer.asIntBuffer().put( number );

            byteBuffer.get( bytes );

        } catch ( IllegalArgumentException ex ) {
            throw ex;
        } catch ( BufferOverflowException ex ) {
            throw ex;
        } catch ( ReadOnlyBufferException ex ) {
            throw ex;
        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return bytes;
    }

    public static int bytesToInt( byte[] bytes )
            throws BufferUnderflowException, IllegalArgumentException {


        int ret = 0;

        // Only the first four bytes are used. A shorter array gives a view with no room for an
        // int, so get throws BufferUnderflowException; a null array makes wrap throw
        // NullPointerException.
        ByteBuffer byteBuffer = ByteBuffer.wrap( bytes );

        try {

            ret = byteBuffer.asIntBuffer().get();

        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return ret;
    }


    /**
     * Eight bytes, most significant first: 1L becomes seven zero bytes followed by 01.
     */
    public static byte[] longToBytes( long number ) {

        byte[] bytes = new byte[8];

        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate( 8 );

            byteBuffer.asLongBuffer().put( number );

            byteBuffer.get( bytes );

        } catch ( IllegalArgumentException ex ) {
            ex.printStackTrace();
            throw ex;
        } catch ( BufferOverflowException ex ) {
            ex.printStackTrace();
            throw ex;
        } catch ( ReadOnlyBufferException ex ) {
            ex.printStackTrace();
            throw ex;
        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
            throw ex;
        }

        return bytes;
    }

    /**
     * Reads the first eight bytes; an array shorter than eight gives an empty long view, whose get
     * throws BufferUnderflowException.
     */
    public static long bytesToLong( byte[] bytes )
            throws BufferUnderflowException, IllegalArgumentException {

        long ret = 0L;

        ByteBuffer byteBuffer = ByteBuffer.wrap( bytes );

        try {

            ret = ByteBuffer.wrap( bytes ).asLongBuffer().get();

        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
            throw ex;
        }

        return ret;
    }


    /**
     * Stores the IEEE 754 single-precision bit pattern in four big-endian bytes: 1.0f becomes 3F
     * 80 00 00.
     */
    public static byte[] floatToBytes( float number )
            throws IllegalArgumentException,
            BufferOverflowException,
            ReadOnlyBufferException,
            BufferUnderflowException {

        byte[] bytes = new byte[4];

        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate( 4 );

            byteBuffer.asFloatBuffer().put( number );

            byteBuffer.get( bytes );

        } catch ( IllegalArgumentException ex ) {
            throw ex;
        } catch ( BufferOverflowException ex ) {
            throw ex;
        } catch ( ReadOnlyBufferException ex ) {
            throw ex;
        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return bytes;
    }

    /**
     * Reads the first four bytes as a float; a shorter array throws BufferUnderflowException.
     */
    public static float bytesToFloat( byte[] bytes )
            throws IllegalArgumentException, BufferUnderflowException {

        float ret = 0.0f;

        ByteBuffer byteBuffer = ByteBuffer.wrap( bytes );

        try {

            ret = ByteBuffer.wrap( bytes ).asFloatBuffer().get();

        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return ret;
    }


    /**
     * Stores the eight big-endian bytes of the IEEE 754 double-precision pattern: 1.0 becomes 3F
     * F0 followed by six zero bytes.
     */
    public static byte[] doubleToBytes( double number )
            throws IllegalArgumentException,
            BufferOverflowException,
            ReadOnlyBufferException,
            BufferUnderflowException {

        byte[] bytes = new byte[8];

        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate( 8 );

            byteBuffer.asDoubleBuffer().put( number );

            byteBuffer.get( bytes );

        } catch ( IllegalArgumentException ex ) {
            throw ex;
        } catch ( BufferOverflowException ex ) {
            throw ex;
        } catch ( ReadOnlyBufferException ex ) {
            throw ex;
        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return bytes;
    }

    public static double bytesToDouble( byte[] bytes )
            throws IllegalArgumentException, BufferUnderflowException {

        double ret = 0.0d;

        ByteBuffer byteBuffer = ByteBuffer.wrap( bytes );

        try {

            ret = ByteBuffer.wrap( bytes ).asDoubleBuffer().get();

        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return ret;
    }


    /**
     * Two bytes, high byte first: (short) 258 gives 01 02 and (short) -1 gives FF FF.
     */
    public static byte[] shortToBytes( short number )
            throws IllegalArgumentException,
            BufferOverflowException,
            ReadOnlyBufferException,
            BufferUnderflowException {

        byte[] bytes = new byte[2];

        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate( 2 );

            byteBuffer.asShortBuffer().put( number );

            byteBuffer.get( bytes );

        } catch ( IllegalArgumentException ex ) {
            throw ex;
        } catch ( BufferOverflowException ex ) {
            throw ex;
        } catch ( ReadOnlyBufferException ex ) {
            throw ex;
        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return bytes;
    }

    /**
     * Arrays shorter than two bytes throw BufferUnderflowException. The result is signed, so FF FF
     * reads back as -1.
     */
    public static short bytesToShort( byte[] bytes )
            throws IllegalArgumentException, BufferUnderflowException {

        short ret = 0;

        ByteBuffer byteBuffer = ByteBuffer.wrap( bytes );

        try {

            ret = byteBuffer.asShortBuffer().get();

        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return ret;
    }


    /**
     * Writes the char's 16-bit code unit, high byte first, with no character set involved: 'A'
     * gives 00 41.
     */
    public static byte[] charToBytes( char number )
            throws IllegalArgumentException,
            BufferOverflowException,
            ReadOnlyBufferException,
            BufferUnderflowException {

        byte[] bytes = new byte[2];

        try {

            ByteBuffer byteBuffer = ByteBuffer.allocate( 2 );

            byteBuffer.asCharBuffer().put( number );

            byteBuffer.get( bytes );

        } catch ( IllegalArgumentException ex ) {
            throw ex;
        } catch ( BufferOverflowException ex ) {
            throw ex;
        } catch ( ReadOnlyBufferException ex ) {
            throw ex;
        } catch ( BufferUnderflowException ex ) {
            ;
        }

        return bytes;
    }

    /**
     * Reads two bytes as one unsigned 16-bit code unit, so FF FF gives 0xFFFF rather than a
     * negative value.
     */
    public static char bytesToChar( byte[] bytes )
            throws IllegalArgumentException, BufferUnderflowException {

        char ret = 0;

        ByteBuffer byteBuffer = ByteBuffer.wrap( bytes );

        try {

            ret = byteBuffer.asCharBuffer().get();

        } catch ( BufferUnderflowException ex ) {
            throw ex;
        }

        return ret;
    }


}
