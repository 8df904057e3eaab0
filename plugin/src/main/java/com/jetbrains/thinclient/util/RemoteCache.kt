/*
 * Wraps a remote managed cache of byte-array keys and values so it can be used as a local
 * ManagedCache. Construction starts creating the remote cache in the background, under an id built
 * from the cache name, a decoded suffix and the project id. Every operation waits for that
 * creation before calling the remote API with the same id. The companion object unpacks a small
 * string table once, at class initialization, and decodes each entry lazily on first request, then
 * keeps the result.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

class RemoteCache(cacheName: String,
                  serDeVersion: Int,
                  coroutineScope: CoroutineScope,
                  project: Project): ManagedCache<ByteArray, ByteArray> {
  /**
   * Passed with every remote call, so all operations address the same cache; the project id scopes
   * it to one project.
   */
  private val cacheId: CacheId
  /**
   * Completes once the remote cache exists and holds the flow of entries it already had, so it
   * doubles as the readiness signal for the other methods.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>>

  init {
    cacheId = CacheId(cacheName + decodeString(-1768368454, -1768370668, 1768361897), project.projectId())
    // async starts at once in the given scope, so creation runs while the constructor returns and
    // the first caller only waits for what is left.
    remoteContentDeferred = coroutineScope.async {
      RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
    }
  }

  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    // await rethrows a failure of the creation call to the caller.
    return remoteContentDeferred.await()
  }

  private suspend fun ensureReadyForWork() {
    // join only waits for completion and does not rethrow a failure of creation, so callers then
    // reach the API call either way.
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    // The wait must come first so a write never targets a cache the remote side has not yet
    // created.
    return RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is sent as a put with a null value.
    return RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  companion object {
    /**
     * Indexed by the low byte of the first encoded char. It has 255 entries, so byte 0xFF takes
     * the 0xFD fallback instead.
     */
    private val switchTable: IntArray = intArrayOf(
            0xd2, 0xc9, 0x62, 0x3b, 0x9d, 0x2c, 0x76, 0xf0,
            0xd5, 0x54, 0x9a, 0x95, 0xe3, 0x8f, 0x57, 0xf1,
            0xbe, 0x7f, 0x2e, 0xcb, 0x29, 0x80, 0xc7, 0x8c,
            0x8a, 0x86, 0x08, 0x90, 0x9e, 0xea, 0xc8, 0xda,
            0x68, 0x01, 0xf4, 0xaf, 0xe6, 0x1b, 0x14, 0x1e,
            0x82, 0x50, 0xe9, 0xfb, 0x34, 0xd6, 0xb1, 0xb9,
            0xef, 0x15, 0xd0, 0xa3, 0xac, 0xa2, 0x30, 0x61,
            0x4f, 0xb3, 0x77, 0x24, 0x7c, 0xeb, 0x32, 0x59,
            0xd1, 0xe2, 0x71, 0x8e, 0xde, 0xe8, 0x0e, 0x93,
            0x55, 0xe4, 0x83, 0x6b, 0xe7, 0x35, 0x05, 0xba,
            0x19, 0xf2, 0x6a, 0xb4, 0x4b, 0xff, 0x23, 0x98,
            0x91, 0x3d, 0xa9, 0xfe, 0x6d, 0xf9, 0x92, 0xae,
            0x44, 0x3f, 0x4a, 0xb6, 0xa5, 0xd9, 0x7b, 0x70,
            0x9b, 0x65, 0xf8, 0xdd, 0xb5, 0x73, 0x13, 0xf7,
            0x7e, 0xd7, 0xcd, 0xbd, 0xa4, 0xa8, 0x96, 0x20,
            0xc5, 0xa0, 0x3c, 0x52, 0x43, 0x88, 0x11, 0xa7,
            0xa1, 0x07, 0xce, 0x2d, 0xab, 0xca, 0x2f, 0x33,
            0xdb, 0x9c, 0x10, 0x17, 0x1a, 0x5a, 0x2b, 0x0c,
            0xc4, 0x78, 0x75, 0xfa, 0x6e, 0x79, 0xe1, 0x0a,
            0x5c, 0x22, 0x99, 0xb2, 0xe5, 0x5e, 0xe0, 0x3e,
            0xf6, 0x18, 0x47, 0xb8, 0xb0, 0xb7, 0x63, 0x58,
            0x6f, 0xec, 0x85, 0xfc, 0x12, 0xd4, 0x03, 0x66,
            0xc6, 0xee, 0x39, 0x4d, 0x84, 0xc2, 0xed, 0xa6,
            0xad, 0x94, 0xdc, 0x02, 0x0d, 0x87, 0x56, 0x9f,
            0x1f, 0x04, 0x53, 0x41, 0x1c, 0x51, 0xdf, 0x7d,
            0xcc, 0xcf, 0x6c, 0x69, 0x5d, 0x46, 0x21, 0x42,
            0xf3, 0xbc, 0x8b, 0x67, 0x00, 0x5b, 0xd3, 0x4e,
            0x38, 0x7a, 0x16, 0x3a, 0x0f, 0xaa, 0xbb, 0x09,
            0x4c, 0x28, 0xc0, 0x48, 0x2a, 0x0b, 0x64, 0x74,
            0x60, 0x97, 0x27, 0xc3, 0x72, 0x5f, 0xbf, 0x1d,
            0x25, 0x8d, 0x49, 0x81, 0xf5, 0x45, 0x89, 0xd8,
            0x36, 0xc1, 0x06, 0x31, 0x40, 0x37, 0x26
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
        // Two packed blobs; each holds chunks prefixed by their length, the first length given separately.
        val blobs = arrayOf("", "")
        // Length of each blob's first chunk; each later length is the char that directly follows
        // the previous chunk.
        val firstLengths = charArrayOf('\t', '/')
        val blobKeys = intArrayOf(11, 99)
        val s0 = arrayOfNulls<String>(6)
        var index = 0
        for (b in blobs.indices) {
            val s = blobs[b]
            val length = s.length
            var c1 = firstLengths[b].code
            var i = -1
            // Walk: i starts at -1 and becomes 0, c1 chars are read, i then moves onto the next
            // length char, and the next pass steps past it. With a chunk of 3, i goes 0, then 3
            // (read as the next length), then 4.
            while (true) {
                i++
                val ca = s.substring(i, i + c1).toCharArray()
                for (j in ca.indices) {
                    // Mask cycles with the char position, e.g. j = 8 gives 8 mod 7 = 1, so mask
                    // 33.
                    val i8 = when (j % 7) {
                        0 -> 33
                        1 -> 33
                        2 -> 95
                        3 -> 110
                        4 -> 127
                        5 -> 79
                        else -> 120
                    }
                    // For blob 0 at j = 0 the char is xored with 11 xor 33 = 42.
                    ca[j] = (ca[j].code xor (blobKeys[b] xor i8)).toChar()
                }
                // index runs across both blobs, filling the six slots in order.
                s0[index++] = String(ca).intern()
                i += c1
                if (i >= length) {
                    break
                }
                c1 = s[i].code
            }
        }
        encodedStrings = s0
        decodedStrings = arrayOfNulls(6)
    }

    private fun decodeString(sHash: Int, cHash: Int, s0Hash: Int): String {
        // Only the low 16 bits of the combined arguments are kept, and they serve as the slot
        // index.
        val hash = (sHash xor s0Hash xor 0xffffd910.toInt()) and 0xFFFF
        if (decodedStrings[hash] == null) {
            var cr = encodedStrings[hash]!!.toCharArray()

            val sx = cr[0].code and 0xFF
            val s1 = if (sx < switchTable.size) switchTable[sx] else 0xFD

            val sx2 = s0Hash xor cHash
            // Wrapped into 0..255, e.g. low byte 0x10 with s1 = 0x20 gives -16 + 256 = 240.
            var s2 = ((sx2 and 0xFF) - s1).let { if (it >= 0) it else it + 0x100 }
            var s3 = (((sx2 and 0xFFFF) ushr 8) - s1).let { if (it >= 0) it else it + 0x100 }

            for (cx in cr.indices) {
                val cx2 = cr[cx].code
                // Even positions use the s2 key and odd positions use s3. Each key then rotates
                // left by 5 within a byte and is xored with the char just produced, e.g. s2 = 1
                // becomes 32 xor that char.
                if ((cx % 2) == 0) {
                    cr[cx] = (cx2 xor s2).toChar()
                    s2 = ((s2 shl 5) or (s2 ushr 3)) xor cr[cx].code
                    s2 = s2 and 0xFF
                }
                else {
                    cr[cx] = (cx2 xor s3).toChar()
                    s3 = ((s3 shl 5) or (s3 ushr 3)) xor cr[cx].code
                    s3 = s3 and 0xFF
                }
            }
            // Stored so later calls with the same arguments return the cached string without
            // decoding again.
            decodedStrings[hash] = String(cr).intern()
        }
        return decodedStrings[hash]!!
    }
  }
}
