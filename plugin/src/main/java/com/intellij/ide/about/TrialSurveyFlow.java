/*
 * Coordinates a survey flow over a list of dispatchable steps. The constructor registers
 * forwarding consumers on a scene and on each dispatchable, and the TrialSurvey overrides open,
 * submit and check the survey and open a URL in the browser. Almost every call goes through a
 * Method or Field that ReflectionHelper resolves from a long constant and a seed; each
 * InvocationTargetException is unwrapped and any Throwable leaves through rethrow. The static
 * collectFutures turns the dispatchables into entries whose suppliers call back into submitSurvey,
 * checkTrialSurvey or openSurvey, so those survey calls happen only when a supplier is invoked.
 * User-facing text comes from decodeString, which lazily decodes and caches entries of the table
 * built by the static initializer.
 */
package com.intellij.ide.about;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.license.AgreementService;
import com.intellij.ide.license.ClientHost;
import com.intellij.ide.license.Context;
import com.intellij.ide.statistics.ClientProvider;
import com.intellij.ide.consent.AppModel;
import com.intellij.ide.consent.CardSlot;
import com.intellij.ide.config.ActionContext;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.config.RemoteBrowserProxy;
import com.intellij.ide.license.trial.StepContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.survey.model.SurveyResult;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * The three CompletionStage methods and openUrl are the TrialSurvey overrides. Each works on this
 * instance's lists and fields, reached through reflective Field reads, rather than on its
 * parameters.
 */
public class TrialSurveyFlow extends AbstractService implements TrialSurvey {
	/**
	 * Assigned as the last step of the static initializer, after both string tables exist.
	 */
	private static final Logger LOG;
	/**
	 * Set once, from the constructor argument, before any reflective call in the constructor runs.
	 */
	private final Executor executor;
	/**
	 * Set to a fresh empty ArrayList after the first reflective static call on the dispatchables
	 * succeeds. If that call throws, construction stops before this assignment.
	 */
	private final List<Dispatchable> handlers;
	/**
	 * Built from the same appModel, adapter and intentRouter handed to super, plus the
	 * seed-derived key l5.
	 */
	private final RemoteBrowserProxy tracker;
	/**
	 * Holds the 22 strings produced by the static initializer. decodeString reads a slot from here
	 * only the first time that slot is asked for.
	 */
	private static final String[] encodedStrings;
	/**
	 * Cache parallel to encodedStrings. A null slot means that entry has not been decoded yet, and
	 * a filled slot is returned as is on every later call.
	 */
	private static final String[] decodedStrings;

