package com.intellij.sync.model;

/** The result of a remote sync action, which a notification may follow. */
public interface ActionResult {
}
