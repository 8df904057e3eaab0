package com.intellij.ide.guard;

/**
 * A receiver that a string table may be handed; none is used in this copy.
 */
public interface Sink {
}
