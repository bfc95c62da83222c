/*
 * Creates ResourceAdapter instances with no dependencies. create hands out one shared, stateless
 * factory, while get still returns a new adapter on every call.
 */
package org.elvotec.portals_of_prayer.resources.fragments;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceAdapter_Factory implements Factory<ResourceAdapter> {
  private static final ResourceAdapter_Factory INSTANCE = new ResourceAdapter_Factory();

  @Override
  public ResourceAdapter get() {
    return new ResourceAdapter();
  }

  public static ResourceAdapter_Factory create() {
    return INSTANCE;
  }
}
