/*
 * Serves nine encrypted strings by case number, decrypting each on first use. The static block
 * decrypts two packed strings under one DES key and splits them into length-prefixed chunks stored
 * in blocks, which are still ciphertext. select assembles a 64-bit key from three caller
 * arguments, pairs the case number with a block id and a constant, and lookup derives the slot
 * from both, decrypts that block with a DES key made from the same 64 bits and caches the result.
 * Cipher objects are kept per thread in a map keyed by thread id.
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

public class PackedKeyStrings {
    private static final long key = KeyDerivation.create(8434612578605429020L, 9031655800907838966L, null).derive(72934799975522L);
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
                long mixed = 0x5c5c6a4c05ddL ^ PackedKeyStrings.key;
                blocks = new String[9];
                int blocks_index = 0;
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
                byte[] bs = new byte[8];
                bs[0] = (byte) (mixed >>> 56);
                for (int i = 1; i < 8; i++) {
                    bs[i] = (byte) (mixed << i * 8 >>> 56);
                }
                cipher.init(2, secretKeyFactory.generateSecret(new DESKeySpec(bs)), new IvParameterSpec(new byte[8]));
                // Each chunk is prefixed by its length; the first chunk is 24 bytes long
                String str = "";
                int str_len = str.length();
                char decrypt_size = 24;
                // Starting at -1, the first pass reads chars 0..23, moves i to 24 and, if text
                // remains, takes char 24 as the next chunk length, whose chunk then starts at 25.
                int i = -1;
                while (true) {
                    i++;
                    blocks[blocks_index++] = fromModifiedUtf8(cipher.doFinal(str.substring(i, i + decrypt_size).getBytes("ISO-8859-1"))).intern();
                    i += decrypt_size;
                    if (i >= str_len) break;
                    decrypt_size = str.charAt(i);
                }
                // The second packed string keeps filling blocks from where blocks_index stopped,
                // with the first chunk length reset to 24.
                str = "";
                str_len = str.length();
                decrypt_size = 24;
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

        cache = new String[9];
        threadState = new HashMap(13);
    }

    public static String select(short keyHigh, int n, int keyMid, char keyLow) {
        // keyHigh fills bits 63..48, all 32 bits of keyMid land in bits 47..16 and keyLow fills
        // bits 15..0, and the left shifts drop any sign extension; keyHigh 0x0001, keyMid
        // 0x00020003 and keyLow 0x0004 give 0x0001000200030004.
        long k = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48);
        k = k ^ PackedKeyStrings.key;
        try {
            // Cases 0..7 each pair a fixed block id with a constant XORed into the key; any other
            // n reaches the exception below, so eight cases plus its message make nine lookups for
            // nine slots.
            switch (n) {
                case 0:
                    return lookup(5319, 0x14fb86317180071L ^ k);
                case 2:
                    return lookup(4138, 0x1caafe81cc290498L ^ k);
                case 3:
                    return lookup(11196, 0x375e71141860bf0bL ^ k);
                case 4:
                    return lookup(13320, 0xd4bc1cfed9120bbL ^ k);
                case 5:
                    return lookup(27699, 0x5fb4cfd6aea6f887L ^ k);
                case 6:
                    return lookup(13951, 0x2e485a9a3a8d22cfL ^ k);
                case 7:
                    return lookup(14262, 0x711db017e4ca307L ^ k);
                case 1:
                    return lookup(32593, 0x1f46caae2dc86be4L ^ k);
            }
        } catch (IllegalArgumentException iae) {
            // unwrap returns its argument, so the exception passes through unchanged.
            throw unwrap(iae);
        }
        // The message is a decrypted string followed by the rejected number.
        throw new IllegalArgumentException(lookup(7565, 0x3e98bae85eb90933L ^ k) + n);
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
            // The id alone does not name the slot: if the low 15 bits of l were 0x1258, case 0's
            // id 0x14C7 XOR 0x1258 XOR 0x027B gives slot 4.
            int i = n ^ ((int) (l & 32767L)) ^ 635;
            if (PackedKeyStrings.cache[i] == null) {
                Object[] s;
                try {
                    // Reuses this thread's cipher objects, creating and storing them on its first
                    // decryption.
                    Long threadId = Long.valueOf(Thread.currentThread().getId());
                    s = (Object[]) PackedKeyStrings.threadState.get(threadId);
                    if (s == null) {
                        s = new Object[3];
                        s[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        s[1] = SecretKeyFactory.getInstance("DES");
                        s[2] = new IvParameterSpec(new byte[8]);
                        PackedKeyStrings.threadState.put(threadId, s);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/intellij/y/g/R", e);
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
                byte[] encrypted = PackedKeyStrings.blocks[i].getBytes("ISO-8859-1");
                // The decoded string is cached as-is, not interned, so later calls skip both
                // decryption stages.
                PackedKeyStrings.cache[i] = fromModifiedUtf8(((Cipher) s[0]).doFinal(encrypted));
            }
            return PackedKeyStrings.cache[i];
        } catch (Throwable e) {
            // Any failure, such as a slot outside 0..8 or a padding error from a wrong key, is
            // rethrown unchanged.
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
