// Stand-in for the host IDE's look-and-feel change listener and its topic.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  fun lookAndFeelChanged()

  companion object {
    @JvmField
    val TOPIC = Topic("look and feel changes", LafManagerListener::class.java)
  }
}
