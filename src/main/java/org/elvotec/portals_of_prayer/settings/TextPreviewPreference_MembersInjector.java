/*
 * Gives TextPreviewPreference its MustacheTemplateRenderer by reading the stored provider on each
 * injectMembers call and assigning the result through a public static setter. The field is written
 * directly, so it cannot be private. A second call replaces it with whatever the provider returns
 * then.
 */
package org.elvotec.portals_of_prayer.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.templates.MustacheTemplateRenderer;

public final class TextPreviewPreference_MembersInjector implements MembersInjector<TextPreviewPreference> {
  private final Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider;

  public TextPreviewPreference_MembersInjector(Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider) {
    this.mustacheTemplateRendererProvider = mustacheTemplateRendererProvider;
  }

  public static MembersInjector<TextPreviewPreference> create(Provider<MustacheTemplateRenderer> mustacheTemplateRendererProvider) {
    return new TextPreviewPreference_MembersInjector(mustacheTemplateRendererProvider);
  }

  @Override
  public void injectMembers(TextPreviewPreference instance) {
    injectMustacheTemplateRenderer(instance, mustacheTemplateRendererProvider.get());
  }

  public static void injectMustacheTemplateRenderer(TextPreviewPreference instance, MustacheTemplateRenderer mustacheTemplateRenderer) {
    instance.mustacheTemplateRenderer = mustacheTemplateRenderer;
  }
}
