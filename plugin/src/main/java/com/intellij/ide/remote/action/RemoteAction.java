package com.intellij.ide.remote.action;

/** A request a subscription model sends. */
public interface RemoteAction {
}
