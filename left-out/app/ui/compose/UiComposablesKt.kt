/*
 * Provides the Compose screens and cards for choosing a dating intention, setting a custom
 * location and upgrading, along with standalone helpers used elsewhere. Each screen gets its
 * ViewModel from Koin and collects its `uiState` flow into Compose state. It passes that state and
 * ViewModel callbacks into a stateless content composable and overlays `LoadingDialog` while
 * `isLoading` is true. It then collects the ViewModel's one-shot events in a `LaunchedEffect`,
 * with the current navigator and context. The remaining functions work on hex digits, age ranges,
 * Kotlin property metadata, ktor packets, Okio segmented strings and collection-to-array copying,
 * and the shared empty constants let those helpers return without allocating.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import app.norvenex.DatingIntention
import app.norvenex.DatingIntentionViewModel
import app.norvenex.collectDatingIntentionEvents
import app.profile.CustomLocationViewModel
import app.profile.collectCustomLocationEvents
import app.profile.premiumScreenContent
import app.theme2.AppTheme
import app.ui.components.LoadingDialog
import app.ui.components.defaultCardElevation
import app.ui.feature.FeatureCard
import app.ui.ActionButtonContent
import app.ui.PaddedContentLambda
import app.vector.SharedStringsProvider
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.EmptyByteArray
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.core.internal.completeReadHead
import io.ktor.utils.io.core.internal.prepareReadFirstHead
import io.ktor.utils.io.core.internal.prepareReadNextHead
import io.ktor.utils.io.core.readFully
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.ReflectProperties
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.getExtensionOrNull
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlinx.coroutines.flow.asStateFlow
import okio.SegmentedByteString
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import so.nymph.shared.resources.SharedStrings
import java.io.EOFException
import java.nio.charset.Charset
import java.lang.reflect.Array as ReflectArray

/**
 * Shared zero-length char array, so callers needing an empty result avoid a new allocation.
 */
@JvmField
val EMPTY_CHAR_ARRAY = CharArray(0)

/**
 * Returned by the single-argument `collectionToArray` whenever the collection is empty, so all
 * such calls share one instance.
 */
@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

/**
 * Density and font scale are both 1, so dp and sp values convert to pixels one to one.
 */
@JvmField
val UNIT_DENSITY = Density(1.0f, 1.0f)

/**
 * Shared zero-length array of `u0.l_2`.
 */
@JvmField
val EMPTY_ELEMENTS = arrayOf<u0.l_2>()

@Composable
fun subscriptionScreen() {
    // `koinViewModel` scopes the instance to the current ViewModel store owner, so recompositions
    // reuse the same ViewModel.
    val viewModel: DatingIntentionViewModel = koinViewModel()
    // Each new `uiState` emission updates `state` and recomposes the readers below.
    val state by viewModel.uiState.asStateFlow().collectAsState()
    val navigator = LocalNavigator.currentOrThrow
    val context = LocalContext.current
    // The list only reports clicks and back presses; the ViewModel owns the selection and
    // recomputes `selectedOptions`.
    drawItemList(
        options = state.options,
        selectedOptions = state.selectedOptions,
        title = state.title,
        onOptionClick = { viewModel.onOptionClick(it) },
        onBack = { viewModel.onBackClick() }
    )
    // Drawn after the list, so the dialog appears above the screen content while loading.
    if (state.isLoading) {
        LoadingDialog()
    }
    // Keyed on `Unit`, so event collection starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        collectDatingIntentionEvents(viewModel, navigator, context)
    }
}

@Composable
fun drawItemList(
    options: List<DatingIntention>,
    selectedOptions: List<DatingIntention>,
    title: String,
    onOptionClick: (DatingIntention) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Remembered per `onBack`, so `BackHandler` gets a new callback only when the caller passes a
    // different lambda.
    val handleBack: () -> Unit = remember(onBack) { { onBack() } }
    // Routes the system back gesture to the same `onBack` that the top bar's action uses.
    BackHandler(enabled = true, onBack = handleBack)
    Scaffold(
        modifier = Modifier.systemBarsPadding().fillMaxSize(),
        topBar = {
            ActionButtonContent(context, onBack, title)
        }
    ) {
        // The options, selection and click callback pass through unchanged; this composable holds
        // no state of its own.
        PaddedContentLambda(options, onOptionClick, selectedOptions)
    }
}

@Composable
fun premiumScreen() {
    // Same structure as `subscriptionScreen`: Koin ViewModel, collected state, stateless content,
    // loading overlay, event collection.
    val viewModel: CustomLocationViewModel = koinViewModel()
    val state by viewModel.uiState.asStateFlow().collectAsState()
    val navigator = LocalNavigator.currentOrThrow
    val context = LocalContext.current
    // Arguments are positional: locations, selected location, query, query-change, back and save
    // callbacks, in that order.
    premiumScreenContent(
        state.locations,
        state.selectedLocation,
        state.query,
        { viewModel.onQueryChange(it) },
        { viewModel.onBackClick() },
        { viewModel.onSaveClick() }
    )
    if (state.isLoading) {
        LoadingDialog()
    }
    // Runs once per entry into composition, so events are collected by one coroutine at a time.
    LaunchedEffect(Unit) {
        collectCustomLocationEvents(viewModel, navigator, context)
    }
}

