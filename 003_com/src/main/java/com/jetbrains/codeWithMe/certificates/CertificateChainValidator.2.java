package com.jetbrains.codeWithMe.certificates;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class CertificateChainValidator {
  private static final String footerText;
  private static final String certTypeName;

  private static final String[] encryptedStrings;
  private static final String[] decodedCache;

  /**
   * Returns its argument unchanged.
   */
  private static Exception toException(Exception e) {
    return e;
  }

  // Decodes an obfuscated string constant and caches the result.
  private static String decodeString(int n, int n2, int n3) {
    // The mask keeps the index in 0..65535. It must be below the length of both arrays, or the
    // lookup throws ArrayIndexOutOfBoundsException.
    int n4 = (n ^ n3 ^ 0xFFFFA1F6) & 0xFFFF;
    // The decoded value is computed once per index, and later calls return the cached instance.
    if (decodedCache[n4] == null) {
      // toCharArray returns a new array, so decoding in place leaves encryptedStrings unchanged.
      // An empty entry fails at cArray[0].
      char[] cArray = encryptedStrings[n4].toCharArray();
      // Every low-byte value of the first char picks a seed. 255 reaches the default arm.
      int n5 = switch (cArray[0] & 0xFF) {
            case 0 -> 176;
            case 1 -> 100;
            case 2 -> 123;
            case 3 -> 165;
            case 4 -> 170;
            case 5 -> 50;
            case 6 -> 214;
            case 7 -> 153;
            case 8 -> 252;
            case 9 -> 32;
            case 10 -> 212;
            case 11 -> 200;
            case 12 -> 43;
            case 13 -> 87;
            case 14 -> 68;
            case 15 -> 178;
            case 16 -> 107;
            case 17 -> 40;
            case 18 -> 83;
            case 19 -> 55;
            case 20 -> 173;
            case 21 -> 154;
            case 22 -> 46;
            case 23 -> 157;
            case 24 -> 111;
            case 25 -> 186;
            case 26 -> 12;
            case 27 -> 85;
            case 28 -> 75;
            case 29 -> 73;
            case 30 -> 145;
            case 31 -> 6;
            case 32 -> 163;
            case 33 -> 24;
            case 34 -> 221;
            case 35 -> 74;
            case 36 -> 119;
            case 37 -> 229;
            case 38 -> 197;
            case 39 -> 246;
            case 40 -> 25;
            case 41 -> 149;
            case 42 -> 204;
            case 43 -> 255;
            case 44 -> 23;
            case 45 -> 217;
            case 46 -> 54;
            case 47 -> 240;
            case 48 -> 181;
            case 49 -> 17;
            case 50 -> 155;
            case 51 -> 115;
            case 52 -> 65;
            case 53 -> 10;
            case 54 -> 69;
            case 55 -> 109;
            case 56 -> 132;
            case 57 -> 114;
            case 58 -> 146;
            case 59 -> 205;
            case 60 -> 224;
            case 61 -> 128;
            case 62 -> 90;
            case 63 -> 86;
            case 64 -> 91;
            case 65 -> 218;
            case 66 -> 51;
            case 67 -> 28;
            case 68 -> 219;
            case 69 -> 27;
            case 70 -> 211;
            case 71 -> 103;
            case 72 -> 213;
            case 73 -> 88;
            case 74 -> 220;
            case 75 -> 37;
            case 76 -> 60;
            case 77 -> 118;
            case 78 -> 187;
            case 79 -> 225;
            case 80 -> 177;
            case 81 -> 125;
            case 82 -> 58;
            case 83 -> 104;
            case 84 -> 201;
            case 85 -> 80;
            case 86 -> 171;
            case 87 -> 251;
            case 88 -> 138;
            case 89 -> 226;
            case 90 -> 230;
            case 91 -> 84;
            case 92 -> 245;
            case 93 -> 106;
            case 94 -> 158;
            case 95 -> 198;
            case 96 -> 141;
            case 97 -> 56;
            case 98 -> 44;
            case 99 -> 133;
            case 100 -> 182;
            case 101 -> 167;
            case 102 -> 98;
            case 103 -> 199;
            case 104 -> 193;
            case 105 -> 57;
            case 106 -> 41;
            case 107 -> 183;
            case 108 -> 8;
            case 109 -> 117;
            case 110 -> 63;
            case 111 -> 71;
            case 112 -> 116;
            case 113 -> 3;
            case 114 -> 208;
            case 115 -> 105;
            case 116 -> 112;
            case 117 -> 108;
            case 118 -> 47;
            case 119 -> 162;
            case 120 -> 239;
            case 121 -> 61;
            case 122 -> 232;
            case 123 -> 169;
            case 124 -> 45;
            case 125 -> 216;
            case 126 -> 164;
            case 127 -> 180;
            case 128 -> 67;
            case 129 -> 49;
            case 130 -> 249;
            case 131 -> 52;
            case 132 -> 206;
            case 133 -> 135;
            case 134 -> 134;
            case 135 -> 36;
            case 136 -> 13;
            case 137 -> 210;
            case 138 -> 53;
            case 139 -> 77;
            case 140 -> 59;
            case 141 -> 190;
            case 142 -> 14;
            case 143 -> 18;
            case 144 -> 126;
            case 145 -> 242;
            case 146 -> 222;
            case 147 -> 172;
            case 148 -> 0;
            case 149 -> 156;
            case 150 -> 66;
            case 151 -> 72;
            case 152 -> 140;
            case 153 -> 227;
            case 154 -> 248;
            case 155 -> 42;
            case 156 -> 254;
            case 157 -> 159;
            case 158 -> 89;
            case 159 -> 250;
            case 160 -> 20;
            case 161 -> 64;
            case 162 -> 223;
            case 163 -> 243;
            case 164 -> 96;
            case 165 -> 127;
            case 166 -> 231;
            case 167 -> 144;
            case 168 -> 62;
            case 169 -> 15;
            case 170 -> 113;
            case 171 -> 35;
            case 172 -> 11;
            case 173 -> 253;
            case 174 -> 238;
            case 175 -> 244;
            case 176 -> 152;
            case 177 -> 4;
            case 178 -> 34;
            case 179 -> 22;
            case 180 -> 110;
            case 181 -> 160;
            case 182 -> 122;
            case 183 -> 168;
            case 184 -> 81;
            case 185 -> 131;
            case 186 -> 7;
            case 187 -> 196;
            case 188 -> 151;
            case 189 -> 247;
            case 190 -> 1;
            case 191 -> 207;
            case 192 -> 48;
            case 193 -> 195;
            case 194 -> 38;
            case 195 -> 93;
            case 196 -> 233;
            case 197 -> 150;
            case 198 -> 179;
            case 199 -> 184;
            case 200 -> 29;
            case 201 -> 136;
            case 202 -> 129;
            case 203 -> 147;
            case 204 -> 189;
            case 205 -> 95;
            case 206 -> 30;
            case 207 -> 143;
            case 208 -> 130;
            case 209 -> 215;
            case 210 -> 79;
            case 211 -> 203;
            case 212 -> 175;
            case 213 -> 174;
            case 214 -> 76;
            case 215 -> 148;
            case 216 -> 99;
            case 217 -> 31;
            case 218 -> 82;
            case 219 -> 21;
            case 220 -> 16;
            case 221 -> 9;
            case 222 -> 192;
            case 223 -> 94;
            case 224 -> 19;
            case 225 -> 228;
            case 226 -> 39;
            case 227 -> 191;
            case 228 -> 237;
            case 229 -> 166;
            case 230 -> 2;
            case 231 -> 161;
            case 232 -> 185;
            case 233 -> 234;
            case 234 -> 121;
            case 235 -> 5;
            case 236 -> 194;
            case 237 -> 235;
            case 238 -> 101;
            case 239 -> 202;
            case 240 -> 142;
            case 241 -> 139;
            case 242 -> 102;
            case 243 -> 241;
            case 244 -> 33;
            case 245 -> 120;
            case 246 -> 124;
            case 247 -> 78;
            case 248 -> 137;
            case 249 -> 97;
            case 250 -> 70;
            case 251 -> 209;
            case 252 -> 188;
            case 253 -> 92;
            case 254 -> 236;
            default -> 26;
          };
      int n6 = n5;
      int mixed = n2 ^ n3;
      // This step and the next turn the low and high bytes of n2 ^ n3 into two start keys in
      // 0..255. For example, a low byte of 10 with n6 of 30 gives -20, which wraps to 236.
      n = (mixed & 0xFF) - n6;
      if (n < 0) {
        n += 256;
      }
      n3 = ((mixed & 0xFFFF) >>> 8) - n6;
      if (n3 < 0) {
        n3 += 256;
      }
      char[] cArray2 = cArray;
      // Even positions use key n and odd positions use key n3. The first char, which chose the
      // seed, is decoded as well and stays part of the result.
      for (int i = 0; i < cArray.length; ++i) {
        if (i % 2 == 0) {
          int n7 = i;
          cArray2[n7] = (char)(cArray2[n7] ^ n);
          // The shift pair is an 8-bit right rotation by 3 only because n stays in 0..255, and the
          // mask keeps it there even when a char exceeds 0xFF. The key then takes in the char just
          // decoded, so each output char depends on every earlier one in its lane.
          n = ((n >>> 3 | n << 5) ^ cArray2[i]) & 0xFF;
          continue;
        }
        int n8 = i;
        cArray2[n8] = (char)(cArray2[n8] ^ n3);
        n3 = ((n3 >>> 3 | n3 << 5) ^ cArray2[i]) & 0xFF;
      }
      // Interning makes equal decoded strings share one instance.
      decodedCache[n4] = new String(cArray2).intern();
    }
    return decodedCache[n4];
  }

  /**
   * Writes the arrays in iteration order, then appends the UTF-8 bytes of one decoded constant. An
   * empty collection yields only those bytes, and a null element throws NullPointerException.
   */
  private static byte[] concatBytes(Collection<byte[]> collection) {
    byte[] byArray;
    long l;
    l = 128202863261678L;
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      for (byte[] byArray2 : collection) {
        byteArrayOutputStream.write(byArray2);
      }
      // The first and third arguments fix the index, and the second and third fix the keys, so
      // changing any one of them yields a different string. (int)l keeps only the low 32 bits.
      byteArrayOutputStream.write(decodeString(1910476320 + (char)-30743, -1910476320 + -(char)-11895, (int)l).getBytes(StandardCharsets.UTF_8));
      byArray = byteArrayOutputStream.toByteArray();
    }
    catch (IOException iOException) {
      // OutputStream.write(byte[]) declares IOException, so it is rethrown unchecked here.
      throw new RuntimeException(iOException);
    }
    return byArray;
  }

  /**
   * The cast to T is erased, so any Throwable, checked ones included, leaves without being
   * declared. The RuntimeException return type lets callers write throw rethrow$(e).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
