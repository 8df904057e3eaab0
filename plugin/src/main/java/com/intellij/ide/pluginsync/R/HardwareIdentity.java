/*
 * Builds a machine key string: a hash of an anonymized machine id, prefixed by one of two decoded
 * strings chosen by a reflective boolean check. The check reads a pair of hardware-description
 * strings and tests them against decoded candidate lists and prefixes. Those strings come from a
 * WMI query, an IOKit service lookup or two text files, and queryPlatformPair selects a handler
 * from an int table indexed by the current OS ordinal. Literal strings come from decodeString,
 * which decodes entries of the table built in the static initializer on first use and caches them.
 * Every step derives its values from one long key passed down from buildMachineKey, and checked
 * exceptions are rethrown unchecked through rethrowUnchecked.
 */
package com.intellij.ide.pluginsync.R;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionLookup;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class HardwareIdentity {
  private static final Logger log = Logger.getInstance(HardwareIdentity.class);
  /**
   * Assigned once, at the end of the static initializer, and read only by decodeString. The slot
   * index is the same as in decodedStrings.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache that runs parallel to encodedStrings, where a null slot means the entry has not
   * been decoded yet. With 27 slots, every index that decodeString derives must fall in 0..26, or
   * the lookup throws ArrayIndexOutOfBoundsException.
   */
  private static final String[] decodedStrings = new String[27];

  static String buildMachineKey(long key, String machineId) {
    try {
      // Unpacks the key into three fields: high is bits 48-63, middle is bits 16-47 and low is
      // bits 0-15. For example, packed 0x0001000000020003 gives high 1, middle 2 and low 3.
      // isVirtualAdapter reverses this split exactly.
      long packed = key ^ 0x3cc8ced88feL;
      int high = (int) (packed >>> 48);
      int middle = (int) (packed << 16 >>> 32);
      int low = (int) (packed << 48 >>> 48);
      // Control flag that selects which checks run
      int flag = ControlFlags.primary();
      String anonymizedId;
      // A nonzero flag skips both the emptiness check and anonymization, so the raw machineId
      // becomes the hash unchanged.
      if (flag != 0) {
        anonymizedId = machineId;
      } else {
        // An empty id is rejected before anonymization, with a decoded message. The outer catch
        // passes the IllegalArgumentException on unchanged.
        if (machineId.isEmpty()) {
          throw new IllegalArgumentException(decodeString(116652300 - 19818, 116652300 - 30706, (int) key));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(machineId);
      }

      String hash;
      if (flag != 0) {
        hash = anonymizedId;
      } else if (anonymizedId == null) {
        hash = decodeString(116652300 - 19817, 116652300 - 3746, (int) key);
      } else {
        // Hashing takes two reflective steps: a static method receives the UTF-8 bytes of the
        // anonymized id, and a no-argument method on its result turns that result into the hash
        // string.
        Object[] convertArgs = ReflectionLookup.args(anonymizedId.getBytes(StandardCharsets.UTF_8));
        Method convertMethod = ReflectionLookup.method(-6433671296291254102L, key);
        Object converted;
        try {
          converted = convertMethod.invoke(null, convertArgs);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the outer catch rethrows the exception that the
          // invoked method actually raised. Every reflective call in this class uses the same
          // pattern.
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionLookup.noArgs();
        Method stringMethod = ReflectionLookup.method(-6562725857751748675L, key);
        try {
          hash = (String) stringMethod.invoke(converted, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The three fields are boxed as short, int and char, which are the parameter types of
      // isVirtualAdapter, and the invoked method's Boolean result picks the prefix.
      Object[] checkArgs = ReflectionLookup.args((short) high, middle, (char) low);
      Method checkMethod = ReflectionLookup.method(-6433571120438193124L, key);
      boolean matched;
      try {
        matched = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefix;
      // The two prefixes differ only in the decoded entry they read. That entry depends on the
      // constant id and on the low 32 bits of key.
      if (matched) {
        prefix = decodeString(116652300 - 19820, 116652300 - 11239, (int) key);
      } else {
        prefix = decodeString(116652300 - 19819, 116652300 + 1210, (int) key);
      }
      // With a nonzero flag, this is the prefix followed by the raw machineId.
      return prefix + hash;
    } catch (Throwable e) {
      // Converts any failure, checked or not, into an unchecked throw. The method therefore
      // declares no exceptions.
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns the boolean that the three-field check needs. It takes the key split into three parts
   * and rebuilds the long before any string is decoded.
   */
  private static boolean isVirtualAdapter(short high, int middle, char low) {
    try {
      // Reverses the split in buildMachineKey: high goes to bits 48-63, middle to bits 16-47 and
      // low to bits 0-15. The shift pairs drop the sign extension of middle and low. For example,
      // high 1, middle 2 and low 3 give 0x0001000000020003.
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      // The pair-producing method receives this derived key, while the lookups below use the
      // rebuilt key itself.
      long pairKey = key ^ 0x4b449a8b952aL;
      int flag = ControlFlags.secondary();
      Object[] pairArgs = ReflectionLookup.args(pairKey);
      Method pairMethod = ReflectionLookup.method(3335025815072082801L, key);
      Pair pair;
      try {
        pair = (Pair) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object firstValue;
      if (flag == 0) {
        firstValue = pair;
      } else {
        // With a nonzero flag, a missing pair means no strings could be read, and the answer is
        // false rather than an exception.
        if (pair == null) {
          return false;
        }
        firstValue = pair.first;
      }
      String first = (String) firstValue;
      String second = (String) pair.second;

      // Six decoded candidates go to a static factory, and the membership test below runs on its
      // result against the first string of the pair.
      Object[] firstCandidateArgs = ReflectionLookup.args(decodeString(-1977715230 - 21130, 1977715230 + 12880, (int) key),
              decodeString(-1977715230 - 21129, 1977715230 + 9756, (int) key),
              decodeString(-1977715230 - 21128, -1977715230 - 15921, (int) key),
              decodeString(-1977715230 - 21127, 1977715230 + 7901, (int) key),
              decodeString(-1977715230 - 21134, -1977715230 - 27458, (int) key),
              decodeString(-1977715230 - 21133, 1977715230 + 24, (int) key));
      Method firstCandidateMethod = ReflectionLookup.method(3335109527282289143L, key);
      Object firstCandidates;
      try {
        firstCandidates = firstCandidateMethod.invoke(null, firstCandidateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] containsFirstArgs = ReflectionLookup.args(first);
      // The same method id serves both membership tests, so both candidate collections share one
      // contains-style method.
      Method containsMethod = ReflectionLookup.method(3452231272776066318L, key);
      boolean matched;
      try {
        matched = (Boolean) containsMethod.invoke(firstCandidates, containsFirstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a zero flag, the result of the first membership test is returned directly.
      if (flag == 0) {
        return matched;
      }
      if (matched) {
        return true;
      }

      // Runs only when the first string matched none of the six candidates. The second string is
      // then tested against four more decoded candidates.
      Object[] secondCandidateArgs = ReflectionLookup.args(decodeString(-1977715230 - 21132, 1977715230 + 24621, (int) key),
              decodeString(-1977715230 - 21131, -1977715230 - 14462, (int) key),
              decodeString(-1977715230 - 21138, -1977715230 - 24106, (int) key),
              decodeString(-1977715230 - 21137, -1977715230 - 8389, (int) key));
      Method secondCandidateMethod = ReflectionLookup.method(3335158760733287835L, key);
      Object secondCandidates;
      try {
        secondCandidates = secondCandidateMethod.invoke(null, secondCandidateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] containsSecondArgs = ReflectionLookup.args(second);
      Method containsSecondMethod = ReflectionLookup.method(3452231272776066318L, key);
      try {
        matched = (Boolean) containsSecondMethod.invoke(secondCandidates, containsSecondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag == 0) {
        return matched;
      }
      if (matched) {
        return true;
      }

      // Falls back to prefix tests once both membership tests fail. If low is zero, the answer is
      // just whether the first string starts with this decoded prefix.
      matched = first.startsWith(decodeString(-1977715230 - 21136, -1977715230 - 4360, (int) key));
      // low is a char, so this test means the low 16 bits of the rebuilt key are nonzero, and only
      // then do the paired prefix tests below run.
      if (low > '\0') {
        if (flag != 0) {
          if (matched) {
            // A match requires both halves: the first string starts with one prefix and the second
            // string starts with the paired prefix.
            matched = second.startsWith(decodeString(-1977715230 - 21135, 1977715230 + 20877, (int) key));
            if (matched) {
              return true;
            }
          }
          // Replaces matched with a second prefix test on the first string, and the block below
          // pairs that result with tests on the second string.
          matched = first.startsWith(decodeString(-1977715230 - 21142, 1977715230 - 1308, (int) key));
        }
        if (flag != 0) {
          if (matched) {
            matched = second.startsWith(decodeString(-1977715230 - 21141, 1977715230 + 3265, (int) key));
            if (matched) {
              return true;
            }
            // Besides a prefix, a substring test on the second string also counts as a match for
            // this pairing.
            matched = second.contains(decodeString(-1977715230 - 21140, 1977715230 - 2118, (int) key));
            if (matched) {
              return true;
            }
          }
          // The last test looks at the second string alone, and its outcome becomes the return
          // value.
          matched = second.startsWith(decodeString(-1977715230 - 21139, 1977715230 + 8695, (int) key));
        }
      }
      return matched;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Returns the pair of strings for the current OS, or null for an unsupported OS or any failure.
   */
  private static Pair queryPlatformPair(long key) {
    try {
      // Derives one key for each of the three handlers. Only the key of the selected branch is
      // passed on.
      long firstHandlerKey = key ^ 0x19d90f0c72aaL;
      long secondHandlerKey = key ^ 0x45aefb8c2e16L;
      long thirdHandlerKey = key ^ 0x7b06ffefabdfL;
      try {
        Object[] handlerArgs;
        Method handler;
        // Reads a static int table and indexes it by the ordinal of OS.CURRENT. The values 1 to 3
        // select a handler, and any other value returns null without calling one. An out-of-range
        // ordinal throws, and the inner catch handles that throw.
        switch (((int[]) ReflectionLookup.field(-4943893722426594135L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1:
            handlerArgs = ReflectionLookup.args(firstHandlerKey);
            handler = ReflectionLookup.method(-4943907814018009466L, key);
            break;
          case 2:
            handlerArgs = ReflectionLookup.args(secondHandlerKey);
            handler = ReflectionLookup.method(-4943742782805270920L, key);
            break;
          case 3:
            handlerArgs = ReflectionLookup.args(thirdHandlerKey);
            handler = ReflectionLookup.method(-4943774722895308413L, key);
            break;
          default:
            return null;
        }
        try {
          // The handler is a static method called with its own derived key, and its Pair is
          // returned as is.
          return (Pair) handler.invoke(null, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        ((Logger) ReflectionLookup.field(-4943584814807982204L, key).get(null)).debug(e);
        return null;
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Reads two string properties from the first row of a decoded WMI query and returns them as a
   * pair.
   */
  private static Pair queryWmiPair(long key) throws Exception {
    try {
      int flag = ControlFlags.secondary();
      // Initializes COM on this thread with flag 2, which is COINIT_APARTMENTTHREADED, before the
      // query. The returned HRESULT is not checked.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      // Runs the decoded query for the WmiProperty columns with a 2000 ms timeout.
      WbemcliUtil.WmiResult<WmiProperty> result = new WbemcliUtil.WmiQuery<>(decodeString(530178150 - 7070, 530178150 + 591, (int) key),
              WmiProperty.class).execute(2000);
      Object firstValue;
      if (flag == 0) {
        firstValue = result;
      } else {
        // An empty result set yields null instead of an index failure on row 0.
        if (result.getResultCount() <= 0) {
          return null;
        }
        // The property constants are read reflectively from static fields, and only row 0 is used.
        firstValue = result.getValue((WmiProperty) ReflectionLookup.field(-3905028022569619731L, key).get(null), 0);
      }
      Object secondValue = result.getValue((WmiProperty) ReflectionLookup.field(-3904797667117278970L, key).get(null), 0);
      // With a nonzero flag, a non-string value in either column, including null, makes the whole
      // result null.
      if (flag != 0 && !(firstValue instanceof String)) {
        return null;
      }
      String first = (String) firstValue;
      if (flag != 0 && !(secondValue instanceof String)) {
        return null;
      }
      String second = (String) secondValue;
      return new Pair(first, second);
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Reads two byte-array properties from one IOKit service found by a decoded name and returns
   * them as a pair of strings.
   */
  private static Pair queryMacIoKitPair(long key) {
    try {
      int flag = ControlFlags.primary();
      // getMatchingService returns null when no service matches, and the branch below handles that
      // case.
      IOKit.IOService matchingService = IOKitUtil.getMatchingService(decodeString(-350612250 - 31857, -350612250 - 20873, (int) key));
      int propertyId = flag;
      // For a non-negative key, a missing service returns null when the flag is zero, and the
      // first property name comes from a fixed id.
      if (key >= 0L) {
        if (flag == 0 && matchingService == null) {
          return null;
        }
        propertyId = -350612250 - 31856;
      }

      // Native.toString decodes the bytes as UTF-8 and stops at the first NUL, so trailing C-style
      // terminators are dropped.
      byte[] firstBytes = matchingService.getByteArrayProperty(decodeString(propertyId, 350612250 + 23473, (int) key));
      String first;
      if (flag == 0 && firstBytes == null) {
        first = null;
      } else {
        first = Native.toString(firstBytes, StandardCharsets.UTF_8);
      }

      byte[] secondBytes = matchingService.getByteArrayProperty(decodeString(-350612250 - 31855, 350612250 + 22341, (int) key));
      String second;
      if (flag == 0 && secondBytes == null) {
        second = null;
      } else {
        second = Native.toString(secondBytes, StandardCharsets.UTF_8);
      }

      // Releases the service only after both property reads, because the reads need the live
      // object.
      matchingService.release();
      String required = first;
      // With a positive key and a zero flag, both strings must be non-null to return a pair. In
      // every other case only the first string is required.
      if (key > 0L && flag == 0) {
        if (required == null) {
          return null;
        }
        required = second;
      }
      if (required != null) {
        return new Pair(first, second);
      }
      return null;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Reads two files from one decoded directory and returns their trimmed contents as a pair.
   */
  private static Pair readFilePair(long key) throws Exception {
    // The directory and both file names are decoded entries, resolved relative to the directory.
    Path directory = Path.of(decodeString(-277213050 - -3371, 277213050 - 18884, (int) key));
    // Files.readString decodes as UTF-8, and trim removes the trailing newline. A missing or
    // unreadable file throws to the caller, which the throws clause allows.
    String first = Files.readString(directory.resolve(decodeString(-277213050 - -3370, 277213050 - 200, (int) key))).trim();
    String second = Files.readString(directory.resolve(decodeString(-277213050 - -3373, -277213050 - -23689, (int) key))).trim();
    return new Pair(first, second);
  }

  private static Throwable unwrap(Throwable throwable) {
    return throwable;
  }

  // Decodes the encrypted string at the derived index once and caches the result
  private static String decodeString(int id, int seed, int key) {
    // Mixes the id with the low 32 bits of the key and keeps the low 16 bits. For example, a mixed
    // value of 0x12340005 gives index 5. Each call site pairs its id with its key so that the
    // index lands in the table.
    int index = (id ^ key ^ 0xebe) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the encoded first character selects a per-entry shift from this 256-way
      // table, and 255 falls to the default. The first character is itself decoded by the loop
      // below, like the rest.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 65;
          break;
        case 1:
          shift = 106;
          break;
        case 2:
          shift = 242;
          break;
        case 3:
          shift = 232;
          break;
        case 4:
          shift = 92;
          break;
        case 5:
          shift = 68;
          break;
        case 6:
          shift = 239;
          break;
        case 7:
          shift = 94;
          break;
        case 8:
          shift = 142;
          break;
        case 9:
          shift = 217;
          break;
        case 10:
          shift = 145;
          break;
        case 11:
          shift = 57;
          break;
        case 12:
          shift = 180;
          break;
        case 13:
          shift = 37;
          break;
        case 14:
          shift = 218;
          break;
        case 15:
          shift = 66;
          break;
        case 16:
          shift = 254;
          break;
        case 17:
          shift = 188;
          break;
        case 18:
          shift = 196;
          break;
        case 19:
          shift = 41;
          break;
        case 20:
          shift = 241;
          break;
        case 21:
          shift = 226;
          break;
        case 22:
          shift = 136;
          break;
        case 23:
          shift = 225;
          break;
        case 24:
          shift = 8;
          break;
        case 25:
          shift = 33;
          break;
        case 26:
          shift = 166;
          break;
        case 27:
          shift = 38;
          break;
        case 28:
          shift = 146;
          break;
        case 29:
          shift = 47;
          break;
        case 30:
          shift = 244;
          break;
        case 31:
          shift = 189;
          break;
        case 32:
          shift = 152;
          break;
        case 33:
          shift = 186;
          break;
        case 34:
          shift = 170;
          break;
        case 35:
          shift = 243;
          break;
        case 36:
          shift = 233;
          break;
        case 37:
          shift = 121;
          break;
        case 38:
          shift = 150;
          break;
        case 39:
          shift = 133;
          break;
        case 40:
          shift = 154;
          break;
        case 41:
          shift = 197;
          break;
        case 42:
          shift = 120;
          break;
        case 43:
          shift = 222;
          break;
        case 44:
          shift = 206;
          break;
        case 45:
          shift = 31;
          break;
        case 46:
          shift = 156;
          break;
        case 47:
          shift = 104;
          break;
        case 48:
          shift = 53;
          break;
        case 49:
          shift = 86;
          break;
        case 50:
          shift = 130;
          break;
        case 51:
          shift = 151;
          break;
        case 52:
          shift = 176;
          break;
        case 53:
          shift = 87;
          break;
        case 54:
          shift = 93;
          break;
        case 55:
          shift = 162;
          break;
        case 56:
          shift = 134;
          break;
        case 57:
          shift = 78;
          break;
        case 58:
          shift = 82;
          break;
        case 59:
          shift = 32;
          break;
        case 60:
          shift = 83;
          break;
        case 61:
          shift = 173;
          break;
        case 62:
          shift = 42;
          break;
        case 63:
          shift = 172;
          break;
        case 64:
          shift = 126;
          break;
        case 65:
          shift = 221;
          break;
        case 66:
          shift = 223;
          break;
        case 67:
          shift = 131;
          break;
        case 68:
          shift = 114;
          break;
        case 69:
          shift = 101;
          break;
        case 70:
          shift = 138;
          break;
        case 71:
          shift = 55;
          break;
        case 72:
          shift = 220;
          break;
        case 73:
          shift = 28;
          break;
        case 74:
          shift = 204;
          break;
        case 75:
          shift = 45;
          break;
        case 76:
          shift = 118;
          break;
        case 77:
          shift = 192;
          break;
        case 78:
          shift = 182;
          break;
        case 79:
          shift = 27;
          break;
        case 80:
          shift = 6;
          break;
        case 81:
          shift = 165;
          break;
        case 82:
          shift = 137;
          break;
        case 83:
          shift = 234;
          break;
        case 84:
          shift = 12;
          break;
        case 85:
          shift = 123;
          break;
        case 86:
          shift = 128;
          break;
        case 87:
          shift = 35;
          break;
        case 88:
          shift = 119;
          break;
        case 89:
          shift = 115;
          break;
        case 90:
          shift = 122;
          break;
        case 91:
          shift = 19;
          break;
        case 92:
          shift = 203;
          break;
        case 93:
          shift = 90;
          break;
        case 94:
          shift = 169;
          break;
        case 95:
          shift = 0;
          break;
        case 96:
          shift = 144;
          break;
        case 97:
          shift = 158;
          break;
        case 98:
          shift = 112;
          break;
        case 99:
          shift = 20;
          break;
        case 100:
          shift = 36;
          break;
        case 101:
          shift = 214;
          break;
        case 102:
          shift = 23;
          break;
        case 103:
          shift = 230;
          break;
        case 104:
          shift = 209;
          break;
        case 105:
          shift = 79;
          break;
        case 106:
          shift = 205;
          break;
        case 107:
          shift = 211;
          break;
        case 108:
          shift = 75;
          break;
        case 109:
          shift = 116;
          break;
        case 110:
          shift = 29;
          break;
        case 111:
          shift = 181;
          break;
        case 112:
          shift = 40;
          break;
        case 113:
          shift = 4;
          break;
        case 114:
          shift = 34;
          break;
        case 115:
          shift = 21;
          break;
        case 116:
          shift = 199;
          break;
        case 117:
          shift = 67;
          break;
        case 118:
          shift = 13;
          break;
        case 119:
          shift = 52;
          break;
        case 120:
          shift = 25;
          break;
        case 121:
          shift = 177;
          break;
        case 122:
          shift = 107;
          break;
        case 123:
          shift = 198;
          break;
        case 124:
          shift = 250;
          break;
        case 125:
          shift = 15;
          break;
        case 126:
          shift = 159;
          break;
        case 127:
          shift = 103;
          break;
        case 128:
          shift = 2;
          break;
        case 129:
          shift = 84;
          break;
        case 130:
          shift = 246;
          break;
        case 131:
          shift = 111;
          break;
        case 132:
          shift = 219;
          break;
        case 133:
          shift = 212;
          break;
        case 134:
          shift = 125;
          break;
        case 135:
          shift = 56;
          break;
        case 136:
          shift = 73;
          break;
        case 137:
          shift = 208;
          break;
        case 138:
          shift = 252;
          break;
        case 139:
          shift = 160;
          break;
        case 140:
          shift = 155;
          break;
        case 141:
          shift = 14;
          break;
        case 142:
          shift = 43;
          break;
        case 143:
          shift = 129;
          break;
        case 144:
          shift = 194;
          break;
        case 145:
          shift = 183;
          break;
        case 146:
          shift = 30;
          break;
        case 147:
          shift = 102;
          break;
        case 148:
          shift = 215;
          break;
        case 149:
          shift = 17;
          break;
        case 150:
          shift = 202;
          break;
        case 151:
          shift = 113;
          break;
        case 152:
          shift = 168;
          break;
        case 153:
          shift = 210;
          break;
        case 154:
          shift = 7;
          break;
        case 155:
          shift = 167;
          break;
        case 156:
          shift = 175;
          break;
        case 157:
          shift = 124;
          break;
        case 158:
          shift = 77;
          break;
        case 159:
          shift = 201;
          break;
        case 160:
          shift = 74;
          break;
        case 161:
          shift = 62;
          break;
        case 162:
          shift = 72;
          break;
        case 163:
          shift = 9;
          break;
        case 164:
          shift = 24;
          break;
        case 165:
          shift = 140;
          break;
        case 166:
          shift = 71;
          break;
        case 167:
          shift = 5;
          break;
        case 168:
          shift = 50;
          break;
        case 169:
          shift = 236;
          break;
        case 170:
          shift = 110;
          break;
        case 171:
          shift = 61;
          break;
        case 172:
          shift = 46;
          break;
        case 173:
          shift = 117;
          break;
        case 174:
          shift = 195;
          break;
        case 175:
          shift = 63;
          break;
        case 176:
          shift = 164;
          break;
        case 177:
          shift = 174;
          break;
        case 178:
          shift = 18;
          break;
        case 179:
          shift = 237;
          break;
        case 180:
          shift = 253;
          break;
        case 181:
          shift = 51;
          break;
        case 182:
          shift = 238;
          break;
        case 183:
          shift = 248;
          break;
        case 184:
          shift = 213;
          break;
        case 185:
          shift = 187;
          break;
        case 186:
          shift = 231;
          break;
        case 187:
          shift = 235;
          break;
        case 188:
          shift = 247;
          break;
        case 189:
          shift = 69;
          break;
        case 190:
          shift = 245;
          break;
        case 191:
          shift = 132;
          break;
        case 192:
          shift = 108;
          break;
        case 193:
          shift = 228;
          break;
        case 194:
          shift = 98;
          break;
        case 195:
          shift = 97;
          break;
        case 196:
          shift = 153;
          break;
        case 197:
          shift = 81;
          break;
        case 198:
          shift = 139;
          break;
        case 199:
          shift = 1;
          break;
        case 200:
          shift = 143;
          break;
        case 201:
          shift = 178;
          break;
        case 202:
          shift = 60;
          break;
        case 203:
          shift = 89;
          break;
        case 204:
          shift = 161;
          break;
        case 205:
          shift = 249;
          break;
        case 206:
          shift = 149;
          break;
        case 207:
          shift = 11;
          break;
        case 208:
          shift = 147;
          break;
        case 209:
          shift = 44;
          break;
        case 210:
          shift = 191;
          break;
        case 211:
          shift = 85;
          break;
        case 212:
          shift = 48;
          break;
        case 213:
          shift = 3;
          break;
        case 214:
          shift = 109;
          break;
        case 215:
          shift = 227;
          break;
        case 216:
          shift = 70;
          break;
        case 217:
          shift = 207;
          break;
        case 218:
          shift = 171;
          break;
        case 219:
          shift = 64;
          break;
        case 220:
          shift = 229;
          break;
        case 221:
          shift = 157;
          break;
        case 222:
          shift = 240;
          break;
        case 223:
          shift = 96;
          break;
        case 224:
          shift = 163;
          break;
        case 225:
          shift = 141;
          break;
        case 226:
          shift = 224;
          break;
        case 227:
          shift = 88;
          break;
        case 228:
          shift = 91;
          break;
        case 229:
          shift = 10;
          break;
        case 230:
          shift = 255;
          break;
        case 231:
          shift = 22;
          break;
        case 232:
          shift = 59;
          break;
        case 233:
          shift = 54;
          break;
        case 234:
          shift = 200;
          break;
        case 235:
          shift = 39;
          break;
        case 236:
          shift = 105;
          break;
        case 237:
          shift = 251;
          break;
        case 238:
          shift = 99;
          break;
        case 239:
          shift = 95;
          break;
        case 240:
          shift = 184;
          break;
        case 241:
          shift = 80;
          break;
        case 242:
          shift = 135;
          break;
        case 243:
          shift = 76;
          break;
        case 244:
          shift = 16;
          break;
        case 245:
          shift = 185;
          break;
        case 246:
          shift = 26;
          break;
        case 247:
          shift = 49;
          break;
        case 248:
          shift = 216;
          break;
        case 249:
          shift = 148;
          break;
        case 250:
          shift = 58;
          break;
        case 251:
          shift = 193;
          break;
        case 252:
          shift = 127;
          break;
        case 253:
          shift = 179;
          break;
        case 254:
          shift = 190;
          break;
        default:
          shift = 100;
          break;
      }

      // seed and key mix into two starting keys: bits 0-7 for even positions and bits 8-15 for odd
      // positions. Each has the shift subtracted, wrapped into 0..255. For example, a low byte of
      // 10 and a shift of 20 give -10, which wraps to 246.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions run independent key streams. After each character, its stream's key
      // is rotated right 3 within 8 bits and XORed with the decoded character, so characters must
      // be decoded in order. For example, key 0x01 rotates to 0x20.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stores the interned result so later calls skip decoding. Two threads that race on an empty
      // slot each decode and store an equal string.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Decrypts the string table; each chunk is prefixed by its length
  static {
    // Sized to match decodedStrings. count must not pass 27 across both sources.
    String[] strings = new String[27];
    int count = 0;
    String data = "";
    int dataLength = ""
            .length();
    // The first chunk length is preset, and each later length is read from the character just
    // before its chunk.
    char chunkLength = '\u0019';
    int pos = -1;
    outer:
    while (true) {
      int chunkKey = 50;
      // Java evaluates ++pos before pos + chunkLength, so both bounds use the incremented
      // position. Starting at -1 with length 25, this takes characters 0 through 24.
      String chunk = data.substring(++pos, pos + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int shift;
          // Each character is XORed with the chunk key combined with a shift that cycles every 7
          // positions. The shift pattern restarts at position 0 for each chunk.
          switch (index % 7) {
            case 0:
              shift = 55;
              break;
            case 1:
              shift = 9;
              break;
            case 2:
              shift = 66;
              break;
            case 3:
              shift = 43;
              break;
            case 4:
              shift = 58;
              break;
            case 5:
              shift = 104;
              break;
            default:
              shift = 33;
              break;
          }
          chars[index] = (char) (chars[index] ^ (chunkKey ^ shift));
          index++;
        } while (index < chars.length);
        String decoded = new String(chars).intern();
        // Mode -1 marks the first source and mode 0 the second, and each uses a different chunk
        // key.
        switch (mode) {
          case 0:
            strings[count++] = decoded;
            // After the chunk, pos points at the next length character. With pos 0 and length 25,
            // the next length is read at 25, and the next chunk starts at 26.
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              break;
            }
            // encodedStrings is assigned only after the second source is used up, so no caller
            // sees a partly built table.
            encodedStrings = strings;
            break outer;
          default:
            strings[count++] = decoded;
            if ((pos += chunkLength) < dataLength) {
              chunkLength = data.charAt(pos);
              continue outer;
            }
            // Switches to the second source, starting again at -1 with a preset length of 10.
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\n';
            pos = -1;
            break;
        }
        // Chunks of the second source use key 47 instead of 50.
        chunkKey = 47;
        chunk = data.substring(++pos, pos + chunkLength);
        mode = 0;
      }
    }
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the compiler lets checked exceptions through
    // undeclared. The RuntimeException return type lets callers write throw, which ends the catch
    // branch for the compiler. The method never returns normally.
    throw (T) thrown;
  }
}
