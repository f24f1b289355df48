package app.location

import app.dating.Location2
import so.nymph.core.data.protobuf.common.LocationProto

/** A user's location as the backend takes it, and back. */
fun Location2.toProto(): LocationProto = LocationProto(latitude = latitude, longitude = longitude, name = name)

fun LocationProto.toUserLocation(): Location2 = Location2(latitude, longitude, name)
