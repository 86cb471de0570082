package com.iflytek.musicplayer.stream;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Audio source downloading data over HTTP.
 */
public class HttpAudioSource extends AudioSource implements Runnable {

    /** Size of byte buffer. */
    private int bufferSize;

    /** Count of bytes obtained from the webstream. */
    private long bytesRead;

    /** Remote url with audio/audio stream. */
    private URL url;

    /** Stores the stream connection in order to close it asynchronously. */
    HttpConnection connection;

    /** Stores the buffer for a single read operation. */
    private byte[] buffer;

    /** Flag indicating whether source is finished downloading or not. */
    private volatile boolean finished;

    /** Flag toggled when stopping downloading. */
    private volatile boolean stopped;

    /** Background thread reading data into memory. */
    private Thread thread;

    /** Flag passed to the connection, telling whether resuming the download is allowed. */
    private boolean allowResume;

    /** How many times to retry the remote load URL */
    private int retryCount;

    /** Max number of retries allowed. */
    private int maxRetries = 3;

    /**
     * Resets all per-download state. A new Thread is created because a Thread object can be
     * started only once.
     */
    private void configure( String urlStr, int bufferSize ) {
        try {
            urlStr = this.encodeChinese( urlStr );
            this.url = new URL( ( urlStr ) );
        }catch( MalformedURLException e ) {
            this.url = null;
            e.printStackTrace( );
        }

        this.bytesRead = 0;
        this.finished = false;
        this.stopped = false;
        this.bufferSize = bufferSize;
        this.buffer = new byte[ this.bufferSize ];
        this.retryCount = 0;
        this.thread = new Thread( this );
    }

    /**
     * Nothing is reported once stopped, so a stop during connect is not followed by format or size
     * callbacks.
     */
    private void handleHeaders( String format, long length, String extra ) {
        if( !stopped ) {
            reportInfo( format );
            notifyDuration( length );
        }
    }

    /**
     * Each match is a character in the CJK Unified Ideographs range. It is replaced by its GBK
     * bytes, percent-encoded. GBK uses two bytes for these characters, so one character becomes
     * six, such as "%XX%XX". All occurrences are replaced at the first find, and later finds of
     * the same character replace nothing because the matcher scans the original string.
     */
    private String encodeChinese( String urlStr ) {

        String regEx = "[\\u4e00-\\u9fa5]";//汉字的正则表达式
        Pattern p = Pattern.compile( regEx );
        Matcher m = p.matcher( urlStr );
        while( m.find( ) ) {
            //获取被匹配的字符串
            String tempStr = m.group( );
            try {
                //替换
                urlStr = urlStr.replaceAll( tempStr, URLEncoder.encode( tempStr, "gbk" ) );
            }catch( UnsupportedEncodingException e ) {
                e.printStackTrace( );
            }
        }
        return urlStr;
    }

    /**
     * Errors after a stop are ignored. Stopping closes the connection, and the read failure this
     * causes must not start a retry.
     */
    private void failRequest( int error ) {
        if( stopped ) {
            return;
        }
        this.retryOrFail( error );
    }

    /**
     * Reads data from the stream and pushes it to the data listener.
     *
     * @param length - The expected length of the stream to read.
     */
    private void readLoop( long length ) {

        while( !isFinished( ) ) {

            // Break from the loop, if we have reached
            // the expected length.

            if( this.bytesRead >= length) {
                Log.i( "StreamAudioPlayer","HTTP读取数据：" + "读取完成" );
                this.notifyStopped( );
                break;
            }

            // Read from the connection and push the data read;
            // stop at the end of the stream.

            try {
                // bytesRead accumulates across retries, and each reconnect asks the server to
                // start at this offset.
                int read = connection.read( buffer );
                if( read != -1 ) {
                    bytesRead += read;
                    this.pushData( buffer, read );
                }else {
                    this.notifyStopped( );
                    break;
                }
            }catch( IOException e ) {
                // failRequest marks the source finished and a retry thread takes over, so this
                // loop ends here.
                failRequest( 0 );
                e.printStackTrace( );
                break;
            }catch( Exception e2 ) {
                Log.i( "StreamAudioPlayer","HTTP读取数据：异常2" + ", and call break" + ", exp = " + e2.toString( ) );
                e2.printStackTrace( );
                // Other exceptions end the loop without a retry or an error notification.
                break;
            }
        }
    }

    /**
     * @param stopDownload Flag indiciating whether the receiving thread should be flagged
     *                     to stop or not.
     */
    private void finish( boolean stopDownload ) {
        // stopped must be set before the closer runs. Otherwise the read failure caused by the
        // close would be handled as a network error and retried.
        if( stopDownload ) {
            this.stopped = true;
        }
        this.setFinished( true );
        // Only a stop requested from outside reports onCompleted. The retry and failure paths pass
        // false.
        this.startCloser( stopDownload );
    }

