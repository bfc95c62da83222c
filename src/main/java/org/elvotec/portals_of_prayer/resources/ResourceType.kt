/*
 * Maps each kind of resource to its slug string, and from turns a slug back into its kind.
 */
package org.elvotec.portals_of_prayer.resources

enum class ResourceType {
    EVERY_DAY {
        override val slug: String
            get() = "every_day"
    },
    WEEKDAY_PRAYER {
        override val slug: String
            get() = "weekday_prayers"
    },
    OCCASIONAL_PRAYER {
        override val slug: String
            get() = "occasional_prayers"
    },
    AUTHOR {
        override val slug: String
            get() = "authors"
    };

    abstract val slug: String

    companion object {
        /**
         * Throws for any string other than the four slugs, so "authors" gives AUTHOR but "author"
         * fails; these literals must stay in step with each slug property.
         */
        @Throws(Exception::class)
        fun from(slug: String): ResourceType {
            return when (slug) {
                "every_day" -> EVERY_DAY
                "weekday_prayers" -> WEEKDAY_PRAYER
                "occasional_prayers" -> OCCASIONAL_PRAYER
                "authors" -> AUTHOR
                else -> throw Exception("unknown slug $slug")
            }
        }
    }
}
