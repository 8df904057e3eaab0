package com.intellij.ide.codewithme.settings.model;

/** A change of a panel's model that its banner shows. */
public interface ModelEvent {
}
