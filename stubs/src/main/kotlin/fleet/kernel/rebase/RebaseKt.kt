// Stand-in for the maker's rebase helpers: the clock of the client's last write in a database snapshot.
@file:JvmName("RebaseKt")
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.CompressedVectorClock

/** A client's clock; its wire form is [compressed]. */
class ClientClock(private val clock: CompressedVectorClock) {
  fun compressed(): CompressedVectorClock = clock
}

fun DB.getClientClock(): ClientClock? = clientClock?.let(::ClientClock)
