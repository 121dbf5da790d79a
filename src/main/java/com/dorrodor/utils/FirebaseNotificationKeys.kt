/*
 * Names the data keys read from notification payloads; invoking an entry returns its key.
 */
package com.dorrodor.utils

enum class FirebaseNotificationKeys(val key: String) {
    MarketingUrl("marketing-url"),
    RecipeTitle("recipe-title");

    operator fun invoke(): String {
        return key
    }
}
