package com.intellij.ide.remote.config;

import com.intellij.ide.config.ActionContext;

/** The kind of licensing panel a view model serves; it is the context the model's dispatcher works in. */
public interface PanelType extends ActionContext {
}
