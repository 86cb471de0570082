package com.iflytek.musicplayer.stream;

import android.os.Handler;

import com.iflytek.codec.AudioDecoder;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays a stream: the source pushes its data (teed into the output stream, if any), a worker
 * thread decodes it and writes the PCM to the format's sink, paced to real time. Every listener
 * callback is posted on the handler given to the constructor.
 */
public class PlaybackController implements AudioSource.PlaybackListener, AudioSource.DataListener, InfoCallback {

    /** Read size asked from the sources. */
    private static final int BUFFER_SIZE = 4096;

    /** How far the written audio may run ahead of real time, in ms. */
    private static final long MAX_AHEAD_MS = 500;

    private final Handler handler;

    private OnPreparedListener preparedListener;
    private OnBufferingListener bufferingListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnPauseListener pauseListener;
    private OnResumeListener resumeListener;
    private OnStopListener stopListener;
    private OnDataListener dataListener;
    private OnSeekListener seekListener;
    private BufferListener bufferListener;

    private String url;
    private AudioSource source;
    private FormatRegistry.FormatInfo format;
    private ArrayList<AudioSegment> segments;
    private FileOutputStream outputStream;
    private volatile boolean outputFailed;
    private boolean preload;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    private volatile PlayerState state = PlayerState.READY;
    private final LinkedBlockingQueue<AudioBuffer> queue = new LinkedBlockingQueue<AudioBuffer>( );
    private volatile boolean dataEnded;
    private volatile boolean cancelled;
    private volatile boolean prepared;
    private volatile boolean started;
    private AudioSink sink;
    private Thread worker;

    private long totalBytes;
    private long receivedBytes;
    private int bufferingPercent = -1;
    private volatile long consumedBytes;
    private volatile long writtenBytes;
    private int bytesPerSecond;
    private int segmentIndex;

    /** Written ms and wall clock at the last start or resume, for pacing. */
    private long clockWrittenMs;
    private long clockStartNanos;

    public PlaybackController( Handler handler ) {
        this.handler = handler;
    }

    public void setOnPreparedListener( OnPreparedListener l ) {
        preparedListener = l;
    }

    public void setOnBufferingListener( OnBufferingListener l ) {
        bufferingListener = l;
    }

    public void setOnErrorListener( OnErrorListener l ) {
        errorListener = l;
    }

    public void setOnCompletionListener( OnCompletionListener l ) {
        completionListener = l;
    }

    public void setOnPauseListener( OnPauseListener l ) {
        pauseListener = l;
    }

    public void setOnResumeListener( OnResumeListener l ) {
        resumeListener = l;
    }

    public void setOnStopListener( OnStopListener l ) {
        stopListener = l;
    }

    public void setOnDataListener( OnDataListener l ) {
        dataListener = l;
    }

    public void setOnSeekListener( OnSeekListener l ) {
        seekListener = l;
    }

    public void setBufferListener( BufferListener l ) {
        bufferListener = l;
    }

    /**
     * Uses this source instead of the one the url's scheme names.
     */
    public void setSource( AudioSource source ) {
        this.source = source;
    }

    /**
     * Segments of the stream; onProgress reports the index of the one playing.
     */
    public void setSegments( ArrayList<AudioSegment> segments ) {
        this.segments = segments;
    }

    /**
     * Receives a copy of the raw stream; it is closed at the end of the data.
     */
    public void setOutputStream( FileOutputStream outputStream ) {
        this.outputStream = outputStream;
    }

    /**
     * With preload, a prepared stream waits for start(); without it, output starts at once.
     */
    public void setPreload( boolean preload ) {
        this.preload = preload;
    }

    public void setVolume( float left, float right ) {
        leftVolume = left;
        rightVolume = right;
        if( prepared && sink != null ) {
            sink.setVolume( left, right );
        }
    }

    public void open( String url, int formatId ) {
        this.url = url;
        this.format = FormatRegistry.getInstance( ).findById( formatId );
        if( source == null ) {
            source = SourceRegistry.getInstance( ).createSource( url );
        }
        state = PlayerState.OPENING;
    }

