package com.intellij.ide.b;

/** An item a licence-source selector can choose: one kind of licence source. */
public interface O<T> {
}
