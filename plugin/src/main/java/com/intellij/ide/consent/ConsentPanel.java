package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.config.StringNode;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.client.config.NameNode;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {

  private static final Logger LOG = Logger.getInstance(ConsentPanel.class);

  private final AppModel host;
  private final String eventGroup;
  private final Runnable callback;
  private RemoteSession consentState;
  private PageModel pageModel;
  @Nullable
  private final ConsentSettings consentSettings;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Fills the table of encoded strings used by decrypt
  static {
    String[] table = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int offset = -1;
    outer:
    while (true) {
      int seed = 47;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0: mask = 126; break;
            case 1: mask = 29; break;
            case 2: mask = 38; break;
            case 3: mask = 1; break;
            case 4: mask = 109; break;
            case 5: mask = 70; break;
            default: mask = 4; break;
          }
          chars[index] = (char)(chars[index] ^ (seed ^ mask));
          index++;
        }
        while (index < length);
        String decoded = new String(chars).intern();
        switch (phase) {
          case 0:
            table[count++] = decoded;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              break;
            }
            ENCODED_STRINGS = table;
            DECODED_STRINGS = new String[39];
            break outer;
          default:
            table[count++] = decoded;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            break;
        }
        seed = 118;
        offset++;
        chunk = data.substring(offset, offset + chunkLength);
        phase = 0;
      }
    }
  }

  public ConsentPanel(@NotNull AppModel model,
                      long key,
                      @NotNull Runnable callback,
                      @NotNull @NlsSafe ConsentOwner consentOwner,
                      @NotNull @NlsSafe String eventGroup) {
    try {
      long consentKey = key ^ 0x4072c321f4dcL;
      long settingsKey = key ^ 0x46d74f3a5468L;
      long listenerKey = key ^ 0x35e9b9c3acd3L;
      int listenerHigh = (int)(listenerKey >>> 48);
      int listenerMiddle = (int)(listenerKey << 16 >>> 32);
      int listenerLow = (int)(listenerKey << 48 >>> 48);
      long layoutKey = key ^ 0x111bb06c013L;

      this.eventGroup = eventGroup;
      this.host = model;
      this.callback = callback;

      Consent consent;
      if (consentOwner == (ConsentOwner)ReflectionHelper.field(8820920325147644416L, key).get(null)) {
        consent = null;
      }
      else {
        Object[] consentArgs = ReflectionHelper.args(consentKey);
        Method consentMethod = ReflectionHelper.method(8929074610818972694L, key);
        try {
          consent = (Consent)consentMethod.invoke(null, consentArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      this.consentSettings = consent != null ? new ConsentSettings(settingsKey, consent) : null;

      Object flagsTarget = ReflectionHelper.field(8822386527875481945L, key).get(this);
      Object[] flagsArgs = ReflectionHelper.args((short)listenerHigh, new FeatureFlags(this), listenerMiddle, (char)listenerLow);
      Method flagsMethod = ReflectionHelper.method(8929182239756535749L, key);
      try {
        flagsMethod.invoke(flagsTarget, flagsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] layoutArgs = ReflectionHelper.args(layoutKey, consentOwner);
      Method layoutMethod = ReflectionHelper.method(8821112114492727781L, key);
      try {
        layoutMethod.invoke(this, layoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      setBackground(JBColor.background());

      ActionHandler handler = new ActionHandler(this);
      Object[] handlerArgs = ReflectionHelper.args((short)listenerHigh, handler, listenerMiddle, (char)listenerLow);
      Method handlerMethod = ReflectionHelper.method(8929182239756535749L, key);
      try {
        handlerMethod.invoke(model, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 41537780353478L;
      long checkKey = key ^ 0x60df3270a54fL;
      long cancelKey = key ^ 0x55b909402cc9L;
      long sessionCancelKey = key ^ 0x55b909402cc9L;

      boolean result;
      Object[] checkArgs = ReflectionHelper.args(ReflectionHelper.field(-8478879323422554242L, key).get(this), checkKey);
      Method checkMethod = ReflectionHelper.method(-8478341502861762976L, key);
      try {
        result = (Boolean)checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (result) {
        Object target = ReflectionHelper.field(-8478879323422554242L, key).get(this);
        Object[] cancelArgs = ReflectionHelper.args(cancelKey);
        Method cancelMethod = ReflectionHelper.method(-8478825101497741318L, key);
        try {
          cancelMethod.invoke(target, cancelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      RemoteSession state = (RemoteSession)ReflectionHelper.field(-8478251493732733160L, key).get(this);
      Object[] stateArgs = ReflectionHelper.args(state, checkKey);
      Method stateMethod = ReflectionHelper.method(-8478341502861762976L, key);
      try {
        result = (Boolean)stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!result) {
        return;
      }
      state = (RemoteSession)ReflectionHelper.field(-8478251493732733160L, key).get(this);

      Object[] sessionArgs = ReflectionHelper.args(sessionCancelKey);
      Method sessionMethod = ReflectionHelper.method(-8476098683953374637L, key);
      try {
        sessionMethod.invoke(state, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void buildLayout(long key, ConsentOwner consentOwner) {
    try {
      long topKey = key ^ 0x48f0c89b695bL;
      long titleKey = key ^ 0xc94e2895453L;
      long listenerKey = key ^ 0x166accdf3e55L;
      long actionsKey = key ^ 0x65645406fdecL;
      long fieldsKey = key ^ 0xfd090bb2958L;
      long separatorKey = key ^ 0x14b7169d3bfcL;
      int separatorHigh = (int)(separatorKey >>> 48);
      int separatorMiddle = (int)(separatorKey << 16 >>> 32);
      int separatorLow = (int)(separatorKey << 48 >>> 48);
      long cardNameKey = key ^ 0x3885b0a68ac7L;
      long handlerKey = key ^ 0x34f802c56cc0L;
      int handlerHigh = (int)(handlerKey >>> 48);
      int handlerMiddle = (int)(handlerKey << 16 >>> 32);
      int handlerLow = (int)(handlerKey << 48 >>> 48);

      setLayout(new GridBagLayout());

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      c.insets = JBInsets.emptyInsets();

      c.fill = GridBagConstraints.HORIZONTAL;

      Object[] topArgs = ReflectionHelper.args(topKey);
      Method topMethod = ReflectionHelper.method(-5009571971185431358L, key);
      JComponent top;
      try {
        top = (JComponent)topMethod.invoke(this, topArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(top, c);

      c.fill = GridBagConstraints.NONE;

      Icon single = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon success = AllIcons.General.SuccessLogin;
      JLabel label = new JLabel();

      if (single != null) {
        c.gridy++;
        c.insets = JBUI.insetsBottom(24);
        label.setIcon(single);
        add(label, c);
      }
      c.gridy++;
      c.insets = JBInsets.emptyInsets();

      Object[] titleArgs = ReflectionHelper.args(ReflectionHelper.field(-5009631127069173118L, key).get(this), titleKey);
      Method titleMethod = ReflectionHelper.method(-5008692094341364451L, key);
      String title;
      try {
        title = (String)titleMethod.invoke(consentOwner, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JLabel header = new JLabel(title);
      header.setFont(JBFont.h1());
      add(header, c);

      Object listenerTarget = ReflectionHelper.field(-5009013389793230518L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.args(listenerKey, (StateListener)state -> {
        try {
          long stateKey = 108971254422821L;
          Icon icon = state == (CardSlot)ReflectionHelper.field(2260935496512614435L, stateKey).get(null) ? success : single;
          label.setIcon(icon);

          header.setText(
            state == (CardSlot)ReflectionHelper.field(2260935496512614435L, stateKey).get(null)
            ? IdeBundle.message(decrypt(655743210 + (char)-19763, -655743210 + -(char)-12964, (int)stateKey),
                                (String)ReflectionHelper.field(2211554015038340681L, stateKey).get(this))
            : title
          );
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method listenerMethod = ReflectionHelper.method(-4912136240223173222L, key);
      try {
        listenerMethod.invoke(listenerTarget, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] actionsArgs = ReflectionHelper.args(actionsKey);
      Method actionsMethod = ReflectionHelper.method(-5009465956098847604L, key);
      JComponent actions;
      try {
        actions = (JComponent)actionsMethod.invoke(this, actionsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] fieldsArgs = ReflectionHelper.args(fieldsKey);
      Method fieldsMethod = ReflectionHelper.method(-5009527635940907777L, key);
      JComponent fields;
      try {
        fields = (JComponent)fieldsMethod.invoke(this, fieldsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] separatorArgs = ReflectionHelper.args((short)separatorHigh, separatorMiddle, (char)separatorLow);
      Method separatorMethod = ReflectionHelper.method(-5009316958554879428L, key);
      JComponent separator;
      try {
        separator = (JComponent)separatorMethod.invoke(this, separatorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      CardLayout layout = new CardLayout();
      JPanel cards = new JPanel(layout);
      cards.setOpaque(false);
      cards.add(((CardSlot)ReflectionHelper.field(-4923957806220270204L, key).get(null)).name(), actions);
      cards.add(((CardSlot)ReflectionHelper.field(-4923763177934875416L, key).get(null)).name(), fields);
      cards.add(decrypt(-609606570 + -(char)-2830, -609606570 + -(char)-18890, (int)key), separator);

      Object[] cardArgs = ReflectionHelper.args(ReflectionHelper.field(-5009013389793230518L, key).get(this), cardNameKey);
      Method cardMethod = ReflectionHelper.method(-5009345054846551855L, key);
      String data;
      try {
        data = (String)cardMethod.invoke(consentOwner, cardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      layout.show(cards, data);

      if (consentOwner == (ConsentOwner)ReflectionHelper.field(-4901935636632070904L, key).get(null)) {
        Object target = ReflectionHelper.field(-5009013389793230518L, key).get(this);
        Object[] clickArgs = ReflectionHelper.args((short)handlerHigh, new ClickHandler(this), handlerMiddle, (char)handlerLow);
        Method clickMethod = ReflectionHelper.method(-4901654853116459050L, key);
        try {
          clickMethod.invoke(target, clickArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        CardHandler value = new CardHandler(this, layout, cards);
        Object target = ReflectionHelper.field(-5009013389793230518L, key).get(this);
        Object[] valueArgs = ReflectionHelper.args((short)handlerHigh, value, handlerMiddle, (char)handlerLow);
        Method valueMethod = ReflectionHelper.method(-4901654853116459050L, key);
        try {
          valueMethod.invoke(target, valueArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object stateTarget = ReflectionHelper.field(-5009013389793230518L, key).get(this);
        Object[] stateArgs = ReflectionHelper.args(listenerKey, value);
        Method stateMethod = ReflectionHelper.method(-4912136240223173222L, key);
        try {
          stateMethod.invoke(stateTarget, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      c.gridy++;
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1.0;
      add(cards, c);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createLinkBox(long key) {
    try {
      long linkKey = key ^ 0x7c08ca5e059bL;
      int linkHigh = (int)(linkKey >>> 48);
      int linkMiddle = (int)(linkKey << 16 >>> 32);
      int linkLow = (int)(linkKey << 48 >>> 48);

      JBBox box = JBBox.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);

      ActionLink comp = new ActionLink(
        IdeBundle.message(decrypt(322038990 + 22896, -322038990 - 31114, (int)key)), event -> {
        try {
          long eventKey = 26187609402159L;
          long checkKey = eventKey ^ 0x52c931f3c7a6L;
          long cancelKey = eventKey ^ 0x67af0ac34e20L;
          RemoteSession state = (RemoteSession)ReflectionHelper.field(-1675900664256803343L, eventKey).get(this);
          Object[] checkArgs = ReflectionHelper.args(state, checkKey);
          Method checkMethod = ReflectionHelper.method(-1675388244008993655L, eventKey);
          boolean result;
          try {
            result = (Boolean)checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!result) {
            return;
          }
          state = (RemoteSession)ReflectionHelper.field(-1675900664256803343L, eventKey).get(this);
          Object[] cancelArgs = ReflectionHelper.args(cancelKey);
          Method cancelMethod = ReflectionHelper.method(-1677613737293449030L, eventKey);
          try {
            cancelMethod.invoke(state, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      comp.setVisible(false);
      comp.setBorder(JBUI.Borders.empty(12));
      comp.setAlignmentX(JComponent.LEFT_ALIGNMENT);
      comp.setAlignmentY(JComponent.TOP_ALIGNMENT);

      Object target = ReflectionHelper.field(-3231578831401228271L, key).get(this);
      Object[] linkArgs = ReflectionHelper.args((short)linkHigh, new LinkHandler(this, comp), linkMiddle, (char)linkLow);
      Method linkMethod = ReflectionHelper.method(-3268880980152684915L, key);
      try {
        linkMethod.invoke(target, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      box.add(comp);

      return box;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createButtonPanel(long key) {
    try {
      long buttonKey = key ^ 0xe442ad02e79L;
      long nodeKey = key ^ 0x2b7bd1d594d6L;

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      c.insets = JBUI.insetsTop(22);

      if (ReflectionHelper.field(-7844256703203581338L, key).get(this) == null) {
        panel.add(Box.createVerticalStrut(40), c);
      }
      else {
        panel.add((ConsentSettings)ReflectionHelper.field(-7844256703203581338L, key).get(this), c);
      }

      c.gridy++;
      c.insets = JBUI.insetsTop(26);

      Object[] buttonArgs = ReflectionHelper.args(buttonKey,
        IdeBundle.message(decrypt(1259451630 + 20816, -1259451630 + -(char)-32094, (int)key)),
        (ActionListener)event -> {
          try {
            long eventKey = 52896084628463L;
            long notifyKey = eventKey ^ 0x42369271d3d1L;
            Object[] notifyArgs = ReflectionHelper.args((short)(int)(notifyKey >>> 48), (int)(notifyKey << 16 >>> 32),
                                                        (char)(int)(notifyKey << 48 >>> 48));
            Method notifyMethod = ReflectionHelper.method(-8037667322863998236L, eventKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method buttonMethod = ReflectionHelper.method(-7844151495866410623L, key);
      JButton button;
      try {
        button = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.setPreferredSize(new JBDimension(121, 38));
      button.setMinimumSize(new JBDimension(121, 38));
      panel.add(button, c);

      c.gridy++;
      c.weighty = 1.0;
      c.insets = JBInsets.emptyInsets();

      panel.add(Box.createGlue(), c);

      c.gridy++;
      c.weighty = 0.0;
      c.anchor = GridBagConstraints.WEST;
      c.insets = JBUI.insets(0, 20, 20, 0);

      StringNode stringNode = new StringNode((AppModel)ReflectionHelper.field(-7844031345666283502L, key).get(this), nodeKey);
      stringNode.setOpaque(false);
      panel.add(stringNode, c);

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void notifyChanged(short keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long settingsKey = key ^ 0x2ee3951d8b6eL;
      if (ReflectionHelper.field(4876192576796570350L, key).get(this) != null) {
        Object settings = ReflectionHelper.field(4876192576796570350L, key).get(this);
        Object[] settingsArgs = ReflectionHelper.args(settingsKey);
        Method settingsMethod = ReflectionHelper.method(4875339887597712442L, key);
        try {
          settingsMethod.invoke(settings, settingsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Runnable cb = (Runnable)ReflectionHelper.field(4875537726100462367L, key).get(this);
      cb.run();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createSubscriptionPanel(short keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long buttonKey = key ^ 0x1523acf63cddL;
      long handlerKey = key ^ 0x204f1458573cL;
      int handlerHigh = (int)(handlerKey >>> 48);
      int handlerMiddle = (int)(handlerKey << 16 >>> 32);
      int handlerLow = (int)(handlerKey << 48 >>> 48);

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());

      JEditorPane messagePane = new JEditorPane();
      messagePane.setEditable(false);
      messagePane.setContentType(decrypt(-852217140 - 7729, -852217140 - -9938, (int)key));
      messagePane.setOpaque(false);
      messagePane.addHyperlinkListener(new HyperlinkHandler(this, messagePane));
      messagePane.setAlignmentX(JComponent.CENTER_ALIGNMENT);

      JBTextField email = new JBTextField();
      Object[] emailArgs = ReflectionHelper.args(email);
      Method emailMethod = ReflectionHelper.method(-9114021446732361067L, key);
      try {
        emailMethod.invoke(null, emailArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      email.setAlignmentX(JComponent.CENTER_ALIGNMENT);
      email.getEmptyText().setText(IdeBundle.message(decrypt(-852217140 - 7728, 852217140 + 4203, (int)key)));
      email.setOpaque(false);
      email.addKeyListener(new KeyHandler(this, email));
      email.getDocument().addDocumentListener(new DocumentHandler(this, email));

      Object[] submitArgs = ReflectionHelper.args(buttonKey,
        IdeBundle.message(decrypt(-852217140 - 7727, 852217140 + 5754, (int)key)),
        (ActionListener)event -> {
          try {
            long eventKey = 70857052807619L;
            Object[] textArgs = ReflectionHelper.args(email, eventKey ^ 0x3b88641f9644L);
            Method textMethod = ReflectionHelper.method(7086500463897141274L, eventKey);
            try {
              textMethod.invoke(this, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method submitMethod = ReflectionHelper.method(-9113066136442860763L, key);
      JButton submit;
      try {
        submit = (JButton)submitMethod.invoke(null, submitArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      submit.setPreferredSize(new JBDimension(121, 38));
      submit.setMinimumSize(new JBDimension(121, 38));

      Object popupTarget = ReflectionHelper.field(-9115148844836963658L, key).get(this);
      Object[] popupArgs = ReflectionHelper.args((short)handlerHigh, new PopupHandler(this, messagePane, email, submit),
                                                 handlerMiddle, (char)handlerLow);
      Method popupMethod = ReflectionHelper.method(-9221746587104854998L, key);
      try {
        popupMethod.invoke(popupTarget, popupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object fieldTarget = ReflectionHelper.field(-9115148844836963658L, key).get(this);
      Object[] fieldArgs = ReflectionHelper.args((short)handlerHigh, new FieldHandler(this, email), handlerMiddle, (char)handlerLow);
      Method fieldMethod = ReflectionHelper.method(-9221746587104854998L, key);
      try {
        fieldMethod.invoke(fieldTarget, fieldArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      panel.add(messagePane, bag.nextLine().next().insets(20, 120, 0, 120));
      panel.add(email, bag.nextLine().next().insets(22, 150, 0, 150));
      panel.add(submit, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void submitText(JTextComponent component, long key) {
    try {
      long checkKey = key ^ 0x3ee1a3bddb0eL;
      long hintKey = key ^ 0xc2810ae2731L;
      long textKey = key ^ 0x269f4d230e86L;
      long targetKey = key ^ 0x5101e24d50b0L;
      long callKey = key ^ 0x3ce07a9dfac8L;

      RemoteSession state = (RemoteSession)ReflectionHelper.field(-858378758272331431L, key).get(this);
      Object[] checkArgs = ReflectionHelper.args(state, checkKey);
      Method checkMethod = ReflectionHelper.method(-858006731992309727L, key);
      boolean result;
      try {
        result = (Boolean)checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!result) {
        Object[] hintArgs = ReflectionHelper.args(hintKey, component,
          IdeBundle.message(decrypt(714462570 + (char)-29791, 714462570 + 13218, (int)key)));
        Method hintMethod = ReflectionHelper.method(-858454577181786356L, key);
        try {
          hintMethod.invoke(null, hintArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      state = (RemoteSession)ReflectionHelper.field(-858378758272331431L, key).get(this);

      Object[] textArgs = ReflectionHelper.args(textKey, component.getText().trim());
      Method textMethod = ReflectionHelper.method(-858260140850440734L, key);
      try {
        textMethod.invoke(state, textArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] targetArgs = ReflectionHelper.args(targetKey);
      Method targetMethod = ReflectionHelper.method(-711080971524258197L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] callArgs = ReflectionHelper.args(callKey);
      Method callMethod = ReflectionHelper.method(-858349463811102272L, key);
      try {
        callMethod.invoke(target, callArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void putClientProperties(long key, @Nls @Nullable JComponent component, @Nls @Nullable String propName) {
    final String name = decrypt(976733640 + (char)-32653, 976733640 + (char)-20819, (int)key);
    String property = propName != null ? decrypt(976733640 + (char)-32660, 976733640 + (char)-20480, (int)key) : null;
    component.putClientProperty(name, property);
    component.putClientProperty(decrypt(976733640 + (char)-32659, 976733640 + 28890, (int)key), propName);
  }

  private JComponent createFormPanel(long key) {
    try {
      long formKey = key ^ 0x1f04eef77a6L;
      long boxKey = key ^ 0x519c56c3912cL;
      int boxHigh = (int)(boxKey >>> 48);
      int boxMiddle = (int)(boxKey << 16 >>> 32);
      int boxLow = (int)(boxKey << 48 >>> 48);

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0)
        .setDefaultWeightX(1, 0.0)
        .setDefaultWeightX(2, 1.0)
        .setDefaultWeightY(0.0);

      Object[] formArgs = ReflectionHelper.args(formKey);
      Method formMethod = ReflectionHelper.method(5157072656693687656L, key);
      JComponent formCopy;
      try {
        formCopy = (JComponent)formMethod.invoke(this, formArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JLabel message = new JLabel(IdeBundle.message(decrypt(-1884262320 + -(char)-25138, -1884262320 + -(char)-27950,
                                                             (int)key)));
      message.setForeground((Color)ReflectionHelper.field(5156983537894778827L, key).get(null));

      JComponent refresh = new ActionLink(IdeBundle.message(decrypt(-1884262320 + -(char)-25139,
                                                                    1884262320 + (char)-15920, (int)key)), event -> {
        try {
          long eventKey = 26025790682980L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] taskArgs = ReflectionHelper.args((Runnable)() -> {
            try {
              long browseKey = 137796020634284L;
              long urlKey = browseKey ^ 0x6643871a098fL;
              try {
                Object[] urlArgs = ReflectionHelper.args(urlKey);
                Method urlMethod = ReflectionHelper.method(-9152809983032755060L, browseKey);
                String url;
                try {
                  url = (String)urlMethod.invoke(null, urlArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException e) {
                ((Logger)ReflectionHelper.field(-9136030201539941819L, browseKey).get(null))
                  .error(decrypt(-584965410 - -(char)-3757, -584834340 + -(char)-4464, (int)browseKey), e);
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method taskMethod = ReflectionHelper.method(3936555957173648015L, eventKey);
          try {
            taskMethod.invoke(executor, taskArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      JComponent back = new ActionLink(IdeBundle.message(decrypt(-1884262320 + -(char)-25140,
                                                                 -1884262320 + -(char)-14498, (int)key)),
                                       event -> BrowserUtil.browse(decrypt(-177468780 - -2447, -177468780 - -27485,
                                                                           (int)22711964500671L)));
      JLabel loading = new JLabel(IdeBundle.message(decrypt(-1884262320 + -(char)-25141, 1884262320 + (char)-23345,
                                                            (int)key)), AnimatedIcon.Default.INSTANCE,
                                  SwingConstants.LEADING);
      JComponent existing = new ActionLink(IdeBundle.message(decrypt(-1884262320 + -(char)-25142,
                                                                     -1884262320 + -(char)-24610, (int)key)), event -> {
        try {
          long eventKey = 16617115986863L;
          long checkKey = eventKey ^ 0x4a048f9f8726L;
          long cancelKey = eventKey ^ 0x7f62b4af0ea0L;
          long targetKey = eventKey ^ 0x25e4ce6f0c98L;
          long callKey = eventKey ^ 0x33e64692863eL;
          int callHigh = (int)(callKey >>> 48);
          int callMiddle = (int)(callKey << 16 >>> 32);
          int callLow = (int)(callKey << 48 >>> 48);
          long finalKey = eventKey ^ 0xaff518bb0ffL;

          Object[] checkArgs = ReflectionHelper.args(ReflectionHelper.field(-6323666347417819881L, eventKey).get(this), checkKey);
          Method checkMethod = ReflectionHelper.method(-6323111560510817271L, eventKey);
          boolean result;
          try {
            result = (Boolean)checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (result) {
            Object copy = ReflectionHelper.field(-6323666347417819881L, eventKey).get(this);
            Object[] cancelArgs = ReflectionHelper.args(cancelKey);
            Method cancelMethod = ReflectionHelper.method(-6324175767158592109L, eventKey);
            try {
              cancelMethod.invoke(copy, cancelArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Object[] targetArgs = ReflectionHelper.args(targetKey);
          Method targetMethod = ReflectionHelper.method(-6194191686996616637L, eventKey);
          Object target;
          try {
            target = targetMethod.invoke(null, targetArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] callArgs = ReflectionHelper.args((short)callHigh, callMiddle, (char)callLow);
          Method callMethod = ReflectionHelper.method(-6198140395172099611L, eventKey);
          try {
            callMethod.invoke(target, callArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object finalTarget = ReflectionHelper.field(-6323837297130335477L, eventKey).get(this);
          Object[] finalArgs = ReflectionHelper.args(true, finalKey, null);
          Method finalMethod = ReflectionHelper.method(-6216709623084390175L, eventKey);
          try {
            finalMethod.invoke(finalTarget, finalArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      JBBox errorBox = JBBox.createHorizontalBox();
      errorBox.add(loading);
      errorBox.add(Box.createHorizontalStrut(5));
      errorBox.add(existing);
      errorBox.setVisible(false);

      Object boxTarget = ReflectionHelper.field(5156636658173869222L, key).get(this);
      Object[] boxArgs = ReflectionHelper.args((short)boxHigh, new BoxHandler(this, errorBox), boxMiddle, (char)boxLow);
      Method boxMethod = ReflectionHelper.method(5050144342252616250L, key);
      try {
        boxMethod.invoke(boxTarget, boxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBBox label = JBBox.createHorizontalBox();
      label.add(message);
      label.add(Box.createHorizontalStrut(5));
      label.add(refresh);
      label.setBorder(JBUI.Borders.empty());

      panel.add(Box.createHorizontalGlue(), bag.nextLine()
        .next());
      panel.add(formCopy, bag.next()
        .insets(JBUI.insetsTop(32)));
      panel.add(Box.createHorizontalGlue(), bag.next());
      panel.add(label, bag.nextLine()
        .next()
        .coverLine(3)
        .insetTop(22));
      panel.add(errorBox, bag.nextLine()
        .next()
        .coverLine(3)
        .insetTop(25));
      panel.add(Box.createVerticalGlue(), bag.nextLine()
        .next()
        .coverLine(3)
        .weighty(1.0));
      panel.add(back, bag.nextLine()
        .next()
        .coverLine(3)
        .insetBottom(16));

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean checkState(SessionBase session, long key) {
    try {
      long stateKey = key ^ 0x34efc893d8f1L;
      if (session == null) {
        return false;
      }
      Object[] stateArgs = ReflectionHelper.args(stateKey);
      Method stateMethod = ReflectionHelper.method(3424556906726914810L, key);
      boolean result;
      try {
        result = (Boolean)stateMethod.invoke(session, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return !result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent createActionsPanel(long key) {
    try {
      long buttonKey = key ^ 0x6500a0828d6bL;
      long loadKey = key ^ 0xb2094701a7bL;

      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());

      GridBag bag = new GridBag()
        .setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL)
        .setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());

      Object[] submitArgs = ReflectionHelper.args(buttonKey,
        IdeBundle.message(decrypt(-1052754240 - -26209, -1052754240 - -(char)-24120, (int)key)),
        (ActionListener)event -> {
          try {
            long eventKey = 71262560536569L;
            Object[] itemArgs = ReflectionHelper.args(null, eventKey ^ 0x1e965c8f3a89L, event);
            Method itemMethod = ReflectionHelper.method(4928032368242678181L, eventKey);
            try {
              itemMethod.invoke(this, itemArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      Method submitMethod = ReflectionHelper.method(3472717878058957459L, key);
      JButton submit;
      try {
        submit = (JButton)submitMethod.invoke(null, submitArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      submit.setPreferredSize(new JBDimension(230, 38));
      submit.setMinimumSize(new JBDimension(230, 38));
      panel.add(submit, bag.nextLine()
        .next());

      Object[] loadArgs = ReflectionHelper.args((Consumer<List>)list -> {
        try {
          long listKey = 44841580361546L;
          long separatorKey = listKey ^ 0x644566428aacL;
          long boxKey = listKey ^ 0x910a15aa657L;
          Object[] emptyArgs = ReflectionHelper.noArgs();
          Method emptyMethod = ReflectionHelper.method(-660078942923668884L, listKey);
          boolean empty;
          try {
            empty = (Boolean)emptyMethod.invoke(list, emptyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!empty) {
            Object[] itemArgs = ReflectionHelper.args(separatorKey);
            Method itemMethod = ReflectionHelper.method(-803208008566338029L, listKey);
            JComponent item;
            try {
              item = (JComponent)itemMethod.invoke(null, itemArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            panel.add(item, bag.nextLine()
              .next()
              .insets(5, 0, 5, 0));

            Object[] boxArgs = ReflectionHelper.args(boxKey);
            Method boxMethod = ReflectionHelper.method(-803167000533386900L, listKey);
            JBBox box;
            try {
              box = (JBBox)boxMethod.invoke(null, boxArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            list.forEach((Consumer<Pair>)session -> {
              try {
                long pairKey = 16846861043646L;
                long buttonPairKey = pairKey ^ 0x6809207bd975L;
                if (box.getComponentCount() > 0) {
                  box.add(Box.createHorizontalGlue());
                }
                Object[] imageArgs = ReflectionHelper.args(buttonPairKey, (NameNode)session.first, (Image)session.second);
                Method imageMethod = ReflectionHelper.method(298634249856365334L, pairKey);
                JComponent button;
                try {
                  button = (JComponent)imageMethod.invoke(this, imageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                box.add(button);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });

            panel.add(box, bag.nextLine()
              .next());

            revalidate();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, loadKey);
      Method loadMethod = ReflectionHelper.method(3472961404642565768L, key);
      try {
        loadMethod.invoke(this, loadArgs);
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

  @NotNull
  private static JBBox createEmptyBox(long key) {
    return new SpacerBox(0);
  }

  private JComponent createImageButton(long key, NameNode user, Image profile) {
    try {
      long nameKey = key ^ 0x3a72e410e377L;
      int nameHigh = (int)(nameKey >>> 48);
      int nameMiddle = (int)(nameKey << 16 >>> 32);
      int nameLow = (int)(nameKey << 48 >>> 48);

      JButton button = new ButtonHandler(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArgs = ReflectionHelper.args((short)nameHigh, nameMiddle, (char)nameLow);
      Method nameMethod = ReflectionHelper.method(-2498915778199937441L, key);
      String name;
      try {
        name = (String)nameMethod.invoke(user, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(name);
      Icon avatar = profile != null ? new ImageIcon(profile) : AllIcons.General.NotificationWarning;
      button.setIcon(avatar);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long eventKey = 68109373188588L;
          Object[] itemArgs = ReflectionHelper.args(user, eventKey ^ 0x63b7b5ead49cL, event);
          Method itemMethod = ReflectionHelper.method(-6163564811039885392L, eventKey);
          try {
            itemMethod.invoke(this, itemArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      Dimension size = button.getPreferredSize();
      size.width = 30;
      button.setPreferredSize(size);

      return button;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void loadData(Consumer callback, long key) {
    try {
      long requestKey = key ^ 0x6ad9bd2435cfL;
      Object source = ReflectionHelper.field(3048100670028288379L, key).get(this);
      Object[] requestArgs = ReflectionHelper.args(requestKey);
      Method requestMethod = ReflectionHelper.method(3046947372736920069L, key);
      Object request;
      try {
        request = requestMethod.invoke(source, requestArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = ReflectionHelper.method(3046422036303078494L, key);
      Object limited;
      try {
        limited = timeoutMethod.invoke(request, timeoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] fallbackArgs = ReflectionHelper.args((Function<Throwable, List>)error -> {
        try {
          long fallbackKey = 25211274845826L;
          Object[] emptyArgs = ReflectionHelper.noArgs();
          Method emptyMethod = ReflectionHelper.method(-2368453008832350908L, fallbackKey);
          try {
            return (List)emptyMethod.invoke(null, emptyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method fallbackMethod = ReflectionHelper.method(3046532616315998826L, key);
      Object users;
      try {
        users = fallbackMethod.invoke(limited, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] mapArgs = ReflectionHelper.args((Function<List, List>)list -> ContainerUtil.map(list, user -> toPair((NameNode)user)),
                                               AppExecutorUtil.getAppExecutorService());
      Method mapMethod = ReflectionHelper.method(3046586365760757840L, key);
      Object pairs;
      try {
        pairs = mapMethod.invoke(users, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] acceptArgs = ReflectionHelper.args(callback, EdtExecutorService.getInstance());
      Method acceptMethod = ReflectionHelper.method(3148918550816829923L, key);
      try {
        acceptMethod.invoke(pairs, acceptArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadIcon(NameNode user, short high, int middle, char low) {
    try {
      long key = (long)high << 48 | (long)middle << 32 >>> 16 | (long)low << 48 >>> 48;
      long darkKey = key ^ 0x4888cf41ed3fL;
      int darkHigh = (int)(darkKey >>> 48);
      int darkMiddle = (int)(darkKey << 16 >>> 32);
      int darkLow = (int)(darkKey << 48 >>> 48);
      long lightKey = key ^ 0x612b9e38fbf9L;

      boolean dark = UIUtil.isUnderDarcula();
      String avatarUrl;
      if (dark) {
        Object[] darkArgs = ReflectionHelper.args((short)darkHigh, darkMiddle, (char)darkLow);
        Method darkMethod = ReflectionHelper.method(6659299588420840806L, key);
        try {
          avatarUrl = (String)darkMethod.invoke(user, darkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] lightArgs = ReflectionHelper.args(lightKey);
        Method lightMethod = ReflectionHelper.method(6659386856681193880L, key);
        try {
          avatarUrl = (String)lightMethod.invoke(user, lightArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      try {
        // A known address stands for an image that is bundled inline
        if (avatarUrl.equals(decrypt(-877251510 - -(char)-27361, -877251510 - -23268, (int)key))) {
          String image = decrypt(-877251510 - -(char)-27362, -877251510 - -28947, (int)key);
          return SVGLoader.load(new ByteArrayInputStream(image.getBytes(StandardCharsets.UTF_8)), 1.0F);
        }
        return SVGLoader.load(new URL(avatarUrl), 1.0F);
      }
      catch (IOException e) {
        ((Logger)ReflectionHelper.field(6658922066041730842L, key).get(null))
          .warn(decrypt(-877251510 - -(char)-27359, 877251510 - 27423, (int)key) + avatarUrl, e);
      }
      catch (Exception e) {
        ((Logger)ReflectionHelper.field(6658922066041730842L, key).get(null))
          .error(decrypt(-877251510 - -(char)-27360, 877251510 - 26079, (int)key), e);
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onItemAction(NameNode user, long key, ActionEvent event) {
    try {
      long userKey = key ^ 0x7a39c97643a6L;
      long nameKey = key ^ 0x2c13d3dc894bL;
      long loggerKey = key ^ 0x74be7030da47L;
      long logKey = key ^ 0x7c7a2761e508L;

      Object target = ReflectionHelper.field(9142982485459715540L, key).get(this);
      Object[] userArgs = ReflectionHelper.args(userKey, user);
      Method userMethod = ReflectionHelper.method(9161173270306840555L, key);
      try {
        userMethod.invoke(target, userArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String id;
      if (user == null) {
        id = decrypt(-1192474860 - 23334, -1192474860 - 19738, (int)key);
      }
      else {
        Object[] nameArgs = ReflectionHelper.args(nameKey);
        Method nameMethod = ReflectionHelper.method(9114601151371490361L, key);
        try {
          id = (String)nameMethod.invoke(user, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] loggerArgs = ReflectionHelper.args(loggerKey);
      Method loggerMethod = ReflectionHelper.method(8995551166661938332L, key);
      Object logger;
      try {
        logger = loggerMethod.invoke(null, loggerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] logArgs = ReflectionHelper.args(ReflectionHelper.field(9142907723069035117L, key).get(null), logKey,
                                               ReflectionHelper.field(9143139025513642008L, key).get(null), id,
                                               FusInputEvent.from(event));
      Method logMethod = ReflectionHelper.method(9161416637067439109L, key);
      try {
        logMethod.invoke(logger, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decrypt(-406185930 - -(char)-11453, -406185930 - -(char)-13760, (int)key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());

    return separator;
  }

  private void addCaptionedComponent(@NotNull @Nls String caption, long key, @NotNull JComponent component) {
    try {
      JPanel panel = new JPanel();
      panel.add(new JLabel(caption));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));

      Object[] popupArgs = ReflectionHelper.args(component, panel);
      Method popupMethod = ReflectionHelper.method(-3513877241322603878L, key);
      Popup popup;
      try {
        popup = (Popup)popupMethod.invoke(null, popupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      popup.show();

      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Popup createPopup(JComponent anchor, JComponent panel) {
    Dimension size = panel.getPreferredSize();

    int x = anchor.getSize().width / 2 - size.width / 2;
    int y = -size.height - 5;

    Point place = new Point(x, y);
    SwingUtilities.convertPointToScreen(place, anchor);

    return PopupFactory.getSharedInstance().getPopup(anchor, panel, place.x, place.y);
  }

  private static Pair toPair(NameNode user) {
    try {
      long pairKey = 70790023550551L;
      long iconKey = pairKey ^ 0x4f88227c49a4L;
      Object[] iconArgs = ReflectionHelper.args(user, (short)(int)(iconKey >>> 48), (int)(iconKey << 16 >>> 32),
                                                (char)(int)(iconKey << 48 >>> 48));
      Method iconMethod = ReflectionHelper.method(1570935828537353335L, pairKey);
      Image image;
      try {
        image = (Image)iconMethod.invoke(null, iconArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(user, image);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes an entry of the string table once and caches the result
  private static String decrypt(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffff968a) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 36; break;
        case 1: shift = 17; break;
        case 2: shift = 112; break;
        case 3: shift = 210; break;
        case 4: shift = 188; break;
        case 5: shift = 97; break;
        case 6: shift = 191; break;
        case 7: shift = 202; break;
        case 8: shift = 163; break;
        case 9: shift = 42; break;
        case 10: shift = 66; break;
        case 11: shift = 214; break;
        case 12: shift = 175; break;
        case 13: shift = 21; break;
        case 14: shift = 237; break;
        case 15: shift = 47; break;
        case 16: shift = 43; break;
        case 17: shift = 82; break;
        case 18: shift = 73; break;
        case 19: shift = 201; break;
        case 20: shift = 176; break;
        case 21: shift = 196; break;
        case 22: shift = 41; break;
        case 23: shift = 129; break;
        case 24: shift = 241; break;
        case 25: shift = 100; break;
        case 26: shift = 7; break;
        case 27: shift = 10; break;
        case 28: shift = 83; break;
        case 29: shift = 127; break;
        case 30: shift = 27; break;
        case 31: shift = 131; break;
        case 32: shift = 104; break;
        case 33: shift = 174; break;
        case 34: shift = 147; break;
        case 35: shift = 177; break;
        case 36: shift = 105; break;
        case 37: shift = 208; break;
        case 38: shift = 223; break;
        case 39: shift = 13; break;
        case 40: shift = 148; break;
        case 41: shift = 90; break;
        case 42: shift = 165; break;
        case 43: shift = 54; break;
        case 44: shift = 49; break;
        case 45: shift = 92; break;
        case 46: shift = 178; break;
        case 47: shift = 151; break;
        case 48: shift = 115; break;
        case 49: shift = 29; break;
        case 50: shift = 250; break;
        case 51: shift = 172; break;
        case 52: shift = 45; break;
        case 53: shift = 123; break;
        case 54: shift = 203; break;
        case 55: shift = 135; break;
        case 56: shift = 185; break;
        case 57: shift = 12; break;
        case 58: shift = 226; break;
        case 59: shift = 192; break;
        case 60: shift = 221; break;
        case 61: shift = 204; break;
        case 62: shift = 236; break;
        case 63: shift = 154; break;
        case 64: shift = 235; break;
        case 65: shift = 72; break;
        case 66: shift = 67; break;
        case 67: shift = 71; break;
        case 68: shift = 87; break;
        case 69: shift = 187; break;
        case 70: shift = 40; break;
        case 71: shift = 160; break;
        case 72: shift = 8; break;
        case 73: shift = 68; break;
        case 74: shift = 149; break;
        case 75: shift = 109; break;
        case 76: shift = 246; break;
        case 77: shift = 228; break;
        case 78: shift = 99; break;
        case 79: shift = 205; break;
        case 80: shift = 239; break;
        case 81: shift = 34; break;
        case 82: shift = 63; break;
        case 83: shift = 116; break;
        case 84: shift = 51; break;
        case 85: shift = 225; break;
        case 86: shift = 88; break;
        case 87: shift = 139; break;
        case 88: shift = 244; break;
        case 89: shift = 3; break;
        case 90: shift = 84; break;
        case 91: shift = 77; break;
        case 92: shift = 167; break;
        case 93: shift = 1; break;
        case 94: shift = 24; break;
        case 95: shift = 15; break;
        case 96: shift = 213; break;
        case 97: shift = 79; break;
        case 98: shift = 231; break;
        case 99: shift = 240; break;
        case 100: shift = 212; break;
        case 101: shift = 65; break;
        case 102: shift = 107; break;
        case 103: shift = 227; break;
        case 104: shift = 31; break;
        case 105: shift = 64; break;
        case 106: shift = 136; break;
        case 107: shift = 181; break;
        case 108: shift = 230; break;
        case 109: shift = 183; break;
        case 110: shift = 255; break;
        case 111: shift = 46; break;
        case 112: shift = 106; break;
        case 113: shift = 184; break;
        case 114: shift = 133; break;
        case 115: shift = 155; break;
        case 116: shift = 145; break;
        case 117: shift = 141; break;
        case 118: shift = 110; break;
        case 119: shift = 103; break;
        case 120: shift = 9; break;
        case 121: shift = 44; break;
        case 122: shift = 120; break;
        case 123: shift = 4; break;
        case 124: shift = 245; break;
        case 125: shift = 171; break;
        case 126: shift = 23; break;
        case 127: shift = 122; break;
        case 128: shift = 137; break;
        case 129: shift = 14; break;
        case 130: shift = 20; break;
        case 131: shift = 75; break;
        case 132: shift = 118; break;
        case 133: shift = 58; break;
        case 134: shift = 220; break;
        case 135: shift = 224; break;
        case 136: shift = 158; break;
        case 137: shift = 38; break;
        case 138: shift = 198; break;
        case 139: shift = 134; break;
        case 140: shift = 194; break;
        case 141: shift = 189; break;
        case 142: shift = 74; break;
        case 143: shift = 168; break;
        case 144: shift = 242; break;
        case 145: shift = 143; break;
        case 146: shift = 234; break;
        case 147: shift = 26; break;
        case 148: shift = 251; break;
        case 149: shift = 164; break;
        case 150: shift = 138; break;
        case 151: shift = 76; break;
        case 152: shift = 89; break;
        case 153: shift = 216; break;
        case 154: shift = 169; break;
        case 155: shift = 153; break;
        case 156: shift = 140; break;
        case 157: shift = 57; break;
        case 158: shift = 254; break;
        case 159: shift = 80; break;
        case 160: shift = 108; break;
        case 161: shift = 186; break;
        case 162: shift = 119; break;
        case 163: shift = 18; break;
        case 164: shift = 101; break;
        case 165: shift = 144; break;
        case 166: shift = 53; break;
        case 167: shift = 35; break;
        case 168: shift = 117; break;
        case 169: shift = 249; break;
        case 170: shift = 61; break;
        case 171: shift = 130; break;
        case 172: shift = 95; break;
        case 173: shift = 200; break;
        case 174: shift = 39; break;
        case 175: shift = 98; break;
        case 176: shift = 211; break;
        case 177: shift = 215; break;
        case 178: shift = 222; break;
        case 179: shift = 96; break;
        case 180: shift = 94; break;
        case 181: shift = 199; break;
        case 182: shift = 128; break;
        case 183: shift = 170; break;
        case 184: shift = 86; break;
        case 185: shift = 19; break;
        case 186: shift = 85; break;
        case 187: shift = 2; break;
        case 188: shift = 125; break;
        case 189: shift = 22; break;
        case 190: shift = 25; break;
        case 191: shift = 218; break;
        case 192: shift = 162; break;
        case 193: shift = 30; break;
        case 194: shift = 69; break;
        case 195: shift = 70; break;
        case 196: shift = 52; break;
        case 197: shift = 0; break;
        case 198: shift = 28; break;
        case 199: shift = 11; break;
        case 200: shift = 114; break;
        case 201: shift = 232; break;
        case 202: shift = 193; break;
        case 203: shift = 150; break;
        case 204: shift = 50; break;
        case 205: shift = 209; break;
        case 206: shift = 81; break;
        case 207: shift = 113; break;
        case 208: shift = 180; break;
        case 209: shift = 93; break;
        case 210: shift = 56; break;
        case 211: shift = 121; break;
        case 212: shift = 173; break;
        case 213: shift = 219; break;
        case 214: shift = 161; break;
        case 215: shift = 206; break;
        case 216: shift = 16; break;
        case 217: shift = 197; break;
        case 218: shift = 5; break;
        case 219: shift = 37; break;
        case 220: shift = 124; break;
        case 221: shift = 152; break;
        case 222: shift = 146; break;
        case 223: shift = 252; break;
        case 224: shift = 91; break;
        case 225: shift = 132; break;
        case 226: shift = 238; break;
        case 227: shift = 195; break;
        case 228: shift = 142; break;
        case 229: shift = 33; break;
        case 230: shift = 32; break;
        case 231: shift = 166; break;
        case 232: shift = 217; break;
        case 233: shift = 159; break;
        case 234: shift = 55; break;
        case 235: shift = 248; break;
        case 236: shift = 182; break;
        case 237: shift = 179; break;
        case 238: shift = 190; break;
        case 239: shift = 111; break;
        case 240: shift = 253; break;
        case 241: shift = 157; break;
        case 242: shift = 6; break;
        case 243: shift = 126; break;
        case 244: shift = 156; break;
        case 245: shift = 78; break;
        case 246: shift = 60; break;
        case 247: shift = 59; break;
        case 248: shift = 207; break;
        case 249: shift = 102; break;
        case 250: shift = 233; break;
        case 251: shift = 243; break;
        case 252: shift = 229; break;
        case 253: shift = 247; break;
        case 254: shift = 62; break;
        default: shift = 48; break;
      }
      int mixed = seed ^ key;
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
