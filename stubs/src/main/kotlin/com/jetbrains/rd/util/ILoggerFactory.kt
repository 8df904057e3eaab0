// Stand-in for the maker's logging framework: the factory of a category's logger.
package com.jetbrains.rd.util

interface ILoggerFactory {
  fun getLogger(category: String): com.intellij.openapi.diagnostic.Logger
}
