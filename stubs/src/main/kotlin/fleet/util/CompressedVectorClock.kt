// Stand-in for the maker's vector clock in its wire form: the counter of each client that has written.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>) {
  /** True when every counter of [other] is reached here. */
  fun dominates(other: CompressedVectorClock): Boolean = other.clock.all { (client, count) -> (clock[client] ?: 0) >= count }
}
