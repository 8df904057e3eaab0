package com.intellij.ide.subscription;

/** The account host whose subscription options are offered. */
public interface ClientHost {
}
