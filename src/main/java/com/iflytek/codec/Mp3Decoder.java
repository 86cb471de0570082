/*
 * Decodes MP3 frames one at a time with JLayer. open() wraps the input in a Bitstream, and each
 * decode() reads a header, decodes that frame and copies its samples into the caller's buffer as
 * little-endian bytes. The rate and channel count of each frame are kept for the getters, and
 * release() closes the bitstream.
 */
package com.iflytek.codec;

import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

/**
 * MP3 decoder (MPEG 1/2/2.5 layer III) over JLayer.
 */
public class Mp3Decoder implements AudioDecoder {

    private Bitstream bitstream;
    private final Decoder decoder = new Decoder( );
    private int sampleRate;
    private int channels;

    @Override
    public void open( InputStream in ) {
        bitstream = new Bitstream( in );
    }

    @Override
    public int decode( byte[] pcm ) throws IOException {
        try {
            Header header = bitstream.readFrame( );
            // A null header means the stream has ended.
            if( header == null ) {
                return -1;
            }
            // The cast relies on JLayer's Decoder writing to a SampleBuffer by default.
            SampleBuffer samples = ( SampleBuffer ) decoder.decodeFrame( header, bitstream );
            // The frame must be closed before the next readFrame().
            bitstream.closeFrame( );
            sampleRate = samples.getSampleFrequency( );
            channels = samples.getChannelCount( );
            short[] buffer = samples.getBuffer( );
            int count = samples.getBufferLength( );
            // Interleaved 16-bit samples are split low byte first, so 0x1234 becomes 0x34, 0x12.
            for( int i = 0; i < count; i++ ) {
                pcm[ 2 * i ] = ( byte ) buffer[ i ];
                pcm[ 2 * i + 1 ] = ( byte ) ( buffer[ i ] >> 8 );
            }
            // count is in samples, so the byte count is twice that: a stereo frame of 1152 samples
            // per channel gives 2304 samples and 4608 bytes, which is MAX_FRAME_BYTES.
            return count * 2;
        }catch( JavaLayerException e ) {
            // Decoding errors surface as IOException, as the interface declares.
            throw new IOException( e );
        }
    }

    @Override
    public int getSampleRate( ) {
        return sampleRate;
    }

    @Override
    public int getChannels( ) {
        return channels;
    }

    @Override
    public void release( ) {
        try {
            if( bitstream != null ) {
                bitstream.close( );
            }
        }catch( JavaLayerException e ) {
            e.printStackTrace( );
        }
        bitstream = null;
    }
}
