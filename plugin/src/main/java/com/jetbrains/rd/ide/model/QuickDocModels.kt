package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** Lets a client ask the host for the quick documentation of the element at an editor offset. */
class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }

data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** One element's documentation: where it lives and its description. */
data class QuickDocElementInfo(val locationText: String?, val locationIcon: IconModel?, val descriptionHtml: String?)

/** A quick-documentation popup's session on the host: its first element, and the elements its links lead to. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}
