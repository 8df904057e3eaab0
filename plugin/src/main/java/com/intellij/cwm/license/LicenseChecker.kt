/*
 * Decides whether the installation counts as licensed for any product code from LicensedProducts,
 * by reading confirmation stamps from LicensingFacade. isLicenseValid sorts each stamp by its
 * leading prefix into one of three checks: a license key, a signed and timestamped stamp checked
 * against a certificate chain, or an expiry time honored only on EAP builds. Prefixes, root
 * certificates, a Long value and the tolerance are produced at run time by methods that
 * ReflectionTable resolves from an id and a shared seed, called through callMethod. The registry
 * flag name comes from decryptString, which decodes entries of a table built once in the companion
 * initializer and caches the results.
 */
package com.intellij.cwm.license

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.model.ReflectionTable
import com.jetbrains.codeWithMe.security.CertificateChainValidator
import com.jetbrains.codeWithMe.security.LicenseKey
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * The constructor is private, so only code inside this class can create an instance.
 */
internal class LicenseChecker private constructor() {
  fun isRegistryEnabled(): Boolean {
    // The three arguments meet inside decryptString as a table index and a decoding key, so
    // changing any of them selects or decodes a different entry; the Long literal's toInt() keeps
    // only its low 32 bits.
    return Registry.`is`(decryptString(1665375420 + 4261, -1665375420 - 22087, 45652872765329L.toInt()))
  }

  fun getProductCodes(): List<String> {
    return LicensedProducts.productCodes()
  }

  /**
   * Only the presence of a non-null stamp is tested, never its content, unlike isLicenseValid; an
   * empty product list or a null facade makes the answer false.
   */
  fun hasLicense(): Boolean {
    return getProductCodes().any { productCode ->
      val licenseeService = LicensingFacade.getInstance()
      val result = licenseeService?.getConfirmationStamp(productCode)
      result != null
    }
  }

