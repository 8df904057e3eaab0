package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.SwingUtilities

class FollowMeManagerTest {
  private val host = ClientId.localId
  private val anna = ClientId("anna")
  private val ben = ClientId("ben")

  @Test
  fun `guests join, follow each other transitively, and leave`() = SwingUtilities.invokeAndWait {
    val manager = FollowMeManager.getInstance(ProjectImpl("shared", null))
    val annaLifetime = LifetimeDefinition()
    manager.registerUser(annaLifetime, anna, "Anna")
    manager.registerUser(LifetimeDefinition(), ben, "Ben")
    assertEquals(setOf(host, anna, ben), manager.users.keys)
    assertEquals(3, manager.users.values.map { it.colorBucket }.distinct().size)
    assertTrue(manager.getUserProperties(manager.getUser(anna).userId)!!.connected.value)

    manager.registerFollower(anna, host)
    manager.registerFollower(ben, anna)
    assertTrue(manager.isClientFollowingHost(anna))
    assertTrue(manager.isFollowing(ben, host), "following someone who follows the host goes on to the host")
    assertEquals(listOf(anna, ben), manager.getFollowers(host))
    manager.registerFollower(host, anna)
    assertTrue(manager.isFullSyncBetweenHostAndClient(anna))

    annaLifetime.terminate()
    assertFalse(anna in manager.users.keys)
    assertFalse(manager.isHostFollowingClient(anna), "who followed a user who left follows no one")
    assertEquals(listOf(ben), manager.getFollowers(host))
    assertThrows<IllegalStateException> { manager.getUser(anna) }
    assertThrows<AssertionError> { manager.registerFollower(ben, ben) }
    assertNotEquals(manager.getUser(host).colorBucket, manager.getUser(ben).colorBucket)
  }

  @Test
  fun `the registry is kept on the event thread only`() {
    val manager = FollowMeManager.getInstance(ProjectImpl("shared", null))
    assertThrows<Throwable> { manager.getUser(host) }
  }
}
