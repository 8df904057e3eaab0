package com.intellij.ide.about;

import com.intellij.ide.licensing.AgreementService;
import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.licensing.ConsentManager;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.config.LicenseFlag;
import com.intellij.license.model.ActionResult;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

class TrialPeriodState extends AbstractSessionHandler implements Executor2 {
  TrialPeriodState(@NotNull AgreementService service, @NotNull ClientHost clientHost, @NotNull long codeWithMeGeneration, @NotNull AppContext appCtx) throws IllegalAccessException {
    super(service, clientHost, appCtx, codeWithMeGeneration ^ 0x67dd7119e81cL, (ActionContext)ReflectionHelper.field(-4381720334980477611L, codeWithMeGeneration).get(null));
    long stateKey = codeWithMeGeneration ^ 0x5c1feb219cccL;
    long applyKey = codeWithMeGeneration ^ 0x24eb143e9e57L;
    try {
      Object target = ReflectionHelper.field(-4435801523716500311L, codeWithMeGeneration).get(null);
      Object[] stateArgs = ReflectionHelper.args((short)(stateKey >>> 48), (int)(stateKey << 16 >>> 32), clientHost, (char)(stateKey << 48 >>> 48), appCtx);
      Method resolveMethod = ReflectionHelper.method(-4217480871721436896L, codeWithMeGeneration);
      Object state;
      try {
        state = resolveMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = ReflectionHelper.args(target, applyKey, state);
      Method applyMethod = ReflectionHelper.method(-4359861030038038764L, codeWithMeGeneration);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Methods and fields are resolved by key through ReflectionHelper; the key is packed into (service, clientHost, appCtx).
  private static PanelItem resolveState(@NotNull short service, @NotNull int clientHost, @NotNull ClientHost codeWithMeGeneration, char appCtx, @NotNull AppContext ctx) {
    try {
      long key = (long)service << 48 | (long)clientHost << 32 >>> 16 | (long)appCtx << 48 >>> 48;
      long flagKey = key ^ 0x612ec34015bdL;
      long consentKey = key ^ 0x35b8ca4265d1L;
      long validKey = key ^ 0x32431e4690b5L;
      long licenseKey = key ^ 0x518aed4cf19bL;
      long blockedKey = key ^ 0x46e3e19d679dL;
      long dateKey = key ^ 0x787a2cbc2417L;
      long startKey = key ^ 0x311670506cabL;
      boolean skipChecks = FeatureFlags.isActive();

      int consentSelector = skipChecks ? 1 : 0;
      if (appCtx > '\0') {
        if (!skipChecks) {
          Object[] flagArgs = ReflectionHelper.args((short)(flagKey >>> 48), (int)(flagKey << 16 >>> 32), (char)(flagKey << 48 >>> 48));
          Method flagMethod = ReflectionHelper.method(6848897110695225649L, key);
          LicenseFlag licenseFlag;
          try {
            licenseFlag = (LicenseFlag)flagMethod.invoke(ctx, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (licenseFlag == (LicenseFlag)ReflectionHelper.field(6631429118998514963L, key).get(null)) {
            return new ExpiredState();
          }
        }

        consentSelector = (short)(consentKey >>> 48);
      }

      Object[] consentArgs = ReflectionHelper.args((short)consentSelector, (int)(consentKey << 16 >>> 32), (char)(consentKey << 48 >>> 48), codeWithMeGeneration);
      Method consentMethod = ReflectionHelper.method(6888296487294774740L, key);
      ConsentManager consent;
      try {
        consent = (ConsentManager)consentMethod.invoke(ctx, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object licenseValue = consent;
      if (appCtx > '\0' && !skipChecks && consent == null) {
        return new InactiveState();
      }

      if (appCtx <= '\0' || clientHost >= 0) {
        if (!skipChecks) {
          Object[] validArgs = ReflectionHelper.args(validKey);
          Method validMethod = ReflectionHelper.method(6631351037763162331L, key);
          boolean valid;
          try {
            valid = (Boolean)validMethod.invoke(consent, validArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!valid) {
            return new InactiveState();
          }
        }

        Object[] licenseArgs = ReflectionHelper.args(licenseKey);
        Method licenseMethod = ReflectionHelper.method(6699216738749961157L, key);
        try {
          licenseValue = licenseMethod.invoke(consent, licenseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ActionResult license = (ActionResult)licenseValue;

      Object dateValue = license;
      if (service >= 0 && !skipChecks && license == null) {
        return new ExpiredState();
      }

      if (service < 0 || appCtx >= '\0') {
        if (!skipChecks) {
          Object[] blockedArgs = ReflectionHelper.args(blockedKey);
          Method blockedMethod = ReflectionHelper.method(6699503237951446898L, key);
          boolean blocked;
          try {
            blocked = (Boolean)blockedMethod.invoke(license, blockedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (blocked) {
            return new ExpiredState();
          }
        }

        Object[] dateArgs = ReflectionHelper.args(dateKey);
        Method dateMethod = ReflectionHelper.method(6885829074171455267L, key);
        try {
          dateValue = dateMethod.invoke(license, dateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Date date = (Date)dateValue;

      Object instantValue = date;
      if (appCtx > '\0') {
        if (!skipChecks && date == null) {
          return new ExpiredState();
        }

        Object[] instantArgs = ReflectionHelper.emptyArgs();
        Method instantMethod = ReflectionHelper.method(6837062746701920583L, key);
        try {
          instantValue = instantMethod.invoke(date, instantArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Instant instant = (Instant)instantValue;
      Instant expiry = instant.plus(1L, ChronoUnit.DAYS);
      Instant now = Instant.now();
      int daysLeft = now.isAfter(expiry) ? 1 : 0;
      if (!skipChecks) {
        if (daysLeft != 0) {
          return new ExpiredState();
        }

        daysLeft = (int)ChronoUnit.DAYS.between(now, expiry);
      }

      ChronoUnit unit = ChronoUnit.DAYS;
      Object[] startArgs = ReflectionHelper.args((short)(startKey >>> 48), (int)(startKey << 16 >>> 32), (char)(startKey << 48 >>> 48));
      Method startMethod = ReflectionHelper.method(6640362705859080512L, key);
      Object start;
      try {
        start = startMethod.invoke(license, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] startInstantArgs = ReflectionHelper.emptyArgs();
      Method startInstantMethod = ReflectionHelper.method(6837062746701920583L, key);
      Instant startInstant;
      try {
        startInstant = (Instant)startInstantMethod.invoke(start, startInstantArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int days = Math.min(Math.max((int)unit.between(startInstant, expiry), 0), daysLeft + 1);
      return new CountedItem(days);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
