package app.location

import app.dating.Location
import so.nymph.core.data.protobuf.common.LocationProto

/** A user's location as the backend takes it, and back. */
fun Location.toProto(): LocationProto = LocationProto(latitude = latitude, longitude = longitude, name = name)

fun LocationProto.toUserLocation(): Location = Location(latitude, longitude, name)
