/*
 * Checks whether the user has accepted some version of a named end-user agreement and, if so, asks
 * a service reached by reflection for the current agreement text and stores any text it returns.
 * The constructor captures the product code, the agreement name, the major release build date as a
 * number and the early-access flag. checkAgreement resolves a chain of objects through
 * ReflectionHelper-resolved methods, gathers an optional suggested product code and agreement
 * name, and hands them to fetchAgreement. All reflective calls go through invoke, which rethrows
 * the callee's own exception, and log text comes from a string table filled during class
 * initialization and decoded on demand into a shared cache.
 */
package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.pluginsync.AgreementService;
import com.intellij.ide.pluginsync.ProtocolProxy;
import com.intellij.ide.pluginsync.R.RemoteModelProxy;
import com.intellij.licensing.remote.LicenseServer;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.StringTable;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  /**
   * Created last in the static initializer from a decoded name, after encodedStrings and
   * decodedStrings are assigned, because decodeString reads both arrays.
   */
  private static final Logger LOG;

  /**
   * Decoded once during class initialization from the string table.
   */
  private static final String agreementKey;

  /**
   * Sent as the first argument of the agreement request in fetchAgreement.
   */
  @NotNull
  private final String productCode;
  /**
   * Used to look up the accepted version, in every log line, and as the key passed to
   * EndUserAgreement.updateContent.
   */
  @NotNull
  private final String agreementName;

  /**
   * Major release build date, formatted with a pattern from the string table and then parsed as a
   * long, so the formatted text must be all digits or the constructor throws
   * NumberFormatException.
   */
  private final long buildDate;
  /**
   * Early-access flag from the application info, sent with buildDate in the agreement request.
   */
  private final boolean eap;

  /**
   * Masked entries of the string table, filled in order by the two loops of the static initializer
   * and indexed by decodeString.
   */
  private static final String[] encodedStrings;

  /**
   * Cache parallel to encodedStrings; a slot stays null until its first decode, and later calls
   * for that slot return the cached value whatever seed and key they pass.
   */
  private static final String[] decodedStrings;

  static {
    // Only the low 32 bits of this value are used, through the (int) casts, as the key argument of
    // the two decodeString calls below.
    long key = 114317317621737L;
    // count advances once per chunk across both loops, so the two packed strings together may hold
    // at most 23 chunks.
    String[] table = new String[23];
    int count = 0;

    // The table is packed as length-prefixed chunks in two strings, each masked with its own seed
    String packed = "";
    int packedLength = packed.length();
    // Only the first chunk length is fixed here; each later length is the char right after the
    // previous chunk, which the index++ at the top of the loop then skips. Starting at index -1,
    // the first chunk is [0, 8), index becomes 8, the char at 8 gives the next length n, and the
    // next chunk is [9, 9 + n).
    int chunkLength = 8;
    int index = -1;
    while (true) {
      index++;
      String chunk = packed.substring(index, index + chunkLength);
      // Chunks of this string are unmasked with seed 70; the second string uses seed 96.
      table[count++] = unmask(chunk, 70);
      index += chunkLength;
      // The loop ends only when index reaches the end right after a chunk, so the last chunk must
      // end exactly at the end of the string with no trailing length char.
      if (index >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(index);
    }

    packed = "";
    packedLength = packed.length();
    // The second string starts with a chunk of length 15, and its entries follow those of the
    // first string in the table.
    chunkLength = 15;
    index = -1;
    while (true) {
      index++;
      String chunk = packed.substring(index, index + chunkLength);
      table[count++] = unmask(chunk, 96);
      index += chunkLength;
      if (index >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(index);
    }

    // The table must be published before any decodeString call, which is why both static fields
    // below are assigned after this.
    encodedStrings = table;
    decodedStrings = new String[23];
    agreementKey = decodeString(-1826903170, 1826897501, (int) key);
    LOG = Logger.getInstance(decodeString(-1826903197, 1826911422, (int) key));
  }

  public AgreementUpdater(@NotNull String productCode, @NotNull String agreementName) {
    this.productCode = productCode;
    this.agreementName = agreementName;

    // The shadow instance supplies both the build date and the early-access flag.
    ApplicationInfoEx info = ApplicationInfoImpl.getShadowInstance();

    // Formatting the calendar's time and parsing the result turns the date into a number that
    // fetchAgreement sends unchanged.
    buildDate = Long.parseLong(new SimpleDateFormat(decodeString(459981306, -459990538, (int) 65279667907963L), Locale.US).format(info.getMajorReleaseBuildDate().getTime()));
    eap = info.isEAP();
  }

  /**
   * Never null, so callers test isUnknown instead of checking for null.
   */
  @NotNull
  private Version getAcceptedVersion() {
    Version version = EndUserAgreement.getAcceptedVersion(agreementName);
    return version;
  }

  /**
   * Never throws: every failure, including Errors, is caught and dropped, and nothing is fetched
   * unless an accepted version exists.
   */
  public void checkAgreement() {
    long key = 73060248963686L;
    long packedKey = key ^ 0x2db3efc5cf1fL;
    int keyHigh = (int) (packedKey >>> 48);
    int keyMiddle = (int) (packedKey << 16 >>> 32);
    int keyLow = (int) (packedKey << 48 >>> 48);

    Version version = getAcceptedVersion();
    // With no accepted version, nothing is logged and no service is contacted.
    if (version.isUnknown()) {
      return;
    }
    LOG.info(decodeString(-1439717658, -1439700266, (int) key) + agreementName + decodeString(-1439717659, 1439718060, (int) key));

    try {
      // Stays null unless the server below is a RemoteModelProxy.
      String suggestedProductCode = null;

      // First chain: a static call, so the target is null, yields the service, the service yields
      // the proxy and the proxy yields the server, each result being the target of the next call;
      // a failure at any step lands in the outer catch.
      AgreementService service = (AgreementService) invoke(null, ReflectionHelper.arguments(key ^ 0x11283d3dd118L),
                                                           ReflectionHelper.method(-3813615225738560236L, key));
      ProtocolProxy proxy = (ProtocolProxy) invoke(service, ReflectionHelper.arguments(key ^ 0x383adfe15930L),
                                                   ReflectionHelper.method(-3754248057876125304L, key));
      LicenseServer server = (LicenseServer) invoke(proxy, ReflectionHelper.arguments(key ^ 0x4ed9cb2e667fL),
                                                    ReflectionHelper.method(-3811037652436106207L, key));
      // Second chain, independent of the first: a static call yields source, source yields value,
      // and a no-argument call on value yields the suggested agreement name, which may be null.
      Object source = invoke(null, ReflectionHelper.arguments(key ^ 0x3620f9710602L),
                             ReflectionHelper.method(-3767454888043350387L, key));
      Object value = invoke(source, ReflectionHelper.arguments(key ^ 0x2f17af8429adL),
                            ReflectionHelper.method(-3749712831998815789L, key));
      String suggestedAgreementName = (String) invoke(value, ReflectionHelper.noArguments(),
                                                      ReflectionHelper.method(-3749743253779035979L, key));

      // For any other kind of server, the suggested product code stays null and the agreement name
      // is whatever the second chain produced.
      if (server instanceof RemoteModelProxy) {
        RemoteModelProxy remote = (RemoteModelProxy) server;
        // The remote is consulted for a name only when the second chain produced none.
        if (suggestedAgreementName == null) {
          suggestedAgreementName = (String) invoke(remote, ReflectionHelper.arguments(key ^ 0x644173cae08fL),
                                                   ReflectionHelper.method(-3771269357117063769L, key));
        }
        // The three key fields from the top of the method are passed here in place of a single
        // long argument.
        suggestedProductCode = (String) invoke(remote, ReflectionHelper.arguments((short) keyHigh, keyMiddle, (char) keyLow),
                                               ReflectionHelper.method(-4020836825290373667L, key));
      }

      // The fetch has its own catch so that its failures are dropped separately from failures
      // while resolving the service chain.
      try {
        fetchAgreement(version, suggestedProductCode, suggestedAgreementName);
      }
      catch (Throwable ignored) {
        // failures to fetch the agreement are ignored
      }
    }
    catch (Throwable ignored) {
      // failures to reach the service are ignored
    }
  }

  /**
   * Sends the request, stores non-empty text on an OK response and logs the outcome otherwise; I/O
   * and StringTable failures are logged and rethrown to the caller.
   */
  private void fetchAgreement(@NotNull Version version, @Nullable String suggestedProductCode,
                              @Nullable String suggestedAgreementName) throws IOException, StringTable {
    // The low 32 bits feed decodeString, and the full value is masked to form the second request
    // argument.
    long key = 12478591966226L;
    // Stays null on the OK path; it is set either from a non-OK response or from a caught
    // IOException or StringTable.
    String message = null;
    try {
      try {
        // The argument order is product code, derived long, agreement name, accepted version as
        // text, the two suggestions, null, build date and early-access flag.
        ObtainAgreementResponse response = (ObtainAgreementResponse) invoke(
          null,
          ReflectionHelper.arguments(productCode, key ^ 0x1a80ca01de17L, agreementName, version.toString(), suggestedProductCode,
                                     suggestedAgreementName, null, buildDate, eap),
          ReflectionHelper.method(-7087498896271639852L, key));
        ResponseCode code = (ResponseCode) invoke(response, ReflectionHelper.noArguments(),
                                                  ReflectionHelper.method(-7483662179759111683L, key));
        // Only an OK code can change the stored content; any other code falls through to reading
        // the response's message.
        if (code == ResponseCode.OK) {
          String text = (String) invoke(response, ReflectionHelper.noArguments(),
                                        ReflectionHelper.method(-7483568532522105480L, key));
          // Null or empty text is logged with a different message and leaves the stored agreement
          // unchanged.
          if (text != null && !text.isEmpty()) {
            LOG.info(decodeString(1711992976, 1711981543, (int) key) + agreementName + decodeString(1711992983, -1711972039, (int) key));
            EndUserAgreement.updateContent(agreementName, text);
          }
          else {
            LOG.info(decodeString(1711992982, -1711985070, (int) key) + agreementName + decodeString(1711992981, 1711975779, (int) key));
          }
          // Returning here skips the trailing log, which is only for non-OK responses.
          return;
        }
        // Read only for non-OK codes; the message is logged after the try blocks if it is not
        // null.
        message = (String) invoke(response, ReflectionHelper.noArguments(),
                                  ReflectionHelper.method(-7483580464881043750L, key));
      }
      catch (IOException | StringTable e) {
        message = e.getMessage();
        throw e;
      }
    }
    catch (Throwable e) {
      // Non-null only when a caught IOException or StringTable carried a message.
      if (message != null) {
        LOG.info(decodeString(1711992986, 1711972874, (int) key) + agreementName + decodeString(1711992985, 1711987633, (int) key) + message);
      }
      throw e;
    }
    // Reached only after a non-OK response; a response with a null message produces no log line.
    if (message != null) {
      LOG.info(decodeString(1711992980, 1711972518, (int) key) + agreementName + decodeString(1711992987, 1711996672, (int) key) + message);
    }
  }

  // Calls a resolved method and passes on whatever it throws unchanged.
  private static Object invoke(Object target, Object[] arguments, Method method) throws IOException, StringTable {
    // Targets are null for static methods, and arguments must match the resolved method's
    // parameters or Method.invoke throws IllegalArgumentException, which is not caught here.
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwrapping hands callers the callee's real exception, which fetchAgreement's catch for
      // IOException and StringTable relies on.
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      // Access failures are rethrown unwrapped in the same way, even though they are checked and
      // not declared.
      throw sneakyThrow(e);
    }
  }

  /**
   * Erasure removes the cast to T, so a checked exception escapes without being declared; the
   * RuntimeException return type only lets callers write throw sneakyThrow(...), and the method
   * never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Removes the mask of one packed chunk of the string table.
  private static String unmask(String chunk, int seed) {
    // Each char is XORed with seed ^ salt, where salt cycles through seven values by position;
    // with seed 70, position 0 uses 70 ^ 75 = 13, and position 7 reuses the salt of position 0.
    char[] chars = chunk.toCharArray();
    int i = 0;
    // The do-while runs its body once before testing, so the chunk must not be empty or chars[0]
    // throws ArrayIndexOutOfBoundsException.
    do {
      int salt;
      switch (i % 7) {
        case 0:
          salt = 75;
          break;
        case 1:
          salt = 67;
          break;
        case 2:
          salt = 69;
          break;
        case 3:
          salt = 120;
          break;
        case 4:
          salt = 36;
          break;
        case 5:
          salt = 115;
          break;
        default:
          salt = 51;
          break;
      }
      chars[i] = (char) (chars[i] ^ (seed ^ salt));
      i++;
    }
    while (i < chars.length);
    // Interning makes equal table entries share one instance.
    return new String(chars).intern();
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index ^ key ^ 0x6c81 and must be below 23 to fall inside both
    // arrays.
    int enc = (index ^ key ^ 0x6c81) & 0xffff;
    int pos;
    if (decodedStrings[enc] == null) {
      // Only the cached slot is written, and the entry in encodedStrings is left unchanged because
      // toCharArray returns a copy.
      char[] string = encodedStrings[enc].toCharArray();
      // The low byte of the first encoded char selects a sub-key; all 256 byte values are covered,
      // with 255 reaching the default branch.
      switch (string[0] & 0xff) {
        case 0:
          pos = 217;
          break;
        case 1:
          pos = 26;
          break;
        case 2:
          pos = 105;
          break;
        case 3:
          pos = 33;
          break;
        case 4:
          pos = 124;
          break;
        case 5:
          pos = 154;
          break;
        case 6:
          pos = 51;
          break;
        case 7:
          pos = 123;
          break;
        case 8:
          pos = 28;
          break;
        case 9:
          pos = 240;
          break;
        case 10:
          pos = 74;
          break;
        case 11:
          pos = 144;
          break;
        case 12:
          pos = 170;
          break;
        case 13:
          pos = 141;
          break;
        case 14:
          pos = 136;
          break;
        case 15:
          pos = 128;
          break;
        case 16:
          pos = 15;
          break;
        case 17:
          pos = 76;
          break;
        case 18:
          pos = 100;
          break;
        case 19:
          pos = 94;
          break;
        case 20:
          pos = 119;
          break;
        case 21:
          pos = 187;
          break;
        case 22:
          pos = 108;
          break;
        case 23:
          pos = 101;
          break;
        case 24:
          pos = 132;
          break;
        case 25:
          pos = 62;
          break;
        case 26:
          pos = 67;
          break;
        case 27:
          pos = 127;
          break;
        case 28:
          pos = 13;
          break;
        case 29:
          pos = 107;
          break;
        case 30:
          pos = 225;
          break;
        case 31:
          pos = 44;
          break;
        case 32:
          pos = 92;
          break;
        case 33:
          pos = 114;
          break;
        case 34:
          pos = 182;
          break;
        case 35:
          pos = 59;
          break;
        case 36:
          pos = 35;
          break;
        case 37:
          pos = 103;
          break;
        case 38:
          pos = 70;
          break;
        case 39:
          pos = 133;
          break;
        case 40:
          pos = 155;
          break;
        case 41:
          pos = 22;
          break;
        case 42:
          pos = 83;
          break;
        case 43:
          pos = 41;
          break;
        case 44:
          pos = 57;
          break;
        case 45:
          pos = 253;
          break;
        case 46:
          pos = 151;
          break;
        case 47:
          pos = 145;
          break;
        case 48:
          pos = 16;
          break;
        case 49:
          pos = 21;
          break;
        case 50:
          pos = 24;
          break;
        case 51:
          pos = 8;
          break;
        case 52:
          pos = 23;
          break;
        case 53:
          pos = 167;
          break;
        case 54:
          pos = 64;
          break;
        case 55:
          pos = 125;
          break;
        case 56:
          pos = 251;
          break;
        case 57:
          pos = 30;
          break;
        case 58:
          pos = 117;
          break;
        case 59:
          pos = 247;
          break;
        case 60:
          pos = 122;
          break;
        case 61:
          pos = 121;
          break;
        case 62:
          pos = 221;
          break;
        case 63:
          pos = 202;
          break;
        case 64:
          pos = 163;
          break;
        case 65:
          pos = 214;
          break;
        case 66:
          pos = 130;
          break;
        case 67:
          pos = 232;
          break;
        case 68:
          pos = 18;
          break;
        case 69:
          pos = 12;
          break;
        case 70:
          pos = 189;
          break;
        case 71:
          pos = 192;
          break;
        case 72:
          pos = 223;
          break;
        case 73:
          pos = 45;
          break;
        case 74:
          pos = 10;
          break;
        case 75:
          pos = 201;
          break;
        case 76:
          pos = 20;
          break;
        case 77:
          pos = 81;
          break;
        case 78:
          pos = 254;
          break;
        case 79:
          pos = 55;
          break;
        case 80:
          pos = 3;
          break;
        case 81:
          pos = 184;
          break;
        case 82:
          pos = 36;
          break;
        case 83:
          pos = 53;
          break;
        case 84:
          pos = 146;
          break;
        case 85:
          pos = 238;
          break;
        case 86:
          pos = 96;
          break;
        case 87:
          pos = 82;
          break;
        case 88:
          pos = 246;
          break;
        case 89:
          pos = 210;
          break;
        case 90:
          pos = 32;
          break;
        case 91:
          pos = 153;
          break;
        case 92:
          pos = 220;
          break;
        case 93:
          pos = 54;
          break;
        case 94:
          pos = 95;
          break;
        case 95:
          pos = 99;
          break;
        case 96:
          pos = 138;
          break;
        case 97:
          pos = 213;
          break;
        case 98:
          pos = 180;
          break;
        case 99:
          pos = 88;
          break;
        case 100:
          pos = 38;
          break;
        case 101:
          pos = 79;
          break;
        case 102:
          pos = 160;
          break;
        case 103:
          pos = 109;
          break;
        case 104:
          pos = 166;
          break;
        case 105:
          pos = 177;
          break;
        case 106:
          pos = 48;
          break;
        case 107:
          pos = 91;
          break;
        case 108:
          pos = 176;
          break;
        case 109:
          pos = 227;
          break;
        case 110:
          pos = 71;
          break;
        case 111:
          pos = 137;
          break;
        case 112:
          pos = 191;
          break;
        case 113:
          pos = 84;
          break;
        case 114:
          pos = 152;
          break;
        case 115:
          pos = 93;
          break;
        case 116:
          pos = 80;
          break;
        case 117:
          pos = 118;
          break;
        case 118:
          pos = 255;
          break;
        case 119:
          pos = 113;
          break;
        case 120:
          pos = 183;
          break;
        case 121:
          pos = 19;
          break;
        case 122:
          pos = 250;
          break;
        case 123:
          pos = 209;
          break;
        case 124:
          pos = 34;
          break;
        case 125:
          pos = 9;
          break;
        case 126:
          pos = 219;
          break;
        case 127:
          pos = 134;
          break;
        case 128:
          pos = 89;
          break;
        case 129:
          pos = 245;
          break;
        case 130:
          pos = 165;
          break;
        case 131:
          pos = 31;
          break;
        case 132:
          pos = 159;
          break;
        case 133:
          pos = 194;
          break;
        case 134:
          pos = 52;
          break;
        case 135:
          pos = 63;
          break;
        case 136:
          pos = 249;
          break;
        case 137:
          pos = 185;
          break;
        case 138:
          pos = 46;
          break;
        case 139:
          pos = 206;
          break;
        case 140:
          pos = 195;
          break;
        case 141:
          pos = 200;
          break;
        case 142:
          pos = 0;
          break;
        case 143:
          pos = 58;
          break;
        case 144:
          pos = 126;
          break;
        case 145:
          pos = 104;
          break;
        case 146:
          pos = 222;
          break;
        case 147:
          pos = 197;
          break;
        case 148:
          pos = 72;
          break;
        case 149:
          pos = 135;
          break;
        case 150:
          pos = 179;
          break;
        case 151:
          pos = 168;
          break;
        case 152:
          pos = 164;
          break;
        case 153:
          pos = 212;
          break;
        case 154:
          pos = 228;
          break;
        case 155:
          pos = 150;
          break;
        case 156:
          pos = 14;
          break;
        case 157:
          pos = 171;
          break;
        case 158:
          pos = 158;
          break;
        case 159:
          pos = 29;
          break;
        case 160:
          pos = 216;
          break;
        case 161:
          pos = 156;
          break;
        case 162:
          pos = 230;
          break;
        case 163:
          pos = 43;
          break;
        case 164:
          pos = 60;
          break;
        case 165:
          pos = 161;
          break;
        case 166:
          pos = 75;
          break;
        case 167:
          pos = 87;
          break;
        case 168:
          pos = 40;
          break;
        case 169:
          pos = 205;
          break;
        case 170:
          pos = 211;
          break;
        case 171:
          pos = 110;
          break;
        case 172:
          pos = 234;
          break;
        case 173:
          pos = 178;
          break;
        case 174:
          pos = 233;
          break;
        case 175:
          pos = 242;
          break;
        case 176:
          pos = 248;
          break;
        case 177:
          pos = 47;
          break;
        case 178:
          pos = 174;
          break;
        case 179:
          pos = 115;
          break;
        case 180:
          pos = 241;
          break;
        case 181:
          pos = 142;
          break;
        case 182:
          pos = 139;
          break;
        case 183:
          pos = 188;
          break;
        case 184:
          pos = 11;
          break;
        case 185:
          pos = 162;
          break;
        case 186:
          pos = 39;
          break;
        case 187:
          pos = 243;
          break;
        case 188:
          pos = 229;
          break;
        case 189:
          pos = 27;
          break;
        case 190:
          pos = 6;
          break;
        case 191:
          pos = 69;
          break;
        case 192:
          pos = 169;
          break;
        case 193:
          pos = 143;
          break;
        case 194:
          pos = 157;
          break;
        case 195:
          pos = 252;
          break;
        case 196:
          pos = 61;
          break;
        case 197:
          pos = 198;
          break;
        case 198:
          pos = 120;
          break;
        case 199:
          pos = 186;
          break;
        case 200:
          pos = 148;
          break;
        case 201:
          pos = 2;
          break;
        case 202:
          pos = 172;
          break;
        case 203:
          pos = 193;
          break;
        case 204:
          pos = 131;
          break;
        case 205:
          pos = 56;
          break;
        case 206:
          pos = 112;
          break;
        case 207:
          pos = 85;
          break;
        case 208:
          pos = 42;
          break;
        case 209:
          pos = 237;
          break;
        case 210:
          pos = 129;
          break;
        case 211:
          pos = 50;
          break;
        case 212:
          pos = 147;
          break;
        case 213:
          pos = 239;
          break;
        case 214:
          pos = 204;
          break;
        case 215:
          pos = 65;
          break;
        case 216:
          pos = 199;
          break;
        case 217:
          pos = 149;
          break;
        case 218:
          pos = 235;
          break;
        case 219:
          pos = 224;
          break;
        case 220:
          pos = 207;
          break;
        case 221:
          pos = 111;
          break;
        case 222:
          pos = 190;
          break;
        case 223:
          pos = 97;
          break;
        case 224:
          pos = 5;
          break;
        case 225:
          pos = 226;
          break;
        case 226:
          pos = 90;
          break;
        case 227:
          pos = 244;
          break;
        case 228:
          pos = 208;
          break;
        case 229:
          pos = 218;
          break;
        case 230:
          pos = 236;
          break;
        case 231:
          pos = 4;
          break;
        case 232:
          pos = 77;
          break;
        case 233:
          pos = 215;
          break;
        case 234:
          pos = 49;
          break;
        case 235:
          pos = 140;
          break;
        case 236:
          pos = 37;
          break;
        case 237:
          pos = 73;
          break;
        case 238:
          pos = 7;
          break;
        case 239:
          pos = 196;
          break;
        case 240:
          pos = 25;
          break;
        case 241:
          pos = 86;
          break;
        case 242:
          pos = 1;
          break;
        case 243:
          pos = 231;
          break;
        case 244:
          pos = 78;
          break;
        case 245:
          pos = 175;
          break;
        case 246:
          pos = 203;
          break;
        case 247:
          pos = 106;
          break;
        case 248:
          pos = 181;
          break;
        case 249:
          pos = 116;
          break;
        case 250:
          pos = 102;
          break;
        case 251:
          pos = 17;
          break;
        case 252:
          pos = 68;
          break;
        case 253:
          pos = 173;
          break;
        case 254:
          pos = 98;
          break;
        default:
          pos = 66;
      }

      int subKey = pos;
      // Both running keys come from seed ^ key: the even key from its low byte and the odd key
      // from its second byte, each reduced by the sub-key modulo 256; a low byte of 10 with
      // sub-key 26 gives 10 - 26 + 256 = 240.
      int keyMix = seed ^ key;
      int evenKey = (keyMix & 0xff) - subKey;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keyMix & 0xffff) >>> 8) - subKey;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys, and the first char is decoded too, even
      // though its encoded value already chose the sub-key.
      for (int i = 0; i < string.length; ++i) {
        if (i % 2 == 0) {
          string[i] = (char) (string[i] ^ evenKey);
          // After each char, the key is rotated right by 3 within 8 bits and XORed with the
          // just-decoded char, so every output depends on all earlier chars of the same parity;
          // rotating 1 gives 1 >>> 3 | 1 << 5 = 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ string[i]) & 0xff;
        }
        else {
          string[i] = (char) (string[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ string[i]) & 0xff;
        }
      }

      // Stored interned, so every later call for this slot returns the same instance without
      // decoding again.
      decodedStrings[enc] = (new String(string)).intern();
    }

    return decodedStrings[enc];
  }
}
