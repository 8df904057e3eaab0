package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI

class ConnectionSerializationTest {
  @Test
  fun `connection info, client info and settings round-trip through JSON`() {
    val info = ConnectionInfo(
      name = "team session", serverUri = URI("tcp://127.0.0.1:5990"), relayUri = URI("https://relay.invalid/r?id=1"),
      credentials = ConnectionOptions(mapOf("user" to "ann")), permissions = setOf(Feature("edit"), Feature("run")),
      participants = listOf(ConfigItem("ann"), ConfigItem("bob")), port = 5990, extra = ExtraData(mapOf("k" to "v")),
    )
    val text = Json.encodeToString(ConnectionInfo.serializer(), info)
    assertEquals(true, "\"serverUri\":\"tcp://127.0.0.1:5990\"" in text, text)
    assertEquals(info, Json.decodeFromString(ConnectionInfo.serializer(), text))

    val client = ConnectionInfo3(
      productCode = "XX", buildNumber = "1.2", clientArtifact = Artifact("https://artifacts.invalid/client.tar.gz"),
      compatibleClientUrl = "https://artifacts.invalid/client.tar.gz", clientDownloadUrl = "https://artifacts.invalid/old",
      compatibleJreUrl = null, jreDownloadUrl = null, platform = Platform("linux-x64"),
      modules = listOf(Artifact("https://artifacts.invalid/a"), Artifact("https://artifacts.invalid/b")),
      capabilities = setOf(Capability("ssh"), Capability("ports")),
    )
    assertEquals(client, Json.decodeFromString(ConnectionInfo3.serializer(), Json.encodeToString(ConnectionInfo3.serializer(), client)))

    val settings = ConnectionSettings(name = "n", id = "1", kind = Protocol("tcp"), from = Artifact("a"), to = Artifact("b"),
                                      routes = listOf(Artifact("c"), Artifact("d")), options = mapOf("x" to "y"))
    assertEquals(settings, Json.decodeFromString(ConnectionSettings.serializer(), Json.encodeToString(ConnectionSettings.serializer(), settings)))
  }

  @Test
  fun `protocol messages round-trip through the serializer entry points`() {
    val message = SerializableMessage("hello", ObjectData(mapOf("a" to ValueData("1"), "b" to ValueData("two"))))
    val text = Json.encodeToString(SerializerProvider.serializer(), message)
    assertEquals("""{"type":"hello","payload":{"a":"1","b":"two"}}""", text)
    assertEquals(message, Json.decodeFromString(SerializerProvider.serializer(), text))
    assertEquals(message.payload, Json.decodeFromString(ObjectSerializers.serializer(), """{"a":"1","b":"two"}"""))
    assertEquals(ValueData("x"), Json.decodeFromString(ValueSerializers.serializer(), "\"x\""))
  }

  @Test
  fun `a missing required field and a bad address are refused`() {
    assertThrows<SerializationException> {
      Json.decodeFromString(ConnectionInfo2.serializer(), """{"title":"no key"}""")
    }
    assertThrows<IllegalArgumentException> {
      Json.decodeFromString(ConnectionInfo.serializer(),
                            """{"name":"n","serverUri":"tcp://bad host","relayUri":"x","permissions":[],"participants":[]}""")
    }
  }
}
