/*
 * Builds the text an ActionContext2 shows for plugin-sync items: display text, title, name,
 * description, date-range message, subtitle, tooltip and summary. Most collaborators are reached
 * by looking up a method or field in ReflectionTable by numeric id and invoking it. Each
 * overriding method first checks its non-null parameters by calling a failure method with a
 * distinct small index. It then collects values from the item, its layout, this object or the
 * wrapped handler. Most results pass through a static formatting method with a pattern from
 * decrypt. Keys arrive as one long or split into short, int and char. Derived keys come from XOR
 * with constants and are split again for callees that take the split form. Shared state is the
 * final handler, the packed table filled by the static initializer and the cache that decrypt
 * fills on demand.
 */
package com.intellij.ide.config;

import com.intellij.ide.pluginsync.ClientHost;
import com.intellij.ide.pluginsync.R.DescriptionKey;
import com.intellij.ide.pluginsync.R.EmptyOptions;
import com.intellij.ide.pluginsync.R.ExtendedHandle;
import com.intellij.ide.pluginsync.R.ItemLayout;
import com.intellij.ide.pluginsync.R.LabelKey;
import com.intellij.ide.pluginsync.R.TimeSpan;
import com.intellij.ide.pluginsync.R.TitleKey;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.sync.model.ActionResult;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through ReflectionTable by numeric id; the long parameters and the
// split short/int/char parameters carry the lookup key.
public class RemoteItemPresenter implements ActionContext2 {

    /**
     * Set once in the constructor; getDisplayText and getTitle never name it but read an instance
     * field of this object by id.
     */
    @NotNull
    private final PluginHandler handler;

    public RemoteItemPresenter(long key, @NotNull PluginHandler handler) {
        // fail ends every path with a throw, so a null handler never reaches the assignment. Index
        // 0 falls to the default arm of each switch in fail and yields an
        // IllegalArgumentException.
        if (handler == null) {
            fail(0);
        }
        this.handler = handler;
    }

