/*
 * Reads a JSON byte array with Jackson and turns it into callbacks on a JsonVisitor, walking
 * objects, fields, values and arrays depth first. parse opens the parser, and readObjectValue,
 * readFields, readValue and readArray each handle one kind of token; every hop between steps goes
 * through a method that ReflectionHelper.resolveMethod picks from a numeric id and the caller's
 * long key. Each step builds the key for the next step by XORing its own key with a fixed
 * constant, so keys have to be passed along exactly as computed. A false result from a visitor's
 * value or end callback throws ParseAbort, which parse catches to stop quietly. Error text comes
 * from decrypt, which decodes entries of the table built in the static initializer and caches
 * them.
 */
package com.intellij.ide.pluginsync.R;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Reads JSON into a {@link JsonVisitor}. The individual reading steps are dispatched through
 * methods resolved by {@link ReflectionHelper} from numeric keys.
 */
@ApiStatus.Internal
public final class JsonModelReader {
  /**
   * Encoded text table filled once by the static initializer; decrypt indexes it by slot id and
   * only ever reads it.
   */
  private static final String[] strings;
  /**
   * Decoded copies of strings, one per slot, filled lazily by decrypt; a null entry means that
   * slot has not been decoded yet.
   */
  private static final String[] decodedCache;

  static {
    // Two slots, so the source may split into at most two chunks; a third chunk would overflow
    // this array.
    String[] result = new String[2];
    int chunkCount = 0;
    String source = "";
    int sequenceLength = "".length();
    // Length of the first chunk; every later length is read from the character that follows the
    // previous chunk.
    char chunkMarker = '\u0011';
    int seedIndex = -1;

    while (true) {
      seedIndex++;
      // seedIndex points one past the length character, so the length character itself never ends
      // up in the decoded text.
      char[] current = source.substring(seedIndex, seedIndex + chunkMarker).toCharArray();
      int pos = 0;
      // each character is XORed with 96 and a key that cycles over seven values
      do {
        int key;
        switch (pos % 7) {
          case 0:
            key = 79;
            break;
          case 1:
            key = 70;
            break;
          case 2:
            key = 93;
            break;
          case 3:
            key = 114;
            break;
          case 4:
            key = 70;
            break;
          case 5:
            key = 16;
            break;
          default:
            key = 43;
            break;
        }
        // The key cycle restarts every seven positions, so position 7 reuses the key of position 0
        // (79), and so on.
        current[pos] = (char) (current[pos] ^ (96 ^ key));
        pos++;
      } while (pos < current.length);
      // Interning lets equal decoded texts share one instance.
      String resolved = new String(current).intern();
      result[chunkCount++] = resolved;
      // the character after a chunk gives the length of the next one
      if ((seedIndex += chunkMarker) < sequenceLength) {
        chunkMarker = source.charAt(seedIndex);
        continue;
      }
      break;
    }

    // The table is assigned only after every chunk has been decoded, so strings never holds a
    // partly filled array.
    strings = result;
    // Sized like strings so both arrays share slot ids.
    decodedCache = new String[2];
  }


