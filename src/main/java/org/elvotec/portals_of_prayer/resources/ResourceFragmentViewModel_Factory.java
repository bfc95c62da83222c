/*
 * Builds a ResourceFragmentViewModel from five providers: the fragment arguments, a ContentModel,
 * a MustacheTemplateRenderer, a FavoriteModel and a WebAppInterface. The constructor and create
 * only store the providers. get resolves all five and passes them by position to the view model
 * constructor, so the argument order follows that constructor's parameter list. Each call to get
 * yields a separate view model instance.
 */
package org.elvotec.portals_of_prayer.resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.favorite.FavoriteModel;
import org.elvotec.portals_of_prayer.resources.fragments.ResourceFragmentArgs;
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer;
import org.elvotec.portals_of_prayer.util.WebAppInterface;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceFragmentViewModel_Factory implements Factory<ResourceFragmentViewModel> {
  // Supplies the ResourceFragmentArgs given to the view model. The value is read each time get
  // runs, not when the factory is built.
  private final Provider<ResourceFragmentArgs> argsProvider;

  private final Provider<ContentModel> contentModelProvider;

  private final Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider;

  private final Provider<FavoriteModel> favoriteModelProvider;

  private final Provider<WebAppInterface> webAppInterfaceProvider;

  public ResourceFragmentViewModel_Factory(Provider<ResourceFragmentArgs> argsProvider,
      Provider<ContentModel> contentModelProvider,
      Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider,
      Provider<FavoriteModel> favoriteModelProvider,
      Provider<WebAppInterface> webAppInterfaceProvider) {
    this.argsProvider = argsProvider;
    this.contentModelProvider = contentModelProvider;
    this.mustacheTemplateRendererProvider = mustacheTemplateRendererProvider;
    this.favoriteModelProvider = favoriteModelProvider;
    this.webAppInterfaceProvider = webAppInterfaceProvider;
  }

  @Override
  public ResourceFragmentViewModel get() {
    // All five providers are resolved left to right within this single call, so every dependency
    // of one view model comes from the same get.
    return new ResourceFragmentViewModel(argsProvider.get(), contentModelProvider.get(), mustacheTemplateRendererProvider.get(), favoriteModelProvider.get(), webAppInterfaceProvider.get());
  }

  // This static entry point is equivalent to the constructor and returns a new factory on each
  // call.
  public static ResourceFragmentViewModel_Factory create(Provider<ResourceFragmentArgs> argsProvider,
      Provider<ContentModel> contentModelProvider,
      Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider,
      Provider<FavoriteModel> favoriteModelProvider,
      Provider<WebAppInterface> webAppInterfaceProvider) {
    return new ResourceFragmentViewModel_Factory(argsProvider, contentModelProvider, mustacheTemplateRendererProvider, favoriteModelProvider, webAppInterfaceProvider);
  }
}
