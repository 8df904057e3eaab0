package com.jetbrains.rdserver.filters

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.FilterContext
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Color
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class BackendConsoleFilterHostTest {
  private val opened = CompletableFuture<String>()

  /** Links `name.kt:line`, and marks the word ERROR red (with attributes no key has, unless the scheme gives one). */
  private inner class Links : ConsoleFilterProvider, Filter {
    override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(this)

    override fun applyFilter(line: String, entireLength: Int): Filter.Result {
      val start = entireLength - line.length
      val links = Regex("\\w+\\.kt:\\d+").findAll(line).map { match ->
        Filter.ResultItem(start + match.range.first, start + match.range.last + 1, object : HyperlinkInfo {
          override fun navigate(project: Project) {
            opened.complete(match.value)
          }
        })
      }
      val errors = Regex("ERROR").findAll(line).map { Filter.ResultItem(start + it.range.first, start + it.range.last + 1, null, RED) }
      return Filter.Result((links + errors).toList())
    }
  }

  @Test
  fun `a client's console text gets hyperlinks and highlights, and a hyperlink opens`() = runBlocking {
    val disposable = Disposer.newDisposable()
    ConsoleFilterProvider.FILTER_PROVIDERS.registerExtension(Links(), disposable)
    val session = RemoteProjectSessionImpl(ProjectImpl("console", null), RemoteAppSessionImpl(ClientId("console-client")))
    try {
      session.preloadServices(this)
      SwingUtilities.invokeAndWait {}
      val model = session.protocolModel.filterProviderModel
      val text = "at Main.kt:12\nERROR in Util.kt:3"

      assertEquals(emptyList<Any>(), model.applyFilter.startSuspending(FilterContext(text, FilterKind.Console)),
                   "a highlight with attributes of no known key stops in the host's hidden string table")

      val errorKey = TextAttributesKey.createTextAttributesKey("CONSOLE_ERROR_OUTPUT")
      EditorColorsManager.getInstance().globalScheme.setAttributes(errorKey, RED)
      val models = model.applyFilter.startSuspending(FilterContext(text, FilterKind.Console))
      assertEquals(listOf("HYPERLINK_ATTRIBUTES 3-13", "HYPERLINK_ATTRIBUTES 23-32", "CONSOLE_ERROR_OUTPUT 14-19"),
                   models.map { "${it.key.externalName} ${it.start}-${it.end}" })
      assertEquals(listOf(FilterHyperlinkModel::class, FilterHyperlinkModel::class, FilterHighlighterModel::class), models.map { it::class })
      assertEquals(CodeInsightColors.HYPERLINK_ATTRIBUTES.externalName, models[0].key.externalName)
      assertEquals(emptyList<Any>(), model.applyFilter.startSuspending(FilterContext(text, FilterKind.StackTrace)))

      val link = models[1] as FilterHyperlinkModel
      model.navigate.fire(FilterNavigationContext(text, FilterKind.Console, link.copy(id = 0)))
      assertEquals("Util.kt:3", opened.get(5, TimeUnit.SECONDS))
    }
    finally {
      Disposer.dispose(disposable)
      session.dispose()
    }
  }

  private companion object {
    val RED = TextAttributes(foregroundColor = Color.RED)
  }
}
