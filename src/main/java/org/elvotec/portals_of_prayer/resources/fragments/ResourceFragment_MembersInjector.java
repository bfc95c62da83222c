/*
 * Sets six fields on an existing ResourceFragment: a ResourceFragmentViewModel, a
 * ResourceViewModel, a MustacheTemplateRenderer, a WebAppInterface, a ContentModel and a
 * FavoriteModel. injectMembers resolves each stored provider and passes the result to a static
 * method that assigns the matching field directly. Those static methods can also be used alone to
 * set a single field. The fragment receives both view model types, each in its own field.
 */
package org.elvotec.portals_of_prayer.resources.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.content.ContentModel;
import org.elvotec.portals_of_prayer.favorite.FavoriteModel;
import org.elvotec.portals_of_prayer.resources.ResourceFragmentViewModel;
import org.elvotec.portals_of_prayer.resources.ResourceViewModel;
import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer;
import org.elvotec.portals_of_prayer.util.WebAppInterface;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceFragment_MembersInjector implements MembersInjector<ResourceFragment> {
  // Backs the viewModel field. It is separate from resourceViewModelProvider, which fills
  // resourceViewModel with a view model of a different type.
  private final Provider<ResourceFragmentViewModel> viewModelProvider;

  private final Provider<ResourceViewModel> resourceViewModelProvider;

  private final Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider;

  private final Provider<WebAppInterface> webAppInterfaceProvider;

  private final Provider<ContentModel> contentModelProvider;

  private final Provider<FavoriteModel> favoriteModelProvider;

  public ResourceFragment_MembersInjector(
      Provider<ResourceFragmentViewModel> viewModelProvider,
      Provider<ResourceViewModel> resourceViewModelProvider,
      Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider,
      Provider<WebAppInterface> webAppInterfaceProvider,
      Provider<ContentModel> contentModelProvider,
      Provider<FavoriteModel> favoriteModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.resourceViewModelProvider = resourceViewModelProvider;
    this.mustacheTemplateRendererProvider = mustacheTemplateRendererProvider;
    this.webAppInterfaceProvider = webAppInterfaceProvider;
    this.contentModelProvider = contentModelProvider;
    this.favoriteModelProvider = favoriteModelProvider;
  }

  // Returns a new injector on each call. The six providers are only stored, so nothing is resolved
  // until injectMembers runs.
  public static MembersInjector<ResourceFragment> create(
      Provider<ResourceFragmentViewModel> viewModelProvider,
      Provider<ResourceViewModel> resourceViewModelProvider,
      Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider,
      Provider<WebAppInterface> webAppInterfaceProvider,
      Provider<ContentModel> contentModelProvider,
      Provider<FavoriteModel> favoriteModelProvider) {
    return new ResourceFragment_MembersInjector(viewModelProvider, resourceViewModelProvider, mustacheTemplateRendererProvider, webAppInterfaceProvider, contentModelProvider, favoriteModelProvider);
  }

  @Override
  public void injectMembers(ResourceFragment instance) {
    // Assignment follows the constructor order: the two view models first, then the renderer, the
    // web interface, the content model and the favorite model. Each get happens just before its
    // field is written. If one throws partway through, the fragment has only the earlier fields
    // set from this call.
    injectViewModel(instance, viewModelProvider.get());
    injectResourceViewModel(instance, resourceViewModelProvider.get());
    injectMustacheTemplateRenderer(instance, mustacheTemplateRendererProvider.get());
    injectWebAppInterface(instance, webAppInterfaceProvider.get());
    injectContentModel(instance, contentModelProvider.get());
    injectFavoriteModel(instance, favoriteModelProvider.get());
  }

  public static void injectViewModel(ResourceFragment instance,
      ResourceFragmentViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectResourceViewModel(ResourceFragment instance,
      ResourceViewModel resourceViewModel) {
    instance.resourceViewModel = resourceViewModel;
  }

  public static void injectMustacheTemplateRenderer(ResourceFragment instance,
      MustacheTemplateRenderer mustacheTemplateRenderer) {
    instance.mustacheTemplateRenderer = mustacheTemplateRenderer;
  }

  public static void injectWebAppInterface(ResourceFragment instance,
      WebAppInterface webAppInterface) {
    instance.webAppInterface = webAppInterface;
  }

  // ContentModel and FavoriteModel also reach ResourceFragmentViewModel through its own factory.
  // Here they are given to the fragment separately, so whether the fragment and its view model
  // share instances depends on what the providers return.
  public static void injectContentModel(ResourceFragment instance, ContentModel contentModel) {
    instance.contentModel = contentModel;
  }

  public static void injectFavoriteModel(ResourceFragment instance, FavoriteModel favoriteModel) {
    instance.favoriteModel = favoriteModel;
  }
}
