package com.intellij.ide.config;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.pluginsync.ClientHandler;
import com.intellij.ide.pluginsync.ClientHost;
import com.intellij.ide.pluginsync.ComputationException;
import com.intellij.ide.pluginsync.Descriptor;
import com.intellij.ide.pluginsync.NoDataException;
import com.intellij.ide.pluginsync.RetryableException;
import com.intellij.ide.pluginsync.ServiceUnavailableException;
import com.intellij.ide.consent.AppModel;
import com.intellij.ide.consent.CardSlot;
import com.intellij.ide.pluginsync.R.BuildInfo;
import com.intellij.ide.pluginsync.R.ClientHandle;
import com.intellij.ide.pluginsync.R.EmptyOptions;
import com.intellij.ide.pluginsync.R.ExtendedHandle;
import com.intellij.ide.pluginsync.session.MessageRequest;
import com.intellij.ide.pluginsync.R.RemoteModelProxy;
import com.intellij.ide.pluginsync.R.RemoteRequest;
import com.intellij.ide.pluginsync.session.Reply;
import com.intellij.ide.pluginsync.R.RequestKind;
import com.intellij.ide.pluginsync.R.RouteItem;
import com.intellij.ide.pluginsync.R.TerminalHandle;
import com.intellij.ide.pluginsync.R.TicketClient;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.relay.result.ActionResult;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteBrowserProxy {

    private final static Logger log = Logger.getInstance(RemoteBrowserProxy.class);

    @NotNull
    private final ExecutorService executor;
    @NotNull
    private final AppModel connection;
    @NotNull
    private final AppContext handler;
    @NotNull
    private final ClientHost context;
    private @Nullable
    final RouteItem routeItem;
    private @Nullable
    final ClientHandle clientHandle;
    private @Nullable
    final TicketClient serverHandle;
    private @Nullable
    final TerminalHandle terminalHandle;

    /**
     * Encrypted string table, decoded lazily by {@link #decode(int, int, int)}.
     */
    private static final String[] encryptedStrings;
    private final static String[] decryptedStrings;

    static {
        String[] strings = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '0';
        int offset = -1;
        int chunkKey = 46;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 101;
                        break;
                    case 4:
                        mask = 120;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 57;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
            }
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0010';
            offset = -1;
            chunkKey = 15;
            secondPart = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[18];
    }

    // The trailing key parameters select the members that ReflectionHelper resolves.
    public RemoteBrowserProxy(@NotNull AppModel connection, @NotNull AppContext handler, @NotNull long key, @NotNull ClientHost context) {
        try {
            long descriptorKey = key ^ 0x7ce4f2cbd224L;
            int descriptorHigh = (int) (descriptorKey >>> 48);
            int descriptorMiddle = (int) (descriptorKey << 16 >>> 32);
            int descriptorLow = (int) (descriptorKey << 48 >>> 48);
            this.executor = AppExecutorUtil.getAppExecutorService();
            this.connection = connection;
            this.handler = handler;
            this.context = context;
            Object[] descriptorArgs = ReflectionHelper.args((short) descriptorHigh, descriptorMiddle, context, (char) descriptorLow);
            Method descriptorGetter = ReflectionHelper.method(-2330437743794102572L, key);
            Collection<Descriptor> descriptors;
            try {
                descriptors = (Collection<Descriptor>) descriptorGetter.invoke(handler, descriptorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.clientHandle = (ClientHandle) ContainerUtil.find(descriptors, descriptor -> descriptor instanceof ClientHandle);
            this.routeItem = (RouteItem) ContainerUtil.find(descriptors, descriptor -> descriptor instanceof RouteItem);
            this.serverHandle = (TicketClient) ContainerUtil.find(descriptors, descriptor -> descriptor instanceof TicketClient);
            this.terminalHandle = (TerminalHandle) ContainerUtil.find(descriptors, descriptor -> descriptor instanceof TerminalHandle);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture sendRequest(short keyHigh, int keyMiddle, char keyLow, List list) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long formatKey = key ^ 0x7f81ecb62fd2L;
            int formatHigh = (int) (formatKey >>> 48);
            int formatMiddle = (int) (formatKey << 16 >>> 32);
            int formatLow = (int) (formatKey << 48 >>> 48);
            long slotKey = key ^ 0x3810dfa4c5fdL;
            int slotHigh = (int) (slotKey >>> 48);
            int slotMiddle = (int) (slotKey << 16 >>> 32);
            int slotLow = (int) (slotKey << 48 >>> 48);
            long hostKey = key ^ 0x608ade08cca6L;
            long requestKey = key ^ 0x26af882ffbaeL;
            int requestHigh = (int) (requestKey >>> 48);
            int requestMiddle = (int) (requestKey << 16 >>> 32);
            int requestLow = (int) (requestKey << 48 >>> 48);
            long runKey = key ^ 0x4cfc5a7e8a0cL;
            boolean active = Notifications2.isActive();
            if (active) {
                Object state = (RouteItem) ReflectionHelper.field(5549483255036621573L, key).get(this);
                if (keyLow < '\0' || state != null) {
                    if (keyLow >= '\0') {
                        Object[] lookupArgs = ReflectionHelper.args(decode(1403366490 - 3812, 1403366490 + 20733,
                                (int) key));
                        Method lookup = ReflectionHelper.method(5601067617064027996L, key);
                        try {
                            state = lookup.invoke(list, lookupArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    boolean accepted = (Boolean) state;
                    if (!accepted) {
                        Object[] formatArgs = ReflectionHelper.args((short) formatHigh,
                                decode(1403366490 - 3813, 1403366490 - 5703, (int) key), formatMiddle, (char) formatLow,
                                new Object[0]);
                        Method format = ReflectionHelper.method(5680286108910831901L, key);
                        String message;
                        try {
                            message = (String) format.invoke(null, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] failArgs = ReflectionHelper.args(new IllegalStateException(message));
                        Method fail = ReflectionHelper.method(5558257515290603220L, key);
                        try {
                            return (CompletableFuture) fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object host = ReflectionHelper.field(5549030923593860988L, key).get(this);
                    Object[] slotArgs = ReflectionHelper.args((short) slotHigh, slotMiddle, (char) slotLow);
                    Method slotGetter = ReflectionHelper.method(5620387558529108767L, key);
                    CardSlot slot;
                    try {
                        slot = (CardSlot) slotGetter.invoke(host, slotArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (slot != (CardSlot) ReflectionHelper.field(5617457307543134902L, key).get(null)) {
                        Object[] formatArgs = ReflectionHelper.args((short) formatHigh,
                                decode(1403366490 - 3814, -1403366490 - -8341, (int) key), formatMiddle, (char) formatLow,
                                new Object[0]);
                        Method format = ReflectionHelper.method(5680286108910831901L, key);
                        String message;
                        try {
                            message = (String) format.invoke(null, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] failArgs = ReflectionHelper.args(new IllegalStateException(message));
                        Method fail = ReflectionHelper.method(5558257515290603220L, key);
                        try {
                            return (CompletableFuture) fail.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object hostHolder = ReflectionHelper.field(5549030923593860988L, key).get(this);
                    Object[] hostArgs = ReflectionHelper.args(hostKey);
                    Method hostGetter = ReflectionHelper.method(5593415500043450631L, key);
                    HostInfo hostInfo;
                    try {
                        hostInfo = (HostInfo) hostGetter.invoke(hostHolder, hostArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    RemoteRequest request = new RemoteRequest((short) requestHigh, hostInfo,
                            (RequestKind) ReflectionHelper.field(5620180345063904268L, key).get(null), requestMiddle,
                            (char) requestLow, list);
                    Object[] runArgs = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                        long lambdaKey = 123016432635081L;
                        long submitKey = lambdaKey ^ 0x503f3972b40L;
                        long resultKey = lambdaKey ^ 0x6c186e221ed2L;
                        Object target = ReflectionHelper.field(-3568269178677677956L, lambdaKey).get(this);
                        Object[] submitArgs = ReflectionHelper.args(submitKey, request);
                        Method submit = ReflectionHelper.method(-3650126933143728929L, lambdaKey);
                        try {
                            submit.invoke(target, submitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(-3568269178677677956L,
                                lambdaKey).get(this), resultKey);
                        Method resultGetter = ReflectionHelper.method(-3568402732916322653L, lambdaKey);
                        try {
                            return (ActionResult) resultGetter.invoke(this, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    });
                    Method run = ReflectionHelper.method(5549175086757382711L, key);
                    try {
                        return (CompletableFuture) run.invoke(this, runArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ((Logger) ReflectionHelper.field(5549545186329194831L, key).get(null))
                        .error(new IllegalStateException(decode(1403366490 - 3811, 1403366490 + 5144, (int) key)));
            }
            Object[] args = ReflectionHelper.args(new ExpiringEntry());
            Method method = ReflectionHelper.method(5558257515290603220L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture start(short keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long runKey = key ^ 0x78f98839b315L;
            boolean active = Notifications2.isActive();
            if (active && (ClientHandle) ReflectionHelper.field(8366516115488799145L, key).get(this) == null) {
                ((Logger) ReflectionHelper.field(8366216911341897814L, key).get(null))
                        .error(new IllegalStateException(decode(-2115863010 - -9804, -2115863010 - -24218, (int) key)));
                Object[] failArgs = ReflectionHelper.args(new ExpiringEntry());
                Method fail = ReflectionHelper.method(8375518585514989517L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                long lambdaKey = 29548892871835L;
                long handleKey = lambdaKey ^ 0x6f06489c22abL;
                long attachKey = lambdaKey ^ 0x6b0dba98ad5aL;
                long resultKey = lambdaKey ^ 0x192673a58e80L;
                long watchKey = lambdaKey ^ 0x3beb107d0bL;
                int watchHigh = (int) (watchKey >>> 48);
                int watchMiddle = (int) (watchKey << 16 >>> 32);
                int watchLow = (int) (watchKey << 48 >>> 48);
                Object target = ReflectionHelper.field(6785192528906048411L, lambdaKey).get(this);
                Object source = ReflectionHelper.field(6785192528906048411L, lambdaKey).get(this);
                Object[] handleArgs = ReflectionHelper.args(handleKey);
                Method handleGetter = ReflectionHelper.method(6708082194521253076L, lambdaKey);
                Object handle;
                try {
                    handle = handleGetter.invoke(source, handleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] attachArgs = ReflectionHelper.args(attachKey, handle);
                Method attach = ReflectionHelper.method(6707577086753337263L, lambdaKey);
                try {
                    attach.invoke(target, attachArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(6785192528906048411L,
                        lambdaKey).get(this), resultKey);
                Method resultGetter = ReflectionHelper.method(6784683425685757681L, lambdaKey);
                ActionResult result;
                try {
                    result = (ActionResult) resultGetter.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] watchArgs = ReflectionHelper.args((short) watchHigh, watchMiddle, (char) watchLow,
                        ReflectionHelper.field(6785192528906048411L, lambdaKey).get(this));
                Method watch = ReflectionHelper.method(6786815665456253450L, lambdaKey);
                try {
                    watch.invoke(this, watchArgs);
                    return result;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            });
            Method method = ReflectionHelper.method(8366444915962950446L, key);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void attachClientHandle(short keyHigh, int keyMiddle, char keyLow, ClientHandle handle) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object[] streamArgs = ReflectionHelper.args(handle);
            Method stream = ReflectionHelper.method(2578090959986359704L, key);
            Object source;
            try {
                source = stream.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args((Function<ClientHandle, ActionResult>) current -> {
                try {
                    long lambdaKey = 53907918879686L;
                    Object[] stateArgs = ReflectionHelper.noArgs();
                    Method stateGetter = ReflectionHelper.method(-411325797008261444L, lambdaKey);
                    try {
                        return (ActionResult) stateGetter.invoke(current, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
            Method map = ReflectionHelper.method(2578170023117354704L, key);
            Object mapped;
            try {
                mapped = map.invoke(source, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectionHelper.args((Predicate<ActionResult>) result -> {
                try {
                    long lambdaKey = 69408111172467L;
                    long answerKey = lambdaKey ^ 0x56ae92a9d38cL;
                    long permitKey = lambdaKey ^ 0x1916dbdca397L;
                    boolean active = Notifications2.isActive();
                    if (active && !(result instanceof ExtendedHandle)) {
                        return false;
                    }
                    ExtendedHandle extended = (ExtendedHandle) result;
                    Object[] answerArgs = ReflectionHelper.args(answerKey);
                    Method answerGetter = ReflectionHelper.method(-7347268388224315909L, lambdaKey);
                    Object answer;
                    try {
                        answer = answerGetter.invoke(extended, answerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] permitArgs = ReflectionHelper.args(permitKey, new EmptyOptions());
                    Method permitGetter = ReflectionHelper.method(-7347187420152484667L, lambdaKey);
                    Object permit;
                    try {
                        permit = permitGetter.invoke(answer, permitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return Boolean.TRUE.equals(permit);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
            Method filter = ReflectionHelper.method(2578249215867993488L, key);
            Object filtered;
            try {
                filtered = filter.invoke(mapped, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] actionArgs = ReflectionHelper.args((Consumer<ActionResult>) result -> {
                try {
                    long lambdaKey = 104638117546844L;
                    long endpointKey = lambdaKey ^ 0x3f365bf8a45aL;
                    int endpointHigh = (int) (endpointKey >>> 48);
                    int endpointMiddle = (int) (endpointKey << 16 >>> 32);
                    int endpointLow = (int) (endpointKey << 48 >>> 48);
                    long numberKey = lambdaKey ^ 0x6ce564376e05L;
                    long nameKey = lambdaKey ^ 0x6060730f4635L;
                    long factoryKey = lambdaKey ^ 0xc7062c19022L;
                    long firstStepKey = lambdaKey ^ 0x65b8cc02b097L;
                    int firstStepHigh = (int) (firstStepKey >>> 48);
                    int firstStepMiddle = (int) (firstStepKey << 16 >>> 32);
                    int firstStepLow = (int) (firstStepKey << 48 >>> 48);
                    long secondStepKey = lambdaKey ^ 0x51976382e4d8L;
                    int secondStepHigh = (int) (secondStepKey >>> 48);
                    int secondStepMiddle = (int) (secondStepKey << 16 >>> 32);
                    int secondStepLow = (int) (secondStepKey << 48 >>> 48);
                    long buildKey = lambdaKey ^ 0x285c2842be30L;
                    boolean suppressed = Notifications2.isInactive();
                    Object[] endpointArgs = ReflectionHelper.args((short) endpointHigh, endpointMiddle, (char) endpointLow);
                    Method endpointGetter = ReflectionHelper.method(-8571430520719193065L, lambdaKey);
                    Object endpoint;
                    try {
                        endpoint = endpointGetter.invoke(handle, endpointArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] numberArgs = ReflectionHelper.args(numberKey);
                    Method numberGetter = ReflectionHelper.method(-8432841906164632506L, lambdaKey);
                    int number;
                    try {
                        number = (Integer) numberGetter.invoke(endpoint, numberArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String numberText = Integer.toString(number);
                    Object owner = ReflectionHelper.field(-8509548303172399211L, lambdaKey).get(this);
                    Object[] nameArgs = ReflectionHelper.args(nameKey);
                    Method nameGetter = ReflectionHelper.method(-8491312506928953770L, lambdaKey);
                    String name;
                    try {
                        name = (String) nameGetter.invoke(owner, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] factoryArgs = ReflectionHelper.args(factoryKey);
                    Method factory = ReflectionHelper.method(-8491171578373424082L, lambdaKey);
                    Object builder;
                    try {
                        builder = factory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] firstStepArgs = ReflectionHelper.args((short) firstStepHigh, firstStepMiddle, (char) firstStepLow);
                    Method firstStep = ReflectionHelper.method(-8441972454550120811L, lambdaKey);
                    Object configured;
                    try {
                        configured = firstStep.invoke(builder, firstStepArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] secondStepArgs = ReflectionHelper.args((short) secondStepHigh, secondStepMiddle,
                            (char) secondStepLow);
                    Method secondStep = ReflectionHelper.method(-8545910417205353230L, lambdaKey);
                    Object prepared;
                    try {
                        prepared = secondStep.invoke(configured, secondStepArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] buildArgs = ReflectionHelper.args(name, numberText, null, buildKey);
                    Method build = ReflectionHelper.method(-8571246644118910774L, lambdaKey);
                    String url;
                    try {
                        url = (String) build.invoke(prepared, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!suppressed && url == null) {
                        return;
                    }
                    BrowserUtil.browse(url);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
            Method forEach = ReflectionHelper.method(2578218848111479049L, key);
            try {
                forEach.invoke(filtered, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture executeCommand(List list, long key) {
        try {
            long hostKey = key ^ 0x67f5e09d40beL;
            long requestKey = key ^ 0x21d0b6ba77b6L;
            int requestHigh = (int) (requestKey >>> 48);
            int requestMiddle = (int) (requestKey << 16 >>> 32);
            int requestLow = (int) (requestKey << 48 >>> 48);
            long runKey = key ^ 0x4b8364eb0614L;
            boolean suppressed = Notifications2.isInactive();
            if (!suppressed) {
                if ((RouteItem) ReflectionHelper.field(-4531818726273958115L, key).get(this) != null) {
                    Object hostHolder = ReflectionHelper.field(-4532282283755975836L, key).get(this);
                    Object[] hostArgs = ReflectionHelper.args(hostKey);
                    Method hostGetter = ReflectionHelper.method(-4501406393062558433L, key);
                    HostInfo hostInfo;
                    try {
                        hostInfo = (HostInfo) hostGetter.invoke(hostHolder, hostArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    RemoteRequest request = new RemoteRequest((short) requestHigh, hostInfo,
                            (RequestKind) ReflectionHelper.field(-4451586452601367641L, key).get(null), requestMiddle,
                            (char) requestLow, list);
                    Object[] runArgs = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                        long lambdaKey = 33742873397772L;
                        long submitKey = lambdaKey ^ 0x745252a86d85L;
                        long resultKey = lambdaKey ^ 0x1d49cf1d5817L;
                        Object target = ReflectionHelper.field(-8593000821685324103L, lambdaKey).get(this);
                        Object[] submitArgs = ReflectionHelper.args(submitKey, request);
                        Method submit = ReflectionHelper.method(-8386452694715430374L, lambdaKey);
                        try {
                            submit.invoke(target, submitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(-8593000821685324103L,
                                lambdaKey).get(this), resultKey);
                        Method resultGetter = ReflectionHelper.method(-8593134380186990490L, lambdaKey);
                        try {
                            return (ActionResult) resultGetter.invoke(this, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    });
                    Method run = ReflectionHelper.method(-4532127384064063953L, key);
                    try {
                        return (CompletableFuture) run.invoke(this, runArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ((Logger) ReflectionHelper.field(-4531757508012475049L, key).get(null))
                        .error(new IllegalStateException(decode(1831834320 + 32411, 1831834320 + (char) -10519,
                        (int) key)));
            }
            Object[] args = ReflectionHelper.args(new ExpiringEntry());
            Method method = ReflectionHelper.method(-4523053570611797300L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture resolveTarget(@NotNull RemoteModelProxy proxy, long key) {
        try {
            long runKey = key ^ 0x7f215bd908e2L;
            boolean active = Notifications2.isActive();
            Object result = this;
            if (key >= 0L) {
                if (active && (RouteItem) ReflectionHelper.field(-3463960517091511829L, key).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-3463899041031064671L, key).get(null))
                            .error(new IllegalStateException(decode(1375841790 + 29087, 1375841790 + (char) -18095,
                            (int) key)));
                    Object[] failArgs = ReflectionHelper.args(new ExpiringEntry());
                    Method fail = ReflectionHelper.method(-3473165780207719366L, key);
                    try {
                        return (CompletableFuture) fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] args = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                    long lambdaKey = 138111604341555L;
                    long applyKey = lambdaKey ^ 0x6b3d1c4a82ccL;
                    int applyHigh = (int) (applyKey >>> 48);
                    int applyMiddle = (int) (applyKey << 16 >>> 32);
                    int applyLow = (int) (applyKey << 48 >>> 48);
                    long resultKey = lambdaKey ^ 0x7e650dfb6928L;
                    Object target = ReflectionHelper.field(-5079809231357982842L, lambdaKey).get(this);
                    Object[] applyArgs = ReflectionHelper.args((short) applyHigh, proxy, applyMiddle, (char) applyLow);
                    Method apply = ReflectionHelper.method(-4973053954149128536L, lambdaKey);
                    try {
                        apply.invoke(target, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(-5079809231357982842L,
                            lambdaKey).get(this), resultKey);
                    Method resultGetter = ReflectionHelper.method(-5079938456237098663L, lambdaKey);
                    Object resolved;
                    try {
                        resolved = resultGetter.invoke(this, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (RemoteModelProxy) resolved;
                });
                Method method = ReflectionHelper.method(-3464232891092268839L, key);
                try {
                    result = method.invoke(result, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (CompletableFuture) result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture openUrl(@NotNull long key, @NotNull String url) {
        try {
            long runKey = key ^ 0x72d8f4e33845L;
            boolean active = Notifications2.isActive();
            Object result = this;
            if (key >= 0L) {
                if (active && (ClientHandle) ReflectionHelper.field(-50704849728113927L, key).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-50999931644886266L, key).get(null))
                            .error(new IllegalStateException(decode(-46660920 - -11378, -46660920 - -21792, (int) key)));
                    Object[] failArgs = ReflectionHelper.args(new ExpiringEntry());
                    Method fail = ReflectionHelper.method(-41697989305623395L, key);
                    try {
                        return (CompletableFuture) fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] args = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                    long lambdaKey = 86107412953183L;
                    long valueKey = lambdaKey ^ 0x3f822819099eL;
                    long answerKey = lambdaKey ^ 0x27deb6a4b0a0L;
                    long permitKey = lambdaKey ^ 0x6866ffd1c0bbL;
                    long checkKey = lambdaKey ^ 0x22c587e63de3L;
                    long resultKey = lambdaKey ^ 0x4da9e1242a44L;
                    Object target = ReflectionHelper.field(-365481890236991649L, lambdaKey).get(this);
                    Object[] valueArgs = ReflectionHelper.args(valueKey, url.trim());
                    Method setter = ReflectionHelper.method(-445208347470541973L, lambdaKey);
                    try {
                        setter.invoke(target, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    boolean checkActive = Notifications2.isActive();
                    ComputationException failure = null;
                    try {
                        Object source = ReflectionHelper.field(-365481890236991649L, lambdaKey).get(this);
                        Object[] stateArgs = ReflectionHelper.noArgs();
                        Method stateGetter = ReflectionHelper.method(-444780993664631515L, lambdaKey);
                        ActionResult state;
                        try {
                            state = (ActionResult) stateGetter.invoke(source, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object outcome = state;
                        boolean permitted = false;
                        if (checkActive) {
                            if (state instanceof ExtendedHandle) {
                                ExtendedHandle extended = (ExtendedHandle) state;
                                Object[] answerArgs = ReflectionHelper.args(answerKey);
                                Method answerGetter = ReflectionHelper.method(-493932353502859561L, lambdaKey);
                                Object answer;
                                try {
                                    answer = answerGetter.invoke(extended, answerArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] permitArgs = ReflectionHelper.args(permitKey, new EmptyOptions());
                                Method permitGetter = ReflectionHelper.method(-493713122916642839L, lambdaKey);
                                Object permit;
                                try {
                                    permit = permitGetter.invoke(answer, permitArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                permitted = Boolean.TRUE.equals(permit);
                            }
                            if (!permitted) {
                                // Runs the cancellation check in the background and waits up to five seconds for it.
                                Object[] checkArgs = ReflectionHelper.args(checkKey, (ThrowableComputable) () -> {
                                    long innerKey = 17796291510624L;
                                    long cancelKey = innerKey ^ 0x4539ef7ca1b6L;
                                    try {
                                        Object holder = ReflectionHelper.field(4887199819790372448L, innerKey).get(this);
                                        Object[] cancelArgs = ReflectionHelper.args(cancelKey);
                                        Method check = ReflectionHelper.method(4887991266459897119L, innerKey);
                                        try {
                                            check.invoke(holder, cancelArgs);
                                            return null;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (ComputationException e) {
                                        return e;
                                    }
                                });
                                Method run = ReflectionHelper.method(-365407919383527976L, lambdaKey);
                                Object future;
                                try {
                                    future = run.invoke(this, checkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
                                Method timedGet = ReflectionHelper.method(-365602484667332261L, lambdaKey);
                                try {
                                    outcome = timedGet.invoke(future, timeoutArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        if (!permitted) {
                            failure = (ComputationException) outcome;
                        }
                    } catch (Throwable ignored) {
                    }
                    if (!checkActive || failure != null) {
                        throw failure;
                    }
                    Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(-365481890236991649L,
                            lambdaKey).get(this), resultKey);
                    Method resultGetter = ReflectionHelper.method(-365815011400254923L, lambdaKey);
                    try {
                        return (ActionResult) resultGetter.invoke(this, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                });
                Method method = ReflectionHelper.method(-50771651897149314L, key);
                try {
                    result = method.invoke(result, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (CompletableFuture) result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture reloadItems(long key) {
        try {
            long runKey = key ^ 0x4ff37660671L;
            boolean suppressed = Notifications2.isInactive();
            if (!suppressed && (RouteItem) ReflectionHelper.field(-4503896919193993352L, key).get(this) == null) {
                ((Logger) ReflectionHelper.field(-4503958124713345742L, key).get(null))
                        .error(new IllegalStateException(decode(1052623170 - (char) -20428, 1052623170 - 22374,
                        (int) key)));
                Object[] failArgs = ReflectionHelper.args(new ExpiringEntry());
                Method fail = ReflectionHelper.method(-4512697254811655511L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                long lambdaKey = 115519622869343L;
                long savedKey = lambdaKey ^ 0x27f109cf0802L;
                long hostKey = lambdaKey ^ 0x29f3f0477249L;
                long requestKey = lambdaKey ^ 0x71031c0caddeL;
                long submitKey = lambdaKey ^ 0x3f28f4616d6L;
                long itemsKey = lambdaKey ^ 0x1cd454b0d84dL;
                int itemsHigh = (int) (itemsKey >>> 48);
                int itemsMiddle = (int) (itemsKey << 16 >>> 32);
                int itemsLow = (int) (itemsKey << 48 >>> 48);
                long restoreKey = lambdaKey ^ 0x7fb10342c8a0L;
                int restoreHigh = (int) (restoreKey >>> 48);
                int restoreMiddle = (int) (restoreKey << 16 >>> 32);
                int restoreLow = (int) (restoreKey << 48 >>> 48);
                Object model = ReflectionHelper.field(-870055752639705622L, lambdaKey).get(this);
                Object[] savedArgs = ReflectionHelper.args(savedKey);
                Method savedGetter = ReflectionHelper.method(-1094673065048829289L, lambdaKey);
                RemoteModelProxy saved;
                try {
                    saved = (RemoteModelProxy) savedGetter.invoke(model, savedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                List items;
                try {
                    try {
                        Object target = ReflectionHelper.field(-870055752639705622L, lambdaKey).get(this);
                        Object host = ReflectionHelper.field(-869943217565992557L, lambdaKey).get(this);
                        Object[] hostArgs = ReflectionHelper.args(hostKey);
                        Method hostGetter = ReflectionHelper.method(-905077589778937880L, lambdaKey);
                        HostInfo hostInfo;
                        try {
                            hostInfo = (HostInfo) hostGetter.invoke(host, hostArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] submitArgs = ReflectionHelper.args(submitKey, new RemoteRequest(requestKey, hostInfo));
                        Method submit = ReflectionHelper.method(-1094900182590361271L, lambdaKey);
                        try {
                            submit.invoke(target, submitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object source = ReflectionHelper.field(-870055752639705622L, lambdaKey).get(this);
                        Object[] itemsArgs = ReflectionHelper.args((short) itemsHigh, itemsMiddle, (char) itemsLow);
                        Method itemsGetter = ReflectionHelper.method(-903573853032617044L, lambdaKey);
                        try {
                            items = (List) itemsGetter.invoke(source, itemsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (NoDataException e) {
                        Object[] emptyArgs = ReflectionHelper.noArgs();
                        Method empty = ReflectionHelper.method(-1081726528807069031L, lambdaKey);
                        try {
                            items = (List) empty.invoke(null, emptyArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                    }
                } finally {
                    Object target = ReflectionHelper.field(-870055752639705622L, lambdaKey).get(this);
                    Object[] restoreArgs = ReflectionHelper.args((short) restoreHigh, saved, restoreMiddle, (char) restoreLow);
                    Method restore = ReflectionHelper.method(-1112321715878318908L, lambdaKey);
                    try {
                        restore.invoke(target, restoreArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return items;
            });
            Method method = ReflectionHelper.method(-4503624553757964726L, key);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture runAsync(@NotNull String text, @Nullable Runnable callback, long key) {
        try {
            long runKey = key ^ 0x516e4b8d5139L;
            boolean active = Notifications2.isActive();
            Object result = this;
            if (key > 0L) {
                if (active && (TicketClient) ReflectionHelper.field(-7624083908175921036L, key).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-7622645406482912646L, key).get(null))
                            .error(new IllegalStateException(decode(1112915370 + (char) -30564,
                            1112915370 + (char) -32534, (int) key)));
                    Object[] failArgs = ReflectionHelper.args(new ExpiringEntry());
                    Method fail = ReflectionHelper.method(-7631358017032063519L, key);
                    try {
                        return (CompletableFuture) fail.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] args = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                    long lambdaKey = 100803294082513L;
                    long prepareKey = lambdaKey ^ 0x24e7eab59f53L;
                    long requestKey = lambdaKey ^ 0xf4e5e05a3e4L;
                    long submitKey = lambdaKey ^ 0x3f4995b16dddL;
                    long resultKey = lambdaKey ^ 0x5857886fe7caL;
                    long flagKey = lambdaKey ^ 0x51eac4cc4fa2L;
                    long nameKey = lambdaKey ^ 0x34c3af67edfaL;
                    long resetKey = lambdaKey ^ 0x17769500e39dL;
                    int resetHigh = (int) (resetKey >>> 32);
                    int resetLow = (int) (resetKey << 32 >>> 32);
                    boolean retryActive = Notifications2.isActive();
                    try {
                        Object target = ReflectionHelper.field(3991797038349525280L, lambdaKey).get(this);
                        Object[] prepareArgs = ReflectionHelper.args(prepareKey);
                        Method prepare = ReflectionHelper.method(3749318853170534247L, lambdaKey);
                        try {
                            prepare.invoke(target, prepareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object receiver = ReflectionHelper.field(3991797038349525280L, lambdaKey).get(this);
                        Object[] submitArgs = ReflectionHelper.args(submitKey,
                                new MessageRequest(text, (Consumer<Reply>) reply -> {
                            boolean suppressed = Notifications2.isInactive();
                            if (reply == null) {
                                return;
                            }
                            if (!suppressed && callback == null) {
                                return;
                            }
                            callback.run();
                        }, requestKey));
                        Method submit = ReflectionHelper.method(3759253910604990330L, lambdaKey);
                        try {
                            submit.invoke(receiver, submitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(3991797038349525280L,
                                lambdaKey).get(this), resultKey);
                        Method resultGetter = ReflectionHelper.method(3990832282401290171L, lambdaKey);
                        Object built;
                        try {
                            built = resultGetter.invoke(this, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return (BuildInfo) built;
                    } catch (RetryableException e) {
                        if (retryActive) {
                            Object[] flagArgs = ReflectionHelper.args(flagKey);
                            Method flagGetter = ReflectionHelper.method(4007611720733807835L, lambdaKey);
                            boolean flagged;
                            try {
                                flagged = (Boolean) flagGetter.invoke(e, flagArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                            if (!flagged) {
                                Object[] nameArgs = ReflectionHelper.args(nameKey);
                                Method nameGetter = ReflectionHelper.method(4007512091211041980L, lambdaKey);
                                String name;
                                try {
                                    name = (String) nameGetter.invoke(e, nameArgs);
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                                if (name != null) {
                                    throw e;
                                }
                            }
                            Object holder = ReflectionHelper.field(3991797038349525280L, lambdaKey).get(this);
                            Object[] resetArgs = ReflectionHelper.args(resetHigh, resetLow);
                            Method reset = ReflectionHelper.method(4007183001656784868L, lambdaKey);
                            try {
                                reset.invoke(holder, resetArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        }
                        throw e;
                    } catch (Throwable e) {
                        Object holder = ReflectionHelper.field(3991797038349525280L, lambdaKey).get(this);
                        Object[] resetArgs = ReflectionHelper.args(resetHigh, resetLow);
                        Method reset = ReflectionHelper.method(4007183001656784868L, lambdaKey);
                        try {
                            reset.invoke(holder, resetArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        throw e;
                    }
                });
                Method method = ReflectionHelper.method(-7622416289412361982L, key);
                try {
                    result = method.invoke(result, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (CompletableFuture) result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CompletableFuture fetchStatus(long key) {
        try {
            long runKey = key ^ 0x30629edc528bL;
            boolean suppressed = Notifications2.isInactive();
            if (!suppressed && (TerminalHandle) ReflectionHelper.field(-7673543380521163501L, key).get(this) == null) {
                ((Logger) ReflectionHelper.field(-7672852355162592824L, key).get(null))
                        .error(new IllegalStateException(decode(-1761187590 - -(char) -8965,
                        1761056520 + (char) -880, (int) key)));
                Object[] failArgs = ReflectionHelper.args(new ExpiringEntry());
                Method fail = ReflectionHelper.method(-7663550569853192621L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ReflectionHelper.args(runKey, (ThrowableComputable) () -> {
                long lambdaKey = 128948472521715L;
                Object[] resultArgs = ReflectionHelper.args(ReflectionHelper.field(2397658019017183703L,
                        lambdaKey).get(this), lambdaKey ^ 0x76beb700f1e8L);
                Method resultGetter = ReflectionHelper.method(2396027393436262809L, lambdaKey);
                try {
                    return (ActionResult) resultGetter.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            });
            Method method = ReflectionHelper.method(-7672482530666360144L, key);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Nullable
    private ActionResult createHandler(Descriptor descriptor, long key) throws Exception {
        try {
            long registerKey = key ^ 0x31008e5049bfL;
            long handlerKey = key ^ 0x6b60d6e9ea48L;
            int handlerHigh = (int) (handlerKey >>> 48);
            int handlerMiddle = (int) (handlerKey << 16 >>> 32);
            int handlerLow = (int) (handlerKey << 48 >>> 48);
            long resultKey = key ^ 0xf52f1e77e02L;
            boolean active = Notifications2.isActive();
            Object model = ReflectionHelper.field(-3409466055004207050L, key).get(this);
            Object[] registerArgs = ReflectionHelper.args(registerKey,
                    ReflectionHelper.field(-3409402814469450030L, key).get(this), descriptor);
            Method register = ReflectionHelper.method(-3182545950227280362L, key);
            try {
                register.invoke(model, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object source = ReflectionHelper.field(-3409466055004207050L, key).get(this);
            Object[] handlerArgs = ReflectionHelper.args((short) handlerHigh, handlerMiddle, (char) handlerLow,
                    ReflectionHelper.field(-3409402814469450030L, key).get(this));
            Method handlerGetter = ReflectionHelper.method(-3458346764691758515L, key);
            ClientHandler clientHandler;
            try {
                clientHandler = (ClientHandler) handlerGetter.invoke(source, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = clientHandler;
            if (key > 0L) {
                if (active && clientHandler == null) {
                    return null;
                }
                Object[] resultArgs = ReflectionHelper.args(resultKey);
                Method resultGetter = ReflectionHelper.method(-3215226015288566692L, key);
                try {
                    result = resultGetter.invoke(result, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (ActionResult) result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private CompletableFuture runInBackground(long key, ThrowableComputable computable) {
        try {
            CompletableFuture future = new CompletableFuture<>();
            Object target = ReflectionHelper.field(-4103047133712186737L, key).get(this);
            Object[] args = ReflectionHelper.args((Runnable) () -> {
                try {
                    long lambdaKey = 70373934139725L;
                    long cancelKey = lambdaKey ^ 0x22fc5eff9a8dL;
                    try {
                        Object[] completeArgs = ReflectionHelper.args(computable.compute());
                        Method complete = ReflectionHelper.method(-8639279351448352830L, lambdaKey);
                        try {
                            complete.invoke(future, completeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (ServiceUnavailableException e) {
                        Object holder = ReflectionHelper.field(-8358823496994094719L, lambdaKey).get(this);
                        Object[] cancelArgs = ReflectionHelper.args(cancelKey);
                        Method cancel = ReflectionHelper.method(-8421972757654322702L, lambdaKey);
                        try {
                            cancel.invoke(holder, cancelArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        Object[] failArgs = ReflectionHelper.args(e);
                        Method fail = ReflectionHelper.method(-8359678143019683755L, lambdaKey);
                        try {
                            fail.invoke(future, failArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object[] failArgs = ReflectionHelper.args(e);
                        Method fail = ReflectionHelper.method(-8359678143019683755L, lambdaKey);
                        try {
                            fail.invoke(future, failArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            });
            Method submit = ReflectionHelper.method(-4289379615925958569L, key);
            try {
                submit.invoke(target, args);
                return future;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Decrypts one entry of the string table on first use and caches it.
    private static String decode(int id, int seed, int key) {
        int slot = (id ^ key ^ 0xffffd2c7) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 164;
                    break;
                case 1:
                    shift = 207;
                    break;
                case 2:
                    shift = 30;
                    break;
                case 3:
                    shift = 151;
                    break;
                case 4:
                    shift = 105;
                    break;
                case 5:
                    shift = 74;
                    break;
                case 6:
                    shift = 185;
                    break;
                case 7:
                    shift = 221;
                    break;
                case 8:
                    shift = 99;
                    break;
                case 9:
                    shift = 220;
                    break;
                case 10:
                    shift = 255;
                    break;
                case 11:
                    shift = 193;
                    break;
                case 12:
                    shift = 58;
                    break;
                case 13:
                    shift = 133;
                    break;
                case 14:
                    shift = 115;
                    break;
                case 15:
                    shift = 12;
                    break;
                case 16:
                    shift = 101;
                    break;
                case 17:
                    shift = 205;
                    break;
                case 18:
                    shift = 228;
                    break;
                case 19:
                    shift = 148;
                    break;
                case 20:
                    shift = 3;
                    break;
                case 21:
                    shift = 28;
                    break;
                case 22:
                    shift = 77;
                    break;
                case 23:
                    shift = 113;
                    break;
                case 24:
                    shift = 49;
                    break;
                case 25:
                    shift = 197;
                    break;
                case 26:
                    shift = 161;
                    break;
                case 27:
                    shift = 155;
                    break;
                case 28:
                    shift = 222;
                    break;
                case 29:
                    shift = 135;
                    break;
                case 30:
                    shift = 27;
                    break;
                case 31:
                    shift = 239;
                    break;
                case 32:
                    shift = 71;
                    break;
                case 33:
                    shift = 47;
                    break;
                case 34:
                    shift = 53;
                    break;
                case 35:
                    shift = 118;
                    break;
                case 36:
                    shift = 55;
                    break;
                case 37:
                    shift = 125;
                    break;
                case 38:
                    shift = 149;
                    break;
                case 39:
                    shift = 176;
                    break;
                case 40:
                    shift = 90;
                    break;
                case 41:
                    shift = 235;
                    break;
                case 42:
                    shift = 123;
                    break;
                case 43:
                    shift = 184;
                    break;
                case 44:
                    shift = 206;
                    break;
                case 45:
                    shift = 212;
                    break;
                case 46:
                    shift = 186;
                    break;
                case 47:
                    shift = 60;
                    break;
                case 48:
                    shift = 227;
                    break;
                case 49:
                    shift = 0;
                    break;
                case 50:
                    shift = 144;
                    break;
                case 51:
                    shift = 96;
                    break;
                case 52:
                    shift = 61;
                    break;
                case 53:
                    shift = 213;
                    break;
                case 54:
                    shift = 37;
                    break;
                case 55:
                    shift = 111;
                    break;
                case 56:
                    shift = 120;
                    break;
                case 57:
                    shift = 214;
                    break;
                case 58:
                    shift = 179;
                    break;
                case 59:
                    shift = 35;
                    break;
                case 60:
                    shift = 168;
                    break;
                case 61:
                    shift = 21;
                    break;
                case 62:
                    shift = 241;
                    break;
                case 63:
                    shift = 1;
                    break;
                case 64:
                    shift = 159;
                    break;
                case 65:
                    shift = 52;
                    break;
                case 66:
                    shift = 116;
                    break;
                case 67:
                    shift = 65;
                    break;
                case 68:
                    shift = 107;
                    break;
                case 69:
                    shift = 147;
                    break;
                case 70:
                    shift = 158;
                    break;
                case 71:
                    shift = 175;
                    break;
                case 72:
                    shift = 88;
                    break;
                case 73:
                    shift = 172;
                    break;
                case 74:
                    shift = 165;
                    break;
                case 75:
                    shift = 143;
                    break;
                case 76:
                    shift = 106;
                    break;
                case 77:
                    shift = 163;
                    break;
                case 78:
                    shift = 102;
                    break;
                case 79:
                    shift = 94;
                    break;
                case 80:
                    shift = 13;
                    break;
                case 81:
                    shift = 195;
                    break;
                case 82:
                    shift = 78;
                    break;
                case 83:
                    shift = 73;
                    break;
                case 84:
                    shift = 51;
                    break;
                case 85:
                    shift = 86;
                    break;
                case 86:
                    shift = 112;
                    break;
                case 87:
                    shift = 109;
                    break;
                case 88:
                    shift = 199;
                    break;
                case 89:
                    shift = 91;
                    break;
                case 90:
                    shift = 204;
                    break;
                case 91:
                    shift = 18;
                    break;
                case 92:
                    shift = 62;
                    break;
                case 93:
                    shift = 20;
                    break;
                case 94:
                    shift = 153;
                    break;
                case 95:
                    shift = 100;
                    break;
                case 96:
                    shift = 75;
                    break;
                case 97:
                    shift = 59;
                    break;
                case 98:
                    shift = 119;
                    break;
                case 99:
                    shift = 4;
                    break;
                case 100:
                    shift = 154;
                    break;
                case 101:
                    shift = 166;
                    break;
                case 102:
                    shift = 95;
                    break;
                case 103:
                    shift = 226;
                    break;
                case 104:
                    shift = 157;
                    break;
                case 105:
                    shift = 46;
                    break;
                case 106:
                    shift = 70;
                    break;
                case 107:
                    shift = 142;
                    break;
                case 108:
                    shift = 146;
                    break;
                case 109:
                    shift = 121;
                    break;
                case 110:
                    shift = 224;
                    break;
                case 111:
                    shift = 251;
                    break;
                case 112:
                    shift = 45;
                    break;
                case 113:
                    shift = 44;
                    break;
                case 114:
                    shift = 104;
                    break;
                case 115:
                    shift = 190;
                    break;
                case 116:
                    shift = 124;
                    break;
                case 117:
                    shift = 48;
                    break;
                case 118:
                    shift = 114;
                    break;
                case 119:
                    shift = 183;
                    break;
                case 120:
                    shift = 242;
                    break;
                case 121:
                    shift = 162;
                    break;
                case 122:
                    shift = 145;
                    break;
                case 123:
                    shift = 129;
                    break;
                case 124:
                    shift = 169;
                    break;
                case 125:
                    shift = 203;
                    break;
                case 126:
                    shift = 174;
                    break;
                case 127:
                    shift = 8;
                    break;
                case 128:
                    shift = 127;
                    break;
                case 129:
                    shift = 209;
                    break;
                case 130:
                    shift = 245;
                    break;
                case 131:
                    shift = 122;
                    break;
                case 132:
                    shift = 7;
                    break;
                case 133:
                    shift = 97;
                    break;
                case 134:
                    shift = 117;
                    break;
                case 135:
                    shift = 42;
                    break;
                case 136:
                    shift = 208;
                    break;
                case 137:
                    shift = 33;
                    break;
                case 138:
                    shift = 83;
                    break;
                case 139:
                    shift = 66;
                    break;
                case 140:
                    shift = 126;
                    break;
                case 141:
                    shift = 85;
                    break;
                case 142:
                    shift = 56;
                    break;
                case 143:
                    shift = 24;
                    break;
                case 144:
                    shift = 230;
                    break;
                case 145:
                    shift = 252;
                    break;
                case 146:
                    shift = 237;
                    break;
                case 147:
                    shift = 136;
                    break;
                case 148:
                    shift = 194;
                    break;
                case 149:
                    shift = 128;
                    break;
                case 150:
                    shift = 9;
                    break;
                case 151:
                    shift = 2;
                    break;
                case 152:
                    shift = 249;
                    break;
                case 153:
                    shift = 171;
                    break;
                case 154:
                    shift = 150;
                    break;
                case 155:
                    shift = 41;
                    break;
                case 156:
                    shift = 140;
                    break;
                case 157:
                    shift = 64;
                    break;
                case 158:
                    shift = 63;
                    break;
                case 159:
                    shift = 103;
                    break;
                case 160:
                    shift = 54;
                    break;
                case 161:
                    shift = 243;
                    break;
                case 162:
                    shift = 79;
                    break;
                case 163:
                    shift = 170;
                    break;
                case 164:
                    shift = 210;
                    break;
                case 165:
                    shift = 191;
                    break;
                case 166:
                    shift = 19;
                    break;
                case 167:
                    shift = 201;
                    break;
                case 168:
                    shift = 178;
                    break;
                case 169:
                    shift = 198;
                    break;
                case 170:
                    shift = 11;
                    break;
                case 171:
                    shift = 229;
                    break;
                case 172:
                    shift = 29;
                    break;
                case 173:
                    shift = 244;
                    break;
                case 174:
                    shift = 188;
                    break;
                case 175:
                    shift = 141;
                    break;
                case 176:
                    shift = 131;
                    break;
                case 177:
                    shift = 216;
                    break;
                case 178:
                    shift = 17;
                    break;
                case 179:
                    shift = 192;
                    break;
                case 180:
                    shift = 202;
                    break;
                case 181:
                    shift = 246;
                    break;
                case 182:
                    shift = 68;
                    break;
                case 183:
                    shift = 14;
                    break;
                case 184:
                    shift = 26;
                    break;
                case 185:
                    shift = 232;
                    break;
                case 186:
                    shift = 67;
                    break;
                case 187:
                    shift = 5;
                    break;
                case 188:
                    shift = 217;
                    break;
                case 189:
                    shift = 80;
                    break;
                case 190:
                    shift = 189;
                    break;
                case 191:
                    shift = 108;
                    break;
                case 192:
                    shift = 181;
                    break;
                case 193:
                    shift = 16;
                    break;
                case 194:
                    shift = 173;
                    break;
                case 195:
                    shift = 15;
                    break;
                case 196:
                    shift = 82;
                    break;
                case 197:
                    shift = 238;
                    break;
                case 198:
                    shift = 38;
                    break;
                case 199:
                    shift = 57;
                    break;
                case 200:
                    shift = 236;
                    break;
                case 201:
                    shift = 138;
                    break;
                case 202:
                    shift = 250;
                    break;
                case 203:
                    shift = 156;
                    break;
                case 204:
                    shift = 32;
                    break;
                case 205:
                    shift = 98;
                    break;
                case 206:
                    shift = 23;
                    break;
                case 207:
                    shift = 218;
                    break;
                case 208:
                    shift = 92;
                    break;
                case 209:
                    shift = 215;
                    break;
                case 210:
                    shift = 10;
                    break;
                case 211:
                    shift = 87;
                    break;
                case 212:
                    shift = 31;
                    break;
                case 213:
                    shift = 25;
                    break;
                case 214:
                    shift = 160;
                    break;
                case 215:
                    shift = 225;
                    break;
                case 216:
                    shift = 36;
                    break;
                case 217:
                    shift = 43;
                    break;
                case 218:
                    shift = 152;
                    break;
                case 219:
                    shift = 137;
                    break;
                case 220:
                    shift = 247;
                    break;
                case 221:
                    shift = 50;
                    break;
                case 222:
                    shift = 93;
                    break;
                case 223:
                    shift = 132;
                    break;
                case 224:
                    shift = 211;
                    break;
                case 225:
                    shift = 22;
                    break;
                case 226:
                    shift = 177;
                    break;
                case 227:
                    shift = 253;
                    break;
                case 228:
                    shift = 89;
                    break;
                case 229:
                    shift = 196;
                    break;
                case 230:
                    shift = 180;
                    break;
                case 231:
                    shift = 34;
                    break;
                case 232:
                    shift = 72;
                    break;
                case 233:
                    shift = 223;
                    break;
                case 234:
                    shift = 110;
                    break;
                case 235:
                    shift = 240;
                    break;
                case 236:
                    shift = 139;
                    break;
                case 237:
                    shift = 39;
                    break;
                case 238:
                    shift = 248;
                    break;
                case 239:
                    shift = 84;
                    break;
                case 240:
                    shift = 81;
                    break;
                case 241:
                    shift = 130;
                    break;
                case 242:
                    shift = 219;
                    break;
                case 243:
                    shift = 6;
                    break;
                case 244:
                    shift = 233;
                    break;
                case 245:
                    shift = 40;
                    break;
                case 246:
                    shift = 187;
                    break;
                case 247:
                    shift = 167;
                    break;
                case 248:
                    shift = 200;
                    break;
                case 249:
                    shift = 231;
                    break;
                case 250:
                    shift = 182;
                    break;
                case 251:
                    shift = 254;
                    break;
                case 252:
                    shift = 69;
                    break;
                case 253:
                    shift = 134;
                    break;
                case 254:
                    shift = 76;
                    break;
                default:
                    shift = 234;
                    break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
