/*
 * Implements a server-side ToolWindowEx whose visibility, anchor, stripe title and close and split
 * flags are read from the BeToolWindow model. Show, hide, activate and remove are passed to the
 * project's BackendServerToolWindowManager under the session's client id. A ToolWindowFactory,
 * when given, runs lazily: init sets availability and starts the factory's manage coroutine, and
 * content is built on first use of the content manager. Several steps consult
 * BackendToolWindowHost.bypassMarkers(); when it returns non-null, the once-only flags and change
 * checks are skipped. Many setters are empty, so type, UI type and auto-hide stay fixed.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId.Companion.withClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowEx.ToolWindowDecoration
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

internal class BackendToolWindow(private val _id: String,
                                 val session: ClientProjectSession,
                                 private val _model: BeToolWindow,
                                 private val toolWindowFactory: ToolWindowFactory?,
                                 private val lifetime: Lifetime) : ToolWindowEx {
  /**
   * Root disposable: the content manager is registered under it in init, isDisposed reads it, and
   * the manage coroutine is cancelled when it is disposed.
   */
  private val _disposable: Disposable = Disposer.newDisposable()
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  private var _available = true

  private var _icon: Icon? = null
  private var _iconModel: IconModel? = null

  /**
   * These flags are set before the factory is called, so a factory call that throws is not retried
   * on the next call.
   */
  private var _initialized = false
  private var _contentCreated = false

  private var additionalGearActions: ActionGroup? = null
  internal var titleActions: List<AnAction>? = null

  internal val westActionGroup: DefaultActionGroup = DefaultActionGroup()

  /**
   * Disposing this window's disposable also disposes the content manager. The content manager's
   * component is placed inside the header decorator.
   */
  init {
    Disposer.register(_disposable, _contentManager)
    _decorator.add(component)
  }

  /**
   * The cast assumes the project's ToolWindowManager is the backend server implementation; any
   * other implementation throws ClassCastException.
   */
  private val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal fun init() {
    // When bypass markers are present, the once-only guard is skipped
    val guest = BackendToolWindowHost.bypassMarkers()
    if (guest == null) {
      if (_initialized) return
      _initialized = true
    }

    val factory = toolWindowFactory
    if (factory == null) return

    // Running under the session's client id makes the factory see that client as current, so
    // client-scoped lookups resolve to this session.
    withClientId(session.clientId) {
      setAvailable(factory.shouldBeAvailable(this.project))
      factory.init(this)

      // The coroutine carries the client id as a context element. The markers check is repeated
      // inside it, so manage is skipped if markers are present when the coroutine starts, not only
      // when init was called.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        if (BackendToolWindowHost.bypassMarkers() == null) {
          factory.manage(this@BackendToolWindow, toolWindowManager)
        }
      }.cancelOnDispose(disposable)
    }
  }

  internal fun createContentIfNeeded() {
    val guest = BackendToolWindowHost.bypassMarkers()
    if (guest == null) {
      if (_contentCreated) return
      _contentCreated = true
    }

    val factory = toolWindowFactory
    if (factory == null) return

    withClientId(session.clientId) {
      factory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id

  override fun getDisposable(): Disposable = _disposable

  override fun getProject(): Project = session.project

  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent =
    _contentManager.component

  /**
   * Any read of contentManager, including from getTitle and getEmptyText, creates the factory
   * content as a side effect.
   */
  override fun getContentManager(): ContentManager {
    createContentIfNeeded()

    return _contentManager
  }

  /**
   * Returns null only when no markers are present and content has not been created yet, so this
   * read does not create content.
   */
  override fun getContentManagerIfCreated(): ContentManager? {
    if (BackendToolWindowHost.bypassMarkers() == null && !_contentCreated) return null

    return _contentManager
  }

  override fun getDecorator(): InternalDecorator =
    _decorator

  override fun getDecoration(): ToolWindowDecoration =
    ToolWindowDecoration(_icon, additionalGearActions)

  /**
   * The cast assumes the content manager's component implements ComponentWithEmptyText. Going
   * through contentManager also creates content.
   */
  override fun getEmptyText(): StatusText? =
    (contentManager.component as ComponentWithEmptyText).emptyText

  override fun getAnchor(): ToolWindowAnchor =
    _model.position.toIdeaAnchor()

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {

  }

  override fun canCloseContents(): Boolean =
    _model.canCloseContents

  override fun isSplitMode(): Boolean =
    _model.sideTool

  override fun setSplitMode(split: Boolean, runnable: Runnable?) {

  }

  override fun getReady(requestor: Any): ActionCallback =
    ActionCallback.DONE

  /**
   * A missing state value counts as Hidden; any other state counts as visible.
   */
  override fun isVisible(): Boolean =
    _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

  /**
   * With markers present, visibility alone decides. Otherwise the window must be visible and also
   * be the manager's active tool window.
   */
  override fun isActive(): Boolean {
    val guest = BackendToolWindowHost.bypassMarkers()
    val isVisible = isVisible()
    return if (guest != null) {
      isVisible
    }
    else {
      if (!isVisible) false
      else withClientId(session.clientId) {
        toolWindowManager.isActiveToolWindow(id)
      }
    }
  }

  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    withClientId(session.clientId) {
      toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  /**
   * The runnable is posted after the show request is made, not after the window has actually
   * appeared.
   */
  override fun show(runnable: Runnable?) {
    withClientId(session.clientId) {
      this@BackendToolWindow.toolWindowManager.showToolWindow(id)
    }

    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    withClientId(session.clientId) {
      this@BackendToolWindow.toolWindowManager.hideToolWindow(id, false)
    }

    callLater(runnable)
  }

  override fun remove() {
    withClientId(session.clientId) {
      this@BackendToolWindow.toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean = false
  override fun setAutoHide(value: Boolean) { }

  override fun getType(): ToolWindowType = ToolWindowType.DOCKED
  override fun setType(type: ToolWindowType, runnable: Runnable?) { }

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

  override fun getIcon(): Icon? = _icon
  /**
   * Without markers, setting the same icon returns early and keeps the cached model, while a new
   * icon clears _iconModel so getIconModel converts it again. With markers, _icon is left
   * unchanged but the cached model is still cleared.
   */
  override fun setIcon(icon: Icon) {
    if (BackendToolWindowHost.bypassMarkers() == null) {
      if (icon == _icon) return

      _icon = icon
    }
    _iconModel = null
  }

  /**
   * Converts _icon to an IconModel on first use and caches it. With markers present it returns
   * only the cache, which is null after any setIcon. With no icon set it returns null.
   */
  fun getIconModel(): IconModel? {
    val guest = BackendToolWindowHost.bypassMarkers()

    val iconModel = _iconModel
    if (guest != null || iconModel != null) return iconModel

    _icon?.let { _iconModel = it.toModel() }
    return _iconModel
  }

  override fun getTitle(): String? {
    val guest = BackendToolWindowHost.bypassMarkers()
    if (guest != null) return null

    return contentManager.selectedContent?.displayName
  }
  override fun setTitle(title: String?) { }

  /**
   * Read from the model on every call. The supplier below calls this again each time, so it
   * reflects later model changes.
   */
  override fun getStripeTitle(): String = _model.title.text.value

  override fun getStripeTitleProvider(): Supplier<String> {
    return Supplier { stripeTitle }
  }

  override fun setStripeTitle(title: String) { }
  override fun setStripeTitleProvider(title: Supplier<String>) { }

  override fun isAvailable(): Boolean = _available
  override fun setAvailable(value: Boolean) =
    setAvailable(value, null)

  /**
   * Without markers, an unchanged value only schedules the runnable. Setting false hides the
   * window through the manager, while setting true does not show it. With markers, _available is
   * not touched.
   */
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    if (BackendToolWindowHost.bypassMarkers() == null) {
      if (_available == value) {
        callLater(runnable)
        return
      }

      _available = value

      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }

    callLater(runnable)
  }

  override fun setContentUiType(@Suppress("UNUSED_PARAMETER") type: ToolWindowContentUiType, runnable: Runnable?) { }
  override fun setDefaultContentUiType(@Suppress("UNUSED_PARAMETER") type: ToolWindowContentUiType) { }

  override fun getContentUiType(): ToolWindowContentUiType  = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager) =
    ContentManagerWatcher.watchContentManager(this, contentManager)

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(@Suppress("UNUSED_PARAMETER") anchor: ToolWindowAnchor?,
                               @Suppress("UNUSED_PARAMETER") type: ToolWindowType?,
                               @Suppress("UNUSED_PARAMETER") floatingBounds: Rectangle?) { }

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) { }

  /**
   * With no markers, falls back to true when the manager has no host window for this id.
   */
  override fun isShowStripeButton(): Boolean {
    val guest = BackendToolWindowHost.bypassMarkers()
    if (guest != null) return true

    return toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: true
  }

  override fun setShowStripeButton(@Suppress("UNUSED_PARAMETER") value: Boolean) { }

  override fun showContentPopup(inputEvent: InputEvent) { }

  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(@Suppress("UNUSED_PARAMETER") value: Int) { }
  override fun stretchHeight(@Suppress("UNUSED_PARAMETER") value: Int) { }

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  /**
   * Replaces the whole west group instead of appending, so passing no actions clears it.
   */
  override fun setTabActions(vararg actions: AnAction) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: List<@JvmSuppressWildcards AnAction>) {

  }

  /**
   * The runnable is queued with invokeLater rather than run inline, so callers return before it
   * executes. A null runnable is ignored.
   */
  private fun callLater(action: Runnable?) {
    if (action != null) {
      ApplicationManager.getApplication().invokeLater(action)
    }
  }
}
