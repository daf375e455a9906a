/*
 * Encodes typed values in sequence on top of a BytesBuffer. Each write method appends a fixed-size
 * big-endian value, via TypeConvert or as a single byte, or a length-prefixed byte array. Each
 * read method consumes the same layout from the front. No type tags are stored, so reads must
 * follow the same order and types as the writes. Write methods report failure as false, while read
 * methods throw BufferUnderflowException when too few bytes remain.
 */
package com.zalritix.videoplus.client.xmpp.udp.data;

import android.util.Log;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ReadOnlyBufferException;

public class BytesStream {

    protected static final String TAG = BytesStream.class.getSimpleName();

    protected static final int DEF_ONE_BYTE_BIT_SIZE = 8;

    /**
     * Shared, not copied, when passed in through setBuffer, so reads here consume bytes from the
     * caller's BytesBuffer.
     */
    protected BytesBuffer mBuffer = null;

    public BytesStream() {

        mBuffer = new BytesBuffer();
    }

    /**
     * Gives the new stream its own copy of the other stream's remaining bytes, so reading one does
     * not consume the other; a null source gives an empty stream.
     */
    public BytesStream( BytesStream other ) {

        if ( other != null ) {

            mBuffer = new BytesBuffer( other.mBuffer );

        } else {
            Log.w( TAG, "BytesStream(): parameter stream is null." );
            mBuffer = new BytesBuffer( null );
        }
    }

    /**
     * With null data no buffer is created, so setBuffer must be called before any read or write.
     */
    public BytesStream( byte[] data ) {

        if ( data != null ) {
            mBuffer = new BytesBuffer();
            mBuffer.setBuffer( data );
        }
    }


    public BytesBuffer getBuffer() {

        return mBuffer;
    }

    public void setBuffer( BytesBuffer buffer ) {

        mBuffer = buffer;
    }

    public byte readByte() throws BufferUnderflowException {

        byte[] buf = mBuffer.read( 1 );

        byte ret;

        if ( buf != null && buf.length == 1 ) {
            ret = buf[0];
        } else {
            Log.e( TAG, "readByte(): data is null." );
            throw new BufferUnderflowException();
        }

        return ret;
    }

    /**
     * Takes the next four bytes as a big-endian int: 00 00 01 02 gives 258. With fewer than four
     * bytes left, the buffer is left untouched and the method throws.
     */
    public int readInt() throws BufferUnderflowException {

        int ret = 0;

        byte[] data = mBuffer.read( 4 );

        if ( data != null ) {

            try {
                ret = TypeConvert.bytesToInt( data );
            } catch ( BufferUnderflowException ex ) {
                ex.printStackTrace();
                throw ex;
            } catch ( IllegalArgumentException ex ) {
                ex.printStackTrace();
                throw new BufferUnderflowException();
            }
        } else {
            Log.e( TAG, "readInt(): data is null." );
            throw new BufferUnderflowException();
        }

        return ret;
    }

    public long readLong() throws BufferUnderflowException {

        long ret = 0;

        byte[] data = mBuffer.read( 8 );

        if ( data != null ) {

            try {
                ret = TypeConvert.bytesToLong( data );
            } catch ( BufferUnderflowException ex ) {
                ex.printStackTrace();
                throw ex;
            } catch ( IllegalArgumentException ex ) {
                ex.printStackTrace();
                throw new BufferUnderflowException();
            }

        } else {
            Log.e( TAG, "readLong(): data is null." );
            throw new BufferUnderflowException();
        }

        return ret;
    }

    /**
     * Any nonzero byte reads as true, matching the 1 and 0 that writeBoolean stores.
     */
    public boolean readBoolean() throws BufferUnderflowException {

        boolean ret = false;

        int size = 1;

        byte[] buf = mBuffer.read( size );

        if ( buf != null && buf.length == size ) {
            ret = buf[0] != 0;
        } else {
            Log.e( TAG, "readBoolean(): data is null." );
            throw new BufferUnderflowException();
        }

        return ret;

    }

    /**
     * Conversion errors are rethrown as BufferUnderflowException, so callers handle only that one
     * type.
     */
    public float readFloat() throws BufferUnderflowException {

        float ret = 0;

        byte[] data = mBuffer.read( 4 );

        if ( data != null ) {

            try {
                ret = TypeConvert.bytesToFloat( data );
            } catch ( BufferUnderflowException ex ) {
                ex.printStackTrace();
                throw new BufferUnderflowException();
            } catch ( IllegalArgumentException ex ) {
                ex.printStackTrace();
                throw new BufferUnderflowException();
            }

        } else {
            Log.e( TAG, "readFloat(): data is null." );
            throw new BufferUnderflowException();
        }

        return ret;
    }

