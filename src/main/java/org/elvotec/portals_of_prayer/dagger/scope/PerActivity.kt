package org.elvotec.portals_of_prayer.dagger.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Using @PerActivity as a scope on a component gives the component instance
 * the same lifetime as activity the component instance is in.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