  /**
   * Each key is the seed XORed with a constant, and the same seed goes to every ReflectionTable
   * lookup, so the keys and the method ids must be changed together.
   */
  fun isLicenseValid(): Boolean {
    // Keys for the values resolved through ReflectionTable
    val seed = 112660056710028L
    val keyPrefixKey = seed xor 0x503ACFF76C3BL
    val signedPrefixKey = seed xor 0x4195C47AF3BEL
    // The three shifts split a key into bits 48 to 63, 16 to 47 and 0 to 15; for
    // 0x0001000200030004 they give 0x0001, 0x00020003 and 0x0004, which are passed as Short, Int
    // and Char.
    val signedPrefixHigh = (signedPrefixKey ushr 48).toInt()
    val signedPrefixMid = (signedPrefixKey shl 16 ushr 32).toInt()
    val signedPrefixLow = (signedPrefixKey shl 48 ushr 48).toInt()
    val firstRootKey = seed xor 0x1E12B633B657L
    val firstRootHigh = (firstRootKey ushr 48).toInt()
    val firstRootMid = (firstRootKey shl 16 ushr 32).toInt()
    val firstRootLow = (firstRootKey shl 48 ushr 48).toInt()
    val secondRootKey = seed xor 0x22C23466E67EL
    val toleranceKey = seed xor 0x180F670CBDDL
    val eapPrefixKey = seed xor 0x644386024407L
    // any stops at the first product code whose check yields true; an exception in one code's
    // check yields false for that code only, and the remaining codes are still tried.
    return getProductCodes().any { productCode ->
      runCatching {
        // A missing facade or stamp ends this product code's check with false instead of throwing.
        val licenseeService = LicensingFacade.getInstance() ?: return@runCatching false
        val stamp: String = licenseeService.getConfirmationStamp(productCode) ?: return@runCatching false
        // Branches are tried in order, so a stamp matching two prefixes takes the first; each
        // branch fetches its prefix again to cut it off the stamp.
        when {
          stamp.startsWith(callMethod(1820187411499086107L, seed, null, ReflectionTable.args(keyPrefixKey)) as String) -> {
            val keyText = stamp.substring(
              (callMethod(1820187411499086107L, seed, null, ReflectionTable.args(keyPrefixKey)) as String).length)
            runCatching {
              val licenseKey = LicenseKey(keyText)
              // The key is accepted only when the resolved method returns false for this product
              // code; an exception from LicenseKey or from the call makes it false.
              !(callMethod(1820397620328127924L, seed, licenseKey, ReflectionTable.args(productCode)) as Boolean)
            }.getOrDefault(false)
          }
          stamp.startsWith(callMethod(1820319654918072050L, seed, null,
                                      ReflectionTable.args(signedPrefixHigh.toShort(), signedPrefixMid, signedPrefixLow.toChar())) as String) -> {
            val stampText = stamp.substring(
              (callMethod(1820319654918072050L, seed, null,
                          ReflectionTable.args(signedPrefixHigh.toShort(), signedPrefixMid, signedPrefixLow.toChar())) as String).length)
            runCatching {
              // Fields are read by position: claimed value, timestamp, signed value, algorithm
              // name, signature, certificate, then any number of intermediate certificates; fewer
              // than six fields throws and the stamp is rejected.
              val parts = stampText.split("")
              val decoder = callMethod(1820551392728462596L, seed, null, ReflectionTable.emptyArgs()) as Base64.Decoder
              val claimedValue = parts[0]
              // A timestamp that is not a valid Long throws NumberFormatException, which rejects
              // the stamp.
              val timestamp = parts[1].toLong()
              val signedValue = parts[2]
              val algorithm = parts[3]
              val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
              val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
              val intermediates = ArrayList<ByteArray>()
              for (index in 6 until parts.size) {
                intermediates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
              }
              // An unknown algorithm name makes getInstance throw, which rejects the stamp.
              val signature = Signature.getInstance(algorithm)
              // Two trusted roots are given to the validator as the UTF-8 bytes of strings
              // returned by resolved methods.
              val roots = listOf(
                (callMethod(1827450662771103204L, seed, null,
                            ReflectionTable.args(firstRootHigh.toShort(), firstRootMid, firstRootLow.toChar())) as String)
                  .toByteArray(StandardCharsets.UTF_8),
                (callMethod(1827372876051928111L, seed, null, ReflectionTable.args(secondRootKey)) as String)
                  .toByteArray(StandardCharsets.UTF_8))
              val validator = CertificateChainValidator(roots)
              // The certificate, the intermediates and a true flag go to a method resolved on the
              // validator; its result is the target of the next call, which yields the signing
              // certificate, and any exception thrown there rejects the stamp.
              val chain = callMethod(1827586418250696215L, seed, validator, ReflectionTable.args(certificateBytes, intermediates, true))
              val certificate = callMethod(1827537891166750558L, seed, chain, ReflectionTable.emptyArgs()) as X509Certificate
              signature.initVerify(certificate)
              // The signed data is the timestamp's decimal text followed directly by the signed
              // value with no separator, so the signer must sign exactly this concatenation.
              signature.update("$timestamp$signedValue".toByteArray(StandardCharsets.UTF_8))
              // All three must hold: the signature verifies, the claimed and signed values are
              // equal, and the resolved Long differs from the timestamp by strictly less than the
              // tolerance; with 1000, 900 and a tolerance of 100 the difference is 100, so the
              // stamp is rejected.
              signature.verify(signatureBytes) && claimedValue == signedValue &&
              Math.abs((callMethod(1873603668744624455L, seed, null, ReflectionTable.emptyArgs()) as Long) - timestamp) <
              callMethod(1827781274748960298L, seed, null, ReflectionTable.args(toleranceKey)) as Long
            }.getOrDefault(false)
          }
          // isEAP is read only when the prefix matches; on other builds such a stamp falls to else
          // and is rejected.
          stamp.startsWith(callMethod(1827997884907335537L, seed, null, ReflectionTable.args(eapPrefixKey)) as String) &&
          ApplicationInfoImpl.getShadowInstance().isEAP -> {
            val expiry = stamp.substring(
              (callMethod(1827997884907335537L, seed, null, ReflectionTable.args(eapPrefixKey)) as String).length)
            runCatching {
              // The rest of the stamp is read as milliseconds since the epoch, and the stamp is
              // valid while now is strictly before it; non-numeric text gives false.
              Date().before(Date(expiry.toLong()))
            }.getOrDefault(false)
          }
          else -> false
        }
      }.getOrDefault(false)
    }
  }

  // Looks up a method in ReflectionTable and calls it, rethrowing what the called method threw.
  private fun callMethod(id: Long, seed: Long, target: Any?, args: Array<out Any?>): Any? {
    val method = ReflectionTable.method(id, seed)
    try {
      // Method.invoke wraps whatever the called method throws in InvocationTargetException; other
      // reflection failures pass up unchanged.
      return method.invoke(target, *args)
    }
    catch (e: InvocationTargetException) {
      // Unwrapping lets callers' runCatching see the called method's own exception.
      throw e.targetException
    }
  }

