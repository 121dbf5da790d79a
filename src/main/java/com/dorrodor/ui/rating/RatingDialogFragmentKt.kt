/*
 * Holds the tag under which the rating dialog is shown.
 */
package com.dorrodor.ui.rating

internal const val TAG_RATING_DIALOG_FRAGMENT = "TAG_RATING_DIALOG_FRAGMENT"
