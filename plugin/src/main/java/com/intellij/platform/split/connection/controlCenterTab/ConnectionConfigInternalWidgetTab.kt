/*
 * Builds a scrollable control-center panel for a connection configuration. It shows an enable
 * checkbox with a reset link and a notice for the disabled state. When enabled, it adds
 * collapsible ping, connection-state and configuration sections, followed by any panels a subclass
 * adds. getControl must run first: it obtains a model for the given lifetime and stores it in
 * _model, and every builder helper reads it back through getModel(), so helpers called outside
 * that window throw. Each section's expanded flag is written back into the model's componentState,
 * so a rebuilt panel reopens sections as the user left them. Texts come from a table in the
 * companion object, decoded lazily and cached.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.serviceOrNull
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationEntry
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import org.jetbrains.annotations.ApiStatus
import kotlin.time.DurationUnit

/**
 * Tab for ControlCenter, preserves properties states
 * It also supports dropping transport / wire and shows wire connection status
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  /**
   * Holds the model only while the lifetime passed to getControl is alive: it is set inside the
   * bracket's opening block and reset to null when the lifetime terminates.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Names of componentState properties that requireReset leaves out of its default comparison, so
   * changing only these does not reveal the reset link. The array is built at construction through
   * decryptString, which first runs the companion's init block.
   */
  private val propertiesExpandState = arrayOf(
    decryptString(-1274917890 + 32703, -1274917890 + 40330, 99809470106276L.toInt()),
    decryptString(-1274917890 + 32702, -1274917890 + 33511, 99809470106276L.toInt()),
    decryptString(-1274917890 + 32705, 1274917890 - 25962, 99809470106276L.toInt()),
    decryptString(-1274917890 + 32704, 1274917890 - 34650, 99809470106276L.toInt())
  )

  /**
   * Looks up the application-level service and delegates to it. If the service is absent, it
   * throws a RuntimeException whose message carries the service class name, its class loader and
   * the current client id, to help find where the lookup failed.
   */
  override fun isAvailable(project: Project): Boolean {
    val connectionWidgetService = ApplicationManager.getApplication().serviceOrNull<ConnectionConfigurationWidgetService>()
                                  ?: throw RuntimeException(decryptString(-194114670 - 32471, 194114670 + 22085, 40342433664423L.toInt()) +
                                                            ConnectionConfigurationWidgetService::class.java.name +
                                                            decryptString(-194114670 - 32474, -194114670 - 3326, 40342433664423L.toInt()) +
                                                            ConnectionConfigurationWidgetService::class.java.classLoader +
                                                            decryptString(-194114670 - 32473, 194114670 + 16567, 40342433664423L.toInt()) +
                                                            ClientId.currentOrNull + ")")
    return connectionWidgetService.isAvailable()
  }

  /**
   * Factory that getControl calls once per built panel; the returned model receives the same
   * lifetime, and its proxy-state subscription and stats updater are started with it.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  /**
   * Called when user presses "drop transport" button
   */
  abstract fun dropTransport(project: Project)
  /**
   * Called when user presses "drop wire" button
   */
  abstract fun dropWire(project: Project)

  /**
   * Accessor used by every builder helper; it throws IllegalStateException before getControl has
   * stored a model or after that model's lifetime has ended.
   */
  protected fun getModel(): ConnectionConfigInternalWidgetModel = _model ?: throw IllegalStateException(decryptString(-853134630 + 41694, -853134630 + 26201, 95819867280553L.toInt()))

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // This must come before building the panel, because every helper below reads the model through
    // getModel(). The closing block clears _model on termination, so a stale model is never served
    // to later calls.
    lifetime.bracketIfAlive({
                              val model = getModel(lifetime, project)

                              // Both the proxy-state subscription and the wire stats updater are
                              // given this lifetime, not a longer one.
                              model.subscribeOnProxyState(lifetime)

                              model.startWireStatsUpdater(lifetime)

                              _model = model
                            }, { _model = null })

    return scrollablePanel(verticalScrollBarPolicy = BeScrollbarPolicy.VERTICAL) {
      // Each of the three parts is built as its own grid, so the enabled-state subscription below
      // can show or hide it as one unit.
      val enableTogglePanel = verticalGrid { enableTogglePanel(lifetime) }

      val disabledTextPanel = verticalGrid { disabledTextPanel() }

      val connectionPanel = verticalGrid {
        pingPanel(lifetime)

        connectionStatePanel(lifetime, project)

        connectionConfigPanel(lifetime)

        addAdditionalPanels(this, lifetime, project)
      }

      // Null counts as disabled. For example, enabled = null shows the disabled notice and hides
      // the connection panel, and true does the opposite. The toggle panel itself is never hidden.
      getModel().getEnabledProperty().advise(lifetime) { enabled ->
        disabledTextPanel.setVisibility(enabled == null || enabled == false)

        connectionPanel.setVisibility(enabled == true)
      }

      // Stacks the three parts in a fixed order: the toggle first, then the notice, then the
      // connection panel.
      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Override this method to add additional panels to the [VerticalGridBuilder].
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * Places the enable checkbox, bound to the model's enabled property, and the reset link in a
   * single row: newRowChild starts the row and existingRowChild appends to it.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(1118551380 - 37022, 1118551380 - 37579, 52631647759798L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
          checkbox(PlatformSplitBundle.message(decryptString(64224300 + 46497, 64224300 + 45647, 21719713886414L.toInt())), getModel().getEnabledProperty(), lifetime)
        }
        existingRowChild(BeSizingType.Fit, 1, 0, false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Keeps only the properties the filter accepts and requires every kept one to equal its default.
   * If the filter rejects all of them, all() on the empty list returns true, so the state counts
   * as default.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    val stateProperties = __getProperties() // all properties
      .asIterable()
      .filterTo(mutableListOf()) { filter.invoke(it) }

    return stateProperties.all { it.isEqualToDefault() }
  }

  /**
   * Returns true only when the service reports isEnabled and at least one componentState property
   * outside propertiesExpandState differs from its default. A missing service throws here, just as
   * in isAvailable.
   */
  private fun requireReset(): Boolean {
    val connectionWidgetService = ApplicationManager.getApplication().serviceOrNull<ConnectionConfigurationWidgetService>()
                                  ?: throw RuntimeException(decryptString(904776210 - 18626, 904776210 - 11730, 99223239229508L.toInt()) +
                                                            ConnectionConfigurationWidgetService::class.java.name +
                                                            decryptString(904776210 - 18623, -904776210 + 2372, 99223239229508L.toInt()) +
                                                            ConnectionConfigurationWidgetService::class.java.classLoader +
                                                            decryptString(904776210 - 18624, 904776210 + 9353, 99223239229508L.toInt()) +
                                                            ClientId.currentOrNull + ")")
    return connectionWidgetService.isEnabled
           && !getModel().componentState.isEqualToDefault { it.name !in propertiesExpandState }
  }

  /**
   * The notice is indented by DISABLED_LABEL_MARGIN_LEFT (27) instead of the 20 used for
   * sub-items.
   */
  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decryptString(-784453950 + 24324, -784453950 + 46885, 22938635898050L.toInt()))).withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Clicking the link calls resetConfiguration on the model. Several subscriptions below set the
   * link's visibility, and each one overwrites the last, so what the user sees follows whichever
   * event fired most recently.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink = link(PlatformSplitBundle.message(decryptString(-1383312780 - 42557, -1383312780 - 51415, 46096500632895L.toInt())), lifetime) {
    getModel().resetConfiguration()
  }.apply {
    // A change in the enabled state shows the link only if the value is exactly true and
    // requireReset agrees.
    getModel().getEnabledProperty().advise(lifetime) { enable ->
      setVisibility(enable == true && requireReset())
    }

    // An empty delay text forces the link visible even when requireReset is false. For example,
    // clearing the direct delay box gives "" and the link appears.
    getModel().getDelayPingDirectProperty().subscribeOnChange(lifetime) { durationEntry: ConnectionConfigDurationEntry ->
      setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    getModel().getDelayPingUiProperty().subscribeOnChange(lifetime) { durationEntry: ConnectionConfigDurationEntry ->
      setVisibility(durationEntry.value.isEmpty() || requireReset())
    }

    // Any edit to a configuration property recomputes requireReset and sets visibility from that
    // result alone.
    getModel().getConnectionConfigProperties().forEach { property ->
      property.subscribeOnChange(lifetime) {
        setVisibility(requireReset())
      }
    }

    // Sets the initial visibility when the link is built, before any subscription has fired.
    setVisibility(requireReset())
  }

  /**
   * The collapsible section starts from componentState.pingPanelExpanded, and every toggle writes
   * the new state back.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(verticalGridName = decryptString(103676370 - 32037, -103676370 + 44061, 31125731638676L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(103676370 - 32038, -103676370 + 56627, 31125731638676L.toInt())),
        getModel().componentState.pingPanelExpanded
      ).apply {
        isExpanded.advise(lifetime) {
          getModel().componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Builds one ping row; kind selects both the live ping text and the delay setting it pairs with.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val pingProperty = when (kind) {
      PingKind.DIRECT -> getModel().getPingsDirectProperty()
      PingKind.UI -> getModel().getPingUiProperty()
    }
    val delayPing = when (kind) {
      PingKind.DIRECT -> getModel().getDelayPingDirectProperty()
      PingKind.UI -> getModel().getDelayPingUiProperty()
    }

    // Delay text that does not parse as a Long is blanked before it is bound, so "abc" or "1.5"
    // becomes "". Text such as "3000000000" parses as a Long and is kept, and the Int-based
    // validation rule then flags it.
    delayPing.also { duration ->
      if (duration.value.value.toLongOrNull() == null) {
        duration.value.set("")
      }
    }

    // The row holds, in order: the kind's description, the current ping in monospace at a minimum
    // width of 50, a label, the delay text box, and the unit combo box.
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(kind.description).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(pingProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
        .withMinSize(width = 50)
        .withMargin(left = 20)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decryptString(-1038729750 - 10386, 1038729750 + 3690, 54854283564131L.toInt()))).withMargin(left = 25)
    }
    // The text box edits delay.value, and the shared rule flags any input that is not an integer
    // or is negative.
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(delayPing.value, lifetime)
        .withValidationRule(lifetime, this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule)
        .withMargin(left = 5)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      durationUnitComboBox(lifetime, delayPing)
    }
  }

  /**
   * Groups the transport and wire rows in a collapsible section whose expanded state is stored
   * back into componentState, in the same way as the ping section.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(verticalGridName = decryptString(687593220 + 6096, 687593220 + 657, 113258975195118L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(687593220 + 6095, -687593220 + 6423, 113258975195118L.toInt())),
        getModel().componentState.connectionStatePanelExpanded
      ).apply {
        isExpanded.advise(lifetime) { getModel().componentState.connectionStatePanelExpanded = it }
      }
    }
  }

  /**
   * Shows the transport speed state in a Fill column so it takes the spare width; the button calls
   * the subclass's dropTransport with this project.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decryptString(367520280 + 183, -367520280 - 2674, 93050833988595L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fill, 1, 0, false) {
      label(getModel().getTransportSpeedStateProperty(), lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(PlatformSplitBundle.message(decryptString(-114424110 + 3903, -114424110 + 796, 54507315533614L.toInt())), lifetime) {
        dropTransport(project)
      }.withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Has the same shape as the transport row, except that the wire state uses Fit sizing and the
   * button calls dropWire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decryptString(356379330 - 30240, 356379330 - 43857, 50835589264796L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(getModel().getWireConnectionStateProperty(), lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(PlatformSplitBundle.message(decryptString(250999050 - 30627, 250999050 - 35945, 69368267765846L.toInt())), lifetime) {
        dropWire(project)
      }.withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Wraps the property rows in a collapsible section whose expanded flag is persisted through
   * componentState.connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(186905820 + 32740, -186905820 - 5054, 88098556114416L.toInt())) {
        connectionControlPanel(lifetime)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(186905820 + 32743, -186905820 - 27233, 88098556114416L.toInt())),
        getModel().componentState.connectionConfigPanelExpanded
      ).apply {
        isExpanded.advise(lifetime) { getModel().componentState.connectionConfigPanelExpanded = it }
      }
    }
  }

  /**
   * The receiver here is a SpanGridBuilder, so this call resolves to the SpanGridBuilder overload
   * below rather than recursing into the VerticalGridBuilder one.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    // Adds one row per property, in the order the model returns them.
    for (property in getModel().getConnectionConfigProperties()) {
      addConnectionConfigProperty(lifetime, property)
    }
  }

  /**
   * Each row holds the property name, a text box for its value, and then a unit combo box for a
   * duration property or a suffix label for an int property. Any other property type throws
   * IllegalStateException while the panel is being built.
   */
  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(property.name).withSubItemMargin()
    }

    // Like the ping delays, a value that does not parse as a Long is blanked before binding.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }

    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(property.value, lifetime)
        .withValidationRule(lifetime, this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule)
        .withMargin(left = 10)
    }

    val control: BeControl = when {
      property is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      // The suffix is copied into a new Property, so the label shows the suffix as it was at build
      // time and does not track later changes.
      property is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> throw IllegalStateException(decryptString(-1439541810 - 26394, -1439541810 - 29775, 31712598945727L.toInt()))
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      control.withMargin(left = 5)
    }
  }

  /**
   * Returns a failure for text that does not parse as an Int and a different failure for negative
   * numbers; anything else passes. For example, "" and "2147483648" fail parsing, "-1" fails the
   * sign check, and "0" passes.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val value = valueString.toIntOrNull() ?: return ValidationCheckResult(decryptString(-2055177600 + 3210, 2055177600 - 26875, 138201402476032L.toInt()))

    if (value < 0) {
      return ValidationCheckResult(decryptString(-2055177600 + 3213, 2055177600 - 18608, 138201402476032L.toInt()))
    }

    return ValidationCheckResult(null, null, ValidationStates.validationPassed)
  }

  /**
   * Binds the selection to property.unit, offers the model's durationUnitValues as choices, and
   * renders each choice with shorten, with the width capped at 150.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl = combobox(property.unit,
                                                                                                                        lifetime,
                                                                                                                        allValues = ConnectionConfigInternalWidgetModel.durationUnitValues) { unit ->
    label(unit.shorten())
  }.withMargin(left = 5).withMaxSize(width = 150)

  /**
   * Protected so that panels added by subclasses can use the same left indent of
   * SUB_ITEM_MARGIN_LEFT as the built-in rows.
   */
  protected fun BeControl.withSubItemMargin(): BeControl = withMargin(left = SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun DurationUnit.shorten(): String = when (this) {
    DurationUnit.MILLISECONDS -> decryptString(1494460140 + 60740, -1494591210 + 54329, 103329817728319L.toInt())
    else -> name
  }

  companion object {
    /**
     * Left indent for sub-item labels, the transport and wire buttons, and anything using
     * withSubItemMargin.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // Encoded string table; entries are decoded on first use by decryptString
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded texts, the same size as the stored table and indexed in the same way; a
     * null slot means not decoded yet.
     */
    private val decryptedStrings: Array<String?>

    init {
      // Splits each block into chunks, where the character just before a chunk gives its length.
      // Each character is XORed with the key XOR a mask that repeats every 7 positions, and the
      // result is interned and stored in order. More chunks than 44 would overflow the array.
      val strings = arrayOfNulls<String>(44)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = 0x11
      var offset = -1
      var key = 108
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask depends only on the position modulo 7, so positions 0 and 7 of a chunk share
          // the mask 16.
          val mask = when (index % 7) {
            0 -> 16
            1 -> 104
            2 -> 108
            3 -> 87
            4 -> 92
            5 -> 95
            else -> 2
          }
          // XOR with the same value undoes itself, so this step reverses how the chunk was stored.
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        // Skips past the chunk just read; if text remains, the next character gives the following
        // chunk's length.
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        // The second block is the last one, so the loop ends once that block is used up.
        if (lastBlob) {
          break
        }
        // switch over to the second encoded block
        blob = ""
        blobLength = "".length
        chunkLength = 'I'.code
        offset = -1
        key = 100
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(44)
    }

    /**
     * The slot is (id xor seed xor 0x119) masked to 16 bits; for example, if id xor seed is 0x11A,
     * the slot is 3. The first call for a slot decodes and caches it. Later calls return the
     * cached string without using salt again.
     */
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
      val index = (id xor seed xor 0x119) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored character selects a shift from this table, and a low
        // byte of 255 falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 119
          1 -> 165
          2 -> 177
          3 -> 149
          4 -> 218
          5 -> 10
          6 -> 80
          7 -> 36
          8 -> 232
          9 -> 8
          10 -> 23
          11 -> 73
          12 -> 88
          13 -> 225
          14 -> 144
          15 -> 116
          16 -> 130
          17 -> 186
          18 -> 163
          19 -> 61
          20 -> 24
          21 -> 82
          22 -> 231
          23 -> 47
          24 -> 202
          25 -> 192
          26 -> 67
          27 -> 194
          28 -> 169
          29 -> 51
          30 -> 111
          31 -> 199
          32 -> 102
          33 -> 56
          34 -> 25
          35 -> 206
          36 -> 195
          37 -> 0
          38 -> 146
          39 -> 135
          40 -> 87
          41 -> 46
          42 -> 253
          43 -> 34
          44 -> 172
          45 -> 7
          46 -> 175
          47 -> 18
          48 -> 242
          49 -> 145
          50 -> 90
          51 -> 227
          52 -> 71
          53 -> 57
          54 -> 58
          55 -> 210
          56 -> 167
          57 -> 98
          58 -> 181
          59 -> 237
          60 -> 86
          61 -> 97
          62 -> 81
          63 -> 161
          64 -> 1
          65 -> 114
          66 -> 190
          67 -> 21
          68 -> 247
          69 -> 128
          70 -> 207
          71 -> 121
          72 -> 126
          73 -> 75
          74 -> 28
          75 -> 201
          76 -> 246
          77 -> 62
          78 -> 179
          79 -> 147
          80 -> 16
          81 -> 182
          82 -> 251
          83 -> 69
          84 -> 162
          85 -> 127
          86 -> 203
          87 -> 78
          88 -> 196
          89 -> 32
          90 -> 89
          91 -> 17
          92 -> 112
          93 -> 35
          94 -> 106
          95 -> 93
          96 -> 230
          97 -> 74
          98 -> 250
          99 -> 170
          100 -> 110
          101 -> 208
          102 -> 99
          103 -> 236
          104 -> 221
          105 -> 55
          106 -> 6
          107 -> 123
          108 -> 185
          109 -> 59
          110 -> 229
          111 -> 213
          112 -> 189
          113 -> 79
          114 -> 211
          115 -> 45
          116 -> 72
          117 -> 108
          118 -> 187
          119 -> 224
          120 -> 209
          121 -> 54
          122 -> 214
          123 -> 77
          124 -> 148
          125 -> 103
          126 -> 239
          127 -> 233
          128 -> 244
          129 -> 159
          130 -> 164
          131 -> 60
          132 -> 223
          133 -> 44
          134 -> 85
          135 -> 219
          136 -> 157
          137 -> 160
          138 -> 155
          139 -> 49
          140 -> 3
          141 -> 30
          142 -> 133
          143 -> 13
          144 -> 212
          145 -> 173
          146 -> 217
          147 -> 52
          148 -> 39
          149 -> 96
          150 -> 255
          151 -> 20
          152 -> 122
          153 -> 151
          154 -> 143
          155 -> 48
          156 -> 245
          157 -> 94
          158 -> 5
          159 -> 83
          160 -> 31
          161 -> 153
          162 -> 168
          163 -> 27
          164 -> 124
          165 -> 241
          166 -> 38
          167 -> 68
          168 -> 4
          169 -> 228
          170 -> 238
          171 -> 216
          172 -> 41
          173 -> 29
          174 -> 66
          175 -> 198
          176 -> 105
          177 -> 42
          178 -> 152
          179 -> 118
          180 -> 191
          181 -> 254
          182 -> 12
          183 -> 19
          184 -> 125
          185 -> 138
          186 -> 150
          187 -> 243
          188 -> 63
          189 -> 248
          190 -> 141
          191 -> 9
          192 -> 101
          193 -> 15
          194 -> 176
          195 -> 171
          196 -> 14
          197 -> 84
          198 -> 76
          199 -> 220
          200 -> 204
          201 -> 22
          202 -> 33
          203 -> 154
          204 -> 240
          205 -> 100
          206 -> 134
          207 -> 205
          208 -> 37
          209 -> 222
          210 -> 70
          211 -> 95
          212 -> 11
          213 -> 197
          214 -> 226
          215 -> 235
          216 -> 249
          217 -> 65
          218 -> 178
          219 -> 43
          220 -> 115
          221 -> 139
          222 -> 252
          223 -> 183
          224 -> 200
          225 -> 120
          226 -> 92
          227 -> 104
          228 -> 140
          229 -> 234
          230 -> 109
          231 -> 53
          232 -> 117
          233 -> 174
          234 -> 136
          235 -> 158
          236 -> 156
          237 -> 129
          238 -> 2
          239 -> 107
          240 -> 137
          241 -> 91
          242 -> 184
          243 -> 64
          244 -> 26
          245 -> 166
          246 -> 142
          247 -> 113
          248 -> 180
          249 -> 215
          250 -> 50
          251 -> 40
          252 -> 131
          253 -> 193
          254 -> 132
          else -> 188
        }
        // The low byte of salt xor seed, minus the shift, gives the key for even positions, and
        // the second byte gives the key for odd positions. Both wrap into 0..255; for example, a
        // low byte of 16 with a shift of 20 gives -4, which becomes 252.
        val keySeed = salt xor seed
        var evenKey = (keySeed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((keySeed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each character is XORed with the key for its parity, and that key is then rotated right
        // by 3 within 8 bits and XORed with the decoded character. A key of 1 rotates to 32, for
        // example. Each output therefore depends on earlier characters of the same parity, so
        // decoding must run front to back.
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
        // Interning and caching mean later lookups of this slot return the same String instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
