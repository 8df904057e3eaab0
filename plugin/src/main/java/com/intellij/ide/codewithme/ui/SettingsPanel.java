/*
 * Builds the body of a consent banner for a settings Descriptor: an HTML description whose links
 * open in a browser, a button that runs the descriptor's performAction, a second button, a hidden
 * label with an animated icon that follows progress updates, and check boxes whose selection is
 * bound to the descriptor both ways. createContentPanel stacks these into a four-row GridBag panel
 * and hands most construction to methods it resolves and invokes reflectively, reading the
 * descriptor from this object again at each use. Every method carries a long key, derives sub-keys
 * from it by XOR with fixed constants, and splits some of them into short, int and char parts for
 * those calls. All text comes from decode(), which reads the table that the static initializer
 * fills.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ConsentMessages;
import com.intellij.ide.config.ConsentLinkLabel;
import com.intellij.ide.about.ConsentLink;
import com.intellij.ide.about.Descriptor;
import com.intellij.ide.codewithme.settings.model.DescriptorBase;
import com.intellij.ide.codewithme.settings.model.ProgressState;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.l;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Banner typed on Descriptor; the descriptor handed to the superclass is later read back from this
 * object, cast to Descriptor or DescriptorBase, wherever createContentPanel needs it.
 */
class SettingsPanel extends BannerPanel<Descriptor> {
  /**
   * The three key parts rebuild one 64-bit key: keyHigh fills the top 16 bits, keyMid bits 16 to
   * 47 and keyLow the bottom 16, so keyHigh 1, keyMid 2 and keyLow 3 pack to 0x0001000000020003.
   * Shifting keyMid left 32 and then unsigned right 16 drops its sign extension, so a negative
   * keyMid still touches only the middle bits.
   */
  SettingsPanel(short keyHigh, int keyMid, char keyLow,
                @NotNull Descriptor descriptor) {
    // The superclass gets the packed key XORed with one constant. The message is fetched with a
    // second derived key, split back into high, middle and low parts, together with a decoded
    // string chosen by the low 32 bits of the packed key and an empty argument array. The packing
    // expression is written out in full each time, so every copy yields the same value.
    super(descriptor,
          ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x59f5c56cf0d0L,
          ConsentMessages.getMessage(
            (short) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x73db802a4933L) >>> 48),
            decode(1060749510 + 5439, -1060749510 - 8178,
                   (int) ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)),
            (int) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x73db802a4933L) << 16 >>> 32),
            (char) ((((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x73db802a4933L) << 48 >>> 48),
            new Object[0]));
  }

  /**
   * Returns the GridBag panel with four rows, top to bottom: the styled HTML description, the
   * panel from the empty-panel factory, the buttons page, and the spinner page that wraps the
   * button row and the restartLabel.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      // Splitting reverses the constructor's packing: for 0x0001000000020003 the high part
      // (unsigned right 48) is 1, the middle part (left 16, then unsigned right 32) is 2 and the
      // low part (left 48, then unsigned right 48) is 3.
      long panelKey = key ^ 0x61ad7f8fe1e9L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      int panelKeyMid = (int) (panelKey << 16 >>> 32);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long messageKey = key ^ 0x1dceebdad786L;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long buttonKey = key ^ 0x163262ccfe38L;
      int buttonKeyHigh = (int) (buttonKey >>> 48);
      int buttonKeyMid = (int) (buttonKey << 16 >>> 32);
      int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
      long emptyPanelKey = key ^ 0x33a316b57691L;
      long restartListenerKey = key ^ 0x1233654194fcL;
      long remindLaterKey = key ^ 0x4cb6b869517L;
      long buttonRowKey = key ^ 0x145f09f10c3fL;
      int buttonRowKeyHigh = (int) (buttonRowKey >>> 48);
      int buttonRowKeyMid = (int) (buttonRowKey << 16 >>> 32);
      int buttonRowKeyLow = (int) (buttonRowKey << 48 >>> 48);
      long rowPanelKey = key ^ 0x407b848a0dd7L;
      int rowPanelKeyHigh = (int) (rowPanelKey >>> 48);
      int rowPanelKeyMid = (int) (rowPanelKey << 16 >>> 32);
      int rowPanelKeyLow = (int) (rowPanelKey << 48 >>> 48);
      long buttonsRowKey = key ^ 0x7ae3d7a363d1L;
      long buttonsPageKey = key ^ 0x77b4105e1798L;
      int buttonsPageKeyHigh = (int) (buttonsPageKey >>> 48);
      int buttonsPageKeyMid = (int) (buttonsPageKey << 16 >>> 32);
      int buttonsPageKeyLow = (int) (buttonsPageKey << 48 >>> 48);
      long spinnerPageKey = key ^ 0x750208b6278aL;
      int spinnerPageKeyHigh = (int) (spinnerPageKey >>> 48);
      int spinnerPageKeyMid = (int) (spinnerPageKey << 16 >>> 32);
      int spinnerPageKeyLow = (int) (spinnerPageKey << 48 >>> 48);

      // The panel factory is invoked with a null receiver, so it must be static; the GridBagLayout
      // is created here and passed in with the key parts.
      Object[] panelArgs = l.a((short) panelKeyHigh, panelKeyMid, new GridBagLayout(), (char) panelKeyLow);
      Method createPanel = l.d(-5369191462959594799L, key);
      JBPanel p;
      try {
        // Reflection wraps anything the target throws in InvocationTargetException; unwrapping it
        // here and letting the outer catch rethrow it means callers see the original exception.
        // Every reflective call below repeats this pattern.
        p = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // These defaults apply to every cell: fill both ways, anchor at the top left and take all
      // extra width; only the last row adds vertical weight.
      GridBag gb = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);

      // All five message lookups in this method use the same messageKey parts and an empty
      // argument array, and differ only in the decoded string, which is selected through the low
      // 32 bits of key.
      Object[] dismissTextArgs = l.a((short) messageKeyHigh,
                                     decode(1422502710 - 25221, -1422502710 - -(char) -23003, (int) key),
                                     messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method getDismissText = l.d(-5296219615874272951L, key);
      Object dismissText;
      try {
        dismissText = getDismissText.invoke(null, dismissTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The descriptor is looked up again from this object at each later use, with the same lookup
      // arguments, rather than kept in one local.
      Descriptor descriptor = (Descriptor) l.c(-5369415214489377855L, key).get(this);
      // The method reference captures this descriptor instance now, so a later press of
      // dismissButton calls performAction on that same object.
      Object[] dismissButtonArgs = l.a((short) buttonKeyHigh, dismissText, (Runnable) descriptor::performAction,
                                       buttonKeyMid, (char) buttonKeyLow);
      Method createButton = l.d(-5396512252648284787L, key);
      JButton dismissButton;
      try {
        // Invoked on this, so the button factory is an instance method available to this class.
        dismissButton = (JButton) createButton.invoke(this, dismissButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The viewer's style sheet is the default one with two loaded sheets added to it, and an
      // HTML editor kit is built around the combined sheet.
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(1422502710 - 25220, -1422502710 - -14115, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(1422502710 - 25219, 1422502710 - 21297, (int) key)));
      // The kit has to be set before setText, because setEditorKit installs a new empty document
      // and would discard text set earlier.
      pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      Object[] descriptionArgs = l.a((short) messageKeyHigh,
                                     decode(1422502710 - 25218, 1422502710 - 22857, (int) key),
                                     messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method getDescription = l.d(-5296219615874272951L, key);
      String description;
      try {
        description = (String) getDescription.invoke(null, descriptionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pane.setText(description);
      // BrowserHyperlinkListener opens activated links in the browser, so links in the description
      // need no handling of their own.
      pane.addHyperlinkListener(new BrowserHyperlinkListener());
      // The empty-panel factory takes only its own sub-key and is invoked on this; its result
      // becomes the second row.
      Object[] emptyPanelArgs = l.a(emptyPanelKey);
      Method createEmptyPanel = l.d(-5485131425590032461L, key);
      JPanel emptyPanel;
      try {
        emptyPanel = (JPanel) createEmptyPanel.invoke(this, emptyPanelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] restartTextArgs = l.a((short) messageKeyHigh,
                                     decode(1422502710 - 25217, 1422502710 - 11868, (int) key),
                                     messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method getRestartText = l.d(-5296219615874272951L, key);
      String restartText;
      try {
        restartText = (String) getRestartText.invoke(null, restartTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label starts hidden, with the default animated icon placed before its text and a
      // 14-pixel top border that JBUI scales with the screen.
      JLabel restartLabel = new JLabel(restartText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      restartLabel.setBorder(JBUI.Borders.emptyTop(14));
      restartLabel.setVisible(false);
      Descriptor stateDescriptor = (Descriptor) l.c(-5369415214489377855L, key).get(this);
      // The consumer runs for each ProgressState it is given and sets restartLabel's visibility to
      // the boolean answer obtained from that state, so the label follows that answer on every
      // update. Consumer.accept cannot throw checked exceptions, so the body catches Throwable and
      // rethrows it unchecked.
      Object[] restartListenerArgs = l.a(l.c(-5364937502817648881L, key).get(null), (Consumer<ProgressState>) state -> {
        try {
          // The lambda derives its keys from a fixed key of its own, not from the enclosing
          // method's key.
          long stateKey = 11900212498903L;
          long queryKey = stateKey ^ 0x2b8e039cdd78L;
          boolean inverted = ControlFlags.isInverted();
          boolean visible = false;
          // A missing state keeps the label hidden
          if (inverted || state != null) {
            Object[] queryArgs = l.a(queryKey);
            Method query = l.d(6027696977539284335L, stateKey);
            try {
              // The result is unboxed from Boolean, so a null answer would throw
              // NullPointerException here.
              visible = (Boolean) query.invoke(state, queryArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          restartLabel.setVisible(visible);
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, restartListenerKey);
      // The consumer is handed to the descriptor read just before, together with a value from a
      // static lookup and the listener's sub-key.
      Method addRestartListener = l.d(-5367316142729041851L, key);
      try {
        addRestartListener.invoke(stateDescriptor, restartListenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // dismissButton goes first and the second button goes second; the array is passed to the row
      // factory in that order.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = dismissButton;
      Object[] remindLaterArgs = l.a(remindLaterKey);
      Method createRemindLaterButton = l.d(-5395548283521512383L, key);
      JButton remindLaterButton;
      try {
        remindLaterButton = (JButton) createRemindLaterButton.invoke(this, remindLaterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = remindLaterButton;
      // This factory and the next are invoked with a null receiver; the button row and
      // restartLabel are joined into rowPanel, which later becomes part of the spinner page.
      Object[] buttonRowArgs = l.a((short) buttonRowKeyHigh, buttonRowKeyMid, (char) buttonRowKeyLow, buttons);
      Method createButtonRowPanel = l.d(-5385221066081058924L, key);
      Object buttonRow;
      try {
        buttonRow = createButtonRowPanel.invoke(null, buttonRowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rowPanelArgs = l.a(buttonRow, (short) rowPanelKeyHigh, rowPanelKeyMid, (char) rowPanelKeyLow, restartLabel);
      Method createRowPanel = l.d(-5485188307100402345L, key);
      JPanel rowPanel;
      try {
        rowPanel = (JPanel) createRowPanel.invoke(null, rowPanelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The page model and descriptor are read from this object; placeholder is a new empty
      // JBPanel handed to the buttons page.
      Object pageModel = l.c(-5368629288173389929L, key).get(this);
      DescriptorBase pageDescriptor = (DescriptorBase) l.c(-5369415214489377855L, key).get(this);
      JBPanel placeholder = new JBPanel();
      Object[] buttonsRowArgs = l.a(buttonsRowKey, (Descriptor) l.c(-5369415214489377855L, key).get(this), dismissButton);
      Method createButtonsRow = l.d(-5484970148393681036L, key);
      JComponent buttonsRow;
      try {
        buttonsRow = (JComponent) createButtonsRow.invoke(this, buttonsRowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsPageArgs = l.a(pageModel, pageDescriptor, (short) buttonsPageKeyHigh, placeholder, buttonsRow,
                                     buttonsPageKeyMid, null, null, false, (char) buttonsPageKeyLow);
      Method createButtonsPage = l.d(-5468098588104299051L, key);
      SwitchablePanel buttonsPagePanel;
      try {
        buttonsPagePanel = (SwitchablePanel) createButtonsPage.invoke(null, buttonsPageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each row starts on a new line at the first cell; the first two rows span the whole line.
      p.add(pane, gb.nextLine().next().coverLine());
      p.add(emptyPanel, gb.nextLine().next().coverLine());
      // This row takes a single cell without coverLine, unlike the rows around it.
      p.add(buttonsPagePanel, gb.nextLine().next());

      DescriptorBase spinnerDescriptor = (DescriptorBase) l.c(-5369415214489377855L, key).get(this);
      Object[] spinnerTitleArgs = l.a((short) messageKeyHigh,
                                      decode(1422502710 - 25216, -1422502710 - -11108, (int) key),
                                      messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method getSpinnerTitle = l.d(-5296219615874272951L, key);
      Object spinnerTitle;
      try {
        spinnerTitle = getSpinnerTitle.invoke(null, spinnerTitleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] spinnerHintArgs = l.a((short) messageKeyHigh,
                                     decode(1422502710 - 25215, 1422502710 - 25958, (int) key),
                                     messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method getSpinnerHint = l.d(-5296219615874272951L, key);
      Object spinnerHint;
      try {
        spinnerHint = getSpinnerHint.invoke(null, spinnerHintArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The spinner page wraps rowPanel with the title and hint strings and is invoked on this.
      Object[] spinnerPageArgs = l.a(spinnerDescriptor, rowPanel, spinnerTitle, (short) spinnerPageKeyHigh, true,
                                     spinnerPageKeyMid, spinnerHint, (char) spinnerPageKeyLow, true, null, false);
      Method createSpinnerPage = l.d(-5368534349047823064L, key);
      SwitchablePanel spinnerPagePanel;
      try {
        spinnerPagePanel = (SwitchablePanel) createSpinnerPage.invoke(this, spinnerPageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last row gets a 16-pixel top inset and all the vertical weight, so extra height goes
      // to it and the rows above stay at their preferred heights at the top.
      p.add(spinnerPagePanel, gb.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return p;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a JBPanel whose GroupLayout has empty horizontal and vertical groups, so it lays out
   * no children.
   */
  @NotNull
  private JPanel createEmptyPanel(long key) {
    try {
      // The panel factory is static and gets only a sub-key derived from key.
      Object[] panelArgs = l.a(key ^ 0x295d548b251fL);
      Method createPanel = l.d(-4328127115981253313L, key);
      JBPanel p;
      try {
        p = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // GroupLayout needs every child to be placed in both groups before layout, so a component
      // added to this panel later would also need entries in h and v.
      GroupLayout layout = new GroupLayout(p);
      GroupLayout.ParallelGroup v = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      GroupLayout.SequentialGroup h = layout.createSequentialGroup();
      layout.setHorizontalGroup(h);
      layout.setVerticalGroup(v);

      p.setLayout(layout);
      return p;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stacks component above secondComponent in one left-aligned column with a stretchable gap under
   * them, so both stay at the top however tall the panel grows. The key is packed from its three
   * parts exactly as in the constructor.
   */
  @NotNull
  private static JPanel createColumnPanel(@NotNull JComponent component, short keyHigh, int keyMid, char keyLow,
                                          @NotNull JComponent secondComponent) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x5a85c6b45e59L;
      Object source = ControlFlags.isEnabled() ? secondComponent : component;
      // Only a positive key creates a new panel
      if (keyMid > 0) {
        Object[] panelArgs = l.a(panelKey);
        Method createPanel = l.d(-5140554919563170183L, key);
        try {
          source = createPanel.invoke(null, panelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel p = (JBPanel) source;
      GroupLayout layout = new GroupLayout(p);
      p.setLayout(layout);
      GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup v = layout.createSequentialGroup();

      layout.setHorizontalGroup(h);
      layout.setVerticalGroup(v);

      // A LEADING parallel group puts both components in one column with their left edges aligned.
      h
        .addComponent(component)
        .addComponent(secondComponent);

      // The sequential group places the components top to bottom, and the closing gap, with
      // minimum and preferred size 0 and maximum Short.MAX_VALUE, takes up any extra height.
      v
        .addComponent(component)
        .addComponent(secondComponent)
        .addGap(0, 0, Short.MAX_VALUE);
      return p;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Ties dismissButton's enabled state to the descriptor, then adds one check box row with its
   * link label. A second row with a hint link is added when key is not negative and the descriptor
   * returns a link. Both rows go into this method's layout and groups, so they stack in one
   * column.
   */
  @NotNull
  private JComponent createButtonRow(long key, @NotNull Descriptor descriptor, @NotNull JButton dismissButton) {
    try {
      long panelKey = key ^ 0x601d959d305fL;
      long enabledKey = key ^ 0x68d0b2e2f72dL;
      long checkBoxKey = key ^ 0xca5caa98f34L;
      long linkKey = key ^ 0x2a01cc39ceb3L;
      long hintKey = key ^ 0x26b022f3db18L;

      Object source = dismissButton;
      // Only a positive key creates a new panel
      if (key > 0L) {
        Object[] panelArgs = l.a(panelKey);
        Method createPanel = l.d(-2977110178049720193L, key);
        try {
          source = createPanel.invoke(null, panelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel p = (JBPanel) source;
      GroupLayout layout = new GroupLayout(p);
      GroupLayout.ParallelGroup h = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup v = layout.createSequentialGroup();

      layout.setHorizontalGroup(h);
      layout.setVerticalGroup(v);
      p.setLayout(layout);

      // The consumer copies each Boolean it receives into dismissButton's enabled state; it is
      // handed to the descriptor with a value from a static lookup and the enabled sub-key.
      Object[] enabledArgs = l.a(l.c(-2895082610360159587L, key).get(null),
                                 (Consumer<Boolean>) enabled -> dismissButton.setEnabled(enabled), enabledKey);
      Method bindEnabled = l.d(-3003324239944545388L, key);
      try {
        bindEnabled.invoke(descriptor, enabledArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The first row is added through an instance method that receives the shared layout and
      // groups so it can append to them.
      Object[] checkBoxArgs = l.a(checkBoxKey, descriptor, layout, h, v);
      Method addCheckBox = l.d(-3445084388966681178L, key);
      try {
        addCheckBox.invoke(this, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The link is asked of the descriptor; a null result skips the second row.
      Object[] linkArgs = l.a(l.c(-2892013560163963198L, key).get(null), linkKey);
      Method getLink = l.d(-3003427450105800583L, key);
      Object linkValue;
      try {
        linkValue = getLink.invoke(descriptor, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentLink link = (ConsentLink) linkValue;
      // Both conditions must hold, key not negative and a non-null link, and the link is passed on
      // for the second row's label.
      if (key >= 0L && link != null) {
        Object[] hintArgs = l.a(hintKey, descriptor, layout, h, v, link);
        Method addCheckBoxWithHint = l.d(-3445000456634452942L, key);
        try {
          addCheckBoxWithHint.invoke(null, hintArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return p;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Appends one row to the caller's GroupLayout: a check box whose text is looked up, whose
   * selection is set from the descriptor and written back to it on clicks, followed by a link
   * label. Horizontally the pair forms a sequence inside the caller's parallel group; vertically a
   * 14-pixel gap comes first, then the two aligned on their baseline.
   */
  private void addCheckBox(
    long key,
    @NotNull Descriptor descriptor,
    @NotNull GroupLayout layout,
    @NotNull GroupLayout.ParallelGroup h,
    @NotNull GroupLayout.SequentialGroup v) {
    try {
      long textKey = key ^ 0x6b88f6d03b63L;
      int textKeyHigh = (int) (textKey >>> 48);
      int textKeyMid = (int) (textKey << 16 >>> 32);
      int textKeyLow = (int) (textKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x4973ee6fd033L;
      long selectedKey = key ^ 0x6475784b7819L;
      long registerKey = key ^ 0x1f3693c0612cL;
      int registerKeyHigh = (int) (registerKey >>> 48);
      int registerKeyMid = (int) (registerKey << 16 >>> 32);
      int registerKeyLow = (int) (registerKey << 48 >>> 48);
      long linkKey = key ^ 0x26a406904187L;
      long labelKey = key ^ 0x27bda88cc3c1L;

      Object source = v;
      // Only a positive key loads the check box text
      if (key > 0L) {
        Object[] textArgs = l.a((short) textKeyHigh, decode(1237562940 - 4575, 1237562940 - 7188, (int) key),
                                textKeyMid, (char) textKeyLow, new Object[0]);
        Method getText = l.d(6513746679463763372L, key);
        try {
          source = getText.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) source;
      Object[] checkBoxArgs = l.a(checkBoxKey, text + "");
      Method createCheckBox = l.d(6460217382999186279L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectedArgs = l.a(l.c(6405971423126093225L, key).get(null),
                                  (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKey);
      Method bindSelected = l.d(6441836462330643616L, key);
      try {
        bindSelected.invoke(descriptor, selectedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // User clicks fire this listener, which writes isSelected back to the descriptor.
      // setSelected from the binding fires no ActionEvent, so the two directions do not feed each
      // other in a loop.
      checkBox.addActionListener(event -> {
        try {
          // This lambda uses its own fixed key; the catch is needed because actionPerformed
          // declares no checked exceptions.
          long listenerKey = 4203465885672L;
          Object[] updateArgs = l.a(l.c(4904317343021195584L, listenerKey).get(null), listenerKey ^ 0x2607c14518f1L,
                                    Boolean.valueOf(checkBox.isSelected()));
          Method update = l.d(5008157223175297093L, listenerKey);
          try {
            update.invoke(descriptor, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The check box and the register sub-key's three parts go to an instance method invoked on
      // this.
      Object[] registerArgs = l.a(checkBox, (short) registerKeyHigh, registerKeyMid, (char) registerKeyLow);
      Method register = l.d(6484789386928669670L, key);
      try {
        register.invoke(this, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = l.a(l.c(6406714569950588431L, key).get(null), linkKey);
      Method getLink = l.d(6441732964339472205L, key);
      Object linkValue;
      try {
        linkValue = getLink.invoke(descriptor, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label is built from whatever link the descriptor returned for this row, with a sub-key
      // of its own.
      ConsentLinkLabel linkLabel = new ConsentLinkLabel(labelKey, (ConsentLink) linkValue);
      h.addGroup(layout.createSequentialGroup()
                   .addComponent(checkBox)
                   .addComponent(linkLabel));
      // JBUI.scale enlarges the 14-pixel gap with screen scaling, and the baseline group lines up
      // the check box text with the label text.
      v.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(linkLabel));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same row shape as addCheckBox, but static: the link comes from the caller, which has already
   * checked it for null; there is no register step; and the gap above is 3 pixels, so this row
   * sits close under the first.
   */
  private static void addCheckBoxWithHint(
    long key,
    @NotNull Descriptor descriptor,
    @NotNull GroupLayout layout,
    @NotNull GroupLayout.ParallelGroup h,
    @NotNull GroupLayout.SequentialGroup v,
    @NotNull ConsentLink nmtConsentLink) {
    try {
      long textKey = key ^ 0x419d1e8a6f4fL;
      int textKeyHigh = (int) (textKey >>> 48);
      int textKeyMid = (int) (textKey << 16 >>> 32);
      int textKeyLow = (int) (textKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x63660635841fL;
      long selectedKey = key ^ 0x4e6090112c35L;
      long labelKey = key ^ 0xda840d697edL;

      Object source = nmtConsentLink;
      // Only a positive key loads the check box text
      if (key > 0L) {
        Object[] textArgs = l.a((short) textKeyHigh,
                                decode(-1583718810 - 28150, 1583718810 + (char) -11458, (int) key),
                                textKeyMid, (char) textKeyLow, new Object[0]);
        Method getText = l.d(1029441959653738880L, key);
        try {
          source = getText.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) source;
      Object[] checkBoxArgs = l.a(checkBoxKey, text + "");
      Method createCheckBox = l.d(975987468633509707L, key);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectedArgs = l.a(l.c(920229537316106968L, key).get(null),
                                  (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKey);
      Method bindSelected = l.d(957624274640359564L, key);
      try {
        bindSelected.invoke(descriptor, selectedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes the check box state back to the descriptor on each user click, using a fixed key of
      // its own.
      checkBox.addActionListener(event -> {
        try {
          long listenerKey = 75621046392780L;
          Object[] updateArgs = l.a(l.c(-7772063620364375495L, listenerKey).get(null), listenerKey ^ 0x611396c9c8d5L,
                                    Boolean.valueOf(checkBox.isSelected()));
          Method update = l.d(-7663777045768877983L, listenerKey);
          try {
            update.invoke(descriptor, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The label shows the link passed in rather than one looked up here.
      ConsentLinkLabel linkLabel = new ConsentLinkLabel(labelKey, nmtConsentLink);
      h.addGroup(layout.createSequentialGroup()
                   .addComponent(checkBox)
                   .addComponent(linkLabel));
      v.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(linkLabel));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Throws its argument unchanged: the cast to T is erased and T is inferred as RuntimeException
   * at each call site, so checked exceptions pass without being declared. The RuntimeException
   * return type lets callers write throw rethrow(t), so the compiler sees the branch end; no value
   * is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds the 31 entries unpacked by the static initializer; decode() transforms an entry further
   * before handing it out.
   */
  private static final String[] strings;
  /**
   * One slot per table entry, null until decode() first computes that entry.
   */
  private static final String[] stringCache;

  // Unpacks the encrypted string table read by decode()
  static {
    // Fills the table in two passes over a packed string. Within a pass, each part's length is the
    // character stored just before it, except for the first part, whose length is given here. Each
    // character is XORed with the pass key combined with a mask that repeats every seven
    // positions, and each part is interned into the next slot.
    String[] array = new String[31];
    int count = 0;
    String str = "";
    int length = str.length();
    char partLength = '\u001f';
    int start = -1;
    int key = 31;
    boolean lastPart = false;
    while (true) {
      start++;
      // start is incremented before use so it steps past a length character; starting at -1 makes
      // the first part begin at index 0.
      char[] chars = str.substring(start, start + partLength).toCharArray();
      int k = 0;
      do {
        int mask;
        // k % 7 selects one of seven masks, so position k and position k + 7 use the same mask.
        switch (k % 7) {
          case 0: mask = 66; break;
          case 1: mask = 121; break;
          case 2: mask = 49; break;
          case 3: mask = 88; break;
          case 4: mask = 114; break;
          case 5: mask = 74; break;
          default: mask = 84; break;
        }
        chars[k] = (char) (chars[k] ^ (key ^ mask));
        k++;
      }
      while (k < chars.length);
      array[count++] = new String(chars).intern();
      // After a part, start points at the next length character; if one is left, it becomes
      // partLength for the next part.
      if ((start += partLength) < length) {
        partLength = str.charAt(start);
        continue;
      }
      // lastPart is set when the second pass begins, so reaching the end again stops the loop
      // instead of starting a third pass.
      if (lastPart) {
        break;
      }
      str = "";
      length = str.length();
      partLength = '\u001a';
      start = -1;
      key = 18;
      lastPart = true;
    }
    strings = array;
    // Sized to match the table, one slot per entry.
    stringCache = new String[31];
  }

  // Decrypts and caches the table entry selected by base and x
  private static String decode(int base, int pattern, int x) {
    // The index is the low 16 bits of base XOR x XOR a constant; callers pass their key as x, so
    // the entry reached through a given base depends on that key.
    int index = (base ^ x ^ 0xffffff54) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int j;
      // The low byte of the entry's first character selects j from a fixed table of 256 values.
      switch (chars[0] & 0xff) {
        case 0: j = 141; break;
        case 1: j = 162; break;
        case 2: j = 242; break;
        case 3: j = 21; break;
        case 4: j = 83; break;
        case 5: j = 254; break;
        case 6: j = 88; break;
        case 7: j = 212; break;
        case 8: j = 204; break;
        case 9: j = 124; break;
        case 10: j = 80; break;
        case 11: j = 177; break;
        case 12: j = 173; break;
        case 13: j = 95; break;
        case 14: j = 70; break;
        case 15: j = 100; break;
        case 16: j = 39; break;
        case 17: j = 245; break;
        case 18: j = 132; break;
        case 19: j = 26; break;
        case 20: j = 129; break;
        case 21: j = 184; break;
        case 22: j = 226; break;
        case 23: j = 98; break;
        case 24: j = 225; break;
        case 25: j = 142; break;
        case 26: j = 31; break;
        case 27: j = 6; break;
        case 28: j = 91; break;
        case 29: j = 107; break;
        case 30: j = 187; break;
        case 31: j = 170; break;
        case 32: j = 60; break;
        case 33: j = 217; break;
        case 34: j = 216; break;
        case 35: j = 191; break;
        case 36: j = 50; break;
        case 37: j = 117; break;
        case 38: j = 105; break;
        case 39: j = 134; break;
        case 40: j = 51; break;
        case 41: j = 13; break;
        case 42: j = 78; break;
        case 43: j = 30; break;
        case 44: j = 176; break;
        case 45: j = 206; break;
        case 46: j = 203; break;
        case 47: j = 10; break;
        case 48: j = 163; break;
        case 49: j = 222; break;
        case 50: j = 205; break;
        case 51: j = 239; break;
        case 52: j = 244; break;
        case 53: j = 194; break;
        case 54: j = 42; break;
        case 55: j = 240; break;
        case 56: j = 167; break;
        case 57: j = 82; break;
        case 58: j = 20; break;
        case 59: j = 150; break;
        case 60: j = 209; break;
        case 61: j = 219; break;
        case 62: j = 232; break;
        case 63: j = 223; break;
        case 64: j = 153; break;
        case 65: j = 75; break;
        case 66: j = 174; break;
        case 67: j = 116; break;
        case 68: j = 214; break;
        case 69: j = 24; break;
        case 70: j = 118; break;
        case 71: j = 36; break;
        case 72: j = 189; break;
        case 73: j = 115; break;
        case 74: j = 200; break;
        case 75: j = 229; break;
        case 76: j = 53; break;
        case 77: j = 41; break;
        case 78: j = 86; break;
        case 79: j = 139; break;
        case 80: j = 58; break;
        case 81: j = 74; break;
        case 82: j = 197; break;
        case 83: j = 221; break;
        case 84: j = 202; break;
        case 85: j = 23; break;
        case 86: j = 199; break;
        case 87: j = 155; break;
        case 88: j = 15; break;
        case 89: j = 96; break;
        case 90: j = 77; break;
        case 91: j = 231; break;
        case 92: j = 37; break;
        case 93: j = 207; break;
        case 94: j = 46; break;
        case 95: j = 233; break;
        case 96: j = 218; break;
        case 97: j = 151; break;
        case 98: j = 198; break;
        case 99: j = 12; break;
        case 100: j = 5; break;
        case 101: j = 55; break;
        case 102: j = 63; break;
        case 103: j = 172; break;
        case 104: j = 195; break;
        case 105: j = 188; break;
        case 106: j = 28; break;
        case 107: j = 122; break;
        case 108: j = 62; break;
        case 109: j = 1; break;
        case 110: j = 43; break;
        case 111: j = 25; break;
        case 112: j = 7; break;
        case 113: j = 179; break;
        case 114: j = 236; break;
        case 115: j = 133; break;
        case 116: j = 156; break;
        case 117: j = 19; break;
        case 118: j = 161; break;
        case 119: j = 8; break;
        case 120: j = 22; break;
        case 121: j = 130; break;
        case 122: j = 250; break;
        case 123: j = 168; break;
        case 124: j = 110; break;
        case 125: j = 111; break;
        case 126: j = 247; break;
        case 127: j = 127; break;
        case 128: j = 144; break;
        case 129: j = 45; break;
        case 130: j = 186; break;
        case 131: j = 49; break;
        case 132: j = 253; break;
        case 133: j = 87; break;
        case 134: j = 220; break;
        case 135: j = 251; break;
        case 136: j = 32; break;
        case 137: j = 65; break;
        case 138: j = 94; break;
        case 139: j = 143; break;
        case 140: j = 180; break;
        case 141: j = 109; break;
        case 142: j = 255; break;
        case 143: j = 40; break;
        case 144: j = 104; break;
        case 145: j = 152; break;
        case 146: j = 227; break;
        case 147: j = 224; break;
        case 148: j = 69; break;
        case 149: j = 138; break;
        case 150: j = 183; break;
        case 151: j = 185; break;
        case 152: j = 140; break;
        case 153: j = 81; break;
        case 154: j = 246; break;
        case 155: j = 149; break;
        case 156: j = 56; break;
        case 157: j = 126; break;
        case 158: j = 248; break;
        case 159: j = 154; break;
        case 160: j = 208; break;
        case 161: j = 193; break;
        case 162: j = 101; break;
        case 163: j = 182; break;
        case 164: j = 103; break;
        case 165: j = 148; break;
        case 166: j = 93; break;
        case 167: j = 237; break;
        case 168: j = 35; break;
        case 169: j = 61; break;
        case 170: j = 178; break;
        case 171: j = 119; break;
        case 172: j = 11; break;
        case 173: j = 128; break;
        case 174: j = 68; break;
        case 175: j = 160; break;
        case 176: j = 102; break;
        case 177: j = 230; break;
        case 178: j = 59; break;
        case 179: j = 71; break;
        case 180: j = 114; break;
        case 181: j = 64; break;
        case 182: j = 165; break;
        case 183: j = 171; break;
        case 184: j = 210; break;
        case 185: j = 123; break;
        case 186: j = 106; break;
        case 187: j = 238; break;
        case 188: j = 145; break;
        case 189: j = 54; break;
        case 190: j = 113; break;
        case 191: j = 120; break;
        case 192: j = 57; break;
        case 193: j = 135; break;
        case 194: j = 33; break;
        case 195: j = 0; break;
        case 196: j = 97; break;
        case 197: j = 112; break;
        case 198: j = 66; break;
        case 199: j = 38; break;
        case 200: j = 85; break;
        case 201: j = 159; break;
        case 202: j = 243; break;
        case 203: j = 158; break;
        case 204: j = 48; break;
        case 205: j = 252; break;
        case 206: j = 72; break;
        case 207: j = 47; break;
        case 208: j = 92; break;
        case 209: j = 27; break;
        case 210: j = 17; break;
        case 211: j = 76; break;
        case 212: j = 84; break;
        case 213: j = 4; break;
        case 214: j = 213; break;
        case 215: j = 164; break;
        case 216: j = 241; break;
        case 217: j = 157; break;
        case 218: j = 121; break;
        case 219: j = 14; break;
        case 220: j = 201; break;
        case 221: j = 3; break;
        case 222: j = 146; break;
        case 223: j = 18; break;
        case 224: j = 190; break;
        case 225: j = 166; break;
        case 226: j = 192; break;
        case 227: j = 9; break;
        case 228: j = 131; break;
        case 229: j = 196; break;
        case 230: j = 108; break;
        case 231: j = 136; break;
        case 232: j = 181; break;
        case 233: j = 34; break;
        case 234: j = 16; break;
        case 235: j = 2; break;
        case 236: j = 147; break;
        case 237: j = 52; break;
        case 238: j = 211; break;
        case 239: j = 79; break;
        case 240: j = 125; break;
        case 241: j = 99; break;
        case 242: j = 228; break;
        case 243: j = 169; break;
        case 244: j = 215; break;
        case 245: j = 234; break;
        case 246: j = 29; break;
        case 247: j = 249; break;
        case 248: j = 90; break;
        case 249: j = 89; break;
        case 250: j = 137; break;
        case 251: j = 175; break;
        case 252: j = 235; break;
        case 253: j = 67; break;
        case 254: j = 73; break;
        default: j = 44; break;
      }
      // Two seeds come from pattern XOR x: its low byte minus j and its second byte minus j, each
      // wrapped into 0 to 255; a low byte of 10 with j of 20 gives -10, which becomes 246.
      int mixed = pattern ^ x;
      int reductor = (mixed & 0xff) - j;
      if (reductor < 0) { reductor += 256; }
      int reductor2 = ((mixed & 0xffff) >>> 8) - j;
      if (reductor2 < 0) { reductor2 += 256; }
      // Even positions use the first seed and odd positions the second. After each character, its
      // seed is rotated right by 3 within 8 bits and XORed with the character just produced, so
      // each character depends on all earlier ones of the same parity. A seed of 1 rotates to 32
      // before that XOR.
      for (int k = 0; k < chars.length; k++) {
        if (k % 2 == 0) {
          chars[k] = (char) (chars[k] ^ reductor);
          reductor = ((reductor >>> 3 | reductor << 5) ^ chars[k]) & 0xff;
        } else {
          chars[k] = (char) (chars[k] ^ reductor2);
          reductor2 = ((reductor2 >>> 3 | reductor2 << 5) ^ chars[k]) & 0xff;
        }
      }
      // Interning returns the canonical instance, so every call for this index hands back the same
      // String object.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }
}
