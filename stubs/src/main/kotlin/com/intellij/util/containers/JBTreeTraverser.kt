// Stand-in for the host IDE's tree walker: a root and a way to find each node's children.
package com.intellij.util.containers

class JBTreeTraverser<T>(private val root: T?, private val children: (T) -> Iterable<T>) {
  /** The root, then each child's subtree in order. */
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(Iterable { sequence { root?.let { visit(it) } }.iterator() })

  private suspend fun SequenceScope<T>.visit(node: T) {
    yield(node)
    children(node).forEach { visit(it) }
  }
}
