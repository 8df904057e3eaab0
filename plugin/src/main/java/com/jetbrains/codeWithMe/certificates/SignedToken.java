/*
 * Parses and checks a signed token made of four separated parts: an id, a Base64 payload, a Base64
 * signature and a Base64 certificate. Construction validates the certificate through one of two
 * shared CertificateChainValidator instances, verifies the signature over the payload with that
 * certificate's public key, and parses the payload as a JSON object whose id field must equal the
 * first part. All field access then goes through static reader functions built by fieldReader,
 * which look up one key in a JSON object map and convert the value, returning null or an empty
 * collection when the shape does not match. Per-entry queries first select one object from the
 * items array by its id through findEntry, and some then descend into that entry's claims object.
 * Field names come from decodeString, which lazily decodes and caches entries of a string table
 * filled once in the static initializer.
 */
package com.jetbrains.codeWithMe.certificates;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignedToken {
    private static final String   EMPTY      = "";
    /**
     * Encoded strings filled by the static initializer; decodeString indexes it by slot, so any
     * slot must be below its 24 entries.
     */
    private static final String[] stringTable;
    /**
     * Decoded form of each stringTable slot, filled lazily on first request; it has the same
     * length as stringTable so the two arrays share slot numbers.
     */
    private static final String[] stringCache;

    // Builds the table of encoded strings from two blobs of length-prefixed, xor-masked chunks.
    static {
        // The table size must cover every chunk across both blobs; one more chunk than this would
        // overflow the array at the store below.
        final String[] table = new String[24];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        int chunkLength = 21;
        // Starts at -1 because the first step increments it, so the first chunk begins at position
        // 0 without a leading length character.
        int position = -1;
        int key = 13;
        boolean secondBlob = false;
        while (true) {
            position++;
            final char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                // The mask cycles with period 7 over the chunk's indexes and is combined with the
                // per-blob key, so the same character decodes differently at different positions.
                switch (index % 7) {
                    case 0: mask = 77; break;
                    case 1: mask = 77; break;
                    case 2: mask = 112; break;
                    case 3: mask = 120; break;
                    case 4: mask = 80; break;
                    case 5: mask = 93; break;
                    default: mask = 82; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets the decoded entry be shared with equal string literals.
            table[count++] = new String(chars).intern();
            // After the chunk is consumed, position points at the character holding the next
            // chunk's length, which the next loop step skips by incrementing once more.
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
            } else if (!secondBlob) {
                blob = "";
                blobLength = blob.length();
                chunkLength = 11;
                position = -1;
                key = 45;
                secondBlob = true;
            } else {
                break;
            }
        }
        stringTable = table;
        stringCache = new String[24];
    }

    /**
     * Created after the static block above, because static initializers run in textual order and
     * the reader fields below call decodeString, which needs stringTable already set; the same
     * order is needed for these two validators.
     */
    private static final CertificateChainValidator verifierKey = CertificateChainValidator.createVerifier();
    private static final CertificateChainValidator signerKey   = CertificateChainValidator.createSigner();
    /**
     * Each reader is built once from a decoded field name and shared by all instances; the readers
     * are stateless functions, so sharing them between tokens is fine.
     */
    private static final Function<Map<String, JsonElement>, String>                 idReader       = stringReader(        decodeString(-518512920 - 16714, -518512920 - 20847, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 nameReader     = stringReader(        decodeString(-518512920 - 16713, -518512920 - 30957, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 kindReader     = stringReader(        decodeString(-518512920 - 16728, -518512920 - 32703, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 bodyReader     = stringReader(        decodeString(-518512920 - 16727, -518512920 - 18453, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 roleReader     = stringReader(        decodeString(-518512920 - 16726, 518512920 + 15013, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, Boolean>               activeReader   = booleanReader(       decodeString(-518512920 - 16725, -518512920 - 8764, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 titleReader    = stringReader(        decodeString(-518512920 - 16724, -518512920 - 27177, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 contactReader  = stringReader(        decodeString(-518512920 - 16723, 518512920 + 18848, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, Integer>                  versionReader  = intReader(           decodeString(-518512920 - 16722, -518512920 - 29564, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, Boolean>               trustedReader  = booleanReader(       decodeString(-518512920 - 16721, -518512920 - 9123, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> itemsReader   = iterableReader(    decodeString(-518512920 - 16736, 518512920 + (char)-28612, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 emailReader    = stringReader(        decodeString(-518512920 - 16735, 518512920 + (char)-26463, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, LocalDate>              expiryReader   = dateReader(          decodeString(-518512920 - 16734, -518512920 + -(char)-26930, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, LocalDate>              issuedReader   = dateReader(          decodeString(-518512920 - 16733, -518512920 + -(char)-25237, (int) 118069169500852L));

    private static final Function<Map<String, JsonElement>, Boolean>               validReader    = booleanReader(       decodeString(-518512920 - 16732, 518512920 + 19786, (int) 118069169500852L));
    /**
     * Unlike the typed readers, this one maps anything that is not a JSON object, including a
     * missing key, to an empty map, so claim lookups chained after it return null instead of
     * failing.
     */
    private static final Function<Map<String, JsonElement>, Map<String, JsonElement>>     claimsReader   = fieldReader(decodeString(-518512920 - 16731, 518512920 + 17465, (int) 118069169500852L),
                                                                                                                                   element -> {
                                                                                                                                       if (!(element instanceof JsonObject)) {
                                                                                                                                           return Collections.emptyMap();
                                                                                                                                       }
                                                                                                                                       return ((JsonObject) element);
                                                                                                                                   });
    private static final Function<Map<String, JsonElement>, String>                 hostReader     = stringReader(        decodeString(-518512920 - 16716, 518512920 + 10240, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 scopeReader    = stringReader(        decodeString(-518512920 - 16730, 518512920 + 29205, (int) 118069169500852L));
    private static final Function<Map<String, JsonElement>, String>                 pathReader     = stringReader(        decodeString(-518512920 - 16729, 518512920 + 28226, (int) 118069169500852L));
    /**
     * The token text exactly as passed in, kept for getSource.
     */
    private final        String                                                     source;
    /**
     * Top-level payload object; all getters read from it, directly or through findEntry.
     */
    private final        Map<String, JsonElement>                                   json;

    /**
     * Non-strict construction, which validates the certificate with verifierKey rather than
     * signerKey.
     */
    public SignedToken(final String sourceToken) throws Exception {
        this(sourceToken, false);
    }

    /**
     * Throws CertValidationException when the part count is not four, when the payload is not a
     * JSON object, or when the id does not match, and lets exceptions from certificate validation,
     * Base64 decoding or JSON parsing propagate.
     */
    public SignedToken(final String sourceToken, boolean strict) throws Exception {
        this.source = sourceToken;
        // Splits on the EMPTY separator; the check below requires exactly four resulting parts.
        final String[] parts = sourceToken.split(EMPTY);
        if (parts.length != 4) {
            throw new CertValidationException(decodeString(634116660 - (char) -3370, 633985590 + (char) -19235, (int) 58252007377010L));
        }
        // The signature is checked before the payload is parsed, so no JSON from an unverified
        // payload is read.
        final JsonElement element = Json.Default.parseToJsonElement(verifyAndDecode(parts[1], parts[2], parts[3], strict));
        if (!(element instanceof JsonObject)) {
            throw new CertValidationException(decodeString(634116660 - (char) -3371, -633985590 + -(char) -20639, (int) 58252007377010L));
        }
        this.json = ((JsonObject)element);
        // Binds the outer id part to the signed payload: a token whose first part does not equal
        // the payload's id field is rejected, and a payload with no string id also fails here
        // because getId returns null.
        if (!parts[0].equals(getId())) {
            throw new CertValidationException(decodeString(634116660 - (char) -3368, 633985590 + (char) -12118, (int) 58252007377010L));
        }
    }

    /**
     * Returns the token only if at least one of its scope ids appears in ids; it returns null when
     * sourceToken is null, when ids is empty, when no scope matches, or when any exception occurs
     * during parsing or verification.
     */
    public static SignedToken find(String sourceToken, Iterable<String> ids) {
        try {
            if (sourceToken != null) {
                // Copies ids into a set so each scope check below is a constant-time lookup, and
                // so an empty ids argument is detected before any verification is done.
                final HashSet<String> set = new HashSet<>();
                for (String s : ids) {
                    set.add(s);
                }
                if (!set.isEmpty()) {
                    final SignedToken result = new SignedToken(sourceToken);
                    for (final String id : result.getScopes()) {
                        if (set.contains(id)) {
                            return result;
                        }
                    }
                }
            }
        } catch (final Exception ignored) {
        }
        return null;
    }
    /**
     * The payload bytes are verified as received and decoded to a UTF-8 string only after the
     * signature matches; a mismatch throws CertValidationException.
     */
    private static String verifyAndDecode(String subject, String base64signature, String signerKey, boolean strict) throws Exception {
        final SignatureVerifier       verifier  = new SignatureVerifier();
        // strict selects the validator made by createSigner, otherwise the one made by
        // createVerifier; both are shared across all calls.
        final CertificateChainValidator chain     = strict ? SignedToken.signerKey : SignedToken.verifierKey;
        // The certificate part is validated with an empty set and false as the other arguments,
        // and its certificate supplies the public key used to check the signature.
        final Cipher                  cipher    = chain.validate(SignatureVerifier.base64ToBytes(signerKey), Collections.emptySet(), false);
        verifier.init(cipher.getCertificate().getPublicKey());
        byte[] bytes = SignatureVerifier.base64ToBytes(subject);
        verifier.update(bytes, 0, bytes.length);
        if (verifier.verify(SignatureVerifier.base64ToBytes(base64signature))) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        throw new CertValidationException(decodeString(878955420 + 1418, -878955420 - 945, (int) 129629823974927L));
    }

    @NotNull
    private Map<String, JsonElement> findEntry(String recordId) {
        Iterable<Map<String, JsonElement>> iterable = itemsReader.apply(this.json);
        Map<String, JsonElement> map;
        for (Map<String, JsonElement> map1 : iterable) {
            map = map1;
            if (recordId.equals(idReader.apply(map))) {
                return map;
            }
        }
        map = Collections.emptyMap();
        return map;
    }

    /**
     * Accepts only non-string JSON primitives whose text parses as an int, so a JSON number 3
     * gives 3, while a quoted string, a fractional number such as 3.5, or a value outside int
     * range gives null.
     */
    private static Function<Map<String, JsonElement>, Integer> intReader(final String fieldName){
        return fieldReader(fieldName, element -> {
            if (element instanceof JsonPrimitive) {
                final JsonPrimitive primitive = (JsonPrimitive) element;
                if (!primitive.isString()) {
                    try {
                        return Integer.parseInt(primitive.getContent());
                    }
                    catch (NumberFormatException ignored) {
                    }
                }
            }
            return null;
        });
    }
    /**
     * Returns content only for JSON string primitives; numbers, booleans, objects, arrays and a
     * missing key all give null.
     */
    private static Function<Map<String, JsonElement>, String> stringReader(final String fieldName){
        return fieldReader(fieldName, element -> {
            if (element instanceof JsonPrimitive) {
                final JsonPrimitive primitive = (JsonPrimitive) element;
                if (primitive.isString()) {
                    return primitive.getContent();
                }
            }
            return null;
        });
    }
    /**
     * Only non-string primitives are parsed, and Boolean.parseBoolean gives true only for the text
     * true ignoring case, so a JSON true gives TRUE, a number gives FALSE, and a quoted string
     * gives null.
     */
    private static Function<Map<String, JsonElement>, Boolean> booleanReader(final String fieldName){
        return fieldReader(fieldName, element -> {
            if (element instanceof JsonPrimitive) {
                final JsonPrimitive primitive = (JsonPrimitive) element;
                if (!primitive.isString()) {
                    return Boolean.parseBoolean(primitive.getContent());
                }
            }
            return null;
        });
    }
    /**
     * Takes only JSON string primitives and parses them with parseDate, so both a non-string value
     * and an unparseable string give null.
     */
    private static Function<Map<String, JsonElement>, LocalDate> dateReader(final String fieldName) {
        return fieldReader(fieldName, element -> {
            if (element instanceof JsonPrimitive) {
                final JsonPrimitive primitive = (JsonPrimitive) element;
                if (primitive.isString()) {
                    return parseDate(primitive.getContent());
                }
            }
            return null;
        });
    }
    @Nullable
    public static LocalDate parseDate(@NotNull final String dateString) {
        try {
            return LocalDate.parse(dateString);
        }
        catch (DateTimeParseException ignored) {
        }
        return null;
    }

    /**
     * A missing key or a non-array value gives an empty list, so loops over the result need no
     * null check.
     */
    private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> iterableReader(final String fieldName){
        return fieldReader(fieldName, element -> {
            if (!(element instanceof JsonArray)) {
                return Collections.emptyList();
            }
            // keeps only the array items that are JSON objects
            final List<Map<String, JsonElement>> objects = new ArrayList<>();
            for (final JsonElement element1 : (JsonArray) element) {
                if (element1 instanceof JsonObject) {
                    objects.add((JsonObject) element1);
                }
            }
            return objects;
        });
    }

    /**
     * Builds a function that looks up fieldName in a map and hands the value, or null when the key
     * is absent, to converter; every converter used in this class therefore has to accept null.
     */
    private static <T> Function<Map<String, JsonElement>, T> fieldReader(
        final String fieldName,
        final Function<JsonElement, T> converter
    ) {
        return map -> converter.apply(map.get(fieldName));
    }

    // Decodes the table entry selected by the arguments and caches the result.
    private static String decodeString(int selector, int keySource, int methodKey) {
        final int slot = (selector ^ methodKey ^ 0xffffef2c) & 0xffff;
        if (stringCache[slot] == null) {
            final char[] chars = stringTable[slot].toCharArray();
            final int offset;
            // The low byte of the entry's first character selects an offset through a fixed
            // substitution over all 256 byte values, so every possible first character has a
            // defined offset.
            switch (chars[0] & 0xff) {
                case 0: offset = 246; break;
                case 1: offset = 111; break;
                case 2: offset = 46; break;
                case 3: offset = 216; break;
                case 4: offset = 92; break;
                case 5: offset = 136; break;
                case 6: offset = 241; break;
                case 7: offset = 133; break;
                case 8: offset = 225; break;
                case 9: offset = 137; break;
                case 10: offset = 63; break;
                case 11: offset = 189; break;
                case 12: offset = 174; break;
                case 13: offset = 222; break;
                case 14: offset = 233; break;
                case 15: offset = 130; break;
                case 16: offset = 221; break;
                case 17: offset = 49; break;
                case 18: offset = 103; break;
                case 19: offset = 142; break;
                case 20: offset = 116; break;
                case 21: offset = 167; break;
                case 22: offset = 55; break;
                case 23: offset = 186; break;
                case 24: offset = 125; break;
                case 25: offset = 106; break;
                case 26: offset = 154; break;
                case 27: offset = 149; break;
                case 28: offset = 185; break;
                case 29: offset = 56; break;
                case 30: offset = 200; break;
                case 31: offset = 39; break;
                case 32: offset = 34; break;
                case 33: offset = 230; break;
                case 34: offset = 98; break;
                case 35: offset = 24; break;
                case 36: offset = 79; break;
                case 37: offset = 141; break;
                case 38: offset = 211; break;
                case 39: offset = 61; break;
                case 40: offset = 35; break;
                case 41: offset = 31; break;
                case 42: offset = 7; break;
                case 43: offset = 234; break;
                case 44: offset = 41; break;
                case 45: offset = 232; break;
                case 46: offset = 37; break;
                case 47: offset = 253; break;
                case 48: offset = 129; break;
                case 49: offset = 15; break;
                case 50: offset = 113; break;
                case 51: offset = 242; break;
                case 52: offset = 162; break;
                case 53: offset = 22; break;
                case 54: offset = 175; break;
                case 55: offset = 30; break;
                case 56: offset = 59; break;
                case 57: offset = 191; break;
                case 58: offset = 173; break;
                case 59: offset = 47; break;
                case 60: offset = 62; break;
                case 61: offset = 115; break;
                case 62: offset = 48; break;
                case 63: offset = 36; break;
                case 64: offset = 16; break;
                case 65: offset = 203; break;
                case 66: offset = 45; break;
                case 67: offset = 126; break;
                case 68: offset = 224; break;
                case 69: offset = 196; break;
                case 70: offset = 27; break;
                case 71: offset = 202; break;
                case 72: offset = 164; break;
                case 73: offset = 96; break;
                case 74: offset = 74; break;
                case 75: offset = 197; break;
                case 76: offset = 25; break;
                case 77: offset = 187; break;
                case 78: offset = 227; break;
                case 79: offset = 29; break;
                case 80: offset = 127; break;
                case 81: offset = 238; break;
                case 82: offset = 217; break;
                case 83: offset = 207; break;
                case 84: offset = 72; break;
                case 85: offset = 213; break;
                case 86: offset = 17; break;
                case 87: offset = 153; break;
                case 88: offset = 43; break;
                case 89: offset = 6; break;
                case 90: offset = 42; break;
                case 91: offset = 193; break;
                case 92: offset = 88; break;
                case 93: offset = 158; break;
                case 94: offset = 178; break;
                case 95: offset = 150; break;
                case 96: offset = 11; break;
                case 97: offset = 94; break;
                case 98: offset = 68; break;
                case 99: offset = 40; break;
                case 100: offset = 148; break;
                case 101: offset = 112; break;
                case 102: offset = 240; break;
                case 103: offset = 144; break;
                case 104: offset = 73; break;
                case 105: offset = 10; break;
                case 106: offset = 33; break;
                case 107: offset = 182; break;
                case 108: offset = 75; break;
                case 109: offset = 70; break;
                case 110: offset = 151; break;
                case 111: offset = 0; break;
                case 112: offset = 205; break;
                case 113: offset = 184; break;
                case 114: offset = 122; break;
                case 115: offset = 209; break;
                case 116: offset = 183; break;
                case 117: offset = 134; break;
                case 118: offset = 26; break;
                case 119: offset = 157; break;
                case 120: offset = 58; break;
                case 121: offset = 161; break;
                case 122: offset = 155; break;
                case 123: offset = 159; break;
                case 124: offset = 228; break;
                case 125: offset = 57; break;
                case 126: offset = 166; break;
                case 127: offset = 245; break;
                case 128: offset = 85; break;
                case 129: offset = 97; break;
                case 130: offset = 181; break;
                case 131: offset = 100; break;
                case 132: offset = 223; break;
                case 133: offset = 78; break;
                case 134: offset = 2; break;
                case 135: offset = 140; break;
                case 136: offset = 139; break;
                case 137: offset = 5; break;
                case 138: offset = 8; break;
                case 139: offset = 135; break;
                case 140: offset = 9; break;
                case 141: offset = 252; break;
                case 142: offset = 102; break;
                case 143: offset = 172; break;
                case 144: offset = 244; break;
                case 145: offset = 194; break;
                case 146: offset = 84; break;
                case 147: offset = 255; break;
                case 148: offset = 95; break;
                case 149: offset = 82; break;
                case 150: offset = 247; break;
                case 151: offset = 51; break;
                case 152: offset = 165; break;
                case 153: offset = 20; break;
                case 154: offset = 67; break;
                case 155: offset = 50; break;
                case 156: offset = 215; break;
                case 157: offset = 220; break;
                case 158: offset = 71; break;
                case 159: offset = 147; break;
                case 160: offset = 163; break;
                case 161: offset = 44; break;
                case 162: offset = 156; break;
                case 163: offset = 239; break;
                case 164: offset = 77; break;
                case 165: offset = 199; break;
                case 166: offset = 195; break;
                case 167: offset = 80; break;
                case 168: offset = 18; break;
                case 169: offset = 138; break;
                case 170: offset = 214; break;
                case 171: offset = 146; break;
                case 172: offset = 177; break;
                case 173: offset = 90; break;
                case 174: offset = 212; break;
                case 175: offset = 192; break;
                case 176: offset = 99; break;
                case 177: offset = 176; break;
                case 178: offset = 121; break;
                case 179: offset = 231; break;
                case 180: offset = 32; break;
                case 181: offset = 249; break;
                case 182: offset = 83; break;
                case 183: offset = 201; break;
                case 184: offset = 188; break;
                case 185: offset = 23; break;
                case 186: offset = 152; break;
                case 187: offset = 53; break;
                case 188: offset = 218; break;
                case 189: offset = 117; break;
                case 190: offset = 208; break;
                case 191: offset = 21; break;
                case 192: offset = 19; break;
                case 193: offset = 110; break;
                case 194: offset = 180; break;
                case 195: offset = 52; break;
                case 196: offset = 124; break;
                case 197: offset = 248; break;
                case 198: offset = 91; break;
                case 199: offset = 219; break;
                case 200: offset = 123; break;
                case 201: offset = 206; break;
                case 202: offset = 3; break;
                case 203: offset = 168; break;
                case 204: offset = 160; break;
                case 205: offset = 12; break;
                case 206: offset = 237; break;
                case 207: offset = 107; break;
                case 208: offset = 69; break;
                case 209: offset = 190; break;
                case 210: offset = 60; break;
                case 211: offset = 93; break;
                case 212: offset = 65; break;
                case 213: offset = 109; break;
                case 214: offset = 86; break;
                case 215: offset = 128; break;
                case 216: offset = 14; break;
                case 217: offset = 250; break;
                case 218: offset = 1; break;
                case 219: offset = 101; break;
                case 220: offset = 89; break;
                case 221: offset = 87; break;
                case 222: offset = 120; break;
                case 223: offset = 38; break;
                case 224: offset = 66; break;
                case 225: offset = 28; break;
                case 226: offset = 170; break;
                case 227: offset = 108; break;
                case 228: offset = 4; break;
                case 229: offset = 229; break;
                case 230: offset = 118; break;
                case 231: offset = 132; break;
                case 232: offset = 198; break;
                case 233: offset = 131; break;
                case 234: offset = 114; break;
                case 235: offset = 81; break;
                case 236: offset = 171; break;
                case 237: offset = 243; break;
                case 238: offset = 64; break;
                case 239: offset = 104; break;
                case 240: offset = 254; break;
                case 241: offset = 13; break;
                case 242: offset = 119; break;
                case 243: offset = 236; break;
                case 244: offset = 143; break;
                case 245: offset = 169; break;
                case 246: offset = 226; break;
                case 247: offset = 204; break;
                case 248: offset = 105; break;
                case 249: offset = 54; break;
                case 250: offset = 76; break;
                case 251: offset = 251; break;
                case 252: offset = 179; break;
                case 253: offset = 235; break;
                case 254: offset = 210; break;
                default: offset = 145; break;
            }
            // The even-position key starts from the low byte and the odd-position key from the
            // second byte of keySource xor methodKey, each reduced by the offset.
            final int mixed = keySource ^ methodKey;
            int evenKey = (mixed & 0xff) - offset;
            // Wraps the difference back into 0..255: for example a low byte of 16 with offset 46
            // gives -30, which becomes 226.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded chars
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned and stored in the cache so later calls with the same slot return the same
            // instance without decoding again.
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    /**
     * Returns the original token text, including all four parts.
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Reads the payload's top-level string id, which the constructor has already checked against
     * the first token part.
     */
    @Nullable
    public String getId() {
          return (idReader.apply(this.json));
    }

    @Nullable
    public String getName() {
        return (nameReader.apply(this.json));
    }

    @Nullable
    public String getHost() {
        return (hostReader.apply(this.json));
    }

    @Nullable
    public String getRole() {
        return (roleReader.apply(this.json));
    }

    @Nullable
    public String getPath() {
        return (pathReader.apply(this.json));
    }

    /**
     * A missing or non-boolean value is treated as false rather than null.
     */
    public boolean isActive() {
        return (Boolean.TRUE.equals(activeReader.apply(this.json)));
    }

    public boolean isTrusted() {
        return (Boolean.TRUE.equals(trustedReader.apply(this.json)));
    }

    /**
     * Reads the top-level field read by contactReader.
     */
    @Nullable
    public String getSubject() {
        return (contactReader.apply(this.json));
    }

    /**
     * Reads the top-level field read by titleReader.
     */
    @Nullable
    public String getNonce() {
        return (titleReader.apply(this.json));
    }

    /**
     * Returns 0 when the version field is missing or not an int; isOutdated adds this value to its
     * grace period.
     */
    public int getVersion() {
        Integer integer = versionReader.apply(this.json);
        if ((integer == null)) {
            return 0;
        }
        return ((int)integer);
    }

    @NotNull
    public Iterable<String> getScopes() {
        final List<String> scopes = new ArrayList<>();
        for (final Map<String, JsonElement> item : itemsReader.apply(this.json)) {
            final String scope = idReader.apply(item);
            if (scope != null) {
                scopes.add(scope);
            }
        }
        return scopes;
    }

    @Nullable
    public LocalDate getDate(String fieldName) {
          return (issuedReader.apply(findEntry(fieldName)));
    }

    @Nullable
    public LocalDate getDeadline(String fieldName) {
        return (expiryReader.apply(findEntry(fieldName)));
    }

    public boolean isFlagSet(String value) {
          // Reads the boolean from validReader in the matching entry; a missing entry, a missing
          // field or a non-boolean value all give false.
          return (Boolean.TRUE.equals(validReader.apply(findEntry(value))));
    }

    /**
     * A missing entry counts as outdated, while an entry with no parseable expiry never does;
     * otherwise the entry is outdated only once today is past the expiry by more than a grace
     * period of one day plus the version.
     */
    public boolean isOutdated(String value) {
        Map<String, JsonElement> entry = findEntry(value);
        if (entry.isEmpty()) {
            return true;
        }
        LocalDate local;
        if ((local = expiryReader.apply(entry)) == null) {
            return false;
        }
        LocalDate date;
        // With version 2 the expiry is shifted by 3 days: an expiry 4 days ago shifts to
        // yesterday, before today, so the entry is outdated; an expiry 2 days ago shifts to
        // tomorrow, so it is not. The first comparison is implied by the second, because the grace
        // period is at least one day whenever the version is zero or more.
        return local.isBefore((date = LocalDate.now())) && local.plusDays(1 + getVersion()).isBefore(date);
    }

    public int getInt(String value) {
        try {
            // The claim key comes from decodeString; the claim must be a JSON string holding an
            // integer, since findValue only returns string values.
            final String result = findValue(value, decodeString(1823707980 - 11030, -1823707980 - -29011, (int) 19153730438937L));
            if (result == null) {
                // -1 covers a missing entry, a missing claim and a non-numeric claim alike, so
                // callers cannot tell those cases apart from the result.
                return -1;
            }
            return Integer.parseInt(result);
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }
    @Nullable
    public Boolean getBoolean(String entryId) {
        Map<String, JsonElement> element = findEntry(entryId);
        final String value = kindReader.apply(claimsReader.apply(element));
        if (value == null) {
            return null;
        }
        return Boolean.parseBoolean(value);
    }

    @Nullable
    public String getString(String entryId) {
        Map<String, JsonElement> element = findEntry(entryId);
        return (bodyReader.apply(claimsReader.apply(element)));
    }

    @Nullable
    public String findValue(String entryId, final String key) {
        // One decoded key is served by the shared hostReader; any other key gets a fresh
        // stringReader for that key on each call.
        final Function<Map<String, JsonElement>, String> reader = decodeString(-1636933230 + -(char) -22665, 1636933230 + (char) -12239, (int) 89251057390899L).equals(key) ? hostReader : stringReader(key);
        Function<Map<String, JsonElement>, Map<String, JsonElement>> mapFunction = claimsReader;
        Map<String, JsonElement> jsonElement = findEntry(entryId);
        Function<Map<String, JsonElement>, String> function = (reader);
        return(function.apply(mapFunction.apply(jsonElement)));
    }
}
