package app.profile

import app.dating.Location2

/** What the custom location screen sends CustomLocationViewModel; written from it. */
sealed class CustomLocationEvent {
    data class OnLocationSelected(val location: Location2) : CustomLocationEvent()

    data object OnSaveClicked : CustomLocationEvent()

    /** Search around the device again instead of a custom location. */
    data object OnUseCurrentLocation : CustomLocationEvent()
}

/** What CustomLocationViewModel tells its screen: the location was sent, go back. */
sealed class LocationUiEvent {
    data object NavBack : LocationUiEvent()
}
