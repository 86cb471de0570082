package com.iflytek.musicplayer.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Audio source reading data from a local file.
 */
public class FileAudioSource extends AudioSource implements Runnable {

    /** Input stream of the opened file. */
    private FileInputStream fileStream;

    /** Buffer to read data in chunks. */
    private byte[] buffer;

    /** Background thread that reads data from the file. */
    private Thread thread;

    private volatile boolean stopped = false;

    @Override
    public void open( String resource, int bufferSize, boolean allowResume ) throws IOException {

        // Try to open input stream, report error if file could not be
        // found rather than throwing an IOException.

        File file = new File( resource );
        // A missing file reports error -1 to the listener instead of throwing. Other open failures
        // still throw IOException.
        if( file.exists( ) ) {
            // Create buffer, open stream and notify we've started. Also notify
            // the total length of the file and its format.

            this.fileStream = new FileInputStream( file );
            this.buffer = new byte[ bufferSize ];

                this.stopped = false;

                // The listener sees start, then the size in bytes, then the format, all before the
                // reader thread starts. The format is always reported as "mp3".
                this.notifyStarted( );
                this.notifyDuration( file.length( ) );
                this.reportInfo( "mp3" );

                this.thread = new Thread( this );
                this.thread.start( );

        }else {
            this.notifyError( -1 );
        }
    }

    @Override
    public void stop( ) throws IOException {
        // Toggle stopped to tell thread to finish, interrupt
        // thread and close the stream.

        this.stopped = true;

        // stopped is set first, so the loop ends even if the interrupt lands between reads.
        if( this.thread != null ) {
            thread.interrupt( );
            this.thread = null;
        }

        if (this.fileStream != null) {
            FileInputStream stream = this.fileStream;
            this.fileStream = null;
            // Closing makes a blocked read fail. run() then skips onStopped, so a stop reports
            // only onCompleted.
            stream.close( );
        }

        this.buffer = null;

        this.notifyCompleted( );
    }

    @Override
    public void run( ) {

        boolean error = false;

        FileInputStream stream = this.fileStream;
        byte[] buf = this.buffer;

        while( stream != null && buf != null && !this.stopped && !Thread.interrupted( ) ) {
            try {

                // Read from file stream. If EOF is reached, stop.
                // If an error occurs, abort copy.

                int read = stream.read( buf );
                if( read == -1 ) {
                    break;
                }

                pushData( buf, read );

            }catch( IOException e ) {
                error = true;
                e.printStackTrace();
                break;
            }
        }

        // Notify we've stopped, or that reading failed unless a stop caused it.

        if (!error) {
        	// Reached on end of file, stop or interrupt.
        	notifyStopped( );
        } else if (!this.stopped) {
        	notifyError( -1 );
        }
    }
}
