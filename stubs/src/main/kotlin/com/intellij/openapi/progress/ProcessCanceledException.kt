// Stand-in for the host IDE's cancellation of a running process.
package com.intellij.openapi.progress

import java.util.concurrent.CancellationException

class ProcessCanceledException : CancellationException()
