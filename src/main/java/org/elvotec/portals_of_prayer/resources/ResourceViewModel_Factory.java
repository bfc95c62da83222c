/*
 * Builds a ResourceViewModel from a ContentModel provider. Each get resolves the provider and
 * constructs a new view model around the result.
 */
package org.elvotec.portals_of_prayer.resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.content.ContentModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceViewModel_Factory implements Factory<ResourceViewModel> {
  private final Provider<ContentModel> contentModelProvider;

  public ResourceViewModel_Factory(Provider<ContentModel> contentModelProvider) {
    this.contentModelProvider = contentModelProvider;
  }

  @Override
  public ResourceViewModel get() {
    return new ResourceViewModel(contentModelProvider.get());
  }

  // Wraps the provider without resolving it, so no ContentModel is produced until get is called.
  public static ResourceViewModel_Factory create(Provider<ContentModel> contentModelProvider) {
    return new ResourceViewModel_Factory(contentModelProvider);
  }
}
