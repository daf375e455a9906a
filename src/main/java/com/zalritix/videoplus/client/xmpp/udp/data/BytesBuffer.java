/*
 * Holds a growable byte array used as a first-in, first-out queue. write appends by allocating a
 * larger array and copying both parts into it. read removes bytes from the front by copying the
 * remainder into a new array, so each call copies the whole content. A null array stands for
 * empty.
 */
package com.zalritix.videoplus.client.xmpp.udp.data;

import android.util.Log;

public class BytesBuffer {

    protected static final String TAG = BytesBuffer.class.getSimpleName();

    private byte[] mBuffer = null;

    public BytesBuffer() {

        ;
    }

    public BytesBuffer( BytesBuffer other ) {

        if ( other != null ) {
            this.mBuffer = _copyBytesBuffer( other.mBuffer );
        } else {
            Log.w( TAG, "BytesBuffer(): parameter buffer is null." );
        }
    }


    /**
     * Returns the internal array itself, not a copy; setBuffer, by contrast, clones its argument.
     */
    public byte[] getBuffer() {

        return this.mBuffer;
    }

    public void setBuffer( byte[] buf ) {

        if ( buf != null ) {
            this.mBuffer = buf.clone();
        } else {
            this.mBuffer = null;
        }
    }


    /**
     * Returns the total length after the append, not the count added: 6 stored plus 3 written
     * returns 9. Null or empty input changes nothing and returns 0.
     */
    public int write( byte[] buf ) {

        int ret = 0;

        if ( buf != null && buf.length > 0 ) {

            if ( mBuffer != null ) {

                int oldBufLen = mBuffer.length;
                int newBufLen = oldBufLen + buf.length;

                byte[] oldBuf = mBuffer;

                mBuffer = new byte[newBufLen];

                System.arraycopy( oldBuf, 0, mBuffer, 0, oldBufLen );
                System.arraycopy( buf, 0, mBuffer, oldBufLen, buf.length );

                ret = newBufLen;

            } else {

                ret = buf.length;
                mBuffer = new byte[ret];

                System.arraycopy( buf, 0, mBuffer, 0, ret );
            }

        } else {
            Log.w( TAG, "write(): parameter data is null." );
        }

        return ret;
    }


    /**
     * Returns null and leaves the content untouched when size is not positive or exceeds what is
     * stored. Reading 4 of 10 bytes returns the first 4 and keeps the last 6.
     */
    public byte[] read( int size ) {

        byte[] ret = null;

        if ( size > 0 && mBuffer != null && mBuffer.length >= size ) {

            final byte[] buf = mBuffer;

            ret = new byte[size];

            System.arraycopy( buf, 0, ret, 0, size );

            if ( size == buf.length ) {

                // Taking every byte resets to the empty null state rather than to a zero-length
                // array.
                this.mBuffer = null;

            } else {

                this.mBuffer = new byte[buf.length - size];

                System.arraycopy( buf, size, mBuffer, 0, buf.length - size );
            }

        } else {
            if ( mBuffer == null ) {
                Log.w( TAG, "read(): mBuffer is null." );
            } else if ( mBuffer.length < size ) {
                Log.w( TAG, "read(): mBuffer.length is smaller then size." );
            }

            if ( size <= 0 ) {
                Log.w( TAG, "read(): size is smaller then 0." );
            }
        }

        return ret;
    }

    private byte[] _copyBytesBuffer( byte[] src ) {

        int i, loop;
        byte[] ret = null;

        if ( src != null ) {

            loop = src.length;

            ret = new byte[loop];

            for ( i = 0; i < loop; i++ ) {
                ret[i] = src[i];
            }

        } else {
            Log.w( TAG, "_copyBytesBuffer(): parameter src is null." );
        }

        return ret;
    }
}
