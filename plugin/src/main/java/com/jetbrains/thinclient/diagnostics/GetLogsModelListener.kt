package com.jetbrains.thinclient.diagnostics

/** Listens to the host's requests for the client's logs. */
class GetLogsModelListener
