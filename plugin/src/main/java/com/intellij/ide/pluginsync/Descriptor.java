package com.intellij.ide.pluginsync;

/** A handle a remote service hands out, which a browser proxy sorts by kind. */
public interface Descriptor {
}
