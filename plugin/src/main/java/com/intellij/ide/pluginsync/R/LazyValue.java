package com.intellij.ide.pluginsync.R;

/** A value computed once, on first use, from the remote configuration. */
public interface LazyValue<T> {
}
