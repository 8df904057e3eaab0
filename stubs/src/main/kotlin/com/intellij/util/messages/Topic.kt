// Stand-in for the host IDE's message topic: a listener interface messages go to.
package com.intellij.util.messages

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>)
