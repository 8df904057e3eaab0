package com.intellij.ide.codewithme.ui;

/** The context of an access panel's items. */
public interface ActionContext {
}
