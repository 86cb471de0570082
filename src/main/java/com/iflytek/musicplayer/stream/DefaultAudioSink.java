/*
 * Plays 16-bit PCM on the music stream through one streaming AudioTrack. open replaces that track
 * on each call, and close stops and releases it. The left and right volume are kept in fields, so
 * they survive reopening and are applied to each new track. The control methods are synchronized
 * and do nothing while no track is open. write reads the track into a local without locking, so a
 * write blocked inside AudioTrack does not keep pause, flush or close waiting.
 */
package com.iflytek.musicplayer.stream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

/**
 * Audio sink playing PCM on the music stream through an {@link AudioTrack}.
 */
public class DefaultAudioSink implements AudioSink {

    private AudioTrack track;
    private float left = 1.0f;
    private float right = 1.0f;

    @Override
    public synchronized void open( int sampleRate, int channels ) {
        close( );
        // Any channel count other than 1 is played as stereo.
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // For 44100 Hz stereo, the buffer is 44100 bytes against 176400 bytes per second of 16-bit
        // audio.
        int minSize = AudioTrack.getMinBufferSize( sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT );
        // About a quarter second of audio, or the device minimum if larger.
        int size = Math.max( minSize, sampleRate * channels / 2 );
        track = new AudioTrack( AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM );
        // Applies the remembered volume, which setVolume may have set before this track existed.
        track.setStereoVolume( left, right );
    }

    @Override
    public int write( byte[] pcm, int offset, int length ) {
        AudioTrack t = track;
        if( t == null ) {
            return -1;
        }
        // The wrapped buffer starts at offset and holds length bytes. The call blocks until all of
        // them are queued and returns the count written or a negative AudioTrack error.
        return t.write( ByteBuffer.wrap( pcm, offset, length ), length, AudioTrack.WRITE_BLOCKING );
    }

    @Override
    public synchronized void setVolume( float left, float right ) {
        this.left = left;
        this.right = right;
        if( track != null ) {
            track.setStereoVolume( left, right );
        }
    }

    @Override
    public synchronized void play( ) {
        if( track != null ) {
            track.play( );
        }
    }

    @Override
    public synchronized void pause( ) {
        if( track != null ) {
            track.pause( );
        }
    }

    @Override
    public synchronized void flush( ) {
        if( track != null ) {
            track.flush( );
        }
    }

    @Override
    public synchronized void close( ) {
        if( track != null ) {
            try {
                track.stop( );
            }catch( IllegalStateException e ) {
                e.printStackTrace( );
            }
            track.release( );
            // Cleared so later calls see no track and do nothing until the next open.
            track = null;
        }
    }
}
