/*
 * Serves ten encrypted strings by case number, decrypting each on first use. The static block
 * decrypts two packed strings under one DES key and splits them into length-prefixed chunks stored
 * in blocks, which are still ciphertext. select turns a case number and a caller key into a block
 * id and a 64-bit value, and lookup derives the slot from both, decrypts that block with a DES key
 * built from the same 64 bits and caches the result. Cipher objects are kept per thread in a map
 * keyed by thread id.
 */
package com.intellij.stringtable;

import com.intellij.ide.guard.keys.KeyDerivation;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedStringsA {
    private static final long key = KeyDerivation.create(-2455519884152698359L, -1711829041864083010L, null).derive(57081138748764L);
    /**
     * First-stage plaintexts, each of which lookup decrypts again with its own key.
     */
    private static final String[] blocks;
    /**
     * Final strings by slot; a null entry means the slot has not been decrypted yet.
     */
    private static final String[] cache;
    /**
     * Maps a thread id to that thread's Cipher, SecretKeyFactory and IV, so one thread's init and
     * doFinal state is not shared with another.
     */
    private static final Map threadState;

    static {

        {
            try {
                long mixed = 0x67136c215231L ^ EncryptedStringsA.key;
                blocks = new String[10];
                int blocks_index = 0;
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
                byte[] bs = new byte[8];
                bs[0] = (byte) (mixed >>> 56);
                for (int i = 1; i < 8; i++) {
                    bs[i] = (byte) (mixed << i * 8 >>> 56);
                }
                cipher.init(2, secretKeyFactory.generateSecret(new DESKeySpec(bs)), new IvParameterSpec(new byte[8]));
                // Each chunk is prefixed by its length; the first chunk is 16 bytes long
                String str = "";
                int str_len = str.length();
                char decrypt_size = 16;
                // Starting at -1, the first pass reads chars 0..15, moves i to 16 and, if text
                // remains, takes char 16 as the next chunk length, whose chunk then starts at 17.
                int i = -1;
                while (true) {
                    i++;
                    blocks[blocks_index++] = fromModifiedUtf8(cipher.doFinal(str.substring(i, i + decrypt_size).getBytes("ISO-8859-1"))).intern();
                    i += decrypt_size;
                    if (i >= str_len) break;
                    decrypt_size = str.charAt(i);
                }
                // The second packed string keeps filling blocks from where blocks_index stopped,
                // with the first chunk length reset to 16.
                str = "";
                str_len = str.length();
                decrypt_size = 16;
                i = -1;
                while (true) {
                    i++;
                    blocks[blocks_index++] = fromModifiedUtf8(cipher.doFinal(str.substring(i, i + decrypt_size).getBytes("ISO-8859-1"))).intern();
                    i += decrypt_size;
                    if (i >= str_len) break;
                    decrypt_size = str.charAt(i);
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        cache = new String[10];
        threadState = new HashMap(13);
    }

    /**
     * The caller's key is XORed with the class key, and each case pairs a fixed block id with a
     * constant XORed into that result, so any other key yields a different slot or DES key.
     * Numbers 0, 2, 3 and any not listed reach the exception below, whose message is another
     * decrypted string followed by n; nine cases plus that message make ten lookups for ten slots.
     */
    public static String select(int n, long k) {
        k = k ^ key;
        try {
            switch (n) {
                case 1:
                    return lookup(14439, 0x66ffafe3c0df26ccL ^ k);
                case 4:
                    return lookup(20402, 0x7febb758c9a25118L ^ k);
                case 5:
                    return lookup(13632, 0x1d7e4285f912abe9L ^ k);
                case 6:
                    return lookup(32330, 0x786ba1c0976ae0e2L ^ k);
                case 7:
                    return lookup(16840, 0x60ac89005f625f67L ^ k);
                case 8:
                    return lookup(26288, 0x31801b84dd4d781eL ^ k);
                case 9:
                    return lookup(24739, 0x228c8f1fb9dfe0eL ^ k);
                case 10:
                    return lookup(19977, 0x145387a62253d0a5L ^ k);
                case 11:
                    return lookup(17682, 0x7eba7a0e28abdbb1L ^ k);
            }
        } catch (IllegalArgumentException iae) {
            // unwrap returns its argument, so the exception passes through unchanged.
            throw unwrap(iae);
        }
        throw new IllegalArgumentException(lookup(29302, 0x421226626de4ecd4L ^ k) + n);
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException iae) {
        return iae;
    }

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

    // Decrypts the block selected by the id and key once, then serves it from the cache
    private static String lookup(int n, long l) {
        try {
            // The id alone does not name the slot: if the low 15 bits of l were 0x48D4, case 1's
            // id 0x3867 XOR 0x48D4 XOR 0x70B0 gives slot 3.
            int i = n ^ ((int) (l & 32767L)) ^ 28848;
            if (EncryptedStringsA.cache[i] == null) {
                Object[] s;
                try {
                    // Reuses this thread's cipher objects, creating and storing them on its first
                    // decryption.
                    Long threadId = Long.valueOf(Thread.currentThread().getId());
                    s = (Object[]) EncryptedStringsA.threadState.get(threadId);
                    if (s == null) {
                        s = new Object[3];
                        s[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        s[1] = SecretKeyFactory.getInstance("DES");
                        s[2] = new IvParameterSpec(new byte[8]);
                        EncryptedStringsA.threadState.put(threadId, s);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/intellij/y/g/Q", e);
                }
                byte[] bs = new byte[8];
                bs[0] = (byte) (l >>> 56);
                for (int j = 1; j < 8; j++) {
                    // Same big-endian split as in the static block, with l's top byte in bs[0].
                    bs[j] = (byte) (l << j * 8 >>> 56);
                }
                DESKeySpec deskeyspec = new DESKeySpec(bs);
                SecretKey secretkey = ((SecretKeyFactory) s[1]).generateSecret(deskeyspec);
                ((Cipher) s[0]).init(2, secretkey, (IvParameterSpec) s[2]);
                byte[] encrypted = EncryptedStringsA.blocks[i].getBytes("ISO-8859-1");
                // The decoded string is cached as-is, not interned, so later calls skip both
                // decryption stages.
                EncryptedStringsA.cache[i] = fromModifiedUtf8(((Cipher) s[0]).doFinal(encrypted));
            }
            return EncryptedStringsA.cache[i];
        } catch (Throwable e) {
            // Any failure, such as a slot outside 0..9 or a padding error from a wrong key, is
            // rethrown unchanged.
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
