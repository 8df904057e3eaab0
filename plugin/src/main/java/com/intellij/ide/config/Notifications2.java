package com.intellij.ide.config;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.pluginsync.R.ActionProvider;
import com.intellij.ide.pluginsync.R.NotificationGroupRef;
import com.intellij.ide.pluginsync.R.NotificationModel;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.sync.model.ActionResult;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.util.ValueHolder;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

// Most calls are dispatched through ReflectionHelper with method ids resolved from the key argument
public final class Notifications2 {

    private static final String[] decodedStrings;

    private static final String[] decodeCache;

    private static boolean active;

    // Builds the string table from two packed blocks of length-prefixed segments
    static {
        String[] strings = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setActive(true);
        char segmentLength = '\u000b';
        int position = -1;
        int xorKey = 89;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 2;
                        break;
                    case 4:
                        mask = 65;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 92;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            segmentLength = '\u0018';
            position = -1;
            xorKey = 39;
            secondBlock = true;
        }
        decodedStrings = strings;
        decodeCache = new String[21];
    }

    public static void applyFocusTraversalKeys(long key, JTextArea textArea) {
        try {
            Object[] forwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-2048755170 - 22533,
                    2048755170 + 9885, (int) key)));
            Method forwardMethod = ReflectionHelper.getMethod(7085326974526992194L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
            Object[] backwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(-2048755170 - 22534,
                    2048755170 + 25617, (int) key)));
            Method backwardMethod = ReflectionHelper.getMethod(7085326974526992194L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notify(
            @NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content,
            NotificationType notificationType,
            long key) {
        try {
            long parseKey = key ^ 0x5fc5d5138a9L;
            long showKey = key ^ 0x636a8be96bd5L;
            int showKeyHigh = (int) (showKey >>> 48);
            int showKeyMiddle = (int) (showKey << 16 >>> 32);
            int showKeyLow = (int) (showKey << 48 >>> 48);
            long groupKey = key ^ 0x6da91af2a012L;
            long titleKey = key ^ 0x28e784b1254cL;
            long contentKey = key ^ 0xe6cfc2a81baL;
            long typeKey = key ^ 0x61a5adf32b9dL;
            boolean inactive = isInactive();
            Object[] parseArgs = ReflectionHelper.args(title, parseKey, content);
            Method parseMethod = ReflectionHelper.getMethod(1214420810312571487L, key);
            NotificationModel notificationModel;
            try {
                notificationModel = (NotificationModel) parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object groupSource = notificationModel;
            if (key >= 0L) {
                if (!inactive && groupSource == null) {
                    // Without a model the given title and content are shown as they are
                    Object[] showArgs = ReflectionHelper.args((short) showKeyHigh, title, content, showKeyMiddle,
                            (char) showKeyLow, notificationType,
                            (Function<Notification, Notification>) notification -> notification);
                    Method showMethod = ReflectionHelper.getMethod(1403473995691091921L, key);
                    try {
                        showMethod.invoke(null, showArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                Object[] groupArgs = ReflectionHelper.args(groupKey);
                Method groupMethod = ReflectionHelper.getMethod(1215026607267841530L, key);
                try {
                    groupSource = groupMethod.invoke(groupSource, groupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            NotificationGroupRef group = (NotificationGroupRef) groupSource;
            Object[] titleArgs = ReflectionHelper.args(titleKey);
            Method titleMethod = ReflectionHelper.getMethod(1214681620502291289L, key);
            String modelTitle;
            try {
                modelTitle = (String) titleMethod.invoke(notificationModel, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = ReflectionHelper.args(contentKey);
            Method contentMethod = ReflectionHelper.getMethod(1214612952119603417L, key);
            String modelContent;
            try {
                modelContent = (String) contentMethod.invoke(notificationModel, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            NotificationType modelType;
            Object typeSource = group;
            if (key >= 0L && !inactive && typeSource == null) {
                modelType = notificationType;
            } else {
                if (key >= 0L) {
                    Object[] typeArgs = ReflectionHelper.args(typeKey);
                    Method typeMethod = ReflectionHelper.getMethod(1214816012576926140L, key);
                    try {
                        typeSource = typeMethod.invoke(typeSource, typeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                modelType = (NotificationType) typeSource;
            }
            Function<Notification, Notification> addActions = notification -> {
                try {
                    long lambdaKey = 29465840218240L;
                    long actionsKey = lambdaKey ^ 0x45c1c37dc926L;
                    long actionKey = lambdaKey ^ 0xab6515f79b8L;
                    boolean lambdaInactive = isInactive();
                    Object[] actionsArgs = ReflectionHelper.args(actionsKey);
                    Method actionsMethod = ReflectionHelper.getMethod(8260423826662760656L, lambdaKey);
                    Object actions;
                    try {
                        actions = actionsMethod.invoke(notificationModel, actionsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.getMethod(8205447310613245709L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.getMethod(8202690917472137328L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.getMethod(8202791972323568935L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ActionProvider provider = (ActionProvider) next;
                        Object[] actionArgs = ReflectionHelper.args(actionKey);
                        Method actionMethod = ReflectionHelper.getMethod(8260461962534255271L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) actionMethod.invoke(provider, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (lambdaInactive) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
            Object[] showArgs = ReflectionHelper.args((short) showKeyHigh, modelTitle, modelContent, showKeyMiddle,
                    (char) showKeyLow, modelType, addActions);
            Method showMethod = ReflectionHelper.getMethod(1403473995691091921L, key);
            try {
                showMethod.invoke(null, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static NotificationModel parseNotification(
            @NlsContexts.NotificationTitle String title,
            long key,
            String xml) {
        @NlsSafe boolean inactive = isInactive();
        try {
            @NlsSafe Element element = JDOMUtil.load(xml);
            if (decodeString(-723113190 + -(char) -15617, 723113190 + (char) -14812, (int) key)
                    .equals(element.getName())) {
                Namespace namespace = element.getNamespace();
                String requiredText = element.getChildText(decodeString(-723113190 + -(char) -15616,
                        -723244260 - -(char) -2542, (int) key), namespace);
                String bodyText = requiredText;
                if (!inactive) {
                    if (bodyText == null) {
                        return null;
                    }
                    bodyText = element.getChildText(decodeString(-723113190 + -(char) -15619,
                            -723113190 + -(char) -19704, (int) key), namespace);
                }
                String kindText = element.getChildText(decodeString(-723113190 + -(char) -15618,
                        723244260 - (char) -4734, (int) key), namespace);
                NotificationGroupRef group;
                resolved: {
                    boolean matches;
                    boolean skip;
                    afterFirst: {
                        firstDone: {
                            notFirst: {
                                matches = decodeString(-723113190 + -(char) -15621, -723113190 + -(char) -3447,
                                        (int) key).equals(kindText);
                                skip = inactive;
                                if (key < 0L) {
                                    break afterFirst;
                                }
                                if (skip) {
                                    break firstDone;
                                }
                                if (!matches) {
                                    break notFirst;
                                }
                                group = (NotificationGroupRef) ReflectionHelper.getField(2915193598982206898L, key)
                                        .get(null);
                                matches = inactive;
                                if (key < 0L) {
                                    break firstDone;
                                }
                                if (!matches) {
                                    break resolved;
                                }
                            }
                            matches = decodeString(-723113190 + -(char) -15620, 723113190 + (char) -18736, (int) key)
                                    .equals(kindText);
                        }
                        skip = inactive;
                    }
                    secondDone: {
                        notSecond: {
                            if (skip) {
                                break secondDone;
                            }
                            if (!matches) {
                                break notSecond;
                            }
                            group = (NotificationGroupRef) ReflectionHelper.getField(2914995600953828506L, key)
                                    .get(null);
                            matches = inactive;
                            if (key < 0L) {
                                break secondDone;
                            }
                            if (!matches) {
                                break resolved;
                            }
                        }
                        matches = decodeString(-723113190 + -(char) -15607, -723244260 - -(char) -2853, (int) key)
                                .equals(kindText);
                    }
                    if (matches) {
                        group = (NotificationGroupRef) ReflectionHelper.getField(2915029383670307276L, key)
                                .get(null);
                        if (!inactive) {
                            break resolved;
                        }
                    }
                    group = null;
                }
                Element actionsElement = element.getChild(decodeString(-723113190 + -(char) -15606,
                        723113190 + (char) -419, (int) key), namespace);
                Object listSource = actionsElement;
                List actions;
                listResolved: {
                    if (key >= 0L) {
                        if (listSource != null) {
                            actions = new ArrayList<>();
                            List children = actionsElement.getChildren(decodeString(-723113190 + -(char) -15609,
                                    -723244260 - -(char) -8492, (int) key), namespace);
                            Object[] iteratorArgs = ReflectionHelper.noArgs();
                            Method iteratorMethod = ReflectionHelper.getMethod(3098756811755477997L, key);
                            Iterator iterator;
                            try {
                                iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            do {
                                Object[] hasNextArgs = ReflectionHelper.noArgs();
                                Method hasNextMethod = ReflectionHelper.getMethod(3099480906065947302L, key);
                                boolean hasNext;
                                try {
                                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!hasNext) {
                                    break;
                                }
                                Object[] nextArgs = ReflectionHelper.noArgs();
                                Method nextMethod = ReflectionHelper.getMethod(3098605525606135793L, key);
                                Object next;
                                try {
                                    next = nextMethod.invoke(iterator, nextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Element child = (Element) next;
                                String childName = child.getChildText(decodeString(-723113190 + -(char) -15608,
                                        -723113190 + -(char) -17692, (int) key), namespace);
                                if (inactive) {
                                    break listResolved;
                                }
                                String childValue = childName;
                                if (!inactive) {
                                    if (childValue == null) {
                                        continue;
                                    }
                                    childValue = child.getChildText(decodeString(-723113190 + -(char) -15611,
                                            723113190 + (char) -10274, (int) key), namespace);
                                }
                                if (key >= 0L && childValue != null) {
                                    List target = actions;
                                    Object[] addArgs = ReflectionHelper.args(new NotificationData(childName, childValue));
                                    Method addMethod = ReflectionHelper.getMethod(3168843728854533920L, key);
                                    try {
                                        addMethod.invoke(target, addArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            } while (!inactive);
                            if (key <= 0L || !inactive) {
                                break listResolved;
                            }
                        }
                        Object[] emptyArgs = ReflectionHelper.noArgs();
                        Method emptyMethod = ReflectionHelper.getMethod(3167651425893630352L, key);
                        try {
                            listSource = emptyMethod.invoke(null, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    actions = (List) listSource;
                }
                return new ParsedNotificationModel(group, bodyText, title, requiredText, actions);
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void notifyWithActions(long key, ActionResult result, NotificationModel notificationModel) {
        try {
            long checkKey = key ^ 0xd1590a21e0eL;
            long stateKey = key ^ 0x4f5e7090119aL;
            int stateKeyHigh = (int) (stateKey >>> 48);
            int stateKeyMiddle = (int) (stateKey << 16 >>> 32);
            int stateKeyLow = (int) (stateKey << 48 >>> 48);
            long titleKey = key ^ 0x76ee49100b46L;
            long contentKey = key ^ 0x5065318bafb0L;
            long groupKey = key ^ 0x33a0d7538e18L;
            long typeKey = key ^ 0x3fac60520597L;
            long showKey = key ^ 0x3d63464845dfL;
            int showKeyHigh = (int) (showKey >>> 48);
            int showKeyMiddle = (int) (showKey << 16 >>> 32);
            int showKeyLow = (int) (showKey << 48 >>> 48);
            boolean inactive = isInactive();
            Object titleSource;
            titleResolved: {
                readTitle: {
                    useModel: {
                        int state;
                        checked: {
                            Object[] checkArgs = ReflectionHelper.args(checkKey);
                            Method checkMethod = ReflectionHelper.getMethod(4532415122272527853L, key);
                            try {
                                state = ((Boolean) checkMethod.invoke(result, checkArgs)) ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (inactive) {
                                break checked;
                            }
                            if (state == 0) {
                                break useModel;
                            }
                            titleSource = notificationModel;
                            if (key <= 0L) {
                                break titleResolved;
                            }
                            if (inactive) {
                                break readTitle;
                            }
                            Object[] stateArgs = ReflectionHelper.args((short) stateKeyHigh, stateKeyMiddle,
                                    (char) stateKeyLow);
                            Method stateMethod = ReflectionHelper.getMethod(4527964028950582602L, key);
                            try {
                                state = (Integer) stateMethod.invoke(titleSource, stateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (key >= 0L) {
                            if (state < 0) {
                                break useModel;
                            }
                            state = InProductNotificationDialog.enabled() ? 1 : 0;
                        }
                        if (state == 0) {
                            break useModel;
                        }
                        Application application = ApplicationManager.getApplication();
                        Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                            try {
                                long lambdaKey = 88431724728486L;
                                long dialogKey = lambdaKey ^ 0x92a90f3dc9L;
                                Object[] dialogArgs = ReflectionHelper.args((short) (int) (dialogKey >>> 48),
                                        (int) (dialogKey << 16 >>> 32), (char) (int) (dialogKey << 48 >>> 48));
                                Method dialogMethod = ReflectionHelper.getMethod(1334684553134455065L, lambdaKey);
                                int dialogValue;
                                try {
                                    dialogValue = (Integer) dialogMethod.invoke(notificationModel, dialogArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] timeArgs = ReflectionHelper.noArgs();
                                Method timeMethod = ReflectionHelper.getMethod(1236896185726751341L, lambdaKey);
                                long timeValue;
                                try {
                                    timeValue = (Long) timeMethod.invoke(null, timeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                                        dialogValue, timeValue);
                                dialog.show();
                                dialog.handleAction();
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        }, ModalityState.nonModal());
                        Method laterMethod = ReflectionHelper.getMethod(4425244299187791544L, key);
                        try {
                            laterMethod.invoke(application, laterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (inactive) {
                            break useModel;
                        }
                        return;
                    }
                    titleSource = notificationModel;
                }
                Object[] titleArgs = ReflectionHelper.args(titleKey);
                Method titleMethod = ReflectionHelper.getMethod(4526456783045987667L, key);
                try {
                    titleSource = titleMethod.invoke(titleSource, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] contentArgs = ReflectionHelper.args(contentKey);
            Method contentMethod = ReflectionHelper.getMethod(4526524456135057107L, key);
            Object contentValue;
            try {
                contentValue = contentMethod.invoke(notificationModel, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] groupArgs = ReflectionHelper.args(groupKey);
            Method groupMethod = ReflectionHelper.getMethod(4528081674515786736L, key);
            Object groupValue;
            try {
                groupValue = groupMethod.invoke(notificationModel, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] typeArgs = ReflectionHelper.args(typeKey);
            Method typeMethod = ReflectionHelper.getMethod(4526604382417684406L, key);
            Object typeValue;
            try {
                typeValue = typeMethod.invoke(groupValue, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] showArgs = ReflectionHelper.args((short) showKeyHigh, titleSource, contentValue, showKeyMiddle,
                    (char) showKeyLow, typeValue, (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 76131055241926L;
                    long actionsKey = lambdaKey ^ 0x1a30eb0cb360L;
                    long actionKey = lambdaKey ^ 0x5547792e03feL;
                    boolean lambdaInactive = isInactive();
                    Object[] actionsArgs = ReflectionHelper.args(actionsKey);
                    Method actionsMethod = ReflectionHelper.getMethod(640835256548154006L, lambdaKey);
                    Object actions;
                    try {
                        actions = actionsMethod.invoke(notificationModel, actionsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.getMethod(835915998157083979L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.getMethod(834168819521849910L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.getMethod(833293644142532449L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ActionProvider provider = (ActionProvider) next;
                        Object[] actionArgs = ReflectionHelper.args(actionKey);
                        Method actionMethod = ReflectionHelper.getMethod(641008212514668769L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) actionMethod.invoke(provider, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (lambdaInactive) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method showMethod = ReflectionHelper.getMethod(4427172711714474459L, key);
            try {
                showMethod.invoke(null, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notifyInternal(@NlsContexts.NotificationTitle short keyHigh,
                                      @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
                                      @NlsContexts.NotificationContent String content, int keyMiddle,
                                      char keyLow, NotificationType type, Function function) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object[] callbackArgs = ReflectionHelper.args(key ^ 0x7631377b0f8cL, (AppReadyCallback) application -> {
                try {
                    long lambdaKey = 33689915958856L;
                    long expireKey = lambdaKey ^ 0x36903cf68511L;
                    long notificationKey = lambdaKey ^ 0x686383d38a24L;
                    int notificationKeyHigh = (int) (notificationKey >>> 48);
                    int notificationKeyMiddle = (int) (notificationKey << 16 >>> 32);
                    int notificationKeyLow = (int) (notificationKey << 48 >>> 48);
                    Object[] expireArgs = ReflectionHelper.args(expireKey, (Predicate<Notification>) notification -> {
                        try {
                            long predicateKey = 88420308598193L;
                            boolean checkAll = isActive();
                            boolean matches;
                            mismatch: {
                                typeChecked: {
                                    Object[] typeArgs = ReflectionHelper.args(type, notification.getType());
                                    Method typeEquals = ReflectionHelper.getMethod(-4898340413688203411L, predicateKey);
                                    try {
                                        matches = (Boolean) typeEquals.invoke(null, typeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!checkAll) {
                                        break typeChecked;
                                    }
                                    if (!matches) {
                                        break mismatch;
                                    }
                                    Object[] titleArgs = ReflectionHelper.args(title, notification.getTitle());
                                    Method titleEquals = ReflectionHelper.getMethod(-4898340413688203411L, predicateKey);
                                    try {
                                        matches = (Boolean) titleEquals.invoke(null, titleArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                contentChecked: {
                                    if (!checkAll) {
                                        break contentChecked;
                                    }
                                    if (!matches) {
                                        break mismatch;
                                    }
                                    Object[] contentArgs = ReflectionHelper.args(content, notification.getContent());
                                    Method contentEquals = ReflectionHelper.getMethod(-4898340413688203411L,
                                            predicateKey);
                                    try {
                                        matches = (Boolean) contentEquals.invoke(null, contentArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                if (!checkAll) {
                                    return matches;
                                }
                                if (matches) {
                                    return true;
                                }
                            }
                            matches = false;
                            return matches;
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    });
                    Method expireMethod = ReflectionHelper.getMethod(2624734460272514294L, lambdaKey);
                    try {
                        expireMethod.invoke(null, expireArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionHelper.args(new ExpirableNotification(title, content,
                            (short) notificationKeyHigh, type, notificationKeyMiddle, (char) notificationKeyLow));
                    Method applyMethod = ReflectionHelper.getMethod(2881054303805663055L, lambdaKey);
                    Object prepared;
                    try {
                        prepared = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) prepared);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method callbackMethod = ReflectionHelper.getMethod(8696714499301476659L, key);
            try {
                callbackMethod.invoke(null, callbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void expireNotifications(long key, Predicate predicate) {
        try {
            ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
                    .getNotificationsOfType(ExpirableNotification.class, null);
            boolean inactive = isInactive();
            int length = notifications.length;
            int i = 0;
            while (i < length) {
                ExpirableNotification notification = notifications[i];
                if (key >= 0L && !inactive) {
                    Object[] testArgs = ReflectionHelper.args(notification);
                    Method testMethod = ReflectionHelper.getMethod(-6704240281385664573L, key);
                    boolean matches;
                    try {
                        matches = (Boolean) testMethod.invoke(predicate, testArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (matches) {
                        notification.expire();
                    }
                    i++;
                }
                if (inactive) {
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void invokeWithConsumer(Consumer consumer, long key, Runnable runnable) {
        try {
            Object[] consumerArgs = ReflectionHelper.args(key ^ 0x2c5f1b317f08L, new ConsumerRunnable(consumer, runnable));
            Method consumerMethod = ReflectionHelper.getMethod(591297204242676151L, key);
            try {
                consumerMethod.invoke(null, consumerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void whenAppReady(long key, @NotNull AppReadyCallback callback) {
        try {
            boolean inactive = isInactive();
            if (key <= 0L) {
                return;
            }
            if (!inactive && callback == null) {
                Object[] errorArgs = ReflectionHelper.args(0);
                Method errorMethod = ReflectionHelper.getMethod(8396156536795234728L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            SwingUtilities.invokeLater(() -> {
                try {
                    long lambdaKey = 52121709700158L;
                    long scheduleKey = lambdaKey ^ 0x56a519f5f09fL;
                    long disposedKey = lambdaKey ^ 0x5e459153329aL;
                    int disposedKeyHigh = (int) (disposedKey >>> 48);
                    int disposedKeyMiddle = (int) (disposedKey << 16 >>> 32);
                    int disposedKeyLow = (int) (disposedKey << 48 >>> 48);
                    boolean lambdaActive = isActive();
                    Application application = ApplicationManager.getApplication();
                    if (!lambdaActive || application == null || !LoadingState.APP_READY.isOccurred()) {
                        // Deferred with a delay while the application is missing or not ready
                        Object[] scheduleArgs = ReflectionHelper.args(application == null ? 3000L : 100L,
                                (Runnable) () -> {
                            try {
                                long retryKey = 59547365885323L;
                                Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x62db46b1332dL, callback);
                                Method retryMethod = ReflectionHelper.getMethod(4904977622595843474L, retryKey);
                                try {
                                    retryMethod.invoke(null, retryArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        }, scheduleKey);
                        Method scheduleMethod = ReflectionHelper.getMethod(-1865815446924238164L, lambdaKey);
                        try {
                            scheduleMethod.invoke(null, scheduleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (lambdaActive) {
                            return;
                        }
                    }
                    if (application.isDisposed()) {
                        Object[] disposedArgs = ReflectionHelper.args((short) disposedKeyHigh, disposedKeyMiddle,
                                (char) disposedKeyLow);
                        Method disposedMethod = ReflectionHelper.getMethod(-1865690192693055290L, lambdaKey);
                        try {
                            disposedMethod.invoke(callback, disposedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (lambdaActive) {
                            return;
                        }
                    }
                    Object[] readyArgs = ReflectionHelper.args(application);
                    Method readyMethod = ReflectionHelper.getMethod(-1878074487624754423L, lambdaKey);
                    try {
                        readyMethod.invoke(callback, readyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void executeOnPool(long key, @NotNull Runnable runnable) {
        try {
            if (key >= 0L && runnable == null) {
                Object[] errorArgs = ReflectionHelper.args(1);
                Method errorMethod = ReflectionHelper.getMethod(3910820170164290411L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key < 0L) {
                return;
            }
            if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
                ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
                Object[] executeArgs = ReflectionHelper.args(runnable);
                Method executeMethod = ReflectionHelper.getMethod(3864108589987559822L, key);
                try {
                    executeMethod.invoke(appExecutorService, executeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
            Object[] scheduleArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long retryKey = 30821923904844L;
                    Object[] retryArgs = ReflectionHelper.args(retryKey ^ 0x6d20bda76929L, runnable);
                    Method retryMethod = ReflectionHelper.getMethod(6867450766190796095L, retryKey);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
            Method scheduleMethod = ReflectionHelper.getMethod(3821843463387090381L, key);
            try {
                scheduleMethod.invoke(appScheduledExecutorService, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runWhenAppStarted(@NotNull Runnable runnable, long key) {
        try {
            long scheduleKey = key ^ 0x153c1cd9ee42L;
            if (runnable == null) {
                Object[] errorArgs = ReflectionHelper.args(2);
                Method errorMethod = ReflectionHelper.getMethod(-522386843032449555L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key < 0L) {
                return;
            }
            if (LoadingState.APP_READY.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                if (key <= 0L || application != null) {
                    if (key > 0L) {
                        application = ApplicationManager.getApplication();
                    }
                    if (application.isDisposed()) {
                        runnable.run();
                        return;
                    }
                    application.getMessageBus().simpleConnect()
                            .subscribe(AppLifecycleListener.TOPIC, new RunOnAppStart(runnable));
                    return;
                }
            }
            Object[] scheduleArgs = ReflectionHelper.args(3000L, (Runnable) () -> {
                try {
                    long retryKey = 87982828056336L;
                    Object[] retryArgs = ReflectionHelper.args(runnable, retryKey ^ 0x3cfb9be795f3L);
                    Method retryMethod = ReflectionHelper.getMethod(7955159100188554080L, retryKey);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, scheduleKey);
            Method scheduleMethod = ReflectionHelper.getMethod(-520718650105594767L, key);
            try {
                scheduleMethod.invoke(null, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean invokeLaterNonModal(long key, Runnable runnable) {
        try {
            Object[] invokeArgs = ReflectionHelper.args(runnable, ModalityState.nonModal(), key ^ 0x3caead7ae7ebL);
            Method invokeMethod = ReflectionHelper.getMethod(2295291039903131333L, key);
            try {
                return (Boolean) invokeMethod.invoke(null, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean invokeAndWaitInModality(
            Runnable runnable, @NotNull ModalityState state, long key) {
        try {
            long holderKey = key ^ 0x39eb7be28293L;
            long resultKey = key ^ 0x5e343eebfe76L;
            if (state == null) {
                Object[] errorArgs = ReflectionHelper.args(3);
                Method errorMethod = ReflectionHelper.getMethod(-297479047311880462L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ValueHolder executed = new ValueHolder<>(Boolean.TRUE, holderKey);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lambdaKey = 52304696914051L;
                    long setKey = lambdaKey ^ 0x75f3fbf2199L;
                    boolean lambdaInactive = isInactive();
                    Application application = ApplicationManager.getApplication();
                    if (application != null && !ModalityState.current().accepts(state)) {
                        Object[] setArgs = ReflectionHelper.args(Boolean.FALSE, setKey);
                        Method setMethod = ReflectionHelper.getMethod(3640852932886042810L, lambdaKey);
                        try {
                            setMethod.invoke(executed, setArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!lambdaInactive) {
                            return;
                        }
                    }
                    runnable.run();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object[] resultArgs = ReflectionHelper.args(resultKey);
            Method resultMethod = ReflectionHelper.getMethod(-289988678644400321L, key);
            Object value;
            try {
                value = resultMethod.invoke(executed, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void throwFormattedError(int messageIndex) {
        long id = 76569910785036L;
        String errorFormat = decodeString(-766104150 + -(char) -18596, 766104150 + (char) -5288, (int) id);
        Object[] formatArgs = new Object[3];
        if (messageIndex == 3) {
            formatArgs[0] = decodeString(-766104150 + -(char) -18594, -766235220 - -(char) -6977, (int) id);
        } else {
            formatArgs[0] = decodeString(-766104150 + -(char) -18595, 766235220 - (char) -7255, (int) id);
        }
        formatArgs[1] = decodeString(-766104150 + -(char) -18601, 766104150 + (char) -14612, (int) id);
        switch (messageIndex) {
            case 1:
                formatArgs[2] = decodeString(-766104150 + -(char) -18599, 766104150 + (char) -4767, (int) id);
                break;
            case 2:
                formatArgs[2] = decodeString(-766104150 + -(char) -18598, -766104150 + -(char) -19351, (int) id);
                break;
            case 3:
                formatArgs[2] = decodeString(-766104150 + -(char) -18605, 766104150 + (char) -13600, (int) id);
                break;
            default:
                formatArgs[2] = decodeString(-766104150 + -(char) -18600, 766235220 - (char) -210, (int) id);
                break;
        }
        String errorMessage = String.format(errorFormat, formatArgs);
        throw new IllegalArgumentException(errorMessage);
    }

    public static void setActive(boolean state) {
        active = state;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isInactive() {
        return !isActive();
    }

    private static String decodeString(int pane, int indent, int code) {
        int initKey = (pane ^ code ^ 0x424f) & 0xffff;
        if (decodeCache[initKey] == null) {
            char[] e = decodedStrings[initKey].toCharArray();

            int message;
            switch (e[0] & 255) {
                case 0:
                    message = 202;
                    break;
                case 1:
                    message = 98;
                    break;
                case 2:
                    message = 86;
                    break;
                case 3:
                    message = 149;
                    break;
                case 4:
                    message = 1;
                    break;
                case 5:
                    message = 29;
                    break;
                case 6:
                    message = 118;
                    break;
                case 7:
                    message = 72;
                    break;
                case 8:
                    message = 217;
                    break;
                case 9:
                    message = 184;
                    break;
                case 10:
                    message = 242;
                    break;
                case 11:
                    message = 166;
                    break;
                case 12:
                    message = 253;
                    break;
                case 13:
                    message = 97;
                    break;
                case 14:
                    message = 31;
                    break;
                case 15:
                    message = 44;
                    break;
                case 16:
                    message = 255;
                    break;
                case 17:
                    message = 57;
                    break;
                case 18:
                    message = 234;
                    break;
                case 19:
                    message = 205;
                    break;
                case 20:
                    message = 112;
                    break;
                case 21:
                    message = 174;
                    break;
                case 22:
                    message = 75;
                    break;
                case 23:
                    message = 138;
                    break;
                case 24:
                    message = 38;
                    break;
                case 25:
                    message = 78;
                    break;
                case 26:
                    message = 11;
                    break;
                case 27:
                    message = 106;
                    break;
                case 28:
                    message = 190;
                    break;
                case 29:
                    message = 218;
                    break;
                case 30:
                    message = 39;
                    break;
                case 31:
                    message = 69;
                    break;
                case 32:
                    message = 142;
                    break;
                case 33:
                    message = 101;
                    break;
                case 34:
                    message = 127;
                    break;
                case 35:
                    message = 77;
                    break;
                case 36:
                    message = 63;
                    break;
                case 37:
                    message = 124;
                    break;
                case 38:
                    message = 9;
                    break;
                case 39:
                    message = 110;
                    break;
                case 40:
                    message = 232;
                    break;
                case 41:
                    message = 223;
                    break;
                case 42:
                    message = 239;
                    break;
                case 43:
                    message = 93;
                    break;
                case 44:
                    message = 248;
                    break;
                case 45:
                    message = 143;
                    break;
                case 46:
                    message = 18;
                    break;
                case 47:
                    message = 245;
                    break;
                case 48:
                    message = 200;
                    break;
                case 49:
                    message = 246;
                    break;
                case 50:
                    message = 88;
                    break;
                case 51:
                    message = 115;
                    break;
                case 52:
                    message = 50;
                    break;
                case 53:
                    message = 231;
                    break;
                case 54:
                    message = 178;
                    break;
                case 55:
                    message = 250;
                    break;
                case 56:
                    message = 172;
                    break;
                case 57:
                    message = 40;
                    break;
                case 58:
                    message = 36;
                    break;
                case 59:
                    message = 34;
                    break;
                case 60:
                    message = 33;
                    break;
                case 61:
                    message = 79;
                    break;
                case 62:
                    message = 222;
                    break;
                case 63:
                    message = 195;
                    break;
                case 64:
                    message = 215;
                    break;
                case 65:
                    message = 159;
                    break;
                case 66:
                    message = 42;
                    break;
                case 67:
                    message = 117;
                    break;
                case 68:
                    message = 140;
                    break;
                case 69:
                    message = 89;
                    break;
                case 70:
                    message = 65;
                    break;
                case 71:
                    message = 168;
                    break;
                case 72:
                    message = 55;
                    break;
                case 73:
                    message = 27;
                    break;
                case 74:
                    message = 58;
                    break;
                case 75:
                    message = 107;
                    break;
                case 76:
                    message = 194;
                    break;
                case 77:
                    message = 249;
                    break;
                case 78:
                    message = 35;
                    break;
                case 79:
                    message = 114;
                    break;
                case 80:
                    message = 221;
                    break;
                case 81:
                    message = 8;
                    break;
                case 82:
                    message = 225;
                    break;
                case 83:
                    message = 141;
                    break;
                case 84:
                    message = 135;
                    break;
                case 85:
                    message = 171;
                    break;
                case 86:
                    message = 156;
                    break;
                case 87:
                    message = 188;
                    break;
                case 88:
                    message = 241;
                    break;
                case 89:
                    message = 198;
                    break;
                case 90:
                    message = 167;
                    break;
                case 91:
                    message = 236;
                    break;
                case 92:
                    message = 197;
                    break;
                case 93:
                    message = 59;
                    break;
                case 94:
                    message = 233;
                    break;
                case 95:
                    message = 191;
                    break;
                case 96:
                    message = 102;
                    break;
                case 97:
                    message = 14;
                    break;
                case 98:
                    message = 104;
                    break;
                case 99:
                    message = 100;
                    break;
                case 100:
                    message = 170;
                    break;
                case 101:
                    message = 12;
                    break;
                case 102:
                    message = 87;
                    break;
                case 103:
                    message = 247;
                    break;
                case 104:
                    message = 227;
                    break;
                case 105:
                    message = 203;
                    break;
                case 106:
                    message = 132;
                    break;
                case 107:
                    message = 66;
                    break;
                case 108:
                    message = 182;
                    break;
                case 109:
                    message = 228;
                    break;
                case 110:
                    message = 162;
                    break;
                case 111:
                    message = 13;
                    break;
                case 112:
                    message = 185;
                    break;
                case 113:
                    message = 61;
                    break;
                case 114:
                    message = 176;
                    break;
                case 115:
                    message = 10;
                    break;
                case 116:
                    message = 154;
                    break;
                case 117:
                    message = 173;
                    break;
                case 118:
                    message = 243;
                    break;
                case 119:
                    message = 2;
                    break;
                case 120:
                    message = 82;
                    break;
                case 121:
                    message = 85;
                    break;
                case 122:
                    message = 20;
                    break;
                case 123:
                    message = 189;
                    break;
                case 124:
                    message = 230;
                    break;
                case 125:
                    message = 95;
                    break;
                case 126:
                    message = 206;
                    break;
                case 127:
                    message = 108;
                    break;
                case 128:
                    message = 83;
                    break;
                case 129:
                    message = 139;
                    break;
                case 130:
                    message = 3;
                    break;
                case 131:
                    message = 146;
                    break;
                case 132:
                    message = 161;
                    break;
                case 133:
                    message = 119;
                    break;
                case 134:
                    message = 145;
                    break;
                case 135:
                    message = 158;
                    break;
                case 136:
                    message = 144;
                    break;
                case 137:
                    message = 224;
                    break;
                case 138:
                    message = 32;
                    break;
                case 139:
                    message = 17;
                    break;
                case 140:
                    message = 73;
                    break;
                case 141:
                    message = 64;
                    break;
                case 142:
                    message = 201;
                    break;
                case 143:
                    message = 157;
                    break;
                case 144:
                    message = 129;
                    break;
                case 145:
                    message = 49;
                    break;
                case 146:
                    message = 251;
                    break;
                case 147:
                    message = 23;
                    break;
                case 148:
                    message = 235;
                    break;
                case 149:
                    message = 219;
                    break;
                case 150:
                    message = 111;
                    break;
                case 151:
                    message = 45;
                    break;
                case 152:
                    message = 179;
                    break;
                case 153:
                    message = 52;
                    break;
                case 154:
                    message = 70;
                    break;
                case 155:
                    message = 47;
                    break;
                case 156:
                    message = 28;
                    break;
                case 157:
                    message = 94;
                    break;
                case 158:
                    message = 90;
                    break;
                case 159:
                    message = 214;
                    break;
                case 160:
                    message = 76;
                    break;
                case 161:
                    message = 133;
                    break;
                case 162:
                    message = 113;
                    break;
                case 163:
                    message = 237;
                    break;
                case 164:
                    message = 229;
                    break;
                case 165:
                    message = 131;
                    break;
                case 166:
                    message = 21;
                    break;
                case 167:
                    message = 187;
                    break;
                case 168:
                    message = 67;
                    break;
                case 169:
                    message = 213;
                    break;
                case 170:
                    message = 147;
                    break;
                case 171:
                    message = 153;
                    break;
                case 172:
                    message = 130;
                    break;
                case 173:
                    message = 169;
                    break;
                case 174:
                    message = 26;
                    break;
                case 175:
                    message = 91;
                    break;
                case 176:
                    message = 252;
                    break;
                case 177:
                    message = 46;
                    break;
                case 178:
                    message = 180;
                    break;
                case 179:
                    message = 7;
                    break;
                case 180:
                    message = 126;
                    break;
                case 181:
                    message = 164;
                    break;
                case 182:
                    message = 54;
                    break;
                case 183:
                    message = 152;
                    break;
                case 184:
                    message = 60;
                    break;
                case 185:
                    message = 148;
                    break;
                case 186:
                    message = 116;
                    break;
                case 187:
                    message = 175;
                    break;
                case 188:
                    message = 84;
                    break;
                case 189:
                    message = 4;
                    break;
                case 190:
                    message = 96;
                    break;
                case 191:
                    message = 121;
                    break;
                case 192:
                    message = 134;
                    break;
                case 193:
                    message = 210;
                    break;
                case 194:
                    message = 6;
                    break;
                case 195:
                    message = 5;
                    break;
                case 196:
                    message = 99;
                    break;
                case 197:
                    message = 186;
                    break;
                case 198:
                    message = 208;
                    break;
                case 199:
                    message = 43;
                    break;
                case 200:
                    message = 68;
                    break;
                case 201:
                    message = 181;
                    break;
                case 202:
                    message = 53;
                    break;
                case 203:
                    message = 81;
                    break;
                case 204:
                    message = 109;
                    break;
                case 205:
                    message = 220;
                    break;
                case 206:
                    message = 41;
                    break;
                case 207:
                    message = 163;
                    break;
                case 208:
                    message = 105;
                    break;
                case 209:
                    message = 137;
                    break;
                case 210:
                    message = 196;
                    break;
                case 211:
                    message = 122;
                    break;
                case 212:
                    message = 192;
                    break;
                case 213:
                    message = 211;
                    break;
                case 214:
                    message = 24;
                    break;
                case 215:
                    message = 56;
                    break;
                case 216:
                    message = 136;
                    break;
                case 217:
                    message = 177;
                    break;
                case 218:
                    message = 212;
                    break;
                case 219:
                    message = 30;
                    break;
                case 220:
                    message = 19;
                    break;
                case 221:
                    message = 0;
                    break;
                case 222:
                    message = 244;
                    break;
                case 223:
                    message = 74;
                    break;
                case 224:
                    message = 120;
                    break;
                case 225:
                    message = 193;
                    break;
                case 226:
                    message = 125;
                    break;
                case 227:
                    message = 165;
                    break;
                case 228:
                    message = 48;
                    break;
                case 229:
                    message = 25;
                    break;
                case 230:
                    message = 209;
                    break;
                case 231:
                    message = 254;
                    break;
                case 232:
                    message = 51;
                    break;
                case 233:
                    message = 151;
                    break;
                case 234:
                    message = 103;
                    break;
                case 235:
                    message = 22;
                    break;
                case 236:
                    message = 204;
                    break;
                case 237:
                    message = 15;
                    break;
                case 238:
                    message = 216;
                    break;
                case 239:
                    message = 16;
                    break;
                case 240:
                    message = 155;
                    break;
                case 241:
                    message = 150;
                    break;
                case 242:
                    message = 226;
                    break;
                case 243:
                    message = 92;
                    break;
                case 244:
                    message = 207;
                    break;
                case 245:
                    message = 160;
                    break;
                case 246:
                    message = 71;
                    break;
                case 247:
                    message = 128;
                    break;
                case 248:
                    message = 80;
                    break;
                case 249:
                    message = 37;
                    break;
                case 250:
                    message = 183;
                    break;
                case 251:
                    message = 123;
                    break;
                case 252:
                    message = 240;
                    break;
                case 253:
                    message = 199;
                    break;
                case 254:
                    message = 62;
                    break;
                default:
                    message = 238;
                    break;
            }

            int lengthKey = message;
            int value;
            int lowKey = ((value = (indent ^ code)) & 255) - lengthKey;
            if (lowKey < 0) {
                lowKey += 256;
            }

            int highKey = (((value & '\uffff') >>> 8) - lengthKey);
            if (highKey < 0) {
                highKey += 256;
            }

            for (int i = 0; i < e.length; ++i) {
                if (i % 2 == 0) {
                    e[i] = (char) ((e[i]) ^ lowKey);
                    lowKey = (((lowKey >>> 3) | (lowKey << 5)) ^ (e[i])) & 255;
                } else {
                    e[i] = (char) ((e[i]) ^ highKey);
                    highKey = (((highKey >>> 3) | (highKey << 5)) ^ (e[i])) & 255;
                }
            }

            decodeCache[initKey] = new String(e).intern();
        }

        return decodeCache[initKey];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