  public companion object {
    @JvmStatic
    private fun decryptString(offset1: Int, offset2: Int, v: Int): String {
      fun ror(byte: Int, cnt: Int): Int {
        // Rotates right within eight bits but leaves higher bits set, which the and 255 after it
        // removes: ror(8, 3) is 1 or 256 = 257, kept as 1.
        return (byte ushr cnt) or (byte shl (8 - cnt))
      }
      // Only the low 16 bits index the table, so the caller's three values must land between 0 and
      // 8.
      val key = (offset1 xor v xor 0x32F0) and 65535
      if (decodedStrings[key] == null) {
        val cypheredBytes = strings[key]!!.toCharArray()
        // The first encoded character's code modulo 256 picks the starting offset, and 255 falls
        // to else.
        val keyOffset = when ((cypheredBytes[0].code) % 256) {
            0 -> 230
            1 -> 23
            2 -> 99
            3 -> 60
            4 -> 18
            5 -> 159
            6 -> 197
            7 -> 40
            8 -> 143
            9 -> 79
            10 -> 50
            11 -> 250
            12 -> 251
            13 -> 104
            14 -> 6
            15 -> 3
            16 -> 154
            17 -> 217
            18 -> 193
            19 -> 67
            20 -> 88
            21 -> 74
            22 -> 51
            23 -> 118
            24 -> 42
            25 -> 221
            26 -> 26
            27 -> 64
            28 -> 128
            29 -> 144
            30 -> 21
            31 -> 244
            32 -> 184
            33 -> 171
            34 -> 135
            35 -> 108
            36 -> 236
            37 -> 38
            38 -> 211
            39 -> 163
            40 -> 134
            41 -> 131
            42 -> 43
            43 -> 113
            44 -> 173
            45 -> 226
            46 -> 19
            47 -> 167
            48 -> 105
            49 -> 213
            50 -> 153
            51 -> 224
            52 -> 145
            53 -> 69
            54 -> 152
            55 -> 141
            56 -> 249
            57 -> 160
            58 -> 225
            59 -> 187
            60 -> 235
            61 -> 223
            62 -> 228
            63 -> 1
            64 -> 242
            65 -> 22
            66 -> 142
            67 -> 200
            68 -> 56
            69 -> 206
            70 -> 35
            71 -> 212
            72 -> 71
            73 -> 27
            74 -> 44
            75 -> 147
            76 -> 30
            77 -> 180
            78 -> 93
            79 -> 95
            80 -> 218
            81 -> 232
            82 -> 31
            83 -> 210
            84 -> 119
            85 -> 65
            86 -> 45
            87 -> 237
            88 -> 10
            89 -> 166
            90 -> 155
            91 -> 75
            92 -> 81
            93 -> 5
            94 -> 205
            95 -> 66
            96 -> 17
            97 -> 96
            98 -> 208
            99 -> 246
            100 -> 140
            101 -> 9
            102 -> 252
            103 -> 61
            104 -> 234
            105 -> 14
            106 -> 183
            107 -> 238
            108 -> 174
            109 -> 52
            110 -> 185
            111 -> 240
            112 -> 39
            113 -> 254
            114 -> 54
            115 -> 195
            116 -> 114
            117 -> 86
            118 -> 130
            119 -> 222
            120 -> 127
            121 -> 2
            122 -> 202
            123 -> 59
            124 -> 29
            125 -> 192
            126 -> 191
            127 -> 169
            128 -> 148
            129 -> 15
            130 -> 70
            131 -> 146
            132 -> 136
            133 -> 112
            134 -> 177
            135 -> 41
            136 -> 24
            137 -> 122
            138 -> 85
            139 -> 188
            140 -> 32
            141 -> 196
            142 -> 175
            143 -> 149
            144 -> 156
            145 -> 132
            146 -> 100
            147 -> 33
            148 -> 168
            149 -> 46
            150 -> 253
            151 -> 37
            152 -> 28
            153 -> 68
            154 -> 55
            155 -> 229
            156 -> 199
            157 -> 83
            158 -> 76
            159 -> 216
            160 -> 231
            161 -> 62
            162 -> 116
            163 -> 92
            164 -> 103
            165 -> 233
            166 -> 150
            167 -> 94
            168 -> 190
            169 -> 133
            170 -> 178
            171 -> 138
            172 -> 151
            173 -> 106
            174 -> 194
            175 -> 110
            176 -> 241
            177 -> 239
            178 -> 20
            179 -> 157
            180 -> 124
            181 -> 129
            182 -> 7
            183 -> 161
            184 -> 4
            185 -> 209
            186 -> 49
            187 -> 97
            188 -> 72
            189 -> 117
            190 -> 126
            191 -> 245
            192 -> 8
            193 -> 214
            194 -> 36
            195 -> 158
            196 -> 227
            197 -> 164
            198 -> 182
            199 -> 176
            200 -> 87
            201 -> 203
            202 -> 137
            203 -> 179
            204 -> 243
            205 -> 189
            206 -> 170
            207 -> 255
            208 -> 0
            209 -> 123
            210 -> 89
            211 -> 204
            212 -> 53
            213 -> 219
            214 -> 107
            215 -> 207
            216 -> 73
            217 -> 78
            218 -> 58
            219 -> 11
            220 -> 34
            221 -> 186
            222 -> 80
            223 -> 102
            224 -> 16
            225 -> 162
            226 -> 120
            227 -> 101
            228 -> 125
            229 -> 121
            230 -> 111
            231 -> 90
            232 -> 248
            233 -> 115
            234 -> 84
            235 -> 57
            236 -> 82
            237 -> 77
            238 -> 181
            239 -> 139
            240 -> 63
            241 -> 91
            242 -> 13
            243 -> 98
            244 -> 201
            245 -> 220
            246 -> 165
            247 -> 12
            248 -> 48
            249 -> 172
            250 -> 47
            251 -> 247
            252 -> 215
            253 -> 198
            254 -> 109
            else -> 25
        }
        val mixed = offset2 xor v
        // Both key bytes come from offset2 xor v minus the offset, wrapped into 0..255: a low byte
        // of 10 with an offset of 30 gives -20 + 256 = 236.
        var a: Int = (mixed and 255) - keyOffset
        if (a < 0) {
          a += 256
        }
        var b: Int = ((mixed and 65535) ushr 8) - keyOffset
        if (b < 0) {
          b += 256
        }
        // Even positions use a and odd positions use b, and each key is updated from the character
        // just decoded, so decoding must run front to back.
        for (ch in cypheredBytes.indices) {
          if (ch % 2 == 0) {
            cypheredBytes[ch] = cypheredBytes[ch].code.xor(a).toChar()
            a = ror(a, 3).xor(cypheredBytes[ch].code) and 255
          } else {
            cypheredBytes[ch] = cypheredBytes[ch].code.xor(b).toChar()
            b = ror(b, 3).xor(cypheredBytes[ch].code) and 255
          }
        }
        // Later calls with the same index return the cached string without decoding again.
        decodedStrings[key] = String(cypheredBytes).intern()
      }
      return decodedStrings[key]!!
    }

    // Encrypted strings, filled in the initializer below; decrypted values are cached in decodedStrings.
    private val strings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Builds the nine encoded entries from two source strings, cutting each into chunks and XORing
     * every character with the pass's mask and a step that repeats every seven characters.
     */
    init {
      val table = arrayOfNulls<String>(9)
      var k = 0
      var s = ""
      var j = s.length
      var c = 24
      var i = -1
      var mask = 95
      var secondPart = false
      while (true) {
        i++
        val chunk = s.substring(i, i + c).toCharArray()
        for (index in chunk.indices) {
          val step = when (index % 7) {
            0 -> 119
            1 -> 55
            2 -> 99
            3 -> 85
            4 -> 26
            5 -> 60
            else -> 21
          }
          // Step and mask are fixed per position and pass, so the same chunk always decodes to the
          // same text.
          chunk[index] = (chunk[index].code xor (mask xor step)).toChar()
        }
        table[k++] = String(chunk).intern()
        // This leaves i on the length character that follows the chunk; the i++ at the top of the
        // loop steps past it before the next chunk is read.
        i += c
        if (i < j) {
          // The character after each chunk holds the length of the next one
          c = s[i].code
          continue
        }
        // The flag limits the loop to two passes: the first pass ending starts the second, and the
        // second ending stops the loop.
        if (secondPart) break
        secondPart = true
        s = ""
        j = s.length
        c = 11
        i = -1
        mask = 67
      }
      strings = table
      // Every cached entry starts null, so each string is decoded only on its first request.
      decodedStrings = arrayOfNulls(9)
    }
  }
}
