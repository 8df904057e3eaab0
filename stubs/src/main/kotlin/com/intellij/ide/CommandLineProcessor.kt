// Stand-in for the host IDE's processor of command lines sent by a second launch: it opens nothing and answers
// with a result that names the arguments it was given.
package com.intellij.ide

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CommandLineProcessorResult(val future: Deferred<CliResult>)

object CommandLineProcessor {
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val result = if (args.isEmpty()) CliResult.OK else CliResult(1, "The host stand-in opens no projects or files: $args")
    return CommandLineProcessorResult(CompletableDeferred(result))
  }
}
