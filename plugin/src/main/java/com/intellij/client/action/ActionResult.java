package com.intellij.client.action;

/** The result of a link model's request. */
public interface ActionResult {
}