    /**
     * Reads a four-byte length, then that many bytes. The length is consumed in every case. A
     * length of zero or below, or one larger than what remains, returns null without throwing and
     * leaves the following bytes in place.
     */
    public byte[] readBytes() throws BufferUnderflowException {

        byte[] ret = null;

        try {

            int len = readInt();

            ret = mBuffer.read( len );

        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
            throw ex;
        }

        return ret;
    }

    /**
     * Decodes with the platform default charset, the same one writeString encodes with. A zero
     * length yields null, so an empty string written by writeString reads back as null.
     */
    public String readString() throws BufferUnderflowException {

        String ret = null;

        try {

            byte[] buf = readBytes();

            if ( buf != null ) {
                ret = new String( buf );
            }

        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
            throw ex;
        }

        return ret;
    }

    public double readDouble() throws BufferUnderflowException {

        double ret = 0;

        byte[] data = mBuffer.read( 8 );

        if ( data != null ) {

            try {
                ret = TypeConvert.bytesToDouble( data );
            } catch ( BufferUnderflowException ex ) {
                ex.printStackTrace();
                throw new BufferUnderflowException();
            } catch ( IllegalArgumentException ex ) {
                ex.printStackTrace();
                throw new BufferUnderflowException();
            }

        } else {
            Log.e( TAG, "readDouble(): data is null." );
            throw new BufferUnderflowException();
        }

        return ret;
    }

    public boolean writeByte( byte data ) {

        boolean ret = false;

        int size = 1;

        byte[] buf = new byte[size];

        buf[0] = data;

        // write returns the new total length, so this comparison holds for any successful append.
        if ( mBuffer.write( buf ) >= size ) {
            ret = true;
        }

        return ret;

    }

    /**
     * Conversion failures are logged and turned into false rather than propagated.
     */
    public boolean writeInt( int data ) {

        boolean ret = false;

        byte[] buf;

        try {

            buf = TypeConvert.intToBytes( data );

            if ( mBuffer.write( buf ) >= buf.length ) {
                ret = true;
            }

        } catch ( IllegalArgumentException ex ) {
            ex.printStackTrace();
        } catch ( BufferOverflowException ex ) {
            ex.printStackTrace();
        } catch ( ReadOnlyBufferException ex ) {
            ex.printStackTrace();
        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
        }

        return ret;
    }

    public boolean writeLong( long data ) {

        boolean ret = false;

        byte[] buf;

        try {

            buf = TypeConvert.longToBytes( data );

            if ( mBuffer.write( buf ) >= buf.length ) {
                ret = true;
            }

        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
        } catch ( IllegalArgumentException ex ) {
            ex.printStackTrace();
        } catch ( BufferOverflowException ex ) {
            ex.printStackTrace();
        } catch ( ReadOnlyBufferException ex ) {
            ex.printStackTrace();
        }

        return ret;
    }

    public boolean writeBoolean( boolean data ) {

        boolean ret = false;

        byte[] buf = new byte[1];

        if ( data ) {
            buf[0] = 1;
        } else {
            buf[0] = 0;
        }

        if ( mBuffer.write( buf ) >= buf.length ) {
            ret = true;
        }

        return ret;
    }

    public boolean writeFloat( float data ) {

        boolean ret = false;

        byte[] buf = null;

        try {

            buf = TypeConvert.floatToBytes( data );

            if ( mBuffer.write( buf ) >= buf.length ) {
                ret = true;
            }

        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
        } catch ( IllegalArgumentException ex ) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Always writes the four-byte length first: three data bytes produce 00 00 00 03 followed by
     * the data, 7 bytes in all. Null and empty arrays both become a bare zero length; the data
     * write in that branch adds nothing.
     */
    public boolean writeBytes( byte[] data ) {

        boolean ret = false;

        if ( data != null && data.length > 0 ) {
            if ( writeInt( data.length ) ) {
                if ( mBuffer.write( data ) >= data.length ) {
                    ret = true;
                }
            }
        } else {
            if ( writeInt( 0 ) ) {
                mBuffer.write( data );
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Null and empty strings are both written as a zero length. Other strings are encoded with the
     * platform default charset, so the byte length can differ from data.length().
     */
    public boolean writeString( java.lang.String data ) {

        boolean ret = false;

        if ( data != null && data.length() > 0 ) {
            ret = writeBytes( data.getBytes() );
        } else {
            Log.e( TAG, "writeString(): parameter data is null." );
            ret = writeBytes( null );
        }

        return ret;
    }

    /**
     * Takes a boxed Double, so a null argument throws NullPointerException when unboxed for
     * TypeConvert; that exception is not caught here.
     */
    public boolean writeDouble( Double data ) {

        boolean ret = false;

        byte[] buf = null;

        try {

            buf = TypeConvert.doubleToBytes( data );

            if ( mBuffer.write( buf ) >= buf.length ) {
                ret = true;
            }

        } catch ( BufferUnderflowException ex ) {
            ex.printStackTrace();
        } catch ( IllegalArgumentException ex ) {
            ex.printStackTrace();
        }

        return ret;
    }
}
