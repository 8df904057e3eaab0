package com.intellij.ide.codewithme.ui;

import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.config.ActionContext2;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.licensing.dialog.PanelKind;
import com.intellij.ide.about.ClientSession;
import com.intellij.ide.about.Dispatchable;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

// Most calls go through ReflectionHelper, which resolves fields and methods by numeric id and the key parameters.
class UserListPanel extends BasePanel<ClientSession> implements Refreshable {

    @NotNull private final ActionContext2 context;

    @NotNull private final DefaultListModel<ClientHost> listModel = new DefaultListModel<>();
    @NotNull private final ItemList list;

    @NotNull private final JPanel panel;

    @NotNull private final Disposable disposable;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the string table: length-prefixed segments, each XORed with a seed and a position mask.
    static {
        String[] decoded = new String[9];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char segmentLength = '"';
        int position = -1;
        int seed = 20;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 90; break;
                    case 1: mask = 36; break;
                    case 2: mask = 116; break;
                    case 3: mask = 63; break;
                    case 4: mask = 125; break;
                    case 5: mask = 10; break;
                    default: mask = 42; break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            segmentLength = '\u0006';
            position = -1;
            seed = 125;
            lastBlock = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[9];
    }

    UserListPanel(@NotNull ClientSession session, @NotNull AppContext ctx, @NotNull ActionContext2 context,
                  long key) throws IllegalAccessException {
        super((short) ((key ^ 0x6b42bc89cc80L) >>> 48),
                (PanelKind) ReflectionHelper.field(-9211107975690119285L, key).get(null), session,
                (int) ((key ^ 0x6b42bc89cc80L) << 16 >>> 32), (char) ((key ^ 0x6b42bc89cc80L) << 48 >>> 48));
        long panelKey = key ^ 0x1d52007666c6L;
        long listKey = key ^ 0x1675515fca5bL;
        long installKey = key ^ 0x6e6d36319d39L;
        long nameKey = key ^ 0x1a62a992e2ceL;
        long scrollKey = key ^ 0x32e0394cff47L;
        long subscribeKey = key ^ 0x159f2709a1b4L;
        try {
            Object[] createArguments = ReflectionHelper.args(panelKey);
            Method createPanel = ReflectionHelper.method(-9208080722474117402L, key);
            JBPanel jbPanel;
            try {
                jbPanel = (JBPanel) createPanel.invoke(null, createArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.panel = jbPanel;

            this.disposable = Disposer.newDisposable();
            this.context = context;

            this.list = new ItemList((short) (listKey >>> 48), this.listModel, ctx, (int) (listKey << 16 >>> 32),
                    (char) (listKey << 48 >>> 48));
            Object[] installArguments = ReflectionHelper.args(installKey, this.list);
            Method install = ReflectionHelper.method(-9207741032002237713L, key);
            try {
                install.invoke(null, installArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.list.setExpandableItemsEnabled(true);
            AccessibleContext accessibleContext = this.list.getAccessibleContext();
            Object[] nameArguments = ReflectionHelper.args((short) (nameKey >>> 48),
                    decodeString(-377612670 - -(char) -18284, -377612670 - -(char) -20533, (int) key),
                    (int) (nameKey << 16 >>> 32), (char) (nameKey << 48 >>> 48), new Object[0]);
            Method localize = ReflectionHelper.method(-8950891075374709759L, key);
            String localizedValue;
            try {
                localizedValue = (String) localize.invoke(null, nameArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            accessibleContext.setAccessibleName(localizedValue);

            Object[] scrollArguments = ReflectionHelper.args(this.list, scrollKey);
            Method createScrollPane = ReflectionHelper.method(-9198784114732056434L, key);
            final JScrollPane leftPanel;
            try {
                leftPanel = (JScrollPane) createScrollPane.invoke(null, scrollArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            leftPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            leftPanel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));

            this.panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));

            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);

            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);

            horizontalGroup.addComponent(leftPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            horizontalGroup.addComponent(this.panel);

            verticalGroup.addComponent(leftPanel);
            verticalGroup.addComponent(this.panel);

            this.list.getSelectionModel().addListSelectionListener(event -> {
                try {
                    long listenerKey = 78679064610541L;
                    Object[] selectArguments = ReflectionHelper.args(
                            ReflectionHelper.field(-8802857723757014896L, listenerKey).get(null),
                            listenerKey ^ 0x625b96e0d9f4L, list.getSelectedValue());
                    Method onSelect = ReflectionHelper.method(-8897485407746369216L, listenerKey);
                    try {
                        onSelect.invoke(session, selectArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });

            Object[] hostsSubscription = ReflectionHelper.args(ReflectionHelper.field(-9109243287278834401L, key).get(null),
                    (Consumer<List>) hosts -> {
                        try {
                            long hostsKey = 95219464869190L;
                            long itemsKey = hostsKey ^ 0x17de387c686fL;
                            boolean enabled = FeatureFlags.isEnabled();
                            List items = hosts;
                            if (enabled && items == null) {
                                Object[] noArguments = ReflectionHelper.emptyArgs();
                                Method fallback = ReflectionHelper.method(1501807258366881053L, hostsKey);
                                try {
                                    items = (List) fallback.invoke(null, noArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            Object[] itemsArguments = ReflectionHelper.args(items, itemsKey);
                            Method apply = ReflectionHelper.method(1650832644993742769L, hostsKey);
                            try {
                                apply.invoke(this, itemsArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, subscribeKey);
            Method subscribeHosts = ReflectionHelper.method(-9166107497589482227L, key);
            try {
                subscribeHosts.invoke(session, hostsSubscription);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] hostSubscription = ReflectionHelper.args(ReflectionHelper.field(-9109386155427310383L, key).get(null),
                    (Consumer<ClientHost>) host -> {
                        try {
                            long hostKey = 11408594147329L;
                            Object[] hostArguments = ReflectionHelper.args(hostKey ^ 0x78de978dfc79L, host);
                            Method selectHost = ReflectionHelper.method(-7228623804909081743L, hostKey);
                            try {
                                selectHost.invoke(this, hostArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, subscribeKey);
            Method subscribeHost = ReflectionHelper.method(-9166107497589482227L, key);
            try {
                subscribeHost.invoke(session, hostSubscription);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] dispatchSubscription = ReflectionHelper.args(ReflectionHelper.field(-9109606383910810546L, key).get(null),
                    (Consumer<Dispatchable>) dispatchable -> {
                        try {
                            long dispatchKey = 42738611245975L;
                            long panelsKey = dispatchKey ^ 0x405e8a3d69d4L;
                            Object[] panelArguments = ReflectionHelper.args((short) (int) (panelsKey >>> 48), dispatchable,
                                    (int) (panelsKey << 16 >>> 32), (char) (int) (panelsKey << 48 >>> 48));
                            Method rebuild = ReflectionHelper.method(-3442833742258965699L, dispatchKey);
                            try {
                                rebuild.invoke(this, panelArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, subscribeKey);
            Method subscribeDispatchables = ReflectionHelper.method(-9166107497589482227L, key);
            try {
                subscribeDispatchables.invoke(session, dispatchSubscription);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    void onUpdate(long key) {
    }

    @Override
    JPanel createContentPanel(long key) {
        return panel;
    }

    @Override
    public void removeNotify() {
        Disposer.dispose(disposable);

        super.removeNotify();
    }

    @Override
    public void refresh(long key) {
        try {
            long refreshKey = key ^ 0x7c6c843efc32L;
            ClientSession session = (ClientSession) ReflectionHelper.field(1730620261318053561L, key).get(this);
            Object[] arguments = ReflectionHelper.args((short) (refreshKey >>> 48), (int) (refreshKey << 16 >>> 32),
                    (char) (refreshKey << 48 >>> 48));
            Method target = ReflectionHelper.method(1815767718051498222L, key);
            try {
                target.invoke(session, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void setItems(@NotNull List items, long key) {
        try {
            long selectionKey = key ^ 0x53808ab167afL;
            long updateKey = key ^ 0x24a52f6455faL;
            boolean enabled = FeatureFlags.isEnabled();
            Object current = items;
            if (enabled) {
                ClientSession session = (ClientSession) ReflectionHelper.field(9201137906023115020L, key).get(this);
                Object[] arguments = ReflectionHelper.args(ReflectionHelper.field(9084307184598592340L, key).get(null),
                        selectionKey);
                Method getter = ReflectionHelper.method(9173224569287340389L, key);
                try {
                    current = getter.invoke(session, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ClientHost associatedClient = (ClientHost) current;

            this.listModel.clear();
            this.listModel.addAll(items);
            Object[] updateArguments = ReflectionHelper.args(updateKey);
            Method update = ReflectionHelper.method(9117333519214592313L, key);
            try {
                update.invoke(this.list, updateArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object outcome = associatedClient;
            if (key >= 0L) {
                if (associatedClient != null) {
                    Object[] containsArguments = ReflectionHelper.args(associatedClient);
                    Method contains = ReflectionHelper.method(9161338140442277317L, key);
                    boolean listed;
                    try {
                        listed = (Boolean) contains.invoke(items, containsArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!enabled) {
                        if (!listed) {
                            this.list.setSelectedIndex(0);
                        }
                        return;
                    }
                    if (listed) {
                        this.list.setSelectedValue(associatedClient, true);
                        return;
                    }
                }
                Object[] noArguments = ReflectionHelper.emptyArgs();
                Method check = ReflectionHelper.method(8986234035981993999L, key);
                try {
                    outcome = check.invoke(items, noArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            if (!(Boolean) outcome) {
                this.list.setSelectedIndex(0);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void selectItem(long key, @Nullable ClientHost host) {
        Object target = host;
        if (key >= 0L) {
            if (target == null) {
                return;
            }
            target = this.list;
        }
        ((ItemList) target).setSelectedValue(host, true);
    }

    private void rebuildItemPanels(short keyHigh, @Nullable Dispatchable dispatchable, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long componentKey = key ^ 0x24df9e93bd57L;
            boolean debug = FeatureFlags.isDebug();

            this.panel.removeAll();

            GroupLayout layout = new GroupLayout(this.panel);
            this.panel.setLayout(layout);

            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            hGroup.addGap(JBUI.scale(20));
            vGroup.addGap(JBUI.scale(20));

            if (debug) {
                return;
            }

            Object target = dispatchable;
            if (keyHigh >= 0) {
                if (target != null) {
                    Object[] arguments = ReflectionHelper.args(dispatchable, (short) (componentKey >>> 48),
                            (int) (componentKey << 16 >>> 32),
                            ReflectionHelper.field(-5049610335652746927L, key).get(this),
                            ReflectionHelper.field(-5049534418275989214L, key).get(this),
                            (char) (componentKey << 48 >>> 48));
                    Method create = ReflectionHelper.method(-5111264007203070505L, key);
                    java.awt.Component componentItems;
                    try {
                        componentItems = (java.awt.Component) create.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    hGroup.addComponent(componentItems);
                    vGroup.addComponent(componentItems);
                }

                vGroup.addGap(JBUI.scale(8));
                this.panel.revalidate();
                target = this.panel;
            }
            ((JPanel) target).repaint();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lazily decodes and caches an entry of the string table.
    private static String decodeString(int indexKey, int cipherKey, int classKey) {
        int index = (indexKey ^ classKey ^ 0x4dba) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 146; break;
                case 1: shift = 143; break;
                case 2: shift = 142; break;
                case 3: shift = 227; break;
                case 4: shift = 213; break;
                case 5: shift = 85; break;
                case 6: shift = 209; break;
                case 7: shift = 35; break;
                case 8: shift = 87; break;
                case 9: shift = 62; break;
                case 10: shift = 225; break;
                case 11: shift = 91; break;
                case 12: shift = 102; break;
                case 13: shift = 246; break;
                case 14: shift = 188; break;
                case 15: shift = 65; break;
                case 16: shift = 180; break;
                case 17: shift = 232; break;
                case 18: shift = 195; break;
                case 19: shift = 92; break;
                case 20: shift = 76; break;
                case 21: shift = 130; break;
                case 22: shift = 136; break;
                case 23: shift = 97; break;
                case 24: shift = 105; break;
                case 25: shift = 70; break;
                case 26: shift = 84; break;
                case 27: shift = 11; break;
                case 28: shift = 114; break;
                case 29: shift = 185; break;
                case 30: shift = 172; break;
                case 31: shift = 133; break;
                case 32: shift = 157; break;
                case 33: shift = 58; break;
                case 34: shift = 196; break;
                case 35: shift = 155; break;
                case 36: shift = 8; break;
                case 37: shift = 168; break;
                case 38: shift = 224; break;
                case 39: shift = 60; break;
                case 40: shift = 66; break;
                case 41: shift = 149; break;
                case 42: shift = 20; break;
                case 43: shift = 2; break;
                case 44: shift = 75; break;
                case 45: shift = 78; break;
                case 46: shift = 98; break;
                case 47: shift = 247; break;
                case 48: shift = 63; break;
                case 49: shift = 145; break;
                case 50: shift = 174; break;
                case 51: shift = 1; break;
                case 52: shift = 255; break;
                case 53: shift = 22; break;
                case 54: shift = 251; break;
                case 55: shift = 16; break;
                case 56: shift = 205; break;
                case 57: shift = 96; break;
                case 58: shift = 129; break;
                case 59: shift = 151; break;
                case 60: shift = 13; break;
                case 61: shift = 57; break;
                case 62: shift = 126; break;
                case 63: shift = 206; break;
                case 64: shift = 211; break;
                case 65: shift = 107; break;
                case 66: shift = 243; break;
                case 67: shift = 210; break;
                case 68: shift = 41; break;
                case 69: shift = 212; break;
                case 70: shift = 222; break;
                case 71: shift = 200; break;
                case 72: shift = 182; break;
                case 73: shift = 233; break;
                case 74: shift = 166; break;
                case 75: shift = 106; break;
                case 76: shift = 17; break;
                case 77: shift = 228; break;
                case 78: shift = 26; break;
                case 79: shift = 67; break;
                case 80: shift = 83; break;
                case 81: shift = 175; break;
                case 82: shift = 25; break;
                case 83: shift = 21; break;
                case 84: shift = 71; break;
                case 85: shift = 194; break;
                case 86: shift = 167; break;
                case 87: shift = 15; break;
                case 88: shift = 137; break;
                case 89: shift = 120; break;
                case 90: shift = 214; break;
                case 91: shift = 231; break;
                case 92: shift = 202; break;
                case 93: shift = 125; break;
                case 94: shift = 244; break;
                case 95: shift = 245; break;
                case 96: shift = 138; break;
                case 97: shift = 176; break;
                case 98: shift = 229; break;
                case 99: shift = 160; break;
                case 100: shift = 193; break;
                case 101: shift = 56; break;
                case 102: shift = 74; break;
                case 103: shift = 12; break;
                case 104: shift = 45; break;
                case 105: shift = 181; break;
                case 106: shift = 52; break;
                case 107: shift = 207; break;
                case 108: shift = 252; break;
                case 109: shift = 31; break;
                case 110: shift = 95; break;
                case 111: shift = 68; break;
                case 112: shift = 99; break;
                case 113: shift = 30; break;
                case 114: shift = 183; break;
                case 115: shift = 134; break;
                case 116: shift = 37; break;
                case 117: shift = 93; break;
                case 118: shift = 236; break;
                case 119: shift = 199; break;
                case 120: shift = 29; break;
                case 121: shift = 217; break;
                case 122: shift = 123; break;
                case 123: shift = 90; break;
                case 124: shift = 77; break;
                case 125: shift = 135; break;
                case 126: shift = 152; break;
                case 127: shift = 121; break;
                case 128: shift = 226; break;
                case 129: shift = 39; break;
                case 130: shift = 53; break;
                case 131: shift = 163; break;
                case 132: shift = 131; break;
                case 133: shift = 173; break;
                case 134: shift = 82; break;
                case 135: shift = 111; break;
                case 136: shift = 14; break;
                case 137: shift = 73; break;
                case 138: shift = 154; break;
                case 139: shift = 7; break;
                case 140: shift = 191; break;
                case 141: shift = 184; break;
                case 142: shift = 219; break;
                case 143: shift = 50; break;
                case 144: shift = 46; break;
                case 145: shift = 9; break;
                case 146: shift = 242; break;
                case 147: shift = 34; break;
                case 148: shift = 223; break;
                case 149: shift = 171; break;
                case 150: shift = 54; break;
                case 151: shift = 104; break;
                case 152: shift = 32; break;
                case 153: shift = 201; break;
                case 154: shift = 49; break;
                case 155: shift = 101; break;
                case 156: shift = 47; break;
                case 157: shift = 239; break;
                case 158: shift = 234; break;
                case 159: shift = 254; break;
                case 160: shift = 192; break;
                case 161: shift = 197; break;
                case 162: shift = 238; break;
                case 163: shift = 250; break;
                case 164: shift = 103; break;
                case 165: shift = 248; break;
                case 166: shift = 55; break;
                case 167: shift = 122; break;
                case 168: shift = 42; break;
                case 169: shift = 187; break;
                case 170: shift = 109; break;
                case 171: shift = 148; break;
                case 172: shift = 0; break;
                case 173: shift = 220; break;
                case 174: shift = 23; break;
                case 175: shift = 44; break;
                case 176: shift = 253; break;
                case 177: shift = 162; break;
                case 178: shift = 38; break;
                case 179: shift = 6; break;
                case 180: shift = 179; break;
                case 181: shift = 156; break;
                case 182: shift = 88; break;
                case 183: shift = 198; break;
                case 184: shift = 100; break;
                case 185: shift = 64; break;
                case 186: shift = 28; break;
                case 187: shift = 119; break;
                case 188: shift = 72; break;
                case 189: shift = 79; break;
                case 190: shift = 127; break;
                case 191: shift = 241; break;
                case 192: shift = 110; break;
                case 193: shift = 113; break;
                case 194: shift = 33; break;
                case 195: shift = 230; break;
                case 196: shift = 164; break;
                case 197: shift = 240; break;
                case 198: shift = 18; break;
                case 199: shift = 159; break;
                case 200: shift = 158; break;
                case 201: shift = 112; break;
                case 202: shift = 221; break;
                case 203: shift = 61; break;
                case 204: shift = 235; break;
                case 205: shift = 204; break;
                case 206: shift = 144; break;
                case 207: shift = 249; break;
                case 208: shift = 216; break;
                case 209: shift = 36; break;
                case 210: shift = 19; break;
                case 211: shift = 190; break;
                case 212: shift = 147; break;
                case 213: shift = 80; break;
                case 214: shift = 124; break;
                case 215: shift = 86; break;
                case 216: shift = 43; break;
                case 217: shift = 165; break;
                case 218: shift = 150; break;
                case 219: shift = 4; break;
                case 220: shift = 140; break;
                case 221: shift = 24; break;
                case 222: shift = 237; break;
                case 223: shift = 117; break;
                case 224: shift = 115; break;
                case 225: shift = 94; break;
                case 226: shift = 132; break;
                case 227: shift = 177; break;
                case 228: shift = 89; break;
                case 229: shift = 69; break;
                case 230: shift = 153; break;
                case 231: shift = 141; break;
                case 232: shift = 81; break;
                case 233: shift = 170; break;
                case 234: shift = 118; break;
                case 235: shift = 116; break;
                case 236: shift = 203; break;
                case 237: shift = 215; break;
                case 238: shift = 51; break;
                case 239: shift = 189; break;
                case 240: shift = 10; break;
                case 241: shift = 186; break;
                case 242: shift = 169; break;
                case 243: shift = 5; break;
                case 244: shift = 40; break;
                case 245: shift = 108; break;
                case 246: shift = 139; break;
                case 247: shift = 128; break;
                case 248: shift = 59; break;
                case 249: shift = 27; break;
                case 250: shift = 178; break;
                case 251: shift = 48; break;
                case 252: shift = 3; break;
                case 253: shift = 218; break;
                case 254: shift = 208; break;
                default: shift = 161; break;
            }
            int mixed = cipherKey ^ classKey;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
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
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
