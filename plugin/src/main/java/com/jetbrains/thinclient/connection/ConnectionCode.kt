package com.jetbrains.thinclient.connection

/** How a thin client's connection ended, as the exit code of its session. */
enum class ConnectionCode(val code: Int) {
  UNKNOWN(-1),
  DISCONNECT_BY_USER(0),
  COULD_NOT_CONNECT(1),
  COULD_NOT_CONNECT_SESSION_NOT_FOUND(2),
  CONNECTION_DECLINED(3),
  DECLINED_BY_CONTROLLER(4),
  HOST_EXIT(5),
  ERROR_HOST_EXIT(6),
  OTHER_CONTROLLER_LAUNCHED(7),
  GUEST_LIMIT_REACHED(8),
  GUEST_LIMIT_REACHED_FREE(9),
  GUEST_LIMIT_REACHED_NO_RETRIES(10),
  GUEST_LIMIT_REACHED_FREE_EXIT(11),
  KICKED_BY_ADMIN(12),
  SESSION_ENDED_BY_HOST(13);

  companion object {
    fun fromCode(code: Int): ConnectionCode = entries.firstOrNull { it.code == code } ?: UNKNOWN
  }
}
