/*
 * Holds a table of encoded strings and three BigInteger constants, which a static initializer
 * fills once, and offers agree, which checks a BigInteger and a SecureRandom and then computes a
 * SharedSecret. agree works through methods and static fields that ReflectionCalls resolves at run
 * time from a fixed numeric id plus a 64-bit key. agree packs its short, int and char parameters
 * into that key and derives two more keys from it by XOR. Each lookup and each decoded message
 * receives one of these keys. Error messages come from decodeString, which decrypts one table
 * entry on first use and keeps it in stringCache. Exceptions thrown by reflective calls are
 * unwrapped to their cause, and IllegalArgumentException instances are rethrown unchanged through
 * passThrough.
 */
package com.jetbrains.keyexchange;

import com.intellij.ide.flow.FlowState;
import com.jetbrains.codeWithMe.model.ReflectionCalls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Declared abstract with only static members, so all of its behaviour is reached through the class
 * itself and no instance holds state.
 */
public abstract class KeyExchange {
    /**
     * Assigned in the static initializer from the first of three reflective calls, made with the
     * long argument 1. The same method id and key serve all three calls; only the argument
     * changes.
     */
    private static final BigInteger ONE;
    /**
     * Second constant, obtained the same way as ONE but with the argument 2.
     */
    private static final BigInteger TWO;
    /**
     * Third constant, obtained the same way with the argument 3.
     */
    private static final BigInteger THREE;
    /**
     * Holds the four raw entries collected by the static initializer's chunk decoder. decodeString
     * reads an entry from here but never writes back to this array.
     */
    private static final String[] stringTable;
    /**
     * Has the same four slots as stringTable. Each slot stays null until decodeString first fills
     * it, and after that the slot is returned directly.
     */
    private static final String[] stringCache;

