/*
 * Converts color spaces both ways between the a2.d_2 model and android.graphics.ColorSpace.
 * Sixteen a2.e_2 constants map one-to-one to platform named spaces through two mirrored tables,
 * which must be edited together so that a round trip returns the same constant. An a2.p_2 value is
 * rebuilt as a custom ColorSpace.Rgb, and an unnamed platform Rgb space is turned back into an
 * a2.p_2. Anything else falls back to sRGB, or to a2.e_2.c in the reverse direction.
 */
package app.graphics

/**
 * Constants are matched by equality before the is-check. ColorSpace.get returns the platform's
 * shared instance for each Named value.
 */
public fun a2.d_2.toAndroidColorSpace(): android.graphics.ColorSpace {
    return when (this) {
        a2.e_2.c -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
        a2.e_2.o -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
        a2.e_2.p -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
        a2.e_2.m -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
        a2.e_2.h -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
        a2.e_2.g -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
        a2.e_2.r -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
        a2.e_2.q -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
        a2.e_2.i -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
        a2.e_2.j -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
        a2.e_2.e -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
        a2.e_2.f -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        a2.e_2.d -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
        a2.e_2.k -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
        a2.e_2.n -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
        a2.e_2.l -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
        is a2.p_2 -> {
            val whitePoint = this.d.a()
            val parameters = this.g?.let {
                // The arguments are rotated. it.a goes into the platform's last slot, which is the
                // exponent g of the parametric curve, and it.b through it.g fill a through f.
                // toColorSpaceModel applies the reverse rotation, so the two directions
                // round-trip.
                android.graphics.ColorSpace.Rgb.TransferParameters(it.b, it.c, it.d, it.e, it.f, it.g, it.a)
            }

            if (parameters != null) {
                // The platform constructor throws IllegalArgumentException if the primaries array
                // does not have 6 or 9 values, or if the white point does not have 2 or 3.
                android.graphics.ColorSpace.Rgb(this.a, this.h, whitePoint, parameters)
            } else {
                // The adapters with selectors 0 and 1 fill the OETF and EOTF slots in that order.
                // b(0) and a(0) give the minimum and maximum of the range, and the platform throws
                // if the minimum is not below the maximum.
                android.graphics.ColorSpace.Rgb(
                    this.a,
                    this.h,
                    whitePoint,
                    TransferFunctionAdapter(this.l, 0),
                    TransferFunctionAdapter(this.o, 1),
                    this.b(0),
                    this.a(0)
                )
            }
        }
        else -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
    }
}

/**
 * Named platform spaces carry their Named ordinal as their id, so an integer match is enough to
 * pick the constant.
 */
public fun android.graphics.ColorSpace.toColorSpaceModel(): a2.d_2 {
    val id = this.id
    return when (id) {
        android.graphics.ColorSpace.Named.SRGB.ordinal -> a2.e_2.c
        android.graphics.ColorSpace.Named.ACES.ordinal -> a2.e_2.o
        android.graphics.ColorSpace.Named.ACESCG.ordinal -> a2.e_2.p
        android.graphics.ColorSpace.Named.ADOBE_RGB.ordinal -> a2.e_2.m
        android.graphics.ColorSpace.Named.BT2020.ordinal -> a2.e_2.h
        android.graphics.ColorSpace.Named.BT709.ordinal -> a2.e_2.g
        android.graphics.ColorSpace.Named.CIE_LAB.ordinal -> a2.e_2.r
        android.graphics.ColorSpace.Named.CIE_XYZ.ordinal -> a2.e_2.q
        android.graphics.ColorSpace.Named.DCI_P3.ordinal -> a2.e_2.i
        android.graphics.ColorSpace.Named.DISPLAY_P3.ordinal -> a2.e_2.j
        android.graphics.ColorSpace.Named.EXTENDED_SRGB.ordinal -> a2.e_2.e
        android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> a2.e_2.f
        android.graphics.ColorSpace.Named.LINEAR_SRGB.ordinal -> a2.e_2.d
        android.graphics.ColorSpace.Named.NTSC_1953.ordinal -> a2.e_2.k
        android.graphics.ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> a2.e_2.n
        android.graphics.ColorSpace.Named.SMPTE_C.ordinal -> a2.e_2.l
        else -> if (this is android.graphics.ColorSpace.Rgb) {
            val rgb = this as android.graphics.ColorSpace.Rgb
            // This is null when the space was built from arbitrary functions instead of
            // parameters, and the null is passed on into the model.
            val parameters = rgb.transferParameters
            val whitePoint = rgb.whitePoint.let { wp ->
                if (wp.size == 3) {
                    // Three values are read as XYZ and projected to chromaticity. For (0.9505,
                    // 1.0, 1.089) the sum is 3.0395, which gives x ≈ 0.3127 and y ≈ 0.3290. A zero
                    // sum produces NaN or infinite coordinates, because nothing guards the
                    // division.
                    val sum = wp[0] + wp[1] + wp[2]
                    a2.r_2(wp[0] / sum, wp[1] / sum)
                } else {
                    // Two values are already xy and are copied as they are.
                    a2.r_2(wp[0], wp[1])
                }
            }

            // The platform space itself is wrapped in adapters with selectors 0 and 1. The range
            // is read from component 0 only, which is enough because an Rgb space uses one range
            // for all components. The original id is kept.
            a2.p_2(
                rgb.name,
                rgb.primaries,
                whitePoint,
                rgb.transform,
                ColorSpaceFunctionAdapter(this, 0),
                ColorSpaceFunctionAdapter(this, 1),
                this.getMinValue(0),
                this.getMaxValue(0),
                parameters?.let {
                    // This reverses the forward rotation: the platform exponent g goes first, then
                    // a through f.
                    a2.q_2(it.g, it.a, it.b, it.c, it.d, it.e, it.f)
                },
                rgb.id
            )
        } else {
            // This is the constant that the forward conversion maps to sRGB.
            a2.e_2.c
        }
    }
}
