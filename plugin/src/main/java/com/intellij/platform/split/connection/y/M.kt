package com.intellij.platform.split.connection.y

/** The answer to a client that asks to join. */
enum class M { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
