/*
 * Quick documentation for one offset in a thin-client editor, fetched from the backend over the
 * protocol model. A quick-doc session is started on an IO coroutine scope the first time
 * documentation or a link is requested, unless a session was passed in. The session's initial
 * element info is kept so the presentation can show location text and icon. Resolving a link asks
 * the same session for new info and wraps it in a new target that reuses the provider, editor,
 * offset, lifetime and session. Each target serves as its own pointer.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

import java.awt.Color

import javax.swing.Icon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ThinClientDocumentationTarget(
    private val provider: ThinClientEditorDocumentationTargetProvider,
    private val editorId: TextControlId,
    private val offset: Int,
    private val initialLifetime: Lifetime? = null,
    private val initialSession: QuickDocSession? = null,
    private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget,
    Pointer<ThinClientDocumentationTarget> {
    /**
     * Runs the lazy session request away from the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Lazy, so the provider hands out a lifetime only when `lifetime` is read and no initial
     * lifetime was given.
     */
    private val newLifetime: Lifetime by lazy(provider::getNextLifetime)
    /**
     * Set by the session coroutine and read by the presentation; it stays null until the session
     * request finishes, so location text and icon are empty before then.
     */
    private var computedQuickDocInfo: QuickDocElementInfo? = null
    /**
     * LAZY start means the backend request is sent only on the first await, and the Deferred keeps
     * its result, so repeated calls share one session.
     */
    private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
        val request = SessionRequest(editorId, offset)
        val session = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
            .startQuickDocSession.startSuspending(lifetime, request)
        computedQuickDocInfo = session?.initialInfo
        session
    }

    /**
     * The target is its own pointer, and dereferencing always gives back the same instance.
     */
    override fun createPointer(): Pointer<out DocumentationTarget> {
        return this
    }

    override fun dereference(): ThinClientDocumentationTarget {
        return this
    }

    // Falls back to a fresh lifetime from the provider when none was passed in
    val lifetime: Lifetime
        get() = initialLifetime ?: newLifetime

    /**
     * Gives null once the lifetime has ended; a session passed in wins, so targets built from
     * links never start a second session.
     */
    private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? =
        if (lifetime.isNotAlive)
            null
        else
            initialSession ?: quickDocSessionAsync.await()

    /**
     * For a target made from a link, the info fetched for that link takes precedence over the
     * session's initial info.
     */
    private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? =
        initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo

    override fun computePresentation(): TargetPresentation {
        return object : TargetPresentation {
            override fun getPresentableText(): String {
                return PlatformFrontendSplitBundle.message("")
            }

            override fun getContainerText(): String? {
                return null
            }

            override fun getLocationText(): String? {
                // The passed-in info comes first, then the cached session info; if neither exists
                // yet the result is null.
                val elementInfo = initialElementInfo ?: computedQuickDocInfo
                return elementInfo?.locationText
            }

            override fun getLocationIcon(): Icon? {
                val elementInfo = initialElementInfo ?: computedQuickDocInfo
                val locationIcon = elementInfo?.locationIcon ?: return null
                return locationIcon.fromModel()
            }

            override fun getIcon(): Icon? {
                return null
            }

            override fun getBackgroundColor(): Color? {
                return null
            }

            override fun getPresentableTextAttributes(): TextAttributes? {
                return null
            }

            override fun getContainerTextAttributes(): TextAttributes? {
                return null
            }
        }
    }

    override fun computeDocumentation(): DocumentationResult {
        return DocumentationResult.asyncDocumentation {
            // A missing element info, description or highlighted HTML each makes the whole result
            // null, so no documentation is shown.
            val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
            val descriptionHtml = elementInfo.descriptionHtml ?: return@asyncDocumentation null
            val html = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml)
                ?: return@asyncDocumentation null
            DocumentationResult.documentation(html)
        }
    }

    /**
     * The new target shares this session and lifetime, so following links keeps working inside one
     * backend quick-doc session.
     */
    suspend fun resolveLink(url: String): LinkResolveResult? {
        val session = tryGetOrCreateQuickDocSession() ?: return null
        val newInfo = session.fetchInfoByLink.startSuspending(lifetime, url)
        val target = ThinClientDocumentationTarget(
            provider = provider,
            editorId = editorId,
            offset = offset,
            initialLifetime = lifetime,
            initialSession = session,
            initialElementInfo = newInfo,
        )
        return LinkResolveResult.resolvedTarget(target)
    }
}
