package com.intellij.ide.codewithme.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.ActionContext2;
import com.intellij.ide.about.Listener;
import com.intellij.ide.codewithme.welcome.model.Step;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class StepPanel<T extends Listener> extends BasePanel<T> implements Refreshable {

  @NotNull
  private final ActionContext2 context;

  @NotNull
  private final JComponent titleComponent;

  @NotNull
  private final JComponent contentComponent;

  @NotNull
  private final Disposable disposable;

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Unpacks the two encoded string tables into encodedStrings; decoding of each entry happens lazily in decodeString.
  static {
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u000b';
    int pos = -1;
    int key = 119;
    boolean secondTable = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 74; break;
          case 1: mask = 32; break;
          case 2: mask = 73; break;
          case 3: mask = 55; break;
          case 4: mask = 91; break;
          case 5: mask = 72; break;
          default: mask = 71; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondTable) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0012';
      pos = -1;
      key = 46;
      secondTable = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  StepPanel(@NotNull Listener listener, @NotNull ActionContext2 context, long key) throws IllegalAccessException {
    super((short) ((key ^ 0x29cffa9cc0bcL) >>> 48),
          (ActionContext) ReflectionHelper.field(-8291401053960322421L, key).get(null), listener,
          (int) ((key ^ 0x29cffa9cc0bcL) << 16 >>> 32), (char) ((key ^ 0x29cffa9cc0bcL) << 48 >>> 48));
    try {
      long titleKey = key ^ 0x124040b4e692L;
      long contentKey = key ^ 0x6ab5f251d095L;
      long backButtonKey = key ^ 0x676558f158abL;
      long itemsKey = key ^ 0x6c039432decfL;

      Object[] titleArgs = ReflectionHelper.args(titleKey);
      Method titleMethod = ReflectionHelper.method(-8259218923311539774L, key);
      JComponent title;
      try {
        title = (JComponent) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      titleComponent = title;

      Object[] contentArgs = ReflectionHelper.args((short) (contentKey >>> 48), (int) (contentKey << 16 >>> 32),
                                                   (char) (contentKey << 48 >>> 48));
      Method contentMethod = ReflectionHelper.method(-8259115697960412685L, key);
      JComponent content;
      try {
        content = (JComponent) contentMethod.invoke(null, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      contentComponent = content;

      disposable = Disposer.newDisposable();
      this.context = context;

      ((JComponent) ReflectionHelper.field(-8259261019939759748L, key).get(this))
        .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ReflectionHelper.field(-8259099757095576595L, key).get(this))
        .setBorder(JBUI.Borders.empty(0, 4));

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);

      GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalLayout);
      layout.setVerticalGroup(verticalLayout);

      Object[] backButtonArgs = ReflectionHelper.args(backButtonKey);
      Method backButtonMethod = ReflectionHelper.method(-8258999536672791453L, key);
      try {
        backButtonMethod.invoke(this, backButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] itemsArgs = ReflectionHelper.args((short) (itemsKey >>> 48), (int) (itemsKey << 16 >>> 32),
                                                 (char) (itemsKey << 48 >>> 48));
      Method itemsMethod = ReflectionHelper.method(-8258962840618702414L, key);
      try {
        itemsMethod.invoke(this, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontalLayout.addGap(JBUI.scale(4))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) ReflectionHelper.field(-8259261019939759748L, key).get(this))
                    .addComponent((JComponent) ReflectionHelper.field(-8259099757095576595L, key).get(this)))
        .addGap(JBUI.scale(4));

      verticalLayout.addComponent((JComponent) ReflectionHelper.field(-8259261019939759748L, key).get(this),
                                  GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent((JComponent) ReflectionHelper.field(-8259099757095576595L, key).get(this));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void onUpdate(long key) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionHelper.field(-519435005318261223L, 28648666037048L).get(this));
      super.removeNotify();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long refreshKey = key ^ 0x7c6c843efc32L;
      Listener listener = (Listener) ReflectionHelper.field(1730620261318053561L, key).get(this);
      Object[] args = ReflectionHelper.args((short) (refreshKey >>> 48), (int) (refreshKey << 16 >>> 32),
                                            (char) (refreshKey << 48 >>> 48));
      Method method = ReflectionHelper.method(1815767718051498222L, key);
      try {
        method.invoke(listener, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  javax.swing.JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0x4d9f06d78c68L;
      boolean flag = StepView.primaryFlag();
      Object[] args = ReflectionHelper.args(panelKey);
      Method method = ReflectionHelper.method(7680893096916106312L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key < 0L) {
        return panel;
      }
      if (!flag) {
        panel.setVisible(false);
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void updateBackButton(long key) {
    try {
      long listenerKey = key ^ 0x307739edf523L;
      Listener listener = (Listener) ReflectionHelper.field(-3124615182884273634L, key).get(this);
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-3116819236141135911L, key).get(null),
                                            (Consumer<Runnable>) runnable -> {
        try {
          long lambdaKey = 111103135169178L;
          long textKey = lambdaKey ^ 0x3ae4760bdaf8L;
          long buttonKey = lambdaKey ^ 0x1da46da989a8L;
          ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).removeAll();

          boolean flag = StepView.secondaryFlag();
          GroupLayout layout = new GroupLayout((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this));
          ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).setLayout(layout);

          GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalLayout);
          layout.setVerticalGroup(verticalLayout);
          if (flag && runnable == null) {
            ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).setVisible(false);
          }
          else {
            if (flag) {
              ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).setVisible(true);
            }

            Object[] textArgs = ReflectionHelper.args((short) (textKey >>> 48),
                                                      decodeString(-921159960 - 2645, 921159960 - 9205, (int) lambdaKey),
                                                      (int) (textKey << 16 >>> 32), (char) (textKey << 48 >>> 48),
                                                      new Object[0]);
            Method textMethod = ReflectionHelper.method(-4900431535195636681L, lambdaKey);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] buttonArgs = ReflectionHelper.args(text, buttonKey);
            Method buttonMethod = ReflectionHelper.method(-5068823262942026603L, lambdaKey);
            JButton myBackButton;
            try {
              myBackButton = (JButton) buttonMethod.invoke(this, buttonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            myBackButton.putClientProperty(decodeString(-921159960 - 2646, 921159960 - 7466, (int) lambdaKey),
                                           new JBColor(0x28000000, 0x33FFFFFF));
            myBackButton.setIcon(AllIcons.Actions.Back);
            myBackButton.addActionListener(event -> runnable.run());

            horizontalLayout.addComponent(myBackButton);
            verticalLayout.addComponent(myBackButton);
            if (!flag) {
              ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).setVisible(false);
            }
          }

          ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).revalidate();
          ((JComponent) ReflectionHelper.field(-5085874773141049994L, lambdaKey).get(this)).repaint();
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method method = ReflectionHelper.method(-3144545927964522086L, key);
      try {
        method.invoke(listener, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JComponent createHeaderPanel(short keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x356ab432ba6fL;
      Object[] args = ReflectionHelper.args(panelKey);
      Method method = ReflectionHelper.method(6674188851433048655L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void rebuildItems(short keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long listenerKey = key ^ 0x3b11f52e7347L;
      Listener listener = (Listener) ReflectionHelper.field(5964780680103036026L, key).get(this);
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(5971032555265895345L, key).get(null),
                                            (Consumer<Step>) step -> {
        try {
          long lambdaKey = 138525045433170L;
          long viewKey = lambdaKey ^ 0x3fa32f332446L;
          long bannerKey = lambdaKey ^ 0x635208fb0033L;
          ((JComponent) ReflectionHelper.field(2351919679326795311L, lambdaKey).get(this)).removeAll();

          boolean flag = StepView.primaryFlag();
          GroupLayout layout = new GroupLayout((JComponent) ReflectionHelper.field(2351919679326795311L, lambdaKey).get(this));
          ((JComponent) ReflectionHelper.field(2351919679326795311L, lambdaKey).get(this)).setLayout(layout);

          GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalLayout);
          layout.setVerticalGroup(verticalLayout);
          if (flag) {
            return;
          }

          if (step != null) {
            Object[] viewArgs = ReflectionHelper.args(step, (short) (viewKey >>> 48), (int) (viewKey << 16 >>> 32),
                                                      ReflectionHelper.field(2351040679508874774L, lambdaKey).get(this),
                                                      ReflectionHelper.field(2351159861077986931L, lambdaKey).get(this),
                                                      (char) (viewKey << 48 >>> 48));
            Method viewMethod = ReflectionHelper.method(2305912329462301894L, lambdaKey);
            JComponent view;
            try {
              view = (JComponent) viewMethod.invoke(null, viewArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (view instanceof BannerPanel) {
              BannerPanel banner = (BannerPanel) view;
              Object[] bannerArgs = ReflectionHelper.args(true, bannerKey);
              Method bannerMethod = ReflectionHelper.method(2351231111746990256L, lambdaKey);
              try {
                bannerMethod.invoke(banner, bannerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            horizontalLayout.addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            verticalLayout.addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
          }

          ((JComponent) ReflectionHelper.field(2351919679326795311L, lambdaKey).get(this)).revalidate();
          ((JComponent) ReflectionHelper.field(2351919679326795311L, lambdaKey).get(this)).repaint();
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenerKey);
      Method method = ReflectionHelper.method(5924590061290360830L, key);
      try {
        method.invoke(listener, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of encodedStrings on first use and caches it in decodedStrings.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffff9609) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 251; break;
        case 1: offset = 102; break;
        case 2: offset = 205; break;
        case 3: offset = 17; break;
        case 4: offset = 187; break;
        case 5: offset = 22; break;
        case 6: offset = 184; break;
        case 7: offset = 116; break;
        case 8: offset = 21; break;
        case 9: offset = 248; break;
        case 10: offset = 144; break;
        case 11: offset = 45; break;
        case 12: offset = 148; break;
        case 13: offset = 30; break;
        case 14: offset = 235; break;
        case 15: offset = 209; break;
        case 16: offset = 105; break;
        case 17: offset = 106; break;
        case 18: offset = 243; break;
        case 19: offset = 58; break;
        case 20: offset = 88; break;
        case 21: offset = 20; break;
        case 22: offset = 150; break;
        case 23: offset = 198; break;
        case 24: offset = 3; break;
        case 25: offset = 228; break;
        case 26: offset = 168; break;
        case 27: offset = 24; break;
        case 28: offset = 123; break;
        case 29: offset = 230; break;
        case 30: offset = 110; break;
        case 31: offset = 149; break;
        case 32: offset = 120; break;
        case 33: offset = 136; break;
        case 34: offset = 8; break;
        case 35: offset = 117; break;
        case 36: offset = 159; break;
        case 37: offset = 152; break;
        case 38: offset = 221; break;
        case 39: offset = 234; break;
        case 40: offset = 143; break;
        case 41: offset = 13; break;
        case 42: offset = 224; break;
        case 43: offset = 219; break;
        case 44: offset = 9; break;
        case 45: offset = 70; break;
        case 46: offset = 26; break;
        case 47: offset = 11; break;
        case 48: offset = 76; break;
        case 49: offset = 215; break;
        case 50: offset = 33; break;
        case 51: offset = 180; break;
        case 52: offset = 229; break;
        case 53: offset = 57; break;
        case 54: offset = 192; break;
        case 55: offset = 166; break;
        case 56: offset = 185; break;
        case 57: offset = 34; break;
        case 58: offset = 32; break;
        case 59: offset = 41; break;
        case 60: offset = 246; break;
        case 61: offset = 203; break;
        case 62: offset = 127; break;
        case 63: offset = 104; break;
        case 64: offset = 133; break;
        case 65: offset = 213; break;
        case 66: offset = 212; break;
        case 67: offset = 145; break;
        case 68: offset = 151; break;
        case 69: offset = 214; break;
        case 70: offset = 175; break;
        case 71: offset = 158; break;
        case 72: offset = 93; break;
        case 73: offset = 36; break;
        case 74: offset = 79; break;
        case 75: offset = 80; break;
        case 76: offset = 62; break;
        case 77: offset = 200; break;
        case 78: offset = 42; break;
        case 79: offset = 50; break;
        case 80: offset = 131; break;
        case 81: offset = 15; break;
        case 82: offset = 236; break;
        case 83: offset = 44; break;
        case 84: offset = 183; break;
        case 85: offset = 56; break;
        case 86: offset = 255; break;
        case 87: offset = 54; break;
        case 88: offset = 138; break;
        case 89: offset = 101; break;
        case 90: offset = 51; break;
        case 91: offset = 67; break;
        case 92: offset = 206; break;
        case 93: offset = 97; break;
        case 94: offset = 28; break;
        case 95: offset = 181; break;
        case 96: offset = 18; break;
        case 97: offset = 253; break;
        case 98: offset = 157; break;
        case 99: offset = 232; break;
        case 100: offset = 141; break;
        case 101: offset = 174; break;
        case 102: offset = 134; break;
        case 103: offset = 160; break;
        case 104: offset = 119; break;
        case 105: offset = 66; break;
        case 106: offset = 7; break;
        case 107: offset = 202; break;
        case 108: offset = 115; break;
        case 109: offset = 14; break;
        case 110: offset = 65; break;
        case 111: offset = 94; break;
        case 112: offset = 98; break;
        case 113: offset = 122; break;
        case 114: offset = 39; break;
        case 115: offset = 207; break;
        case 116: offset = 196; break;
        case 117: offset = 0; break;
        case 118: offset = 85; break;
        case 119: offset = 210; break;
        case 120: offset = 124; break;
        case 121: offset = 96; break;
        case 122: offset = 197; break;
        case 123: offset = 55; break;
        case 124: offset = 231; break;
        case 125: offset = 201; break;
        case 126: offset = 82; break;
        case 127: offset = 173; break;
        case 128: offset = 172; break;
        case 129: offset = 238; break;
        case 130: offset = 170; break;
        case 131: offset = 216; break;
        case 132: offset = 147; break;
        case 133: offset = 240; break;
        case 134: offset = 86; break;
        case 135: offset = 191; break;
        case 136: offset = 130; break;
        case 137: offset = 146; break;
        case 138: offset = 155; break;
        case 139: offset = 194; break;
        case 140: offset = 84; break;
        case 141: offset = 6; break;
        case 142: offset = 137; break;
        case 143: offset = 12; break;
        case 144: offset = 71; break;
        case 145: offset = 132; break;
        case 146: offset = 121; break;
        case 147: offset = 237; break;
        case 148: offset = 109; break;
        case 149: offset = 95; break;
        case 150: offset = 5; break;
        case 151: offset = 100; break;
        case 152: offset = 223; break;
        case 153: offset = 161; break;
        case 154: offset = 10; break;
        case 155: offset = 247; break;
        case 156: offset = 2; break;
        case 157: offset = 220; break;
        case 158: offset = 190; break;
        case 159: offset = 87; break;
        case 160: offset = 188; break;
        case 161: offset = 217; break;
        case 162: offset = 162; break;
        case 163: offset = 81; break;
        case 164: offset = 225; break;
        case 165: offset = 142; break;
        case 166: offset = 60; break;
        case 167: offset = 29; break;
        case 168: offset = 31; break;
        case 169: offset = 208; break;
        case 170: offset = 69; break;
        case 171: offset = 186; break;
        case 172: offset = 63; break;
        case 173: offset = 164; break;
        case 174: offset = 178; break;
        case 175: offset = 218; break;
        case 176: offset = 73; break;
        case 177: offset = 90; break;
        case 178: offset = 25; break;
        case 179: offset = 179; break;
        case 180: offset = 177; break;
        case 181: offset = 222; break;
        case 182: offset = 118; break;
        case 183: offset = 49; break;
        case 184: offset = 92; break;
        case 185: offset = 193; break;
        case 186: offset = 64; break;
        case 187: offset = 1; break;
        case 188: offset = 72; break;
        case 189: offset = 46; break;
        case 190: offset = 226; break;
        case 191: offset = 113; break;
        case 192: offset = 19; break;
        case 193: offset = 233; break;
        case 194: offset = 169; break;
        case 195: offset = 78; break;
        case 196: offset = 91; break;
        case 197: offset = 89; break;
        case 198: offset = 204; break;
        case 199: offset = 47; break;
        case 200: offset = 4; break;
        case 201: offset = 38; break;
        case 202: offset = 245; break;
        case 203: offset = 154; break;
        case 204: offset = 211; break;
        case 205: offset = 59; break;
        case 206: offset = 126; break;
        case 207: offset = 27; break;
        case 208: offset = 254; break;
        case 209: offset = 23; break;
        case 210: offset = 111; break;
        case 211: offset = 171; break;
        case 212: offset = 108; break;
        case 213: offset = 167; break;
        case 214: offset = 156; break;
        case 215: offset = 35; break;
        case 216: offset = 227; break;
        case 217: offset = 252; break;
        case 218: offset = 135; break;
        case 219: offset = 195; break;
        case 220: offset = 189; break;
        case 221: offset = 242; break;
        case 222: offset = 16; break;
        case 223: offset = 139; break;
        case 224: offset = 140; break;
        case 225: offset = 52; break;
        case 226: offset = 244; break;
        case 227: offset = 250; break;
        case 228: offset = 48; break;
        case 229: offset = 241; break;
        case 230: offset = 103; break;
        case 231: offset = 83; break;
        case 232: offset = 61; break;
        case 233: offset = 40; break;
        case 234: offset = 182; break;
        case 235: offset = 199; break;
        case 236: offset = 129; break;
        case 237: offset = 74; break;
        case 238: offset = 125; break;
        case 239: offset = 37; break;
        case 240: offset = 165; break;
        case 241: offset = 107; break;
        case 242: offset = 176; break;
        case 243: offset = 99; break;
        case 244: offset = 239; break;
        case 245: offset = 53; break;
        case 246: offset = 112; break;
        case 247: offset = 77; break;
        case 248: offset = 114; break;
        case 249: offset = 163; break;
        case 250: offset = 128; break;
        case 251: offset = 75; break;
        case 252: offset = 249; break;
        case 253: offset = 153; break;
        case 254: offset = 43; break;
        default: offset = 68; break;
      }
      int mixed;
      int low = ((mixed = seed ^ key) & 0xff) - offset;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - offset;
      if (high < 0) {
        high += 256;
      }
      for (int n = 0; n < chars.length; n++) {
        char ch = chars[n];
        if (n % 2 == 0) {
          chars[n] = (char) (ch ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[n]) & 0xff;
        }
        else {
          chars[n] = (char) (ch ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[n]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws the given throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
