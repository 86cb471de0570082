/*
 * Implements Fresco's byte-buffer factory with plain byte arrays. Each buffer wraps a heap array
 * and a size. Output streams collect bytes in a ByteArrayOutputStream and copy them into a buffer
 * on toByteBuffer, and stream input is copied in 16 KB chunks. Nothing is pooled, so closing a
 * buffer only drops its array reference.
 */
package com.iflytek.image;

import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Encoded-image buffers on the Java heap, for when Fresco's native memory library cannot be
 * loaded (for example on the JVM).
 */
class HeapByteBufferFactory implements PooledByteBufferFactory {

    @Override
    public PooledByteBuffer newByteBuffer(int size) {
        // The array starts zero-filled and size equals its length.
        return new HeapByteBuffer(new byte[size], size);
    }

    @Override
    public PooledByteBuffer newByteBuffer(InputStream inputStream) throws IOException {
        return newByteBuffer(inputStream, 16 * 1024);
    }

    @Override
    public PooledByteBuffer newByteBuffer(byte[] bytes) {
        // The input is cloned, so later changes by the caller do not alter the buffer.
        return new HeapByteBuffer(bytes.clone(), bytes.length);
    }

    @Override
    public PooledByteBuffer newByteBuffer(InputStream inputStream, int initialCapacity) throws IOException {
        HeapOutputStream out = new HeapOutputStream(initialCapacity);
        byte[] buffer = new byte[16 * 1024];
        int n;
        // Reads to end of stream and leaves the input stream open for the caller.
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteBuffer();
    }

    @Override
    public PooledByteBufferOutputStream newOutputStream() {
        return new HeapOutputStream(16 * 1024);
    }

    @Override
    public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
        return new HeapOutputStream(initialCapacity);
    }

    static class HeapByteBuffer implements PooledByteBuffer {
        /**
         * Set to null by close, which is how isClosed reports the state.
         */
        private byte[] data;
        private final int size;

        HeapByteBuffer(byte[] data, int size) {
            this.data = data;
            this.size = size;
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public byte read(int offset) {
            return data[offset];
        }

        @Override
        public void read(int offset, byte[] buffer, int bufferOffset, int length) {
            // System.arraycopy throws IndexOutOfBoundsException when the range passes the end of
            // either array.
            System.arraycopy(data, offset, buffer, bufferOffset, length);
        }

        @Override
        public long getNativePtr() {
            // No native memory backs this buffer, so a request for a native pointer throws
            // UnsupportedOperationException.
            throw new UnsupportedOperationException("heap buffer");
        }

        @Override
        public void close() {
            data = null;
        }

        @Override
        public boolean isClosed() {
            return data == null;
        }
    }

    static class HeapOutputStream extends PooledByteBufferOutputStream {
        private final ByteArrayOutputStream out;

        HeapOutputStream(int initialCapacity) {
            // ByteArrayOutputStream rejects a negative size, so capacity is clamped to at least 1;
            // the stream grows as bytes arrive.
            out = new ByteArrayOutputStream(Math.max(initialCapacity, 1));
        }

        @Override
        public void write(int b) {
            out.write(b);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            out.write(buffer, offset, count);
        }

        @Override
        public PooledByteBuffer toByteBuffer() {
            // toByteArray copies, so the returned buffer is unaffected by later writes to this
            // stream.
            return new HeapByteBuffer(out.toByteArray(), out.size());
        }

        @Override
        public int size() {
            return out.size();
        }
    }
}
