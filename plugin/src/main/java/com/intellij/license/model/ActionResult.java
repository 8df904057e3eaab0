package com.intellij.license.model;

/** A licence record: whether it is blocked, and its start and expiry dates. */
public interface ActionResult {
}
