package com.dorrodor.utils;

import java.nio.ByteBuffer;

public class ArrayUtils {

    /**
     * putInt always writes 4 big-endian bytes. A bytesCount below 4 throws
     * BufferOverflowException; above 4, the bytes after the first four stay zero. For example,
     * getBytes(4, 1) gives {0,0,0,1}.
     */
    public static byte[] getBytes(int bytesCount, int value) {
        return ByteBuffer.allocate(bytesCount).putInt(value).array();
    }

    /**
     * Reverse given byte array
     *
     * @param b array of bytes
     * @return reversed byte array
     */
    public static byte[] reverse(byte[] b) {
        // Reverses in place and returns the same array. Null or empty input gives a new empty
        // array.
        if (b == null || b.length <= 0) {
            return new byte[0];
        }

        for (int i = 0; i < b.length / 2; i++) {
            byte temp = b[i];
            b[i] = b[b.length - i - 1];
            b[b.length - i - 1] = temp;
        }
        return b;
    }

}
