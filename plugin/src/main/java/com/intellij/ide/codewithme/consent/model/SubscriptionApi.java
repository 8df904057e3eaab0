package com.intellij.ide.codewithme.consent.model;

/** Where the consent options are read and changed. */
public interface SubscriptionApi {
}
