package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.session.model.ActionItem;
import com.intellij.ide.about.AsyncAction;
import com.intellij.ide.about.ClickableItem;
import com.intellij.ide.codewithme.session.model.GuestParticipant;
import com.intellij.ide.codewithme.session.model.HostParticipant;
import com.intellij.ide.codewithme.session.model.NumberedParticipant;
import com.intellij.ide.codewithme.session.model.Participant;
import com.intellij.ide.codewithme.session.model.SessionModel;
import com.intellij.ide.about.SettingsRow;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

// Most calls go through ReflectionHelper, which resolves the target member from a numeric id and a key.
class ActionPanel extends BasePanel<SessionModel> {
    private static final String[] data;
    private static final String[] view;

    // Decodes the encrypted string table; entries are decrypted further on demand by decode().
    static {
        String[] table = new String[17];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char chunkLength = '\u001f';
        int offset = -1;
        outer: while (true) {
            int salt = 4;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentSalt = salt;
                boolean checkDone;
                if (charCount <= 1) {
                    checkDone = false;
                } else {
                    checkDone = true;
                }
                while (true) {
                    if (checkDone) {
                        if (charCount <= index) {
                            String decoded = new String(chars).intern();
                            switch (stage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    data = table;
                                    view = new String[17];
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            salt = 99;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int target = index;
                    while (true) {
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 105;
                                break;
                            case 1:
                                mask = 116;
                                break;
                            case 2:
                                mask = 47;
                                break;
                            case 3:
                                mask = 40;
                                break;
                            case 4:
                                mask = 103;
                                break;
                            case 5:
                                mask = 75;
                                break;
                            default:
                                mask = 44;
                                break;
                        }
                        chars[target] = (char) (chars[target] ^ (currentSalt ^ mask));
                        index++;
                        if (currentSalt != 0) {
                            checkDone = true;
                            break;
                        }
                        target = currentSalt;
                    }
                }
            }
        }
    }

    @Override
    protected boolean isBannerVisible() {
        return true;
    }

    ActionPanel(long key, @NotNull SessionModel model) {
        super(model, key ^ 0x50a7f8fb0014L);
    }

    @Override
    @NotNull
    JPanel createContentPanel(long key) {
        try {
            long panelKey = key ^ 0x1afe423e538eL;
            long infoKey = key ^ 0x557519676127L;
            int infoKeyHigh = (int) (infoKey >>> 48);
            int infoKeyMid = (int) (infoKey << 16 >>> 32);
            int infoKeyLow = (int) (infoKey << 48 >>> 48);
            long buttonsKey = key ^ 0x3752d1132253L;
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method panelFactory = ReflectionHelper.method(-5368760303871401042L, key);
            JBPanel<?> contentPanel;
            try {
                contentPanel = (JBPanel<?>) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            GroupLayout layout = new GroupLayout(contentPanel);
            contentPanel.setLayout(layout);

            GroupLayout.SequentialGroup horizontalContentGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalContentGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalContentGroup);
            layout.setVerticalGroup(verticalContentGroup);

            Object[] infoArgs = ReflectionHelper.args((short) infoKeyHigh, infoKeyMid, (char) infoKeyLow);
            Method createInfo = ReflectionHelper.method(-5414645478590753288L, key);
            JComponent infoPanel;
            try {
                infoPanel = (JComponent) createInfo.invoke(this, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buttonsArgs = ReflectionHelper.args(buttonsKey);
            Method createButtons = ReflectionHelper.method(-5414694952957504414L, key);
            JComponent actionsPanel;
            try {
                actionsPanel = (JComponent) createButtons.invoke(this, buttonsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            horizontalContentGroup
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addGroup(
                            layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(infoPanel)
                                    .addComponent(actionsPanel)
                    )
                    .addGap(0, 0, Short.MAX_VALUE);

            verticalContentGroup
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(infoPanel)
                    .addGap(JBUI.scale(40))
                    .addComponent(actionsPanel)
                    .addGap(JBUI.scale(14))
                    .addGap(0, 0, Short.MAX_VALUE);

            return contentPanel;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    int getSpacing(short keyHigh, int keyMid, char keyLow) {
        return 0;
    }

    @NotNull
    private JComponent createInfoPanel(short keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long panelKey = key ^ 0x4f8b5b5932a9L;
            long consumeKey = key ^ 0x570747c4b81aL;
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method panelFactory = ReflectionHelper.method(-3145481182005591415L, key);
            JBPanel<?> panel;
            try {
                panel = (JBPanel<?>) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            SessionModel item = (SessionModel) ReflectionHelper.field(-3144827304393375002L, key).get(this);
            Object[] consumeArgs = ReflectionHelper.args(ReflectionHelper.field(-3145049184030413213L, key).get(null),
                    ReflectionHelper.field(-3027043017845325020L, key).get(null), consumeKey,
                    (Consumer<Pair>) (data) -> {
                        try {
                            long lambdaKey = 67649803672391L;
                            long displayNameKey = lambdaKey ^ 0x7f0cb7b4f998L;
                            long messageKey = lambdaKey ^ 0x626eb2683b25L;
                            int messageKeyHigh = (int) (messageKey >>> 48);
                            int messageKeyMid = (int) (messageKey << 16 >>> 32);
                            int messageKeyLow = (int) (messageKey << 48 >>> 48);
                            panel.removeAll();

                            boolean enabled = FeatureFlags.isEnabled();
                            GroupLayout layout = new GroupLayout(panel);
                            panel.setLayout(layout);

                            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
                            layout.setHorizontalGroup(horizontalGroup);
                            layout.setVerticalGroup(verticalGroup);

                            String name = (String) data.first;
                            Participant role = (Participant) data.second;

                            if (!enabled) {
                                return;
                            }

                            if (name != null && role != null) {
                                JLabel logoLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));

                                boolean isHost = role instanceof HostParticipant;
                                String nameText;
                                if (isHost) {
                                    nameText = name;
                                } else {
                                    Object[] displayNameArgs = ReflectionHelper.args(role, displayNameKey);
                                    Method displayNameMethod = ReflectionHelper.method(6375546323609477123L, lambdaKey);
                                    try {
                                        nameText = (String) displayNameMethod.invoke(null, displayNameArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                JLabel nameLabel = new JLabel(nameText);
                                JLabel roleLabel;
                                if (isHost) {
                                    Object[] messageArgs = ReflectionHelper.args((short) messageKeyHigh,
                                            decode(-226226820 - -2226, -226226820 - -16100, (int) lambdaKey), messageKeyMid,
                                            (char) messageKeyLow, new Object[0]);
                                    Method messageMethod = ReflectionHelper.method(6495162569725664746L, lambdaKey);
                                    String roleText;
                                    try {
                                        roleText = (String) messageMethod.invoke(null, messageArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    roleLabel = new JLabel(roleText);
                                } else {
                                    roleLabel = null;
                                }

                                JBFont font = JBFont.regular();
                                nameLabel.setFont(font.biggerOn(isHost ? 17.0F : 11.0F).asBold());

                                horizontalGroup
                                        .addComponent(logoLabel)
                                        .addComponent(nameLabel);

                                if (roleLabel != null) {
                                    horizontalGroup.addComponent(roleLabel);
                                }

                                verticalGroup
                                        .addGap(JBUI.scale(8))
                                        .addComponent(logoLabel)
                                        .addGap(JBUI.scale(14))
                                        .addComponent(nameLabel);

                                if (roleLabel != null) {
                                    verticalGroup.addGap(JBUI.scale(6)).addComponent(roleLabel);
                                }
                            }

                            panel.revalidate();
                            panel.repaint();
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    }
            );
            Method consumeData = ReflectionHelper.method(-3144920988289784354L, key);
            try {
                consumeData.invoke(item, consumeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return panel;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NlsSafe
    private static String getDisplayName(Participant item, long key) {
        try {
            long messageKey = key ^ 0x1d6205dcc2bdL;
            int messageKeyHigh = (int) (messageKey >>> 48);
            int messageKeyMid = (int) (messageKey << 16 >>> 32);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long numberKey = key ^ 0x7d8b3f9502deL;
            boolean isActive = FeatureFlags.isActive();
            boolean matches = item instanceof GuestParticipant;
            if (!isActive) {
                if (matches) {
                    Object[] messageArgs = ReflectionHelper.args((short) messageKeyHigh,
                            decode(1160886990 - (char) -13540, 1160886990 - (char) -1363, (int) key), messageKeyMid,
                            (char) messageKeyLow, new Object[0]);
                    Method messageMethod = ReflectionHelper.method(-6648706143959014286L, key);
                    try {
                        return (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = item instanceof NumberedParticipant;
            }
            if (!matches) {
                return decode(1160886990 - (char) -13538, 1160755920 + (char) -7974, (int) key);
            }

            NumberedParticipant numbered = (NumberedParticipant) item;
            String pattern = decode(1160886990 - (char) -13541, 1160755920 + (char) -6699, (int) key);
            Object[] formatArgs = new Object[1];
            Object[] numberArgs = ReflectionHelper.args(numberKey);
            Method numberMethod = ReflectionHelper.method(-6781769013866359346L, key);
            int number;
            try {
                number = (Integer) numberMethod.invoke(numbered, numberArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            formatArgs[0] = number;
            Object[] messageArgs = ReflectionHelper.args((short) messageKeyHigh, pattern, messageKeyMid,
                    (char) messageKeyLow, formatArgs);
            Method messageMethod = ReflectionHelper.method(-6648706143959014286L, key);
            try {
                return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    private JComponent createButtonsPanel(long key) {
        try {
            long panelKey = key ^ 0x2dac932d71ddL;
            long consumeKey = key ^ 0x2561b452b6afL;
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method panelFactory = ReflectionHelper.method(-7553271461141167619L, key);
            JBPanel<?> buttonsContainer;
            try {
                buttonsContainer = (JBPanel<?>) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            SessionModel item = (SessionModel) ReflectionHelper.field(-7552758550790192750L, key).get(this);
            Object[] consumeArgs = ReflectionHelper.args(ReflectionHelper.field(-7549119774777637699L, key).get(null),
                    (Consumer<List>) (actionGroups) -> {
                        try {
                            long lambdaKey = 103900162222039L;
                            long createKey = lambdaKey ^ 0x41a00f619709L;
                            int createKeyHigh = (int) (createKey >>> 48);
                            int createKeyMid = (int) (createKey << 16 >>> 32);
                            int createKeyLow = (int) (createKey << 48 >>> 48);
                            long defaultButtonKey = lambdaKey ^ 0x318840bb47dcL;
                            long defaultButtonExtraKey = lambdaKey ^ 0x752901beddfaL;
                            int defaultButtonExtraKeyHigh = (int) (defaultButtonExtraKey >>> 48);
                            int defaultButtonExtraKeyMid = (int) (defaultButtonExtraKey << 16 >>> 32);
                            int defaultButtonExtraKeyLow = (int) (defaultButtonExtraKey << 48 >>> 48);
                            long terminationKey = lambdaKey ^ 0x4fb396bc2857L;
                            buttonsContainer.removeAll();

                            boolean active = FeatureFlags.isActive();
                            GroupLayout layout = new GroupLayout(buttonsContainer);
                            buttonsContainer.setLayout(layout);

                            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
                            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
                            layout.setHorizontalGroup(horizontalGroup);
                            layout.setVerticalGroup(verticalGroup);

                            List<JButton> buttons = new ArrayList<>();

                            if (active) {
                                return;
                            }

                            if (actionGroups != null) {
                                int groupIndex = 0;
                                while (true) {
                                    Object[] sizeArgs = ReflectionHelper.emptyArgs();
                                    Method sizeMethod = ReflectionHelper.method(-1877662038113222481L, lambdaKey);
                                    int size;
                                    try {
                                        size = (Integer) sizeMethod.invoke(actionGroups, sizeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (groupIndex >= size) {
                                        verticalGroup.addGap(JBUI.scale(24));
                                        break;
                                    }

                                    Object[] getArgs = ReflectionHelper.args(groupIndex);
                                    Method getMethod = ReflectionHelper.method(-1877594165018601432L, lambdaKey);
                                    Object groupActionData;
                                    try {
                                        groupActionData = getMethod.invoke(actionGroups, getArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] createArgs = ReflectionHelper.args((short) createKeyHigh, createKeyMid,
                                            (ActionItem) groupActionData, (char) createKeyLow);
                                    Method createMethod = ReflectionHelper.method(-1951417827641427145L, lambdaKey);
                                    JButton groupButton;
                                    try {
                                        groupButton = (JButton) createMethod.invoke(this, createArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }

                                    // The first button gets the default-button treatment.
                                    if (groupIndex == 0) {
                                        Object[] defaultArgs = ReflectionHelper.args(defaultButtonKey, groupButton);
                                        Method defaultMethod = ReflectionHelper.method(-1914029718334438092L, lambdaKey);
                                        try {
                                            defaultMethod.invoke(this, defaultArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] defaultExtraArgs = ReflectionHelper.args(groupButton,
                                                (short) defaultButtonExtraKeyHigh, defaultButtonExtraKeyMid,
                                                (char) defaultButtonExtraKeyLow);
                                        Method defaultExtraMethod = ReflectionHelper.method(-1934028268182831312L,
                                                lambdaKey);
                                        try {
                                            defaultExtraMethod.invoke(this, defaultExtraArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }

                                    Object[] addArgs = ReflectionHelper.args(groupButton);
                                    Method addMethod = ReflectionHelper.method(-1876131992573267424L, lambdaKey);
                                    try {
                                        addMethod.invoke(buttons, addArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }

                                    int width = JBUI.scale(286);
                                    int height = JBUI.scale(46);
                                    horizontalGroup.addComponent(groupButton, GroupLayout.DEFAULT_SIZE, width, width);
                                    verticalGroup.addComponent(groupButton, GroupLayout.DEFAULT_SIZE, height, height);

                                    Object[] countArgs = ReflectionHelper.emptyArgs();
                                    Method countMethod = ReflectionHelper.method(-1877662038113222481L, lambdaKey);
                                    int count;
                                    try {
                                        count = (Integer) countMethod.invoke(actionGroups, countArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (groupIndex < count - 1) {
                                        verticalGroup.addGap(JBUI.scale(6));
                                    }
                                    groupIndex++;
                                }

                                Object[] terminationArgs = ReflectionHelper.args(terminationKey);
                                Method terminationMethod = ReflectionHelper.method(-1951238744302827071L, lambdaKey);
                                JButton terminationButton;
                                try {
                                    terminationButton = (JButton) terminationMethod.invoke(null, terminationArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                horizontalGroup.addComponent(terminationButton);
                                verticalGroup.addComponent(terminationButton);
                                verticalGroup.addGap(JBUI.scale(8));
                            }

                            Object[] toArrayArgs = ReflectionHelper.args(new JButton[0]);
                            Method toArrayMethod = ReflectionHelper.method(-1951266845007374938L, lambdaKey);
                            Object buttonArray;
                            try {
                                buttonArray = toArrayMethod.invoke(buttons, toArrayArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) buttonArray);

                            buttonsContainer.revalidate();
                            buttonsContainer.repaint();
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    }, consumeKey);
            Method consumeActionGroups = ReflectionHelper.method(-7507428882493388266L, key);
            try {
                consumeActionGroups.invoke(item, consumeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return buttonsContainer;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    private JButton createButton(short keyHigh, int keyMid, @NotNull ActionItem actionGroupData, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long groupIdKey = key ^ 0x7b3f53c46da9L;
            int groupIdKeyHigh = (int) (groupIdKey >>> 48);
            int groupIdKeyMid = (int) (groupIdKey << 16 >>> 32);
            int groupIdKeyLow = (int) (groupIdKey << 48 >>> 48);
            long clickableButtonKey = key ^ 0x6777706d43ecL;
            long enabledTextKey = key ^ 0x67fee4081997L;
            int enabledTextKeyHigh = (int) (enabledTextKey >>> 48);
            int enabledTextKeyMid = (int) (enabledTextKey << 16 >>> 32);
            int enabledTextKeyLow = (int) (enabledTextKey << 48 >>> 48);
            long asyncButtonKey = key ^ 0x7e1ef7f071e0L;
            long settingsButtonKey = key ^ 0x4211c4696018L;
            int settingsButtonKeyHigh = (int) (settingsButtonKey >>> 48);
            int settingsButtonKeyMid = (int) (settingsButtonKey << 16 >>> 32);
            int settingsButtonKeyLow = (int) (settingsButtonKey << 48 >>> 48);
            boolean isActive = FeatureFlags.isActive();

            Object[] groupIdArgs = ReflectionHelper.args((short) groupIdKeyHigh, groupIdKeyMid, (char) groupIdKeyLow);
            Method groupIdMethod = ReflectionHelper.method(8349680719990148306L, key);
            String groupId;
            try {
                groupId = (String) groupIdMethod.invoke(actionGroupData, groupIdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            boolean matches = actionGroupData instanceof ClickableItem;
            if (!isActive) {
                if (matches) {
                    ClickableItem clickableItem = (ClickableItem) actionGroupData;
                    Object[] buttonArgs = ReflectionHelper.args(groupId, clickableButtonKey);
                    Method buttonFactory = ReflectionHelper.method(8350683928450723537L, key);
                    JButton button;
                    try {
                        button = (JButton) buttonFactory.invoke(this, buttonArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    button.addActionListener((event) -> {
                        try {
                            long listenerKey = 66203499267277L;
                            Object[] clickArgs = ReflectionHelper.args(listenerKey ^ 0x3185279398a5L);
                            Method clickMethod = ReflectionHelper.method(-8650590699160403375L, listenerKey);
                            try {
                                clickMethod.invoke(clickableItem, clickArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    });

                    return button;
                }

                matches = actionGroupData instanceof AsyncAction;
                if (matches) {
                    AsyncAction asyncAction = (AsyncAction) actionGroupData;
                    Object[] enabledTextArgs = ReflectionHelper.args((short) enabledTextKeyHigh, enabledTextKeyMid,
                            (char) enabledTextKeyLow);
                    Method enabledTextMethod = ReflectionHelper.method(8349756750614504260L, key);
                    String enabledText;
                    try {
                        enabledText = (String) enabledTextMethod.invoke(asyncAction, enabledTextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] prepareArgs = ReflectionHelper.args(asyncAction);
                    Method prepareMethod = ReflectionHelper.method(8241188384515554446L, key);
                    try {
                        prepareMethod.invoke(null, prepareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] buttonArgs = ReflectionHelper.args(groupId, enabledText,
                            (Supplier<CompletionStage>) () -> asyncAction.execute(), asyncButtonKey);
                    Method buttonFactory = ReflectionHelper.method(8349840526402606724L, key);
                    JButton button;
                    try {
                        button = (JButton) buttonFactory.invoke(this, buttonArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    return button;
                }

                matches = actionGroupData instanceof SettingsRow;
            }

            if (!matches) {
                String description = String.valueOf(actionGroupData);
                throw new IllegalArgumentException(decode(723768540 - (char) -26836, 723768540 - (char) -22334, (int) key)
                        + description);
            }

            SettingsRow settingsRow = (SettingsRow) actionGroupData;
            Object[] buttonArgs = ReflectionHelper.args(groupId, (short) settingsButtonKeyHigh, settingsButtonKeyMid,
                    ReflectionHelper.field(8233866422007066797L, key).get(this), (char) settingsButtonKeyLow);
            Method buttonFactory = ReflectionHelper.method(8250271738437177646L, key);
            JButton button;
            try {
                button = (JButton) buttonFactory.invoke(null, buttonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            button.addActionListener((event) -> {
                try {
                    long listenerKey = 27094920544050L;
                    Object[] clickArgs = ReflectionHelper.args(listenerKey ^ 0x5f9eb3592472L);
                    Method clickMethod = ReflectionHelper.method(4327268044730321921L, listenerKey);
                    try {
                        clickMethod.invoke(settingsRow, clickArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });

            return button;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static String decode(int indexSeed, int maskSeed, int key) {
        int index = (indexSeed ^ key ^ 0x4d6d) & 0xffff;

        if (view[index] == null) {
            char[] chars = data[index].toCharArray();
            int keyByte;
            switch (chars[0] & 255) {
                case 0:
                    keyByte = 196;
                    break;
                case 1:
                    keyByte = 57;
                    break;
                case 2:
                    keyByte = 165;
                    break;
                case 3:
                    keyByte = 224;
                    break;
                case 4:
                    keyByte = 55;
                    break;
                case 5:
                    keyByte = 1;
                    break;
                case 6:
                    keyByte = 100;
                    break;
                case 7:
                    keyByte = 46;
                    break;
                case 8:
                    keyByte = 17;
                    break;
                case 9:
                    keyByte = 141;
                    break;
                case 10:
                    keyByte = 248;
                    break;
                case 11:
                    keyByte = 250;
                    break;
                case 12:
                    keyByte = 115;
                    break;
                case 13:
                    keyByte = 105;
                    break;
                case 14:
                    keyByte = 145;
                    break;
                case 15:
                    keyByte = 254;
                    break;
                case 16:
                    keyByte = 245;
                    break;
                case 17:
                    keyByte = 48;
                    break;
                case 18:
                    keyByte = 45;
                    break;
                case 19:
                    keyByte = 51;
                    break;
                case 20:
                    keyByte = 173;
                    break;
                case 21:
                    keyByte = 133;
                    break;
                case 22:
                    keyByte = 230;
                    break;
                case 23:
                    keyByte = 119;
                    break;
                case 24:
                    keyByte = 138;
                    break;
                case 25:
                    keyByte = 242;
                    break;
                case 26:
                    keyByte = 8;
                    break;
                case 27:
                    keyByte = 131;
                    break;
                case 28:
                    keyByte = 84;
                    break;
                case 29:
                    keyByte = 87;
                    break;
                case 30:
                    keyByte = 15;
                    break;
                case 31:
                    keyByte = 182;
                    break;
                case 32:
                    keyByte = 159;
                    break;
                case 33:
                    keyByte = 80;
                    break;
                case 34:
                    keyByte = 5;
                    break;
                case 35:
                    keyByte = 176;
                    break;
                case 36:
                    keyByte = 98;
                    break;
                case 37:
                    keyByte = 49;
                    break;
                case 38:
                    keyByte = 150;
                    break;
                case 39:
                    keyByte = 63;
                    break;
                case 40:
                    keyByte = 172;
                    break;
                case 41:
                    keyByte = 29;
                    break;
                case 42:
                    keyByte = 94;
                    break;
                case 43:
                    keyByte = 97;
                    break;
                case 44:
                    keyByte = 44;
                    break;
                case 45:
                    keyByte = 232;
                    break;
                case 46:
                    keyByte = 199;
                    break;
                case 47:
                    keyByte = 183;
                    break;
                case 48:
                    keyByte = 202;
                    break;
                case 49:
                    keyByte = 252;
                    break;
                case 50:
                    keyByte = 118;
                    break;
                case 51:
                    keyByte = 24;
                    break;
                case 52:
                    keyByte = 116;
                    break;
                case 53:
                    keyByte = 156;
                    break;
                case 54:
                    keyByte = 28;
                    break;
                case 55:
                    keyByte = 129;
                    break;
                case 56:
                    keyByte = 239;
                    break;
                case 57:
                    keyByte = 20;
                    break;
                case 58:
                    keyByte = 160;
                    break;
                case 59:
                    keyByte = 111;
                    break;
                case 60:
                    keyByte = 59;
                    break;
                case 61:
                    keyByte = 23;
                    break;
                case 62:
                    keyByte = 161;
                    break;
                case 63:
                    keyByte = 174;
                    break;
                case 64:
                    keyByte = 3;
                    break;
                case 65:
                    keyByte = 126;
                    break;
                case 66:
                    keyByte = 215;
                    break;
                case 67:
                    keyByte = 184;
                    break;
                case 68:
                    keyByte = 77;
                    break;
                case 69:
                    keyByte = 246;
                    break;
                case 70:
                    keyByte = 31;
                    break;
                case 71:
                    keyByte = 144;
                    break;
                case 72:
                    keyByte = 208;
                    break;
                case 73:
                    keyByte = 89;
                    break;
                case 74:
                    keyByte = 52;
                    break;
                case 75:
                    keyByte = 142;
                    break;
                case 76:
                    keyByte = 154;
                    break;
                case 77:
                    keyByte = 86;
                    break;
                case 78:
                    keyByte = 103;
                    break;
                case 79:
                    keyByte = 50;
                    break;
                case 80:
                    keyByte = 227;
                    break;
                case 81:
                    keyByte = 221;
                    break;
                case 82:
                    keyByte = 7;
                    break;
                case 83:
                    keyByte = 88;
                    break;
                case 84:
                    keyByte = 233;
                    break;
                case 85:
                    keyByte = 191;
                    break;
                case 86:
                    keyByte = 198;
                    break;
                case 87:
                    keyByte = 169;
                    break;
                case 88:
                    keyByte = 81;
                    break;
                case 89:
                    keyByte = 186;
                    break;
                case 90:
                    keyByte = 235;
                    break;
                case 91:
                    keyByte = 120;
                    break;
                case 92:
                    keyByte = 209;
                    break;
                case 93:
                    keyByte = 99;
                    break;
                case 94:
                    keyByte = 101;
                    break;
                case 95:
                    keyByte = 128;
                    break;
                case 96:
                    keyByte = 106;
                    break;
                case 97:
                    keyByte = 143;
                    break;
                case 98:
                    keyByte = 170;
                    break;
                case 99:
                    keyByte = 76;
                    break;
                case 100:
                    keyByte = 124;
                    break;
                case 101:
                    keyByte = 83;
                    break;
                case 102:
                    keyByte = 104;
                    break;
                case 103:
                    keyByte = 180;
                    break;
                case 104:
                    keyByte = 127;
                    break;
                case 105:
                    keyByte = 72;
                    break;
                case 106:
                    keyByte = 39;
                    break;
                case 107:
                    keyByte = 146;
                    break;
                case 108:
                    keyByte = 69;
                    break;
                case 109:
                    keyByte = 75;
                    break;
                case 110:
                    keyByte = 41;
                    break;
                case 111:
                    keyByte = 12;
                    break;
                case 112:
                    keyByte = 33;
                    break;
                case 113:
                    keyByte = 205;
                    break;
                case 114:
                    keyByte = 134;
                    break;
                case 115:
                    keyByte = 203;
                    break;
                case 116:
                    keyByte = 92;
                    break;
                case 117:
                    keyByte = 153;
                    break;
                case 118:
                    keyByte = 243;
                    break;
                case 119:
                    keyByte = 214;
                    break;
                case 120:
                    keyByte = 225;
                    break;
                case 121:
                    keyByte = 2;
                    break;
                case 122:
                    keyByte = 6;
                    break;
                case 123:
                    keyByte = 229;
                    break;
                case 124:
                    keyByte = 93;
                    break;
                case 125:
                    keyByte = 201;
                    break;
                case 126:
                    keyByte = 79;
                    break;
                case 127:
                    keyByte = 188;
                    break;
                case 128:
                    keyByte = 27;
                    break;
                case 129:
                    keyByte = 91;
                    break;
                case 130:
                    keyByte = 113;
                    break;
                case 131:
                    keyByte = 73;
                    break;
                case 132:
                    keyByte = 241;
                    break;
                case 133:
                    keyByte = 67;
                    break;
                case 134:
                    keyByte = 95;
                    break;
                case 135:
                    keyByte = 152;
                    break;
                case 136:
                    keyByte = 102;
                    break;
                case 137:
                    keyByte = 151;
                    break;
                case 138:
                    keyByte = 220;
                    break;
                case 139:
                    keyByte = 211;
                    break;
                case 140:
                    keyByte = 36;
                    break;
                case 141:
                    keyByte = 21;
                    break;
                case 142:
                    keyByte = 194;
                    break;
                case 143:
                    keyByte = 9;
                    break;
                case 144:
                    keyByte = 60;
                    break;
                case 145:
                    keyByte = 22;
                    break;
                case 146:
                    keyByte = 78;
                    break;
                case 147:
                    keyByte = 37;
                    break;
                case 148:
                    keyByte = 177;
                    break;
                case 149:
                    keyByte = 66;
                    break;
                case 150:
                    keyByte = 226;
                    break;
                case 151:
                    keyByte = 42;
                    break;
                case 152:
                    keyByte = 14;
                    break;
                case 153:
                    keyByte = 32;
                    break;
                case 154:
                    keyByte = 125;
                    break;
                case 155:
                    keyByte = 218;
                    break;
                case 156:
                    keyByte = 187;
                    break;
                case 157:
                    keyByte = 19;
                    break;
                case 158:
                    keyByte = 56;
                    break;
                case 159:
                    keyByte = 40;
                    break;
                case 160:
                    keyByte = 58;
                    break;
                case 161:
                    keyByte = 132;
                    break;
                case 162:
                    keyByte = 237;
                    break;
                case 163:
                    keyByte = 228;
                    break;
                case 164:
                    keyByte = 68;
                    break;
                case 165:
                    keyByte = 207;
                    break;
                case 166:
                    keyByte = 163;
                    break;
                case 167:
                    keyByte = 210;
                    break;
                case 168:
                    keyByte = 43;
                    break;
                case 169:
                    keyByte = 53;
                    break;
                case 170:
                    keyByte = 11;
                    break;
                case 171:
                    keyByte = 90;
                    break;
                case 172:
                    keyByte = 249;
                    break;
                case 173:
                    keyByte = 240;
                    break;
                case 174:
                    keyByte = 82;
                    break;
                case 175:
                    keyByte = 149;
                    break;
                case 176:
                    keyByte = 137;
                    break;
                case 177:
                    keyByte = 222;
                    break;
                case 178:
                    keyByte = 136;
                    break;
                case 179:
                    keyByte = 135;
                    break;
                case 180:
                    keyByte = 167;
                    break;
                case 181:
                    keyByte = 30;
                    break;
                case 182:
                    keyByte = 212;
                    break;
                case 183:
                    keyByte = 178;
                    break;
                case 184:
                    keyByte = 54;
                    break;
                case 185:
                    keyByte = 38;
                    break;
                case 186:
                    keyByte = 107;
                    break;
                case 187:
                    keyByte = 74;
                    break;
                case 188:
                    keyByte = 253;
                    break;
                case 189:
                    keyByte = 62;
                    break;
                case 190:
                    keyByte = 219;
                    break;
                case 191:
                    keyByte = 195;
                    break;
                case 192:
                    keyByte = 34;
                    break;
                case 193:
                    keyByte = 140;
                    break;
                case 194:
                    keyByte = 109;
                    break;
                case 195:
                    keyByte = 255;
                    break;
                case 196:
                    keyByte = 206;
                    break;
                case 197:
                    keyByte = 130;
                    break;
                case 198:
                    keyByte = 18;
                    break;
                case 199:
                    keyByte = 185;
                    break;
                case 200:
                    keyByte = 179;
                    break;
                case 201:
                    keyByte = 234;
                    break;
                case 202:
                    keyByte = 217;
                    break;
                case 203:
                    keyByte = 70;
                    break;
                case 204:
                    keyByte = 236;
                    break;
                case 205:
                    keyByte = 168;
                    break;
                case 206:
                    keyByte = 192;
                    break;
                case 207:
                    keyByte = 204;
                    break;
                case 208:
                    keyByte = 158;
                    break;
                case 209:
                    keyByte = 197;
                    break;
                case 210:
                    keyByte = 147;
                    break;
                case 211:
                    keyByte = 216;
                    break;
                case 212:
                    keyByte = 251;
                    break;
                case 213:
                    keyByte = 223;
                    break;
                case 214:
                    keyByte = 85;
                    break;
                case 215:
                    keyByte = 238;
                    break;
                case 216:
                    keyByte = 35;
                    break;
                case 217:
                    keyByte = 162;
                    break;
                case 218:
                    keyByte = 181;
                    break;
                case 219:
                    keyByte = 166;
                    break;
                case 220:
                    keyByte = 175;
                    break;
                case 221:
                    keyByte = 189;
                    break;
                case 222:
                    keyByte = 71;
                    break;
                case 223:
                    keyByte = 10;
                    break;
                case 224:
                    keyByte = 213;
                    break;
                case 225:
                    keyByte = 108;
                    break;
                case 226:
                    keyByte = 96;
                    break;
                case 227:
                    keyByte = 190;
                    break;
                case 228:
                    keyByte = 4;
                    break;
                case 229:
                    keyByte = 247;
                    break;
                case 230:
                    keyByte = 110;
                    break;
                case 231:
                    keyByte = 114;
                    break;
                case 232:
                    keyByte = 164;
                    break;
                case 233:
                    keyByte = 61;
                    break;
                case 234:
                    keyByte = 157;
                    break;
                case 235:
                    keyByte = 148;
                    break;
                case 236:
                    keyByte = 117;
                    break;
                case 237:
                    keyByte = 64;
                    break;
                case 238:
                    keyByte = 112;
                    break;
                case 239:
                    keyByte = 171;
                    break;
                case 240:
                    keyByte = 122;
                    break;
                case 241:
                    keyByte = 139;
                    break;
                case 242:
                    keyByte = 0;
                    break;
                case 243:
                    keyByte = 47;
                    break;
                case 244:
                    keyByte = 193;
                    break;
                case 245:
                    keyByte = 155;
                    break;
                case 246:
                    keyByte = 16;
                    break;
                case 247:
                    keyByte = 200;
                    break;
                case 248:
                    keyByte = 26;
                    break;
                case 249:
                    keyByte = 121;
                    break;
                case 250:
                    keyByte = 123;
                    break;
                case 251:
                    keyByte = 13;
                    break;
                case 252:
                    keyByte = 244;
                    break;
                case 253:
                    keyByte = 65;
                    break;
                case 254:
                    keyByte = 231;
                    break;
                case 255:
                default:
                    keyByte = 25;
                    break;
            }

            int k3 = keyByte;
            int xor = maskSeed ^ key;
            int k1 = (xor & 255) - k3;

            if (k1 < 0) {
                k1 += 256;
            }

            int k2 = ((xor & 65535) >>> 8) - k3;

            if (k2 < 0) {
                k2 += 256;
            }

            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] ^= k1;
                    k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] ^= k2;
                    k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 255;
                }
            }

            view[index] = new String(chars).intern();
        }

        return view[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
