// Stands for the WOFF2 decoder (com.github.galrario.libwoff2dec), which is not served: a plain stand-in. It decodes
// nothing (WOFF2 needs Brotli, which is not at hand) and answers null, which its caller treats as "no font".
package com.github.galrario.libwoff2dec;

public final class Woff2Decoder {
    private Woff2Decoder() {
    }

    public static byte[] decodeBytes(byte[] woff2Bytes) {
        return null;
    }
}
