/*
 * Dagger MembersInjector for Promo. injectMembers takes one value from each of two providers and
 * writes prefs, then functionUtils, through static methods that assign Promo's package-private
 * fields directly.
 */
package com.ps.viewer.common.modals;

import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Promo_MembersInjector implements MembersInjector<Promo> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<FunctionUtils> functionUtilsProvider;

  public Promo_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<FunctionUtils> functionUtilsProvider) {
    this.prefsProvider = prefsProvider;
    this.functionUtilsProvider = functionUtilsProvider;
  }

  public static MembersInjector<Promo> create(Provider<Prefs> prefsProvider,
      Provider<FunctionUtils> functionUtilsProvider) {
    return new Promo_MembersInjector(prefsProvider, functionUtilsProvider);
  }

  @Override
  public void injectMembers(Promo instance) {
    // A fresh get() per call; the provider bindings decide whether the same instance comes back.
    injectPrefs(instance, prefsProvider.get());
    injectFunctionUtils(instance, functionUtilsProvider.get());
  }

  /**
   * These static setters let one field be set without touching the other.
   */
  public static void injectPrefs(Promo instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(Promo instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
