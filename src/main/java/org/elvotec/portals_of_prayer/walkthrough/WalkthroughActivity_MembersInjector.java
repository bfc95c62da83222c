/*
 * Sets the adapter field of a WalkthroughActivity that already exists, taking the value from a
 * WalkthroughSlideAdapter provider, so the field is filled after the activity is constructed and
 * not through its constructor.
 */
package org.elvotec.portals_of_prayer.walkthrough;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WalkthroughActivity_MembersInjector implements MembersInjector<WalkthroughActivity> {
  private final Provider<WalkthroughSlideAdapter> adapterProvider;

  public WalkthroughActivity_MembersInjector(Provider<WalkthroughSlideAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<WalkthroughActivity> create(
      Provider<WalkthroughSlideAdapter> adapterProvider) {
    return new WalkthroughActivity_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(WalkthroughActivity instance) {
    // The provider is asked once per injection, so each injected activity receives whatever the
    // provider returns at that moment.
    injectAdapter(instance, adapterProvider.get());
  }

  // Writes the field directly, so the field must be reachable from this package, and it can set a
  // chosen adapter without any provider.
  public static void injectAdapter(WalkthroughActivity instance, WalkthroughSlideAdapter adapter) {
    instance.adapter = adapter;
  }
}
