package com.intellij.ide.consent;

/** The page an onboarding panel shows. */
public interface PageModel {
}
