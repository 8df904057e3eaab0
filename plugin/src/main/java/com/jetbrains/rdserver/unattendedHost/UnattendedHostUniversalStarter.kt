/*
 * Launches the IDE as an unattended host and hands the rest of startup to another application
 * starter. premain, start and external command lines all clean the arguments the same way: drop
 * the first element, then strip remote-dev arguments. The first cleaned argument picks the
 * delegate, with IdeStarter as the fallback. start runs the unattended setup first, then a
 * subclass hook, then the delegate.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.PortSelector
import com.jetbrains.rdserver.ports.PortSelectors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
    /**
     * Port selector passed to the unattended setup in start; subclasses may override it.
     */
    open val defaultPort: PortSelector = PortSelectors.UNATTENDED_HOST

    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        val mangledArgs = getCleanedArguments(args)
        val delegateStarter = getDelegateStarter(mangledArgs)
        // The delegate's premain receives the cleaned list, which still includes the delegate id
        // as its first element.
        delegateStarter.premain(mangledArgs)
    }

    open suspend fun beforeDelegatingInStart(args: List<String>) = Unit

    override suspend fun start(args: List<String>) {
        // Setup receives the arguments without the first element, before remote-dev arguments are
        // stripped.
        UnattendedStarterUtil.start(defaultPort, args.drop(1))

        val mangledArgs = getCleanedArguments(args)
        // Subclass hook that runs after setup and before the delegate is chosen; by default it
        // does nothing.
        beforeDelegatingInStart(mangledArgs)

        val delegateStarter = getDelegateStarter(mangledArgs)

        // A modern delegate has its own start awaited and never reaches main.
        if (delegateStarter is ModernApplicationStarter) {
            delegateStarter.start(mangledArgs)
            return
        }

        // pick the context for the delegate's main from its required modality code
        val dispatcher: CoroutineContext = when (delegateStarter.requiredModality) {
            ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
            ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
            else -> Dispatchers.EDT
        }

        withContext(dispatcher) {
            delegateStarter.main(mangledArgs)
        }
    }

    /**
     * This class never changes it, so it stays false.
     */
    final override var isHeadless: Boolean = false
        private set

    private fun getDelegateStarter(args: List<String>): ApplicationStarter {
        val delegatorId = args.getOrNull(0)
        if (delegatorId != null) {
            // If the id has no registered starter, or the list is empty, control falls through to
            // IdeStarter.
            val delegate = ApplicationStarter.findStarter(delegatorId)
            if (delegate != null) {
                return delegate
            }
        }

        return IdeStarter()
    }

    private fun getCleanedArguments(args: List<String>): List<String> {
        return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
    }

    override fun canProcessExternalCommandLine(): Boolean = true

    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        val mangledArgs = getCleanedArguments(args)
        return CommandLineProcessor.processExternalCommandLine(mangledArgs, currentDirectory).future.await()
    }
}
