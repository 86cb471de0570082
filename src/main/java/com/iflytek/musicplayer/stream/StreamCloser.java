package com.iflytek.musicplayer.stream;

import java.io.IOException;

/**
 * Closes the connection of an {@link HttpAudioSource} on a separate thread.
 */
class StreamCloser implements Runnable {

    final HttpAudioSource owner;
    final HttpConnection connection;

    StreamCloser( HttpAudioSource owner ) {
        this.owner = owner;
        this.connection = owner.connection;
    }

    @Override
    public void run( ) {
        try {
            // Closes the connection open when the closer was made, not one a retry opened since.
            // Does nothing if no connection was opened.
            if( this.connection != null ) {
                // Close the connection and clear the reference unless a retry replaced it.
                this.connection.close( );
                if( this.owner.connection == this.connection ) {
                    this.owner.connection = null;
                }
            }
        }catch( IOException e ) {
            e.printStackTrace( );
        }
    }
}
