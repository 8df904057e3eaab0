/*
 * Declares an iterable type that restates iterator without changing its contract.
 */
package com.jetbrains.reflection.cache;

import java.util.Iterator;

public interface IterableSequence<T> extends Iterable<T> {
    @Override
    Iterator<T> iterator();
}