  /**
   * Splits the caller's key into three parts and calls a resolved static method with six arguments
   * laid out as decodeString takes them: short, int, data, char, handler and null for the content.
   * Whatever that method throws is rethrown unwrapped.
   */
  public static Object read(long key, byte[] data, Handler handler) throws Throwable {
    long packed = key ^ 0x13eda3055b81L;
    // The 64-bit key is cut into its top 16 bits, middle 32 bits and low 16 bits. For example,
    // 0x0001000000020003 gives short 1, int 2 and char 3; decodeString and readValue join them
    // back into the same long.
    Object[] args = ReflectionHelper.toArgs(
      (short) (int) (packed >>> 48),
      (int) (packed << 16 >>> 32),
      data,
      (char) (int) (packed << 48 >>> 48),
      handler, null);
    Method method = ReflectionHelper.resolveMethod(558579856379335735L, key);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Unwrapping the reflective wrapper lets callers see the target method's own exception type.
      // Every reflective call in this class does the same.
      throw e.getTargetException();
    }
  }


  /**
   * Rejoins the split key, derives two subkeys, and hands a StringHolder carrying the encoded
   * content to a resolved static method. It then reads a reflectively resolved field of the
   * returned holder as the String result.
   */
  public static Object decodeString(short keyHigh, int keyMid, byte[] data, char keyLow, Handler handler, String encodedContent) throws Throwable {
    // The mid part is shifted left by 32 and then right by 16 without sign extension, so a
    // negative int cannot spill into the top 16 bits that the short already fills. The char part
    // is unsigned, so it adds only the low 16 bits.
    long combined = ((long) keyHigh << 48) | (((long) keyMid << 32) >>> 16) | (((long) keyLow << 48) >>> 48);
    long key1 = combined ^ 0xb637520cdebL;
    long key2 = combined ^ 0x3c043a875d06L;

    Object[] args = ReflectionHelper.toArgs(key1, data, new StringHolder(encodedContent, key2, handler));
    // Get the static method from ReflectionHelper
    Method decodeMethod = ReflectionHelper.resolveMethod(6601986228222810975L, combined);

    Object result;
    try {
      result = decodeMethod.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The resolved method must return a StringHolder; any other type fails here with
    // ClassCastException.
    StringHolder holder = (StringHolder) result;

    // Get the field and access value
    Field contentField = ReflectionHelper.resolveField(6601873401104889230L, combined);
    return (String) contentField.get(holder);
  }


  /**
   * Runs in two steps that must come in this order. A resolved static method first builds or wraps
   * a HandlerChain from the handlers and key1, then a second resolved method is called on that
   * returned chain with key3. All three subkeys come from the same caller key XORed with different
   * constants.
   */
  public static Object createHandlerChain(byte[] data, Handler firstHandler, long key, Handler... chainedHandlers) throws Throwable {
    // Extract keys from the original key
    long key1 = key ^ 0x497489138050L;
    long key2 = key ^ 0x63afce6b59d3L;
    long key3 = key ^ 0x227e72624aaL;

    // Get the initial handler chain holder
    Object[] createArgs = ReflectionHelper.toArgs(
      key2,
      data,
      new HandlerChain(chainedHandlers, firstHandler, key1));
    Method createMethod = ReflectionHelper.resolveMethod(-3483921673488019609L, key);
    Object created;
    try {
      created = createMethod.invoke(null, createArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The second step is an instance call, so it runs on the object the first step returned and
    // not on the chain built here.
    HandlerChain chainHolder = (HandlerChain) created;

    // Get the final execution method
    Object[] executeArgs = ReflectionHelper.toArgs(key3);
    Method executeMethod = ReflectionHelper.resolveMethod(-3483233973786339725L, key);
    try {
      return executeMethod.invoke(chainHolder, executeArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }


  /**
   * Returns the same visitor it was given, whether parsing finished, was stopped by ParseAbort, or
   * never started.
   */
  private static JsonVisitor parse(long key, byte[] data, JsonVisitor visitor) throws Throwable {
    long readKey = key ^ 0x7b98bba2dfe9L;
    // With mode 0 no token is read at all: the parser is closed at once and the visitor comes back
    // without any callbacks.
    int mode = ConfigFlags.getMode();
    try {
      JsonParser parser = new JsonFactory().createParser(data);
      if (mode != 0) {
        try {
          // An empty input gives a null first token, in which case no callback runs and the parser
          // is simply closed.
          if (parser.nextToken() != null) {
            // The arguments are laid out as readObjectValue takes them, with a null name for the
            // root.
            Object[] args = ReflectionHelper.toArgs(null, parser, visitor, readKey);
            Method method = ReflectionHelper.resolveMethod(-7603752075499853312L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          // close the parser, keeping a failure to close as a suppressed exception
          if (key >= 0L) {
            try {
              parser.close();
            } catch (Throwable closeError) {
              e.addSuppressed(closeError);
            }
          }
          throw e;
        }
      }
      parser.close();
    } catch (ParseAbort ignored) {
    }
    // ParseAbort is caught above this line, so a visitor that asks to stop still gets its partial
    // state back rather than an exception.
    return visitor;
  }

  /**
   * Expects the parser on START_OBJECT. It reports the start to the visitor and either walks the
   * fields or skips the whole object. It then checks for END_OBJECT, reports the end, and advances
   * past it, so the caller sees the token that follows the object.
   */
  private static void readObjectValue(String name, JsonParser parser, JsonVisitor visitor, long key) throws IOException {
    try {
      long startKey = key ^ 0x72087dc7bf59L;
      long fieldsKey = key ^ 0x48c2f9b0a468L;
      long endKey = key ^ 0x6b71c6565e9aL;
      long errorKey = key ^ 0x361d208c96c8L;
      int state = ConfigFlags.getState();
      JsonToken token = parser.currentToken();
      // Any other token, or a non-zero state flag, falls through to the error call at the end of
      // the method.
      if (state == 0 && token == JsonToken.START_OBJECT) {
        Object[] startArgs = ReflectionHelper.toArgs(name, startKey);
        Method startMethod = ReflectionHelper.resolveMethod(5301417289501945081L, key);
        boolean accepted;
        try {
          accepted = (Boolean) startMethod.invoke(visitor, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On true the parser moves past START_OBJECT so the field step begins on the first
        // FIELD_NAME or on END_OBJECT for an empty object.
        if (accepted) {
          parser.nextToken();
          Object[] fieldArgs = ReflectionHelper.toArgs(parser, visitor, fieldsKey);
          Method fieldMethod = ReflectionHelper.resolveMethod(5301456063622272176L, key);
          try {
            fieldMethod.invoke(null, fieldArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // skipChildren leaves the parser on the matching END_OBJECT, so the end check below
          // passes for a skipped object too.
          parser.skipChildren();
        }

        token = parser.currentToken();
        if (key < 0L) {
          return;
        }
        // The field step has to stop on END_OBJECT. Stopping anywhere else, for example on
        // END_ARRAY, is reported as an error here.
        if (token != JsonToken.END_OBJECT) {
          Object[] errorArgs = ReflectionHelper.toArgs(errorKey, token);
          Method errorMethod = ReflectionHelper.resolveMethod(5301039615897099239L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }

        Object[] endArgs = ReflectionHelper.toArgs(endKey, name);
        Method endMethod = ReflectionHelper.resolveMethod(5301555395442575990L, key);
        boolean closed;
        try {
          closed = (Boolean) endMethod.invoke(visitor, endArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false result from the end callback stops the whole parse through ParseAbort rather
        // than just this object.
        if (!closed) {
          throw new ParseAbort();
        }
        // Moving past END_OBJECT is what lets an enclosing field or array loop go on with the next
        // token.
        parser.nextToken();
        return;
      }

      Object[] errorArgs = ReflectionHelper.toArgs(errorKey, token);
      Method errorMethod = ReflectionHelper.resolveMethod(5301039615897099239L, key);
      try {
        errorMethod.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves through rethrow unchanged, although only IOException
      // is declared.
      throw rethrow(thrown);
    }
  }

  /**
   * Loops over the FIELD_NAME tokens of one object, passing each name and its value to the value
   * step with a split key. It returns on END_OBJECT, or also on END_ARRAY when key is positive.
   * Any other token goes to the error method, and the loop keeps going after that call returns.
   */
  private static void readFields(JsonParser parser, JsonVisitor visitor, long key) throws IOException {
    try {
      long valueKey = key ^ 0x3b6eef55a1d6L;
      int valueKeyHigh = (int) (valueKey >>> 48);
      int valueKeyMid = (int) (valueKey << 16 >>> 32);
      int valueKeyLow = (int) (valueKey << 48 >>> 48);
      long errorKey = key ^ 0x7edfd93c32a0L;
      int mode = ConfigFlags.getMode();
      // The loop runs only while mode is non-zero; with mode 0, a continue jumps straight to this
      // condition and the loop ends after one pass.
      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          String fieldName = parser.currentName();
          // Moves from the field name onto its value, which is where the value step expects to
          // start.
          parser.nextToken();
          // The arguments are laid out as readValue takes them, with the key split into short, int
          // and char parts.
          Object[] args = ReflectionHelper.toArgs(fieldName, (short) valueKeyHigh, parser, valueKeyMid,
            (char) valueKeyLow, visitor);
          Method method = ReflectionHelper.resolveMethod(-1298989931949245773L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // This relies on the value step leaving the parser on the token after the value; a step
          // that did not advance would hand the same value back to this loop.
          continue;
        }

        if (key > 0L && mode != 0) {
          if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
            return;
          }
        } else if (token == JsonToken.END_OBJECT && mode != 0) {
          return;
        }

        // An unexpected token such as a value without a name is passed on with errorKey and the
        // token itself.
        Object[] args = ReflectionHelper.toArgs(errorKey, token);
        Method method = ReflectionHelper.resolveMethod(-1298906192283598961L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (mode != 0);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Dispatches on the current token. A scalar goes to the visitor as text, START_OBJECT goes to
   * the object step, and START_ARRAY goes to the array step. Anything else goes to a resolved
   * method with a message made from decoded text plus the token name. name is null for array
   * elements.
   */
  private static void readValue(String name, short keyHigh, JsonParser parser, int keyMid, char keyLow, JsonVisitor visitor) throws IOException {
    try {
      // Rejoins the three parts into the key from which they were split; for example, parts 1, 2
      // and 3 give 0x0001000000020003.
      long key = ((long) keyHigh << 48) | (((long) keyMid << 32) >>> 16) | (((long) keyLow << 48) >>> 48);
      long scalarKey = key ^ 0x63dfe27d325bL;
      long objectKey = key ^ 0x73ac16e505beL;
      long arrayKey = key ^ 0x7b0681a11d9cL;
      int state = ConfigFlags.getState();
      JsonToken token = parser.currentToken();
      // isScalarValue covers strings, numbers, booleans and null, and getText gives each of them
      // as text, so the visitor always gets a String value.
      if (state == 0 && token.isScalarValue()) {
        Object[] args = ReflectionHelper.toArgs(name, scalarKey, parser.getText());
        Method method = ReflectionHelper.resolveMethod(5489279020343025534L, key);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(visitor, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!accepted) {
          // The visitor refusing a scalar ends the whole parse; there is no skip option for single
          // values.
          throw new ParseAbort();
        }
        // Moving past the scalar keeps the contract the field and element loops rely on.
        parser.nextToken();
        return;
      }

      JsonToken expected = JsonToken.START_OBJECT;
      // keyHigh is non-negative exactly when the top bit of the rejoined key is clear, and keyMid
      // is negative when bit 47 is set.
      if (keyHigh >= 0 && state == 0) {
        if (token == expected) {
          Object[] args = ReflectionHelper.toArgs(name, parser, visitor, objectKey);
          Method method = ReflectionHelper.resolveMethod(5489047861955326039L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        if (keyMid < 0) {
          return;
        }
        expected = JsonToken.START_ARRAY;
      }

      // For an array the arrayKey goes third here, unlike objectKey, which goes fourth in the
      // object call.
      if (token == expected) {
        Object[] args = ReflectionHelper.toArgs(name, parser, arrayKey, visitor);
        Method method = ReflectionHelper.resolveMethod(5489237872566062019L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (state == 0) {
          return;
        }
      }

      String tokenName = token.name();
      // The slot and the seeds for decrypt come from the two constant sums together with the low
      // 32 bits of the key.
      Object[] args = ReflectionHelper.toArgs(decrypt(556523220 + 29662, 556523220 + (char) -24838, (int) key)
        + tokenName);
      Method method = ReflectionHelper.resolveMethod(5488889482686782287L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Expects START_ARRAY with a non-zero mode. It reports the start and either walks the elements
   * or skips the array. It then checks for END_ARRAY, reports the end with a split key, and
   * advances past it.
   */
  private static void readArray(String name, JsonParser parser, long key, JsonVisitor visitor) throws IOException {
    try {
      long startKey = key ^ 0x40251d02f70aL;
      // This uses the same constant as readValue's arrayKey, so when readValue's arrayKey arrives
      // here, each element gets back readValue's own key and nested values derive their keys the
      // same way at every depth.
      long elementKey = key ^ 0x7b0681a11d9cL;
      int elementKeyHigh = (int) (elementKey >>> 48);
      int elementKeyMid = (int) (elementKey << 16 >>> 32);
      int elementKeyLow = (int) (elementKey << 48 >>> 48);
      long endKey = key ^ 0x3f43c4f0ab94L;
      int endKeyHigh = (int) (endKey >>> 48);
      int endKeyMid = (int) (endKey << 16 >>> 32);
      int endKeyLow = (int) (endKey << 48 >>> 48);
      long errorKey = key ^ 0x3eb7b7c88eeaL;
      int mode = ConfigFlags.getMode();
      JsonToken token = parser.currentToken();
      // Any other token, or mode 0, goes to the error call at the end of the method.
      if (mode != 0 && token == JsonToken.START_ARRAY) {
        Object[] startArgs = ReflectionHelper.toArgs(name, startKey);
        Method startMethod = ReflectionHelper.resolveMethod(5887243145165650189L, key);
        boolean accepted;
        try {
          accepted = (Boolean) startMethod.invoke(visitor, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          parser.nextToken();
          // Each element step must move the parser past its value, or this loop would keep handing
          // the same element back.
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            // Elements have no field name, so the value step gets a null name.
            Object[] elementArgs = ReflectionHelper.toArgs(null, (short) elementKeyHigh, parser, elementKeyMid,
              (char) elementKeyLow, visitor);
            Method elementMethod = ReflectionHelper.resolveMethod(5887136971690575609L, key);
            try {
              elementMethod.invoke(null, elementArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // skipChildren leaves the parser on the matching END_ARRAY, so the end check below still
          // applies.
          parser.skipChildren();
        }

        token = parser.currentToken();
        if (key < 0L) {
          return;
        }
        if (token != JsonToken.END_ARRAY) {
          Object[] errorArgs = ReflectionHelper.toArgs(errorKey, token);
          Method errorMethod = ReflectionHelper.resolveMethod(5887079766834922437L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }

        // Unlike the object end call, this one passes the key split into three parts with the name
        // in the middle.
        Object[] endArgs = ReflectionHelper.toArgs((short) endKeyHigh, endKeyMid, name, (char) endKeyLow);
        Method endMethod = ReflectionHelper.resolveMethod(5887302620617076253L, key);
        boolean closed;
        try {
          closed = (Boolean) endMethod.invoke(visitor, endArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false result from the end callback stops the whole parse.
        if (!closed) {
          throw new ParseAbort();
        }
        // Advancing past END_ARRAY lets the enclosing loop see the next field or element.
        parser.nextToken();
        return;
      }

      Object[] errorArgs = ReflectionHelper.toArgs(errorKey, token);
      Method errorMethod = ReflectionHelper.resolveMethod(5887079766834922437L, key);
      try {
        errorMethod.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a message from decoded text plus the token name and passes it to a resolved static
   * method.
   */
  private static void unexpectedToken(long key, JsonToken token) throws IOException {
    try {
      String tokenName = token.name();
      // decrypt selects its slot and seeds from the two constant expressions together with the low
      // 32 bits of key.
      Object[] args = ReflectionHelper.toArgs(decrypt(390457530 - 9973, -390457530 - -26329, (int) key) + tokenName);
      Method method = ReflectionHelper.resolveMethod(-2352508112276699079L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Turns a message into a ParseError; it never returns normally.
   */
  private static void fail(String message) throws IOException {
    throw new ParseError(message);
  }

  /**
   * Retrieves and decrypts a string value from the internal string repository,
   * caching the result.
   *
   * @param keyA Key value used together with {@code index} to select the string
   * @param keyB Key value used together with {@code index} to derive the XOR seeds
   * @param index Value mixed into both the slot selection and the seeds
   * @return Decrypted string value
   */
  private static String decrypt(int keyA, int keyB, int index) {
    // Mask the slot to keep it within 16 bits
    int id = (keyA ^ index ^ 0x1a17) & 0x0000ffff;

    // If this string hasn't been decoded yet, do so now
    if (decodedCache[id] == null) {
      // The id must be 0 or 1, because both arrays have two slots; any other value throws
      // ArrayIndexOutOfBoundsException.
      char[] data = strings[id].toCharArray();

      // Initial shift value from the first character
      int __shift = getShiftValue(data[0] & 255);

      // Derive the two seeds from the keys
      int seed = keyB ^ index;
      // Each seed is a byte of keyB ^ index minus the shift, wrapped into 0 to 255. For example,
      // with seed 0x1234 and a first character whose low byte is 0, the shift is 35: seedPart1 =
      // 52 − 35 = 17 and seedPart2 = 18 − 35 = −17, which wraps to 239.
      int seedPart1 = (seed & 255) - __shift;
      if (seedPart1 < 0) {
        seedPart1 += 256;
      }

      int seedPart2 = ((seed & 0xffff) >>> 8) - __shift;
      if (seedPart2 < 0) {
        seedPart2 += 256;
      }

      // Decrypt the string using these seeds
      for (int pos = 0; pos < data.length; ++pos) {
        if ((pos % 2) == 0) {
          // Even position - use first seed
          data[pos] = (char) (data[pos] ^ seedPart1);
          // The seed rotates right by three bits within a byte and is then XORed with the
          // character just decoded, so each step depends on the decoded text. For example, 17
          // rotates to 34 before the XOR; the mask keeps the seed a single byte.
          seedPart1 = ((seedPart1 >>> 3 | seedPart1 << 5) ^ data[pos]) & 255;
        } else {
          // Odd position - use second seed
          data[pos] = (char) (data[pos] ^ seedPart2);
          seedPart2 = ((seedPart2 >>> 3 | seedPart2 << 5) ^ data[pos]) & 255;
        }
      }
      // Interned and stored, so later calls for the same id return this same instance without
      // decoding again.
      decodedCache[id] = new String(data).intern();
    }

    // Return the decoded string
    return decodedCache[id];
  }

  // Lookup table for calculating shift values
  private static int getShiftValue(int input) {
    // Maps each value from 0 to 255 to one byte value; decrypt masks its input with 255, so the
    // default branch is never reached from there.
    switch (input) {
      case 0: return 35;
      case 1: return 19;
      case 2: return 63;
      case 3: return 140;
      case 4: return 149;
      case 5: return 185;
      case 6: return 22;
      case 7: return 103;
      case 8: return 80;
      case 9: return 186;
      case 10: return 78;
      case 11: return 49;
      case 12: return 152;
      case 13: return 120;
      case 14: return 74;
      case 15: return 230;
      case 16: return 6;
      case 17: return 153;
      case 18: return 2;
      case 19: return 161;
      case 20: return 125;
      case 21: return 144;
      case 22: return 113;
      case 23: return 122;
      case 24: return 70;
      case 25: return 148;
      case 26: return 246;
      case 27: return 100;
      case 28: return 29;
      case 29: return 130;
      case 30: return 142;
      case 31: return 154;
      case 32: return 226;
      case 33: return 191;
      case 34: return 224;
      case 35: return 77;
      case 36: return 33;
      case 37: return 53;
      case 38: return 44;
      case 39: return 73;
      case 40: return 244;
      case 41: return 248;
      case 42: return 190;
      case 43: return 137;
      case 44: return 198;
      case 45: return 234;
      case 46: return 16;
      case 47: return 101;
      case 48: return 242;
      case 49: return 93;
      case 50: return 5;
      case 51: return 167;
      case 52: return 237;
      case 53: return 129;
      case 54: return 4;
      case 55: return 9;
      case 56: return 215;
      case 57: return 251;
      case 58: return 188;
      case 59: return 216;
      case 60: return 37;
      case 61: return 220;
      case 62: return 58;
      case 63: return 42;
      case 64: return 253;
      case 65: return 18;
      case 66: return 214;
      case 67: return 194;
      case 68: return 181;
      case 69: return 65;
      case 70: return 200;
      case 71: return 193;
      case 72: return 111;
      case 73: return 202;
      case 74: return 64;
      case 75: return 239;
      case 76: return 141;
      case 77: return 212;
      case 78: return 189;
      case 79: return 231;
      case 80: return 23;
      case 81: return 247;
      case 82: return 79;
      case 83: return 57;
      case 84: return 55;
      case 85: return 106;
      case 86: return 69;
      case 87: return 15;
      case 88: return 178;
      case 89: return 240;
      case 90: return 180;
      case 91: return 179;
      case 92: return 201;
      case 93: return 232;
      case 94: return 51;
      case 95: return 10;
      case 96: return 172;
      case 97: return 124;
      case 98: return 24;
      case 99: return 221;
      case 100: return 177;
      case 101: return 175;
      case 102: return 20;
      case 103: return 199;
      case 104: return 222;
      case 105: return 41;
      case 106: return 209;
      case 107: return 66;
      case 108: return 95;
      case 109: return 27;
      case 110: return 102;
      case 111: return 13;
      case 112: return 112;
      case 113: return 243;
      case 114: return 173;
      case 115: return 176;
      case 116: return 174;
      case 117: return 28;
      case 118: return 223;
      case 119: return 107;
      case 120: return 207;
      case 121: return 67;
      case 122: return 99;
      case 123: return 164;
      case 124: return 61;
      case 125: return 252;
      case 126: return 47;
      case 127: return 108;
      case 128: return 32;
      case 129: return 183;
      case 130: return 182;
      case 131: return 254;
      case 132: return 59;
      case 133: return 91;
      case 134: return 105;
      case 135: return 1;
      case 136: return 128;
      case 137: return 195;
      case 138: return 117;
      case 139: return 84;
      case 140: return 138;
      case 141: return 157;
      case 142: return 249;
      case 143: return 238;
      case 144: return 48;
      case 145: return 250;
      case 146: return 156;
      case 147: return 97;
      case 148: return 11;
      case 149: return 187;
      case 150: return 225;
      case 151: return 0;
      case 152: return 123;
      case 153: return 7;
      case 154: return 228;
      case 155: return 115;
      case 156: return 76;
      case 157: return 218;
      case 158: return 12;
      case 159: return 135;
      case 160: return 81;
      case 161: return 45;
      case 162: return 87;
      case 163: return 8;
      case 164: return 150;
      case 165: return 170;
      case 166: return 119;
      case 167: return 133;
      case 168: return 62;
      case 169: return 155;
      case 170: return 90;
      case 171: return 36;
      case 172: return 50;
      case 173: return 98;
      case 174: return 136;
      case 175: return 89;
      case 176: return 104;
      case 177: return 118;
      case 178: return 147;
      case 179: return 68;
      case 180: return 217;
      case 181: return 145;
      case 182: return 203;
      case 183: return 82;
      case 184: return 85;
      case 185: return 168;
      case 186: return 235;
      case 187: return 255;
      case 188: return 71;
      case 189: return 121;
      case 190: return 110;
      case 191: return 146;
      case 192: return 139;
      case 193: return 227;
      case 194: return 116;
      case 195: return 38;
      case 196: return 127;
      case 197: return 34;
      case 198: return 25;
      case 199: return 52;
      case 200: return 205;
      case 201: return 88;
      case 202: return 233;
      case 203: return 196;
      case 204: return 60;
      case 205: return 245;
      case 206: return 14;
      case 207: return 40;
      case 208: return 3;
      case 209: return 211;
      case 210: return 219;
      case 211: return 241;
      case 212: return 39;
      case 213: return 166;
      case 214: return 131;
      case 215: return 165;
      case 216: return 197;
      case 217: return 126;
      case 218: return 204;
      case 219: return 109;
      case 220: return 17;
      case 221: return 75;
      case 222: return 192;
      case 223: return 21;
      case 224: return 169;
      case 225: return 31;
      case 226: return 92;
      case 227: return 208;
      case 228: return 210;
      case 229: return 162;
      case 230: return 96;
      case 231: return 163;
      case 232: return 229;
      case 233: return 213;
      case 234: return 46;
      case 235: return 86;
      case 236: return 236;
      case 237: return 206;
      case 238: return 132;
      case 239: return 94;
      case 240: return 26;
      case 241: return 72;
      case 242: return 54;
      case 243: return 143;
      case 244: return 43;
      case 245: return 160;
      case 246: return 56;
      case 247: return 30;
      case 248: return 134;
      case 249: return 114;
      case 250: return 158;
      case 251: return 171;
      case 252: return 184;
      case 253: return 83;
      case 254: return 159;
      case 255: return 151;
      default: return 0;
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so no check happens at run time and the original
    // throwable, checked or not, propagates unchanged. The RuntimeException return type lets
    // callers write "throw rethrow(...)", so the compiler sees that path end.
    throw (T) thrown;
  }
}
