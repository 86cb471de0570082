package com.iflytek.musicplayer.stream;

import com.iflytek.musicplayer.AudioSegment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base class of the sources delivering audio data to the player.
 */
public abstract class AudioSource {

    /** Stores the playback listener */
    protected PlaybackListener listener;

    /** Flag indicating whether the audio format info
     * has been reported yet.
     */
    private boolean infoReported = false;

    /** audio format received */
    private InfoCallback infoCallback;

    /** Downloaded data delivery listener */
    private DataListener dataListener;

    /**
     * Notify the listener that data delivery has started.
     */
    public void notifyStarted( ) {
        // All notify methods do nothing while no listener is set, so sources may call them before
        // setListener.
        if( listener != null ) {
            listener.onStarted( );
        }
    }

    /**
     * Notify the listener about any errors that may have occurred.
     *
     * @param errorCode - error code identifying the type of error that occured.
     */
    public void notifyError( int errorCode ) {
        if( listener != null ) {
            listener.onError( errorCode );
        }
    }

    /**
     * @param totalBytes - size of the entire audio stream that is loaded or decoded.
     */
    public void notifyDuration( long totalBytes ) {
        if( listener != null ) {
            listener.onDuration( totalBytes );
        }
    }

    /**
     * Setter for the listener property.
     *
     * @param audioSourceListener - source listener
     */
    public void setListener( PlaybackListener audioSourceListener ) {
        // Replaces any previous listener. Passing null silences all notifications.
        this.listener = audioSourceListener;
    }

    /**
     * Setter for the data listener property.
     *
     * @param dataListener to attach data delivery of stream sources.
     */
    public void setDataListener( DataListener dataListener ) {
        // Only one data listener is held. A new one replaces the old, and null drops pushed data.
        this.dataListener = dataListener;}
    /**
     * Sets the receiver for reportInfo. It is used only until one report has been delivered.
     */
    public void setInfoCallback( InfoCallback infoCallback ) {
        this.infoCallback = infoCallback;
    }

    /**
     * Opens the specified resource and starts delivering its data.
     *
     * @param resource    - The media resource to load.
     * @param bufferSize  - Size of the read buffer in bytes.
     * @param allowResume Flag indicating whether the source may resume
     *                    download on reconnect, <code>false</code> to disable
     *                    resume download alltogether.
     * @throws IOException Thrown when the resource cannot be opened.
     */
    public abstract void open( String resource, int bufferSize, boolean allowResume ) throws IOException;

    /**
     * Called with a loaded playlist. The default implementation does nothing.
     *
     * @param playlist - The parsed playlist.
     */
    public void onPlaylistLoaded( ArrayList<AudioSegment> playlist ) {

    }

    /**
     * Pushes the specified data buffer to the data listener.
     */
    public void pushData( byte[] buffer, int size ) {
        // size is the count of valid bytes from the start of buffer. The sources here pass the
        // same array on every call, so a listener must copy anything it keeps before returning.
        if( dataListener != null ) {
            dataListener.onData( buffer, size );
        }
    }

    /**
     * Reports audio format information to the caller through the
     * <code>InfoCallback</code>. The information is reported only once.
     *
     * @param formatInfo - descriptive audio format information.
     */
    public void reportInfo( String formatInfo ) {
        // The flag is set only after a delivery, so calls made before a callback is attached do
        // not use up the single report. After one report, later formats are dropped for the life
        // of this object.
        if( !infoReported && infoCallback != null ) {
            infoCallback.onInfo( formatInfo );
            infoReported = true;
        }
    }

    /**
     * Checks if the specified source is accepted by the attached source.
     *
     * @param source - source to check compatibility against.
     * @return The default implementation always returns <code>false</code>.
     */
    public boolean accepts( AudioSource source ) {
        return false;
    }

    /** Notifies the listener through <code>onCompleted</code>; called when the source is stopped. */
    public void notifyCompleted( ) {
        if( listener != null ) {
            listener.onCompleted( );
        }
    }

    /** Notifies the listener through <code>onStopped</code>; called when the end of the data is reached. */
    public void notifyStopped( ) {
        if( listener != null ) {
            listener.onStopped( );
        }
    }

    /** Stops the source, terminating an active connection. */
    public abstract void stop( ) throws IOException;

    /**
     * Releases resources held by the source. The default implementation
     * does nothing.
     */
    public void release( ) {
    }

    /**
     * Listener interface for the source to notify the
     * player about the state of data delivery.
     */
    public interface PlaybackListener {

        /**
         * Called when data delivery begins.
         */
        public void onStarted( );

        /**
         * Notifies about errors that may have occurred during source initialization or the
         * actual data transfer.
         *
         * @param error - The error code.
         */
        public void onError( int error );

        /**
         * Notifies about the total size of the current data delivery.
         *
         * @param contentLength - Size (in bytes) of the current data available.
         */
        public void onDuration( long contentLength );

        /**
         * Called when the source has been stopped.
         */
        public void onCompleted( );

        /**
         * Called when the source has reached the end of its data.
         */
        public void onStopped( );
    }

    /**
     * Interface for implementing a listener able to handle pushed data from the source.
     */
    public interface DataListener {

        /**
         * Invoked when new data is available for this source.
         *
         * @param buffer - buffer containing data.
         * @param length - length of valid/read data in the buffer.
         */
        public void onData( byte[] buffer, int length );
    }
}
