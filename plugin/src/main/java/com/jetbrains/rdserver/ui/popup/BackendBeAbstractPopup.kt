/*
 * Backs a popup with a protocol model (`BeAbstractPopup`) sent to the client, instead of a Swing
 * window, unless a reflection handler is supplied; in that case most overrides defer to
 * `AbstractPopup`. In model mode, setters record their values in `BePopupSettings`, and each show
 * entry point turns its placement request into a `BePopupPositionContext` before calling the
 * internal `show(Component?)`. That method builds the model from the settings and content
 * provider, registers it with the session's UI model, and fires load and resize. For non-local
 * sessions, removing the popup from `activePopups` drives teardown: the ok flag is copied, the
 * lifetime ends, the popup is cancelled and the final runnable runs. `dispose` records CLOSE,
 * cancels, and removes the popup from that map, which starts the same teardown.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * Nearly every override checks `isOriginalWithReflection` first; the listener methods,
 * `show(Component?)`, `getSize`, `cancel` and `dispose` act in both modes.
 */
@Suppress("UnstableApiUsage")
open class BackendBeAbstractPopup(
  private val settings: BePopupSettings,
  private var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null
) : AbstractPopup() {


  /**
   * `isShown` is set at the end of `show` and cleared in `dispose`; `isVisible` is one of the
   * three conditions checked by `isVisible()`.
   */
  private var isShown = false
  private var isVisible = false
  private var isDisposed = false
  /**
   * Null until `show` builds the model, and set back to null by the `activePopups` removal
   * handler, so `pack`, `setSize` and `cancel` do nothing to a model in those states.
   */
  private var popupModel: BeAbstractPopup? = null
  /**
   * Taken from a counter shared by all instances, so the first popup gets 1; used as the key in
   * `activePopups` and as the fallback window id.
   */
  private val popupId = idCounter.incrementAndGet()

  /**
   * The provider given at construction can adjust the settings before any setter runs; a provider
   * installed later through `setPopupContentProvider` does not get this call.
   */
  init {
    popupContentProvider.modifySettings(settings)
  }

  fun getSettings() = settings

  fun getPopupContentProvider() = popupContentProvider

  /**
   * A new provider is used by the next `show`, by `getContent`, by `getSize` and by the final
   * runnable lookup.
   */
  fun setPopupContentProvider(popupContentProvider: BePopupContentProvider) {
    this.popupContentProvider = popupContentProvider
  }

  /**
   * If a reflection handler is set, then [BackendBeAbstractPopup] keeps the behaviour of the original
   * [AbstractPopup] class, otherwise the overridden methods work through the popup settings and model.
   */
  private val isOriginalWithReflection: Boolean
    get() = reflectionHandler != null

  /**
   * Listeners are kept in the settings as well, because `show` calls `beforeShown` on the
   * settings' list rather than the base class's.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  /**
   * In model mode the runnable is stored on the content provider and run at the end of the
   * `activePopups` removal handler in `show`.
   */
  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection) return super.setFinalRunnable(finalRunnable)
    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection) return super.setAdText(s, alignment)
    settings.setAdText(s)
  }

  /**
   * A null or empty title gives a bare `CaptionPanel`; otherwise a `TitlePanel` with the settings'
   * regular and inactive icons.
   */
  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection) return super.getTitle()
    val titleText = settings.title?.text
    if (titleText.isNullOrEmpty()) return CaptionPanel()
    return TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply {
      setText(titleText)
    }
  }

  /**
   * With no early return, the settings receive the caption in both modes.
   */
  override fun setCaption(title: String) {
    if (isOriginalWithReflection) super.setCaption(title)
    settings.setTitle(title)
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection) super.setRequestFocus(requestFocus)
    settings.setRequestFocus(requestFocus)
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection) super.setMinimumSize(size)
    settings.setMinimumSize(size)
  }

  /**
   * Persistent only when neither cancel flag is set; for example, `cancelOnClickOutside` false
   * with `cancelOnOtherWindowOpen` true gives false.
   */
  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection) return super.isPersistent()
    if (settings.cancelOnClickOutside) return false
    return !settings.cancelOnOtherWindowOpen
  }

  /**
   * The client is told to resize only for a Lux content provider and only once a model exists; for
   * example, 400x300 is sent as `BeControlSizeCustom(400, 300)`.
   */
  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection) super.setSize(size)
    settings.size = size
    if (popupContentProvider !is BeLuxPopupContentProvider) return
    val resizeSignal = popupModel?.resize ?: return
    val controlSize = settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize
    resizeSignal.fire(controlSize)
  }

  /**
   * The width and height flags are not consulted; the client is asked to resize to the default
   * size.
   */
  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection) super.pack(width, height)
    val resizeSignal = popupModel?.resize ?: return
    resizeSignal.fire(BeControlSizes.defaultSize)
  }

  override fun getContent(): JComponent {
    if (isOriginalWithReflection) return super.getContent()
    return popupContentProvider.initialContent
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection) return super.showCenteredInCurrentWindow(project)
    val projectId = project.rdProjectId
    trySetContext(BePopupPositionActiveWindowContext(projectId))
    show(AbstractPopup.getCurrentWindow(project) as Component?)
  }

  /**
   * The first context set wins, so a context put into the settings before a show call, or by an
   * earlier path, is kept; `show(RelativePoint)` reached from another entry point cannot replace
   * it.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context != null) return
    settings.context = popupContext
  }

  /**
   * A component with no id in `ConverterStorage` for this session cannot be referenced by the
   * client, so the base behaviour is used; otherwise the component's CENTER is matched to the
   * popup's TOP_LEFT.
   */
  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection) return super.showInCenterOf(aComponent)
    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
                      ?: return super.showInCenterOf(aComponent)
    trySetContext(
      BePopupPositionComponentContext(
        BePopupRelativePoint(
          UIElementId(componentId.toString()),
          BeComponentAnchor.CENTER,
          BeComponentAnchor.TOP_LEFT
        )
      )
    )
    show(aComponent)
  }

  /**
   * The popup's top-left corner is placed at the component's bottom-left corner.
   */
  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection) return super.showUnderneathOf(aComponent)
    val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
                      ?: return super.showUnderneathOf(aComponent, useAlignment)
    trySetContext(
      BePopupPositionComponentContext(
        BePopupRelativePoint(
          UIElementId(componentId.toString()),
          BeComponentAnchor.BOTTOM_LEFT,
          BeComponentAnchor.TOP_LEFT
        )
      )
    )
    show(aComponent)
  }

  /**
   * The screen point is passed to the client unchanged.
   */
  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection) return super.showInScreenCoordinates(owner, point)
    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  /**
   * If the editor has no text control id for this session, the method returns without showing
   * anything.
   */
  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection) return super.showInBestPositionFor(editor)
    val textControlId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return
    // When the editor carries an anchor position, that visual position is converted to a logical
    // line, column and lean, so the client can place the popup at it; without one, the editor
    // context is used.
    val bestPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    if (bestPosition == null) {
      trySetContext(BePopupPositionEditorContext(textControlId))
      show(editor.contentComponent)
      return
    }
    val logicalPosition = editor.visualToLogicalPosition(bestPosition)
    val editorAnchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
    trySetContext(
      BePopupPositionEditorAnchorContext(
        editorAnchor, textControlId
      )
    )
    show(editor.contentComponent)
  }

  /**
   * The data-context placement is used when there is no context component, when it is this popup's
   * own content, or when it is not under direct transfer; otherwise a guessed screen location goes
   * through `show(RelativePoint)`, which derives its own context.
   */
  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection) return super.showInBestPositionFor(dataContext)
    val contextComponent = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
    if (contextComponent == null || contextComponent == content || !contextComponent.isUnderDirectTransfer) {
      trySetContext(BePopupPositionDataContextContext())
      return show(contextComponent)
    }
    val bestPopupLocation = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
    return show(bestPopupLocation)
  }

  /**
   * Records a focus context; the owner is the focused component of this popup's project.
   */
  override fun showInFocusCenter() {
    if (isOriginalWithReflection) return super.showInFocusCenter()
    trySetContext(BePopupPositionFocusContext())
    show(WindowManager.getInstance().getFocusedComponent(project) as Component?)
  }

  /**
   * If the owner has no component id or no owner anchor, the helper's screen coordinates are used;
   * otherwise both anchors are mapped to `BeComponentAnchor` values.
   */
  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection) return super.showImpl(showOptions)
    val popupHelper = showOptions.build()
    val componentId = ConverterStorage.getComponentId(popupHelper.owner, settings.session)
    val ownerAnchor = popupHelper.ownerAnchor
    if (componentId == null || ownerAnchor == null) {
      trySetContext(BePopupPositionScreenPointContext(popupHelper.screenX, popupHelper.screenY))
      return show(popupHelper.owner)
    }
    trySetContext(
      BePopupPositionComponentContext(
        BePopupRelativePoint(
          UIElementId(componentId.toString()),
          ownerAnchor.toBeComponentAnchor(),
          popupHelper.popupAnchor.toBeComponentAnchor()
        )
      )
    )
    return show(popupHelper.owner)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection) return super.show(point)
    // The preferred size is used if one was set, otherwise the current size; if `getPointContext`
    // returns null, no context is recorded here.
    val popupSize = if (content.isPreferredSizeSet) content.preferredSize else content.size
    val pointContext = BeBackendContextProvider.getPointContext(settings.session, point, popupSize)
    if (pointContext != null) {
      trySetContext(pointContext)
    }
    show(point.component)
  }

  override fun show(owner: Component) {
    show(owner as Component?)
  }

  /**
   * All show paths in model mode end here. The settings' owner must be set before `getBeModel`,
   * because the model is built from the settings.
   */
  internal fun show(owner: Component?) {
    // The `toInt()` conversion keeps the low 32 bits of the literal; the result is the site key
    // for this method's `decryptString` lookups.
    val stringKey = 50703560496202L.toInt()
    // `beforeShown` runs for each listener before the model exists.
    for (listener in settings.popupListeners) {
      listener?.beforeShown(LightweightWindowEvent(this))
    }

    // The nested lifetime scopes the stored window, the result subscription, pumping and the
    // removal subscription; it is terminated in the removal handler below.
    val lifetimeDef = Lifetime.eternal.createNested()
    settings.setOwner(owner)
    this.popupModel = settings.getBeModel(lifetimeDef, this, popupContentProvider)

    content.putClientProperty(decryptString(1471569814, -1471573177, stringKey), true)
    //Set modality for pumping
    val currentModalityState = ModalityState.current()

    val session = settings.session
    // For a local session nothing is registered in the UI model, so the teardown below is not set
    // up.
    if (!session.isLocal) {
      val uiInteractionModel = BackendPopupModelHost.getInstance(session).uiModel
      // Only a focusable popup on a controller session gets a wrapped window stored under the
      // model, which lets `getPopupWindow` find it later.
      val controllingSession = settings.focusable && session.isController
      if (controllingSession) {
        val wrappedWindow = BackendPopupWindow(ComponentUtil.getWindow(owner))
        ConverterStorage.getInstance(session).storeComponent(wrappedWindow, popupModel!!, lifetimeDef)

        // Only a CLOSE result acts here; the window is looked up by the model's `dataId`, or by
        // `popupId` when none is set, and then disposed.
        popupModel!!.result.advise(lifetimeDef) {
          if (it != DialogResult.CLOSE) return@advise
          val windowId = popupModel!!.dataId.valueOrNull ?: popupId
          getPopupWindow(windowId, session)?.dispose()
        }
      }
      Logger.getInstance(BackendBeAbstractPopup::class.java)
        .trace(decryptString(1471569811, 1471571906, stringKey) + popupId +
               decryptString(1471569810, -1471572527, stringKey) + session.clientId)
      PermittedModalityProtocolEntities.getInstance()
        .setModalityForPumping(lifetimeDef, popupModel!!, currentModalityState)
      //Store to activePopups
      uiInteractionModel.activePopups[popupId] = popupModel!!

      uiInteractionModel.activePopups.adviseRemoveItem(lifetimeDef, popupId, currentModalityState) {
        val removeKey = 39897422928025L.toInt()
        Logger.getInstance(BackendBeAbstractPopup::class.java)
          .trace(decryptString(1471714165, 1471728132, removeKey) + popupId +
                 decryptString(1471714162, 1471724775, removeKey) + session.clientId)
        // Copies the settings' ok flag before the popup is cancelled.
        setOk(settings.ok)
        // Once the model is cleared, `isVisible` returns false, and the `cancel` call below cannot
        // set a result on the model.
        popupModel = null
        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          Logger.getInstance(BackendBeAbstractPopup::class.java)
            .trace(decryptString(871471317, 871479226, 87201592480575L.toInt()) + session.clientId)
          // The steps run in order: end the lifetime (dropping the subscriptions), cancel, then
          // run the final runnable read from the current provider.
          lifetimeDef.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }

    }

    // `beforeShow` runs only on a controller session.
    if (session.isController) {
      beforeShow()
    }

    // In reflection mode the handler gets the newly built model.
    if (isOriginalWithReflection) {
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }
    //Fire events
    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.defaultSize)
    // Marks the content as showing with the owner as its foster parent, so Swing code sees it as
    // displayed even though no local window holds it.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)
    // If the component sits in a `JWindow`, its root pane gets a client property pointing to this
    // popup.
    val ancestorWindow = SwingUtilities.getWindowAncestor(component)
    (ancestorWindow as? JWindow?)?.rootPane?.putClientProperty(decryptString(1471569821, 1471552441, stringKey), this)

    isShown = true
    isVisible = true
  }

  /**
   * The settings are updated in both modes.
   */
  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection) super.setSpeedSearchAlwaysShown()
    settings.setSpeedSearchAlwaysShown(true)
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection) super.setSpeedSearchEmptyText(text)
    settings.setSpeedSearchEmptyText(text)
  }

  /**
   * Returns the explicit size from the settings first, then the base size, and last the preferred
   * size of the provider's initial content.
   */
  override fun getSize(): Dimension {
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  override fun canShow(): Boolean {
    if (isOriginalWithReflection) return super.canShow()
    return true
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection) return super.isModalContext()
    return settings.isModal
  }

  /**
   * True only when a model exists, `show` has completed, and the model is bound.
   */
  override fun isVisible(): Boolean {
    if (isOriginalWithReflection) return super.isVisible()
    if (popupModel == null) return false
    if (!isVisible) return false
    return popupModel!!.isBound
  }

  /**
   * Sets CANCEL on the model if one exists; the stacking dispatcher is notified only when an
   * application instance exists.
   */
  override fun cancel(e: InputEvent?) {
    popupModel?.result?.set(DialogResult.CANCEL)

    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }

    super.cancel(e)
  }

  /**
   * The `isDisposed` flag makes repeated calls return at once. CLOSE is set before `cancel` so
   * that the result subscription made in `show` sees it; `cancel` then sets CANCEL.
   */
  override fun dispose() {
    if (isDisposed) return
    popupModel?.result?.set(DialogResult.CLOSE)
    cancel(null)
    isDisposed = true
    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false

    val session = settings.session
    // Removing the entry from `activePopups` triggers the removal handler registered in `show`.
    if (session.isRemote) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }
    super.dispose()
  }

  override fun isDisposed(): Boolean {
    if (isOriginalWithReflection) return super.isDisposed()
    return isDisposed
  }

  /**
   * In model mode the client does the placement, so the origin is returned.
   */
  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection) return super.getBestPositionFor(dataContext)
    return Point()
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection) return super.isFocused()
    return false
  }

  /**
   * Moving to fit the screen happens only in reflection mode.
   */
  override fun moveToFitScreen() {
    if (!isOriginalWithReflection) return
    super.moveToFitScreen()
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection) return super.isNativePopup()
    return false
  }

  @Suppress("UNUSED_PARAMETER")
  open fun setShowHints(show: Boolean) {
    //ignore showHints
  }

  /**
   * Width and height become a custom control size.
   */
  private fun Dimension.toBeControlSize(): BeControlSize = BeControlSizeCustom(width, height)

  companion object {
    // Filled once when the class loads; `decryptedStrings` caches the decoded form at the same
    // index, and both have 38 slots.
    private val encryptedStrings: Array<String?> = unpackStringTable()
    private val decryptedStrings = arrayOfNulls<String>(38)
    private val idCounter = AtomicInteger()

    // The table is indexed by the low byte of an entry's first character; the value found is
    // subtracted from both starting keys in `decryptString`.
    private val keyShifts = intArrayOf(
      102, 65, 178, 135, 183, 229, 40, 68, 232, 190, 201, 187, 198, 60, 163, 112,
      93, 134, 136, 175, 205, 230, 29, 86, 74, 31, 79, 160, 184, 244, 71, 96,
      159, 104, 167, 38, 170, 133, 50, 151, 47, 7, 161, 85, 219, 18, 206, 49,
      110, 147, 126, 28, 236, 253, 196, 188, 177, 197, 48, 78, 46, 24, 237, 67,
      39, 119, 53, 149, 20, 248, 142, 204, 23, 235, 1, 106, 143, 35, 200, 146,
      123, 13, 125, 169, 88, 203, 37, 109, 32, 132, 220, 82, 191, 113, 158, 222,
      45, 247, 57, 77, 15, 157, 44, 80, 208, 120, 124, 209, 145, 228, 94, 8,
      221, 17, 131, 0, 243, 41, 251, 66, 223, 182, 51, 252, 195, 216, 26, 240,
      59, 186, 156, 165, 224, 108, 56, 226, 130, 215, 192, 254, 128, 148, 3, 231,
      218, 103, 180, 27, 9, 12, 239, 202, 199, 10, 36, 107, 214, 100, 2, 54,
      111, 255, 58, 138, 211, 72, 118, 141, 241, 69, 64, 21, 233, 152, 70, 194,
      174, 127, 95, 189, 249, 193, 63, 98, 84, 4, 121, 61, 92, 83, 81, 34,
      25, 97, 162, 30, 246, 171, 52, 76, 129, 139, 250, 117, 91, 153, 73, 16,
      176, 5, 234, 242, 225, 140, 101, 179, 166, 185, 212, 6, 245, 14, 173, 164,
      99, 150, 122, 42, 213, 62, 137, 154, 33, 181, 89, 87, 115, 75, 22, 217,
      105, 210, 55, 172, 238, 114, 43, 11, 207, 144, 19, 227, 168, 116, 90, 155
    )

    // Returns null when nothing is stored under that data id or the stored component is not a
    // `Window`.
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      return ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
    }

    // Splits the packed literals into length-prefixed chunks and unmasks every chunk
    private fun unpackStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      val mask = intArrayOf(28, 65, 119, 27, 93, 100, 114)
      var count = 0
      // Each source gives its first chunk length and a salt; character i is xored with salt xor
      // `mask[i % 7]`, so with salt 42 the first character uses 42 xor 28 = 54.
      for ((packed, firstLength, salt) in listOf(Triple("", 8, 42), Triple("", 13, 103))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chunk = packed.substring(position, position + length).toCharArray()
          for (i in chunk.indices) {
            chunk[i] = (chunk[i].code xor (salt xor mask[i % 7])).toChar()
          }
          // `count` runs across both sources, so the second source's chunks follow the first
          // source's in the table.
          table[count++] = String(chunk).intern()
          position += length
          if (position >= packed.length) break
          // The character after a chunk holds the next chunk's length and is skipped.
          length = packed[position].code
          position++
        }
      }
      return table
    }

    // Decodes a table entry lazily and caches the result
    private fun decryptString(id: Int, seed: Int, siteKey: Int): String {
      // The table index is id xor siteKey xor `0xbcf`, kept to 16 bits; for example, id `0xbcf`
      // with siteKey 0 gives index 0.
      val index = (id xor siteKey xor 0xbcf) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = keyShifts[chars[0].code and 0xff]
      // The low byte of `mixed` seeds the key for even positions and the next byte seeds the key
      // for odd positions; each has the shift subtracted and wraps into 0..255, so 10 minus a
      // shift of 20 becomes 246.
      val mixed = seed xor siteKey
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      // Even and odd positions each keep their own rolling key; after each character the key is
      // rotated right by 3 within 8 bits and xored with the decoded character, so key 1 becomes 32
      // before the xor.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and stored, so later calls with the same index return it
      // from the cache.
      val decoded = String(chars).intern()
      decryptedStrings[index] = decoded
      return decoded
    }
  }
}
