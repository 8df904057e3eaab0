package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDeleteElementProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.function.Supplier

class BackendProjectViewDataProviderTest {
  private class File(private val path: String, private val dir: Boolean) : VirtualFile() {
    override fun getName() = path.substringAfterLast('/')
    override fun getPath() = path
    override fun isDirectory() = dir
  }

  private class Dir(private val file: VirtualFile) : PsiDirectory {
    override fun getVirtualFile() = file
    override fun getName(): String = file.name
  }

  private class Source(private val file: VirtualFile, private val dir: PsiDirectory) : PsiFile {
    override fun getVirtualFile() = file
    override fun getName(): String = file.name
    override fun getContainingDirectory() = dir
  }

  private class Node(project: Project, value: Any) : ProjectViewNode<Any>(project, value)

  private class Sink : DataSink {
    val values = HashMap<String, Any?>()
    override fun <T> set(key: DataKey<T>, data: T) { values[key.name] = data }
    override fun <T> lazy(key: DataKey<T>, data: Supplier<out T>) { if (key.name !in values) values[key.name] = data }
    override fun <T> lazyNull(key: DataKey<T>) { values.putIfAbsent(key.name, null) }
    operator fun get(key: DataKey<*>): Any? = values[key.name].let { if (it is Supplier<*>) it.get() else it }
  }

  private fun provide(isController: Boolean, project: Project, nodes: List<Node>): Sink {
    val session = RemoteProjectSessionImpl(project, RemoteAppSessionImpl(ClientId("view-$isController"), isController))
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session as T
        BackendDataKeys.PROJECT_VIEW_SELECTION -> BackendProjectViewSelection(nodes) as T
        else -> null
      }
    }
    val provider = BackendActionDataProvider.EP_NAME.extensionList.single { it is BackendProjectViewDataProvider }
    return Sink().also { provider.dataSnapshot(it, snapshot) }
  }

  @Test
  fun `a client's project-view selection gives the data of its actions, edit providers only with write access`() {
    val project = ProjectImpl("view", null)
    val src = Dir(File("/p/src", true))
    val main = Source(File("/p/src/Main.kt", false), src)
    val nodes = listOf(Node(project, main), Node(project, src))

    val controller = provide(true, project, nodes)
    assertEquals(listOf("/p/src/Main.kt", "/p/src"), (controller[PlatformDataKeys.VIRTUAL_FILE_ARRAY] as Array<*>).map { (it as VirtualFile).path })
    assertEquals("/p/src/Main.kt", (controller[CommonDataKeys.VIRTUAL_FILE] as VirtualFile).path)
    assertSame(src, controller[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])
    assertEquals(listOf(src), (controller[LangDataKeys.IDE_VIEW] as BackendIdeView).directories.toList())
    assertNull(controller[PlatformCoreDataKeys.SELECTED_ITEM], "two nodes have no single selected item")
    assertNotNull(controller[PlatformDataKeys.COPY_PROVIDER])
    assertSame(BackendProjectViewDeleteElementProvider, controller[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])

    val guest = provide(false, project, nodes.take(1))
    assertNull(guest[PlatformDataKeys.COPY_PROVIDER])
    assertNull(guest[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    assertSame(nodes[0], guest[PlatformCoreDataKeys.SELECTED_ITEM])
    assertSame(src, guest[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])

    val empty = provide(true, project, emptyList())
    assertNull(empty[PlatformCoreDataKeys.SELECTED_ITEMS])
    assertNull(empty[CommonDataKeys.VIRTUAL_FILE])
    assertEquals(0, (empty[LangDataKeys.IDE_VIEW] as BackendIdeView).directories.size)
  }

  @Test
  fun `a single selected directory gives its module as the context, and selected module groups are the groups`() {
    val project = ProjectImpl("modules", null)
    val module = object : Module {
      override fun getName() = "core"
      override fun getModuleFilePath() = "/p/core/core.iml"
    }
    val file = File("/p/core", true).also { it.putUserData(ModuleUtilCore.MODULE_KEY, module) }
    val dir = Node(project, Dir(file))
    assertSame(module, provide(true, project, listOf(dir))[LangDataKeys.MODULE_CONTEXT])

    val group = ModuleGroup(listOf("tools"))
    val groups = provide(true, project, listOf(Node(project, group), dir))[ModuleGroup.ARRAY_DATA_KEY] as Array<*>
    assertEquals(listOf(group), groups.toList())
  }
}
