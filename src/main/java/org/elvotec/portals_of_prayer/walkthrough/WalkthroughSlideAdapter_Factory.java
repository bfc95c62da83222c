/*
 * Creates WalkthroughSlideAdapter objects from a WalkthroughActivity provider and a SlideFactory
 * provider, and both are queried on every get() call.
 */
package org.elvotec.portals_of_prayer.walkthrough;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WalkthroughSlideAdapter_Factory implements Factory<WalkthroughSlideAdapter> {
  // Read only inside get(), so an activity must be obtainable from this provider by the time an
  // adapter is requested.
  private final Provider<WalkthroughActivity> parentProvider;

  private final Provider<SlideFactory> slideFactoryProvider;

  public WalkthroughSlideAdapter_Factory(Provider<WalkthroughActivity> parentProvider,
      Provider<SlideFactory> slideFactoryProvider) {
    this.parentProvider = parentProvider;
    this.slideFactoryProvider = slideFactoryProvider;
  }

  @Override
  public WalkthroughSlideAdapter get() {
    // Builds a new adapter per call, passing the activity first and the slide factory second to
    // match the constructor.
    return new WalkthroughSlideAdapter(parentProvider.get(), slideFactoryProvider.get());
  }

  public static WalkthroughSlideAdapter_Factory create(
      Provider<WalkthroughActivity> parentProvider, Provider<SlideFactory> slideFactoryProvider) {
    return new WalkthroughSlideAdapter_Factory(parentProvider, slideFactoryProvider);
  }
}
