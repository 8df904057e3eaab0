package com.intellij.ide.codewithme.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.config.IconLink;
import com.intellij.ide.about.ConsentOption;
import com.intellij.ide.codewithme.consent.model.SubscriptionApi;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lists the options as check boxes and shows an expandable details section below them.
 */
class ConsentPanel extends JBPanel<ConsentPanel> {
  private final @NotNull AtomicBoolean expanded = new AtomicBoolean(false);
  private @Nullable IconLink toggleButton;
  private @Nullable JEditorPane detailsPane;
  final ConnectionPanel2 this$0;
  private static final String[] encryptedStrings;
  private static final String[] decryptedCache;

  ConsentPanel(@NotNull ConnectionPanel2 connectionPanel2, long key, SubscriptionApi subscriptionApi) {
    super(new GridBagLayout());
    this.this$0 = connectionPanel2;
    long initKey = (long)(key ^ 0x372c3cc94001L);
    long subscribeKey = (long)(key ^ 0x5c9f1613314dL);
    if (subscriptionApi == null) {
      ConsentPanel.fail(0);
    }
    try {
      Object[] initArgs = ReflectionHelper.args(initKey, this);
      Method initMethod = ReflectionHelper.findMethod(6705808244902664151L, key);
      try {
        initMethod.invoke(null, initArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] subscribeArgs = ReflectionHelper.args(ReflectionHelper.findField(6666404299879161732L, key).get(null), ReflectionHelper.findField(6668726414644272235L, key).get(null), subscribeKey, (Consumer<Pair>) result -> this.rebuild(subscriptionApi, result));
      Method subscribeMethod = ReflectionHelper.findMethod(6705284381269208201L, key);
      try {
        subscribeMethod.invoke(subscriptionApi, subscribeArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private void buildOptions(long key, @NotNull SubscriptionApi subscriptionApi, List list, boolean withHeader) {
    try {
      long headerKey = key ^ 0x7399ac1838e6L;
      long headerCallKey = key ^ 0x7a19f709cf02L;
      int headerCallKeyHigh = (int) (headerCallKey >>> 48);
      int headerCallKeyMid = (int) (headerCallKey << 16 >>> 32);
      int headerCallKeyLow = (int) (headerCallKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x2c5c8aa67e1dL;
      long optionStateKey = key ^ 0x3f72d0835012L;
      int optionStateKeyHigh = (int) (optionStateKey >>> 48);
      int optionStateKeyMid = (int) (optionStateKey << 16 >>> 32);
      int optionStateKeyLow = (int) (optionStateKey << 48 >>> 48);
      long messageKey = key ^ 0xea79219954dL;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long paneKey = key ^ 0x2477a4d65f75L;
      long linkKey = key ^ 0x7ccca9c402faL;
      boolean enabled = FeatureFlags.isEnabled();
      if (subscriptionApi == null) {
        Object[] objectArray = ReflectionHelper.args(1);
        Method method = ReflectionHelper.findMethod(-689683350191314078L, key);
        try {
          method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      GridBag gridBag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);
      boolean empty = withHeader;
      if (key > 0L && enabled) {
        if (withHeader) {
          Object object = ReflectionHelper.findField(-689719728684319278L, key).get(this);
          Object[] objectArray = ReflectionHelper.args(headerKey);
          Method method = ReflectionHelper.findMethod(-689819457613563712L, key);
          JPanel jPanel;
          try {
            jPanel = (JPanel) method.invoke(object, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          this.add(jPanel, gridBag.nextLine().insetBottom(20));
        }
        Object[] objectArray = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.findMethod(-814144150259384311L, key);
        try {
          empty = (Boolean) method.invoke(list, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      if (enabled && empty) {
        // nothing to list: let the header show its placeholder instead
        Object header = ReflectionHelper.findField(-689719728684319278L, key).get(this);
        Object headerSource = ReflectionHelper.findField(-689719728684319278L, key).get(this);
        Object[] placeholderArgs = ReflectionHelper.args(ReflectionHelper.findField(-689839808521927152L, key).get(headerSource), (short) headerCallKeyHigh, headerCallKeyMid, (char) headerCallKeyLow);
        Method placeholderMethod = ReflectionHelper.findMethod(-589693677273420344L, key);
        try {
          placeholderMethod.invoke(header, placeholderArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        return;
      }
      int index = !enabled && empty ? 1 : 0;
      int messageHigh;
      options:
      while (true) {
        Object[] sizeArgs = ReflectionHelper.noArgs();
        Method sizeMethod = ReflectionHelper.findMethod(-645919771192094121L, key);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(list, sizeArgs);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object option = null;
        boolean done;
        if (index < size) {
          Object[] getArgs = ReflectionHelper.args(index);
          Method getMethod = ReflectionHelper.findMethod(-645847362030318896L, key);
          try {
            option = getMethod.invoke(list, getArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          done = false;
        } else {
          done = true;
        }
        while (true) {
          if (!done) {
            ConsentOption consentOption = (ConsentOption) option;
            Object[] objectArray = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.findMethod(-690091712798661398L, key);
            Object label;
            try {
              label = method.invoke(consentOption, objectArray);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            Object[] checkBoxArgs = ReflectionHelper.args(checkBoxKey, label);
            Method createCheckBox = ReflectionHelper.findMethod(-609911933126970039L, key);
            JCheckBox created;
            try {
              created = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            JCheckBox jCheckBox = created;
            Object[] idArgs = ReflectionHelper.noArgs();
            Method idMethod = ReflectionHelper.findMethod(-704183179381675950L, key);
            Object optionId;
            try {
              optionId = idMethod.invoke(consentOption, idArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            Object[] stateArgs = ReflectionHelper.args((short) optionStateKeyHigh, optionStateKeyMid, (char) optionStateKeyLow, optionId);
            Method stateMethod = ReflectionHelper.findMethod(-689354616131760868L, key);
            boolean selected;
            try {
              selected = (Boolean) stateMethod.invoke(subscriptionApi, stateArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            jCheckBox.setSelected(selected);
            jCheckBox.addActionListener(event -> ConsentPanel.onOptionToggled(subscriptionApi, consentOption, jCheckBox, event));
            GridBag gridBag2 = gridBag.nextLine();
            if (key < 0L) {
              messageHigh = enabled ? 1 : 0;
              break options;
            }
            if (!enabled) {
              messageHigh = (short) messageKeyHigh;
              break options;
            }
            Object[] countArgs = ReflectionHelper.noArgs();
            Method countMethod = ReflectionHelper.findMethod(-645919771192094121L, key);
            int count;
            try {
              count = (Integer) countMethod.invoke(list, countArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            if (index != count - 1) {
              gridBag2 = gridBag2.insetBottom(4);
            }
            this.add(jCheckBox, gridBag2);
            if (key > 0L) {
              if (index == 0) {
                Object header = ReflectionHelper.findField(-689719728684319278L, key).get(this);
                Object[] headerArgs = ReflectionHelper.args(jCheckBox, (short) headerCallKeyHigh, headerCallKeyMid, (char) headerCallKeyLow);
                Method headerMethod = ReflectionHelper.findMethod(-589693677273420344L, key);
                try {
                  headerMethod.invoke(header, headerArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
              }
              ++index;
            }
            continue options;
          }
          option = this;
          if (key <= 0L) {
            done = false;
            continue;
          }
          Object[] objectArray = ReflectionHelper.args((short) messageKeyHigh, ConsentPanel.decodeString(-755647388, -755656391, (int) key), messageKeyMid, (char) messageKeyLow, new Object[0]);
          Method method = ReflectionHelper.findMethod(-843546177162382462L, key);
          Object text;
          try {
            text = method.invoke(null, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          Object[] paneArgs = ReflectionHelper.args(text, paneKey, JBUI.Fonts.label());
          Method paneMethod = ReflectionHelper.findMethod(-689451250692840292L, key);
          Object pane;
          try {
            pane = paneMethod.invoke(null, paneArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          ReflectionHelper.findField(-690150499402811948L, key).set(option, pane);
          ((JEditorPane) ReflectionHelper.findField(-690150499402811948L, key).get(this)).addHyperlinkListener(new BrowserHyperlinkListener());
          ((JEditorPane) ReflectionHelper.findField(-690150499402811948L, key).get(this)).setVisible(false);
          Object flagTarget = ReflectionHelper.findField(-689949625220962339L, key).get(this);
          Object[] flagArgs = ReflectionHelper.args(false);
          Method flagMethod = ReflectionHelper.findMethod(-815717018383895427L, key);
          try {
            flagMethod.invoke(flagTarget, flagArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          messageHigh = (short) messageKeyHigh;
          break options;
        }
      }
      Object[] objectArray = ReflectionHelper.args((short) messageHigh, ConsentPanel.decodeString(-755647387, 755642734, (int) key), messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method method = ReflectionHelper.findMethod(-843546177162382462L, key);
      Object text;
      try {
        text = method.invoke(null, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] paneArgs = ReflectionHelper.args(text, paneKey, JBUI.Fonts.label());
      Method paneMethod = ReflectionHelper.findMethod(-689451250692840292L, key);
      JEditorPane detailsLinkPane;
      try {
        detailsLinkPane = (JEditorPane) paneMethod.invoke(null, paneArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      detailsLinkPane.addHyperlinkListener(new DetailsLinkListener(this));
      detailsLinkPane.setFont(JBUI.Fonts.smallFont());
      Object[] linkArgs = ReflectionHelper.args(null, AllIcons.General.ArrowRight, linkKey, (Runnable) this::toggleDetails);
      Method linkMethod = ReflectionHelper.findMethod(-689612444176101194L, key);
      Object toggleLink;
      try {
        toggleLink = linkMethod.invoke(null, linkArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      ReflectionHelper.findField(-690014295912192594L, key).set(this, toggleLink);
      Box box = JBBox.createHorizontalBox();
      box.add((IconLink) ReflectionHelper.findField(-690014295912192594L, key).get(this));
      box.add(detailsLinkPane);
      this.add(box, gridBag.nextLine().insetTop(15));
      this.add((JEditorPane) ReflectionHelper.findField(-690150499402811948L, key).get(this), gridBag.nextLine().insetTop(10));
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private void refresh(long key) {
    try {
      boolean disabled = FeatureFlags.isDisabled();
      AtomicBoolean atomicBoolean = (AtomicBoolean) ReflectionHelper.findField(7035659520472772626L, key).get(this);
      Object state = ReflectionHelper.findField(7035659520472772626L, key).get(this);
      Object[] objectArray = ReflectionHelper.noArgs();
      Method getMethod = ReflectionHelper.findMethod(7176561418663750212L, key);
      boolean toggled;
      try {
        toggled = (Boolean) getMethod.invoke(state, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      if (!disabled) {
        toggled = !toggled;
      }
      Object[] setArgs = ReflectionHelper.args(toggled);
      Method method = ReflectionHelper.findMethod(7161458738474853298L, key);
      try {
        method.invoke(atomicBoolean, setArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      if (key > 0L && !disabled) {
        if (ReflectionHelper.findField(7035597545533137435L, key).get(this) != null) {
          JEditorPane jEditorPane = (JEditorPane) ReflectionHelper.findField(7035597545533137435L, key).get(this);
          Object visibleState = ReflectionHelper.findField(7035659520472772626L, key).get(this);
          Object[] visibleArgs = ReflectionHelper.noArgs();
          Method visibleMethod = ReflectionHelper.findMethod(7176561418663750212L, key);
          boolean visible;
          try {
            visible = (Boolean) visibleMethod.invoke(visibleState, visibleArgs);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          jEditorPane.setVisible(visible);
        }
      }
      if (!disabled) {
        Object link = ReflectionHelper.findField(7035734023949513313L, key).get(this);
        if (key >= 0L) {
          if (link != null) {
            IconLink iconLink = (IconLink) ReflectionHelper.findField(7035734023949513313L, key).get(this);
            Object expandedState = ReflectionHelper.findField(7035659520472772626L, key).get(this);
            Object[] expandedArgs = ReflectionHelper.noArgs();
            Method expandedMethod = ReflectionHelper.findMethod(7176561418663750212L, key);
            boolean isExpanded;
            try {
              isExpanded = (Boolean) expandedMethod.invoke(expandedState, expandedArgs);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
            Icon icon;
            if (isExpanded) {
              icon = AllIcons.General.ArrowDown;
            } else {
              icon = AllIcons.General.ArrowRight;
            }
            iconLink.setIcon(icon);
          }
          link = ReflectionHelper.findField(7035465916068702749L, key).get(this);
        }
        ((ConnectionPanel2) link).revalidate();
      }
      ((ConnectionPanel2) ReflectionHelper.findField(7035465916068702749L, key).get(this)).repaint();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  void toggleDetails() {
    try {
      long key = 15166029080644L;
      Object[] objectArray = ReflectionHelper.args((long)(key ^ 0x3df2caa6caa4L));
      Method method = ReflectionHelper.findMethod(-6124699007300445349L, key);
      try {
        method.invoke(this, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static void onOptionToggled(SubscriptionApi subscriptionApi, ConsentOption consentOption, JCheckBox jCheckBox, ActionEvent actionEvent) {
    try {
      long key = 97699371824964L;
      long selectionKey = (long)(key ^ 0x7a0ef76ac3ecL);
      int keyHigh = (int) (selectionKey >>> 48);
      int keyMid = (int) (selectionKey << 16 >>> 32);
      int keyLow = (int) (selectionKey << 48 >>> 48);
      Object[] objectArray = ReflectionHelper.noArgs();
      Method idMethod = ReflectionHelper.findMethod(3769852317806471737L, key);
      Object optionId;
      try {
        optionId = idMethod.invoke(consentOption, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      Object[] toggleArgs = ReflectionHelper.args(optionId, jCheckBox.isSelected(), (short) keyHigh, keyMid, (char) keyLow);
      Method method = ReflectionHelper.findMethod(3747082920955744147L, key);
      try {
        method.invoke(subscriptionApi, toggleArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private void rebuild(SubscriptionApi subscriptionApi, Pair pair) {
    try {
      long key = 56247314543441L;
      long buildKey = (long)(key ^ 0x6267cbc6067eL);
      List list = (List)pair.first;
      Boolean withHeader = (Boolean)pair.second;
      this.removeAll();
      Object[] buildArgs = ReflectionHelper.args(buildKey, subscriptionApi, list, Boolean.TRUE.equals(withHeader));
      Method buildMethod = ReflectionHelper.findMethod(-1146912102447740396L, key);
      try {
        buildMethod.invoke(this, buildArgs);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      ((ConnectionPanel2) ReflectionHelper.findField(-1147294305380516948L, key).get(this)).revalidate();
      ((ConnectionPanel2) ReflectionHelper.findField(-1147294305380516948L, key).get(this)).repaint();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // builds the message for a null argument and throws it
  private static void fail(int index) {
    long key = 102727397025040L;
    boolean disabled = FeatureFlags.isDisabled();
    String format = ConsentPanel.decodeString(369257561, 369259595, (int) key);
    Object[] formatArgs = new Object[3];
    formatArgs[0] = ConsentPanel.decodeString(369257560, -369236900, (int) key);
    formatArgs[1] = ConsentPanel.decodeString(369257567, 369239112, (int) key);
    if (!disabled) {
      if (index == 1) {
        formatArgs[2] = ConsentPanel.decodeString(369257565, -369238297, (int) key);
      } else {
        formatArgs[2] = ConsentPanel.decodeString(369257566, 369257865, (int) key);
      }
    }
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  // decodes an entry of the string table once and caches the result
  private static String decodeString(int n, int n2, int n3) {
    int n4 = (n ^ n3 ^ 0x494B) & 0xFFFF;
    if (decryptedCache[n4] == null) {
      char[] cArray = encryptedStrings[n4].toCharArray();
      int n5 = cArray[0] & 0xFF;
      switch (n5) {
        case 0: {
          n5 = 112;
          break;
        }
        case 1: {
          n5 = 226;
          break;
        }
        case 2: {
          n5 = 151;
          break;
        }
        case 3: {
          n5 = 125;
          break;
        }
        case 4: {
          n5 = 53;
          break;
        }
        case 5: {
          n5 = 249;
          break;
        }
        case 6: {
          n5 = 211;
          break;
        }
        case 7: {
          n5 = 31;
          break;
        }
        case 8: {
          n5 = 163;
          break;
        }
        case 9: {
          n5 = 239;
          break;
        }
        case 10: {
          n5 = 181;
          break;
        }
        case 11: {
          n5 = 230;
          break;
        }
        case 12: {
          n5 = 65;
          break;
        }
        case 13: {
          n5 = 222;
          break;
        }
        case 14: {
          n5 = 214;
          break;
        }
        case 15: {
          n5 = 133;
          break;
        }
        case 16: {
          n5 = 219;
          break;
        }
        case 17: {
          n5 = 50;
          break;
        }
        case 18: {
          n5 = 248;
          break;
        }
        case 19: {
          n5 = 23;
          break;
        }
        case 20: {
          n5 = 229;
          break;
        }
        case 21: {
          n5 = 231;
          break;
        }
        case 22: {
          n5 = 109;
          break;
        }
        case 23: {
          n5 = 191;
          break;
        }
        case 24: {
          n5 = 117;
          break;
        }
        case 25: {
          n5 = 255;
          break;
        }
        case 26: {
          n5 = 114;
          break;
        }
        case 27: {
          n5 = 252;
          break;
        }
        case 28: {
          n5 = 108;
          break;
        }
        case 29: {
          n5 = 177;
          break;
        }
        case 30: {
          n5 = 209;
          break;
        }
        case 31: {
          n5 = 6;
          break;
        }
        case 32: {
          n5 = 79;
          break;
        }
        case 33: {
          n5 = 168;
          break;
        }
        case 34: {
          n5 = 28;
          break;
        }
        case 35: {
          n5 = 98;
          break;
        }
        case 36: {
          n5 = 48;
          break;
        }
        case 37: {
          n5 = 207;
          break;
        }
        case 38: {
          n5 = 110;
          break;
        }
        case 39: {
          n5 = 147;
          break;
        }
        case 40: {
          n5 = 12;
          break;
        }
        case 41: {
          n5 = 199;
          break;
        }
        case 42: {
          n5 = 103;
          break;
        }
        case 43: {
          n5 = 37;
          break;
        }
        case 44: {
          n5 = 81;
          break;
        }
        case 45: {
          n5 = 228;
          break;
        }
        case 46: {
          n5 = 161;
          break;
        }
        case 47: {
          n5 = 253;
          break;
        }
        case 48: {
          n5 = 175;
          break;
        }
        case 49: {
          n5 = 106;
          break;
        }
        case 50: {
          n5 = 134;
          break;
        }
        case 51: {
          n5 = 63;
          break;
        }
        case 52: {
          n5 = 20;
          break;
        }
        case 53: {
          n5 = 43;
          break;
        }
        case 54: {
          n5 = 38;
          break;
        }
        case 55: {
          n5 = 221;
          break;
        }
        case 56: {
          n5 = 197;
          break;
        }
        case 57: {
          n5 = 25;
          break;
        }
        case 58: {
          n5 = 241;
          break;
        }
        case 59: {
          n5 = 49;
          break;
        }
        case 60: {
          n5 = 142;
          break;
        }
        case 61: {
          n5 = 206;
          break;
        }
        case 62: {
          n5 = 137;
          break;
        }
        case 63: {
          n5 = 27;
          break;
        }
        case 64: {
          n5 = 188;
          break;
        }
        case 65: {
          n5 = 21;
          break;
        }
        case 66: {
          n5 = 70;
          break;
        }
        case 67: {
          n5 = 224;
          break;
        }
        case 68: {
          n5 = 164;
          break;
        }
        case 69: {
          n5 = 184;
          break;
        }
        case 70: {
          n5 = 166;
          break;
        }
        case 71: {
          n5 = 169;
          break;
        }
        case 72: {
          n5 = 80;
          break;
        }
        case 73: {
          n5 = 2;
          break;
        }
        case 74: {
          n5 = 13;
          break;
        }
        case 75: {
          n5 = 87;
          break;
        }
        case 76: {
          n5 = 85;
          break;
        }
        case 77: {
          n5 = 9;
          break;
        }
        case 78: {
          n5 = 39;
          break;
        }
        case 79: {
          n5 = 243;
          break;
        }
        case 80: {
          n5 = 227;
          break;
        }
        case 81: {
          n5 = 245;
          break;
        }
        case 82: {
          n5 = 179;
          break;
        }
        case 83: {
          n5 = 173;
          break;
        }
        case 84: {
          n5 = 19;
          break;
        }
        case 85: {
          n5 = 203;
          break;
        }
        case 86: {
          n5 = 92;
          break;
        }
        case 87: {
          n5 = 41;
          break;
        }
        case 88: {
          n5 = 217;
          break;
        }
        case 89: {
          n5 = 123;
          break;
        }
        case 90: {
          n5 = 22;
          break;
        }
        case 91: {
          n5 = 186;
          break;
        }
        case 92: {
          n5 = 155;
          break;
        }
        case 93: {
          n5 = 84;
          break;
        }
        case 94: {
          n5 = 11;
          break;
        }
        case 95: {
          n5 = 111;
          break;
        }
        case 96: {
          n5 = 202;
          break;
        }
        case 97: {
          n5 = 66;
          break;
        }
        case 98: {
          n5 = 198;
          break;
        }
        case 99: {
          n5 = 99;
          break;
        }
        case 100: {
          n5 = 62;
          break;
        }
        case 101: {
          n5 = 148;
          break;
        }
        case 102: {
          n5 = 223;
          break;
        }
        case 103: {
          n5 = 24;
          break;
        }
        case 104: {
          n5 = 36;
          break;
        }
        case 105: {
          n5 = 160;
          break;
        }
        case 106: {
          n5 = 170;
          break;
        }
        case 107: {
          n5 = 76;
          break;
        }
        case 108: {
          n5 = 196;
          break;
        }
        case 109: {
          n5 = 238;
          break;
        }
        case 110: {
          n5 = 60;
          break;
        }
        case 111: {
          n5 = 93;
          break;
        }
        case 112: {
          n5 = 67;
          break;
        }
        case 113: {
          n5 = 64;
          break;
        }
        case 114: {
          n5 = 54;
          break;
        }
        case 115: {
          n5 = 210;
          break;
        }
        case 116: {
          n5 = 194;
          break;
        }
        case 117: {
          n5 = 240;
          break;
        }
        case 118: {
          n5 = 86;
          break;
        }
        case 119: {
          n5 = 126;
          break;
        }
        case 120: {
          n5 = 127;
          break;
        }
        case 121: {
          n5 = 1;
          break;
        }
        case 122: {
          n5 = 32;
          break;
        }
        case 123: {
          n5 = 208;
          break;
        }
        case 124: {
          n5 = 146;
          break;
        }
        case 125: {
          n5 = 140;
          break;
        }
        case 126: {
          n5 = 236;
          break;
        }
        case 127: {
          n5 = 200;
          break;
        }
        case 128: {
          n5 = 8;
          break;
        }
        case 129: {
          n5 = 115;
          break;
        }
        case 130: {
          n5 = 244;
          break;
        }
        case 131: {
          n5 = 254;
          break;
        }
        case 132: {
          n5 = 159;
          break;
        }
        case 133: {
          n5 = 5;
          break;
        }
        case 134: {
          n5 = 152;
          break;
        }
        case 135: {
          n5 = 16;
          break;
        }
        case 136: {
          n5 = 141;
          break;
        }
        case 137: {
          n5 = 34;
          break;
        }
        case 138: {
          n5 = 68;
          break;
        }
        case 139: {
          n5 = 237;
          break;
        }
        case 140: {
          n5 = 233;
          break;
        }
        case 141: {
          n5 = 130;
          break;
        }
        case 142: {
          n5 = 46;
          break;
        }
        case 143: {
          n5 = 220;
          break;
        }
        case 144: {
          n5 = 69;
          break;
        }
        case 145: {
          n5 = 42;
          break;
        }
        case 146: {
          n5 = 26;
          break;
        }
        case 147: {
          n5 = 144;
          break;
        }
        case 148: {
          n5 = 40;
          break;
        }
        case 149: {
          n5 = 171;
          break;
        }
        case 150: {
          n5 = 113;
          break;
        }
        case 151: {
          n5 = 100;
          break;
        }
        case 152: {
          n5 = 132;
          break;
        }
        case 153: {
          n5 = 7;
          break;
        }
        case 154: {
          n5 = 128;
          break;
        }
        case 155: {
          n5 = 183;
          break;
        }
        case 156: {
          n5 = 247;
          break;
        }
        case 157: {
          n5 = 204;
          break;
        }
        case 158: {
          n5 = 90;
          break;
        }
        case 159: {
          n5 = 10;
          break;
        }
        case 160: {
          n5 = 95;
          break;
        }
        case 161: {
          n5 = 97;
          break;
        }
        case 162: {
          n5 = 157;
          break;
        }
        case 163: {
          n5 = 51;
          break;
        }
        case 164: {
          n5 = 143;
          break;
        }
        case 165: {
          n5 = 56;
          break;
        }
        case 166: {
          n5 = 72;
          break;
        }
        case 167: {
          n5 = 124;
          break;
        }
        case 168: {
          n5 = 29;
          break;
        }
        case 169: {
          n5 = 195;
          break;
        }
        case 170: {
          n5 = 165;
          break;
        }
        case 171: {
          n5 = 116;
          break;
        }
        case 172: {
          n5 = 83;
          break;
        }
        case 173: {
          n5 = 215;
          break;
        }
        case 174: {
          n5 = 104;
          break;
        }
        case 175: {
          n5 = 180;
          break;
        }
        case 176: {
          n5 = 58;
          break;
        }
        case 177: {
          n5 = 154;
          break;
        }
        case 178: {
          n5 = 57;
          break;
        }
        case 179: {
          n5 = 174;
          break;
        }
        case 180: {
          n5 = 118;
          break;
        }
        case 181: {
          n5 = 4;
          break;
        }
        case 182: {
          n5 = 189;
          break;
        }
        case 183: {
          n5 = 167;
          break;
        }
        case 184: {
          n5 = 78;
          break;
        }
        case 185: {
          n5 = 225;
          break;
        }
        case 186: {
          n5 = 234;
          break;
        }
        case 187: {
          n5 = 192;
          break;
        }
        case 188: {
          n5 = 88;
          break;
        }
        case 189: {
          n5 = 149;
          break;
        }
        case 190: {
          n5 = 121;
          break;
        }
        case 191: {
          n5 = 212;
          break;
        }
        case 192: {
          n5 = 187;
          break;
        }
        case 193: {
          n5 = 3;
          break;
        }
        case 194: {
          n5 = 82;
          break;
        }
        case 195: {
          n5 = 178;
          break;
        }
        case 196: {
          n5 = 185;
          break;
        }
        case 197: {
          n5 = 77;
          break;
        }
        case 198: {
          n5 = 205;
          break;
        }
        case 199: {
          n5 = 18;
          break;
        }
        case 200: {
          n5 = 75;
          break;
        }
        case 201: {
          n5 = 74;
          break;
        }
        case 202: {
          n5 = 201;
          break;
        }
        case 203: {
          n5 = 213;
          break;
        }
        case 204: {
          n5 = 250;
          break;
        }
        case 205: {
          n5 = 61;
          break;
        }
        case 206: {
          n5 = 17;
          break;
        }
        case 207: {
          n5 = 139;
          break;
        }
        case 208: {
          n5 = 242;
          break;
        }
        case 209: {
          n5 = 158;
          break;
        }
        case 210: {
          n5 = 35;
          break;
        }
        case 211: {
          n5 = 153;
          break;
        }
        case 212: {
          n5 = 120;
          break;
        }
        case 213: {
          n5 = 94;
          break;
        }
        case 214: {
          n5 = 71;
          break;
        }
        case 215: {
          n5 = 122;
          break;
        }
        case 216: {
          n5 = 73;
          break;
        }
        case 217: {
          n5 = 0;
          break;
        }
        case 218: {
          n5 = 129;
          break;
        }
        case 219: {
          n5 = 107;
          break;
        }
        case 220: {
          n5 = 102;
          break;
        }
        case 221: {
          n5 = 216;
          break;
        }
        case 222: {
          n5 = 59;
          break;
        }
        case 223: {
          n5 = 47;
          break;
        }
        case 224: {
          n5 = 145;
          break;
        }
        case 225: {
          n5 = 45;
          break;
        }
        case 226: {
          n5 = 14;
          break;
        }
        case 227: {
          n5 = 232;
          break;
        }
        case 228: {
          n5 = 15;
          break;
        }
        case 229: {
          n5 = 138;
          break;
        }
        case 230: {
          n5 = 89;
          break;
        }
        case 231: {
          n5 = 44;
          break;
        }
        case 232: {
          n5 = 33;
          break;
        }
        case 233: {
          n5 = 251;
          break;
        }
        case 234: {
          n5 = 193;
          break;
        }
        case 235: {
          n5 = 190;
          break;
        }
        case 236: {
          n5 = 91;
          break;
        }
        case 237: {
          n5 = 235;
          break;
        }
        case 238: {
          n5 = 30;
          break;
        }
        case 239: {
          n5 = 96;
          break;
        }
        case 240: {
          n5 = 136;
          break;
        }
        case 241: {
          n5 = 105;
          break;
        }
        case 242: {
          n5 = 101;
          break;
        }
        case 243: {
          n5 = 150;
          break;
        }
        case 244: {
          n5 = 246;
          break;
        }
        case 245: {
          n5 = 162;
          break;
        }
        case 246: {
          n5 = 176;
          break;
        }
        case 247: {
          n5 = 119;
          break;
        }
        case 248: {
          n5 = 55;
          break;
        }
        case 249: {
          n5 = 182;
          break;
        }
        case 250: {
          n5 = 135;
          break;
        }
        case 251: {
          n5 = 131;
          break;
        }
        case 252: {
          n5 = 52;
          break;
        }
        case 253: {
          n5 = 218;
          break;
        }
        case 254: {
          n5 = 172;
          break;
        }
        default: {
          n5 = 156;
        }
      }
      int n6 = n5;
      int n7 = n2 ^ n3;
      int n8 = (n7 & 0xFF) - n6;
      if (n8 < 0) {
        n8 += 256;
      }
      int n9 = ((n7 & 0xFFFF) >>> 8) - n6;
      if (n9 < 0) {
        n9 += 256;
      }
      for (int i = 0; i < cArray.length; ++i) {
        if (i % 2 == 0) {
          int n10 = i;
          cArray[n10] = (char)(cArray[n10] ^ n8);
          n8 = ((n8 >>> 3 | n8 << 5) ^ cArray[i]) & 0xFF;
          continue;
        }
        int n11 = i;
        cArray[n11] = (char)(cArray[n11] ^ n9);
        n9 = ((n9 >>> 3 | n9 << 5) ^ cArray[i]) & 0xFF;
      }
      ConsentPanel.decryptedCache[n4] = new String(cArray).intern();
    }
    return decryptedCache[n4];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // unpacks the string table: length-prefixed chunks, each XOR-ed with a block key and a 7-entry salt
  static {
    String[] stringArray = new String[7];
    int n = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '=';
    int offset = -1;
    int key = 113;
    boolean lastBlock = false;
    while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      char[] cArray = chunk.toCharArray();
      int i = 0;
      do {
        int salt;
        switch (i % 7) {
          case 0: {
            salt = 91;
            break;
          }
          case 1: {
            salt = 76;
            break;
          }
          case 2: {
            salt = 20;
            break;
          }
          case 3: {
            salt = 30;
            break;
          }
          case 4: {
            salt = 73;
            break;
          }
          case 5: {
            salt = 54;
            break;
          }
          default: {
            salt = 116;
          }
        }
        cArray[i] = (char)(cArray[i] ^ (key ^ salt));
        ++i;
      } while (i < cArray.length);
      stringArray[n++] = new String(cArray).intern();
      offset += chunkLength;
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      key = 91;
      lastBlock = true;
    }
    encryptedStrings = stringArray;
    decryptedCache = new String[7];
  }
}
