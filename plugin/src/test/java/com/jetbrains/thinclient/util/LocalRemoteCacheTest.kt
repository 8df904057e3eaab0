package com.jetbrains.thinclient.util

import com.intellij.openapi.project.ProjectImpl
import com.intellij.util.io.DataExternalizer
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.DataInput
import java.io.DataOutput

class LocalRemoteCacheTest {
  private object Text : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  @Test
  fun `values put through the cache are found locally, a missing key is a miss, and remote entries are copied in`(): Unit = runBlocking {
    val scope = CoroutineScope(coroutineContext + SupervisorJob())
    try {
      val remote = InMemoryPersistentManagedCache<ByteArray, ByteArray>(scope)
      remote.put(bytes("remembered"), bytes("from the host"))
      val local = InMemoryPersistentManagedCache<String, String>(scope)
      val cache = LocalRemoteCache(local, remote, Text, Text, scope)
      yield()

      cache.put("one", "1")
      cache.put("two", "2")
      assertEquals("1", cache.get("one"))
      assertEquals("2", cache.get("two"))
      assertNull(cache.get("three"))
      assertEquals("from the host", local.get("remembered"))
      cache.remove("one")
      assertNull(cache.get("one"))
      assertEquals(setOf("two" to "2", "remembered" to "from the host"), cache.entries().toList().toSet())
    }
    finally {
      scope.cancel()
    }
  }

  @Test
  fun `the remote cache stops in its hidden string table`(): Unit = runBlocking {
    val error = assertThrows<ExceptionInInitializerError> { RemoteCache("symbols", 1, this, ProjectImpl("demo", null)) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  private fun bytes(text: String): ByteArray = java.io.ByteArrayOutputStream().also { java.io.DataOutputStream(it).writeUTF(text) }.toByteArray()
}
