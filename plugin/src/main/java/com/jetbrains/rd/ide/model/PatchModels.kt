package com.jetbrains.rd.ide.model

/** A batch of changes sent to a client at once. */
data class RdPatch(val items: List<RdPatchItem>)

/** The id of a project as clients know it. */
data class RdProjectId(val value: String)

/** The id of a file as one client knows it. */
data class RdFileId(val url: String)

/** An editor of a document, as a client knows it. */
data class TextControlId(val documentId: RdDocumentId, val editorId: String)

/** A document as a client knows it. */
data class RdDocumentId(val fileId: RdFileId?)

/** A command step of a patch. */
data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

abstract class RdPatchCmdDescriptor

data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(val type: String, val affectedFiles: List<RdFileId>?, val isGlobal: Boolean,
                                       val projectId: RdProjectId) : RdPatchCmdDescriptor()

/** What the client's undo merges a command with. */
abstract class RdCmdGroupId {
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass
  override fun hashCode(): Int = javaClass.hashCode()
}

class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
data class RdStringGroupId(val id: String) : RdCmdGroupId()
data class RdIntGroupId(val id: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
