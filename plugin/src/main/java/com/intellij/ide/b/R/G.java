package com.intellij.ide.b.R;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.codeWithMe.model.l;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class G extends L {
   private final com.intellij.ide.b.g t;
   private final com.intellij.ide.b.Z x;
   private final com.intellij.ide.b.d O;
   private final BiConsumer<? super Project, Boolean> i;
   private final BiConsumer<? super Project, ? super LicensingFacade> n;
   private final Future<? extends Project> D;
   private final com.intellij.ide.b.M f;
   private final String M;
   private final File N;
   private final Collection<com.intellij.ide.b.H.g> J;
   private final String s;
   private volatile boolean e;
   private static final String[] l_2;
   private static final String[] m;

   // Decodes the encoded string table read by c(int, int, int).
   static {
      String[] strings = new String[13];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char chunkLength = '\u0015';
      int blobKey = 32;
      boolean lastBlob = false;
      int pos = -1;
      while (true) {
         pos++;
         char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
         int j = 0;
         do {
            int mask;
            switch (j % 7) {
               case 0:
                  mask = 68;
                  break;
               case 1:
                  mask = 96;
                  break;
               case 2:
                  mask = 60;
                  break;
               case 3:
                  mask = 54;
                  break;
               case 4:
                  mask = 24;
                  break;
               case 5:
                  mask = 23;
                  break;
               default:
                  mask = 75;
                  break;
            }
            chars[j] = (char)(chars[j] ^ (blobKey ^ mask));
         } while (++j < chars.length);
         strings[count++] = new String(chars).intern();
         if ((pos += chunkLength) < blobLength) {
            chunkLength = blob.charAt(pos);
            continue;
         }
         if (lastBlob) {
            break;
         }
         lastBlob = true;
         blob = "";
         blobLength = "".length();
         chunkLength = '\u0006';
         blobKey = 98;
         pos = -1;
      }
      l_2 = strings;
      m = new String[13];
   }

   public G(
      com.intellij.ide.b.M host, int protocolVersion, long id, String token, Collection endpoints, String key, Future projectFuture, BiConsumer onModeChanged, @NotNull BiConsumer onLicensing, @NotNull File rootDir
   ) {
      super((short)((id ^ 0x7cf75ea14681L) >>> 48), new r(() -> null), (int)((id ^ 0x7cf75ea14681L) << 16 >>> 32), (char)((id ^ 0x7cf75ea14681L) << 48 >>> 48));
      try {
         l.c(-5340404184919231024L, id).setBoolean(this, true);
         this.f = host;
         this.s = key;
         Object[] copyArgs = l.a(endpoints);
         Method copyMethod = l.d(-5267524741435410768L, id);
         Collection endpointCopy;
         try {
            endpointCopy = (Collection)copyMethod.invoke(null, copyArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         this.J = endpointCopy;
         this.D = projectFuture;
         this.M = token;
         this.N = rootDir;
         this.x = new bX(id ^ 0x15bffb0d4769L, host, token, protocolVersion);
         long consentKey = id ^ 0x2bc1a8fb50c4L;
         this.t = new com.intellij.ide.b.g(host, (short)(consentKey >>> 48), (int)(consentKey << 16 >>> 32), (char)(consentKey << 48 >>> 48));
         long nameKey = id ^ 0x1f38311ccc0eL;
         Object[] nameArgs = l.a((short)(nameKey >>> 48), (int)(nameKey << 16 >>> 32), (char)(nameKey << 48 >>> 48));
         Method nameMethod = l.d(-5274464846663204775L, id);
         String name;
         try {
            name = (String)nameMethod.invoke(host, nameArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         long descriptorKey = id ^ 0x102907110304L;
         long handlerKey = id ^ 0x244bac1f9722L;
         this.O = new com.intellij.ide.b.E.G(
            (short)(handlerKey >>> 48),
            (int)(handlerKey << 16 >>> 32),
            new com.intellij.ide.b.H.y((short)(descriptorKey >>> 48), (int)(descriptorKey << 16 >>> 32), name, (char)(descriptorKey << 48 >>> 48)),
            (char)(handlerKey << 48 >>> 48)
         );
         this.i = onModeChanged;
         this.n = onLicensing;
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   protected boolean c(long key) {
      try {
         return l.c(-2772730180600702538L, key).getBoolean(this);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public com.intellij.ide.b.d y_3(short keyHigh, int keyMiddle, char keyLow) {
      try {
         return (com.intellij.ide.b.d)l.c(4134341119992732788L, (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48).get(this);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   @NotNull
   public com.intellij.ide.b.g y_4(long key) {
      try {
         return (com.intellij.ide.b.g)l.c(-7927155708651420428L, key).get(this);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public String y(short keyHigh, int keyMiddle, char keyLow) {
      try {
         long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
         long argKey = key ^ 0x7e8524662da1L;
         Object[] args = l.a(
            (short)(argKey >>> 48),
            c(-1686739830 + -(char)-31868, -1686739830 + -(char)-23856, (int)key),
            (int)(argKey << 16 >>> 32),
            (char)(argKey << 48 >>> 48),
            new Object[]{}
         );
         Method method = l.d(5523505626139282286L, key);
         try {
            return (String)method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   @NotNull
   public com.intellij.ide.b.Z y_5(long key) {
      try {
         return (com.intellij.ide.b.Z)l.c(5992267623714698324L, key).get(this);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   protected final boolean v(long key) {
      return false;
   }

   @Override
   public void y(@NotNull com.intellij.ide.b.v parent, long key) {
      try {
         long registerKey = key ^ 0xcc709b8e710L;
         long collectKey = key ^ 0x6857a1b1fb4cL;
         long emptyKey = key ^ 0x3b12553ba928L;
         long intervalKey = key ^ 0x34013bbbc02dL;
         long scheduleKey = key ^ 0x5784097e2b78L;
         long hostKey = key ^ 0x1090073565e5L;
         long launchKey = key ^ 0x72de4b5694c8L;
         int flag = L.E();
         try {
            Object[] parentArgs = l.d();
            Method parentMethod = l.d(4362800172629220161L, key);
            try {
               parentMethod.invoke(parent, parentArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         } finally {
            Object[] registerArgs = l.a((short)(registerKey >>> 48), (int)(registerKey << 16 >>> 32), (char)(registerKey << 48 >>> 48), (Iterable<Object>)() -> {
               try {
                  long sourceKey = 138703738485466L;
                  Object[] sourceArgs = l.a(sourceKey ^ 0x7b9d87f98886L, l.c(-5154841444729975667L, sourceKey).get(this));
                  Method sourceMethod = l.d(-4957499192466915475L, sourceKey);
                  Object source;
                  try {
                     source = sourceMethod.invoke(null, sourceArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  Object[] mapArgs = l.a(source, (Function<com.intellij.ide.b.H.g, o>)endpoint -> {
                     try {
                        long stateKey = 76852060650497L;
                        return new o(
                           this,
                           endpoint,
                           new com.intellij.ide.b.H.H(
                              endpoint,
                              (String)l.c(9127979692605445234L, stateKey).get(this),
                              (File)l.c(9128166902179695602L, stateKey).get(this),
                              stateKey ^ 0x5b01dfd45794L
                           ),
                           stateKey ^ 0x74133186de7aL
                        );
                     } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                     }
                  });
                  Method mapMethod = l.d(-4936396285040504136L, sourceKey);
                  try {
                     return (Iterator)mapMethod.invoke(null, mapArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               } catch (Throwable undeclared$) {
                  throw rethrow$(undeclared$);
               }
            });
            Method registerMethod = l.d(4384967892452313026L, key);
            try {
               registerMethod.invoke(this, registerArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            Object[] collectArgs = l.a((short)(collectKey >>> 48), true, null, (int)(collectKey << 16 >>> 32), (char)(collectKey << 48 >>> 48));
            Method collectMethod = l.d(4361801957058540083L, key);
            Collection collection;
            try {
               collection = (Collection)collectMethod.invoke(this, collectArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            l.c(4362754581984424570L, key).setBoolean(this, true);
            launch: {
               Object current = collection;
               if (key >= 0L) {
                  if (flag == 0) {
                     Object[] emptyArgs = l.d();
                     Method emptyMethod = l.d(4367221949845201693L, key);
                     boolean empty;
                     try {
                        empty = (Boolean)emptyMethod.invoke(collection, emptyArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     if (empty) {
                        Object[] noEntryArgs = l.a((short)(emptyKey >>> 48), (int)(emptyKey << 16 >>> 32), l.c(4361305576260630900L, key).get(null), (char)(emptyKey << 48 >>> 48));
                        Method noEntryMethod = l.d(4385063429740119831L, key);
                        try {
                           noEntryMethod.invoke(this, noEntryArgs);
                        } catch (InvocationTargetException ex) {
                           throw ex.getTargetException();
                        }
                        break launch;
                     }
                     Object scheduler = l.c(4361848405509617459L, key).get(this);
                     Object[] intervalArgs = l.a(intervalKey);
                     Method intervalMethod = l.d(4361939893192388353L, key);
                     long interval;
                     try {
                        interval = (Long)intervalMethod.invoke(null, intervalArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     // interval clamped to 5 s .. 15 min
                     Object[] scheduleArgs = l.a((short)(scheduleKey >>> 48), (int)(scheduleKey << 16 >>> 32), Math.min(Math.max(5000L, interval), 900000L), this, (char)(scheduleKey << 48 >>> 48));
                     Method scheduleMethod = l.d(4364712363061463607L, key);
                     try {
                        scheduleMethod.invoke(scheduler, scheduleArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     Object[] iteratorArgs = l.d();
                     Method iteratorMethod = l.d(4345286527005500063L, key);
                     Object iterator;
                     try {
                        iterator = iteratorMethod.invoke(collection, iteratorArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     Object[] nextArgs = l.d();
                     Method nextMethod = l.d(4342664241710948533L, key);
                     try {
                        current = nextMethod.invoke(iterator, nextArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  }
                  o state = (o)current;
                  Object[] hostArgs = l.a(hostKey);
                  Method hostMethod = l.d(4361326244463262713L, key);
                  try {
                     current = hostMethod.invoke(state, hostArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
               com.intellij.ide.b.M host = (com.intellij.ide.b.M)current;
               Object[] launchArgs = l.a(l.c(4592490646011792612L, key).get(this), launchKey, (com.intellij.ide.b.E.yY)application -> {
                  try {
                     long callbackKey = 115877931751700L;
                     long argKey = callbackKey ^ 0x4f67df9f889L;
                     Object[] callbackArgs = l.a((short)(argKey >>> 48), application, (int)(argKey << 16 >>> 32), host, null, (char)(argKey << 48 >>> 48));
                     Method callbackMethod = l.d(-7438499908221339546L, callbackKey);
                     try {
                        callbackMethod.invoke(this, callbackArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  } catch (Throwable undeclared$) {
                     throw rethrow$(undeclared$);
                  }
               });
               Method launchMethod = l.d(4393034826475954435L, key);
               try {
                  launchMethod.invoke(null, launchArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   protected final void H_3(long key) {
      try {
         Object[] args = l.a(key ^ 0x2a745337aef4L, false);
         Method method = l.d(1957646944775501625L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   protected final void R(short keyHigh, int keyMiddle, char keyLow) {
      try {
         long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
         Object[] args = l.a(key ^ 0x59c59e0cad2aL, true);
         Method method = l.d(1798209726300026087L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   private void y(long key, boolean enabled) {
      int flag = L.b();
      try {
         Object future = l.c(-5342154931891157373L, key).get(this);
         Object[] getArgs = l.a(10L, TimeUnit.MILLISECONDS);
         Method getMethod = l.d(-5291480031276010169L, key);
         Object result;
         try {
            result = getMethod.invoke(future, getArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         Project project = (Project)result;
         if (flag != 0 && project == null) {
            return;
         }
         if (!project.isDisposed()) {
            Application application = ApplicationManager.getApplication();
            if (key <= 0L) {
               return;
            }
            if (flag != 0 && application == null) {
               return;
            }
            Object[] invokeArgs = l.a((Runnable)() -> {
               try {
                  long consumerKey = 17368500632331L;
                  if (!project.isDisposed()) {
                     Object consumer = l.c(8764538043424026789L, consumerKey).get(this);
                     Object[] acceptArgs = l.a(project, Boolean.valueOf(enabled));
                     Method acceptMethod = l.d(8821778983081576483L, consumerKey);
                     try {
                        acceptMethod.invoke(consumer, acceptArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  }
               } catch (Throwable undeclared$) {
                  throw rethrow$(undeclared$);
               }
            }, ModalityState.nonModal());
            Method invokeMethod = l.d(-5266494572730405576L, key);
            try {
               invokeMethod.invoke(application, invokeArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
      } catch (Throwable ignored) {
         // failures while notifying are ignored
      }
   }

   @Override
   @NotNull
   public Deferred y_6(long key) {
      try {
         long superKey = key ^ 0L;
         long handleKey = key ^ 0x54bdc58209ccL;
         int flag = L.E();
         Deferred deferred = super.y_6(superKey);
         Object owner = l.c(295202250665457479L, key).get(this);
         Object[] firstArgs = l.d();
         Method firstMethod = l.d(566740112383577801L, key);
         boolean check;
         try {
            check = (Boolean)firstMethod.invoke(owner, firstArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         if (flag == 0) {
            if (!check) {
               return deferred;
            }
            Object secondOwner = l.c(295202250665457479L, key).get(this);
            Object[] secondArgs = l.d();
            Method secondMethod = l.d(529655975245153111L, key);
            try {
               check = (Boolean)secondMethod.invoke(secondOwner, secondArgs);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         if (check) {
            return deferred;
         }
         Object[] handleArgs = l.a(GlobalScope.INSTANCE, handleKey, deferred, (Function<Object, Object>)result -> {
            long callbackKey = 86848372898224L;
            int callbackFlag = L.b();
            if (callbackFlag == 0) {
               return result;
            }
            if (result instanceof LicensingFacade) {
               try {
                  Object future = l.c(8870274947108374598L, callbackKey).get(this);
                  Object[] projectArgs = l.d();
                  Method projectMethod = l.d(8671254842173912528L, callbackKey);
                  Object projectResult;
                  try {
                     projectResult = projectMethod.invoke(future, projectArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  Project project = (Project)projectResult;
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeArgs = l.a((Runnable)() -> {
                     try {
                        long consumerKey = 23580386610784L;
                        Object consumer = l.c(5533423510579072212L, consumerKey).get(this);
                        Object[] acceptArgs = l.a(project, (LicensingFacade)result);
                        Method acceptMethod = l.d(5694339414676454728L, consumerKey);
                        try {
                           acceptMethod.invoke(consumer, acceptArgs);
                        } catch (InvocationTargetException ex) {
                           throw ex.getTargetException();
                        }
                     } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                     }
                  }, ModalityState.any());
                  Method invokeMethod = l.d(8659561591887782909L, callbackKey);
                  try {
                     invokeMethod.invoke(application, invokeArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               } catch (Throwable ignored) {
                  // failures while notifying are ignored
               }
            }
            return result;
         });
         Method handleMethod = l.d(529712675893257120L, key);
         Deferred handled;
         try {
            handled = (Deferred)handleMethod.invoke(null, handleArgs);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         return handled;
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   protected void Q(long key) {
      try {
         long argKey = key ^ 0x1ce757fac7dL;
         long superKey = key ^ 0L;
         try {
            l.c(-5947723860642943674L, key).setBoolean(this, false);
            Object[] args = l.a((short)(argKey >>> 48), (int)(argKey << 16 >>> 32), l.c(-5888984557848334096L, key).get(this), (char)(argKey << 48 >>> 48));
            Method method = l.d(-5900716038503002515L, key);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         } finally {
            super.Q(superKey);
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Decodes and caches one entry of the string table.
   private static String c(int indexPart, int keyPart, int seed) {
      int index = (indexPart ^ seed ^ 0xffffacc5) & 0xffff;
      if (m[index] == null) {
         char[] chars = l_2[index].toCharArray();
         int base;
         switch (chars[0] & 0xff) {
            case 0: base = 167; break;
            case 1: base = 145; break;
            case 2: base = 155; break;
            case 3: base = 89; break;
            case 4: base = 176; break;
            case 5: base = 28; break;
            case 6: base = 5; break;
            case 7: base = 249; break;
            case 8: base = 252; break;
            case 9: base = 35; break;
            case 10: base = 68; break;
            case 11: base = 104; break;
            case 12: base = 49; break;
            case 13: base = 217; break;
            case 14: base = 216; break;
            case 15: base = 85; break;
            case 16: base = 198; break;
            case 17: base = 101; break;
            case 18: base = 88; break;
            case 19: base = 238; break;
            case 20: base = 192; break;
            case 21: base = 3; break;
            case 22: base = 197; break;
            case 23: base = 26; break;
            case 24: base = 83; break;
            case 25: base = 134; break;
            case 26: base = 218; break;
            case 27: base = 139; break;
            case 28: base = 84; break;
            case 29: base = 52; break;
            case 30: base = 253; break;
            case 31: base = 66; break;
            case 32: base = 170; break;
            case 33: base = 16; break;
            case 34: base = 125; break;
            case 35: base = 25; break;
            case 36: base = 180; break;
            case 37: base = 164; break;
            case 38: base = 42; break;
            case 39: base = 166; break;
            case 40: base = 97; break;
            case 41: base = 112; break;
            case 42: base = 63; break;
            case 43: base = 156; break;
            case 44: base = 141; break;
            case 45: base = 77; break;
            case 46: base = 30; break;
            case 47: base = 120; break;
            case 48: base = 159; break;
            case 49: base = 73; break;
            case 50: base = 160; break;
            case 51: base = 188; break;
            case 52: base = 33; break;
            case 53: base = 110; break;
            case 54: base = 228; break;
            case 55: base = 56; break;
            case 56: base = 243; break;
            case 57: base = 215; break;
            case 58: base = 17; break;
            case 59: base = 186; break;
            case 60: base = 105; break;
            case 61: base = 255; break;
            case 62: base = 11; break;
            case 63: base = 223; break;
            case 64: base = 40; break;
            case 65: base = 149; break;
            case 66: base = 199; break;
            case 67: base = 172; break;
            case 68: base = 150; break;
            case 69: base = 230; break;
            case 70: base = 124; break;
            case 71: base = 231; break;
            case 72: base = 250; break;
            case 73: base = 24; break;
            case 74: base = 148; break;
            case 75: base = 38; break;
            case 76: base = 59; break;
            case 77: base = 48; break;
            case 78: base = 189; break;
            case 79: base = 168; break;
            case 80: base = 242; break;
            case 81: base = 21; break;
            case 82: base = 69; break;
            case 83: base = 193; break;
            case 84: base = 113; break;
            case 85: base = 75; break;
            case 86: base = 248; break;
            case 87: base = 1; break;
            case 88: base = 163; break;
            case 89: base = 64; break;
            case 90: base = 118; break;
            case 91: base = 219; break;
            case 92: base = 138; break;
            case 93: base = 123; break;
            case 94: base = 12; break;
            case 95: base = 208; break;
            case 96: base = 109; break;
            case 97: base = 93; break;
            case 98: base = 153; break;
            case 99: base = 239; break;
            case 100: base = 194; break;
            case 101: base = 181; break;
            case 102: base = 222; break;
            case 103: base = 177; break;
            case 104: base = 157; break;
            case 105: base = 140; break;
            case 106: base = 81; break;
            case 107: base = 10; break;
            case 108: base = 14; break;
            case 109: base = 237; break;
            case 110: base = 210; break;
            case 111: base = 127; break;
            case 112: base = 225; break;
            case 113: base = 31; break;
            case 114: base = 72; break;
            case 115: base = 18; break;
            case 116: base = 43; break;
            case 117: base = 78; break;
            case 118: base = 92; break;
            case 119: base = 87; break;
            case 120: base = 82; break;
            case 121: base = 205; break;
            case 122: base = 111; break;
            case 123: base = 80; break;
            case 124: base = 135; break;
            case 125: base = 183; break;
            case 126: base = 209; break;
            case 127: base = 102; break;
            case 128: base = 108; break;
            case 129: base = 251; break;
            case 130: base = 94; break;
            case 131: base = 195; break;
            case 132: base = 51; break;
            case 133: base = 19; break;
            case 134: base = 2; break;
            case 135: base = 154; break;
            case 136: base = 132; break;
            case 137: base = 121; break;
            case 138: base = 179; break;
            case 139: base = 4; break;
            case 140: base = 39; break;
            case 141: base = 9; break;
            case 142: base = 236; break;
            case 143: base = 98; break;
            case 144: base = 29; break;
            case 145: base = 233; break;
            case 146: base = 144; break;
            case 147: base = 41; break;
            case 148: base = 53; break;
            case 149: base = 226; break;
            case 150: base = 46; break;
            case 151: base = 196; break;
            case 152: base = 184; break;
            case 153: base = 103; break;
            case 154: base = 200; break;
            case 155: base = 213; break;
            case 156: base = 224; break;
            case 157: base = 20; break;
            case 158: base = 152; break;
            case 159: base = 146; break;
            case 160: base = 47; break;
            case 161: base = 95; break;
            case 162: base = 129; break;
            case 163: base = 126; break;
            case 164: base = 34; break;
            case 165: base = 119; break;
            case 166: base = 133; break;
            case 167: base = 65; break;
            case 168: base = 143; break;
            case 169: base = 190; break;
            case 170: base = 169; break;
            case 171: base = 212; break;
            case 172: base = 23; break;
            case 173: base = 37; break;
            case 174: base = 67; break;
            case 175: base = 235; break;
            case 176: base = 182; break;
            case 177: base = 201; break;
            case 178: base = 137; break;
            case 179: base = 70; break;
            case 180: base = 15; break;
            case 181: base = 162; break;
            case 182: base = 246; break;
            case 183: base = 50; break;
            case 184: base = 0; break;
            case 185: base = 220; break;
            case 186: base = 32; break;
            case 187: base = 71; break;
            case 188: base = 147; break;
            case 189: base = 185; break;
            case 190: base = 234; break;
            case 191: base = 158; break;
            case 192: base = 106; break;
            case 193: base = 232; break;
            case 194: base = 61; break;
            case 195: base = 91; break;
            case 196: base = 115; break;
            case 197: base = 136; break;
            case 198: base = 128; break;
            case 199: base = 13; break;
            case 200: base = 173; break;
            case 201: base = 221; break;
            case 202: base = 227; break;
            case 203: base = 90; break;
            case 204: base = 175; break;
            case 205: base = 241; break;
            case 206: base = 131; break;
            case 207: base = 6; break;
            case 208: base = 117; break;
            case 209: base = 245; break;
            case 210: base = 244; break;
            case 211: base = 171; break;
            case 212: base = 240; break;
            case 213: base = 211; break;
            case 214: base = 86; break;
            case 215: base = 151; break;
            case 216: base = 74; break;
            case 217: base = 100; break;
            case 218: base = 44; break;
            case 219: base = 254; break;
            case 220: base = 214; break;
            case 221: base = 178; break;
            case 222: base = 122; break;
            case 223: base = 203; break;
            case 224: base = 27; break;
            case 225: base = 247; break;
            case 226: base = 8; break;
            case 227: base = 116; break;
            case 228: base = 187; break;
            case 229: base = 204; break;
            case 230: base = 62; break;
            case 231: base = 54; break;
            case 232: base = 55; break;
            case 233: base = 36; break;
            case 234: base = 202; break;
            case 235: base = 142; break;
            case 236: base = 191; break;
            case 237: base = 174; break;
            case 238: base = 130; break;
            case 239: base = 229; break;
            case 240: base = 76; break;
            case 241: base = 45; break;
            case 242: base = 161; break;
            case 243: base = 22; break;
            case 244: base = 79; break;
            case 245: base = 96; break;
            case 246: base = 107; break;
            case 247: base = 7; break;
            case 248: base = 207; break;
            case 249: base = 60; break;
            case 250: base = 58; break;
            case 251: base = 206; break;
            case 252: base = 165; break;
            case 253: base = 57; break;
            case 254: base = 99; break;
            default: base = 114; break;
         }
         int mixed = keyPart ^ seed;
         int evenKey = (mixed & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int j = 0; j < chars.length; j++) {
            if (j % 2 == 0) {
               chars[j] = (char)(chars[j] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
            } else {
               chars[j] = (char)(chars[j] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
            }
         }
         m[index] = new String(chars).intern();
      }
      return m[index];
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
