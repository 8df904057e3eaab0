/*
 * Holds one connection state behind a lock and broadcasts each accepted change to subscribers
 * through a signal. Writes go through updateValue, which checks the new state against the current
 * one under the lock. It then commits the change, ignores it or throws, following a fixed table of
 * transitions. The signal fires only after the lock is released and only when the state actually
 * changed. Readers can either call advise, which first replays the current state, or collect
 * asFlow, which buffers updates per collector. reset is the only path back to ConnectingState, and
 * it notifies nobody.
 */
package com.intellij.platform.split.connection.observable

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservableProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  private val lock = ReentrantLock()
  /**
   * Starts as ConnectingState. updateValue never lets a write return here; only reset does.
   */
  private var current: ConnectionState = ConnectingState
  private val changeSignal: Signal<ConnectionState> = Signal()

  /**
   * Delegates to the value setter, so both write paths share the same transition checks and
   * notification.
   */
  public override fun set(v: ConnectionState): Unit { value = v }
  public override var value: ConnectionState
    get() {
      // Read without taking the lock, so a caller may see a committed state whose notification has
      // not fired yet.
      return current
    }
    set(newValue: ConnectionState) {
      // Ignored transitions return false here, so no signal fires. Forbidden transitions throw out
      // of the setter instead.
      if (!updateValue(newValue)) return

      // Fired after updateValue has released the lock, so handlers run without holding it.
      changeSignal.fire(newValue)
    }


  /**
   * Conditional write that only proceeds while the state is ConnectingState or ConnectedState. For
   * any other current state it returns false without consulting updateValue's rules.
   */
  fun trySetValue(newValue: ConnectionState): Boolean {
    // Because ReentrantLock is reentrant, updateValue can take the same lock inside this block,
    // making the state check and the write one atomic step.
    val success = lock.withLock {
      if (value == ConnectingState || value == ConnectedState) {
        updateValue(newValue)
      } else {
        false
      }
    }

    if (!success) return false
    changeSignal.fire(newValue)
    return true
  }

  /**
   * Runs block only when trySetValue accepted and changed the state. Because the function is
   * inline, a return inside block returns from the caller.
   */
  inline fun setValueThen(newValue: ConnectionState, block: () -> Unit): Unit {
    if (!trySetValue(newValue)) return
    block()
  }

  override fun asFlow(): Flow<ConnectionState> = object : Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
      // Each collector gets its own unbounded buffer, so trySend does not fail for lack of
      // capacity and a slow collector does not hold up the signal.
      val updates = Channel<ConnectionState>(Channel.UNLIMITED)
      val definition = LifetimeDefinition()
      try {
        // Taking the snapshot and subscribing under the same lock means no write can commit
        // between the two.
        lock.withLock {
          updates.trySend(value)
          change.advise(definition) { updates.trySend(it) }
        }
        // The channel is never closed here, so this loop ends only when collection is cancelled or
        // emit throws.
        for (state in updates) {
          collector.emit(state)
        }
      } finally {
        // Terminating the definition removes the change subscription, so an abandoned collector
        // stops receiving updates into its buffer.
        definition.terminate()
      }
    }
  }

  /**
   * @return `true` when value has changed.
   */
  private fun updateValue(newValue: ConnectionState): Boolean {
    val stringKey = 1698722251075L
    lock.withLock {
      // Equal states count as no change and return false before any rule is checked, so repeating
      // the current state never throws.
      if (current == newValue) return false

      when {
        // Moving to ConnectingState from any different state is rejected here. reset is the only
        // way back to it.
        newValue == ConnectingState -> throw IllegalStateException(
          decryptString(-2084799420 - -6130, -2084799420 - -1839, stringKey.toInt()) + current +
          decryptString(-2084799420 - -6125, 2084799420 - 16797, stringKey.toInt()))
        // Once in one of the following states the value never changes; a new value is either ignored or rejected.
        current is Connecting -> {
          // From Connecting, another Connecting or ClosedState is dropped, while Failed or
          // ConnectedState throws.
          when (newValue) {
            is ConnectingState -> throw IllegalStateException(
              decryptString(-2084799420 - -6124, -2084799420 - -29332, stringKey.toInt()))
            is Connecting, is ClosedState -> Unit
            is Failed -> throw IllegalStateException(
              decryptString(-2084799420 - -6127, 2084799420 - 21988, stringKey.toInt()) + current +
              decryptString(-2084799420 - -6126, -2084799420 - -28853, stringKey.toInt()) + newValue)
            is ConnectedState -> throw IllegalStateException(
              decryptString(-2084799420 - -6137, 2084799420 - 21982, stringKey.toInt()) + current +
              decryptString(-2084799420 - -6136, -2084799420 - -19523, stringKey.toInt()) + newValue)
          }
          return false
        }
        current is Failed -> {
          // From Failed, ClosedState or another Failed is dropped, while Connecting or
          // ConnectedState throws. For example, with current Failed and newValue ClosedState, the
          // method returns false, the value stays Failed and no signal fires.
          when (newValue) {
            is ConnectingState -> throw IllegalStateException(
              decryptString(-2084799420 - -6139, -2084799420 - -17333, stringKey.toInt()))
            is Connecting -> throw IllegalStateException(
              decryptString(-2084799420 - -6137, 2084799420 - 21982, stringKey.toInt()) + current +
              decryptString(-2084799420 - -6136, -2084799420 - -19523, stringKey.toInt()) + newValue)
            is ClosedState, is Failed -> Unit
            is ConnectedState -> throw IllegalStateException(
              decryptString(-2084799420 - -6137, 2084799420 - 21982, stringKey.toInt()) + current +
              decryptString(-2084799420 - -6136, -2084799420 - -19523, stringKey.toInt()) + newValue)
          }
          return false
        }
        current is ClosedState -> {
          // From ClosedState, every new state except ClosedState throws.
          when (newValue) {
            is ConnectingState -> throw IllegalStateException(
              decryptString(-2084799420 - -6139, -2084799420 - -17333, stringKey.toInt()))
            is Connecting, is ConnectedState, is Failed -> throw IllegalStateException(
              decryptString(-2084799420 - -6137, 2084799420 - 21982, stringKey.toInt()) + current +
              decryptString(-2084799420 - -6136, -2084799420 - -19523, stringKey.toInt()) + newValue)
            is ClosedState -> Unit
          }
          return false
        }
      }

      // Reached only when current matched none of the guarded cases above. This is the single
      // place a transition is committed.
      current = newValue
      return true
    }
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    // A dead lifetime receives neither the initial value nor a subscription.
    if (!lifetime.isAlive) return
    lock.withLock {
      // The handler runs while holding the lock, so it sees the current state and is subscribed
      // before another write can commit. A handler that blocks here also blocks every writer.
      handler(value)
      change.advise(lifetime, handler)
    }
  }


  public override val change: ISource<ConnectionState> get() = changeSignal

  fun reset() {
    lock.withLock {
      // Writes the field directly, bypassing the transition rules and firing no signal.
      // Subscribers therefore keep the last state they received until the next change.
      current = ConnectingState
    }
  }

  companion object {
    /**
     * Loaded once during class initialisation. decryptedStrings caches the decoded form of each
     * slot.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    private val decryptedStrings: Array<String?> = arrayOfNulls(13)

    // Builds the table of encrypted strings from length-prefixed, XOR-masked segments.
    private fun loadEncryptedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(13)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first segment is 8 chars long. Each later length is read from the char just before its
      // segment, because position is advanced by one at the top of every loop.
      var segmentLength = 8
      var position = -1
      var segmentKey = 124
      var secondPass = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 17
            1 -> 25
            2 -> 12
            3 -> 89
            4 -> 57
            5 -> 90
            else -> 88
          }
          // Each char is XORed with the pass key combined with a mask that cycles through seven
          // values by index.
          chars[index] = (chars[index].code xor (segmentKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // When the first data block runs out, a second block is read with a different pass key.
        // The loop stops once that second block is exhausted.
        if (secondPass) break
        data = ""
        dataLength = data.length
        segmentLength = 8
        position = -1
        segmentKey = 9
        secondPass = true
      }
      return table
    }

    // Looks up a string from the encrypted table, decoding it on first use.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot must fall within the 13 entries of both tables, or the lookup fails with an index
      // exception.
      val slot = (id xor key xor 0x1576) and 0xffff
      // Each slot is decoded only once; later calls return the cached interned string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first char selects a base offset from a fixed lookup table, with 240
        // for any byte not listed.
        val base = when (chars[0].code and 0xff) {
          0 -> 77; 1 -> 130; 2 -> 24; 3 -> 211; 4 -> 119; 5 -> 21; 6 -> 233; 7 -> 209; 8 -> 85; 9 -> 99
          10 -> 236; 11 -> 226; 12 -> 17; 13 -> 190; 14 -> 74; 15 -> 142; 16 -> 228; 17 -> 18; 18 -> 102; 19 -> 139
          20 -> 62; 21 -> 144; 22 -> 204; 23 -> 123; 24 -> 51; 25 -> 89; 26 -> 171; 27 -> 56; 28 -> 53; 29 -> 156
          30 -> 69; 31 -> 170; 32 -> 161; 33 -> 19; 34 -> 25; 35 -> 33; 36 -> 94; 37 -> 122; 38 -> 183; 39 -> 55
          40 -> 12; 41 -> 149; 42 -> 35; 43 -> 175; 44 -> 80; 45 -> 125; 46 -> 59; 47 -> 44; 48 -> 188; 49 -> 104
          50 -> 81; 51 -> 88; 52 -> 205; 53 -> 238; 54 -> 47; 55 -> 8; 56 -> 52; 57 -> 192; 58 -> 187; 59 -> 255
          60 -> 87; 61 -> 232; 62 -> 30; 63 -> 116; 64 -> 141; 65 -> 217; 66 -> 2; 67 -> 7; 68 -> 127; 69 -> 227
          70 -> 83; 71 -> 37; 72 -> 172; 73 -> 222; 74 -> 177; 75 -> 173; 76 -> 131; 77 -> 49; 78 -> 108; 79 -> 111
          80 -> 86; 81 -> 16; 82 -> 223; 83 -> 78; 84 -> 65; 85 -> 164; 86 -> 71; 87 -> 100; 88 -> 242; 89 -> 9
          90 -> 20; 91 -> 120; 92 -> 114; 93 -> 196; 94 -> 157; 95 -> 213; 96 -> 198; 97 -> 76; 98 -> 162; 99 -> 220
          100 -> 68; 101 -> 92; 102 -> 75; 103 -> 98; 104 -> 199; 105 -> 147; 106 -> 169; 107 -> 39; 108 -> 160; 109 -> 48
          110 -> 27; 111 -> 133; 112 -> 96; 113 -> 128; 114 -> 178; 115 -> 191; 116 -> 214; 117 -> 158; 118 -> 234; 119 -> 176
          120 -> 0; 121 -> 224; 122 -> 118; 123 -> 23; 124 -> 153; 125 -> 225; 126 -> 219; 127 -> 193; 128 -> 163; 129 -> 117
          130 -> 43; 131 -> 60; 132 -> 70; 133 -> 218; 134 -> 129; 135 -> 107; 136 -> 165; 137 -> 207; 138 -> 101; 139 -> 135
          140 -> 184; 141 -> 194; 142 -> 243; 143 -> 195; 144 -> 91; 145 -> 11; 146 -> 200; 147 -> 212; 148 -> 229; 149 -> 140
          150 -> 42; 151 -> 57; 152 -> 235; 153 -> 3; 154 -> 4; 155 -> 154; 156 -> 5; 157 -> 203; 158 -> 6; 159 -> 245
          160 -> 109; 161 -> 247; 162 -> 237; 163 -> 105; 164 -> 14; 165 -> 239; 166 -> 253; 167 -> 148; 168 -> 45; 169 -> 64
          170 -> 186; 171 -> 63; 172 -> 189; 173 -> 113; 174 -> 79; 175 -> 82; 176 -> 208; 177 -> 179; 178 -> 15; 179 -> 13
          180 -> 115; 181 -> 40; 182 -> 251; 183 -> 34; 184 -> 252; 185 -> 38; 186 -> 215; 187 -> 28; 188 -> 241; 189 -> 134
          190 -> 166; 191 -> 246; 192 -> 84; 193 -> 174; 194 -> 159; 195 -> 136; 196 -> 112; 197 -> 110; 198 -> 58; 199 -> 97
          200 -> 132; 201 -> 143; 202 -> 36; 203 -> 22; 204 -> 32; 205 -> 145; 206 -> 67; 207 -> 146; 208 -> 230; 209 -> 121
          210 -> 248; 211 -> 106; 212 -> 29; 213 -> 72; 214 -> 244; 215 -> 54; 216 -> 73; 217 -> 10; 218 -> 151; 219 -> 182
          220 -> 66; 221 -> 50; 222 -> 216; 223 -> 221; 224 -> 138; 225 -> 185; 226 -> 250; 227 -> 181; 228 -> 180; 229 -> 61
          230 -> 137; 231 -> 206; 232 -> 254; 233 -> 155; 234 -> 26; 235 -> 90; 236 -> 201; 237 -> 249; 238 -> 126; 239 -> 150
          240 -> 202; 241 -> 31; 242 -> 124; 243 -> 231; 244 -> 41; 245 -> 1; 246 -> 210; 247 -> 167; 248 -> 168; 249 -> 93
          250 -> 46; 251 -> 103; 252 -> 95; 253 -> 197; 254 -> 152
          else -> 240
        }
        val mixed = seed xor key
        // The subtraction is wrapped into 0..255. For example, a low byte of 10 with a base of 30
        // gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key takes bits 8 to 15 of seed xor key, reduced against the same base.
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within a byte (for example, 0x01 becomes 0x20)
            // and then mixed with the decoded char. Each key therefore depends on every earlier
            // decoded char at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The cached value is interned, so repeated lookups of a slot return the same string
        // instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
