// Stand-in for the host IDE's settings page found by id (Java, so that Kotlin callers read getId as a property).
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
