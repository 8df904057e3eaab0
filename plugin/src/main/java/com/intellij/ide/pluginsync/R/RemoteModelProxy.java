package com.intellij.ide.pluginsync.R;

import com.intellij.licensing.base.AbstractSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteModelProxy extends AbstractSession {
   protected final String subject;
   @NotNull
   private final EncodedAsset asset;
   @NotNull
   private final License license;
   protected final String title;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   public RemoteModelProxy(@NotNull short s, @NotNull String subject, @NotNull String title, @NotNull int i, @NotNull EncodedAsset asset, char c, @NotNull License license) {
      // Packs the three parts into a single key.
      long key = (long)s << 48 | (long)i << 32 >>> 16 | (long)c << 48 >>> 48;
      if (subject == null) {
         reportNull(0);
      }

      if (asset == null) {
         reportNull(1);
      }

      if (license == null) {
         reportNull(2);
      }

      this.asset = asset;
      this.license = license;
      this.subject = subject;
      this.title = title;
   }

   @NotNull
   public String getAssetText(short s, int i, char c) {
      try {
         long key = (long)s << 48 | (long)i << 32 >>> 16 | (long)c << 48 >>> 48;
         // Splits the derived key into the arguments of the reflective call.
         long derived = key ^ 0x12a38c97fdd5L;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         try {
            Object[] assetArgs = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method assetGetter = ReflectionHelper.lookupMethod(339541009704014927L, key);
            Object assetValue;
            try {
               assetValue = assetGetter.invoke(this, assetArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] textArgs = ReflectionHelper.noArgs();
            Method textGetter = ReflectionHelper.lookupMethod(557187560876009624L, key);
            String text;
            try {
               text = (String)textGetter.invoke(assetValue, textArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (s >= 0 && text == null) {
               Object[] reportArgs = ReflectionHelper.argsForIndex(3);
               Method reporter = ReflectionHelper.lookupMethod(128047412489540127L, key);
               try {
                  reporter.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return text;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @NotNull
   public EncodedAsset getAsset(long key) {
      try {
         try {
            EncodedAsset result = (EncodedAsset)ReflectionHelper.lookupField(3549672622154808037L, key).get(this);
            if (key >= 0L && result == null) {
               Object[] reportArgs = ReflectionHelper.argsForIndex(4);
               Method reporter = ReflectionHelper.lookupMethod(3549575529202573979L, key);
               try {
                  reporter.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @NotNull
   protected License getLicense(short s, int i, char c) {
      try {
         long key = (long)s << 48 | (long)i << 32 >>> 16 | (long)c << 48 >>> 48;
         try {
            License result = (License)ReflectionHelper.lookupField(-257747127969048139L, key).get(this);
            if (result == null) {
               Object[] reportArgs = ReflectionHelper.argsForIndex(5);
               Method reporter = ReflectionHelper.lookupMethod(-282608766551117878L, key);
               try {
                  reporter.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Nullable
   public String getTitle(long key) {
      try {
         return (String)ReflectionHelper.lookupField(-7075725005462534799L, key).get(this);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @NotNull
   public String getSubject(long key) {
      try {
         try {
            String result = (String)ReflectionHelper.lookupField(3326266730819132694L, key).get(this);
            if (key >= 0L && result == null) {
               Object[] reportArgs = ReflectionHelper.argsForIndex(6);
               Method reporter = ReflectionHelper.lookupMethod(3339035960734645647L, key);
               try {
                  reporter.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return result;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public Date getTimestamp(short s, int i, char c) {
      return new Date();
   }

   public char getMarker(short s, int i, char c) {
      return '\u0000';
   }

   @Override
   public final String getKind(long key) {
      return "";
   }

   public boolean isFlagged(short s, int i, char c) {
      try {
         long key = (long)s << 48 | (long)i << 32 >>> 16 | (long)c << 48 >>> 48;
         long derived = key ^ 0x16143194de0eL;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(2601070574032432493L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (i >= 0) {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 67;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public boolean isVisible(long key) {
      try {
         long derived = key ^ 0x6cfa0254834dL;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(8744760164771229742L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key >= 0L) {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 80;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public boolean isHidden(long key) {
      try {
         long derived = key ^ 0x193649d0dc2dL;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(2755029541933592398L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key > 0L) {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 69;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public boolean isEnabled(short s, int i, char c) {
      try {
         long key = (long)s << 48 | (long)i << 32 >>> 16 | (long)c << 48 >>> 48;
         long derived = key ^ 0x4c5f0f8272eaL;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(-8575837011213418103L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (c >= '\u0000') {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 79;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public boolean isLocked(long key) {
      try {
         long derived = key ^ 0x6390b51621f2L;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.secondary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(-2601762942534921583L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key > 0L) {
               if (expected == 0) {
                  return (value & 1) != 0;
               }

               expected = 76;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public boolean isSelected(long key) {
      try {
         long derived = key ^ 0x2af33a5ff10L;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(362204818168450163L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key > 0L) {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 70;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public char getSeparator(short s, int i, char c) {
      return '\u0000';
   }

   public boolean isActive(long key) {
      try {
         long derived = key ^ 0x5dfaefec71fcL;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(7369130664125743873L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key >= 0L) {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 65;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public boolean isPinned(long key) {
      try {
         long derived = key ^ 0x60d154d30e6eL;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.primary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(1861768267418844307L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key >= 0L) {
               if (expected != 0) {
                  return (value & 1) != 0;
               }

               expected = 68;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public boolean isDeletable(long key) {
      try {
         long derived = key ^ 0x448e7b3c3ef6L;
         int high = (int)(derived >>> 48);
         int middle = (int)(derived << 16 >>> 32);
         int low = (int)(derived << 48 >>> 48);
         int flag = RuntimeFlags.secondary();
         try {
            Object[] args = ReflectionHelper.argsForKey((short)high, middle, (char)low);
            Method method = ReflectionHelper.lookupMethod(2976439820269063179L, key);
            char value;
            try {
               value = (Character)method.invoke(this, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int expected = flag;
            if (key > 0L) {
               if (expected == 0) {
                  return (value & 1) != 0;
               }

               expected = 83;
            }

            value = value == expected ? '\u0001' : '\u0000';
            return (value & 1) != 0;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   // Fails for a null argument (indices 0-2) or a null return value (indices 3-6).
   private static void reportNull(int index) {
      long key = 90619737328548L;
      int mode = RuntimeFlags.primary();
      String format;
      switch(index) {
         case 3:
         case 4:
         case 5:
         case 6:
            format = decodeString(222294720 + (char) -28753, 222294720 + (char) -18776, (int)key);
            break;
         default:
            format = decodeString(222294720 + (char) -28754, 222294720 + (char) -21366, (int)key);
      }

      int size = index;
      if (mode == 0) {
         switch(index) {
            case 3:
            case 4:
            case 5:
            case 6:
               size = 2;
               break;
            default:
               size = 3;
         }
      }

      Object[] args = new Object[size];
      if (mode == 0) {
         switch(index) {
            default:
               args[0] = decodeString(222294720 + (char) -28756, 222294720 + (char) -5691, (int)key);
               if (mode == 0) {
                  break;
               }
            case 1:
               args[0] = decodeString(222294720 + (char) -28755, -222294720 + -(char) -10105, (int)key);
               if (mode == 0) {
                  break;
               }
            case 2:
               args[0] = decodeString(222294720 + (char) -28758, -222425790 - -(char) -1932, (int)key);
               if (mode == 0) {
                  break;
               }
            case 3:
            case 4:
            case 5:
            case 6:
               args[0] = decodeString(222294720 + (char) -28757, 222425790 - (char) -3254, (int)key);
         }
      }

      switch(index) {
         default:
            args[1] = decodeString(222294720 + (char) -28760, 222294720 + (char) -18818, (int)key);
            if (mode == 0) {
               break;
            }
         case 3:
            args[1] = decodeString(222294720 + (char) -28759, 222294720 + (char) -2195, (int)key);
            if (mode == 0) {
               break;
            }
         case 4:
            args[1] = decodeString(222294720 + (char) -28762, 222294720 + (char) -3224, (int)key);
            if (mode == 0) {
               break;
            }
         case 5:
            args[1] = decodeString(222294720 + (char) -28761, -222294720 + -(char) -28941, (int)key);
            if (mode == 0) {
               break;
            }
         case 6:
            args[1] = decodeString(222294720 + (char) -28764, -222294720 + -(char) -27079, (int)key);
      }

      switch(index) {
         case 3:
         case 4:
         case 5:
         case 6:
            break;
         default:
            args[2] = decodeString(222294720 + (char) -28763, 222294720 + (char) -5071, (int)key);
      }

      String message = String.format(format, args);
      RuntimeException exception;
      switch(index) {
         case 3:
         case 4:
         case 5:
         case 6:
            exception = new IllegalStateException(message);
            break;
         default:
            exception = new IllegalArgumentException(message);
      }

      throw exception;
   }

   // Builds the encoded string table from two length-prefixed chunks.
   static {
      String[] strings = new String[12];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '>';
      int offset = -1;
      int chunkKey = 68;
      boolean secondPart = false;

      while (true) {
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;

         do {
            int mask;
            switch(pos % 7) {
               case 0:
                  mask = 46;
                  break;
               case 1:
                  mask = 33;
                  break;
               case 2:
                  mask = 52;
                  break;
               case 3:
                  mask = 109;
                  break;
               case 4:
                  mask = 10;
                  break;
               case 5:
                  mask = 25;
                  break;
               default:
                  mask = 57;
            }

            chars[pos] = (char)(chars[pos] ^ (chunkKey ^ mask));
            pos++;
         } while (pos < chars.length);

         strings[count++] = new String(chars).intern();
         if ((offset += chunkLength) < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }

         if (secondPart) {
            break;
         }

         data = "";
         dataLength = "".length();
         chunkLength = '\t';
         offset = -1;
         chunkKey = 104;
         secondPart = true;
      }

      encodedStrings = strings;
      decodedStrings = new String[12];
   }

   private static IllegalArgumentException passThrough(IllegalArgumentException e) {
      return e;
   }

   // Decodes an entry of the string table once and caches it.
   private static String decodeString(int id, int seed, int key) {
      int slot = (id ^ key ^ 18890) & '\uffff';
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         switch(chars[0] & 255) {
            case 0:
               shift = 131;
               break;
            case 1:
               shift = 116;
               break;
            case 2:
               shift = 208;
               break;
            case 3:
               shift = 243;
               break;
            case 4:
               shift = 132;
               break;
            case 5:
               shift = 207;
               break;
            case 6:
               shift = 247;
               break;
            case 7:
               shift = 104;
               break;
            case 8:
               shift = 32;
               break;
            case 9:
               shift = 23;
               break;
            case 10:
               shift = 214;
               break;
            case 11:
               shift = 157;
               break;
            case 12:
               shift = 112;
               break;
            case 13:
               shift = 238;
               break;
            case 14:
               shift = 40;
               break;
            case 15:
               shift = 14;
               break;
            case 16:
               shift = 175;
               break;
            case 17:
               shift = 58;
               break;
            case 18:
               shift = 11;
               break;
            case 19:
               shift = 250;
               break;
            case 20:
               shift = 106;
               break;
            case 21:
               shift = 101;
               break;
            case 22:
               shift = 33;
               break;
            case 23:
               shift = 194;
               break;
            case 24:
               shift = 225;
               break;
            case 25:
               shift = 146;
               break;
            case 26:
               shift = 41;
               break;
            case 27:
               shift = 24;
               break;
            case 28:
               shift = 15;
               break;
            case 29:
               shift = 107;
               break;
            case 30:
               shift = 166;
               break;
            case 31:
               shift = 121;
               break;
            case 32:
               shift = 117;
               break;
            case 33:
               shift = 48;
               break;
            case 34:
               shift = 73;
               break;
            case 35:
               shift = 72;
               break;
            case 36:
               shift = 180;
               break;
            case 37:
               shift = 82;
               break;
            case 38:
               shift = 102;
               break;
            case 39:
               shift = 134;
               break;
            case 40:
               shift = 165;
               break;
            case 41:
               shift = 122;
               break;
            case 42:
               shift = 86;
               break;
            case 43:
               shift = 231;
               break;
            case 44:
               shift = 12;
               break;
            case 45:
               shift = 22;
               break;
            case 46:
               shift = 164;
               break;
            case 47:
               shift = 222;
               break;
            case 48:
               shift = 218;
               break;
            case 49:
               shift = 185;
               break;
            case 50:
               shift = 150;
               break;
            case 51:
               shift = 219;
               break;
            case 52:
               shift = 103;
               break;
            case 53:
               shift = 63;
               break;
            case 54:
               shift = 108;
               break;
            case 55:
               shift = 163;
               break;
            case 56:
               shift = 42;
               break;
            case 57:
               shift = 224;
               break;
            case 58:
               shift = 168;
               break;
            case 59:
               shift = 161;
               break;
            case 60:
               shift = 6;
               break;
            case 61:
               shift = 84;
               break;
            case 62:
               shift = 1;
               break;
            case 63:
               shift = 242;
               break;
            case 64:
               shift = 154;
               break;
            case 65:
               shift = 55;
               break;
            case 66:
               shift = 94;
               break;
            case 67:
               shift = 159;
               break;
            case 68:
               shift = 227;
               break;
            case 69:
               shift = 10;
               break;
            case 70:
               shift = 199;
               break;
            case 71:
               shift = 96;
               break;
            case 72:
               shift = 251;
               break;
            case 73:
               shift = 83;
               break;
            case 74:
               shift = 130;
               break;
            case 75:
               shift = 246;
               break;
            case 76:
               shift = 237;
               break;
            case 77:
               shift = 29;
               break;
            case 78:
               shift = 206;
               break;
            case 79:
               shift = 50;
               break;
            case 80:
               shift = 87;
               break;
            case 81:
               shift = 60;
               break;
            case 82:
               shift = 27;
               break;
            case 83:
               shift = 129;
               break;
            case 84:
               shift = 61;
               break;
            case 85:
               shift = 142;
               break;
            case 86:
               shift = 123;
               break;
            case 87:
               shift = 184;
               break;
            case 88:
               shift = 68;
               break;
            case 89:
               shift = 36;
               break;
            case 90:
               shift = 85;
               break;
            case 91:
               shift = 120;
               break;
            case 92:
               shift = 49;
               break;
            case 93:
               shift = 66;
               break;
            case 94:
               shift = 80;
               break;
            case 95:
               shift = 191;
               break;
            case 96:
               shift = 217;
               break;
            case 97:
               shift = 202;
               break;
            case 98:
               shift = 255;
               break;
            case 99:
               shift = 172;
               break;
            case 100:
               shift = 252;
               break;
            case 101:
               shift = 92;
               break;
            case 102:
               shift = 190;
               break;
            case 103:
               shift = 93;
               break;
            case 104:
               shift = 232;
               break;
            case 105:
               shift = 111;
               break;
            case 106:
               shift = 67;
               break;
            case 107:
               shift = 38;
               break;
            case 108:
               shift = 197;
               break;
            case 109:
               shift = 34;
               break;
            case 110:
               shift = 44;
               break;
            case 111:
               shift = 160;
               break;
            case 112:
               shift = 221;
               break;
            case 113:
               shift = 35;
               break;
            case 114:
               shift = 145;
               break;
            case 115:
               shift = 220;
               break;
            case 116:
               shift = 236;
               break;
            case 117:
               shift = 141;
               break;
            case 118:
               shift = 148;
               break;
            case 119:
               shift = 70;
               break;
            case 120:
               shift = 204;
               break;
            case 121:
               shift = 69;
               break;
            case 122:
               shift = 144;
               break;
            case 123:
               shift = 75;
               break;
            case 124:
               shift = 3;
               break;
            case 125:
               shift = 71;
               break;
            case 126:
               shift = 228;
               break;
            case 127:
               shift = 98;
               break;
            case 128:
               shift = 13;
               break;
            case 129:
               shift = 114;
               break;
            case 130:
               shift = 126;
               break;
            case 131:
               shift = 195;
               break;
            case 132:
               shift = 109;
               break;
            case 133:
               shift = 56;
               break;
            case 134:
               shift = 229;
               break;
            case 135:
               shift = 125;
               break;
            case 136:
               shift = 186;
               break;
            case 137:
               shift = 176;
               break;
            case 138:
               shift = 203;
               break;
            case 139:
               shift = 76;
               break;
            case 140:
               shift = 182;
               break;
            case 141:
               shift = 223;
               break;
            case 142:
               shift = 254;
               break;
            case 143:
               shift = 65;
               break;
            case 144:
               shift = 147;
               break;
            case 145:
               shift = 105;
               break;
            case 146:
               shift = 97;
               break;
            case 147:
               shift = 124;
               break;
            case 148:
               shift = 59;
               break;
            case 149:
               shift = 28;
               break;
            case 150:
               shift = 81;
               break;
            case 151:
               shift = 241;
               break;
            case 152:
               shift = 179;
               break;
            case 153:
               shift = 110;
               break;
            case 154:
               shift = 8;
               break;
            case 155:
               shift = 200;
               break;
            case 156:
               shift = 91;
               break;
            case 157:
               shift = 212;
               break;
            case 158:
               shift = 64;
               break;
            case 159:
               shift = 2;
               break;
            case 160:
               shift = 90;
               break;
            case 161:
               shift = 155;
               break;
            case 162:
               shift = 115;
               break;
            case 163:
               shift = 152;
               break;
            case 164:
               shift = 209;
               break;
            case 165:
               shift = 139;
               break;
            case 166:
               shift = 171;
               break;
            case 167:
               shift = 233;
               break;
            case 168:
               shift = 135;
               break;
            case 169:
               shift = 53;
               break;
            case 170:
               shift = 173;
               break;
            case 171:
               shift = 244;
               break;
            case 172:
               shift = 151;
               break;
            case 173:
               shift = 113;
               break;
            case 174:
               shift = 89;
               break;
            case 175:
               shift = 178;
               break;
            case 176:
               shift = 37;
               break;
            case 177:
               shift = 230;
               break;
            case 178:
               shift = 52;
               break;
            case 179:
               shift = 43;
               break;
            case 180:
               shift = 153;
               break;
            case 181:
               shift = 138;
               break;
            case 182:
               shift = 4;
               break;
            case 183:
               shift = 170;
               break;
            case 184:
               shift = 216;
               break;
            case 185:
               shift = 215;
               break;
            case 186:
               shift = 192;
               break;
            case 187:
               shift = 21;
               break;
            case 188:
               shift = 99;
               break;
            case 189:
               shift = 57;
               break;
            case 190:
               shift = 156;
               break;
            case 191:
               shift = 143;
               break;
            case 192:
               shift = 239;
               break;
            case 193:
               shift = 26;
               break;
            case 194:
               shift = 193;
               break;
            case 195:
               shift = 79;
               break;
            case 196:
               shift = 201;
               break;
            case 197:
               shift = 234;
               break;
            case 198:
               shift = 9;
               break;
            case 199:
               shift = 245;
               break;
            case 200:
               shift = 213;
               break;
            case 201:
               shift = 62;
               break;
            case 202:
               shift = 54;
               break;
            case 203:
               shift = 100;
               break;
            case 204:
               shift = 140;
               break;
            case 205:
               shift = 20;
               break;
            case 206:
               shift = 39;
               break;
            case 207:
               shift = 189;
               break;
            case 208:
               shift = 7;
               break;
            case 209:
               shift = 51;
               break;
            case 210:
               shift = 16;
               break;
            case 211:
               shift = 240;
               break;
            case 212:
               shift = 174;
               break;
            case 213:
               shift = 181;
               break;
            case 214:
               shift = 128;
               break;
            case 215:
               shift = 133;
               break;
            case 216:
               shift = 119;
               break;
            case 217:
               shift = 95;
               break;
            case 218:
               shift = 5;
               break;
            case 219:
               shift = 253;
               break;
            case 220:
               shift = 211;
               break;
            case 221:
               shift = 18;
               break;
            case 222:
               shift = 226;
               break;
            case 223:
               shift = 136;
               break;
            case 224:
               shift = 31;
               break;
            case 225:
               shift = 177;
               break;
            case 226:
               shift = 45;
               break;
            case 227:
               shift = 205;
               break;
            case 228:
               shift = 78;
               break;
            case 229:
               shift = 235;
               break;
            case 230:
               shift = 47;
               break;
            case 231:
               shift = 167;
               break;
            case 232:
               shift = 25;
               break;
            case 233:
               shift = 149;
               break;
            case 234:
               shift = 0;
               break;
            case 235:
               shift = 187;
               break;
            case 236:
               shift = 210;
               break;
            case 237:
               shift = 19;
               break;
            case 238:
               shift = 88;
               break;
            case 239:
               shift = 74;
               break;
            case 240:
               shift = 46;
               break;
            case 241:
               shift = 137;
               break;
            case 242:
               shift = 169;
               break;
            case 243:
               shift = 249;
               break;
            case 244:
               shift = 188;
               break;
            case 245:
               shift = 162;
               break;
            case 246:
               shift = 30;
               break;
            case 247:
               shift = 183;
               break;
            case 248:
               shift = 77;
               break;
            case 249:
               shift = 118;
               break;
            case 250:
               shift = 196;
               break;
            case 251:
               shift = 17;
               break;
            case 252:
               shift = 158;
               break;
            case 253:
               shift = 127;
               break;
            case 254:
               shift = 248;
               break;
            default:
               shift = 198;
         }

         int mixed;
         int evenKey = ((mixed = seed ^ key) & 255) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & '\uffff') >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int pos = 0; pos < chars.length; pos++) {
            char ch = chars[pos];
            if (pos % 2 == 0) {
               chars[pos] = (char)(ch ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
            } else {
               chars[pos] = (char)(ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
            }
         }

         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