/**
 * Outlined button that ignores clicks arriving within [debounceTime] milliseconds of the last accepted one.
 */
@Composable
fun actionCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    debounceTime: Long = 500L,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = ButtonDefaults.outlinedBorder,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding
) {
    // Survives recomposition and starts at 0, so the first click passes because current epoch
    // millis are far above any debounce window.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Rebuilt when `debounceTime` or `onClick` change, while `lastClickTime` is kept, so the
    // window carries over to the new callback.
    val debouncedOnClick: () -> Unit = remember(debounceTime, onClick) {
        {
            val now = System.currentTimeMillis()
            // Example with 500 ms: clicks at 1000, 1300 and 1500 give 1000 accepted, 1300 ignored
            // (300 < 500) and 1500 accepted (500 >= 500).
            if (now - lastClickTime.longValue >= debounceTime) {
                lastClickTime.longValue = now
                onClick()
            }
        }
    }
    OutlinedButton(
        onClick = debouncedOnClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

@Composable
fun upgradeCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    isSelected: Boolean,
    buttonText: String,
    showButton: Boolean,
    onClick: () -> Unit
) {
    getKoin().get<SharedStringsProvider>().strings
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.spacing.medium),
        elevation = defaultCardElevation()
    ) {
        FeatureCard(buttonText, isSelected, showButton, onClick, title, subtitle)
    }
}

@Composable
fun upgradeOptions(
    modifier: Modifier,
    hidePlusOption: Boolean,
    isPlusSelected: Boolean,
    isXSelected: Boolean,
    plusDescription: String,
    xDescription: String,
    onNymphPlusUpgradeClick: () -> Unit,
    onNymphXUpgradeClick: () -> Unit
) {
    // Resolved through Koin on each composition; only the upgrade label is read from it.
    val strings = getKoin().get<SharedStringsProvider>().strings
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        // When `hidePlusOption` is true only the X card is shown; otherwise both cards appear,
        // spaced by the medium theme spacing.
        if (!hidePlusOption) {
            upgradeCard(
                title = "",
                subtitle = plusDescription,
                isSelected = isPlusSelected,
                buttonText = strings.getString(SharedStrings.upgrade),
                showButton = true,
                onClick = onNymphPlusUpgradeClick
            )
        }
        // Always shown, whatever the value of `hidePlusOption`.
        upgradeCard(
            title = "",
            subtitle = xDescription,
            isSelected = isXSelected,
            buttonText = strings.getString(SharedStrings.upgrade),
            showButton = true,
            onClick = onNymphXUpgradeClick
        )
    }
}

