// Stand-in for the host IDE's application life-cycle listener and its topic.
package com.intellij.ide

import com.intellij.util.messages.Topic

interface AppLifecycleListener {
  fun appStarted() {}

  fun appClosing() {}

  companion object {
    @JvmField val TOPIC: Topic<AppLifecycleListener> = Topic("Application lifecycle notifications", AppLifecycleListener::class.java)
  }
}
