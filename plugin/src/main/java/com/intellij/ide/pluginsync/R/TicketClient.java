/*
 * Talks to a ticket server through a connection taken from the host: it obtains a ticket as a
 * BuildInfo, prolongs it into an Outcome, releases it, pings it, and reloads and reapplies a
 * stored BuildInfo. Most steps are reflective calls looked up in ReflectionTable from a constant
 * id and the caller's seed, and each InvocationTargetException is unwrapped so the callee's own
 * exception reaches the handlers around it. Entry points take the seed as one long or as short,
 * int and char pieces, rebuild it, and XOR it with fixed constants to derive each callee's key.
 * Message text comes lazily from decode(), and escaping throwables pass unchanged through rethrow.
 */
package com.intellij.ide.pluginsync.R;

import com.intellij.common.action.ActionResult;
import com.intellij.ide.agreement.AppInfo;
import com.intellij.ide.pluginsync.ClientSink;
import com.intellij.ide.pluginsync.ComputationException;
import com.intellij.ide.pluginsync.Context;
import com.intellij.ide.pluginsync.Host;
import com.intellij.ide.pluginsync.LicenseSource;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.ReflectionTable;
import com.jetbrains.config.NotFoundException;
import com.jetbrains.config.remote.ReportFlag;
import com.jetbrains.config.Result2;
import com.jetbrains.config.StringTable;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class TicketClient extends AbstractClient implements ClientSink {
    /**
     * Int produced by a static step from the config object the host returns during construction;
     * assigned once and final.
     */
    private final int protocolVersion;
    /**
     * CacheStore the host returns in the constructor's third step; final, so one store serves the
     * client for its whole life.
     */
    private final CacheStore transport;
    /**
     * Encoded entries built once by the static initializer, 24 slots; decode() reads an entry only
     * while its plain slot is still null.
     */
    private static final String[] obfuscated;
    /**
     * Plain cache parallel to the encoded table, also 24 slots: a null slot means not decoded yet,
     * and decode() stores each result here so later calls reuse it.
     */
    private static final String[] plain;

    // Decodes the encoded string table; the plain strings are filled in lazily by decode().
    static {
        // Output array of the initializer; count is the next free slot and grows by one per
        // decoded chunk.
        String[] decoded = new String[24];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // Length of the first chunk only; after that, each chunk's length is read from the
        // character just past the previous chunk.
        char chunkLength = '\u0018';
        // Starts at -1 because the loop increments pos before slicing, so the first chunk begins
        // at offset 0 and each later chunk begins one past its length character.
        int pos = -1;
        // XOR key for the first blob; the second blob is read with a different key and a different
        // first chunk length.
        int key = 52;
        // Marks that the second blob is being read, so the next time a blob's end is reached the
        // loop breaks instead of switching again.
        boolean lastBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // Per-position mask repeating every 7 characters, so positions 0, 7 and 14 of a
                // chunk share the same mask.
                switch (i % 7) {
                    case 0: mask = 91; break;
                    case 1: mask = 110; break;
                    case 2: mask = 99; break;
                    case 3: mask = 13; break;
                    case 4: mask = 65; break;
                    case 5: mask = 104; break;
                    default: mask = 84; break;
                }
                // XOR with key ^ mask is its own inverse: a char 0x41 XORed with 0x0F gives 0x4E,
                // and XORing 0x4E with 0x0F again yields 0x41.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // intern() lets equal decoded strings share one instance.
            decoded[count++] = new String(chars).intern();
            // Adding the chunk length moves pos onto the next length character, and the following
            // loop pass increments pos past it; once pos reaches the blob's length the blob is
            // finished.
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // The second end-of-blob test ends decoding; the first falls through to load the
            // second blob.
            if (lastBlob) {
                break;
            }
            // Reset for the second blob: new text, length, first chunk length and key, with pos
            // back at -1 for the same increment-before-slice step.
            blob = "";
            blobLength = ""
                    .length();
            chunkLength = '\u0016';
            pos = -1;
            key = 28;
            lastBlob = true;
        }
        // Published only after both blobs are processed; the static initializer completes before
        // any method of the class runs, so decode() sees the full table.
        obfuscated = decoded;
        // The plain cache starts empty, and the two arrays are matched by index.
        plain = new String[24];
    }

    /**
     * Runs four reflective steps in a fixed order: a config object from the host, a static step
     * turning it into protocolVersion, a CacheStore from the host stored as transport, and a
     * static step given the build number. The second step needs the first one's result, and both
     * final fields must be assigned before the constructor can return.
     */
    public TicketClient(@NotNull Host host, long seed, ConfigFlags settings) {
        // The endpoint comes from host.resolveEndpoint with one derived seed and AbstractClient
        // gets a second, separately derived seed; the super call must come first, so these
        // derivations are written inline.
        super(host, host.resolveEndpoint(seed ^ 0x79a3997ac710L), settings, seed ^ 0x546736635e12L);
        long configKey = seed ^ 0x15217fb986bL;
        long versionKey = seed ^ 0x491215bd10cdL;
        long transportKey = seed ^ 0x635eddf50be3L;
        long buildKey = seed ^ 0x1ec3500e15cbL;
        // Splits buildKey into its top 16 bits, middle 32 bits and low 16 bits: for buildKey
        // 0x0003_0000_0005_0007 this gives high 3, mid 5 and low 7, later passed as short, int and
        // char.
        int buildKeyHigh = (int) (buildKey >>> 48);
        int buildKeyMid = (int) (buildKey << 16 >>> 32);
        int buildKeyLow = (int) (buildKey << 48 >>> 48);
        // One try covers all four steps, so a throwable from any of them leaves through rethrow
        // unchanged and the caller never receives a half-built client.
        try {
            Object[] configArgs = ReflectionTable.args(configKey);
            Method configMethod = ReflectionTable.method(2566755467098906592L, seed);
            Object config;
            try {
                // host is the receiver, so this looked-up method is an instance method of the
                // host's type.
                config = configMethod.invoke(host, configArgs);
            } catch (InvocationTargetException e) {
                // Rethrowing the target instead of the wrapper lets the outer handler, and the
                // constructor's caller, see the callee's own exception type.
                throw e.getTargetException();
            }
            Object[] versionArgs = ReflectionTable.args(config, versionKey);
            Method versionMethod = ReflectionTable.method(2589633807949162464L, seed);
            int version;
            try {
                // A null receiver marks a static method; the Integer result is unboxed into an
                // int, so a null return would throw NullPointerException here.
                version = (Integer) versionMethod.invoke(null, versionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.protocolVersion = version;
            Object[] transportArgs = ReflectionTable.args(transportKey);
            Method transportMethod = ReflectionTable.method(2375367926975276256L, seed);
            CacheStore store;
            try {
                store = (CacheStore) transportMethod.invoke(host, transportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.transport = store;
            // The build number from AppInfo sits after the high and mid key pieces and before the
            // low one; the static call's return value is discarded, so only its side effects
            // count.
            Object[] buildArgs = ReflectionTable.args((short) buildKeyHigh, buildKeyMid,
                    (String) AppInfo.getInstance().getBuildNumber(), (char) buildKeyLow);
            Method buildMethod = ReflectionTable.method(2768369564594915772L, seed);
            try {
                buildMethod.invoke(null, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected String describeServer(long seed) {
        try {
            long key = seed ^ 0x77637b95c140L;
            Object[] args = ReflectionTable.args((short) (int) (key >>> 48), (int) (key << 16 >>> 32),
                    (char) (int) (key << 48 >>> 48));
            Method method = ReflectionTable.method(-6693882816514733423L, seed);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Formats an address taken from this client and, depending on flags and the seed's sign, falls
     * back to a static default or to a value read from a settings field and run through the same
     * formatter.
     */
    public String getServerUrl(long seed) {
        try {
            long formatKey = seed ^ 0x62841197a862L;
            long defaultKey = seed ^ 0x26433f7c212fL;
            long settingsKey = seed ^ 0x5ac7b1fe74d9L;
            int settingsKeyHigh = (int) (settingsKey >>> 48);
            int settingsKeyMid = (int) (settingsKey << 16 >>> 32);
            int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
            // Only zero versus nonzero matters for the branches below.
            int flags = ConfigFlags.mode();
            Object[] addressArgs = ReflectionTable.noArgs();
            Method addressMethod = ReflectionTable.method(6262937589613226155L, seed);
            Object address;
            try {
                address = addressMethod.invoke(this, addressArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // formatKey goes with every call to this formatter, here for the address and below for
            // the configured value.
            Object[] formatArgs = ReflectionTable.args(formatKey, address);
            Method formatMethod = ReflectionTable.method(5996311728715333004L, seed);
            String url;
            try {
                url = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With flags nonzero and a positive seed, a non-null url is returned at once; a null
            // one is replaced by the static default. Example: seed 5, flags 1 and url null fetch
            // the default, which is returned next if it is non-null.
            if (seed > 0L && flags != 0) {
                if (url != null) {
                    return url;
                }
                Object[] defaultArgs = ReflectionTable.args(defaultKey);
                Method defaultMethod = ReflectionTable.method(6184409911168636313L, seed);
                try {
                    url = (String) defaultMethod.invoke(null, defaultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // With flags zero the first formatted url is returned even when null, so neither the
            // default nor the settings fallback is consulted in that mode.
            if (flags == 0) {
                return url;
            }
            // Reached only with flags nonzero: a url from the formatter or the default ends the
            // call here, and only a null value falls through to the settings field, which also
            // covers a seed of zero or less where no default was tried.
            if (url != null) {
                return url;
            }
            // Reads a field of this by id; the settings method runs on whatever object it holds,
            // with the key split into short, int and char.
            Object settings = ReflectionTable.field(5997449959998415019L, seed).get(this);
            Object[] settingsArgs = ReflectionTable.args((short) settingsKeyHigh, settingsKeyMid, (char) settingsKeyLow);
            Method settingsMethod = ReflectionTable.method(5997464694206854898L, seed);
            Object configured;
            try {
                configured = settingsMethod.invoke(settings, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] configuredArgs = ReflectionTable.args(formatKey, configured);
            Method configuredMethod = ReflectionTable.method(5996311728715333004L, seed);
            try {
                return (String) configuredMethod.invoke(null, configuredArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void refreshTicket(int keyHigh, int keyLow) {
        try {
            // Packs two ints into one long: keyHigh fills the top 32 bits and keyLow, shifted up
            // and back down, the bottom 32 without sign extension. keyHigh 1 and keyLow -1 give
            // 0x00000001FFFFFFFF; a plain cast of -1 would set every high bit as well.
            long seed = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long storeKey = seed ^ 0x615f8182a07cL;
            long loadKey = seed ^ 0x7df493c5f028L;
            long lookupKey = seed ^ 0x1ddb0f00f58aL;
            int lookupKeyHigh = (int) (lookupKey >>> 48);
            int lookupKeyMid = (int) (lookupKey << 16 >>> 32);
            int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
            long enabledKey = seed ^ 0x17801bf0b321L;
            long checkKey = seed ^ 0x7c0fb5749d05L;
            int checkKeyHigh = (int) (checkKey >>> 48);
            int checkKeyMid = (int) (checkKey << 16 >>> 32);
            int checkKeyLow = (int) (checkKey << 48 >>> 48);
            long ticketKey = seed ^ 0x6120f945f4e2L;
            long rebuildKey = seed ^ 0x4de532b5994fL;
            long applyKey = seed ^ 0x5a790cdeefb3L;
            int applyKeyHigh = (int) (applyKey >>> 48);
            int applyKeyMid = (int) (applyKey << 16 >>> 32);
            int applyKeyLow = (int) (applyKey << 48 >>> 48);
            // Uses level() here rather than mode(); zero versus nonzero picks the branches below.
            int flags = ConfigFlags.level();
            Object[] storeArgs = ReflectionTable.args(storeKey);
            Method storeMethod = ReflectionTable.method(-3134444796603394870L, seed);
            Object store;
            try {
                store = storeMethod.invoke(null, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The object returned by the first static call is the argument of the load, so the two
            // must run in this order.
            Object[] loadArgs = ReflectionTable.args(store, loadKey);
            Method loadMethod = ReflectionTable.method(-3062608556296593475L, seed);
            BuildInfo info;
            try {
                info = (BuildInfo) loadMethod.invoke(null, loadArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The field lookup is a second source, tried only when flags is zero and the load gave
            // nothing.
            if (flags == 0 && info == null) {
                Object source = ReflectionTable.field(-3285235281793621512L, seed).get(this);
                Object[] lookupArgs = ReflectionTable.args((short) lookupKeyHigh, lookupKeyMid, (char) lookupKeyLow);
                Method lookupMethod = ReflectionTable.method(-3285374546431182943L, seed);
                try {
                    info = (BuildInfo) lookupMethod.invoke(source, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // No BuildInfo from either source ends the call with nothing applied.
            if (info == null) {
                return;
            }
            Object[] enabledArgs = ReflectionTable.args(enabledKey);
            Method enabledMethod = ReflectionTable.method(-2893717970248652874L, seed);
            boolean enabled;
            try {
                enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the static check is false, the validity check and the rebuild are skipped and
            // the loaded BuildInfo is applied as is at the end.
            if (enabled) {
                try {
                    BuildInfo refreshed;
                    Object target = this;
                    int checkHigh = flags;
                    boolean valid = false;
                    // The check runs when keyHigh is zero or less or flags is zero. With a
                    // positive keyHigh it runs on a field of this and gets the split high key;
                    // otherwise it runs on this and its high argument is flags itself. Example:
                    // keyHigh 2 with flags 0 uses the field target.
                    if (keyHigh <= 0 || flags == 0) {
                        if (keyHigh > 0) {
                            target = ReflectionTable.field(-2907097071979931501L, seed).get(target);
                            checkHigh = (short) checkKeyHigh;
                        }
                        Object[] checkArgs = ReflectionTable.args((short) checkHigh, checkKeyMid, (char) checkKeyLow);
                        Method checkMethod = ReflectionTable.method(-2898698729187097046L, seed);
                        try {
                            valid = (Boolean) checkMethod.invoke(target, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // A failed check resets target to this, so the rebuild below is invoked on
                        // this even when the check ran on the field.
                        if (!valid) {
                            target = this;
                        }
                    }
                    // A passing check keeps the loaded BuildInfo; otherwise its ticket is read and
                    // passed, with rebuildKey and a null third argument, to a rebuild on target.
                    if (valid) {
                        refreshed = info;
                    } else {
                        Object[] ticketArgs = ReflectionTable.args(ticketKey);
                        Method ticketMethod = ReflectionTable.method(-2900350887680920768L, seed);
                        Object ticket;
                        try {
                            ticket = ticketMethod.invoke(info, ticketArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] rebuildArgs = ReflectionTable.args(ticket, rebuildKey, null);
                        Method rebuildMethod = ReflectionTable.method(-2901839561581440706L, seed);
                        try {
                            refreshed = (BuildInfo) rebuildMethod.invoke(target, rebuildArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Applies the chosen BuildInfo and returns, so the apply at the end of the
                    // method is not reached on this path.
                    Object[] applyArgs = ReflectionTable.args((short) applyKeyHigh, refreshed, applyKeyMid, (char) applyKeyLow);
                    Method applyMethod = ReflectionTable.method(-2888791968425459835L, seed);
                    try {
                        applyMethod.invoke(this, applyArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (ComputationException failure) {
                    Object[] applyArgs = ReflectionTable.args((short) applyKeyHigh, info, applyKeyMid, (char) applyKeyLow);
                    Method applyMethod = ReflectionTable.method(-2888791968425459835L, seed);
                    try {
                        applyMethod.invoke(this, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With keyHigh of zero or more and flags nonzero, control continues past this
                    // block to the final apply, so the loaded BuildInfo is applied a second time.
                    if (keyHigh < 0 || flags == 0) {
                        return;
                    }
                }
            }
            // Reached when the enabled check was false, or after the ComputationException path
            // when it did not return.
            Object[] applyArgs = ReflectionTable.args((short) applyKeyHigh, info, applyKeyMid, (char) applyKeyLow);
            Method applyMethod = ReflectionTable.method(-2888791968425459835L, seed);
            try {
                applyMethod.invoke(this, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void releaseTicket(short keyHigh, int keyMid, char keyLow) {
        try {
            // Rebuilds the long seed: short high in bits 48 to 63, int mid in bits 16 to 47, char
            // low in bits 0 to 15. keyHigh 3, keyMid 5 and keyLow 7 give 0x0003000000050007; the
            // shift pair on keyMid drops sign bits, so keyMid -1 fills only bits 16 to 47.
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long ticketKey = seed ^ 0x7d7383b06fafL;
            long secretKey = seed ^ 0x3190139c8d71L;
            long releaseKey = seed ^ 0x15b01a5aef03L;
            int releaseKeyHigh = (int) (releaseKey >>> 48);
            int releaseKeyMid = (int) (releaseKey << 16 >>> 32);
            int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
            long clearKey = seed ^ 0x172c72910796L;
            long storeKey = seed ^ 0x462a762b74feL;
            int storeKeyHigh = (int) (storeKey >>> 48);
            int storeKeyMid = (int) (storeKey << 16 >>> 32);
            int storeKeyLow = (int) (storeKey << 48 >>> 48);
            long notifyKey = seed ^ 0x4d47b4245800L;
            long listenerKey = seed ^ 0x51f85a9a57dL;
            long eventKey = seed ^ 0x2b2bb8ec5e4dL;
            // The current BuildInfo comes from a no-argument method on this and may be null.
            Object[] infoArgs = ReflectionTable.noArgs();
            Method infoMethod = ReflectionTable.method(5545118347082691253L, seed);
            BuildInfo info;
            try {
                info = (BuildInfo) infoMethod.invoke(this, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int flags = ConfigFlags.mode();
            String ticket = null;
            String secret = null;
            // ticket and secret stay null unless keyMid is negative, flags is zero or a BuildInfo
            // exists. Inside the branch, a keyMid of zero or more reads the ticket string from
            // info through a call, and the secret is read from info.
            if (keyMid < 0 || flags == 0 || info != null) {
                Object value = info;
                if (keyMid >= 0) {
                    Object[] ticketArgs = ReflectionTable.args(ticketKey);
                    Method ticketMethod = ReflectionTable.method(5544773816112097293L, seed);
                    try {
                        value = ticketMethod.invoke(value, ticketArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ticket = (String) value;
                Object[] secretArgs = ReflectionTable.args(secretKey);
                Method secretMethod = ReflectionTable.method(5544679375593104156L, seed);
                try {
                    secret = (String) secretMethod.invoke(info, secretArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The argument list has the shape of checkRelease's parameters: short, ticket, int,
            // char, secret. Null ticket and secret are passed through when the branch above was
            // skipped.
            Object[] releaseArgs = ReflectionTable.args((short) releaseKeyHigh, ticket, releaseKeyMid, (char) releaseKeyLow, secret);
            Method releaseMethod = ReflectionTable.method(5271167189076812147L, seed);
            try {
                releaseMethod.invoke(this, releaseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Clearing and the null store follow the release call and do not depend on the ticket;
            // a throwable in any of the three stops the rest.
            Object[] clearArgs = ReflectionTable.args(clearKey);
            Method clearMethod = ReflectionTable.method(5543007927659833069L, seed);
            try {
                clearMethod.invoke(this, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] storeArgs = ReflectionTable.args((short) storeKeyHigh, null, storeKeyMid, (char) storeKeyLow);
            Method storeMethod = ReflectionTable.method(5523083652986709192L, seed);
            try {
                storeMethod.invoke(this, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With flags nonzero a null ticket ends the call before the notifier and the listener,
            // and a non-null one triggers the notifier; with flags zero the notifier is skipped.
            if (flags != 0) {
                if (ticket == null) {
                    return;
                }
                Object notifier = ReflectionTable.field(5270728588145588917L, seed).get(this);
                Object[] notifyArgs = ReflectionTable.args(notifyKey);
                Method notifyMethod = ReflectionTable.method(5746201002200085413L, seed);
                try {
                    notifyMethod.invoke(notifier, notifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached with flags zero, or with flags nonzero and a non-null ticket; the listener
            // is fetched from a field of this on every call and receives the ticket and eventKey.
            Object bus = ReflectionTable.field(5542513660015625182L, seed).get(this);
            Object[] listenerArgs = ReflectionTable.args(listenerKey);
            Method listenerMethod = ReflectionTable.method(5524919726023463441L, seed);
            Object listener;
            try {
                listener = listenerMethod.invoke(bus, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] eventArgs = ReflectionTable.args(ticket, eventKey);
            Method eventMethod = ReflectionTable.method(5271109895976584102L, seed);
            try {
                eventMethod.invoke(listener, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void applyResult(short keyHigh, int keyMid, ActionResult result, char keyLow) throws ApplyException {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long applyKey = seed ^ 0xbb9b54bf9d4L;
            int applyKeyHigh = (int) (applyKey >>> 48);
            int applyKeyMid = (int) (applyKey << 16 >>> 32);
            int applyKeyLow = (int) (applyKey << 48 >>> 48);
            Object target = ReflectionTable.field(-3789198370233419526L, seed).get(this);
            // result comes first here, ahead of the split key, unlike the parameter order of
            // applyResult itself.
            Object[] args = ReflectionTable.args(result, (short) applyKeyHigh, applyKeyMid, (char) applyKeyLow);
            Method method = ReflectionTable.method(-3634900263931545341L, seed);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    protected Outcome resolveResult(BuildInfo buildInfo, short keyHigh, int keyMid, char keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long ticketKey = seed ^ 0x3d22e7730ec4L;
            long validateKey = seed ^ 0x7d667557a470L;
            long presenceKey = seed ^ 0x290cbc45a6ebL;
            long checkerKey = seed ^ 0x4acba89a9820L;
            long serverKey = seed ^ 0x454ee16ac416L;
            long prolongKey = seed ^ 0x2f179e2a0441L;
            int prolongKeyHigh = (int) (prolongKey >>> 48);
            int prolongKeyMid = (int) (prolongKey << 16 >>> 32);
            int prolongKeyLow = (int) (prolongKey << 48 >>> 48);
            long textKey = seed ^ 0x7b668b6f7b33L;
            long reportKey = seed ^ 0x31ec89813318L;
            long updateKey = seed ^ 0x19dcef0101b3L;
            long fingerprintKey = seed ^ 0x71c1775fec1aL;
            // mode() value; zero versus nonzero picks the response handling, the report text and
            // whether failures are logged.
            int flags = ConfigFlags.mode();
            Object[] ticketArgs = ReflectionTable.args(ticketKey);
            Method ticketMethod = ReflectionTable.method(3285866558957341030L, seed);
            String originalTicket;
            try {
                // The ticket is read before the inner try, so a failure here skips the Outcome
                // mapping and leaves through rethrow.
                originalTicket = (String) ticketMethod.invoke(buildInfo, ticketArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Every throwable raised in this block is turned into an Outcome by the catch clauses
            // below rather than rethrown.
            try {
                Object[] validateArgs = ReflectionTable.args(originalTicket, validateKey);
                Method validateMethod = ReflectionTable.method(3279746505062285355L, seed);
                try {
                    validateMethod.invoke(null, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] presenceArgs = ReflectionTable.args(presenceKey);
                Method presenceMethod = ReflectionTable.method(3314103272672739192L, seed);
                boolean present;
                try {
                    present = (Boolean) presenceMethod.invoke(buildInfo, presenceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A false presence check returns the Outcome at this constant field without
                // contacting the server.
                if (!present) {
                    return (Outcome) ReflectionTable.field(3361550552214587657L, seed).get(null);
                }
                Object[] checkArgs = ReflectionTable.noArgs();
                Method checkMethod = ReflectionTable.method(2902792584220530080L, seed);
                ResponseChecker responseCheck;
                try {
                    responseCheck = (ResponseChecker) checkMethod.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Built from this, checkerKey, the ticket and buildInfo; after the prolong call it
                // is handed to, a boolean field of it decides whether responseCheck is consulted.
                ResultResponseChecker resultChecker = new ResultResponseChecker(this, checkerKey, originalTicket, buildInfo);
                Object server = ReflectionTable.field(3279102800121307829L, seed).get(this);
                Object[] serverArgs = ReflectionTable.args(serverKey);
                Method serverMethod = ReflectionTable.method(3298663966807307130L, seed);
                Object connection;
                try {
                    connection = serverMethod.invoke(server, serverArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The prolong request carries the split key, the ticket, resultChecker, and
                // responseCheck as its last argument.
                Object[] prolongArgs = ReflectionTable.args((short) prolongKeyHigh, prolongKeyMid, originalTicket, resultChecker,
                        (char) prolongKeyLow, responseCheck);
                Method prolongMethod = ReflectionTable.method(2902898452818142043L, seed);
                Object prolonged;
                try {
                    prolonged = prolongMethod.invoke(connection, prolongArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ProlongTicketResponse response = (ProlongTicketResponse) prolonged;
                Object newTicket;
                // keyLow is a char, so it is never below '\0'; this test is false for every input
                // and the response is read in the else branch.
                if (keyLow < '\0') {
                    newTicket = response;
                } else {
                    // With flags nonzero, any response code other than the one at this static
                    // field takes the early-return path; with flags zero that path is skipped and
                    // the new ticket is read.
                    if (flags != 0 && response.getResponseCode()
                            != (ResponseCode) ReflectionTable.field(3256112493222239440L, seed).get(null)) {
                        // When resultChecker's field is set, responseCheck judges the response
                        // with a null error, and a true verdict returns the Outcome at this
                        // constant field.
                        boolean checked = ReflectionTable.field(2902931314802125634L, seed).getBoolean(resultChecker);
                        if (checked) {
                            Object[] acceptArgs = ReflectionTable.args(response, null);
                            Method acceptMethod = ReflectionTable.method(3244071450651210566L, seed);
                            try {
                                checked = (Boolean) acceptMethod.invoke(responseCheck, acceptArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (checked) {
                                return (Outcome) ReflectionTable.field(3361643968842109835L, seed).get(null);
                            }
                        }
                        Object responseCode = response.getResponseCode();
                        // For a positive keyMid, a code equal to this other constant also returns
                        // that same Outcome, and any other code returns the one used for a failed
                        // presence check. Example: keyMid 5 with a non-matching code returns the
                        // presence-failure Outcome.
                        if (keyMid > 0) {
                            if (responseCode == (ResponseCode) ReflectionTable.field(3362843112783197790L, seed).get(null)) {
                                return (Outcome) ReflectionTable.field(3361643968842109835L, seed).get(null);
                            }
                            responseCode = ReflectionTable.field(3361550552214587657L, seed).get(null);
                        }
                        return (Outcome) responseCode;
                    }
                    // On the success path the new ticket comes from a no-argument method of the
                    // response.
                    Object[] newTicketArgs = ReflectionTable.noArgs();
                    Method newTicketMethod = ReflectionTable.method(3302923499888153137L, seed);
                    try {
                        newTicket = newTicketMethod.invoke(response, newTicketArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                String newTicketValue = (String) newTicket;
                Object[] textArgs = ReflectionTable.args(response, textKey);
                Method textMethod = ReflectionTable.method(3303001480885847880L, seed);
                String text;
                try {
                    text = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With flags nonzero a null ticket is replaced by an empty string before the
                // report.
                String shownTicket = newTicketValue;
                if (flags != 0) {
                    shownTicket = shownTicket == null ? "" : newTicketValue;
                }
                // One report flag, read from a static field, goes with the summary text and the
                // ticket.
                ReportFlag[] reportFlags = {(ReportFlag) ReflectionTable.field(3353846889584486271L, seed).get(null)};
                Object[] reportArgs = ReflectionTable.args(reportKey, text, shownTicket, reportFlags);
                Method reportMethod = ReflectionTable.method(3302836433812579592L, seed);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The response data is passed to an update method on buildInfo before buildInfo
                // goes to the sink, so the sink receives the updated object.
                Object[] dataArgs = ReflectionTable.noArgs();
                Method dataMethod = ReflectionTable.method(2903041745526020154L, seed);
                Object data;
                try {
                    data = dataMethod.invoke(response, dataArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionTable.args(updateKey, data);
                Method updateMethod = ReflectionTable.method(2903126469210983749L, seed);
                try {
                    updateMethod.invoke(buildInfo, updateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The sink comes from a no-argument method on the object in a field of this;
                // storing buildInfo there is the last step before the success Outcome.
                Object owner = ReflectionTable.field(3278992993069122460L, seed).get(this);
                Object[] sinkArgs = ReflectionTable.noArgs();
                Method sinkMethod = ReflectionTable.method(3280715350815745116L, seed);
                Object sink;
                try {
                    sink = sinkMethod.invoke(owner, sinkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] storeArgs = ReflectionTable.args(buildInfo);
                Method storeMethod = ReflectionTable.method(3280798171926218545L, seed);
                try {
                    storeMethod.invoke(sink, storeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return (Outcome) ReflectionTable.field(3361710072056838736L, seed).get(null);
            } catch (StringTable | ProlongFailedException failure) {
                return (Outcome) ReflectionTable.field(3361790143284029710L, seed).get(null);
            } catch (Throwable failure) {
                StringBuilder builder = new StringBuilder();
                StringBuilder prefix = builder.append(decode(-1816105920 + -(char) -2295,
                        1816105920 + (char) -365, (int) seed));
                Object[] fingerprintArgs = ReflectionTable.args(fingerprintKey);
                Method fingerprintMethod = ReflectionTable.method(3285913394928550519L, seed);
                String fingerprint;
                try {
                    fingerprint = (String) fingerprintMethod.invoke(buildInfo, fingerprintArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                prefix.append(fingerprint)
                        .append(decode(-1816105920 + -(char) -2294, 1816236990 - (char) -4796, (int) seed))
                        .append(originalTicket)
                        .append(decode(-1816105920 + -(char) -2293, 1816236990 - (char) -26146, (int) seed));
                builder.append(failure.getClass().getName());
                String message = failure.getMessage();
                // The message is logged only when keyHigh is zero or more and flags is nonzero,
                // with the exception message appended only when non-null; logged or not, the same
                // Outcome as an accepted checker verdict is returned.
                if (keyHigh >= 0 && flags != 0) {
                    if (message != null) {
                        builder.append(decode(-1816105920 + -(char) -2292, -1816236990 - -(char) -2449,
                                (int) seed)).append(message);
                    }
                    Logger logger = (Logger) ReflectionTable.field(3286343774532304762L, seed).get(null);
                    logger.info(builder.toString());
                }
                return (Outcome) ReflectionTable.field(3361643968842109835L, seed).get(null);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected boolean checkRelease(short keyHigh, String ticketNumber, int keyMid, char keyLow, String ticketKey) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long connectionKey = seed ^ 0x10af9ff34a7eL;
            long releaseKey = seed ^ 0x7af6e0b38a29L;
            int releaseKeyHigh = (int) (releaseKey >>> 48);
            int releaseKeyMid = (int) (releaseKey << 16 >>> 32);
            int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
            // level() value: zero enables the argument checks and the request, and a nonzero value
            // skips both.
            int flags = ConfigFlags.level();
            Object value = ticketNumber;
            // With flags zero a null ticketNumber returns false; value then moves on to ticketKey.
            if (flags == 0) {
                if (value == null) {
                    return false;
                }
                value = ticketKey;
            }
            // keyLow is a char and never below '\0', so this test reduces to flags being zero; a
            // null ticketKey then returns false.
            if (keyLow >= '\0' && flags == 0) {
                if (value == null) {
                    return false;
                }
                value = ticketKey;
            }
            // An empty ticketKey also returns false, so with flags zero both strings must be
            // non-null and ticketKey non-empty before any request is made.
            if (flags == 0 && ((String) value).isEmpty()) {
                return false;
            }
            try {
                if (flags == 0) {
                    Object server = ReflectionTable.field(-6635522441594426147L, seed).get(this);
                    Object[] connectionArgs = ReflectionTable.args(connectionKey);
                    Method connectionMethod = ReflectionTable.method(-6651991987765920494L, seed);
                    Object connection;
                    try {
                        connection = connectionMethod.invoke(server, connectionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    short callKeyHigh = (short) releaseKeyHigh;
                    // The mapper derives its keys from its own fixed seed rather than this call's
                    // seed, captures ticketNumber, ticketKey and this, and passes map through as
                    // the request's last argument.
                    ResponseMapper mapper = (map, retrying) -> {
                        long lambdaSeed = 19010150555353L;
                        long versionKey = lambdaSeed ^ 0x5addb9329582L;
                        long requestKey = lambdaSeed ^ 0x215922d19593L;
                        Object[] versionArgs = ReflectionTable.args(versionKey);
                        Method versionMethod = ReflectionTable.method(6854609598671267873L, lambdaSeed);
                        Object version;
                        try {
                            // The value from a method on this goes into the request between
                            // ticketKey and map.
                            version = versionMethod.invoke(this, versionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] requestArgs = ReflectionTable.args(requestKey, ticketNumber, ticketKey, version, map);
                        Method requestMethod = ReflectionTable.method(6552854472105853179L, lambdaSeed);
                        try {
                            return (ReleaseTicketResponse) requestMethod.invoke(null, requestArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    };
                    // Result of a static call given 1000L, passed as the last argument of the
                    // release call.
                    Object[] timeoutArgs = ReflectionTable.args(1000L);
                    Method timeoutMethod = ReflectionTable.method(-6474705542951610679L, seed);
                    Object timeout;
                    try {
                        timeout = timeoutMethod.invoke(null, timeoutArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] releaseArgs = ReflectionTable.args(callKeyHigh, releaseKeyMid, ticketNumber, mapper,
                            (char) releaseKeyLow, timeout);
                    Method releaseMethod = ReflectionTable.method(-6475755004004651725L, seed);
                    try {
                        value = releaseMethod.invoke(connection, releaseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // value now holds the release response; the cast and the code comparison run
                // inside the try, so their failures are also logged and give false.
                ReleaseTicketResponse response = (ReleaseTicketResponse) value;
                return response.getResponseCode()
                        == (ResponseCode) ReflectionTable.field(-6676484266452282696L, seed).get(null);
            } catch (Throwable failure) {
                Logger logger = (Logger) ReflectionTable.field(-6632916451889385198L, seed).get(null);
                String message = failure.getMessage();
                logger.info(decode(-316271910 - -(char) -6015, 316271910 - (char) -12189, (int) seed) + ticketKey
                        + decode(-316271910 - -(char) -6016, -316271910 - -(char) -20403, (int) seed) + ticketNumber
                        + decode(-316271910 - -(char) -6014, -316271910 - -(char) -9729, (int) seed) + message);
                return false;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Sends a ping for ticketNumber and returns true only when the response code equals a constant
     * from a static field. Every throwable, including a failed validation, gives false here
     * instead of being rethrown.
     */
    public boolean ping(long seed, String ticketNumber) {
        // Keys are derived outside the try; XOR and shifts cannot throw, so no failure is lost.
        long validateKey = seed ^ 0x3bf19451041fL;
        long serverKey = seed ^ 0x3d9006c6479L;
        long pingKey = seed ^ 0x69807f2ca42eL;
        int pingKeyHigh = (int) (pingKey >>> 48);
        int pingKeyMid = (int) (pingKey << 16 >>> 32);
        int pingKeyLow = (int) (pingKey << 48 >>> 48);
        try {
            Object[] validateArgs = ReflectionTable.args(ticketNumber, validateKey);
            Method validateMethod = ReflectionTable.method(-8220399152780566460L, seed);
            try {
                validateMethod.invoke(null, validateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object server = ReflectionTable.field(-8219368350904581414L, seed).get(this);
            Object[] serverArgs = ReflectionTable.args(serverKey);
            Method serverMethod = ReflectionTable.method(-8239208037338279147L, seed);
            Object connection;
            try {
                connection = serverMethod.invoke(server, serverArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            short callKeyHigh = (short) pingKeyHigh;
            // Same shape as the release mapper: a fixed seed, a version from a method on this,
            // then a static request built from ticketNumber, that version and map.
            ResponseMapper mapper = (map, retrying) -> {
                long lambdaSeed = 5713459772271L;
                long versionKey = lambdaSeed ^ 0x4ea5d8cab034L;
                long requestKey = lambdaSeed ^ 0x1c59997d8659L;
                Object[] versionArgs = ReflectionTable.args(versionKey);
                Method versionMethod = ReflectionTable.method(8833357003422207383L, lambdaSeed);
                Object version;
                try {
                    version = versionMethod.invoke(this, versionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] requestArgs = ReflectionTable.args(requestKey, ticketNumber, version, map);
                Method requestMethod = ReflectionTable.method(9171042124541203752L, lambdaSeed);
                try {
                    return (PingResponse) requestMethod.invoke(null, requestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            };
            Object[] timeoutArgs = ReflectionTable.args(1000L);
            Method timeoutMethod = ReflectionTable.method(-8637293949079062322L, seed);
            Object timeout;
            try {
                timeout = timeoutMethod.invoke(null, timeoutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The ping call takes the split key around ticketNumber and the mapper, with the
            // timeout last.
            Object[] pingArgs = ReflectionTable.args(callKeyHigh, pingKeyMid, ticketNumber, mapper, (char) pingKeyLow, timeout);
            Method pingMethod = ReflectionTable.method(-8636096123741207756L, seed);
            Object pinged;
            try {
                pinged = pingMethod.invoke(connection, pingArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return ((PingResponse) pinged).getResponseCode()
                    == (ResponseCode) ReflectionTable.field(-8259795675269579585L, seed).get(null);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    @NotNull
    protected BuildInfo obtainTicket(String code, Consumer consumer, long seed) throws TicketException, ExpiredTicketException, RemoteException2, EmptyResponseException {
        try {
            long validateKey = seed ^ 0x3b695dd17572L;
            long serverKey = seed ^ 0x341c9ec1514L;
            long obtainKey = seed ^ 0x6918b6acd543L;
            int obtainKeyHigh = (int) (obtainKey >>> 48);
            int obtainKeyMid = (int) (obtainKey << 16 >>> 32);
            int obtainKeyLow = (int) (obtainKey << 48 >>> 48);
            long textKey = seed ^ 0x3d69a3e9aa31L;
            long reportKey = seed ^ 0x77e3a107e21aL;
            long buildKey = seed ^ 0x44a4a8b6150dL;
            long slaveKey = seed ^ 0x472a7b10bcb8L;
            long masterKey = seed ^ 0x7c18ae3ff743L;
            long signatureKey = seed ^ 0x2dccf7fecf4L;
            long resolveKey = seed ^ 0x1d23eb5ffff8L;
            long errorKey = seed ^ 0xa7b88b09100L;
            long renewKey = seed ^ 0x55c9283b6076L;
            int renewKeyHigh = (int) (renewKey >>> 48);
            int renewKeyMid = (int) (renewKey << 16 >>> 32);
            int renewKeyLow = (int) (renewKey << 48 >>> 48);
            long reLeaseKey = seed ^ 0x497b7d04b00eL;
            long contextKey = seed ^ 0x6c4782e8c6a3L;
            int contextKeyHigh = (int) (contextKey >>> 48);
            int contextKeyMid = (int) (contextKey << 16 >>> 32);
            int contextKeyLow = (int) (contextKey << 48 >>> 48);
            long sourceKey = seed ^ 0x408b105d310bL;
            long templateKey = seed ^ 0x4585d170efb1L;
            long formatKey = seed ^ 0x4f155c957d6fL;
            int formatKeyHigh = (int) (formatKey >>> 48);
            int formatKeyMid = (int) (formatKey << 16 >>> 32);
            int formatKeyLow = (int) (formatKey << 48 >>> 48);
            // mode() value; together with the seed's sign it chooses between returning a
            // BuildInfo, the expired path and TicketException.
            int flags = ConfigFlags.mode();
            // Each catch clause below handles failures from this block only; an exception thrown
            // inside a catch clause is not caught by its sibling clauses and leaves through the
            // outer rethrow.
            try {
                Object[] validateArgs = ReflectionTable.args(code, validateKey);
                Method validateMethod = ReflectionTable.method(-250435630799531735L, seed);
                try {
                    validateMethod.invoke(null, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object server = ReflectionTable.field(-251092650122349641L, seed).get(this);
                Object[] serverArgs = ReflectionTable.args(serverKey);
                Method serverMethod = ReflectionTable.method(-232652907736407432L, seed);
                Object connection;
                try {
                    connection = serverMethod.invoke(server, serverArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] obtainArgs = ReflectionTable.args((short) obtainKeyHigh, obtainKeyMid, code,
                        (ResponseMapper<Result2>) (map, retrying) -> {
                    long lambdaSeed = 97209991265491L;
                    long versionKey = lambdaSeed ^ 0x13feea88b788L;
                    long countKey = lambdaSeed ^ 0x6ca06cd27783L;
                    long requestKey = lambdaSeed ^ 0x7d86c4e4384aL;
                    Object[] versionArgs = ReflectionTable.args(versionKey);
                    Method versionMethod = ReflectionTable.method(9019089646372686379L, lambdaSeed);
                    Object version;
                    try {
                        version = versionMethod.invoke(this, versionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] countArgs = ReflectionTable.args(countKey);
                    Method countMethod = ReflectionTable.method(8717571476852513300L, lambdaSeed);
                    int count;
                    try {
                        count = (Integer) countMethod.invoke(this, countArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] requestArgs = ReflectionTable.args(code, version, count,
                            ReflectionTable.field(8717821847335646904L, lambdaSeed).getInt(this), false,
                            requestKey, map);
                    Method requestMethod = ReflectionTable.method(8717770954261191468L, lambdaSeed);
                    ObtainTicketResponse obtainedResponse;
                    try {
                        obtainedResponse = (ObtainTicketResponse) requestMethod.invoke(null, requestArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    boolean hasMap = map != null;
                    return new Result2<>(obtainedResponse, hasMap);
                }, (char) obtainKeyLow, (ResponseChecker<Result2>) (candidate, error) -> {
                    try {
                        long lambdaSeed = 1389535489504L;
                        int lambdaFlags = ConfigFlags.level();
                        Object[] checkerArgs = ReflectionTable.noArgs();
                        Method checkerMethod = ReflectionTable.method(-1602476758741707734L, lambdaSeed);
                        ResponseChecker checker;
                        try {
                            checker = (ResponseChecker) checkerMethod.invoke(null, checkerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object value = candidate;
                        AbstractFloatingResponse floating;
                        if (lambdaFlags == 0 && value == null) {
                            floating = null;
                        } else {
                            if (lambdaFlags == 0) {
                                value = ReflectionTable.field(-1400082162123471799L, lambdaSeed).get(candidate);
                            }
                            floating = (AbstractFloatingResponse) value;
                        }
                        Object[] checkArgs = ReflectionTable.args(floating, error);
                        Method checkMethod = ReflectionTable.method(-1400812641685409076L, lambdaSeed);
                        try {
                            return (Boolean) checkMethod.invoke(checker, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                Method obtainMethod = ReflectionTable.method(-483172911251230119L, seed);
                Object obtained;
                try {
                    obtained = obtainMethod.invoke(connection, obtainArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The Result2 from the obtain call carries the response and a flag, both read back
                // through field ids.
                Result2 obtainResult = (Result2) obtained;
                ObtainTicketResponse response = (ObtainTicketResponse) ReflectionTable.field(-280983326507395903L,
                        seed).get(obtainResult);
                // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing.
                boolean responseDecoded = Boolean.TRUE.equals(ReflectionTable.field(-280600442448345771L, seed)
                        .get(obtainResult));
                ResponseCode responseCode = response.getResponseCode();
                ResponseCode okCode = (ResponseCode) ReflectionTable.field(-274069762881892910L, seed).get(null);
                // The only path that returns normally: flags nonzero and the code equal to the
                // accepted constant. Every later path ends in a throw.
                if (flags != 0 && responseCode == okCode) {
                    Object[] responseTextArgs = ReflectionTable.noArgs();
                    Method responseTextMethod = ReflectionTable.method(-228538563055500493L, seed);
                    String responseText;
                    try {
                        responseText = (String) responseTextMethod.invoke(response, responseTextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] summaryArgs = ReflectionTable.args(response, textKey);
                    Method summaryMethod = ReflectionTable.method(-228319809152182710L, seed);
                    String summary;
                    try {
                        summary = (String) summaryMethod.invoke(null, summaryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String shownText = responseText;
                    // flags is already nonzero inside this branch, so a null response text is
                    // replaced by an empty string.
                    if (flags != 0) {
                        shownText = shownText == null ? "" : responseText;
                    }
                    ReportFlag[] reportFlags = {(ReportFlag) ReflectionTable.field(-33486772637944195L, seed).get(null)};
                    Object[] reportArgs = ReflectionTable.args(reportKey, summary, shownText, reportFlags);
                    Method reportMethod = ReflectionTable.method(-228471696177548278L, seed);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] ticketIdArgs = ReflectionTable.noArgs();
                    Method ticketIdMethod = ReflectionTable.method(-482832398973364603L, seed);
                    Object ticketId;
                    try {
                        ticketId = ticketIdMethod.invoke(response, ticketIdArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] validityArgs = ReflectionTable.noArgs();
                    Method validityMethod = ReflectionTable.method(-482612491638587723L, seed);
                    long validity;
                    try {
                        validity = (Long) validityMethod.invoke(response, validityArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] ticketDataArgs = ReflectionTable.noArgs();
                    Method ticketDataMethod = ReflectionTable.method(-483034042360166088L, seed);
                    Object ticketData;
                    try {
                        ticketData = ticketDataMethod.invoke(response, ticketDataArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] ticketSignatureArgs = ReflectionTable.noArgs();
                    Method ticketSignatureMethod = ReflectionTable.method(-482664682183546840L, seed);
                    Object ticketSignature;
                    try {
                        ticketSignature = ticketSignatureMethod.invoke(response, ticketSignatureArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The BuildInfo is built on this from code and the response's ticket id,
                    // validity, data and signature; validity was unboxed to long above, so a null
                    // there throws NullPointerException.
                    Object[] buildArgs = ReflectionTable.args(buildKey, code, ticketId, validity, ticketData, ticketSignature);
                    Method buildMethod = ReflectionTable.method(-250468879966468286L, seed);
                    BuildInfo result;
                    try {
                        result = (BuildInfo) buildMethod.invoke(this, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object owner = ReflectionTable.field(-251334278327594338L, seed).get(this);
                    Object[] sinkArgs = ReflectionTable.noArgs();
                    Method sinkMethod = ReflectionTable.method(-250733499482507938L, seed);
                    Object sink;
                    try {
                        sink = sinkMethod.invoke(owner, sinkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The new BuildInfo reaches the sink before it is returned to the caller.
                    Object[] storeArgs = ReflectionTable.args(result);
                    Method storeMethod = ReflectionTable.method(-250518771319499213L, seed);
                    try {
                        storeMethod.invoke(sink, storeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return result;
                }
                // Decides whether the slave key is read. flags zero: a code other than the
                // accepted one throws TicketException, and the accepted one continues. flags
                // nonzero with a seed of zero or less skips the read. flags nonzero with a
                // positive seed requires the code at the expired constant, else TicketException.
                boolean readTicket = true;
                if (flags == 0) {
                    if (responseCode != okCode) {
                        throw new TicketException(response.getMessage());
                    }
                } else if (seed <= 0L) {
                    readTicket = false;
                } else {
                    ResponseCode currentCode = response.getResponseCode();
                    ResponseCode expiredCode = (ResponseCode) ReflectionTable.field(-228805611124795917L, seed).get(null);
                    if (currentCode != expiredCode) {
                        throw new TicketException(response.getMessage());
                    }
                }
                Object ticketValue = response;
                if (readTicket) {
                    Object[] slaveArgs = ReflectionTable.noArgs();
                    Method slaveMethod = ReflectionTable.method(-482498760991325818L, seed);
                    try {
                        ticketValue = slaveMethod.invoke(ticketValue, slaveArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                String slavePublicKey = (String) ticketValue;
                Object[] masterArgs = ReflectionTable.noArgs();
                Method masterMethod = ReflectionTable.method(-482526366949556857L, seed);
                String masterPublicKey;
                try {
                    masterPublicKey = (String) masterMethod.invoke(response, masterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] signatureArgs = ReflectionTable.noArgs();
                Method signatureMethod = ReflectionTable.method(-482349617536856010L, seed);
                String signature;
                try {
                    signature = (String) signatureMethod.invoke(response, signatureArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a seed of zero or more and flags nonzero, a null slave key throws; the next
                // check then tests the master key.
                String check = slavePublicKey;
                if (seed >= 0L && flags != 0) {
                    if (check == null) {
                        throw new TicketException(response.getMessage());
                    }
                    check = masterPublicKey;
                }
                // With flags nonzero the value under test must be non-null and is replaced by the
                // signature; with flags zero check is still the slave key. Example: flags 1 and
                // seed 4 with all three present reach ExpiredTicketException.
                if (flags != 0) {
                    if (check == null) {
                        throw new TicketException(response.getMessage());
                    }
                    check = signature;
                }
                // A non-null final value gives ExpiredTicketException with slave key, signature,
                // master key and the decoded flag; a null one gives TicketException.
                if (check != null) {
                    throw new ExpiredTicketException(response.getMessage(), slavePublicKey, signature, masterPublicKey,
                            responseDecoded);
                }
                throw new TicketException(response.getMessage());
            } catch (TicketException failure) {
                throw new TicketException(failure.getMessage());
            } catch (ExpiredTicketException expired) {
                Object server = ReflectionTable.field(-251092650122349641L, seed).get(this);
                Object[] serverArgs = ReflectionTable.args(serverKey);
                Method serverMethod = ReflectionTable.method(-232652907736407432L, seed);
                Object connection;
                try {
                    connection = serverMethod.invoke(server, serverArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] slaveArgs = ReflectionTable.args(slaveKey);
                Method slaveMethod = ReflectionTable.method(-244923803239345883L, seed);
                Object slave;
                try {
                    slave = slaveMethod.invoke(expired, slaveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] masterArgs = ReflectionTable.args(masterKey);
                Method masterMethod = ReflectionTable.method(-482446557900056143L, seed);
                Object master;
                try {
                    master = masterMethod.invoke(expired, masterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] signatureArgs = ReflectionTable.args(signatureKey);
                Method signatureMethod = ReflectionTable.method(-482199284609175808L, seed);
                Object signature;
                try {
                    signature = signatureMethod.invoke(expired, signatureArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object logSink = ReflectionTable.field(-280774734001085994L, seed).get(null);
                Object[] termsArgs = ReflectionTable.noArgs();
                Method termsMethod = ReflectionTable.method(-116075363161511791L, seed);
                Object terms;
                try {
                    terms = termsMethod.invoke(null, termsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The resolve call gets code, the three values from the exception, true, two
                // nulls, the caller's consumer, a static log sink and a static terms value.
                Object[] resolveArgs = ReflectionTable.args(resolveKey, code, slave, master, signature, true, null, null,
                        consumer, logSink, terms);
                Method resolveMethod = ReflectionTable.method(-122015463131317205L, seed);
                LazyValue renewal;
                try {
                    renewal = (LazyValue) resolveMethod.invoke(connection, resolveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // renewCallKeyHigh starts as flags and becomes the split high key only for a
                // positive seed. Example: seed 0 and flags 1 call the renew method with high part
                // 1.
                int renewCallKeyHigh = flags;
                if (seed > 0L) {
                    if (flags != 0) {
                        Object[] failedArgs = ReflectionTable.noArgs();
                        Method failedMethod = ReflectionTable.method(-123616386211437123L, seed);
                        boolean failed;
                        try {
                            failed = (Boolean) failedMethod.invoke(renewal, failedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // With a positive seed and flags nonzero, a failed renewal with non-null
                        // error text throws RemoteException2 with that text; a null text continues
                        // to the renew call.
                        if (failed) {
                            Object[] errorArgs = ReflectionTable.args(errorKey);
                            Method errorMethod = ReflectionTable.method(-123109831891697951L, seed);
                            Object error;
                            try {
                                error = errorMethod.invoke(renewal, errorArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] errorTextArgs = ReflectionTable.noArgs();
                            Method errorTextMethod = ReflectionTable.method(-37049755562406692L, seed);
                            String errorText;
                            try {
                                errorText = (String) errorTextMethod.invoke(error, errorTextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (errorText != null) {
                                throw new RemoteException2(errorText);
                            }
                        }
                    }
                    renewCallKeyHigh = (short) renewKeyHigh;
                }
                Object[] renewArgs = ReflectionTable.args((short) renewCallKeyHigh, renewKeyMid, (char) renewKeyLow);
                Method renewMethod = ReflectionTable.method(-482266237743919961L, seed);
                String renewed;
                try {
                    renewed = (String) renewMethod.invoke(renewal, renewArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A non-null renewed value becomes a new ExpiredTicketException with it in place
                // of the slave key, alongside the original message, signature, master key and a
                // flag read from the exception.
                if (renewed != null) {
                    String message = expired.getMessage();
                    Object[] renewedSignatureArgs = ReflectionTable.args(signatureKey);
                    Method renewedSignatureMethod = ReflectionTable.method(-482199284609175808L, seed);
                    String renewedSignature;
                    try {
                        renewedSignature = (String) renewedSignatureMethod.invoke(expired, renewedSignatureArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] renewedMasterArgs = ReflectionTable.args(masterKey);
                    Method renewedMasterMethod = ReflectionTable.method(-482446557900056143L, seed);
                    String renewedMaster;
                    try {
                        renewedMaster = (String) renewedMasterMethod.invoke(expired, renewedMasterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] reLeaseArgs = ReflectionTable.args(reLeaseKey);
                    Method reLeaseMethod = ReflectionTable.method(-245003167428386417L, seed);
                    boolean reLease;
                    try {
                        reLease = (Boolean) reLeaseMethod.invoke(expired, reLeaseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    throw new ExpiredTicketException(message, renewed, renewedSignature, renewedMaster, reLease);
                }
                // A null renewed value reports the original message as RemoteException2.
                throw new RemoteException2(expired.getMessage());
            } catch (RemoteError remoteError) {
                Object[] textArgs = ReflectionTable.noArgs();
                Method textMethod = ReflectionTable.method(-482044766921787920L, seed);
                String text;
                try {
                    text = (String) textMethod.invoke(remoteError, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                throw new RemoteException2(text);
            } catch (NotFoundException missing) {
                int contextIndex = -1153809210 + -(char) -24429;
                Object server = ReflectionTable.field(-251092650122349641L, seed).get(this);
                Object[] contextArgs = ReflectionTable.args((short) contextKeyHigh, contextKeyMid, (char) contextKeyLow);
                Method contextMethod = ReflectionTable.method(-221767952041369439L, seed);
                Context context;
                try {
                    context = (Context) contextMethod.invoke(server, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The decoded value is discarded; the call only fills that slot of the plain cache
                // if it is still empty.
                decode(contextIndex, 1153809210 + 25952, (int) seed);
                String template;
                // With flags nonzero a null context gives no template; otherwise the template
                // comes from the context, given a source from the owner field and whether that
                // owner is a LicenseSource.
                if (flags != 0 && context == null) {
                    template = null;
                } else {
                    Object owner = ReflectionTable.field(-251334278327594338L, seed).get(this);
                    Object[] sourceArgs = ReflectionTable.args(sourceKey);
                    Method sourceMethod = ReflectionTable.method(-280042797544750635L, seed);
                    Object source;
                    try {
                        source = sourceMethod.invoke(owner, sourceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] templateArgs = ReflectionTable.args(templateKey, source,
                            ReflectionTable.field(-251334278327594338L, seed).get(this) instanceof LicenseSource);
                    Method templateMethod = ReflectionTable.method(-220875948826728866L, seed);
                    try {
                        template = (String) templateMethod.invoke(context, templateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                String message;
                // No template selects a fixed decoded message; otherwise the template plus a
                // decoded suffix is formatted by a static call and wrapped between two decoded
                // pieces.
                if (template == null) {
                    message = decode(-1153809210 + -(char) -24428, -1153809210 - 19221, (int) seed);
                } else {
                    Object[] formatArgs = ReflectionTable.args(template
                            + decode(-1153809210 + -(char) -24439, 1153809210 + 29811, (int) seed), (short) formatKeyHigh,
                            decode(-1153809210 + -(char) -24438, -1153809210 + -(char) -22240, (int) seed), formatKeyMid,
                            (char) formatKeyLow);
                    Method formatMethod = ReflectionTable.method(-482790971003189970L, seed);
                    String formatted;
                    try {
                        formatted = (String) formatMethod.invoke(null, formatArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    message = decode(-1153809210 + -(char) -24441, -1153809210 - 31194, (int) seed) + formatted
                            + decode(-1153809210 + -(char) -24440, -1153809210 - 30746, (int) seed);
                }
                throw new RemoteException2(message);
            } catch (StringTable empty) {
                String message = empty.getMessage();
                EmptyResponseException thrown;
                if (message != null) {
                    thrown = new EmptyResponseException(message);
                } else {
                    thrown = new EmptyResponseException();
                }
                throw thrown;
            } catch (IOException ioError) {
                String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(ioError, false);
                String detail;
                // UnknownHostException contributes only its message after a decoded prefix; other
                // IOExceptions contribute their toString, which includes the class name.
                if (ioError instanceof UnknownHostException) {
                    String message = ioError.getMessage();
                    detail = decode(-1153809210 + -(char) -24435, -1153809210 + -(char) -31675, (int) seed) + message;
                } else {
                    detail = ioError.toString();
                }
                // initCause keeps the IOException as cause; it returns Throwable, hence the cast
                // back before throwing.
                throw (RemoteException2) new RemoteException2(decode(-1153809210 + -(char) -24434, 1153809210 + (char) -15478, (int) seed) + code
                        + decode(-1153809210 + -(char) -24437, 1153809210 + (char) -31853, (int) seed) + detail,
                        networkErrorSolutionMessage).initCause(ioError);
            } catch (Throwable failure) {
                String message = failure.getMessage();
                throw new RemoteException2(decode(-1153809210 + -(char) -24436, 1153809210 + (char) -27872, (int) seed) + code
                        + decode(-1153809210 + -(char) -24432, -1153809210 + -(char) -28397, (int) seed) + message,
                        failure.getClass().getName());
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a checker that judges a response by its getters: with level zero a null response or
     * one whose code equals a static constant is rejected, and three getters must all give
     * non-null text. With a nonzero level only the first getter is tested.
     */
    private static <R extends AbstractFloatingResponse> ResponseChecker<R> createResponseCheck() {
        return (response, error) -> {
            try {
                // Fixed seed: the lambda receives no key, so its lookups use this constant.
                long seed = 58668835282991L;
                int flags = ConfigFlags.level();
                AbstractFloatingResponse current = response;
                if (flags == 0) {
                    if (current == null) {
                        return false;
                    }
                    if (current.getResponseCode()
                            == (ResponseCode) ReflectionTable.field(2410882167942942869L, seed).get(null)) {
                        return false;
                    }
                }
                // The first getter runs on current and later ones on response; both name the same
                // object.
                Object[] firstArgs = ReflectionTable.noArgs();
                Method firstMethod = ReflectionTable.method(2597084263583325377L, seed);
                String text;
                try {
                    text = (String) firstMethod.invoke(current, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags == 0) {
                    if (text == null) {
                        return false;
                    }
                    Object[] secondArgs = ReflectionTable.noArgs();
                    Method secondMethod = ReflectionTable.method(2597129328602505408L, seed);
                    try {
                        text = (String) secondMethod.invoke(response, secondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (flags == 0) {
                    if (text == null) {
                        return false;
                    }
                    Object[] thirdArgs = ReflectionTable.noArgs();
                    Method thirdMethod = ReflectionTable.method(2596670544724381041L, seed);
                    try {
                        text = (String) thirdMethod.invoke(response, thirdArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Returns whether the last getter that ran gave non-null text; with level zero an
                // earlier null already returned false.
                return text != null;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        };
    }

    // Returns the cached plain string, decoding it on first use.
    private static String decode(int indexKey, int streamKey, int seed) {
        // Maps the caller's index key and seed to a table slot, keeping the low 16 bits; callers
        // must pass values that land inside the 24 slots.
        int index = (indexKey ^ seed ^ 0x595d) & 0xffff;
        if (plain[index] == null) {
            char[] chars = obfuscated[index].toCharArray();
            int mask;
            // The low byte of the entry's first char picks one of 256 offsets from this table.
            switch (chars[0] & 0xff) {
                case 0: mask = 96; break;
                case 1: mask = 11; break;
                case 2: mask = 19; break;
                case 3: mask = 229; break;
                case 4: mask = 252; break;
                case 5: mask = 13; break;
                case 6: mask = 219; break;
                case 7: mask = 227; break;
                case 8: mask = 239; break;
                case 9: mask = 151; break;
                case 10: mask = 194; break;
                case 11: mask = 119; break;
                case 12: mask = 6; break;
                case 13: mask = 102; break;
                case 14: mask = 105; break;
                case 15: mask = 177; break;
                case 16: mask = 179; break;
                case 17: mask = 97; break;
                case 18: mask = 243; break;
                case 19: mask = 115; break;
                case 20: mask = 133; break;
                case 21: mask = 220; break;
                case 22: mask = 98; break;
                case 23: mask = 107; break;
                case 24: mask = 218; break;
                case 25: mask = 217; break;
                case 26: mask = 135; break;
                case 27: mask = 176; break;
                case 28: mask = 241; break;
                case 29: mask = 161; break;
                case 30: mask = 205; break;
                case 31: mask = 103; break;
                case 32: mask = 111; break;
                case 33: mask = 77; break;
                case 34: mask = 117; break;
                case 35: mask = 159; break;
                case 36: mask = 167; break;
                case 37: mask = 132; break;
                case 38: mask = 206; break;
                case 39: mask = 18; break;
                case 40: mask = 82; break;
                case 41: mask = 27; break;
                case 42: mask = 93; break;
                case 43: mask = 54; break;
                case 44: mask = 169; break;
                case 45: mask = 201; break;
                case 46: mask = 137; break;
                case 47: mask = 68; break;
                case 48: mask = 41; break;
                case 49: mask = 118; break;
                case 50: mask = 25; break;
                case 51: mask = 17; break;
                case 52: mask = 126; break;
                case 53: mask = 199; break;
                case 54: mask = 162; break;
                case 55: mask = 20; break;
                case 56: mask = 73; break;
                case 57: mask = 101; break;
                case 58: mask = 186; break;
                case 59: mask = 88; break;
                case 60: mask = 168; break;
                case 61: mask = 198; break;
                case 62: mask = 0; break;
                case 63: mask = 250; break;
                case 64: mask = 190; break;
                case 65: mask = 10; break;
                case 66: mask = 89; break;
                case 67: mask = 141; break;
                case 68: mask = 57; break;
                case 69: mask = 195; break;
                case 70: mask = 231; break;
                case 71: mask = 94; break;
                case 72: mask = 235; break;
                case 73: mask = 180; break;
                case 74: mask = 172; break;
                case 75: mask = 149; break;
                case 76: mask = 74; break;
                case 77: mask = 51; break;
                case 78: mask = 2; break;
                case 79: mask = 154; break;
                case 80: mask = 40; break;
                case 81: mask = 129; break;
                case 82: mask = 247; break;
                case 83: mask = 9; break;
                case 84: mask = 248; break;
                case 85: mask = 230; break;
                case 86: mask = 85; break;
                case 87: mask = 228; break;
                case 88: mask = 200; break;
                case 89: mask = 38; break;
                case 90: mask = 236; break;
                case 91: mask = 221; break;
                case 92: mask = 204; break;
                case 93: mask = 92; break;
                case 94: mask = 209; break;
                case 95: mask = 3; break;
                case 96: mask = 86; break;
                case 97: mask = 193; break;
                case 98: mask = 153; break;
                case 99: mask = 76; break;
                case 100: mask = 46; break;
                case 101: mask = 26; break;
                case 102: mask = 187; break;
                case 103: mask = 202; break;
                case 104: mask = 62; break;
                case 105: mask = 136; break;
                case 106: mask = 175; break;
                case 107: mask = 28; break;
                case 108: mask = 64; break;
                case 109: mask = 59; break;
                case 110: mask = 253; break;
                case 111: mask = 21; break;
                case 112: mask = 138; break;
                case 113: mask = 144; break;
                case 114: mask = 173; break;
                case 115: mask = 244; break;
                case 116: mask = 29; break;
                case 117: mask = 65; break;
                case 118: mask = 61; break;
                case 119: mask = 157; break;
                case 120: mask = 113; break;
                case 121: mask = 185; break;
                case 122: mask = 110; break;
                case 123: mask = 124; break;
                case 124: mask = 108; break;
                case 125: mask = 5; break;
                case 126: mask = 32; break;
                case 127: mask = 39; break;
                case 128: mask = 213; break;
                case 129: mask = 55; break;
                case 130: mask = 99; break;
                case 131: mask = 116; break;
                case 132: mask = 47; break;
                case 133: mask = 50; break;
                case 134: mask = 242; break;
                case 135: mask = 12; break;
                case 136: mask = 91; break;
                case 137: mask = 48; break;
                case 138: mask = 192; break;
                case 139: mask = 114; break;
                case 140: mask = 84; break;
                case 141: mask = 170; break;
                case 142: mask = 216; break;
                case 143: mask = 238; break;
                case 144: mask = 142; break;
                case 145: mask = 49; break;
                case 146: mask = 23; break;
                case 147: mask = 178; break;
                case 148: mask = 237; break;
                case 149: mask = 90; break;
                case 150: mask = 196; break;
                case 151: mask = 15; break;
                case 152: mask = 163; break;
                case 153: mask = 4; break;
                case 154: mask = 14; break;
                case 155: mask = 251; break;
                case 156: mask = 140; break;
                case 157: mask = 130; break;
                case 158: mask = 158; break;
                case 159: mask = 31; break;
                case 160: mask = 156; break;
                case 161: mask = 95; break;
                case 162: mask = 222; break;
                case 163: mask = 211; break;
                case 164: mask = 30; break;
                case 165: mask = 150; break;
                case 166: mask = 80; break;
                case 167: mask = 189; break;
                case 168: mask = 121; break;
                case 169: mask = 125; break;
                case 170: mask = 224; break;
                case 171: mask = 16; break;
                case 172: mask = 188; break;
                case 173: mask = 106; break;
                case 174: mask = 71; break;
                case 175: mask = 183; break;
                case 176: mask = 45; break;
                case 177: mask = 37; break;
                case 178: mask = 43; break;
                case 179: mask = 131; break;
                case 180: mask = 104; break;
                case 181: mask = 112; break;
                case 182: mask = 254; break;
                case 183: mask = 223; break;
                case 184: mask = 155; break;
                case 185: mask = 52; break;
                case 186: mask = 164; break;
                case 187: mask = 63; break;
                case 188: mask = 215; break;
                case 189: mask = 53; break;
                case 190: mask = 207; break;
                case 191: mask = 44; break;
                case 192: mask = 81; break;
                case 193: mask = 60; break;
                case 194: mask = 70; break;
                case 195: mask = 122; break;
                case 196: mask = 36; break;
                case 197: mask = 134; break;
                case 198: mask = 83; break;
                case 199: mask = 255; break;
                case 200: mask = 184; break;
                case 201: mask = 66; break;
                case 202: mask = 87; break;
                case 203: mask = 22; break;
                case 204: mask = 214; break;
                case 205: mask = 233; break;
                case 206: mask = 69; break;
                case 207: mask = 165; break;
                case 208: mask = 203; break;
                case 209: mask = 58; break;
                case 210: mask = 7; break;
                case 211: mask = 109; break;
                case 212: mask = 145; break;
                case 213: mask = 182; break;
                case 214: mask = 160; break;
                case 215: mask = 152; break;
                case 216: mask = 210; break;
                case 217: mask = 72; break;
                case 218: mask = 232; break;
                case 219: mask = 42; break;
                case 220: mask = 139; break;
                case 221: mask = 147; break;
                case 222: mask = 79; break;
                case 223: mask = 191; break;
                case 224: mask = 240; break;
                case 225: mask = 35; break;
                case 226: mask = 146; break;
                case 227: mask = 24; break;
                case 228: mask = 78; break;
                case 229: mask = 225; break;
                case 230: mask = 174; break;
                case 231: mask = 67; break;
                case 232: mask = 197; break;
                case 233: mask = 171; break;
                case 234: mask = 123; break;
                case 235: mask = 100; break;
                case 236: mask = 212; break;
                case 237: mask = 143; break;
                case 238: mask = 75; break;
                case 239: mask = 33; break;
                case 240: mask = 1; break;
                case 241: mask = 120; break;
                case 242: mask = 181; break;
                case 243: mask = 34; break;
                case 244: mask = 249; break;
                case 245: mask = 208; break;
                case 246: mask = 148; break;
                case 247: mask = 166; break;
                case 248: mask = 56; break;
                case 249: mask = 246; break;
                case 250: mask = 234; break;
                case 251: mask = 226; break;
                case 252: mask = 8; break;
                case 253: mask = 127; break;
                case 254: mask = 128; break;
                default: mask = 245; break;
            }
            int offset = mask;
            int stream;
            // The even-position start key is the low byte of streamKey ^ seed minus the offset,
            // wrapped into 0 to 255: low byte 16 with offset 32 gives -16, then 240.
            int even = ((stream = streamKey ^ seed) & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            // The odd-position start key uses the second byte the same way: stream 0x1234 gives
            // 0x12, so 18 minus 32 wraps to 242.
            int odd = ((stream & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            // Even and odd positions each keep their own running key.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ even);
                    // After each char the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char: key 1 becomes 32, and XOR with 'A' (65) gives 97, so each
                    // decoded char feeds the key for the next one in its lane.
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            // Caches the interned result so later calls for the same index skip the work and
            // return the same instance.
            plain[index] = new String(chars).intern();
        }
        return plain[index];
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers infer T as RuntimeException, so checked exceptions pass the compiler without a
        // throws clause; the method never returns, and its RuntimeException return type lets
        // callers write throw rethrow(t) so every such path ends visibly.
        throw (T) thrown;
    }
}
