/*
 * Writes the adapter, viewModel and onSelect fields of an EveryDayFragment instance that is
 * already built. injectMembers gets a value from each of the three stored providers and passes it
 * to the static inject method for that field, which assigns it directly. Callers can also use
 * those static methods alone to set one field to a chosen value.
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
public final class EveryDayFragment_MembersInjector implements MembersInjector<EveryDayFragment> {
  private final Provider<ResourceAdapter> adapterProvider;

  private final Provider<ResourceViewModel> viewModelProvider;

  private final Provider<MutableSharedFlow<Resource>> onSelectProvider;

  public EveryDayFragment_MembersInjector(Provider<ResourceAdapter> adapterProvider,
      Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.onSelectProvider = onSelectProvider;
  }

  public static MembersInjector<EveryDayFragment> create(Provider<ResourceAdapter> adapterProvider,
      Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    return new EveryDayFragment_MembersInjector(adapterProvider, viewModelProvider, onSelectProvider);
  }

  @Override
  public void injectMembers(EveryDayFragment instance) {
    // Each provider is asked just before its own field is written, in the order adapter,
    // viewModel, onSelect. An exception partway through leaves the fragment only partly updated by
    // this call.
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectOnSelect(instance, onSelectProvider.get());
  }

  public static void injectAdapter(EveryDayFragment instance, ResourceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(EveryDayFragment instance, ResourceViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  // Stores the shared flow reference as given; the flow instance itself is not copied or wrapped
  // here.
  public static void injectOnSelect(EveryDayFragment instance,
      MutableSharedFlow<Resource> onSelect) {
    instance.onSelect = onSelect;
  }
}
