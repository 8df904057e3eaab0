package com.intellij.ide.about;

import com.intellij.client.action.ActionResult;
import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.AgreementService;
import com.intellij.ide.remote.ClientHost;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.remote.config.LinkEntry;
import com.intellij.ide.config.RemoteBrowserProxy;
import com.intellij.ide.config.RemoteTarget;
import com.intellij.ide.consent.AppModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

/**
 * Fills the link entries of a session pane. Members are resolved by key through {@link ReflectionHelper}.
 */
final class SessionHandler extends AbstractService implements LinkTextProvider {
    /**
     * Executor handed in at construction; it is assigned before the resolved init method runs, so
     * it is already set if that method reads it.
     */
    @NotNull
    private final Executor executor;
    /**
     * Proxy returned by the factory method resolved on the RemoteTarget, which is given the model,
     * context, host and a key derived from the constructor key.
     */
    @NotNull
    private final RemoteBrowserProxy handle;
    /**
     * Assigned from a raw Consumer parameter, so the Boolean type argument is not checked when the
     * field is set.
     */
    @NotNull
    private final Consumer<Boolean> callback;
    /**
     * Unpacked but still encoded strings, indexed by the slot that decode computes; assigned once,
     * at the end of the static initializer.
     */
    private static final String[] encodedStrings;
    /**
     * Cache running parallel to encodedStrings over the same 16 slots; a null entry means that
     * slot has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table; decode() fills the cache lazily.
    static {
        // Holds at most 16 unpacked strings and count is the next free index, so the packed data
        // may hold no more than 16 chunks or the store throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[16];
        int count = 0;
        // First packed segment; it is a run of chunks in which every chunk after the first is
        // preceded by one char whose numeric value is that chunk's length.
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk, read as the char's numeric value, so '2' means 50 chars;
        // every later length comes from the char just before its chunk.
        char chunkLength = '2';
        // Starts at -1 because the loop pre-increments it, both on entry and when stepping over a
        // length char.
        int offset = -1;
        // Outer loop runs once per chunk; it ends only through break unpack after the last chunk
        // of the second segment.
        unpack: while (true) {
            // XOR seed for the first segment; the second segment switches to 4 below.
            int seed = 70;
            offset++;
            // Chunk spans chunkLength chars starting just after the length char that offset
            // pointed at before the increment.
            String chunk = packed.substring(offset, offset + chunkLength);
            // Stage -1 marks the first segment and 0 the second; it picks which switch case runs
            // once a chunk is fully decoded.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                // Decoding happens in place: buffer, chars and the target written below are one
                // array, so the String built at the end sees the XORed characters.
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorKey = seed;
                int ready;
                // A chunk of one or zero chars starts in the decode step; a longer chunk starts in
                // the check step, which finds index 0 below the limit and clears ready, so both
                // begin by decoding the first char.
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    // Check step: once index has reached the chunk length the chunk is complete;
                    // otherwise ready is cleared and the next pass decodes one more character.
                    if (ready != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = xorKey;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            // Interning lets equal texts share one instance.
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            // Stage 0 finishes the second segment: after its last chunk it
                            // publishes the table and leaves the outer loop. Stage -1 either
                            // continues with the next chunk of the first segment or, once that
                            // segment is used up, loads the second segment.
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = value;
                                    // After the advance, offset points at the next chunk's length
                                    // char; offset below packedLength means such a chunk exists.
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // Assigned only after both segments are unpacked, so decode
                                    // never sees a partly filled table once class initialization
                                    // has finished.
                                    encodedStrings = strings;
                                    // Fresh cache of 16 empty slots, matching the encoded table's
                                    // size.
                                    decodedStrings = new String[16];
                                    break unpack;
                                default:
                                    // First-segment chunk stored; when another chunk follows,
                                    // continue unpack pre-increments offset past its length char.
                                    strings[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue unpack;
                                    }
                                    // Switches to the second segment: new data, a first chunk 24
                                    // chars long, and offset reset so the pre-increment below
                                    // lands on 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0018';
                                    offset = -1;
                                    break;
                            }
                            // Second-segment seed; this code runs after case 0 breaks for a
                            // following chunk as well as after the switch from stage -1, so every
                            // second-segment chunk uses seed 4.
                            seed = 4;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            // From here on, a finished chunk takes case 0.
                            stage = 0;
                            // Leaves the decode loop so the middle loop starts over on the new
                            // chunk with the stage just set.
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    // Decode step: key, array and position are copied into locals and one
                    // character is processed.
                    int keyValue = xorKey;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] out = target;
                        int pos = position;
                        int mask = keyValue;
                        char ch = target[position];
                        int salt;
                        // Salt cycles through seven values by character position: position 9 gives
                        // 9 % 7 = 2, salt 58, so with seed 70 that char is XORed with 70 ^ 58 =
                        // 124.
                        switch (index % 7) {
                            case 0:
                                salt = 86;
                                break;
                            case 1:
                                salt = 127;
                                break;
                            case 2:
                                salt = 58;
                                break;
                            case 3:
                                salt = 29;
                                break;
                            case 4:
                                salt = 100;
                                break;
                            case 5:
                                salt = 95;
                                break;
                            default:
                                salt = 116;
                                break;
                        }
                        // XOR is its own inverse, so applying the same mask again would give back
                        // the packed char.
                        out[pos] = (char) (ch ^ (mask ^ salt));
                        // Advances before the check step, which compares this index against the
                        // chunk length.
                        index++;
                        // Both seeds, 70 and 4, are nonzero, so each pass decodes exactly one char
                        // and hands control back to the check step.
                        if (xorKey != 0) {
                            ready = 1;
                            break;
                        }
                        keyValue = xorKey;
                        target = buffer;
                        position = xorKey;
                    }
                }
            }
        }
    }

    /**
     * Stores its dependencies and then runs a resolved init method on the finished instance; any
     * failure, including a checked exception thrown by a reflective target, leaves the constructor
     * through rethrow without being wrapped.
     */
    SessionHandler(@NotNull AgreementService service, @NotNull ClientHost host, @NotNull AppContext ctx,
            @NotNull AppModel model, long key, @NotNull Executor executor,
            @NotNull RemoteTarget target, @NotNull Consumer callback, @NotNull ActionContext context) {
        // The superclass receives its own key derived from key, separate from the proxy and init
        // keys derived below.
        super(service, host, ctx, model, context, key ^ 0x1501e71bc005L);
        // Each XOR constant yields a different key from the same input, one for the proxy call and
        // one for the init call.
        long proxyKey = key ^ 0x2523fd1fa22L;
        long initKey = key ^ 0x55d0feb2a75fL;
        try {
            // Fields are assigned in the order executor, handle, callback, all before the init
            // method is invoked at the end, so that method runs against a fully assigned instance.
            this.executor = executor;
            // Argument array for the factory: model, context and host, followed by the derived
            // proxy key.
            Object[] proxyArgs = ReflectionHelper.args(model, ctx, host, proxyKey);
            // Resolution takes the constructor's key itself, not a derived one, alongside the
            // member id.
            Method createProxy = ReflectionHelper.method(-7504785821130193458L, key);
            RemoteBrowserProxy proxy;
            try {
                // Invoked on target, so the factory is an instance method of the target's runtime
                // class; a result of another type fails the cast with ClassCastException.
                proxy = (RemoteBrowserProxy) createProxy.invoke(target, proxyArgs);
            } catch (InvocationTargetException ex) {
                // Unwraps the reflective wrapper so callers see the factory's own exception; the
                // outer catch passes it on unchanged.
                throw ex.getTargetException();
            }
            handle = proxy;
            this.callback = callback;
            // The init call takes only the derived init key as its argument.
            Object[] initArgs = ReflectionHelper.args(initKey);
            Method init = ReflectionHelper.method(-7619298442388922009L, key);
            try {
                // Invoked on this last, once handle, executor and callback are set; returning here
                // skips the catch below.
                init.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow always throws; the throw statement satisfies the compiler's flow rules for
            // the final fields, which would otherwise count as possibly unassigned after the
            // catch.
            throw rethrow(t);
        }
    }

    /**
     * Writes the pane's link and border properties through one setter resolved from a single id,
     * each call passing a property object read from a static field, setKey and the new value.
     * Whether the sidebar link is written depends on key and a feature flag, traced at the sidebar
     * block.
     */
    private void initLinks(long key) {
        try {
            // bundleKey is split into three call parameters: the top 16 bits, the middle 32 bits
            // and the low 16 bits. For 0x000123456789ABCDL these are 0x0001, 0x23456789 and
            // 0xABCD.
            long bundleKey = key ^ 0x2abc466e5296L;
            int bundleShort = (int) (bundleKey >>> 48);
            int bundleInt = (int) (bundleKey << 16 >>> 32);
            int bundleChar = (int) (bundleKey << 48 >>> 48);
            // Separate derived keys for link values, for the setter, for the entries getter and
            // for the visibility check.
            long linkKey = key ^ 0x5f4842c6646fL;
            long setKey = key ^ 0x508175d06dedL;
            long entriesKey = key ^ 0x2177842356b0L;
            long checkKey = key ^ 0x369916ac4a44L;
            // checkKey is split the same way as bundleKey, for the visibility check call.
            int checkShort = (int) (checkKey >>> 48);
            int checkInt = (int) (checkKey << 16 >>> 32);
            int checkChar = (int) (checkKey << 48 >>> 48);
            // Static field, so it is read with a null receiver; the value names the property
            // passed first to the setter below.
            Object mainLink = ReflectionHelper.field(3536208449150141537L, key).get(null);
            // Message arguments: the three parts of bundleKey, a decoded string and an empty
            // varargs array. decode receives the low 32 bits of key, which select the slot
            // together with the id, so the same id under another key selects another slot.
            Object[] mainTitleArgs = ReflectionHelper.args((short) bundleShort,
                    decode(109181310 + 32689, 109181310 + 22083, (int) key), bundleInt, (char) bundleChar, new Object[0]);
            Method mainTitleMessage = ReflectionHelper.method(3715534715347743833L, key);
            String mainTitle;
            try {
                // Invoked with a null receiver, which Method.invoke accepts only for a static
                // method; the result is cast to String.
                mainTitle = (String) mainTitleMessage.invoke(null, mainTitleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Link value pairs the title and the external-link icon with linkKey and a second
            // decoded string.
            Object[] mainLinkArgs = ReflectionHelper.args(mainLink, setKey,
                    new LinkItem(mainTitle, AllIcons.Ide.External_link_arrow, linkKey, decode(109181310 + 32688, -109181310 - 4505, (int) key)));
            // Setter shared by every property write in this method; the id is the same each time
            // and only the arguments differ.
            Method setMainLink = ReflectionHelper.method(3514176688356156590L, key);
            try {
                setMainLink.invoke(this, mainLinkArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Same setter, here writing Boolean false to another property read from a static
            // field.
            Object[] mainEnabledArgs = ReflectionHelper.args(ReflectionHelper.field(3536403388264977500L,
                    key).get(null), setKey, Boolean.valueOf(false));
            Method setMainEnabled = ReflectionHelper.method(3514176688356156590L, key);
            try {
                setMainEnabled.invoke(this, mainEnabledArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Instance field of this whose getter, called with entriesKey, supplies the entries;
            // the details are later read again through the same field and getter.
            Object entryHolder = ReflectionHelper.field(3496135679592363683L, key).get(this);
            Object[] entriesArgs = ReflectionHelper.args(entriesKey);
            Method getEntries = ReflectionHelper.method(3536378247487122662L, key);
            Object entries;
            try {
                // Getter invoked on the held object, not on this.
                entries = getEntries.invoke(entryHolder, entriesArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Titles pass through three resolved methods: a static one given the entries, one
            // given the LinkEntry::getTitle mapper, and one given a string argument; the last
            // result is cast to String.
            Object[] streamArgs = ReflectionHelper.args(entries);
            Method streamOf = ReflectionHelper.method(3504741286482603772L, key);
            Object entryStream;
            try {
                entryStream = streamOf.invoke(null, streamArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The method reference is cast to Function so its target type is fixed before it is
            // placed in the Object array.
            Object[] titleMapperArgs = ReflectionHelper.args((Function<LinkEntry, String>) LinkEntry::getTitle);
            Method mapTitles = ReflectionHelper.method(3504662844512232884L, key);
            Object titles;
            try {
                titles = mapTitles.invoke(entryStream, titleMapperArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] titleJoinArgs = ReflectionHelper.args("");
            Method joinTitles = ReflectionHelper.method(3596034612289630025L, key);
            Object joinedTitles;
            try {
                joinedTitles = joinTitles.invoke(titles, titleJoinArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // A result of another type fails this cast with ClassCastException.
            String entryTitles = (String) joinedTitles;
            Object contentLink = ReflectionHelper.field(3538837280121096186L, key).get(null);
            // Content title is built like the main title, with the same bundle parts and another
            // decode slot.
            Object[] contentTitleArgs = ReflectionHelper.args((short) bundleShort,
                    decode(109181310 + 32687, 109181310 + 4354, (int) key), bundleInt, (char) bundleChar, new Object[0]);
            Method contentTitleMessage = ReflectionHelper.method(3715534715347743833L, key);
            String contentTitle;
            try {
                contentTitle = (String) contentTitleMessage.invoke(null, contentTitleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Content link value follows the main link's shape but carries the joined titles
            // rather than a decoded string.
            Object[] contentLinkArgs = ReflectionHelper.args(contentLink, setKey,
                    new LinkItem(contentTitle, AllIcons.Ide.External_link_arrow, linkKey, entryTitles));
            Method setContentLink = ReflectionHelper.method(3514176688356156590L, key);
            try {
                setContentLink.invoke(this, contentLinkArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Read before the border and sidebar resets but consulted only after both, so the
            // resets happen whatever the flag says.
            boolean extended = FeatureFlags.isExtendedMode();
            // Border property is first set to false and the sidebar property to null; the sidebar
            // block below may turn the border back on.
            Object[] borderOffArgs = ReflectionHelper.args(ReflectionHelper.field(3538743823442661121L,
                    key).get(null), setKey, Boolean.valueOf(false));
            Method setBorderOff = ReflectionHelper.method(3514176688356156590L, key);
            try {
                setBorderOff.invoke(this, borderOffArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] sidebarClearArgs = ReflectionHelper.args(ReflectionHelper.field(3538929271731357699L,
                    key).get(null), setKey, null);
            Method clearSidebar = ReflectionHelper.method(3514176688356156590L, key);
            boolean showSidebar;
            try {
                clearSidebar.invoke(this, sidebarClearArgs);
                // Copied only after the sidebar reset succeeds; a failing reset throws before any
                // visibility decision is taken.
                showSidebar = extended;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Outcomes by case: key > 0 with the flag off skips the border and goes straight to
            // the sidebar link; key > 0 with the flag on asks the check, then sets border and link
            // when it returns true and returns early when false; key <= 0 returns early with the
            // flag off and sets border and link with it on.
            sidebar: {
                IllegalArgumentException failure;
                try {
                    boolean visible = showSidebar;
                    // Only a positive key consults the static check; zero or a negative key relies
                    // on the flag alone.
                    if (key > 0L) {
                        // Leaving the block here goes on to the sidebar link while the border
                        // stays off.
                        if (!visible) {
                            break sidebar;
                        }
                        // Static check given the three parts of checkKey; its Boolean result is
                        // unboxed, so a null return throws NullPointerException.
                        Object[] checkArgs = ReflectionHelper.args((short) checkShort, checkInt, (char) checkChar);
                        Method check = ReflectionHelper.method(3512224642030108960L, key);
                        try {
                            visible = (Boolean) check.invoke(null, checkArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // Returning here leaves the border off and the sidebar property at the null
                    // written above.
                    if (!visible) {
                        return;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw wrapException(ex);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw wrapException(failure);
                    }
                }
                try {
                    // Border property is set back to true; break sidebar then continues to the
                    // sidebar link.
                    Object[] borderOnArgs = ReflectionHelper.args(ReflectionHelper.field(3538743823442661121L,
                            key).get(null), setKey, Boolean.valueOf(true));
                    Method setBorderOn = ReflectionHelper.method(3514176688356156590L, key);
                    try {
                        setBorderOn.invoke(this, borderOnArgs);
                        break sidebar;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (IllegalArgumentException ex) {
                    failure = ex;
                }
                // Reached only when setting the border failed with IllegalArgumentException, and
                // it throws that same exception.
                throw wrapException(failure);
            }
            // Same static field that was cleared to null above, now given a LinkItem whose value
            // is the entries' details.
            Object sidebarLink = ReflectionHelper.field(3538929271731357699L, key).get(null);
            // Sidebar title uses a fourth decode slot with the same bundle parts as the other
            // titles.
            Object[] sidebarTitleArgs = ReflectionHelper.args((short) bundleShort,
                    decode(109181310 + 32686, 109181310 + 8480, (int) key), bundleInt, (char) bundleChar, new Object[0]);
            Method sidebarTitleMessage = ReflectionHelper.method(3715534715347743833L, key);
            String sidebarTitle;
            try {
                sidebarTitle = (String) sidebarTitleMessage.invoke(null, sidebarTitleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            // Entries are fetched again through the same field, getter id and entriesKey as for
            // the titles.
            Object detailHolder = ReflectionHelper.field(3496135679592363683L, key).get(this);
            Object[] detailEntriesArgs = ReflectionHelper.args(entriesKey);
            Method getDetailEntries = ReflectionHelper.method(3536378247487122662L, key);
            Object detailEntries;
            try {
                detailEntries = getDetailEntries.invoke(detailHolder, detailEntriesArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] detailStreamArgs = ReflectionHelper.args(detailEntries);
            Method detailStreamOf = ReflectionHelper.method(3504741286482603772L, key);
            Object detailStream;
            try {
                detailStream = detailStreamOf.invoke(null, detailStreamArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Same three-call chain as for the titles, mapping each entry with
            // LinkEntry::getDetails.
            Object[] detailMapperArgs = ReflectionHelper.args((Function<LinkEntry, String>) LinkEntry::getDetails);
            Method mapDetails = ReflectionHelper.method(3504662844512232884L, key);
            Object details;
            try {
                details = mapDetails.invoke(detailStream, detailMapperArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] detailJoinArgs = ReflectionHelper.args("");
            Method joinDetails = ReflectionHelper.method(3596034612289630025L, key);
            Object joinedDetails;
            try {
                joinedDetails = joinDetails.invoke(details, detailJoinArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Sidebar link value reuses the external-link icon and linkKey of the other links.
            Object[] sidebarLinkArgs = ReflectionHelper.args(sidebarLink, setKey,
                    new LinkItem(sidebarTitle, icon, linkKey, (String) joinedDetails));
            Method setSidebarLink = ReflectionHelper.method(3514176688356156590L, key);
            try {
                // Last property write; returning here ends the method with the sidebar link set.
                setSidebarLink.invoke(this, sidebarLinkArgs);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            // Any failure in the method, checked or not, leaves through rethrow unchanged.
            throw rethrow(t);
        }
    }

    /**
     * Recomputes the entry list and the toggle state, resets the result property, then starts a
     * load and registers a completion handler, both while holding a lock; the result is applied by
     * the handler, not by this method.
     */
    @Override
    public void refresh() {
        try {
            // Fixed key, unlike the constructor and initLinks, which receive theirs, so every
            // sub-key below is constant as well.
            long key = 65195005839361L;
            long stateKey = key ^ 0x298fd5861287L;
            long setKey = key ^ 0x1e9e16785718L;
            long loadKey = key ^ 0x1b22c97047b1L;
            // loadKey is split into its top 16, middle 32 and low 16 bits, as in initLinks, for
            // the load call.
            int loadShort = (int) (loadKey >>> 48);
            int loadInt = (int) (loadKey << 16 >>> 32);
            int loadChar = (int) (loadKey << 48 >>> 48);
            List list;
            // Picks the entry list: when the state getter returns true, a static parser is given a
            // decoded string; otherwise a static method with no arguments supplies it. An
            // IllegalArgumentException from the state step or the parser leaves the method instead
            // of falling back to the second branch.
            select: {
                try {
                    // State getter arguments: a property read from a static field and stateKey.
                    Object[] stateArgs = ReflectionHelper.args(ReflectionHelper.field(857542355101527721L,
                            key).get(null), stateKey);
                    Method getState = ReflectionHelper.method(742577097018511154L, key);
                    Object state;
                    try {
                        state = getState.invoke(this, stateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // Unboxed Boolean; a null state throws NullPointerException before either
                    // branch runs.
                    if ((Boolean) state) {
                        // decode gets the low 32 bits of the fixed key, so this slot is the same
                        // on every call.
                        Object[] parseArgs = ReflectionHelper.args(decode(1697225430 + (char) -22264,
                                1697225430 + (char) -19249, (int) key));
                        Method parse = ReflectionHelper.method(739981327557572230L, key);
                        try {
                            list = (List) parse.invoke(null, parseArgs);
                            break select;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException ex) {
                    throw wrapException(ex);
                }
                // Only reached when the state was false; the true branch leaves the block through
                // break select.
                Object[] defaultArgs = ReflectionHelper.emptyArgs();
                Method defaults = ReflectionHelper.method(694325306112697287L, key);
                try {
                    list = (List) defaults.invoke(null, defaultArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            List entries = list;
            // Toggle object read from an instance field; it is updated with the result of the same
            // getter used for the state check, asked here about a different static property.
            Object toggle = ReflectionHelper.field(858474511104066162L, key).get(this);
            Object[] enabledArgs = ReflectionHelper.args(ReflectionHelper.field(858334702497461748L, key)
                    .get(null), stateKey);
            Method getEnabled = ReflectionHelper.method(742577097018511154L, key);
            Object enabled;
            try {
                enabled = getEnabled.invoke(this, enabledArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The getter result is cast to Boolean here, so a different type fails with
            // ClassCastException before the toggle setter runs.
            Object[] toggleArgs = ReflectionHelper.args((Boolean) enabled);
            Method setToggle = ReflectionHelper.method(681546303800902194L, key);
            try {
                setToggle.invoke(toggle, toggleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Result property is reset to a freshly created placeholder before the load starts.
            Object resultProperty = ReflectionHelper.field(751697246570758378L, key).get(null);
            Object[] noArgs = ReflectionHelper.emptyArgs();
            Method createPlaceholder = ReflectionHelper.method(754720336264178346L, key);
            Object placeholder;
            try {
                placeholder = createPlaceholder.invoke(null, noArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Written through a setter whose id differs from the getter's, using setKey.
            Object[] resultArgs = ReflectionHelper.args(resultProperty, setKey, placeholder);
            Method setResult = ReflectionHelper.method(734529890241830491L, key);
            try {
                setResult.invoke(this, resultArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Lock on an AppContext instance held in a field; the load call and the handler
            // registration happen under it, so another block locking the same object cannot run
            // between them.
            synchronized ((AppContext) ReflectionHelper.field(752535444713098326L, key)
                    .get(this)) {
                Object loader = ReflectionHelper.field(857991435732276148L, key).get(this);
                // Load arguments: the three parts of loadKey, followed by the chosen entry list.
                Object[] loadArgs = ReflectionHelper.args((short) loadShort, loadInt, (char) loadChar, entries);
                Method load = ReflectionHelper.method(858064345033139321L, key);
                Object future;
                try {
                    // Invoked on the loader object; its return value is the object the handler is
                    // registered on.
                    future = load.invoke(loader, loadArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Completion handler given the result and the error; it uses its own fixed key and
                // member ids, separate from those of refresh.
                Object[] callbackArgs = ReflectionHelper.args((BiConsumer<ActionResult, Throwable>) (result, error) -> {
                    try {
                        // Constant key for every member the handler resolves; the four keys below
                        // are derived from it.
                        long callbackKey = 25604103801744L;
                        long clearKey = callbackKey ^ 0x622b6fbae020L;
                        long valueKey = callbackKey ^ 0x329c18d15489L;
                        long resetKey = callbackKey ^ 0x466a6437c9d7L;
                        long errorKey = callbackKey ^ 0x353a1118ad61L;
                        // Read once per completion; when it is set, only the error report at the
                        // end of the handler runs.
                        boolean disabled = FeatureFlags.isDisabled();
                        // Routes: the flag set jumps to the error report; an error jumps to
                        // failed, which stores the converter's value for null and then reports the
                        // error; otherwise the result is converted and stored, the reset call gets
                        // null, the done property becomes true, and the handler returns.
                        report: {
                            IllegalArgumentException failure;
                            failed: {
                                IllegalArgumentException pending;
                                wrapped: {
                                    try {
                                        if (disabled) {
                                            break report;
                                        }
                                        // An error takes the failed route even when a result was
                                        // also passed.
                                        if (error != null) {
                                            break failed;
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        try {
                                            // wrapException returns its argument, so this catch
                                            // keeps the same exception in pending and hands it to
                                            // the rethrow after the wrapped block.
                                            throw wrapException(ex);
                                        } catch (IllegalArgumentException rethrown) {
                                            pending = rethrown;
                                            break wrapped;
                                        }
                                    }
                                    try {
                                        try {
                                            // Clears a property named by a static field, using
                                            // clearKey, before the new value is written.
                                            Object[] clearArgs = ReflectionHelper.args(ReflectionHelper.field(714979095629564650L,
                                                    callbackKey).get(null), clearKey);
                                            Method clear = ReflectionHelper.method(714508436632168208L, callbackKey);
                                            try {
                                                clear.invoke(this, clearArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            Object valueProperty = ReflectionHelper.field(720501911498015611L, callbackKey)
                                                    .get(null);
                                            // The converter is static and receives the raw result;
                                            // the same converter given null yields the value
                                            // stored on the error path.
                                            Object[] convertArgs = ReflectionHelper.args(result);
                                            Method convert = ReflectionHelper.method(711810157265964675L, callbackKey);
                                            Object converted;
                                            try {
                                                converted = convert.invoke(null, convertArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // Value written with valueKey, the key shared by every
                                            // value write in this handler.
                                            Object[] valueArgs = ReflectionHelper.args(valueProperty, valueKey, converted);
                                            Method setValue = ReflectionHelper.method(693764388769521098L, callbackKey);
                                            try {
                                                setValue.invoke(this, valueArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // Reset call receives null as its value and uses a
                                            // method id different from the value setter's.
                                            Object[] resetArgs = ReflectionHelper.args(ReflectionHelper.field(713500901110965992L,
                                                    callbackKey).get(null), resetKey, null);
                                            Method reset = ReflectionHelper.method(714648623015925695L, callbackKey);
                                            try {
                                                reset.invoke(this, resetArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // Done property set to true last on the success path.
                                            Object[] doneArgs = ReflectionHelper.args(ReflectionHelper.field(715908284025155669L,
                                                    callbackKey).get(null), valueKey, Boolean.valueOf(true));
                                            Method setDone = ReflectionHelper.method(693764388769521098L,
                                                    callbackKey);
                                            try {
                                                setDone.invoke(this, doneArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // disabled was false for control to reach this point,
                                            // so the test does not jump and the handler returns.
                                            if (disabled) {
                                                break failed;
                                            }
                                            return;
                                        } catch (IllegalArgumentException ex) {
                                            pending = ex;
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        // Thrown on unchanged, since wrapException returns its
                                        // argument.
                                        failure = ex;
                                        throw wrapException(failure);
                                    }
                                }
                                // wrapException returns its argument, so this throws pending
                                // itself; catching and throwing it once more changes nothing about
                                // the exception.
                                try {
                                    throw wrapException(pending);
                                } catch (IllegalArgumentException ex) {
                                    failure = ex;
                                    throw wrapException(failure);
                                }
                            }
                            // Error path: the value property receives the converter's output for
                            // null, then control moves on to the error report.
                            try {
                                Object clearedProperty = ReflectionHelper.field(720501911498015611L, callbackKey).get(null);
                                // A single null argument, so the converter is called with a null
                                // result.
                                Object[] emptyValueArgs = ReflectionHelper.args(null);
                                Method convertEmpty = ReflectionHelper.method(711810157265964675L, callbackKey);
                                Object emptyValue;
                                try {
                                    emptyValue = convertEmpty.invoke(null, emptyValueArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] clearedArgs = ReflectionHelper.args(clearedProperty, valueKey, emptyValue);
                                Method setCleared = ReflectionHelper.method(693764388769521098L, callbackKey);
                                try {
                                    setCleared.invoke(this, clearedArgs);
                                    // Leaving report here runs the error report below.
                                    break report;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                failure = ex;
                            }
                            // Reached only when storing the empty value failed with
                            // IllegalArgumentException, and it throws that same exception.
                            throw wrapException(failure);
                        }
                        // Error report: a static describer gets errorKey and the error, which may
                        // be null when this is reached because of the disabled flag, and its
                        // result is stored with valueKey.
                        Object errorProperty = ReflectionHelper.field(713500901110965992L, callbackKey).get(null);
                        Object[] errorArgs = ReflectionHelper.args(errorKey, error);
                        Method describeError = ReflectionHelper.method(714525924361810697L, callbackKey);
                        Object description;
                        try {
                            description = describeError.invoke(null, errorArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] reportArgs = ReflectionHelper.args(errorProperty, valueKey, description);
                        Method setError = ReflectionHelper.method(693764388769521098L, callbackKey);
                        try {
                            setError.invoke(this, reportArgs);
                            // Returning here ends the handler after the error report.
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable t) {
                        // Exceptions inside the handler leave it through rethrow and reach
                        // whatever invokes the handler.
                        throw rethrow(t);
                    }
                }, ReflectionHelper.field(858094467473009638L, key).get(this));
                Method whenComplete = ReflectionHelper.method(754863494890194705L, key);
                try {
                    // Registration is invoked on the object returned by load, with the handler and
                    // that field value.
                    whenComplete.invoke(future, callbackArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        } catch (Throwable t) {
            // Any failure in refresh, checked or not, leaves through rethrow unchanged.
            throw rethrow(t);
        }
    }

    /**
     * Returns its argument unchanged, so each throw wrapException(e) throws e itself, keeping its
     * original stack trace.
     */
    private static IllegalArgumentException wrapException(final IllegalArgumentException ex) {
        return ex;
    }

    // Decodes the string in the slot selected by the given keys and caches it.
    private static String decode(final int id, final int salt, final int key) {
        // Slot is the low 16 bits of id ^ key ^ 0x4BDB, yet both arrays hold 16 entries, so
        // callers must pass values whose slot falls in 0 to 15, or the array access throws
        // ArrayIndexOutOfBoundsException.
        final int slot = (id ^ key ^ 0x4BDB) & 0xFFFF;
        // Deciphers at most once per slot while the cache holds the result.
        if (SessionHandler.decodedStrings[slot] == null) {
            // toCharArray returns a copy, so the in-place XOR below leaves the encoded table
            // unchanged.
            final char[] charArray = SessionHandler.encodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char selects one of 256 shift values; since the
            // byte is masked to 0..255, the default case applies only to 255.
            switch (charArray[0] & 0xFF) {
                case 0: {
                    shift = 9;
                    break;
                }
                case 1: {
                    shift = 197;
                    break;
                }
                case 2: {
                    shift = 68;
                    break;
                }
                case 3: {
                    shift = 232;
                    break;
                }
                case 4: {
                    shift = 100;
                    break;
                }
                case 5: {
                    shift = 104;
                    break;
                }
                case 6: {
                    shift = 38;
                    break;
                }
                case 7: {
                    shift = 0;
                    break;
                }
                case 8: {
                    shift = 81;
                    break;
                }
                case 9: {
                    shift = 70;
                    break;
                }
                case 10: {
                    shift = 49;
                    break;
                }
                case 11: {
                    shift = 183;
                    break;
                }
                case 12: {
                    shift = 78;
                    break;
                }
                case 13: {
                    shift = 252;
                    break;
                }
                case 14: {
                    shift = 92;
                    break;
                }
                case 15: {
                    shift = 36;
                    break;
                }
                case 16: {
                    shift = 131;
                    break;
                }
                case 17: {
                    shift = 31;
                    break;
                }
                case 18: {
                    shift = 194;
                    break;
                }
                case 19: {
                    shift = 24;
                    break;
                }
                case 20: {
                    shift = 107;
                    break;
                }
                case 21: {
                    shift = 215;
                    break;
                }
                case 22: {
                    shift = 218;
                    break;
                }
                case 23: {
                    shift = 157;
                    break;
                }
                case 24: {
                    shift = 195;
                    break;
                }
                case 25: {
                    shift = 159;
                    break;
                }
                case 26: {
                    shift = 62;
                    break;
                }
                case 27: {
                    shift = 187;
                    break;
                }
                case 28: {
                    shift = 141;
                    break;
                }
                case 29: {
                    shift = 196;
                    break;
                }
                case 30: {
                    shift = 144;
                    break;
                }
                case 31: {
                    shift = 125;
                    break;
                }
                case 32: {
                    shift = 204;
                    break;
                }
                case 33: {
                    shift = 227;
                    break;
                }
                case 34: {
                    shift = 242;
                    break;
                }
                case 35: {
                    shift = 110;
                    break;
                }
                case 36: {
                    shift = 137;
                    break;
                }
                case 37: {
                    shift = 59;
                    break;
                }
                case 38: {
                    shift = 152;
                    break;
                }
                case 39: {
                    shift = 228;
                    break;
                }
                case 40: {
                    shift = 46;
                    break;
                }
                case 41: {
                    shift = 126;
                    break;
                }
                case 42: {
                    shift = 17;
                    break;
                }
                case 43: {
                    shift = 51;
                    break;
                }
                case 44: {
                    shift = 66;
                    break;
                }
                case 45: {
                    shift = 127;
                    break;
                }
                case 46: {
                    shift = 117;
                    break;
                }
                case 47: {
                    shift = 198;
                    break;
                }
                case 48: {
                    shift = 233;
                    break;
                }
                case 49: {
                    shift = 129;
                    break;
                }
                case 50: {
                    shift = 79;
                    break;
                }
                case 51: {
                    shift = 193;
                    break;
                }
                case 52: {
                    shift = 251;
                    break;
                }
                case 53: {
                    shift = 167;
                    break;
                }
                case 54: {
                    shift = 155;
                    break;
                }
                case 55: {
                    shift = 115;
                    break;
                }
                case 56: {
                    shift = 80;
                    break;
                }
                case 57: {
                    shift = 160;
                    break;
                }
                case 58: {
                    shift = 245;
                    break;
                }
                case 59: {
                    shift = 211;
                    break;
                }
                case 60: {
                    shift = 192;
                    break;
                }
                case 61: {
                    shift = 67;
                    break;
                }
                case 62: {
                    shift = 58;
                    break;
                }
                case 63: {
                    shift = 206;
                    break;
                }
                case 64: {
                    shift = 235;
                    break;
                }
                case 65: {
                    shift = 83;
                    break;
                }
                case 66: {
                    shift = 61;
                    break;
                }
                case 67: {
                    shift = 249;
                    break;
                }
                case 68: {
                    shift = 220;
                    break;
                }
                case 69: {
                    shift = 203;
                    break;
                }
                case 70: {
                    shift = 120;
                    break;
                }
                case 71: {
                    shift = 217;
                    break;
                }
                case 72: {
                    shift = 18;
                    break;
                }
                case 73: {
                    shift = 52;
                    break;
                }
                case 74: {
                    shift = 98;
                    break;
                }
                case 75: {
                    shift = 238;
                    break;
                }
                case 76: {
                    shift = 161;
                    break;
                }
                case 77: {
                    shift = 140;
                    break;
                }
                case 78: {
                    shift = 19;
                    break;
                }
                case 79: {
                    shift = 118;
                    break;
                }
                case 80: {
                    shift = 255;
                    break;
                }
                case 81: {
                    shift = 130;
                    break;
                }
                case 82: {
                    shift = 151;
                    break;
                }
                case 83: {
                    shift = 213;
                    break;
                }
                case 84: {
                    shift = 239;
                    break;
                }
                case 85: {
                    shift = 113;
                    break;
                }
                case 86: {
                    shift = 205;
                    break;
                }
                case 87: {
                    shift = 94;
                    break;
                }
                case 88: {
                    shift = 189;
                    break;
                }
                case 89: {
                    shift = 32;
                    break;
                }
                case 90: {
                    shift = 244;
                    break;
                }
                case 91: {
                    shift = 90;
                    break;
                }
                case 92: {
                    shift = 48;
                    break;
                }
                case 93: {
                    shift = 135;
                    break;
                }
                case 94: {
                    shift = 27;
                    break;
                }
                case 95: {
                    shift = 136;
                    break;
                }
                case 96: {
                    shift = 73;
                    break;
                }
                case 97: {
                    shift = 153;
                    break;
                }
                case 98: {
                    shift = 69;
                    break;
                }
                case 99: {
                    shift = 15;
                    break;
                }
                case 100: {
                    shift = 165;
                    break;
                }
                case 101: {
                    shift = 168;
                    break;
                }
                case 102: {
                    shift = 76;
                    break;
                }
                case 103: {
                    shift = 43;
                    break;
                }
                case 104: {
                    shift = 236;
                    break;
                }
                case 105: {
                    shift = 106;
                    break;
                }
                case 106: {
                    shift = 64;
                    break;
                }
                case 107: {
                    shift = 223;
                    break;
                }
                case 108: {
                    shift = 139;
                    break;
                }
                case 109: {
                    shift = 3;
                    break;
                }
                case 110: {
                    shift = 132;
                    break;
                }
                case 111: {
                    shift = 75;
                    break;
                }
                case 112: {
                    shift = 29;
                    break;
                }
                case 113: {
                    shift = 111;
                    break;
                }
                case 114: {
                    shift = 53;
                    break;
                }
                case 115: {
                    shift = 65;
                    break;
                }
                case 116: {
                    shift = 122;
                    break;
                }
                case 117: {
                    shift = 173;
                    break;
                }
                case 118: {
                    shift = 169;
                    break;
                }
                case 119: {
                    shift = 89;
                    break;
                }
                case 120: {
                    shift = 109;
                    break;
                }
                case 121: {
                    shift = 222;
                    break;
                }
                case 122: {
                    shift = 4;
                    break;
                }
                case 123: {
                    shift = 6;
                    break;
                }
                case 124: {
                    shift = 12;
                    break;
                }
                case 125: {
                    shift = 154;
                    break;
                }
                case 126: {
                    shift = 99;
                    break;
                }
                case 127: {
                    shift = 116;
                    break;
                }
                case 128: {
                    shift = 254;
                    break;
                }
                case 129: {
                    shift = 35;
                    break;
                }
                case 130: {
                    shift = 181;
                    break;
                }
                case 131: {
                    shift = 56;
                    break;
                }
                case 132: {
                    shift = 253;
                    break;
                }
                case 133: {
                    shift = 248;
                    break;
                }
                case 134: {
                    shift = 101;
                    break;
                }
                case 135: {
                    shift = 5;
                    break;
                }
                case 136: {
                    shift = 2;
                    break;
                }
                case 137: {
                    shift = 142;
                    break;
                }
                case 138: {
                    shift = 34;
                    break;
                }
                case 139: {
                    shift = 209;
                    break;
                }
                case 140: {
                    shift = 97;
                    break;
                }
                case 141: {
                    shift = 74;
                    break;
                }
                case 142: {
                    shift = 86;
                    break;
                }
                case 143: {
                    shift = 124;
                    break;
                }
                case 144: {
                    shift = 25;
                    break;
                }
                case 145: {
                    shift = 103;
                    break;
                }
                case 146: {
                    shift = 45;
                    break;
                }
                case 147: {
                    shift = 11;
                    break;
                }
                case 148: {
                    shift = 13;
                    break;
                }
                case 149: {
                    shift = 199;
                    break;
                }
                case 150: {
                    shift = 72;
                    break;
                }
                case 151: {
                    shift = 149;
                    break;
                }
                case 152: {
                    shift = 147;
                    break;
                }
                case 153: {
                    shift = 60;
                    break;
                }
                case 154: {
                    shift = 163;
                    break;
                }
                case 155: {
                    shift = 208;
                    break;
                }
                case 156: {
                    shift = 229;
                    break;
                }
                case 157: {
                    shift = 148;
                    break;
                }
                case 158: {
                    shift = 247;
                    break;
                }
                case 159: {
                    shift = 20;
                    break;
                }
                case 160: {
                    shift = 134;
                    break;
                }
                case 161: {
                    shift = 77;
                    break;
                }
                case 162: {
                    shift = 14;
                    break;
                }
                case 163: {
                    shift = 241;
                    break;
                }
                case 164: {
                    shift = 200;
                    break;
                }
                case 165: {
                    shift = 188;
                    break;
                }
                case 166: {
                    shift = 108;
                    break;
                }
                case 167: {
                    shift = 138;
                    break;
                }
                case 168: {
                    shift = 114;
                    break;
                }
                case 169: {
                    shift = 119;
                    break;
                }
                case 170: {
                    shift = 237;
                    break;
                }
                case 171: {
                    shift = 95;
                    break;
                }
                case 172: {
                    shift = 44;
                    break;
                }
                case 173: {
                    shift = 55;
                    break;
                }
                case 174: {
                    shift = 185;
                    break;
                }
                case 175: {
                    shift = 47;
                    break;
                }
                case 176: {
                    shift = 88;
                    break;
                }
                case 177: {
                    shift = 112;
                    break;
                }
                case 178: {
                    shift = 16;
                    break;
                }
                case 179: {
                    shift = 174;
                    break;
                }
                case 180: {
                    shift = 225;
                    break;
                }
                case 181: {
                    shift = 184;
                    break;
                }
                case 182: {
                    shift = 170;
                    break;
                }
                case 183: {
                    shift = 179;
                    break;
                }
                case 184: {
                    shift = 164;
                    break;
                }
                case 185: {
                    shift = 82;
                    break;
                }
                case 186: {
                    shift = 202;
                    break;
                }
                case 187: {
                    shift = 191;
                    break;
                }
                case 188: {
                    shift = 40;
                    break;
                }
                case 189: {
                    shift = 96;
                    break;
                }
                case 190: {
                    shift = 93;
                    break;
                }
                case 191: {
                    shift = 243;
                    break;
                }
                case 192: {
                    shift = 190;
                    break;
                }
                case 193: {
                    shift = 23;
                    break;
                }
                case 194: {
                    shift = 37;
                    break;
                }
                case 195: {
                    shift = 158;
                    break;
                }
                case 196: {
                    shift = 224;
                    break;
                }
                case 197: {
                    shift = 22;
                    break;
                }
                case 198: {
                    shift = 178;
                    break;
                }
                case 199: {
                    shift = 71;
                    break;
                }
                case 200: {
                    shift = 210;
                    break;
                }
                case 201: {
                    shift = 39;
                    break;
                }
                case 202: {
                    shift = 21;
                    break;
                }
                case 203: {
                    shift = 30;
                    break;
                }
                case 204: {
                    shift = 105;
                    break;
                }
                case 205: {
                    shift = 162;
                    break;
                }
                case 206: {
                    shift = 176;
                    break;
                }
                case 207: {
                    shift = 177;
                    break;
                }
                case 208: {
                    shift = 172;
                    break;
                }
                case 209: {
                    shift = 226;
                    break;
                }
                case 210: {
                    shift = 212;
                    break;
                }
                case 211: {
                    shift = 91;
                    break;
                }
                case 212: {
                    shift = 121;
                    break;
                }
                case 213: {
                    shift = 57;
                    break;
                }
                case 214: {
                    shift = 186;
                    break;
                }
                case 215: {
                    shift = 133;
                    break;
                }
                case 216: {
                    shift = 63;
                    break;
                }
                case 217: {
                    shift = 33;
                    break;
                }
                case 218: {
                    shift = 207;
                    break;
                }
                case 219: {
                    shift = 145;
                    break;
                }
                case 220: {
                    shift = 156;
                    break;
                }
                case 221: {
                    shift = 10;
                    break;
                }
                case 222: {
                    shift = 175;
                    break;
                }
                case 223: {
                    shift = 102;
                    break;
                }
                case 224: {
                    shift = 180;
                    break;
                }
                case 225: {
                    shift = 7;
                    break;
                }
                case 226: {
                    shift = 219;
                    break;
                }
                case 227: {
                    shift = 26;
                    break;
                }
                case 228: {
                    shift = 1;
                    break;
                }
                case 229: {
                    shift = 85;
                    break;
                }
                case 230: {
                    shift = 171;
                    break;
                }
                case 231: {
                    shift = 230;
                    break;
                }
                case 232: {
                    shift = 28;
                    break;
                }
                case 233: {
                    shift = 143;
                    break;
                }
                case 234: {
                    shift = 42;
                    break;
                }
                case 235: {
                    shift = 128;
                    break;
                }
                case 236: {
                    shift = 150;
                    break;
                }
                case 237: {
                    shift = 166;
                    break;
                }
                case 238: {
                    shift = 216;
                    break;
                }
                case 239: {
                    shift = 221;
                    break;
                }
                case 240: {
                    shift = 240;
                    break;
                }
                case 241: {
                    shift = 214;
                    break;
                }
                case 242: {
                    shift = 87;
                    break;
                }
                case 243: {
                    shift = 182;
                    break;
                }
                case 244: {
                    shift = 123;
                    break;
                }
                case 245: {
                    shift = 250;
                    break;
                }
                case 246: {
                    shift = 54;
                    break;
                }
                case 247: {
                    shift = 41;
                    break;
                }
                case 248: {
                    shift = 246;
                    break;
                }
                case 249: {
                    shift = 146;
                    break;
                }
                case 250: {
                    shift = 50;
                    break;
                }
                case 251: {
                    shift = 84;
                    break;
                }
                case 252: {
                    shift = 234;
                    break;
                }
                case 253: {
                    shift = 8;
                    break;
                }
                case 254: {
                    shift = 231;
                    break;
                }
                default: {
                    shift = 201;
                    break;
                }
            }
            // salt and key are combined once; the low byte of the result feeds even positions and
            // the next byte odd positions.
            final int mixed = salt ^ key;
            // Subtraction is brought back into 0..255: with mixed = 0x1234 and shift 64, evenKey =
            // 52 - 64 = -12, plus 256 gives 244, and oddKey = 18 - 64 = -46, plus 256 gives 210.
            int evenKey = (mixed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each keep a running key; after each char the key is rotated
            // right by 3 within 8 bits and XORed with the decoded char, so every char depends on
            // all earlier chars of the same parity.
            for (int j = 0; j < charArray.length; ++j) {
                if (j % 2 == 0) {
                    charArray[j] ^= (char) evenKey;
                    // Rotation example: 244 shifted right by 3 is 30, its low byte shifted left by
                    // 5 is 128, and their OR is 158; the final mask keeps 8 bits even when the
                    // decoded char is above 255.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[j]) & 0xFF;
                } else {
                    charArray[j] ^= (char) oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[j]) & 0xFF;
                }
            }
            // Interned and cached, so later calls for this slot return the same instance without
            // deciphering again.
            SessionHandler.decodedStrings[slot] = new String(charArray).intern();
        }
        return SessionHandler.decodedStrings[slot];
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked ones included, is thrown
     * without being declared or wrapped; the RuntimeException return type lets callers write throw
     * rethrow(t), though the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
