package qr

/** A string resource (moko-resources' StringResource): the Android string id it stands for. */
class d_2(@JvmField val resourceId: Int)
