package com.intellij.ide.b.R;

import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import com.intellij.ide.b.M;
import com.intellij.ide.b.O;
import com.intellij.ide.b.Z;
import com.intellij.ide.b.w;
import com.intellij.y.R.y;
import com.jetbrains.codeWithMe.model.l;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class W {

    @NotNull
    private final Z session;

    @NotNull
    private final Collection<O<?>> items;

    @Nullable
    private volatile O<?> current;

    final L configFlags;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table from the two packed blobs.
    static {
        String[] strings = new String[15];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char partLength = '\u0003';
        int position = -1;
        int key = 61;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += partLength) < blobLength) {
                partLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            partLength = '\n';
            position = -1;
            key = 89;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[15];
    }

    W(@NotNull L configFlags, long cignoreID, @NotNull Z session) {
        this(configFlags, cignoreID ^ 0x3dabde94d516L, session, createItems(cignoreID, configFlags, session));
    }

    private static Collection createItems(long cignoreID, L configFlags, Z session) {
        long ticketKey = cignoreID ^ 0x19ea8e6f0ba9L;
        long handleKey = cignoreID ^ 0x7f751b260cb9L;
        long routeKey = cignoreID ^ 0x23d6f96a11deL;
        short routeHigh = (short) (routeKey >>> 48);
        int routeMiddle = (int) (routeKey << 16 >>> 32);
        char routeLow = (char) (routeKey << 48 >>> 48);
        long terminalKey = cignoreID ^ 0x42f1a15a3dc2L;
        short terminalHigh = (short) (terminalKey >>> 48);
        int terminalMiddle = (int) (terminalKey << 16 >>> 32);
        char terminalLow = (char) (terminalKey << 48 >>> 48);
        if (session == null) {
            reportNull(0);
        }
        return List.of(new EM(session, ticketKey, configFlags),
                       new E5(configFlags, session, handleKey),
                       new ER(session, routeHigh, routeMiddle, configFlags, routeLow),
                       new Eh(session, terminalHigh, terminalMiddle, terminalLow));
    }

    protected W(@NotNull L configFlags, long cignoreID, @NotNull Z session, Collection items) {
        super();
        try {
            long stateKey = cignoreID ^ 0x7873f3013095L;
            long firstOptionKey = cignoreID ^ 0x3498db5394f8L;
            long secondOptionKey = cignoreID ^ 0x553cdb76f001L;
            long overrideKey = cignoreID ^ 0x570c2372775fL;
            short overrideHigh = (short) (overrideKey >>> 48);
            int overrideMiddle = (int) (overrideKey << 16 >>> 32);
            char overrideLow = (char) (overrideKey << 48 >>> 48);
            int filterFlag = L.b();
            if (session == null) {
                reportNull(1);
            }
            if (items == null) {
                reportNull(2);
            }
            this.configFlags = configFlags;
            this.session = session;
            Object state = invoke(session, l.a(stateKey), -179248468019363765L, cignoreID);
            boolean enabled = (Boolean) invoke(state, l.a(firstOptionKey), -207126842883430283L, cignoreID);
            if (filterFlag != 0) {
                if (!enabled) {
                    Object stream = invoke(items, l.d(), -206906013458072497L, cignoreID);
                    Object filtered = invoke(stream, l.a((Predicate<O>) W::isPrimary), -207027659794439537L,
                            cignoreID);
                    items = (List) invoke(filtered, l.d(), -207005137412566052L, cignoreID);
                }
                Object stateAgain = invoke(session, l.a(stateKey), -179248468019363765L, cignoreID);
                enabled = (Boolean) invoke(stateAgain, l.a(secondOptionKey), -206750103182501854L, cignoreID);
            }
            if (!enabled) {
                Object stream = invoke(items, l.d(), -206906013458072497L, cignoreID);
                Object filtered = invoke(stream, l.a((Predicate<O>) W::matchesE5), -207027659794439537L,
                        cignoreID);
                items = (List) invoke(filtered, l.d(), -207005137412566052L, cignoreID);
            }
            Object currentState = invoke(session, l.a(stateKey), -179248468019363765L, cignoreID);
            boolean replace = (Boolean) invoke(null, l.a(overrideHigh, overrideMiddle, overrideLow, currentState),
                    -206844916580439668L, cignoreID);
            Collection resolved;
            if (replace) {
                resolved = (List) invoke(null, l.d(), -191992005370931408L, cignoreID);
            } else {
                resolved = items;
            }
            this.items = resolved;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public M getHandler(long cignoreID) {
        try {
            long handlerKey = cignoreID ^ 0x9ca1d9c9494L;
            Object currentItem = l.c(6426210604249058545L, cignoreID).get(this);
            M handler = (M) invoke(currentItem, l.a(handlerKey), 6449822955784496202L, cignoreID);
            if (cignoreID >= 0L && handler == null) {
                invoke(null, l.a(3), 6422390500829153314L, cignoreID);
            }
            return handler;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public String getLabel(long cignoreID) {
        try {
            long currentKey = cignoreID ^ 0x46e1d9d7c9e4L;
            long labelKey = cignoreID ^ 0x377ff03aea54L;
            short labelHigh = (short) (labelKey >>> 48);
            int labelMiddle = (int) (labelKey << 16 >>> 32);
            char labelLow = (char) (labelKey << 48 >>> 48);
            Object currentItem = invoke(this, l.a(currentKey), -8032207948288583688L, cignoreID);
            String label = (String) invoke(currentItem, l.a(labelHigh, labelMiddle, labelLow),
                    -8027808803821132285L, cignoreID);
            if (cignoreID > 0L && label == null) {
                invoke(null, l.a(4), -8015091480021171770L, cignoreID);
            }
            return label;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public String getTitle() {
        try {
            long key = 44107498750765L;
            long currentKey = key ^ 0x37892533dbdaL;
            long titleKey = key ^ 0x175715174e44L;
            Object currentItem = invoke(this, l.a(currentKey), -9026994838249896506L, key);
            String title = (String) invoke(currentItem, l.a(titleKey), -9053999464973136345L, key);
            if (title == null) {
                invoke(null, l.a(5), -9008644377019411464L, key);
            }
            return title;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Date getTimestamp(long cignoreID) {
        try {
            long currentKey = cignoreID ^ 0x5757d6a128bL;
            long dateKey = cignoreID ^ 0x8e67e962257L;
            Object currentItem = invoke(this, l.a(currentKey), -7363227427780281001L, cignoreID);
            Date date = (Date) invoke(currentItem, l.a(dateKey), -7376056386476218916L, cignoreID);
            if (cignoreID >= 0L && date == null) {
                invoke(null, l.a(6), -7376132652664354656L, cignoreID);
            }
            return date;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Z getSession(long cignoreID) {
        try {
            Z currentSession = (Z) l.c(-8419719993276702984L, cignoreID).get(this);
            if (cignoreID > 0L && currentSession == null) {
                invoke(null, l.a(7), -8419001096883529173L, cignoreID);
            }
            return currentSession;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public y getDescriptor(long cignoreID) {
        try {
            long currentKey = cignoreID ^ 0x7dc50038654L;
            int flag = L.E();
            O currentItem = (O) invoke(this, l.a(currentKey), -8918563407105453322L, cignoreID);
            Object result = currentItem;
            if (cignoreID >= 0L) {
                if (flag == 0 && currentItem == null) {
                    return null;
                }
                result = invoke(currentItem, l.d(), -8929463311566848651L, cignoreID);
            }
            return (y) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public O getCurrentItem(long cignoreID) {
        try {
            return (O) l.c(149835912869894636L, cignoreID).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void update(@Nullable O descriptor, boolean notifySink, long cignoreID) {
        try {
            long sinkKey = cignoreID ^ 0x76c54dbc18bL;
            short sinkHigh = (short) (sinkKey >>> 48);
            int sinkMiddle = (int) (sinkKey << 16 >>> 32);
            char sinkLow = (char) (sinkKey << 48 >>> 48);
            long reportKey = cignoreID ^ 0x1ee4af20350eL;
            short reportHigh = (short) (reportKey >>> 48);
            int reportMiddle = (int) (reportKey << 16 >>> 32);
            char reportLow = (char) (reportKey << 48 >>> 48);
            long handlerKey = cignoreID ^ 0x3be220095632L;
            long errorKey = cignoreID ^ 0xde385fdee2fL;
            long releaseKey = cignoreID ^ 0x5b3f64cda447L;
            long routeKey = cignoreID ^ 0x32d717a6373aL;
            short routeHigh = (short) (routeKey >>> 48);
            int routeMiddle = (int) (routeKey << 16 >>> 32);
            char routeLow = (char) (routeKey << 48 >>> 48);
            long handleKey = cignoreID ^ 0x32d717a6373aL;
            short handleHigh = (short) (handleKey >>> 48);
            int handleMiddle = (int) (handleKey << 16 >>> 32);
            char handleLow = (char) (handleKey << 48 >>> 48);
            int flag = L.E();
            O previous = (O) l.c(1089069296909669605L, cignoreID).get(this);
            l.c(1089069296909669605L, cignoreID).set(this, descriptor);
            if (flag == 0 && notifySink && cignoreID < 0L) {
                return;
            }
            boolean sendToSink = flag != 0 ? notifySink : notifySink && descriptor instanceof w;
            if (sendToSink) {
                y result = (y) invoke(descriptor, l.d(), 1101516624072947240L, cignoreID);
                try {
                    w sink = (w) descriptor;
                    invoke(sink, l.a(sinkHigh, sinkMiddle, result, sinkLow), 1089116773497709914L, cignoreID);
                } catch (yT error) {
                    Logger logger = (Logger) l.c(1105083724651910810L, cignoreID).get(null);
                    String message = error.getMessage();
                    if (flag == 0) {
                        if (message == null) {
                            message = decode(-1762629360 - -(char) -593, 1762629360 - (char) -7600, (int) cignoreID);
                        } else {
                            message = error.getMessage();
                        }
                    }
                    logger.error(decode(-1762629360 - -(char) -594, 1762629360 - (char) -5368, (int) cignoreID)
                            + message, error);
                    Object owner = l.c(1089169827224295786L, cignoreID).get(this);
                    Object reporter = invoke(owner, l.a(reportHigh, reportMiddle, reportLow), 1099280300062200588L,
                            cignoreID);
                    Object handler = invoke(this, l.a(handlerKey), 1103839780303407150L, cignoreID);
                    invoke(reporter, l.a(handler, error, errorKey), 1089249773247873610L, cignoreID);
                }
            }
            if (flag == 0 && cignoreID > 0L && previous == descriptor) {
                return;
            }
            // Release the previously selected item according to its kind.
            boolean matches = previous instanceof EQ;
            if (cignoreID > 0L && flag == 0) {
                if (matches) {
                    EQ client = (EQ) previous;
                    invoke(client, l.a(releaseKey), 1088813900782087283L, cignoreID);
                    return;
                }
                matches = previous instanceof ER;
            }
            if (cignoreID >= 0L && flag == 0) {
                if (matches) {
                    ER route = (ER) previous;
                    invoke(route, l.a(routeHigh, null, routeMiddle, routeLow), 1083801998475285342L, cignoreID);
                    return;
                }
                matches = previous instanceof E5;
            }
            if (flag == 0) {
                if (matches) {
                    E5 handle = (E5) previous;
                    invoke(handle, l.a(handleHigh, null, handleMiddle, handleLow), 1108338148502890252L, cignoreID);
                    return;
                }
                if (cignoreID <= 0L) {
                    return;
                }
                matches = previous instanceof Eh;
            }
            if (!matches) {
                return;
            }
            Eh terminal = (Eh) previous;
            invoke(terminal, l.a(handleHigh, null, handleMiddle, handleLow), 1108338148502890252L, cignoreID);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Collection getItems(long cignoreID) {
        try {
            Collection collection = (Collection) l.c(-5102403410423615383L, cignoreID).get(this);
            if (cignoreID > 0L && collection == null) {
                invoke(null, l.a(8), -5098357548453058500L, cignoreID);
            }
            return collection;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public O findItem(long cignoreID, Class clazz) {
        try {
            long itemsKey = cignoreID ^ 0x225b071cec1bL;
            int flag = L.b();
            Object itemCollection = invoke(this, l.a(itemsKey), 6160073022396874467L, cignoreID);
            Iterator iterator = (Iterator) invoke(itemCollection, l.d(), 6173776659919424383L, cignoreID);
            Object result;
            while (true) {
                boolean hasNext = (Boolean) invoke(iterator, l.d(), 6172179017151468546L, cignoreID);
                if (!hasNext) {
                    return null;
                }
                O item = (O) invoke(iterator, l.d(), 6171083940381886805L, cignoreID);
                result = clazz;
                if (cignoreID < 0L) {
                    break;
                }
                if (flag == 0 || clazz.isAssignableFrom(item.getClass())) {
                    result = clazz.cast(item);
                    break;
                }
            }
            return (O) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean matchesE5(O descriptor) {
        int flag = L.b();
        boolean matches = descriptor instanceof E5;
        if (flag != 0) {
            matches = !matches;
        }
        return matches;
    }

    private static boolean isPrimary(O descriptor) {
        int flag = L.E();
        boolean matches = descriptor instanceof EM;
        if (flag == 0) {
            matches = !matches;
        }
        return matches;
    }

    private static void reportNull(int index) {
        long key = 49033988276884L;
        int flag = L.E();
        String format;
        switch (index) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                format = decode(-1653316980 - -2145, -1653316980 - -1415, (int) key);
                break;
            default:
                format = decode(-1653316980 - -2144, 1653316980 + 20949, (int) key);
                break;
        }
        int length;
        if (flag != 0) {
            length = index;
        } else {
            switch (index) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    length = 2;
                    break;
                default:
                    length = 3;
                    break;
            }
        }
        Object[] arguments = new Object[length];
        if (flag == 0) {
            switch (index) {
                case 2:
                    arguments[0] = decode(-1653316980 - -2143, 1653316980 - 2165, (int) key);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    arguments[0] = decode(-1653316980 - -2140, -1653316980 - 17604, (int) key);
                    break;
                default:
                    arguments[0] = decode(-1653316980 - -2142, -1653316980 - 17806, (int) key);
                    break;
            }
        }
        // With the flag set, each case falls through to the next one.
        switch (index) {
            default:
                arguments[1] = decode(-1653316980 - -2141, 1653316980 + 9029, (int) key);
                if (flag == 0) {
                    break;
                }
            case 3:
                arguments[1] = decode(-1653316980 - -2138, -1653316980 - 22773, (int) key);
                if (flag == 0) {
                    break;
                }
            case 4:
                arguments[1] = decode(-1653316980 - -2139, 1653316980 - 6220, (int) key);
                if (flag == 0) {
                    break;
                }
            case 5:
                arguments[1] = decode(-1653316980 - -2136, 1653316980 + 3079, (int) key);
                if (flag == 0) {
                    break;
                }
            case 6:
                arguments[1] = decode(-1653316980 - -2137, 1653316980 + 8676, (int) key);
                if (flag == 0) {
                    break;
                }
            case 7:
                arguments[1] = decode(-1653316980 - -2134, -1653316980 - 20239, (int) key);
                if (flag == 0) {
                    break;
                }
            case 8:
                arguments[1] = decode(-1653316980 - -2135, 1653316980 + 188, (int) key);
                break;
        }
        switch (index) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            default:
                arguments[2] = decode(-1653316980 - -2132, 1653316980 + 14289, (int) key);
                break;
        }
        String message = String.format(format, arguments);
        RuntimeException exception;
        switch (index) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    // Invokes a method resolved from an encoded id and rethrows what the target threw.
    private static Object invoke(Object target, Object[] arguments, long methodId, long key) throws Throwable {
        Method method = l.d(methodId, key);
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static String decode(int id, int seed, int key) {
        int index = (id ^ key ^ 0x687a) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 174; break;
                case 1: shift = 209; break;
                case 2: shift = 57; break;
                case 3: shift = 190; break;
                case 4: shift = 103; break;
                case 5: shift = 225; break;
                case 6: shift = 242; break;
                case 7: shift = 120; break;
                case 8: shift = 28; break;
                case 9: shift = 114; break;
                case 10: shift = 32; break;
                case 11: shift = 144; break;
                case 12: shift = 151; break;
                case 13: shift = 10; break;
                case 14: shift = 211; break;
                case 15: shift = 18; break;
                case 16: shift = 17; break;
                case 17: shift = 248; break;
                case 18: shift = 189; break;
                case 19: shift = 172; break;
                case 20: shift = 51; break;
                case 21: shift = 74; break;
                case 22: shift = 179; break;
                case 23: shift = 185; break;
                case 24: shift = 12; break;
                case 25: shift = 224; break;
                case 26: shift = 82; break;
                case 27: shift = 69; break;
                case 28: shift = 195; break;
                case 29: shift = 216; break;
                case 30: shift = 162; break;
                case 31: shift = 2; break;
                case 32: shift = 42; break;
                case 33: shift = 254; break;
                case 34: shift = 222; break;
                case 35: shift = 202; break;
                case 36: shift = 249; break;
                case 37: shift = 88; break;
                case 38: shift = 158; break;
                case 39: shift = 244; break;
                case 40: shift = 125; break;
                case 41: shift = 166; break;
                case 42: shift = 14; break;
                case 43: shift = 208; break;
                case 44: shift = 7; break;
                case 45: shift = 142; break;
                case 46: shift = 197; break;
                case 47: shift = 16; break;
                case 48: shift = 163; break;
                case 49: shift = 77; break;
                case 50: shift = 24; break;
                case 51: shift = 235; break;
                case 52: shift = 37; break;
                case 53: shift = 215; break;
                case 54: shift = 149; break;
                case 55: shift = 124; break;
                case 56: shift = 135; break;
                case 57: shift = 46; break;
                case 58: shift = 251; break;
                case 59: shift = 44; break;
                case 60: shift = 229; break;
                case 61: shift = 140; break;
                case 62: shift = 19; break;
                case 63: shift = 207; break;
                case 64: shift = 228; break;
                case 65: shift = 184; break;
                case 66: shift = 62; break;
                case 67: shift = 161; break;
                case 68: shift = 52; break;
                case 69: shift = 102; break;
                case 70: shift = 205; break;
                case 71: shift = 194; break;
                case 72: shift = 238; break;
                case 73: shift = 239; break;
                case 74: shift = 92; break;
                case 75: shift = 49; break;
                case 76: shift = 76; break;
                case 77: shift = 246; break;
                case 78: shift = 23; break;
                case 79: shift = 115; break;
                case 80: shift = 81; break;
                case 81: shift = 159; break;
                case 82: shift = 56; break;
                case 83: shift = 181; break;
                case 84: shift = 182; break;
                case 85: shift = 126; break;
                case 86: shift = 234; break;
                case 87: shift = 186; break;
                case 88: shift = 153; break;
                case 89: shift = 132; break;
                case 90: shift = 223; break;
                case 91: shift = 131; break;
                case 92: shift = 154; break;
                case 93: shift = 232; break;
                case 94: shift = 231; break;
                case 95: shift = 29; break;
                case 96: shift = 58; break;
                case 97: shift = 11; break;
                case 98: shift = 86; break;
                case 99: shift = 99; break;
                case 100: shift = 61; break;
                case 101: shift = 93; break;
                case 102: shift = 145; break;
                case 103: shift = 33; break;
                case 104: shift = 53; break;
                case 105: shift = 136; break;
                case 106: shift = 227; break;
                case 107: shift = 59; break;
                case 108: shift = 67; break;
                case 109: shift = 178; break;
                case 110: shift = 84; break;
                case 111: shift = 226; break;
                case 112: shift = 133; break;
                case 113: shift = 101; break;
                case 114: shift = 50; break;
                case 115: shift = 104; break;
                case 116: shift = 90; break;
                case 117: shift = 71; break;
                case 118: shift = 109; break;
                case 119: shift = 30; break;
                case 120: shift = 127; break;
                case 121: shift = 21; break;
                case 122: shift = 150; break;
                case 123: shift = 188; break;
                case 124: shift = 175; break;
                case 125: shift = 214; break;
                case 126: shift = 87; break;
                case 127: shift = 236; break;
                case 128: shift = 252; break;
                case 129: shift = 196; break;
                case 130: shift = 180; break;
                case 131: shift = 134; break;
                case 132: shift = 192; break;
                case 133: shift = 65; break;
                case 134: shift = 138; break;
                case 135: shift = 111; break;
                case 136: shift = 191; break;
                case 137: shift = 240; break;
                case 138: shift = 210; break;
                case 139: shift = 167; break;
                case 140: shift = 176; break;
                case 141: shift = 25; break;
                case 142: shift = 212; break;
                case 143: shift = 137; break;
                case 144: shift = 73; break;
                case 145: shift = 3; break;
                case 146: shift = 201; break;
                case 147: shift = 241; break;
                case 148: shift = 217; break;
                case 149: shift = 143; break;
                case 150: shift = 165; break;
                case 151: shift = 113; break;
                case 152: shift = 34; break;
                case 153: shift = 187; break;
                case 154: shift = 40; break;
                case 155: shift = 255; break;
                case 156: shift = 169; break;
                case 157: shift = 20; break;
                case 158: shift = 219; break;
                case 159: shift = 4; break;
                case 160: shift = 8; break;
                case 161: shift = 164; break;
                case 162: shift = 55; break;
                case 163: shift = 206; break;
                case 164: shift = 129; break;
                case 165: shift = 100; break;
                case 166: shift = 122; break;
                case 167: shift = 200; break;
                case 168: shift = 31; break;
                case 169: shift = 237; break;
                case 170: shift = 139; break;
                case 171: shift = 168; break;
                case 172: shift = 107; break;
                case 173: shift = 106; break;
                case 174: shift = 250; break;
                case 175: shift = 177; break;
                case 176: shift = 66; break;
                case 177: shift = 80; break;
                case 178: shift = 47; break;
                case 179: shift = 170; break;
                case 180: shift = 83; break;
                case 181: shift = 130; break;
                case 182: shift = 253; break;
                case 183: shift = 147; break;
                case 184: shift = 160; break;
                case 185: shift = 245; break;
                case 186: shift = 199; break;
                case 187: shift = 79; break;
                case 188: shift = 171; break;
                case 189: shift = 39; break;
                case 190: shift = 75; break;
                case 191: shift = 97; break;
                case 192: shift = 9; break;
                case 193: shift = 110; break;
                case 194: shift = 64; break;
                case 195: shift = 247; break;
                case 196: shift = 243; break;
                case 197: shift = 13; break;
                case 198: shift = 105; break;
                case 199: shift = 98; break;
                case 200: shift = 6; break;
                case 201: shift = 119; break;
                case 202: shift = 204; break;
                case 203: shift = 78; break;
                case 204: shift = 94; break;
                case 205: shift = 155; break;
                case 206: shift = 117; break;
                case 207: shift = 91; break;
                case 208: shift = 148; break;
                case 209: shift = 203; break;
                case 210: shift = 38; break;
                case 211: shift = 128; break;
                case 212: shift = 112; break;
                case 213: shift = 26; break;
                case 214: shift = 173; break;
                case 215: shift = 63; break;
                case 216: shift = 45; break;
                case 217: shift = 27; break;
                case 218: shift = 60; break;
                case 219: shift = 221; break;
                case 220: shift = 85; break;
                case 221: shift = 54; break;
                case 222: shift = 1; break;
                case 223: shift = 96; break;
                case 224: shift = 152; break;
                case 225: shift = 156; break;
                case 226: shift = 198; break;
                case 227: shift = 48; break;
                case 228: shift = 123; break;
                case 229: shift = 218; break;
                case 230: shift = 15; break;
                case 231: shift = 141; break;
                case 232: shift = 220; break;
                case 233: shift = 118; break;
                case 234: shift = 89; break;
                case 235: shift = 213; break;
                case 236: shift = 35; break;
                case 237: shift = 230; break;
                case 238: shift = 193; break;
                case 239: shift = 5; break;
                case 240: shift = 121; break;
                case 241: shift = 116; break;
                case 242: shift = 108; break;
                case 243: shift = 41; break;
                case 244: shift = 70; break;
                case 245: shift = 157; break;
                case 246: shift = 0; break;
                case 247: shift = 233; break;
                case 248: shift = 36; break;
                case 249: shift = 43; break;
                case 250: shift = 183; break;
                case 251: shift = 95; break;
                case 252: shift = 72; break;
                case 253: shift = 146; break;
                case 254: shift = 68; break;
                default: shift = 22; break;
            }
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
