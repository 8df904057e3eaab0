package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.ClientHost;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.ActionContext2;
import com.intellij.ide.config.ConsentService;
import com.intellij.ide.about.Action2;
import com.intellij.ide.about.ConnectTask;
import com.intellij.ide.pluginsync.R.RemoteModelProxy;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows a list of available licenses.
 */
class LicenseListPanel extends ModelPanel<ConnectTask> {
   @NotNull
   private final ActionContext2 host;
   private static final String[] encodedStrings;
   private static final String[] decodeCache;

   // Decrypts the string table used by decodeString.
   static {
      String[] strings = new String[38];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0006';
      int position = -1;
      int key = 8;
      boolean secondPart = false;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 64;
                  break;
               case 1:
                  mask = 90;
                  break;
               case 2:
                  mask = 42;
                  break;
               case 3:
                  mask = 6;
                  break;
               case 4:
                  mask = 47;
                  break;
               case 5:
                  mask = 27;
                  break;
               default:
                  mask = 52;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         strings[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (secondPart) {
            break;
         }
         data = "";
         dataLength = "".length();
         chunkLength = '\n';
         position = -1;
         key = 64;
         secondPart = true;
      }
      encodedStrings = strings;
      decodeCache = new String[38];
   }

   LicenseListPanel(@NotNull ActionContext context,
                    @NotNull ConnectTask connectTask,
                    @NotNull ActionContext2 host,
                    long seed) {
      super(seed ^ 0x4dd0a6633fbfL, connectTask);
      long insetKey = seed ^ 0x65ac5fe00a8L;
      long listenerKey = seed ^ 0x7487b0dc5580L;
      try {
         setLayout(new BorderLayout());
         this.host = host;
         Object[] borderArgs = ReflectionHelper.args(insetKey);
         Method borderMethod = ReflectionHelper.method(4153705153420622499L, seed);
         Border border;
         try {
            border = (Border) borderMethod.invoke(this, borderArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         setBorder(border);
         Object[] listenArgs = ReflectionHelper.args(ReflectionHelper.field(4119807586453940397L, seed).get(null),
               ReflectionHelper.field(4116569852044354116L, seed).get(null), listenerKey,
               (Consumer<Pair>) pair -> {
            try {
               long lambdaSeed = 120925738254539L;
               long lambdaBorderKey = lambdaSeed ^ 0x5f72b71b7b3aL;
               long checkKey = lambdaSeed ^ 0x4ca78fc0cc64L;
               long statusKey = lambdaSeed ^ 0x5606a5aca9e9L;
               long contentKey = lambdaSeed ^ 0x3c73347a457dL;
               long modelsKey = lambdaSeed ^ 0x6f73e6c52dfdL;
               long actionRowKey = lambdaSeed ^ 0x66fdcde94176L;
               long itemRowKey = lambdaSeed ^ 0x4cd8cb4fdfc5L;
               long itemListKey = lambdaSeed ^ 0x54f9df0ba385L;
               boolean disabled = FeatureFlags.isDisabled();
               Object[] lambdaBorderArgs = ReflectionHelper.args(lambdaBorderKey);
               Method lambdaBorderMethod = ReflectionHelper.method(4771200949613822257L, lambdaSeed);
               Border lambdaBorder;
               try {
                  lambdaBorder = (Border) lambdaBorderMethod.invoke(this, lambdaBorderArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               setBorder(lambdaBorder);
               Action2 action2 = (Action2) pair.getFirst();
               ClientHost foundHost = (ClientHost) pair.getSecond();
               if (!disabled) {
                  boolean showStatus = action2 == null;
                  if (!showStatus) {
                     Object[] checkArgs = ReflectionHelper.args(checkKey);
                     Method checkMethod = ReflectionHelper.method(4808376960079146099L, lambdaSeed);
                     try {
                        showStatus = (Boolean) checkMethod.invoke(action2, checkArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
                  if (showStatus) {
                     Object[] statusArgs = ReflectionHelper.args(statusKey, action2);
                     Method statusMethod = ReflectionHelper.method(4770798156120705820L, lambdaSeed);
                     Object statusPanel;
                     try {
                        statusPanel = statusMethod.invoke(null, statusArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     Object[] contentArgs = ReflectionHelper.args(statusPanel, contentKey);
                     Method contentMethod = ReflectionHelper.method(4770744592710727503L, lambdaSeed);
                     try {
                        contentMethod.invoke(this, contentArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     return;
                  }
               }

               Object[] modelsArgs = ReflectionHelper.args(modelsKey);
               Method modelsMethod = ReflectionHelper.method(4802142862114198402L, lambdaSeed);
               List models;
               try {
                  models = (List) modelsMethod.invoke(action2, modelsArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (!disabled && models == null) {
                  return;
               }

               Object[] isEmptyArgs = ReflectionHelper.noArgs();
               Method isEmptyMethod = ReflectionHelper.method(4708417209901938157L, lambdaSeed);
               int count;
               try {
                  count = ((Boolean) isEmptyMethod.invoke(models, isEmptyArgs)).booleanValue() ? 1 : 0;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (!disabled) {
                  if (count != 0) {
                     Object[] actionRowArgs = ReflectionHelper.args(actionRowKey);
                     Method actionRowMethod = ReflectionHelper.method(4770963922345243833L, lambdaSeed);
                     Object actionRow;
                     try {
                        actionRow = actionRowMethod.invoke(this, actionRowArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     Object[] contentArgs = ReflectionHelper.args(actionRow, contentKey);
                     Method contentMethod = ReflectionHelper.method(4770744592710727503L, lambdaSeed);
                     try {
                        contentMethod.invoke(this, contentArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     return;
                  }
                  Object[] sizeArgs = ReflectionHelper.noArgs();
                  Method sizeMethod = ReflectionHelper.method(4822519396149241779L, lambdaSeed);
                  try {
                     count = (Integer) sizeMethod.invoke(models, sizeArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               if (count == 1) {
                  Object[] getArgs = ReflectionHelper.args(0);
                  Method getMethod = ReflectionHelper.method(4822582837386870580L, lambdaSeed);
                  Object model;
                  try {
                     model = getMethod.invoke(models, getArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] itemRowArgs = ReflectionHelper.args((RemoteModelProxy) model, foundHost, itemRowKey);
                  Method itemRowMethod = ReflectionHelper.method(4770894434668875577L, lambdaSeed);
                  Object itemRow;
                  try {
                     itemRow = itemRowMethod.invoke(this, itemRowArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] contentArgs = ReflectionHelper.args(itemRow, contentKey);
                  Method contentMethod = ReflectionHelper.method(4770744592710727503L, lambdaSeed);
                  try {
                     contentMethod.invoke(this, contentArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  if (!disabled) {
                     return;
                  }
               }

               Object[] itemListArgs = ReflectionHelper.args(models, foundHost, itemListKey);
               Method itemListMethod = ReflectionHelper.method(4770519633097919643L, lambdaSeed);
               Object itemList;
               try {
                  itemList = itemListMethod.invoke(this, itemListArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] contentArgs = ReflectionHelper.args(itemList, contentKey);
               Method contentMethod = ReflectionHelper.method(4770744592710727503L, lambdaSeed);
               try {
                  contentMethod.invoke(this, contentArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyThrow(t);
            }
         });
         Method listenMethod = ReflectionHelper.method(4161568527956428868L, seed);
         try {
            listenMethod.invoke(connectTask, listenArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private static int smallGap() {
      return 8;
   }

   private static int defaultGap() {
      return 16;
   }

   @Override
   void onUpdate(long seed) {
   }

   private void setContent(@NotNull JComponent content, long seed) {
      if (seed <= 0L) {
         return;
      }

      this.removeAll();
      this.add(content, decodeString(-64355370 - 17376, -64355370 - 14504, (int) seed));
      this.revalidate();
      this.repaint();
   }

   @NotNull
   private static JComponent createStatusPanel(long seed, Action2 action2) {
      try {
         long panelKey = seed ^ 0x63257b080d48L;
         long borderKey = seed ^ 0x79765737f564L;
         int borderHigh = (int) (borderKey >>> 48);
         int borderMiddle = (int) (borderKey << 16 >>> 32);
         int borderLow = (int) (borderKey << 48 >>> 48);
         long messageKey = seed ^ 0x6415d2ec8940L;
         int messageHigh = (int) (messageKey >>> 48);
         int messageMiddle = (int) (messageKey << 16 >>> 32);
         int messageLow = (int) (messageKey << 48 >>> 48);
         long linkKey = seed ^ 0xfade76aedL;
         Object[] panelArgs = ReflectionHelper.args(panelKey);
         Method panelMethod = ReflectionHelper.method(-1461368421027365528L, seed);
         JBPanel statusRow;
         try {
            statusRow = (JBPanel) panelMethod.invoke(null, panelArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] borderArgs = ReflectionHelper.args((short) borderHigh, borderMiddle, (char) borderLow);
         Method borderMethod = ReflectionHelper.method(-1450896506638140977L, seed);
         JBEmptyBorder border;
         try {
            border = (JBEmptyBorder) borderMethod.invoke(null, borderArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         statusRow.setBorder(border);
         GroupLayout layout = new GroupLayout(statusRow);
         statusRow.setLayout(layout);
         GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
         GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
         layout.setHorizontalGroup(horizontal);
         layout.setVerticalGroup(vertical);
         Object[] messageArgs = ReflectionHelper.args((short) messageHigh,
               decodeString(1845465600 - 16029, 1845465600 - 16748, (int) seed), messageMiddle, (char) messageLow,
               new Object[0]);
         Method messageMethod = ReflectionHelper.method(-1709549769242841201L, seed);
         String text;
         try {
            text = (String) messageMethod.invoke(null, messageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         JLabel message = new JLabel(text);
         message.setIcon(AnimatedIcon.Default.INSTANCE);
         Object[] linkTextArgs = ReflectionHelper.args((short) messageHigh,
               decodeString(1845465600 - 16032, -1845465600 - -31418, (int) seed), messageMiddle, (char) messageLow,
               new Object[0]);
         Method linkTextMethod = ReflectionHelper.method(-1709549769242841201L, seed);
         Object linkText;
         try {
            linkText = linkTextMethod.invoke(null, linkTextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] linkArgs = ReflectionHelper.args(linkText, linkKey, (ActionListener) event -> {
            try {
               long listenerSeed = 4097382438454L;
               Object[] listenerArgs = ReflectionHelper.args(listenerSeed ^ 0x2957faa741baL);
               Method listenerMethod = ReflectionHelper.method(6139880437380365034L, listenerSeed);
               try {
                  listenerMethod.invoke(action2, listenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyThrow(t);
            }
         });
         Method linkMethod = ReflectionHelper.method(-1476436081527890153L, seed);
         ActionLink link;
         try {
            link = (ActionLink) linkMethod.invoke(null, linkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         horizontal.addComponent(message).addGap(JBUI.scale(16)).addComponent(link).addGap(0, 0, 32767);
         vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(message)
               .addComponent(link)).addGap(0, 0, 32767);
         return statusRow;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private static JBEmptyBorder createEmptyBorder(short seedHigh, int seedMiddle, char seedLow) {
      return JBUI.Borders.empty(15, 0, 18, 0);
   }

   @NotNull
   private JComponent createActionRow(long seed) {
      try {
         long actionKey = seed ^ 0x19c24ae91b3bL;
         long consentKey = seed ^ 0x98e2b2c6c8bL;
         long termsKey = seed ^ 0x763b0bd55b2dL;
         int termsHigh = (int) (termsKey >>> 48);
         int termsMiddle = (int) (termsKey << 16 >>> 32);
         int termsLow = (int) (termsKey << 48 >>> 48);
         long messageKey = seed ^ 0x54eebaa961dfL;
         int messageHigh = (int) (messageKey >>> 48);
         int messageMiddle = (int) (messageKey << 16 >>> 32);
         int messageLow = (int) (messageKey << 48 >>> 48);
         long proceedKey = seed ^ 0x56c8150f117bL;
         int proceedHigh = (int) (proceedKey >>> 48);
         int proceedMiddle = (int) (proceedKey << 16 >>> 32);
         int proceedLow = (int) (proceedKey << 48 >>> 48);
         long defaultButtonKey = seed ^ 0x64f19ebca1b6L;
         long styleKey = seed ^ 0x2050dfb93b90L;
         int styleHigh = (int) (styleKey >>> 48);
         int styleMiddle = (int) (styleKey << 16 >>> 32);
         int styleLow = (int) (styleKey << 48 >>> 48);
         long consentButtonKey = seed ^ 0x4deb3af5234eL;
         long linkKey = seed ^ 0x7a6a0513b012L;
         int linkHigh = (int) (linkKey >>> 48);
         int linkMiddle = (int) (linkKey << 16 >>> 32);
         int linkLow = (int) (linkKey << 48 >>> 48);
         long buttonsKey = seed ^ 0x5d7f5882ba66L;
         int buttonsHigh = (int) (buttonsKey >>> 48);
         int buttonsMiddle = (int) (buttonsKey << 16 >>> 32);
         int buttonsLow = (int) (buttonsKey << 48 >>> 48);
         long pairKey = seed ^ 0x7c1936cbcbbfL;
         int enabled = FeatureFlags.isEnabled() ? 1 : 0;
         ConnectTask connectTask = (ConnectTask) ReflectionHelper.field(226667001080960408L, seed).get(this);
         Object[] actionArgs = ReflectionHelper.args(ReflectionHelper.field(273943995067288713L, seed).get(null),
               actionKey);
         Method actionMethod = ReflectionHelper.method(277425913893326321L, seed);
         Object actionResult;
         try {
            actionResult = actionMethod.invoke(connectTask, actionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Action2 action2 = (Action2) actionResult;

         Object consentSource = action2;
         ConsentService consentService;
         if (enabled != 0 && consentSource == null) {
            consentService = null;
         } else {
            if (enabled != 0) {
               Object[] consentArgs = ReflectionHelper.args(consentKey);
               Method consentMethod = ReflectionHelper.method(275499682062914292L, seed);
               try {
                  consentSource = consentMethod.invoke(action2, consentArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            consentService = (ConsentService) consentSource;
         }

         String tos;
         if (seed > 0L && enabled != 0 && consentService == null) {
            tos = null;
         } else {
            int termsFirst = seed > 0L ? (short) termsHigh : enabled;
            Object[] termsArgs = ReflectionHelper.args((short) termsFirst, termsMiddle, (char) termsLow);
            Method termsMethod = ReflectionHelper.method(266593248191903629L, seed);
            try {
               tos = (String) termsMethod.invoke(consentService, termsArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object[] selectLabelArgs = ReflectionHelper.args((short) messageHigh,
               decodeString(96074310 + (char) -15944, -96074310 + -(char) -29899, (int) seed), messageMiddle,
               (char) messageLow, new Object[]{});
         Method selectLabelMethod = ReflectionHelper.method(61156424635909904L, seed);
         String selectLabel;
         try {
            selectLabel = (String) selectLabelMethod.invoke(null, selectLabelArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         JLabel label = new JLabel(selectLabel);
         Object[] proceedTextArgs = ReflectionHelper.args((short) messageHigh,
               decodeString(96074310 + (char) -15949, -96074310 + -(char) -26965, (int) seed), messageMiddle,
               (char) messageLow, new Object[0]);
         Method proceedTextMethod = ReflectionHelper.method(61156424635909904L, seed);
         Object proceedText;
         try {
            proceedText = proceedTextMethod.invoke(null, proceedTextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] proceedArgs = ReflectionHelper.args(proceedText, (short) proceedHigh, proceedMiddle,
               ReflectionHelper.field(227296795105493454L, seed).get(this), (char) proceedLow);
         Method proceedMethod = ReflectionHelper.method(224562841755607117L, seed);
         JButton proceed;
         try {
            proceed = (JButton) proceedMethod.invoke(null, proceedArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         proceed.addActionListener(event -> {
            try {
               long listenerSeed = 117933079824267L;
               long listenerKey = listenerSeed ^ 0x99be9c86875L;
               ConnectTask task = (ConnectTask) ReflectionHelper.field(-8857691875538480210L, listenerSeed).get(this);
               Object[] listenerArgs = ReflectionHelper.args(listenerKey);
               Method listenerMethod = ReflectionHelper.method(-8895991784721601162L, listenerSeed);
               try {
                  listenerMethod.invoke(task, listenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyThrow(t);
            }
         });
         Object[] defaultButtonArgs = ReflectionHelper.args(defaultButtonKey, proceed);
         Method defaultButtonMethod = ReflectionHelper.method(223585025585931102L, seed);
         try {
            defaultButtonMethod.invoke(this, defaultButtonArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] styleArgs = ReflectionHelper.args(proceed, (short) styleHigh, styleMiddle, (char) styleLow);
         Method styleMethod = ReflectionHelper.method(234933683107273050L, seed);
         try {
            styleMethod.invoke(this, styleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         JComponent[] buttons = new JComponent[3];
         buttons[0] = proceed;
         Object[] consentButtonArgs = ReflectionHelper.args(consentButtonKey);
         Method consentButtonMethod = ReflectionHelper.method(235981910441523736L, seed);
         JButton consentButton;
         try {
            consentButton = (JButton) consentButtonMethod.invoke(this, consentButtonArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[1] = consentButton;
         Object[] consentLinkArgs = ReflectionHelper.args((short) linkHigh, linkMiddle, (char) linkLow);
         Method consentLinkMethod = ReflectionHelper.method(234475623929906973L, seed);
         JComponent consentLink;
         try {
            consentLink = (JComponent) consentLinkMethod.invoke(this, consentLinkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[2] = consentLink;
         Object[] buttonRowArgs = ReflectionHelper.args((short) buttonsHigh, buttonsMiddle, (char) buttonsLow, buttons);
         Method buttonRowMethod = ReflectionHelper.method(223650391684417997L, seed);
         Object buttonRow;
         try {
            buttonRow = buttonRowMethod.invoke(null, buttonRowArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] pairArgs = ReflectionHelper.args(label, pairKey, buttonRow);
         Method pairMethod = ReflectionHelper.method(234602632178496295L, seed);
         try {
            return (JComponent) pairMethod.invoke(null, pairArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private JComponent createItemRow(@NotNull RemoteModelProxy model, @Nullable ClientHost foundHost, long seed) {
      try {
         long controllerKey = seed ^ 0x567c9a5e26f2L;
         long renderKey = seed ^ 0x3d00cb169ee3L;
         long launchKey = seed ^ 0x71aae73ef7f9L;
         long consentKey = seed ^ 0x67ce3c53bdfdL;
         long linkKey = seed ^ 0x504f03b52ea1L;
         int linkHigh = (int) (linkKey >>> 48);
         int linkMiddle = (int) (linkKey << 16 >>> 32);
         int linkLow = (int) (linkKey << 48 >>> 48);
         long buttonsKey = seed ^ 0x775a5e2424d5L;
         int buttonsHigh = (int) (buttonsKey >>> 48);
         int buttonsMiddle = (int) (buttonsKey << 16 >>> 32);
         int buttonsLow = (int) (buttonsKey << 48 >>> 48);
         long pairKey = seed ^ 0x563c306d550cL;
         Object[] controllerArgs = ReflectionHelper.args(foundHost, controllerKey);
         Method controllerMethod = ReflectionHelper.method(-7065427252861344069L, seed);
         ItemController controller;
         try {
            controller = (ItemController) controllerMethod.invoke(this, controllerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         JBBox hostBox = JBBox.createHorizontalBox();
         Object[] renderArgs = ReflectionHelper.args(renderKey, model, false);
         Method renderMethod = ReflectionHelper.method(-7201346987047926733L, seed);
         JComponent rendered;
         try {
            rendered = (JComponent) renderMethod.invoke(controller, renderArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         hostBox.add(rendered);
         hostBox.add(Box.createHorizontalGlue());
         JComponent[] buttons = new JComponent[3];
         Object[] launchArgs = ReflectionHelper.args(launchKey, (Supplier<RemoteModelProxy>) () -> model);
         Method launchMethod = ReflectionHelper.method(-7065304829228012749L, seed);
         JButton launchButton;
         try {
            launchButton = (JButton) launchMethod.invoke(this, launchArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[0] = launchButton;
         Object[] consentArgs = ReflectionHelper.args(consentKey);
         Method consentMethod = ReflectionHelper.method(-7064658625093016405L, seed);
         JButton consentButton;
         try {
            consentButton = (JButton) consentMethod.invoke(this, consentArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[1] = consentButton;
         Object[] linkArgs = ReflectionHelper.args((short) linkHigh, linkMiddle, (char) linkLow);
         Method linkMethod = ReflectionHelper.method(-7065535990970836562L, seed);
         JComponent consentLink;
         try {
            consentLink = (JComponent) linkMethod.invoke(this, linkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[2] = consentLink;
         Object[] buttonRowArgs = ReflectionHelper.args((short) buttonsHigh, buttonsMiddle, (char) buttonsLow, buttons);
         Method buttonRowMethod = ReflectionHelper.method(-7085926940206655618L, seed);
         Object buttonRow;
         try {
            buttonRow = buttonRowMethod.invoke(null, buttonRowArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] pairArgs = ReflectionHelper.args(hostBox, pairKey, buttonRow);
         Method pairMethod = ReflectionHelper.method(-7065492519886754412L, seed);
         try {
            return (JComponent) pairMethod.invoke(null, pairArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private ItemController createItemController(@Nullable ClientHost foundHost, long seed) {
      try {
         long controllerKey = seed ^ 0x792297819454L;
         long hostKey = seed ^ 0x146460df9469L;
         long firstOptionKey = seed ^ 0x411783ecf4a8L;
         long secondOptionKey = seed ^ 0x69185cec0b82L;
         ItemController controller = new ItemController((ActionContext2) ReflectionHelper.field(-4972439182677998046L, seed)
               .get(this), controllerKey);
         Object[] hostArgs = ReflectionHelper.args(foundHost, hostKey);
         Method hostMethod = ReflectionHelper.method(-4972619588464542421L, seed);
         Object withHost;
         try {
            withHost = hostMethod.invoke(controller, hostArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstOptionArgs = ReflectionHelper.args(firstOptionKey);
         Method firstOptionMethod = ReflectionHelper.method(-4972515745555293206L, seed);
         Object withFirstOption;
         try {
            withFirstOption = firstOptionMethod.invoke(withHost, firstOptionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] secondOptionArgs = ReflectionHelper.args(secondOptionKey);
         Method secondOptionMethod = ReflectionHelper.method(-4972308362238995750L, seed);
         try {
            return (ItemController) secondOptionMethod.invoke(withFirstOption, secondOptionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private JComponent createItemList(@NotNull List<RemoteModelProxy> models, @Nullable ClientHost foundHost, long seed) {
      try {
         long controllerKey = seed ^ 0x4e5d8e1a5ab2L;
         long hideKey = seed ^ 0x3247fc1ec9baL;
         int hideHigh = (int) (hideKey >>> 48);
         int hideMiddle = (int) (hideKey << 16 >>> 32);
         int hideLow = (int) (hideKey << 48 >>> 48);
         long panelKey = seed ^ 0x61da01af0724L;
         long renderKey = seed ^ 0x27b699d7199fL;
         int renderHigh = (int) (renderKey >>> 48);
         int renderMiddle = (int) (renderKey << 16 >>> 32);
         int renderLow = (int) (renderKey << 48 >>> 48);
         long launchKey = seed ^ 0x698bf37a8bb9L;
         long consentKey = seed ^ 0x7fef2817c1bdL;
         long linkKey = seed ^ 0x486e17f152e1L;
         int linkHigh = (int) (linkKey >>> 48);
         int linkMiddle = (int) (linkKey << 16 >>> 32);
         int linkLow = (int) (linkKey << 48 >>> 48);
         long buttonsKey = seed ^ 0x6f7b4a605895L;
         int buttonsHigh = (int) (buttonsKey >>> 48);
         int buttonsMiddle = (int) (buttonsKey << 16 >>> 32);
         int buttonsLow = (int) (buttonsKey << 48 >>> 48);
         long scrollKey = seed ^ 0x4e6838959ea5L;
         long wrapKey = seed ^ 0xf8b36877571L;
         int wrapHigh = (int) (wrapKey >>> 48);
         int wrapMiddle = (int) (wrapKey << 16 >>> 32);
         int wrapLow = (int) (wrapKey << 48 >>> 48);
         long pairKey = seed ^ 0x4e1d2429294cL;
         boolean disabled = FeatureFlags.isDisabled();
         Object[] controllerArgs = ReflectionHelper.args(foundHost, controllerKey);
         Method controllerMethod = ReflectionHelper.method(-2183516327357867269L, seed);
         Object baseController;
         try {
            baseController = controllerMethod.invoke(this, controllerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] hideArgs = ReflectionHelper.args((short) hideHigh, hideMiddle, (char) hideLow);
         Method hideMethod = ReflectionHelper.method(-2183347012413038209L, seed);
         ItemController controller;
         try {
            controller = (ItemController) hideMethod.invoke(baseController, hideArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] panelArgs = ReflectionHelper.args(panelKey);
         Method panelMethod = ReflectionHelper.method(-2174060121526126844L, seed);
         JBPanel listPanel;
         try {
            listPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         GroupLayout layout = new GroupLayout(listPanel);
         listPanel.setLayout(layout);
         GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
         GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
         layout.setHorizontalGroup(horizontal);
         layout.setVerticalGroup(vertical);
         ButtonGroup selectionGroup = new ButtonGroup();
         AtomicReference<RemoteModelProxy> selectedModel = new AtomicReference<>();
         int index = 0;

         items:
         while (true) {
            Object[] sizeArgs = ReflectionHelper.noArgs();
            Method sizeMethod = ReflectionHelper.method(-2204420556959022026L, seed);
            int size;
            try {
               size = (Integer) sizeMethod.invoke(models, sizeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            boolean pastEnd = index >= size;
            while (true) {
               if (!pastEnd) {
                  Object[] getArgs = ReflectionHelper.args(index);
                  Method getMethod = ReflectionHelper.method(-2204488430621205327L, seed);
                  Object item;
                  try {
                     item = getMethod.invoke(models, getArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  RemoteModelProxy model = (RemoteModelProxy) item;
                  Object[] gapArgs = ReflectionHelper.noArgs();
                  Method gapMethod = ReflectionHelper.method(-2183301397651500195L, seed);
                  int gap;
                  try {
                     gap = (Integer) gapMethod.invoke(null, gapArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  vertical.addGap(JBUI.scale(gap));
                  Object[] renderArgs = ReflectionHelper.args((short) renderHigh, model, layout, horizontal, vertical,
                        renderMiddle, (char) renderLow, false);
                  Method renderMethod = ReflectionHelper.method(-2182690548671887525L, seed);
                  Object rendered;
                  try {
                     rendered = renderMethod.invoke(controller, renderArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Object[] radioArgs = ReflectionHelper.args(rendered);
                  Method radioMethod = ReflectionHelper.method(-2175603718922473698L, seed);
                  Object radio;
                  try {
                     radio = radioMethod.invoke(null, radioArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  JRadioButton radioButton = (JRadioButton) radio;
                  selectionGroup.add(radioButton);
                  if (seed > 0L && !disabled) {
                     if (index == 0) {
                        radioButton.setSelected(true);
                        Object[] selectArgs = ReflectionHelper.args(model);
                        Method selectMethod = ReflectionHelper.method(-2124361290491319172L, seed);
                        try {
                           selectMethod.invoke(selectedModel, selectArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }
                     radioButton.addActionListener(event -> {
                        try {
                           long listenerSeed = 60350808681475L;
                           Object[] listenerArgs = ReflectionHelper.args(model);
                           Method listenerMethod = ReflectionHelper.method(7911082128824607537L, listenerSeed);
                           try {
                              listenerMethod.invoke(selectedModel, listenerArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        } catch (Throwable t) {
                           throw sneakyThrow(t);
                        }
                     });
                     Object[] trailingGapArgs = ReflectionHelper.noArgs();
                     Method trailingGapMethod = ReflectionHelper.method(-2183301397651500195L, seed);
                     int trailingGap;
                     try {
                        trailingGap = (Integer) trailingGapMethod.invoke(null, trailingGapArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     vertical.addGap(JBUI.scale(trailingGap));
                     index++;
                  }
                  if (!disabled) {
                     continue items;
                  }
                  pastEnd = true;
                  continue;
               }
               if (seed <= 0L) {
                  pastEnd = false;
                  continue;
               }
               break items;
            }
         }

         JComponent[] buttons = new JComponent[3];
         Object[] selectionArgs = ReflectionHelper.args(selectedModel);
         Method selectionMethod = ReflectionHelper.method(-2175603718922473698L, seed);
         try {
            selectionMethod.invoke(null, selectionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] launchArgs = ReflectionHelper.args(launchKey, (Supplier<RemoteModelProxy>) () -> selectedModel.get());
         Method launchMethod = ReflectionHelper.method(-2183429362831370381L, seed);
         JButton launchButton;
         try {
            launchButton = (JButton) launchMethod.invoke(this, launchArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[0] = launchButton;
         Object[] consentArgs = ReflectionHelper.args(consentKey);
         Method consentMethod = ReflectionHelper.method(-2182747975004317461L, seed);
         JButton consentButton;
         try {
            consentButton = (JButton) consentMethod.invoke(this, consentArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[1] = consentButton;
         Object[] linkArgs = ReflectionHelper.args((short) linkHigh, linkMiddle, (char) linkLow);
         Method linkMethod = ReflectionHelper.method(-2183625340881574418L, seed);
         JComponent consentLink;
         try {
            consentLink = (JComponent) linkMethod.invoke(this, linkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         buttons[2] = consentLink;
         Object[] buttonRowArgs = ReflectionHelper.args((short) buttonsHigh, buttonsMiddle, (char) buttonsLow, buttons);
         Method buttonRowMethod = ReflectionHelper.method(-2168022676791563458L, seed);
         JComponent buttonRow;
         try {
            buttonRow = (JComponent) buttonRowMethod.invoke(null, buttonRowArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] scrollArgs = ReflectionHelper.args(listPanel, scrollKey);
         Method scrollMethod = ReflectionHelper.method(-2182796535270825620L, seed);
         Object scrollPane;
         try {
            scrollPane = scrollMethod.invoke(null, scrollArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] wrapArgs = ReflectionHelper.args(scrollPane, (short) wrapHigh, wrapMiddle, buttonRow, (char) wrapLow);
         Method wrapMethod = ReflectionHelper.method(-2183238372369391827L, seed);
         Object wrapped;
         try {
            wrapped = wrapMethod.invoke(this, wrapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] pairArgs = ReflectionHelper.args(wrapped, pairKey, buttonRow);
         Method pairMethod = ReflectionHelper.method(-2183599453393645100L, seed);
         try {
            return (JComponent) pairMethod.invoke(null, pairArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private JComponent wrapScrollPane(@NotNull JScrollPane scrollPane, short seedHigh, int seedMiddle,
                                     @NotNull JComponent actions, char seedLow) {
      try {
         long seed = (long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48;
         long panelKey = seed ^ 0x6e5137287255L;
         long separatorKey = seed ^ 0x4e417a9e563cL;
         long visibleBorderKey = seed ^ 0x3c2296c3e3aeL;
         long hiddenBorderKey = seed ^ 0x4005e97adceL;
         long viewBorderKey = seed ^ 0x61b18bff9c39L;
         int disabled = FeatureFlags.isDisabled() ? 1 : 0;
         Object panelSource = disabled != 0 ? scrollPane : actions;
         if (seedMiddle > 0) {
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method panelMethod = ReflectionHelper.method(-7735741198340406667L, seed);
            try {
               panelSource = panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         JBPanel pane = (JBPanel) panelSource;
         GroupLayout layout = new GroupLayout(pane);
         pane.setLayout(layout);
         GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
         GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
         layout.setHorizontalGroup(horizontal);
         layout.setVerticalGroup(vertical);
         JScrollBar verticalBar = scrollPane.getVerticalScrollBar();
         Object[] topSeparatorArgs = ReflectionHelper.args(separatorKey, verticalBar.isVisible());
         Method topSeparatorMethod = ReflectionHelper.method(-7692233867325602862L, seed);
         JSeparator scrollTopSeparator;
         try {
            scrollTopSeparator = (JSeparator) topSeparatorMethod.invoke(null, topSeparatorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] bottomSeparatorArgs = ReflectionHelper.args(separatorKey, verticalBar.isVisible());
         Method bottomSeparatorMethod = ReflectionHelper.method(-7692233867325602862L, seed);
         JSeparator scrollBottomSeparator;
         try {
            scrollBottomSeparator = (JSeparator) bottomSeparatorMethod.invoke(null, bottomSeparatorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         int gap = JBUI.scale(1);
         Object[] topInsetArgs = ReflectionHelper.noArgs();
         Method topInsetMethod = ReflectionHelper.method(-7736870355362699369L, seed);
         int topInset;
         try {
            topInset = (Integer) topInsetMethod.invoke(null, topInsetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] bottomInsetArgs = ReflectionHelper.noArgs();
         Method bottomInsetMethod = ReflectionHelper.method(-7727520030323562964L, seed);
         int bottomInset;
         try {
            bottomInset = (Integer) bottomInsetMethod.invoke(null, bottomInsetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         JBEmptyBorder topVisibleBorder = JBUI.Borders.emptyTop(topInset - bottomInset);

         Border panelBorder;
         if (seedHigh >= 0 && verticalBar.isVisible()) {
            Object[] visibleArgs = ReflectionHelper.args(visibleBorderKey);
            Method visibleMethod = ReflectionHelper.method(-7692701958014067794L, seed);
            try {
               panelBorder = (Border) visibleMethod.invoke(this, visibleArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } else {
            Object borderSource = verticalBar;
            if (seedHigh >= 0) {
               Object[] hiddenArgs = ReflectionHelper.args(hiddenBorderKey);
               Method hiddenMethod = ReflectionHelper.method(-7727351712931784763L, seed);
               try {
                  borderSource = hiddenMethod.invoke(this, hiddenArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            panelBorder = (Border) borderSource;
         }
         this.setBorder(panelBorder);
         JBEmptyBorder viewBorder = verticalBar.isVisible() ? topVisibleBorder : null;
         Object[] viewArgs = ReflectionHelper.args(viewBorderKey, scrollPane, viewBorder);
         Method viewMethod = ReflectionHelper.method(-7692601011819103863L, seed);
         try {
            viewMethod.invoke(null, viewArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         JBEmptyBorder scrollBorder;
         int scrollVertical = verticalBar.isVisible() ? 1 : 0;
         int scrollHorizontal = disabled;
         if (seedHigh >= 0 && disabled == 0 && scrollVertical == 0) {
            scrollBorder = null;
         } else {
            if (seedHigh >= 0) {
               if (disabled == 0) {
                  scrollVertical = 0;
               }
               Object[] insetArgs = ReflectionHelper.noArgs();
               Method insetMethod = ReflectionHelper.method(-7692161916634893088L, seed);
               try {
                  scrollHorizontal = (Integer) insetMethod.invoke(null, insetArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            scrollBorder = JBUI.Borders.empty(scrollVertical, scrollHorizontal);
         }
         scrollPane.setBorder(scrollBorder);

         JBEmptyBorder actionsBorder;
         int actionsVertical = verticalBar.isVisible() ? 1 : 0;
         int actionsHorizontal = disabled;
         if (seedMiddle > 0 && disabled == 0 && actionsVertical == 0) {
            actionsBorder = null;
         } else {
            if (seedMiddle > 0) {
               if (disabled == 0) {
                  actionsVertical = 0;
               }
               Object[] insetArgs = ReflectionHelper.noArgs();
               Method insetMethod = ReflectionHelper.method(-7692161916634893088L, seed);
               try {
                  actionsHorizontal = (Integer) insetMethod.invoke(null, insetArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            actionsBorder = JBUI.Borders.empty(actionsVertical, actionsHorizontal);
         }
         actions.setBorder(actionsBorder);
         verticalBar.addComponentListener(
               new ScrollBarListener(this, scrollTopSeparator, scrollBottomSeparator, scrollPane, topVisibleBorder, actions)
         );
         horizontal.addComponent(scrollTopSeparator).addComponent(scrollPane, -1, -1, 32767).addComponent(scrollBottomSeparator);
         vertical.addComponent(scrollTopSeparator, gap, gap, gap).addComponent(scrollPane)
               .addComponent(scrollBottomSeparator, gap, gap, gap);
         return pane;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private static void applyScrollBorder(long seed, @NotNull JScrollPane scrollPane, @Nullable Border border) {
      boolean enabled = FeatureFlags.isEnabled();
      Component view = scrollPane;
      if (enabled) {
         view = scrollPane.getViewport().getView();
      }
      if (enabled && !(view instanceof JComponent)) {
         return;
      }
      ((JComponent) view).setBorder(border);
   }

   @NotNull
   static JSeparator createSeparator(long seed, boolean visible) {
      boolean enabled = FeatureFlags.isEnabled();
      JSeparator separator = new JSeparator(0);
      separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
      separator.setVisible(visible);
      if (seed <= 0L) {
         return separator;
      }
      if (enabled) {
         separator.setOpaque(true);
      }
      return separator;
   }

   @NotNull
   private static JComponent createPairPanel(@NotNull JComponent top, long seed, @NotNull JComponent bottom) {
      try {
         long panelKey = seed ^ 0x2fc725862e68L;
         boolean disabled = FeatureFlags.isDisabled();
         Object panelSource = disabled ? top : bottom;
         if (seed > 0L) {
            Object[] panelArgs = ReflectionHelper.args(panelKey);
            Method panelMethod = ReflectionHelper.method(-3992333542133686712L, seed);
            try {
               panelSource = panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         JBPanel pairRow = (JBPanel) panelSource;
         GroupLayout layout = new GroupLayout(pairRow);
         pairRow.setLayout(layout);
         GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
         GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
         layout.setHorizontalGroup(horizontal);
         layout.setVerticalGroup(vertical);
         horizontal.addComponent(top).addComponent(bottom);
         if (seed > 0L) {
            vertical.addComponent(top, -1, -1, -2).addGap(JBUI.scale(16)).addComponent(bottom, -1, -1, -2);
         }

         if ((seed <= 0L || !disabled) && seed >= 0L && !(top instanceof JScrollPane)) {
            vertical.addGap(0, 0, 32767);
         }

         return pairRow;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private JButton createButton(long seed, @NotNull Supplier supplier) {
      try {
         long textKey = seed ^ 0xf615b310895L;
         int textHigh = (int) (textKey >>> 48);
         int textMiddle = (int) (textKey << 16 >>> 32);
         int textLow = (int) (textKey << 48 >>> 48);
         long buttonKey = seed ^ 0x49dd227212bL;
         int buttonHigh = (int) (buttonKey >>> 48);
         int buttonMiddle = (int) (buttonKey << 16 >>> 32);
         int buttonLow = (int) (buttonKey << 48 >>> 48);
         long styleKey = seed ^ 0x7bdf3e2152daL;
         int styleHigh = (int) (styleKey >>> 48);
         int styleMiddle = (int) (styleKey << 16 >>> 32);
         int styleLow = (int) (styleKey << 48 >>> 48);
         Object[] textArgs = ReflectionHelper.args((short) textHigh,
               decodeString(-467526690 - -(char) -18732, -467526690 - -(char) -22977, (int) seed), textMiddle,
               (char) textLow, new Object[0]);
         Method textMethod = ReflectionHelper.method(7607458273300606554L, seed);
         Object text;
         try {
            text = textMethod.invoke(null, textArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buttonArgs = ReflectionHelper.args((short) buttonHigh, text, (Runnable) () -> {
            try {
               long runSeed = 1431797373177L;
               long runKey = runSeed ^ 0x606ab555ecffL;
               int runHigh = (int) (runKey >>> 48);
               int runMiddle = (int) (runKey << 16 >>> 32);
               int runLow = (int) (runKey << 48 >>> 48);
               ConnectTask task = (ConnectTask) ReflectionHelper.field(1900873241828314332L, runSeed).get(this);
               Object[] getArgs = ReflectionHelper.noArgs();
               Method getMethod = ReflectionHelper.method(1835567026816426224L, runSeed);
               Object selected;
               try {
                  selected = getMethod.invoke(supplier, getArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] runArgs = ReflectionHelper.args((RemoteModelProxy) selected, (short) runHigh, runMiddle, (char) runLow);
               Method runMethod = ReflectionHelper.method(2015665397885819913L, runSeed);
               try {
                  runMethod.invoke(task, runArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyThrow(t);
            }
         }, buttonMiddle, (char) buttonLow);
         Method buttonMethod = ReflectionHelper.method(7640548207582298782L, seed);
         JButton button;
         try {
            button = (JButton) buttonMethod.invoke(this, buttonArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] styleArgs = ReflectionHelper.args(button, (short) styleHigh, styleMiddle, (char) styleLow);
         Method styleMethod = ReflectionHelper.method(7640635490927538192L, seed);
         try {
            styleMethod.invoke(this, styleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return button;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private JComponent createLink(short seedHigh, int seedMiddle, char seedLow) {
      try {
         long seed = (long) seedHigh << 48 | (long) seedMiddle << 32 >>> 16 | (long) seedLow << 48 >>> 48;
         long textKey = seed ^ 0x2e84bfbad1cdL;
         int textHigh = (int) (textKey >>> 48);
         int textMiddle = (int) (textKey << 16 >>> 32);
         int textLow = (int) (textKey << 48 >>> 48);
         long linkKey = seed ^ 0x4a9ec0b13260L;
         Object[] textArgs = ReflectionHelper.args((short) textHigh,
               decodeString(11140950 - (char) -3219, -11140950 - -(char) -27294, (int) seed), textMiddle,
               (char) textLow, new Object[0]);
         Method textMethod = ReflectionHelper.method(-5707398714558269694L, seed);
         Object text;
         try {
            text = textMethod.invoke(null, textArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] linkArgs = ReflectionHelper.args(text, linkKey, (ActionListener) event -> {
            try {
               long listenerSeed = 6087228824913L;
               long listenerKey = listenerSeed ^ 0x8622c64283eL;
               ConnectTask task = (ConnectTask) ReflectionHelper.field(-6932932221579671180L, listenerSeed).get(this);
               Object[] listenerArgs = ReflectionHelper.args(listenerKey);
               Method listenerMethod = ReflectionHelper.method(-6929480047702971061L, listenerSeed);
               try {
                  listenerMethod.invoke(task, listenerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable t) {
               throw sneakyThrow(t);
            }
         });
         Method linkMethod = ReflectionHelper.method(-5543949121105983590L, seed);
         ActionLink actionLink;
         try {
            actionLink = (ActionLink) linkMethod.invoke(null, linkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return actionLink;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private Border createInsetBorder(long seed) {
      try {
         long insetsKey = seed ^ 0x79a8e50c0094L;
         Object[] insetsArgs = ReflectionHelper.args(insetsKey);
         Method insetsMethod = ReflectionHelper.method(4103835744577692586L, seed);
         JBInsets insets;
         try {
            insets = (JBInsets) insetsMethod.invoke(this, insetsArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return JBUI.Borders.empty(insets);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private JBInsets computeInsets(long seed) {
      try {
         long sideKey = seed ^ 0x5e710566de2aL;
         int sideHigh = (int) (sideKey >>> 48);
         int sideMiddle = (int) (sideKey << 16 >>> 32);
         int sideLow = (int) (sideKey << 48 >>> 48);
         Object[] topArgs = ReflectionHelper.noArgs();
         Method topMethod = ReflectionHelper.method(4178039525529914061L, seed);
         int top;
         try {
            top = (Integer) topMethod.invoke(null, topArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         int scaledTop = JBUI.scale(top);
         Object[] leftArgs = ReflectionHelper.args((short) sideHigh, sideMiddle, (char) sideLow);
         Method leftMethod = ReflectionHelper.method(4178665972547039891L, seed);
         int left;
         try {
            left = (Integer) leftMethod.invoke(this, leftArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] rightArgs = ReflectionHelper.args((short) sideHigh, sideMiddle, (char) sideLow);
         Method rightMethod = ReflectionHelper.method(4178665972547039891L, seed);
         int right;
         try {
            right = (Integer) rightMethod.invoke(this, rightArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return new JBInsets(scaledTop, left, 0, right);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @NotNull
   private Border createActionsBorder(long seed) {
      try {
         long sideKey = seed ^ 0x1ffb283e90deL;
         Object[] sideArgs = ReflectionHelper.args((short) (int) (sideKey >>> 48), (int) (sideKey << 16 >>> 32),
               (char) (int) (sideKey << 48 >>> 48));
         Method sideMethod = ReflectionHelper.method(8577627870790548583L, seed);
         int side;
         try {
            side = (Integer) sideMethod.invoke(this, sideArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] offsetArgs = ReflectionHelper.noArgs();
         Method offsetMethod = ReflectionHelper.method(8543837976284862286L, seed);
         int horizontal;
         try {
            horizontal = side - ((Integer) offsetMethod.invoke(null, offsetArgs)).intValue();
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         JBEmptyBorder border = JBUI.Borders.empty(4, horizontal, 8, horizontal);
         return border;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private static String decodeString(int index, int keyBase, int salt) {
      int slot = (index ^ salt ^ 0xffffba40) & 0xffff;
      if (decodeCache[slot] == null) {
         char[] message = encodedStrings[slot].toCharArray();
         int key;
         switch (message[0] & 255) {
            case 0:
               key = 168;
               break;
            case 1:
               key = 11;
               break;
            case 2:
               key = 179;
               break;
            case 3:
               key = 130;
               break;
            case 4:
               key = 170;
               break;
            case 5:
               key = 129;
               break;
            case 6:
               key = 41;
               break;
            case 7:
               key = 93;
               break;
            case 8:
               key = 107;
               break;
            case 9:
               key = 171;
               break;
            case 10:
               key = 177;
               break;
            case 11:
               key = 114;
               break;
            case 12:
               key = 235;
               break;
            case 13:
               key = 43;
               break;
            case 14:
               key = 65;
               break;
            case 15:
               key = 223;
               break;
            case 16:
               key = 144;
               break;
            case 17:
               key = 70;
               break;
            case 18:
               key = 28;
               break;
            case 19:
               key = 143;
               break;
            case 20:
               key = 169;
               break;
            case 21:
               key = 3;
               break;
            case 22:
               key = 200;
               break;
            case 23:
               key = 73;
               break;
            case 24:
               key = 26;
               break;
            case 25:
               key = 201;
               break;
            case 26:
               key = 81;
               break;
            case 27:
               key = 203;
               break;
            case 28:
               key = 113;
               break;
            case 29:
               key = 161;
               break;
            case 30:
               key = 1;
               break;
            case 31:
               key = 151;
               break;
            case 32:
               key = 4;
               break;
            case 33:
               key = 211;
               break;
            case 34:
               key = 237;
               break;
            case 35:
               key = 53;
               break;
            case 36:
               key = 188;
               break;
            case 37:
               key = 249;
               break;
            case 38:
               key = 97;
               break;
            case 39:
               key = 91;
               break;
            case 40:
               key = 85;
               break;
            case 41:
               key = 33;
               break;
            case 42:
               key = 59;
               break;
            case 43:
               key = 25;
               break;
            case 44:
               key = 215;
               break;
            case 45:
               key = 173;
               break;
            case 46:
               key = 219;
               break;
            case 47:
               key = 103;
               break;
            case 48:
               key = 64;
               break;
            case 49:
               key = 90;
               break;
            case 50:
               key = 221;
               break;
            case 51:
               key = 108;
               break;
            case 52:
               key = 248;
               break;
            case 53:
               key = 176;
               break;
            case 54:
               key = 66;
               break;
            case 55:
               key = 222;
               break;
            case 56:
               key = 172;
               break;
            case 57:
               key = 100;
               break;
            case 58:
               key = 42;
               break;
            case 59:
               key = 214;
               break;
            case 60:
               key = 255;
               break;
            case 61:
               key = 189;
               break;
            case 62:
               key = 238;
               break;
            case 63:
               key = 92;
               break;
            case 64:
               key = 13;
               break;
            case 65:
               key = 157;
               break;
            case 66:
               key = 36;
               break;
            case 67:
               key = 31;
               break;
            case 68:
               key = 122;
               break;
            case 69:
               key = 16;
               break;
            case 70:
               key = 247;
               break;
            case 71:
               key = 233;
               break;
            case 72:
               key = 162;
               break;
            case 73:
               key = 148;
               break;
            case 74:
               key = 245;
               break;
            case 75:
               key = 183;
               break;
            case 76:
               key = 22;
               break;
            case 77:
               key = 39;
               break;
            case 78:
               key = 35;
               break;
            case 79:
               key = 150;
               break;
            case 80:
               key = 241;
               break;
            case 81:
               key = 96;
               break;
            case 82:
               key = 29;
               break;
            case 83:
               key = 63;
               break;
            case 84:
               key = 164;
               break;
            case 85:
               key = 23;
               break;
            case 86:
               key = 146;
               break;
            case 87:
               key = 76;
               break;
            case 88:
               key = 139;
               break;
            case 89:
               key = 88;
               break;
            case 90:
               key = 50;
               break;
            case 91:
               key = 225;
               break;
            case 92:
               key = 254;
               break;
            case 93:
               key = 21;
               break;
            case 94:
               key = 180;
               break;
            case 95:
               key = 20;
               break;
            case 96:
               key = 208;
               break;
            case 97:
               key = 78;
               break;
            case 98:
               key = 74;
               break;
            case 99:
               key = 34;
               break;
            case 100:
               key = 217;
               break;
            case 101:
               key = 87;
               break;
            case 102:
               key = 12;
               break;
            case 103:
               key = 155;
               break;
            case 104:
               key = 253;
               break;
            case 105:
               key = 165;
               break;
            case 106:
               key = 198;
               break;
            case 107:
               key = 231;
               break;
            case 108:
               key = 69;
               break;
            case 109:
               key = 216;
               break;
            case 110:
               key = 27;
               break;
            case 111:
               key = 178;
               break;
            case 112:
               key = 80;
               break;
            case 113:
               key = 196;
               break;
            case 114:
               key = 181;
               break;
            case 115:
               key = 127;
               break;
            case 116:
               key = 195;
               break;
            case 117:
               key = 58;
               break;
            case 118:
               key = 94;
               break;
            case 119:
               key = 89;
               break;
            case 120:
               key = 125;
               break;
            case 121:
               key = 9;
               break;
            case 122:
               key = 120;
               break;
            case 123:
               key = 123;
               break;
            case 124:
               key = 204;
               break;
            case 125:
               key = 37;
               break;
            case 126:
               key = 242;
               break;
            case 127:
               key = 197;
               break;
            case 128:
               key = 153;
               break;
            case 129:
               key = 18;
               break;
            case 130:
               key = 86;
               break;
            case 131:
               key = 244;
               break;
            case 132:
               key = 182;
               break;
            case 133:
               key = 95;
               break;
            case 134:
               key = 52;
               break;
            case 135:
               key = 121;
               break;
            case 136:
               key = 24;
               break;
            case 137:
               key = 240;
               break;
            case 138:
               key = 205;
               break;
            case 139:
               key = 8;
               break;
            case 140:
               key = 112;
               break;
            case 141:
               key = 56;
               break;
            case 142:
               key = 44;
               break;
            case 143:
               key = 134;
               break;
            case 144:
               key = 19;
               break;
            case 145:
               key = 2;
               break;
            case 146:
               key = 136;
               break;
            case 147:
               key = 49;
               break;
            case 148:
               key = 104;
               break;
            case 149:
               key = 45;
               break;
            case 150:
               key = 220;
               break;
            case 151:
               key = 212;
               break;
            case 152:
               key = 184;
               break;
            case 153:
               key = 190;
               break;
            case 154:
               key = 71;
               break;
            case 155:
               key = 147;
               break;
            case 156:
               key = 47;
               break;
            case 157:
               key = 0;
               break;
            case 158:
               key = 246;
               break;
            case 159:
               key = 234;
               break;
            case 160:
               key = 230;
               break;
            case 161:
               key = 126;
               break;
            case 162:
               key = 124;
               break;
            case 163:
               key = 99;
               break;
            case 164:
               key = 109;
               break;
            case 165:
               key = 185;
               break;
            case 166:
               key = 118;
               break;
            case 167:
               key = 72;
               break;
            case 168:
               key = 51;
               break;
            case 169:
               key = 117;
               break;
            case 170:
               key = 209;
               break;
            case 171:
               key = 67;
               break;
            case 172:
               key = 61;
               break;
            case 173:
               key = 119;
               break;
            case 174:
               key = 141;
               break;
            case 175:
               key = 232;
               break;
            case 176:
               key = 167;
               break;
            case 177:
               key = 48;
               break;
            case 178:
               key = 98;
               break;
            case 179:
               key = 149;
               break;
            case 180:
               key = 210;
               break;
            case 181:
               key = 191;
               break;
            case 182:
               key = 194;
               break;
            case 183:
               key = 192;
               break;
            case 184:
               key = 252;
               break;
            case 185:
               key = 46;
               break;
            case 186:
               key = 243;
               break;
            case 187:
               key = 135;
               break;
            case 188:
               key = 158;
               break;
            case 189:
               key = 14;
               break;
            case 190:
               key = 228;
               break;
            case 191:
               key = 207;
               break;
            case 192:
               key = 154;
               break;
            case 193:
               key = 166;
               break;
            case 194:
               key = 77;
               break;
            case 195:
               key = 30;
               break;
            case 196:
               key = 186;
               break;
            case 197:
               key = 6;
               break;
            case 198:
               key = 102;
               break;
            case 199:
               key = 131;
               break;
            case 200:
               key = 202;
               break;
            case 201:
               key = 128;
               break;
            case 202:
               key = 226;
               break;
            case 203:
               key = 199;
               break;
            case 204:
               key = 251;
               break;
            case 205:
               key = 138;
               break;
            case 206:
               key = 40;
               break;
            case 207:
               key = 239;
               break;
            case 208:
               key = 84;
               break;
            case 209:
               key = 83;
               break;
            case 210:
               key = 60;
               break;
            case 211:
               key = 57;
               break;
            case 212:
               key = 250;
               break;
            case 213:
               key = 68;
               break;
            case 214:
               key = 160;
               break;
            case 215:
               key = 218;
               break;
            case 216:
               key = 206;
               break;
            case 217:
               key = 106;
               break;
            case 218:
               key = 152;
               break;
            case 219:
               key = 110;
               break;
            case 220:
               key = 38;
               break;
            case 221:
               key = 133;
               break;
            case 222:
               key = 175;
               break;
            case 223:
               key = 187;
               break;
            case 224:
               key = 62;
               break;
            case 225:
               key = 10;
               break;
            case 226:
               key = 116;
               break;
            case 227:
               key = 79;
               break;
            case 228:
               key = 5;
               break;
            case 229:
               key = 236;
               break;
            case 230:
               key = 213;
               break;
            case 231:
               key = 15;
               break;
            case 232:
               key = 140;
               break;
            case 233:
               key = 82;
               break;
            case 234:
               key = 54;
               break;
            case 235:
               key = 224;
               break;
            case 236:
               key = 174;
               break;
            case 237:
               key = 163;
               break;
            case 238:
               key = 75;
               break;
            case 239:
               key = 193;
               break;
            case 240:
               key = 17;
               break;
            case 241:
               key = 115;
               break;
            case 242:
               key = 142;
               break;
            case 243:
               key = 105;
               break;
            case 244:
               key = 7;
               break;
            case 245:
               key = 159;
               break;
            case 246:
               key = 137;
               break;
            case 247:
               key = 156;
               break;
            case 248:
               key = 55;
               break;
            case 249:
               key = 229;
               break;
            case 250:
               key = 111;
               break;
            case 251:
               key = 145;
               break;
            case 252:
               key = 101;
               break;
            case 253:
               key = 132;
               break;
            case 254:
               key = 227;
               break;
            default:
               key = 32;
               break;
         }

         int mixed;
         int evenKey = ((mixed = keyBase ^ salt) & 0xff) - key;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - key;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int i = 0; i < message.length; i++) {
            if (i % 2 == 0) {
               message[i] = (char) (message[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ message[i]) & 0xff;
            } else {
               message[i] = (char) (message[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ message[i]) & 0xff;
            }
         }

         decodeCache[slot] = new String(message).intern();
      }

      return decodeCache[slot];
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
