/*
 * Packs several one-argument callbacks into one Function1 that branches on variant and casts five
 * untyped slots to whatever that branch needs. Variants 0 and 2 are effect setups routed through
 * invoke(EffectScope): one registers a result launcher and the other attaches a popup window, and
 * each returns a DisposeResult wrapping what it set up. Variant 1 draws a text cursor after the
 * node's content. Variant 3 fills a lazy list with search results filtered by a query, and any
 * other value lays out a sectioned grid. The dedicated constructors fix which slot holds which
 * value, and the invoke branches read them back in that layout.
 */
package app.ui.dispatch

import android.view.WindowManager
import animation.AnimatedValue
import cells.EntryCellContent
import cells.PanelContent
import composable.ComposableBlock
import contract.ResultContract
import controls.RowController
import core.StateCallback
import draw.DrawFunctions
import field.CursorDefaults
import field.FieldState
import geometry.Bounds
import geometry.Sizes
import graphics.BrushPaint
import grid.GridSectionContent
import indexed.IndexedLambda
import input.FieldValue
import input.OffsetMapper
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Lambda
import lambdas.StaticLambdas
import layout.Direction
import lazygrid.GridScope
import lazylist.ListInterval
import lazylist.ListScope
import lazylist.ListScopeImpl
import model.GridEntry
import node.NodeDrawScope
import panel.PanelState
import points.Offsets
import popup.PopupOptions
import popup.PopupWindowLayout
import repository.StringsRepositoryImpl
import result.ResultRegistry
import rows.SearchRowContent
import runtime.EffectResult
import runtime.EffectScope
import runtime.MutableValue
import runtime.ObservedValue
import screen.GridUiState
import search.SearchHelper
import search.SearchHelperImpl
import search.SearchItem
import strings.SharedStrings

// One lambda class serving several call sites; [variant] selects the behaviour.
class ComposeLambda : Lambda<Any?>, Function1<Any?, Any?> {
    val variant: Int
    val fifth: Any?
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(state: ObservedValue, strings: SharedStrings, firstValue: MutableValue, secondValue: MutableValue, panelState: PanelState) : super(1) {
        // Grid form: invoke's else branch reads state from fifth, strings from first, the two
        // MutableValues from second and third, and panelState from fourth.
        variant = 4
        fifth = state
        first = strings
        second = firstValue
        third = secondValue
        fourth = panelState
    }

    /**
     * Shared by variants 0 and 2; any non-zero variant takes the popup branch.
     */
    fun invoke(scope: EffectScope): EffectResult {
        val variant = this.variant
        val fifth = this.fifth
        val fourth = this.fourth
        val third = this.third
        val second = this.second
        val first = this.first
        when (variant) {
            0 -> {
                val holder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fourth as ResultContract
                val currentCallback = fifth as ObservedValue
                // The launcher is stored on the holder before DisposeResult receives that same
                // holder; StateCallback is given the observed value itself, not its current
                // content.
                holder.launcher = registry.register(key, contract, StateCallback(currentCallback, 0))
                return DisposeResult(holder, 0)
            }
            else -> {
                val layout = first as PopupWindowLayout
                val params: WindowManager.LayoutParams = layout.params
                // The view is added to the window manager with its own params before update
                // applies the dismiss handler, options, tag and direction.
                layout.windowManager.addView(layout, params)
                layout.update(second as () -> Unit, fourth as PopupOptions, third as String, fifth as Direction)
                return DisposeResult(layout, 8)
            }
        }
    }

