package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Makes STUN/TURN requests ready to send: each gets a new transaction id. */
object TurnRequestCreator {
  /** The request that [block] makes, named [name] in errors. */
  fun <T : Message> create(name: String, block: () -> T): T =
    try {
      block().apply { transactionID = TransactionID.createNewTransactionID().bytes }
    }
    catch (e: Exception) {
      throw TurnError("Cannot create the $name request: ${e.message}", e)
    }
}
