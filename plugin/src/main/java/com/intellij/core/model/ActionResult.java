package com.intellij.core.model;

/** The result of a licence or account action. */
public interface ActionResult {
}
