package com.intellij.cwm.transport.http.requests

import com.jetbrains.codeWithMe.protocol.ClientConnectedEvent
import com.jetbrains.codeWithMe.protocol.ClientDisconnectedEvent
import com.jetbrains.codeWithMe.protocol.ConnectedNotification
import com.jetbrains.codeWithMe.protocol.DataRequest
import com.jetbrains.codeWithMe.protocol.DisconnectedNotification
import com.jetbrains.codeWithMe.protocol.ReconnectRequest
import com.jetbrains.codeWithMe.protocol.RpcRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URI
import java.time.Duration

/** A request to the session server: a JSON [body] sent with [method] to [path] under the endpoint's base URL. */
abstract class HttpRequest(baseUrl: URI, val path: String, val body: String?, val method: String = "POST") {
  class Endpoint(val baseUrl: URI)

  val endpoint: Endpoint = Endpoint(baseUrl)
  val headers: Map<String, String> = mapOf("Content-Type" to "application/json", "Accept" to "application/json")
  val timeout: Duration = Duration.ofSeconds(30)
}

private val json = Json { encodeDefaults = true }

class ConnectRequest(baseUrl: URI, event: ClientConnectedEvent) :
  HttpRequest(baseUrl, "clients/connected", json.encodeToString(ClientConnectedEvent.serializer(), event))

class DisconnectRequest(baseUrl: URI, event: ClientDisconnectedEvent) :
  HttpRequest(baseUrl, "clients/disconnected", json.encodeToString(ClientDisconnectedEvent.serializer(), event))

/** The older endpoint of connection notifications. */
class ConnectNotificationRequest(baseUrl: URI, notification: ConnectedNotification) :
  HttpRequest(baseUrl, "notifications/connected", json.encodeToString(ConnectedNotification.serializer(), notification))

/** The older endpoint of disconnection notifications. */
class DisconnectNotificationRequest(baseUrl: URI, notification: DisconnectedNotification) :
  HttpRequest(baseUrl, "notifications/disconnected", json.encodeToString(DisconnectedNotification.serializer(), notification))

class ReconnectHttpRequest(baseUrl: URI, request: ReconnectRequest) :
  HttpRequest(baseUrl, "clients/reconnect", json.encodeToString(ReconnectRequest.serializer(), request))

class RpcHttpRequest(baseUrl: URI, request: RpcRequest) : HttpRequest(baseUrl, "rpc", json.encodeToString(RpcRequest.serializer(), request))

class DataHttpRequest(baseUrl: URI, request: DataRequest) : HttpRequest(baseUrl, "data", json.encodeToString(DataRequest.serializer(), request))

class TokenExchangeHttpRequest(baseUrl: URI, oneTimeToken: String) :
  HttpRequest(baseUrl, "token/exchange", buildJsonObject { put("token", oneTimeToken) }.toString())
