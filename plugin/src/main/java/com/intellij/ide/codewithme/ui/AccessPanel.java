package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ClientHost;
import com.intellij.ide.codewithme.Context;
import com.intellij.ide.codewithme.ui.ActionContext;
import com.intellij.ide.codewithme.ui.model.InviteAction;
import com.intellij.ide.about.Marker;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.intellij.shared.model.ActionResult;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

class AccessPanel extends BasePanel<Marker> {

  @NotNull private final ActionContext context;
  @NotNull private final Context service;

  AccessPanel(long key, @NotNull Marker marker, @NotNull ActionContext context) {
    super(marker, key ^ 0x5e6c39698406L);
    long lookupKey = key ^ 0x4c1c523905d1L;
    long serviceKey = key ^ 0x25d4fcfa2564L;
    int serviceShort = (int) (serviceKey >>> 48);
    int serviceInt = (int) (serviceKey << 16 >>> 32);
    int serviceChar = (int) (serviceKey << 48 >>> 48);
    try {
      this.context = context;
      Object[] lookupArgs = ReflectionHelper.args(lookupKey);
      Method lookup = ReflectionHelper.method(2295160275450472925L, key);
      Object owner;
      try {
        owner = lookup.invoke(null, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = ReflectionHelper.args((short) serviceShort, serviceInt, (char) serviceChar);
      Method getService = ReflectionHelper.method(2245984133795857254L, key);
      Context found;
      try {
        found = (Context) getService.invoke(owner, serviceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.service = found;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0x1afe423e538eL;
      long listenerKey = key ^ 0x1233654194fcL;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(-5368760303871401042L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Three listeners on the marker, each handing the panel to a reflective callback
      Marker inviteMarker = (Marker) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      Object[] inviteArgs = ReflectionHelper.args(ReflectionHelper.field(-5364937502817648881L, key).get(null),
                                                  (Consumer<InviteAction>) action -> {
        try {
          long callKey = 21552051762311L;
          Object[] callArgs = ReflectionHelper.args(callKey ^ 0xcc041962ebeL, panel);
          Method call = ReflectionHelper.method(-5226095474682128011L, callKey);
          try {
            call.invoke(this, callArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method subscribe = ReflectionHelper.method(-5367316142729041851L, key);
      try {
        subscribe.invoke(inviteMarker, inviteArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Marker hostMarker = (Marker) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      Object[] hostArgs = ReflectionHelper.args(ReflectionHelper.field(-5359977839606092039L, key).get(null),
                                                (Consumer<ClientHost>) host -> {
        try {
          long callKey = 111594521117850L;
          Object[] callArgs = ReflectionHelper.args(callKey ^ 0x7a27243fdea3L, panel);
          Method call = ReflectionHelper.method(5144336994882709864L, callKey);
          try {
            call.invoke(this, callArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method subscribeHost = ReflectionHelper.method(-5367316142729041851L, key);
      try {
        subscribeHost.invoke(hostMarker, hostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Marker finishedMarker = (Marker) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      Object[] finishedArgs = ReflectionHelper.args(ReflectionHelper.field(-5475915535898798455L, key).get(null),
                                                    (Consumer<Boolean>) finished -> {
        try {
          long callKey = 77358895839344L;
          Object[] callArgs = ReflectionHelper.args(callKey ^ 0x59023e742249L, panel);
          Method call = ReflectionHelper.method(-4931872494586325630L, callKey);
          try {
            call.invoke(this, callArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method subscribeFinished = ReflectionHelper.method(-5367316142729041851L, key);
      try {
        subscribeFinished.invoke(finishedMarker, finishedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void populatePanel(long key, @NotNull JPanel panel) {
    try {
      long propertyKey = key ^ 0xd9d0b5980bfL;
      long resultKey = key ^ 0x1dd16a9cf70fL;
      long controllerKey = key ^ 0x11244ac9b791L;
      long builderKey = key ^ 0x7c62bd97b7acL;
      long fontKey = key ^ 0x2faa03ae84fdL;
      int fontShort = (int) (fontKey >>> 48);
      int fontInt = (int) (fontKey << 16 >>> 32);
      int fontChar = (int) (fontKey << 48 >>> 48);
      long styleKey = key ^ 0x63c41f120ea3L;
      int styleShort = (int) (styleKey >>> 48);
      int styleInt = (int) (styleKey << 16 >>> 32);
      int styleChar = (int) (styleKey << 48 >>> 48);
      long optionKey = key ^ 0x67359d6d8314L;
      long componentKey = key ^ 0x37a8c009bd4L;
      long firstTextKey = key ^ 0x6b3ce7f308a9L;
      long buttonKey = key ^ 0x67f1e0bba90bL;
      long secondTextKey = key ^ 0xe15be9c6c3cL;
      boolean enabled = FeatureFlags.isEnabled();

      Object actionValue = panel;
      if (enabled) {
        Marker actionMarker = (Marker) ReflectionHelper.field(-7448570945317679588L, key).get(this);
        Object[] actionArgs = ReflectionHelper.args(ReflectionHelper.field(-7469584216181517614L, key).get(null), propertyKey);
        Method getAction = ReflectionHelper.method(-7467661727716796811L, key);
        try {
          actionValue = getAction.invoke(actionMarker, actionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final InviteAction action = (InviteAction) actionValue;

      Marker hostMarker = (Marker) ReflectionHelper.field(-7448570945317679588L, key).get(this);
      Object[] hostArgs = ReflectionHelper.args(ReflectionHelper.field(-7475740143080242396L, key).get(null), propertyKey);
      Method getHost = ReflectionHelper.method(-7467661727716796811L, key);
      Object hostValue;
      try {
        hostValue = getHost.invoke(hostMarker, hostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final ClientHost host = (ClientHost) hostValue;

      Marker finishedMarker = (Marker) ReflectionHelper.field(-7448570945317679588L, key).get(this);
      Object[] finishedArgs = ReflectionHelper.args(ReflectionHelper.field(-7359727683884369068L, key).get(null), propertyKey);
      Method getFinished = ReflectionHelper.method(-7467661727716796811L, key);
      Object finishedValue;
      try {
        finishedValue = getFinished.invoke(finishedMarker, finishedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Boolean finished = (Boolean) finishedValue;

      Object[] resultArgs = ReflectionHelper.args(resultKey);
      Method getResult = ReflectionHelper.method(-7469552176027186832L, key);
      Object resultValue;
      try {
        resultValue = getResult.invoke(action, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final ActionResult result = (ActionResult) resultValue;
      if (enabled) {
        if (result == null) {
          return;
        }
        panel.removeAll();
      }

      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      final ItemController controller =
        new ItemController((ActionContext) ReflectionHelper.field(-7366285618892135768L, key).get(this), controllerKey);

      Object[] builderArgs = ReflectionHelper.args(host, builderKey);
      Method createBuilder = ReflectionHelper.method(-7405926791381786898L, key);
      Object builder;
      try {
        builder = createBuilder.invoke(controller, builderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArgs = ReflectionHelper.args((short) fontShort, JBFont.regular().biggerOn(7.0F), fontInt, (char) fontChar);
      Method applyFont = ReflectionHelper.method(-7366266420810148627L, key);
      Object withFont;
      try {
        withFont = applyFont.invoke(builder, fontArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] styleArgs = ReflectionHelper.args((short) styleShort, styleInt, (char) styleChar);
      Method applyStyle = ReflectionHelper.method(-7366745713903194865L, key);
      Object withStyle;
      try {
        withStyle = applyStyle.invoke(withFont, styleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = ReflectionHelper.args(optionKey);
      Method applyOption = ReflectionHelper.method(-7366660542518696784L, key);
      Object withOption;
      try {
        withOption = applyOption.invoke(withStyle, optionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArgs = ReflectionHelper.args(componentKey, result, true);
      Method buildComponent = ReflectionHelper.method(-7406007496961441532L, key);
      final JComponent component;
      try {
        component = (JComponent) buildComponent.invoke(withOption, componentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontalGroup.addComponent(component);
      verticalGroup.addComponent(component).addGap(JBUI.scale(18));

      boolean showButtons = enabled;
      if (key >= 0L) {
        if (!showButtons) {
          return;
        }
        showButtons = finished;
      }

      if (showButtons) {
        Object texts = ReflectionHelper.field(-7367188980366184810L, key).get(this);
        Object[] firstTextArgs = ReflectionHelper.args(host, firstTextKey);
        Method firstText = ReflectionHelper.method(-7216055879062405364L, key);
        Object firstLabel;
        try {
          firstLabel = firstText.invoke(texts, firstTextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] firstButtonArgs = ReflectionHelper.args(firstLabel, buttonKey);
        Method createButton = ReflectionHelper.method(-7420641030388022218L, key);
        final JButton firstButton;
        try {
          firstButton = (JButton) createButton.invoke(this, firstButtonArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        firstButton.addActionListener((e) -> {
          try {
            long callKey = 33626895023304L;
            long argsKey = callKey ^ 0x1bf643cacea4L;
            int argsShort = (int) (argsKey >>> 48);
            int argsInt = (int) (argsKey << 16 >>> 32);
            int argsChar = (int) (argsKey << 48 >>> 48);
            Marker target = (Marker) ReflectionHelper.field(-121493851333515027L, callKey).get(this);
            Object[] callArgs = ReflectionHelper.args((short) argsShort, argsInt, (char) argsChar);
            Method call = ReflectionHelper.method(-56970521227409876L, callKey);
            try {
              call.invoke(target, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });

        Object secondTexts = ReflectionHelper.field(-7367188980366184810L, key).get(this);
        Object[] secondTextArgs = ReflectionHelper.args(secondTextKey, host);
        Method secondText = ReflectionHelper.method(-7215958675657676780L, key);
        Object secondLabel;
        try {
          secondLabel = secondText.invoke(secondTexts, secondTextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondButtonArgs = ReflectionHelper.args(secondLabel, buttonKey);
        Method createSecondButton = ReflectionHelper.method(-7420641030388022218L, key);
        final JButton secondButton;
        try {
          secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        secondButton.addActionListener((e) -> {
          try {
            long callKey = 81922403820166L;
            Object[] callArgs = ReflectionHelper.args(callKey ^ 0x109ca398e61fL, host);
            Method call = ReflectionHelper.method(7024414711773346264L, callKey);
            try {
              call.invoke(this, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });

        horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(firstButton).addGap(JBUI.scale(16)).addComponent(secondButton));
        verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(firstButton).addComponent(secondButton));
      }

      panel.revalidate();
      panel.repaint();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void askConfirmation(long key, @Nullable ClientHost host) {
    try {
      long ownerKey = key ^ 0x48da18f39e1fL;
      long yesKey = key ^ 0x331946f03be0L;
      long noKey = key ^ 0x644842338482L;
      int noShort = (int) (noKey >>> 48);
      int noInt = (int) (noKey << 16 >>> 32);
      int noChar = (int) (noKey << 48 >>> 48);
      long titleKey = key ^ 0x3c163bcf79deL;
      long messageKey = key ^ 0x7bb32367e828L;
      int messageShort = (int) (messageKey >>> 48);
      int messageInt = (int) (messageKey << 16 >>> 32);
      int messageChar = (int) (messageKey << 48 >>> 48);
      long defaultYesKey = key ^ 0x4b52ad36729cL;
      long defaultNoKey = key ^ 0x5f6e8b3e4fbL;
      int defaultNoShort = (int) (defaultNoKey >>> 48);
      int defaultNoInt = (int) (defaultNoKey << 16 >>> 32);
      int defaultNoChar = (int) (defaultNoKey << 48 >>> 48);
      long confirmKey = key ^ 0xce88dd08e64L;

      Marker marker = (Marker) ReflectionHelper.field(-8790716996281872196L, key).get(this);
      Object[] ownerArgs = ReflectionHelper.args(ReflectionHelper.field(-8790807518638867399L, key).get(null), ownerKey);
      Method getOwner = ReflectionHelper.method(-8719588460722976555L, key);
      Object ownerValue;
      try {
        ownerValue = getOwner.invoke(marker, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final String ownerName = (String) ownerValue;
      boolean enabled = FeatureFlags.isEnabled();

      Object yesTexts = ReflectionHelper.field(-8691320692950175690L, key).get(this);
      Object[] yesArgs = ReflectionHelper.args(yesKey, host);
      Method getYesText = ReflectionHelper.method(-8691156871377610642L, key);
      String yesText;
      try {
        yesText = (String) getYesText.invoke(yesTexts, yesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object noTexts = ReflectionHelper.field(-8691320692950175690L, key).get(this);
      Object[] noArgs = ReflectionHelper.args((short) noShort, noInt, (char) noChar, host);
      Method getNoText = ReflectionHelper.method(-8691203911619473033L, key);
      String noText;
      try {
        noText = (String) getNoText.invoke(noTexts, noArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object titleTexts = ReflectionHelper.field(-8691320692950175690L, key).get(this);
      Object[] titleArgs = ReflectionHelper.args(titleKey, host);
      Method getTitle = ReflectionHelper.method(-8828658382674639797L, key);
      final String title;
      try {
        title = (String) getTitle.invoke(titleTexts, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object messageTexts = ReflectionHelper.field(-8691320692950175690L, key).get(this);
      Object[] messageArgs = ReflectionHelper.args((short) messageShort, messageInt, (char) messageChar, host, ownerName);
      Method getMessage = ReflectionHelper.method(-8828731463585396240L, key);
      final String message;
      try {
        message = (String) getMessage.invoke(messageTexts, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      MessageDialogBuilder.YesNo dialogBuilder = MessageDialogBuilder.yesNo(title, message);
      if (enabled && yesText == null) {
        Object defaultYesTexts = ReflectionHelper.field(-8691320692950175690L, key).get(this);
        Object[] defaultYesArgs = ReflectionHelper.args(defaultYesKey, host);
        Method getDefaultYesText = ReflectionHelper.method(-8828314657603406156L, key);
        try {
          yesText = (String) getDefaultYesText.invoke(defaultYesTexts, defaultYesArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      dialogBuilder = dialogBuilder.yesText(yesText);

      if (enabled && noText == null) {
        Object[] defaultNoArgs = ReflectionHelper.args((short) defaultNoShort,
                                                       decodeString(1470081120 + (char) -31445, 1470081120 + (char) -19818, (int) key),
                                                       defaultNoInt, (char) defaultNoChar, new Object[0]);
        Method getDefaultNoText = ReflectionHelper.method(-8791848452524703180L, key);
        try {
          noText = (String) getDefaultNoText.invoke(null, defaultNoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      dialogBuilder = dialogBuilder.noText(noText);

      if (key > 0L && dialogBuilder.ask(this)) {
        Marker confirmMarker = (Marker) ReflectionHelper.field(-8790716996281872196L, key).get(this);
        Object[] confirmArgs = ReflectionHelper.args(confirmKey);
        Method confirm = ReflectionHelper.method(-8690414261388023792L, key);
        try {
          confirm.invoke(confirmMarker, confirmArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decrypts the string stored at the computed table index and caches the result
  private static String decodeString(int indexPart, int seedPart, int key) {
    final int index = (indexPart ^ key ^ 0xffffa912) & 0xffff;
    if (decodedStrings[index] == null) {
      final char[] chars = encodedStrings[index].toCharArray();
      final int keyShift;
      switch (chars[0] & 0xFF) {
        case 0: keyShift = 77; break;
        case 1: keyShift = 155; break;
        case 2: keyShift = 136; break;
        case 3: keyShift = 10; break;
        case 4: keyShift = 55; break;
        case 5: keyShift = 139; break;
        case 6: keyShift = 121; break;
        case 7: keyShift = 248; break;
        case 8: keyShift = 203; break;
        case 9: keyShift = 64; break;
        case 10: keyShift = 52; break;
        case 11: keyShift = 214; break;
        case 12: keyShift = 171; break;
        case 13: keyShift = 79; break;
        case 14: keyShift = 244; break;
        case 15: keyShift = 170; break;
        case 16: keyShift = 118; break;
        case 17: keyShift = 3; break;
        case 18: keyShift = 207; break;
        case 19: keyShift = 60; break;
        case 20: keyShift = 89; break;
        case 21: keyShift = 0; break;
        case 22: keyShift = 57; break;
        case 23: keyShift = 145; break;
        case 24: keyShift = 78; break;
        case 25: keyShift = 192; break;
        case 26: keyShift = 16; break;
        case 27: keyShift = 150; break;
        case 28: keyShift = 49; break;
        case 29: keyShift = 130; break;
        case 30: keyShift = 226; break;
        case 31: keyShift = 76; break;
        case 32: keyShift = 165; break;
        case 33: keyShift = 39; break;
        case 34: keyShift = 144; break;
        case 35: keyShift = 58; break;
        case 36: keyShift = 69; break;
        case 37: keyShift = 239; break;
        case 38: keyShift = 36; break;
        case 39: keyShift = 7; break;
        case 40: keyShift = 92; break;
        case 41: keyShift = 196; break;
        case 42: keyShift = 152; break;
        case 43: keyShift = 204; break;
        case 44: keyShift = 163; break;
        case 45: keyShift = 63; break;
        case 46: keyShift = 225; break;
        case 47: keyShift = 20; break;
        case 48: keyShift = 88; break;
        case 49: keyShift = 249; break;
        case 50: keyShift = 31; break;
        case 51: keyShift = 184; break;
        case 52: keyShift = 187; break;
        case 53: keyShift = 115; break;
        case 54: keyShift = 230; break;
        case 55: keyShift = 140; break;
        case 56: keyShift = 117; break;
        case 57: keyShift = 250; break;
        case 58: keyShift = 132; break;
        case 59: keyShift = 2; break;
        case 60: keyShift = 13; break;
        case 61: keyShift = 47; break;
        case 62: keyShift = 38; break;
        case 63: keyShift = 146; break;
        case 64: keyShift = 21; break;
        case 65: keyShift = 133; break;
        case 66: keyShift = 246; break;
        case 67: keyShift = 211; break;
        case 68: keyShift = 228; break;
        case 69: keyShift = 231; break;
        case 70: keyShift = 179; break;
        case 71: keyShift = 91; break;
        case 72: keyShift = 17; break;
        case 73: keyShift = 189; break;
        case 74: keyShift = 120; break;
        case 75: keyShift = 86; break;
        case 76: keyShift = 61; break;
        case 77: keyShift = 83; break;
        case 78: keyShift = 104; break;
        case 79: keyShift = 114; break;
        case 80: keyShift = 245; break;
        case 81: keyShift = 113; break;
        case 82: keyShift = 67; break;
        case 83: keyShift = 62; break;
        case 84: keyShift = 56; break;
        case 85: keyShift = 185; break;
        case 86: keyShift = 123; break;
        case 87: keyShift = 1; break;
        case 88: keyShift = 227; break;
        case 89: keyShift = 162; break;
        case 90: keyShift = 107; break;
        case 91: keyShift = 164; break;
        case 92: keyShift = 223; break;
        case 93: keyShift = 153; break;
        case 94: keyShift = 175; break;
        case 95: keyShift = 200; break;
        case 96: keyShift = 23; break;
        case 97: keyShift = 172; break;
        case 98: keyShift = 99; break;
        case 99: keyShift = 197; break;
        case 100: keyShift = 6; break;
        case 101: keyShift = 18; break;
        case 102: keyShift = 251; break;
        case 103: keyShift = 45; break;
        case 104: keyShift = 174; break;
        case 105: keyShift = 218; break;
        case 106: keyShift = 43; break;
        case 107: keyShift = 15; break;
        case 108: keyShift = 41; break;
        case 109: keyShift = 212; break;
        case 110: keyShift = 24; break;
        case 111: keyShift = 66; break;
        case 112: keyShift = 72; break;
        case 113: keyShift = 229; break;
        case 114: keyShift = 119; break;
        case 115: keyShift = 80; break;
        case 116: keyShift = 141; break;
        case 117: keyShift = 14; break;
        case 118: keyShift = 234; break;
        case 119: keyShift = 169; break;
        case 120: keyShift = 37; break;
        case 121: keyShift = 166; break;
        case 122: keyShift = 209; break;
        case 123: keyShift = 149; break;
        case 124: keyShift = 81; break;
        case 125: keyShift = 195; break;
        case 126: keyShift = 143; break;
        case 127: keyShift = 157; break;
        case 128: keyShift = 138; break;
        case 129: keyShift = 51; break;
        case 130: keyShift = 33; break;
        case 131: keyShift = 236; break;
        case 132: keyShift = 178; break;
        case 133: keyShift = 161; break;
        case 134: keyShift = 167; break;
        case 135: keyShift = 240; break;
        case 136: keyShift = 82; break;
        case 137: keyShift = 254; break;
        case 138: keyShift = 135; break;
        case 139: keyShift = 219; break;
        case 140: keyShift = 110; break;
        case 141: keyShift = 35; break;
        case 142: keyShift = 87; break;
        case 143: keyShift = 73; break;
        case 144: keyShift = 105; break;
        case 145: keyShift = 12; break;
        case 146: keyShift = 222; break;
        case 147: keyShift = 93; break;
        case 148: keyShift = 8; break;
        case 149: keyShift = 210; break;
        case 150: keyShift = 29; break;
        case 151: keyShift = 11; break;
        case 152: keyShift = 74; break;
        case 153: keyShift = 183; break;
        case 154: keyShift = 217; break;
        case 155: keyShift = 84; break;
        case 156: keyShift = 53; break;
        case 157: keyShift = 40; break;
        case 158: keyShift = 160; break;
        case 159: keyShift = 206; break;
        case 160: keyShift = 44; break;
        case 161: keyShift = 241; break;
        case 162: keyShift = 142; break;
        case 163: keyShift = 255; break;
        case 164: keyShift = 68; break;
        case 165: keyShift = 215; break;
        case 166: keyShift = 42; break;
        case 167: keyShift = 102; break;
        case 168: keyShift = 221; break;
        case 169: keyShift = 128; break;
        case 170: keyShift = 199; break;
        case 171: keyShift = 111; break;
        case 172: keyShift = 112; break;
        case 173: keyShift = 180; break;
        case 174: keyShift = 247; break;
        case 175: keyShift = 232; break;
        case 176: keyShift = 101; break;
        case 177: keyShift = 147; break;
        case 178: keyShift = 22; break;
        case 179: keyShift = 201; break;
        case 180: keyShift = 151; break;
        case 181: keyShift = 233; break;
        case 182: keyShift = 186; break;
        case 183: keyShift = 238; break;
        case 184: keyShift = 252; break;
        case 185: keyShift = 126; break;
        case 186: keyShift = 190; break;
        case 187: keyShift = 213; break;
        case 188: keyShift = 26; break;
        case 189: keyShift = 127; break;
        case 190: keyShift = 95; break;
        case 191: keyShift = 46; break;
        case 192: keyShift = 98; break;
        case 193: keyShift = 28; break;
        case 194: keyShift = 131; break;
        case 195: keyShift = 100; break;
        case 196: keyShift = 156; break;
        case 197: keyShift = 70; break;
        case 198: keyShift = 154; break;
        case 199: keyShift = 191; break;
        case 200: keyShift = 90; break;
        case 201: keyShift = 25; break;
        case 202: keyShift = 106; break;
        case 203: keyShift = 202; break;
        case 204: keyShift = 124; break;
        case 205: keyShift = 4; break;
        case 206: keyShift = 243; break;
        case 207: keyShift = 103; break;
        case 208: keyShift = 34; break;
        case 209: keyShift = 176; break;
        case 210: keyShift = 65; break;
        case 211: keyShift = 125; break;
        case 212: keyShift = 137; break;
        case 213: keyShift = 224; break;
        case 214: keyShift = 122; break;
        case 215: keyShift = 208; break;
        case 216: keyShift = 168; break;
        case 217: keyShift = 32; break;
        case 218: keyShift = 188; break;
        case 219: keyShift = 109; break;
        case 220: keyShift = 85; break;
        case 221: keyShift = 242; break;
        case 222: keyShift = 108; break;
        case 223: keyShift = 159; break;
        case 224: keyShift = 97; break;
        case 225: keyShift = 194; break;
        case 226: keyShift = 216; break;
        case 227: keyShift = 54; break;
        case 228: keyShift = 19; break;
        case 229: keyShift = 182; break;
        case 230: keyShift = 198; break;
        case 231: keyShift = 59; break;
        case 232: keyShift = 71; break;
        case 233: keyShift = 173; break;
        case 234: keyShift = 220; break;
        case 235: keyShift = 94; break;
        case 236: keyShift = 48; break;
        case 237: keyShift = 50; break;
        case 238: keyShift = 75; break;
        case 239: keyShift = 116; break;
        case 240: keyShift = 205; break;
        case 241: keyShift = 253; break;
        case 242: keyShift = 9; break;
        case 243: keyShift = 5; break;
        case 244: keyShift = 235; break;
        case 245: keyShift = 158; break;
        case 246: keyShift = 30; break;
        case 247: keyShift = 134; break;
        case 248: keyShift = 148; break;
        case 249: keyShift = 237; break;
        case 250: keyShift = 129; break;
        case 251: keyShift = 27; break;
        case 252: keyShift = 193; break;
        case 253: keyShift = 96; break;
        case 254: keyShift = 177; break;
        default: keyShift = 181; break;
      }
      int seed = seedPart ^ key;
      int evenKey = (seed & 0xff) - keyShift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - keyShift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encrypted string table from two length-prefixed chunk sequences
  static {
    String[] implStrings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\r';
    int position = -1;
    int key = 66;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 40; break;
          case 1: mask = 26; break;
          case 2: mask = 70; break;
          case 3: mask = 49; break;
          case 4: mask = 36; break;
          case 5: mask = 43; break;
          default: mask = 80; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      implStrings[count++] = new String(chars).intern();

      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      data = "";
      dataLength = data.length();
      chunkLength = '\u0006';
      position = -1;
      key = 18;
    }

    encodedStrings = implStrings;
    decodedStrings = new String[11];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
