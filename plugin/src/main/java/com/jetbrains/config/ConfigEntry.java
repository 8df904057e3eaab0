package com.jetbrains.config;

/** One entry of the account service's configuration (an OAuth provider): its path, two attributes and its value. */
public class ConfigEntry {
  final String path;
  final String firstAttribute;
  final String secondAttribute;
  final String value;

  public ConfigEntry(String path, String firstAttribute, String secondAttribute, String value) {
    this.path = path;
    this.firstAttribute = firstAttribute;
    this.secondAttribute = secondAttribute;
    this.value = value;
  }
}
