package com.iflytek.musicplayer.stream;

/**
 * Output of decoded 16-bit PCM. One sink serves every playback of its format, so it is opened
 * again for each one.
 */
public interface AudioSink {

    /** Opens the output for the given format, closing any earlier one. */
    void open( int sampleRate, int channels );

    /** Writes PCM, blocking while the output is full; returns the bytes taken or a negative error. */
    int write( byte[] pcm, int offset, int length );

    void setVolume( float left, float right );

    void play( );

    void pause( );

    /** Drops written PCM not yet played. */
    void flush( );

    void close( );
}
