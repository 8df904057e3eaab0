/*
 * Builds and serves the license data for a product, and supplies a validator that sorts license
 * requests, handles and cached builds into accept, reject or error outcomes. The constructor pulls
 * every value from the given Endpoint through reflective calls, each chosen by a numeric id and a
 * per-call key derived from the seed. It stores the results in final fields, which the public
 * getters later read back through reflection again. Strings come from a static table built once at
 * class load and are then decrypted lazily by decryptString, which caches each result. Checked
 * exceptions from the reflective calls reach callers unwrapped and undeclared through invoke and
 * sneakyThrow.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.licensing.LicenseSource;
import com.intellij.ide.licensing.LicenseValidator;
import com.intellij.ide.pluginsync.R.BuildInfo;
import com.intellij.ide.pluginsync.R.CacheStore;
import com.intellij.ide.pluginsync.R.EmptyOptions;
import com.intellij.ide.pluginsync.R.ExtendedHandle;
import com.intellij.ide.licensing.model.JarCacheFile;
import com.intellij.ide.pluginsync.R.LicenseDenied;
import com.intellij.ide.pluginsync.R.LicenseError;
import com.intellij.ide.pluginsync.R.LicenseExpired;
import com.intellij.ide.pluginsync.R.LicenseKey;
import com.intellij.ide.pluginsync.R.LicenseRequest;
import com.intellij.ide.pluginsync.R.LicenseToken;
import com.intellij.ide.pluginsync.R.SessionToken;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.core.model.ActionResult;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every public accessor takes a seed because each member it touches is resolved through
 * ReflectionHelper from an id together with that seed, so a different seed reaches a different
 * lookup.
 */
public final class ProductLicense implements LicenseSource {
  private final ClientHost licenseInfo;
  private final Date expirationDate;
  private final String dateText;
  private final boolean enabled;
  private final boolean developedByJetBrains;
  private final int gracePeriod;
  /**
   * Built once in the constructor as a JarCacheFile and then handed out unchanged by getState.
   */
  private final CacheStore state;
  /**
   * Filled by the static initializer in load order; decryptString reads it by index and never
   * writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache that runs parallel to encodedStrings: a null slot means that string has not been
   * decrypted yet, and it holds a value once decryptString has filled it.
   */
  private static final String[] decodedStrings;

