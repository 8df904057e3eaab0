package com.intellij.ide.about;

/** The model of the access panel: an invitation and the host it asks about. */
public interface Marker extends Dispatchable {
}
