package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.ProjectImpl
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  @Test
  fun `quick documentation comes from the host's session, a link leads to a new target, and no element gives none`(): Unit = runBlocking {
    val project = ProjectImpl("demo", null)
    val editor = TextControlId(RdDocumentId(RdFileId("file:///demo/Demo.kt")), "main")
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { _, request ->
      val info = if (request.offset == 7) QuickDocElementInfo("Demo.kt", IconModel("Nodes.Class"), "<b>Demo</b>") else null
      val session = info?.let { QuickDocSession(it) }
      session?.fetchInfoByLink?.set { _, url -> RdTask<QuickDocElementInfo?>().also { it.set(QuickDocElementInfo(null, null, "linked $url")) } }
      RdTask<QuickDocSession?>().also { it.set(session) }
    }
    val provider = ThinClientEditorDocumentationTargetProvider(project)

    val target = ThinClientDocumentationTarget(provider, editor, 7)
    assertEquals("<b>Demo</b>", html(target))
    assertEquals("Demo.kt", target.computePresentation().getLocationText())
    val linked = target.resolveLink("psi_element://Other")!!.target as ThinClientDocumentationTarget
    assertEquals("linked psi_element://Other", html(linked))

    assertNull(html(ThinClientDocumentationTarget(provider, editor, 99)))
  }

  private suspend fun html(target: ThinClientDocumentationTarget): String? {
    val result = target.computeDocumentation() as DocumentationResult.AsyncDocumentation
    return (result.supplier() as DocumentationResult.Documentation?)?.html
  }
}
