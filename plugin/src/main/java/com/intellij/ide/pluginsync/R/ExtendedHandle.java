package com.intellij.ide.pluginsync.R;

/** A remote handle that carries options beside its result. */
public interface ExtendedHandle {
}