    @Override
    public @NlsSafe @NotNull String getDisplayText(@NotNull ClientHost context, long key) {
        // Any Throwable from the body, checked or not, reaches the catch at the end and leaves
        // through sneakyThrow as the same object, without a throws clause.
        try {
            // The null-context guard invokes a static method, found by id, with argument 1. The
            // indices 1 to 16 used across this class are the cases that fail distinguishes in its
            // message switches.
            if (context == null) {
                Object[] failArgs = ReflectionTable.args(1);
                Method failMethod = ReflectionTable.method(-1010577097570601078L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    // Unwrapping InvocationTargetException rethrows the callee's own exception, so
                    // callers see its real type rather than the reflective wrapper; every invoke
                    // below does the same.
                    throw e.getTargetException();
                }
            }
            // Reads an instance field of this object by id; that value is the receiver of the text
            // method invoked below.
            Object handlerValue = ReflectionTable.field(-1009067045248143743L, key).get(this);
            // The context is the only argument handed to the text method.
            Object[] textArgs = ReflectionTable.args(context);
            Method textMethod = ReflectionTable.method(-1134782671340284027L, key);
            String result;
            try {
                // The result is cast to String, so a return of another type raises
                // ClassCastException, which the outer catch rethrows.
                result = (String) textMethod.invoke(handlerValue, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null text calls the failure method with index 2, one of the two indices that fail
            // turns into IllegalStateException instead of IllegalArgumentException.
            if (result == null) {
                Object[] failArgs = ReflectionTable.args(2);
                Method failMethod = ReflectionTable.method(-1010577097570601078L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable t) {
            // sneakyThrow throws before it can return; writing it as the operand of throw lets the
            // compiler treat the catch block as ending the method.
            throw sneakyThrow(t);
        }
    }

    @Override
    public @Nullable String getTitle(long key, @NotNull ClientHost context) {
        try {
            // The derived key is an argument to the title method only; every ReflectionTable
            // lookup in this method still uses the original key.
            long handlerKey = key ^ 0x5995599f2d60L;
            // Null context: failure index 3.
            if (context == null) {
                Object[] failArgs = ReflectionTable.args(3);
                Method failMethod = ReflectionTable.method(904623586857339646L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Same field-read pattern as getDisplayText with its own id; the value becomes the
            // receiver of the title method.
            Object handlerValue = ReflectionTable.field(903950283293627381L, key).get(this);
            Object[] titleArgs = ReflectionTable.args(context, handlerKey);
            Method titleMethod = ReflectionTable.method(903863453679342121L, key);
            try {
                // Unlike getDisplayText there is no null-result check, so a null title is returned
                // as it is, matching the Nullable return.
                return (String) titleMethod.invoke(handlerValue, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public @Nullable String resolveName(short keyHigh, @NotNull ActionResult item, int keyMid, char keyLow) {
        try {
            // Reassembles the 64-bit key: keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and
            // keyLow bits 0 to 15. For keyHigh 1, keyMid 2 and keyLow 3 the key is
            // 0x0001000000020003. Shifting keyMid left by 32 and then unsigned right by 16
            // discards the sign extension of a negative int.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long firstCheckKey = key ^ 0x59f93622db0dL;
            // Splits a derived key the inverse way: bits 48 to 63 go to the short, bits 16 to 47
            // to the int and bits 0 to 15 to the char, for callees that take the split form.
            int firstCheckHigh = (int) (firstCheckKey >>> 48);
            int firstCheckMid = (int) (firstCheckKey << 16 >>> 32);
            int firstCheckLow = (int) (firstCheckKey << 48 >>> 48);
            long secondCheckKey = key ^ 0x5260a48dddf0L;
            long messageKey = key ^ 0x3c4224f9a396L;
            int messageHigh = (int) (messageKey >>> 48);
            int messageMid = (int) (messageKey << 16 >>> 32);
            int messageLow = (int) (messageKey << 48 >>> 48);
            long thirdCheckKey = key ^ 0x2ed561a311a1L;
            // Null item: failure index 4.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(4);
                Method failMethod = ReflectionTable.method(-4575714628124441076L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Holds each check's unboxed Boolean result. A null Boolean from a check would raise
            // NullPointerException on unboxing.
            boolean matched;
            // Arguments go in the order short, int, item, char, the same order as isAvailable's
            // parameters. The check is invoked on this object, not on the item.
            Object[] firstArgs = ReflectionTable.args((short) firstCheckHigh, firstCheckMid, item, (char) firstCheckLow);
            Method firstMethod = ReflectionTable.method(-4577906301884309855L, key);
            try {
                matched = (Boolean) firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The three checks run in turn and stop at the first true one. A true first or second
            // check jumps past the nested block to the message built at the end. If only the third
            // is true, a different pattern is used. If none is true, the name is null.
            if (!matched) {
                // The second and third checks take a single long key and the item, the same shape
                // as isVisible and isSelectable.
                Object[] secondArgs = ReflectionTable.args(secondCheckKey, item);
                Method secondMethod = ReflectionTable.method(-4577648469490495897L, key);
                try {
                    matched = (Boolean) secondMethod.invoke(this, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!matched) {
                    Object[] thirdArgs = ReflectionTable.args(thirdCheckKey, item);
                    Method thirdMethod = ReflectionTable.method(-4577744140074000659L, key);
                    try {
                        matched = (Boolean) thirdMethod.invoke(this, thirdArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!matched) {
                        return null;
                    }
                    // Message for the case where only the third check held. The split message key,
                    // a decrypted pattern and an empty argument array go to a static method found
                    // by id.
                    Object[] messageArgs = ReflectionTable.args((short) messageHigh,
                            decrypt(-1679137770 - 1719, -1679137770 - 20961, (int) key), messageMid, (char) messageLow,
                            new Object[0]);
                    Method messageMethod = ReflectionTable.method(-4426988005815171751L, key);
                    try {
                        return (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Message shared by a true first or second check. Only the decrypt id and seed differ
            // from the branch above, so the same static method receives a different pattern.
            Object[] messageArgs = ReflectionTable.args((short) messageHigh,
                    decrypt(-1679137770 - 1720, -1679137770 - 11247, (int) key), messageMid, (char) messageLow,
                    new Object[0]);
            Method messageMethod = ReflectionTable.method(-4426988005815171751L, key);
            try {
                return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected boolean isAvailable(short keyHigh, int keyMid, @NotNull ActionResult item, char keyLow) {
        try {
            // Same recombination of the split key as in resolveName.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // XOR with a constant gives the key passed to the item's own method; the unaltered key
            // still drives the lookups.
            long itemKey = key ^ 0x28e786803a02L;
            // Null item: failure index 5.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(5);
                Method failMethod = ReflectionTable.method(1977803924500339969L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] checkArgs = ReflectionTable.args(itemKey);
            Method checkMethod = ReflectionTable.method(1939497246148755937L, key);
            try {
                // The check runs on the item itself, and its Boolean result is unboxed into the
                // return value.
                return (Boolean) checkMethod.invoke(item, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected boolean isVisible(long key, @NotNull ActionResult item) {
        try {
            // Key for the item's method, derived by XOR as in isAvailable but with its own
            // constant.
            long itemKey = key ^ 0x38e76e5a1fc2L;
            // Null item: failure index 6.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(6);
                Method failMethod = ReflectionTable.method(2130090101266996220L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] checkArgs = ReflectionTable.args(itemKey);
            Method checkMethod = ReflectionTable.method(2024231923900946679L, key);
            try {
                // The answer comes straight from the item's method, unboxed from Boolean.
                return (Boolean) checkMethod.invoke(item, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected boolean isSelectable(long key, @NotNull ActionResult item) {
        try {
            // Two derived keys: one fetches the layout from the handle, the other reads a property
            // from that layout.
            long layoutKey = key ^ 0x24f1c2d09aaaL;
            long propertyKey = key ^ 0x6b498ba5eab1L;
            // Null item: failure index 7.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(7);
                Method failMethod = ReflectionTable.method(-3323967564036008019L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Items that are not ExtendedHandle have no layout to read and are never selectable.
            if (!(item instanceof ExtendedHandle)) {
                return false;
            }
            ExtendedHandle handle = (ExtendedHandle) item;
            Boolean expected = Boolean.TRUE;
            // Takes the layout from the handle, then reads from it the property keyed by a new
            // EmptyOptions instance.
            Object[] layoutArgs = ReflectionTable.args(layoutKey);
            Method layoutMethod = ReflectionTable.method(-3229309582889745187L, key);
            Object layout;
            try {
                layout = layoutMethod.invoke(handle, layoutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] propertyArgs = ReflectionTable.args(propertyKey, new EmptyOptions());
            Method propertyMethod = ReflectionTable.method(-3229087904698538525L, key);
            Object value;
            try {
                value = propertyMethod.invoke(layout, propertyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Boolean.TRUE.equals is true only for a Boolean true value. A null property,
            // Boolean.FALSE or a value of any other type all give false, so no unboxing can fail
            // here.
            return expected.equals(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public @NlsSafe @NotNull String getDescription(@NotNull ActionResult item, long key) {
        try {
            // Four derived keys: the layout lookup, the property reads, the split key of the name
            // method used for other items, and the split key of the final formatting call.
            long layoutKey = key ^ 0x425c25a6684cL;
            long propertyKey = key ^ 0xde46cd31857L;
            long nameKey = key ^ 0x3ff897e58e87L;
            int nameHigh = (int) (nameKey >>> 48);
            int nameMid = (int) (nameKey << 16 >>> 32);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long formatKey = key ^ 0x743aa22c40d1L;
            int formatHigh = (int) (formatKey >>> 48);
            int formatMid = (int) (formatKey << 16 >>> 32);
            int formatLow = (int) (formatKey << 48 >>> 48);
            // Null item: failure index 8.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(8);
                Method failMethod = ReflectionTable.method(2537923188197713227L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String description;
            // ExtendedHandle items build the description from two layout properties; any other
            // item supplies a name through its own method.
            if (item instanceof ExtendedHandle) {
                ExtendedHandle handle = (ExtendedHandle) item;
                Object[] layoutArgs = ReflectionTable.args(layoutKey);
                Method layoutMethod = ReflectionTable.method(2434572347309651515L, key);
                ItemLayout layout;
                try {
                    layout = (ItemLayout) layoutMethod.invoke(handle, layoutArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Both property reads use the same property key and method id and differ only in
                // the key object passed: DescriptionKey for the detail, TitleKey for the title.
                Object[] detailArgs = ReflectionTable.args(propertyKey, new DescriptionKey());
                Method detailMethod = ReflectionTable.method(2434651918947587845L, key);
                Object detailValue;
                try {
                    detailValue = detailMethod.invoke(layout, detailArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // String.valueOf turns a null property into the four-letter text null.
                // StringUtil.isEmpty does not treat that text as empty, so a missing detail still
                // adds the separator.
                String detail = String.valueOf(detailValue);
                Object[] titleArgs = ReflectionTable.args(propertyKey, new TitleKey());
                Method titleMethod = ReflectionTable.method(2434651918947587845L, key);
                Object titleValue;
                try {
                    titleValue = titleMethod.invoke(layout, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                String title = String.valueOf(titleValue);
                // For title A and detail B, the description is A, then the decrypted separator,
                // then B. An empty detail leaves just A.
                String suffix = StringUtil.isEmpty(detail)
                        ? ""
                        : decrypt(490726080 - 9381, 490726080 + 6747, (int) key) + detail;
                description = title + suffix;
            } else {
                // The name method runs on the item and receives the split name key in the order
                // short, int, char.
                Object[] nameArgs = ReflectionTable.args((short) nameHigh, nameMid, (char) nameLow);
                Method nameMethod = ReflectionTable.method(2390472146510659697L, key);
                try {
                    description = (String) nameMethod.invoke(item, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The description is the only format argument, wrapped in a one-element array.
            String pattern = decrypt(490726080 - 9382, -490726080 - -24107, (int) key);
            Object[] formatArgs = ReflectionTable.args((short) formatHigh, pattern, formatMid, (char) formatLow,
                    new Object[]{description});
            Method formatMethod = ReflectionTable.method(2438529485519005214L, key);
            String result;
            try {
                result = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null formatted result calls the failure method with index 9, the second index that
            // fail turns into IllegalStateException.
            if (result == null) {
                Object[] failArgs = ReflectionTable.args(9);
                Method failMethod = ReflectionTable.method(2537923188197713227L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public @NlsSafe @Nullable String formatDateRange(short keyHigh, int keyMid, char keyLow, @NotNull ActionResult item) {
        try {
            // Same split-key recombination as resolveName.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long firstDateKey = key ^ 0x2d3bc3eb78d5L;
            long secondDateKey = key ^ 0xc7f893f0fc0L;
            long messageKey = key ^ 0x6ea4e17b8338L;
            int messageHigh = (int) (messageKey >>> 48);
            int messageMid = (int) (messageKey << 16 >>> 32);
            int messageLow = (int) (messageKey << 48 >>> 48);
            // Null item: failure index 10.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(10);
                Method failMethod = ReflectionTable.method(-2246846311123409246L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Both dates come from methods on this object, found by id. Each receives its own
            // derived key and the item, the same shape as getLastModified and getTimestamp.
            Object[] firstDateArgs = ReflectionTable.args(firstDateKey, item);
            Method firstDateMethod = ReflectionTable.method(-2246752956974034830L, key);
            Date firstDate;
            try {
                firstDate = (Date) firstDateMethod.invoke(this, firstDateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondDateArgs = ReflectionTable.args(secondDateKey, item);
            Method secondDateMethod = ReflectionTable.method(-2245546942884424571L, key);
            Date secondDate;
            try {
                secondDate = (Date) secondDateMethod.invoke(this, secondDateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both dates are fetched before either is checked, so both methods run even when the
            // first yields null. Either null date makes the whole message null.
            if (firstDate == null) {
                return null;
            }
            if (secondDate == null) {
                return null;
            }
            // The current time is taken once. A boolean method found by id is invoked on it with
            // the second date, and its answer picks one of two patterns.
            Date now = new Date();
            Object[] compareArgs = ReflectionTable.args(secondDate);
            Method compareMethod = ReflectionTable.method(-2204487940065654439L, key);
            boolean passed;
            try {
                passed = (Boolean) compareMethod.invoke(now, compareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // True selects the first pattern and false the second. Both go to the same static
            // method with the same split key and no format arguments, so only the pattern differs.
            if (passed) {
                Object[] messageArgs = ReflectionTable.args((short) messageHigh,
                        decrypt(1583849880 + (char) -9124, -1583849880 + -(char) -26703, (int) key), messageMid,
                        (char) messageLow, new Object[]{});
                Method messageMethod = ReflectionTable.method(-2144136477209336329L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] messageArgs = ReflectionTable.args((short) messageHigh,
                    decrypt(1583849880 + (char) -9123, 1583849880 + (char) -25729, (int) key), messageMid,
                    (char) messageLow, new Object[]{});
            Method messageMethod = ReflectionTable.method(-2144136477209336329L, key);
            try {
                return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected @Nullable Date getLastModified(long key, @NotNull ActionResult item) {
        try {
            // Derived key for the item's date method.
            long itemKey = key ^ 0x392cc28de21aL;
            // Null item: failure index 11.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(11);
                Method failMethod = ReflectionTable.method(-7492665877960270217L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] dateArgs = ReflectionTable.args(itemKey);
            Method dateMethod = ReflectionTable.method(-7385304870158720722L, key);
            try {
                // The date is returned as it is; null is allowed by the Nullable return.
                return (Date) dateMethod.invoke(item, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected @Nullable Date getTimestamp(long key, @NotNull ActionResult item) {
        try {
            // Four derived keys: the layout lookup, the text lookup, the TimeSpan argument and the
            // property read.
            long layoutKey = key ^ 0x54bdefcea465L;
            long textKey = key ^ 0x5647199b12c6L;
            long spanKey = key ^ 0x7de2012d6294L;
            long propertyKey = key ^ 0x1b05a6bbd47eL;
            // Null item: failure index 12.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(12);
                Method failMethod = ReflectionTable.method(-1220029850095933086L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Date timestamp = null;
            // Non-ExtendedHandle items have no layout and yield null.
            if (!(item instanceof ExtendedHandle)) {
                return timestamp;
            }
            ExtendedHandle handle = (ExtendedHandle) item;
            Object[] layoutArgs = ReflectionTable.args(layoutKey);
            Method layoutMethod = ReflectionTable.method(-1305973216387679726L, key);
            ItemLayout layout;
            try {
                layout = (ItemLayout) layoutMethod.invoke(handle, layoutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The text comes from the handle, not the layout. Together with spanKey it builds the
            // TimeSpan that keys the property read.
            Object[] textArgs = ReflectionTable.args(textKey);
            Method textMethod = ReflectionTable.method(-1304564705383234587L, key);
            String text;
            try {
                text = (String) textMethod.invoke(handle, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] propertyArgs = ReflectionTable.args(propertyKey, new TimeSpan(text, spanKey));
            Method propertyMethod = ReflectionTable.method(-1305892277059527892L, key);
            Object value;
            try {
                value = propertyMethod.invoke(layout, propertyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The property value is cast to Date. Null passes through; any other type raises
            // ClassCastException, which the outer catch rethrows.
            timestamp = (Date) value;
            return timestamp;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public @NlsSafe @Nullable String getSubtitle(short keyHigh, int keyMid, @NotNull ActionResult item, char keyLow) {
        try {
            // Same recombination of the split key as in resolveName.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long itemKey = key ^ 0x5e88b67ccaf4L;
            // Null item: failure index 13.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(13);
                Method failMethod = ReflectionTable.method(7265397885999653536L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] subtitleArgs = ReflectionTable.args(itemKey);
            Method subtitleMethod = ReflectionTable.method(7307919558667316824L, key);
            try {
                // The item's own method supplies the subtitle, and a null is returned unchanged.
                return (String) subtitleMethod.invoke(item, subtitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public @NlsSafe @Nullable String getTooltip(@NotNull ActionResult item, long key) {
        try {
            // Derived keys for the layout, the label property and the split key of the formatting
            // call.
            long layoutKey = key ^ 0x21525e5bedb2L;
            long propertyKey = key ^ 0x6eea172e9da9L;
            long formatKey = key ^ 0x1734d9d1c52fL;
            int formatHigh = (int) (formatKey >>> 48);
            int formatMid = (int) (formatKey << 16 >>> 32);
            int formatLow = (int) (formatKey << 48 >>> 48);
            // Null item: failure index 14.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(14);
                Method failMethod = ReflectionTable.method(-6429204306943156043L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Stays null for a non-ExtendedHandle item and for a null label; in either case the
            // method returns null without formatting.
            String tooltip = null;
            if (item instanceof ExtendedHandle) {
                ExtendedHandle handle = (ExtendedHandle) item;
                Object[] layoutArgs = ReflectionTable.args(layoutKey);
                Method layoutMethod = ReflectionTable.method(-6613758528364678203L, key);
                ItemLayout layout;
                try {
                    layout = (ItemLayout) layoutMethod.invoke(handle, layoutArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The label property is keyed by a new LabelKey, and a non-null value is rendered
                // with toString.
                Object[] labelArgs = ReflectionTable.args(propertyKey, new LabelKey());
                Method labelMethod = ReflectionTable.method(-6613540402934476037L, key);
                Object label;
                try {
                    label = labelMethod.invoke(layout, labelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                tooltip = label != null ? label.toString() : null;
            }
            if (tooltip == null) {
                return null;
            }
            // The label text is the only format argument. The formatted result is returned without
            // a null check, so it may be null.
            String pattern = decrypt(1723963710 + (char) -23901, -1723963710 + -(char) -31751, (int) key);
            Object[] formatArgs = ReflectionTable.args((short) formatHigh, pattern, formatMid, (char) formatLow,
                    new Object[]{tooltip});
            Method formatMethod = ReflectionTable.method(-6617750842356227104L, key);
            try {
                return (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public @Nullable String getSummary(@NotNull ActionResult item, long key, @NotNull ClientHost context) {
        try {
            // Five derived keys: the check on this object, the static source lookup, the split
            // entry key, the text call and the split message key.
            long checkKey = key ^ 0x2897f82d2c08L;
            long sourceKey = key ^ 0x4a07afa72972L;
            long entryKey = key ^ 0x23cf016409c7L;
            int entryHigh = (int) (entryKey >>> 48);
            int entryMid = (int) (entryKey << 16 >>> 32);
            int entryLow = (int) (entryKey << 48 >>> 48);
            long textKey = key ^ 0xa0d52fc20d5L;
            long messageKey = key ^ 0x46b57859526eL;
            int messageHigh = (int) (messageKey >>> 48);
            int messageMid = (int) (messageKey << 16 >>> 32);
            int messageLow = (int) (messageKey << 48 >>> 48);
            // A null item uses failure index 15 and a null context index 16, both through the same
            // method id. In fail these two share the third message argument but differ in the
            // first.
            if (item == null) {
                Object[] failArgs = ReflectionTable.args(15);
                Method failMethod = ReflectionTable.method(3569016112407738356L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (context == null) {
                Object[] failArgs = ReflectionTable.args(16);
                Method failMethod = ReflectionTable.method(3569016112407738356L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A boolean method on this object, given the check key and the item, decides whether a
            // summary exists. False returns null with no further lookups.
            Object[] checkArgs = ReflectionTable.args(checkKey, item);
            Method checkMethod = ReflectionTable.method(3567015896881332127L, key);
            boolean matched;
            try {
                matched = (Boolean) checkMethod.invoke(this, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (matched) {
                // A static method, invoked with no receiver, supplies the source object. The entry
                // is fetched from the source with the split entry key. The entry then produces
                // text for the context with a false flag.
                Object[] sourceArgs = ReflectionTable.args(sourceKey);
                Method sourceMethod = ReflectionTable.method(3709006796607587710L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(null, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] entryArgs = ReflectionTable.args((short) entryHigh, entryMid, (char) entryLow);
                Method entryMethod = ReflectionTable.method(3713306611751514053L, key);
                Object entry;
                try {
                    entry = entryMethod.invoke(source, entryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArgs = ReflectionTable.args(textKey, context, false);
                Method textMethod = ReflectionTable.method(3714068872510155066L, key);
                String text;
                try {
                    text = (String) textMethod.invoke(entry, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The entry text is the only format argument for the summary pattern.
                Object[] messageArgs = ReflectionTable.args((short) messageHigh,
                        decrypt(-951437130 - -29675, -951437130 - -(char) -16610, (int) key), messageMid,
                        (char) messageLow, new Object[]{text});
                Method messageMethod = ReflectionTable.method(3704306533372802209L, key);
                try {
                    return (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Throws for a null argument (IllegalArgumentException) or a null result (IllegalStateException, indices 2 and 9).
    private static void fail(int index) {
        // One fixed key serves every decrypt call in this method, so only the id and seed pick
        // each string.
        long key = 109315927271261L;
        // Indices 2 and 9 share one pattern; every other index uses the second.
        String pattern = switch (index) {
            case 2, 9 -> decrypt(-419686140 - -(char) -7942, 419686140 - 30866, (int) key);
            default -> decrypt(-419686140 - -(char) -7941, 419686140 - (char) -6614, (int) key);
        };
        // Indices 2 and 9 get two format slots and the rest three. That is why the third switch
        // leaves slot 2 untouched for those two indices, where it would be out of range.
        Object[] formatArgs = new Object[index == 2 || index == 9 ? 2 : 3];
        // The first slot groups the indices as follows: 1 and 3; 2 and 9; 4 to 7 and 15; 8 and 10
        // to 14; 16 alone; and a default that covers 0.
        switch (index) {
            case 1, 3 -> formatArgs[0] = decrypt(-419686140 - -(char) -7944, 419686140 - (char) -12853, (int) key);
            case 2, 9 -> formatArgs[0] = decrypt(-419686140 - -(char) -7945, -419686140 - -32137, (int) key);
            case 4, 5, 6, 7, 15 -> formatArgs[0] = decrypt(-419686140 - -(char) -7946, 419686140 - (char) -21384, (int) key);
            case 8, 10, 11, 12, 13, 14 -> formatArgs[0] = decrypt(-419686140 - -(char) -7947, 419686140 - (char) -11392, (int) key);
            case 16 -> formatArgs[0] = decrypt(-419686140 - -(char) -7948, 419686140 - (char) -19634, (int) key);
            default -> formatArgs[0] = decrypt(-419686140 - -(char) -7943, 419686140 - (char) -24852, (int) key);
        }
        // The second slot differs only for 2 and for 9; every other index shares the default.
        switch (index) {
            case 2 -> formatArgs[1] = decrypt(-419686140 - -(char) -7966, -419686140 - -(char) -29375, (int) key);
            case 9 -> formatArgs[1] = decrypt(-419686140 - -(char) -7967, 419686140 - (char) -14557, (int) key);
            default -> formatArgs[1] = decrypt(-419686140 - -(char) -7965, -419686140 - -(char) -29406, (int) key);
        }
        // The third slot has its own string for most indices. Indices 15 and 16 share one, and 2
        // and 9 have none.
        switch (index) {
            case 1 -> formatArgs[2] = decrypt(-419686140 - -(char) -7969, 419686140 - (char) -20801, (int) key);
            case 2, 9 -> {
            }
            case 3 -> formatArgs[2] = decrypt(-419686140 - -(char) -7970, 419686140 - (char) -26666, (int) key);
            case 4 -> formatArgs[2] = decrypt(-419686140 - -(char) -7971, -419686140 - -(char) -8028, (int) key);
            case 5 -> formatArgs[2] = decrypt(-419686140 - -(char) -7972, 419686140 - (char) -10939, (int) key);
            case 6 -> formatArgs[2] = decrypt(-419686140 - -(char) -7957, 419686140 - 28351, (int) key);
            case 7 -> formatArgs[2] = decrypt(-419686140 - -(char) -7958, -419686140 - -(char) -15235, (int) key);
            case 8 -> formatArgs[2] = decrypt(-419686140 - -(char) -7959, 419686140 - (char) -26169, (int) key);
            case 10 -> formatArgs[2] = decrypt(-419686140 - -(char) -7960, 419686140 - (char) -23642, (int) key);
            case 11 -> formatArgs[2] = decrypt(-419686140 - -(char) -7961, 419686140 - (char) -12753, (int) key);
            case 12 -> formatArgs[2] = decrypt(-419686140 - -(char) -7962, -419686140 - -(char) -30963, (int) key);
            case 13 -> formatArgs[2] = decrypt(-419686140 - -(char) -7963, 419686140 - (char) -16622, (int) key);
            case 14 -> formatArgs[2] = decrypt(-419686140 - -(char) -7964, -419686140 - -(char) -11523, (int) key);
            case 15, 16 -> formatArgs[2] = decrypt(-419686140 - -(char) -7981, 419686140 - (char) -30402, (int) key);
            default -> formatArgs[2] = decrypt(-419686140 - -(char) -7968, -419686140 - -(char) -28679, (int) key);
        }
        // String.format fills the pattern and ignores any arguments beyond those the pattern
        // refers to.
        String reason = String.format(pattern, formatArgs);
        // The exception type follows the same split as the pattern: 2 and 9 give
        // IllegalStateException, every other index IllegalArgumentException. The method never
        // returns normally.
        throw switch (index) {
            case 2, 9 -> new IllegalStateException(reason);
            default -> new IllegalArgumentException(reason);
        };
    }

    // Decodes and caches the table string selected by id and key.
    private static String decrypt(int id, int seed, int key) {
        // Maps id and key to a table index. Only the low 16 bits survive the mask, and the result
        // must be below 33, the table size, or the array access throws
        // ArrayIndexOutOfBoundsException.
        int index = (id ^ key ^ 0xffff9eaa) & 0xffff;
        // Each index is decoded once. Later calls return the cached interned string, so a
        // different seed on a later call has no effect for an index already filled.
        if (stringCache[index] == null) {
            char[] chars = packedStrings[index].toCharArray();
            // The low byte of the first packed char selects a shift through a fixed 256-entry
            // substitution; the default arm covers only 255.
            int shift = switch (chars[0] & 0xff) {
                case 0 -> 128;
                case 1 -> 191;
                case 2 -> 30;
                case 3 -> 254;
                case 4 -> 124;
                case 5 -> 204;
                case 6 -> 22;
                case 7 -> 33;
                case 8 -> 171;
                case 9 -> 49;
                case 10 -> 235;
                case 11 -> 105;
                case 12 -> 207;
                case 13 -> 214;
                case 14 -> 246;
                case 15 -> 40;
                case 16 -> 12;
                case 17 -> 243;
                case 18 -> 51;
                case 19 -> 2;
                case 20 -> 138;
                case 21 -> 97;
                case 22 -> 68;
                case 23 -> 90;
                case 24 -> 160;
                case 25 -> 122;
                case 26 -> 58;
                case 27 -> 89;
                case 28 -> 156;
                case 29 -> 154;
                case 30 -> 69;
                case 31 -> 248;
                case 32 -> 137;
                case 33 -> 190;
                case 34 -> 65;
                case 35 -> 76;
                case 36 -> 201;
                case 37 -> 57;
                case 38 -> 50;
                case 39 -> 85;
                case 40 -> 24;
                case 41 -> 82;
                case 42 -> 96;
                case 43 -> 120;
                case 44 -> 102;
                case 45 -> 81;
                case 46 -> 37;
                case 47 -> 93;
                case 48 -> 78;
                case 49 -> 21;
                case 50 -> 173;
                case 51 -> 1;
                case 52 -> 123;
                case 53 -> 221;
                case 54 -> 35;
                case 55 -> 92;
                case 56 -> 132;
                case 57 -> 10;
                case 58 -> 244;
                case 59 -> 152;
                case 60 -> 32;
                case 61 -> 4;
                case 62 -> 182;
                case 63 -> 100;
                case 64 -> 6;
                case 65 -> 14;
                case 66 -> 53;
                case 67 -> 106;
                case 68 -> 115;
                case 69 -> 17;
                case 70 -> 45;
                case 71 -> 172;
                case 72 -> 200;
                case 73 -> 215;
                case 74 -> 236;
                case 75 -> 153;
                case 76 -> 111;
                case 77 -> 61;
                case 78 -> 242;
                case 79 -> 116;
                case 80 -> 31;
                case 81 -> 176;
                case 82 -> 101;
                case 83 -> 28;
                case 84 -> 197;
                case 85 -> 42;
                case 86 -> 164;
                case 87 -> 133;
                case 88 -> 80;
                case 89 -> 233;
                case 90 -> 213;
                case 91 -> 13;
                case 92 -> 119;
                case 93 -> 86;
                case 94 -> 148;
                case 95 -> 19;
                case 96 -> 47;
                case 97 -> 8;
                case 98 -> 185;
                case 99 -> 136;
                case 100 -> 199;
                case 101 -> 194;
                case 102 -> 206;
                case 103 -> 99;
                case 104 -> 220;
                case 105 -> 196;
                case 106 -> 167;
                case 107 -> 20;
                case 108 -> 59;
                case 109 -> 186;
                case 110 -> 38;
                case 111 -> 129;
                case 112 -> 88;
                case 113 -> 55;
                case 114 -> 3;
                case 115 -> 162;
                case 116 -> 252;
                case 117 -> 187;
                case 118 -> 130;
                case 119 -> 247;
                case 120 -> 218;
                case 121 -> 209;
                case 122 -> 161;
                case 123 -> 103;
                case 124 -> 155;
                case 125 -> 224;
                case 126 -> 240;
                case 127 -> 174;
                case 128 -> 146;
                case 129 -> 231;
                case 130 -> 142;
                case 131 -> 234;
                case 132 -> 63;
                case 133 -> 203;
                case 134 -> 208;
                case 135 -> 188;
                case 136 -> 170;
                case 137 -> 193;
                case 138 -> 131;
                case 139 -> 229;
                case 140 -> 5;
                case 141 -> 52;
                case 142 -> 237;
                case 143 -> 212;
                case 144 -> 112;
                case 145 -> 104;
                case 146 -> 179;
                case 147 -> 165;
                case 148 -> 223;
                case 149 -> 157;
                case 150 -> 139;
                case 151 -> 143;
                case 152 -> 43;
                case 153 -> 56;
                case 154 -> 74;
                case 155 -> 210;
                case 156 -> 62;
                case 157 -> 109;
                case 158 -> 169;
                case 159 -> 70;
                case 160 -> 149;
                case 161 -> 87;
                case 162 -> 134;
                case 163 -> 145;
                case 164 -> 181;
                case 165 -> 249;
                case 166 -> 202;
                case 167 -> 205;
                case 168 -> 27;
                case 169 -> 159;
                case 170 -> 46;
                case 171 -> 75;
                case 172 -> 255;
                case 173 -> 140;
                case 174 -> 113;
                case 175 -> 39;
                case 176 -> 98;
                case 177 -> 127;
                case 178 -> 216;
                case 179 -> 178;
                case 180 -> 0;
                case 181 -> 121;
                case 182 -> 144;
                case 183 -> 29;
                case 184 -> 158;
                case 185 -> 217;
                case 186 -> 117;
                case 187 -> 177;
                case 188 -> 11;
                case 189 -> 48;
                case 190 -> 126;
                case 191 -> 135;
                case 192 -> 73;
                case 193 -> 54;
                case 194 -> 189;
                case 195 -> 141;
                case 196 -> 94;
                case 197 -> 225;
                case 198 -> 163;
                case 199 -> 66;
                case 200 -> 71;
                case 201 -> 241;
                case 202 -> 227;
                case 203 -> 125;
                case 204 -> 150;
                case 205 -> 79;
                case 206 -> 166;
                case 207 -> 251;
                case 208 -> 26;
                case 209 -> 107;
                case 210 -> 253;
                case 211 -> 23;
                case 212 -> 25;
                case 213 -> 36;
                case 214 -> 175;
                case 215 -> 226;
                case 216 -> 219;
                case 217 -> 64;
                case 218 -> 77;
                case 219 -> 232;
                case 220 -> 15;
                case 221 -> 60;
                case 222 -> 108;
                case 223 -> 9;
                case 224 -> 83;
                case 225 -> 147;
                case 226 -> 183;
                case 227 -> 211;
                case 228 -> 195;
                case 229 -> 192;
                case 230 -> 84;
                case 231 -> 151;
                case 232 -> 34;
                case 233 -> 7;
                case 234 -> 250;
                case 235 -> 228;
                case 236 -> 41;
                case 237 -> 16;
                case 238 -> 245;
                case 239 -> 222;
                case 240 -> 118;
                case 241 -> 110;
                case 242 -> 198;
                case 243 -> 184;
                case 244 -> 44;
                case 245 -> 95;
                case 246 -> 168;
                case 247 -> 91;
                case 248 -> 230;
                case 249 -> 72;
                case 250 -> 67;
                case 251 -> 238;
                case 252 -> 239;
                case 253 -> 114;
                case 254 -> 180;
                default -> 18;
            };
            // The low byte of seed XOR key, minus the shift modulo 256, starts the key for even
            // positions; the second byte does the same for odd positions. For a mixed value 0x1234
            // and a shift of 0x40, even starts at 0x34 minus 0x40 plus 256, which is 0xF4, and odd
            // at 0xD2.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) oddKey += 256;
            // Even and odd positions use independent running keys. After a char is XORed, its key
            // is rotated right by three bits within a byte and XORed with the decoded char. Each
            // output therefore depends on every earlier char of the same parity. The first char,
            // whose byte chose the shift, is decoded too.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning lets equal decoded strings share one instance, and the cached entry is
            // what every later call returns.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    /**
     * The unchecked cast to T, which callers infer as RuntimeException, lets a checked Throwable
     * leave without a throws clause. The cast is erased, so the original object is thrown as it
     * is. The RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Parallel arrays: packed entries built by the static initializer and their decoded forms,
     * which decrypt fills on demand.
     */
    private static final String[] packedStrings, stringCache;

    // Unpacks the string table from two blocks, the first keyed with 47, the second with 15.
    static {
        // Holds 33 entries. More chunks than that across both blocks would overflow the array, and
        // fewer would leave null slots that decrypt cannot decode.
        String[] unpacked = new String[33];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk of the first block; every later chunk length is read from the
        // data itself.
        char chunkLength = '\u0018';
        // Starts at -1 because the loop increments before reading. After each chunk, that
        // increment steps over the length char that precedes the next chunk.
        int offset = -1;
        int blockKey = 47;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                // Each char is XORed with the block key combined with a mask that cycles every
                // seven positions and restarts at each chunk.
                int mask = switch (index % 7) {
                    case 0 -> 73;
                    case 1 -> 104;
                    case 2 -> 96;
                    case 3 -> 73;
                    case 4 -> 54;
                    case 5 -> 30;
                    default -> 123;
                };
                chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
                index++;
            } while (index < chars.length);
            // Chunks are stored in order, so a string's table index is its position counted across
            // both blocks.
            unpacked[count++] = new String(chars).intern();
            // If data remains, the char at the new offset gives the next chunk's length and the
            // loop continues.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // When the first block runs out, the loop switches to the second block with its own
            // starting length and key. After the second block it stops.
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\f';
            offset = -1;
            blockKey = 15;
            lastBlock = true;
        }
        // stringCache gets the same length, so every index valid in packedStrings is also valid in
        // the cache.
        packedStrings = unpacked;
        stringCache = new String[33];
    }
}
