// Stand-in for the host IDE's command processor: the command being run and whether it is undo-transparent.
package com.intellij.openapi.command

class CommandProcessor {
  @Volatile var currentCommandName: String? = null
    private set
  @Volatile var isUndoTransparentActionInProgress: Boolean = false
    private set

  /** Runs [command] as a command named [name]. */
  fun executeCommand(name: String, command: Runnable) {
    val previous = currentCommandName
    currentCommandName = name
    try {
      command.run()
    }
    finally {
      currentCommandName = previous
    }
  }

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic
    fun getInstance(): CommandProcessor = instance
  }
}
