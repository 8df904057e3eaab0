package com.intellij.ide.codewithme.consent.model;

/** The state behind a consent panel. */
public interface PanelModel {
}
