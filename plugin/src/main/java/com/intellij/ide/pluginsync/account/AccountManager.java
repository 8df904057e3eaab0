package com.intellij.ide.pluginsync.account;

import com.intellij.ide.Prefs;
import com.intellij.ide.pluginsync.AccountListener;
import com.intellij.ide.pluginsync.R.ConfigFlags;
import com.intellij.ide.pluginsync.R.ConsentTask;
import com.intellij.ide.pluginsync.R.ConsentType;
import com.intellij.ide.config.ConsentService;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.session.RemoteSession;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountManager {
    private static final Charset CHARSET;
    private static final byte[] KEY_BYTES;
    @NotNull
    private final AccountClient client;
    @NotNull
    private final Map<@NotNull String, @NotNull String> overrides;
    @NotNull
    private volatile ConsentService consentService;
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Decodes the encrypted string table chunk by chunk.
    static {
        try {
            long seed = 86264941476208L;
            String[] decoded = new String[25];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            char chunkLength = '\u0007';
            int position = -1;
            int mask = 109;
            boolean lastBlock = false;
            while (true) {
                position++;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int salt;
                    switch (index % 7) {
                        case 0:
                            salt = 65;
                            break;
                        case 1:
                            salt = 12;
                            break;
                        case 2:
                            salt = 38;
                            break;
                        case 3:
                            salt = 75;
                            break;
                        case 4:
                            salt = 63;
                            break;
                        case 5:
                            salt = 58;
                            break;
                        default:
                            salt = 56;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (mask ^ salt));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue;
                }
                if (lastBlock) {
                    break;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u0019';
                position = -1;
                mask = 59;
                lastBlock = true;
            }
            ENCRYPTED_STRINGS = decoded;
            DECRYPTED_STRINGS = new String[25];
            CHARSET = StandardCharsets.UTF_8;
            KEY_BYTES = decrypt(523362510 - (char) -27287, -523362510 - -25801, (int) seed)
                    .getBytes((Charset) ReflectionHelper.getField(8814927960198356423L, seed).get(null));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public AccountManager(@NotNull long seed, @NotNull AccountClient client) {
        try {
            long consentSeed = seed ^ 0x14947582c588L;
            if (client == null) {
                fail(0);
            }
            Object initial = ReflectionHelper.getField(-4961706624968682896L, seed).get(null);
            ReflectionHelper.getField(-4960415778934156411L, seed).set(this, initial);
            this.client = client;
            BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();
            Object[] mapArgs = ReflectionHelper.args(decrypt(-792449220 + -(char) -23265, 792449220 + 25858, (int) seed),
                    build.getProductCode(), decrypt(-792449220 + -(char) -23264, -792449220 + -(char) -22182, (int) seed),
                    build.asStringWithoutProductCodeAndSnapshot());
            Method method = ReflectionHelper.getMethod(-4961695031664244296L, seed);
            Map map;
            try {
                map = (Map) method.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            overrides = map;
            Object[] serviceArgs = ReflectionHelper.args(consentSeed);
            Method serviceMethod = ReflectionHelper.getMethod(-4961615702831734124L, seed);
            Object service;
            try {
                service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ReflectionHelper.getField(-4960415778934156411L, seed).set(this, service);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    private static ConsentService createConsentService(long seed) {
        try {
            long storedSeed = seed ^ 0x72785d968101L;
            long parseSeed = seed ^ 0x257f173b9a97L;
            long wrapSeed = seed ^ 0x60d2367aceb7L;
            long defaultKey = seed ^ 0x363fb6a5cb8eL;
            int defaultHigh = (int) (defaultKey >>> 48);
            int defaultMid = (int) (defaultKey << 16 >>> 32);
            int defaultLow = (int) (defaultKey << 48 >>> 48);
            long extraKey = seed ^ 0x5178d1bec867L;
            int extraHigh = (int) (extraKey >>> 48);
            int extraMid = (int) (extraKey << 16 >>> 32);
            int extraLow = (int) (extraKey << 48 >>> 48);
            long combineKey = seed ^ 0x4a5aea467eebL;
            int combineHigh = (int) (combineKey >>> 48);
            int combineMid = (int) (combineKey << 16 >>> 32);
            int combineLow = (int) (combineKey << 48 >>> 48);
            Object[] storedArgs = ReflectionHelper.args(storedSeed);
            Method storedMethod = ReflectionHelper.getMethod(9128409364397996345L, seed);
            String stored;
            try {
                stored = (String) storedMethod.invoke(null, storedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String storedValue = stored;
            Object current = storedValue;
            IllegalArgumentException failure;
            resolved:
            {
                if (seed >= 0L) {
                    if (current != null) {
                        Object[] parseArgs = ReflectionHelper.args(storedValue, parseSeed);
                        Method parseMethod = ReflectionHelper.getMethod(9128474378805316178L, seed);
                        ConsentService parsed;
                        try {
                            parsed = (ConsentService) parseMethod.invoke(null, parseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            current = parsed;
                            if (seed <= 0L) {
                                break resolved;
                            }
                            if (current != null) {
                                return new SessionImpl(parsed, wrapSeed);
                            }
                        } catch (IllegalArgumentException e) {
                            throw propagate(e);
                        }
                    }
                    try {
                        Object[] defaultArgs = ReflectionHelper.args((short) defaultHigh, defaultMid, (char) defaultLow);
                        Method defaultMethod = ReflectionHelper.getMethod(9126843576392312775L, seed);
                        try {
                            current = defaultMethod.invoke(null, defaultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                        throw propagate(failure);
                    }
                }
            }
            try {
                short combineShort = (short) combineHigh;
                Object base = current;
                Object[] extraArgs = ReflectionHelper.args((short) extraHigh, extraMid, (char) extraLow);
                Method extraMethod = ReflectionHelper.getMethod(9126918267672382051L, seed);
                Object extra;
                try {
                    extra = extraMethod.invoke(null, extraArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] combineArgs = ReflectionHelper.args(combineShort, combineMid, base, extra, (char) combineLow);
                Method combineMethod = ReflectionHelper.getMethod(9127011973324417960L, seed);
                ConsentService service;
                try {
                    service = (ConsentService) combineMethod.invoke(null, combineArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed > 0L && service == null) {
                    Object[] failArgs = ReflectionHelper.args(1);
                    Method failMethod = ReflectionHelper.getMethod(9126212266268687511L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return service;
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw propagate(failure);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public AccountClient getClient(short keyHigh, int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            try {
                AccountClient current = (AccountClient) ReflectionHelper.getField(5362629163909546273L, seed).get(this);
                if (current == null) {
                    Object[] failArgs = ReflectionHelper.args(2);
                    Method failMethod = ReflectionHelper.getMethod(5363101077812594780L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return current;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public boolean isLoggedIn(long seed) {
        try {
            try {
                Object target = ReflectionHelper.getField(8836978926871892495L, seed).get(this);
                Object[] valueArgs = ReflectionHelper.emptyArgs();
                Method valueMethod = ReflectionHelper.getMethod(8653438358377593684L, seed);
                try {
                    return (String) valueMethod.invoke(target, valueArgs) != null;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public ConsentService getConsentService(long seed) {
        try {
            try {
                ConsentService service = (ConsentService) ReflectionHelper.getField(-2238462038851762109L,
                        seed).get(this);
                if (seed > 0L && service == null) {
                    Object[] failArgs = ReflectionHelper.args(3);
                    Method failMethod = ReflectionHelper.getMethod(-2240338900903304487L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return service;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void saveConsent(@NotNull ConsentService service, long seed) {
        try {
            long dataSeed = seed ^ 0x1fff936057d3L;
            long publishSeed = seed ^ 0x6e7dd5da400fL;
            int mode = ConfigFlags.getMode();
            ConsentService current;
            stored:
            {
                checked:
                {
                    IllegalArgumentException failure;
                    try {
                        current = service;
                        if (mode == 0) {
                            break stored;
                        }
                        if (current != null) {
                            break checked;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException nested) {
                            failure = nested;
                            throw propagate(failure);
                        }
                    }
                    try {
                        Object[] failArgs = ReflectionHelper.args(4);
                        Method failMethod = ReflectionHelper.getMethod(1943781583608912072L, seed);
                        try {
                            failMethod.invoke(null, failArgs);
                            break checked;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                ReflectionHelper.getField(1945104291800068690L, seed).set(this, service);
                current = service;
            }
            Object[] dataArgs = ReflectionHelper.args(current, dataSeed);
            Method dataMethod = ReflectionHelper.getMethod(1941415863750628110L, seed);
            JBAccountInfoService.JBAData data;
            try {
                data = (JBAccountInfoService.JBAData) dataMethod.invoke(null, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] publishArgs = ReflectionHelper.args(data, publishSeed);
            Method publishMethod = ReflectionHelper.getMethod(1941399654948392365L, seed);
            try {
                publishMethod.invoke(null, publishArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public CompletableFuture fetchItemsAsync(long seed) {
        try {
            try {
                Object[] supplyArgs = ReflectionHelper.args((Supplier<List>) () -> {
                    try {
                        long listSeed = 53681644279501L;
                        long sourceKey = listSeed ^ 0x249b13488fd3L;
                        int sourceHigh = (int) (sourceKey >>> 48);
                        int sourceMid = (int) (sourceKey << 16 >>> 32);
                        int sourceLow = (int) (sourceKey << 48 >>> 48);
                        long itemsSeed = listSeed ^ 0x326ec4f0875fL;
                        try {
                            Object[] sourceArgs = ReflectionHelper.args((short) sourceHigh, sourceMid, (char) sourceLow);
                            Method sourceMethod = ReflectionHelper.getMethod(-7754925485275489598L, listSeed);
                            Object source;
                            try {
                                source = sourceMethod.invoke(null, sourceArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] itemsArgs = ReflectionHelper.args(itemsSeed);
                            Method itemsMethod = ReflectionHelper.getMethod(-7644834714185271421L, listSeed);
                            try {
                                return (List) itemsMethod.invoke(source, itemsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable failure) {
                            Object[] fallbackArgs = ReflectionHelper.emptyArgs();
                            Method fallbackMethod = ReflectionHelper.getMethod(-7534884232886878965L, listSeed);
                            try {
                                return (List) fallbackMethod.invoke(null, fallbackArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method supplyMethod = ReflectionHelper.getMethod(-6068121283872783488L, seed);
                CompletableFuture future;
                try {
                    future = (CompletableFuture) supplyMethod.invoke(null, supplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed > 0L && future == null) {
                    Object[] failArgs = ReflectionHelper.args(5);
                    Method failMethod = ReflectionHelper.getMethod(-6231101545016841289L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return future;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public ConsentTask requestTask(long seed) {
        try {
            long lookupSeed = seed ^ 0x2ae0d15b7182L;
            long awaitSeed = seed ^ 0x60dd37ad5b66L;
            Object clientValue = ReflectionHelper.getField(7349987296494669484L, seed).get(this);
            Object[] lookupArgs = ReflectionHelper.args(lookupSeed);
            Method lookupMethod = ReflectionHelper.getMethod(7460500562166672626L, seed);
            String token;
            try {
                token = (String) lookupMethod.invoke(clientValue, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object pending;
            started:
            {
                present:
                {
                    ConsentTask task;
                    IllegalArgumentException failure;
                    try {
                        pending = token;
                        if (seed <= 0L) {
                            break started;
                        }
                        if (pending != null) {
                            break present;
                        }
                        Object[] nullArgs = ReflectionHelper.args(null);
                        Method nullMethod = ReflectionHelper.getMethod(7226416005252134037L, seed);
                        try {
                            task = (ConsentTask) nullMethod.invoke(null, nullArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (task != null) {
                            return task;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException nested) {
                            failure = nested;
                            throw propagate(failure);
                        }
                    }
                    try {
                        Object[] failArgs = ReflectionHelper.args(6);
                        Method failMethod = ReflectionHelper.getMethod(7352042279429923894L, seed);
                        try {
                            failMethod.invoke(null, failArgs);
                            return task;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                Object[] supplyArgs = ReflectionHelper.args((Supplier<ConsentTask>) () -> {
                    try {
                        long taskSeed = 87641266548251L;
                        long listSeed = taskSeed ^ 0x6f255652a795L;
                        long createSeed = taskSeed ^ 0x164935e8fb0eL;
                        try {
                            Object store = ReflectionHelper.getField(7871984006776858228L, taskSeed).get(this);
                            Object[] listArgs = ReflectionHelper.args(listSeed);
                            Method listMethod = ReflectionHelper.getMethod(7853034348172306604L, taskSeed);
                            Object listed;
                            try {
                                listed = listMethod.invoke(null, listArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] createArgs = ReflectionHelper.args(listed, createSeed, token);
                            Method createMethod = ReflectionHelper.getMethod(7868910203449972990L, taskSeed);
                            try {
                                return (ConsentTask) createMethod.invoke(store, createArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable failure) {
                            Object[] fallbackArgs = ReflectionHelper.args(null);
                            Method fallbackMethod = ReflectionHelper.getMethod(8031683826241322922L, taskSeed);
                            try {
                                return (ConsentTask) fallbackMethod.invoke(null, fallbackArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method supplyMethod = ReflectionHelper.getMethod(7226217463576677377L, seed);
                try {
                    pending = supplyMethod.invoke(null, supplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CompletableFuture future = (CompletableFuture) pending;
            try {
                Object[] awaitArgs = ReflectionHelper.args(future, awaitSeed, (Supplier<String>) () -> null);
                Method awaitMethod = ReflectionHelper.getMethod(7349936725443196290L, seed);
                ConsentTask task;
                try {
                    task = (ConsentTask) awaitMethod.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed >= 0L && task == null) {
                    Object[] failArgs = ReflectionHelper.args(7);
                    Method failMethod = ReflectionHelper.getMethod(7352042279429923894L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return task;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public ConsentTask tokenBasedLogin(@Nullable String token, @NotNull ConsentType type, short keyHigh, Map properties,
                                       int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long awaitSeed = seed ^ 0x549144e6314fL;
            try {
                if (type == null) {
                    Object[] failArgs = ReflectionHelper.args(8);
                    Method failMethod = ReflectionHelper.getMethod(877788289310494239L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
            Object[] supplyArgs = ReflectionHelper.args((Supplier<TaskResult>) () -> {
                try {
                    long taskSeed = 100667093374129L;
                    long sectionKey = taskSeed ^ 0x4fc7ca494dafL;
                    int sectionHigh = (int) (sectionKey >>> 48);
                    int sectionMid = (int) (sectionKey << 16 >>> 32);
                    int sectionLow = (int) (sectionKey << 48 >>> 48);
                    long sourceSeed = taskSeed ^ 0x7b1ea68a9d3fL;
                    long firstKey = taskSeed ^ 0x5a85e61bda97L;
                    int firstHigh = (int) (firstKey >>> 48);
                    int firstMid = (int) (firstKey << 16 >>> 32);
                    int firstLow = (int) (firstKey << 48 >>> 48);
                    long secondKey = taskSeed ^ 0x51fa2c546822L;
                    int secondHigh = (int) (secondKey >>> 48);
                    int secondMid = (int) (secondKey << 16 >>> 32);
                    int secondLow = (int) (secondKey << 48 >>> 48);
                    long thirdSeed = taskSeed ^ 0x6b14c67bd224L;
                    long fourthKey = taskSeed ^ 0x481cf0571625L;
                    int fourthHigh = (int) (fourthKey >>> 48);
                    int fourthMid = (int) (fourthKey << 16 >>> 32);
                    int fourthLow = (int) (fourthKey << 48 >>> 48);
                    long mergeSeed = taskSeed ^ 0x6322ae68f220L;
                    long loginSeed = taskSeed ^ 0x107832315621L;
                    long finishKey = taskSeed ^ 0x7185a74cd16aL;
                    int finishHigh = (int) (finishKey >>> 48);
                    int finishMid = (int) (finishKey << 16 >>> 32);
                    int finishLow = (int) (finishKey << 48 >>> 48);
                    long errorSeed = taskSeed ^ 0x59e5d0efb1baL;
                    long resultKey = taskSeed ^ 0x752478c1e3daL;
                    int resultHigh = (int) (resultKey >>> 48);
                    int resultMid = (int) (resultKey << 16 >>> 32);
                    int resultLow = (int) (resultKey << 48 >>> 48);
                    try {
                        Object[] sectionArgs = ReflectionHelper.args((short) sectionHigh, sectionMid, (char) sectionLow);
                        Method sectionMethod = ReflectionHelper.getMethod(6204996045412636862L, taskSeed);
                        RemoteSession loadedSection;
                        try {
                            loadedSection = (RemoteSession) sectionMethod.invoke(null, sectionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        RemoteSession section = loadedSection;
                        Object store = ReflectionHelper.getField(6310936729631431902L, taskSeed).get(this);
                        Object[] sourceArgs = ReflectionHelper.args(sourceSeed);
                        Method sourceMethod = ReflectionHelper.getMethod(6219894509499077126L, taskSeed);
                        Object source;
                        try {
                            source = sourceMethod.invoke(null, sourceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] firstArgs = ReflectionHelper.args((short) firstHigh, firstMid, (char) firstLow);
                        Method firstMethod = ReflectionHelper.getMethod(6310874161900332377L, taskSeed);
                        Object firstValue;
                        try {
                            firstValue = firstMethod.invoke(section, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] secondArgs = ReflectionHelper.args((short) secondHigh, secondMid, (char) secondLow);
                        Method secondMethod = ReflectionHelper.getMethod(6205806998535680473L, taskSeed);
                        Object secondValue;
                        try {
                            secondValue = secondMethod.invoke(section, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] thirdArgs = ReflectionHelper.args(thirdSeed);
                        Method thirdMethod = ReflectionHelper.getMethod(6311616438916559212L, taskSeed);
                        Object thirdValue;
                        try {
                            thirdValue = thirdMethod.invoke(section, thirdArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] fourthArgs = ReflectionHelper.args((short) fourthHigh, fourthMid, (char) fourthLow);
                        Method fourthMethod = ReflectionHelper.getMethod(6311535743642923622L, taskSeed);
                        Object fourthValue;
                        try {
                            fourthValue = fourthMethod.invoke(section, fourthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer consumer = (Consumer<LoginData>) this::handleLoginData;
                        Object[] mergeArgs = ReflectionHelper.args(mergeSeed, properties);
                        Method mergeMethod = ReflectionHelper.getMethod(6311736316634084176L, taskSeed);
                        Object merged;
                        try {
                            merged = mergeMethod.invoke(this, mergeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] loginArgs = ReflectionHelper.args(loginSeed, source, firstValue, secondValue, thirdValue,
                                true, fourthValue, token, consumer, type, merged);
                        Method loginMethod = ReflectionHelper.getMethod(6311670422351730162L, taskSeed);
                        TaskResult loaded;
                        try {
                            loaded = (TaskResult) loginMethod.invoke(store, loginArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        TaskResult result = loaded;
                        Object[] finishArgs = ReflectionHelper.args((short) finishHigh, finishMid, (char) finishLow);
                        Method finishMethod = ReflectionHelper.getMethod(6311265761830859033L, taskSeed);
                        try {
                            finishMethod.invoke(result, finishArgs);
                            return result;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable failure) {
                        Object[] errorArgs = ReflectionHelper.args(errorSeed, failure);
                        Method errorMethod = ReflectionHelper.getMethod(6310703641765244073L, taskSeed);
                        Outcome outcome;
                        try {
                            outcome = (Outcome) errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new TaskResult<>(outcome, (short) resultHigh, null, resultMid, (char) resultLow);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method supplyMethod = ReflectionHelper.getMethod(1036278934338872872L, seed);
            CompletableFuture future;
            try {
                future = (CompletableFuture) supplyMethod.invoke(null, supplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] awaitArgs = ReflectionHelper.args(future, awaitSeed, (Supplier<Outcome>) Outcome::empty);
                Method awaitMethod = ReflectionHelper.getMethod(876245685344198571L, seed);
                Object awaited;
                try {
                    awaited = awaitMethod.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] mapArgs = ReflectionHelper.args(awaited, (Function<Outcome, Outcome>) outcome -> {
                    try {
                        long mapSeed = 97175515355301L;
                        Object[] convertArgs = ReflectionHelper.args(mapSeed ^ 0x74a7f383f480L,
                                (Function<LoginData, ConsentService>) data -> {
                            try {
                                long dataSeed = 61169032941801L;
                                long serviceSeed = dataSeed ^ 0x39dd5174fdfdL;
                                int level = ConfigFlags.getLevel();
                                LoginData checked;
                                try {
                                    checked = data;
                                    if (level == 0) {
                                        if (checked == null) {
                                            return null;
                                        }
                                        checked = data;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw propagate(e);
                                }
                                Object[] serviceArgs = ReflectionHelper.args(serviceSeed);
                                Method serviceMethod = ReflectionHelper.getMethod(-3186899599944743062L, dataSeed);
                                LoginData target = checked;
                                try {
                                    return (ConsentService) serviceMethod.invoke(target, serviceArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                        Method convertMethod = ReflectionHelper.getMethod(-2628356422327414356L, mapSeed);
                        try {
                            return (Outcome) convertMethod.invoke(outcome, convertArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method mapMethod = ReflectionHelper.getMethod(1042794996686259842L, seed);
                ConsentTask task;
                try {
                    task = (ConsentTask) mapMethod.invoke(null, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyLow > '\0' && task == null) {
                    Object[] failArgs = ReflectionHelper.args(9);
                    Method failMethod = ReflectionHelper.getMethod(877788289310494239L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return task;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public ConsentTask login(@Nullable long seed, @Nullable @NotNull String token, @NotNull ConsentType type,
                             Map properties) {
        try {
            long awaitSeed = seed ^ 0x1ebc4d31b5f8L;
            try {
                if (type == null) {
                    Object[] failArgs = ReflectionHelper.args(10);
                    Method failMethod = ReflectionHelper.getMethod(6511332961811552365L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
            Object[] supplyArgs = ReflectionHelper.args((Supplier<TaskResult>) () -> {
                try {
                    long taskSeed = 32490264768726L;
                    long sectionKey = taskSeed ^ 0x9c512aea9c8L;
                    int sectionHigh = (int) (sectionKey >>> 48);
                    int sectionMid = (int) (sectionKey << 16 >>> 32);
                    int sectionLow = (int) (sectionKey << 48 >>> 48);
                    long sourceSeed = taskSeed ^ 0x3d1c7e6d7958L;
                    long firstKey = taskSeed ^ 0x1c873efc3ef0L;
                    int firstHigh = (int) (firstKey >>> 48);
                    int firstMid = (int) (firstKey << 16 >>> 32);
                    int firstLow = (int) (firstKey << 48 >>> 48);
                    long secondKey = taskSeed ^ 0x17f8f4b38c45L;
                    int secondHigh = (int) (secondKey >>> 48);
                    int secondMid = (int) (secondKey << 16 >>> 32);
                    int secondLow = (int) (secondKey << 48 >>> 48);
                    long thirdSeed = taskSeed ^ 0x2d161e9c3643L;
                    long fourthKey = taskSeed ^ 0xe1e28b0f242L;
                    int fourthHigh = (int) (fourthKey >>> 48);
                    int fourthMid = (int) (fourthKey << 16 >>> 32);
                    int fourthLow = (int) (fourthKey << 48 >>> 48);
                    long mergeSeed = taskSeed ^ 0x2520768f1647L;
                    long loginSeed = taskSeed ^ 0x567aead6b246L;
                    long convertSeed = taskSeed ^ 0xc18916e4543L;
                    long errorSeed = taskSeed ^ 0x1fe7080855ddL;
                    long resultKey = taskSeed ^ 0x3326a02607bdL;
                    int resultHigh = (int) (resultKey >>> 48);
                    int resultMid = (int) (resultKey << 16 >>> 32);
                    int resultLow = (int) (resultKey << 48 >>> 48);
                    try {
                        Object[] sectionArgs = ReflectionHelper.args((short) sectionHigh, sectionMid, (char) sectionLow);
                        Method sectionMethod = ReflectionHelper.getMethod(-5585636692026327847L, taskSeed);
                        RemoteSession loadedSection;
                        try {
                            loadedSection = (RemoteSession) sectionMethod.invoke(null, sectionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        RemoteSession section = loadedSection;
                        Object store = ReflectionHelper.getField(-5479836734294165319L, taskSeed).get(this);
                        Object[] sourceArgs = ReflectionHelper.args(sourceSeed);
                        Method sourceMethod = ReflectionHelper.getMethod(-5605073777034545567L, taskSeed);
                        Object source;
                        try {
                            source = sourceMethod.invoke(null, sourceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] firstArgs = ReflectionHelper.args((short) firstHigh, firstMid, (char) firstLow);
                        Method firstMethod = ReflectionHelper.getMethod(-5479758557544627906L, taskSeed);
                        Object firstValue;
                        try {
                            firstValue = firstMethod.invoke(section, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] secondArgs = ReflectionHelper.args((short) secondHigh, secondMid, (char) secondLow);
                        Method secondMethod = ReflectionHelper.getMethod(-5586659713552099906L, taskSeed);
                        Object secondValue;
                        try {
                            secondValue = secondMethod.invoke(section, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] thirdArgs = ReflectionHelper.args(thirdSeed);
                        Method thirdMethod = ReflectionHelper.getMethod(-5480850273167158005L, taskSeed);
                        Object thirdValue;
                        try {
                            thirdValue = thirdMethod.invoke(section, thirdArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] fourthArgs = ReflectionHelper.args((short) fourthHigh, fourthMid, (char) fourthLow);
                        Method fourthMethod = ReflectionHelper.getMethod(-5480790227995617791L, taskSeed);
                        Object fourthValue;
                        try {
                            fourthValue = fourthMethod.invoke(section, fourthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer consumer = (Consumer<LoginData>) this::handleLoginData;
                        Object[] mergeArgs = ReflectionHelper.args(mergeSeed, properties);
                        Method mergeMethod = ReflectionHelper.getMethod(-5480725990448572617L, taskSeed);
                        Object merged;
                        try {
                            merged = mergeMethod.invoke(this, mergeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] loginArgs = ReflectionHelper.args(loginSeed, source, firstValue, secondValue, thirdValue,
                                false, fourthValue, token, consumer, type, merged);
                        Method loginMethod = ReflectionHelper.getMethod(-5480659967214440043L, taskSeed);
                        Object loaded;
                        try {
                            loaded = loginMethod.invoke(store, loginArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] convertArgs = ReflectionHelper.args(convertSeed,
                                (Function<LoginData, ConsentService>) data -> {
                            try {
                                long dataSeed = 19729427998105L;
                                long serviceSeed = dataSeed ^ 0x1f8eca82088dL;
                                int level = ConfigFlags.getLevel();
                                LoginData checked;
                                try {
                                    checked = data;
                                    if (level == 0) {
                                        if (checked == null) {
                                            return null;
                                        }
                                        checked = data;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw propagate(e);
                                }
                                Object[] serviceArgs = ReflectionHelper.args(serviceSeed);
                                Method serviceMethod = ReflectionHelper.getMethod(2789414689074016794L, dataSeed);
                                LoginData target = checked;
                                try {
                                    return (ConsentService) serviceMethod.invoke(target, serviceArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                        Method convertMethod = ReflectionHelper.getMethod(-5480542082007610989L, taskSeed);
                        try {
                            return (TaskResult) convertMethod.invoke(loaded, convertArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable failure) {
                        Object[] errorArgs = ReflectionHelper.args(errorSeed, failure);
                        Method errorMethod = ReflectionHelper.getMethod(-5479937897928226610L, taskSeed);
                        Outcome outcome;
                        try {
                            outcome = (Outcome) errorMethod.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new TaskResult<>(outcome, (short) resultHigh, null, resultMid, (char) resultLow);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method supplyMethod = ReflectionHelper.getMethod(6346692464785846362L, seed);
            CompletableFuture future;
            try {
                future = (CompletableFuture) supplyMethod.invoke(null, supplyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] awaitArgs = ReflectionHelper.args(future, awaitSeed, (Supplier<TaskResult>) () -> {
                    try {
                        long fallbackSeed = 22961990310677L;
                        long resultKey = fallbackSeed ^ 0x3a485bd02c7eL;
                        int resultHigh = (int) (resultKey >>> 48);
                        int resultMid = (int) (resultKey << 16 >>> 32);
                        int resultLow = (int) (resultKey << 48 >>> 48);
                        Object[] fallbackArgs = ReflectionHelper.emptyArgs();
                        Method fallbackMethod = ReflectionHelper.getMethod(-7375390781077263327L, fallbackSeed);
                        Outcome outcome;
                        try {
                            outcome = (Outcome) fallbackMethod.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new TaskResult<>(outcome, (short) resultHigh, null, resultMid, (char) resultLow);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method awaitMethod = ReflectionHelper.getMethod(6348404040995189249L, seed);
                ConsentTask task;
                try {
                    task = (ConsentTask) awaitMethod.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed > 0L && task == null) {
                    Object[] failArgs = ReflectionHelper.args(11);
                    Method failMethod = ReflectionHelper.getMethod(6511332961811552365L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return task;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void handleLoginData(LoginData data) {
        try {
            long seed = 93798335004004L;
            long serviceSeed = seed ^ 0x5b30777e1070L;
            long updateKey = seed ^ 0x32b9a9b12982L;
            int updateHigh = (int) (updateKey >>> 48);
            int updateMid = (int) (updateKey << 16 >>> 32);
            int updateLow = (int) (updateKey << 48 >>> 48);
            try {
                if (data != null) {
                    Object[] serviceArgs = ReflectionHelper.args(serviceSeed);
                    Method serviceMethod = ReflectionHelper.getMethod(4488040849644415719L, seed);
                    Object service;
                    try {
                        service = serviceMethod.invoke(data, serviceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] updateArgs = ReflectionHelper.args(service, (short) updateHigh, updateMid, (char) updateLow);
                    Method updateMethod = ReflectionHelper.getMethod(4488253322556268777L, seed);
                    try {
                        updateMethod.invoke(this, updateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateService(ConsentService service, short keyHigh, int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long saveSeed = seed ^ 0xe3d04b50d3cL;
            long secondSeed = seed ^ 0x6b263424dd6aL;
            long thirdSeed = seed ^ 0x2450f9080040L;
            long recordSeed = seed ^ 0x32ff562c057dL;
            long enabledSeed = seed ^ 0x29ef50fb3117L;
            long listenerSeed = seed ^ 0x34ac1ed30f98L;
            long notifySeed = seed ^ 0x61f92a151257L;
            int mode = ConfigFlags.getMode();
            ConsentService current;
            saved:
            {
                IllegalArgumentException failure;
                try {
                    current = service;
                    if (mode == 0) {
                        break saved;
                    }
                    if (current == null) {
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw propagate(e);
                    } catch (IllegalArgumentException nested) {
                        failure = nested;
                        throw propagate(failure);
                    }
                }
                try {
                    Object[] saveArgs = ReflectionHelper.args(service, saveSeed);
                    Method saveMethod = ReflectionHelper.getMethod(1715382314858266459L, seed);
                    try {
                        saveMethod.invoke(this, saveArgs);
                        current = service;
                        break saved;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
                throw propagate(failure);
            }
            Object[] firstArgs = ReflectionHelper.emptyArgs();
            Method firstMethod = ReflectionHelper.getMethod(1546451991448491573L, seed);
            ConsentService target = current;
            Object firstValue;
            try {
                firstValue = firstMethod.invoke(target, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionHelper.args(secondSeed);
            Method secondMethod = ReflectionHelper.getMethod(1536660995452746874L, seed);
            Object secondValue;
            try {
                secondValue = secondMethod.invoke(service, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = ReflectionHelper.args(thirdSeed);
            Method thirdMethod = ReflectionHelper.getMethod(1606389838101650736L, seed);
            Object thirdValue;
            try {
                thirdValue = thirdMethod.invoke(service, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] recordArgs = ReflectionHelper.args(recordSeed, firstValue, secondValue, thirdValue);
            Method recordMethod = ReflectionHelper.getMethod(1715374983280646074L, seed);
            try {
                recordMethod.invoke(null, recordArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] enabledArgs = ReflectionHelper.args(enabledSeed);
            Method enabledMethod = ReflectionHelper.getMethod(1594573493154138250L, seed);
            boolean enabled;
            try {
                enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (enabled) {
                Object[] listenerArgs = ReflectionHelper.args(listenerSeed);
                Method listenerMethod = ReflectionHelper.getMethod(1554714580406117268L, seed);
                AccountListener listener;
                try {
                    listener = (AccountListener) listenerMethod.invoke(null, listenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                AccountListener checked;
                try {
                    checked = listener;
                    if (keyHigh < 0) {
                        return;
                    }
                    if (mode != 0) {
                        if (checked == null) {
                            return;
                        }
                        checked = listener;
                    }
                } catch (IllegalArgumentException e) {
                    throw propagate(e);
                }
                Object[] notifyArgs = ReflectionHelper.args(notifySeed);
                Method notifyMethod = ReflectionHelper.getMethod(1535337379211242656L, seed);
                AccountListener receiver = checked;
                try {
                    notifyMethod.invoke(receiver, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void clearPrefs(short keyHigh, int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long tokenSeed = seed ^ 0x1be7449452e6L;
            long resetSeed = seed ^ 0x318ab9295f9aL;
            long firstKeySeed = seed ^ 0x1e28f39135dL;
            long secondKeySeed = seed ^ 0x767010aa6641L;
            long thirdKeySeed = seed ^ 0x11620a8753adL;
            long notifyKey = seed ^ 0x4915ae485c77L;
            int notifyHigh = (int) (notifyKey >>> 48);
            int notifyMid = (int) (notifyKey << 16 >>> 32);
            int notifyLow = (int) (notifyKey << 48 >>> 48);
            Object clientValue = ReflectionHelper.getField(5000217721523006920L, seed).get(this);
            Object[] tokenArgs = ReflectionHelper.args(tokenSeed);
            Method tokenMethod = ReflectionHelper.getMethod(4966683947380821910L, seed);
            String token;
            try {
                token = (String) tokenMethod.invoke(clientValue, tokenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String previousToken = token;
            Object[] resetArgs = ReflectionHelper.args(ReflectionHelper.getField(5001596734667025469L,
                    seed).get(null), resetSeed);
            Method resetMethod = ReflectionHelper.getMethod(5001384377507212797L, seed);
            try {
                resetMethod.invoke(this, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstKeyArgs = ReflectionHelper.args(firstKeySeed);
            Method firstKeyMethod = ReflectionHelper.getMethod(5001919134235634353L, seed);
            String firstKey;
            try {
                firstKey = (String) firstKeyMethod.invoke(null, firstKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(firstKey);
            Object[] secondKeyArgs = ReflectionHelper.args(secondKeySeed);
            Method secondKeyMethod = ReflectionHelper.getMethod(5001863946428877094L, seed);
            String secondKey;
            try {
                secondKey = (String) secondKeyMethod.invoke(null, secondKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(secondKey);
            Object[] thirdKeyArgs = ReflectionHelper.args(thirdKeySeed);
            Method thirdKeyMethod = ReflectionHelper.getMethod(5002067346926357317L, seed);
            String thirdKey;
            try {
                thirdKey = (String) thirdKeyMethod.invoke(null, thirdKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(thirdKey);
            Object target = ReflectionHelper.getField(5000667168454446639L, seed).get(this);
            Object[] notifyArgs = ReflectionHelper.args((short) notifyHigh, notifyMid, previousToken, (char) notifyLow);
            Method notifyMethod = ReflectionHelper.getMethod(5001962734536610726L, seed);
            try {
                notifyMethod.invoke(target, notifyArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    private static String readPref(short keyHigh, int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long keySeed = seed ^ 0x137c3713960aL;
            long decodeSeed = seed ^ 0x47773f44e130L;
            Object[] keyArgs = ReflectionHelper.args(keySeed);
            Method keyMethod = ReflectionHelper.getMethod(-5394936534388180627L, seed);
            String prefKey;
            try {
                prefKey = (String) keyMethod.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decodeArgs = ReflectionHelper.args(Prefs.get(prefKey, null), decodeSeed);
            Method decodeMethod = ReflectionHelper.getMethod(-5393516499699151275L, seed);
            try {
                return (String) decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    private static String readPrefOrNull(short keyHigh, int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long keySeed = seed ^ 0x3a9cf9be0ffL;
            long decodeSeed = seed ^ 0x2030585fe2d9L;
            Object[] keyArgs = ReflectionHelper.args(keySeed);
            Method keyMethod = ReflectionHelper.getMethod(-5275860616719181549L, seed);
            String prefKey;
            try {
                prefKey = (String) keyMethod.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decodeArgs = ReflectionHelper.args(Prefs.get(prefKey, null), decodeSeed);
            Method decodeMethod = ReflectionHelper.getMethod(-5273989944012812868L, seed);
            try {
                return (String) decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    private static String readPrefByKey(long seed) {
        try {
            long keySeed = seed ^ 0x3029c60de969L;
            long decodeSeed = seed ^ 0x330d477abbfL;
            Object[] keyArgs = ReflectionHelper.args(keySeed);
            Method keyMethod = ReflectionHelper.getMethod(-22859996976189055L, seed);
            String prefKey;
            try {
                prefKey = (String) keyMethod.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decodeArgs = ReflectionHelper.args(Prefs.get(prefKey, null), decodeSeed);
            Method decodeMethod = ReflectionHelper.getMethod(-24447545580583718L, seed);
            try {
                return (String) decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static void writePref(long seed, String first, String second, String third) {
        try {
            long firstKeySeed = seed ^ 0xcaa64894486L;
            long encodeKey = seed ^ 0x4d091cc47ca2L;
            int encodeHigh = (int) (encodeKey >>> 48);
            int encodeMid = (int) (encodeKey << 16 >>> 32);
            int encodeLow = (int) (encodeKey << 48 >>> 48);
            long secondKeySeed = seed ^ 0x7b38fb1a319aL;
            long thirdKeySeed = seed ^ 0x1c2ae1370476L;
            int mode = ConfigFlags.getMode();
            Object[] firstKeyArgs = ReflectionHelper.args(firstKeySeed);
            Method firstKeyMethod = ReflectionHelper.getMethod(1346980614337232234L, seed);
            String firstKey;
            try {
                firstKey = (String) firstKeyMethod.invoke(null, firstKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstValueArgs = ReflectionHelper.args((short) encodeHigh, encodeMid, (char) encodeLow, first);
            Method firstValueMethod = ReflectionHelper.getMethod(1348478277639665768L, seed);
            String firstValue;
            try {
                firstValue = (String) firstValueMethod.invoke(null, firstValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.put(firstKey, firstValue);
            int currentMode = mode;
            IllegalArgumentException outerFailure;
            IllegalArgumentException lastFailure;
            failed:
            {
                IllegalArgumentException blockFailure;
                rethrown:
                {
                    String pending;
                    int flag;
                    flagged:
                    {
                        secondDone:
                        {
                            secondChecked:
                            {
                                IllegalArgumentException failure;
                                try {
                                    pending = second;
                                    flag = currentMode;
                                    if (seed <= 0L) {
                                        break flagged;
                                    }
                                    if (flag == 0) {
                                        break secondDone;
                                    }
                                    if (pending == null) {
                                        break secondChecked;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw propagate(e);
                                    } catch (IllegalArgumentException nested) {
                                        failure = nested;
                                        throw propagate(failure);
                                    }
                                }
                                try {
                                    Object[] secondKeyArgs = ReflectionHelper.args(secondKeySeed);
                                    Method secondKeyMethod = ReflectionHelper.getMethod(1346925430603144957L, seed);
                                    String secondKey;
                                    try {
                                        secondKey = (String) secondKeyMethod.invoke(null, secondKeyArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] secondValueArgs = ReflectionHelper.args((short) encodeHigh, encodeMid,
                                            (char) encodeLow, second);
                                    Method secondValueMethod = ReflectionHelper.getMethod(1348478277639665768L, seed);
                                    String secondValue;
                                    try {
                                        secondValue = (String) secondValueMethod.invoke(null, secondValueArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Prefs.put(secondKey, secondValue);
                                    break secondChecked;
                                } catch (IllegalArgumentException e) {
                                    failure = e;
                                }
                                throw propagate(failure);
                            }
                            pending = third;
                        }
                        try {
                            flag = currentMode;
                        } catch (IllegalArgumentException e) {
                            blockFailure = e;
                            break rethrown;
                        }
                    }
                    removal:
                    {
                        thirdMissing:
                        {
                            try {
                                if (flag == 0) {
                                    break removal;
                                }
                                if (pending == null) {
                                    break thirdMissing;
                                }
                            } catch (IllegalArgumentException e) {
                                blockFailure = e;
                                break rethrown;
                            }
                            try {
                                try {
                                    Object[] thirdKeyArgs = ReflectionHelper.args(thirdKeySeed);
                                    Method thirdKeyMethod = ReflectionHelper.getMethod(1347109513463864478L, seed);
                                    String thirdKey;
                                    try {
                                        thirdKey = (String) thirdKeyMethod.invoke(null, thirdKeyArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] thirdValueArgs = ReflectionHelper.args((short) encodeHigh, encodeMid,
                                            (char) encodeLow, third);
                                    Method thirdValueMethod = ReflectionHelper.getMethod(1348478277639665768L, seed);
                                    String thirdValue;
                                    try {
                                        thirdValue = (String) thirdValueMethod.invoke(null, thirdValueArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Prefs.put(thirdKey, thirdValue);
                                    if (currentMode != 0) {
                                        return;
                                    }
                                } catch (IllegalArgumentException e) {
                                    outerFailure = e;
                                    break failed;
                                }
                            } catch (IllegalArgumentException e) {
                                lastFailure = e;
                                throw propagate(lastFailure);
                            }
                        }
                        try {
                            Object[] removeKeyArgs = ReflectionHelper.args(thirdKeySeed);
                            Method removeKeyMethod = ReflectionHelper.getMethod(1347109513463864478L, seed);
                            try {
                                pending = (String) removeKeyMethod.invoke(null, removeKeyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException e) {
                            lastFailure = e;
                            throw propagate(lastFailure);
                        }
                    }
                    Prefs.remove(pending);
                    return;
                }
                try {
                    throw propagate(blockFailure);
                } catch (IllegalArgumentException e) {
                    outerFailure = e;
                }
            }
            try {
                throw propagate(outerFailure);
            } catch (IllegalArgumentException e) {
                lastFailure = e;
            }
            throw propagate(lastFailure);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static String decodeLabelR(long seed) {
        return decrypt(-1151056740 - -8819, 1151056740 + 1672, (int) seed);
    }

    private static String decodeLabelH(long seed) {
        return decrypt(620223240 - (char) -14090, 620223240 - 23752, (int) seed);
    }

    private static String decodeLabelQ(long seed) {
        return decrypt(1054458150 + 26323, 1054458150 + 25769, (int) seed);
    }

    private static String transformValue(short keyHigh, int keyMid, char keyLow, String input) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long xorSeed = seed ^ 0x7186ec143247L;
            int mode = ConfigFlags.getMode();
            IllegalArgumentException failure;
            try {
                String result = input;
                if (mode == 0) {
                    return result;
                }
                if (result == null) {
                    result = null;
                    return result;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw propagate(e);
                } catch (IllegalArgumentException nested) {
                    failure = nested;
                    throw propagate(failure);
                }
            }
            try {
                Object[] encoderArgs = ReflectionHelper.emptyArgs();
                Method encoderMethod = ReflectionHelper.getMethod(7930891662842726903L, seed);
                Object encoder;
                try {
                    encoder = encoderMethod.invoke(null, encoderArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] xorArgs = ReflectionHelper.args(xorSeed,
                        input.getBytes((Charset) ReflectionHelper.getField(7934705047341894030L, seed).get(null)));
                Method xorMethod = ReflectionHelper.getMethod(7934737890115894943L, seed);
                byte[] xored;
                try {
                    xored = (byte[]) xorMethod.invoke(null, xorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] encodeArgs = ReflectionHelper.args(xored);
                Method encodeMethod = ReflectionHelper.getMethod(7931360770371229528L, seed);
                byte[] encoded;
                try {
                    encoded = (byte[]) encodeMethod.invoke(encoder, encodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return new String(encoded, (Charset) ReflectionHelper.getField(7934705047341894030L, seed).get(null));
            } catch (IllegalArgumentException e) {
                failure = e;
            }
            throw propagate(failure);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static String roundTrip(String input, long seed) {
        try {
            long xorSeed = seed ^ 0x13bc039d0845L;
            try {
                if (input != null) {
                    Object[] decoderArgs = ReflectionHelper.emptyArgs();
                    Method decoderMethod = ReflectionHelper.getMethod(6193849801741007283L, seed);
                    Object decoder;
                    try {
                        decoder = decoderMethod.invoke(null, decoderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] decodeArgs = ReflectionHelper.args(input.getBytes((Charset) ReflectionHelper.getField(6061807756113425292L,
                            seed).get(null)));
                    Method decodeMethod = ReflectionHelper.getMethod(6220752975649690534L, seed);
                    byte[] decoded;
                    try {
                        decoded = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] xorArgs = ReflectionHelper.args(xorSeed, decoded);
                    Method xorMethod = ReflectionHelper.getMethod(6061766108652340381L, seed);
                    byte[] plain;
                    try {
                        plain = (byte[]) xorMethod.invoke(null, xorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new String(plain,
                            (Charset) ReflectionHelper.getField(6061807756113425292L, seed).get(null));
                }
                return null;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static byte[] base58Decode(long seed, byte[] data) {
        try {
            byte[] key = (byte[]) ReflectionHelper.getField(6652829000266757542L, seed).get(null);
            int index = 0;
            byte[] result;
            try {
                for (; index < data.length; index++) {
                    result = data;
                    if (seed < 0L) {
                        return result;
                    }
                    result[index] ^= key[index % key.length];
                }
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
            result = data;
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    private Map mergeOverrides(long seed, Map extra) {
        try {
            int mode = ConfigFlags.getMode();
            Map result;
            resolved:
            {
                merged:
                {
                    IllegalArgumentException failure;
                    try {
                        result = extra;
                        if (seed < 0L || mode == 0) {
                            break resolved;
                        }
                        Object[] emptyCheckArgs = ReflectionHelper.emptyArgs();
                        Method emptyCheckMethod = ReflectionHelper.getMethod(-6345191332728345009L, seed);
                        Map target = result;
                        boolean empty;
                        try {
                            empty = (Boolean) emptyCheckMethod.invoke(target, emptyCheckArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!empty) {
                            break merged;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw propagate(e);
                        } catch (IllegalArgumentException nested) {
                            failure = nested;
                            throw propagate(failure);
                        }
                    }
                    try {
                        result = (Map) ReflectionHelper.getField(-6505802407292809990L, seed).get(this);
                        break resolved;
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw propagate(failure);
                }
                HashMap combined = new HashMap<>(extra);
                try {
                    Object[] putArgs = ReflectionHelper.args(ReflectionHelper.getField(-6505802407292809990L,
                            seed).get(this));
                    Method putMethod = ReflectionHelper.getMethod(-6505736440231470988L, seed);
                    try {
                        putMethod.invoke(combined, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] wrapArgs = ReflectionHelper.args(combined);
                    Method wrapMethod = ReflectionHelper.getMethod(-6585124131108862285L, seed);
                    Map wrapped;
                    try {
                        wrapped = (Map) wrapMethod.invoke(null, wrapArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (seed >= 0L && wrapped == null) {
                        Object[] failArgs = ReflectionHelper.args(13);
                        Method failMethod = ReflectionHelper.getMethod(-6506889564643186813L, seed);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return wrapped;
                } catch (IllegalArgumentException e) {
                    throw propagate(e);
                }
            }
            try {
                if (seed > 0L && result == null) {
                    Object[] failArgs = ReflectionHelper.args(12);
                    Method failMethod = ReflectionHelper.getMethod(-6506889564643186813L, seed);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw propagate(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Throws the exception that belongs to the given failed check.
    private static void fail(int code) {
        long seed = 39981614020428L;
        String format;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                format = decrypt(-236581350 - -30529, -236581350 - -(char) -26783, (int) seed);
                break;
            default:
                format = decrypt(-236581350 - -30528, -236581350 - -29554, (int) seed);
                break;
        }
        int size;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                size = 2;
                break;
            default:
                size = 3;
                break;
        }
        Object[] details = new Object[size];
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                details[0] = decrypt(-236581350 - -30523, -236581350 - -(char) -15910, (int) seed);
                break;
            case 4:
                details[0] = decrypt(-236581350 - -30524, -236581350 - -(char) -10868, (int) seed);
                break;
            case 8:
            case 10:
                details[0] = decrypt(-236581350 - -30525, 236581350 - (char) -10305, (int) seed);
                break;
            default:
                details[0] = decrypt(-236581350 - -30522, -236581350 - -(char) -15786, (int) seed);
                break;
        }
        switch (code) {
            case 1:
                details[1] = decrypt(-236581350 - -30519, 236581350 - (char) -16876, (int) seed);
                break;
            case 2:
                details[1] = decrypt(-236581350 - -30520, -236581350 - -(char) -31107, (int) seed);
                break;
            case 3:
                details[1] = decrypt(-236581350 - -30521, 236581350 - (char) -21207, (int) seed);
                break;
            case 5:
                details[1] = decrypt(-236581350 - -30514, 236581350 - (char) -29911, (int) seed);
                break;
            case 6:
            case 7:
                details[1] = decrypt(-236581350 - -30515, 236581350 - (char) -16983, (int) seed);
                break;
            case 9:
                details[1] = decrypt(-236581350 - -30516, 236581350 - (char) -14629, (int) seed);
                break;
            case 11:
                details[1] = decrypt(-236581350 - -30517, -236581350 - -(char) -24277, (int) seed);
                break;
            case 12:
            case 13:
                details[1] = decrypt(-236581350 - -30510, -236581350 - -(char) -19712, (int) seed);
                break;
            default:
                details[1] = decrypt(-236581350 - -30518, -236581350 - -(char) -12438, (int) seed);
                break;
        }
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                break;
            case 4:
                details[2] = decrypt(-236581350 - -30512, -236581350 - -(char) -16888, (int) seed);
                break;
            case 8:
                details[2] = decrypt(-236581350 - -30513, -236581350 - -(char) -16618, (int) seed);
                break;
            case 10:
                details[2] = decrypt(-236581350 - -30506, 236581350 - (char) -26018, (int) seed);
                break;
            default:
                details[2] = decrypt(-236581350 - -30511, 236581350 - (char) -29216, (int) seed);
                break;
        }
        String message = String.format(format, details);
        RuntimeException exception;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    private static IllegalArgumentException propagate(IllegalArgumentException exception) {
        return exception;
    }

    // Decrypts an entry of the string table once and caches it.
    private static String decrypt(int first, int second, int third) {
        int index = (first ^ third ^ 0x3210) & 0xffff;
        if (DECRYPTED_STRINGS[index] == null) {
            char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 58;
                    break;
                case 1:
                    offset = 105;
                    break;
                case 2:
                    offset = 116;
                    break;
                case 3:
                    offset = 123;
                    break;
                case 4:
                    offset = 214;
                    break;
                case 5:
                    offset = 53;
                    break;
                case 6:
                    offset = 197;
                    break;
                case 7:
                    offset = 128;
                    break;
                case 8:
                    offset = 89;
                    break;
                case 9:
                    offset = 184;
                    break;
                case 10:
                    offset = 44;
                    break;
                case 11:
                    offset = 31;
                    break;
                case 12:
                    offset = 60;
                    break;
                case 13:
                    offset = 25;
                    break;
                case 14:
                    offset = 180;
                    break;
                case 15:
                    offset = 245;
                    break;
                case 16:
                    offset = 145;
                    break;
                case 17:
                    offset = 149;
                    break;
                case 18:
                    offset = 230;
                    break;
                case 19:
                    offset = 166;
                    break;
                case 20:
                    offset = 57;
                    break;
                case 21:
                    offset = 204;
                    break;
                case 22:
                    offset = 137;
                    break;
                case 23:
                    offset = 246;
                    break;
                case 24:
                    offset = 101;
                    break;
                case 25:
                    offset = 70;
                    break;
                case 26:
                    offset = 94;
                    break;
                case 27:
                    offset = 183;
                    break;
                case 28:
                    offset = 67;
                    break;
                case 29:
                    offset = 178;
                    break;
                case 30:
                    offset = 59;
                    break;
                case 31:
                    offset = 156;
                    break;
                case 32:
                    offset = 194;
                    break;
                case 33:
                    offset = 134;
                    break;
                case 34:
                    offset = 237;
                    break;
                case 35:
                    offset = 216;
                    break;
                case 36:
                    offset = 168;
                    break;
                case 37:
                    offset = 82;
                    break;
                case 38:
                    offset = 77;
                    break;
                case 39:
                    offset = 64;
                    break;
                case 40:
                    offset = 193;
                    break;
                case 41:
                    offset = 50;
                    break;
                case 42:
                    offset = 129;
                    break;
                case 43:
                    offset = 161;
                    break;
                case 44:
                    offset = 11;
                    break;
                case 45:
                    offset = 131;
                    break;
                case 46:
                    offset = 106;
                    break;
                case 47:
                    offset = 126;
                    break;
                case 48:
                    offset = 92;
                    break;
                case 49:
                    offset = 169;
                    break;
                case 50:
                    offset = 112;
                    break;
                case 51:
                    offset = 157;
                    break;
                case 52:
                    offset = 248;
                    break;
                case 53:
                    offset = 159;
                    break;
                case 54:
                    offset = 29;
                    break;
                case 55:
                    offset = 81;
                    break;
                case 56:
                    offset = 186;
                    break;
                case 57:
                    offset = 110;
                    break;
                case 58:
                    offset = 65;
                    break;
                case 59:
                    offset = 18;
                    break;
                case 60:
                    offset = 93;
                    break;
                case 61:
                    offset = 111;
                    break;
                case 62:
                    offset = 133;
                    break;
                case 63:
                    offset = 189;
                    break;
                case 64:
                    offset = 240;
                    break;
                case 65:
                    offset = 14;
                    break;
                case 66:
                    offset = 229;
                    break;
                case 67:
                    offset = 10;
                    break;
                case 68:
                    offset = 96;
                    break;
                case 69:
                    offset = 173;
                    break;
                case 70:
                    offset = 71;
                    break;
                case 71:
                    offset = 127;
                    break;
                case 72:
                    offset = 12;
                    break;
                case 73:
                    offset = 54;
                    break;
                case 74:
                    offset = 32;
                    break;
                case 75:
                    offset = 158;
                    break;
                case 76:
                    offset = 66;
                    break;
                case 77:
                    offset = 121;
                    break;
                case 78:
                    offset = 49;
                    break;
                case 79:
                    offset = 222;
                    break;
                case 80:
                    offset = 63;
                    break;
                case 81:
                    offset = 62;
                    break;
                case 82:
                    offset = 198;
                    break;
                case 83:
                    offset = 84;
                    break;
                case 84:
                    offset = 52;
                    break;
                case 85:
                    offset = 179;
                    break;
                case 86:
                    offset = 2;
                    break;
                case 87:
                    offset = 228;
                    break;
                case 88:
                    offset = 114;
                    break;
                case 89:
                    offset = 104;
                    break;
                case 90:
                    offset = 247;
                    break;
                case 91:
                    offset = 225;
                    break;
                case 92:
                    offset = 217;
                    break;
                case 93:
                    offset = 171;
                    break;
                case 94:
                    offset = 19;
                    break;
                case 95:
                    offset = 109;
                    break;
                case 96:
                    offset = 13;
                    break;
                case 97:
                    offset = 213;
                    break;
                case 98:
                    offset = 250;
                    break;
                case 99:
                    offset = 75;
                    break;
                case 100:
                    offset = 76;
                    break;
                case 101:
                    offset = 91;
                    break;
                case 102:
                    offset = 146;
                    break;
                case 103:
                    offset = 117;
                    break;
                case 104:
                    offset = 79;
                    break;
                case 105:
                    offset = 78;
                    break;
                case 106:
                    offset = 185;
                    break;
                case 107:
                    offset = 176;
                    break;
                case 108:
                    offset = 74;
                    break;
                case 109:
                    offset = 162;
                    break;
                case 110:
                    offset = 17;
                    break;
                case 111:
                    offset = 40;
                    break;
                case 112:
                    offset = 88;
                    break;
                case 113:
                    offset = 144;
                    break;
                case 114:
                    offset = 113;
                    break;
                case 115:
                    offset = 22;
                    break;
                case 116:
                    offset = 55;
                    break;
                case 117:
                    offset = 206;
                    break;
                case 118:
                    offset = 107;
                    break;
                case 119:
                    offset = 24;
                    break;
                case 120:
                    offset = 98;
                    break;
                case 121:
                    offset = 203;
                    break;
                case 122:
                    offset = 215;
                    break;
                case 123:
                    offset = 181;
                    break;
                case 124:
                    offset = 99;
                    break;
                case 125:
                    offset = 199;
                    break;
                case 126:
                    offset = 86;
                    break;
                case 127:
                    offset = 39;
                    break;
                case 128:
                    offset = 119;
                    break;
                case 129:
                    offset = 191;
                    break;
                case 130:
                    offset = 140;
                    break;
                case 131:
                    offset = 212;
                    break;
                case 132:
                    offset = 177;
                    break;
                case 133:
                    offset = 125;
                    break;
                case 134:
                    offset = 251;
                    break;
                case 135:
                    offset = 139;
                    break;
                case 136:
                    offset = 46;
                    break;
                case 137:
                    offset = 220;
                    break;
                case 138:
                    offset = 103;
                    break;
                case 139:
                    offset = 23;
                    break;
                case 140:
                    offset = 135;
                    break;
                case 141:
                    offset = 152;
                    break;
                case 142:
                    offset = 143;
                    break;
                case 143:
                    offset = 200;
                    break;
                case 144:
                    offset = 28;
                    break;
                case 145:
                    offset = 41;
                    break;
                case 146:
                    offset = 47;
                    break;
                case 147:
                    offset = 1;
                    break;
                case 148:
                    offset = 150;
                    break;
                case 149:
                    offset = 221;
                    break;
                case 150:
                    offset = 196;
                    break;
                case 151:
                    offset = 241;
                    break;
                case 152:
                    offset = 118;
                    break;
                case 153:
                    offset = 3;
                    break;
                case 154:
                    offset = 48;
                    break;
                case 155:
                    offset = 167;
                    break;
                case 156:
                    offset = 232;
                    break;
                case 157:
                    offset = 61;
                    break;
                case 158:
                    offset = 209;
                    break;
                case 159:
                    offset = 87;
                    break;
                case 160:
                    offset = 244;
                    break;
                case 161:
                    offset = 83;
                    break;
                case 162:
                    offset = 33;
                    break;
                case 163:
                    offset = 205;
                    break;
                case 164:
                    offset = 16;
                    break;
                case 165:
                    offset = 234;
                    break;
                case 166:
                    offset = 34;
                    break;
                case 167:
                    offset = 249;
                    break;
                case 168:
                    offset = 90;
                    break;
                case 169:
                    offset = 56;
                    break;
                case 170:
                    offset = 190;
                    break;
                case 171:
                    offset = 210;
                    break;
                case 172:
                    offset = 211;
                    break;
                case 173:
                    offset = 201;
                    break;
                case 174:
                    offset = 207;
                    break;
                case 175:
                    offset = 236;
                    break;
                case 176:
                    offset = 147;
                    break;
                case 177:
                    offset = 254;
                    break;
                case 178:
                    offset = 35;
                    break;
                case 179:
                    offset = 243;
                    break;
                case 180:
                    offset = 122;
                    break;
                case 181:
                    offset = 154;
                    break;
                case 182:
                    offset = 38;
                    break;
                case 183:
                    offset = 7;
                    break;
                case 184:
                    offset = 9;
                    break;
                case 185:
                    offset = 219;
                    break;
                case 186:
                    offset = 165;
                    break;
                case 187:
                    offset = 238;
                    break;
                case 188:
                    offset = 108;
                    break;
                case 189:
                    offset = 187;
                    break;
                case 190:
                    offset = 233;
                    break;
                case 191:
                    offset = 252;
                    break;
                case 192:
                    offset = 235;
                    break;
                case 193:
                    offset = 182;
                    break;
                case 194:
                    offset = 20;
                    break;
                case 195:
                    offset = 115;
                    break;
                case 196:
                    offset = 102;
                    break;
                case 197:
                    offset = 130;
                    break;
                case 198:
                    offset = 170;
                    break;
                case 199:
                    offset = 163;
                    break;
                case 200:
                    offset = 153;
                    break;
                case 201:
                    offset = 120;
                    break;
                case 202:
                    offset = 172;
                    break;
                case 203:
                    offset = 138;
                    break;
                case 204:
                    offset = 15;
                    break;
                case 205:
                    offset = 132;
                    break;
                case 206:
                    offset = 148;
                    break;
                case 207:
                    offset = 72;
                    break;
                case 208:
                    offset = 223;
                    break;
                case 209:
                    offset = 151;
                    break;
                case 210:
                    offset = 242;
                    break;
                case 211:
                    offset = 6;
                    break;
                case 212:
                    offset = 175;
                    break;
                case 213:
                    offset = 226;
                    break;
                case 214:
                    offset = 37;
                    break;
                case 215:
                    offset = 202;
                    break;
                case 216:
                    offset = 4;
                    break;
                case 217:
                    offset = 164;
                    break;
                case 218:
                    offset = 231;
                    break;
                case 219:
                    offset = 192;
                    break;
                case 220:
                    offset = 85;
                    break;
                case 221:
                    offset = 30;
                    break;
                case 222:
                    offset = 195;
                    break;
                case 223:
                    offset = 124;
                    break;
                case 224:
                    offset = 45;
                    break;
                case 225:
                    offset = 95;
                    break;
                case 226:
                    offset = 21;
                    break;
                case 227:
                    offset = 174;
                    break;
                case 228:
                    offset = 51;
                    break;
                case 229:
                    offset = 0;
                    break;
                case 230:
                    offset = 69;
                    break;
                case 231:
                    offset = 68;
                    break;
                case 232:
                    offset = 208;
                    break;
                case 233:
                    offset = 42;
                    break;
                case 234:
                    offset = 27;
                    break;
                case 235:
                    offset = 218;
                    break;
                case 236:
                    offset = 100;
                    break;
                case 237:
                    offset = 188;
                    break;
                case 238:
                    offset = 239;
                    break;
                case 239:
                    offset = 136;
                    break;
                case 240:
                    offset = 253;
                    break;
                case 241:
                    offset = 5;
                    break;
                case 242:
                    offset = 43;
                    break;
                case 243:
                    offset = 141;
                    break;
                case 244:
                    offset = 160;
                    break;
                case 245:
                    offset = 155;
                    break;
                case 246:
                    offset = 73;
                    break;
                case 247:
                    offset = 97;
                    break;
                case 248:
                    offset = 255;
                    break;
                case 249:
                    offset = 227;
                    break;
                case 250:
                    offset = 224;
                    break;
                case 251:
                    offset = 80;
                    break;
                case 252:
                    offset = 26;
                    break;
                case 253:
                    offset = 8;
                    break;
                case 254:
                    offset = 142;
                    break;
                default:
                    offset = 36;
                    break;
            }
            int mixed;
            int evenKey = ((mixed = second ^ third) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[index] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
