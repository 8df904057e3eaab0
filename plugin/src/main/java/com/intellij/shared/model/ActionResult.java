package com.intellij.shared.model;

/** The result of an access action. */
public interface ActionResult {
}
