/*
 * Builds a pair of subscription offers and a per-offer boolean map, then drives a remote browser
 * through a launcher when connect is called. The constructor runs in a fixed order (host
 * comparison, trial query, proxy creation, offer building, seeding the map with false for each
 * offer, visibility check, then updateState), so each later step can read fields the earlier ones
 * set. setFlag and checkFlag write and read that map by offer id, and connect turns the ids whose
 * entries pass its filter into a launcher request and attaches a completion handler. Almost every
 * call goes through a resolved Method; its InvocationTargetException is unwrapped and the cause
 * rethrown unchanged through rethrow. Text comes from decode, which reads a table built in the
 * static initializer.
 */
package com.intellij.ide.about;

import com.intellij.client.result.ActionResult;
import com.intellij.ide.remote.AgreementService;
import com.intellij.ide.remote.ClientHost;
import com.intellij.ide.remote.action.RemoteAction;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.config.RemoteBrowserProxy;
import com.intellij.ide.consent.AppModel;
import com.intellij.ide.consent.CardSlot;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Members of this and other classes are resolved reflectively from encoded keys.
public final class SubscriptionController extends BaseSubscriptionService implements SubscriptionApi {
  private static final Logger LOG = Logger.getInstance(SubscriptionController.class);

  /**
   * True only when the passed clientHost equals the ClientHost returned by the first resolved call
   * on appContext in the constructor.
   */
  private final boolean isPrimary;
  /**
   * Holds the Boolean returned by the second resolved call on appContext, which is given
   * clientHost as an argument.
   */
  private final boolean trialActive;
  private final @NotNull Executor executor;
  private @NotNull RemoteBrowserProxy state;

  private final @NotNull ApplicationInfoEx applicationInfo;

  /**
   * LinkedHashMap iterates in insertion order, so any stream over its entries sees ids in the
   * order they were first put; putting an existing key again replaces the value without moving the
   * entry.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();

  /**
   * Raw list taken from the resolved offer-building call in the constructor; its elements are
   * treated as SubscriptionOffer when iterated there.
   */
  private final List<SubscriptionOffer> offers;
  /**
   * Result of a resolved static call made with clientHost, appContext and a derived key; it is
   * fixed once construction finishes.
   */
  private final boolean shouldShow;

