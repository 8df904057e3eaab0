package com.jetbrains.rd.ide.model

/** A client's request to refresh the host's files. */
class RdRefreshRequest
