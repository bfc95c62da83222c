/*
 * Injects the MutableSharedFlow of Resource that ResourcesFragment keeps in resourceSharedFlow.
 * The flow comes from a provider read on each injectMembers call. Resources that AuthorsFragment
 * and DailyPrayersFragment emit into their injected flow of the same type reach this fragment only
 * when the binding hands every one of them the same flow object.
 */
package org.elvotec.portals_of_prayer.main.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.flow.MutableSharedFlow;

import org.elvotec.portals_of_prayer.database.Resource;

public final class ResourcesFragment_MembersInjector implements MembersInjector<ResourcesFragment> {
  private final Provider<MutableSharedFlow<Resource>> resourceSharedFlowProvider;

  public ResourcesFragment_MembersInjector(Provider<MutableSharedFlow<Resource>> resourceSharedFlowProvider) {
    this.resourceSharedFlowProvider = resourceSharedFlowProvider;
  }

  public static MembersInjector<ResourcesFragment> create(Provider<MutableSharedFlow<Resource>> resourceSharedFlowProvider) {
    return new ResourcesFragment_MembersInjector(resourceSharedFlowProvider);
  }

  @Override
  public void injectMembers(ResourcesFragment instance) {
    injectResourceSharedFlow(instance, resourceSharedFlowProvider.get());
  }

  public static void injectResourceSharedFlow(ResourcesFragment instance, MutableSharedFlow<Resource> resourceSharedFlow) {
    instance.resourceSharedFlow = resourceSharedFlow;
  }
}
