package com.intellij.ide.config;

/** A client of a session as the exit dialog lists it. */
public interface ClientEntry {
}
