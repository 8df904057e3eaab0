// Stand-in for the maker's patch framework: changes for a client are pushed into the open patch session and sent as
// one patch. It lives beside the protocol models it builds, which the program's own tree holds (stubs/ is compiled
// before them).
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import kotlinx.coroutines.CompletableDeferred
import java.io.Closeable

interface PatchEngine {
  val hasActivePatch: Boolean
  val currentChangeScope: ChangeScope

  fun openAccumulatingSession(isUndoable: Boolean, name: String, session: ClientAppSession? = null): PatchSessionToken

  fun closeCurrentSession(name: String)

  fun softAssertThereIsNoActivePatch(message: String)
}

/** One patch being built; it completes when it is closed. */
class PatchSession(val name: String, val isUndoable: Boolean) {
  val changeScope: ChangeScope = ChangeScope()
  private val completed = CompletableDeferred<Unit>()

  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.changes).also { changeScope.clear() }

  suspend fun awaitCompleted() = completed.await()

  internal fun complete() {
    completed.complete(Unit)
  }
}

/** Closes its session when used up. */
class PatchSessionToken(val session: PatchSession, private val engine: RdPatchEngine) : Closeable {
  override fun close() = engine.close(session)
}

/** Patch sessions nest: the innermost open one takes the changes. */
class RdPatchEngine : PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()
  private val sent = ArrayList<RdPatch>()

  val currentSession: PatchSession? get() = synchronized(sessions) { sessions.lastOrNull() }

  /** The patches sent so far, oldest first. */
  val sentPatches: List<RdPatch> get() = synchronized(sessions) { sent.toList() }

  override val hasActivePatch: Boolean get() = currentSession != null

  override val currentChangeScope: ChangeScope
    get() = currentSession?.changeScope ?: throw IllegalStateException("No patch session is open")

  override fun openAccumulatingSession(isUndoable: Boolean, name: String, session: ClientAppSession?): PatchSessionToken {
    val patchSession = PatchSession(name, isUndoable)
    synchronized(sessions) { sessions.addLast(patchSession) }
    return PatchSessionToken(patchSession, this)
  }

  override fun closeCurrentSession(name: String) {
    currentSession?.let { close(it) }
  }

  internal fun close(session: PatchSession) {
    synchronized(sessions) {
      if (!sessions.remove(session)) return
      if (session.changeScope.changes.isNotEmpty()) sent.add(session.buildPatchAndClear())
    }
    session.complete()
  }

  override fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) Logger.getInstance(RdPatchEngine::class.java).error(message)
  }
}
