package com.intellij.ide.config;

/** The kind of licence an application context runs under. */
public interface LicenseFlag {
}
