package com.intellij.ide.config;

/** The about page a session proxy belongs to. */
public interface AboutPage {
}
