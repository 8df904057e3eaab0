/*
 * Builds a one-line text description of an object from its JavaBeans properties. describe fetches
 * the property list for the object's class through a method looked up with ReflectionHelper; on a
 * cache miss a loader builds it. loadProperties reads descriptors with Introspector and keeps
 * those whose names pass an exclusion check. For each property describe calls the getter on the
 * target and renders the value as a fixed placeholder when the getter is marked with Masked,
 * through a per-class method handle, or with String.valueOf. Every public method takes a long key,
 * from which further keys are derived by XOR. Text pieces come from a small string table that the
 * static initializer fills and decode turns into strings on first use.
 */
package com.jetbrains.config;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.Nullable;

public class ObjectDescriber {
    // The three caches below are reached through ReflectionHelper lookups.
    private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;
    /**
     * Maps a class to a MethodHandle; created empty in the static initializer.
     */
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    private static Set<String> excludedNames;
    /**
     * Ten raw entries produced by the static initializer; decode reads entry n and never changes
     * this array.
     */
    private static final String[] encodedStrings;
    /**
     * Companion to encodedStrings: slot n stays null until decode first handles index n, then
     * holds the interned result that later calls return directly.
     */
    private static final String[] decodedStrings;

    // Decrypts the string table, then fills the set of excluded property names.
    static {
        try {
            // Base key; its low 32 bits, taken by the (int) cast, are the key argument of every
            // decode call in this initializer.
            long key = 62371671748074L;
            String[] strings = new String[10];
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            // Length of the first segment; each later segment's length is read from the character
            // that follows the previous segment.
            char segmentLength = (char) 22;
            int position = -1;
            // Each character is XORed with segmentKey combined with the rotating mask below, so
            // each table is read under its own segmentKey.
            int segmentKey = 18;
            boolean lastTable = false;

            while (true) {
                // The increment steps past the length character read at the end of the previous
                // segment; starting at -1 makes the first segment begin at 0.
                position++;
                // Copies segmentLength characters starting at position into a fresh array, so the
                // source string is left as is.
                char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask cycles with period 7 by position inside the segment, independent of
                    // segment length; for example, index 9 uses case 2.
                    switch (index % 7) {
                        case 0 -> mask = 113;
                        case 1 -> mask = 1;
                        case 2 -> mask = 121;
                        case 3 -> mask = 47;
                        case 4 -> mask = 78;
                        case 5 -> mask = 7;
                        default -> mask = 58;
                    }

                    // XOR with segmentKey ^ mask changes the character in place; applying the same
                    // XOR twice gives back the input.
                    chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
                    index++;
                } while (index < chars.length);

                // Entries are stored in order of appearance across both tables; count is never
                // reset, so the second table continues after the first, and together they must fit
                // the ten slots.
                strings[count++] = new String(chars).intern();
                // Moves position to the character after the segment; if text remains, that
                // character becomes the next segment length and the loop continues.
                if ((position += segmentLength) < encodedLength) {
                    segmentLength = encoded.charAt(position);
                    continue;
                }

                // After the second pass both tables are in strings, so the loop ends.
                if (lastTable) {
                    break;
                }

                // Switches to the second table with its own first-segment length and segmentKey;
                // lastTable marks this as the final pass.
                encoded = "";
                encodedLength = "".length();
                segmentLength = (char) 7;
                position = -1;
                segmentKey = 26;
                lastTable = true;
            }

            // The final fields are assigned only after the loop, so decode, which reads
            // encodedStrings, works only once this line has run; decodedStrings starts all null.
            encodedStrings = strings;
            decodedStrings = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            // Six entries are decoded with the base key and collected into a HashSet, so
            // duplicates collapse and name lookups take constant time on average.
            HashSet names = new HashSet<>(Arrays.asList(new String[]{decode(-156628650 + -(char) -12085, 156628650 + (char) -17456, (int) key), decode(-156628650 + -(char) -12084, -156628650 + -(char) -21172, (int) key), decode(-156628650 + -(char) -12083, -156628650 + -(char) -8355, (int) key), decode(-156628650 + -(char) -12082, 156628650 + (char) -8366, (int) key), decode(-156628650 + -(char) -12081, 156759720 - (char) -961, (int) key), decode(-156628650 + -(char) -12080, -156628650 + -(char) -14144, (int) key)}));
            // Stores the set into a static field found through ReflectionHelper, passing null as
            // the instance because the field is static.
            ReflectionHelper.field(-5895914744483290358L, key).set(null, names);
        } catch (Throwable thrown) {
            // Any failure, checked ones included, leaves through rethrow unchanged; the JVM wraps
            // a non-Error in ExceptionInInitializerError and the class cannot be used afterwards.
            throw rethrow(thrown);
        }
    }

    /**
     * Tests whether name is in the Set read from a static field located through ReflectionHelper
     * with the given key; an absent name gives false.
     */
    public static boolean isExcluded(long key, String name) {
        try {
            return ((Set) ReflectionHelper.field(-4364601703884353974L, key).get(null)).contains(name);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the cached property list for type, loading it through a looked-up static method and
     * caching it on a miss.
     */
    public static List getProperties(long key, Class type) {
        try {
            // The loader receives this derived value, not key itself.
            long loadKey = key ^ 0x72a1ca79d865L;
            // When FlowGuard.flags returns non-null, the method returns whatever the cache holds,
            // which is null if type was never loaded.
            String[] flags = FlowGuard.flags();
            List cached = (List) ((ConcurrentHashMap) ReflectionHelper.field(8632836154378940670L, key).get(null)).get(type);
            if (flags != null) {
                return cached;
            }

            // A hit returns the same list instance every time, so a caller that changes it changes
            // it for every later caller.
            if (cached != null) {
                return cached;
            }

            // Packs the derived key and the class into the argument array for the loader.
            Object[] loadArgs = ReflectionHelper.args(loadKey, type);
            Method loadMethod = ReflectionHelper.method(8629519702590026194L, key);
            List loaded;
            try {
                // Invoked with a null receiver, so the looked-up method has to be static.
                loaded = (List) loadMethod.invoke(null, loadArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the loader's own exception reaches the outer
                // catch and the caller, rather than InvocationTargetException.
                throw e.getTargetException();
            }

            ((ConcurrentHashMap) ReflectionHelper.field(8632836154378940670L, key).get(null)).put(type, loaded);
            // Checking the cache and putting into it are separate steps, so concurrent first calls
            // for one class may each load a list; each caller returns its own list, and the map
            // keeps whichever was put last.
            return loaded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the class's bean properties and returns, in the order Introspector reports them, those
     * whose names the exclusion check rejects as not excluded.
     */
    private static List loadProperties(long key, Class type) {
        try {
            // Two keys are derived from key: one is passed to the exclusion check, the other is
            // stored in each PropertyInfo.
            long excludedKey = key ^ 0x5a573436cc5L;
            long propertyKey = key ^ 0x3806ee35240bL;
            String[] flags = FlowGuard.flags();

            try {
                ArrayList list = new ArrayList<>();
                // getBeanInfo can throw IntrospectionException, a checked exception that the catch
                // below wraps in RuntimeException.
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
                int length = descriptors.length;
                int i = 0;

                // The loop exits by returning the list once i reaches the descriptor count; an
                // empty descriptor array returns an empty list.
                do {
                    if (i >= length) {
                        return list;
                    }

                    PropertyDescriptor descriptor = descriptors[i];
                    String name = descriptor.getName();
                    Object[] excludedArgs = ReflectionHelper.args(excludedKey, name);
                    // A looked-up static predicate is called once per descriptor with the derived
                    // key and the property name; its Boolean result is unboxed, so a null return
                    // would throw NullPointerException.
                    Method excludedMethod = ReflectionHelper.method(-5789606557689881748L, key);

                    boolean excluded;
                    try {
                        excluded = (Boolean) excludedMethod.invoke(null, excludedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (flags == null) {
                        if (!excluded) {
                            // Captures the name, property type, derived key and both accessors;
                            // getWriteMethod returns null for a read-only property, so
                            // PropertyInfo can hold a null writer.
                            list.add(new PropertyInfo(name, descriptor.getPropertyType(), propertyKey, descriptor.getReadMethod(), descriptor.getWriteMethod()));
                        } else if (key <= 0L) {
                            continue;
                        }
                    }

                    // With non-null flags nothing is added and the loop stops after its first
                    // pass, so an empty list comes back.
                    ++i;
                } while (flags == null);

                return list;
            } catch (Exception e) {
                // Exceptions, including any that the exclusion predicate throws, are wrapped in
                // RuntimeException; Errors skip this catch and leave through rethrow unchanged.
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Finds and caches a MethodHandle for a class; it returns null when the lookup raises
     * ReflectiveOperationException.
     */
    @Nullable
    private static MethodHandle findHandle(Class type, long key)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] flags = FlowGuard.flags();
            // Reads the cache map once at the start, and reads it again before the final get when
            // the class is already present.
            Object cache = ReflectionHelper.field(-1450276546276392141L, key).get(null);
            if (key <= 0L) {
                return (MethodHandle) cache;
            }

            if (flags == null) {
                if (!((ConcurrentHashMap) cache).containsKey(type)) {
                    Object[] lookupArgs = ReflectionHelper.noArgs();
                    Method lookupMethod = ReflectionHelper.method(-1467324439750938775L, key);
                    MethodHandles.Lookup lookup;
                    try {
                        // The Lookup object comes from a looked-up static method called with no
                        // arguments.
                        lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    try {
                        // The name of the method to find comes from the string table.
                        String methodName = decode(-130676790 - -30133, 130676790 - 11180, (int) key);
                        // Arguments for the type-building call: two String classes and an empty
                        // Class array.
                        Object[] typeArgs = ReflectionHelper.args(String.class, String.class, new Class[]{});
                        Method typeMethod = ReflectionHelper.method(-1451209956150612614L, key);
                        Object methodType;
                        try {
                            methodType = typeMethod.invoke(null, typeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Object[] findArgs = ReflectionHelper.args(type, methodName, methodType);
                        Method findMethod = ReflectionHelper.method(-1451264490190800893L, key);
                        MethodHandle handle;
                        try {
                            // Called on the lookup object with the class, the name and the built
                            // type; the result is the handle that gets cached for type.
                            handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        ((ConcurrentHashMap) ReflectionHelper.field(-1450276546276392141L, key).get(null)).put(type, handle);
                        // The handle is stored only on success, so later calls for this class hit
                        // the cache.
                        return handle;
                    } catch (ReflectiveOperationException e) {
                        // A failed lookup returns null and stores nothing, so every later call for
                        // the same class repeats the whole lookup.
                        return null;
                    }
                }

                cache = ReflectionHelper.field(-1450276546276392141L, key).get(null);
            }

            // ConcurrentHashMap rejects null values, so a key found present yields a non-null
            // handle here.
            return (MethodHandle) ((ConcurrentHashMap) cache).get(type);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the text for target: its simple class name, then one piece per property made of name,
     * a table separator and the value text.
     */
    public static String describe(Object target, long key) {
        try {
            // Each helper call gets its own key, derived by XOR with a fixed constant, so one key
            // argument yields distinct keys per call site.
            long propertiesKey = key ^ 0x36d7d34f600eL;
            long nameKey = key ^ 0x75ef4130d874L;
            // nameKey is split into bits 63-48, bits 47-16 and bits 15-0; for nameKey
            // 0x0001_2345_6789_ABCD the parts are 0x0001, 0x23456789 and 0xABCD.
            int nameKeyHigh = (int) (nameKey >>> 48);
            int nameKeyMiddle = (int) (nameKey << 16 >>> 32);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            // The same three-part split as nameKey, used for the read-method accessor call.
            long readKey = key ^ 0xa2e201c32d1L;
            int readKeyHigh = (int) (readKey >>> 48);
            int readKeyMiddle = (int) (readKey << 16 >>> 32);
            int readKeyLow = (int) (readKey << 48 >>> 48);
            long handleKey = key ^ 0x44e18417fc1eL;
            StringBuilder builder = new StringBuilder();
            // getClass on a null target throws NullPointerException here, before any output is
            // built.
            Class type = target.getClass();
            builder.append(type.getSimpleName());
            builder.append("");
            Boolean first = true;
            Object[] propertiesArgs = ReflectionHelper.args(propertiesKey, type);
            Method propertiesMethod = ReflectionHelper.method(1646948995245641358L, key);

            List properties;
            try {
                // The property list is fetched through a looked-up static method with the derived
                // key and the class.
                properties = (List) propertiesMethod.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            String[] flags = FlowGuard.flags();
            Iterator iterator = properties.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    PropertyInfo property = (PropertyInfo) iterator.next();
                    try {
                        // The PropertyInfo accessors are called reflectively on the property, with
                        // the three key parts passed as short, int and char to match the split
                        // above.
                        Object[] nameArgs = ReflectionHelper.args((short) nameKeyHigh, nameKeyMiddle, (char) nameKeyLow);
                        Method nameMethod = ReflectionHelper.method(1647031490275720524L, key);
                        String name;
                        try {
                            name = (String) nameMethod.invoke(property, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Object[] readArgs = ReflectionHelper.args((short) readKeyHigh, readKeyMiddle, (char) readKeyLow);
                        Method readAccessor = ReflectionHelper.method(1647066171458163457L, key);
                        Method readMethod;
                        try {
                            readMethod = (Method) readAccessor.invoke(property, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        // The read method is applied to target with an empty argument array; a
                        // getter that throws surfaces as its own exception after unwrapping.
                        Object[] valueArgs = ReflectionHelper.args(target, new Object[0]);
                        Method invokeMethod = ReflectionHelper.method(1587894359151952664L, key);
                        Object value;
                        try {
                            value = invokeMethod.invoke(readMethod, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Object annotation = flags;
                        if (key >= 0L) {
                            if (annotation != null) {
                                // Leaves the loop without the closing text
                                break;
                            }

                            // Passes Masked.class to a looked-up method on the read method; a null
                            // result means the getter is unmarked and the value goes down the
                            // handle path.
                            Object[] annotationArgs = ReflectionHelper.args(Masked.class);
                            Method annotationMethod = ReflectionHelper.method(1712074350879245708L, key);
                            try {
                                annotation = annotationMethod.invoke(readMethod, annotationArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }

                        Annotation marker = (Annotation) annotation;
                        String text;
                        // Picks the value text: empty for a negative key, the masked form when
                        // marked, otherwise the handle result or String.valueOf.
                        if (key < 0L) {
                            text = "";
                        } else if (marker != null) {
                            // Marked properties show a placeholder instead of a non-empty value
                            if (key > 0L && value == null) {
                                text = "";
                            } else {
                                // toString is still called to test emptiness, so its cost and any
                                // exception it throws still occur for marked properties.
                                text = value.toString();
                                if (!text.isEmpty()) {
                                    text = decode(2082571230 - 638, 2082571230 + 6353, (int) key);
                                }
                            }
                        } else {
                            // Gets the per-class handle with the derived key; a null handle
                            // selects String.valueOf, which renders a null value as the text null.
                            Object[] handleArgs = ReflectionHelper.args(type, handleKey);
                            Method handleMethod = ReflectionHelper.method(1712208613966641429L, key);
                            MethodHandle handle;
                            try {
                                handle = (MethodHandle) handleMethod.invoke(null, handleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }

                            if (handle != null) {
                                Object[] bindArgs = ReflectionHelper.args(target);
                                Method bindMethod = ReflectionHelper.method(1712260519855569969L, key);
                                Object bound;
                                try {
                                    // The handle is applied to target first, and the result is
                                    // then called with a fixed-size list of name and value; that
                                    // result is cast to String, so any other type throws
                                    // ClassCastException, which the Throwable catch wraps.
                                    bound = bindMethod.invoke(handle, bindArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                Object[] callArgs = ReflectionHelper.args(Arrays.asList(name, value));
                                Method callMethod = ReflectionHelper.method(1712346421428096870L, key);
                                Object result;
                                try {
                                    result = callMethod.invoke(bound, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }

                                text = (String) result;
                            } else {
                                text = String.valueOf(value);
                            }
                        }

                        // With a non-negative key the first entry gets no separator and each later
                        // one is preceded by a table string; with a negative key no separator is
                        // written.
                        if (key >= 0L) {
                            if (!first) {
                                builder.append(decode(2082571230 - 635, 2082571230 + 28060, (int) key));
                            } else {
                                first = false;
                            }
                        }

                        // Appends the name, a table string that sits between name and text, and
                        // then the text.
                        builder.append(name).append(decode(2082571230 - 636, 2082571230 + 5494, (int) key)).append(text)
                                .append("");
                    } catch (ReflectiveOperationException e) {
                        // A reflective failure for one property is printed to standard error and
                        // the loop moves on; nothing for that property has been appended, because
                        // every reflective call comes before the appends.
                        e.printStackTrace();
                    } catch (Throwable e) {
                        // Any other failure, including one unwrapped from a getter or the handle,
                        // ends the whole description as a RuntimeException.
                        throw new RuntimeException(e);
                    }

                    // With null flags the loop goes on; otherwise it falls through to the closing
                    // append and stops after this property.
                    if (flags == null) {
                        continue;
                    }
                }

                builder.append("");
                break;
            }

            return builder.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decrypts one entry of the string table on first use and caches it.
    private static String decode(int slot, int seed, int key) {
        // The index is the low 16 bits of slot ^ key ^ a fixed mask; it must land in 0..9, or the
        // array access throws ArrayIndexOutOfBoundsException.
        int index = (slot ^ key ^ 0xffff9565) & 0xffff;
        // The first use of an index computes its string; later calls return the stored one
        // whatever seed they pass.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first stored character selects a shift from a fixed table
            // covering all 256 byte values.
            switch (chars[0] & 0xff) {
                case 0 -> {
                    shift = 127;
                }
                case 1 -> {
                    shift = 28;
                }
                case 2 -> {
                    shift = 87;
                }
                case 3 -> {
                    shift = 26;
                }
                case 4 -> {
                    shift = 30;
                }
                case 5 -> {
                    shift = 212;
                }
                case 6 -> {
                    shift = 99;
                }
                case 7 -> {
                    shift = 79;
                }
                case 8 -> {
                    shift = 177;
                }
                case 9 -> {
                    shift = 119;
                }
                case 10 -> {
                    shift = 61;
                }
                case 11 -> {
                    shift = 206;
                }
                case 12 -> {
                    shift = 144;
                }
                case 13 -> {
                    shift = 226;
                }
                case 14 -> {
                    shift = 248;
                }
                case 15 -> {
                    shift = 243;
                }
                case 16 -> {
                    shift = 65;
                }
                case 17 -> {
                    shift = 41;
                }
                case 18 -> {
                    shift = 219;
                }
                case 19 -> {
                    shift = 197;
                }
                case 20 -> {
                    shift = 221;
                }
                case 21 -> {
                    shift = 84;
                }
                case 22 -> {
                    shift = 31;
                }
                case 23 -> {
                    shift = 178;
                }
                case 24 -> {
                    shift = 101;
                }
                case 25 -> {
                    shift = 50;
                }
                case 26 -> {
                    shift = 20;
                }
                case 27 -> {
                    shift = 23;
                }
                case 28 -> {
                    shift = 136;
                }
                case 29 -> {
                    shift = 89;
                }
                case 30 -> {
                    shift = 164;
                }
                case 31 -> {
                    shift = 86;
                }
                case 32 -> {
                    shift = 8;
                }
                case 33 -> {
                    shift = 52;
                }
                case 34 -> {
                    shift = 249;
                }
                case 35 -> {
                    shift = 199;
                }
                case 36 -> {
                    shift = 233;
                }
                case 37 -> {
                    shift = 69;
                }
                case 38 -> {
                    shift = 187;
                }
                case 39 -> {
                    shift = 153;
                }
                case 40 -> {
                    shift = 115;
                }
                case 41 -> {
                    shift = 75;
                }
                case 42 -> {
                    shift = 35;
                }
                case 43 -> {
                    shift = 36;
                }
                case 44 -> {
                    shift = 100;
                }
                case 45 -> {
                    shift = 96;
                }
                case 46 -> {
                    shift = 192;
                }
                case 47 -> {
                    shift = 179;
                }
                case 48 -> {
                    shift = 88;
                }
                case 49 -> {
                    shift = 189;
                }
                case 50 -> {
                    shift = 109;
                }
                case 51 -> {
                    shift = 18;
                }
                case 52 -> {
                    shift = 161;
                }
                case 53 -> {
                    shift = 2;
                }
                case 54 -> {
                    shift = 19;
                }
                case 55 -> {
                    shift = 241;
                }
                case 56 -> {
                    shift = 4;
                }
                case 57 -> {
                    shift = 251;
                }
                case 58 -> {
                    shift = 74;
                }
                case 59 -> {
                    shift = 227;
                }
                case 60 -> {
                    shift = 244;
                }
                case 61 -> {
                    shift = 120;
                }
                case 62 -> {
                    shift = 196;
                }
                case 63 -> {
                    shift = 156;
                }
                case 64 -> {
                    shift = 70;
                }
                case 65 -> {
                    shift = 250;
                }
                case 66 -> {
                    shift = 223;
                }
                case 67 -> {
                    shift = 151;
                }
                case 68 -> {
                    shift = 47;
                }
                case 69 -> {
                    shift = 145;
                }
                case 70 -> {
                    shift = 122;
                }
                case 71 -> {
                    shift = 205;
                }
                case 72 -> {
                    shift = 53;
                }
                case 73 -> {
                    shift = 139;
                }
                case 74 -> {
                    shift = 66;
                }
                case 75 -> {
                    shift = 85;
                }
                case 76 -> {
                    shift = 175;
                }
                case 77 -> {
                    shift = 45;
                }
                case 78 -> {
                    shift = 232;
                }
                case 79 -> {
                    shift = 228;
                }
                case 80 -> {
                    shift = 83;
                }
                case 81 -> {
                    shift = 104;
                }
                case 82 -> {
                    shift = 124;
                }
                case 83 -> {
                    shift = 195;
                }
                case 84 -> {
                    shift = 169;
                }
                case 85 -> {
                    shift = 24;
                }
                case 86 -> {
                    shift = 200;
                }
                case 87 -> {
                    shift = 51;
                }
                case 88 -> {
                    shift = 114;
                }
                case 89 -> {
                    shift = 209;
                }
                case 90 -> {
                    shift = 40;
                }
                case 91 -> {
                    shift = 111;
                }
                case 92 -> {
                    shift = 246;
                }
                case 93 -> {
                    shift = 157;
                }
                case 94 -> {
                    shift = 81;
                }
                case 95 -> {
                    shift = 10;
                }
                case 96 -> {
                    shift = 126;
                }
                case 97 -> {
                    shift = 55;
                }
                case 98 -> {
                    shift = 137;
                }
                case 99 -> {
                    shift = 222;
                }
                case 100 -> {
                    shift = 118;
                }
                case 101 -> {
                    shift = 129;
                }
                case 102 -> {
                    shift = 32;
                }
                case 103 -> {
                    shift = 207;
                }
                case 104 -> {
                    shift = 174;
                }
                case 105 -> {
                    shift = 138;
                }
                case 106 -> {
                    shift = 217;
                }
                case 107 -> {
                    shift = 105;
                }
                case 108 -> {
                    shift = 163;
                }
                case 109 -> {
                    shift = 142;
                }
                case 110 -> {
                    shift = 3;
                }
                case 111 -> {
                    shift = 211;
                }
                case 112 -> {
                    shift = 123;
                }
                case 113 -> {
                    shift = 94;
                }
                case 114 -> {
                    shift = 56;
                }
                case 115 -> {
                    shift = 72;
                }
                case 116 -> {
                    shift = 143;
                }
                case 117 -> {
                    shift = 183;
                }
                case 118 -> {
                    shift = 6;
                }
                case 119 -> {
                    shift = 42;
                }
                case 120 -> {
                    shift = 125;
                }
                case 121 -> {
                    shift = 213;
                }
                case 122 -> {
                    shift = 238;
                }
                case 123 -> {
                    shift = 60;
                }
                case 124 -> {
                    shift = 92;
                }
                case 125 -> {
                    shift = 58;
                }
                case 126 -> {
                    shift = 254;
                }
                case 127 -> {
                    shift = 149;
                }
                case 128 -> {
                    shift = 218;
                }
                case 129 -> {
                    shift = 171;
                }
                case 130 -> {
                    shift = 37;
                }
                case 131 -> {
                    shift = 231;
                }
                case 132 -> {
                    shift = 152;
                }
                case 133 -> {
                    shift = 97;
                }
                case 134 -> {
                    shift = 202;
                }
                case 135 -> {
                    shift = 193;
                }
                case 136 -> {
                    shift = 235;
                }
                case 137 -> {
                    shift = 215;
                }
                case 138 -> {
                    shift = 158;
                }
                case 139 -> {
                    shift = 194;
                }
                case 140 -> {
                    shift = 180;
                }
                case 141 -> {
                    shift = 108;
                }
                case 142 -> {
                    shift = 160;
                }
                case 143 -> {
                    shift = 64;
                }
                case 144 -> {
                    shift = 16;
                }
                case 145 -> {
                    shift = 247;
                }
                case 146 -> {
                    shift = 46;
                }
                case 147 -> {
                    shift = 113;
                }
                case 148 -> {
                    shift = 188;
                }
                case 149 -> {
                    shift = 185;
                }
                case 150 -> {
                    shift = 11;
                }
                case 151 -> {
                    shift = 29;
                }
                case 152 -> {
                    shift = 208;
                }
                case 153 -> {
                    shift = 39;
                }
                case 154 -> {
                    shift = 141;
                }
                case 155 -> {
                    shift = 135;
                }
                case 156 -> {
                    shift = 132;
                }
                case 157 -> {
                    shift = 190;
                }
                case 158 -> {
                    shift = 168;
                }
                case 159 -> {
                    shift = 63;
                }
                case 160 -> {
                    shift = 166;
                }
                case 161 -> {
                    shift = 245;
                }
                case 162 -> {
                    shift = 230;
                }
                case 163 -> {
                    shift = 59;
                }
                case 164 -> {
                    shift = 48;
                }
                case 165 -> {
                    shift = 167;
                }
                case 166 -> {
                    shift = 198;
                }
                case 167 -> {
                    shift = 49;
                }
                case 168 -> {
                    shift = 121;
                }
                case 169 -> {
                    shift = 146;
                }
                case 170 -> {
                    shift = 103;
                }
                case 171 -> {
                    shift = 107;
                }
                case 172 -> {
                    shift = 27;
                }
                case 173 -> {
                    shift = 133;
                }
                case 174 -> {
                    shift = 147;
                }
                case 175 -> {
                    shift = 71;
                }
                case 176 -> {
                    shift = 255;
                }
                case 177 -> {
                    shift = 224;
                }
                case 178 -> {
                    shift = 106;
                }
                case 179 -> {
                    shift = 14;
                }
                case 180 -> {
                    shift = 150;
                }
                case 181 -> {
                    shift = 43;
                }
                case 182 -> {
                    shift = 78;
                }
                case 183 -> {
                    shift = 9;
                }
                case 184 -> {
                    shift = 68;
                }
                case 185 -> {
                    shift = 0;
                }
                case 186 -> {
                    shift = 128;
                }
                case 187 -> {
                    shift = 93;
                }
                case 188 -> {
                    shift = 57;
                }
                case 189 -> {
                    shift = 95;
                }
                case 190 -> {
                    shift = 173;
                }
                case 191 -> {
                    shift = 220;
                }
                case 192 -> {
                    shift = 38;
                }
                case 193 -> {
                    shift = 201;
                }
                case 194 -> {
                    shift = 204;
                }
                case 195 -> {
                    shift = 130;
                }
                case 196 -> {
                    shift = 214;
                }
                case 197 -> {
                    shift = 21;
                }
                case 198 -> {
                    shift = 165;
                }
                case 199 -> {
                    shift = 90;
                }
                case 200 -> {
                    shift = 216;
                }
                case 201 -> {
                    shift = 234;
                }
                case 202 -> {
                    shift = 191;
                }
                case 203 -> {
                    shift = 172;
                }
                case 204 -> {
                    shift = 34;
                }
                case 205 -> {
                    shift = 54;
                }
                case 206 -> {
                    shift = 15;
                }
                case 207 -> {
                    shift = 7;
                }
                case 208 -> {
                    shift = 154;
                }
                case 209 -> {
                    shift = 62;
                }
                case 210 -> {
                    shift = 77;
                }
                case 211 -> {
                    shift = 236;
                }
                case 212 -> {
                    shift = 67;
                }
                case 213 -> {
                    shift = 17;
                }
                case 214 -> {
                    shift = 203;
                }
                case 215 -> {
                    shift = 82;
                }
                case 216 -> {
                    shift = 181;
                }
                case 217 -> {
                    shift = 239;
                }
                case 218 -> {
                    shift = 80;
                }
                case 219 -> {
                    shift = 25;
                }
                case 220 -> {
                    shift = 253;
                }
                case 221 -> {
                    shift = 12;
                }
                case 222 -> {
                    shift = 225;
                }
                case 223 -> {
                    shift = 131;
                }
                case 224 -> {
                    shift = 140;
                }
                case 225 -> {
                    shift = 76;
                }
                case 226 -> {
                    shift = 176;
                }
                case 227 -> {
                    shift = 102;
                }
                case 228 -> {
                    shift = 159;
                }
                case 229 -> {
                    shift = 155;
                }
                case 230 -> {
                    shift = 5;
                }
                case 231 -> {
                    shift = 13;
                }
                case 232 -> {
                    shift = 134;
                }
                case 233 -> {
                    shift = 148;
                }
                case 234 -> {
                    shift = 240;
                }
                case 235 -> {
                    shift = 33;
                }
                case 236 -> {
                    shift = 170;
                }
                case 237 -> {
                    shift = 112;
                }
                case 238 -> {
                    shift = 237;
                }
                case 239 -> {
                    shift = 110;
                }
                case 240 -> {
                    shift = 22;
                }
                case 241 -> {
                    shift = 98;
                }
                case 242 -> {
                    shift = 186;
                }
                case 243 -> {
                    shift = 229;
                }
                case 244 -> {
                    shift = 242;
                }
                case 245 -> {
                    shift = 252;
                }
                case 246 -> {
                    shift = 162;
                }
                case 247 -> {
                    shift = 44;
                }
                case 248 -> {
                    shift = 210;
                }
                case 249 -> {
                    shift = 116;
                }
                case 250 -> {
                    shift = 184;
                }
                case 251 -> {
                    shift = 91;
                }
                case 252 -> {
                    shift = 1;
                }
                case 253 -> {
                    shift = 73;
                }
                case 254 -> {
                    shift = 117;
                }
                default -> {
                    shift = 182;
                }
            }

            // seed and key are mixed once; the low byte starts the even-position key, minus shift
            // and wrapped into 0..255. For example, a low byte of 16 with shift 30 gives -14, then
            // -14 + 256 = 242.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // (mixed & 0xffff) >>> 8 takes bits 15-8, so for mixed 0x1234 the odd-position key
            // starts from 0x12 before shift is subtracted.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd characters use separate running keys; after each XOR the key is rotated
            // right by 3 within 8 bits and XORed with the new character, so positions must be
            // processed front to back. For example, a key of 0x01 becomes 0x20 before that XOR.
            for (int i = 0; i < chars.length; ++i) {
                switch (i % 2) {
                    case 0 -> {
                        chars[i] = (char) (chars[i] ^ evenKey);
                        evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                    }
                    default -> {
                        chars[i] = (char) (chars[i] ^ oddKey);
                        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                    }
                }
            }

            // Interned so equal results share one instance; the first string stored for an index
            // is kept.
            decodedStrings[index] = new String(chars).intern();
        }

        return decodedStrings[index];
    }

    /**
     * Throws thrown unchanged: the cast to T is erased, so checked exceptions pass without a
     * throws clause, and the RuntimeException return type lets callers write throw rethrow(thrown)
     * so the compiler sees that the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
