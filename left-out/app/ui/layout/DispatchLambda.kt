/*
 * Packs several unrelated callbacks into one Function1, and variant picks the body. The bodies
 * place measured children, draw a rounded box with a partly drawn check stroke, turn a drag delta
 * into a clamped value for a callback, add dismiss, expand or collapse semantic actions for a
 * sheet, react to a file upload result, or fill a list scope with items. The six captures are
 * stored as Any and cast inside each branch. The constructor's caller must pair the variant with
 * captures of exactly the types that branch expects, or invoke throws ClassCastException.
 */
package app.ui.layout

import android.content.Context
import android.graphics.Path
import app.compose.v6_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.params.FileMessageCreateParams
import app.ui.layout.p3
import app.ui.layout.q3_2
import compose.runtime.l3_2
import compose.runtime.r2_2
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import app.profile.i7_2
import app.profile.nd
import app.profile.t3_2
import app.ui.layout.t_2

/**
 * Captures are positional, so capture0 in one variant has nothing to do with capture0 in another.
 * invoke handles variants 0 to 4 itself and sends 5 and every other value to buildLazyList.
 */
class DispatchLambda(
    val capture0: Any,
    val capture1: Any,
    val capture2: Any,
    val capture3: Any,
    val capture4: Any,
    val capture5: Any,
    val variant: Int
) : Function1<Any, Unit> {

    /**
     * Variant 5 builds items from the state in capture0. Every other variant that reaches here,
     * negative values and those above 5 included, takes the else branch with its fixed sequence of
     * items.
     */
    fun buildLazyList(scope: s0.y_2) {
        when (variant) {
            5 -> {
                val state = capture0 as l3_2
                val header = b1.l0_2(state, capture1 as t3_2, capture2 as vb.d_2, 10)
                s0.y_2.a(scope, p1.d_2(true, -905533686, header))

                val secondItem = b1.l0_2(capture3 as fd.o_2, state, capture4 as h1.e1_2, 11)
                s0.y_2.a(scope, p1.d_2(true, -1764696831, secondItem))

                // Each entry gets one item, after the two fixed ones and in iteration order. An
                // empty entries collection leaves just the two fixed items.
                val entries = kotlin.jvm.internal.o_2.f(state).e
                val itemModel = capture5 as i7_2
                for (entry in entries as Iterable<b40.m_2>) {
                    val entryItem = b1.l0_2(entry, state, itemModel, 12)
                    s0.y_2.a(scope, p1.d_2(true, 642420041, entryItem))
                }
            }
            else -> {
                s0.y_2.a(scope, j10.a_2.a)

                val model = capture0 as nd
                val uiState = capture1 as n40.p1_2
                val firstItem = j10.g_2(model, uiState, 0)
                s0.y_2.a(scope, p1.d_2(true, 514916776, firstItem))

                val handler = capture2 as vb.d_2
                val secondItem = j10.i_2(model, uiState, handler, 0)
                s0.y_2.a(scope, p1.d_2(true, -1690725591, secondItem))

                val thirdItem = j10.i_2(model, uiState, handler, 1)
                s0.y_2.a(scope, p1.d_2(true, 398599338, thirdItem))

                val contextItem = m0.l_2(model, capture3 as Context, uiState, handler, 8)
                s0.y_2.a(scope, p1.d_2(true, -1807043029, contextItem))

                val fifthItem = j10.g_2(model, uiState, 1)
                s0.y_2.a(scope, p1.d_2(true, 282281900, fifthItem))

                val lastItem = m0.l_2(model, uiState, capture4 as h1.e1_2, capture5 as h1.e1_2, 9)
                s0.y_2.a(scope, p1.d_2(true, -1923360467, lastItem))
            }
        }
    }

    override fun invoke(arg: Any) {
        when (variant) {
            0 -> {
                val placementScope = arg as m2.x0_2
                val placeables = capture0 as Array<m2.y0_2?>
                val measurables = capture1 as List<*>
                val measureScope = capture2 as m2.m0_2
                val maxWidth = capture3 as kotlin.jvm.internal.h0_2
                val maxHeight = capture4 as kotlin.jvm.internal.h0_2
                val policy = capture5 as t_2

                // index walks measurables in step with placeables, so measurables must hold at
                // least as many elements as placeables. Each placeable must also be non-null,
                // because it is cast to the non-null type.
                var index = 0
                for (placeable in placeables) {
                    // maxWidth.a and maxHeight.a are read at placement time, so any values written
                    // to those captured objects after construction are the ones used.
                    LayoutHelpers.placeWithAlignment(placementScope, placeable as m2.y0_2, measurables[index] as m2.j0_2, measureScope.layoutDirection, maxWidth.a, maxHeight.a, policy.a)
                    index++
                }
            }
            1 -> {
                val drawScope = arg as b2.g_2
                // floor makes strokeWidth a whole number. A converted width of 2.6 gives
                // strokeWidth 2 and halfStrokeWidth 1.
                val strokeWidth = floor(drawScope.h0(b1.j1_2.d))

                val boxColor = ((capture1 as l3_2).value as z1.s_2).a
                val borderColor = ((capture2 as l3_2).value as z1.s_2).a
                val radius = drawScope.h0(b1.j1_2.e)
                val halfStrokeWidth = strokeWidth / 2.0f
                val borderStroke = b2.k_2(strokeWidth, 0.0f, 0, 0, 30)

                val boxSize = y1.g_2.e(drawScope.i())

                val sameColor = z1.s_2.c(boxColor, borderColor)
                val fillStyle = b2.j_2.a
                // Draw one filled box when fill and border match, otherwise the fill and the border separately
                if (sameColor) {
                    b2.g_2.z(drawScope, boxColor, 0L, com.bumptech.glide.d_2.e(boxSize, boxSize), io.ktor.utils.io.d0_2.k(radius, radius), fillStyle, 226)
                } else {
                    // The fill is inset by a full strokeWidth on every side. With boxSize 24,
                    // strokeWidth 2 and radius 4, it starts at (2, 2), is 20 wide and has corner
                    // radius 2. max keeps that radius at 0 when strokeWidth exceeds radius.
                    val innerTopLeft = oa.h0_2.i(strokeWidth, strokeWidth)
                    val innerSize = boxSize - 2 * strokeWidth
                    val innerSizeValue = com.bumptech.glide.d_2.e(innerSize, innerSize)
                    val innerRadius = max(0.0f, radius - strokeWidth)
                    b2.g_2.z(drawScope, boxColor, innerTopLeft, innerSizeValue, io.ktor.utils.io.d0_2.k(innerRadius, innerRadius), fillStyle, 224)

                    // A stroke is centred on its outline, so insetting the outline by half the
                    // stroke puts the stroke's outer edge on the box edge. With the same numbers
                    // it starts at (1, 1), is 22 wide and has radius 3.
                    val borderTopLeft = oa.h0_2.i(halfStrokeWidth, halfStrokeWidth)
                    val borderSize = boxSize - strokeWidth
                    val borderSizeValue = com.bumptech.glide.d_2.e(borderSize, borderSize)
                    val borderRadius = radius - halfStrokeWidth
                    b2.g_2.z(drawScope, borderColor, borderTopLeft, borderSizeValue, io.ktor.utils.io.d0_2.k(borderRadius, borderRadius), borderStroke, 224)
                }

                val checkColor = ((capture3 as l3_2).value as z1.s_2).a
                val checkFraction = ((capture4 as l3_2).value as Number).toFloat()
                val centerShift = ((capture5 as l3_2).value as Number).toFloat()
                val drawingCache = capture0 as b1.e1_2
                val checkStroke = b2.k_2(strokeWidth, 0.0f, 2, 0, 26)

                val size = y1.g_2.e(drawScope.i())
                val crossX = oa.h0_2.Y(0.4f, 0.5f, centerShift)
                val crossY = oa.h0_2.Y(0.7f, 0.5f, centerShift)
                val leftY = oa.h0_2.Y(0.5f, 0.5f, centerShift)
                val rightY = oa.h0_2.Y(0.3f, 0.5f, centerShift)

                (drawingCache.a as z1.h_2).d()
                val checkPath = drawingCache.a
                val androidCheckPath = checkPath as z1.h_2
                androidCheckPath.a.moveTo(0.2f * size, leftY * size)
                val path: Path = androidCheckPath.a
                path.lineTo(crossX * size, crossY * size)
                path.lineTo(0.8f * size, size * rightY)

                val pathMeasure = drawingCache.b
                // A null path reaches setPath as null. A non-null path that is not a z1.h_2 cannot
                // yield an android.graphics.Path and throws UnsupportedOperationException.
                val measuredPath: Path? = if (checkPath != null) {
                    if (checkPath !is z1.h_2) throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                    checkPath.a
                } else null
                pathMeasure.a.setPath(measuredPath, false)

                val pathToDraw = drawingCache.c
                (pathToDraw as z1.h_2).d()
                // The end distance passed is the measured length times checkFraction. A length of
                // 40 with checkFraction 0.5 gives 20, and checkFraction 0 gives 0.
                pathMeasure.a(0.0f, pathMeasure.a.length * checkFraction, pathToDraw)

                b2.g_2.j0(drawScope, pathToDraw, checkColor, checkStroke)
            }
            2 -> {
                val delta = (arg as Number).toFloat()
                val rawOffset = capture0 as r2_2
                // The drag delta and any pending pressOffset are both folded into rawOffset, and
                // then pressOffset is zeroed so it counts only once. Raw 10, delta 5 and press 3
                // give raw 18 and press 0.
                val newOffset = rawOffset.f() + delta
                val pressOffset = capture1 as r2_2
                rawOffset.g(pressOffset.f() + newOffset)
                pressOffset.g(0.0f)

                val current = rawOffset.f()
                val minBound = capture2 as kotlin.jvm.internal.g0_2
                val minValue = minBound.a
                val maxBound = capture3 as kotlin.jvm.internal.g0_2
                // The clamp uses the bounds' current .a values. coerceIn throws
                // IllegalArgumentException if the minimum is above the maximum.
                val clamped = current.coerceIn(minValue, maxBound.a)

                val onValueChange = (capture4 as l3_2).value as (Float) -> Unit
                val valueRange = capture5 as eu.b_2
                onValueChange.invoke(v6_2.l(minBound.a, maxBound.a, clamped, (valueRange.b() as Number).toFloat(), (valueRange.a() as Number).toFloat()))
            }
            3 -> {
                val semantics = arg as t2.u_2
                val sheetState: p3 = capture0 as p3
                val dismissLabel = capture1 as String
                val expandLabel = capture2 as String
                val collapseLabel = capture3 as String
                val onDismiss = capture4 as () -> Unit
                val scope = capture5 as CoroutineScope

                val dismissAction = f1.z1_2(onDismiss, 0)
                val dismissKey = t2.i_2.s
                val dismiss = t2.a_2(dismissLabel, dismissAction)
                val config = semantics as t2.j_2
                config.r(dismissKey, dismiss)

                val currentValue = sheetState.c.e() as q3_2
                val partiallyExpanded = q3_2.PartiallyExpanded
                // At most one of expand or collapse is added. Expand is added while the current
                // value is PartiallyExpanded. Collapse is added when it is not but
                // PartiallyExpanded is a key of the map reached through sheetState.c.d().a.
                // Neither is added when that key is absent.
                if (currentValue == partiallyExpanded) {
                    val expandAction = s0.p_2(sheetState, scope, sheetState, 2)
                    config.r(t2.i_2.q, t2.a_2(expandLabel, expandAction))
                } else if (sheetState.c.d().a.containsKey(partiallyExpanded)) {
                    val collapseAction = f1.w_2(2, sheetState, scope)
                    config.r(t2.i_2.r, t2.a_2(collapseLabel, collapseAction))
                }
            }
            4 -> {
                val result = arg as wo.k_2
                // On success, capture1's c is replaced with an object built from the message,
                // channel, params and upload info. On failure, capture4's m and d.s receive the
                // error and capture1. In both cases, and also for a result of neither type,
                // capture4's d.t then runs with the channel.
                if (result is wo.i_2) {
                    val fileInfo = result.a as UploadableFileUrlInfo
                    val message = capture0 as xo.t_2
                    kn.h_2.c("sendFileMessage: upload file succeeded [\$" + message.g + "]. uploadableFileInfo: " + fileInfo)
                    val params = capture3 as FileMessageCreateParams
                    (capture1 as mn.b_2).c = io.h0_2(
                        message.g,
                        message.w(),
                        (capture2 as um.m_2).i(),
                        params.data,
                        params.customType,
                        params.mentionType,
                        params.mentionedUserIds,
                        params.pushNotificationDeliveryOption,
                        params.metaArrays,
                        params.appleCriticalAlertOptions,
                        params.replyToChannel,
                        params.isPinnedMessage,
                        message.X(),
                        fileInfo,
                        mt.z_2.b(fileInfo)
                    )
                } else if (result is wo.j_2) {
                    val error = result.a as SendbirdException
                    val message = capture0 as xo.t_2
                    kn.h_2.c("sendFileMessage: upload file failed [" + message.g + "]. error: " + error)
                    val manager = capture4 as mn.c0_2
                    val channel = capture2 as um.m_2
                    manager.m(channel, message, error, wo.i_2(capture5 as ym.k_2))
                    manager.d.s(channel, capture1 as mn.b_2)
                }
                (capture4 as mn.c0_2).d.t(capture2 as um.m_2)
            }
            else -> {
                buildLazyList(arg as s0.y_2)
            }
        }
    }
}
