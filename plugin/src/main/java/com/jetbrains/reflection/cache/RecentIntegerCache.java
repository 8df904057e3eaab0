/*
 * Tracks BigInteger values in two places: a weak-keyed map of every value added, which contains
 * queries, and an eight-slot array used as a ring of recent additions. Both public methods are
 * synchronized, so each add writes its slot and advances the index as one step per instance.
 */
package com.jetbrains.reflection.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.math.BigInteger;
import java.util.Map;
import java.util.WeakHashMap;

public class RecentIntegerCache {
    public RecentIntegerCache() {
        try {
            long key = 61759560920481L;
            this.seenIntegers = new WeakHashMap<>();
            this.recent = new BigInteger[8];
            // Zeroes an int field through ReflectionHelper, and any failure is rethrown unchecked.
            ReflectionHelper.getField(-6335575460618986787L, key).setInt(this, 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public synchronized void add(BigInteger value, short keyHigh, int keyMiddle, char keyLow) throws IllegalAccessException {
        // Assemble the lookup key from its three parts
        long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        ((Map) ReflectionHelper.getField(7403541609008184546L, key).get(this)).put(value, Boolean.TRUE);
        ((BigInteger[]) ReflectionHelper.getField(7403773614912206067L, key).get(this))[ReflectionHelper.getField(7403579439855195248L, key).getInt(this)] = value;
        // With eight slots, index 7 becomes (7+1)%8 = 0, so the oldest entry is overwritten next.
        int next = (ReflectionHelper.getField(7403579439855195248L, key).getInt(this) + 1)
                % ((BigInteger[]) ReflectionHelper.getField(7403773614912206067L, key).get(this)).length;
        ReflectionHelper.getField(7403579439855195248L, key).setInt(this, next);
    }

    public synchronized boolean contains(short keyHigh, int keyMiddle, char keyLow, BigInteger value) throws IllegalAccessException {
        // Builds the key exactly as add does, so callers must pass the three parts the same way.
        return ((Map) ReflectionHelper.getField(3895039504108416081L, (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48)
                .get(this)).containsKey(value);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * With weak keys, a value can vanish once unreferenced elsewhere, so contains may return false
     * for an earlier add.
     */
    private final Map<BigInteger, Boolean> seenIntegers;
    private final BigInteger[] recent;
    private int cursor;
}
