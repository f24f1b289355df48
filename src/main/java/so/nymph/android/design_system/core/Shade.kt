/*
 * Ten ordered shade steps, kept intact through shrinking by Keep.
 */
package so.nymph.android.design_system.core

import androidx.annotation.Keep

@Keep
enum class Shade {
	_100, _200, _300, _400, _500, _600, _700,
	_800, _900, _1000
}
