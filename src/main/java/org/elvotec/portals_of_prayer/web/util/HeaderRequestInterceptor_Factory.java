/*
 * Gives Dagger HeaderRequestInterceptor objects through one shared factory that holds no state,
 * where get() builds a new interceptor on each call and create() always returns the same factory.
 */
package org.elvotec.portals_of_prayer.web.util;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HeaderRequestInterceptor_Factory implements Factory<HeaderRequestInterceptor> {
  private static final HeaderRequestInterceptor_Factory INSTANCE = new HeaderRequestInterceptor_Factory();

  @Override
  public HeaderRequestInterceptor get() {
    return new HeaderRequestInterceptor();
  }

  public static HeaderRequestInterceptor_Factory create() {
    return INSTANCE;
  }
}
