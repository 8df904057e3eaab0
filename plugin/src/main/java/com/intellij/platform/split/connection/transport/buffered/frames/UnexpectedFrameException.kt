package com.intellij.platform.split.connection.transport.buffered.frames

/** A frame came where one of type [expected] was awaited. */
class UnexpectedFrameException(val expected: Class<*>, val frame: Frame) : Exception("Expected ${expected.simpleName}, got $frame")
