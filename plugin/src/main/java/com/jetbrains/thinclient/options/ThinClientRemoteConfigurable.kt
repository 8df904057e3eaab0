/*
 * Shows one settings page whose UI is built on the remote side inside the local settings editor.
 * createComponent returns a loading panel and registers a ConfigurableModel in the settings
 * session. When the panel becomes visible, requestContent and requestTopComponent publish request
 * models and wait once for the remote views. Each received view goes into a shared direct transfer
 * cache, whose eviction callbacks dispose it only when it is not shown. isModified, apply and
 * reset are forwarded to the remote side as model signals. Terminating the Swing component
 * lifetime stops every subscription and drops the views from the cache.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

import org.jetbrains.annotations.Contract

/**
 * Configurable that shows content of a remote settings tab.
 * Loaded views are kept in a fixed-size direct transfer cache.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable,
    Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    Configurable.NoScroll,
    Configurable.ClassCastChecker,
    ConfigurableProjectProvider,
    Weighted,
    ConfigurableMarkerProvider,
    Configurable.NoMargin,
    SearchableConfigurable,
    RemoteConfigurableMarker {

  companion object {
    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    /**
     * Applied cyclically by character position (j % 7) while the segments are unmasked in init.
     */
    private val SEGMENT_MASKS = intArrayOf(105, 90, 107, 93, 1, 83, 50)

    /**
     * Has 256 entries, so the low byte of a string's first character always falls in range when
     * decryptString looks up its offset.
     */
    private val KEY_OFFSETS = intArrayOf(
      0, 7, 55, 142, 97, 69, 118, 96, 156, 127,
      217, 90, 41, 200, 121, 106, 73, 135, 196, 163,
      87, 225, 201, 241, 113, 198, 194, 151, 222, 155,
      99, 71, 122, 147, 83, 109, 66, 255, 44, 128,
      68, 115, 132, 149, 20, 157, 214, 150, 53, 134,
      211, 226, 74, 238, 224, 153, 29, 240, 242, 205,
      94, 206, 46, 204, 1, 91, 202, 58, 246, 86,
      160, 152, 229, 170, 76, 16, 22, 32, 4, 35,
      27, 81, 185, 244, 111, 61, 181, 23, 45, 231,
      101, 138, 2, 164, 210, 168, 80, 230, 126, 177,
      124, 180, 95, 63, 219, 187, 15, 174, 14, 19,
      25, 178, 37, 141, 213, 179, 182, 203, 148, 232,
      3, 212, 184, 137, 220, 43, 10, 207, 48, 11,
      154, 117, 191, 158, 59, 221, 247, 105, 143, 56,
      93, 24, 235, 8, 60, 186, 112, 57, 79, 253,
      78, 248, 161, 100, 208, 193, 144, 146, 129, 123,
      233, 62, 159, 33, 67, 28, 192, 252, 249, 140,
      254, 228, 215, 189, 169, 216, 5, 218, 119, 116,
      243, 85, 26, 125, 102, 166, 65, 145, 104, 49,
      236, 209, 9, 176, 234, 199, 12, 223, 173, 183,
      197, 108, 6, 34, 18, 51, 114, 17, 131, 84,
      47, 36, 40, 98, 31, 89, 54, 171, 107, 172,
      130, 175, 88, 136, 70, 50, 167, 103, 64, 165,
      30, 72, 75, 237, 13, 239, 42, 77, 39, 133,
      38, 188, 195, 52, 251, 227, 82, 110, 92, 190,
      250, 139, 120, 162, 21, 245,
    )

    /**
     * Both arrays share one index. init fills encryptedStrings, and decryptedStrings stays null
     * per slot until decryptString first decodes that slot.
     */
    private val encryptedStrings = arrayOfNulls<String>(27)
    private val decryptedStrings = arrayOfNulls<String>(27)

    init {
      // Runs on across both blobs, so the second blob's segments follow the first blob's in
      // encryptedStrings.
      var count = 0
      // Two blobs of length-prefixed segments, each masked with its own key
      for ((blob, firstLength, key) in listOf(Triple("", 15, 80), Triple("", 8, 92))) {
        // Starts at -1 because each pass increments before reading. After the first segment, the
        // increment also skips the one-character length prefix of the next segment. For example,
        // with firstLength 15, chars 0..14 are read, position becomes 15, blob[15] gives the next
        // length, and reading resumes at 16.
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = blob.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the blob key combined with the rotating segment mask.
            chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
          }
          encryptedStrings[count++] = String(chars).intern()
          position += length
          // Stops when the position reaches the end of the blob, so the final segment has no
          // trailing length character.
          if (position >= blob.length) break
          length = blob[position].code
        }
      }
    }

    /**
     * Decodes the entry of [encryptedStrings] selected by the arguments and caches the result.
     */
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // Keeps only the low 16 bits of the mixed arguments. The result must land in 0..26, or the
      // array access throws.
      val index = (selector xor key xor 0xfffff663.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character selects the offset that is subtracted from both running keys.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtraction can go negative, so 256 is added to wrap into 0..255. For example, a low byte
      // of 16 with an offset of 32 gives -16, which becomes 240.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. Each key is updated from the character
      // just decoded, so every character depends on the decoded ones before it in its stream.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by three, then mixes in the decoded char. For example, key
          // 1 becomes 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded value is cached, so later calls with the same index skip decoding.
      val decoded = String(chars).intern()
      decryptedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Inner lifetime of configurable's Swing component. It's terminated on [disposeUIResources] invocation.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  /**
   * Shared by every subscription and view created for the current component; it ends when the
   * lifetime definition is terminated.
   */
  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime
  /**
   * Stays null until createComponent runs, and requestContent and requestTopComponent throw while
   * it is null.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null

  /**
   * Content currently shown inside [myLoadingPanel].
   */
  private var myLoadingPanelContent: JComponent? = null

  /**
   * Set while the loading panel is attached to the component hierarchy.
   */
  private var isLoadingPanelVisible = false

  /**
   * Top component received from the remote side; null when the tab provides none or it was disposed.
   */
  private var myTopComponent: JComponent? = null

  /**
   * Container of the top component; null unless the tab is a top component provider.
   */
  private val myTopComponentPanel by lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  /**
   * Updated by the ancestor listener on myTopComponentPanel and read by
   * disposeTopComponentIfPossible.
   */
  private var isTopComponentPanelVisible = false
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Guards tryToLinkRemoteTopComponentController so the controller signals are subscribed once per
   * received controller model. It is cleared when the top component is disposed or the lifetime
   * ends.
   */
  private var isRemoteTopComponentControllerLinked = false

  /**
   * When set, overriddenId and overriddenParentId take precedence over the ids in configurableInfo
   * for getId and getParentId.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * The cache is obtained from the per-session manager for this configurable's project, so it is
   * shared with other configurables of the same session.
   */
  private val directTransferComponentsCache =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  override fun getMarkerText(): String? = markerText

  override fun getId(): String = when {
    overriddenId != null -> overriddenId!!
    else -> configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Permits protocol pumping under the current modality, so remote replies can be processed
    // while this page is being built.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    // The panel's disposable is nested in the Swing component lifetime, so disposeUIResources also
    // disposes the panel.
    val myLoadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).apply {
      name = decryptString(-752866080 + 38309, 752866080 - 50336, 73152635811043L.toInt())
    }
    this.myLoadingPanel = myLoadingPanel
    myLoadingPanel.startLoading()
    // Content is requested only once the panel is attached to a hierarchy. Repeated attachments
    // are harmless because both request methods return early while a request model is already set.
    myLoadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        requestContent()
        if (isAvailable()) requestTopComponent()
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }
    })
    myTopComponentPanel?.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isTopComponentPanelVisible = true
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isTopComponentPanelVisible = false
      }
    })

    // A fresh model is created on every call, and it replaces the previous entry under this id in
    // the session's configurablesModels for the new lifetime.
    val model = ConfigurableModel(configurableInfo.id)
    // Every change of the remote modified flag asks the settings editor to refresh this
    // configurable's modified state.
    model.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this@ThinClientRemoteConfigurable)
    }
    myConfigurableModel = model
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, model)

    return myLoadingPanel
  }

  /**
   * Requests the content component from the remote side and keeps it in the direct transfer cache.
   * [disposeContentComponentIfPossible] disposes it once it is neither shown nor cached.
   */
  fun requestContent() {
    // Precondition: createComponent must have run first.
    val model = myConfigurableModel ?: throw IllegalStateException()
    if (model.contentComponent.value != null) return // content is requested

    val contentComponentModel = ConfigurableComponent()
    // Only the first content value is handled. The view is built on the Swing component lifetime,
    // so it is torn down by disposeUIResources.
    contentComponentModel.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val contentComponent = when (contentModel) {
        is BeControlConfigurableComponentContent -> {
          contentModel.beControl.getView(mySwingComponentLifetime)
        }
        is EmptyConfigurableComponentContent -> {
          createDefaultContent()
        }
        else -> {
          // Any content type other than the two handled ones is rejected with an exception naming
          // its class.
          throw IllegalStateException(decryptString(-1399434390 - 59508, -1399434390 - 61063, 38265263135879L.toInt()) + contentModel.javaClass)
        }
      }
      LOG.trace(decryptString(-1399434390 - 59507, 1399565460 - 51277, 38265263135879L.toInt()) + id)
      // Puts the view at the front of the cache. When the cache later evicts it,
      // disposeContentComponentIfPossible decides whether it can really be dropped.
      directTransferComponentsCache.putAsFirst(contentComponent, this::disposeContentComponentIfPossible)
      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), contentComponent)
    }
    // Setting the request model is the step that asks the remote side for content, so the
    // subscription above has to be registered before it.
    model.contentComponent.set(contentComponentModel)
  }

  fun requestTopComponent() {
    val model = myConfigurableModel ?: throw IllegalStateException()
    if (model.topComponentModel.value != null) return // top component is requested

    val topComponentModel = TopComponentModel()
    // Mirrors requestContent for the top component, which is added to myTopComponentPanel instead
    // of the loading panel.
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { beControl ->
      val topComponent = beControl.getView(mySwingComponentLifetime)
      myTopComponent = topComponent
      LOG.trace(decryptString(-12189510 - 38091, -12189510 - 43105, 124283480874393L.toInt()) + id)
      directTransferComponentsCache.putAsFirst(topComponent, this::disposeTopComponentIfPossible)
      // Only a tab whose info marks it as a top component provider gets a panel.
      // requestTopComponent is called only when isAvailable is true.
      val topComponentPanel = myTopComponentPanel
                              ?: throw IllegalStateException(decryptString(-12189510 - 38094, -12189510 - 41052, 124283480874393L.toInt()))
      topComponentPanel.add(topComponent, decryptString(-12189510 - 38087, -12189510 - 48601, 124283480874393L.toInt()))
      topComponentPanel.revalidate()
    }
    // The controller model can arrive before or after getCenterComponent supplies the local
    // controller. Both paths call the linking method, which links only once both are present.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { controllerModel ->
      remoteTopComponentControllerModel = controllerModel
      tryToLinkRemoteTopComponentController()
    }
    model.topComponentModel.set(topComponentModel)
  }

  private fun setLoadedContent(loadingPanel: JBLoadingPanel, component: JComponent) {
    // Stops the loading indicator, then records the component so later removal and disposal can
    // find it.
    loadingPanel.stopLoading()
    myLoadingPanelContent = component
    loadingPanel.add(component, decryptString(811978650 - 33744, 811978650 - 51414, 32469140815279L.toInt()))
    component.revalidate()
  }

  /**
   * Undoes setLoadedContent and turns the loading indicator back on, so a later requestContent
   * starts from the loading state.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * Builds the page used when the remote side sends empty content. With no children, it shows a
   * centered message at a fixed preferred size and returns early. Otherwise it shows the page
   * description, or the display name when there is none, above a vertical list of links.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)
    val children = configurableInfo.children
    val childLinksPanel = when {
      children.isNullOrEmpty() -> {
        val text = IdeBundle.message(decryptString(333179940 + 60478, -333179940 - 56822, 55254421024262L.toInt()))
        panel.add(decryptString(333179940 + 60488, 333311010 - 64164, 55254421024262L.toInt()), JLabel(text, SwingConstants.CENTER))
        panel.preferredSize = JBUI.size(800, 600)
        return panel
      }
      else -> {
        val settingsPageDescription = configurableInfo.description ?: configurableInfo.displayName
        panel.addToTop(JLabel(settingsPageDescription))
        JPanel()
      }
    }
    childLinksPanel.layout = BoxLayout(childLinksPanel, BoxLayout.Y_AXIS)
    childLinksPanel.add(Box.createVerticalStrut(10))
    panel.add(childLinksPanel, decryptString(333179940 + 60488, 333311010 - 64164, 55254421024262L.toInt()))

    // Items that are not ConfigurableChild are skipped.
    children.forEach { item ->
      val child = item as? ConfigurableChild ?: return@forEach
      val linkActionListener = ActionListener {
        // The target configurable is resolved at click time, not while the list is built. An
        // unknown id only logs a warning.
        val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(project, child.id)
        if (configurable == null) {
          LOG.warn(decryptString(-1217771370 + 25841, 1217771370 - 42462, 27501893344252L.toInt()) + child.id +
                   decryptString(-1217771370 + 25840, -1217771370 + 35271, 27501893344252L.toInt()))
          return@ActionListener
        }
        // Navigation goes through the SettingsEditor that contains the panel. If the panel is not
        // inside one, the click does nothing.
        val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel)
        settingsEditor?.select(configurable)
      }
      ActionLink(child.displayName, linkActionListener).let {
        it.border = JBUI.Borders.empty(1, 17, 3, 1)
        childLinksPanel.add(it)
      }
    }

    // Only the link list is scrollable, and horizontal scrolling is turned off so long names do
    // not widen the page.
    val scrollPane = ScrollPaneFactory.createScrollPane(panel, true)
    scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER

    return scrollPane
  }

  override fun isModified(): Boolean {
    // Asks the remote side to recompute the flag before reading it. The value returned is the one
    // currently held in the model.
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false // model can be null if components tree was not created, so configurable is not modified
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Reset is forwarded only after content has actually arrived, so a page that was never loaded
   * sends nothing.
   */
  override fun reset() {
    myConfigurableModel
      ?.takeIf { it.contentComponent.value?.content?.valueOrNull != null }
      ?.reset?.fire(Unit)
  }

  /**
   * Terminating the lifetime ends all subscriptions and views and runs the cleanup registered in
   * init.
   */
  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  /**
   * Name shown for this configurable.
   */
  @Contract(pure = true)
  override fun getDisplayName(): @NlsContexts.ConfigurableName String = configurableInfo.displayName

  /**
   * Id of the parent configurable; an overridden id takes precedence.
   */
  override fun getParentId(): String? = when {
    overriddenParentId != null -> overriddenParentId!!
    else -> configurableInfo.parentId
  }

  /**
   * A null child leaves this configurable unchanged. Otherwise a new composite wrapper is
   * returned, and this instance is not modified.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable == null) return this
    return ThinClientCompositeConfigurableWrapper(this, configurable)
  }

  override fun isAvailable() = configurableInfo.isTopComponentProvider

  /**
   * Called by the settings editor with its controller. It throws if this tab is not a top
   * component provider.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    val controller = localTopComponentController ?: return
    val controllerModel = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    // leftComponent is mirrored into the local controller on every change, and a null value clears
    // it.
    controllerModel.leftComponent.advise(mySwingComponentLifetime) { leftBeControl ->
      controller.setLeftComponent(leftBeControl?.let {
        it.getView(mySwingComponentLifetime)
      })
    }

    controllerModel.showProgress.advise(mySwingComponentLifetime) { controller.showProgress(it) }
    controllerModel.showProject.advise(mySwingComponentLifetime) { controller.showProject(it) }
  }

  /**
   * Disposes the content unless it is cached or visible, and clears the corresponding fields.
   */
  fun disposeContentComponentIfPossible() {
    // Acts as the cache's eviction callback. Nothing happens while the content is still cached or
    // its panel is shown, so an evicted but visible page keeps its view.
    val contentComponent = myLoadingPanelContent ?: return
    // Content is in direct transfer cache
    if (directTransferComponentsCache.contains(contentComponent)) return
    // Content is visible in UI
    if (isLoadingPanelVisible) return
    LOG.trace(decryptString(515367240 - 53861, -515367240 + 33787, 98886811711628L.toInt()) + id)
    myLoadingPanel?.let {
      removeLoadedContent(it)
    }
    myLoadingPanelContent = null
    // Clearing the request model lets the next requestContent ask the remote side again.
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same rules as disposeContentComponentIfPossible, applied to the top component and its panel.
   */
  fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    // Content is in direct transfer cache
    if (directTransferComponentsCache.contains(topComponent)) return
    // Content is visible in UI
    if (isTopComponentPanelVisible) return
    LOG.trace(decryptString(927582390 - 30564, 927582390 - 21704, 101119782463292L.toInt()) + id)
    myTopComponent?.let { topCom -> myTopComponentPanel?.remove(topCom) }
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // Resetting the link flag lets a later controller model be linked again.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int = configurableInfo.weight

  /**
   * Counted as project level whenever the remote info carries a project id.
   */
  override fun isProjectLevel(): Boolean = configurableInfo.projectId != null

  override fun getProject(): Project? = configurableInfo.projectId?.toProject()

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * The check compares class names only, against the class name reported in the remote info.
   */
  override fun <T> tryToCast(type: Class<T>): Boolean = configurableInfo.className == type.name

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  private var markerText: String? = null

  /**
   * Registered at construction, so cached views are removed whenever the Swing lifetime ends,
   * whether or not any content ever arrived.
   */
  init {
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-1733138610 + 40120, -1733007540 - 63304, 43213399061098L.toInt()) + id)
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }
}
