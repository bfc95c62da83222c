/*
 * Fills the adapter, viewModel and onSelect fields of an AuthorsFragment that already exists,
 * rather than constructing one. injectMembers resolves each provider and hands the value to the
 * matching static inject method. That method assigns the field directly, so those fields have to
 * be reachable from this package. The static methods can also be called on their own to set one
 * field to a chosen value.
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
public final class AuthorsFragment_MembersInjector implements MembersInjector<AuthorsFragment> {
  private final Provider<ResourceAdapter> adapterProvider;

  private final Provider<ResourceViewModel> viewModelProvider;

  private final Provider<MutableSharedFlow<Resource>> onSelectProvider;

  public AuthorsFragment_MembersInjector(Provider<ResourceAdapter> adapterProvider,
      Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
    this.onSelectProvider = onSelectProvider;
  }

  public static MembersInjector<AuthorsFragment> create(Provider<ResourceAdapter> adapterProvider,
      Provider<ResourceViewModel> viewModelProvider,
      Provider<MutableSharedFlow<Resource>> onSelectProvider) {
    return new AuthorsFragment_MembersInjector(adapterProvider, viewModelProvider, onSelectProvider);
  }

  @Override
  public void injectMembers(AuthorsFragment instance) {
    // Fields are set in the order adapter, viewModel, onSelect. If a provider throws, the fields
    // already assigned stay set and the later ones keep their old values. Calling this again
    // replaces all three fields.
    injectAdapter(instance, adapterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectOnSelect(instance, onSelectProvider.get());
  }

  public static void injectAdapter(AuthorsFragment instance, ResourceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(AuthorsFragment instance, ResourceViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  // Only the reference is stored, so the fragment sees the same emissions as any other holder of
  // this flow instance.
  public static void injectOnSelect(AuthorsFragment instance,
      MutableSharedFlow<Resource> onSelect) {
    instance.onSelect = onSelect;
  }
}
