package com.intellij.licensing.remote;

/** A licence server that end-user agreements are asked from. */
public interface LicenseServer {
}
