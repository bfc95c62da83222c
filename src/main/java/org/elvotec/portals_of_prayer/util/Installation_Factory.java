/*
 * Builds an Installation from the Context its provider supplies. Each get call constructs a new
 * Installation and asks the provider for the context again.
 */
package org.elvotec.portals_of_prayer.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Installation_Factory implements Factory<Installation> {
  private final Provider<Context> contextProvider;

  public Installation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Installation get() {
    return new Installation(contextProvider.get());
  }

  public static Installation_Factory create(Provider<Context> contextProvider) {
    return new Installation_Factory(contextProvider);
  }
}
