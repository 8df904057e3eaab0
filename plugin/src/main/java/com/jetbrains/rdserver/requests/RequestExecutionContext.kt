package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession

/** The client session a request is executed for. */
class RequestExecutionContext(val session: ClientAppSession)
