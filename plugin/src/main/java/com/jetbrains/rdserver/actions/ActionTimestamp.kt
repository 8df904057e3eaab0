package com.jetbrains.rdserver.actions

/**
 * Guard of the undo mirror's control flag. It answers the constant that lets the ordinary path run: no flag is set
 * yet, so the undo manager's flag is reset after each command.
 */
object ActionTimestamp {
  fun controlFlag(): String? = null
}
