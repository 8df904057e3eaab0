package com.intellij.ide.config;

/** Sends the user's consent choices. */
public interface ConsentService {
}
