package com.jetbrains.encoding;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EncodedString extends Operand {

  static final Accessor accessor;

  private final static ConcurrentMap<CacheKey, EncodedString> cache;

  // both fields are only reached through ReflectionHelper
  private byte[] data;
  private String text;

  private final static String [] encryptedStrings;

  private final static String [] decryptedStrings;

  static {
    long seed = 0x7aff1d383b44L ^ 0xfbcbef6337cL;
    int seedHigh = (int) (seed >>> 48);
    int seedMiddle = (int) (seed << 16 >>> 32);
    int seedLow = (int) (seed << 48 >>> 48);
    String[] strings = new String[4];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    int segmentLength = '\u001b';
    int position = -1;
    int key = 113;
    boolean secondBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      // every segment is unmasked with the pass key and a seven step pattern
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 30;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 93;
            break;
          case 3:
            mask = 40;
            break;
          case 4:
            mask = 35;
            break;
          case 5:
            mask = 46;
            break;
          default:
            mask = 126;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      secondBlob = true;
      blob = "";
      blobLength = blob.length();
      segmentLength = '\u0007';
      position = -1;
      key = 77;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[4];
    accessor = new FieldAccessor(EncodedString.class, (short) seedHigh, 13, seedMiddle, (char) seedLow);
    cache = new ConcurrentHashMap<>();
  }

  public synchronized String decodeValue(long key) {
    try {
      long decodeKey = key ^ 0x5f332ee346d3L;
      int[] flags = FlowFlags.get();
      String current = (String) ReflectionHelper.field(-698309798634371393L, key).get(this);
      if (flags == null) {
        return current;
      }

      if (current == null) {
        byte[] bytes = (byte[]) ReflectionHelper.field(-698343462820311417L, key).get(this);
        Object[] args = ReflectionHelper.args(bytes, decodeKey);
        Method method = ReflectionHelper.method(-698231129238407638L, key);
        Object decoded;
        try {
          decoded = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ReflectionHelper.field(-698309798634371393L, key).set(this, decoded);
      }

      return (String) ReflectionHelper.field(-698309798634371393L, key).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 118942027390106L;
      long hashKey = key ^ 0x163bdb1e687eL;
      Object[] args = ReflectionHelper.args((byte[]) ReflectionHelper.field(-7376125126097018517L, key).get(this),
        (short) (int) (hashKey >>> 48), (int) (hashKey << 16 >>> 32), (char) (int) (hashKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-7372609966891399225L, key);
      try {
        return (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 108767971097060L;
      Object[] args = ReflectionHelper.args(key ^ 0x4fd4ea4b4a92L);
      Method method = ReflectionHelper.method(-4837487912537054720L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  boolean matches(long key, Operand op) {
    try {
      int[] flags = FlowFlags.get();
      if (key >= 0L && flags != null) {
        if (op == this) {
          return true;
        }
        if (!(op instanceof EncodedString)) {
          return false;
        }
      }
      EncodedString other = (EncodedString) op;
      Object[] args = ReflectionHelper.args((byte[]) ReflectionHelper.field(-639322038441537559L, key).get(this),
        (byte[]) ReflectionHelper.field(-639322038441537559L, key).get(other));
      Method method = ReflectionHelper.method(-635581487726478825L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  int byteLength(short keyHigh, boolean withTag, int keyMiddle, char keyLow) {
    try {
      long key = ((keyHigh & 0xFFFFl) << 48) | ((keyMiddle & 0xFFFFffffl) << 32) >>> 16 | ((keyLow & 0xFFFFl) << 48) >>> 48;

      Object[] args = ReflectionHelper.args(key ^ 0x50bd052c779L, withTag,
        ((byte[]) ReflectionHelper.field(-5479551708427433155L, key).get(this)).length);
      Method method = ReflectionHelper.method(-5478365217728482100L, key);
      try {
        return (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void writeTo(OutputBuffer buffer, short keyHigh, boolean withTag, int keyMiddle, char keyLow) throws IOException {
    try {
      long key = ((keyHigh & 0xFFFFl) << 48) | ((keyMiddle & 0xFFFFffffl) << 32) >>> 16 | ((keyLow & 0xFFFFl) << 48) >>> 48;
      long writeKey = key ^ 0x4ef3d20c8ed9L;

      Object[] args = ReflectionHelper.args((short) (int) (writeKey >>> 48), withTag, (int) (writeKey << 16 >>> 32),
        (char) (int) (writeKey << 48 >>> 48), 13, (byte[]) ReflectionHelper.field(-7276444504466496563L, key).get(this));
      Method method = ReflectionHelper.method(-7275218868450135141L, key);
      try {
        method.invoke(buffer, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static void validate(short keyHigh, int keyMiddle, char keyLow, String arg) {
    try {
      long key = ((keyHigh & 0xFFFFl) << 48) | ((keyMiddle & 0xFFFFffffl) << 32) >>> 16 | ((keyLow & 0xFFFFl) << 48) >>> 48;

      if (arg == null) {
        throw new NullPointerException(decrypt(1558422300 - (char) -6460, 1558422300 - (char) -2809, (int) key));
      }
      int len = arg.length();
      if (keyMiddle >= 0) {
        if (len > 16383) {
          throw new IllegalArgumentException(decrypt(1558422300 - (char) -6461, -1558422300 - -(char) -8562, (int) key));
        }
        // from here on len only tells whether the check passed
        Object[] args = ReflectionHelper.args(key ^ 0xa39c70dabbcL, arg, 0);
        Method method = ReflectionHelper.method(3224183423383536684L, key);
        try {
          len = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (len == 0) {
        throw new IllegalArgumentException(decrypt(1558422300 - (char) -6462, 1558291230 + (char) -4950, (int) key) + arg +
          decrypt(1558422300 - (char) -6463, 1558291230 + (char) -3857, (int) key));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Checks from the end that every dot separated part is a non-empty run of digits without a leading zero.
  static boolean isNumeric(long key, String str, int start) {
    int digits = 0;
    int i = str.length();
    while (--i >= start) {
      char c = str.charAt(i);
      if (key <= 0L) {
        if (c == '.') {
          return false;
        }
        return key == 0L;
      }
      if (c == '.') {
        if (digits == 0 || digits > 1 && str.charAt(i + 1) == '0') {
          return false;
        }
        digits = 0;
      } else {
        if (c < '0' || c > '9') {
          return false;
        }
        digits++;
      }
    }
    if (key <= 0L) {
      return false;
    }
    return digits != 0 && !(digits > 1 && str.charAt(i + 1) == '0');
  }

  static String decodeDotted(byte[] bytes, long key) {
    try {
      StringBuffer builder = new StringBuffer();
      int[] flags = FlowFlags.get();
      long value = 0L;
      BigInteger big = null;
      boolean first = true;
      int i = 0;

      while (i != bytes.length) {
        int b = bytes[i] & 0xff;
        if (flags == null) {
          break;
        }
        if (key < 0L) {
          // the position is never advanced
          continue;
        }
        if (key == 0L) {
          value += b & 0x7f;
          i++;
          continue;
        }

        if (value <= 72057594037927808L) {
          value += b & 0x7f;
          if ((b & 0x80) != 0) {
            value <<= 7;
          } else {
            if (first) {
              first = false;
            } else {
              builder.append('.');
            }
            builder.append(value);
            value = 0L;
          }
        } else {
          // the part no longer fits into a long
          if (big == null) {
            Object[] startArgs = ReflectionHelper.args(value);
            Method fromLong = ReflectionHelper.method(-5278648109704904340L, key);
            try {
              big = (BigInteger) fromLong.invoke(null, startArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          BigInteger current = big;
          Object[] lowArgs = ReflectionHelper.args((long) (b & 0x7f));
          Method fromLong = ReflectionHelper.method(-5278648109704904340L, key);
          Object low;
          try {
            low = fromLong.invoke(null, lowArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] combineArgs = ReflectionHelper.args(low);
          Method combine = ReflectionHelper.method(-5722270921786334891L, key);
          try {
            big = (BigInteger) combine.invoke(current, combineArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if ((b & 0x80) != 0) {
            Object[] shiftArgs = ReflectionHelper.args(7);
            Method shift = ReflectionHelper.method(-5722355000842786497L, key);
            try {
              big = (BigInteger) shift.invoke(big, shiftArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            if (first) {
              first = false;
            } else {
              builder.append('.');
            }
            builder.append(big);
            big = null;
            value = 0L;
          }
        }
        i++;
      }

      return builder.toString();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static byte[] encodeDotted(String dotted, long key) {
    try {
      long tokenizerKey = key ^ 0x492b4a71fc34L;
      long tokenKey = key ^ 0x646b4de7cc27L;
      int tokenKeyHigh = (int) (tokenKey >>> 48);
      int tokenKeyMiddle = (int) (tokenKey << 16 >>> 32);
      int tokenKeyLow = (int) (tokenKey << 48 >>> 48);
      long nextKey = key ^ 0x6888650516d2L;
      long varintKey = key ^ 0x57aeef70528L;
      long bigVarintKey = key ^ 0x54e9dc93687L;

      final ByteArrayOutputStream arr = new ByteArrayOutputStream();
      Tokenizer tokenizer = new Tokenizer(tokenizerKey, dotted);

      while (true) {
        Object[] hasMoreArgs = ReflectionHelper.args((short) tokenKeyHigh, tokenKeyMiddle, (char) tokenKeyLow);
        Method hasMoreMethod = ReflectionHelper.method(8959166243929209198L, key);
        boolean hasMore;
        try {
          hasMore = (Boolean) hasMoreMethod.invoke(tokenizer, hasMoreArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasMore) {
          break;
        }

        Object[] nextArgs = ReflectionHelper.args(nextKey);
        Method nextMethod = ReflectionHelper.method(8958392754609025647L, key);
        String token;
        try {
          token = (String) nextMethod.invoke(tokenizer, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (key <= 0L) {
          break;
        }

        if (token.length() <= 18) {
          Object[] writeArgs = ReflectionHelper.args(arr, Long.parseLong(token), varintKey);
          Method writeMethod = ReflectionHelper.method(8958475970348070116L, key);
          try {
            writeMethod.invoke(null, writeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object[] writeArgs = ReflectionHelper.args(arr, bigVarintKey, new BigInteger(token));
          Method writeMethod = ReflectionHelper.method(8959085963143895813L, key);
          try {
            writeMethod.invoke(null, writeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      return arr.toByteArray();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  static void writeVarint(ByteArrayOutputStream arr, long partial, long key) {
    byte[] buf = new byte[9];

    int offset = 9 - 1;
    buf[offset] = (byte) ((int) partial & 0x7f);
    while (partial >= 0x80) {
      partial >>= 0x7;
      offset--;
      buf[offset] = (byte) ((int) partial | 0x80);

      if (key < 0L) {
        return;
      }
    }

    arr.write(buf, offset, 9 - offset);
  }

  static void writeBigVarint(ByteArrayOutputStream arr, long key, BigInteger big) {
    try {
      Object[] lengthArgs = ReflectionHelper.noArgs();
      Method lengthMethod = ReflectionHelper.method(5516483956447587352L, key);
      int bits;
      try {
        bits = (Integer) lengthMethod.invoke(big, lengthArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int len = (bits + 6) / 7;
      if (key < 0L) {
        return;
      }
      if (len == 0) {
        arr.write(0);
        return;
      }

      final byte[] buf = new byte[len];
      int i = len - 1;
      while (true) {
        if (i < 0) {
          // the last byte carries no continuation bit
          buf[len - 1] = (byte) (buf[len - 1] & 0x7F);
          break;
        }
        Object[] partArgs = ReflectionHelper.noArgs();
        Method partMethod = ReflectionHelper.method(5421427424315399128L, key);
        int part;
        try {
          part = (Integer) partMethod.invoke(big, partArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key <= 0L) {
          buf[i] = (byte) part;
          break;
        }
        buf[i] = (byte) (part | 0x80);
        Object[] shiftArgs = ReflectionHelper.args(7);
        Method shift = ReflectionHelper.method(5516407748532175181L, key);
        try {
          big = (BigInteger) shift.invoke(big, shiftArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        i--;
      }
      arr.write(buf, 0, buf.length);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }


  // decoding

  private static String decrypt(int $keyPart21, int salt, int $keyPart2) {
    int index = ($keyPart21 ^ $keyPart2 ^ 0xffff95de) & 0xffff;
    if (decryptedStrings[index] == null) {
      final char[] chars = encryptedStrings[index].toCharArray();
      int b;
      switch (chars[0] & 0xff) {
        case 0: b = 124; break;
        case 1: b = 21; break;
        case 2: b = 70; break;
        case 3: b = 119; break;
        case 4: b = 86; break;
        case 5: b = 89; break;
        case 6: b = 36; break;
        case 7: b = 253; break;
        case 8: b = 198; break;
        case 9: b = 241; break;
        case 10: b = 97; break;
        case 11: b = 157; break;
        case 12: b = 69; break;
        case 13: b = 14; break;
        case 14: b = 251; break;
        case 15: b = 2; break;
        case 16: b = 59; break;
        case 17: b = 108; break;
        case 18: b = 84; break;
        case 19: b = 61; break;
        case 20: b = 181; break;
        case 21: b = 221; break;
        case 22: b = 164; break;
        case 23: b = 170; break;
        case 24: b = 1; break;
        case 25: b = 16; break;
        case 26: b = 11; break;
        case 27: b = 247; break;
        case 28: b = 161; break;
        case 29: b = 239; break;
        case 30: b = 54; break;
        case 31: b = 103; break;
        case 32: b = 113; break;
        case 33: b = 147; break;
        case 34: b = 219; break;
        case 35: b = 34; break;
        case 36: b = 148; break;
        case 37: b = 111; break;
        case 38: b = 6; break;
        case 39: b = 27; break;
        case 40: b = 55; break;
        case 41: b = 110; break;
        case 42: b = 76; break;
        case 43: b = 132; break;
        case 44: b = 88; break;
        case 45: b = 212; break;
        case 46: b = 188; break;
        case 47: b = 133; break;
        case 48: b = 128; break;
        case 49: b = 118; break;
        case 50: b = 22; break;
        case 51: b = 77; break;
        case 52: b = 206; break;
        case 53: b = 134; break;
        case 54: b = 163; break;
        case 55: b = 151; break;
        case 56: b = 114; break;
        case 57: b = 60; break;
        case 58: b = 177; break;
        case 59: b = 53; break;
        case 60: b = 255; break;
        case 61: b = 144; break;
        case 62: b = 152; break;
        case 63: b = 98; break;
        case 64: b = 199; break;
        case 65: b = 130; break;
        case 66: b = 220; break;
        case 67: b = 90; break;
        case 68: b = 217; break;
        case 69: b = 72; break;
        case 70: b = 232; break;
        case 71: b = 8; break;
        case 72: b = 115; break;
        case 73: b = 172; break;
        case 74: b = 155; break;
        case 75: b = 249; break;
        case 76: b = 83; break;
        case 77: b = 135; break;
        case 78: b = 101; break;
        case 79: b = 238; break;
        case 80: b = 136; break;
        case 81: b = 96; break;
        case 82: b = 213; break;
        case 83: b = 7; break;
        case 84: b = 32; break;
        case 85: b = 187; break;
        case 86: b = 237; break;
        case 87: b = 228; break;
        case 88: b = 127; break;
        case 89: b = 67; break;
        case 90: b = 229; break;
        case 91: b = 46; break;
        case 92: b = 254; break;
        case 93: b = 174; break;
        case 94: b = 24; break;
        case 95: b = 75; break;
        case 96: b = 204; break;
        case 97: b = 154; break;
        case 98: b = 35; break;
        case 99: b = 145; break;
        case 100: b = 230; break;
        case 101: b = 66; break;
        case 102: b = 31; break;
        case 103: b = 99; break;
        case 104: b = 20; break;
        case 105: b = 180; break;
        case 106: b = 71; break;
        case 107: b = 95; break;
        case 108: b = 215; break;
        case 109: b = 4; break;
        case 110: b = 244; break;
        case 111: b = 142; break;
        case 112: b = 243; break;
        case 113: b = 156; break;
        case 114: b = 100; break;
        case 115: b = 5; break;
        case 116: b = 81; break;
        case 117: b = 190; break;
        case 118: b = 105; break;
        case 119: b = 196; break;
        case 120: b = 10; break;
        case 121: b = 150; break;
        case 122: b = 141; break;
        case 123: b = 94; break;
        case 124: b = 48; break;
        case 125: b = 192; break;
        case 126: b = 129; break;
        case 127: b = 211; break;
        case 128: b = 87; break;
        case 129: b = 50; break;
        case 130: b = 202; break;
        case 131: b = 201; break;
        case 132: b = 93; break;
        case 133: b = 185; break;
        case 134: b = 165; break;
        case 135: b = 41; break;
        case 136: b = 195; break;
        case 137: b = 160; break;
        case 138: b = 235; break;
        case 139: b = 18; break;
        case 140: b = 91; break;
        case 141: b = 245; break;
        case 142: b = 224; break;
        case 143: b = 210; break;
        case 144: b = 63; break;
        case 145: b = 218; break;
        case 146: b = 47; break;
        case 147: b = 179; break;
        case 148: b = 194; break;
        case 149: b = 131; break;
        case 150: b = 26; break;
        case 151: b = 140; break;
        case 152: b = 12; break;
        case 153: b = 233; break;
        case 154: b = 242; break;
        case 155: b = 246; break;
        case 156: b = 38; break;
        case 157: b = 167; break;
        case 158: b = 153; break;
        case 159: b = 45; break;
        case 160: b = 15; break;
        case 161: b = 171; break;
        case 162: b = 9; break;
        case 163: b = 236; break;
        case 164: b = 0; break;
        case 165: b = 120; break;
        case 166: b = 231; break;
        case 167: b = 166; break;
        case 168: b = 252; break;
        case 169: b = 117; break;
        case 170: b = 44; break;
        case 171: b = 214; break;
        case 172: b = 191; break;
        case 173: b = 207; break;
        case 174: b = 64; break;
        case 175: b = 23; break;
        case 176: b = 200; break;
        case 177: b = 126; break;
        case 178: b = 123; break;
        case 179: b = 30; break;
        case 180: b = 58; break;
        case 181: b = 146; break;
        case 182: b = 137; break;
        case 183: b = 184; break;
        case 184: b = 92; break;
        case 185: b = 248; break;
        case 186: b = 176; break;
        case 187: b = 138; break;
        case 188: b = 139; break;
        case 189: b = 209; break;
        case 190: b = 3; break;
        case 191: b = 208; break;
        case 192: b = 112; break;
        case 193: b = 121; break;
        case 194: b = 49; break;
        case 195: b = 234; break;
        case 196: b = 125; break;
        case 197: b = 159; break;
        case 198: b = 107; break;
        case 199: b = 189; break;
        case 200: b = 169; break;
        case 201: b = 19; break;
        case 202: b = 42; break;
        case 203: b = 40; break;
        case 204: b = 25; break;
        case 205: b = 82; break;
        case 206: b = 104; break;
        case 207: b = 193; break;
        case 208: b = 240; break;
        case 209: b = 222; break;
        case 210: b = 106; break;
        case 211: b = 116; break;
        case 212: b = 79; break;
        case 213: b = 80; break;
        case 214: b = 29; break;
        case 215: b = 13; break;
        case 216: b = 225; break;
        case 217: b = 109; break;
        case 218: b = 51; break;
        case 219: b = 39; break;
        case 220: b = 73; break;
        case 221: b = 203; break;
        case 222: b = 33; break;
        case 223: b = 173; break;
        case 224: b = 78; break;
        case 225: b = 227; break;
        case 226: b = 37; break;
        case 227: b = 56; break;
        case 228: b = 168; break;
        case 229: b = 216; break;
        case 230: b = 68; break;
        case 231: b = 122; break;
        case 232: b = 205; break;
        case 233: b = 158; break;
        case 234: b = 149; break;
        case 235: b = 226; break;
        case 236: b = 183; break;
        case 237: b = 102; break;
        case 238: b = 178; break;
        case 239: b = 85; break;
        case 240: b = 43; break;
        case 241: b = 186; break;
        case 242: b = 223; break;
        case 243: b = 74; break;
        case 244: b = 143; break;
        case 245: b = 182; break;
        case 246: b = 175; break;
        case 247: b = 17; break;
        case 248: b = 28; break;
        case 249: b = 52; break;
        case 250: b = 162; break;
        case 251: b = 62; break;
        case 252: b = 197; break;
        case 253: b = 57; break;
        case 254: b = 250; break;
        default: b = 65; break;
      }
      final int key = b;
      // even characters use the low byte of the mixed key, odd ones the high byte
      int mixed = salt ^ $keyPart2;
      int j = (mixed & 0xff) - key;
      if (j < 0) {
        j += 0x100;
      }
      int k1 = ((mixed & 0xffff) >>> 8) - key;
      if (k1 < 0) {
        k1 += 0x100;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ j);
          j = ((j >>> 3 | j << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