fun decodeHexDigit(c: Char): Int {
    // Case-insensitive: 'c' and 'C' both give 12, '7' gives 7, and any other character throws.
    return when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

/**
 * Widens a single-value range by one (down while above 18, otherwise up while below 100)
 * and returns the range with its bounds in ascending order.
 */
fun IntRange.normalizeAgeRange(): IntRange {
    var start = first
    var end = last
    // Example: 30..30 becomes 29..30, 18..18 becomes 18..19, and 100..100 becomes 99..100 because
    // its start is above 18.
    if (start == end) {
        if (start > 18) {
            start--
        } else if (end < 100) {
            end++
        }
    }
    // After this swap `start` holds the larger bound, including for ranges such as 40..20 that
    // arrived reversed.
    if (start < end) {
        val swap = start
        start = end
        end = swap
    }
    // Built from the smaller to the larger bound, so 40..20 comes back as 20..40.
    return IntRange(end, start)
}

fun getPropertySignature(
    proto: ProtoBuf.Property,
    nameResolver: NameResolver,
    typeTable: TypeTable,
    field: Boolean = false,
    synthetic: Boolean = false,
    requireHasFieldFlag: Boolean = true
): MemberSignature? {
    // Properties without a JVM signature extension yield null before the `field` flag is
    // considered.
    val signature = proto.getExtensionOrNull(JvmProtoBuf.propertySignature) ?: return null
    // Field lookup takes precedence over the synthetic method; `requireHasFieldFlag` is passed
    // through to the field lookup.
    if (field) {
        val fieldSignature = JvmProtoBufUtil.getJvmFieldSignature(proto, nameResolver, typeTable, requireHasFieldFlag)
            ?: return null
        return MemberSignature.fromJvmMemberSignature(fieldSignature)
    }
    // The synthetic method signature is returned only when the caller asks for it and the metadata
    // records one.
    if (synthetic && signature.hasSyntheticMethod()) {
        return MemberSignature.fromMethod(nameResolver, signature.syntheticMethod)
    }
    // Any other combination of flags yields no signature.
    return null
}

fun <T> ReflectProperties.Val<T>.getValue(property: KProperty<*>): T {
    // Lets a `ReflectProperties.Val` act as a `by` delegate; each read calls `invoke()`, and the
    // property argument is ignored.
    return invoke()
}

fun ByteReadPacket.readBytes(): ByteArray {
    val remaining = remaining
    // `remaining` is a Long, and a ByteArray cannot hold more than `Int.MAX_VALUE` bytes.
    if (remaining > Int.MAX_VALUE) {
        throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")
    }
    var length = remaining.toInt()
    // An empty packet returns the shared empty array without touching any chunk.
    if (length == 0) {
        return EmptyByteArray
    }
    val bytes = ByteArray(length)
    // Asks for a head with at least one readable byte; null means nothing can be read, and the
    // check below then reports the shortfall.
    val first = prepareReadFirstHead(1)
    if (first != null) {
        var current: ChunkBuffer = first
        var offset = 0
        // The current head must be released unless fetching the next head already took care of it
        var release = true
        try {
            while (true) {
                // Copies whatever the chunk holds, capped by the bytes still needed: with chunks
                // of 4 and 6 and length 8, the reads are 4 and then 4.
                val count = minOf(length, current.writePosition - current.readPosition)
                current.readFully(bytes, offset, count)
                length -= count
                offset += count
                if (length <= 0) {
                    break
                }
                release = false
                // When no further chunk exists the loop stops with `length` above zero, and the
                // EOF check below reports it.
                val next = prepareReadNextHead(current) ?: break
                current = next
                release = true
            }
        } finally {
            if (release) {
                completeReadHead(current)
            }
        }
    }
    // Reached when the chunks held fewer bytes than `remaining` announced.
    if (length > 0) {
        throw EOFException("Premature end of stream: expected $length bytes")
    }
    return bytes
}

fun Input.readText(charset: Charset): String {
    val decoder = charset.newDecoder()
    // The ceiling of `Int.MAX_VALUE` characters means the whole input is decoded rather than a
    // bounded prefix.
    return decoder.decode(this, Int.MAX_VALUE)
}

fun requireOwner(node: LayoutNode): Owner {
    // Throws rather than returning null, so callers may assume the node is attached.
    return node.owner ?: throw IllegalStateException("LayoutNode should be attached to an owner")
}

/** Index of the segment that holds byte [pos]. */
fun binarySearchIndex(byteString: SegmentedByteString, pos: Int): Int {
    // `directory` holds each segment's cumulative end offset first, so searching it for `pos + 1`
    // finds the segment covering `pos`.
    val directory = byteString.directory
    var low = 0
    var high = byteString.segments.size - 1
    // Example with segment sizes 3 and 4 (directory 3, 7): pos 2 searches for 3 and hits index 0;
    // pos 3 searches for 4 and ends with low = 1.
    val target = pos + 1
    while (low <= high) {
        // Unsigned shift keeps the midpoint non-negative even if `low + high` overflows.
        val mid = (low + high) ushr 1
        val value = directory[mid]
        when {
            value < target -> low = mid + 1
            value > target -> high = mid - 1
            else -> return mid
        }
    }
    // The inverse of `-low - 1` is `low`, the first segment whose end offset exceeds `pos`.
    val notFound = -low - 1
    return notFound.inv()
}

/**
 * Growth cap used by both `collectionToArray` overloads.
 */
private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Both the size and the iterator are checked, since a concurrently changing collection can
    // report a size its iterator does not match.
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }
    // Sized from the announced size; the loop below grows or trims it if the iterator yields a
    // different count.
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        // A full array is returned as is only when the iterator is exhausted; otherwise it grows.
        if (i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // Grow by half again when the collection yields more elements than its size announced
            var newSize = (i * 3 + 1) ushr 1
            // `i * 3 + 1` can overflow for large `i`, giving a size no larger than `i`; the size
            // is then capped at `MAX_ARRAY_SIZE`, or the call throws if already there.
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) {
                    throw OutOfMemoryError()
                }
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // The iterator ended early, so the array is trimmed to the `i` elements actually read.
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun collectionToArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // Follows the `Collection.toArray(T[])` contract: a null target array is rejected.
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    // For an empty collection, a null is written at index 0 of the given array, marking where the
    // (zero) elements end.
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // The caller's array is reused when large enough; otherwise a new array with the same
    // component type is created reflectively, keeping the runtime array type.
    var result = if (size <= array.size) {
        array
    } else {
        // Allocated at the announced size; if the iterator then yields more or fewer, the loop
        // below grows or trims it as in the other overload.
        ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= MAX_ARRAY_SIZE) {
                    throw OutOfMemoryError()
                }
                newSize = MAX_ARRAY_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When the caller's array was reused and has spare room, a null after the last element
            // marks the end, and the caller's array itself is returned.
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
