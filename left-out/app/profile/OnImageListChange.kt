/*
 * A ReviewOutcome case that holds a new list of image items and is compared by value.
 */
package app.profile

data class OnImageListChange(val images: List<DatumResourceUiItem>) :
    ReviewOutcome()