    // Decodes the string table, then resolves the constants through reflective calls.
    static {
        // Any Throwable raised while decoding chunks or during the reflective constant lookups is
        // caught at the end and rethrown unchecked, so it escapes class initialization without a
        // checked declaration.
        try {
            // Passed with a fixed id to each of the three ReflectionCalls.method lookups that
            // produce the constants.
            long key = 20086093397784L;
            // Has four slots, matching stringTable and stringCache. count is the next free slot
            // and carries over from the first source to the second.
            String[] decoded = new String[4];
            int count = 0;
            String source = "";
            int length = ""
                    .length();
            // The first chunk's length is fixed here as a char holding 9. Every later length is
            // read from the source itself.
            char chunkLength = '\t';
            // Starts at -1 because each pass of the decode loop increments position before
            // slicing, so the first chunk begins at offset 0.
            int position = -1;
            // Each pass slices one chunk and XORs every char in it. The pass then stores the chunk
            // and moves on, switches to the second source, or finishes and assigns the fields.
            decode: while (true) {
                // Base mask for chunks of the first source. The second source uses 111 instead,
                // set just before its first chunk is sliced.
                int mask = 77;
                position++;
                // A chunk spans chunkLength chars from position. The single char after it gives
                // the next chunk's length, which is why position is bumped by one more at the top
                // of each new pass.
                String chunk = source.substring(position, position + chunkLength);
                // Stage -1 marks the first source. The switch below stores its chunks in the
                // default branch, and stage becomes 0 only after that source is used up.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int previousStage = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] target = chars;
                    int currentMask = mask;
                    int pending;
                    // A chunk of at most one char starts by transforming. A longer chunk first
                    // goes through the limit check, which a fresh non-empty chunk does not meet,
                    // so it then transforms too.
                    if (charCount <= 1) {
                        pending = 0;
                    } else {
                        pending = 1;
                    }
                    while (true) {
                        if (pending != 0) {
                            int savedLimit = limit;
                            char[] savedTarget = target;
                            int savedMask = currentMask;
                            limit = savedLimit;
                            // Once index has reached the chunk's length, every char has been
                            // transformed and the array becomes a string. Interning makes equal
                            // entries share one instance.
                            if (savedLimit <= index) {
                                String text = new String(target).intern();
                                int finalLimit = limit;
                                // Stage 0 handles chunks of the second source and any other stage
                                // handles the first. Both branches store the text and read the
                                // next chunk's length while the current source has more chars.
                                switch (currentStage) {
                                    case 0:
                                        {
                                            decoded[count++] = text;
                                            // Skips past the chunk. If chars remain, the char at
                                            // the new position is the next length, and the plain
                                            // break leaves only the switch so the code after it
                                            // slices that next chunk.
                                            if ((position += chunkLength) < length) {
                                                chunkLength = source.charAt(position);
                                                break;
                                            }
                                            // The second source is used up, so the collected
                                            // entries become the table and an empty cache with the
                                            // same four slots is created.
                                            stringTable = decoded;
                                            stringCache = new String[4];
                                            // Builds the single argument 1L for the resolved
                                            // method. The result must be a BigInteger, or the cast
                                            // below throws ClassCastException.
                                            Object[] oneArgs = ReflectionCalls.args(1L);
                                            Method oneMethod = ReflectionCalls.method(4324328435839732689L, key);
                                            BigInteger oneValue;
                                            try {
                                                // Passing null as the receiver to invoke means the
                                                // resolved method is called as a static method.
                                                oneValue = (BigInteger) oneMethod.invoke(null, oneArgs);
                                            } catch (InvocationTargetException ex) {
                                                // Unwraps the reflective wrapper, so the catch at
                                                // the end of the initializer receives the called
                                                // method's own exception rather than
                                                // InvocationTargetException.
                                                throw ex.getTargetException();
                                            }
                                            ONE = oneValue;
                                            // Repeats the lookup with 2L. The method is resolved
                                            // again with the same id and key rather than reusing
                                            // oneMethod.
                                            Object[] twoArgs = ReflectionCalls.args(2L);
                                            Method twoMethod = ReflectionCalls.method(4324328435839732689L, key);
                                            BigInteger twoValue;
                                            try {
                                                twoValue = (BigInteger) twoMethod.invoke(null, twoArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            TWO = twoValue;
                                            // Third lookup, with 3L, producing THREE.
                                            Object[] threeArgs = ReflectionCalls.args(3L);
                                            Method threeMethod = ReflectionCalls.method(4324328435839732689L, key);
                                            BigInteger threeValue;
                                            try {
                                                threeValue = (BigInteger) threeMethod.invoke(null, threeArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            THREE = threeValue;
                                            // Leaves both enclosing loops at once. The initializer
                                            // ends here, after every static final field has been
                                            // assigned exactly once.
                                            break decode;
                                        }
                                    default:
                                        // Stores a first-source chunk, then reads the next chunk's
                                        // length if that source has chars left.
                                        decoded[count++] = text;
                                        if ((position += chunkLength) < length) {
                                            chunkLength = source.charAt(position);
                                            // continue decode increments position past the length
                                            // char and slices the next chunk, still with mask 77.
                                            continue decode;
                                        }
                                        // The first source is used up. Decoding switches to the
                                        // second source, whose first chunk has the fixed length 24
                                        // held by this char, and position restarts at -1.
                                        source = "";
                                        length = ""
                                                .length();
                                        chunkLength = '\u0018';
                                        position = -1;
                                        break;
                                }
                                // Mask, position and stage are set for the newly chosen chunk
                                // before returning to the per-chunk loop, which then transforms
                                // it.
                                mask = 111;
                                position++;
                                chunk = source.substring(position, position + chunkLength);
                                // From here on, every stored chunk goes through case 0 of the
                                // switch.
                                stage = 0;
                                break;
                            }
                            // The limit has not been reached yet, so the char at index is
                            // transformed next.
                            pending = 0;
                            continue;
                        }
                        // Each char is XORed with the chunk's mask combined with a salt. The salt
                        // cycles through seven fixed values according to the char's position
                        // within the chunk.
                        int xorMask = currentMask;
                        char[] buffer = target;
                        int bufferIndex = index;
                        while (true) {
                            char[] output = buffer;
                            int outputIndex = bufferIndex;
                            int outputMask = xorMask;
                            char original = buffer[bufferIndex];
                            int salt;
                            // index % 7 chooses the salt, so positions 0, 7 and 14 share one
                            // value. For example, index 3 in a first-source chunk uses 77 ^ 30 =
                            // 83.
                            switch (index % 7) {
                                case 0:
                                    salt = 90;
                                    break;
                                case 1:
                                    salt = 111;
                                    break;
                                case 2:
                                    salt = 91;
                                    break;
                                case 3:
                                    salt = 30;
                                    break;
                                case 4:
                                    salt = 120;
                                    break;
                                case 5:
                                    salt = 113;
                                    break;
                                default:
                                    salt = 28;
                                    break;
                            }
                            // The result overwrites the char in place in the chunk's own array.
                            // XOR is its own inverse, so applying the same mask and salt again
                            // would give back the stored char.
                            output[outputIndex] = (char) (original ^ (outputMask ^ salt));
                            // Moves on to the next position. The outer loop rechecks the limit
                            // before this position is transformed.
                            index++;
                            // Both masks used here are non-zero, so control returns to the limit
                            // check after every single char.
                            if (currentMask != 0) {
                                pending = 1;
                                break;
                            }
                            xorMask = currentMask;
                            buffer = target;
                            bufferIndex = currentMask;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Only unchecked throws compile inside a static initializer, so sneakyThrow rethrows
            // the original Throwable under a RuntimeException type without wrapping it. If the
            // Throwable is not an Error, the JVM reports class initialization failure with
            // ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw sneakyThrow(thrown);
        }
    }

    // Validates the arguments, then runs the randomized rounds; all targets are resolved reflectively from encoded keys.
    public static SharedSecret agree(short keyHigh, BigInteger number, SecureRandom random, int iterations, int keyMiddle, char keyLow) throws Throwable {
        // Packs the parts into one 64-bit key: keyHigh fills bits 48 to 63, keyMiddle bits 16 to
        // 47 and keyLow bits 0 to 15. For keyHigh 1, keyMiddle 2 and keyLow 3 the key is
        // 0x0001000000020003. Shifting keyMiddle left by 32 and then logically right by 16 removes
        // any sign extension from a negative int.
        long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        // A separate key for the argument check, made by XOR with a fixed constant, so it differs
        // from the main key but still depends on every caller-supplied bit.
        long checkKey = key ^ 0x3b738d356e20L;
        // Key for the per-round draw call. The three lines below split it back into short, int and
        // char parts using the inverse of the packing above.
        long randomKey = key ^ 0x13e97333c9c9L;
        // Top 16 bits. The value is cast to short when passed, matching the packed layout.
        int randomKeyHigh = (int) (randomKey >>> 48);
        // Bits 16 to 47. The left shift by 16 drops the top part, and the unsigned right shift by
        // 32 then removes the low 16 bits.
        int randomKeyMiddle = (int) (randomKey << 16 >>> 32);
        // Low 16 bits, passed as a char.
        int randomKeyLow = (int) (randomKey << 48 >>> 48);
        // Read once for the whole call. Many branches below test it for null and take a different
        // path when it is null.
        int[] flow = SharedSecret.flowState();
        try {
            // The resolved static method receives the number, the check key and a decoded message,
            // the same parameter shape as checkValue. The message's table entry and its decryption
            // depend on the low 32 bits of key.
            Object[] arguments = ReflectionCalls.args(number, checkKey, decodeString(-902679090 - 12652, -902679090 - 4732, (int) key));
            Method method = ReflectionCalls.method(4715466854491810498L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            // random is checked only after the number check, so an invalid number is reported
            // first even when random is also null.
            if (random == null) {
                throw new IllegalArgumentException(decodeString(-902679090 - 12651, -902679090 - -10498, (int) key));
            }
        } catch (IllegalArgumentException ex) {
            // Rethrows the very same exception instance; nothing is wrapped or replaced.
            throw passThrough(ex);
        }
        Object value;
        // The labelled blocks below deal with special inputs before any round runs. Every path
        // that returns from here does so with a SharedSecret produced by a resolved call.
        trivialCases: {
            int left;
            parityCheck: {
                int right;
                sizeCheck: {
                    roundsValid: {
                        IllegalArgumentException error;
                        try {
                            // Compares the round count with 1. When keyMiddle is non-negative and
                            // flow is present, a count below 1 throws and any larger count is
                            // accepted.
                            left = iterations;
                            right = 1;
                            // A negative keyMiddle or a missing flow skips round-count validation
                            // and goes straight to the equality test further down, with left set
                            // to iterations and right set to 1.
                            if (keyMiddle < 0 || flow == null) {
                                break sizeCheck;
                            }
                            if (left >= right) {
                                break roundsValid;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw passThrough(ex);
                            } catch (IllegalArgumentException inner) {
                                error = inner;
                                throw passThrough(error);
                            }
                        }
                        try {
                            // iterations is below 1. The exception message comes from a decoded
                            // table entry, and the exception is rethrown unchanged after its own
                            // catch.
                            throw new IllegalArgumentException(decodeString(-902679090 - 12654, -902679090 - -18887, (int) key));
                        } catch (IllegalArgumentException ex) {
                            error = ex;
                        }
                        throw passThrough(error);
                    }
                    try {
                        Object[] arguments = ReflectionCalls.noArgs();
                        Method method = ReflectionCalls.method(5126833854857488304L, key);
                        try {
                            // An int measure of number, from a no-argument resolved method. It is
                            // compared with 2 next, and equality ends the call early.
                            left = (Integer) method.invoke(number, arguments);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        if (flow == null) {
                            break parityCheck;
                        }
                        right = 2;
                    } catch (IllegalArgumentException ex) {
                        throw passThrough(ex);
                    }
                }
                try {
                    // When the measure equals 2, the result comes from the same no-argument call
                    // that concludes a run in which every round passes.
                    if (left == right) {
                        Object[] arguments = ReflectionCalls.noArgs();
                        Method method = ReflectionCalls.method(4715642433311656935L, key);
                        try {
                            return (SharedSecret) method.invoke(null, arguments);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
                try {
                    value = number;
                    InvocationTargetException failure;
                    // With keyHigh non-negative, a resolved method is called on number with the
                    // int 0. Its Boolean result sets left to 1 for true or 0 for false, and left
                    // decides the next branch.
                    if (keyHigh >= 0) {
                        if (flow == null) {
                            break trivialCases;
                        }
                        Object[] arguments = ReflectionCalls.args(0);
                        Method method = ReflectionCalls.method(5127882231406004594L, key);
                        Object target = value;
                        try {
                            value = method.invoke(target, arguments);
                        } catch (InvocationTargetException invocation) {
                            failure = invocation;
                            throw failure.getTargetException();
                        }
                    }
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        left = ((Boolean) value).booleanValue() ? 1 : 0;
                        break parityCheck;
                    } catch (InvocationTargetException invocation) {
                        failure = invocation;
                    }
                    throw failure.getTargetException();
                } catch (IllegalArgumentException ex) {
                    throw passThrough(ex);
                }
            }
            try {
                // A false result from that call ends the method with a SharedSecret built from the
                // static field read with 4715591111953510649 (field B below). Field B is also
                // passed to every draw and every step.
                if (left == 0) {
                    Object[] arguments = ReflectionCalls.args(ReflectionCalls.field(4715591111953510649L, key).get(null));
                    Method method = ReflectionCalls.method(4715830092609975118L, key);
                    try {
                        return (SharedSecret) method.invoke(null, arguments);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw passThrough(ex);
            }
            // Otherwise the number itself becomes the modulus for every reduction and every
            // power-style call below.
            value = number;
        }
        Object modulus = value;
        // Two static field values recur below: field A, read with 4715734152088209749, and field
        // B. predecessor and secondPredecessor both come from the same resolved method called on
        // number, first with A and then with B.
        Object[] predecessorArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key).get(null));
        Method predecessorMethod = ReflectionCalls.method(4669815912078762323L, key);
        BigInteger predecessorResult;
        try {
            predecessorResult = (BigInteger) predecessorMethod.invoke(number, predecessorArgs);
        } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
        }
        BigInteger predecessor = predecessorResult;
        Object[] secondPredecessorArgs = ReflectionCalls.args(ReflectionCalls.field(4715591111953510649L, key).get(null));
        Method secondPredecessorMethod = ReflectionCalls.method(4669815912078762323L, key);
        BigInteger secondPredecessorResult;
        try {
            secondPredecessorResult = (BigInteger) secondPredecessorMethod.invoke(number, secondPredecessorArgs);
        } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
        }
        BigInteger secondPredecessor = secondPredecessorResult;
        Object[] shiftCountArgs = ReflectionCalls.noArgs();
        // An int derived from predecessor. It is used both to produce shifted and as the upper
        // bound of the step loop in each round.
        Method shiftCountMethod = ReflectionCalls.method(4687768214163098794L, key);
        int shiftCountResult;
        try {
            shiftCountResult = (Integer) shiftCountMethod.invoke(predecessor, shiftCountArgs);
        } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
        }
        int shiftCount = shiftCountResult;
        Object[] shiftedArgs = ReflectionCalls.args(shiftCount);
        Method shiftedMethod = ReflectionCalls.method(5126898796075158245L, key);
        BigInteger shifted;
        int round;
        try {
            // shifted stays fixed for the whole call and is the exponent argument of each round's
            // first power-style call.
            shifted = (BigInteger) shiftedMethod.invoke(predecessor, shiftedArgs);
            // Rounds are counted from 0, and a round increments the count only when it passes.
            round = 0;
        } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
        }
        InvocationTargetException failure;
        // Each pass is one round: draw a value, reduce it, apply the power-style call, then test
        // the result. A round either passes and loops, or ends the whole call with a result.
        rounds: while (true) {
            Object drawn = null;
            int finished;
            // While rounds remain, a value is drawn from a resolved static method. It receives
            // field B, the three parts of the split random key, secondPredecessor and the
            // SecureRandom. Once iterations rounds have passed, finished is set instead.
            if (round < iterations) {
                Object[] drawArgs = ReflectionCalls.args(ReflectionCalls.field(4715591111953510649L, key).get(null), (short) randomKeyHigh, randomKeyMiddle, secondPredecessor, (char) randomKeyLow, random);
                Method drawMethod = ReflectionCalls.method(4670030610559267802L, key);
                try {
                    drawn = drawMethod.invoke(null, drawArgs);
                } catch (InvocationTargetException invocation) {
                    failure = invocation;
                    // A failure inside the draw leaves the loop. The failure's cause is rethrown
                    // at the very end of the method.
                    break;
                }
                finished = 0;
            } else {
                finished = 1;
            }
            while (true) {
                // Every round passed. The result comes from the same no-argument call as the early
                // case in which the measure equals 2.
                if (finished != 0) {
                    Object[] resultArgs = ReflectionCalls.noArgs();
                    Method resultMethod = ReflectionCalls.method(4715642433311656935L, key);
                    try {
                        drawn = (SharedSecret) resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    if (keyLow >= '\0') {
                        return (SharedSecret) drawn;
                    }
                    finished = 0;
                    continue;
                }
                BigInteger drawnValue;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    // The draw must return a BigInteger; any other type fails this cast with
                    // ClassCastException.
                    drawnValue = (BigInteger) drawn;
                } catch (InvocationTargetException invocation) {
                    failure = invocation;
                    break;
                }
                BigInteger candidate = drawnValue;
                // The drawn value is reduced with the modulus only for the range check. The
                // original candidate is what the power-style call later receives.
                Object[] reduceArgs = ReflectionCalls.args(modulus);
                Method reduceMethod = ReflectionCalls.method(4687728983998733456L, key);
                BigInteger reduced;
                try {
                    reduced = (BigInteger) reduceMethod.invoke(candidate, reduceArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                BigInteger current;
                raise: {
                    BigInteger exponent;
                    exponentiate: {
                        inRange: {
                            IllegalArgumentException error;
                            try {
                                current = reduced;
                                if (keyLow < '\0') {
                                    break raise;
                                }
                                exponent = (BigInteger) ReflectionCalls.field(4715734152088209749L, key).get(null);
                                if (flow == null) {
                                    break exponentiate;
                                }
                                Object[] compareArgs = ReflectionCalls.args(exponent);
                                // Compares the reduced value with field A. A result above zero
                                // ends the call with a SharedSecret built from the reduced value;
                                // zero or below continues the round.
                                Method compareMethod = ReflectionCalls.method(5127673415407196362L, key);
                                BigInteger receiver = current;
                                int comparison;
                                try {
                                    comparison = (Integer) compareMethod.invoke(receiver, compareArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (comparison <= 0) {
                                    break inRange;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (IllegalArgumentException inner) {
                                    error = inner;
                                    throw passThrough(error);
                                }
                            }
                            try {
                                Object[] resultArgs = ReflectionCalls.args(reduced);
                                Method resultMethod = ReflectionCalls.method(4715830092609975118L, key);
                                try {
                                    return (SharedSecret) resultMethod.invoke(null, resultArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                error = ex;
                            }
                            throw passThrough(error);
                        }
                        // In the in-range case, the resolved method is called on the original
                        // candidate with shifted and the modulus. When flow is missing, it is
                        // called on the reduced value with field A instead.
                        current = candidate;
                        exponent = shifted;
                    }
                    Object[] powerArgs = ReflectionCalls.args(exponent, modulus);
                    Method powerMethod = ReflectionCalls.method(5126982520318686774L, key);
                    BigInteger receiver = current;
                    try {
                        current = (BigInteger) powerMethod.invoke(receiver, powerArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
                // power is the value that every test in this round examines, and each step
                // replaces it.
                BigInteger power = current;
                int[] flowAfter;
                roundDone: {
                    counted: {
                        passed: {
                            IllegalArgumentException error;
                            IllegalArgumentException rethrown;
                            failed: {
                                try {
                                    flowAfter = flow;
                                    if (keyMiddle <= 0) {
                                        break roundDone;
                                    }
                                    if (flowAfter == null) {
                                        break counted;
                                    }
                                    BigInteger receiver = power;
                                    Object[] equalsArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key).get(null));
                                    Method equalsMethod = ReflectionCalls.method(5127582019192690739L, key);
                                    boolean matches;
                                    try {
                                        // If power equals field A, the round passes at once.
                                        matches = (Boolean) equalsMethod.invoke(receiver, equalsArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    if (matches) {
                                        break passed;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw passThrough(ex);
                                    } catch (IllegalArgumentException inner) {
                                        error = inner;
                                        break failed;
                                    }
                                }
                                int matchesPredecessor;
                                checkPredecessor: {
                                    try {
                                        try {
                                            BigInteger receiver = power;
                                            Object[] equalsArgs = ReflectionCalls.args(predecessor);
                                            Method equalsMethod = ReflectionCalls.method(5127582019192690739L, key);
                                            try {
                                                // Otherwise, a match with predecessor also passes
                                                // the round immediately.
                                                matchesPredecessor = ((Boolean) equalsMethod.invoke(receiver, equalsArgs)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException invocation) {
                                                throw invocation.getTargetException();
                                            }
                                            if (flow == null) {
                                                break checkPredecessor;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            error = ex;
                                            break failed;
                                        }
                                        if (matchesPredecessor != 0 && keyLow >= '\0') {
                                            break passed;
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        rethrown = ex;
                                        throw passThrough(rethrown);
                                    }
                                    matchesPredecessor = 0;
                                }
                                // Records whether predecessor has been seen. The step loop sets
                                // this when a later value of power matches it.
                                int foundPredecessor = matchesPredecessor;
                                BigInteger previous = power;
                                // Steps run from 1 up to shiftCount - 1. Each step calls the same
                                // resolved method as the power-style call on power, with field B
                                // and the modulus, and keeps the result. With shiftCount 3, at
                                // most two steps run.
                                int step = 1;
                                while (true) {
                                    int stop;
                                    if (step < shiftCount) {
                                        BigInteger base = power;
                                        Object[] squareArgs = ReflectionCalls.args(ReflectionCalls.field(4715591111953510649L, key).get(null), modulus);
                                        Method squareMethod = ReflectionCalls.method(5126982520318686774L, key);
                                        try {
                                            power = (BigInteger) squareMethod.invoke(base, squareArgs);
                                        } catch (InvocationTargetException invocation) {
                                            throw invocation.getTargetException();
                                        }
                                        stop = 0;
                                    } else {
                                        stop = 1;
                                    }
                                    while (true) {
                                        IllegalArgumentException nested;
                                        IllegalArgumentException wrapped;
                                        reportFailure: {
                                            int flag;
                                            int[] flowState;
                                            verify: {
                                                settle: {
                                                    if (stop == 0) {
                                                        advance: {
                                                            BigInteger next;
                                                            keep: {
                                                                test: {
                                                                    IllegalArgumentException checkError;
                                                                    try {
                                                                        BigInteger receiver = power;
                                                                        Object[] equalsArgs = ReflectionCalls.args(predecessor);
                                                                        Method equalsMethod = ReflectionCalls.method(5127582019192690739L, key);
                                                                        try {
                                                                            // After each step, power is compared with
                                                                            // predecessor. A match sets foundPredecessor and
                                                                            // stops the loop, and the round then passes.
                                                                            flag = ((Boolean) equalsMethod.invoke(receiver,
                                                                                    equalsArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException invocation) {
                                                                            throw invocation.getTargetException();
                                                                        }
                                                                        flowState = flow;
                                                                        if (keyMiddle < 0) {
                                                                            break verify;
                                                                        }
                                                                        if (flowState == null) {
                                                                            break settle;
                                                                        }
                                                                        if (flow == null) {
                                                                            break test;
                                                                        }
                                                                    } catch (IllegalArgumentException ex) {
                                                                        try {
                                                                            throw passThrough(ex);
                                                                        } catch (IllegalArgumentException inner) {
                                                                            checkError = inner;
                                                                            throw passThrough(checkError);
                                                                        }
                                                                    }
                                                                    notPredecessor: {
                                                                        try {
                                                                            if (flag == 0) {
                                                                                break notPredecessor;
                                                                            }
                                                                        } catch (IllegalArgumentException ex) {
                                                                            checkError = ex;
                                                                            throw passThrough(checkError);
                                                                        }
                                                                        // Marks the match, so the concluding check below
                                                                        // treats this round as passed.
                                                                        foundPredecessor = 1;
                                                                        try {
                                                                            int[] flowCopy = flow;
                                                                            if (keyMiddle >= 0) {
                                                                                if (flowCopy != null) {
                                                                                    stop = 1;
                                                                                    continue;
                                                                                }
                                                                                flowCopy = new int[2];
                                                                                FlowState.set(flowCopy);
                                                                            } else {
                                                                                FlowState.set(flowCopy);
                                                                            }
                                                                        } catch (IllegalArgumentException ex) {
                                                                            throw passThrough(ex);
                                                                        }
                                                                    }
                                                                    try {
                                                                        if (keyMiddle >= 0) {
                                                                            next = power;
                                                                            if (flow != null) {
                                                                                // If power equals field A before any match with
                                                                                // predecessor, the loop stops early with
                                                                                // foundPredecessor still 0, and control goes to the
                                                                                // concluding block.
                                                                                Object[] equalsArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key)
                                                                                        .get(null));
                                                                                Method equalsMethod = ReflectionCalls.method(5127582019192690739L, key);
                                                                                BigInteger receiver = next;
                                                                                try {
                                                                                    flag = ((Boolean) equalsMethod.invoke(receiver,
                                                                                            equalsArgs)).booleanValue() ? 1 : 0;
                                                                                    break test;
                                                                                } catch (InvocationTargetException invocation) {
                                                                                    throw invocation.getTargetException();
                                                                                }
                                                                            }
                                                                            break keep;
                                                                        }
                                                                        break advance;
                                                                    } catch (IllegalArgumentException ex) {
                                                                        throw passThrough(ex);
                                                                    }
                                                                }
                                                                if (flag != 0) {
                                                                    stop = 1;
                                                                    continue;
                                                                }
                                                                next = power;
                                                            }
                                                            // Neither value matched, so previous takes the new
                                                            // power and the step counter advances. Control then
                                                            // returns to the outer step loop.
                                                            previous = next;
                                                            step++;
                                                        }
                                                        if (flow == null) {
                                                            stop = 1;
                                                            continue;
                                                        }
                                                        // This break leaves only the inner loop, so the
                                                        // outer loop performs the next step.
                                                        break;
                                                    }
                                                    if (keyLow < '\0') {
                                                        stop = 0;
                                                        continue;
                                                    }
                                                    // Reached whenever the step loop stops. The round's
                                                    // verdict becomes whether predecessor was found.
                                                    flag = foundPredecessor;
                                                }
                                                try {
                                                    flowState = flow;
                                                } catch (IllegalArgumentException ex) {
                                                    nested = ex;
                                                    break reportFailure;
                                                }
                                            }
                                            IllegalArgumentException outcomeError;
                                            checked: {
                                                compared: {
                                                    try {
                                                        if (keyMiddle < 0) {
                                                            break checked;
                                                        }
                                                        if (flowState == null) {
                                                            break compared;
                                                        }
                                                        // A found predecessor passes the round. Otherwise,
                                                        // power is compared with field A to decide how the
                                                        // failing round's result is formed.
                                                        if (flag != 0) {
                                                            break passed;
                                                        }
                                                    } catch (IllegalArgumentException ex) {
                                                        nested = ex;
                                                        break reportFailure;
                                                    }
                                                    try {
                                                        BigInteger receiver = power;
                                                        Object[] equalsArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key).get(null));
                                                        Method equalsMethod = ReflectionCalls.method(5127582019192690739L, key);
                                                        try {
                                                            flag = ((Boolean) equalsMethod.invoke(receiver, equalsArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException invocation) {
                                                            throw invocation.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException ex) {
                                                        wrapped = ex;
                                                        throw passThrough(wrapped);
                                                    }
                                                }
                                                try {
                                                    flowState = flow;
                                                } catch (IllegalArgumentException ex) {
                                                    outcomeError = ex;
                                                    throw passThrough(outcomeError);
                                                }
                                            }
                                            Object outcome;
                                            InvocationTargetException outcomeFailure;
                                            conclude: {
                                                composite: {
                                                    gcdCheck: {
                                                        squareCheck: {
                                                            try {
                                                                if (flowState == null) {
                                                                    break gcdCheck;
                                                                }
                                                                if (flag != 0) {
                                                                    break squareCheck;
                                                                }
                                                            } catch (IllegalArgumentException ex) {
                                                                outcomeError = ex;
                                                                throw passThrough(outcomeError);
                                                            }
                                                            // When power differs from field A, one more step is
                                                            // applied. previous keeps power if that step yields
                                                            // field A, and otherwise takes the stepped value.
                                                            previous = power;
                                                            BigInteger base = power;
                                                            Object[] squareArgs = ReflectionCalls.args(ReflectionCalls.field(4715591111953510649L, key).get(null),
                                                                    modulus);
                                                            Method squareMethod = ReflectionCalls.method(5126982520318686774L, key);
                                                            BigInteger squared;
                                                            try {
                                                                squared = (BigInteger) squareMethod.invoke(base, squareArgs);
                                                            } catch (InvocationTargetException invocation) {
                                                                throw invocation.getTargetException();
                                                            }
                                                            try {
                                                                Object[] equalsArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key)
                                                                        .get(null));
                                                                Method equalsMethod = ReflectionCalls.method(5127582019192690739L, key);
                                                                try {
                                                                    flag = ((Boolean) equalsMethod.invoke(squared,
                                                                            equalsArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException invocation) {
                                                                    throw invocation.getTargetException();
                                                                }
                                                                if (flow == null) {
                                                                    break gcdCheck;
                                                                }
                                                                if (flag == 0) {
                                                                    previous = squared;
                                                                }
                                                            } catch (IllegalArgumentException ex) {
                                                                throw passThrough(ex);
                                                            }
                                                        }
                                                        // The chosen value is offset by field A using the
                                                        // method that derived predecessor, then reduced by
                                                        // the modulus. The failing round's result is built
                                                        // from that value.
                                                        BigInteger receiver = previous;
                                                        Object[] subtractArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key).get(null));
                                                        Method subtractMethod = ReflectionCalls.method(4669815912078762323L, key);
                                                        Object difference;
                                                        try {
                                                            difference = subtractMethod.invoke(receiver, subtractArgs);
                                                        } catch (InvocationTargetException invocation) {
                                                            throw invocation.getTargetException();
                                                        }
                                                        Object[] combineArgs = ReflectionCalls.args(modulus);
                                                        Method combineMethod = ReflectionCalls.method(4687728983998733456L, key);
                                                        try {
                                                            reduced = (BigInteger) combineMethod.invoke(difference, combineArgs);
                                                        } catch (InvocationTargetException invocation) {
                                                            throw invocation.getTargetException();
                                                        }
                                                        try {
                                                            outcome = reduced;
                                                            if (keyLow <= '\0') {
                                                                break conclude;
                                                            }
                                                            if (flow == null) {
                                                                break composite;
                                                            }
                                                            // A reduced value at or below field A produces a
                                                            // separate no-argument result. A larger one produces
                                                            // a SharedSecret built from it by the same call used
                                                            // for an out-of-range draw.
                                                            Object[] compareArgs = ReflectionCalls.args(ReflectionCalls.field(4715734152088209749L, key).get(null));
                                                            Method compareMethod = ReflectionCalls.method(5127673415407196362L, key);
                                                            Object target = outcome;
                                                            try {
                                                                flag = (Integer) compareMethod.invoke(target, compareArgs);
                                                            } catch (InvocationTargetException invocation) {
                                                                throw invocation.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException ex) {
                                                            throw passThrough(ex);
                                                        }
                                                    }
                                                    if (flag <= 0) {
                                                        Object[] resultArgs = ReflectionCalls.noArgs();
                                                        Method resultMethod = ReflectionCalls.method(4687953015211787371L, key);
                                                        try {
                                                            return (SharedSecret) resultMethod.invoke(null, resultArgs);
                                                        } catch (InvocationTargetException invocation) {
                                                            throw invocation.getTargetException();
                                                        }
                                                    }
                                                    outcome = reduced;
                                                }
                                                Object[] resultArgs = ReflectionCalls.args(outcome);
                                                Method resultMethod = ReflectionCalls.method(4715830092609975118L, key);
                                                try {
                                                    outcome = resultMethod.invoke(null, resultArgs);
                                                } catch (InvocationTargetException invocation) {
                                                    outcomeFailure = invocation;
                                                    throw outcomeFailure.getTargetException();
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                // outcome holds the object returned by the resolved
                                                // result call, and this cast returns it as a
                                                // SharedSecret.
                                                return (SharedSecret) outcome;
                                            } catch (InvocationTargetException invocation) {
                                                outcomeFailure = invocation;
                                            }
                                            throw outcomeFailure.getTargetException();
                                        }
                                        try {
                                            // Rethrows, unchanged, the exception caught while
                                            // reading flow.
                                            throw passThrough(nested);
                                        } catch (IllegalArgumentException ex) {
                                            wrapped = ex;
                                        }
                                        throw passThrough(wrapped);
                                    }
                                }
                            }
                            try {
                                // Rethrows, unchanged, the IllegalArgumentException captured when
                                // the round's first tests failed.
                                throw passThrough(error);
                            } catch (IllegalArgumentException ex) {
                                rethrown = ex;
                            }
                            throw passThrough(rethrown);
                        }
                        // Only passed rounds are counted, so the loop can reach the all-passed
                        // result only after iterations passes.
                        round++;
                    }
                    flowAfter = flow;
                }
                // With flow present, the next round starts. With flow missing, finished is set and
                // the loop goes to the all-rounds-passed result.
                if (flowAfter != null) {
                    continue rounds;
                }
                finished = 1;
            }
            break;
        }
        // Reached only after a failed draw. The reflective wrapper is discarded and its cause is
        // thrown instead.
        throw failure.getTargetException();
    }

    // Rejects a null value or one whose measured size is below the required minimum.
    private static void checkValue(BigInteger value, long key, String valueName) throws Throwable {
        // Read once. A missing flow skips both the null check and the second measurement.
        int[] flow = SharedSecret.flowState();
        IllegalArgumentException error;
        invalid: {
            IllegalArgumentException caught;
            IllegalArgumentException rethrown;
            wrap: {
                InvocationTargetException failure;
                unwrap: {
                    Object result;
                    measured: {
                        try {
                            result = value;
                            // A key of zero or below skips the null check and the first
                            // measurement.
                            if (key <= 0L) {
                                break measured;
                            }
                            if (flow != null) {
                                // A null value goes straight to the exception that names
                                // valueName.
                                if (result == null) {
                                    break invalid;
                                }
                                result = value;
                            }
                        } catch (IllegalArgumentException ex) {
                            throw passThrough(ex);
                        }
                        try {
                            Object[] arguments = ReflectionCalls.noArgs();
                            // First measurement: a no-argument resolved method called on the
                            // value. Its result must be an Integer of at least 1.
                            Method method = ReflectionCalls.method(3319544545940018681L, key);
                            Object target = result;
                            try {
                                result = method.invoke(target, arguments);
                            } catch (InvocationTargetException invocation) {
                                failure = invocation;
                                break unwrap;
                            }
                        } catch (IllegalArgumentException ex) {
                            caught = ex;
                            break wrap;
                        }
                    }
                    int measure;
                    int minimum;
                    compare: {
                        try {
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                measure = (Integer) result;
                            } catch (InvocationTargetException invocation) {
                                failure = invocation;
                                break unwrap;
                            }
                            minimum = 1;
                            // With a non-positive key or a missing flow, only the minimum of 1
                            // applies, and it is checked just after this block.
                            if (key <= 0L || flow == null) {
                                break compare;
                            }
                            if (measure < minimum) {
                                break invalid;
                            }
                        } catch (IllegalArgumentException ex) {
                            caught = ex;
                            break wrap;
                        }
                        try {
                            Object[] arguments = ReflectionCalls.noArgs();
                            // Second measurement, from another no-argument method, must be at
                            // least 2. A value passes only when both applicable minimums hold.
                            Method method = ReflectionCalls.method(2956075811340241296L, key);
                            try {
                                measure = (Integer) method.invoke(value, arguments);
                                minimum = 2;
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                        } catch (IllegalArgumentException ex) {
                            rethrown = ex;
                            throw passThrough(rethrown);
                        }
                    }
                    try {
                        if (measure < minimum) {
                            break invalid;
                        }
                        // Normal exit: the value met every minimum that applied.
                        return;
                    } catch (IllegalArgumentException ex) {
                        error = ex;
                        throw passThrough(error);
                    }
                }
                try {
                    // Throws the cause of a failed first measurement. If that cause is an
                    // IllegalArgumentException, it is caught and rethrown unchanged below.
                    throw failure.getTargetException();
                } catch (IllegalArgumentException ex) {
                    caught = ex;
                }
            }
            try {
                throw passThrough(caught);
            } catch (IllegalArgumentException ex) {
                rethrown = ex;
            }
            throw passThrough(rethrown);
        }
        try {
            // The message is valueName followed by a decoded suffix. Under string concatenation, a
            // null valueName appears as the text null.
            throw new IllegalArgumentException("" + valueName + decodeString(1191688440 - 20151, -1191688440 - -32294, (int) key));
        } catch (IllegalArgumentException ex) {
            error = ex;
        }
        throw passThrough(error);
    }

    // Returns the exception unchanged.
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        // Lets every rethrow site write throw passThrough(ex). Because the same instance comes
        // back, its message and stack trace are preserved.
        return e;
    }

    // Decodes a string table entry on first use and caches it.
    private static String decodeString(int keyA, int keyB, int keyC) {
        // Chooses the entry from the low 16 bits of keyA ^ keyC ^ 0x402c. Callers must pass keys
        // for which this gives 0 to 3, the size of both arrays, or an
        // ArrayIndexOutOfBoundsException follows.
        int index = (keyA ^ keyC ^ 0x402c) & 0xFFFF;
        // An entry is decoded only on its first request. Later calls return the cached string.
        if (stringCache[index] == null) {
            // toCharArray returns a new array, so decoding in place leaves the entry in
            // stringTable unchanged.
            char[] data = stringTable[index].toCharArray();
            int seed;
            // The low byte of the first char picks a seed from a fixed table whose 256 entries
            // cover every byte value, the default case covering 255.
            switch (data[0] & 0xff) {
                case 0:
                    seed = 118;
                    break;
                case 1:
                    seed = 230;
                    break;
                case 2:
                    seed = 113;
                    break;
                case 3:
                    seed = 198;
                    break;
                case 4:
                    seed = 114;
                    break;
                case 5:
                    seed = 15;
                    break;
                case 6:
                    seed = 248;
                    break;
                case 7:
                    seed = 120;
                    break;
                case 8:
                    seed = 0;
                    break;
                case 9:
                    seed = 107;
                    break;
                case 10:
                    seed = 61;
                    break;
                case 11:
                    seed = 82;
                    break;
                case 12:
                    seed = 17;
                    break;
                case 13:
                    seed = 139;
                    break;
                case 14:
                    seed = 93;
                    break;
                case 15:
                    seed = 99;
                    break;
                case 16:
                    seed = 76;
                    break;
                case 17:
                    seed = 123;
                    break;
                case 18:
                    seed = 112;
                    break;
                case 19:
                    seed = 72;
                    break;
                case 20:
                    seed = 253;
                    break;
                case 21:
                    seed = 224;
                    break;
                case 22:
                    seed = 221;
                    break;
                case 23:
                    seed = 176;
                    break;
                case 24:
                    seed = 75;
                    break;
                case 25:
                    seed = 157;
                    break;
                case 26:
                    seed = 132;
                    break;
                case 27:
                    seed = 192;
                    break;
                case 28:
                    seed = 39;
                    break;
                case 29:
                    seed = 232;
                    break;
                case 30:
                    seed = 142;
                    break;
                case 31:
                    seed = 60;
                    break;
                case 32:
                    seed = 20;
                    break;
                case 33:
                    seed = 199;
                    break;
                case 34:
                    seed = 42;
                    break;
                case 35:
                    seed = 115;
                    break;
                case 36:
                    seed = 178;
                    break;
                case 37:
                    seed = 173;
                    break;
                case 38:
                    seed = 59;
                    break;
                case 39:
                    seed = 189;
                    break;
                case 40:
                    seed = 177;
                    break;
                case 41:
                    seed = 130;
                    break;
                case 42:
                    seed = 136;
                    break;
                case 43:
                    seed = 148;
                    break;
                case 44:
                    seed = 74;
                    break;
                case 45:
                    seed = 191;
                    break;
                case 46:
                    seed = 127;
                    break;
                case 47:
                    seed = 88;
                    break;
                case 48:
                    seed = 101;
                    break;
                case 49:
                    seed = 109;
                    break;
                case 50:
                    seed = 122;
                    break;
                case 51:
                    seed = 86;
                    break;
                case 52:
                    seed = 255;
                    break;
                case 53:
                    seed = 33;
                    break;
                case 54:
                    seed = 171;
                    break;
                case 55:
                    seed = 159;
                    break;
                case 56:
                    seed = 169;
                    break;
                case 57:
                    seed = 135;
                    break;
                case 58:
                    seed = 110;
                    break;
                case 59:
                    seed = 133;
                    break;
                case 60:
                    seed = 119;
                    break;
                case 61:
                    seed = 2;
                    break;
                case 62:
                    seed = 57;
                    break;
                case 63:
                    seed = 13;
                    break;
                case 64:
                    seed = 193;
                    break;
                case 65:
                    seed = 236;
                    break;
                case 66:
                    seed = 152;
                    break;
                case 67:
                    seed = 181;
                    break;
                case 68:
                    seed = 104;
                    break;
                case 69:
                    seed = 81;
                    break;
                case 70:
                    seed = 225;
                    break;
                case 71:
                    seed = 16;
                    break;
                case 72:
                    seed = 125;
                    break;
                case 73:
                    seed = 245;
                    break;
                case 74:
                    seed = 21;
                    break;
                case 75:
                    seed = 207;
                    break;
                case 76:
                    seed = 85;
                    break;
                case 77:
                    seed = 234;
                    break;
                case 78:
                    seed = 251;
                    break;
                case 79:
                    seed = 67;
                    break;
                case 80:
                    seed = 37;
                    break;
                case 81:
                    seed = 246;
                    break;
                case 82:
                    seed = 206;
                    break;
                case 83:
                    seed = 79;
                    break;
                case 84:
                    seed = 216;
                    break;
                case 85:
                    seed = 19;
                    break;
                case 86:
                    seed = 242;
                    break;
                case 87:
                    seed = 197;
                    break;
                case 88:
                    seed = 182;
                    break;
                case 89:
                    seed = 24;
                    break;
                case 90:
                    seed = 63;
                    break;
                case 91:
                    seed = 11;
                    break;
                case 92:
                    seed = 28;
                    break;
                case 93:
                    seed = 102;
                    break;
                case 94:
                    seed = 22;
                    break;
                case 95:
                    seed = 154;
                    break;
                case 96:
                    seed = 6;
                    break;
                case 97:
                    seed = 195;
                    break;
                case 98:
                    seed = 8;
                    break;
                case 99:
                    seed = 214;
                    break;
                case 100:
                    seed = 106;
                    break;
                case 101:
                    seed = 227;
                    break;
                case 102:
                    seed = 155;
                    break;
                case 103:
                    seed = 179;
                    break;
                case 104:
                    seed = 150;
                    break;
                case 105:
                    seed = 249;
                    break;
                case 106:
                    seed = 68;
                    break;
                case 107:
                    seed = 153;
                    break;
                case 108:
                    seed = 41;
                    break;
                case 109:
                    seed = 228;
                    break;
                case 110:
                    seed = 48;
                    break;
                case 111:
                    seed = 38;
                    break;
                case 112:
                    seed = 222;
                    break;
                case 113:
                    seed = 219;
                    break;
                case 114:
                    seed = 158;
                    break;
                case 115:
                    seed = 134;
                    break;
                case 116:
                    seed = 185;
                    break;
                case 117:
                    seed = 121;
                    break;
                case 118:
                    seed = 218;
                    break;
                case 119:
                    seed = 202;
                    break;
                case 120:
                    seed = 97;
                    break;
                case 121:
                    seed = 166;
                    break;
                case 122:
                    seed = 205;
                    break;
                case 123:
                    seed = 208;
                    break;
                case 124:
                    seed = 3;
                    break;
                case 125:
                    seed = 117;
                    break;
                case 126:
                    seed = 27;
                    break;
                case 127:
                    seed = 210;
                    break;
                case 128:
                    seed = 138;
                    break;
                case 129:
                    seed = 209;
                    break;
                case 130:
                    seed = 250;
                    break;
                case 131:
                    seed = 252;
                    break;
                case 132:
                    seed = 10;
                    break;
                case 133:
                    seed = 49;
                    break;
                case 134:
                    seed = 108;
                    break;
                case 135:
                    seed = 36;
                    break;
                case 136:
                    seed = 18;
                    break;
                case 137:
                    seed = 164;
                    break;
                case 138:
                    seed = 91;
                    break;
                case 139:
                    seed = 243;
                    break;
                case 140:
                    seed = 215;
                    break;
                case 141:
                    seed = 23;
                    break;
                case 142:
                    seed = 175;
                    break;
                case 143:
                    seed = 254;
                    break;
                case 144:
                    seed = 240;
                    break;
                case 145:
                    seed = 247;
                    break;
                case 146:
                    seed = 233;
                    break;
                case 147:
                    seed = 87;
                    break;
                case 148:
                    seed = 129;
                    break;
                case 149:
                    seed = 77;
                    break;
                case 150:
                    seed = 105;
                    break;
                case 151:
                    seed = 145;
                    break;
                case 152:
                    seed = 58;
                    break;
                case 153:
                    seed = 90;
                    break;
                case 154:
                    seed = 96;
                    break;
                case 155:
                    seed = 180;
                    break;
                case 156:
                    seed = 94;
                    break;
                case 157:
                    seed = 170;
                    break;
                case 158:
                    seed = 172;
                    break;
                case 159:
                    seed = 186;
                    break;
                case 160:
                    seed = 98;
                    break;
                case 161:
                    seed = 47;
                    break;
                case 162:
                    seed = 147;
                    break;
                case 163:
                    seed = 211;
                    break;
                case 164:
                    seed = 50;
                    break;
                case 165:
                    seed = 146;
                    break;
                case 166:
                    seed = 168;
                    break;
                case 167:
                    seed = 84;
                    break;
                case 168:
                    seed = 80;
                    break;
                case 169:
                    seed = 71;
                    break;
                case 170:
                    seed = 162;
                    break;
                case 171:
                    seed = 9;
                    break;
                case 172:
                    seed = 35;
                    break;
                case 173:
                    seed = 12;
                    break;
                case 174:
                    seed = 111;
                    break;
                case 175:
                    seed = 128;
                    break;
                case 176:
                    seed = 5;
                    break;
                case 177:
                    seed = 184;
                    break;
                case 178:
                    seed = 30;
                    break;
                case 179:
                    seed = 231;
                    break;
                case 180:
                    seed = 14;
                    break;
                case 181:
                    seed = 55;
                    break;
                case 182:
                    seed = 126;
                    break;
                case 183:
                    seed = 204;
                    break;
                case 184:
                    seed = 187;
                    break;
                case 185:
                    seed = 194;
                    break;
                case 186:
                    seed = 32;
                    break;
                case 187:
                    seed = 217;
                    break;
                case 188:
                    seed = 53;
                    break;
                case 189:
                    seed = 29;
                    break;
                case 190:
                    seed = 25;
                    break;
                case 191:
                    seed = 149;
                    break;
                case 192:
                    seed = 212;
                    break;
                case 193:
                    seed = 92;
                    break;
                case 194:
                    seed = 31;
                    break;
                case 195:
                    seed = 144;
                    break;
                case 196:
                    seed = 45;
                    break;
                case 197:
                    seed = 62;
                    break;
                case 198:
                    seed = 116;
                    break;
                case 199:
                    seed = 244;
                    break;
                case 200:
                    seed = 83;
                    break;
                case 201:
                    seed = 151;
                    break;
                case 202:
                    seed = 229;
                    break;
                case 203:
                    seed = 65;
                    break;
                case 204:
                    seed = 201;
                    break;
                case 205:
                    seed = 220;
                    break;
                case 206:
                    seed = 190;
                    break;
                case 207:
                    seed = 143;
                    break;
                case 208:
                    seed = 40;
                    break;
                case 209:
                    seed = 165;
                    break;
                case 210:
                    seed = 237;
                    break;
                case 211:
                    seed = 238;
                    break;
                case 212:
                    seed = 103;
                    break;
                case 213:
                    seed = 161;
                    break;
                case 214:
                    seed = 7;
                    break;
                case 215:
                    seed = 95;
                    break;
                case 216:
                    seed = 78;
                    break;
                case 217:
                    seed = 223;
                    break;
                case 218:
                    seed = 43;
                    break;
                case 219:
                    seed = 46;
                    break;
                case 220:
                    seed = 44;
                    break;
                case 221:
                    seed = 70;
                    break;
                case 222:
                    seed = 100;
                    break;
                case 223:
                    seed = 64;
                    break;
                case 224:
                    seed = 163;
                    break;
                case 225:
                    seed = 235;
                    break;
                case 226:
                    seed = 26;
                    break;
                case 227:
                    seed = 156;
                    break;
                case 228:
                    seed = 239;
                    break;
                case 229:
                    seed = 34;
                    break;
                case 230:
                    seed = 56;
                    break;
                case 231:
                    seed = 200;
                    break;
                case 232:
                    seed = 66;
                    break;
                case 233:
                    seed = 183;
                    break;
                case 234:
                    seed = 1;
                    break;
                case 235:
                    seed = 140;
                    break;
                case 236:
                    seed = 203;
                    break;
                case 237:
                    seed = 241;
                    break;
                case 238:
                    seed = 131;
                    break;
                case 239:
                    seed = 89;
                    break;
                case 240:
                    seed = 4;
                    break;
                case 241:
                    seed = 141;
                    break;
                case 242:
                    seed = 69;
                    break;
                case 243:
                    seed = 213;
                    break;
                case 244:
                    seed = 226;
                    break;
                case 245:
                    seed = 167;
                    break;
                case 246:
                    seed = 51;
                    break;
                case 247:
                    seed = 54;
                    break;
                case 248:
                    seed = 137;
                    break;
                case 249:
                    seed = 188;
                    break;
                case 250:
                    seed = 52;
                    break;
                case 251:
                    seed = 196;
                    break;
                case 252:
                    seed = 73;
                    break;
                case 253:
                    seed = 174;
                    break;
                case 254:
                    seed = 160;
                    break;
                default:
                    seed = 124;
                    break;
            }
            // The two running keys come from keyB ^ keyC: sum2 from its low byte and sum1 from the
            // byte above it. For keyB ^ keyC of 0x1234, sum2 starts at 52 and sum1 at 18.
            int sum2 = (keyB ^ keyC) & 0xff;
            int sum1 = ((keyB ^ keyC) & 0xffff) >>> 8;
            // Subtracting the seed and adding 256 on underflow keeps each key within 0 to 255.
            // With a seed of 100, sum2 becomes 52 - 100 + 256 = 208 and sum1 becomes 18 - 100 +
            // 256 = 174.
            sum2 -= seed;
            if (sum2 < 0) {
                sum2 += 256;
            }
            sum1 -= seed;
            if (sum1 < 0) {
                sum1 += 256;
            }
            int j = 0;
            // Even positions use sum2 and odd positions use sum1, so each key evolves only over
            // its own half of the chars.
            for (; j < data.length; j++) {
                if (j % 2 == 0) {
                    data[j] = (char) (data[j] ^ sum2);
                    // After each char, its key is rotated left by 5 within 8 bits and XORed with
                    // the decoded char, so each later char in that half depends on all earlier
                    // ones. For example, a key of 1 rotates to 32 before the XOR.
                    sum2 = (((sum2 << 5) | (sum2 >>> 3)) ^ data[j]) & 0xff;
                } else {
                    data[j] = (char) (data[j] ^ sum1);
                    sum1 = (((sum1 << 5) | (sum1 >>> 3)) ^ data[j]) & 0xff;
                }
            }
            // The interned result is stored so that repeat calls return the same instance without
            // decoding again.
            stringCache[index] = new String(data).intern();
        }
        // First and later calls both return through the cache slot.
        return stringCache[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, and T is erased, so no cast runs and the original Throwable
        // is thrown as it is. Callers write throw sneakyThrow(x), where T is inferred as
        // RuntimeException, so no checked declaration is needed.
        throw (T) thrown;
    }
}
