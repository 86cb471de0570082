package com.iflytek.musicplayer.stream;

import java.io.IOException;

/**
 * Closes the connection of an {@link HttpAudioSource} on a separate thread.
 */
class StreamCloser implements Runnable {

    final HttpAudioSource owner;

    StreamCloser( HttpAudioSource owner ) {
        this.owner = owner;
    }

    @Override
    public void run( ) {
        try {
            // Does nothing if no connection was opened. Clearing the reference makes a second
            // closer skip the close.
            if( this.owner.connection != null ) {
                // Close the connection and clear the reference.
                this.owner.connection.close( );
                this.owner.connection = null;
            }
        }catch( IOException e ) {
            e.printStackTrace( );
        }
    }
}
