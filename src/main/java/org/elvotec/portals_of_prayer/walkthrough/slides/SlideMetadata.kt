/*
 * Describes one walkthrough slide: its SlideType plus optional drawable and string resource IDs,
 * each left null when the slide lacks it.
 */
package org.elvotec.portals_of_prayer.walkthrough.slides

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SlideMetadata(val type: SlideType,
                         @DrawableRes val icon: Int? = null,
                         @DrawableRes val image: Int? = null,
                         @StringRes val title: Int? = null,
                         @StringRes val text: Int? = null,
)
