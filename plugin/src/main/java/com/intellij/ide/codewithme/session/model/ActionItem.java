package com.intellij.ide.codewithme.session.model;

/** An action a session offers its participants. */
public interface ActionItem {
}
