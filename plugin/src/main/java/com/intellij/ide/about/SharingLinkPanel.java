package com.intellij.ide.about;

import com.intellij.icons.AllIcons;
import com.intellij.ide.core.AgreementService;
import com.intellij.ide.core.ClientHost;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.core.config.LinkSegment;
import com.intellij.ide.consent.AppModel;
import com.intellij.ide.core.consent.SharingTab;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SharingLinkPanel extends BaseSubscriptionService implements Bridge {
  private static final @NotNull FeatureFlags<@NotNull Boolean> enabledState;
  private static final @NotNull FeatureFlags<@NotNull Boolean> visibleState;
  private @Nullable BusinessSignal activeSignal;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Splits and decodes the encrypted string table.
  static {
    String[] parts = new String[11];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
            .length();
    char chunkLength = '\u0019';
    int position = -1;
    outer: while (true) {
      int key = 18;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyCopy = key;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int previousLimit = limit;
            char[] bufferAlias = buffer;
            int keyAlias = keyCopy;
            limit = previousLimit;
            if (previousLimit <= index) {
              String decoded = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentMode) {
                case 0:
                  parts[count++] = decoded;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    break;
                  }
                  encryptedStrings = parts;
                  decryptedStrings = new String[11];
                  enabledState = new FeatureFlags<>();
                  visibleState = new FeatureFlags<>();
                  break outer;
                default:
                  parts[count++] = decoded;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    continue outer;
                  }
                  encoded = "";
                  encodedLength = ""
                          .length();
                  chunkLength = '\u0006';
                  position = -1;
                  break;
              }
              key = 42;
              position++;
              chunk = encoded.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyValue = keyCopy;
          char[] target = buffer;
          int slot = index;
          while (true) {
            char[] slotBuffer = target;
            int slotIndex = slot;
            int slotKey = keyValue;
            char current = target[slot];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 40;
                break;
              case 1:
                salt = 124;
                break;
              case 2:
                salt = 100;
                break;
              case 3:
                salt = 8;
                break;
              case 4:
                salt = 93;
                break;
              case 5:
                salt = 33;
                break;
              default:
                salt = 9;
                break;
            }
            slotBuffer[slotIndex] = (char) (current ^ (slotKey ^ salt));
            index++;
            if (keyCopy != 0) {
              pending = 1;
              break;
            }
            keyValue = keyCopy;
            target = buffer;
            slot = keyCopy;
          }
        }
      }
    }
  }

  SharingLinkPanel(@NotNull AgreementService agreementService, @NotNull ClientHost clientHost, @NotNull AppContext appContext,
          @NotNull AppModel appModel, @NotNull ActionContext actionContext, long seed) {
    super(agreementService, clientHost, appContext, appModel, actionContext, seed ^ 0x7926e82391ecL);
    long initKey = seed ^ 0x403b95207aa0L;
    if (agreementService == null) {
      reportNull(0);
    }
    if (clientHost == null) {
      reportNull(1);
    }
    if (appContext == null) {
      reportNull(2);
    }
    if (appModel == null) {
      reportNull(3);
    }
    if (actionContext == null) {
      reportNull(4);
    }
    try {
      Object[] args = com.jetbrains.codeWithMe.model.l.a(initKey);
      Method method = com.jetbrains.codeWithMe.model.l.d(-4058825878641004545L, seed);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void initActions(long seed) {
    try {
      long stateKey = seed ^ 0x294d117ae1fbL;
      long itemsKey = seed ^ 0x58bbe089daa6L;
      long packed = seed ^ 0x537022c4de80L;
      int packedHigh = (int) (packed >>> 48);
      int packedMiddle = (int) (packed << 16 >>> 32);
      int packedLow = (int) (packed << 48 >>> 48);
      long linkKey = seed ^ 0x2684266ce879L;
      long visibilityKey = seed ^ 0xc0767fa7eaaL;
      long tabKey = seed ^ 0xed4722baf27L;
      long signalKey = seed ^ 0x5c8dac5f9dfaL;
      long pairKey = seed ^ 0x4ccc97bdd03bL;
      Object[] firstResetArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4880556852485006377L,
              seed).get(null), stateKey, Boolean.valueOf(false));
      Method firstResetMethod = com.jetbrains.codeWithMe.model.l.d(-4840625401182558024L, seed);
      try {
        firstResetMethod.invoke(this, firstResetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondResetArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4823884914333100204L,
              seed).get(null), stateKey, Boolean.valueOf(false));
      Method secondResetMethod = com.jetbrains.codeWithMe.model.l.d(-4840625401182558024L, seed);
      try {
        secondResetMethod.invoke(this, secondResetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdResetArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4823820487797540226L,
              seed).get(null), stateKey, Boolean.valueOf(false));
      Method thirdResetMethod = com.jetbrains.codeWithMe.model.l.d(-4840625401182558024L, seed);
      try {
        thirdResetMethod.invoke(this, thirdResetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object urlState = com.jetbrains.codeWithMe.model.l.c(-4880746697341832607L, seed).get(null);
      Object[] defaultArgs = com.jetbrains.codeWithMe.model.l.d();
      Method defaultMethod = com.jetbrains.codeWithMe.model.l.d(-4673278419168920194L, seed);
      Object defaultValue;
      try {
        defaultValue = defaultMethod.invoke(null, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlStateArgs = com.jetbrains.codeWithMe.model.l.a(urlState, stateKey, defaultValue);
      Method urlStateMethod = com.jetbrains.codeWithMe.model.l.d(-4840625401182558024L, seed);
      try {
        urlStateMethod.invoke(this, urlStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = com.jetbrains.codeWithMe.model.l.c(-4858613047276504395L, seed).get(this);
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.l.a(itemsKey);
      Method itemsMethod = com.jetbrains.codeWithMe.model.l.d(-4826235320279637776L, seed);
      Object items;
      try {
        items = itemsMethod.invoke(source, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.l.a(items);
      Method streamMethod = com.jetbrains.codeWithMe.model.l.d(-4848918373966650646L, seed);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.l.a((Function<LinkSegment, String>) LinkSegment::getText);
      Method mapMethod = com.jetbrains.codeWithMe.model.l.d(-4848853401628055134L, seed);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs = com.jetbrains.codeWithMe.model.l.a("");
      Method joinMethod = com.jetbrains.codeWithMe.model.l.d(-4759786244578024609L, seed);
      Object joined;
      try {
        joined = joinMethod.invoke(mapped, joinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String linkText = (String) joined;
      Object linkState = com.jetbrains.codeWithMe.model.l.c(-4878987090200252056L, seed).get(null);
      Object[] captionArgs = com.jetbrains.codeWithMe.model.l.a((short) packedHigh,
              decryptString(1646894550 - (char) -239, -1646894550 - -(char) -13546, (int) seed), packedMiddle, (char) packedLow, new Object[0]);
      Method captionMethod = com.jetbrains.codeWithMe.model.l.d(-4645952370545149873L, seed);
      String caption;
      try {
        caption = (String) captionMethod.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = com.jetbrains.codeWithMe.model.l.a(linkState, stateKey,
              new LinkInfo(caption, AllIcons.Ide.External_link_arrow, linkKey, linkText));
      Method linkMethod = com.jetbrains.codeWithMe.model.l.d(-4840625401182558024L, seed);
      try {
        linkMethod.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object groupState = com.jetbrains.codeWithMe.model.l.c(-4879735207740951605L, seed).get(null);
      Object[] groupArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4896538848191184798L,
              seed).get(null), com.jetbrains.codeWithMe.model.l.c(-4897597274831767289L, seed).get(null),
              com.jetbrains.codeWithMe.model.l.c(-4897581772993022458L, seed).get(null),
              com.jetbrains.codeWithMe.model.l.c(-4897454433109439107L, seed).get(null));
      Method groupMethod = com.jetbrains.codeWithMe.model.l.d(-4807374254213646693L, seed);
      Object group;
      try {
        group = groupMethod.invoke(null, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupStateArgs = com.jetbrains.codeWithMe.model.l.a(groupState, stateKey, group);
      Method groupStateMethod = com.jetbrains.codeWithMe.model.l.d(-4840625401182558024L, seed);
      try {
        groupStateMethod.invoke(this, groupStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] visibilityArgs = com.jetbrains.codeWithMe.model.l.a(visibilityKey,
              com.jetbrains.codeWithMe.model.l.c(-4880478989942414575L, seed).get(null),
              com.jetbrains.codeWithMe.model.l.c(-4880746697341832607L, seed).get(null),
              (Function<Set, Boolean>) set -> {
        try {
          long lambdaSeed = 15950624919128L;
          boolean toggled = FeatureFlags.isToggled();
          boolean result;
          try {
            Object[] checkArgs = com.jetbrains.codeWithMe.model.l.d();
            Method checkMethod = com.jetbrains.codeWithMe.model.l.d(1091689060686943142L, lambdaSeed);
            try {
              result = (Boolean) checkMethod.invoke(set, checkArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (toggled) {
              result = !result;
            }
          } catch (IllegalArgumentException failure) {
            throw propagate(failure);
          }
          return result;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method visibilityMethod = com.jetbrains.codeWithMe.model.l.d(-4867967832837058671L, seed);
      try {
        visibilityMethod.invoke(this, visibilityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] tabArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4880556852485006377L,
              seed).get(null), tabKey, com.jetbrains.codeWithMe.model.l.c(-4854943028624638842L, seed).get(null),
              com.jetbrains.codeWithMe.model.l.c(-4880746697341832607L, seed).get(null),
              (BiFunction<Action2, Set, Boolean>) (tabState, set) -> {
        try {
          long lambdaSeed = 127695210691593L;
          long checkKey = lambdaSeed ^ 0x557fe3c0b0a6L;
          long readKey = lambdaSeed ^ 0x76ab8ac5513fL;
          boolean flag = FeatureFlags.isActive();
          boolean result;
          done: {
            negative: {
              Object current;
              try {
                current = tabState;
                if (!flag) {
                  if (current == null) {
                    break negative;
                  }
                  current = tabState;
                }
              } catch (IllegalArgumentException failure) {
                throw propagate(failure);
              }
              compare: {
                IllegalArgumentException failure;
                try {
                  if (flag) {
                    break compare;
                  }
                  Object[] checkArgs = com.jetbrains.codeWithMe.model.l.a(checkKey);
                  Method checkMethod = com.jetbrains.codeWithMe.model.l.d(4501577105388130481L, lambdaSeed);
                  Object receiver = current;
                  boolean matched;
                  try {
                    matched = (Boolean) checkMethod.invoke(receiver, checkArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  if (matched) {
                    break negative;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    throw propagate(failure);
                  }
                }
                try {
                  Object[] readArgs = com.jetbrains.codeWithMe.model.l.a(readKey);
                  Method readMethod = com.jetbrains.codeWithMe.model.l.d(4496486499784519488L, lambdaSeed);
                  try {
                    current = readMethod.invoke(tabState, readArgs);
                    break compare;
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                }
                throw propagate(failure);
              }
              IllegalArgumentException failure;
              try {
                if (current != (SharingTab) com.jetbrains.codeWithMe.model.l.c(4489072752689516815L, lambdaSeed).get(null)) {
                  break negative;
                }
                Object[] emptyArgs = com.jetbrains.codeWithMe.model.l.d();
                Method emptyMethod = com.jetbrains.codeWithMe.model.l.d(4429026111209726455L, lambdaSeed);
                try {
                  result = (Boolean) emptyMethod.invoke(set, emptyArgs);
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                if (flag) {
                  break done;
                }
              } catch (IllegalArgumentException caught) {
                try {
                  throw propagate(caught);
                } catch (IllegalArgumentException rethrown) {
                  failure = rethrown;
                  throw propagate(failure);
                }
              }
              try {
                if (result) {
                  break negative;
                }
                result = true;
                break done;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
              throw propagate(failure);
            }
            result = false;
          }
          return result;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method tabMethod = com.jetbrains.codeWithMe.model.l.d(-4866258882820602022L, seed);
      try {
        tabMethod.invoke(this, tabArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] signalArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4869624470557282943L,
              seed).get(null), (Consumer<SessionTaskHost>) host -> {
        try {
          long lambdaSeed = 46180512966168L;
          long listenerKey = lambdaSeed ^ 0x7a15f3650500L;
          boolean flag = FeatureFlags.isActive();
          SessionTaskHost target;
          try {
            target = host;
            if (!flag) {
              if (target == null) {
                return;
              }
              target = host;
            }
          } catch (IllegalArgumentException failure) {
            throw propagate(failure);
          }
          Object[] listenerArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(2637455153923481078L,
                  lambdaSeed).get(null), (Consumer<BusinessSignal>) signal -> {
            try {
              long innerSeed = 22339988321173L;
              long packedState = innerSeed ^ 0x5ac381524414L;
              int stateHigh = (int) (packedState >>> 48);
              int stateMiddle = (int) (packedState << 16 >>> 32);
              int stateLow = (int) (packedState << 48 >>> 48);
              long hideKey = innerSeed ^ 0x1fe29b378ce2L;
              boolean innerFlag = FeatureFlags.isActive();
              assign: {
                IllegalArgumentException failure;
                hide: {
                  refresh: {
                    IllegalArgumentException error;
                    try {
                      if (innerFlag) {
                        break refresh;
                      }
                      if (!(signal instanceof Bridge)) {
                        break hide;
                      }
                    } catch (IllegalArgumentException caught) {
                      try {
                        throw propagate(caught);
                      } catch (IllegalArgumentException rethrown) {
                        error = rethrown;
                        throw propagate(error);
                      }
                    }
                    try {
                      Object[] refreshArgs = com.jetbrains.codeWithMe.model.l.a((short) stateHigh, stateMiddle,
                              (char) stateLow);
                      Method refreshMethod = com.jetbrains.codeWithMe.model.l.d(8105259033179782580L,
                              innerSeed);
                      try {
                        refreshMethod.invoke(this, refreshArgs);
                        break refresh;
                      } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                      }
                    } catch (IllegalArgumentException caught) {
                      error = caught;
                    }
                    throw propagate(error);
                  }
                  try {
                    if (!innerFlag) {
                      break assign;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw propagate(failure);
                  }
                }
                try {
                  Object[] hideArgs = com.jetbrains.codeWithMe.model.l.a(hideKey);
                  Method hideMethod = com.jetbrains.codeWithMe.model.l.d(8105291228558536902L, innerSeed);
                  try {
                    hideMethod.invoke(this, hideArgs);
                    break assign;
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                }
                throw propagate(failure);
              }
              com.jetbrains.codeWithMe.model.l.c(8104715038157619679L, innerSeed).set(this, signal);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, listenerKey);
          Method listenMethod = com.jetbrains.codeWithMe.model.l.d(2629853973494823353L, lambdaSeed);
          SessionTaskHost receiver = target;
          try {
            listenMethod.invoke(receiver, listenerArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, signalKey);
      Method signalMethod = com.jetbrains.codeWithMe.model.l.d(-4851819692670940570L, seed);
      try {
        signalMethod.invoke(this, signalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pairArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4880556852485006377L,
              seed).get(null), com.jetbrains.codeWithMe.model.l.c(-4823884914333100204L, seed).get(null), pairKey,
              (Consumer<Pair>) pair -> {
        try {
          long lambdaSeed = 132020040151749L;
          long checkKey = lambdaSeed ^ 0x6ad6ff34a843L;
          long applyKey = lambdaSeed ^ 0x48adf486b59fL;
          boolean flag = FeatureFlags.isActive();
          boolean value;
          first: {
            IllegalArgumentException failure;
            try {
              value = (Boolean) pair.getFirst();
              if (flag) {
                break first;
              }
              if (!value) {
                return;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw propagate(caught);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw propagate(failure);
              }
            }
            try {
              value = (Boolean) pair.getSecond();
              break first;
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw propagate(failure);
          }
          SharingLinkPanel target;
          apply: {
            check: {
              IllegalArgumentException failure;
              IllegalArgumentException error;
              fail: {
                try {
                  if (flag) {
                    break check;
                  }
                  if (!value) {
                    return;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw propagate(caught);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    break fail;
                  }
                }
                try {
                  try {
                    target = this;
                    if (flag) {
                      break apply;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                    break fail;
                  }
                  Object[] checkArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-5680960694839445927L,
                          lambdaSeed).get(null), checkKey);
                  Method checkMethod = com.jetbrains.codeWithMe.model.l.d(-5725646644778387978L, lambdaSeed);
                  SharingLinkPanel receiver = target;
                  Object outcome;
                  try {
                    outcome = checkMethod.invoke(receiver, checkArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  value = (Boolean) outcome;
                  break check;
                } catch (IllegalArgumentException caught) {
                  error = caught;
                  throw propagate(error);
                }
              }
              try {
                throw propagate(failure);
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
              throw propagate(error);
            }
            if (!value) {
              return;
            }
            target = this;
          }
          Object[] applyArgs = com.jetbrains.codeWithMe.model.l.a(applyKey);
          Method applyMethod = com.jetbrains.codeWithMe.model.l.d(-5681055638274559650L, lambdaSeed);
          SharingLinkPanel receiver = target;
          try {
            applyMethod.invoke(receiver, applyArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method pairMethod = com.jetbrains.codeWithMe.model.l.d(-4846984560728709396L, seed);
      try {
        pairMethod.invoke(this, pairArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void refreshCopyState(short high, int middle, char low) {
    try {
      long seed = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      long stateKey = seed ^ 0x6b479d116898L;
      long readKey = seed ^ 0x5c565eef2d07L;
      long tabKey = seed ^ 0x4c1a3f2a5ab7L;
      boolean flag = FeatureFlags.isActive();
      boolean isDescriptor = com.jetbrains.codeWithMe.model.l.c(3777923746027046347L, seed).get(this) instanceof Descriptor;
      boolean flagCopy = flag;
      SharingLinkPanel target;
      FeatureFlags visibility;
      select: {
        show: {
          IllegalArgumentException failure;
          try {
            target = this;
            visibility = (FeatureFlags) com.jetbrains.codeWithMe.model.l.c(3777705179478553373L, seed).get(null);
            if (flagCopy) {
              break select;
            }
            Object[] showArgs = com.jetbrains.codeWithMe.model.l.a(visibility, stateKey, Boolean.valueOf(true));
            Method showMethod = com.jetbrains.codeWithMe.model.l.d(3869127347385688539L, seed);
            SharingLinkPanel receiver = target;
            try {
              showMethod.invoke(receiver, showArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            if (isDescriptor) {
              break show;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw propagate(failure);
            }
          }
          try {
            Object state = com.jetbrains.codeWithMe.model.l.c(3830127548926065410L, seed).get(null);
            Object[] defaultArgs = com.jetbrains.codeWithMe.model.l.d();
            Method defaultMethod = com.jetbrains.codeWithMe.model.l.d(3910932087573869597L, seed);
            Object defaultValue;
            try {
              defaultValue = defaultMethod.invoke(null, defaultArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            Object[] stateArgs = com.jetbrains.codeWithMe.model.l.a(state, stateKey, defaultValue);
            Method stateMethod = com.jetbrains.codeWithMe.model.l.d(3869127347385688539L, seed);
            try {
              stateMethod.invoke(this, stateArgs);
              break show;
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw propagate(failure);
        }
        target = this;
        visibility = (FeatureFlags) com.jetbrains.codeWithMe.model.l.c(3890130426919532005L, seed).get(null);
      }
      Object[] readArgs = com.jetbrains.codeWithMe.model.l.a(visibility, readKey);
      Method readMethod = com.jetbrains.codeWithMe.model.l.d(3877137720459931826L, seed);
      SharingLinkPanel receiver = target;
      Object read;
      try {
        read = readMethod.invoke(receiver, readArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Action2 tabState = (Action2) read;
      boolean tabMatches;
      decided: {
        mismatch: {
          Object current;
          compare: {
            IllegalArgumentException failure;
            try {
              current = tabState;
              if (middle <= 0 || flagCopy) {
                break compare;
              }
              if (current == null) {
                break mismatch;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw propagate(caught);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw propagate(failure);
              }
            }
            try {
              Object[] tabArgs = com.jetbrains.codeWithMe.model.l.a(tabKey);
              Method tabMethod = com.jetbrains.codeWithMe.model.l.d(3886184353349362888L, seed);
              try {
                current = tabMethod.invoke(tabState, tabArgs);
                break compare;
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw propagate(failure);
          }
          try {
            if (current == (SharingTab) com.jetbrains.codeWithMe.model.l.c(3874319796205951623L, seed).get(null)) {
              tabMatches = true;
              break decided;
            }
          } catch (IllegalArgumentException failure) {
            throw propagate(failure);
          }
        }
        tabMatches = false;
      }
      boolean tabMatchesCopy = tabMatches;
      FeatureFlags copyVisibility;
      boolean visible;
      try {
        copyVisibility = (FeatureFlags) com.jetbrains.codeWithMe.model.l.c(3777777027816676919L, seed).get(null);
        visible = tabMatchesCopy;
        if (!flagCopy) {
          visible = !visible;
        }
      } catch (IllegalArgumentException failure) {
        throw propagate(failure);
      }
      Object[] visibleArgs = com.jetbrains.codeWithMe.model.l.a(copyVisibility, stateKey, Boolean.valueOf(visible));
      Method visibleMethod = com.jetbrains.codeWithMe.model.l.d(3869127347385688539L, seed);
      try {
        visibleMethod.invoke(this, visibleArgs);
        return;
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void hideLinks(long seed) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-244496230055592981L,
              seed).get(null), seed ^ 0x2e668774a06eL, Boolean.valueOf(false));
      Method method = com.jetbrains.codeWithMe.model.l.d(-196007791712163539L, seed);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void updateParticipant(@NotNull Option participant, long seed, boolean add) {
    try {
      long readKey = seed ^ 0x22fe6bedd050L;
      long writeKey = seed ^ 0x15efa81395cfL;
      boolean flag = FeatureFlags.isActive();
      try {
        if (participant == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.l.a(5);
          Method reportMethod = com.jetbrains.codeWithMe.model.l.d(-3946594535596329957L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      Object[] readArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4003658157180189099L,
              seed).get(null), readKey);
      Method readMethod = com.jetbrains.codeWithMe.model.l.d(-3992121529326711323L, seed);
      Object current;
      try {
        current = readMethod.invoke(this, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet participants = new HashSet<>((Collection) current);
      store: {
        IllegalArgumentException failure;
        remove: {
          IllegalArgumentException error;
          fail: {
            try {
              if (flag) {
                break store;
              }
              if (!add) {
                break remove;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw propagate(caught);
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
                break fail;
              }
            }
            try {
              try {
                Object[] addArgs = com.jetbrains.codeWithMe.model.l.a(participant);
                Method addMethod = com.jetbrains.codeWithMe.model.l.d(-3946494972695858536L, seed);
                try {
                  addMethod.invoke(participants, addArgs);
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                if (seed >= 0L) {
                  if (flag) {
                    break remove;
                  }
                  break store;
                }
                return;
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw propagate(failure);
            }
          }
          try {
            throw propagate(error);
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw propagate(failure);
          }
        }
        try {
          Object[] removeArgs = com.jetbrains.codeWithMe.model.l.a(participant);
          Method removeMethod = com.jetbrains.codeWithMe.model.l.d(-3946436387960020885L, seed);
          try {
            ((Boolean) removeMethod.invoke(participants, removeArgs)).booleanValue();
            break store;
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw propagate(failure);
      }
      Object[] writeArgs = com.jetbrains.codeWithMe.model.l.a(com.jetbrains.codeWithMe.model.l.c(-4003658157180189099L,
              seed).get(null), writeKey, participants);
      Method writeMethod = com.jetbrains.codeWithMe.model.l.d(-3970318369064838004L, seed);
      try {
        writeMethod.invoke(this, writeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void disposeTarget(long seed) {
    try {
      long lookupKey = seed ^ 0x182ecb7bf04dL;
      long disposeKey = seed ^ 0x6a07d181410eL;
      boolean flag = FeatureFlags.isActive();
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, this);
      Method lookupMethod = com.jetbrains.codeWithMe.model.l.d(339987931022728556L, seed);
      SessionTaskHost host;
      boolean flagCopy;
      try {
        host = (SessionTaskHost) lookupMethod.invoke(null, lookupArgs);
        flagCopy = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionTaskHost target;
      try {
        target = host;
        if (seed <= 0L) {
          return;
        }
        if (!flagCopy) {
          if (target == null) {
            return;
          }
          target = host;
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      Object[] disposeArgs = com.jetbrains.codeWithMe.model.l.a(disposeKey);
      Method disposeMethod = com.jetbrains.codeWithMe.model.l.d(338916119797112422L, seed);
      SessionTaskHost receiver = target;
      try {
        disposeMethod.invoke(receiver, disposeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws for a null argument passed to a @NotNull parameter.
  private static void reportNull(int index) {
    long seed = 44384895522649L;
    boolean toggled = FeatureFlags.isToggled();
    String format;
    Object[] formatArgs;
    firstDone: {
      IllegalArgumentException fiveFailure;
      indexFive: {
        IllegalArgumentException fourFailure;
        indexFourFailed: {
          indexFour: {
            IllegalArgumentException threeFailure;
            indexThreeFailed: {
              indexThree: {
                IllegalArgumentException twoFailure;
                indexTwoFailed: {
                  indexTwo: {
                    IllegalArgumentException oneFailure;
                    indexOneFailed: {
                      indexOne: {
                        IllegalArgumentException zeroFailure;
                        indexZeroFailed: {
                          try {
                            format = decryptString(703452690 + (char) -24211, 703452690 + 21333, (int) seed);
                            formatArgs = new Object[3];
                            if (!toggled) {
                              break firstDone;
                            }
                            switch (index) {
                              case 1:
                                break indexOne;
                              case 2:
                                break indexTwo;
                              case 3:
                                break indexThree;
                              case 4:
                                break indexFour;
                              case 5:
                                break indexFive;
                              default:
                                break;
                            }
                          } catch (IllegalArgumentException caught) {
                            try {
                              throw propagate(caught);
                            } catch (IllegalArgumentException rethrown) {
                              zeroFailure = rethrown;
                              break indexZeroFailed;
                            }
                          }
                          try {
                            try {
                              formatArgs[0] = decryptString(703452690 + (char) -24214, -703452690 - 31017,
                                      (int) seed);
                              if (!toggled) {
                                break indexOne;
                              }
                              break firstDone;
                            } catch (IllegalArgumentException caught) {
                              zeroFailure = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            oneFailure = caught;
                            break indexOneFailed;
                          }
                        }
                        try {
                          throw propagate(zeroFailure);
                        } catch (IllegalArgumentException caught) {
                          oneFailure = caught;
                          break indexOneFailed;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = decryptString(703452690 + (char) -24213, -703452690 - 17987, (int) seed);
                          if (!toggled) {
                            break indexTwo;
                          }
                          break firstDone;
                        } catch (IllegalArgumentException caught) {
                          oneFailure = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        twoFailure = caught;
                        break indexTwoFailed;
                      }
                    }
                    try {
                      throw propagate(oneFailure);
                    } catch (IllegalArgumentException caught) {
                      twoFailure = caught;
                      break indexTwoFailed;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = decryptString(703452690 + (char) -24216, 703452690 + 21500, (int) seed);
                      if (!toggled) {
                        break indexThree;
                      }
                      break firstDone;
                    } catch (IllegalArgumentException caught) {
                      twoFailure = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    threeFailure = caught;
                    break indexThreeFailed;
                  }
                }
                try {
                  throw propagate(twoFailure);
                } catch (IllegalArgumentException caught) {
                  threeFailure = caught;
                  break indexThreeFailed;
                }
              }
              try {
                try {
                  formatArgs[0] = decryptString(703452690 + (char) -24215, -703452690 - 18216, (int) seed);
                  if (!toggled) {
                    break indexFour;
                  }
                  break firstDone;
                } catch (IllegalArgumentException caught) {
                  threeFailure = caught;
                }
              } catch (IllegalArgumentException caught) {
                fourFailure = caught;
                break indexFourFailed;
              }
            }
            try {
              throw propagate(threeFailure);
            } catch (IllegalArgumentException caught) {
              fourFailure = caught;
              break indexFourFailed;
            }
          }
          try {
            try {
              formatArgs[0] = decryptString(703452690 + (char) -24218, 703452690 + 22660, (int) seed);
              if (!toggled) {
                break indexFive;
              }
              break firstDone;
            } catch (IllegalArgumentException caught) {
              fourFailure = caught;
            }
          } catch (IllegalArgumentException caught) {
            fiveFailure = caught;
            throw propagate(fiveFailure);
          }
        }
        try {
          throw propagate(fourFailure);
        } catch (IllegalArgumentException caught) {
          fiveFailure = caught;
          throw propagate(fiveFailure);
        }
      }
      try {
        formatArgs[0] = decryptString(703452690 + (char) -24217, -703452690 + -(char) -28150, (int) seed);
        break firstDone;
      } catch (IllegalArgumentException caught) {
        fiveFailure = caught;
      }
      throw propagate(fiveFailure);
    }
    lastDone: {
      IllegalArgumentException lastFailure;
      lastIndexFive: {
        IllegalArgumentException secondFailure;
        lastFailed: {
          try {
            formatArgs[1] = decryptString(703452690 + (char) -24220, 703452690 + 32134, (int) seed);
            if (!toggled) {
              break lastDone;
            }
            switch (index) {
              case 5:
                break lastIndexFive;
              default:
                break;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              secondFailure = rethrown;
              break lastFailed;
            }
          }
          try {
            try {
              formatArgs[2] = decryptString(703452690 + (char) -24219, -703452690 + -(char) -29930, (int) seed);
              if (!toggled) {
                break lastIndexFive;
              }
              break lastDone;
            } catch (IllegalArgumentException caught) {
              secondFailure = caught;
            }
          } catch (IllegalArgumentException caught) {
            lastFailure = caught;
            throw propagate(lastFailure);
          }
        }
        try {
          throw propagate(secondFailure);
        } catch (IllegalArgumentException caught) {
          lastFailure = caught;
          throw propagate(lastFailure);
        }
      }
      try {
        formatArgs[2] = decryptString(703452690 + (char) -24222, 703452690 + 26076, (int) seed);
        break lastDone;
      } catch (IllegalArgumentException caught) {
        lastFailure = caught;
      }
      throw propagate(lastFailure);
    }
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int id, int salt, int seed) {
    int slot = (id ^ seed ^ 0x2027) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 66;
          break;
        case 1:
          shift = 122;
          break;
        case 2:
          shift = 225;
          break;
        case 3:
          shift = 127;
          break;
        case 4:
          shift = 79;
          break;
        case 5:
          shift = 189;
          break;
        case 6:
          shift = 124;
          break;
        case 7:
          shift = 65;
          break;
        case 8:
          shift = 89;
          break;
        case 9:
          shift = 87;
          break;
        case 10:
          shift = 61;
          break;
        case 11:
          shift = 157;
          break;
        case 12:
          shift = 116;
          break;
        case 13:
          shift = 188;
          break;
        case 14:
          shift = 229;
          break;
        case 15:
          shift = 2;
          break;
        case 16:
          shift = 23;
          break;
        case 17:
          shift = 217;
          break;
        case 18:
          shift = 36;
          break;
        case 19:
          shift = 31;
          break;
        case 20:
          shift = 154;
          break;
        case 21:
          shift = 80;
          break;
        case 22:
          shift = 140;
          break;
        case 23:
          shift = 138;
          break;
        case 24:
          shift = 193;
          break;
        case 25:
          shift = 30;
          break;
        case 26:
          shift = 194;
          break;
        case 27:
          shift = 240;
          break;
        case 28:
          shift = 24;
          break;
        case 29:
          shift = 230;
          break;
        case 30:
          shift = 187;
          break;
        case 31:
          shift = 243;
          break;
        case 32:
          shift = 75;
          break;
        case 33:
          shift = 29;
          break;
        case 34:
          shift = 191;
          break;
        case 35:
          shift = 219;
          break;
        case 36:
          shift = 167;
          break;
        case 37:
          shift = 86;
          break;
        case 38:
          shift = 22;
          break;
        case 39:
          shift = 166;
          break;
        case 40:
          shift = 117;
          break;
        case 41:
          shift = 253;
          break;
        case 42:
          shift = 185;
          break;
        case 43:
          shift = 200;
          break;
        case 44:
          shift = 179;
          break;
        case 45:
          shift = 78;
          break;
        case 46:
          shift = 3;
          break;
        case 47:
          shift = 182;
          break;
        case 48:
          shift = 25;
          break;
        case 49:
          shift = 146;
          break;
        case 50:
          shift = 131;
          break;
        case 51:
          shift = 181;
          break;
        case 52:
          shift = 4;
          break;
        case 53:
          shift = 109;
          break;
        case 54:
          shift = 176;
          break;
        case 55:
          shift = 92;
          break;
        case 56:
          shift = 94;
          break;
        case 57:
          shift = 60;
          break;
        case 58:
          shift = 9;
          break;
        case 59:
          shift = 170;
          break;
        case 60:
          shift = 55;
          break;
        case 61:
          shift = 13;
          break;
        case 62:
          shift = 120;
          break;
        case 63:
          shift = 71;
          break;
        case 64:
          shift = 74;
          break;
        case 65:
          shift = 199;
          break;
        case 66:
          shift = 150;
          break;
        case 67:
          shift = 15;
          break;
        case 68:
          shift = 49;
          break;
        case 69:
          shift = 104;
          break;
        case 70:
          shift = 183;
          break;
        case 71:
          shift = 121;
          break;
        case 72:
          shift = 203;
          break;
        case 73:
          shift = 137;
          break;
        case 74:
          shift = 252;
          break;
        case 75:
          shift = 142;
          break;
        case 76:
          shift = 115;
          break;
        case 77:
          shift = 45;
          break;
        case 78:
          shift = 216;
          break;
        case 79:
          shift = 113;
          break;
        case 80:
          shift = 28;
          break;
        case 81:
          shift = 231;
          break;
        case 82:
          shift = 210;
          break;
        case 83:
          shift = 91;
          break;
        case 84:
          shift = 221;
          break;
        case 85:
          shift = 195;
          break;
        case 86:
          shift = 39;
          break;
        case 87:
          shift = 47;
          break;
        case 88:
          shift = 180;
          break;
        case 89:
          shift = 84;
          break;
        case 90:
          shift = 46;
          break;
        case 91:
          shift = 215;
          break;
        case 92:
          shift = 233;
          break;
        case 93:
          shift = 81;
          break;
        case 94:
          shift = 190;
          break;
        case 95:
          shift = 98;
          break;
        case 96:
          shift = 198;
          break;
        case 97:
          shift = 239;
          break;
        case 98:
          shift = 18;
          break;
        case 99:
          shift = 222;
          break;
        case 100:
          shift = 141;
          break;
        case 101:
          shift = 16;
          break;
        case 102:
          shift = 130;
          break;
        case 103:
          shift = 38;
          break;
        case 104:
          shift = 214;
          break;
        case 105:
          shift = 177;
          break;
        case 106:
          shift = 85;
          break;
        case 107:
          shift = 156;
          break;
        case 108:
          shift = 232;
          break;
        case 109:
          shift = 153;
          break;
        case 110:
          shift = 63;
          break;
        case 111:
          shift = 248;
          break;
        case 112:
          shift = 56;
          break;
        case 113:
          shift = 158;
          break;
        case 114:
          shift = 32;
          break;
        case 115:
          shift = 54;
          break;
        case 116:
          shift = 58;
          break;
        case 117:
          shift = 155;
          break;
        case 118:
          shift = 110;
          break;
        case 119:
          shift = 169;
          break;
        case 120:
          shift = 163;
          break;
        case 121:
          shift = 224;
          break;
        case 122:
          shift = 82;
          break;
        case 123:
          shift = 171;
          break;
        case 124:
          shift = 227;
          break;
        case 125:
          shift = 207;
          break;
        case 126:
          shift = 11;
          break;
        case 127:
          shift = 152;
          break;
        case 128:
          shift = 97;
          break;
        case 129:
          shift = 6;
          break;
        case 130:
          shift = 42;
          break;
        case 131:
          shift = 197;
          break;
        case 132:
          shift = 234;
          break;
        case 133:
          shift = 73;
          break;
        case 134:
          shift = 251;
          break;
        case 135:
          shift = 119;
          break;
        case 136:
          shift = 118;
          break;
        case 137:
          shift = 196;
          break;
        case 138:
          shift = 70;
          break;
        case 139:
          shift = 129;
          break;
        case 140:
          shift = 205;
          break;
        case 141:
          shift = 123;
          break;
        case 142:
          shift = 35;
          break;
        case 143:
          shift = 149;
          break;
        case 144:
          shift = 14;
          break;
        case 145:
          shift = 147;
          break;
        case 146:
          shift = 90;
          break;
        case 147:
          shift = 144;
          break;
        case 148:
          shift = 173;
          break;
        case 149:
          shift = 220;
          break;
        case 150:
          shift = 103;
          break;
        case 151:
          shift = 135;
          break;
        case 152:
          shift = 102;
          break;
        case 153:
          shift = 161;
          break;
        case 154:
          shift = 206;
          break;
        case 155:
          shift = 162;
          break;
        case 156:
          shift = 172;
          break;
        case 157:
          shift = 133;
          break;
        case 158:
          shift = 59;
          break;
        case 159:
          shift = 126;
          break;
        case 160:
          shift = 125;
          break;
        case 161:
          shift = 50;
          break;
        case 162:
          shift = 228;
          break;
        case 163:
          shift = 255;
          break;
        case 164:
          shift = 136;
          break;
        case 165:
          shift = 0;
          break;
        case 166:
          shift = 238;
          break;
        case 167:
          shift = 145;
          break;
        case 168:
          shift = 134;
          break;
        case 169:
          shift = 69;
          break;
        case 170:
          shift = 208;
          break;
        case 171:
          shift = 57;
          break;
        case 172:
          shift = 226;
          break;
        case 173:
          shift = 7;
          break;
        case 174:
          shift = 218;
          break;
        case 175:
          shift = 192;
          break;
        case 176:
          shift = 101;
          break;
        case 177:
          shift = 27;
          break;
        case 178:
          shift = 213;
          break;
        case 179:
          shift = 254;
          break;
        case 180:
          shift = 105;
          break;
        case 181:
          shift = 96;
          break;
        case 182:
          shift = 62;
          break;
        case 183:
          shift = 33;
          break;
        case 184:
          shift = 64;
          break;
        case 185:
          shift = 201;
          break;
        case 186:
          shift = 184;
          break;
        case 187:
          shift = 209;
          break;
        case 188:
          shift = 68;
          break;
        case 189:
          shift = 159;
          break;
        case 190:
          shift = 247;
          break;
        case 191:
          shift = 44;
          break;
        case 192:
          shift = 21;
          break;
        case 193:
          shift = 17;
          break;
        case 194:
          shift = 241;
          break;
        case 195:
          shift = 108;
          break;
        case 196:
          shift = 100;
          break;
        case 197:
          shift = 174;
          break;
        case 198:
          shift = 112;
          break;
        case 199:
          shift = 249;
          break;
        case 200:
          shift = 143;
          break;
        case 201:
          shift = 83;
          break;
        case 202:
          shift = 139;
          break;
        case 203:
          shift = 202;
          break;
        case 204:
          shift = 160;
          break;
        case 205:
          shift = 236;
          break;
        case 206:
          shift = 107;
          break;
        case 207:
          shift = 93;
          break;
        case 208:
          shift = 77;
          break;
        case 209:
          shift = 99;
          break;
        case 210:
          shift = 95;
          break;
        case 211:
          shift = 212;
          break;
        case 212:
          shift = 37;
          break;
        case 213:
          shift = 235;
          break;
        case 214:
          shift = 19;
          break;
        case 215:
          shift = 237;
          break;
        case 216:
          shift = 10;
          break;
        case 217:
          shift = 52;
          break;
        case 218:
          shift = 53;
          break;
        case 219:
          shift = 41;
          break;
        case 220:
          shift = 106;
          break;
        case 221:
          shift = 246;
          break;
        case 222:
          shift = 223;
          break;
        case 223:
          shift = 5;
          break;
        case 224:
          shift = 204;
          break;
        case 225:
          shift = 48;
          break;
        case 226:
          shift = 51;
          break;
        case 227:
          shift = 168;
          break;
        case 228:
          shift = 242;
          break;
        case 229:
          shift = 40;
          break;
        case 230:
          shift = 114;
          break;
        case 231:
          shift = 20;
          break;
        case 232:
          shift = 12;
          break;
        case 233:
          shift = 26;
          break;
        case 234:
          shift = 186;
          break;
        case 235:
          shift = 88;
          break;
        case 236:
          shift = 148;
          break;
        case 237:
          shift = 250;
          break;
        case 238:
          shift = 43;
          break;
        case 239:
          shift = 244;
          break;
        case 240:
          shift = 245;
          break;
        case 241:
          shift = 72;
          break;
        case 242:
          shift = 128;
          break;
        case 243:
          shift = 132;
          break;
        case 244:
          shift = 175;
          break;
        case 245:
          shift = 164;
          break;
        case 246:
          shift = 111;
          break;
        case 247:
          shift = 76;
          break;
        case 248:
          shift = 165;
          break;
        case 249:
          shift = 1;
          break;
        case 250:
          shift = 151;
          break;
        case 251:
          shift = 211;
          break;
        case 252:
          shift = 34;
          break;
        case 253:
          shift = 8;
          break;
        case 254:
          shift = 178;
          break;
        default:
          shift = 67;
          break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
