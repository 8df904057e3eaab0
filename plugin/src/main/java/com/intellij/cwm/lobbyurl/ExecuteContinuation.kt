/*
 * Resumes LobbyUrlActivity.execute: invokeSuspend stores the incoming result, flags label, then
 * calls execute again passing itself, so execute can read result, label and the saved fields
 * between suspension points.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.cwm.lobbyurl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExecuteContinuation(private val outer: LobbyUrlActivity, completion: Continuation<Any?>) :
        ContinuationImpl(completion) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The OR keeps label's low bits and sets the sign bit, so label reads negative afterwards.
        this.label = this.label or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (LobbyUrlActivity::execute as (LobbyUrlActivity, Any?, Continuation<Any?>) -> Any?)(outer, null, this)
    }

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    // Values kept across the suspension points of execute
    var savedValue: Any? = null
    var savedItem: Any? = null
    var savedOther: Any? = null

    var savedState: Any? = null
}
