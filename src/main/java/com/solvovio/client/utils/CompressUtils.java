/*
 * Converts between bytes or strings and two compressed formats: zlib-wrapped Deflate through
 * Deflater and Inflater, and GZIP through the java.util.zip streams. The string methods encode or
 * decode with UTF-8 unless a charset is passed, and the byte-level methods do the actual work.
 * Decoding and encoding failures are printed and returned as null rather than thrown, so callers
 * of the string, inflate and gunzip methods must check for null. closeQuietly releases the GZIP
 * streams in their finally blocks.
 */
package com.solvovio.client.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

public class CompressUtils {
    /**
     * 数据压缩、解压缩相关
     */
    private CompressUtils() {
        // Throwing here also blocks instantiation through reflection, so the class stays
        // static-only.
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * 解压缩字符串
     *
     * @param deflatedString Deflate压缩过的字符串
     * @return 原来的字符串
     */
    public static String inflateToString(byte[] deflatedString) {
        return inflateToString(deflatedString, "UTF-8");
    }

    /**
     * 解压缩字符串
     *
     * @param deflatedString Deflate压缩过的字符串
     * @return 原来的字符串
     */
    public static String inflateToString(byte[] deflatedString, String charsetName) {
        String s = null;
        // A null from inflate (malformed data) is passed straight through. An unsupported charset
        // also leaves s null.
        byte[] result = inflate(deflatedString);
        if (result == null) {
            return null;
        }
        try {
            s = new String(result, 0, result.length, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 解压缩Deflate压缩过的数据
     *
     * @param deflatedData Deflate压缩过的数据
     * @return 原始数据
     */
    public static byte[] inflate(byte[] deflatedData) {
        // The default Inflater expects the zlib header and checksum around the Deflate data, which
        // matches what deflate() below produces.
        Inflater inf = new Inflater();
        byte[] input = deflatedData;
        inf.setInput(input, 0, input.length);

        List<Byte> inflatedList = new ArrayList<>();
        byte[] result = null;

        try {
            while (!inf.finished()) {
                // Each round decodes at most input.length bytes and copies them one by one into a
                // boxed list. For example, 10 compressed bytes that expand to 1000 take about 100
                // rounds.
                byte[] inflatedBuffer = new byte[input.length];
                int resultLength = inf.inflate(inflatedBuffer);
                // The loop stops when no progress is possible: input is exhausted (truncated data)
                // or the stream needs a preset dictionary. Bytes decoded so far are still
                // returned, so truncated input gives a partial array rather than null. Empty input
                // gives an empty array.
                if (resultLength == 0 && (inf.needsInput() || inf.needsDictionary())) {
                    break;
                }

                for (int i = 0; i < resultLength; i++) {
                    inflatedList.add(inflatedBuffer[i]);
                }
            }

            result = new byte[inflatedList.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = inflatedList.get(i);
            }
        } catch (DataFormatException e1) {
            e1.printStackTrace();
        }
        // end() frees the native zlib memory. It runs on both the success path and the
        // DataFormatException path.
        inf.end();

        return result;
    }

    /**
     * 压缩字节数据
     *
     * @param writeData 需要压缩的数据
     * @return 压缩过的数据
     */
    public static byte[] deflate(byte[] writeData) {
        // Create the compressor
        Deflater def = new Deflater();

        // Give the compressor the data to compress
        def.setInput(writeData);
        // finish() marks the input as complete. Without it, finished() never becomes true and the
        // loop below would not end.
        def.finish();

        // Compress in chunks through a fixed-size buffer
        byte[] compressedData = new byte[32767];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compressed output can be longer than one buffer, so each pass appends however many bytes
        // deflate produced.
        while (!def.finished()) {
            int deflatedDataSize = def.deflate(compressedData);
            output.write(compressedData, 0, deflatedDataSize);
        }
        def.end();
        return output.toByteArray();
    }

    /**
     * 压缩字符串
     *
     * @param writeData 需要压缩的字符串
     * @return 压缩过的数据
     */
    public static byte[] deflateString(String writeData) {
        byte[] compressedData = null;

        try {
            // UTF-8 support is guaranteed by the Java platform, so only a null argument can make
            // this fail, and that throws rather than returning null.
            compressedData = deflate(writeData.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return compressedData;
    }

    /**
     * Gzip压缩字符串
     *
     * @param inflatedString 待压缩的字符串
     * @return 压缩过的数据
     */
    public static byte[] gzipString(String inflatedString) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            // The initial capacity is only a sizing hint; the stream grows as needed.
            byteArrayOutputStream = new ByteArrayOutputStream(inflatedString.length());
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(inflatedString.getBytes("UTF-8"));
            // Flush the compressed data and the gzip trailer before reading the bytes
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Streams are closed in reverse order of creation. Closing the GZIP stream also closes
            // the byte stream it wraps.
            closeQuietly(gzipOutputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * 解压缩Gzip数据
     *
     * @param compressed 待解压缩的数据
     * @return 原始字符串
     */
    public static String gunzipToString(byte[] compressed) {
        return gunzipToString(compressed, "UTF-8");
    }

    /**
     * 解压缩Gzip数据
     *
     * @param compressed 待解压缩的数据
     * @return 原始字符串
     */
    public static String gunzipToString(byte[] compressed, String charsetName) {
        // The compressed length serves as both the GZIPInputStream buffer size and the read chunk
        // size. A zero-length array makes the GZIPInputStream constructor throw
        // IllegalArgumentException, which is not caught here.
        int bufferSize = compressed.length;
        ByteArrayInputStream byteArray = null;
        GZIPInputStream gzipInputStream = null;
        try {
            byteArray = new ByteArrayInputStream(compressed);
            gzipInputStream = new GZIPInputStream(byteArray, bufferSize);
            // Collect all bytes first so multi-byte characters are not split between reads
            ByteArrayOutputStream inflatedData = new ByteArrayOutputStream();
            byte[] data = new byte[bufferSize];
            int byteRead;

            while ((byteRead = gzipInputStream.read(data)) != -1) {
                inflatedData.write(data, 0, byteRead);
            }

            // An unsupported charset raises UnsupportedEncodingException, which is an IOException,
            // so it also returns null.
            return new String(inflatedData.toByteArray(), charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(gzipInputStream);
            closeQuietly(byteArray);
        }
    }


    /**
     * 关闭一个{@link Closeable}，忽略除运行时异常以外的异常
     *
     * @param closeable 要关闭的对象，为null时不做任何处理
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so that finally blocks can pass streams that were never created.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions propagate; only checked exceptions from close() are
                // swallowed.
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
