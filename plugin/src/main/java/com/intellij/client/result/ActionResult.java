package com.intellij.client.result;

/** The result of a subscription model's request. */
public interface ActionResult {
}
