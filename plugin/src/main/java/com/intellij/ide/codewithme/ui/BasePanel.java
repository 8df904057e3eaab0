package com.intellij.ide.codewithme.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.codewithme.settings.PanelMode;
import com.intellij.ide.about.ActionPresentationSpec;
import com.intellij.ide.about.ActionWrapper;
import com.intellij.ide.about.Dispatchable;
import com.intellij.ide.codewithme.settings.model.ModelEvent;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through ReflectionHelper by numeric key; the long (or split short/int/char)
// parameters carry the key material for those lookups.
abstract class BasePanel<T extends Dispatchable> extends ModelPanel<T> {
  @NlsContexts.DialogTitle @Nullable private final String title;
  private JLabel titleLabel;
  private PanelMode mode;

  BasePanel(@NotNull Dispatchable model, long key, @NlsContexts.DialogTitle @Nullable String title) {
    super(key ^ 0xcc5e680dd67L, model);
    this.title = title;
    setLayout(new BorderLayout());
  }

  BasePanel(@NotNull Dispatchable model, long key) {
    this(model, key ^ 0x34ecf9e84328L, null);
  }

  BasePanel(short keyHigh, @NotNull PanelMode mode, @NotNull Dispatchable model, int keyMiddle, char keyLow) {
    this(model, (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48);
    this.mode = mode;
  }

  @NotNull
  static JBFont createTitleFont(short keyHigh, int keyMiddle, char keyLow) {
    return JBFont.regular().biggerOn(7.0F).asBold();
  }

  void updateLabelVisibility(boolean visible, long key) {
    try {
      JLabel label = (JLabel)ReflectionHelper.field(2846014478724543613L, key).get(this);
      label.setVisible(visible && ((JLabel)ReflectionHelper.field(2846014478724543613L, key).get(this)).getText() != null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  final void buildLayout(long key) {
    try {
      long labelKey = key ^ 0x228b96809d13L;
      long contentKey = key ^ 0x102d2b358de5L;
      long bannerKey = key ^ 0x663921f22c98L;
      Object[] labelArgs = ReflectionHelper.args(labelKey);
      Method labelMethod = ReflectionHelper.method(4476340804983726551L, key);
      Object createdLabel;
      try {
        createdLabel = labelMethod.invoke(this, labelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(4476401779267251485L, key).set(this, createdLabel);
      add((JLabel)ReflectionHelper.field(4476401779267251485L, key).get(this),
          decryptString(-2147319810 - -(char)-14879, 2147319810 - (char)-14021, (int)key));
      Object[] contentArgs = ReflectionHelper.args(contentKey);
      Method contentMethod = ReflectionHelper.method(4476540532989646533L, key);
      JPanel contentPanel;
      try {
        contentPanel = (JPanel)contentMethod.invoke(this, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(contentPanel, decryptString(-2147319810 - -(char)-14880, 2147319810 - (char)-16400, (int)key));
      Object[] bannerArgs = ReflectionHelper.args(bannerKey, contentPanel);
      Method bannerMethod = ReflectionHelper.method(4476473375755182885L, key);
      JPanel bannerPanel;
      try {
        bannerPanel = (JPanel)bannerMethod.invoke(this, bannerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key > 0L && bannerPanel != null) {
        add(bannerPanel, decryptString(-2147319810 - -(char)-14881, 2147319810 - (char)-27886, (int)key));
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  JLabel createTitleLabel(long key) {
    try {
      long fontKey = key ^ 0x665446bd4a82L;
      int fontKeyHigh = (int)(fontKey >>> 48);
      int fontKeyMiddle = (int)(fontKey << 16 >>> 32);
      int fontKeyLow = (int)(fontKey << 48 >>> 48);
      long gapKey = key ^ 0x65d0765e425dL;
      int gapKeyHigh = (int)(gapKey >>> 48);
      int gapKeyMiddle = (int)(gapKey << 16 >>> 32);
      int gapKeyLow = (int)(gapKey << 48 >>> 48);
      final JLabel titleLabel = new JLabel((String)ReflectionHelper.field(-6696947120827795604L, key).get(this));
      boolean enabled = FeatureFlags.isEnabled();
      Object[] fontArgs = ReflectionHelper.args((short)fontKeyHigh, fontKeyMiddle, (char)fontKeyLow);
      Method fontMethod = ReflectionHelper.method(-6610300119868448423L, key);
      JBFont font;
      try {
        font = (JBFont)fontMethod.invoke(null, fontArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      titleLabel.setFont(font);
      Object[] gapArgs = ReflectionHelper.args((short)gapKeyHigh, gapKeyMiddle, (char)gapKeyLow);
      Method gapMethod = ReflectionHelper.method(-6518220276900745500L, key);
      int horizontalGap;
      try {
        horizontalGap = (Integer)gapMethod.invoke(this, gapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      titleLabel.setBorder(JBUI.Borders.empty(24, horizontalGap, 20, 0));
      if (key >= 0L && enabled) {
        titleLabel.setVisible(false);
      }

      return titleLabel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  abstract JPanel createContentPanel(long key);

  protected boolean isBannerVisible() {
    return false;
  }

  @Nullable
  JPanel createBannerPanel(long key, @Nullable JPanel contentPanel) {
    try {
      long panelKey = key ^ 0x6cea48f9f2f3L;
      long listenerKey = key ^ 0x746654647840L;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method panelMethod = ReflectionHelper.method(1442034680571445971L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel)panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel bannerContainerPanel = createdPanel;
      Object listenerOwner = ReflectionHelper.field(1441564591045722812L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.args(ReflectionHelper.field(1506074987611211263L, key).get(null),
                                                    ReflectionHelper.field(1506815520756976894L, key).get(null), listenerKey,
                                                    (Consumer<Pair>)pair -> {
        try {
          long lambdaKey = 129007157564538L;
          long updateKey = lambdaKey ^ 0x54ecef378037L;
          int updateKeyHigh = (int)(updateKey >>> 48);
          int updateKeyMiddle = (int)(updateKey << 16 >>> 32);
          int updateKeyLow = (int)(updateKey << 48 >>> 48);
          boolean active = FeatureFlags.isActive();
          ActionPresentationSpec first = (ActionPresentationSpec)pair.first;
          ActionPresentationSpec second = (ActionPresentationSpec)pair.second;
          ActionPresentationSpec current;
          if (active) {
            current = first;
          }
          else if (first != null) {
            Object[] errorArgs = ReflectionHelper.args(first, bannerContainerPanel, contentPanel,
                                                       ReflectionHelper.field(-3024758280328640740L, lambdaKey).get(null),
                                                       (short)updateKeyHigh, updateKeyMiddle, EditorNotificationPanel.Status.Error,
                                                       (char)updateKeyLow);
            Method updateMethod = ReflectionHelper.method(-3431223789560477462L, lambdaKey);
            try {
              updateMethod.invoke(this, errorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          else {
            current = second;
          }

          if (current != null) {
            Object[] infoArgs = ReflectionHelper.args(second, bannerContainerPanel, contentPanel,
                                                      ReflectionHelper.field(-3023593351258698211L, lambdaKey).get(null),
                                                      (short)updateKeyHigh, updateKeyMiddle, EditorNotificationPanel.Status.Info,
                                                      (char)updateKeyLow);
            Method updateMethod = ReflectionHelper.method(-3431223789560477462L, lambdaKey);
            try {
              updateMethod.invoke(this, infoArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!active) {
              return;
            }
          }

          Object[] clearArgs = ReflectionHelper.args(null, bannerContainerPanel, contentPanel, null, (short)updateKeyHigh,
                                                     updateKeyMiddle, null, (char)updateKeyLow);
          Method updateMethod = ReflectionHelper.method(-3431223789560477462L, lambdaKey);
          try {
            updateMethod.invoke(this, clearArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method listenerMethod = ReflectionHelper.method(1441394216200693124L, key);
      try {
        listenerMethod.invoke(listenerOwner, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bannerContainerPanel.setBorder(JBUI.Borders.empty(1));
      return bannerContainerPanel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void updateBanners(@NlsSafe @Nullable ActionPresentationSpec spec,
                             @NotNull JPanel bannerContainerPanel,
                             @Nullable JComponent component,
                             @Nullable ModelEvent event,
                             short keyHigh,
                             int keyMiddle,
                             @Nullable EditorNotificationPanel.Status bannerStatus,
                             char keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long gapKey = key ^ 0x34e85e26b102L;
      int gapKeyHigh = (int)(gapKey >>> 48);
      int gapKeyMiddle = (int)(gapKey << 16 >>> 32);
      int gapKeyLow = (int)(gapKey << 48 >>> 48);
      long bannerKey = key ^ 0xa5fe1b44bd8L;
      boolean enabled = FeatureFlags.isEnabled();
      bannerContainerPanel.removeAll();
      GroupLayout bannerPanelLayout = new GroupLayout(bannerContainerPanel);
      bannerContainerPanel.setLayout(bannerPanelLayout);
      GroupLayout.SequentialGroup horizontalGapGroup = bannerPanelLayout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGapGroup = bannerPanelLayout.createSequentialGroup();
      bannerPanelLayout.setHorizontalGroup(horizontalGapGroup);
      bannerPanelLayout.setVerticalGroup(verticalGapGroup);

      int gapArgument = enabled ? 1 : 0;
      boolean noGap = false;
      if (keyLow > '\0') {
        if (enabled) {
          Object[] visibleArgs = ReflectionHelper.noArgs();
          Method visibleMethod = ReflectionHelper.method(5787425551453435382L, key);
          try {
            noGap = (Boolean)visibleMethod.invoke(this, visibleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!noGap) {
          gapArgument = (short)gapKeyHigh;
        }
      }

      int computedGap;
      if (noGap) {
        computedGap = 0;
      }
      else {
        Object[] gapArgs = ReflectionHelper.args((short)gapArgument, gapKeyMiddle, (char)gapKeyLow);
        Method gapMethod = ReflectionHelper.method(6257171180288859579L, key);
        try {
          computedGap = (Integer)gapMethod.invoke(this, gapArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int leftGap = computedGap;

      if (keyHigh < 0) {
        component.setBorder(JBUI.Borders.empty(enabled ? 1 : 0, leftGap));
      }
      else if (!enabled || component != null) {
        component.setBorder(JBUI.Borders.empty(0, leftGap));
      }

      if (keyLow <= '\0') {
        return;
      }

      if (spec != null && event != null && bannerStatus != null) {
        int bannerWidth;
        switch (((int[])ReflectionHelper.field(5787531500383260352L, key).get(null))
          [((PanelMode)ReflectionHelper.field(6257663196751418430L, key).get(this)).ordinal()]) {
          case 1 -> bannerWidth = 450;
          case 2 -> bannerWidth = 320;
          default -> throw new MatchException(null, null);
        }

        int bannerMaxWidth;
        switch (((int[])ReflectionHelper.field(5787531500383260352L, key).get(null))
          [((PanelMode)ReflectionHelper.field(6257663196751418430L, key).get(this)).ordinal()]) {
          case 1 -> bannerMaxWidth = 660;
          case 2 -> bannerMaxWidth = 480;
          default -> throw new MatchException(null, null);
        }

        int maxSize = JBUI.scale(bannerMaxWidth);
        Object[] textArgs = ReflectionHelper.noArgs();
        Method textMethod = ReflectionHelper.method(5787593233520228139L, key);
        String specText;
        try {
          specText = (String)textMethod.invoke(spec, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String message = specText;
        String bannerText = HtmlChunk.raw(message)
          .wrapWith(HtmlChunk.div(decryptString(1056686340 - (char)-27276, 1056686340 - (char)-25038, (int)key) + bannerWidth +
                                  decryptString(1056686340 - (char)-27283, -1056686340 - -24507, (int)key)))
          .wrapWith(HtmlChunk.html()).toString();
        InlineBanner banner = new HtmlInlineBanner(this, bannerText, bannerStatus);
        Object[] actionsArgs = ReflectionHelper.noArgs();
        Method actionsMethod = ReflectionHelper.method(5787657397568196090L, key);
        ActionWrapper[] actions;
        try {
          actions = (ActionWrapper[])actionsMethod.invoke(spec, actionsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int actionCount = actions.length;
        int actionIndex = 0;
        boolean closable;
        while (true) {
          if (actionIndex >= actionCount) {
            Object[] registerArgs = ReflectionHelper.args(bannerKey, banner);
            Method registerMethod = ReflectionHelper.method(6257448638938749966L, key);
            try {
              registerMethod.invoke(null, registerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            ActionWrapper action = actions[actionIndex];
            Object[] titleArgs = ReflectionHelper.noArgs();
            Method titleMethod = ReflectionHelper.method(5787134379880925421L, key);
            String actionTitle;
            try {
              actionTitle = (String)titleMethod.invoke(action, titleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            banner.addAction(actionTitle, () -> {
              try {
                long lambdaKey = 124541087815052L;
                long contextKey = lambdaKey ^ 0x63804be08f0aL;
                Object[] modelActionArgs = ReflectionHelper.noArgs();
                Method modelActionMethod = ReflectionHelper.method(-7955873043288056276L, lambdaKey);
                Object modelAction;
                try {
                  modelAction = modelActionMethod.invoke(action, modelActionArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object model = ReflectionHelper.field(-7560362702360395351L, lambdaKey).get(this);
                Object[] contextArgs = ReflectionHelper.args(ReflectionHelper.field(-7500284335636920652L, lambdaKey).get(null), contextKey);
                Method contextMethod = ReflectionHelper.method(-7500491037177013824L, lambdaKey);
                Object context;
                try {
                  context = contextMethod.invoke(model, contextArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] dispatchArgs = ReflectionHelper.args((ActionContext)context);
                Method dispatchMethod = ReflectionHelper.method(-7712382686380286017L, lambdaKey);
                try {
                  dispatchMethod.invoke(modelAction, dispatchArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            actionIndex++;
            if (keyMiddle <= 0) {
              closable = enabled;
              break;
            }
            if (enabled) {
              continue;
            }
          }

          Object[] closableArgs = ReflectionHelper.noArgs();
          Method closableMethod = ReflectionHelper.method(5787256834697740521L, key);
          try {
            closable = (Boolean)closableMethod.invoke(spec, closableArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          break;
        }

        if (keyMiddle > 0 && enabled) {
          if (closable) {
            banner.setCloseAction(() -> {
              try {
                long lambdaKey = 70807721722295L;
                long dismissKey = lambdaKey ^ 0x65b3464b9eaeL;
                Object dispatcher = ReflectionHelper.field(-4382280549198785134L, lambdaKey).get(this);
                Object[] dismissArgs = ReflectionHelper.args(event, dismissKey, null);
                Method dismissMethod = ReflectionHelper.method(-4332515887368823270L, lambdaKey);
                try {
                  dismissMethod.invoke(dispatcher, dismissArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
          }
          banner.showCloseButton(closable);
          horizontalGapGroup.addComponent(banner, maxSize, maxSize, maxSize);
          verticalGapGroup.addComponent(banner);
        }

        boolean announce;
        if (keyMiddle > 0 && component == null) {
          announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
        }
        else {
          Object componentState = component;
          if (keyMiddle > 0) {
            Object[] stateArgs = ReflectionHelper.noArgs();
            Method stateMethod = ReflectionHelper.method(5787323793988530708L, key);
            try {
              componentState = stateMethod.invoke(this, stateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          boolean offsetByBanner = (Boolean)componentState;
          if (!enabled) {
            announce = offsetByBanner;
          }
          else {
            if (offsetByBanner) {
              component.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(bannerContainerPanel.getHeight(), leftGap, 0, leftGap),
                                                                     new Insets(0, 0, 0, 0))));
            }
            announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
          }
        }

        if (announce) {
          AccessibleAnnouncerUtil.announce(banner,
                                           IdeBundle.message(decryptString(1056686340 - (char)-27282, 1056686340 - (char)-24671, (int)key)) +
                                           decryptString(1056686340 - (char)-27281, 1056686340 - 21936, (int)key) + message, false);
        }
      }

      revalidate();
      repaint();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String decryptString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x7fde) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 97;
        case 1 -> 171;
        case 2 -> 199;
        case 3 -> 155;
        case 4 -> 112;
        case 5 -> 244;
        case 6 -> 241;
        case 7 -> 190;
        case 8 -> 31;
        case 9 -> 221;
        case 10 -> 154;
        case 11 -> 185;
        case 12 -> 42;
        case 13 -> 64;
        case 14 -> 98;
        case 15 -> 79;
        case 16 -> 34;
        case 17 -> 142;
        case 18 -> 111;
        case 19 -> 87;
        case 20 -> 130;
        case 21 -> 101;
        case 22 -> 146;
        case 23 -> 181;
        case 24 -> 109;
        case 25 -> 50;
        case 26 -> 107;
        case 27 -> 156;
        case 28 -> 94;
        case 29 -> 148;
        case 30 -> 27;
        case 31 -> 157;
        case 32 -> 228;
        case 33 -> 232;
        case 34 -> 3;
        case 35 -> 16;
        case 36 -> 66;
        case 37 -> 119;
        case 38 -> 75;
        case 39 -> 1;
        case 40 -> 106;
        case 41 -> 217;
        case 42 -> 198;
        case 43 -> 202;
        case 44 -> 118;
        case 45 -> 249;
        case 46 -> 41;
        case 47 -> 39;
        case 48 -> 108;
        case 49 -> 236;
        case 50 -> 158;
        case 51 -> 195;
        case 52 -> 123;
        case 53 -> 60;
        case 54 -> 254;
        case 55 -> 5;
        case 56 -> 129;
        case 57 -> 81;
        case 58 -> 186;
        case 59 -> 231;
        case 60 -> 207;
        case 61 -> 45;
        case 62 -> 151;
        case 63 -> 229;
        case 64 -> 250;
        case 65 -> 117;
        case 66 -> 76;
        case 67 -> 0;
        case 68 -> 141;
        case 69 -> 219;
        case 70 -> 176;
        case 71 -> 85;
        case 72 -> 206;
        case 73 -> 13;
        case 74 -> 37;
        case 75 -> 204;
        case 76 -> 89;
        case 77 -> 178;
        case 78 -> 4;
        case 79 -> 145;
        case 80 -> 149;
        case 81 -> 253;
        case 82 -> 47;
        case 83 -> 134;
        case 84 -> 56;
        case 85 -> 225;
        case 86 -> 165;
        case 87 -> 222;
        case 88 -> 168;
        case 89 -> 104;
        case 90 -> 147;
        case 91 -> 166;
        case 92 -> 196;
        case 93 -> 163;
        case 94 -> 188;
        case 95 -> 251;
        case 96 -> 152;
        case 97 -> 126;
        case 98 -> 180;
        case 99 -> 52;
        case 100 -> 200;
        case 101 -> 23;
        case 102 -> 44;
        case 103 -> 212;
        case 104 -> 140;
        case 105 -> 245;
        case 106 -> 162;
        case 107 -> 54;
        case 108 -> 208;
        case 109 -> 51;
        case 110 -> 115;
        case 111 -> 61;
        case 112 -> 80;
        case 113 -> 20;
        case 114 -> 102;
        case 115 -> 8;
        case 116 -> 59;
        case 117 -> 179;
        case 118 -> 248;
        case 119 -> 220;
        case 120 -> 173;
        case 121 -> 223;
        case 122 -> 40;
        case 123 -> 193;
        case 124 -> 18;
        case 125 -> 139;
        case 126 -> 33;
        case 127 -> 95;
        case 128 -> 120;
        case 129 -> 30;
        case 130 -> 133;
        case 131 -> 184;
        case 132 -> 144;
        case 133 -> 22;
        case 134 -> 77;
        case 135 -> 83;
        case 136 -> 9;
        case 137 -> 226;
        case 138 -> 136;
        case 139 -> 90;
        case 140 -> 128;
        case 141 -> 182;
        case 142 -> 92;
        case 143 -> 137;
        case 144 -> 46;
        case 145 -> 21;
        case 146 -> 183;
        case 147 -> 138;
        case 148 -> 132;
        case 149 -> 153;
        case 150 -> 28;
        case 151 -> 233;
        case 152 -> 103;
        case 153 -> 143;
        case 154 -> 12;
        case 155 -> 110;
        case 156 -> 11;
        case 157 -> 6;
        case 158 -> 71;
        case 159 -> 191;
        case 160 -> 74;
        case 161 -> 14;
        case 162 -> 218;
        case 163 -> 91;
        case 164 -> 68;
        case 165 -> 201;
        case 166 -> 170;
        case 167 -> 240;
        case 168 -> 215;
        case 169 -> 189;
        case 170 -> 10;
        case 171 -> 122;
        case 172 -> 127;
        case 173 -> 192;
        case 174 -> 36;
        case 175 -> 7;
        case 176 -> 15;
        case 177 -> 197;
        case 178 -> 43;
        case 179 -> 35;
        case 180 -> 99;
        case 181 -> 55;
        case 182 -> 230;
        case 183 -> 210;
        case 184 -> 216;
        case 185 -> 131;
        case 186 -> 70;
        case 187 -> 235;
        case 188 -> 116;
        case 189 -> 203;
        case 190 -> 175;
        case 191 -> 57;
        case 192 -> 160;
        case 193 -> 255;
        case 194 -> 65;
        case 195 -> 49;
        case 196 -> 24;
        case 197 -> 125;
        case 198 -> 214;
        case 199 -> 105;
        case 200 -> 234;
        case 201 -> 73;
        case 202 -> 93;
        case 203 -> 237;
        case 204 -> 161;
        case 205 -> 113;
        case 206 -> 243;
        case 207 -> 67;
        case 208 -> 62;
        case 209 -> 150;
        case 210 -> 238;
        case 211 -> 63;
        case 212 -> 246;
        case 213 -> 124;
        case 214 -> 114;
        case 215 -> 194;
        case 216 -> 205;
        case 217 -> 69;
        case 218 -> 213;
        case 219 -> 172;
        case 220 -> 2;
        case 221 -> 159;
        case 222 -> 100;
        case 223 -> 187;
        case 224 -> 82;
        case 225 -> 224;
        case 226 -> 209;
        case 227 -> 29;
        case 228 -> 169;
        case 229 -> 84;
        case 230 -> 25;
        case 231 -> 242;
        case 232 -> 88;
        case 233 -> 135;
        case 234 -> 227;
        case 235 -> 252;
        case 236 -> 247;
        case 237 -> 174;
        case 238 -> 239;
        case 239 -> 72;
        case 240 -> 17;
        case 241 -> 121;
        case 242 -> 48;
        case 243 -> 58;
        case 244 -> 86;
        case 245 -> 211;
        case 246 -> 164;
        case 247 -> 96;
        case 248 -> 177;
        case 249 -> 32;
        case 250 -> 167;
        case 251 -> 53;
        case 252 -> 26;
        case 253 -> 78;
        case 254 -> 38;
        default -> 19;
      };
      int mixed = seed ^ key;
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
          chars[position] = (char)(chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] decoded = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = '\u0005';
    int position = -1;
    int xorKey = 110;
    boolean lastSection = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0 -> mask = 48;
          case 1 -> mask = 35;
          case 2 -> mask = 108;
          case 3 -> mask = 78;
          case 4 -> mask = 36;
          case 5 -> mask = 96;
          default -> mask = 109;
        }
        chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastSection) {
        break;
      }
      // Switch to the second encoded section, which uses another chunk length and key.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      xorKey = 76;
      lastSection = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[17];
  }
}
