package com.intellij.ide.codewithme.settings.model;

/** The state behind a settings page. */
public interface DescriptorBase {
}
