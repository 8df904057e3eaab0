package com.jetbrains.codeWithMe.model

/** The local process that asks the forwarded SSH agent for a key: its id, program, command line and, when known, its process tree. */
data class SshRequesterProcessInfo(
  val pid: Int,
  val executable: String,
  val fullCommandLine: String,
  val processTree: String?,
)
