package com.intellij.ide.codewithme.consent.model;

/** What a consent panel knows about a collaborator. */
public interface CollaboratorInfo {
}
