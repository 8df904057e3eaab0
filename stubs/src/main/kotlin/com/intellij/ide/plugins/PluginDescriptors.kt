// Stand-in for the host IDE's plug-in loading: reads every META-INF/plugin.xml on the class path and creates
// the classes that they register, as the host does for a plug-in.
package com.intellij.ide.plugins

import org.w3c.dom.Element
import org.w3c.dom.Node
import javax.xml.parsers.DocumentBuilderFactory

object PluginDescriptors {
  /** One registered element: `qualifiedName` is e.g. `com.intellij.appStarter`, `applicationListeners.listener` or `actions.action`. */
  class Extension(val qualifiedName: String, val attributes: Map<String, String>) {
    operator fun get(name: String): String? = attributes[name]
  }

  val extensions: List<Extension> by lazy { load() }

  fun extensions(qualifiedName: String): List<Extension> = extensions.filter { it.qualifiedName == qualifiedName }

  private fun load(): List<Extension> {
    val result = ArrayList<Extension>()
    val loader = PluginDescriptors::class.java.classLoader
    for (url in loader.getResources("META-INF/plugin.xml")) {
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      for (section in root.childElements()) {
        val namespace = section.getAttribute("defaultExtensionNs")
        for (item in section.childElements()) {
          val name = if (section.tagName == "extensions") "$namespace.${item.tagName}" else "${section.tagName}.${item.tagName}"
          val attributes = (0 until item.attributes.length).associate { item.attributes.item(it).nodeName to item.attributes.item(it).nodeValue }
          result.add(Extension(name, attributes))
        }
      }
    }
    return result
  }

  private fun Element.childElements(): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filter { it.nodeType == Node.ELEMENT_NODE }.map { it as Element }

  /** Creates a registered class: a Kotlin object's instance, or a constructor fed from [arguments] by type. */
  fun <T> instantiate(className: String, vararg arguments: Any): T {
    val type = Class.forName(className, true, PluginDescriptors::class.java.classLoader)
    @Suppress("UNCHECKED_CAST")
    return instantiate(type, *arguments) as T
  }

  fun <T> instantiate(type: Class<T>, vararg arguments: Any): T {
    type.declaredFields.firstOrNull { it.name == "INSTANCE" && it.type == type }?.let {
      @Suppress("UNCHECKED_CAST")
      return it.get(null) as T
    }
    val constructor = type.declaredConstructors.sortedByDescending { it.parameterCount }.firstOrNull { c ->
      c.parameterTypes.all { p -> arguments.any { p.isInstance(it) } }
    } ?: error("No constructor of ${type.name} that the host can call")
    constructor.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return constructor.newInstance(*constructor.parameterTypes.map { p -> arguments.first { p.isInstance(it) } }.toTypedArray()) as T
  }
}
