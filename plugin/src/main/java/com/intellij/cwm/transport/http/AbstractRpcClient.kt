package com.intellij.cwm.transport.http

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpHeaders
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlin.reflect.KClass

/** Sends HTTP requests to the server that [config] names and reads their answers. */
abstract class AbstractRpcClient(config: ClientConfig) {
  private val httpClient: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

  /**
   * Sends [body] with [method] to [path] under [baseUrl] and reads the answer as [type] through [decode]; answers it
   * with the answer's headers. An answer whose status is not a success throws [ErrorHttpResponseException].
   */
  fun <T : Any> execute(
    baseUrl: URI,
    path: String,
    method: String,
    body: String?,
    headers: Map<String, String>,
    decode: (String, KClass<T>) -> T,
    type: KClass<T>,
    timeout: Duration,
  ): Pair<T, HttpHeaders> {
    val target = URI(baseUrl.toString().trimEnd('/') + "/" + path)
    val request = HttpRequest.newBuilder(target).timeout(timeout)
      .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
    headers.forEach { (name, value) -> request.header(name, value) }
    val response = httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) {
      throw ErrorHttpResponseException(response.statusCode(), "$method $target: ${response.body().ifBlank { "status ${response.statusCode()}" }}")
    }
    return decode(response.body(), type) to response.headers()
  }

  companion object {
    val logger: Logger = Logger.getInstance(AbstractRpcClient::class.java)
  }
}
