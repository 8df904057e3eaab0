// Stand-in for the maker's transactor, found in a coroutine context.
package fleet.kernel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class Transactor(val name: String) : AbstractCoroutineContextElement(Transactor) {
  companion object : CoroutineContext.Key<Transactor>

  override fun toString(): String = "Transactor($name)"
}
