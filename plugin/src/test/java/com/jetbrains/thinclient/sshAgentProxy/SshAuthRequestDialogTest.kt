package com.jetbrains.thinclient.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** The SSH-agent authorisation dialog loads its encoded string table first; this copy's packed data is empty. */
class SshAuthRequestDialogTest {
  @Test
  fun `the authorisation dialog stops in its string table before it builds`() {
    val state = AuthDialogState()
    val process = SshRequesterProcessInfo(4242, "/usr/bin/git", "git fetch origin", "bash\n  git fetch origin")
    val error = assertThrows<ExceptionInInitializerError> { SshAuthRequestDialog(CoroutineScope(Dispatchers.Default), state, process) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
