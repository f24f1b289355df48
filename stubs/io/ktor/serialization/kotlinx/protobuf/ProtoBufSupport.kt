// Stand-in for Ktor's ktor-serialization-kotlinx-protobuf module (not served by the registries):
// the `protobuf()` content-negotiation helper, built on the served ktor-serialization-kotlinx
// (KotlinxSerializationConverter) with kotlinx-serialization's ProtoBuf format.
package io.ktor.serialization.kotlinx.protobuf

import io.ktor.http.ContentType
import io.ktor.serialization.Configuration
import io.ktor.serialization.kotlinx.serialization
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf

/** The ProtoBuf instance used when none is given. */
@OptIn(ExperimentalSerializationApi::class)
public val DefaultProtoBuf: ProtoBuf = ProtoBuf { encodeDefaults = true }

/** Registers ProtoBuf bodies for [contentType] (application/protobuf by default). */
@OptIn(ExperimentalSerializationApi::class)
public fun Configuration.protobuf(
    protobuf: ProtoBuf = DefaultProtoBuf,
    contentType: ContentType = ContentType.Application.ProtoBuf,
) {
    serialization(contentType, protobuf)
}
