/*
 * Holds the UI state of one forwarded port shown as a row in the port forwarding table, and builds
 * that row's controls. Subclasses supply the target and counterpart port properties and controls,
 * and asLineInTable puts the shared and subclass controls together in the order of the requested
 * columns. createLocalPortWithUrl subscribes to the status, the forwarded port and the read-only
 * flag, and swaps the local port cell between an editable text box, a link, or an error label.
 * updateStateDependentData turns a server socket state into a status; setting that status triggers
 * reset and then a redraw of the row. Validators check port strings against
 * PortForwardingConfiguration.validPortsRange and against ports the per-client manager already
 * forwards, and they feed hasError, while the companion decodes its message-key tables lazily and
 * caches the results.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Base class for one table row. The constructor lifetime bounds the init subscription and the name
 * and description write-back subscriptions made by reset; asLineInTable takes its own lifetime for
 * the controls it builds.
 */
@Suppress("PropertyName")
abstract class ForwardedPortUiData(
  val lifetime: Lifetime,
  forwardedPort: ForwardedPort? = null,
  ) {
  abstract val name: String
  abstract val targetPortPrefix: String
  /**
   * String form of the port shown in the target column; reset fills it from
   * ForwardedPort.targetPortNumber.
   */
  abstract val targetPortValueProperty: IProperty<String>
  abstract val counterpartPortPrefix: String
  /**
   * updateStateDependentData writes the assigned server socket port here when the state is
   * Assigned.
   */
  abstract val counterpartPortValueProperty: IProperty<String>
  abstract val isReadOnly: Boolean

  /**
   * Called on every asLineInTable call with the grid from createLocalPortWithUrl and the text box
   * bound to remotePortValueProperty, after both are built and subscribed.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getPortToForwardOrNull(): Int?
  abstract fun getPreferedServerSocketPortNumberOrNull(): Int?

  val forwardedPortProperty = Property<ForwardedPort?>(forwardedPort)

  /**
   * Its status drives reset and updatePortStatus; its icon is shown in the STATUS column and is
   * set by updatePortStatus.
   */
  val statusProperty = PortForwardingStatusProperty()
  /**
   * Backs the remote port text box and is appended to the link target for ports that are not
   * reverse-forwarded.
   */
  internal val remotePortValueProperty = Property<String>("")
  /**
   * Backs the local port text box shown while pending; for exposed ports updateRowAsExposed stores
   * the exposed URL here instead of a number.
   */
  @Nls
  internal val localPortValueProperty = Property<String>("")
  /**
   * Filled by reset from presentation.name; edits made in the row are written back into the port's
   * presentation.
   */
  val nameProperty: IProperty<String> = Property<String>("")
  /**
   * Once this turns true, updateRowAsReadonly disables the remote port box, the local port cell
   * and the name box.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty: IProperty<String> = Property<String>("")

  /**
   * Flows into the status icon's tooltip; updatePortStatus, updateRowAsReadonly and the status
   * branches overwrite it.
   */
  val tooltipProperty = Property<String>("")

  /**
   * Set by every validated text box to whether its last result differs from validationPassed, so
   * it reflects whichever box validated most recently.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty<Boolean>(false)

  /**
   * Read-only view, so only the validation subscriptions in this class can change the flag.
   */
  val hasError: IOptPropertyView<Boolean>
    get() = myHasError

  init {
    // Only replacing an existing port resets. A change from null to a port does not, so the first
    // fill happens when the status subscription in createLocalPortWithUrl calls reset.
    forwardedPortProperty.adviseWithPrev(lifetime) { previous, _ -> if (previous.asNullable != null) reset() }
  }

  /**
   * Does nothing while no port is set. Otherwise it copies the target port, name and description
   * from the port, then lets the subclass refresh its own fields.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return

    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * Called last in reset, after the shared properties already hold the new port's values.
   */
  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Every control and its subscriptions are created before columns is checked, so a null columns
   * still registers the status, port and read-only handlers but returns an empty list. The result
   * has one control per column, in the set's iteration order.
   */
  fun asLineInTable(lifetime: Lifetime, columns: Set<PortForwardingBackendControlCenterColumns>?): List<BeControl> {
    val statusIcon = icon(lifetime, statusProperty.icon).also {
      tooltipProperty.flowInto(lifetime, it.tooltip)
    }
    val nameTextBox = textBox(
      property = nameProperty,
      lifetime = lifetime,
    )
    // Lowercased, then its first character is title-cased: for example "TARGET PORT" becomes
    // "Target port". The counterpart prefix below is only lowercased.
    val targetPortPrefixedText = richText(
      text = targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
    ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

    val counterpartPortPrefixedText = richText(
      text = counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
    ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

    // Starts as empty gray text, and nothing in this class changes it.
    val arrowDescriptionText = richText(
      text = "".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
    )

    // Built before the grid because the grid's status and read-only handlers disable this box.
    val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)
    val localPortWithUrl = createLocalPortWithUrl(lifetime, remotePortTextBox, nameTextBox)

    val targetPortControl = getTargetPortControl(localPortWithUrl, remotePortTextBox)
    val counterpartPortControl = getCounterpartPortControl(localPortWithUrl, remotePortTextBox)

    if (columns == null) return listOf()

    return columns.map {
      when (it) {
        PortForwardingBackendControlCenterColumns.NAME -> nameTextBox
        PortForwardingBackendControlCenterColumns.STATUS -> statusIcon
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrowDescriptionText
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefixedText
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefixedText
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortControl
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortControl
      }
    }
  }

  /**
   * For Assigned, the port number is written to the counterpart property before Success is set, so
   * the reset and redraw triggered by the status change already see it. For example, Assigned with
   * port 8080 gives counterpart "8080" and status Success, while FailedToAssign keeps its reason
   * inside Error.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    val forwardingStatus = when (newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())

        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }

    // Setting the status runs the subscription in createLocalPortWithUrl, which calls reset and
    // then updatePortStatus.
    statusProperty.status.set(forwardingStatus)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    // A null name is shown as an empty string. The subscription below runs at once with the
    // current value, so a null presentation.name becomes "".
    nameProperty.set(forwardedPort.presentation.name ?: "")
    // Edits typed into the name box are stored in the port's presentation for as long as the class
    // lifetime lasts.
    nameProperty.advise(lifetime) {
      forwardedPort.presentation.name = it
    }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    // Same pattern as the name: a null description is shown and written back as "".
    descriptionProperty.set(forwardedPort.presentation.description ?: "")
    descriptionProperty.advise(lifetime) {
      forwardedPort.presentation.description = it
    }
  }


  /**
   * Copies the source into the target only when it parses to a port inside validPortsRange; any
   * other text, such as "abc", clears the target to "".
   */
  protected fun advisePortValueUpdate(
    lifetime: Lifetime,
    sourcePortProperty: IProperty<String>,
    portToUpdateProperty: IProperty<String>
  ) {
    sourcePortProperty.advise(lifetime) { port ->
      val portValue = port.toIntOrNull()

      if (portValue != null && isPortNumberValid(portValue)) {
        portToUpdateProperty.set(port)
      } else {
        portToUpdateProperty.set("")
      }
    }
  }

  /**
   * Transforms port string into it's value
   * Returns null if the port is not valid
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    // Every step logs at debug level. The lambdas build their messages only when debug logging is
    // enabled.
    val portInt = portString.toIntOrNull()
    logger.debug { decryptString(-315143282, -315134600, -315160760) + portInt }

    if (portInt == null) {
      logger.debug { decryptString(-315143287, 315146326, -315160760) + portString }
      return null
    }

    val isValid = isPortNumberValid(portInt)
    logger.debug { decryptString(-315143288, 315157586, -315160760) + portString + decryptString(-315143285, 315129893, -315160760) + isValid }

    // A number outside validPortsRange yields null just like text that does not parse.
    if (!isValid) {
      return null
    }
    logger.debug { decryptString(-315143286, -315159495, -315160760) + portInt }
    return portInt
  }

  /**
   * Reverse-forwarded per-client ports open through the protocol model; all other ports get a link
   * whose target is built from the remote port.
   */
  private fun createLocalUrlLink(
    lifetime: Lifetime,
    forwardedPort: ForwardedPort,
    localPortValue: String,
    remotePortValue: String,
  ): BeLink = when {
    forwardedPort.configuration.isPerClientReversedForwardedPort ->
      createReversePortLocalUrlLink(lifetime, localPortValue)

    else -> createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
  }

  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink {
    // The link text is the local port, while the target is a fixed prefix followed by the remote
    // port value.
    return link(localPortValue, lifetime, decryptString(2029376387, 2029356294, 2029363038) + remotePortValue)
  }

  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink {
    // Clicking fires openUrlInBrowser on the controller session's port forwarding model with a
    // prefix plus the local port, instead of giving the link a target.
    return link(localPortValue, lifetime) {
      application.controllerSession.protocol.portForwardingModel.openUrlInBrowser.fire(decryptString(145721579, 145751552, 145736765) + localPortValue)
    }
  }

  private fun createRemotePortTextBox(
    lifetime: Lifetime,
    portProperty: IProperty<String>
  ): BeTextBox {
    // Taken through the open getter, so a subclass override changes the rule for this box.
    val validator = getRemotePortTextBoxValidator()

    return textBox(portProperty, lifetime)
      .withValidationRule(lifetime, validator)
      .apply { this.validationResult.advise(lifetime) { validationResult -> myHasError.set(validationResult.state != ValidationStates.validationPassed) } }
  }

  /**
   * Creates a row containing port number and link to it
   * The link/text is updated according to the port forwarding status[statusProperty]
   */
  protected fun createLocalPortWithUrl(
    lifetime: Lifetime,
    remotePortValueTextBox: BeTextBox,
    nameTextBox: BeTextBox
  ): BeGrid {
    // Starts empty; each update replaces its single element with setElement.
    val portUrlGrid = horizontalGrid { }

    // reset runs first, so the port, name and description are current before updatePortStatus
    // reads them.
    statusProperty.status.advise(lifetime) {
      // reset the data
      reset()

      updatePortStatus(it, remotePortValueTextBox, portUrlGrid)
    }

    // Exposed ports show their URL no matter what the status is; any other port, or null, is
    // redrawn with the current status.
    forwardedPortProperty.advise(lifetime) { port ->
      if (port != null && port.configuration.isExposedPort) {
        updateRowAsExposed(port.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, portUrlGrid)
      } else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, portUrlGrid)
      }
    }

    // Runs after the other handlers are registered, so a read-only row ends with its controls
    // disabled even though those handlers also ran.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, portUrlGrid, nameTextBox)
    }

    return portUrlGrid
  }

  /**
   * Returns an error when the text does not parse or the port falls outside validPortsRange; the
   * second message is given both the port and the range text.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    val port = portString.toIntOrNull() ?:
    return ValidationCheckResult(message = SplitBackendBundle.message(decryptString(929695006, 929718166, 929712583)), states = ValidationStates.validationError)

    if (!isPortNumberValid(port)) return ValidationCheckResult(PlatformSplitBundle.message(decryptString(929695007, 929693920, 929712583), port, PortForwardingConfiguration.validPortsRange.toString()), states = ValidationStates.validationError)

    return ValidationCheckResult(states = ValidationStates.validationPassed)
  }

  /**
   * A blank local port passes; a non-blank one must pass validatePortString and must not already
   * be used as a frontend port by the manager.
   */
  open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult  {
    return {
      if (it.isBlank()) { ValidationCheckResult(states = ValidationStates.validationPassed) }
      else {
        val localPortValidationCheckResult = validatePortString(it)
        if (localPortValidationCheckResult.states == ValidationStates.validationPassed) {
          val port = it.toIntOrNull()
          if (port == null) { ValidationCheckResult(
            message = SplitBackendBundle.message(decryptString(1291227486, -1291234850, 1291247026)),
            states = ValidationStates.validationError) }
          else if (isFrontendPortAlreadyForwarded(port)) { ValidationCheckResult(
            message = SplitBackendBundle.message(decryptString(1291227485, 1291224653, 1291247026)),
            states = ValidationStates.validationError) }
          else { ValidationCheckResult(states = ValidationStates.validationPassed) }
        }
        else { localPortValidationCheckResult }
      }
    }
  }

  /**
   * Unlike the local box, a blank remote port fails, because validatePortString rejects it. toInt
   * cannot throw here, since passing validatePortString requires a successful parse.
   */
  open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = {
    val remotePortValidationCheckResult = validatePortString(it)
    if (remotePortValidationCheckResult.states == ValidationStates.validationPassed) {
      if (isBackendPortAlreadyForwarded(it.toInt())) { ValidationCheckResult(
        message = SplitBackendBundle.message(decryptString(121158070, -121165418, 121173336)),
        states = ValidationStates.validationError) }
      else { ValidationCheckResult(states = ValidationStates.validationPassed) } }
    else { remotePortValidationCheckResult }
  }

  /**
   * A non-empty filter result means some port held by this session's manager already uses this
   * backend port.
   */
  private fun isBackendPortAlreadyForwarded(port: Int): Boolean {
    val manager = PerClientPortForwardingManager.getInstance(application.controllerSession)
    return !ForwardedPortsFilter.filterBackendForwardedPorts(manager.ports, port).isEmpty()
  }

  /**
   * Same check as isBackendPortAlreadyForwarded, but against the frontend side of the managed
   * ports.
   */
  private fun isFrontendPortAlreadyForwarded(port: Int): Boolean {
    val manager = PerClientPortForwardingManager.getInstance(application.controllerSession)
    return !ForwardedPortsFilter.filterFrontendForwardedPorts(manager.ports, port).isEmpty()
  }

  /**
   * The icon and tooltip start with error values and are replaced only on Success with a non-null
   * port. A Success without a port therefore shows the error icon and tooltip.
   */
  private fun updatePortStatus(
    status: PortForwardingStatus,
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid
  ) {
    var portIcon: Icon = AllIcons.General.BalloonError
    var tooltip = getErrorTooltipMessage()
    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value

    when (status) {
      is PortForwardingStatus.Success -> {
        // Once forwarding succeeds, the remote port can no longer be edited from this row.
        remotePortValueTextBox.enabled.set(false)
        if (forwardedPort != null) {
          localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue))
          // Values from the port's presentation take precedence; forwardedIcon and the generic
          // forwarded tooltip are used only when they are null.
          portIcon = forwardedPort.presentation.icon ?: forwardedIcon
          tooltip = forwardedPort.presentation.tooltip ?: getForwardedStateTooltipMessage()
        }
        tooltipProperty.set(tooltip)
        statusProperty.icon.set(portIcon)
      }
      is PortForwardingStatus.Pending -> {
        // Each Pending update builds a new local port box with its own validator, and that box
        // also feeds myHasError.
        val localPortValueTextField = textBox(localPortValueProperty, lifetime)
          .withValidationRule(lifetime, getLocalPortTextBoxValidator())
          .apply { this.validationResult.advise(lifetime) { validationResult -> myHasError.set(validationResult.state != ValidationStates.validationPassed) } }
        localPortWithUrlGrid.setElement(localPortValueTextField)
        tooltipProperty.set(status.getMessage(forwardedPort))
        statusProperty.icon.set(status.defaultIcon)
      }
      is PortForwardingStatus.Error -> {
        // Shows a generic error message; the reason carried by Error is not displayed here.
        localPortWithUrlGrid.setElement(label(getErrorTooltipMessage()))
        tooltipProperty.set(getErrorTooltipMessage())
        statusProperty.icon.set(errorIcon)
      }
    }
  }

  private fun updateRowAsReadonly(
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
    nameTextBox: BeTextBox
  ) {
    // Replaces any status tooltip; later status changes can set it again.
    tooltipProperty.set(getReadOnlyTooltipText())
    val forwardedPort = forwardedPortProperty.value

    // Without a port the cell keeps its current content and is only disabled.
    if (forwardedPort != null) {
      localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValueProperty.value, remotePortValueProperty.value))
    }

    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid
  ) {
    // The exposed URL replaces the local port value, so the link text and its target are the same
    // URL.
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl))
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }

  companion object {
    // Encoded string table of this class, decoded when the class is loaded
    private val stringTable: Array<String?> = arrayOfNulls<String>(40).also { table ->
      val next = decodeSegment("", 8, 43, table, 0, ::tableCycleKey)
      // The second segment continues at the table index the first call returned.
      decodeSegment("", 12, 106, table, next, ::tableCycleKey)
    }
    /**
     * Same size as stringTable; decryptEntry fills each slot the first time it is requested.
     */
    private val stringCache = arrayOfNulls<String>(40)

    // Encoded string table used by the tooltip messages
    private val companionStringTable: Array<String?> = arrayOfNulls<String>(3).also { table ->
      decodeSegment("", 59, 17, table, 0, ::companionTableCycleKey)
    }
    /**
     * Lazily filled decoded copies of companionStringTable, one slot per entry.
     */
    private val companionStringCache = arrayOfNulls<String>(3)

    private val logger = logger<Companion>()
    /**
     * Used for Error status; updatePortStatus's fallback takes AllIcons.General.BalloonError
     * directly.
     */
    private val errorIcon: Icon = AllIcons.General.BalloonError
    /**
     * Fallback icon for a successful port whose presentation has no icon.
     */
    private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

    /**
     * The single range check shared by advisePortValueUpdate, getValidPortNumberOrNull and
     * validatePortString.
     */
    private fun isPortNumberValid(port: Int): Boolean {
      return port in PortForwardingConfiguration.validPortsRange
    }

    /**
     * Each tooltip is a bundle message whose key comes from the companion string table.
     */
    private fun getErrorTooltipMessage(): String {
      return SplitBackendBundle.message(decryptCompanionString(1125016656, -1124991533, 1125019000))
    }

    private fun getForwardedStateTooltipMessage(): String {
      return SplitBackendBundle.message(decryptCompanionString(-2013407405, 2013406102, -2013405574))
    }

    private fun getReadOnlyTooltipText(): String {
      return SplitBackendBundle.message(decryptCompanionString(2086379543, -2086387010, 2086381885))
    }

    /**
     * Splits [data] into length-prefixed pieces, unmasks each piece and stores it into [table] from [start] on.
     * Returns the next free index of [table].
     */
    private fun decodeSegment(
      data: String,
      firstLength: Int,
      xorKey: Int,
      table: Array<String?>,
      start: Int,
      cycleKey: (Int) -> Int
    ): Int {
      // Each piece fills the next table slot, starting at start.
      var index = start
      var position = -1
      var length = firstLength
      while (true) {
        // position starts at -1, so the first piece begins at 0; on later rounds this step skips
        // the length character. For example, with firstLength 3 the first piece is chars 0–2, char
        // 3 gives the next length, and that piece starts at 4.
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The key is xorKey combined with the cycle key for the character's offset within the
          // piece, so the cycle restarts with every piece.
          chars[j] = (chars[j].code xor (xorKey xor cycleKey(j))).toChar()
        }
        table[index++] = String(chars).intern()
        position += length
        // Stops when the index after the previous piece reaches the end of the data; otherwise
        // that character is the next piece's length.
        if (position >= data.length) return index
        length = data[position].code
      }
    }

    /**
     * Per-offset key that repeats every 7 characters; offset 6 falls to the else branch.
     */
    private fun tableCycleKey(position: Int): Int = when (position % 7) {
      0 -> 5
      1 -> 41
      2 -> 41
      3 -> 33
      4 -> 40
      5 -> 35
      else -> 121
    }

    /**
     * Same scheme as tableCycleKey, with its own values, for the companion table.
     */
    private fun companionTableCycleKey(position: Int): Int = when (position % 7) {
      0 -> 70
      1 -> 117
      2 -> 96
      3 -> 105
      4 -> 97
      5 -> 117
      else -> 81
    }

    /**
     * The table slot is index xor seed xor 0x4ccd, kept to the low 16 bits; key xor seed becomes
     * the mixed key passed to decryptEntry.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String =
      decryptEntry(stringTable, stringCache, (index xor seed xor 0x4ccd) and 0xffff, key xor seed, ::tableSubstitution)

    /**
     * Same derivation as decryptString, with a different constant, table, cache and substitution.
     */
    private fun decryptCompanionString(index: Int, key: Int, seed: Int): String =
      decryptEntry(companionStringTable, companionStringCache, (index xor seed xor 0x928) and 0xffff, key xor seed, ::companionTableSubstitution)

    // Decodes the table entry at [slot] once and caches the result
    private fun decryptEntry(
      table: Array<String?>,
      cache: Array<String?>,
      slot: Int,
      mixedKey: Int,
      substitution: (Int) -> Int
    ): String {
      // Each slot is decoded only once; later calls return the cached string.
      if (cache[slot] == null) {
        val chars = table[slot]!!.toCharArray()
        // The low byte of the first character, run through the substitution, gives a shift that is
        // subtracted from both key bytes.
        val shift = substitution(chars[0].code and 0xff)
        var evenKey = (mixedKey and 0xff) - shift
        // Wraps into 0..255: for example, 10 minus a shift of 30 gives -20, and adding 256 yields
        // 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of the mixed key.
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          // Even and odd positions use separate running keys. After each character, its key is
          // rotated right by 3 within 8 bits and xored with the decoded character; for example,
          // key 0x01 rotates to 0x20.
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned so every caller gets the same instance for a given slot.
        cache[slot] = String(chars).intern()
      }
      return cache[slot]!!
    }

    /**
     * Maps the low byte of an entry's first character to the shift used in decryptEntry; values 0
     * to 254 are listed and 255 falls to the else branch.
     */
    private fun tableSubstitution(value: Int): Int = when (value) {
      0 -> 157; 1 -> 9; 2 -> 184; 3 -> 19; 4 -> 248; 5 -> 206; 6 -> 162; 7 -> 34
      8 -> 154; 9 -> 103; 10 -> 227; 11 -> 41; 12 -> 107; 13 -> 95; 14 -> 160; 15 -> 89
      16 -> 218; 17 -> 4; 18 -> 207; 19 -> 126; 20 -> 39; 21 -> 112; 22 -> 214; 23 -> 232
      24 -> 113; 25 -> 82; 26 -> 249; 27 -> 17; 28 -> 194; 29 -> 22; 30 -> 80; 31 -> 114
      32 -> 23; 33 -> 78; 34 -> 198; 35 -> 150; 36 -> 14; 37 -> 81; 38 -> 144; 39 -> 148
      40 -> 215; 41 -> 133; 42 -> 66; 43 -> 109; 44 -> 168; 45 -> 254; 46 -> 32; 47 -> 226
      48 -> 140; 49 -> 171; 50 -> 10; 51 -> 141; 52 -> 102; 53 -> 110; 54 -> 173; 55 -> 145
      56 -> 202; 57 -> 212; 58 -> 117; 59 -> 130; 60 -> 70; 61 -> 158; 62 -> 211; 63 -> 42
      64 -> 161; 65 -> 246; 66 -> 28; 67 -> 74; 68 -> 3; 69 -> 16; 70 -> 137; 71 -> 239
      72 -> 143; 73 -> 155; 74 -> 188; 75 -> 142; 76 -> 62; 77 -> 43; 78 -> 45; 79 -> 164
      80 -> 255; 81 -> 24; 82 -> 179; 83 -> 253; 84 -> 190; 85 -> 101; 86 -> 222; 87 -> 73
      88 -> 59; 89 -> 55; 90 -> 217; 91 -> 175; 92 -> 129; 93 -> 124; 94 -> 105; 95 -> 187
      96 -> 40; 97 -> 122; 98 -> 106; 99 -> 229; 100 -> 245; 101 -> 72; 102 -> 79; 103 -> 87
      104 -> 46; 105 -> 44; 106 -> 176; 107 -> 219; 108 -> 152; 109 -> 220; 110 -> 153; 111 -> 12
      112 -> 151; 113 -> 61; 114 -> 33; 115 -> 223; 116 -> 189; 117 -> 1; 118 -> 185; 119 -> 234
      120 -> 123; 121 -> 119; 122 -> 231; 123 -> 75; 124 -> 121; 125 -> 67; 126 -> 86; 127 -> 139
      128 -> 71; 129 -> 235; 130 -> 134; 131 -> 38; 132 -> 159; 133 -> 20; 134 -> 221; 135 -> 11
      136 -> 156; 137 -> 193; 138 -> 163; 139 -> 31; 140 -> 96; 141 -> 138; 142 -> 238; 143 -> 116
      144 -> 241; 145 -> 57; 146 -> 104; 147 -> 60; 148 -> 146; 149 -> 56; 150 -> 216; 151 -> 127
      152 -> 240; 153 -> 26; 154 -> 47; 155 -> 135; 156 -> 100; 157 -> 191; 158 -> 27; 159 -> 13
      160 -> 178; 161 -> 213; 162 -> 250; 163 -> 200; 164 -> 209; 165 -> 186; 166 -> 30; 167 -> 91
      168 -> 169; 169 -> 49; 170 -> 199; 171 -> 174; 172 -> 52; 173 -> 225; 174 -> 230; 175 -> 177
      176 -> 201; 177 -> 136; 178 -> 88; 179 -> 111; 180 -> 51; 181 -> 53; 182 -> 5; 183 -> 224
      184 -> 172; 185 -> 167; 186 -> 99; 187 -> 6; 188 -> 115; 189 -> 147; 190 -> 90; 191 -> 197
      192 -> 251; 193 -> 182; 194 -> 93; 195 -> 84; 196 -> 192; 197 -> 2; 198 -> 196; 199 -> 21
      200 -> 128; 201 -> 247; 202 -> 244; 203 -> 195; 204 -> 170; 205 -> 131; 206 -> 233; 207 -> 149
      208 -> 228; 209 -> 68; 210 -> 85; 211 -> 83; 212 -> 8; 213 -> 25; 214 -> 18; 215 -> 236
      216 -> 63; 217 -> 35; 218 -> 210; 219 -> 204; 220 -> 77; 221 -> 50; 222 -> 37; 223 -> 92
      224 -> 132; 225 -> 98; 226 -> 0; 227 -> 94; 228 -> 208; 229 -> 242; 230 -> 125; 231 -> 180
      232 -> 7; 233 -> 15; 234 -> 36; 235 -> 166; 236 -> 97; 237 -> 64; 238 -> 48; 239 -> 181
      240 -> 54; 241 -> 252; 242 -> 69; 243 -> 29; 244 -> 237; 245 -> 183; 246 -> 165; 247 -> 65
      248 -> 120; 249 -> 108; 250 -> 243; 251 -> 76; 252 -> 118; 253 -> 203; 254 -> 58
      else -> 205
    }

    /**
     * Same kind of one-byte mapping as tableSubstitution, used for companion table entries.
     */
    private fun companionTableSubstitution(value: Int): Int = when (value) {
      0 -> 3; 1 -> 231; 2 -> 41; 3 -> 158; 4 -> 28; 5 -> 251; 6 -> 107; 7 -> 70
      8 -> 239; 9 -> 12; 10 -> 108; 11 -> 15; 12 -> 33; 13 -> 96; 14 -> 187; 15 -> 123
      16 -> 89; 17 -> 61; 18 -> 228; 19 -> 71; 20 -> 196; 21 -> 193; 22 -> 55; 23 -> 235
      24 -> 92; 25 -> 230; 26 -> 147; 27 -> 104; 28 -> 142; 29 -> 184; 30 -> 13; 31 -> 106
      32 -> 23; 33 -> 64; 34 -> 214; 35 -> 205; 36 -> 141; 37 -> 166; 38 -> 145; 39 -> 122
      40 -> 177; 41 -> 58; 42 -> 16; 43 -> 6; 44 -> 188; 45 -> 162; 46 -> 220; 47 -> 171
      48 -> 247; 49 -> 219; 50 -> 192; 51 -> 181; 52 -> 159; 53 -> 200; 54 -> 59; 55 -> 133
      56 -> 62; 57 -> 143; 58 -> 163; 59 -> 88; 60 -> 116; 61 -> 175; 62 -> 252; 63 -> 146
      64 -> 79; 65 -> 224; 66 -> 136; 67 -> 160; 68 -> 22; 69 -> 253; 70 -> 57; 71 -> 208
      72 -> 43; 73 -> 194; 74 -> 126; 75 -> 9; 76 -> 156; 77 -> 60; 78 -> 225; 79 -> 67
      80 -> 131; 81 -> 99; 82 -> 56; 83 -> 73; 84 -> 51; 85 -> 68; 86 -> 202; 87 -> 94
      88 -> 27; 89 -> 98; 90 -> 236; 91 -> 110; 92 -> 169; 93 -> 237; 94 -> 77; 95 -> 197
      96 -> 232; 97 -> 249; 98 -> 248; 99 -> 24; 100 -> 5; 101 -> 50; 102 -> 130; 103 -> 120
      104 -> 153; 105 -> 65; 106 -> 144; 107 -> 157; 108 -> 35; 109 -> 11; 110 -> 109; 111 -> 217
      112 -> 212; 113 -> 66; 114 -> 84; 115 -> 209; 116 -> 40; 117 -> 7; 118 -> 118; 119 -> 190
      120 -> 14; 121 -> 218; 122 -> 167; 123 -> 255; 124 -> 138; 125 -> 238; 126 -> 112; 127 -> 32
      128 -> 91; 129 -> 243; 130 -> 78; 131 -> 63; 132 -> 221; 133 -> 52; 134 -> 227; 135 -> 125
      136 -> 185; 137 -> 31; 138 -> 82; 139 -> 72; 140 -> 17; 141 -> 115; 142 -> 90; 143 -> 54
      144 -> 47; 145 -> 44; 146 -> 26; 147 -> 186; 148 -> 124; 149 -> 42; 150 -> 69; 151 -> 226
      152 -> 46; 153 -> 173; 154 -> 111; 155 -> 129; 156 -> 10; 157 -> 45; 158 -> 154; 159 -> 20
      160 -> 74; 161 -> 95; 162 -> 101; 163 -> 168; 164 -> 2; 165 -> 75; 166 -> 233; 167 -> 49
      168 -> 189; 169 -> 87; 170 -> 53; 171 -> 132; 172 -> 174; 173 -> 245; 174 -> 216; 175 -> 213
      176 -> 250; 177 -> 178; 178 -> 152; 179 -> 25; 180 -> 117; 181 -> 139; 182 -> 242; 183 -> 176
      184 -> 114; 185 -> 223; 186 -> 229; 187 -> 148; 188 -> 135; 189 -> 127; 190 -> 81; 191 -> 195
      192 -> 34; 193 -> 4; 194 -> 234; 195 -> 93; 196 -> 36; 197 -> 128; 198 -> 182; 199 -> 86
      200 -> 198; 201 -> 183; 202 -> 134; 203 -> 97; 204 -> 105; 205 -> 1; 206 -> 199; 207 -> 39
      208 -> 240; 209 -> 164; 210 -> 151; 211 -> 48; 212 -> 30; 213 -> 38; 214 -> 103; 215 -> 100
      216 -> 254; 217 -> 121; 218 -> 204; 219 -> 201; 220 -> 119; 221 -> 80; 222 -> 203; 223 -> 180
      224 -> 140; 225 -> 19; 226 -> 165; 227 -> 191; 228 -> 8; 229 -> 102; 230 -> 76; 231 -> 0
      232 -> 18; 233 -> 206; 234 -> 170; 235 -> 37; 236 -> 137; 237 -> 179; 238 -> 155; 239 -> 211
      240 -> 207; 241 -> 161; 242 -> 29; 243 -> 150; 244 -> 215; 245 -> 85; 246 -> 113; 247 -> 210
      248 -> 83; 249 -> 246; 250 -> 244; 251 -> 172; 252 -> 149; 253 -> 241; 254 -> 21
      else -> 222
    }
  }
}
