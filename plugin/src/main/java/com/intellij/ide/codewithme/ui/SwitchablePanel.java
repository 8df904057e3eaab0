package com.intellij.ide.codewithme.ui;

import com.intellij.ide.config.ActionContext;
import com.intellij.ide.about.CardContainer;
import com.intellij.ide.codewithme.session.model.Transition;
import com.intellij.ide.consent.CardSlot;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

class SwitchablePanel<T extends JBPanel<?>> extends ModelPanel<CardContainer> {
  @NotNull
  private final T panel;
  @NotNull
  private final JComponent container;
  @Nullable
  private final JComponent placeholder;
  @Nullable
  private final Consumer<Transition<CardSlot>> listener;
  private final boolean ready;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table; the second block is read with a different key.
  static {
    String[] strings = new String[17];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char chunkLength = '\n';
    int offset = -1;
    int key = 92;
    boolean secondBlock = false;
    while (true) {
      offset++;
      char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 63;
            break;
          case 1:
            mask = 92;
            break;
          case 2:
            mask = 118;
            break;
          case 3:
            mask = 17;
            break;
          case 4:
            mask = 47;
            break;
          case 5:
            mask = 36;
            break;
          default:
            mask = 106;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(offset);
        continue;
      }
      if (secondBlock) {
        break;
      }
      encoded = "";
      encodedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      key = 93;
      secondBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[17];
  }

  SwitchablePanel(long key,
                  @NotNull ActionContext actionContext,
                  @NotNull CardContainer cardContainer,
                  @NotNull JBPanel panel,
                  @NotNull @Nullable JComponent componentContainer,
                  @Nullable JComponent componentPlaceholder,
                  @Nullable Consumer transitionListener,
                  boolean isReady) {
    super(key ^ 0x58095f54845cL, cardContainer);if (actionContext == null) fail(0);if (cardContainer == null) fail(1);if (panel == null) fail(2);if (componentContainer == null) fail(3);
    this.panel = (T)panel;
    this.container = componentContainer;
    this.placeholder = componentPlaceholder;
    this.listener = transitionListener;
    this.ready = isReady;
  }

