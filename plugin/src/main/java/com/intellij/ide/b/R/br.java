package com.intellij.ide.b.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.l;
import org.jetbrains.annotations.NotNull;

public final class br extends com.intellij.y.R.Q implements y_ {
  @NotNull private final String b;
  @NotNull private final String H;
  @NotNull private final Date E;
  @NotNull private final Date R;
  private final c Q;
  private static final String[] c;
  private static final String[] d;

  static {
    // decodes the packed string table read by a(int, int, int)
    String[] table = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 6;
    int position = -1;
    int key = 81;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int offset = 0;
      do {
        int mask;
        switch (offset % 7) {
          case 0:
            mask = 71;
            break;
          case 1:
            mask = 117;
            break;
          case 2:
            mask = 26;
            break;
          case 3:
            mask = 45;
            break;
          case 4:
            mask = 21;
            break;
          case 5:
            mask = 50;
            break;
          default:
            mask = 78;
            break;
        }
        chars[offset] = (char) (chars[offset] ^ (key ^ mask));
        offset++;
      } while (offset < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = 21;
      position = -1;
      key = 103;
      lastPart = true;
    }
    c = table;
    d = new String[14];
  }

  public br(
    @NotNull final short seedHigh,
    @NotNull final int seedMiddle,
    @NotNull final String data,
    @NotNull final String text,
    final char seedLow,
    @NotNull final Date date,
    final Date otherDate
  ) throws com.intellij.ide.b.e {
    long seed = ((long) seedHigh << 48) | (((long) seedMiddle << 32) >>> 16) | (((long) seedLow << 48) >>> 48);

    long checkerKey = (seed ^ 0xE98EE62A3B9L);

    long checkKey = (seed ^ 0x44a0a3d9235L);

    long failureKey = (seed ^ 0x4318c542512dL);

    long parseKey = (seed ^ 0x2e3996cc5f4dL);
    int parseHigh = (int) (parseKey >>> 48);
    int parseMiddle = (int) (parseKey << 16 >>> 32);
    int parseLow = (int) (parseKey << 48 >>> 48);

    long charKey = (seed ^ 0x300BF1386AF8L);
    int charHigh = (int) (charKey >>> 48);
    int charMiddle = (int) (charKey << 16 >>> 32);
    int charLow = (int) (charKey << 48 >>> 48);

    long verifierKey = (seed ^ 0x34914EF5181EL);

    long verifyKey = (seed ^ 0x636BB74CCBAEL);
    int verifyHigh = (int) (verifyKey >>> 48);
    int verifyMiddle = (int) (verifyKey << 16 >>> 32);
    int verifyLow = (int) (verifyKey << 48 >>> 48);
    int flag = L.E();
    if (data == null) y(0);
    if (text == null) y(1);
    if (date == null) y(2);

    try {
      this.b = data;
      this.H = text;
      this.R = date;
      this.E = otherDate;
      Object[] seedArgs = l.d();
      Method seedMethod = l.d(-6084615085112077947L, seed);
      long randomSeed;
      try {
        randomSeed = (Long) seedMethod.invoke(null, seedArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Random random = new Random(randomSeed);
      Object[] coinArgs = l.d();
      Method coinMethod = l.d(-6226836407693219881L, seed);
      boolean randomFlag;
      try {
        randomFlag = (Boolean) coinMethod.invoke(random, coinArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      try {
        if (seedHigh < 0 || flag != 0) {
          if (randomFlag) {
            throw new com.intellij.ide.b.e("", failureKey);
          }
        } else if (randomFlag) {
          Object[] factoryArgs = l.a(null, new Class[]{}, l.c(-6227332321212744333L, seed).get(null));
          Method factoryMethod = l.d(-6340251185701536122L, seed);
          Object factory;
          try {
            factory = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          Function function = Function.class.cast(factory);
          Object[] applyArgs = l.a(data);
          Method applyMethod = l.d(-6097113825907708970L, seed);
          Object mapped;
          try {
            mapped = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          c mappedChecker = new c(checkerKey, mapped);
          Object[] probeArgs = l.a(checkKey, new bT());
          Method probeMethod = l.d(-6076597610041926297L, seed);
          Object probe;
          try {
            probe = probeMethod.invoke(mappedChecker, probeArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          if (Boolean.TRUE.equals(probe)) {
            throw new com.intellij.ide.b.e("", failureKey);
          }
        }
      } catch (com.intellij.ide.b.e exception) {
        throw a(exception);
      }

      c checker = new c(checkerKey, data);
      Object[] firstArgs = l.a(checkKey, new bT());
      Method firstMethod = l.d(-6076597610041926297L, seed);
      Object checkValue;
      try {
        checkValue = firstMethod.invoke(checker, firstArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      if (flag == 0) {
        if (checkValue != Boolean.TRUE) {
          throw new com.intellij.ide.b.e("", failureKey);
        }
        Object[] valueArgs = l.a(checkKey, new f());
        Method valueMethod = l.d(-6076597610041926297L, seed);
        try {
          checkValue = valueMethod.invoke(checker, valueArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }

      Object[] parseArgs = l.a((short) parseHigh, String.valueOf(checkValue), parseMiddle, (char) parseLow);
      Method parseMethod = l.d(-6227259365789981095L, seed);
      Object parsed;
      try {
        parsed = parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] charArgs = l.a(parsed, (short) charHigh, charMiddle, (char) charLow);
      Method charMethod = l.d(-6227157420857619741L, seed);
      char kindChar;
      try {
        kindChar = (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }

      int referenceChar = "".charAt(0);
      if (flag != 0) {
        if (referenceChar != 0) {
          throw new com.intellij.ide.b.e("", failureKey);
        }
      } else {
        boolean accepted = referenceChar != 0;
        if (seedMiddle > 0) {
          if (referenceChar != kindChar) {
            int otherReferenceChar = "".charAt(0);
            if (seedHigh < 0) {
              if (otherReferenceChar == 0) {
                throw new com.intellij.ide.b.e("", failureKey);
              }
            } else {
              if (otherReferenceChar != kindChar) {
                throw new com.intellij.ide.b.e("", failureKey);
              }
              Object[] markerArgs = l.a(checkKey, new yg());
              Method markerMethod = l.d(-6076597610041926297L, seed);
              Object marker;
              try {
                marker = markerMethod.invoke(checker, markerArgs);
              } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
              }
              if (!Boolean.TRUE.equals(marker)) {
                throw new com.intellij.ide.b.e("", failureKey);
              }
            }
            Object[] payloadArgs = l.a(checkKey, new e());
            Method payloadMethod = l.d(-6076597610041926297L, seed);
            Object payload;
            try {
              payload = payloadMethod.invoke(checker, payloadArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            String payloadText = String.valueOf(payload);
            if (!payloadText.startsWith(a(2077328430 - 22070, 2077328430 - (char) -31768, (int) seed))) {
              throw new com.intellij.ide.b.e("", failureKey);
            }
            int end = payloadText.indexOf(58, a(2077328430 - 22069, -2077328430 - -7013, (int) seed).length());
            if (end <= a(2077328430 - 22069, -2077328430 - -7013, (int) seed).length()) {
              throw new com.intellij.ide.b.e("", failureKey);
            }
            Object[] decoderArgs = l.d();
            Method decoderMethod = l.d(-6227132854145457161L, seed);
            Object decoder;
            try {
              decoder = decoderMethod.invoke(null, decoderArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            Object[] decodeArgs = l.a(payloadText.substring(a(2077328430 - 22069, -2077328430 - -7013, (int) seed)
              .length(), end).getBytes(StandardCharsets.UTF_8));
            Method decodeMethod = l.d(-6071180390288904628L, seed);
            byte[] decoded;
            try {
              decoded = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            yv verifier = new yv(this, verifierKey, decoded);
            Object[] signedArgs = l.d();
            Method signedMethod = l.d(-6226505326900832984L, seed);
            String signedText;
            try {
              signedText = (String) signedMethod.invoke(null, signedArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            Object[] verifyArgs = l.a((short) verifyHigh, verifyMiddle, (char) verifyLow, verifier,
              signedText.getBytes(StandardCharsets.UTF_8));
            Method verifyMethod = l.d(-6226405022800746750L, seed);
            boolean verified;
            try {
              verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            if (seedHigh < 0 ? verified : !verified) {
              throw new com.intellij.ide.b.e("", failureKey);
            }
          }
          accepted = randomFlag;
        }
        if (!accepted) {
          Object[] factoryArgs = l.a(null, new Class[]{}, l.c(-6227332321212744333L, seed).get(null));
          Method factoryMethod = l.d(-6340251185701536122L, seed);
          Object factory;
          try {
            factory = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          Function function = Function.class.cast(factory);
          Object[] applyArgs = l.a(data);
          Method applyMethod = l.d(-6097113825907708970L, seed);
          Object mapped;
          try {
            mapped = applyMethod.invoke(function, applyArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          c mappedChecker = new c(checkerKey, mapped);
          Object[] probeArgs = l.a(checkKey, new bT());
          Method probeMethod = l.d(-6076597610041926297L, seed);
          Object probe;
          try {
            probe = probeMethod.invoke(mappedChecker, probeArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          if (Boolean.TRUE.equals(probe)) {
            throw new com.intellij.ide.b.e("", failureKey);
          }
        }
      }
      Q = checker;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  @NotNull
  public String Q(long seed) {
    try {
      try {
        String result = (String) l.c(8096989011033407429L, seed).get(this);
        if (seed >= 0L && result == null) {
          Object[] args = l.a(3);
          Method method = l.d(8096916405010481771L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  @NotNull
  public c y_4(long seed) {
    try {
      try {
        c result = (c) l.c(5456604273053254153L, seed).get(this);
        if (seed > 0L && result == null) {
          Object[] args = l.a(4);
          Method method = l.d(5455878111677970818L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  @NotNull
  public String b_4(long seed) {
    try {
      try {
        String result = (String) l.c(-210305476569186838L, seed).get(this);
        if (seed >= 0L && result == null) {
          Object[] args = l.a(5);
          Method method = l.d(-210491852389789919L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  @NotNull
  public Date y_5(long seed) {
    try {
      try {
        Date result = (Date) l.c(1368996853330938819L, seed).get(this);
        if (seed > 0L && result == null) {
          Object[] args = l.a(6);
          Method method = l.d(1364908870641164484L, seed);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public boolean y_3(long seed) {
    try {
      Object[] args = l.a(true, seed ^ 0x6C8D5EEC3FD2L);
      Method method = l.d(4132031413552271266L, seed);
      try {
        return (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public boolean y(boolean option, long seed) {
    try {
      long nameKey = (seed ^ 0x1C3B020FFB91L);
      long partsKey = (seed ^ 0x5A651C8FCB0EL);
      int partHigh = (int) (partsKey >>> 48);
      int partMiddle = (int) (partsKey << 16 >>> 32);
      int partLow = (int) (partsKey << 48 >>> 48);
      long checkKey = (seed ^ 0x5179BD2F3D29L);
      int flag = L.b();

      try {
        Object holder = l.c(471715145646444347L, seed).get(this);
        Object[] nameArgs = l.a(nameKey);
        Method nameMethod = l.d(471312084476191673L, seed);
        String name;
        try {
          name = (String) nameMethod.invoke(this, nameArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        Object[] checkArgs = l.a(checkKey,
          new bV(name, (Date) l.c(471669588469030839L, seed).get(this),
            (short) partHigh, (Date) l.c(471201267170362408L, seed).get(this), partMiddle, option,
            (char) partLow));
        Method checkMethod = l.d(339955356864361083L, seed);
        Object result;
        try {
          result = checkMethod.invoke(holder, checkArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        boolean equals = Boolean.TRUE.equals(result);
        if (flag != 0) {
          equals = !equals;
        }
        return equals;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public Date b(long seed) {
    try {
      long nameKey = (seed ^ 0x4E2F91C287C9L);
      long parserKey = (seed ^ 0x43986265AF75L);
      long readKey = (seed ^ 0x36D2EE24171L);
      Object holder = l.c(8850572141492499299L, seed).get(this);
      Object[] nameArgs = l.a(nameKey);
      Method nameMethod = l.d(8850204127314059233L, seed);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] readArgs = l.a(readKey, new bM(parserKey, name));
      Method readMethod = l.d(8714343834981060131L, seed);
      Object result;
      try {
        result = readMethod.invoke(holder, readArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      return (Date) result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public String H(short seedHigh, int seedMiddle, char seedLow) {
    try {
      long seed = ((long) seedHigh << 48) | (((long) seedMiddle << 32) >>> 16) | (((long) seedLow << 48) >>> 48);
      Object[] args = l.a(seed ^ 0x3AFADC6FAC19L);
      Method method = l.d(-5945552224133527194L, seed);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  private char y(short seedHigh, int seedMiddle, char seedLow) {
    try {
      long seed = ((long) seedHigh << 48) | (((long) seedMiddle << 32) >>> 16) | (((long) seedLow << 48) >>> 48);
      long sourceKey = (seed ^ 0x537E3C158323L);
      long checkKey = (seed ^ 0x1CC67560F338L);
      long parseKey = (seed ^ 0x36B5E9913E40L);
      int parseHigh = (int) (parseKey >>> 48);
      int parseMiddle = (int) (parseKey << 16 >>> 32);
      int parseLow = (int) (parseKey << 48 >>> 48);
      long charKey = (seed ^ 0x6A1D5AD1E64EL);
      int charHigh = (int) (charKey >>> 48);
      int charMiddle = (int) (charKey << 16 >>> 32);
      int charLow = (int) (charKey << 48 >>> 48);
      Object[] sourceArgs = l.a(sourceKey);
      Method sourceMethod = l.d(-3972356888836392282L, seed);
      Object source;
      try {
        source = sourceMethod.invoke(this, sourceArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] checkArgs = l.a(checkKey, new f());
      Method checkMethod = l.d(-3844228932598760342L, seed);
      Object value;
      try {
        value = checkMethod.invoke(source, checkArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] parseArgs = l.a((short) parseHigh, String.valueOf(value), parseMiddle, (char) parseLow);
      Method parseMethod = l.d(-3992075938010478764L, seed);
      Object parsed;
      try {
        parsed = parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] charArgs = l.a(parsed, (short) charHigh, charMiddle, (char) charLow);
      Method charMethod = l.d(-3991397192949751866L, seed);
      try {
        return (Character) charMethod.invoke(null, charArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public boolean Q_3(long seed) {
    try {
      long charKey = (seed ^ 0x28442FC4E927L);
      int keyHigh = (int) (charKey >>> 48);
      int keyMiddle = (int) (charKey << 16 >>> 32);
      int keyLow = (int) (charKey << 48 >>> 48);
      int flag = L.b();
      try {
        Object[] args = l.a((short) keyHigh, keyMiddle, (char) keyLow);
        Method method = l.d(2428087855981295106L, seed);
        char typeChar;
        try {
          typeChar = (Character) method.invoke(this, args);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        int expected = flag;
        if (seed > 0L) {
          if (expected == 0) {
            return (typeChar & 1) != 0;
          }
          expected = 69;
        }
        return typeChar == expected;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public boolean b_3(long seed) {
    try {
      long charKey = (seed ^ 0x33DD55B1CA1AL);
      int keyHigh = (int) (charKey >>> 48);
      int keyMiddle = (int) (charKey << 16 >>> 32);
      int keyLow = (int) (charKey << 48 >>> 48);
      int flag = L.E();
      try {
        Object[] args = l.a((short) keyHigh, keyMiddle, (char) keyLow);
        Method method = l.d(184461299663590719L, seed);
        char typeChar;
        try {
          typeChar = (Character) method.invoke(this, args);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        int expected = flag;
        if (seed > 0L) {
          if (expected != 0) {
            return (typeChar & 1) != 0;
          }
          expected = 70;
        }
        return typeChar == expected;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public boolean H(long seed) {
    try {
      long checkKey = (seed ^ 0x4B39AD10BAB2L);
      Object holder = l.c(-9146595145983850336L, seed).get(this);
      Object[] args = l.a(checkKey, new C());
      Method method = l.d(-8994574831389526560L, seed);
      Object result;
      try {
        result = method.invoke(holder, args);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      return Boolean.TRUE.equals(result);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public boolean R(long seed) {
    try {
      long charKey = (seed ^ 0x5D886440B647L);
      int keyHigh = (int) (charKey >>> 48);
      int keyMiddle = (int) (charKey << 16 >>> 32);
      int keyLow = (int) (charKey << 48 >>> 48);
      int flag = L.b();
      try {
        Object[] args = l.a((short) keyHigh, keyMiddle, (char) keyLow);
        Method method = l.d(9138429017222818146L, seed);
        char typeChar;
        try {
          typeChar = (Character) method.invoke(this, args);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        int expected = flag;
        if (seed >= 0L) {
          if (expected == 0) {
            return (typeChar & 1) != 0;
          }
          expected = 80;
        }
        return typeChar == expected;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public boolean g(long seed) {
    try {
      long charKey = (seed ^ 0x52E2D30214F8L);
      int keyHigh = (int) (charKey >>> 48);
      int keyMiddle = (int) (charKey << 16 >>> 32);
      int keyLow = (int) (charKey << 48 >>> 48);
      int flag = L.b();
      try {
        Object[] args = l.a((short) keyHigh, keyMiddle, (char) keyLow);
        Method method = l.d(-2563331398212351011L, seed);
        char typeChar;
        try {
          typeChar = (Character) method.invoke(this, args);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        int expected = flag;
        if (seed >= 0L) {
          if (expected == 0) {
            return (typeChar & 1) != 0;
          }
          expected = 76;
        }
        return typeChar == expected;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public boolean E(short seedHigh, int seedMiddle, char seedLow) {
    try {
      long seed = ((long) seedHigh << 48) | (((long) seedMiddle << 32) >>> 16) | (((long) seedLow << 48) >>> 48);
      long charKey = (seed ^ 0x7D2D699647E0L);
      int keyHigh = (int) (charKey >>> 48);
      int keyMiddle = (int) (charKey << 16 >>> 32);
      int keyLow = (int) (charKey << 48 >>> 48);
      int flag = L.b();
      try {
        Object[] args = l.a((short) keyHigh, keyMiddle, (char) keyLow);
        Method method = l.d(-8109548740036601659L, seed);
        char typeChar;
        try {
          typeChar = (Character) method.invoke(this, args);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        int expected = flag;
        if (seedMiddle >= 0) {
          if (expected == 0) {
            return (typeChar & 1) != 0;
          }
          expected = 79;
        }
        return typeChar == expected;
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public int y_6(long seed) {
    return 0;
  }

  @Override
  public Date E_3(short seedHigh, int seedMiddle, char seedLow) {
    try {
      long seed = ((long) seedHigh << 48) | (((long) seedMiddle << 32) >>> 16) | (((long) seedLow << 48) >>> 48);
      long checkKey = (seed ^ 0x4A01720E09CDL);
      long parseKey = (seed ^ 0x51DEC919055AL);
      int flag = L.b();
      Object holder = l.c(3634340114878741471L, seed).get(this);
      Object[] args = l.a(checkKey, new f());
      Method method = l.d(3482365394583619231L, seed);
      Object value;
      try {
        value = method.invoke(holder, args);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      Object[] parseArgs = l.a(parseKey, String.valueOf(value));
      Method parseMethod = l.d(3634003461567989013L, seed);
      Date parsedDate;
      try {
        parsedDate = (Date) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }

      if (flag == 0) {
        return parsedDate;
      }
      return parsedDate != null ? parsedDate : new Date();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static void y(int phaseId) {
    try {
      final long decodeKey = 17234250250654L;
      int flag = L.b();
      boolean stateError = phaseId == 3 || phaseId == 4 || phaseId == 5 || phaseId == 6;
      String format = stateError
        ? a(1453566300 - (char) -5464, 1453566300 - (char) -11554, (int) decodeKey)
        : a(1453566300 - (char) -5465, -1453566300 - -(char) -22020, (int) decodeKey);
      int size = flag == 0 ? phaseId : (stateError ? 2 : 3);
      Object[] args = new Object[size];

      if (flag != 0) {
        switch (phaseId) {
          case 1:
            args[0] = a(1453566300 - (char) -5462, -1453566300 - -(char) -2646, (int) decodeKey);
            break;
          case 2:
            args[0] = a(1453566300 - (char) -5461, 1453566300 - (char) -3709, (int) decodeKey);
            break;
          case 3:
          case 4:
          case 5:
          case 6:
            args[0] = a(1453566300 - (char) -5460, -1453566300 - -(char) -5900, (int) decodeKey);
            break;
          default:
            args[0] = a(1453566300 - (char) -5463, -1453566300 - -(char) -18728, (int) decodeKey);
            break;
        }
      }

      // when the flag is zero each case falls through to the following ones
      switch (phaseId) {
        default:
          args[1] = a(1453566300 - (char) -5475, 1453566300 - (char) -12328, (int) decodeKey);
          if (flag != 0) {
            break;
          }
        case 3:
          args[1] = a(1453566300 - (char) -5474, -1453566300 - -(char) -774, (int) decodeKey);
          if (flag != 0) {
            break;
          }
        case 4:
          args[1] = a(1453566300 - (char) -5473, 1453566300 - (char) -6836, (int) decodeKey);
          if (flag != 0) {
            break;
          }
        case 5:
          args[1] = a(1453566300 - (char) -5472, -1453435230 + -(char) -9209, (int) decodeKey);
          if (flag != 0) {
            break;
          }
        case 6:
          args[1] = a(1453566300 - (char) -5471, 1453566300 - (char) -1111, (int) decodeKey);
          break;
      }

      if (!stateError) {
        args[2] = a(1453566300 - (char) -5470, 1453566300 - (char) -19213, (int) decodeKey);
      }

      RuntimeException error;
      try {
        String message = String.format(format, args);
        error = stateError ? new IllegalStateException(message) : new IllegalArgumentException(message);
      } catch (IllegalArgumentException exception) {
        throw a(exception);
      }
      throw error;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static Exception a(Exception exception) {
    return exception;
  }

  private static String a(int selector, int maskCode, int key) {
    final int index = (selector ^ key ^ 0xffff8729) & 0xFFFF;
    if (d[index] == null) {
      char[] chars = c[index].toCharArray();
      int mapPos;
      switch (chars[0] & 0xFF) {
        case 0:
          mapPos = 54;
          break;
        case 1:
          mapPos = 154;
          break;
        case 2:
          mapPos = 219;
          break;
        case 3:
          mapPos = 131;
          break;
        case 4:
          mapPos = 8;
          break;
        case 5:
          mapPos = 250;
          break;
        case 6:
          mapPos = 200;
          break;
        case 7:
          mapPos = 13;
          break;
        case 8:
          mapPos = 218;
          break;
        case 9:
          mapPos = 224;
          break;
        case 10:
          mapPos = 50;
          break;
        case 11:
          mapPos = 3;
          break;
        case 12:
          mapPos = 5;
          break;
        case 13:
          mapPos = 23;
          break;
        case 14:
          mapPos = 185;
          break;
        case 15:
          mapPos = 22;
          break;
        case 16:
          mapPos = 148;
          break;
        case 17:
          mapPos = 35;
          break;
        case 18:
          mapPos = 176;
          break;
        case 19:
          mapPos = 168;
          break;
        case 20:
          mapPos = 172;
          break;
        case 21:
          mapPos = 197;
          break;
        case 22:
          mapPos = 152;
          break;
        case 23:
          mapPos = 227;
          break;
        case 24:
          mapPos = 190;
          break;
        case 25:
          mapPos = 24;
          break;
        case 26:
          mapPos = 228;
          break;
        case 27:
          mapPos = 201;
          break;
        case 28:
          mapPos = 212;
          break;
        case 29:
          mapPos = 83;
          break;
        case 30:
          mapPos = 137;
          break;
        case 31:
          mapPos = 158;
          break;
        case 32:
          mapPos = 215;
          break;
        case 33:
          mapPos = 51;
          break;
        case 34:
          mapPos = 177;
          break;
        case 35:
          mapPos = 79;
          break;
        case 36:
          mapPos = 109;
          break;
        case 37:
          mapPos = 82;
          break;
        case 38:
          mapPos = 45;
          break;
        case 39:
          mapPos = 122;
          break;
        case 40:
          mapPos = 167;
          break;
        case 41:
          mapPos = 248;
          break;
        case 42:
          mapPos = 213;
          break;
        case 43:
          mapPos = 47;
          break;
        case 44:
          mapPos = 119;
          break;
        case 45:
          mapPos = 66;
          break;
        case 46:
          mapPos = 140;
          break;
        case 47:
          mapPos = 68;
          break;
        case 48:
          mapPos = 49;
          break;
        case 49:
          mapPos = 76;
          break;
        case 50:
          mapPos = 230;
          break;
        case 51:
          mapPos = 117;
          break;
        case 52:
          mapPos = 239;
          break;
        case 53:
          mapPos = 104;
          break;
        case 54:
          mapPos = 121;
          break;
        case 55:
          mapPos = 11;
          break;
        case 56:
          mapPos = 199;
          break;
        case 57:
          mapPos = 159;
          break;
        case 58:
          mapPos = 41;
          break;
        case 59:
          mapPos = 170;
          break;
        case 60:
          mapPos = 222;
          break;
        case 61:
          mapPos = 171;
          break;
        case 62:
          mapPos = 229;
          break;
        case 63:
          mapPos = 78;
          break;
        case 64:
          mapPos = 71;
          break;
        case 65:
          mapPos = 88;
          break;
        case 66:
          mapPos = 235;
          break;
        case 67:
          mapPos = 120;
          break;
        case 68:
          mapPos = 135;
          break;
        case 69:
          mapPos = 108;
          break;
        case 70:
          mapPos = 7;
          break;
        case 71:
          mapPos = 232;
          break;
        case 72:
          mapPos = 115;
          break;
        case 73:
          mapPos = 175;
          break;
        case 74:
          mapPos = 182;
          break;
        case 75:
          mapPos = 246;
          break;
        case 76:
          mapPos = 130;
          break;
        case 77:
          mapPos = 205;
          break;
        case 78:
          mapPos = 57;
          break;
        case 79:
          mapPos = 145;
          break;
        case 80:
          mapPos = 206;
          break;
        case 81:
          mapPos = 251;
          break;
        case 82:
          mapPos = 225;
          break;
        case 83:
          mapPos = 15;
          break;
        case 84:
          mapPos = 236;
          break;
        case 85:
          mapPos = 90;
          break;
        case 86:
          mapPos = 74;
          break;
        case 87:
          mapPos = 94;
          break;
        case 88:
          mapPos = 221;
          break;
        case 89:
          mapPos = 247;
          break;
        case 90:
          mapPos = 180;
          break;
        case 91:
          mapPos = 113;
          break;
        case 92:
          mapPos = 95;
          break;
        case 93:
          mapPos = 241;
          break;
        case 94:
          mapPos = 162;
          break;
        case 95:
          mapPos = 156;
          break;
        case 96:
          mapPos = 26;
          break;
        case 97:
          mapPos = 163;
          break;
        case 98:
          mapPos = 125;
          break;
        case 99:
          mapPos = 39;
          break;
        case 100:
          mapPos = 65;
          break;
        case 101:
          mapPos = 10;
          break;
        case 102:
          mapPos = 53;
          break;
        case 103:
          mapPos = 150;
          break;
        case 104:
          mapPos = 155;
          break;
        case 105:
          mapPos = 203;
          break;
        case 106:
          mapPos = 30;
          break;
        case 107:
          mapPos = 244;
          break;
        case 108:
          mapPos = 1;
          break;
        case 109:
          mapPos = 191;
          break;
        case 110:
          mapPos = 128;
          break;
        case 111:
          mapPos = 161;
          break;
        case 112:
          mapPos = 147;
          break;
        case 113:
          mapPos = 233;
          break;
        case 114:
          mapPos = 18;
          break;
        case 115:
          mapPos = 103;
          break;
        case 116:
          mapPos = 194;
          break;
        case 117:
          mapPos = 99;
          break;
        case 118:
          mapPos = 165;
          break;
        case 119:
          mapPos = 81;
          break;
        case 120:
          mapPos = 89;
          break;
        case 121:
          mapPos = 106;
          break;
        case 122:
          mapPos = 116;
          break;
        case 123:
          mapPos = 16;
          break;
        case 124:
          mapPos = 164;
          break;
        case 125:
          mapPos = 107;
          break;
        case 126:
          mapPos = 252;
          break;
        case 127:
          mapPos = 62;
          break;
        case 128:
          mapPos = 174;
          break;
        case 129:
          mapPos = 44;
          break;
        case 130:
          mapPos = 6;
          break;
        case 131:
          mapPos = 21;
          break;
        case 132:
          mapPos = 38;
          break;
        case 133:
          mapPos = 149;
          break;
        case 134:
          mapPos = 240;
          break;
        case 135:
          mapPos = 73;
          break;
        case 136:
          mapPos = 255;
          break;
        case 137:
          mapPos = 254;
          break;
        case 138:
          mapPos = 19;
          break;
        case 139:
          mapPos = 133;
          break;
        case 140:
          mapPos = 220;
          break;
        case 141:
          mapPos = 188;
          break;
        case 142:
          mapPos = 169;
          break;
        case 143:
          mapPos = 211;
          break;
        case 144:
          mapPos = 160;
          break;
        case 145:
          mapPos = 209;
          break;
        case 146:
          mapPos = 144;
          break;
        case 147:
          mapPos = 192;
          break;
        case 148:
          mapPos = 143;
          break;
        case 149:
          mapPos = 208;
          break;
        case 150:
          mapPos = 249;
          break;
        case 151:
          mapPos = 112;
          break;
        case 152:
          mapPos = 195;
          break;
        case 153:
          mapPos = 226;
          break;
        case 154:
          mapPos = 20;
          break;
        case 155:
          mapPos = 151;
          break;
        case 156:
          mapPos = 129;
          break;
        case 157:
          mapPos = 72;
          break;
        case 158:
          mapPos = 56;
          break;
        case 159:
          mapPos = 96;
          break;
        case 160:
          mapPos = 139;
          break;
        case 161:
          mapPos = 114;
          break;
        case 162:
          mapPos = 92;
          break;
        case 163:
          mapPos = 134;
          break;
        case 164:
          mapPos = 100;
          break;
        case 165:
          mapPos = 75;
          break;
        case 166:
          mapPos = 80;
          break;
        case 167:
          mapPos = 61;
          break;
        case 168:
          mapPos = 242;
          break;
        case 169:
          mapPos = 105;
          break;
        case 170:
          mapPos = 243;
          break;
        case 171:
          mapPos = 97;
          break;
        case 172:
          mapPos = 253;
          break;
        case 173:
          mapPos = 85;
          break;
        case 174:
          mapPos = 32;
          break;
        case 175:
          mapPos = 166;
          break;
        case 176:
          mapPos = 64;
          break;
        case 177:
          mapPos = 102;
          break;
        case 178:
          mapPos = 98;
          break;
        case 179:
          mapPos = 55;
          break;
        case 180:
          mapPos = 25;
          break;
        case 181:
          mapPos = 217;
          break;
        case 182:
          mapPos = 184;
          break;
        case 183:
          mapPos = 181;
          break;
        case 184:
          mapPos = 202;
          break;
        case 185:
          mapPos = 33;
          break;
        case 186:
          mapPos = 127;
          break;
        case 187:
          mapPos = 173;
          break;
        case 188:
          mapPos = 29;
          break;
        case 189:
          mapPos = 204;
          break;
        case 190:
          mapPos = 67;
          break;
        case 191:
          mapPos = 93;
          break;
        case 192:
          mapPos = 186;
          break;
        case 193:
          mapPos = 12;
          break;
        case 194:
          mapPos = 91;
          break;
        case 195:
          mapPos = 52;
          break;
        case 196:
          mapPos = 178;
          break;
        case 197:
          mapPos = 43;
          break;
        case 198:
          mapPos = 157;
          break;
        case 199:
          mapPos = 69;
          break;
        case 200:
          mapPos = 27;
          break;
        case 201:
          mapPos = 216;
          break;
        case 202:
          mapPos = 101;
          break;
        case 203:
          mapPos = 111;
          break;
        case 204:
          mapPos = 59;
          break;
        case 205:
          mapPos = 183;
          break;
        case 206:
          mapPos = 237;
          break;
        case 207:
          mapPos = 123;
          break;
        case 208:
          mapPos = 189;
          break;
        case 209:
          mapPos = 193;
          break;
        case 210:
          mapPos = 40;
          break;
        case 211:
          mapPos = 87;
          break;
        case 212:
          mapPos = 31;
          break;
        case 213:
          mapPos = 124;
          break;
        case 214:
          mapPos = 126;
          break;
        case 215:
          mapPos = 34;
          break;
        case 216:
          mapPos = 153;
          break;
        case 217:
          mapPos = 60;
          break;
        case 218:
          mapPos = 14;
          break;
        case 219:
          mapPos = 9;
          break;
        case 220:
          mapPos = 223;
          break;
        case 221:
          mapPos = 187;
          break;
        case 222:
          mapPos = 70;
          break;
        case 223:
          mapPos = 118;
          break;
        case 224:
          mapPos = 207;
          break;
        case 225:
          mapPos = 110;
          break;
        case 226:
          mapPos = 196;
          break;
        case 227:
          mapPos = 4;
          break;
        case 228:
          mapPos = 238;
          break;
        case 229:
          mapPos = 245;
          break;
        case 230:
          mapPos = 138;
          break;
        case 231:
          mapPos = 84;
          break;
        case 232:
          mapPos = 234;
          break;
        case 233:
          mapPos = 0;
          break;
        case 234:
          mapPos = 2;
          break;
        case 235:
          mapPos = 86;
          break;
        case 236:
          mapPos = 146;
          break;
        case 237:
          mapPos = 210;
          break;
        case 238:
          mapPos = 77;
          break;
        case 239:
          mapPos = 179;
          break;
        case 240:
          mapPos = 28;
          break;
        case 241:
          mapPos = 63;
          break;
        case 242:
          mapPos = 141;
          break;
        case 243:
          mapPos = 198;
          break;
        case 244:
          mapPos = 17;
          break;
        case 245:
          mapPos = 36;
          break;
        case 246:
          mapPos = 42;
          break;
        case 247:
          mapPos = 214;
          break;
        case 248:
          mapPos = 58;
          break;
        case 249:
          mapPos = 136;
          break;
        case 250:
          mapPos = 48;
          break;
        case 251:
          mapPos = 37;
          break;
        case 252:
          mapPos = 132;
          break;
        case 253:
          mapPos = 142;
          break;
        case 254:
          mapPos = 46;
          break;
        default:
          mapPos = 231;
          break;
      }

      int mixed = maskCode ^ key;
      int evenMask = (mixed & 0xFF) - mapPos;
      if (evenMask < 0) evenMask += 256;
      int oddMask = ((mixed & 0xFFFF) >>> 8) - mapPos;
      if (oddMask < 0) oddMask += 256;

      for (int position = 0; position < chars.length; position++) {
        int current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xFF;
        } else {
          chars[position] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xFF;
        }
      }

      d[index] = new String(chars).intern();
    }
    return d[index];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
