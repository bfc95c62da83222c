/*
 * Assigns the adapter, viewModel and onSelect fields on a DailyPrayersFragment that has already
 * been created. Each field has a static inject method that writes it directly, and injectMembers
 * calls all three with values it has just taken from the providers. For that to work, the
 * fragment's fields have to be visible to this package rather than private.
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
public final class DailyPrayersFragment_MembersInjector implements MembersInjector<DailyPrayersFragment> {
  private final Provider<ResourceAdapter> adapterProvider;

  private final Provider<ResourceViewModel> viewModelProvider;

  private final Provider<MutableSharedFlow<Resource>> onSelectProvider;

  public DailyPrayersFragment_MembersInjector(Provider<ResourceAdapter> adapterProvider,
      Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.onSelectProvider = onSelectProvider;
  }

  public static MembersInjector<DailyPrayersFragment> create(
      Provider<ResourceAdapter> adapterProvider, Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    return new DailyPrayersFragment_MembersInjector(adapterProvider, viewModelProvider, onSelectProvider);
  }

  @Override
  public void injectMembers(DailyPrayersFragment instance) {
    // Resolving and assigning alternate field by field: adapter first, then viewModel, then
    // onSelect. A provider that fails leaves the earlier fields set and the later ones untouched.
    // Repeat calls overwrite whatever the fragment held.
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectOnSelect(instance, onSelectProvider.get());
  }

  public static void injectAdapter(DailyPrayersFragment instance, ResourceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(DailyPrayersFragment instance, ResourceViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  // onSelect is a MutableSharedFlow of Resource values. This method only stores the reference, so
  // every holder of the same instance observes the same emissions.
  public static void injectOnSelect(DailyPrayersFragment instance,
      MutableSharedFlow<Resource> onSelect) {
    instance.onSelect = onSelect;
  }
}
