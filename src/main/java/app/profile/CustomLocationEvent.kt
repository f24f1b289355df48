package app.profile

import app.dating.Location

/** What the custom location screen sends CustomLocationViewModel; written from it. */
sealed class CustomLocationEvent {
    data class OnLocationSelected(val location: Location) : CustomLocationEvent()

    data object OnSaveClicked : CustomLocationEvent()

    /** Search around the device again instead of a custom location. */
    data object OnUseCurrentLocation : CustomLocationEvent()
}

/** What CustomLocationViewModel tells its screen: the location was sent, go back. */
sealed class LocationUiEvent {
    data object NavBack : LocationUiEvent()
}
