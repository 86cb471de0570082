package com.iflytek.musicplayer.stream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * HTTP GET connection of a stream source, able to resume at a byte offset.
 */
public class HttpConnection {

    private final URL url;
    private final long startOffset;
    private final Proxy proxy;
    private boolean allowResume;
    private HttpURLConnection connection;
    private InputStream input;

    /**
     * @param proxy - proxy to connect through, <code>null</code> for a direct connection.
     */
    public HttpConnection( URL url, long startOffset, Proxy proxy ) {
        this.url = url;
        this.startOffset = startOffset;
        this.proxy = proxy;
    }

    /**
     * With resume allowed, a connection past offset 0 asks for the rest with a Range header.
     */
    public void setAllowResume( boolean allowResume ) {
        this.allowResume = allowResume;
    }

    public void connect( ) throws IOException {
        connection = ( HttpURLConnection ) ( proxy == null ? url.openConnection( ) : url.openConnection( proxy ) );
        connection.setConnectTimeout( 20000 );
        connection.setReadTimeout( 20000 );
        if( allowResume && startOffset > 0 ) {
            connection.setRequestProperty( "Range", "bytes=" + startOffset + "-" );
        }
        connection.connect( );
    }

    /**
     * @param seconds - read timeout in seconds.
     */
    public void setTimeout( int seconds ) {
        connection.setReadTimeout( seconds * 1000 );
    }

    public int getResponseCode( ) throws IOException {
        return connection.getResponseCode( );
    }

    /**
     * @return Returns the length of the whole stream: a 206 reply counts only the bytes after
     * startOffset, which are added back.
     */
    public long getContentLength( ) throws IOException {
        long length = connection.getContentLengthLong( );
        return length > 0 && connection.getResponseCode( ) == 206 ? startOffset + length : length;
    }

    public String getContentType( ) {
        return connection.getContentType( );
    }

    public String getEncoding( ) {
        return connection.getContentEncoding( );
    }

    /**
     * @return Returns the count read, or -1 at the end of the stream.
     */
    public int read( byte[] buffer ) throws IOException {
        if( input == null ) {
            input = connection.getInputStream( );
        }
        return input.read( buffer );
    }

    public void close( ) throws IOException {
        try {
            if( input != null ) {
                input.close( );
            }
        }finally {
            connection.disconnect( );
        }
    }
}
