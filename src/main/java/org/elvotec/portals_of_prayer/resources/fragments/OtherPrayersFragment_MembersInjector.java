/*
 * Fills the adapter, viewModel and onSelect fields of an existing OtherPrayersFragment. The
 * constructor and create only keep the providers. injectMembers resolves each provider and routes
 * the value through the matching static inject method, which sets the field directly, so those
 * fields need access from this package. The static methods also let a single field be set without
 * going through a provider.
 */
package org.elvotec.portals_of_prayer.resources.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.elvotec.portals_of_prayer.database.Resource;
import org.elvotec.portals_of_prayer.resources.ResourceViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OtherPrayersFragment_MembersInjector implements MembersInjector<OtherPrayersFragment> {
  private final Provider<ResourceAdapter> adapterProvider;

  private final Provider<ResourceViewModel> viewModelProvider;

  private final Provider<MutableSharedFlow<Resource>> onSelectProvider;

  public OtherPrayersFragment_MembersInjector(Provider<ResourceAdapter> adapterProvider,
      Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.onSelectProvider = onSelectProvider;
  }

  public static MembersInjector<OtherPrayersFragment> create(
      Provider<ResourceAdapter> adapterProvider, Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    return new OtherPrayersFragment_MembersInjector(adapterProvider, viewModelProvider, onSelectProvider);
  }

  @Override
  public void injectMembers(OtherPrayersFragment instance) {
    // The order is adapter, viewModel, then onSelect, with each value fetched right before it is
    // assigned. If a provider throws, the earlier fields keep their new values and the later ones
    // keep their old ones. Calling this again reassigns all three fields.
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectOnSelect(instance, onSelectProvider.get());
  }

  public static void injectAdapter(OtherPrayersFragment instance, ResourceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(OtherPrayersFragment instance, ResourceViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  // Only the reference to the MutableSharedFlow is kept, so emissions on that instance are visible
  // to the fragment and to every other holder of it.
  public static void injectOnSelect(OtherPrayersFragment instance,
      MutableSharedFlow<Resource> onSelect) {
    instance.onSelect = onSelect;
  }
}
