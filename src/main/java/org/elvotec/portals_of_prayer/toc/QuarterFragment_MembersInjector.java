/*
 * Fills a QuarterFragment's contentModel and coverLoader fields from two providers through
 * Dagger's MembersInjector interface. Each injectMembers call asks each provider once, content
 * model first and then cover loader, and passes the value to a static setter. The setters write
 * the fields directly, so they can also be called alone with hand-made values. The fields stay
 * unset until injectMembers runs.
 */
package org.elvotec.portals_of_prayer.toc;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.elvotec.portals_of_prayer.content.ContentModel;

public final class QuarterFragment_MembersInjector implements MembersInjector<QuarterFragment> {
  private final Provider<ContentModel> contentModelProvider;

  private final Provider<QuarterCoverLoader> coverLoaderProvider;

  public QuarterFragment_MembersInjector(Provider<ContentModel> contentModelProvider, Provider<QuarterCoverLoader> coverLoaderProvider) {
    this.contentModelProvider = contentModelProvider;
    this.coverLoaderProvider = coverLoaderProvider;
  }

  public static MembersInjector<QuarterFragment> create(Provider<ContentModel> contentModelProvider, Provider<QuarterCoverLoader> coverLoaderProvider) {
    return new QuarterFragment_MembersInjector(contentModelProvider, coverLoaderProvider);
  }

  @Override
  public void injectMembers(QuarterFragment instance) {
    injectContentModel(instance, contentModelProvider.get());
    injectCoverLoader(instance, coverLoaderProvider.get());
  }

  public static void injectContentModel(QuarterFragment instance, ContentModel contentModel) {
    instance.contentModel = contentModel;
  }

  public static void injectCoverLoader(QuarterFragment instance, QuarterCoverLoader coverLoader) {
    instance.coverLoader = coverLoader;
  }
}