    /**
     * Starts loading and decoding; onPrepared follows once the first audio is decoded.
     */
    public void play( ) {
        if( source == null || format == null ) {
            postError( -1 );
            return;
        }
        queue.clear( );
        dataEnded = false;
        cancelled = false;
        outputFailed = false;
        prepared = false;
        started = !preload;
        receivedBytes = 0;
        consumedBytes = 0;
        writtenBytes = 0;
        segmentIndex = -1;
        state = PlayerState.PREPARE;
        source.setListener( this );
        source.setDataListener( this );
        source.setInfoCallback( this );
        if( segments != null ) {
            source.onPlaylistLoaded( segments );
        }
        try {
            source.open( url, BUFFER_SIZE, true );
        }catch( IOException e ) {
            e.printStackTrace( );
            state = PlayerState.READY;
            postError( -1 );
            return;
        }
        worker = new Thread( new ControllerRunnable( new ControllerTask( this ) ) );
        worker.start( );
    }

    /**
     * Starts the output of a prepared stream, or lets it start as soon as it is prepared.
     */
    public synchronized void start( ) {
        if( cancelled || started ) {
            return;
        }
        started = true;
        if( prepared ) {
            startOutput( );
        }
        notifyAll( );
    }

    private void startOutput( ) {
        state = PlayerState.PLAYING;
        sink.play( );
        resetClock( );
        post( new Runnable( ) {
            public void run( ) {
                if( resumeListener != null ) {
                    resumeListener.onResume( PlaybackController.this );
                }
            }
        } );
    }

    public synchronized boolean pause( ) {
        if( state != PlayerState.PLAYING ) {
            return false;
        }
        state = PlayerState.PAUSED;
        sink.pause( );
        post( new Runnable( ) {
            public void run( ) {
                if( pauseListener != null ) {
                    pauseListener.onPause( PlaybackController.this );
                }
            }
        } );
        return true;
    }

    public synchronized boolean resume( ) {
        if( state != PlayerState.PAUSED ) {
            return false;
        }
        startOutput( );
        notifyAll( );
        return true;
    }

    /**
     * Stops loading and output; listeners hear onStop if the stream was active.
     */
    public void stop( ) {
        boolean wasActive = isActive( );
        shutdown( );
        if( wasActive ) {
            post( new Runnable( ) {
                public void run( ) {
                    if( stopListener != null ) {
                        stopListener.onStop( PlaybackController.this );
                    }
                }
            } );
        }
    }

    /**
     * Stops like stop() without telling the listeners.
     */
    public void release( ) {
        shutdown( );
    }

    /** Drops the PCM written but not yet played. */
    public void flush( ) {
        if( sink != null ) {
            sink.flush( );
        }
    }

    /** Still loading, waiting to start, playing or paused. */
    public boolean isActive( ) {
        return state == PlayerState.PREPARE || state == PlayerState.PLAYING || state == PlayerState.PAUSED;
    }

    public PlayerState getState( ) {
        return state;
    }

    /**
     * Length in ms: what has been decoded, scaled up to the whole stream while its size is known
     * and its end not yet reached.
     */
    public int getDuration( ) {
        if( bytesPerSecond <= 0 ) {
            return 0;
        }
        long decodedMs = writtenBytes * 1000 / bytesPerSecond;
        long consumed = consumedBytes;
        if( !dataEnded && totalBytes > 0 && consumed > 0 ) {
            return ( int ) ( decodedMs * totalBytes / consumed );
        }
        return ( int ) decodedMs;
    }

    /** Position in ms of the audio handed to the output. */
    public int getPosition( ) {
        return bytesPerSecond <= 0 ? 0 : ( int ) ( writtenBytes * 1000 / bytesPerSecond );
    }

    private synchronized void shutdown( ) {
        cancelled = true;
        state = PlayerState.READY;
        notifyAll( );
        if( worker != null ) {
            worker.interrupt( );
            worker = null;
        }
        if( source != null ) {
            try {
                source.stop( );
            }catch( IOException e ) {
                e.printStackTrace( );
            }
        }
        closeOutput( );
        if( prepared && sink != null ) {
            sink.flush( );
            sink.close( );
        }
        prepared = false;
        queue.clear( );
    }

    private synchronized void closeOutput( ) {
        if( outputStream != null ) {
            try {
                outputStream.close( );
            }catch( IOException e ) {
                e.printStackTrace( );
            }
            outputStream = null;
        }
    }

    private void post( Runnable r ) {
        handler.post( r );
    }

    private void postError( final int what ) {
        post( new Runnable( ) {
            public void run( ) {
                if( errorListener != null ) {
                    errorListener.onError( PlaybackController.this, what, 0 );
                }
            }
        } );
    }

    private void resetClock( ) {
        clockWrittenMs = getPosition( );
        clockStartNanos = System.nanoTime( );
    }

    /** Milliseconds the written audio runs ahead of real time. */
    private long aheadMs( ) {
        long elapsed = ( System.nanoTime( ) - clockStartNanos ) / 1000000;
        return getPosition( ) - clockWrittenMs - elapsed;
    }

