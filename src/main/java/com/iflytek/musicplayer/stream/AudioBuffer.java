package com.iflytek.musicplayer.stream;

/**
 * Buffer holding a chunk of audio data.
 */
public class AudioBuffer {

    /** Stores the buffer data */
    private byte[] data;

    /** Stores the valid data length */
    private int size;

    /** Stores the timestamp of the buffer (relative to the stream) */
    private long timestamp;


    /**
     * Creates a new audio buffer holding a copy of the provided data.
     *
     * @param data1  - Data to copy.
     * @param length - Amount of data to copy, limited to the length of <code>data1</code>.
     */
    public AudioBuffer( byte[] data1, int length ) {

        this.data = null;
        // The length is clamped to the source size. For example, a 10-byte array with length 16
        // stores 10 bytes instead of failing in arraycopy.
        if( length > data1.length ) {
            length = data1.length;
        }

        setData( data1, 0, length );
    }

    /**
     * Consumes an amount of data; the remaining data is shifted to the beginning of the buffer.
     * @param length - amount of data to consume.
     */
    public void consume( int length ) {

        if( length > size ) {
            return;
        }

        if( length > data.length ) {
            return;
        }

        // Example: size 10 and length 4 give newsize 6, and bytes 4..9 move to 0..5.
        int newsize = size - length;

        System.arraycopy( data, length, data, 0, newsize );
        size = newsize;
    }

    /**
     * Sets the timestamp of the buffer. This value should be relative
     * to the stream.
     *
     * @param timestamp - timestamp of the buffer.
     */
    public void setTimestamp( long timestamp ) {
        this.timestamp = timestamp;
    }

    /**
     * Copies the specified data to the buffer.
     *
     * @param data1 - data to copy to the buffer.
     * @param offset   - offset start copying from
     * @param size     - amount of data to copy.
     */
    public void setData( byte[] data1, int offset, int size ) {
        try {
            if( data1 == null ) {
                // StreamException is unchecked and is not caught by the OutOfMemoryError handler
                // below, so it reaches the caller.
                throw new StreamException( "buffer cannot be null" );
            }
            // A fresh array of exactly size bytes is allocated each time, so capacity equals the
            // valid size afterwards.
            data = new byte[ size ];
            System.arraycopy( data1, offset, data, 0, size );
            this.size = size;
        }catch( OutOfMemoryError e ) {
        }
    }

    /**
     * Copies the specified buffer data into this buffer.
     *
     * @param buffer - The buffer to copy data from.
     * @return Returns <code>true</code> if the data was successfully copied, <code>false</code>
     * otherwise.(if the size of buffer is smaller than the data we want to copy )
     */
    public boolean copyInto( byte[] buffer, int length ) {
        // Copies into the existing array without reallocating. It fits only if both the capacity
        // and the source hold at least length bytes.
        if( data == null || data.length < length ) {
            return false;
        }
        if( buffer.length < length ) {
            return false;
        }

        System.arraycopy( buffer, 0, data, 0, length );
        this.size = length;

        return true;
    }

    /**
     * Gets the data of the buffer.
     *
     * @return Returns the data of the buffer.
     */
    public byte[] getData( ) {
        return data;
    }

    /**
     * Gets the size of valid data in the buffer.
     *
     * @return Returns the amount of valid data in the buffer.
     */
    public int getSize( ) {
        return size;
    }

    /**
     * Gets the capacity of buffer
     *
     * @return Returns the capacity of the buffer.
     */
    public int getCapacity( ) {
        return( data == null ) ? 0 : data.length;
    }

    /**
     * Gets the timestamp of the buffer.
     *
     * @return Returns the timestamp of the buffer.
     */
    public long getTimestamp( ) {
        return timestamp;
    }
}
