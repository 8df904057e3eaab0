package com.intellij.ide.codewithme.ui.model;

/** An invitation that an access panel asks the host about. */
public interface InviteAction {
}