    /**
     * Worker loop, run by {@link ControllerRunnable}: decodes the queued data and writes it out.
     */
    void handleTask( ) {
        AudioDecoder decoder = format.createDecoder( );
        decoder.open( new QueueInputStream( ) );
        byte[] pcm = new byte[ AudioDecoder.MAX_FRAME_BYTES ];
        int error = 0;
        try {
            while( !cancelled ) {
                int n = decoder.decode( pcm );
                if( n < 0 ) {
                    break;
                }
                if( n == 0 || cancelled ) {
                    continue;
                }
                if( !prepared && !onFirstFrame( decoder ) ) {
                    break;
                }
                if( !waitForOutput( ) ) {
                    break;
                }
                sink.write( pcm, 0, n );
                writtenBytes += n;
                checkSegment( );
                long ahead = aheadMs( );
                if( ahead > MAX_AHEAD_MS ) {
                    Thread.sleep( ahead - MAX_AHEAD_MS );
                }
            }
            if( !cancelled && prepared ) {
                // Let the output play what was written before reporting the end.
                long ahead = aheadMs( );
                if( ahead > 0 && state == PlayerState.PLAYING ) {
                    Thread.sleep( ahead );
                }
            }else if( !cancelled ) {
                error = 1;
            }
        }catch( IOException e ) {
            e.printStackTrace( );
            error = 1;
        }catch( InterruptedException e ) {
            // stopped
        }catch( RuntimeException e ) {
            e.printStackTrace( );
            error = 1;
        }finally {
            decoder.release( );
        }
        finishTask( error );
    }

    private synchronized void finishTask( int error ) {
        if( cancelled ) {
            return;
        }
        cancelled = true;
        state = PlayerState.READY;
        if( prepared ) {
            sink.close( );
            prepared = false;
        }
        if( error != 0 ) {
            try {
                source.stop( );
            }catch( IOException e ) {
                e.printStackTrace( );
            }
            postError( error );
            return;
        }
        post( new Runnable( ) {
            public void run( ) {
                if( bufferListener != null ) {
                    bufferListener.onFinished( );
                }
                if( completionListener != null ) {
                    completionListener.onCompletion( PlaybackController.this );
                }
            }
        } );
    }

    /**
     * Opens the sink for the decoded format and reports the stream prepared.
     */
    private synchronized boolean onFirstFrame( AudioDecoder decoder ) {
        if( cancelled ) {
            return false;
        }
        bytesPerSecond = decoder.getSampleRate( ) * decoder.getChannels( ) * 2;
        sink = format.getSink( );
        sink.open( decoder.getSampleRate( ), decoder.getChannels( ) );
        sink.setVolume( leftVolume, rightVolume );
        prepared = true;
        post( new Runnable( ) {
            public void run( ) {
                if( preparedListener != null ) {
                    preparedListener.onPrepared( PlaybackController.this );
                }
            }
        } );
        if( started ) {
            startOutput( );
        }
        return true;
    }

    /**
     * Waits while the output is not started or is paused. Returns false once stopped.
     */
    private synchronized boolean waitForOutput( ) throws InterruptedException {
        while( !cancelled && ( !started || state == PlayerState.PAUSED ) ) {
            wait( );
        }
        return !cancelled;
    }

    /**
     * Reports the segment whose audio is being played, once per segment.
     */
    private void checkSegment( ) {
        ArrayList<AudioSegment> list = segments;
        if( list == null || list.isEmpty( ) ) {
            return;
        }
        int index = segmentIndex;
        // A segment's offset is known once the one before it has ended; until then it is 0.
        while( index + 1 < list.size( ) && ( index + 1 == 0 || ( list.get( index + 1 ).offsetMs > 0
                && consumedBytes > list.get( index + 1 ).offsetMs ) ) ) {
            index++;
        }
        if( index != segmentIndex ) {
            segmentIndex = index;
            final int playing = index;
            post( new Runnable( ) {
                public void run( ) {
                    if( dataListener != null ) {
                        dataListener.onProgress( playing );
                    }
                }
            } );
        }
    }