    /**
     * Retries opening the stream or reports the error once the retries are used up.
     *
     * @param defaultE - error code to report.
     */
    private void retryOrFail( int defaultE ) {

        // If already stopped, simply return.

        if( stopped ) {
            return;
        }

        // Try to reconnect if we're not stopped and the
        // max retry count is not yet reached.

        if( retryCount < maxRetries ) {
            // With maxRetries at 3, a download gets at most four connection attempts. retryCount
            // is reset only by open.
            this.finish( false );
            this.startRetry( );
        }else {
            this.finish( false );
            // The error is reported only once the last retry has failed.
            this.notifyError( defaultE );
        }
    }

    /**
     * Starts the closer thread to abort any existing connection.
     */
    private void startCloser( boolean notifyCompleted ) {
        // Closing runs on its own thread so the caller does not wait if close blocks.
        StreamCloser closer = new StreamCloser( this );
        Thread closeThread = new Thread( closer );
        closeThread.start(  );

        if( notifyCompleted ) {
            this.notifyCompleted( );
        }
    }

    /**
     * Opens a connection to the stream.
     *
     * @param openOnly - not used.
     * @return Returns <code>true</code> if response from the server was valid and data could be
     * transfered, <code>false</code> otherwise.
     * @throws IOException Thrown if any communication error occurred.
     */
    private boolean openConnection( boolean openOnly ) throws IOException {

        // Open a new connection starting at the bytes already read.

        connection = new HttpConnection( url, bytesRead, null );
        // The request starts at bytesRead, so a retry continues after the data already pushed
        // instead of starting over.
        connection.setAllowResume( allowResume );
        connection.connect( );
        connection.setTimeout( 3 );

        // Test response code and check that it returns one of the
        // OK status codes (200 or 206).

        int responseCode = connection.getResponseCode( );

        System.out.println( "网络请求返回码-->" + responseCode );
        // 206 Partial Content is the expected reply when the request starts past byte 0.
        if( responseCode == 200 || responseCode == 206 ) {
            return true;
        }

        // 404 Not Found is reported with its own error code.
        if( responseCode == 404 ) {
            // 404 reports error code 1 once retries run out, and every other status reports 0.
            // failRequest already schedules the retry, so this method only returns false.
            failRequest( 1 );
        }else {
            failRequest( 0 );
        }

        return false;
    }

    private void connect( ) {

        try {
            Log.i( "StreamAudioPlayer",">>> 正在打开链接: " + this.url.toString( ) );
            // Try to connect and only go on if request was accepted.

            if( !this.openConnection( true ) ) {
                return;
            }

            // Get length of stream and notify the listener.

            long length = connection.getContentLength( );

            // A missing or zero content length counts as a failure, because readLoop needs the
            // total size to know when to stop.
            if( length > 0 ) {
                this.handleHeaders( connection.getContentType( ), length,
                        connection.getEncoding( ) );
                this.readLoop( length );
            }else {
                failRequest( 0 );
            }
        }catch( IOException e ) {
            System.out.println( "HttpDownload:" + e );
            failRequest( 0 );
            e.printStackTrace( );
        }catch( Exception e ) {
            System.out.println( "HttpDownload:" + e );
            failRequest( 0 );
            e.printStackTrace( );
        }
    }

    /**
     * Starts a new thread that retries opening connection to
     * the remote stream.
     */
    private void startRetry( ) {
        // A finished Thread cannot be restarted, so each retry runs on a new one.
        this.thread = new Thread( this );

        this.retryCount++;

        this.setFinished( this.stopped );

        this.thread.start( );
    }

    @Override
    public void open( String resource, int bufferSize, boolean allowResume ) throws IOException {
        this.allowResume = allowResume;
        this.configure( resource, bufferSize );
        if( this.url == null ) {
            throw new MalformedURLException( resource );
        }
        // Start reading if thread is created.
        try {
            if( this.thread != null ) {
                this.thread.start( );
            }
        }catch( Exception e ) {
            e.printStackTrace( );
        }
    }

    /**
     * Setter for the finished property.
     *
     * @param finished - The finished to set.
     */
    public void setFinished( boolean finished ) {
        this.finished = finished;
    }

    @Override
    public void stop( ) {
        // Never throws, although the base declaration allows IOException.
        this.stopDownload( );
    }

    /**
     * Getter for the finished property.
     *
     * @return Returns the finished property.
     */
    public boolean isFinished( ) {
        return this.finished;
    }

    /**
     * Stops the streaming, closing the connection to the remote server and terminting any
     * download operation.
     */
    public void stopDownload( ) {
        this.finish( true );
    }

    @Override
    public void run( ) {
        // Runs on the background thread started by open or startRetry.
        this.connect( );
    }
}
