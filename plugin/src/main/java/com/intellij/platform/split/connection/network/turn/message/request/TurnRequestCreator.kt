package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Makes STUN/TURN requests ready to send: each gets a new transaction id. */
object TurnRequestCreator {
  /** The request that [block] makes with the request's transaction id (which some attributes encode), named [name] in errors. */
  fun <T : Message> create(name: String, block: (ByteArray) -> T): T =
    try {
      val id = TransactionID.createNewTransactionID().bytes
      block(id).apply { transactionID = id }
    }
    catch (e: Exception) {
      throw TurnError("Cannot create the $name request: ${e.message}", e)
    }
}