    @Override
    public void onData( byte[] buffer, int length ) {
        if( cancelled ) {
            return;
        }
        synchronized( this ) {
            if( outputStream != null ) {
                try {
                    outputStream.write( buffer, 0, length );
                }catch( IOException e ) {
                    e.printStackTrace( );
                    outputFailed = true;
                    closeOutput( );
                }
            }
        }
        final AudioBuffer audioBuffer = new AudioBuffer( buffer, length );
        queue.add( audioBuffer );
        receivedBytes += length;
        if( bufferListener != null ) {
            post( new Runnable( ) {
                public void run( ) {
                    if( bufferListener != null ) {
                        bufferListener.onBufferReady( audioBuffer );
                    }
                }
            } );
        }
        if( totalBytes > 0 ) {
            final int percent = ( int ) Math.min( 100, receivedBytes * 100 / totalBytes );
            if( percent != bufferingPercent ) {
                bufferingPercent = percent;
                post( new Runnable( ) {
                    public void run( ) {
                        if( bufferingListener != null ) {
                            bufferingListener.onBuffering( PlaybackController.this, percent );
                        }
                    }
                } );
            }
        }
    }

    @Override
    public void onInfo( String info ) {
        FormatRegistry.FormatInfo found = FormatRegistry.getInstance( ).findByExtension( info );
        if( found != null ) {
            format = found;
        }
    }

    @Override
    public void onStarted( ) {
    }

    @Override
    public void onError( int error ) {
        if( cancelled ) {
            return;
        }
        shutdown( );
        postError( error );
    }

    @Override
    public void onDuration( long contentLength ) {
        totalBytes = contentLength;
    }

    /** The source was stopped; nothing more to do. */
    @Override
    public void onCompleted( ) {
    }

    /**
     * End of the data: the copy in the output stream is complete.
     */
    @Override
    public void onStopped( ) {
        if( cancelled ) {
            return;
        }
        dataEnded = true;
        closeOutput( );
        if( outputFailed ) {
            return;
        }
        post( new Runnable( ) {
            public void run( ) {
                if( seekListener != null ) {
                    seekListener.onSeek( PlaybackController.this );
                }
            }
        } );
    }

    /**
     * Reads the queued data for the decoder, blocking until data arrives; -1 at the end of the
     * data or once stopped. While it waits the source is released, so a source that plays a
     * list moves on to its next item.
     */
    private class QueueInputStream extends InputStream {

        private AudioBuffer current;
        private int pos;

        @Override
        public int read( ) throws IOException {
            byte[] one = new byte[ 1 ];
            return read( one, 0, 1 ) < 0 ? -1 : one[ 0 ] & 0xff;
        }

        @Override
        public int read( byte[] b, int off, int len ) throws IOException {
            while( current == null || pos >= current.getSize( ) ) {
                if( current != null ) {
                    final AudioBuffer released = current;
                    current = null;
                    if( bufferListener != null ) {
                        post( new Runnable( ) {
                            public void run( ) {
                                if( bufferListener != null ) {
                                    bufferListener.onBufferReleased( released );
                                }
                            }
                        } );
                    }
                }
                if( cancelled ) {
                    return -1;
                }
                AudioBuffer next;
                try {
                    next = queue.poll( 100, TimeUnit.MILLISECONDS );
                }catch( InterruptedException e ) {
                    return -1;
                }
                if( next == null ) {
                    if( dataEnded && queue.isEmpty( ) ) {
                        return -1;
                    }
                    source.release( );
                    continue;
                }
                current = next;
                pos = 0;
            }
            // Small reads keep the decoder's read-ahead, and so the reported segment, close to the output.
            int n = Math.min( Math.min( len, 512 ), current.getSize( ) - pos );
            System.arraycopy( current.getData( ), pos, b, off, n );
            pos += n;
            consumedBytes += n;
            return n;
        }
    }

    /**
     * Task handed to the worker thread.
     */
    static class ControllerTask {
        final PlaybackController controller;

        ControllerTask( PlaybackController controller ) {
            this.controller = controller;
        }
    }

    public interface OnPreparedListener {
        void onPrepared( PlaybackController controller );
    }

    public interface OnBufferingListener {
        void onBuffering( PlaybackController controller, int percent );
    }

    public interface OnErrorListener {
        void onError( PlaybackController controller, int what, int extra );
    }

    public interface OnCompletionListener {
        void onCompletion( PlaybackController controller );
    }

    /**
     * Called when the end of the data has been received and the output stream copy is complete.
     */
    public interface OnSeekListener {
        void onSeek( PlaybackController controller );
    }

    public interface OnPauseListener {
        void onPause( PlaybackController controller );
    }

    /**
     * Called when output starts or resumes.
     */
    public interface OnResumeListener {
        void onResume( PlaybackController controller );
    }

    public interface OnStopListener {
        void onStop( PlaybackController controller );
    }

    public interface OnDataListener {
        /**
         * @param index - index of the segment now playing.
         */
        void onProgress( int index );
    }
}
