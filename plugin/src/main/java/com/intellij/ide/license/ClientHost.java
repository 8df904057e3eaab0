package com.intellij.ide.license;

/** The licence host, as the trial flow names it. */
public interface ClientHost extends com.intellij.ide.remote.ClientHost {
}
