// Stand-in for the host IDE's group of settings pages.
package com.intellij.openapi.options

class ConfigurableGroup(val displayName: String, val configurables: List<Configurable>)
