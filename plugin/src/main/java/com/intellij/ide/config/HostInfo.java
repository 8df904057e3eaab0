package com.intellij.ide.config;

/** The host a remote request goes to. */
public interface HostInfo {
}