    /**
     * General form; what each slot means depends on variant, as read back in the invoke branches.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) : super(1) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(layout: PopupWindowLayout, onDismiss: () -> Unit, options: PopupOptions, tag: String, direction: Direction) : super(1) {
        // Popup form: tag goes to third and options to fourth, which matches the casts in
        // invoke(EffectScope).
        variant = 2
        first = layout
        second = onDismiss
        fourth = options
        third = tag
        fifth = direction
    }

    override fun invoke(p1: Any?): Any? {
        val variant = this.variant
        val fifth = this.fifth
        val fourth = this.fourth
        val third = this.third
        val second = this.second
        val first = this.first
        when (variant) {
            0 -> return invoke(p1 as EffectScope)
            1 -> {
                val scope = p1 as NodeDrawScope
                // Content is drawn first, so the cursor line lands on top of it.
                scope.drawContent()
                // The animated alpha is clamped to 0..1, and at exactly 0 nothing is drawn.
                val alpha = ((first as AnimatedValue).currentValue() as Number).toFloat().coerceIn(0.0f, 1.0f)
                if (!(alpha == 0.0f)) {
                    val mapper = second as OffsetMapper
                    val selection = (third as FieldValue).selection
                    // The cursor offset comes from the upper 32 bits of the packed selection and
                    // is mapped through the OffsetMapper before the cursor rectangle is looked up.
                    val offset = mapper.mapOffset((selection shr 32).toInt())
                    val holder = (fourth as FieldState).layoutResult()
                    val layout = holder?.value
                    // Without a layout result, the cursor falls back to a zero rectangle at the
                    // origin.
                    val bounds = if (layout != null) {
                        layout.cursorRect(offset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val strokeWidth = scope.toPx(CursorDefaults.thickness)
                    // x ends as max(half, min(bounds.left + half, width - half)), so the stroke
                    // stays inside the node: with a 2 px stroke and width 100, bounds.left 99.5
                    // gives 100.5, which is clamped to 99, and bounds.left -3 gives -2, which is
                    // raised to 1.
                    var x = strokeWidth / 2
                    var left = bounds.left + x
                    val right = Sizes.width(scope.size()) - x
                    if (left > right) {
                        left = right
                    }
                    if (!(left < x)) {
                        x = left
                    }
                    // Start and end share x and run from the rectangle's top to its bottom, giving
                    // a vertical line.
                    val start = Offsets.pack(x, bounds.top)
                    val end = Offsets.pack(x, bounds.bottom)
                    DrawFunctions.drawLine(scope, fifth as BrushPaint, start, end, strokeWidth, alpha, 432)
                }
                return Unit
            }
            2 -> return invoke(p1 as EffectScope)
            3 -> {
                val listScope = p1 as ListScope
                val helper = first as SearchHelper
                var entries = second as List<*>
                val query = (third as MutableValue).value as String
                val helperImpl = helper as SearchHelperImpl
                val sharedStrings = (helperImpl.stringsProvider.value as StringsRepositoryImpl).sharedStrings()
                // An empty query leaves the entries unfiltered.
                if (!(query.length == 0)) {
                    val filtered = ArrayList<Any?>()
                    for (entry in entries as List<SearchItem>) {
                        val name = com.bumptech.glide.d_2.E(entry, sharedStrings)
                        // Both sides are lowercased with Locale.ROOT, so matching doesn't change
                        // with the device locale.
                        val locale = Locale.ROOT
                        val lowerName = name.lowercase(locale)
                        val lowerQuery = query.lowercase(locale)
                        // An entry is kept when the check passes on its lowercased display name
                        // or, failing that, on its lowercased code; otherwise it is skipped.
                        if (!kotlin.text.z_2.y(lowerName, lowerQuery, false)) {
                            val lowerQueryForCode = query.lowercase(locale)
                            if (!kotlin.text.z_2.y(entry.code.lowercase(locale), lowerQueryForCode, false)) {
                                continue
                            }
                        }
                        filtered.add(entry)
                    }
                    entries = filtered
                }
                val onSelect = fourth as Function1<*, *>
                val controller = fifth as RowController
                val contentType = StaticLambdas.entryContentType
                // The size is taken after filtering, so the interval count and the row content
                // both index the same filtered list.
                val size = entries.size
                val typeOfIndex = IndexedLambda(2, contentType, entries)
                val rowContent = SearchRowContent(entries, onSelect, controller, helper)
                val composable = ComposableBlock(true, -632812321, rowContent)
                val scopeImpl = listScope as ListScopeImpl
                val interval = ListInterval(null, typeOfIndex, composable)
                // A single interval covering all the entries is appended to the scope's intervals.
                scopeImpl.intervals.addInterval(size, interval)
                return Unit
            }
            else -> {
                val gridScope = p1 as GridScope
                val topSpan = StaticLambdas.topSpan
                val state = fifth as ObservedValue
                val strings = first as SharedStrings
                val topContent = GridSectionContent(state, strings)
                // Items are added in display order: top section, middle section, one cell per
                // entry, then the bottom panel.
                GridScope.addItem(gridScope, null, topSpan, ComposableBlock(true, -479361971, topContent), 5)
                val middleSpan = StaticLambdas.middleSpan
                val middleContent = GridSectionContent(strings, state)
                GridScope.addItem(gridScope, null, middleSpan, ComposableBlock(true, -414334588, middleContent), 5)
                // Entry cells are added only when this check on state passes and the UI state's
                // entry list is non-empty.
                if (kotlin.jvm.internal.o_2.f(state).b > 0 && !(state.value as GridUiState).entries.isEmpty()) {
                    val gridEntries: Iterable<*> = (state.value as GridUiState).entries
                    val firstValue = second as MutableValue
                    val secondValue = third as MutableValue
                    for (entry in gridEntries as Iterable<GridEntry>) {
                        // Each cell is keyed by entry.info.id, while the section items pass a null
                        // key and a span provider instead.
                        val key = entry.info.id
                        val cell = EntryCellContent(entry, state, firstValue, secondValue, 7)
                        GridScope.addItem(gridScope, key, null, ComposableBlock(true, 1450161945, cell), 6)
                    }
                }
                val bottomSpan = StaticLambdas.bottomSpan
                val bottomContent = PanelContent(fourth as PanelState, 12)
                // The bottom panel is always added, even when no entry cells were.
                GridScope.addItem(gridScope, null, bottomSpan, ComposableBlock(true, 1414871749, bottomContent), 5)
                return Unit
            }
        }
    }
}
