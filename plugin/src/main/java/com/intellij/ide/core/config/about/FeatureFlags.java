package com.intellij.ide.core.config.about;

/** A key of a view model's property, by which a dispatcher reads, writes and follows it. */
public interface FeatureFlags {
}
