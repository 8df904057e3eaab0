package com.intellij.common.action;

/** The result of a licence action that a ticket client applies. */
public interface ActionResult {
}