  @NotNull
  JBPanel getPanel(long key) {
    try {
      try {
        JBPanel panel = (JBPanel) ReflectionHelper.resolveField(5475107350615623697L, key).get(this);
        if (key > 0L && panel == null) {
          Object[] arguments = ReflectionHelper.arguments(4);
          Method method = ReflectionHelper.resolveMethod(5459682577193112601L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw notNullize(e);
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  void buildLayout(long key) {
    try {
      long transitionKey = key ^ 0x21e4e741919L;
      boolean flag = FeatureFlags.isEnabled();
      CardLayout layout = new CardLayout();
      setLayout(layout);
      add(((CardSlot) ReflectionHelper.resolveField(4054810617699051115L, key).get(null)).name(),
          (JBPanel) ReflectionHelper.resolveField(4476122197890530804L, key).get(this));
      if (!flag && ReflectionHelper.resolveField(4476066690880695799L, key).getBoolean(this)) {
        JComponent component = (JComponent) ReflectionHelper.resolveField(4476266520721247582L, key).get(this);
        if (key > 0L) {
          if (component != (JBPanel) ReflectionHelper.resolveField(4476122197890530804L, key).get(this)) {
            add(((CardSlot) ReflectionHelper.resolveField(4054442301401765639L, key).get(null)).name(),
                (JComponent) ReflectionHelper.resolveField(4476266520721247582L, key).get(this));
          }
          component = (JComponent) ReflectionHelper.resolveField(4476162415760962069L, key).get(this);
        }
        if (key > 0L && component != null) {
          add(decodeString(-2147319810 - -(char) -26574, 2147319810 - (char) -7086, (int) key),
              (JComponent) ReflectionHelper.resolveField(4476162415760962069L, key).get(this));
        }
      }
      CardContainer cardContainer = (CardContainer) ReflectionHelper.resolveField(4078310053319142948L, key).get(this);
      Object[] arguments = ReflectionHelper.arguments(ReflectionHelper.resolveField(4070297051487418469L, key).get(null),
          (Consumer<Transition>) transition -> {
            try {
              long lambdaKey = 29766922632646L;
              long checkKey = lambdaKey ^ 0x3a4e1eb5f169L;
              long showKey = lambdaKey ^ 0x265f0fdc81e3L;
              int showKeyHigh = (int) (showKey >>> 48);
              int showKeyMid = (int) (showKey << 16 >>> 32);
              int showKeyLow = (int) (showKey << 48 >>> 48);
              long slotKey = lambdaKey ^ 0x199a77b010f0L;
              boolean lambdaFlag = FeatureFlags.isEnabled();
              handled:
              {
                Object slot;
                if (lambdaFlag) {
                  slot = transition;
                } else {
                  Object[] checkArguments = ReflectionHelper.arguments(checkKey);
                  Method checkMethod = ReflectionHelper.resolveMethod(9203035156703973758L, lambdaKey);
                  boolean checked;
                  try {
                    checked = (Boolean) checkMethod.invoke(transition, checkArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (checked) {
                    if (ReflectionHelper.resolveField(8780276656875550162L, lambdaKey).get(this) != null) {
                      Object[] showArguments = ReflectionHelper.arguments((short) showKeyHigh, this, layout, showKeyMid,
                          decodeString(-1495639770 + -(char) -1744, 1495639770 + (char) -9162, (int) lambdaKey),
                          (char) showKeyLow,
                          ReflectionHelper.resolveField(8780276656875550162L, lambdaKey).get(this),
                          ReflectionHelper.resolveField(8780163201279765040L, lambdaKey).getBoolean(this));
                      Method showMethod = ReflectionHelper.resolveMethod(8783773591563189035L, lambdaKey);
                      try {
                        showMethod.invoke(null, showArguments);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      break handled;
                    }
                    String cardName = ((CardSlot) ReflectionHelper.resolveField(9188150140269322668L, lambdaKey).get(null)).name();
                    JBPanel card = (JBPanel) ReflectionHelper.resolveField(8780093432826378803L, lambdaKey).get(this);
                    boolean useLayout = ReflectionHelper.resolveField(8780163201279765040L, lambdaKey).getBoolean(this);
                    Object[] showArguments = ReflectionHelper.arguments((short) showKeyHigh, this, layout, showKeyMid,
                        cardName, (char) showKeyLow, card, useLayout);
                    Method showMethod = ReflectionHelper.resolveMethod(8783773591563189035L, lambdaKey);
                    try {
                      showMethod.invoke(null, showArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    break handled;
                  }
                  Object[] slotArguments = ReflectionHelper.arguments(slotKey);
                  Method slotMethod = ReflectionHelper.resolveMethod(9199118545807191695L, lambdaKey);
                  try {
                    slot = slotMethod.invoke(transition, slotArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                CardSlot cardSlot = (CardSlot) slot;
                if (cardSlot == null) {
                  break handled;
                }
                switch (((int[]) ReflectionHelper.resolveField(8783797228649210778L, lambdaKey).get(null))[cardSlot.ordinal()]) {
                  case 1: {
                    Object[] showArguments = ReflectionHelper.arguments((short) showKeyHigh, this, layout, showKeyMid,
                        ((CardSlot) ReflectionHelper.resolveField(9188150140269322668L, lambdaKey).get(null)).name(),
                        (char) showKeyLow,
                        ReflectionHelper.resolveField(8780093432826378803L, lambdaKey).get(this),
                        ReflectionHelper.resolveField(8780163201279765040L, lambdaKey).getBoolean(this));
                    Method showMethod = ReflectionHelper.resolveMethod(8783773591563189035L, lambdaKey);
                    try {
                      showMethod.invoke(null, showArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!lambdaFlag) {
                      break handled;
                    }
                  }
                  // falls through
                  case 2: {
                    if (!lambdaFlag
                        && (JComponent) ReflectionHelper.resolveField(8780239945886993049L, lambdaKey).get(this)
                        != (JBPanel) ReflectionHelper.resolveField(8780093432826378803L, lambdaKey).get(this)) {
                      Object[] showArguments = ReflectionHelper.arguments((short) showKeyHigh, this, layout, showKeyMid,
                          ((CardSlot) ReflectionHelper.resolveField(9188201767685640384L, lambdaKey).get(null)).name(),
                          (char) showKeyLow,
                          ReflectionHelper.resolveField(8780239945886993049L, lambdaKey).get(this),
                          ReflectionHelper.resolveField(8780163201279765040L, lambdaKey).getBoolean(this));
                      Method showMethod = ReflectionHelper.resolveMethod(8783773591563189035L, lambdaKey);
                      try {
                        showMethod.invoke(null, showArguments);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      break handled;
                    }
                    String cardName = ((CardSlot) ReflectionHelper.resolveField(9188150140269322668L, lambdaKey).get(null)).name();
                    JBPanel card = (JBPanel) ReflectionHelper.resolveField(8780093432826378803L, lambdaKey).get(this);
                    boolean useLayout = ReflectionHelper.resolveField(8780163201279765040L, lambdaKey).getBoolean(this);
                    Object[] showArguments = ReflectionHelper.arguments((short) showKeyHigh, this, layout, showKeyMid,
                        cardName, (char) showKeyLow, card, useLayout);
                    Method showMethod = ReflectionHelper.resolveMethod(8783773591563189035L, lambdaKey);
                    try {
                      showMethod.invoke(null, showArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    break handled;
                  }
                  default:
                    break handled;
                }
              }
              Consumer consumer = (Consumer) ReflectionHelper.resolveField(8783876743668646762L, lambdaKey).get(this);
              if (!lambdaFlag) {
                if (consumer == null) {
                  return;
                }
                consumer = (Consumer) ReflectionHelper.resolveField(8783876743668646762L, lambdaKey).get(this);
              }
              Object[] acceptArguments = ReflectionHelper.arguments(transition);
              Method acceptMethod = ReflectionHelper.resolveMethod(8985374607602874357L, lambdaKey);
              try {
                acceptMethod.invoke(consumer, acceptArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable e) {
              throw sneakyThrow(e);
            }
          }, transitionKey);
      Method method = ReflectionHelper.resolveMethod(4064048185526445472L, key);
      try {
        method.invoke(cardContainer, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static void showCardPanel(short keyHigh, @NotNull JComponent container, @NotNull CardLayout layout, int keyMid, @NotNull String cardName, char keyLow, @NotNull JComponent card, boolean useLayout) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      boolean flag = FeatureFlags.isEnabled();
      try {
        if (container == null) {
          Object[] arguments = ReflectionHelper.arguments(5);
          Method method = ReflectionHelper.resolveMethod(-574838515994941480L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (keyHigh >= 0 && layout == null) {
          Object[] arguments = ReflectionHelper.arguments(6);
          Method method = ReflectionHelper.resolveMethod(-574838515994941480L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (keyHigh >= 0 && cardName == null) {
          Object[] arguments = ReflectionHelper.arguments(7);
          Method method = ReflectionHelper.resolveMethod(-574838515994941480L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (keyMid >= 0 && card == null) {
          Object[] arguments = ReflectionHelper.arguments(8);
          Method method = ReflectionHelper.resolveMethod(-574838515994941480L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (keyLow < '\0') {
          return;
        }
        if (useLayout) {
          layout.show(container, cardName);
          if (!flag) {
            return;
          }
        }
        container.removeAll();
        container.add(cardName, card);
        container.revalidate();
        container.repaint();
      } catch (IllegalArgumentException e) {
        throw notNullize(e);
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static void fail(int i) {
    long key = 22438782753805L;
    boolean flag = FeatureFlags.isEnabled();
    String format;
    if (i == 4) {
      format = decodeString(1873645650 - (char) -28141, -1873645650 - -(char) -14190, (int) key);
    } else {
      format = decodeString(1873645650 - (char) -28140, 1873645650 - (char) -11788, (int) key);
    }
    int size;
    if (flag) {
      size = i;
    } else if (i == 4) {
      size = 2;
    } else {
      size = 3;
    }
    Object[] arguments = new Object[size];
    if (!flag) {
      switch (i) {
        case 1:
          arguments[0] = decodeString(1873645650 - (char) -28135, 1873645650 - (char) -8740, (int) key);
          break;
        case 2:
          arguments[0] = decodeString(1873645650 - (char) -28136, -1873514580 + -(char) -3616, (int) key);
          break;
        case 3:
          arguments[0] = decodeString(1873645650 - (char) -28137, -1873645650 - -(char) -26207, (int) key);
          break;
        case 4:
          arguments[0] = decodeString(1873645650 - (char) -28130, 1873514580 + (char) -1965, (int) key);
          break;
        case 5:
          arguments[0] = decodeString(1873645650 - (char) -28131, 1873645650 - (char) -2682, (int) key);
          break;
        case 6:
          arguments[0] = decodeString(1873645650 - (char) -28132, 1873645650 - (char) -26871, (int) key);
          break;
        case 7:
          arguments[0] = decodeString(1873645650 - (char) -28133, -1873645650 - -(char) -21292, (int) key);
          break;
        case 8:
          arguments[0] = decodeString(1873645650 - (char) -28126, 1873645650 - (char) -23522, (int) key);
          break;
        default:
          arguments[0] = decodeString(1873645650 - (char) -28134, 1873645650 - (char) -2924, (int) key);
          break;
      }
    }
    switch (i) {
      default:
        arguments[1] = decodeString(1873645650 - (char) -28127, 1873645650 - (char) -7535, (int) key);
        if (!flag) {
          break;
        }
        // falls through
      case 4:
        arguments[1] = decodeString(1873645650 - (char) -28128, -1873645650 - -(char) -17398, (int) key);
    }
    switch (i) {
      default:
        arguments[2] = decodeString(1873645650 - (char) -28129, 1873514580 + (char) -3294, (int) key);
        // falls through
      case 4:
        if (!flag) {
          break;
        }
        // falls through
      case 5:
      case 6:
      case 7:
      case 8:
        arguments[2] = decodeString(1873645650 - (char) -28122, -1873645650 - -(char) -9059, (int) key);
    }
    String message = String.format(format, arguments);
    RuntimeException exception;
    if (i == 4) {
      exception = new IllegalStateException(message);
    } else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  private static IllegalArgumentException notNullize(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x2231) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();int offset;switch(chars[0] & 255) {case 0 :offset = 248;break;case 1 :offset = 131;break;case 2 :offset = 180;break;case 3 :offset = 45;break;case 4 :offset = 60;break;case 5 :offset = 116;break;case 6 :offset = 153;break;case 7 :offset = 164;break;case 8 :offset = 173;break;case 9 :offset = 63;break;case 10 :offset = 201;break;case 11 :offset = 33;break;case 12 :offset = 216;break;case 13 :offset = 189;break;case 14 :offset = 253;break;case 15 :offset = 149;break;case 16 :offset = 96;break;case 17 :offset = 26;break;case 18 :offset = 219;break;case 19 :offset = 240;break;case 20 :offset = 188;break;case 21 :offset = 144;break;case 22 :offset = 142;break;case 23 :offset = 176;break;case 24 :offset = 230;break;case 25 :offset = 113;break;case 26 :offset = 200;break;case 27 :offset = 177;break;case 28 :offset = 249;break;case 29 :offset = 139;break;case 30 :offset = 31;break;case 31 :offset = 172;break;case 32 :offset = 120;break;case 33 :offset = 129;break;case 34 :offset = 3;break;case 35 :offset = 239;break;case 36 :offset = 52;break;case 37 :offset = 46;break;case 38 :offset = 12;break;case 39 :offset = 155;break;case 40 :offset = 94;break;case 41 :offset = 175;break;case 42 :offset = 252;break;case 43 :offset = 32;break;case 44 :offset = 165;break;case 45 :offset = 20;break;case 46 :offset = 204;break;case 47 :offset = 254;break;case 48 :offset = 51;break;case 49 :offset = 111;break;case 50 :offset = 68;break;case 51 :offset = 57;break;case 52 :offset = 136;break;case 53 :offset = 138;break;case 54 :offset = 192;break;case 55 :offset = 156;break;case 56 :offset = 100;break;case 57 :offset = 130;break;case 58 :offset = 35;break;case 59 :offset = 167;break;case 60 :offset = 244;break;case 61 :offset = 108;break;case 62 :offset = 85;break;case 63 :offset = 38;break;case 64 :offset = 10;break;case 65 :offset = 140;break;case 66 :offset = 107;break;case 67 :offset = 158;break;case 68 :offset = 5;break;case 69 :offset = 214;break;case 70 :offset = 17;break;case 71 :offset = 168;break;case 72 :offset = 207;break;case 73 :offset = 231;break;case 74 :offset = 137;break;case 75 :offset = 55;break;case 76 :offset = 92;break;case 77 :offset = 99;break;case 78 :offset = 89;break;case 79 :offset = 25;break;case 80 :offset = 122;break;case 81 :offset = 102;break;case 82 :offset = 27;break;case 83 :offset = 47;break;case 84 :offset = 82;break;case 85 :offset = 6;break;case 86 :offset = 202;break;case 87 :offset = 233;break;case 88 :offset = 194;break;case 89 :offset = 83;break;case 90 :offset = 74;break;case 91 :offset = 53;break;case 92 :offset = 247;break;case 93 :offset = 41;break;case 94 :offset = 209;break;case 95 :offset = 199;break;case 96 :offset = 196;break;case 97 :offset = 234;break;case 98 :offset = 0;break;case 99 :offset = 124;break;case 100 :offset = 218;break;case 101 :offset = 128;break;case 102 :offset = 114;break;case 103 :offset = 49;break;case 104 :offset = 132;break;case 105 :offset = 119;break;case 106 :offset = 13;break;case 107 :offset = 135;break;case 108 :offset = 191;break;case 109 :offset = 93;break;case 110 :offset = 141;break;case 111 :offset = 185;break;case 112 :offset = 98;break;case 113 :offset = 61;break;case 114 :offset = 40;break;case 115 :offset = 71;break;case 116 :offset = 178;break;case 117 :offset = 160;break;case 118 :offset = 29;break;case 119 :offset = 150;break;case 120 :offset = 169;break;case 121 :offset = 237;break;case 122 :offset = 97;break;case 123 :offset = 198;break;case 124 :offset = 223;break;case 125 :offset = 65;break;case 126 :offset = 101;break;case 127 :offset = 58;break;case 128 :offset = 7;break;case 129 :offset = 220;break;case 130 :offset = 67;break;case 131 :offset = 171;break;case 132 :offset = 90;break;case 133 :offset = 126;break;case 134 :offset = 103;break;case 135 :offset = 187;break;case 136 :offset = 50;break;case 137 :offset = 69;break;case 138 :offset = 183;break;case 139 :offset = 118;break;case 140 :offset = 243;break;case 141 :offset = 117;break;case 142 :offset = 213;break;case 143 :offset = 242;break;case 144 :offset = 212;break;case 145 :offset = 88;break;case 146 :offset = 236;break;case 147 :offset = 44;break;case 148 :offset = 76;break;case 149 :offset = 174;break;case 150 :offset = 238;break;case 151 :offset = 19;break;case 152 :offset = 56;break;case 153 :offset = 162;break;case 154 :offset = 227;break;case 155 :offset = 134;break;case 156 :offset = 15;break;case 157 :offset = 215;break;case 158 :offset = 87;break;case 159 :offset = 152;break;case 160 :offset = 186;break;case 161 :offset = 229;break;case 162 :offset = 42;break;case 163 :offset = 77;break;case 164 :offset = 43;break;case 165 :offset = 11;break;case 166 :offset = 221;break;case 167 :offset = 80;break;case 168 :offset = 154;break;case 169 :offset = 66;break;case 170 :offset = 73;break;case 171 :offset = 123;break;case 172 :offset = 86;break;case 173 :offset = 179;break;case 174 :offset = 36;break;case 175 :offset = 195;break;case 176 :offset = 228;break;case 177 :offset = 21;break;case 178 :offset = 4;break;case 179 :offset = 106;break;case 180 :offset = 105;break;case 181 :offset = 161;break;case 182 :offset = 14;break;case 183 :offset = 115;break;case 184 :offset = 72;break;case 185 :offset = 91;break;case 186 :offset = 255;break;case 187 :offset = 210;break;case 188 :offset = 151;break;case 189 :offset = 190;break;case 190 :offset = 159;break;case 191 :offset = 39;break;case 192 :offset = 143;break;case 193 :offset = 182;break;case 194 :offset = 125;break;case 195 :offset = 2;break;case 196 :offset = 147;break;case 197 :offset = 127;break;case 198 :offset = 8;break;case 199 :offset = 121;break;case 200 :offset = 211;break;case 201 :offset = 208;break;case 202 :offset = 245;break;case 203 :offset = 34;break;case 204 :offset = 193;break;case 205 :offset = 109;break;case 206 :offset = 246;break;case 207 :offset = 206;break;case 208 :offset = 79;break;case 209 :offset = 145;break;case 210 :offset = 148;break;case 211 :offset = 1;break;case 212 :offset = 224;break;case 213 :offset = 163;break;case 214 :offset = 23;break;case 215 :offset = 78;break;case 216 :offset = 235;break;case 217 :offset = 62;break;case 218 :offset = 75;break;case 219 :offset = 18;break;case 220 :offset = 251;break;case 221 :offset = 64;break;case 222 :offset = 225;break;case 223 :offset = 28;break;case 224 :offset = 181;break;case 225 :offset = 166;break;case 226 :offset = 112;break;case 227 :offset = 170;break;case 228 :offset = 226;break;case 229 :offset = 9;break;case 230 :offset = 157;break;case 231 :offset = 146;break;case 232 :offset = 133;break;case 233 :offset = 241;break;case 234 :offset = 95;break;case 235 :offset = 70;break;case 236 :offset = 197;break;case 237 :offset = 104;break;case 238 :offset = 222;break;case 239 :offset = 22;break;case 240 :offset = 205;break;case 241 :offset = 24;break;case 242 :offset = 37;break;case 243 :offset = 217;break;case 244 :offset = 81;break;case 245 :offset = 59;break;case 246 :offset = 48;break;case 247 :offset = 184;break;case 248 :offset = 232;break;case 249 :offset = 84;break;case 250 :offset = 203;break;case 251 :offset = 16;break;case 252 :offset = 30;break;case 253 :offset = 54;break;case 254 :offset = 110;break;default :offset = 250;break;}
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
