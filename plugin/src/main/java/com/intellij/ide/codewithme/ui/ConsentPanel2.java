/*
 * Builds the Swing content of a consent page. The page is a one-column grid-bag panel holding an
 * HTML info pane, a consent link label, a switchable panel of consent rows, and a help view whose
 * footer carries two buttons and a hidden progress label. Collaborators are reached through
 * ReflectionHelper. Each call site derives its own key by XORing the incoming key with a constant,
 * and often splits that key into short, int and char parts. Check boxes stay in sync with the
 * ConsentModel both ways: model listeners set their selection, and action listeners write it back.
 * UI text comes from decode, which lazily decodes and caches entries of a table built once by the
 * static initializer.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ErrorMessages;
import com.intellij.ide.config.ConsentLinkLabel;
import com.intellij.ide.codewithme.consent.model.CollaboratorInfo;
import com.intellij.ide.about.ConsentLink;
import com.intellij.ide.about.ConsentModel;
import com.intellij.ide.codewithme.consent.model.PanelModel;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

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
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

// Most calls are resolved at runtime through ReflectionHelper by id and key;
// keys are split into short/int/char parts for the callees.
class ConsentPanel2 extends BasePanel<ConsentModel> {

  /**
   * Table of 34 interned strings, filled once by the static initializer; decode reads entries by
   * index and never writes to this array.
   */
  private static final String[] decodedStrings;
  /**
   * Per-index cache of decode results, the same size as decodedStrings; an entry stays null until
   * decode first asks for it, and after that its interned result is returned directly.
   */
  private static final String[] decodedCache;

  static {
    // Each pass of the loop below stores one segment at base[id++], so the two packed constants
    // together must yield no more than 34 segments.
    String[] base = new String[34];
    int id = 0;
    String constant = "";
    int k = constant.length();
    // len is the length of the first segment; each later length is read from the char just past
    // the previous segment, which is why off is pre-incremented before substring and then advanced
    // by len.
    char len = 27;
    int off = -1;
    int partKey = 85;
    boolean secondPart = false;
    // One pass per segment: once the first constant is used up the loop reloads the second with
    // its own first length and part key, and it breaks only when the second is used up too.
    while (true) {
      char[] patch = constant.substring(++off, off + len).toCharArray();
      // each char is XORed with the part key and a 7-step pattern
      int pos = 0;
      do {
        int pattern;
        // Positions 0, 7, 14 and so on share one pattern value, so every seventh char of a segment
        // is XORed with the same mask partKey ^ pattern.
        switch (pos % 7) {
          case 0:pattern=116;break;
          case 1:pattern=97;break;
          case 2:pattern=29;break;
          case 3:pattern=16;break;
          case 4:pattern=85;break;
          case 5:pattern=26;break;
          default:pattern=41;break;
        }
        patch[pos] = (char) (patch[pos] ^ (partKey ^ pattern));
        pos++;
      } while (pos < patch.length);
      // Interning makes equal segments share one String instance.
      base[id++] = new String(patch).intern();
      // Worked step: with len 4 and off -1, substring(0, 4) takes chars 0..3, off becomes 4,
      // charAt(4) gives the next length, and the next substring starts at 5.
      if ((off += len) < k) {
        len = constant.charAt(off);
        continue;
      }
      // secondPart separates the two constants; without it the loop would reload the second
      // constant endlessly.
      if (secondPart) {
        break;
      }
      // The second constant uses its own first length of 19 and part key 84, and off is reset so
      // the next pre-increment starts at 0.
      constant = "";
      k = constant.length();
      len = 19;
      off = -1;
      partKey = 84;
      secondPart = true;
    }
    decodedStrings = base;
    // The cache starts empty; decode fills one slot at a time.
    decodedCache = new String[34];
  }

  /**
   * Rebuilds one 64-bit key from three parts: keyHigh fills bits 48..63, keyMid bits 16..47 and
   * keyLow bits 0..15. For example, parts 1, 2 and 3 give 0x0001000000020003. The shifts drop any
   * sign extension from short or int, so negative parts do not spill into the other fields.
   */
  ConsentPanel2(short keyHigh, int keyMid, char keyLow, @NotNull ConsentModel consentModel) {
    this(consentModel, (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48);
  }

  /**
   * Hands the superclass a key XORed with one constant, plus a message from ErrorMessages.message.
   * That message uses a second derived key split into high, mid and low parts with the inverse of
   * the packing done in the public constructor.
   */
  private ConsentPanel2(ConsentModel consentModel, long key) {
    super(consentModel, key ^ 0x378cf947c5ddL,
          ErrorMessages.message((short) ((key ^ 0x1da2bc017c3eL) >>> 48),
                                decode(51510510 + (char) -31836, 51510510 + (char) -31832, (int) key),
                                (int) ((key ^ 0x1da2bc017c3eL) << 16 >>> 32),
                                (char) ((key ^ 0x1da2bc017c3eL) << 48 >>> 48), new Object[0]));
  }

  /**
   * Assembles the page top to bottom: the info pane, the model link component, the consent rows,
   * and then the help view, which takes all extra height. Every reflective call unwraps
   * InvocationTargetException. The outer catch then rethrows whatever arrives as an unchecked
   * throwable.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      // Each derived key is key XOR a distinct constant. The High, Mid and Low splits use >>>48,
      // <<16>>>32 and <<48>>>48, which undo the constructor's packing, so a callee taking three
      // parts can rebuild the same long.
      long panelKey = key ^ 0x61ad7f8fe1e9L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      int panelKeyMid = (int) (panelKey << 16 >>> 32);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long messageKey = key ^ 0x1dceebdad786L;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long addButtonKey = key ^ 0x163262ccfe38L;
      int addButtonKeyHigh = (int) (addButtonKey >>> 48);
      int addButtonKeyMid = (int) (addButtonKey << 16 >>> 32);
      int addButtonKeyLow = (int) (addButtonKey << 48 >>> 48);
      long listenerKey = key ^ 0x1233654194fcL;
      long secondButtonKey = key ^ 0x4cb6b869517L;
      long buttonRowKey = key ^ 0x145f09f10c3fL;
      int buttonRowKeyHigh = (int) (buttonRowKey >>> 48);
      int buttonRowKeyMid = (int) (buttonRowKey << 16 >>> 32);
      int buttonRowKeyLow = (int) (buttonRowKey << 48 >>> 48);
      long footerKey = key ^ 0x566cc8060ff7L;
      int footerKeyHigh = (int) (footerKey >>> 48);
      int footerKeyMid = (int) (footerKey << 16 >>> 32);
      int footerKeyLow = (int) (footerKey << 48 >>> 48);
      long linkedLayoutKey = key ^ 0x5cfe90645532L;
      long consentRowsKey = key ^ 0x77b4105e1798L;
      int consentRowsKeyHigh = (int) (consentRowsKey >>> 48);
      int consentRowsKeyMid = (int) (consentRowsKey << 16 >>> 32);
      int consentRowsKeyLow = (int) (consentRowsKey << 48 >>> 48);
      long modelComponentKey = key ^ 0x5dc316fd516bL;
      long helpViewKey = key ^ 0x750208b6278aL;
      int helpViewKeyHigh = (int) (helpViewKey >>> 48);
      int helpViewKeyMid = (int) (helpViewKey << 16 >>> 32);
      int helpViewKeyLow = (int) (helpViewKey << 48 >>> 48);

      // The layout is passed to the factory so the returned panel already uses GridBagLayout,
      // which the GridBag constraints added below need.
      Object[] panelArgs =
        ReflectionHelper.pack((short) panelKeyHigh, panelKeyMid, new GridBagLayout(), (char) panelKeyLow);
      // This is invoked with a null receiver, so the resolved method must be static; calls below
      // that pass this resolve instance methods instead.
      Method panelFactory = ReflectionHelper.method(-5369191462959594799L, key);
      JBPanel contentComponent;
      // Reflection wraps any exception from the callee in InvocationTargetException; rethrowing
      // the target lets callers see the callee's own exception. The same unwrapping follows every
      // reflective call in this file.
      try {
        contentComponent = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Defaults for every cell are: fill both ways, anchor top-left, and take all horizontal
      // slack. The adds below only choose line breaks, spans, top inset and vertical weight.
      GridBag gb = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);

      // All message lookups in this method share the messageKey parts and one method id; they
      // differ only in the decoded key string.
      Object[] addTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                   decode(1422502710 - (char) -32757, -1422502710 - -(char) -29713, (int) key),
                                                   messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method addTextMethod = ReflectionHelper.method(-5296219615874272951L, key);
      Object addButtonText;
      try {
        addButtonText = addTextMethod.invoke(null, addTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The model field is read by id on this instance; the same id is read again further down as
      // both ConsentModel and PanelModel.
      ConsentModel consentModel = (ConsentModel) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      Object[] checkArgs = ReflectionHelper.pack(consentModel);
      Method checkMethod = ReflectionHelper.method(-5375951235704013900L, key);
      try {
        // This runs before the add button is built and its result is discarded, so only its side
        // effects or exceptions matter here.
        checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The add button's action refreshes the model captured here; buildLinkedLayout later ties
      // the button's enabled state to the model's consent value.
      Object[] addButtonArgs = ReflectionHelper.pack((short) addButtonKeyHigh, addButtonText,
                                                     (Runnable) () -> consentModel.refresh(), addButtonKeyMid,
                                                     (char) addButtonKeyLow);
      Method addButtonFactory = ReflectionHelper.method(-5396512252648284787L, key);
      JButton addButton;
      try {
        // Invoked on this, unlike the static factories, so the resolved factory is an instance
        // method of this panel or its superclass.
        addButton = (JButton) addButtonFactory.invoke(this, addButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The editor kit is set before setText, because JEditorPane.setEditorKit installs a fresh
      // document; text set earlier would be lost. The kit's style sheet is the default sheet
      // extended with two loaded sheets.
      JEditorPane infoPane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet helpStyle = StyleSheetUtil.getDefaultStyleSheet();
      helpStyle.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(1422502710 - (char) -32754,
                                                                   -1422502710 - -23300, (int) key)));
      helpStyle.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(1422502710 - (char) -32755,
                                                                   1422502710 - (char) -23985, (int) key)));
      infoPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(helpStyle).build());
      Object[] infoTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                    decode(1422502710 - (char) -32760, -1422502710 - -25109, (int) key),
                                                    messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method infoTextMethod = ReflectionHelper.method(-5296219615874272951L, key);
      String infoText;
      try {
        infoText = (String) infoTextMethod.invoke(null, infoTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      infoPane.setText(infoText);

      Object[] processTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                       decode(1422502710 - (char) -32761, 1422502710 - 14897, (int) key),
                                                       messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method processTextMethod = ReflectionHelper.method(-5296219615874272951L, key);
      String excessText;
      try {
        excessText = (String) processTextMethod.invoke(null, processTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label starts hidden, with an animated icon and a 14-pixel top gap; only the listener
      // registered below changes its visibility.
      JLabel excessDownloadProcessLabel = new JLabel(excessText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      excessDownloadProcessLabel.setBorder(JBUI.Borders.emptyTop(14));
      excessDownloadProcessLabel.setVisible(false);

      ConsentModel listenerModel = (ConsentModel) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      Object[] listenerArgs = ReflectionHelper.pack(ReflectionHelper.field(-5364937502817648881L, key).get(null),
                                                    (Consumer<CollaboratorInfo>) collaboratorInfo -> {
        try {
          // The lambda uses its own fixed key rather than the method's key, so its lookups do not
          // depend on the key passed to createContentPanel.
          long lambdaKey = 42875403995220L;
          long stateKey = lambdaKey ^ 0x7a20d5504fbL;
          boolean active = FeatureFlags.isActive();
          boolean visible;
          if (!active && collaboratorInfo == null) {
            visible = false;
          }
          else {
            Object[] stateArgs = ReflectionHelper.pack(stateKey);
            Method stateMethod = ReflectionHelper.method(-8492238194830121748L, lambdaKey);
            try {
              visible = (Boolean) stateMethod.invoke(collaboratorInfo, stateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          excessDownloadProcessLabel.setVisible(visible);
        }
        catch (Throwable t) {
          // Lambda bodies cannot throw checked exceptions, so any failure is rethrown through
          // sneakyThrow.
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method addListenerMethod = ReflectionHelper.method(-5367316142729041851L, key);
      try {
        // The listener is registered on the model read just above, using a static field value
        // fetched by id as the first argument.
        addListenerMethod.invoke(listenerModel, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Exactly two buttons go in: the add button first, then one built by an instance factory;
      // the button row receives them in that order.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = addButton;
      Object[] secondButtonArgs = ReflectionHelper.pack(secondButtonKey);
      Method secondButtonFactory = ReflectionHelper.method(-5395548283521512383L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonFactory.invoke(this, secondButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      Object[] buttonRowArgs =
        ReflectionHelper.pack((short) buttonRowKeyHigh, buttonRowKeyMid, (char) buttonRowKeyLow, buttons);
      Method buttonRowFactory = ReflectionHelper.method(-5385221066081058924L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowFactory.invoke(null, buttonRowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The footer receives both the button row and the progress label, so the listener's
      // visibility changes show up inside the footer.
      Object[] footerArgs = ReflectionHelper.pack((short) footerKeyHigh, footerKeyMid, buttonRow,
                                                  excessDownloadProcessLabel, (char) footerKeyLow);
      Method footerFactory = ReflectionHelper.method(-5484728804257328792L, key);
      JPanel footer;
      try {
        footer = (JPanel) footerFactory.invoke(null, footerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // cardContainer and panelModel go to the consent-rows factory together with an empty JBPanel
      // and the linked layout; the other arguments are null, null and false.
      Object cardContainer = ReflectionHelper.field(-5368629288173389929L, key).get(this);
      PanelModel panelModel = (PanelModel) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      JBPanel helpEmptyContent = new JBPanel();
      Object[] linkedLayoutArgs =
        ReflectionHelper.pack((ConsentModel) ReflectionHelper.field(-5369415214489377855L, key).get(this), addButton,
                              linkedLayoutKey);
      // The linked layout is built on this instance from the current model and the add button, so
      // the button's enabled binding is installed before the rows are shown.
      Method linkedLayoutMethod = ReflectionHelper.method(-5484773570747080656L, key);
      JComponent linkedLayout;
      try {
        linkedLayout = (JComponent) linkedLayoutMethod.invoke(this, linkedLayoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] consentRowsArgs = ReflectionHelper.pack(cardContainer, panelModel, (short) consentRowsKeyHigh,
                                                       helpEmptyContent, linkedLayout, consentRowsKeyMid, null, null,
                                                       false, (char) consentRowsKeyLow);
      Method consentRowsFactory = ReflectionHelper.method(-5468098588104299051L, key);
      SwitchablePanel consentRows;
      try {
        consentRows = (SwitchablePanel) consentRowsFactory.invoke(null, consentRowsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // coverLine makes the info pane span the whole row; the next two components each take one
      // cell on their own line.
      contentComponent.add(infoPane, gb.nextLine().next().coverLine());
      Object[] modelComponentArgs =
        ReflectionHelper.pack((ConsentModel) ReflectionHelper.field(-5369415214489377855L, key).get(this),
                              modelComponentKey);
      Method modelComponentMethod = ReflectionHelper.method(-5484554795853260903L, key);
      JComponent modelComponent;
      try {
        modelComponent = (JComponent) modelComponentMethod.invoke(null, modelComponentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The model component is built by a static reflective factory from the same model field and
      // placed directly under the info pane.
      contentComponent.add(modelComponent, gb.nextLine().next());
      contentComponent.add(consentRows, gb.nextLine().next());

      // The help view's model is read through the same field id as before, this time cast to
      // PanelModel.
      PanelModel helpPanelModel = (PanelModel) ReflectionHelper.field(-5369415214489377855L, key).get(this);
      Object[] helpTitleArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                     decode(1422502710 - (char) -32758, 1422502710 - 19706, (int) key),
                                                     messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method helpTitleMethod = ReflectionHelper.method(-5296219615874272951L, key);
      Object helpTitle;
      try {
        helpTitle = helpTitleMethod.invoke(null, helpTitleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] backTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                    decode(1422502710 - (char) -32759, 1422502710 - (char) -31076,
                                                           (int) key),
                                                    messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method backTextMethod = ReflectionHelper.method(-5296219615874272951L, key);
      Object backText;
      try {
        backText = backTextMethod.invoke(null, backTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The help view wraps the footer with a title and back text. As the last row it gets a
      // 16-pixel top inset and weighty 1.0, so it absorbs all leftover vertical space.
      Object[] helpViewArgs = ReflectionHelper.pack(helpPanelModel, footer, helpTitle, (short) helpViewKeyHigh, false,
                                                    helpViewKeyMid, backText, (char) helpViewKeyLow, false, null,
                                                    false);
      Method helpViewFactory = ReflectionHelper.method(-5368534349047823064L, key);
      SwitchablePanel helpView;
      try {
        helpView = (SwitchablePanel) helpViewFactory.invoke(this, helpViewArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      contentComponent.add(helpView, gb.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return contentComponent;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Stacks rowsComponent above accessComponent in a GroupLayout, both left-aligned. A trailing gap
   * from 0 up to Short.MAX_VALUE soaks up extra height, which keeps the two at the top. The key is
   * rebuilt from its parts as in the public constructor.
   */
  @NotNull
  private static JPanel layoutComponents(short keyHigh, int keyMid,
                                         @NotNull JComponent rowsComponent, @NotNull JComponent accessComponent,
                                         char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x4c928a385c79L;
      Object[] panelArgs = ReflectionHelper.pack(panelKey);
      Method panelFactory = ReflectionHelper.method(-5005466632756073383L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // GroupLayout requires each component to appear in both the horizontal and the vertical
      // group, or layout fails; so each component is added to hGroup and to vGroup.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      hGroup.addComponent(rowsComponent).addComponent(accessComponent);
      vGroup.addComponent(rowsComponent).addComponent(accessComponent).addGap(0, 0, Short.MAX_VALUE);
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks the model, through a reflective call using a static field value as argument, for a
   * ConsentLink and wraps it in a ConsentLinkLabel built with a derived key.
   */
  @NotNull
  private static JComponent createModelComponent(@NotNull ConsentModel consentModel, long key) {
    try {
      long linkKey = key ^ 0xd210d67fc09L;
      long labelKey = key ^ 0xc38a37b7e4fL;
      // get(null) reads a static field, so this id must resolve to a static member.
      Object[] linkArgs = ReflectionHelper.pack(ReflectionHelper.field(-1917007504541028200L, key).get(null), linkKey);
      Method linkMethod = ReflectionHelper.method(-1951314807624340797L, key);
      Object link;
      try {
        link = linkMethod.invoke(consentModel, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new ConsentLinkLabel(labelKey, (ConsentLink) link);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a GroupLayout panel holding the consent row and, when allowed, a notify row. Both rows
   * append to the same hGroup and vGroup, so the order of the calls fixes the order on screen.
   */
  @NotNull
  private JComponent buildLinkedLayout(@NotNull ConsentModel consentModel, @NotNull JButton addButton, long key) {
    try {
      long panelKey = key ^ 0x4600d25a06bcL;
      long enabledListenerKey = key ^ 0x4ecdf525c1ceL;
      long consentRowKey = key ^ 0xb29e9aea4e3L;
      long linkKey = key ^ 0xc1c8bfef850L;
      long checkBoxRowKey = key ^ 0x389c7b991713L;
      int checkBoxRowKeyHigh = (int) (checkBoxRowKey >>> 48);
      int checkBoxRowKeyMid = (int) (checkBoxRowKey << 16 >>> 32);
      int checkBoxRowKeyLow = (int) (checkBoxRowKey << 48 >>> 48);
      Object[] panelArgs = ReflectionHelper.pack(panelKey);
      Method panelFactory = ReflectionHelper.method(-2284442062212122980L, key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(contentPanel);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      // The groups may be created before setLayout, because GroupLayout resolves them only when
      // laying out.
      contentPanel.setLayout(layout);
      // Keeps the add button's enabled state equal to the model's value: each Boolean the model
      // reports goes straight to setEnabled.
      Object[] enabledArgs = ReflectionHelper.pack(ReflectionHelper.field(-2216866778221158656L, key).get(null),
                                                   (Consumer<Boolean>) hasConsented -> addButton.setEnabled(hasConsented),
                                                   enabledListenerKey);
      Method enabledListenerMethod = ReflectionHelper.method(-2255975100189885065L, key);
      try {
        enabledListenerMethod.invoke(consentModel, enabledArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The consent row is added first, so it sits above any notify row that follows.
      Object[] consentRowArgs = ReflectionHelper.pack(consentModel, consentRowKey, layout, hGroup, vGroup);
      Method consentRowMethod = ReflectionHelper.method(-1814532185609779307L, key);
      try {
        consentRowMethod.invoke(this, consentRowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = ReflectionHelper.pack(ReflectionHelper.field(-2216555593877576008L, key).get(null), linkKey);
      Method linkMethod = ReflectionHelper.method(-2255590135879012710L, key);
      Object link;
      try {
        link = linkMethod.invoke(consentModel, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentLink policyLinkObj = (ConsentLink) link;
      // The notify row is added only when key is positive and the model returns a non-null link;
      // for a zero or negative key the panel holds the consent row alone.
      if (key > 0L && policyLinkObj != null) {
        Object[] checkBoxRowArgs = ReflectionHelper.pack(consentModel, (short) checkBoxRowKeyHigh, layout, hGroup,
                                                         checkBoxRowKeyMid, (char) checkBoxRowKeyLow, vGroup,
                                                         policyLinkObj);
        Method checkBoxRowMethod = ReflectionHelper.method(-1814495544070446251L, key);
        try {
          checkBoxRowMethod.invoke(null, checkBoxRowArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return contentPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Adds a consent check box with its terms link on one line, then an HTML body pane below it,
   * indented so its text lines up with the check box text.
   */
  private void layoutConsentRow(@NotNull ConsentModel consentModel, long key, @NotNull GroupLayout layout,
                                @NotNull GroupLayout.ParallelGroup hGroup, @NotNull GroupLayout.SequentialGroup vGroup) {
    try {
      long messageKey = key ^ 0x4a1992102657L;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x68e28aafcd07L;
      long selectionListenerKey = key ^ 0x45e41c8b652dL;
      long checkBoxSetupKey = key ^ 0x3ea7f7007c18L;
      int checkBoxSetupKeyHigh = (int) (checkBoxSetupKey >>> 48);
      int checkBoxSetupKeyMid = (int) (checkBoxSetupKey << 16 >>> 32);
      int checkBoxSetupKeyLow = (int) (checkBoxSetupKey << 48 >>> 48);
      long paneKey = key ^ 0x60c9a4dfec6fL;
      long linkKey = key ^ 0x73562505cb3L;
      long labelKey = key ^ 0x62ccc4cdef5L;
      long indentKey = key ^ 0x1d6c4882d04cL;

      Object[] consentTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                       decode(755225340 + 2039, 755225340 + 3507, (int) key),
                                                       messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method consentTextMethod = ReflectionHelper.method(5138989283550511256L, key);
      String consentText;
      try {
        consentText = (String) consentTextMethod.invoke(null, consentTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The factory takes a derived key and the label text; the check box it returns is bound to
      // the model in both directions below.
      Object[] checkBoxArgs = ReflectionHelper.pack(checkBoxKey, consentText + "");
      Method checkBoxFactory = ReflectionHelper.method(4941412968596784723L, key);
      JCheckBox consentToAccess;
      try {
        consentToAccess = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Model-to-UI direction: each Boolean the model pushes sets the check box selection.
      Object[] selectionArgs = ReflectionHelper.pack(ReflectionHelper.field(5034760778850106339L, key).get(null),
                                                     (Consumer<Boolean>) value -> consentToAccess.setSelected(value),
                                                     selectionListenerKey);
      Method selectionListenerMethod = ReflectionHelper.method(4923034385464203668L, key);
      try {
        selectionListenerMethod.invoke(consentModel, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // UI-to-model direction: each click writes isSelected back through a reflective update that
      // uses the lambda's own fixed key. A programmatic setSelected does not fire ActionListeners,
      // so the two bindings do not feed each other in a loop.
      consentToAccess.addActionListener(event -> {
        try {
          long lambdaKey = 116309617595458L;
          Object[] updateArgs = ReflectionHelper.pack(ReflectionHelper.field(-2906954290710877804L, lambdaKey).get(null),
                                                      lambdaKey ^ 0x4c1d02228b5bL,
                                                      Boolean.valueOf(consentToAccess.isSelected()));
          Method updateMethod = ReflectionHelper.method(-3014343635991000081L, lambdaKey);
          try {
            updateMethod.invoke(consentModel, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Further check box setup runs on this instance after both listeners are attached.
      Object[] setupArgs = ReflectionHelper.pack(consentToAccess, (short) checkBoxSetupKeyHigh, checkBoxSetupKeyMid,
                                                 (char) checkBoxSetupKeyLow);
      Method setupMethod = ReflectionHelper.method(4956976682492452562L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] bodyTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                    decode(755225340 + 2038, -755225340 - -5619, (int) key),
                                                    messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method bodyTextMethod = ReflectionHelper.method(5138989283550511256L, key);
      Object bodyText;
      try {
        bodyText = bodyTextMethod.invoke(null, bodyTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The body text goes into an editor pane built with the medium font; the hyperlink listener
      // opens activated links in the browser.
      Object[] paneArgs = ReflectionHelper.pack(bodyText, paneKey, JBFont.medium());
      Method paneFactory = ReflectionHelper.method(5004861496090990470L, key);
      JEditorPane consentPane;
      try {
        consentPane = (JEditorPane) paneFactory.invoke(null, paneArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      consentPane.addHyperlinkListener(new BrowserHyperlinkListener());

      Object[] linkArgs = ReflectionHelper.pack(ReflectionHelper.field(5034914088187837016L, key).get(null), linkKey);
      Method linkMethod = ReflectionHelper.method(4922860527318780537L, key);
      Object link;
      try {
        link = linkMethod.invoke(consentModel, linkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The terms link label sits right after the check box on the same horizontal line.
      ConsentLinkLabel consentTermsLink = new ConsentLinkLabel(labelKey, (ConsentLink) link);
      // ParallelGroup.addGroup returns the same group, so horizontalGroup is hGroup itself. The
      // indented pane added below therefore becomes another row of the outer parallel group, not
      // part of the check box row.
      GroupLayout.ParallelGroup horizontalGroup =
        hGroup.addGroup(layout.createSequentialGroup().addComponent(consentToAccess).addComponent(consentTermsLink));
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      // The indent comes from getCheckBoxTextIndent and is scaled for the display. Subtracting the
      // pane's left inset lines up the pane's text, not its border, under the check box text.
      // Example: indent 28 at scale 1 with a left inset of 3 gives a 25-pixel gap.
      Object[] indentArgs = ReflectionHelper.pack(consentToAccess, indentKey);
      Method indentMethod = ReflectionHelper.method(4769912547345951980L, key);
      int baseline;
      try {
        baseline = (Integer) indentMethod.invoke(null, indentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontalGroup.addGroup(verticalGroup.addGap(JBUI.scale(baseline) - consentPane.getInsets().left)
                                 .addComponent(consentPane));
      // Vertical order: a 14-pixel gap, the check box and link aligned on their baseline, a
      // 1-pixel gap, then the body pane.
      vGroup
        .addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(consentToAccess)
                    .addComponent(consentTermsLink))
        .addGap(JBUI.scale(1))
        .addComponent(consentPane);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With the flag off it returns 1 for a DarculaCheckBoxUI and 0 otherwise. With the flag on it
   * returns 28 for other UIs, or the x of the Darcula text rectangle for that check box.
   */
  private static int getCheckBoxTextIndent(@NotNull JCheckBox checkBox, long key) {
    boolean enabled = FeatureFlags.isEnabled();
    ButtonUI buttonUI = checkBox.getUI();
    int isDarcula = buttonUI instanceof DarculaCheckBoxUI ? 1 : 0;
    if (!enabled) {
      return isDarcula;
    }
    if (isDarcula == 0) {
      return 28;
    }
    return ((DarculaCheckBoxUI) buttonUI).getTextRect(checkBox).x;
  }

  /**
   * Adds a notify check box beside a label for the given link, with the same two-way model binding
   * as the consent row. It is static, so it changes only the groups passed in, and it rebuilds its
   * key from the three parts.
   */
  private static void layoutCheckBoxRow(@NotNull ConsentModel consentModel, short keyHigh,
                                        @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup hGroup,
                                        int keyMid, char keyLow, @NotNull GroupLayout.SequentialGroup vGroup,
                                        @NotNull ConsentLink link) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0x79ac002795a7L;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x5b5718987ef7L;
      long selectionListenerKey = key ^ 0x76518ebcd6ddL;
      long labelKey = key ^ 0x35995e7b6d05L;

      Object[] notifyTextArgs = ReflectionHelper.pack((short) messageKeyHigh,
                                                      decode(-1087094580 - -10293, -1087094580 - -6021, (int) key),
                                                      messageKeyMid, (char) messageKeyLow, new Object[0]);
      Method notifyTextMethod = ReflectionHelper.method(-819259088739830936L, key);
      String notifyText;
      try {
        notifyText = (String) notifyTextMethod.invoke(null, notifyTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The check box comes from a static factory given a derived key and the text looked up just
      // above.
      Object[] checkBoxArgs = ReflectionHelper.pack(checkBoxKey, notifyText + "");
      Method checkBoxFactory = ReflectionHelper.method(-620547459410561629L, key);
      JCheckBox notifyMe;
      try {
        notifyMe = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectionArgs = ReflectionHelper.pack(ReflectionHelper.field(-707129533374683230L, key).get(null),
                                                     (Consumer<Boolean>) value -> notifyMe.setSelected(value),
                                                     selectionListenerKey);
      Method selectionListenerMethod = ReflectionHelper.method(-602899586883311004L, key);
      try {
        selectionListenerMethod.invoke(consentModel, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each click writes the notify check box's state back to the model, using the lambda's own
      // fixed key.
      notifyMe.addActionListener(event -> {
        try {
          long lambdaKey = 115880524653186L;
          Object[] updateArgs = ReflectionHelper.pack(ReflectionHelper.field(2407326074083635429L, lambdaKey).get(null),
                                                      lambdaKey ^ 0x4cb1fad07d9bL,
                                                      Boolean.valueOf(notifyMe.isSelected()));
          Method updateMethod = ReflectionHelper.method(2371961883004435759L, lambdaKey);
          try {
            updateMethod.invoke(consentModel, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      // The label wraps the link passed by the caller, which was checked there for null.
      ConsentLinkLabel linkLabel = new ConsentLinkLabel(labelKey, link);

      hGroup.addGroup(layout.createSequentialGroup()
                        .addComponent(notifyMe)
                        .addComponent(linkLabel));
      // The 3-pixel gap goes into the shared vGroup, so this row sits just below whichever row was
      // appended before it.
      vGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(notifyMe)
                    .addComponent(linkLabel));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Turns constArg1 ^ primaryKey ^ 0xffff9cce, masked to 16 bits, into a table index, decodes that
   * entry once and caches it. Repeated calls with the same index return the same interned string.
   * The index must fall in 0..33, or the array access throws ArrayIndexOutOfBoundsException.
   */
  private static String decode(int constArg1, int constArg2, int primaryKey) {
    int key = (constArg1 ^ primaryKey ^ 0xffff9cce) & 0xffff;
    // Only an uncached entry is decoded; a cached index skips the lookup and the char loop
    // entirely.
    if(decodedCache[key]==null){
      // toCharArray returns a new array, so the XOR below never changes the stored table entry.
      char[] ptr = decodedStrings[key].toCharArray();
      int secondaryKey;
      // The low byte of the entry's first char selects a secondary key from a fixed 256-way table,
      // with one key per byte value.
      switch (ptr[0] & 255){
        case 0:secondaryKey=0;break;
        case 1:secondaryKey=30;break;
        case 2:secondaryKey=126;break;
        case 3:secondaryKey=220;break;
        case 4:secondaryKey=245;break;
        case 5:secondaryKey=158;break;
        case 6:secondaryKey=48;break;
        case 7:secondaryKey=84;break;
        case 8:secondaryKey=41;break;
        case 9:secondaryKey=23;break;
        case 10:secondaryKey=157;break;
        case 11:secondaryKey=208;break;
        case 12:secondaryKey=61;break;
        case 13:secondaryKey=122;break;
        case 14:secondaryKey=56;break;
        case 15:secondaryKey=120;break;
        case 16:secondaryKey=9;break;
        case 17:secondaryKey=67;break;
        case 18:secondaryKey=73;break;
        case 19:secondaryKey=174;break;
        case 20:secondaryKey=247;break;
        case 21:secondaryKey=233;break;
        case 22:secondaryKey=154;break;
        case 23:secondaryKey=207;break;
        case 24:secondaryKey=178;break;
        case 25:secondaryKey=79;break;
        case 26:secondaryKey=112;break;
        case 27:secondaryKey=230;break;
        case 28:secondaryKey=252;break;
        case 29:secondaryKey=55;break;
        case 30:secondaryKey=117;break;
        case 31:secondaryKey=147;break;
        case 32:secondaryKey=213;break;
        case 33:secondaryKey=150;break;
        case 34:secondaryKey=103;break;
        case 35:secondaryKey=6;break;
        case 36:secondaryKey=198;break;
        case 37:secondaryKey=99;break;
        case 38:secondaryKey=82;break;
        case 39:secondaryKey=32;break;
        case 40:secondaryKey=152;break;
        case 41:secondaryKey=176;break;
        case 42:secondaryKey=100;break;
        case 43:secondaryKey=42;break;
        case 44:secondaryKey=222;break;
        case 45:secondaryKey=14;break;
        case 46:secondaryKey=62;break;
        case 47:secondaryKey=123;break;
        case 48:secondaryKey=88;break;
        case 49:secondaryKey=69;break;
        case 50:secondaryKey=141;break;
        case 51:secondaryKey=196;break;
        case 52:secondaryKey=102;break;
        case 53:secondaryKey=146;break;
        case 54:secondaryKey=238;break;
        case 55:secondaryKey=240;break;
        case 56:secondaryKey=57;break;
        case 57:secondaryKey=13;break;
        case 58:secondaryKey=182;break;
        case 59:secondaryKey=105;break;
        case 60:secondaryKey=168;break;
        case 61:secondaryKey=148;break;
        case 62:secondaryKey=251;break;
        case 63:secondaryKey=242;break;
        case 64:secondaryKey=202;break;
        case 65:secondaryKey=163;break;
        case 66:secondaryKey=132;break;
        case 67:secondaryKey=215;break;
        case 68:secondaryKey=151;break;
        case 69:secondaryKey=209;break;
        case 70:secondaryKey=37;break;
        case 71:secondaryKey=11;break;
        case 72:secondaryKey=143;break;
        case 73:secondaryKey=188;break;
        case 74:secondaryKey=145;break;
        case 75:secondaryKey=137;break;
        case 76:secondaryKey=110;break;
        case 77:secondaryKey=21;break;
        case 78:secondaryKey=47;break;
        case 79:secondaryKey=201;break;
        case 80:secondaryKey=75;break;
        case 81:secondaryKey=175;break;
        case 82:secondaryKey=165;break;
        case 83:secondaryKey=91;break;
        case 84:secondaryKey=244;break;
        case 85:secondaryKey=190;break;
        case 86:secondaryKey=206;break;
        case 87:secondaryKey=164;break;
        case 88:secondaryKey=104;break;
        case 89:secondaryKey=253;break;
        case 90:secondaryKey=144;break;
        case 91:secondaryKey=80;break;
        case 92:secondaryKey=63;break;
        case 93:secondaryKey=156;break;
        case 94:secondaryKey=219;break;
        case 95:secondaryKey=51;break;
        case 96:secondaryKey=194;break;
        case 97:secondaryKey=90;break;
        case 98:secondaryKey=98;break;
        case 99:secondaryKey=53;break;
        case 100:secondaryKey=203;break;
        case 101:secondaryKey=235;break;
        case 102:secondaryKey=229;break;
        case 103:secondaryKey=115;break;
        case 104:secondaryKey=35;break;
        case 105:secondaryKey=124;break;
        case 106:secondaryKey=8;break;
        case 107:secondaryKey=227;break;
        case 108:secondaryKey=121;break;
        case 109:secondaryKey=224;break;
        case 110:secondaryKey=12;break;
        case 111:secondaryKey=153;break;
        case 112:secondaryKey=25;break;
        case 113:secondaryKey=74;break;
        case 114:secondaryKey=180;break;
        case 115:secondaryKey=138;break;
        case 116:secondaryKey=27;break;
        case 117:secondaryKey=130;break;
        case 118:secondaryKey=44;break;
        case 119:secondaryKey=111;break;
        case 120:secondaryKey=40;break;
        case 121:secondaryKey=116;break;
        case 122:secondaryKey=76;break;
        case 123:secondaryKey=228;break;
        case 124:secondaryKey=189;break;
        case 125:secondaryKey=131;break;
        case 126:secondaryKey=86;break;
        case 127:secondaryKey=7;break;
        case 128:secondaryKey=136;break;
        case 129:secondaryKey=142;break;
        case 130:secondaryKey=177;break;
        case 131:secondaryKey=166;break;
        case 132:secondaryKey=81;break;
        case 133:secondaryKey=95;break;
        case 134:secondaryKey=34;break;
        case 135:secondaryKey=26;break;
        case 136:secondaryKey=31;break;
        case 137:secondaryKey=204;break;
        case 138:secondaryKey=19;break;
        case 139:secondaryKey=192;break;
        case 140:secondaryKey=239;break;
        case 141:secondaryKey=218;break;
        case 142:secondaryKey=87;break;
        case 143:secondaryKey=20;break;
        case 144:secondaryKey=70;break;
        case 145:secondaryKey=200;break;
        case 146:secondaryKey=241;break;
        case 147:secondaryKey=195;break;
        case 148:secondaryKey=36;break;
        case 149:secondaryKey=50;break;
        case 150:secondaryKey=125;break;
        case 151:secondaryKey=15;break;
        case 152:secondaryKey=22;break;
        case 153:secondaryKey=161;break;
        case 154:secondaryKey=169;break;
        case 155:secondaryKey=231;break;
        case 156:secondaryKey=108;break;
        case 157:secondaryKey=140;break;
        case 158:secondaryKey=155;break;
        case 159:secondaryKey=94;break;
        case 160:secondaryKey=216;break;
        case 161:secondaryKey=28;break;
        case 162:secondaryKey=226;break;
        case 163:secondaryKey=93;break;
        case 164:secondaryKey=181;break;
        case 165:secondaryKey=38;break;
        case 166:secondaryKey=127;break;
        case 167:secondaryKey=187;break;
        case 168:secondaryKey=254;break;
        case 169:secondaryKey=173;break;
        case 170:secondaryKey=39;break;
        case 171:secondaryKey=16;break;
        case 172:secondaryKey=193;break;
        case 173:secondaryKey=134;break;
        case 174:secondaryKey=186;break;
        case 175:secondaryKey=83;break;
        case 176:secondaryKey=3;break;
        case 177:secondaryKey=1;break;
        case 178:secondaryKey=89;break;
        case 179:secondaryKey=96;break;
        case 180:secondaryKey=78;break;
        case 181:secondaryKey=46;break;
        case 182:secondaryKey=248;break;
        case 183:secondaryKey=72;break;
        case 184:secondaryKey=107;break;
        case 185:secondaryKey=101;break;
        case 186:secondaryKey=135;break;
        case 187:secondaryKey=109;break;
        case 188:secondaryKey=236;break;
        case 189:secondaryKey=249;break;
        case 190:secondaryKey=255;break;
        case 191:secondaryKey=65;break;
        case 192:secondaryKey=128;break;
        case 193:secondaryKey=10;break;
        case 194:secondaryKey=139;break;
        case 195:secondaryKey=211;break;
        case 196:secondaryKey=113;break;
        case 197:secondaryKey=246;break;
        case 198:secondaryKey=172;break;
        case 199:secondaryKey=160;break;
        case 200:secondaryKey=232;break;
        case 201:secondaryKey=250;break;
        case 202:secondaryKey=210;break;
        case 203:secondaryKey=18;break;
        case 204:secondaryKey=162;break;
        case 205:secondaryKey=223;break;
        case 206:secondaryKey=49;break;
        case 207:secondaryKey=197;break;
        case 208:secondaryKey=97;break;
        case 209:secondaryKey=133;break;
        case 210:secondaryKey=237;break;
        case 211:secondaryKey=199;break;
        case 212:secondaryKey=114;break;
        case 213:secondaryKey=243;break;
        case 214:secondaryKey=225;break;
        case 215:secondaryKey=184;break;
        case 216:secondaryKey=45;break;
        case 217:secondaryKey=33;break;
        case 218:secondaryKey=205;break;
        case 219:secondaryKey=221;break;
        case 220:secondaryKey=77;break;
        case 221:secondaryKey=17;break;
        case 222:secondaryKey=234;break;
        case 223:secondaryKey=60;break;
        case 224:secondaryKey=92;break;
        case 225:secondaryKey=106;break;
        case 226:secondaryKey=170;break;
        case 227:secondaryKey=118;break;
        case 228:secondaryKey=185;break;
        case 229:secondaryKey=59;break;
        case 230:secondaryKey=66;break;
        case 231:secondaryKey=191;break;
        case 232:secondaryKey=68;break;
        case 233:secondaryKey=52;break;
        case 234:secondaryKey=212;break;
        case 235:secondaryKey=58;break;
        case 236:secondaryKey=64;break;
        case 237:secondaryKey=214;break;
        case 238:secondaryKey=43;break;
        case 239:secondaryKey=149;break;
        case 240:secondaryKey=54;break;
        case 241:secondaryKey=71;break;
        case 242:secondaryKey=183;break;
        case 243:secondaryKey=171;break;
        case 244:secondaryKey=2;break;
        case 245:secondaryKey=4;break;
        case 246:secondaryKey=85;break;
        case 247:secondaryKey=217;break;
        case 248:secondaryKey=159;break;
        case 249:secondaryKey=129;break;
        case 250:secondaryKey=179;break;
        case 251:secondaryKey=119;break;
        case 252:secondaryKey=5;break;
        case 253:secondaryKey=24;break;
        case 254:secondaryKey=29;break;
        default:secondaryKey=167;break;
      }
      int i = secondaryKey;
      // Two byte-sized running keys come from constArg2 ^ primaryKey: key0 from its low byte and
      // key1 from its second byte, each minus the secondary key modulo 256. Example: patternKey
      // 0x1234 with secondaryKey 0x10 gives key0 0x24 and key1 0x02.
      int patternKey = constArg2 ^ primaryKey;
      i = ((patternKey & 0xFF) - secondaryKey) & 0xFF;
      int key0 = i;
      i = (((patternKey & 0xFFFF) >>> 8) - secondaryKey) & 0xFF;
      int key1 = i;
      i=0;
      // Even positions use key0 and odd positions use key1. After each char, that key becomes the
      // decoded char XOR the key rotated left 5 bits within a byte, so each mask depends on the
      // char decoded two positions earlier. Rotation examples: 0x01 becomes 0x20, and 0x80 becomes
      // 0x10.
      while (i < ptr.length) {
        int k = i & 1;
        char[] buf = ptr;
        int pos = i;
        if (k == 0) {
          buf[pos] = (char) (buf[pos] ^ key0);
          key0 = ((buf[i] ^ ((key0 << 5) | (key0>>>3))) & 255);
        } else {
          buf[pos] = (char) (buf[pos] ^ key1);
          key1 = ((buf[i] ^ ((key1 << 5) | (key1>>>3))) & 255);
        }
        i++;
      }
      // The result is interned and cached under its index; later calls return it without decoding
      // again.
      decodedCache[key] = new String(ptr).intern();
    }
    return decodedCache[key];
  }

  /**
   * Rethrows any Throwable without declaring it: the cast to T is unchecked and erased, so checked
   * exceptions pass through. The RuntimeException return type lets callers write throw
   * sneakyThrow(t), which Java accepts as ending the path even though the method never returns
   * normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
