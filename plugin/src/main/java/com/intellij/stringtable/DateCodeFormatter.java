/*
 * Turns a Date into an int by formatting it with a pattern decrypted once at class load, then
 * parsing the formatted text with Integer.valueOf. The static block XORs a KeyDerivation value
 * with a constant, splits the 64 bits into an eight-byte DES key and decrypts the stored text in
 * CBC mode before decoding it as modified UTF-8. A static Sink array is cleared in that block and
 * is otherwise only replaced and read through its accessors.
 */
package com.intellij.stringtable;

import com.intellij.ide.guard.Sink;
import com.intellij.ide.guard.keys.KeyDerivation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateCodeFormatter {
    private static Sink[] sinks;

    private static final long key = KeyDerivation.create(-5425204522050697132L, -5966740489262989127L, null).derive(143376384750444L);
    private static final String pattern;

    static {

        {
            try {
                long mixed = 0x201ab64cf94L ^ DateCodeFormatter.key;
                DateCodeFormatter.setSinks(null);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
                byte[] bs = new byte[8];
                bs[0] = (byte) (mixed >>> 56);
                for (int i = 1; i < 8; i++) {
                    // Byte i takes bits 63-8i down to 56-8i, so for i = 3 the shift left by 24 and
                    // then right by 56 keeps bits 39..32.
                    bs[i] = (byte) (mixed << i * 8 >>> 56);
                }
                cipher.init(2, secretKeyFactory.generateSecret(new DESKeySpec(bs)), new IvParameterSpec(new byte[8]));
                pattern = fromModifiedUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    // Formats the date with the decrypted pattern and parses the result as a number
    public static int dateToInt(long k, Date d) {
        k = k ^ DateCodeFormatter.key;
        // A new SimpleDateFormat is built on each call, so no formatter is shared between callers;
        // Integer.valueOf throws NumberFormatException unless the output is a decimal int.
        return Integer.valueOf(new SimpleDateFormat(DateCodeFormatter.pattern, Locale.US).format(d));
    }

    public static Sink[] getSinks() {
        return DateCodeFormatter.sinks;
    }

    /**
     * A lead byte below 0xC0 is copied as a char, 0xC0..0xDF joins five bits with six from the
     * next byte, and higher leads join four bits with six from each of the next two; bytes C3 A9
     * give (3 << 6) | 0x29 = 0xE9.
     */
    private static String fromModifiedUtf8(byte[] bytes) {
        int count = 0;
        char[] chars = new char[bytes.length];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            int c;
            if ((c = bytes[i] & 255) < 192) {
                chars[count++] = (char) c;
            } else if (c < 224) {
                chars[count++] = (char) (((char) (c & 31) << 6) | (bytes[++i]
                        & 63));
            } else if (i < length - 2) {
                chars[count++] = (char) (((char) (c & 15) << 12)
                        | ((bytes[++i] & 63) << 6) | (bytes[++i] & 63));
            }
        }
        return new String(chars, 0, count);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static void setSinks(Sink[] v) {
        DateCodeFormatter.sinks = v;
    }

}
