package com.intellij.relay.result;

/** The result of a remote browser request. */
public interface ActionResult {
}