	/**
	 * Wiring happens in a fixed order: super, a static check on the dispatchables, consumers
	 * between this and scene, the handler list, tracker, a keyed call on this, per-dispatchable
	 * consumers, and finally a StepContext consumer. Any failure along the way surfaces unchecked
	 * through rethrow.
	 */
	public TrialSurveyFlow(
			@NotNull final AgreementService repo,
			@NotNull final ClientHost intentRouter,
			@NotNull final AppContext adapter,
			@NotNull final AppModel appModel,
			@NotNull final AccessStep scene,
			@NotNull final List dispatchables,
			@NotNull final long seed,
			@NotNull final Executor executor
	) throws IllegalAccessException {
		// The ActionContext for super is read from a static field. The seed is XORed with a
		// different constant for every derived key, so each reflective call below receives its own
		// long argument alongside its real arguments.
		super(repo, intentRouter, adapter, appModel, (ActionContext) ReflectionHelper.field(3954166970064959620L, seed).get(null), seed ^ 0x31c1a1686131L);
		long l2 = seed ^ 0x3dd1ee32b945L;
		long l3 = seed ^ 0x545170341787L;
		// l4 is built with the same mask as l3, so the two keys always hold equal values. They are
		// still passed separately to different registrations.
		long l4 = seed ^ 0x545170341787L;
		long l5 = seed ^ 0x1653a865e91eL;
		long l6 = seed ^ 0x35894badcac9L;
		// b is read only once, here. It decides whether the dispatchable loop below visits every
		// element or stops after the first one.
		boolean b = FeatureFlags.isEnabled();
		try {
			this.executor = executor;
			// A static method receives the dispatchables list and l2 before any consumer is
			// registered. An exception it throws ends construction with only executor assigned.
			Object[] callArgs = ReflectionHelper.args(dispatchables, l2);
			Method call = ReflectionHelper.method(3895167658624572298L, seed);
			try {
				call.invoke(null, callArgs);
			} catch (InvocationTargetException e) {
				// Unwrapping makes the callee's own exception propagate instead of the reflective
				// wrapper. The outer catch then passes it through rethrow unchanged.
				throw e.getTargetException();
			}
			this.handlers = new ArrayList();
			// The arguments are a static field value, a consumer of ActionPresentationSpec and l3.
			// The method invoked on this at 95 receives them, and the same method id is used again
			// for the StepContext consumer at 330.
			callArgs = ReflectionHelper.args(
					ReflectionHelper.field(3954326837820712953L, seed).get(null),
					(Consumer<ActionPresentationSpec>) spec -> {
						try {
							long lx = 75072820293114L;
							Object[] lambdaArgs = ReflectionHelper.args(
									ReflectionHelper.field(3424379817944088220L, lx).get(null),
									lx ^ 0x6192339b72e3L,
									spec
							);
							Method lambdaCall = ReflectionHelper.method(3428026430262735447L, lx);
							try {
								lambdaCall.invoke(scene, lambdaArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable undeclared) {
							throw rethrow(undeclared);
						}
					},
					l3
			);
			call = ReflectionHelper.method(3951864068917231643L, seed);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// This second consumer runs in the opposite direction: it is registered on scene, and
			// each spec it receives is forwarded to a method on this.
			callArgs = ReflectionHelper.args(
					ReflectionHelper.field(3954326837820712953L, seed).get(null),
					(Consumer<ActionPresentationSpec>) spec -> {
						try {
							long lx = 36671058468736L;
							Object[] lambdaArgs = ReflectionHelper.args(
									ReflectionHelper.field(-2450043614438224666L, lx).get(null),
									lx ^ 0x48f563b8099L,
									spec
							);
							Method lambdaCall = ReflectionHelper.method(-2472325449044817446L, lx);
							try {
								lambdaCall.invoke(this, lambdaArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable undeclared) {
							throw rethrow(undeclared);
						}
					},
					l4
			);
			// Method id 3960968674031954750L is the registration call used both on scene here and
			// on each dispatchable at 203, 231 and 259.
			call = ReflectionHelper.method(3960968674031954750L, seed);
			try {
				call.invoke(scene, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The handler object is read from an instance field and given scene first. The field
			// is read again at 135 before the dispatchables list is passed to a second method on
			// it.
			Object handlerList = ReflectionHelper.field(3895228598219044118L, seed).get(this);
			callArgs = ReflectionHelper.args(scene);
			call = ReflectionHelper.method(3832772763173476841L, seed);
			try {
				call.invoke(handlerList, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			handlerList = ReflectionHelper.field(3895228598219044118L, seed).get(this);
			callArgs = ReflectionHelper.args(dispatchables);
			call = ReflectionHelper.method(3853275587871499945L, seed);
			try {
				call.invoke(handlerList, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// tracker is assigned before the keyed call at 145, so that call and anything it
			// triggers can already read it.
			this.tracker = new RemoteBrowserProxy(appModel, adapter, l5, intentRouter);
			callArgs = ReflectionHelper.args(l6, intentRouter);
			call = ReflectionHelper.method(3895301124952053356L, seed);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			// The dispatchables are walked through an iterator obtained reflectively, and hasNext
			// and next are also reflective calls. With an empty list the loop breaks at once and
			// control goes straight to the StepContext registration at 273.
			callArgs = ReflectionHelper.noArgs();
			call = ReflectionHelper.method(3875838924151047460L, seed);
			Iterator dispatchablesIt;
			try {
				dispatchablesIt = (Iterator) call.invoke(dispatchables, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			while (true) {
				callArgs = ReflectionHelper.noArgs();
				call = ReflectionHelper.method(3876140666137130095L, seed);
				boolean hasNext;
				try {
					hasNext = (Boolean) call.invoke(dispatchablesIt, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				if (!hasNext) {
					break;
				}
				callArgs = ReflectionHelper.noArgs();
				call = ReflectionHelper.method(3875687634830813496L, seed);
				Object next;
				try {
					next = call.invoke(dispatchablesIt, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// Each element is cast to Dispatchable. A non-Dispatchable element throws
				// ClassCastException, which rethrow passes out of the constructor.
				Dispatchable dispatchable = (Dispatchable) next;
				// Three consumers are registered on each dispatchable with key l4, for Action2
				// events, ActionPresentationSpec values and ClientProvider values. Each forwards
				// what it receives to its own method on this.
				callArgs = ReflectionHelper.args(
						ReflectionHelper.field(3958857200412425332L, seed).get(null),
						(Consumer<Action2>) event -> {
							try {
								long lx = 109817809206909L;
								Object[] lambdaArgs = ReflectionHelper.args(
										ReflectionHelper.field(-282943914198518122L, lx).get(null),
										lx ^ 0x463580d3a164L,
										event
								);
								Method lambdaCall = ReflectionHelper.method(-266332911829080025L, lx);
								try {
									lambdaCall.invoke(this, lambdaArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} catch (Throwable undeclared) {
								throw rethrow(undeclared);
							}
						},
						l4
				);
				call = ReflectionHelper.method(3960968674031954750L, seed);
				try {
					call.invoke(dispatchable, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				callArgs = ReflectionHelper.args(
						ReflectionHelper.field(3954326837820712953L, seed).get(null),
						(Consumer<ActionPresentationSpec>) spec -> {
							try {
								long lx = 136105728991953L;
								Object[] lambdaArgs = ReflectionHelper.args(
										ReflectionHelper.field(-2256610434922892873L, lx).get(null),
										lx ^ 0x5e1ce6f2bdc8L,
										spec
								);
								Method lambdaCall = ReflectionHelper.method(-2242278550594931573L, lx);
								try {
									lambdaCall.invoke(this, lambdaArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} catch (Throwable undeclared) {
								throw rethrow(undeclared);
							}
						},
						l4
				);
				call = ReflectionHelper.method(3960968674031954750L, seed);
				try {
					call.invoke(dispatchable, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				callArgs = ReflectionHelper.args(
						ReflectionHelper.field(3961591470056502516L, seed).get(null),
						(Consumer<ClientProvider>) provider -> {
							try {
								long lx = 34259003277325L;
								Object[] lambdaArgs = ReflectionHelper.args(
										ReflectionHelper.field(-9049845875209879450L, lx).get(null),
										lx ^ 0x3afdf8eadf14L,
										provider
								);
								Method lambdaCall = ReflectionHelper.method(-9061885214433225129L, lx);
								try {
									lambdaCall.invoke(this, lambdaArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} catch (Throwable undeclared) {
								throw rethrow(undeclared);
							}
						},
						l4
				);
				call = ReflectionHelper.method(3960968674031954750L, seed);
				try {
					call.invoke(dispatchable, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// With b false, only the first dispatchable is wired. A positive seed then returns
				// from the constructor and skips the StepContext registration, while a seed of
				// zero or below breaks out and still reaches 273. With b true, every element is
				// visited.
				if (!b) {
					if (seed > 0L) {
						return;
					}
					break;
				}
			}

			// When a StepContext arrives, this consumer first calls a method on the context with
			// an ActionContext supplier, then a method on scene with the context, and finally
			// hands the context to every dispatchable in the list.
			callArgs = ReflectionHelper.args(
					ReflectionHelper.field(3961714267213850535L, seed).get(null),
					(Consumer<StepContext>) context -> {
						try {
							long lx = 108565823637333L;
							long l2x = lx ^ 0x2ca190d87643L;
							long l3x = lx ^ 0x47680008184cL;
							Object[] lambdaArgs = ReflectionHelper.args(
									ReflectionHelper.field(5031398387022292518L, lx).get(null),
									(Supplier<ActionContext>) () -> {
										try {
											return (ActionContext) ReflectionHelper.field(-1715565305742219691L, 26241668147790L).get(null);
										} catch (Throwable undeclared) {
											throw rethrow(undeclared);
										}
									},
									l2x
							);
							Method lambdaCall = ReflectionHelper.method(4986339913867485822L, lx);
							try {
								lambdaCall.invoke(context, lambdaArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							lambdaArgs = ReflectionHelper.args(ReflectionHelper.field(4985679242210153581L, lx).get(null), l3x, context);
							lambdaCall = ReflectionHelper.method(4989404658320972024L, lx);
							try {
								lambdaCall.invoke(scene, lambdaArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							// forEach runs over the list object captured from the constructor
							// argument, so elements added to that list later also receive the
							// context.
							dispatchables.forEach(
									(Consumer<Dispatchable>) target -> {
										try {
											long lxx = 127202206060460L;
											Object[] nestedArgs = ReflectionHelper.args(
													ReflectionHelper.field(-8229868899740590956L, lxx).get(null),
													lxx ^ 0x5665e11cd0b5L,
													context
											);
											Method nestedCall = ReflectionHelper.method(-8231177039270227967L, lxx);
											try {
												nestedCall.invoke(target, nestedArgs);
											} catch (InvocationTargetException e) {
												throw e.getTargetException();
											}
										} catch (Throwable undeclared) {
											throw rethrow(undeclared);
										}
									}
							);
						} catch (Throwable undeclared) {
							throw rethrow(undeclared);
						}
					},
					l3
			);
			call = ReflectionHelper.method(3951864068917231643L, seed);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The no-argument method invoked on the list decides the first Boolean. Unless
	 * FeatureFlags.isBypassed() is true, a true result throws IllegalArgumentException, and a
	 * false result passes only if some element is a ConnectTask. Example: not bypassed, call
	 * returns false, list holds one ConnectTask, so nothing is thrown. When bypassed, the check
	 * passes only if the call returned true.
	 */
	private static void ensureEntryExists(List list, long number) {
		try {
			boolean bl = FeatureFlags.isBypassed();
			Object[] callArgs = ReflectionHelper.noArgs();
			Method call = ReflectionHelper.method(-8338699552486344452L, number);
			boolean bl2;
			try {
				bl2 = (Boolean) call.invoke(list, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			if (!bl) {
				if (bl2) {
					// The message text comes from decodeString, with the long key narrowed to its
					// low 32 bits as the third key.
					throw new IllegalArgumentException(decodeString(1349627790 + 16038, 1349627790 - 11434, (int) number));
				}

				// ContainerUtil.exists tests elements with instanceof, so null elements count as
				// non-matching instead of throwing.
				bl2 = ContainerUtil.exists(list, given0 -> given0 instanceof ConnectTask);
			}

			if (!bl2) {
				// Reached when bl2 is false, either straight from the list call in the bypassed
				// case or when no ConnectTask was found.
				throw new IllegalStateException(decodeString(1349627790 + 16039, -1349627790 - -3296, (int) number));
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Three calls on this are made in order. The first passes a factory mapping each Dispatchable
	 * to a Runnable. The next two both use method id -259351094704887796L with key l3: one gets
	 * intentRouter, the other gets the first AccessStep in an instance list field.
	 */
	private void wireHandlers(long l, ClientHost intentRouter) {
		try {
			long l2 = l ^ 0x3152f03c3e1eL;
			long l3 = l ^ 0x141886bca14fL;
			Object[] callArgs = ReflectionHelper.args(
					l2,
					ReflectionHelper.field(-228693178268504140L, l).get(null),
					ReflectionHelper.field(-228552523632540232L, l).get(null),
					(Function<Dispatchable, Runnable>) dispatchable -> {
						long lx = 115573158880966L;
						// AccessStep elements get a null Runnable. Every other dispatchable gets a
						// runnable that targets the AccessStep found in the instance list.
						if (dispatchable instanceof AccessStep) {
							return null;
						}
						return () -> {
							try {
								long lxx = 7079684565721L;
								Object[] lambdaArgs = ReflectionHelper.args(
										ReflectionHelper.field(7519660135827280183L, lxx).get(null),
										lxx ^ 0x23a52d4735c0L,
										(Dispatchable) ContainerUtil.find(
												(List) ReflectionHelper.field(7514436235153091408L, lxx).get(this),
												given0 -> given0 instanceof AccessStep
										)
								);
								Method lambdaCall = ReflectionHelper.method(7559764971169135747L, lxx);
								try {
									lambdaCall.invoke(this, lambdaArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							} catch (Throwable undeclared) {
								throw rethrow(undeclared);
							}
						};
					}
			);
			Method call = ReflectionHelper.method(-232572712508305627L, l);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			callArgs = ReflectionHelper.args(ReflectionHelper.field(-274724632504277173L, l).get(null), l3, intentRouter);
			call = ReflectionHelper.method(-259351094704887796L, l);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Unlike the runnable above, this lookup happens once, during wiring, so an AccessStep
			// added to the list later is not passed here.
			callArgs = ReflectionHelper.args(
					ReflectionHelper.field(-228552523632540232L, l).get(null),
					l3,
					(Dispatchable) ContainerUtil.find(
							(List) ReflectionHelper.field(-232053797480546337L, l).get(this),
							given0 -> given0 instanceof AccessStep
					)
			);
			call = ReflectionHelper.method(-259351094704887796L, l);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The derived long is split into three parts that are passed to a static method as short, int
	 * and char. Example: l = 0x0001_00000002_0003 gives n4 = 1 (top 16 bits), n3 = 2 (middle 32
	 * bits) and n2 = 3 (low 16 bits). openUrl rebuilds a long from the same three parts in
	 * reverse.
	 */
	static List collectFutures(@NotNull final TrialSurvey submitService, List dispatchables, final long seed) {
		try {
			long l = seed ^ 0x7e0dbcf6b4fcL;
			int n4 = (int) (l >>> 48);
			int n3 = (int) (l << 16 >>> 32);
			int n2 = (int) (l << 48 >>> 48);
			long l2 = seed ^ 0x377dd6616521L;
			// b is read once per call. When it is false, no entry is ever added, and a positive
			// seed returns the still-empty list after the first element.
			boolean b = FeatureFlags.isEnabled();
			ArrayList futures = new ArrayList<>();
			Object[] callArgs = ReflectionHelper.noArgs();
			Method call = ReflectionHelper.method(-3042010753897978587L, seed);
			Iterator iterator;
			try {
				iterator = (Iterator) call.invoke(dispatchables, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			// Each pass takes the next element. With a positive seed, running out of elements
			// returns the collected list.
			while (true) {
				callArgs = ReflectionHelper.noArgs();
				call = ReflectionHelper.method(-3041067985896385426L, seed);
				boolean hasNext;
				try {
					hasNext = (Boolean) call.invoke(iterator, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object current;
				if (hasNext) {
					callArgs = ReflectionHelper.noArgs();
					call = ReflectionHelper.method(-3042162857191995079L, seed);
					try {
						current = call.invoke(iterator, callArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} else {
					if (seed > 0L) {
						return futures;
					}
					current = futures;
				}

				do {
					Dispatchable dispatchable = (Dispatchable) current;
					// With a positive seed and b true, an element is tested against SubmitStep,
					// then Adapter, then ConnectTask. Each matching type adds one entry built from
					// a decoded title. matches is overwritten after each test, so each block sees
					// only its own type test.
					boolean matches = dispatchable instanceof SubmitStep;
					boolean enabled = b;
					if (seed > 0L) {
						if (enabled) {
							if (matches) {
								// Title arguments are the three packed parts around a decoded
								// string, with an empty varargs array. The static call that
								// follows receives submitService before the entry is created.
								callArgs = ReflectionHelper.args(
										(short) n4,
										decodeString(-65403930 - -(char) -19572, 65403930 - (char) -21697, (int) seed),
										n3,
										(char) n2,
										new Object[0]
								);
								call = ReflectionHelper.method(-3027985123636686285L, seed);
								Object title;
								try {
									title = call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								callArgs = ReflectionHelper.args(submitService);
								call = ReflectionHelper.method(-3017786585603745586L, seed);
								try {
									call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								// The supplier only captures submitService. submitSurvey runs
								// later, when whoever holds the entry calls get, not while the
								// list is being built.
								callArgs = ReflectionHelper.args(title, l2, (Supplier<CompletionStage>) () -> submitService.submitSurvey());
								call = ReflectionHelper.method(-3022962908752234602L, seed);
								Object item;
								try {
									item = call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								callArgs = ReflectionHelper.args(item);
								call = ReflectionHelper.method(-3084513690047301144L, seed);
								try {
									call.invoke(futures, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							matches = dispatchable instanceof Adapter;
						}
						enabled = b;
					}

					// This block also runs when seed is zero, in which case the SubmitStep block
					// above was skipped and matches still holds the SubmitStep test.
					if (seed >= 0L) {
						if (enabled) {
							if (matches) {
								callArgs = ReflectionHelper.args(
										(short) n4,
										decodeString(-65403930 - -(char) -19571, -65403930 - -(char) -21943, (int) seed),
										n3,
										(char) n2,
										new Object[0]
								);
								call = ReflectionHelper.method(-3027985123636686285L, seed);
								Object title;
								try {
									title = call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								// Adapter entries get both a decoded title and a decoded
								// description. They are built by a different static method than
								// the SubmitStep and ConnectTask entries, which take the key l2
								// instead of a description.
								callArgs = ReflectionHelper.args(
										(short) n4,
										decodeString(-65403930 - -(char) -19570, 65403930 - (char) -31850, (int) seed),
										n3,
										(char) n2,
										new Object[0]
								);
								call = ReflectionHelper.method(-3027985123636686285L, seed);
								Object description;
								try {
									description = call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								callArgs = ReflectionHelper.args(submitService);
								call = ReflectionHelper.method(-3017786585603745586L, seed);
								try {
									call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								// The deferred call here is checkTrialSurvey, made through the
								// given TrialSurvey and not through this class's instance.
								callArgs = ReflectionHelper.args(title, description, (Supplier<CompletionStage>) () -> submitService.checkTrialSurvey());
								call = ReflectionHelper.method(-3022894274948211747L, seed);
								Object item;
								try {
									item = call.invoke(null, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								callArgs = ReflectionHelper.args(item);
								call = ReflectionHelper.method(-3084513690047301144L, seed);
								try {
									call.invoke(futures, callArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}
							matches = dispatchable instanceof ConnectTask;
						}
						enabled = b;
					}

					if (enabled && matches) {
						callArgs = ReflectionHelper.args(
								(short) n4,
								decodeString(-65403930 - -(char) -19569, -65403930 - -(char) -22610, (int) seed),
								n3,
								(char) n2,
								new Object[0]
						);
						call = ReflectionHelper.method(-3027985123636686285L, seed);
						Object title;
						try {
							title = call.invoke(null, callArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						callArgs = ReflectionHelper.args(submitService);
						call = ReflectionHelper.method(-3017786585603745586L, seed);
						try {
							call.invoke(null, callArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// The ConnectTask entry defers openSurvey the same way the SubmitStep
						// entry defers submitSurvey.
						callArgs = ReflectionHelper.args(title, l2, (Supplier<CompletionStage>) () -> submitService.openSurvey());
						call = ReflectionHelper.method(-3022962908752234602L, seed);
						Object item;
						try {
							item = call.invoke(null, callArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						callArgs = ReflectionHelper.args(item);
						call = ReflectionHelper.method(-3084513690047301144L, seed);
						try {
							((Boolean) call.invoke(futures, callArgs)).booleanValue();
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}

					// With b false, the do-while repeats for the same element. A positive seed
					// instead returns here after the first element.
					if (!b) {
						if (seed > 0L) {
							return futures;
						}
						current = futures;
					}
				} while (!b);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The first ConnectTask in an instance list field is passed to a keyed method on this. When b
	 * is true, an Action2 event from the task yields an intent. The task's follow-up method runs
	 * if b is false or if the intent is the static CardSlot constant. The returned future comes
	 * from a static method given null.
	 */
	@Override
	public CompletionStage<Void> openSurvey() {
		try {
			long l = 118015600236541L;
			long l2 = l ^ 0x4e80d6bc48e4L;
			long l3 = l ^ 0x799115420d7bL;
			long l4 = l ^ 0x69dd74877acbL;
			long l5 = l ^ 0x66bec296a292L;
			boolean b = FeatureFlags.isEnabled();
			ConnectTask connectTask = (ConnectTask) ContainerUtil.find(
					(List) ReflectionHelper.field(1543836185034806900L, l).get(this),
					given0 -> given0 instanceof ConnectTask
			);
			Object[] callArgs = ReflectionHelper.args(ReflectionHelper.field(1549060324884081683L, l).get(null), l2, connectTask);
			Method call = ReflectionHelper.method(1571126343742079399L, l);
			try {
				call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object intent = null;
			if (b) {
				callArgs = ReflectionHelper.args(ReflectionHelper.field(1549415037533623705L, l).get(null), l3);
				call = ReflectionHelper.method(1556553551494421425L, l);
				Object event;
				try {
					event = call.invoke(connectTask, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Action2 trialEvent = (Action2) event;
				callArgs = ReflectionHelper.args(l4);
				call = ReflectionHelper.method(1554487147367285940L, l);
				try {
					intent = call.invoke(trialEvent, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// The intent is compared by reference, so only the exact object held in the static
			// field triggers the follow-up, not an equal copy.
			if (!b || intent == (CardSlot) ReflectionHelper.field(1565137848103058171L, l).get(null)) {
				callArgs = ReflectionHelper.args(l5);
				call = ReflectionHelper.method(1547518913199433703L, l);
				try {
					call.invoke(connectTask, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			callArgs = ReflectionHelper.args(null);
			call = ReflectionHelper.method(1580380411888993396L, l);
			try {
				return (CompletableFuture) call.invoke(null, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * When not bypassed, the first SubmitStep in an instance list field is required. Without one,
	 * a decoded message is reported through a method on this, and the future built from an
	 * IllegalArgumentException with that message is returned. With one, the step is passed to a
	 * keyed method on this. When bypassed, the SubmitStep is looked up but not used, and the final
	 * future is returned directly.
	 */
	@Override
	public CompletionStage<Void> submitSurvey() {
		try {
			long l = 962532508135L;
			long l2 = l ^ 0x5f085b84e185L;
			// l2 and l3 are each split into a short, int and char triple in the same way as in
			// collectFutures. The l2 triple formats the message, and the l3 triple goes to the
			// reporting call.
			int n5 = (int) (l2 >>> 48);
			int n3 = (int) (l2 << 16 >>> 32);
			int n2 = (int) (l2 << 48 >>> 48);
			long l3 = l ^ 0x6354919cfa30L;
			int n = (int) (l3 >>> 48);
			int n4 = (int) (l3 << 16 >>> 32);
			int n6 = (int) (l3 << 48 >>> 48);
			long l4 = l ^ 0x2535683adefeL;
			boolean bl = FeatureFlags.isBypassed();
			Dispatchable trySubEvent = (Dispatchable) ContainerUtil.find(
					(List) ReflectionHelper.field(-8973803371074797458L, l).get(this),
					given0 -> given0 instanceof SubmitStep
			);
			Object[] callArgs;
			Method call;
			if (!bl) {
				if (trySubEvent == null) {
					callArgs = ReflectionHelper.args(
							(short) n5,
							decodeString(459793560 + (char) -649, 459793560 + (char) -7908, (int) l),
							n3,
							(char) n2,
							new Object[0]
					);
					call = ReflectionHelper.method(-9186412402998671542L, l);
					String message;
					try {
						message = (String) call.invoke(null, callArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					// The empty MessageOption array is passed as the final argument to the
					// reporting method.
					callArgs = ReflectionHelper.args(
							ReflectionHelper.field(-8966162304709661537L, l).get(null),
							(short) n,
							n4,
							message,
							(char) n6,
							new MessageOption[0]
					);
					call = ReflectionHelper.method(-8966479838898929328L, l);
					try {
						call.invoke(this, callArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					callArgs = ReflectionHelper.args(new IllegalArgumentException(message));
					call = ReflectionHelper.method(-8974049755106090877L, l);
					try {
						return (CompletableFuture) call.invoke(null, callArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}

				callArgs = ReflectionHelper.args(ReflectionHelper.field(-8978711332612507127L, l).get(null), l4, trySubEvent);
				call = ReflectionHelper.method(-8946496728014006339L, l);
				try {
					call.invoke(this, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			callArgs = ReflectionHelper.args(null);
			call = ReflectionHelper.method(-8938299281028705682L, l);
			try {
				return (CompletableFuture) call.invoke(null, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The survey state comes first from a method on this, and then, unless the survey option is on
	 * and edtFocus is true, from an Action2 event. A reference match against a static CardSlot
	 * constant picks which service request builds the future, and a result handler is attached to
	 * that future before it is returned.
	 */
	@Override
	public CompletionStage<Void> checkTrialSurvey() {
		try {
			long l = 48533073032316L;
			long l2 = l ^ 0xc64591b472dL;
			long l3 = l ^ 0x9f68fc1ab65L;
			long l4 = l ^ 0x3ee74c3feefaL;
			long l5 = l ^ 0x2eab2dfa994aL;
			long l6 = l ^ 0xb356e5c37d4L;
			long l7 = l ^ 0x384f828e82d5L;
			int n7 = (int) (l7 >>> 48);
			int n2 = (int) (l7 << 16 >>> 32);
			int n6 = (int) (l7 << 48 >>> 48);
			boolean edtFocus = FeatureFlags.isBypassed();
			Object[] callArgs;
			Method call;
			Object surveyState = null;
			boolean surveyEnabled = ShowTrialSurveyOption.isTrialSurveyEnabled();
			if (surveyEnabled) {
				callArgs = ReflectionHelper.args(l2);
				call = ReflectionHelper.method(-648996185286838639L, l);
				try {
					surveyState = (ActionContext) call.invoke(this, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// If the state read here is the static ActionContext constant and edtFocus is
				// false, the first Adapter is handed to a keyed method on this and the method
				// returns early with a future from a static call given null.
				if (!edtFocus && surveyState == (ActionContext) ReflectionHelper.field(-719681421037455257L, l).get(null)) {
					Adapter existingSurveyState = (Adapter) ContainerUtil.find(
							(List) ReflectionHelper.field(-653715037976185355L, l).get(this),
							given0 -> given0 instanceof Adapter
					);
					callArgs = ReflectionHelper.args(ReflectionHelper.field(-649053401134395502L, l).get(null), l3, existingSurveyState);
					call = ReflectionHelper.method(-699038278300687834L, l);
					try {
						call.invoke(this, callArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					callArgs = ReflectionHelper.args(null);
					call = ReflectionHelper.method(-689080520568674315L, l);
					try {
						return (CompletableFuture) call.invoke(null, callArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			}

			// This overwrites surveyState whenever the survey option is off or edtFocus is false.
			// Only when the option is on and edtFocus is true does the earlier ActionContext
			// result reach the comparison at 848.
			if (!surveyEnabled || !edtFocus) {
				callArgs = ReflectionHelper.args(ReflectionHelper.field(-720039713164298728L, l).get(null), l4);
				call = ReflectionHelper.method(-706151963005750449L, l);
				Object acceptEvent;
				try {
					acceptEvent = call.invoke(this, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Action2 trialSurveyAcceptEvent = (Action2) acceptEvent;
				callArgs = ReflectionHelper.args(l5);
				call = ReflectionHelper.method(-714978716253345995L, l);
				try {
					surveyState = call.invoke(trialSurveyAcceptEvent, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// trialSurveyCompleted is computed once and captured by the handler below. It later
			// selects which ClientProvider constant is reported on success.
			boolean trialSurveyCompleted = surveyState == (CardSlot) ReflectionHelper.field(-704466021405271686L, l).get(null);
			if (!edtFocus) {
				// A key from a static field and a value from a static no-argument call are passed
				// with l3 to the same method id used at 813.
				Object key = ReflectionHelper.field(-715078651317273449L, l).get(null);
				callArgs = ReflectionHelper.noArgs();
				call = ReflectionHelper.method(-719351852378630441L, l);
				Object value;
				try {
					value = call.invoke(null, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				callArgs = ReflectionHelper.args(key, l3, value);
				call = ReflectionHelper.method(-699038278300687834L, l);
				try {
					call.invoke(this, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			CompletableFuture future;
			// Both branches call the service read from the same instance field. A completed survey
			// with edtFocus false sends a request object plus l6, and every other case sends the
			// packed triple n7, n2, n6.
			if (!edtFocus && trialSurveyCompleted) {
				Object service = ReflectionHelper.field(-653236627685424971L, l).get(this);
				callArgs = ReflectionHelper.noArgs();
				call = ReflectionHelper.method(-729677390731501638L, l);
				Object request;
				try {
					request = call.invoke(null, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				callArgs = ReflectionHelper.args(request, l6);
				call = ReflectionHelper.method(-648837797192476197L, l);
				try {
					future = (CompletableFuture) call.invoke(service, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				Object service = ReflectionHelper.field(-653236627685424971L, l).get(this);
				callArgs = ReflectionHelper.args((short) n7, n2, (char) n6);
				call = ReflectionHelper.method(-648743400327459612L, l);
				try {
					future = (CompletableFuture) call.invoke(service, callArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			// The handler takes the result and the exception and always returns null. Its second
			// argument is read from an instance field of this.
			callArgs = ReflectionHelper.args(
					(BiFunction<SurveyResult, Throwable, Void>) (result, ex) -> {
						try {
							long lx = 99754173481181L;
							long l2x = lx ^ 0x2fdbd02aab6dL;
							long l3x = lx ^ 0x7f6ca7411fc4L;
							long l4x = lx ^ 0xb9adba7829aL;
							long l5x = lx ^ 0x78caae88e62cL;
							boolean b = FeatureFlags.isEnabled();
							Object[] lambdaArgs;
							Method lambdaCall;
							if (b) {
								// On success with b true, a ClientProvider is reported, the
								// wrapped result is passed with l3x, a keyed call with null
								// follows, and the handler returns there, so the success path
								// never reaches the error handling below.
								if (ex == null) {
									ClientProvider provider = trialSurveyCompleted
											? (ClientProvider) ReflectionHelper.field(4801206929521426855L, lx).get(null)
											: (ClientProvider) ReflectionHelper.field(4781049897791609833L, lx).get(null);
									lambdaArgs = ReflectionHelper.args(provider, l2x);
									lambdaCall = ReflectionHelper.method(4802873857174842461L, lx);
									try {
										lambdaCall.invoke(this, lambdaArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
									Object target = ReflectionHelper.field(4806169127402342454L, lx).get(null);
									lambdaArgs = ReflectionHelper.args(result);
									lambdaCall = ReflectionHelper.method(4804661723729102286L, lx);
									Object wrapped;
									try {
										wrapped = lambdaCall.invoke(null, lambdaArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
									lambdaArgs = ReflectionHelper.args(target, l3x, wrapped);
									lambdaCall = ReflectionHelper.method(4822777929693664903L, lx);
									try {
										lambdaCall.invoke(this, lambdaArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
									lambdaArgs = ReflectionHelper.args(ReflectionHelper.field(4804092559048813989L, lx).get(null), l4x, null);
									lambdaCall = ReflectionHelper.method(4803015139312164082L, lx);
									try {
										lambdaCall.invoke(this, lambdaArgs);
									} catch (InvocationTargetException e) {
										throw e.getTargetException();
									}
									if (b) {
										return null;
									}
								}

								// Reached when ex is non-null and b is true. A wrapped null is
								// stored under the same target first, then the error path below
								// wraps l5x with ex.
								Object target = ReflectionHelper.field(4806169127402342454L, lx).get(null);
								lambdaArgs = ReflectionHelper.args(null);
								lambdaCall = ReflectionHelper.method(4804661723729102286L, lx);
								Object wrapped;
								try {
									wrapped = lambdaCall.invoke(null, lambdaArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								lambdaArgs = ReflectionHelper.args(target, l3x, wrapped);
								lambdaCall = ReflectionHelper.method(4822777929693664903L, lx);
								try {
									lambdaCall.invoke(this, lambdaArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
							}

							// The error wrapper is built from l5x and ex. When b is false this is
							// the only step taken, even if ex is null.
							Object target = ReflectionHelper.field(4804092559048813989L, lx).get(null);
							lambdaArgs = ReflectionHelper.args(l5x, ex);
							lambdaCall = ReflectionHelper.method(4803032353581889604L, lx);
							Object wrapped;
							try {
								wrapped = lambdaCall.invoke(null, lambdaArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							lambdaArgs = ReflectionHelper.args(target, l3x, wrapped);
							lambdaCall = ReflectionHelper.method(4822777929693664903L, lx);
							try {
								lambdaCall.invoke(this, lambdaArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							return null;
						} catch (Throwable undeclared) {
							throw rethrow(undeclared);
						}
					},
					ReflectionHelper.field(-653180829667903849L, l).get(this)
			);
			call = ReflectionHelper.method(-719390518397661919L, l);
			try {
				return (CompletableFuture) call.invoke(future, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The same string is passed as both of the first two arguments to the static factory, and the
	 * supplier is passed unchanged. The factory's result is returned as a RoleEntry.
	 */
	@NotNull
	private static RoleEntry createItem(String defaultPath, long i, Supplier supplier) {
		try {
			Object[] callArgs = ReflectionHelper.args(defaultPath, defaultPath, supplier);
			Method call = ReflectionHelper.method(-5535571753796419844L, i);
			RoleEntry defaultAssignment;
			try {
				defaultAssignment = (RoleEntry) call.invoke(null, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			return defaultAssignment;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * DeferredRoleEntry takes the supplier first and then title and path, so this order differs
	 * from the parameter order here.
	 */
	private static RoleEntry createNamedItem(String title, final String path, final Supplier<CompletionStage<Void>> supplier) {
		return new DeferredRoleEntry(supplier, title, path);
	}

	/**
	 * Rebuilds one long from the three parts split in collectFutures. Example: n4 = 1, n2 = 2, n3
	 * = 3 give l = 0x0001_00000002_0003. The shifts drop the sign extension of n4 and n2, so
	 * negative inputs still land only in their own bits.
	 */
	@Override
	public void openUrl(short n4, int n2, char n3) {
		try {
			long l = (long) n4 << 48 | (long) n2 << 32 >>> 16 | (long) n3 << 48 >>> 48;
			long l2 = l ^ 0x6062dae5dd65L;
			// The l2 triple selects a Context from an instance field's object. That context then
			// builds the URL string from l4, a ClientHost obtained from this, and false.
			int n5 = (int) (l2 >>> 48);
			int n6 = (int) (l2 << 16 >>> 32);
			int n = (int) (l2 << 48 >>> 48);
			long l3 = l ^ 0x48345398fc28L;
			long l4 = l ^ 0x49a0897df477L;
			Object owner = ReflectionHelper.field(-1954814183542833424L, l).get(this);
			Object[] callArgs = ReflectionHelper.args((short) n5, n6, (char) n);
			Method call = ReflectionHelper.method(-1789596883898909849L, l);
			Context context;
			try {
				context = (Context) call.invoke(owner, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			callArgs = ReflectionHelper.args(ReflectionHelper.field(-1956936788621492301L, l).get(null), l3);
			call = ReflectionHelper.method(-1954201233656913507L, l);
			Object host;
			try {
				host = call.invoke(this, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			callArgs = ReflectionHelper.args(l4, (ClientHost) host, false);
			call = ReflectionHelper.method(-1789822016173605480L, l);
			String url;
			try {
				url = (String) call.invoke(context, callArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// BrowserUtil.browse hands the built string to the platform's browser launcher.
			BrowserUtil.browse(url);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Builds the encoded string table; each entry is XOR-masked with the part key and a seven-step pattern.
	static {
		// The table has 22 slots to match decodedStrings. The first segment's length is the
		// initial char value 27, and every later segment's length is read from the char right
		// after the previous segment.
		String[] stringTable = new String[22];
		int stringTableIdx = 0;
		String stringTablePart = "";
		int stringTablePartLen = stringTablePart.length();
		char stringTablePartChar = 27;
		int stringTablePartIdx = -1;
		int key = 109;
		boolean lastPart = false;
		while (true) {
			stringTablePartIdx++;
			// The index is advanced before substring, which skips the length char itself. A
			// segment of length n therefore occupies the n chars after its length char.
			char[] chars = stringTablePart.substring(stringTablePartIdx, stringTablePartIdx + stringTablePartChar).toCharArray();
			int charIdx = 0;
			do {
				int mask;
				// The mask repeats every seven positions, and the char is XORed with key ^ mask.
				// Example: in the first part, key 109 at position 0 uses mask 2, giving 111, and
				// position 7 uses 111 again.
				switch (charIdx % 7) {
					case 0:
						mask = 2;
						break;
					case 1:
						mask = 48;
						break;
					case 2:
						mask = 104;
						break;
					case 3:
						mask = 25;
						break;
					case 4:
						mask = 91;
						break;
					case 5:
						mask = 52;
						break;
					default:
						mask = 42;
				}

				chars[charIdx] = (char) (chars[charIdx] ^ (key ^ mask));
				charIdx++;
			} while (charIdx < chars.length);

			// Each result is interned. These are still encoded values, which decodeString
			// transforms further on first use.
			stringTable[stringTableIdx++] = new String(chars).intern();
			if ((stringTablePartIdx += stringTablePartChar) < stringTablePartLen) {
				stringTablePartChar = stringTablePart.charAt(stringTablePartIdx);
				continue;
			}

			// lastPart limits the loop to two parts. The second part restarts with key 51 and an
			// initial segment length of 6.
			if (lastPart) {
				break;
			}

			stringTablePart = "";
			stringTablePartLen = stringTablePart.length();
			stringTablePartChar = 6;
			stringTablePartIdx = -1;
			key = 51;
			lastPart = true;
		}

		encodedStrings = stringTable;
		decodedStrings = new String[22];
		LOG = Logger.getInstance(TrialSurveyFlow.class);
	}

	// Decodes the table entry selected by the keys once and caches the result.
	private static String decodeString(final int keyA, final int keyB, final int keyC) {
		// Only the low 16 bits of keyA ^ keyC ^ 25582 index the table, so callers must pick keys
		// that yield 0 through 21. Any other index throws ArrayIndexOutOfBoundsException.
		int index = keyA ^ keyC ^ 25582;
		int key = index & 0xFFFF;
		if (decodedStrings[key] == null) {
			String encodedStr = encodedStrings[key];
			char[] chars = encodedStr.toCharArray();
			int j;
			// chars[0] & 255 is always 0 to 255, so every value gets a shift, with 255 taking the
			// default. The first char chooses the shift before it is itself transformed.
			switch (chars[0] & 255) {
				case 0:
					j = 131;
					break;
				case 1:
					j = 6;
					break;
				case 2:
					j = 46;
					break;
				case 3:
					j = 32;
					break;
				case 4:
					j = 9;
					break;
				case 5:
					j = 92;
					break;
				case 6:
					j = 18;
					break;
				case 7:
					j = 54;
					break;
				case 8:
					j = 74;
					break;
				case 9:
					j = 25;
					break;
				case 10:
					j = 29;
					break;
				case 11:
					j = 179;
					break;
				case 12:
					j = 102;
					break;
				case 13:
					j = 176;
					break;
				case 14:
					j = 159;
					break;
				case 15:
					j = 53;
					break;
				case 16:
					j = 202;
					break;
				case 17:
					j = 170;
					break;
				case 18:
					j = 114;
					break;
				case 19:
					j = 150;
					break;
				case 20:
					j = 142;
					break;
				case 21:
					j = 180;
					break;
				case 22:
					j = 97;
					break;
				case 23:
					j = 55;
					break;
				case 24:
					j = 36;
					break;
				case 25:
					j = 248;
					break;
				case 26:
					j = 79;
					break;
				case 27:
					j = 210;
					break;
				case 28:
					j = 89;
					break;
				case 29:
					j = 19;
					break;
				case 30:
					j = 236;
					break;
				case 31:
					j = 204;
					break;
				case 32:
					j = 110;
					break;
				case 33:
					j = 185;
					break;
				case 34:
					j = 201;
					break;
				case 35:
					j = 84;
					break;
				case 36:
					j = 200;
					break;
				case 37:
					j = 217;
					break;
				case 38:
					j = 116;
					break;
				case 39:
					j = 156;
					break;
				case 40:
					j = 133;
					break;
				case 41:
					j = 94;
					break;
				case 42:
					j = 122;
					break;
				case 43:
					j = 3;
					break;
				case 44:
					j = 241;
					break;
				case 45:
					j = 109;
					break;
				case 46:
					j = 57;
					break;
				case 47:
					j = 233;
					break;
				case 48:
					j = 99;
					break;
				case 49:
					j = 8;
					break;
				case 50:
					j = 192;
					break;
				case 51:
					j = 67;
					break;
				case 52:
					j = 81;
					break;
				case 53:
					j = 33;
					break;
				case 54:
					j = 49;
					break;
				case 55:
					j = 249;
					break;
				case 56:
					j = 252;
					break;
				case 57:
					j = 212;
					break;
				case 58:
					j = 37;
					break;
				case 59:
					j = 107;
					break;
				case 60:
					j = 68;
					break;
				case 61:
					j = 31;
					break;
				case 62:
					j = 0;
					break;
				case 63:
					j = 206;
					break;
				case 64:
					j = 119;
					break;
				case 65:
					j = 153;
					break;
				case 66:
					j = 228;
					break;
				case 67:
					j = 112;
					break;
				case 68:
					j = 154;
					break;
				case 69:
					j = 181;
					break;
				case 70:
					j = 86;
					break;
				case 71:
					j = 152;
					break;
				case 72:
					j = 147;
					break;
				case 73:
					j = 197;
					break;
				case 74:
					j = 108;
					break;
				case 75:
					j = 12;
					break;
				case 76:
					j = 30;
					break;
				case 77:
					j = 43;
					break;
				case 78:
					j = 93;
					break;
				case 79:
					j = 118;
					break;
				case 80:
					j = 15;
					break;
				case 81:
					j = 143;
					break;
				case 82:
					j = 125;
					break;
				case 83:
					j = 189;
					break;
				case 84:
					j = 113;
					break;
				case 85:
					j = 126;
					break;
				case 86:
					j = 238;
					break;
				case 87:
					j = 80;
					break;
				case 88:
					j = 58;
					break;
				case 89:
					j = 221;
					break;
				case 90:
					j = 56;
					break;
				case 91:
					j = 60;
					break;
				case 92:
					j = 28;
					break;
				case 93:
					j = 11;
					break;
				case 94:
					j = 173;
					break;
				case 95:
					j = 69;
					break;
				case 96:
					j = 190;
					break;
				case 97:
					j = 155;
					break;
				case 98:
					j = 174;
					break;
				case 99:
					j = 129;
					break;
				case 100:
					j = 227;
					break;
				case 101:
					j = 130;
					break;
				case 102:
					j = 231;
					break;
				case 103:
					j = 13;
					break;
				case 104:
					j = 251;
					break;
				case 105:
					j = 87;
					break;
				case 106:
					j = 222;
					break;
				case 107:
					j = 98;
					break;
				case 108:
					j = 4;
					break;
				case 109:
					j = 246;
					break;
				case 110:
					j = 35;
					break;
				case 111:
					j = 64;
					break;
				case 112:
					j = 243;
					break;
				case 113:
					j = 194;
					break;
				case 114:
					j = 178;
					break;
				case 115:
					j = 75;
					break;
				case 116:
					j = 172;
					break;
				case 117:
					j = 71;
					break;
				case 118:
					j = 136;
					break;
				case 119:
					j = 66;
					break;
				case 120:
					j = 73;
					break;
				case 121:
					j = 90;
					break;
				case 122:
					j = 220;
					break;
				case 123:
					j = 101;
					break;
				case 124:
					j = 40;
					break;
				case 125:
					j = 23;
					break;
				case 126:
					j = 134;
					break;
				case 127:
					j = 168;
					break;
				case 128:
					j = 203;
					break;
				case 129:
					j = 215;
					break;
				case 130:
					j = 177;
					break;
				case 131:
					j = 149;
					break;
				case 132:
					j = 223;
					break;
				case 133:
					j = 146;
					break;
				case 134:
					j = 7;
					break;
				case 135:
					j = 213;
					break;
				case 136:
					j = 253;
					break;
				case 137:
					j = 225;
					break;
				case 138:
					j = 187;
					break;
				case 139:
					j = 21;
					break;
				case 140:
					j = 164;
					break;
				case 141:
					j = 141;
					break;
				case 142:
					j = 230;
					break;
				case 143:
					j = 162;
					break;
				case 144:
					j = 148;
					break;
				case 145:
					j = 140;
					break;
				case 146:
					j = 45;
					break;
				case 147:
					j = 254;
					break;
				case 148:
					j = 24;
					break;
				case 149:
					j = 214;
					break;
				case 150:
					j = 96;
					break;
				case 151:
					j = 41;
					break;
				case 152:
					j = 38;
					break;
				case 153:
					j = 157;
					break;
				case 154:
					j = 2;
					break;
				case 155:
					j = 239;
					break;
				case 156:
					j = 188;
					break;
				case 157:
					j = 169;
					break;
				case 158:
					j = 186;
					break;
				case 159:
					j = 61;
					break;
				case 160:
					j = 48;
					break;
				case 161:
					j = 234;
					break;
				case 162:
					j = 184;
					break;
				case 163:
					j = 205;
					break;
				case 164:
					j = 70;
					break;
				case 165:
					j = 62;
					break;
				case 166:
					j = 139;
					break;
				case 167:
					j = 1;
					break;
				case 168:
					j = 247;
					break;
				case 169:
					j = 132;
					break;
				case 170:
					j = 95;
					break;
				case 171:
					j = 229;
					break;
				case 172:
					j = 5;
					break;
				case 173:
					j = 255;
					break;
				case 174:
					j = 91;
					break;
				case 175:
					j = 226;
					break;
				case 176:
					j = 26;
					break;
				case 177:
					j = 216;
					break;
				case 178:
					j = 198;
					break;
				case 179:
					j = 128;
					break;
				case 180:
					j = 165;
					break;
				case 181:
					j = 175;
					break;
				case 182:
					j = 34;
					break;
				case 183:
					j = 78;
					break;
				case 184:
					j = 72;
					break;
				case 185:
					j = 144;
					break;
				case 186:
					j = 59;
					break;
				case 187:
					j = 124;
					break;
				case 188:
					j = 65;
					break;
				case 189:
					j = 105;
					break;
				case 190:
					j = 245;
					break;
				case 191:
					j = 121;
					break;
				case 192:
					j = 83;
					break;
				case 193:
					j = 88;
					break;
				case 194:
					j = 218;
					break;
				case 195:
					j = 211;
					break;
				case 196:
					j = 44;
					break;
				case 197:
					j = 100;
					break;
				case 198:
					j = 120;
					break;
				case 199:
					j = 85;
					break;
				case 200:
					j = 158;
					break;
				case 201:
					j = 77;
					break;
				case 202:
					j = 27;
					break;
				case 203:
					j = 106;
					break;
				case 204:
					j = 14;
					break;
				case 205:
					j = 208;
					break;
				case 206:
					j = 104;
					break;
				case 207:
					j = 199;
					break;
				case 208:
					j = 50;
					break;
				case 209:
					j = 145;
					break;
				case 210:
					j = 182;
					break;
				case 211:
					j = 123;
					break;
				case 212:
					j = 82;
					break;
				case 213:
					j = 163;
					break;
				case 214:
					j = 224;
					break;
				case 215:
					j = 191;
					break;
				case 216:
					j = 16;
					break;
				case 217:
					j = 10;
					break;
				case 218:
					j = 63;
					break;
				case 219:
					j = 166;
					break;
				case 220:
					j = 103;
					break;
				case 221:
					j = 244;
					break;
				case 222:
					j = 207;
					break;
				case 223:
					j = 47;
					break;
				case 224:
					j = 111;
					break;
				case 225:
					j = 183;
					break;
				case 226:
					j = 17;
					break;
				case 227:
					j = 138;
					break;
				case 228:
					j = 237;
					break;
				case 229:
					j = 209;
					break;
				case 230:
					j = 135;
					break;
				case 231:
					j = 42;
					break;
				case 232:
					j = 193;
					break;
				case 233:
					j = 250;
					break;
				case 234:
					j = 235;
					break;
				case 235:
					j = 232;
					break;
				case 236:
					j = 240;
					break;
				case 237:
					j = 137;
					break;
				case 238:
					j = 242;
					break;
				case 239:
					j = 117;
					break;
				case 240:
					j = 76;
					break;
				case 241:
					j = 51;
					break;
				case 242:
					j = 20;
					break;
				case 243:
					j = 161;
					break;
				case 244:
					j = 52;
					break;
				case 245:
					j = 171;
					break;
				case 246:
					j = 22;
					break;
				case 247:
					j = 160;
					break;
				case 248:
					j = 39;
					break;
				case 249:
					j = 219;
					break;
				case 250:
					j = 195;
					break;
				case 251:
					j = 127;
					break;
				case 252:
					j = 167;
					break;
				case 253:
					j = 115;
					break;
				case 254:
					j = 151;
					break;
				default:
					j = 196;
			}

			int shift = j;
			// Both byte keys start from keyB ^ keyC minus the shift and wrap into 0 to 255.
			// Example: low byte 10 with shift 46 gives -36, which becomes 220.
			int mixed = keyB ^ keyC;
			int k = (mixed & 255) - shift;
			if (k < 0) {
				k += 256;
			}

			int l = ((mixed & '\uffff') >>> 8) - shift;
			if (l < 0) {
				l += 256;
			}

			// Even positions use key k and odd positions use key l. After each char, its key is
			// rotated right by 3 within eight bits and XORed with the char just produced, so the
			// chars must be processed left to right. Example: k = 1 rotates to 32.
			for (int i = 0; i < chars.length; ++i) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ k);
					k = ((k >>> 3 | k << 5) ^ chars[i]) & 255;
				} else {
					chars[i] = (char) (chars[i] ^ l);
					l = ((l >>> 3 | l << 5) ^ chars[i]) & 255;
				}
			}

			// The cached value is interned, so every later lookup with the same index returns the
			// same String instance.
			decodedStrings[key] = (new String(chars)).intern();
		}

		return decodedStrings[key];
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked, and T is inferred as RuntimeException at each call site, so
		// checked exceptions escape without a throws clause. The method never returns normally,
		// and its return type lets callers write throw rethrow(x) so that every path ends in a
		// throw.
		throw (T) thrown;
	}
}
