package com.intellij.ide.core.consent;

/** The tab of the sharing panel that is shown. */
public interface SharingTab {
}