  // Decodes the length-prefixed string table
  static {
    // The size of 14 must equal the total number of parts in both blobs, or strings[count++] goes
    // past the end of the array.
    String[] strings = new String[14];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // The first part's length is fixed here; each later part's length is the char that follows the
    // part before it, so every entry is a length char followed by that many chars.
    char partLength = '\b';
    int pos = -1;
    int key = 32;
    boolean secondBlob = false;
    while (true) {
      pos++;
      // pos is bumped before the slice, so it skips the length char that was just read (or the
      // initial -1) and lands on the part's first char.
      char[] chars = blob.substring(pos, pos + partLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // Each char's mask is chosen by its index within the part, cycling through seven values,
        // so the mask pattern starts again at every part.
        switch (j % 7) {
          case 0: mask = 101; break;
          case 1: mask = 24; break;
          case 2: mask = 41; break;
          case 3: mask = 27; break;
          case 4: mask = 82; break;
          case 5: mask = 39; break;
          default: mask = 100; break;
        }
        // Applying key ^ mask twice gives back the same char, so one routine serves both to encode
        // the table and to decode it.
        chars[j] = (char)(chars[j] ^ (key ^ mask));
        j++;
      }
      while (j < chars.length);
      strings[count++] = new String(chars).intern();
      pos += partLength;
      // A length char is read only while pos is still inside the blob; once the last part has been
      // consumed, control drops through to switch blobs or to stop.
      if (pos < blobLength) {
        partLength = blob.charAt(pos);
        continue;
      }
      // There are exactly two passes: after the first blob ends, the state is reset for the
      // second, with its own first part length and key, and the loop ends when the second blob
      // runs out.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      partLength = '\u0015';
      pos = -1;
      key = 23;
      secondBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[14];
  }

  public ProductLicense(@NotNull Endpoint endpoint, @Nullable String cachePath, @NotNull File assetsRoot, long seed) {
    try {
      // Each call's argument key is the seed XORed with its own constant, so one seed produces all
      // the keys the reflective lookups below need.
      long t = seed ^ 0x2a9d9703e09L;
      long ta = seed ^ 0x49f5ac88845bL;
      long tb = seed ^ 0x7bb8a04a3562L;
      long tc = seed ^ 0x38936ff6479cL;
      long l = seed ^ 0x218d7272026bL;
      // Splits l into three fields: the top 16 bits, the middle 32 bits and the low 16 bits. For
      // example, l = 0x0000_1234_5678_9ABC gives ca = 0x0000, ka = 0x12345678 and sa = 0x9ABC.
      short ca = (short)(l >>> 48);
      int ka = (int)((l << 16) >>> 32);
      int sa = (int)((l << 48) >>> 48);
      long vendorKey = seed ^ 0x303ca0e9368aL;
      long gracePeriodKey = seed ^ 0x1f3449ffcd8aL;
      long gracePeriodDefaultKey = seed ^ 0x1d9a41311911L;
      long nameKey = seed ^ 0x21aedacee6fcL;
      long cacheKey = seed ^ 0x56ed0d4c8148L;

      // The two endpoint results fetched here are passed, together with tb, to a static method
      // (its target is null) whose return value becomes licenseInfo.
      Object infoSource = invoke(ReflectionHelper.method(3044129884372622282L, seed), endpoint, ReflectionHelper.arguments(t));
      Object infoArgument = invoke(ReflectionHelper.method(3433726224082560158L, seed), endpoint, ReflectionHelper.arguments(ta));
      licenseInfo = (ClientHost)invoke(ReflectionHelper.method(2973201262255659420L, seed), null,
                                       ReflectionHelper.arguments(infoSource, tb, infoArgument));
      final Date d = (Date)invoke(ReflectionHelper.method(3433808401123075378L, seed), endpoint, ReflectionHelper.arguments(tc));
      // When the endpoint returns no date, the expiration falls back to the moment of
      // construction, so getExpirationDate never returns null; dateText is left empty in that case
      // and is not formatted from the fallback.
      expirationDate = d != null ? d : new Date();
      // The pattern comes from decryptString, and Locale.US keeps month and day names independent
      // of the default locale of the JVM.
      dateText = d != null ? new SimpleDateFormat(decryptString(1544659950 + (char) -26384, -1544659950 + -(char) -12910, (int)seed), Locale.US).format(d) : "";
      // The three pieces of l are passed in the same order they were split, with sa narrowed to a
      // char.
      enabled = (Boolean)invoke(ReflectionHelper.method(3044177322827092198L, seed), endpoint, ReflectionHelper.arguments(ca, ka, (char)sa));
      String vendor = (String)invoke(ReflectionHelper.method(3439885040381024905L, seed), endpoint, ReflectionHelper.arguments(vendorKey));
      // Only a vendor string gets read here; the platform's PluginManagerCore decides whether it
      // counts as a first-party vendor.
      developedByJetBrains = PluginManagerCore.isDevelopedByJetBrains(vendor);
      int gp = (Integer)invoke(ReflectionHelper.method(3433916812505847258L, seed), endpoint, ReflectionHelper.arguments(gracePeriodKey));
      // A zero from the endpoint is treated as unset, and a second static call works out a default
      // from a field value read from this object.
      if (gp == 0) {
        try {
          gp = (Integer)invoke(ReflectionHelper.method(3038925559379455548L, seed), null,
                               ReflectionHelper.arguments(ReflectionHelper.field(3433943344506140379L, seed).get(this), gracePeriodDefaultKey));
        }
        catch (Throwable ignored) {
          // the grace period stays zero when no default can be computed
        }
      }
      gracePeriod = gp;
      // The field lookups below read members of this object while it is still being built, so the
      // values they see depend on which fields have already been assigned above.
      Object info = ReflectionHelper.field(3433025740160525504L, seed).get(this);
      String name = (String)invoke(ReflectionHelper.method(3089906456660190879L, seed), info, ReflectionHelper.arguments(nameKey));
      // The cache path is assetsRoot plus a decrypted prefix, the name and a decrypted suffix,
      // made absolute so that it no longer depends on the working directory.
      String path = new File(
        assetsRoot, decryptString(1544659950 + (char) -26383, 1544659950 + (char) -27410, (int)seed) + name
                    + decryptString(1544659950 + (char) -26386, 1544659950 + 31256, (int)seed)).getAbsolutePath();
      // The same absolute path is passed for both of the last two arguments, and the same date
      // field is read twice for the two Date arguments.
      state = new JarCacheFile((ClientHost)ReflectionHelper.field(3433025740160525504L, seed).get(this),
                               (Date)ReflectionHelper.field(3433943344506140379L, seed).get(this),
                               (Date)ReflectionHelper.field(3433943344506140379L, seed).get(this), cacheKey, cachePath, path, path);
    }
    catch (Throwable e) {
      // Every failure, whether a reflection error or an exception from a called method, leaves the
      // constructor unwrapped, so callers see the original type instead of a wrapper.
      throw sneakyThrow(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEnabled(long seed) {
    try {
      // Reads a boolean field resolved from the id and seed; a failed lookup or access escapes
      // unchecked through sneakyThrow.
      return ReflectionHelper.field(1174636941928078067L, seed).getBoolean(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isActive(long seed) {
    try {
      // Same pattern as isEnabled, but with a different field id, so the two flags can differ.
      return ReflectionHelper.field(8743428143669695931L, seed).getBoolean(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ActionResult createProduct(String id, long seed) {
    long l = seed ^ 0x6e16af2b152eL;
    long tokenKey = seed ^ 0x7320add97296L;
    // Same 16/32/16 split as in the constructor, here applied to tokenKey; ca is kept as an int
    // and narrowed to short only when it is used.
    int ca = (int)(tokenKey >>> 48);
    int ka = (int)((tokenKey << 16) >>> 32);
    int sa = (int)((tokenKey << 48) >>> 48);

    try {
      short code = (short)ca;
      // The holder's code is fetched with key l and goes into the token beside the caller's id.
      Object holder = ReflectionHelper.field(-2560647129300232430L, seed).get(this);
      String holderCode = (String)invoke(ReflectionHelper.method(-2795677409308879539L, seed), holder, ReflectionHelper.arguments(l));
      // Both Date arguments come from reads of the same field, so the token gets the same date
      // twice.
      return new SessionToken(code, ka, id, holderCode, (char)sa,
                              (Date)ReflectionHelper.field(-2560965993526524663L, seed).get(this),
                              (Date)ReflectionHelper.field(-2560965993526524663L, seed).get(this));
    }
    catch (Throwable e) {
      // Unlike the other accessors, this one swallows every failure and returns null, so callers
      // must check for null and not expect an exception.
      return null;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public BuildInfo createLicense(String customData, long type, String licenseId, String licenseCode, long seed,
                                 int parseVersions, String productInfo, String release, String assetRoot) {
    // No reflection happens here: the caller's values pass straight into BuildInfo, together with
    // a key taken from the seed.
    return new BuildInfo(seed ^ 0x1d6aab3c27bfL, customData, type, licenseId, licenseCode, parseVersions, productInfo, release, assetRoot);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public LicenseValidator createValidator() {
    // The validator uses a fixed seed instead of a caller-supplied one, so all its keys are the
    // same on every call, and it sorts its input by runtime type.
    return licenseOrResult -> {
      try {
        long seed = 12162901915667L;
        long checkKey = seed ^ 0x10cd88a2820cL;
        long optionsKey = seed ^ 0x62812214f0ecL;
        long nameKey = seed ^ 0x344563ae757aL;
        long testKey = seed ^ 0x2d396b6180f7L;
        long dateKey = seed ^ 0x2e544583c186L;
        long expiredKey = seed ^ 0x3f7eeb291503L;
        long validKey = seed ^ 0x32d9ca883292L;
        long codeKey = seed ^ 0x37104fcefb23L;
        long stateKey = seed ^ 0x59c94dfa8d60L;
        long sourceKey = seed ^ 0x1d514e167470L;
        long fromKey = seed ^ 0x7c2bcaeaa874L;

        // For a request, a false check means acceptance; a true check means denial.
        if (licenseOrResult instanceof LicenseRequest) {
          boolean matches = (Boolean)invoke(ReflectionHelper.method(-5086749132420072733L, seed), licenseOrResult,
                                            ReflectionHelper.arguments(checkKey));
          if (!matches) {
            return true;
          }
          throw new LicenseDenied();
        }

        // A handle must first pass an options test against a token built from the name; only after
        // that does the same check as for requests decide whether it is accepted.
        if (licenseOrResult instanceof ExtendedHandle) {
          ExtendedHandle authOrResult = (ExtendedHandle)licenseOrResult;
          Object options = invoke(ReflectionHelper.method(-5086404030753411429L, seed), authOrResult, ReflectionHelper.arguments(optionsKey));
          Object nameSource = ReflectionHelper.field(-4890175462532516026L, seed).get(this);
          String name = (String)invoke(ReflectionHelper.method(-5086929687636462311L, seed), nameSource, ReflectionHelper.arguments(nameKey));
          Object accepted = invoke(ReflectionHelper.method(-5086323368174907483L, seed), options,
                                   ReflectionHelper.arguments(testKey, new LicenseToken(name)));
          // Anything other than Boolean.TRUE, including null, counts as a failed test.
          if (!Boolean.TRUE.equals(accepted)) {
            throw new LicenseError(decryptString(-445506930 - -(char) -27443, 445506930 - 26018, (int)seed));
          }

          // A false check returns true at once and skips the tests for empty options and expiry
          // below.
          boolean matches = (Boolean)invoke(ReflectionHelper.method(-5086749132420072733L, seed), licenseOrResult,
                                            ReflectionHelper.arguments(checkKey));
          if (!matches) {
            return true;
          }

          Object currentOptions = invoke(ReflectionHelper.method(-5086404030753411429L, seed), authOrResult,
                                         ReflectionHelper.arguments(optionsKey));
          // Options fetched again are tested against EmptyOptions; a match denies, and any other
          // result ends in LicenseExpired carrying the handle's date, so this branch never returns
          // false.
          Object empty = invoke(ReflectionHelper.method(-5086323368174907483L, seed), currentOptions,
                                ReflectionHelper.arguments(testKey, new EmptyOptions()));
          if (Boolean.TRUE.equals(empty)) {
            throw new LicenseDenied();
          }
          Date d = (Date)invoke(ReflectionHelper.method(-5035526718359338318L, seed), licenseOrResult, ReflectionHelper.arguments(dateKey));
          throw new LicenseExpired(d, expiredKey);
        }

        // Inputs of any other type are not handled here and give false, without throwing.
        if (!(licenseOrResult instanceof BuildInfo)) {
          return false;
        }
        BuildInfo licenseCache = (BuildInfo)licenseOrResult;
        // A build that fails its own validity check gives false before its license code is even
        // read.
        boolean valid = (Boolean)invoke(ReflectionHelper.method(-5078067465820067071L, seed), licenseCache,
                                        ReflectionHelper.arguments(validKey));
        if (!valid) {
          return false;
        }

        String licenseCode = (String)invoke(ReflectionHelper.method(-5052918126812458495L, seed), licenseCache,
                                            ReflectionHelper.arguments(codeKey));
        LicenseKey licenseKey = new LicenseKey(licenseCode);
        String licenseState = (String)invoke(ReflectionHelper.method(-4915836334456895424L, seed), licenseKey,
                                             ReflectionHelper.arguments(stateKey));
        // A null state skips the comparison and falls through to the error below.
        if (licenseState != null) {
          Object source = invoke(ReflectionHelper.method(-4890131301909825430L, seed), this, ReflectionHelper.arguments(sourceKey));
          Object sourceName = invoke(ReflectionHelper.method(-5086929687636462311L, seed), source, ReflectionHelper.arguments(nameKey));
          String expectedState = (String)invoke(ReflectionHelper.method(-5043292084274273712L, seed), null,
                                                ReflectionHelper.arguments(sourceName, fromKey));
          // Only a state equal to the one derived from the source name gives false; a mismatch
          // falls through to the error.
          if (licenseState.equals(expectedState)) {
            return false;
          }
        }

        // Reached when the state is null or differs from the expected one; the message is
        // decrypted with the validator's fixed seed.
        throw new LicenseError(decryptString(-445506930 - -(char) -27442, 445506930 - 30560, (int)seed));
      }
      catch (Throwable e) {
        // The License* exceptions thrown above are also caught here and leave again unchanged, so
        // callers see them directly.
        throw sneakyThrow(e);
      }
    };
  }

  /**
   * Returns cached JAR file
   *
   * @return cached JAR file
   */
  @Override
  public CacheStore getState(long seed) {
    try {
      // Reads the cache store through a field lookup keyed by the seed, instead of reading the
      // state field directly.
      return (CacheStore)ReflectionHelper.field(3285877128370987356L, seed).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns grace period
   *
   * @return grace period
   */
  @Override
  public int getGracePeriod(long seed) {
    try {
      // Returns the value held since construction, which is zero when neither the endpoint nor the
      // fallback gave a grace period.
      return ReflectionHelper.field(-2203092348765659644L, seed).getInt(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns license info about the product
   *
   * @return license info
   */
  @NotNull
  @Override
  public ClientHost getLicenseInfo(long seed) {
    try {
      // A failed lookup is rethrown unchecked, not turned into null, which is how the method can
      // keep its NotNull contract.
      return (ClientHost)ReflectionHelper.field(-4011996974005058762L, seed).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns expiration date
   *
   * @return expiration date
   */
  @NotNull
  @Override
  public Date getExpirationDate(long seed) {
    try {
      // Non-null once construction has finished, because the constructor falls back to the current
      // date.
      return (Date)ReflectionHelper.field(-4751151795161700500L, seed).get(this);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Invokes the method and rethrows what the invoked method threw
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      // Other reflective failures, such as an IllegalAccessException, propagate unchanged from
      // here.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Rethrows the exception that the invoked method itself threw, not the reflection wrapper
      // around it.
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to T erases to Throwable, so any checked exception can be thrown without
   * being declared; the RuntimeException return type lets callers write throw sneakyThrow(e), and
   * the method itself never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Decrypts one table entry with two key values and caches it. The same (stringId, seed1) pair
   * always picks the same slot, and after the first call that slot is returned without being
   * decrypted again.
   */
  private static String decryptString(int stringId, int seed0, int seed1) {
    // The masked result must fall below 14, the size of both tables; any other value throws
    // ArrayIndexOutOfBoundsException.
    stringId = (stringId ^ seed1 ^ 0x174b) & 0xFFFF;

    // The cache check and the fill are not synchronized, so concurrent first calls may each
    // decrypt the entry; they reach the same interned string.
    if (decodedStrings[stringId] == null) {
      char[] encrypted = encodedStrings[stringId].toCharArray();
      // The guard comes from the low byte of the entry's first char and is passed through the
      // fixed table below before use.
      int guardByte = (int)encrypted[0] & 0xFF;
      int i;
      // The two running keys start as the low byte and the second byte of seed0 ^ seed1.
      int x0 = (i = seed0 ^ seed1) & 0xFF;
      int x1 = (i >>> 8) & 0xFF;

      switch(guardByte) {
        case 0: guardByte = 8; break;
        case 1: guardByte = 9; break;
        case 2: guardByte = 234; break;
        case 3: guardByte = 64; break;
        case 4: guardByte = 231; break;
        case 5: guardByte = 100; break;
        case 6: guardByte = 53; break;
        case 7: guardByte = 97; break;
        case 8: guardByte = 153; break;
        case 9: guardByte = 14; break;
        case 10: guardByte = 96; break;
        case 11: guardByte = 120; break;
        case 12: guardByte = 99; break;
        case 13: guardByte = 212; break;
        case 14: guardByte = 67; break;
        case 15: guardByte = 82; break;
        case 16: guardByte = 189; break;
        case 17: guardByte = 7; break;
        case 18: guardByte = 42; break;
        case 19: guardByte = 18; break;
        case 20: guardByte = 38; break;
        case 21: guardByte = 94; break;
        case 22: guardByte = 162; break;
        case 23: guardByte = 136; break;
        case 24: guardByte = 185; break;
        case 25: guardByte = 46; break;
        case 26: guardByte = 58; break;
        case 27: guardByte = 149; break;
        case 28: guardByte = 92; break;
        case 29: guardByte = 102; break;
        case 30: guardByte = 178; break;
        case 31: guardByte = 23; break;
        case 32: guardByte = 167; break;
        case 33: guardByte = 11; break;
        case 34: guardByte = 228; break;
        case 35: guardByte = 158; break;
        case 36: guardByte = 132; break;
        case 37: guardByte = 74; break;
        case 38: guardByte = 28; break;
        case 39: guardByte = 111; break;
        case 40: guardByte = 246; break;
        case 41: guardByte = 151; break;
        case 42: guardByte = 29; break;
        case 43: guardByte = 16; break;
        case 44: guardByte = 75; break;
        case 45: guardByte = 169; break;
        case 46: guardByte = 43; break;
        case 47: guardByte = 240; break;
        case 48: guardByte = 5; break;
        case 49: guardByte = 244; break;
        case 50: guardByte = 218; break;
        case 51: guardByte = 71; break;
        case 52: guardByte = 248; break;
        case 53: guardByte = 217; break;
        case 54: guardByte = 235; break;
        case 55: guardByte = 145; break;
        case 56: guardByte = 39; break;
        case 57: guardByte = 118; break;
        case 58: guardByte = 45; break;
        case 59: guardByte = 77; break;
        case 60: guardByte = 65; break;
        case 61: guardByte = 192; break;
        case 62: guardByte = 171; break;
        case 63: guardByte = 207; break;
        case 64: guardByte = 127; break;
        case 65: guardByte = 76; break;
        case 66: guardByte = 219; break;
        case 67: guardByte = 13; break;
        case 68: guardByte = 25; break;
        case 69: guardByte = 191; break;
        case 70: guardByte = 187; break;
        case 71: guardByte = 182; break;
        case 72: guardByte = 202; break;
        case 73: guardByte = 194; break;
        case 74: guardByte = 51; break;
        case 75: guardByte = 40; break;
        case 76: guardByte = 31; break;
        case 77: guardByte = 20; break;
        case 78: guardByte = 112; break;
        case 79: guardByte = 101; break;
        case 80: guardByte = 236; break;
        case 81: guardByte = 81; break;
        case 82: guardByte = 209; break;
        case 83: guardByte = 138; break;
        case 84: guardByte = 83; break;
        case 85: guardByte = 54; break;
        case 86: guardByte = 190; break;
        case 87: guardByte = 78; break;
        case 88: guardByte = 59; break;
        case 89: guardByte = 108; break;
        case 90: guardByte = 2; break;
        case 91: guardByte = 186; break;
        case 92: guardByte = 50; break;
        case 93: guardByte = 176; break;
        case 94: guardByte = 116; break;
        case 95: guardByte = 30; break;
        case 96: guardByte = 254; break;
        case 97: guardByte = 129; break;
        case 98: guardByte = 66; break;
        case 99: guardByte = 123; break;
        case 100: guardByte = 243; break;
        case 101: guardByte = 69; break;
        case 102: guardByte = 91; break;
        case 103: guardByte = 109; break;
        case 104: guardByte = 215; break;
        case 105: guardByte = 98; break;
        case 106: guardByte = 213; break;
        case 107: guardByte = 143; break;
        case 108: guardByte = 0; break;
        case 109: guardByte = 208; break;
        case 110: guardByte = 34; break;
        case 111: guardByte = 89; break;
        case 112: guardByte = 22; break;
        case 113: guardByte = 137; break;
        case 114: guardByte = 55; break;
        case 115: guardByte = 253; break;
        case 116: guardByte = 193; break;
        case 117: guardByte = 36; break;
        case 118: guardByte = 128; break;
        case 119: guardByte = 156; break;
        case 120: guardByte = 211; break;
        case 121: guardByte = 107; break;
        case 122: guardByte = 237; break;
        case 123: guardByte = 48; break;
        case 124: guardByte = 86; break;
        case 125: guardByte = 230; break;
        case 126: guardByte = 198; break;
        case 127: guardByte = 122; break;
        case 128: guardByte = 155; break;
        case 129: guardByte = 141; break;
        case 130: guardByte = 72; break;
        case 131: guardByte = 174; break;
        case 132: guardByte = 135; break;
        case 133: guardByte = 125; break;
        case 134: guardByte = 180; break;
        case 135: guardByte = 183; break;
        case 136: guardByte = 19; break;
        case 137: guardByte = 196; break;
        case 138: guardByte = 6; break;
        case 139: guardByte = 84; break;
        case 140: guardByte = 152; break;
        case 141: guardByte = 242; break;
        case 142: guardByte = 62; break;
        case 143: guardByte = 47; break;
        case 144: guardByte = 159; break;
        case 145: guardByte = 249; break;
        case 146: guardByte = 131; break;
        case 147: guardByte = 175; break;
        case 148: guardByte = 61; break;
        case 149: guardByte = 130; break;
        case 150: guardByte = 245; break;
        case 151: guardByte = 37; break;
        case 152: guardByte = 32; break;
        case 153: guardByte = 114; break;
        case 154: guardByte = 239; break;
        case 155: guardByte = 27; break;
        case 156: guardByte = 57; break;
        case 157: guardByte = 10; break;
        case 158: guardByte = 247; break;
        case 159: guardByte = 26; break;
        case 160: guardByte = 204; break;
        case 161: guardByte = 161; break;
        case 162: guardByte = 142; break;
        case 163: guardByte = 88; break;
        case 164: guardByte = 238; break;
        case 165: guardByte = 103; break;
        case 166: guardByte = 95; break;
        case 167: guardByte = 206; break;
        case 168: guardByte = 163; break;
        case 169: guardByte = 121; break;
        case 170: guardByte = 24; break;
        case 171: guardByte = 173; break;
        case 172: guardByte = 255; break;
        case 173: guardByte = 226; break;
        case 174: guardByte = 150; break;
        case 175: guardByte = 164; break;
        case 176: guardByte = 250; break;
        case 177: guardByte = 144; break;
        case 178: guardByte = 79; break;
        case 179: guardByte = 160; break;
        case 180: guardByte = 166; break;
        case 181: guardByte = 170; break;
        case 182: guardByte = 104; break;
        case 183: guardByte = 203; break;
        case 184: guardByte = 222; break;
        case 185: guardByte = 241; break;
        case 186: guardByte = 148; break;
        case 187: guardByte = 15; break;
        case 188: guardByte = 168; break;
        case 189: guardByte = 210; break;
        case 190: guardByte = 117; break;
        case 191: guardByte = 221; break;
        case 192: guardByte = 87; break;
        case 193: guardByte = 205; break;
        case 194: guardByte = 124; break;
        case 195: guardByte = 113; break;
        case 196: guardByte = 49; break;
        case 197: guardByte = 134; break;
        case 198: guardByte = 225; break;
        case 199: guardByte = 177; break;
        case 200: guardByte = 85; break;
        case 201: guardByte = 232; break;
        case 202: guardByte = 214; break;
        case 203: guardByte = 119; break;
        case 204: guardByte = 251; break;
        case 205: guardByte = 63; break;
        case 206: guardByte = 115; break;
        case 207: guardByte = 195; break;
        case 208: guardByte = 227; break;
        case 209: guardByte = 197; break;
        case 210: guardByte = 44; break;
        case 211: guardByte = 200; break;
        case 212: guardByte = 1; break;
        case 213: guardByte = 140; break;
        case 214: guardByte = 60; break;
        case 215: guardByte = 154; break;
        case 216: guardByte = 41; break;
        case 217: guardByte = 224; break;
        case 218: guardByte = 188; break;
        case 219: guardByte = 80; break;
        case 220: guardByte = 165; break;
        case 221: guardByte = 220; break;
        case 222: guardByte = 223; break;
        case 223: guardByte = 199; break;
        case 224: guardByte = 252; break;
        case 225: guardByte = 106; break;
        case 226: guardByte = 4; break;
        case 227: guardByte = 35; break;
        case 228: guardByte = 172; break;
        case 229: guardByte = 110; break;
        case 230: guardByte = 105; break;
        case 231: guardByte = 216; break;
        case 232: guardByte = 56; break;
        case 233: guardByte = 52; break;
        case 234: guardByte = 126; break;
        case 235: guardByte = 17; break;
        case 236: guardByte = 93; break;
        case 237: guardByte = 68; break;
        case 238: guardByte = 133; break;
        case 239: guardByte = 184; break;
        case 240: guardByte = 201; break;
        case 241: guardByte = 33; break;
        case 242: guardByte = 229; break;
        case 243: guardByte = 157; break;
        case 244: guardByte = 73; break;
        case 245: guardByte = 70; break;
        case 246: guardByte = 3; break;
        case 247: guardByte = 146; break;
        case 248: guardByte = 12; break;
        case 249: guardByte = 181; break;
        case 250: guardByte = 139; break;
        case 251: guardByte = 233; break;
        case 252: guardByte = 90; break;
        case 253: guardByte = 147; break;
        case 254: guardByte = 21; break;
        default:  guardByte = 179 ; break;
      }

      // The guard is subtracted from both keys modulo 256, which keeps each key within 0..255.
      x0 = (x0 - guardByte) & 0xFF;
      x1 = (x1 - guardByte) & 0xFF;

      // Even positions use x0 and odd positions use x1, so the two keys advance independently.
      for(i = 0; i < encrypted.length; ++i) {
        int xx = i % 2;
        encrypted[i] = (char)(xx == 0 ? (encrypted[i] ^ x0) : (encrypted[i] ^ x1));

        if (xx == 0) {
          // Each key is rotated left by 5 bits within a byte and then XORed with the char it just
          // decoded, so every later char depends on the ones before it. For example, x0 = 0x81
          // rotates to 0x30 after the mask.
          x0 = (x0 << 5 | x0 >>> 3) ^ encrypted[i];
        } else {
          x1 = (x1 << 5 | x1 >>> 3) ^ encrypted[i];
        }

        x0 &= 0xFF;
        x1 &= 0xFF;
      }

      // Interning makes repeated lookups return the same instance as any equal string constant.
      decodedStrings[stringId] = new String(encrypted).intern();
    }

    return decodedStrings[stringId];
  }
}
