package com.intellij.ide.licensing;

/** Checks a licence or the result of a licence request: true or false, or throws why it is refused. */
@FunctionalInterface
public interface LicenseValidator {
  boolean validate(Object licenseOrResult);
}
