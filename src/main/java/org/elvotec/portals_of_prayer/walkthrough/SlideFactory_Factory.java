/*
 * Supplies SlideFactory objects to Dagger through one shared factory that holds no state and
 * builds a new SlideFactory on each get() call.
 */
package org.elvotec.portals_of_prayer.walkthrough;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SlideFactory_Factory implements Factory<SlideFactory> {
  // A single instance is enough because the factory keeps no fields, and create() always returns
  // it.
  private static final SlideFactory_Factory INSTANCE = new SlideFactory_Factory();

  @Override
  public SlideFactory get() {
    return new SlideFactory();
  }

  public static SlideFactory_Factory create() {
    return INSTANCE;
  }
}
