package com.jetbrains.config;

import java.lang.reflect.Method;

/** One bean property as the object describer lists it: name, type and accessors. */
public class PropertyInfo {
  final String name;
  final Class type;
  final Method readMethod;
  final Method writeMethod;

  public PropertyInfo(String name, Class type, long key, Method readMethod, Method writeMethod) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }
}