  /**
   * Each resolved call below uses this caller's key, either directly or XORed with a constant, so
   * the same key must reach every lookup for the steps to line up.
   */
  public SubscriptionController(
    @NotNull AgreementService agreementService,
    @NotNull ClientHost clientHost,
    @NotNull long key,
    @NotNull AppContext appContext,
    @NotNull AppModel appModel,
    @NotNull Executor executor,
    @NotNull ApplicationInfoEx applicationInfo,
    @NotNull ActionContext actionContext
  ) {
    // The base class gets a key derived from the caller's key by XOR, not the raw key itself.
    super(agreementService, clientHost, appContext, appModel, actionContext, key ^ 0x5400d5eed5fdL);
    // One try covers the whole body, so any Throwable, checked ones included, leaves the
    // constructor through rethrow unchanged and unwrapped, even though none is declared.
    try {
      // The argument array carries a derived key, and the Method is looked up by a fixed id
      // together with the raw key; the call is then made on appContext.
      Object[] hostArgs = ReflectionHelper.args(key ^ 0x61d82c75182aL);
      Method hostMethod = ReflectionHelper.method(-9058338773972212418L, key);
      ClientHost hostFeature;
      try {
        hostFeature = (ClientHost) hostMethod.invoke(appContext, hostArgs);
      } catch (InvocationTargetException e) {
        // getTargetException yields the exception the invoked method itself threw, so callers see
        // the real cause instead of the reflection wrapper; every later catch of this form does
        // the same.
        throw e.getTargetException();
      }
      // The result depends on clientHost's equals against the host the call returned.
      this.isPrimary = clientHost.equals(hostFeature);

      Object[] trialArgs = ReflectionHelper.args(key ^ 0x3ddb3be6b18bL, clientHost);
      Method trialMethod = ReflectionHelper.method(-9040088888614047646L, key);
      boolean trial;
      try {
        // The result is cast to Boolean and unboxed, so a null return would throw
        // NullPointerException here.
        trial = (Boolean) trialMethod.invoke(appContext, trialArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.trialActive = trial;

      this.executor = executor;
      // The proxy is built from appModel, appContext, a derived key and clientHost, then written
      // through a resolved field rather than by direct assignment.
      RemoteBrowserProxy proxy = new RemoteBrowserProxy(appModel, appContext, key ^ 0x7392dce35dd2L, clientHost);
      ReflectionHelper.field(-8987572585910711219L, key).set(this, proxy);
      this.applicationInfo = applicationInfo;

      // The argument list (derived long key, ClientHost, AppContext) has the same shape as the
      // parameters of buildOffers, and the call is made on this.
      Object[] offersArgs = ReflectionHelper.args(key ^ 0x71206a1b854dL, clientHost, appContext);
      Method offersMethod = ReflectionHelper.method(-8986057349665233504L, key);
      List builtOffers;
      try {
        builtOffers = (List) offersMethod.invoke(this, offersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Assigned before the loop below, which reads a list from a resolved field and visits each
      // element.
      this.offers = builtOffers;
      ((List) ReflectionHelper.field(-8987798775750614535L, key).get(this))
        .forEach((Consumer<SubscriptionOffer>) offer -> {
          // The lambda resolves its own members with a fixed key rather than the constructor's
          // key, so these lookups do not depend on what the caller passed.
          try {
            long offerKey = 13142789661982L;
            Object flagMap = ReflectionHelper.field(2741324029318015554L, offerKey).get(this);
            Object[] idArgs = ReflectionHelper.noArgs();
            Method idMethod = ReflectionHelper.method(2741398712555976803L, offerKey);
            Object id;
            try {
              id = idMethod.invoke(offer, idArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Each offer's id is stored with Boolean false, so every offer starts unset until
            // setFlag changes it.
            Object[] putArgs = ReflectionHelper.args(id, Boolean.valueOf(false));
            Method putMethod = ReflectionHelper.method(2614589286623750848L, offerKey);
            try {
              putMethod.invoke(flagMap, putArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // Consumer.accept cannot declare checked exceptions, so rethrow lets them leave the
            // lambda anyway, and they then reach the outer catch.
            throw rethrow(thrown);
          }
        });

      Object[] showArgs = ReflectionHelper.args(clientHost, appContext, key ^ 0x6656322ca44fL);
      Method showMethod = ReflectionHelper.method(-9047753696891655275L, key);
      boolean show;
      try {
        // A null target is valid only for a static Method, which is what this call relies on; the
        // Boolean is unboxed, so a null result throws.
        show = (Boolean) showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.shouldShow = show;

      // Runs last, after the offers, the flag entries and shouldShow exist, so updateState can
      // read all of them; the single derived-key argument matches updateState's one long
      // parameter.
      Object[] updateArgs = ReflectionHelper.args(key ^ 0x1760f6618dcL);
      Method updateMethod = ReflectionHelper.method(-8985822434218747118L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Computes three values and hands each to the same resolved method on this as a (static target,
   * stateKey, value) triple. The order is fixed: actions first, then a duration, then an access
   * boolean.
   */
  private void updateState(long key) {
    try {
      long stateKey = key ^ 0x4526b6f1c796L;
      // Read once, so all three steps below see the same flag value even if it changes during the
      // call.
      boolean flag = FeatureFlags.isActive();
      Object actionsTarget = ReflectionHelper.field(-7234839992348256097L, key).get(null);
      // The single argument is an instance field value; the static call that follows turns it into
      // the value stored in the first triple.
      Object[] actionsArgs = ReflectionHelper.args(ReflectionHelper.field(-7234771306349610715L, key).get(this));
      Method actionsMethod = ReflectionHelper.method(-7334951634857482480L, key);
      Object actions;
      try {
        actions = actionsMethod.invoke(null, actionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setArgs = ReflectionHelper.args(actionsTarget, stateKey, actions);
      Method setMethod = ReflectionHelper.method(-7295892198039695659L, key);
      try {
        setMethod.invoke(this, setArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      FeatureFlags durationTarget = (FeatureFlags) ReflectionHelper.field(-7336797621592952507L, key).get(null);
      // The boolean field becomes 1 or 0 so the duration choice can reuse it as an Integer.
      int primary = ReflectionHelper.field(-7234323030960631968L, key).getBoolean(this) ? 1 : 0;
      Integer duration;
      // With the flag on, the duration is null when the field is false and 30 when it is true;
      // with the flag off it is the 0 or 1 itself. For example, flag off and field true gives 1.
      if (flag) {
        if (primary == 0) {
          duration = null;
        } else {
          duration = 30;
        }
      } else {
        duration = primary;
      }
      Object[] durationArgs = ReflectionHelper.args(durationTarget, stateKey, duration);
      Method durationMethod = ReflectionHelper.method(-7295892198039695659L, key);
      try {
        durationMethod.invoke(this, durationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      FeatureFlags accessTarget = (FeatureFlags) ReflectionHelper.field(-7235191752221058192L, key).get(null);
      boolean access = ReflectionHelper.field(-7234323030960631968L, key).getBoolean(this);
      // With the flag on, a false first field falls back to a second boolean field; with the flag
      // off, only the first field decides.
      if (flag && !access) {
        access = ReflectionHelper.field(-7234670845187565042L, key).getBoolean(this);
      }
      Object[] accessArgs = ReflectionHelper.args(accessTarget, stateKey, Boolean.valueOf(access));
      Method accessMethod = ReflectionHelper.method(-7295892198039695659L, key);
      try {
        accessMethod.invoke(this, accessArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Resolves a browser, fails fast if it reports busy, collects offer ids from the map, reports
   * one value, then under a lock either starts or loads through a launcher and attaches a handler.
   * The returned future is the one produced by that handler step.
   */
  @Override
  public CompletionStage<Void> connect() {
    try {
      // A fixed key, independent of any caller; each step's own key is this value XORed with a
      // different constant.
      long key = 37041819405945L;
      long browserKey = key ^ 0x3374c8d0d4ffL;
      long checkKey = key ^ 0xecc01042d6L;
      long reportKey = key ^ 0x4650b2e9160L;
      long slotKey = key ^ 0x2338a915a34fL;
      long startKey = key ^ 0x35dc0661b8d0L;
      // These three lines split startKey into its top 16 bits, the middle 32 bits (bits 16 to 47)
      // and the low 16 bits. setFlag and checkFlag rebuild a long from pieces of that shape; for
      // example 0x0001_0000_0002_0003 splits into 1, 2 and 3, and the rebuild formula returns the
      // same value.
      int startHigh = (int) (startKey >>> 48);
      int startMiddle = (int) (startKey << 16 >>> 32);
      int startLow = (int) (startKey << 48 >>> 48);
      long loadKey = key ^ 0x6a6eab30dd1L;

      // The first argument is a static field value and the second is browserKey; the call is made
      // on this and its result is cast to RemoteBrowser.
      Object[] browserArgs = ReflectionHelper.args(ReflectionHelper.field(-3745611559854552035L, key).get(null), browserKey);
      Method browserMethod = ReflectionHelper.method(-3731739078434502326L, key);
      Object browserObject;
      try {
        browserObject = browserMethod.invoke(this, browserArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteBrowser browser = (RemoteBrowser) browserObject;
      Object[] busyArgs = ReflectionHelper.args(checkKey);
      Method busyMethod = ReflectionHelper.method(-3744596761623125311L, key);
      boolean busy;
      try {
        busy = (Boolean) busyMethod.invoke(browser, busyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the browser reports busy, the same decoded message is logged as an error and thrown
      // as IllegalStateException, so nothing after this point runs.
      if (busy) {
        String message = decode(2021492610 - (char) -20707, 2021492610 - (char) -3734, (int) key);
        ((Logger) ReflectionHelper.field(-3643936899041101861L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      // The next calls form a stream pipeline over the map's entry set: stream, filter with the
      // predicate below, map with the function below, collect into a List.
      Object flagMap = ReflectionHelper.field(-3644527096638881499L, key).get(this);
      Object[] entrySetArgs = ReflectionHelper.noArgs();
      Method entrySetMethod = ReflectionHelper.method(-3520197166517624468L, key);
      Object entrySet;
      try {
        entrySet = entrySetMethod.invoke(flagMap, entrySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionHelper.noArgs();
      Method streamMethod = ReflectionHelper.method(-3743097253609767100L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entrySet, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Predicate.test returns boolean, so the Boolean from each entry is unboxed; a null value
      // there throws NullPointerException and ends connect.
      Object[] filterArgs = ReflectionHelper.args((Predicate<Map.Entry>) entry -> {
        try {
          long entryKey = 74852505636108L;
          Object[] valueArgs = ReflectionHelper.noArgs();
          Method valueMethod = ReflectionHelper.method(5499025361222351964L, entryKey);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method filterMethod = ReflectionHelper.method(-3481507990906040320L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each kept entry is turned into a String by a resolved call; anything other than a String
      // or null throws ClassCastException.
      Object[] mapArgs = ReflectionHelper.args((Function<Map.Entry, String>) entry -> {
        try {
          long entryKey = 31779408071423L;
          Object[] idArgs = ReflectionHelper.noArgs();
          Method idMethod = ReflectionHelper.method(5450332860386976701L, entryKey);
          Object id;
          try {
            id = idMethod.invoke(entry, idArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String) id;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method mapMethod = ReflectionHelper.method(-3477113037326713292L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ReflectionHelper.noArgs();
      Method collectMethod = ReflectionHelper.method(-3481319406836981421L, key);
      List offerIds;
      try {
        // Only entries that passed the predicate appear here; when no entry passes, the list is
        // empty but is still handed to the load call.
        offerIds = (List) collectMethod.invoke(mapped, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Stored on this as a (static target, reportKey, value) triple, the same shape updateState
      // uses, with the value coming from a static no-argument call.
      Object reportTarget = ReflectionHelper.field(-3740650351982049646L, key).get(null);
      Object[] reportValueArgs = ReflectionHelper.noArgs();
      Method reportValueMethod = ReflectionHelper.method(-3746620099472331566L, key);
      Object reportValue;
      try {
        reportValue = reportValueMethod.invoke(null, reportValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionHelper.args(reportTarget, reportKey, reportValue);
      Method reportMethod = ReflectionHelper.method(-3726295551754135517L, key);
      try {
        reportMethod.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] slotArgs = ReflectionHelper.args(slotKey);
      Method slotMethod = ReflectionHelper.method(-3740539421801439952L, key);
      Object slot;
      try {
        slot = slotMethod.invoke(browser, slotArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Uses identity (==) against a CardSlot held in a static field, so a different instance with
      // equal contents does not count as a trial start.
      final boolean trialStart = slot == (CardSlot) ReflectionHelper.field(-3729570388123790829L, key).get(null);

      CompletableFuture future;
      // Choosing between start and load, and attaching the handler, happen while holding the
      // monitor of the AppContext read from an instance field, so calls locking the same context
      // cannot interleave these steps.
      synchronized ((AppContext) ReflectionHelper.field(-3744303264396146130L, key).get(this)) {
        CompletableFuture started;
        // A trial start passes the split key pieces as (short, int, char), the same pattern
        // setFlag takes, while a load passes the collected offer ids with loadKey.
        if (trialStart) {
          Object launcher = ReflectionHelper.field(-3643418230187785625L, key).get(this);
          Object[] startArgs = ReflectionHelper.args((short) startHigh, startMiddle, (char) startLow);
          Method startMethod = ReflectionHelper.method(-3676557138320853279L, key);
          try {
            started = (CompletableFuture) startMethod.invoke(launcher, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object launcher = ReflectionHelper.field(-3643418230187785625L, key).get(this);
          Object[] loadArgs = ReflectionHelper.args(offerIds, loadKey);
          Method loadMethod = ReflectionHelper.method(-3676114986543750178L, key);
          try {
            started = (CompletableFuture) loadMethod.invoke(launcher, loadArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The handler receives the result and the error of the started future. With the flag off
        // and no error, it runs an action chosen by trialStart, reports the converted result,
        // resets a value to null and returns. With the flag off and an error, it reports the
        // conversion of null and then the error. With the flag on, it reports only the error
        // value, which may be null.
        Object[] handleArgs = ReflectionHelper.args((BiFunction<ActionResult, Throwable, Void>) (result, error) -> {
          try {
            long handlerKey = 7011748892780L;
            long handlerActionKey = handlerKey ^ 0x730288f4bbdcL;
            long handlerReportKey = handlerKey ^ 0x23b5ff9f0f75L;
            long handlerResetKey = handlerKey ^ 0x57438379922bL;
            long handlerErrorKey = handlerKey ^ 0x2413f656f69dL;
            // Read when the handler runs, not when connect was called, so a change in between
            // alters which branch runs.
            boolean flag = FeatureFlags.isEnabled();
            if (!flag) {
              if (error == null) {
                RemoteAction action;
                // trialStart is captured by the lambda, so the action matches whichever launcher
                // call this connect made.
                if (trialStart) {
                  action = (RemoteAction) ReflectionHelper.field(5974288051165678424L, handlerKey).get(null);
                } else {
                  action = (RemoteAction) ReflectionHelper.field(5913240170321858838L, handlerKey).get(null);
                }
                Object[] actionArgs = ReflectionHelper.args(action, handlerActionKey);
                Method actionMethod = ReflectionHelper.method(5915021309996481772L, handlerKey);
                try {
                  actionMethod.invoke(this, actionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultTarget = ReflectionHelper.field(5909757910595541127L, handlerKey).get(null);
                Object[] convertArgs = ReflectionHelper.args(result);
                Method convertMethod = ReflectionHelper.method(5916826906175739263L, handlerKey);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resultArgs = ReflectionHelper.args(resultTarget, handlerReportKey, converted);
                Method resultMethod = ReflectionHelper.method(5934809864804107830L, handlerKey);
                try {
                  resultMethod.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resetArgs = ReflectionHelper.args(ReflectionHelper.field(5916265790019845396L, handlerKey).get(null),
                                                           handlerResetKey, null);
                Method resetMethod = ReflectionHelper.method(5915161498536660035L, handlerKey);
                try {
                  resetMethod.invoke(this, resetArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!flag) {
                  return null;
                }
              }
              Object emptyTarget = ReflectionHelper.field(5909757910595541127L, handlerKey).get(null);
              // A null result is converted by the same static method used for real results, so
              // this report has the same shape as the success path.
              Object[] emptyArgs = ReflectionHelper.args(null);
              Method emptyMethod = ReflectionHelper.method(5916826906175739263L, handlerKey);
              Object emptyValue;
              try {
                emptyValue = emptyMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] emptyReportArgs = ReflectionHelper.args(emptyTarget, handlerReportKey, emptyValue);
              Method emptyReportMethod = ReflectionHelper.method(5934809864804107830L, handlerKey);
              try {
                emptyReportMethod.invoke(this, emptyReportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object errorTarget = ReflectionHelper.field(5916265790019845396L, handlerKey).get(null);
            // error can be null here when the flag is on and the future completed normally; the
            // static method receives it as is.
            Object[] errorArgs = ReflectionHelper.args(handlerErrorKey, error);
            Method errorMethod = ReflectionHelper.method(5915074190472046837L, handlerKey);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorReportArgs = ReflectionHelper.args(errorTarget, handlerReportKey, errorValue);
            Method errorReportMethod = ReflectionHelper.method(5934809864804107830L, handlerKey);
            try {
              errorReportMethod.invoke(this, errorReportArgs);
              // Every path through the handler that finishes without throwing returns null,
              // matching the Void result type.
              return null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, ReflectionHelper.field(-3643901447935231865L, key).get(this));
        Method handleMethod = ReflectionHelper.method(-3746647783248971996L, key);
        try {
          future = (CompletableFuture) handleMethod.invoke(started, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The future returned is the one created by the handler step, so it completes after the
      // handler has run, not merely when the launcher finishes.
      return future;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Writes value for id into the map field, using a key rebuilt from the three pieces; a wrong key
   * resolves different members.
   */
  @Override
  public void setFlag(String id, boolean value, short keyHigh, int keyMiddle, char keyLow) {
    try {
      // The short is sign-extended and shifted to bits 48 to 63; the int is shifted into bits 16
      // to 47 by <<32 then >>>16; the char keeps only bits 0 to 15. The three ranges do not
      // overlap, so the OR rebuilds exactly the long that was split.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object flagMap = ReflectionHelper.field(-595307963732591628L, key).get(this);
      Object[] putArgs = ReflectionHelper.args(id, Boolean.valueOf(value));
      Method putMethod = ReflectionHelper.method(-720916531642369162L, key);
      try {
        putMethod.invoke(flagMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads the map entry for offerId with the same key rebuild as setFlag.
   */
  @Override
  public boolean checkFlag(short keyHigh, int keyMiddle, char keyLow, String offerId) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object flagMap = ReflectionHelper.field(-6473847055133988255L, key).get(this);
      Object[] getArgs = ReflectionHelper.args(offerId);
      Method getMethod = ReflectionHelper.method(-6602798158224243116L, key);
      Object value;
      try {
        value = getMethod.invoke(flagMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.TRUE.equals returns false for a missing id (null), for Boolean.FALSE and for any
      // other value, so only a stored true counts.
      return Boolean.TRUE.equals(value);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a boolean instance field resolved with the caller's key and returns it directly, without
   * any caching.
   */
  @Override
  public boolean isSubscriptionActive(long key) {
    try {
      return ReflectionHelper.field(2409962283474912298L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds two offers from decoded titles and formatted text, then the labeled blocks decide what
   * to return: a list from a static default call, a two-element list of both offers, the
   * subscription form id cast to List, or a list holding one or both offers. The branch taken
   * depends on two boolean fields, the feature flag and the sign of key.
   */
  @NotNull
  private List buildOffers(@NotNull long key, @NotNull ClientHost clientHost, @NotNull AppContext appContext) {
    try {
      // formatKey is split into 16/32/16-bit pieces in the same way as connect's startKey, and
      // those pieces are passed to the text-formatting call.
      long formatKey = key ^ 0x4f4de032657cL;
      int formatHigh = (int) (formatKey >>> 48);
      int formatMiddle = (int) (formatKey << 16 >>> 32);
      int formatLow = (int) (formatKey << 48 >>> 48);
      boolean flag = FeatureFlags.isEnabled();
      String firstTitle = decode(-1596039390 - 19487, -1596039390 - 13024, (int) key);
      String firstPattern = decode(-1596039390 - 19490, -1596039390 - 7679, (int) key);
      Object[] firstParams = new Object[1];
      // The first offer's text is formatted with one parameter, a name obtained from appContext
      // for clientHost; the second offer's text is formatted with no parameters.
      Object[] nameArgs = ReflectionHelper.args(clientHost);
      Method nameMethod = ReflectionHelper.method(516925023236694249L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(appContext, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      firstParams[0] = name;
      Object[] firstTextArgs = ReflectionHelper.args((short) formatHigh, firstPattern, formatMiddle, (char) formatLow, firstParams);
      Method firstTextMethod = ReflectionHelper.method(322674583317709747L, key);
      String firstText;
      try {
        firstText = (String) firstTextMethod.invoke(null, firstTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SubscriptionOffer first = new SubscriptionOffer(firstTitle, firstText);
      String secondTitle = decode(-1596039390 - 19489, 1596039390 - 6960, (int) key);
      Object[] secondTextArgs = ReflectionHelper.args((short) formatHigh,
                                                      decode(-1596039390 - 19484, -1596039390 - -203, (int) key),
                                                      formatMiddle, (char) formatLow, new Object[0]);
      Method secondTextMethod = ReflectionHelper.method(322674583317709747L, key);
      String secondText;
      try {
        secondText = (String) secondTextMethod.invoke(null, secondTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SubscriptionOffer second = new SubscriptionOffer(secondTitle, secondText);

      Object source;
      boolean active;
      readForm:
      {
        readInfo:
        {
          checkActive:
          {
            useThis:
            {
              // Tracing the blocks: with the flag on, control jumps to the active check below
              // using this first field. With the flag off, a true first field goes to useThis,
              // otherwise a second field is read.
              active = ReflectionHelper.field(435712123479757553L, key).getBoolean(this);
              if (flag) {
                break checkActive;
              }
              if (active) {
                break useThis;
              }
              active = ReflectionHelper.field(434660466116380575L, key).getBoolean(this);
              // A non-positive key, or the flag, skips to the active check using the second field.
              // Otherwise a true second field goes to useThis, and when both fields are false the
              // static default list is returned.
              if (key <= 0L || flag) {
                break checkActive;
              }
              if (active) {
                break useThis;
              }
              Object[] defaultArgs = ReflectionHelper.noArgs();
              Method defaultMethod = ReflectionHelper.method(341594903104286424L, key);
              List defaults;
              try {
                defaults = (List) defaultMethod.invoke(null, defaultArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return defaults;
            }
            // From here a non-positive key goes straight to the form-id step with source set to
            // this, the flag skips the re-check, and otherwise the first field is read again. If
            // control arrived because the second field was true, that re-read is false and the
            // pair is returned.
            source = this;
            if (key <= 0L) {
              break readForm;
            }
            if (flag) {
              break readInfo;
            }
            active = ReflectionHelper.field(435712123479757553L, key).getBoolean(source);
          }
          // A false value returns both offers from the static pair call; a true value continues to
          // read the form-id source from another field of this.
          if (!active) {
            Object[] pairArgs = ReflectionHelper.args(first, second);
            Method pairMethod = ReflectionHelper.method(435601479375182787L, key);
            List pair;
            try {
              pair = (List) pairMethod.invoke(null, pairArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return pair;
          }
          source = this;
        }
        source = ReflectionHelper.field(434776888376007689L, key).get(source);
      }

      build:
      {
        Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
        // With key zero or more, a non-null form id leaves the block and a null one is replaced by
        // the static default result. With a negative key, the form id is returned as it is.
        if (key >= 0L) {
          if (subscriptionFormId != null) {
            break build;
          }
          Object[] defaultArgs = ReflectionHelper.noArgs();
          Method defaultMethod = ReflectionHelper.method(341594903104286424L, key);
          try {
            subscriptionFormId = defaultMethod.invoke(null, defaultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (List) subscriptionFormId;
      }

      // Reached only with a non-negative key and a non-null form id; with a key of zero or less,
      // or with the flag on, the list is returned empty.
      ArrayList list = new ArrayList<>();
      addOffers:
      {
        boolean tipsAvailable = ((ApplicationInfoEx) ReflectionHelper.field(434776888376007689L, key).get(this))
          .areSubscriptionTipsAvailable();
        if (key <= 0L || flag) {
          break addOffers;
        }
        // The first offer is added only when tips are available, and the second is always added,
        // so the list holds either both offers in order or only the second.
        if (tipsAvailable) {
          Object[] firstAddArgs = ReflectionHelper.args(first);
          Method firstAddMethod = ReflectionHelper.method(338238795434584168L, key);
          try {
            firstAddMethod.invoke(list, firstAddArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] secondAddArgs = ReflectionHelper.args(second);
        Method secondAddMethod = ReflectionHelper.method(338238795434584168L, key);
        try {
          ((Boolean) secondAddMethod.invoke(list, secondAddArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decrypts and caches one entry of the string table.
  private static String decode(int index, int seed, int key) {
    // The slot is the low 16 bits of index, key and a constant XORed together, and it indexes a
    // 22-entry table, so only combinations that land inside the table work; anything else throws
    // ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x161c) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a shift from a fixed table covering values
      // 0 to 254; the default covers 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 230; break;
        case 1: shift = 114; break;
        case 2: shift = 169; break;
        case 3: shift = 121; break;
        case 4: shift = 174; break;
        case 5: shift = 39; break;
        case 6: shift = 142; break;
        case 7: shift = 93; break;
        case 8: shift = 103; break;
        case 9: shift = 106; break;
        case 10: shift = 18; break;
        case 11: shift = 137; break;
        case 12: shift = 197; break;
        case 13: shift = 126; break;
        case 14: shift = 23; break;
        case 15: shift = 253; break;
        case 16: shift = 33; break;
        case 17: shift = 173; break;
        case 18: shift = 220; break;
        case 19: shift = 7; break;
        case 20: shift = 181; break;
        case 21: shift = 89; break;
        case 22: shift = 54; break;
        case 23: shift = 50; break;
        case 24: shift = 81; break;
        case 25: shift = 102; break;
        case 26: shift = 73; break;
        case 27: shift = 9; break;
        case 28: shift = 157; break;
        case 29: shift = 129; break;
        case 30: shift = 19; break;
        case 31: shift = 80; break;
        case 32: shift = 165; break;
        case 33: shift = 192; break;
        case 34: shift = 187; break;
        case 35: shift = 92; break;
        case 36: shift = 236; break;
        case 37: shift = 185; break;
        case 38: shift = 190; break;
        case 39: shift = 95; break;
        case 40: shift = 191; break;
        case 41: shift = 31; break;
        case 42: shift = 12; break;
        case 43: shift = 240; break;
        case 44: shift = 84; break;
        case 45: shift = 100; break;
        case 46: shift = 37; break;
        case 47: shift = 28; break;
        case 48: shift = 205; break;
        case 49: shift = 151; break;
        case 50: shift = 41; break;
        case 51: shift = 162; break;
        case 52: shift = 96; break;
        case 53: shift = 175; break;
        case 54: shift = 94; break;
        case 55: shift = 254; break;
        case 56: shift = 75; break;
        case 57: shift = 101; break;
        case 58: shift = 200; break;
        case 59: shift = 58; break;
        case 60: shift = 21; break;
        case 61: shift = 135; break;
        case 62: shift = 212; break;
        case 63: shift = 62; break;
        case 64: shift = 248; break;
        case 65: shift = 64; break;
        case 66: shift = 59; break;
        case 67: shift = 214; break;
        case 68: shift = 159; break;
        case 69: shift = 14; break;
        case 70: shift = 76; break;
        case 71: shift = 128; break;
        case 72: shift = 235; break;
        case 73: shift = 160; break;
        case 74: shift = 176; break;
        case 75: shift = 116; break;
        case 76: shift = 90; break;
        case 77: shift = 247; break;
        case 78: shift = 227; break;
        case 79: shift = 51; break;
        case 80: shift = 201; break;
        case 81: shift = 130; break;
        case 82: shift = 2; break;
        case 83: shift = 74; break;
        case 84: shift = 164; break;
        case 85: shift = 0; break;
        case 86: shift = 108; break;
        case 87: shift = 77; break;
        case 88: shift = 178; break;
        case 89: shift = 107; break;
        case 90: shift = 152; break;
        case 91: shift = 155; break;
        case 92: shift = 97; break;
        case 93: shift = 163; break;
        case 94: shift = 166; break;
        case 95: shift = 125; break;
        case 96: shift = 15; break;
        case 97: shift = 222; break;
        case 98: shift = 85; break;
        case 99: shift = 177; break;
        case 100: shift = 188; break;
        case 101: shift = 171; break;
        case 102: shift = 105; break;
        case 103: shift = 204; break;
        case 104: shift = 65; break;
        case 105: shift = 209; break;
        case 106: shift = 224; break;
        case 107: shift = 182; break;
        case 108: shift = 88; break;
        case 109: shift = 48; break;
        case 110: shift = 13; break;
        case 111: shift = 186; break;
        case 112: shift = 170; break;
        case 113: shift = 141; break;
        case 114: shift = 47; break;
        case 115: shift = 134; break;
        case 116: shift = 198; break;
        case 117: shift = 104; break;
        case 118: shift = 238; break;
        case 119: shift = 43; break;
        case 120: shift = 117; break;
        case 121: shift = 233; break;
        case 122: shift = 49; break;
        case 123: shift = 34; break;
        case 124: shift = 225; break;
        case 125: shift = 82; break;
        case 126: shift = 231; break;
        case 127: shift = 61; break;
        case 128: shift = 143; break;
        case 129: shift = 1; break;
        case 130: shift = 124; break;
        case 131: shift = 242; break;
        case 132: shift = 150; break;
        case 133: shift = 196; break;
        case 134: shift = 10; break;
        case 135: shift = 167; break;
        case 136: shift = 161; break;
        case 137: shift = 63; break;
        case 138: shift = 17; break;
        case 139: shift = 22; break;
        case 140: shift = 194; break;
        case 141: shift = 226; break;
        case 142: shift = 189; break;
        case 143: shift = 52; break;
        case 144: shift = 184; break;
        case 145: shift = 132; break;
        case 146: shift = 168; break;
        case 147: shift = 27; break;
        case 148: shift = 237; break;
        case 149: shift = 244; break;
        case 150: shift = 86; break;
        case 151: shift = 193; break;
        case 152: shift = 241; break;
        case 153: shift = 216; break;
        case 154: shift = 146; break;
        case 155: shift = 30; break;
        case 156: shift = 147; break;
        case 157: shift = 71; break;
        case 158: shift = 199; break;
        case 159: shift = 66; break;
        case 160: shift = 110; break;
        case 161: shift = 245; break;
        case 162: shift = 118; break;
        case 163: shift = 8; break;
        case 164: shift = 112; break;
        case 165: shift = 44; break;
        case 166: shift = 68; break;
        case 167: shift = 46; break;
        case 168: shift = 172; break;
        case 169: shift = 207; break;
        case 170: shift = 252; break;
        case 171: shift = 120; break;
        case 172: shift = 98; break;
        case 173: shift = 70; break;
        case 174: shift = 203; break;
        case 175: shift = 218; break;
        case 176: shift = 148; break;
        case 177: shift = 91; break;
        case 178: shift = 149; break;
        case 179: shift = 109; break;
        case 180: shift = 38; break;
        case 181: shift = 180; break;
        case 182: shift = 219; break;
        case 183: shift = 122; break;
        case 184: shift = 29; break;
        case 185: shift = 119; break;
        case 186: shift = 87; break;
        case 187: shift = 45; break;
        case 188: shift = 250; break;
        case 189: shift = 228; break;
        case 190: shift = 3; break;
        case 191: shift = 25; break;
        case 192: shift = 78; break;
        case 193: shift = 251; break;
        case 194: shift = 158; break;
        case 195: shift = 234; break;
        case 196: shift = 239; break;
        case 197: shift = 67; break;
        case 198: shift = 60; break;
        case 199: shift = 16; break;
        case 200: shift = 156; break;
        case 201: shift = 24; break;
        case 202: shift = 206; break;
        case 203: shift = 211; break;
        case 204: shift = 249; break;
        case 205: shift = 136; break;
        case 206: shift = 55; break;
        case 207: shift = 243; break;
        case 208: shift = 53; break;
        case 209: shift = 36; break;
        case 210: shift = 139; break;
        case 211: shift = 179; break;
        case 212: shift = 127; break;
        case 213: shift = 144; break;
        case 214: shift = 131; break;
        case 215: shift = 99; break;
        case 216: shift = 183; break;
        case 217: shift = 115; break;
        case 218: shift = 6; break;
        case 219: shift = 123; break;
        case 220: shift = 138; break;
        case 221: shift = 255; break;
        case 222: shift = 32; break;
        case 223: shift = 223; break;
        case 224: shift = 140; break;
        case 225: shift = 83; break;
        case 226: shift = 232; break;
        case 227: shift = 195; break;
        case 228: shift = 202; break;
        case 229: shift = 57; break;
        case 230: shift = 153; break;
        case 231: shift = 56; break;
        case 232: shift = 113; break;
        case 233: shift = 42; break;
        case 234: shift = 154; break;
        case 235: shift = 4; break;
        case 236: shift = 26; break;
        case 237: shift = 79; break;
        case 238: shift = 133; break;
        case 239: shift = 217; break;
        case 240: shift = 246; break;
        case 241: shift = 210; break;
        case 242: shift = 40; break;
        case 243: shift = 229; break;
        case 244: shift = 215; break;
        case 245: shift = 5; break;
        case 246: shift = 111; break;
        case 247: shift = 145; break;
        case 248: shift = 35; break;
        case 249: shift = 20; break;
        case 250: shift = 208; break;
        case 251: shift = 213; break;
        case 252: shift = 11; break;
        case 253: shift = 221; break;
        case 254: shift = 72; break;
        default: shift = 69; break;
      }
      // Both starting states come from seed XOR key: the even state uses the low byte and the odd
      // state the next byte, each reduced by the shift and brought back into 0 to 255. For
      // example, a low byte of 16 with a shift of 20 gives -4, which becomes 252.
      int mixed = seed ^ key;
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate rolling states. After each char is XORed, its state is
      // rotated right by 3 within 8 bits and XORed with the char just produced, so every output
      // depends on all earlier outputs at the same parity. The first char is decoded too, even
      // though it also chose the shift.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
        }
      }
      // The result is interned and cached in its slot, so later calls for the same slot return the
      // same instance without decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * T is inferred as RuntimeException at each call site and the cast is erased, so the original
   * Throwable, checked or not, is thrown as is. The declared return type only lets callers write
   * throw rethrow(x), so the compiler treats that path as ending there.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Filled once by the static initializer; decode reads entries by slot.
   */
  private static final String[] encodedStrings;
  /**
   * A lazy cache parallel to encodedStrings with the same length; null means that slot has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table from two packed parts, each with its own key.
  static {
    // Each chunk begins one position past the current offset, and its length is the char found
    // where the previous chunk ended; the first chunk of each part uses an initial length set in
    // code. The array size must match the total number of chunks in both parts, or the store below
    // overflows.
    String[] strings = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '5';
    int offset = -1;
    int key = 80;
    boolean secondPart = false;
    while (true) {
      // ++offset runs before the end index is computed, so the length char is skipped and the
      // chunk covers exactly chunkLength chars after it.
      char[] chars = packed.substring(++offset, offset + chunkLength).toCharArray();
      int position = 0;
      // The do-while touches chars[0] before testing the length, so a zero-length chunk would
      // throw here.
      do {
        int mask;
        // The mask cycles through seven values by position and is combined with the part's key, so
        // the same char decodes differently at different positions.
        switch (position % 7) {
          case 0:
            mask = 44;
            break;
          case 1:
            mask = 10;
            break;
          case 2:
            mask = 77;
            break;
          case 3:
            mask = 101;
            break;
          case 4:
            mask = 119;
            break;
          case 5:
            mask = 115;
            break;
          default:
            mask = 66;
            break;
        }
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);
      strings[count++] = new String(chars).intern();
      // After the offset moves past the chunk, it points at the next length char if any remain;
      // otherwise the loop switches to the second part, and it stops once both parts are
      // exhausted.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      // The second part restarts offset at -1 and uses its own initial length and key, so both
      // parts are unpacked by the same loop.
      secondPart = true;
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u0015';
      offset = -1;
      key = 93;
    }
    encodedStrings = strings;
    // Created with the same length as the unpacked table, so every slot decode can reach has a
    // cache entry.
    decodedStrings = new String[22];
  }
}
