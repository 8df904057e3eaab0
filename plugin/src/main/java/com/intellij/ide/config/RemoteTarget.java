package com.intellij.ide.config;

/** Where a link model's remote proxy comes from. */
public interface RemoteTarget {
}
