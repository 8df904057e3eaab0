package com.intellij.ide.pluginsync;

/** A licence client's owner that is itself a source of licences. */
public interface LicenseSource {
}
