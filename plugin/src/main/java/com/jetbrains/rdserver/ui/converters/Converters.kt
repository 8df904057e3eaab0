@file:JvmName("Converters")
package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/** Where a Swing component is converted for: a plain client UI, or a host window shown through Lux. */
enum class BeConversionContext { DEFAULT, LUX }

/** The client a component is converted for, and what for. */
class TrackOptions(val session: ClientAppSession, val conversionContext: BeConversionContext = BeConversionContext.DEFAULT)

/** Converts one kind of Swing component into a UI-model control (`com.jetbrains.rdserver.rdConverter`). */
interface RdConverter<T : JComponent> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** A converter registration: the component class it converts, and the converter, created once. */
class RdConverterEP(val componentClass: String, private val implementation: String) {
  val converter: RdConverter<JComponent> by lazy { PluginDescriptors.instantiate(implementation) }

  companion object {
    val EP_NAME: ExtensionPointName<RdConverterEP> = ExtensionPointName("com.jetbrains.rdserver.rdConverter") {
      RdConverterEP(it["componentClass"]!!, it["implementation"]!!)
    }
  }
}

/**
 * This component as a control of the client's UI model: by the converter registered for its class (or a superclass),
 * else labels, text fields and lists as their controls, and any other container as a column of its children.
 */
fun JComponent.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val classes = generateSequence<Class<*>>(javaClass) { it.superclass }.map { it.name }.toList()
  RdConverterEP.EP_NAME.extensionList.filter { it.componentClass in classes }.minByOrNull { classes.indexOf(it.componentClass) }
    ?.let { return it.converter.convert(this, trackOptions, lifetime) }
  return when (this) {
    is JLabel -> label(text ?: "")
    is JTextComponent -> textBox(textProperty(lifetime), lifetime)
    is JList<*> -> BeTreeGrid(BeTreeGridLine(emptyList(), (0 until model.size).map { BeTreeGridLine(listOf(label(model.getElementAt(it).toString()))) }))
    else -> verticalGrid {
      this@toBeModel.components.filterIsInstance<JComponent>().forEach { child -> row { child.toBeModel(trackOptions, lifetime) } }
    }
  }
}

/** The field's text, both ways: edits on either side show on the other while [lifetime] lasts. */
private fun JTextComponent.textProperty(lifetime: Lifetime): Property<String> {
  val property = Property(text ?: "")
  val listener = object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) = property.set(text)
    override fun removeUpdate(e: DocumentEvent) = property.set(text)
    override fun changedUpdate(e: DocumentEvent) = property.set(text)
  }
  document.addDocumentListener(listener)
  lifetime.onTermination { document.removeDocumentListener(listener) }
  property.change.advise(lifetime) { if (it != text) text = it }
  return property
}
