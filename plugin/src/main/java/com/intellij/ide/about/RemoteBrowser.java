package com.intellij.ide.about;

/** The browser a subscription model opens its offers in. */
public interface RemoteBrowser {
}
