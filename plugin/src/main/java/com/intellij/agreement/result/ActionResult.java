package com.intellij.agreement.result;

/** The result of accepting an agreement. */
public interface ActionResult {
}
