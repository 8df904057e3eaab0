/*
 * Builds a session record (id, name, path, description and a list of ConfigEntry items) from the
 * child elements of a DOM node list. parse walks the nodes, compares each tag name with a string
 * from decrypt, and hands each matching element to a static method that ReflectionHelper resolves
 * and invokes, keeping the last result for each of the five slots. parseEntries turns matching
 * child elements into ConfigEntry objects, filtered by tag and a boolean attribute. The accessors
 * fetch fields through ReflectionHelper.resolveField using caller-supplied keys. All string
 * constants come from a table built by the static initializer and decoded by decrypt on first use,
 * then cached per slot.
 */
package com.jetbrains.config.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.ConfigEntry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteSession {
    /**
     * All five fields are final and set once in the private constructor, so an instance never
     * changes its references after parse builds it.
     */
    private final String id;
    private final String name;
    private final String path;
    private final String description;
    /**
     * Holds an unmodifiable view of the list given to the constructor; adding or removing through
     * this reference throws UnsupportedOperationException.
     */
    private final List<ConfigEntry> entries;

    /**
     * Private, so parse is the only way to create an instance; the four strings are checked for
     * null there before this runs.
     */
    private RemoteSession(String id, String name, String path, String description, List<ConfigEntry> entries) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.description = description;
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * The int seed for every decrypt call here is the low 32 bits of sessionHash, so each tag and
     * attribute name is computed afresh per call (decrypt caches the result per slot). Text,
     * comment and other non-Element nodes are skipped.
     */
    private static List<ConfigEntry> parseEntries(NodeList entryNodes, long sessionHash) {
        List<ConfigEntry> entries = new ArrayList<>();
        for (int i = 0; i < entryNodes.getLength(); i++) {
            Node node = entryNodes.item(i);
            if (!(node instanceof Element)) continue;

            Element element = (Element) node;
            // The tag name comparison ignores case; elements with any other tag are passed over
            // without error.
            if (!decrypt(1350938490 + (char) -16475, 1350938490 + (char) -25437, (int) sessionHash)
                    .equalsIgnoreCase(element.getTagName())) continue;

            // an entry is skipped only when its flag is set to something other than true
            String enabled = element.getAttribute(decrypt(1350938490 + (char) -16476,
                    -1350938490 + -(char) -31163, (int) sessionHash));
            // DOM getAttribute returns an empty string when the attribute is absent, so a missing
            // or empty flag keeps the entry. parseBoolean ignores case, so "TRUE" keeps the entry
            // while "yes" or "0" drops it.
            if (enabled != null && !enabled.isEmpty() && !Boolean.parseBoolean(enabled)) continue;

            // Path and value are read first because both must be present before an entry is built.
            String entryPath = element.getAttribute(decrypt(1350938490 + (char) -16477, -1350938490 - 20865,
                    (int) sessionHash));
            String entryValue = element.getAttribute(decrypt(1350938490 + (char) -16478,
                    1350938490 + (char) -31137, (int) sessionHash));
            // Only when both path and value are non-null is an entry added; otherwise the element
            // is dropped silently.
            if (entryPath != null && entryValue != null) {
                // Argument order is path, two further attributes read from the same element, then
                // value; the middle two are not checked.
                entries.add(new ConfigEntry(entryPath,
                    element.getAttribute(decrypt(1350938490 + (char) -16479, 1350938490 + (char) -27616,
                        (int) sessionHash)),
                    element.getAttribute(decrypt(1350938490 + (char) -16480, -1350938490 + -(char) -14633,
                        (int) sessionHash)), entryValue));
            }
        }
        // Returns a modifiable ArrayList, empty when no element passes the filters; the order
        // follows the node order of the input list.
        return entries;
    }

    /**
     * Scans the node list once, filling at most five local slots. A repeated tag overwrites the
     * earlier result, so the last matching element wins. Any exception from the reflected parsers
     * reaches the caller unwrapped.
     */
    public static RemoteSession parse(NodeList nodes, long streamId) throws Exception {
        // Both keys are derived from streamId by XOR with fixed constants, so the same streamId
        // always yields the same textKey (used for the four text elements) and entriesKey (used
        // for the entry list).
        long textKey = streamId ^ 0x527bdcb3f1d2L;
        long entriesKey = streamId ^ 0x15ee0f85c70bL;
        String sid = null;
        String name = null;
        String path = null;
        String desc = null;
        List<ConfigEntry> entries = null;

        // Each element goes into at most one branch, tested in order; elements matching none of
        // the five tags are ignored.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (!(node instanceof Element)) continue;

            Element element = (Element) node;
            String t = element.getTagName();
            // The decrypt seed is the low 32 bits of streamId, so tag names differ per stream only
            // through those bits.
            if (decrypt(1594073340 + 1814, 1594073340 + 2831, (int) streamId).equalsIgnoreCase(t)) {
                // The element and textKey are packed into the argument array, and the method is
                // invoked with a null receiver, so the resolved method has to be static.
                Object[] arguments = ReflectionHelper.packArguments(element, textKey);
                Method method = ReflectionHelper.resolveMethod(8674058281792914492L, streamId);
                try {
                    sid = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps whatever the target threw; unwrapping and
                    // rethrowing passes the original exception up unchanged instead of the
                    // reflective wrapper.
                    throw rethrow(e.getTargetException());
                }
            } else if (decrypt(1594073340 + 1815, -1594073340 - -1567, (int) streamId).equalsIgnoreCase(t)) {
                // Same steps as the id branch, with the same method identifier and key, storing
                // the result as the name.
                Object[] arguments = ReflectionHelper.packArguments(element, textKey);
                Method method = ReflectionHelper.resolveMethod(8674058281792914492L, streamId);
                try {
                    name = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getTargetException());
                }
            } else if (decrypt(1594073340 + 1824, -1594073340 - 20, (int) streamId).equalsIgnoreCase(t)) {
                // Same steps again, storing the result as the path.
                Object[] arguments = ReflectionHelper.packArguments(element, textKey);
                Method method = ReflectionHelper.resolveMethod(8674058281792914492L, streamId);
                try {
                    path = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getTargetException());
                }
            } else if (decrypt(1594073340 + 1825, 1594073340 + 649, (int) streamId).equalsIgnoreCase(t)) {
                // Same steps again, storing the result as the description.
                Object[] arguments = ReflectionHelper.packArguments(element, textKey);
                Method method = ReflectionHelper.resolveMethod(8674058281792914492L, streamId);
                try {
                    desc = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getTargetException());
                }
            } else if (decrypt(1594073340 + 1826, -1594073340 - 24268, (int) streamId).equalsIgnoreCase(t)) {
                // Unlike the four text branches, this one passes the element's child nodes rather
                // than the element, with entriesKey and a different method identifier, and stores
                // a list.
                Object[] arguments = ReflectionHelper.packArguments(element.getChildNodes(), entriesKey);
                Method method = ReflectionHelper.resolveMethod(8673955724131789310L, streamId);
                try {
                    entries = (List<ConfigEntry>) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getTargetException());
                }
            }
        }

        // The four text slots are required; a missing one throws a checked Exception whose message
        // is itself decoded from the string table. The entries slot is not checked here.
        if (sid == null) throw new Exception(decrypt(1594073340 + 1827, -1594073340 - 5460, (int) streamId));
        if (name == null) throw new Exception(decrypt(1594073340 + 1820, 1594073340 + 11387, (int) streamId));
        if (path == null) throw new Exception(decrypt(1594073340 + 1821, 1594073340 + 14932, (int) streamId));
        if (desc == null) throw new Exception(decrypt(1594073340 + 1822, 1594073340 + 1319, (int) streamId));

        // The constructor wraps whatever list was assigned, so the caller gets the list produced
        // by the reflected entry parser.
        return new RemoteSession(sid, name, path, desc, entries);
    }

    /**
     * Returns the trimmed value of the element's first child only, or null when the element has no
     * children or the first child's node value is null, as it is for an element child under DOM
     * rules.
     */
    private static String textOf(Element element, long hashSeed) {
        Node child = element.getFirstChild();
        String data = child != null ? child.getNodeValue() : null;
        return data != null ? data.trim() : null;
    }

    // the accessors read their fields through reflectively resolved handles
    public String getPath(long key) {
        try {
            return (String) ReflectionHelper.resolveField(-8937239662426287990L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The three parameters are packed into one long: s fills the top 16 bits, i fills bits 16 to
     * 47, and c fills the low 16 bits. For s=1, i=2, c=3 the key is 0x0001000000020003; a negative
     * s or i keeps only its own low bits because the shifts drop the sign extension.
     */
    public String getName(short s, int i, char c) {
        try {
            return (String) ReflectionHelper.resolveField(5186408022003345311L,
                    (long) s << 48 | (long) i << 32 >>> 16 | (long) c << 48 >>> 48).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Uses the same three-part key packing as getName, with a different field identifier.
     */
    public String getId(short s, int i, char c) {
        try {
            return (String) ReflectionHelper.resolveField(4178522394573870251L,
                    (long) s << 48 | (long) i << 32 >>> 16 | (long) c << 48 >>> 48).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Uses the same three-part key packing as getName, with a different field identifier.
     */
    public String getDescription(short s, int i, char c) {
        try {
            return (String) ReflectionHelper.resolveField(-8410363831567003087L,
                    (long) s << 48 | (long) i << 32 >>> 16 | (long) c << 48 >>> 48).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The result is cast to List<ConfigEntry> without a runtime element check; the returned object
     * is whatever the resolved field holds.
     */
    public List<ConfigEntry> getEntries(long key) {
        try {
            return (List<ConfigEntry>) ReflectionHelper.resolveField(1512237275756917213L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // decodes one of the encrypted string constants and caches the result
    private static String decrypt(int slot, int keyMask, int seed) {
        // The table index is slot XOR seed XOR a fixed constant, kept to its low 16 bits; the
        // result must fall inside the 15-entry tables. Callers write each slot as a shared base
        // plus a small offset, so entries stay distinct under the same seed.
        int sid = (slot ^ seed) ^ 0xFFFFD519; sid &= 0xFFFF;
        // Each index is decoded only once; later calls return the cached string without touching
        // the table entry again.
        if (decryptedStrings[sid] == null) {
            // A copy of the stored characters is decoded in place, so the table entry itself is
            // left as it was.
            char[] chars = encryptedStrings[sid].toCharArray();
            int subtrahend; int key = (0);
            // The low byte of the first stored character selects a value from a 256-way table; key
            // is zero, so the subtrahend is simply the table value, and the default arm covers
            // 255.
            switch (chars[0] & 0xff) {
                case 0:   subtrahend = (key + 194); break;
                case 1:   subtrahend = (key + 49);  break;
                case 2:   subtrahend = (key + 113); break;
                case 3:   subtrahend = (key + 178); break;
                case 4:   subtrahend = (key + 33);  break;
                case 5:   subtrahend = (key + 184); break;
                case 6:   subtrahend = (key + 226); break;
                case 7:   subtrahend = (key + 98);  break;
                case 8:   subtrahend = (key + 136); break;
                case 9:   subtrahend = (key + 20);  break;
                case 10:  subtrahend = (key + 127); break;
                case 11:  subtrahend = (key + 189); break;
                case 12:  subtrahend = (key + 157); break;
                case 13:  subtrahend = (key + 185); break;
                case 14:  subtrahend = (key + 44);  break;
                case 15:  subtrahend = (key + 132); break;
                case 16:  subtrahend = (key + 197); break;
                case 17:  subtrahend = (key + 233); break;
                case 18:  subtrahend = (key + 45);  break;
                case 19:  subtrahend = (key + 129); break;
                case 20:  subtrahend = (key + 107); break;
                case 21:  subtrahend = (key + 102); break;
                case 22:  subtrahend = (key + 35);  break;
                case 23:  subtrahend = (key + 173); break;
                case 24:  subtrahend = (key + 159); break;
                case 25:  subtrahend = (key + 248); break;
                case 26:  subtrahend = (key + 1);   break;
                case 27:  subtrahend = (key + 162); break;
                case 28:  subtrahend = (key + 188); break;
                case 29:  subtrahend = (key + 200); break;
                case 30:  subtrahend = (key + 10);  break;
                case 31:  subtrahend = (key + 186); break;
                case 32:  subtrahend = (key + 236); break;
                case 33:  subtrahend = (key + 3);   break;
                case 34:  subtrahend = (key + 196); break;
                case 35:  subtrahend = (key + 242); break;
                case 36:  subtrahend = (key + 103); break;
                case 37:  subtrahend = (key + 77);  break;
                case 38:  subtrahend = (key + 34);  break;
                case 39:  subtrahend = (key + 119); break;
                case 40:  subtrahend = (key + 39);  break;
                case 41:  subtrahend = (key + 207); break;
                case 42:  subtrahend = (key + 203); break;
                case 43:  subtrahend = (key + 121); break;
                case 44:  subtrahend = (key + 229); break;
                case 45:  subtrahend = (key + 245); break;
                case 46:  subtrahend = (key + 90);  break;
                case 47:  subtrahend = (key + 255); break;
                case 48:  subtrahend = (key + 85);  break;
                case 49:  subtrahend = (key + 163); break;
                case 50:  subtrahend = (key + 4);   break;
                case 51:  subtrahend = (key + 208); break;
                case 52:  subtrahend = (key + 78);  break;
                case 53:  subtrahend = (key + 180); break;
                case 54:  subtrahend = (key + 181); break;
                case 55:  subtrahend = (key + 48);  break;
                case 56:  subtrahend = (key + 169); break;
                case 57:  subtrahend = (key + 250); break;
                case 58:  subtrahend = (key + 234); break;
                case 59:  subtrahend = (key + 116); break;
                case 60:  subtrahend = (key + 182); break;
                case 61:  subtrahend = (key + 148); break;
                case 62:  subtrahend = (key + 14);  break;
                case 63:  subtrahend = (key + 118); break;
                case 64:  subtrahend = (key + 140); break;
                case 65:  subtrahend = (key + 15);  break;
                case 66:  subtrahend = (key + 54);  break;
                case 67:  subtrahend = (key + 240); break;
                case 68:  subtrahend = (key + 17);  break;
                case 69:  subtrahend = (key + 87);  break;
                case 70:  subtrahend = (key + 66);  break;
                case 71:  subtrahend = (key + 6);   break;
                case 72:  subtrahend = (key + 216); break;
                case 73:  subtrahend = (key + 231); break;
                case 74:  subtrahend = (key + 53);  break;
                case 75:  subtrahend = (key + 220); break;
                case 76:  subtrahend = (key + 16);  break;
                case 77:  subtrahend = (key + 235); break;
                case 78:  subtrahend = (key + 100); break;
                case 79:  subtrahend = (key + 149); break;
                case 80:  subtrahend = (key + 110); break;
                case 81:  subtrahend = (key + 201); break;
                case 82:  subtrahend = (key + 5);   break;
                case 83:  subtrahend = (key + 86);  break;
                case 84:  subtrahend = (key + 151); break;
                case 85:  subtrahend = (key + 130); break;
                case 86:  subtrahend = (key + 72);  break;
                case 87:  subtrahend = (key + 75);  break;
                case 88:  subtrahend = (key + 166); break;
                case 89:  subtrahend = (key + 241); break;
                case 90:  subtrahend = (key + 29);  break;
                case 91:  subtrahend = (key + 73);  break;
                case 92:  subtrahend = (key + 95);  break;
                case 93:  subtrahend = (key + 96);  break;
                case 94:  subtrahend = (key + 31);  break;
                case 95:  subtrahend = (key + 88);  break;
                case 96:  subtrahend = (key + 193); break;
                case 97:  subtrahend = (key + 79);  break;
                case 98:  subtrahend = (key + 179); break;
                case 99:  subtrahend = (key + 254); break;
                case 100: subtrahend = (key + 222); break;
                case 101: subtrahend = (key + 123); break;
                case 102: subtrahend = (key + 115); break;
                case 103: subtrahend = (key + 213); break;
                case 104: subtrahend = (key + 27);  break;
                case 105: subtrahend = (key + 76);  break;
                case 106: subtrahend = (key + 175); break;
                case 107: subtrahend = (key + 218); break;
                case 108: subtrahend = (key + 204); break;
                case 109: subtrahend = (key + 60);  break;
                case 110: subtrahend = (key + 74);  break;
                case 111: subtrahend = (key + 198); break;
                case 112: subtrahend = (key + 165); break;
                case 113: subtrahend = (key + 24);  break;
                case 114: subtrahend = (key + 134); break;
                case 115: subtrahend = (key + 68);  break;
                case 116: subtrahend = (key + 93);  break;
                case 117: subtrahend = (key + 183); break;
                case 118: subtrahend = (key + 143); break;
                case 119: subtrahend = (key + 104); break;
                case 120: subtrahend = (key + 128); break;
                case 121: subtrahend = (key + 167); break;
                case 122: subtrahend = (key + 51);  break;
                case 123: subtrahend = (key + 23);  break;
                case 124: subtrahend = (key + 146); break;
                case 125: subtrahend = (key + 137); break;
                case 126: subtrahend = (key + 141); break;
                case 127: subtrahend = (key + 131); break;
                case 128: subtrahend = (key + 142); break;
                case 129: subtrahend = (key + 47);  break;
                case 130: subtrahend = (key + 145); break;
                case 131: subtrahend = (key + 144); break;
                case 132: subtrahend = (key + 94);  break;
                case 133: subtrahend = (key + 30);  break;
                case 134: subtrahend = (key + 70);  break;
                case 135: subtrahend = (key + 26);  break;
                case 136: subtrahend = (key + 247); break;
                case 137: subtrahend = (key + 160); break;
                case 138: subtrahend = (key + 138); break;
                case 139: subtrahend = (key + 57);  break;
                case 140: subtrahend = (key + 8);   break;
                case 141: subtrahend = (key + 177); break;
                case 142: subtrahend = (key + 92);  break;
                case 143: subtrahend = (key + 12);  break;
                case 144: subtrahend = (key + 135); break;
                case 145: subtrahend = (key + 190); break;
                case 146: subtrahend = (key + 80);  break;
                case 147: subtrahend = (key + 219); break;
                case 148: subtrahend = (key + 153); break;
                case 149: subtrahend = (key + 150); break;
                case 150: subtrahend = (key + 205); break;
                case 151: subtrahend = (key + 18);  break;
                case 152: subtrahend = (key + 97);  break;
                case 153: subtrahend = (key + 232); break;
                case 154: subtrahend = (key + 43);  break;
                case 155: subtrahend = (key + 19);  break;
                case 156: subtrahend = (key + 50);  break;
                case 157: subtrahend = (key + 152); break;
                case 158: subtrahend = (key + 221); break;
                case 159: subtrahend = (key + 120); break;
                case 160: subtrahend = (key + 109); break;
                case 161: subtrahend = (key + 244); break;
                case 162: subtrahend = (key + 147); break;
                case 163: subtrahend = (key + 37);  break;
                case 164: subtrahend = (key + 243); break;
                case 165: subtrahend = (key + 210); break;
                case 166: subtrahend = (key + 71);  break;
                case 167: subtrahend = (key + 84);  break;
                case 168: subtrahend = (key + 176); break;
                case 169: subtrahend = (key + 171); break;
                case 170: subtrahend = (key + 89);  break;
                case 171: subtrahend = (key + 251); break;
                case 172: subtrahend = (key + 112); break;
                case 173: subtrahend = (key + 239); break;
                case 174: subtrahend = (key + 59);  break;
                case 175: subtrahend = (key + 101); break;
                case 176: subtrahend = (key + 108); break;
                case 177: subtrahend = (key + 21);  break;
                case 178: subtrahend = (key + 211); break;
                case 179: subtrahend = (key + 133); break;
                case 180: subtrahend = (key + 28);  break;
                case 181: subtrahend = (key + 195); break;
                case 182: subtrahend = (key + 83);  break;
                case 183: subtrahend = (key + 238); break;
                case 184: subtrahend = (key + 187); break;
                case 185: subtrahend = (key + 55);  break;
                case 186: subtrahend = (key + 36);  break;
                case 187: subtrahend = (key + 122); break;
                case 188: subtrahend = (key + 32);  break;
                case 189: subtrahend = (key + 161); break;
                case 190: subtrahend = (key + 38);  break;
                case 191: subtrahend = (key + 9);   break;
                case 192: subtrahend = (key + 69);  break;
                case 193: subtrahend = (key + 252); break;
                case 194: subtrahend = (key + 62);  break;
                case 195: subtrahend = (key + 82);  break;
                case 196: subtrahend = (key + 237); break;
                case 197: subtrahend = (key + 168); break;
                case 198: subtrahend = (key + 81);  break;
                case 199: subtrahend = (key + 156); break;
                case 200: subtrahend = (key + 223); break;
                case 201: subtrahend = (key + 174); break;
                case 202: subtrahend = (key + 41);  break;
                case 203: subtrahend = (key + 228); break;
                case 204: subtrahend = (key + 158); break;
                case 205: subtrahend = (key + 25);  break;
                case 206: subtrahend = (key + 7);   break;
                case 207: subtrahend = (key + 56);  break;
                case 208: subtrahend = (key + 58);  break;
                case 209: subtrahend = (key + 0);   break;
                case 210: subtrahend = (key + 91);  break;
                case 211: subtrahend = (key + 154); break;
                case 212: subtrahend = (key + 192); break;
                case 213: subtrahend = (key + 52);  break;
                case 214: subtrahend = (key + 155); break;
                case 215: subtrahend = (key + 206); break;
                case 216: subtrahend = (key + 124); break;
                case 217: subtrahend = (key + 114); break;
                case 218: subtrahend = (key + 22);  break;
                case 219: subtrahend = (key + 227); break;
                case 220: subtrahend = (key + 11);  break;
                case 221: subtrahend = (key + 199); break;
                case 222: subtrahend = (key + 191); break;
                case 223: subtrahend = (key + 202); break;
                case 224: subtrahend = (key + 225); break;
                case 225: subtrahend = (key + 164); break;
                case 226: subtrahend = (key + 42);  break;
                case 227: subtrahend = (key + 117); break;
                case 228: subtrahend = (key + 214); break;
                case 229: subtrahend = (key + 64);  break;
                case 230: subtrahend = (key + 253); break;
                case 231: subtrahend = (key + 217); break;
                case 232: subtrahend = (key + 63);  break;
                case 233: subtrahend = (key + 65);  break;
                case 234: subtrahend = (key + 215); break;
                case 235: subtrahend = (key + 13);  break;
                case 236: subtrahend = (key + 40);  break;
                case 237: subtrahend = (key + 172); break;
                case 238: subtrahend = (key + 246); break;
                case 239: subtrahend = (key + 2);   break;
                case 240: subtrahend = (key + 224); break;
                case 241: subtrahend = (key + 209); break;
                case 242: subtrahend = (key + 67);  break;
                case 243: subtrahend = (key + 46);  break;
                case 244: subtrahend = (key + 99);  break;
                case 245: subtrahend = (key + 139); break;
                case 246: subtrahend = (key + 212); break;
                case 247: subtrahend = (key + 249); break;
                case 248: subtrahend = (key + 61);  break;
                case 249: subtrahend = (key + 105); break;
                case 250: subtrahend = (key + 125); break;
                case 251: subtrahend = (key + 170); break;
                case 252: subtrahend = (key + 230); break;
                case 253: subtrahend = (key + 111); break;
                case 254: subtrahend = (key + 126); break;
                default:  subtrahend = (key + 106); break;
            }
            int k = subtrahend;
            // keyMask and seed are combined once; the low byte and the next byte of the mix each
            // give a starting state for one of two streams.
            int mixed = keyMask ^ seed;
            // The subtrahend is removed modulo 256: a low byte of 10 with a subtrahend of 20 gives
            // -10, which wraps to 246.
            int mixed0 = (mixed & 0xFF) - k; if (mixed0 < 0) mixed0 += 256;
            int mixed1 = ((mixed & 0xFFFF) >>> 8) - k; if (mixed1 < 0) mixed1 += 256;
            // Even and odd positions use separate rolling bytes. After each character the byte
            // rotates left by five bits within eight and is mixed with the decoded character, so
            // 0x01 rotates to 0x20 before the XOR. Every output therefore depends on all earlier
            // characters of the same parity.
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] ^= mixed0;
                    mixed0 = ((mixed0 << 5) | (mixed0 >>> 3)) ^ chars[j];
                    // Masking keeps the state within one byte even when the decoded character is
                    // above 255 or the shift pushes bits past bit 7.
                    mixed0 &= 0xFF;
                } else {
                    chars[j] ^= mixed1;
                    mixed1 = ((mixed1 << 5) | (mixed1 >>> 3)) ^ chars[j];
                    mixed1 &= 0xFF;
                }
            }
            // Interning makes repeated decodes of equal text share one String instance.
            decryptedStrings[sid] = new String(chars).intern();
        }
        return decryptedStrings[sid];
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause, because T
     * is inferred as RuntimeException at each call. The RuntimeException return type lets callers
     * write throw rethrow(...) so the compiler sees the branch end; the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Filled once by the static initializer and only read afterwards; decrypt indexes it by the
     * computed slot.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazily filled cache, parallel to encryptedStrings and of the same length.
     */
    private static final String[] decryptedStrings;

    static {
        // Both tables together must yield at most 15 segments, or the store into decoded runs past
        // its end.
        String[] decoded = new String[15];
        int count = 0;
        // two tables of length-prefixed segments, each masked with its own seed
        String packed = "";
        int packedLength = packed.length();
        // The first segment's length is given here as char 8; each later segment's length is read
        // from the character just before it.
        char segmentLength = '\b';
        // Starting at -1 lets the offset++ at the top of the loop land on 0 for the first segment
        // and step over the length character for each later one.
        int offset = -1;
        int seed = 39;
        boolean lastTable = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by position within the segment and is XORed
                // with the table's seed, so the same character decodes differently at different
                // positions and in different tables.
                switch (index % 7) {
                    case 0: mask = 29; break;
                    case 1: mask = 75; break;
                    case 2: mask = 30; break;
                    case 3: mask = 96; break;
                    case 4: mask = 56; break;
                    case 5: mask = 83; break;
                    default: mask = 75; break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Each decoded segment fills the next slot in order, so slot numbers follow segment
            // order across both tables.
            decoded[count++] = new String(chars).intern();
            // After a segment, the offset moves to the next length character; if it lies inside
            // the current table, that character becomes the next segment length.
            if ((offset += segmentLength) < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }
            // Reaching the end of the second table stops the loop; reaching the end of the first
            // switches to the second.
            if (lastTable) {
                break;
            }
            lastTable = true;
            packed = "";
            packedLength = packed.length();
            // The second table has its own first segment length, char 37, and its own seed of 67
            // in place of 39.
            segmentLength = '%';
            offset = -1;
            seed = 67;
        }
        // The decoded segments become the stored forms that decrypt later reverses per slot.
        encryptedStrings = decoded;
        // Created empty, with the same length as the decoded table, so every slot starts uncached.
        decryptedStrings = new String[15];
    }
}
