package com.intellij.ide.pluginsync.R;

/** Where a licence's state is cached. */
public interface CacheStore {
}
