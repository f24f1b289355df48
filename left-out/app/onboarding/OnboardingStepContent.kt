/*
 * Acts as a four-argument function whose two constructors fill the same eight untyped fields with
 * different kinds of values, which invoke casts back according to the branch number each
 * constructor sets. In the step form it reads the current OnboardingState from the l3_2 holder,
 * picks the screen for the given OnboardingStep and wires it to callback objects built around the
 * OnboardingViewModel. It also sends view-model events for the photo and location steps. In the
 * grid form it takes an item scope, a position, a composer and change bits, looks up the GridEntry
 * at that position, and draws either an add tile with a tinted icon or an EntryCell for saved and
 * draft entries. A value passed to the wrong constructor fails only at the cast inside invoke.
 */
package app.onboarding

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.compose.h1_2
import xt.Components
import forms.FormScreens
import compose.runtime.e1_2
import compose.runtime.j_2
import compose.runtime.k2_2
import compose.runtime.l3_2
import compose.runtime.n_2
import invite.InviteScreens
import kotlin.jvm.internal.Ref
import locals.DimensionLocals
import location.LocationScreens
import model.AddEntry
import model.DraftEntry
import model.GridEntry
import ui.onboarding.OnboardingStep
import model.SavedEntry
import partner.PartnerInvite
import partner.ReceivedInvite
import photos.PhotoScreens
import preferences.PreferenceScreens
import profile.ProfileScreens
import screens.ScreenSupport
import signup.LocationStepShown
import signup.OnboardingState
import signup.OnboardingViewModel
import signup.PhotosStepShown
import sizes.Dimensions
import so.nymph.shared.resources.Images
import steps.ActionCallback
import steps.DialogCallback
import steps.PhoneScreens
import steps.SubmitCallback
import steps.ValueCallback
import theme.ThemeAccess
import verification.VerificationScreens

// Shared composable lambda: branch 0 renders one grid entry, branch 1 renders one onboarding step.
class OnboardingStepContent : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Branch 1 keeps the OnboardingViewModel here; branch 0 keeps the list of grid entries that
     * invoke indexes by position.
     */
    private var viewModel: Any? = null
    /**
     * Branch 1 stores the constructor's changed value and passes it as the phone screen's enabled
     * argument; branch 0 stores flag and passes it to DraftEntryContent.
     */
    private var flag: Boolean = false
    /**
     * Set only by the constructors: 1 for the step form, 0 for the grid form; invoke treats every
     * value other than 1 as the grid form.
     */
    private var branch: Int = 0
    /**
     * Branch 1: the optional PartnerInvite tested in the InvitePartner step. Branch 0: the second
     * list, used to find a saved entry's position and handed to DraftEntryContent.
     */
    private var items: Any? = null
    /**
     * Branch 1: a Ref.BooleanRef that is set to true when a received invite is shown. Branch 0:
     * the add-tile click callback.
     */
    private var itemCallback: Any? = null
    /**
     * Branch 1: the l3_2 holder of OnboardingState read by every step. Branch 0: the ix.p_2 value
     * passed to each EntryCell.
     */
    private var stateHolder: Any? = null
    /**
     * Branch 1: the jm.b_2 value given to each SubmitCallback. Branch 0: the Function1 handed to
     * the saved and draft cell content.
     */
    private var onAction: Any? = null
    /**
     * Branch 1: the e1_2<Boolean> read for the location step and shared by its dialog callbacks.
     * Branch 0: the Context for saved cells.
     */
    private var holder: Any? = null

    /**
     * In the step form, parameter names do not match the fields they fill; for example, flag goes
     * to itemCallback and changed goes to flag.
     */
    constructor(
        holder: e1_2<Boolean>,
        state: l3_2<OnboardingState>,
        onAction: jm.b_2,
        flag: Ref.BooleanRef,
        items: PartnerInvite?,
        viewModel: OnboardingViewModel,
        changed: Boolean
    ) {
        this.branch = 1
        this.holder = holder
        this.stateHolder = state
        this.onAction = onAction
        this.itemCallback = flag
        this.items = items
        this.viewModel = viewModel
        this.flag = changed
    }

    /**
     * In the grid form, items becomes viewModel and itemList becomes items, so the indexed list
     * and the indexOf list are separate and may differ.
     */
    constructor(
        items: List<*>,
        itemCallback: Function0<Unit>,
        itemList: List<*>,
        stateHolder: ix.p_2,
        onAction: Function1<*, Unit>,
        holder: Context,
        flag: Boolean
    ) {
        this.branch = 0
        this.holder = holder
        this.stateHolder = stateHolder
        this.onAction = onAction
        this.itemCallback = itemCallback
        this.items = itemList
        this.viewModel = items
        this.flag = flag
    }

    /**
     * Branch 1 uses only p2 (the step) and p3 (the composer); branch 0 uses all four arguments. An
     * argument of the wrong type fails with ClassCastException at the casts below.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        if (branch == 1) {
            val composer = p3 as j_2
            val step = p2 as OnboardingStep
            val vm = viewModel as OnboardingViewModel
            // The composer must also be an n_2; every U(key) call below is matched by an s(false)
            // on the same path.
            val composerImpl = composer as n_2
            @Suppress("UNCHECKED_CAST")
            val state = stateHolder as l3_2<OnboardingState>
            // Each step reads its fields from the current state and builds new callback objects
            // around vm on every call, each with a fixed integer at its call site.
            when (step) {
                OnboardingStep.EnterPhoneNumber -> {
                    composerImpl.U(-1745035080)
                    // isLoading is read through ScreenSupport.stateOf(state), while the other
                    // fields read state.value directly.
                    val loading = ScreenSupport.stateOf(state).isLoading
                    val input = state.value.phone.input
                    val validation = state.value.phone.validation
                    val onNumberChange = ValueCallback(vm, 5)
                    // enabled comes from the constructor's changed value, not from the state.
                    val enabled = flag
                    val onOpenCountries = ActionCallback(vm, 9)
                    val onCloseCountries = ActionCallback(vm, 10)
                    val keyboard = onAction as jm.b_2
                    PhoneScreens.PhoneNumberScreen(
                        input, onNumberChange, loading, enabled, validation, onOpenCountries, onCloseCountries,
                        SubmitCallback(vm, keyboard, state, 2), ValueCallback(vm, 8), composerImpl, 8, 0
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.VerifyPhoneNumber -> {
                    composerImpl.U(-1745034117)
                    // The number shown is taken from the same phone input that is edited in the
                    // EnterPhoneNumber step.
                    val phoneNumber = ScreenSupport.stateOf(state).phone.input.number
                    val code = state.value.verification.code
                    val loading = state.value.isLoading
                    VerificationScreens.VerifyPhoneScreen(
                        phoneNumber, code, loading, ValueCallback(vm, 9), ValueCallback(vm, 10), composerImpl, 0
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.EnterName -> {
                    composerImpl.U(-1745033430)
                    val name = ScreenSupport.stateOf(state).name.value
                    val isValid = state.value.name.isValid
                    val onNameChange = ValueCallback(vm, 11)
                    val keyboard = onAction as jm.b_2
                    ProfileScreens.EnterNameScreen(
                        name, isValid, onNameChange, SubmitCallback(vm, keyboard, state, 3), composerImpl, 0, 0
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.EnterBirthday -> {
                    composerImpl.U(-1745032983)
                    val birthday = ScreenSupport.stateOf(state).birthday.value
                    val error = state.value.birthday.error
                    val format = state.value.birthday.format
                    val isValid = state.value.birthday.isValid
                    FormScreens.EnterBirthdayScreen(
                        birthday, error, isValid, format, ActionCallback(vm, 1), ActionCallback(vm, 2),
                        ValueCallback(vm, 0), composerImpl, 0, 0
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.SelectGender -> {
                    composerImpl.U(-1745032101)
                    val options = ScreenSupport.stateOf(state).gender.options
                    val selected = state.value.gender.selected
                    val isValid = state.value.gender.isValid
                    ProfileScreens.SelectGenderScreen(
                        options, selected, isValid, ActionCallback(vm, 3), ActionCallback(vm, 4),
                        ValueCallback(vm, 1), composerImpl, 72
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.SelectSexuality -> {
                    composerImpl.U(-1745031416)
                    val options = ScreenSupport.stateOf(state).sexuality.options
                    val selected = state.value.sexuality.selected
                    FormScreens.SelectSexualityScreen(options, selected, ValueCallback(vm, 2), composerImpl, 72)
                    composerImpl.s(false)
                }
                OnboardingStep.EnterLookingDetails -> {
                    composerImpl.U(-1745031000)
                    val options = ScreenSupport.stateOf(state).lookingFor.options
                    val selected = state.value.lookingFor.selected
                    val isValid = state.value.lookingFor.isValid
                    val loading = state.value.isLoading
                    PreferenceScreens.LookingDetailsScreen(
                        options, selected, isValid, loading, ActionCallback(vm, 5), ValueCallback(vm, 3),
                        ValueCallback(vm, 4), composerImpl, 72
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.SetDesires -> {
                    composerImpl.U(-1745030207)
                    val options = ScreenSupport.stateOf(state).desires.options
                    val maxSelected = state.value.desires.maxSelected
                    val selected = state.value.desires.selected
                    val loading = state.value.isLoading
                    Components.SetDesiresScreen(
                        options, maxSelected, selected, loading, ActionCallback(vm, 6), ValueCallback(vm, 6),
                        composerImpl, 520
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.AddPhotos -> {
                    composerImpl.U(-1745029627)
                    // This event is sent each time invoke runs with this step, so repeated runs
                    // send repeated PhotosStepShown events.
                    vm.onEvent(PhotosStepShown())
                    PhotoScreens.AddPhotosScreen(false, ValueCallback(vm, 7), composerImpl, 6, 0)
                    composerImpl.s(false)
                }
                OnboardingStep.SetLocation -> {
                    composerImpl.U(-1745029286)
                    // Like the photo step, LocationStepShown is sent on every run of this branch.
                    vm.onEvent(LocationStepShown())
                    @Suppress("UNCHECKED_CAST")
                    val dialogState = holder as e1_2<Boolean>
                    val showDialog = dialogState.value
                    LocationScreens.SetLocationScreen(
                        showDialog,
                        ScreenSupport.stateOf(state).location.value == null && state.value.location.isPending,
                        DialogCallback(vm, dialogState, 0), DialogCallback(vm, dialogState, 1),
                        ActionCallback(vm, 7), composerImpl, 0
                    )
                    composerImpl.s(false)
                }
                OnboardingStep.InvitePartner -> {
                    composerImpl.U(-1745028249)
                    // A ReceivedInvite shows the code screen; null or any other PartnerInvite
                    // falls through to the invite screen.
                    val partnerInvite = items as PartnerInvite?
                    if (partnerInvite is ReceivedInvite) {
                        composerImpl.U(-1745028182)
                        (itemCallback as Ref.BooleanRef).element = true
                        val code = partnerInvite.code
                        val keyboard = onAction as jm.b_2
                        ScreenSupport.PartnerCodeScreen(
                            null, code, false, false, SubmitCallback(vm, keyboard, state, 1), composerImpl, 3456, 1
                        )
                        composerImpl.s(false)
                    } else {
                        composerImpl.U(-1745027696)
                        val loading = ScreenSupport.stateOf(state).partner.isLoading
                        InviteScreens.InvitePartnerScreen(null, loading, ActionCallback(vm, 8), composerImpl, 0, 1)
                        composerImpl.s(false)
                    }
                    composerImpl.s(false)
                }
                else -> {
                    // Steps not listed render nothing but still pair the U and s calls.
                    composerImpl.U(-1745027363)
                    composerImpl.s(false)
                }
            }
        } else {
            // In the grid form, p1 is the item scope, p2 the position, p3 the composer and p4 the
            // incoming change bits.
            val scope = p1 as LazyGridItemScope
            val index = (p2 as Number).toInt()
            val composer = p3 as j_2
            val flags = (p4 as Number).toInt()
            val composerImpl = composer as n_2
            var changed = flags
            // If the caller left bits 0xe at zero, they are filled with 4 or 2 from
            // composerImpl.g(scope); otherwise the caller's bits are kept.
            if ((flags and 0xe) == 0) {
                changed = (if (composerImpl.g(scope)) 4 else 2) or flags
            }
            // Bits 0x70 are handled the same way for index, adding 32 or 16 from
            // composerImpl.e(index).
            if ((flags and 0x70) == 0) {
                changed = changed or if (composerImpl.e(index)) 32 else 16
            }
            // Rendering is skipped only when the masked bits equal 146 and A() is true. For
            // example, flags 128 with both checks false gives 128|2|16 = 146. With flags 0, bit
            // 128 is never set, so it never skips.
            if ((changed and 0x2db) == 146 && composerImpl.A()) {
                composerImpl.O()
            } else {
                // An index past the end of the list throws, and an element that is not a GridEntry
                // fails the cast.
                val entry = (viewModel as List<*>)[index] as GridEntry
                // Keeps only the scope and index bits; the cells below forward just the 0xe part,
                // combined with 0x30000.
                val scopeFlags = (changed and 0xe) or (changed and 0x70)
                when (entry) {
                    is AddEntry -> {
                        // In the add tile, the modifier chain takes dimensions.spacing, the
                        // cornerRadius shape from x0.g_2.a, the value 1.0f and the theme surface
                        // color, then the remembered click handler.
                        composerImpl.U(-812500605)
                        val alignment = wf.c_2.r
                        val modifier = t1.j_2.a
                        composerImpl.U(-358563280)
                        // The dimensions local is read twice with the same key, each read wrapped
                        // in its own U/s pair.
                        val dimensionsLocal = DimensionLocals.LocalDimensions
                        val dimensions = composerImpl.l(dimensionsLocal) as Dimensions
                        composerImpl.s(false)
                        val spaced = androidx.compose.foundation.layout.a_2.q(modifier, dimensions.spacing)
                        composerImpl.U(-358563280)
                        val cornerDimensions = composerImpl.l(dimensionsLocal) as Dimensions
                        composerImpl.s(false)
                        val background = androidx.compose.foundation.a_2.f(
                            androidx.compose.foundation.layout.a_2.e(
                                androidx.compose.ui.draw.a_2.b(spaced, x0.g_2.a(cornerDimensions.cornerRadius)),
                                1.0f
                            ),
                            ThemeAccess.colors(composerImpl, 0).surface
                        )
                        composerImpl.U(-812500179)
                        @Suppress("UNCHECKED_CAST")
                        val onAdd = itemCallback as Function0<Unit>
                        // A new o0.e1_2 built around onAdd is stored with g0 only when i(onAdd) is
                        // true or J() returned xf.n_2.d; otherwise the earlier value from J() is
                        // reused as the click handler.
                        val callbackChanged = composerImpl.i(onAdd)
                        var remembered = composerImpl.J()
                        if (callbackChanged || remembered == xf.n_2.d) {
                            remembered = o0.e1_2(onAdd, 22)
                            composerImpl.g0(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = remembered as Function0<Unit>
                        composerImpl.s(false)
                        val clickable = FormScreens.enabledWhen(
                            androidx.compose.foundation.a_2.l(background, onClick), index < 2, h1_2.x
                        )
                        val measurePolicy = h1.s0_2.q(composerImpl, 733328855, alignment, false, composerImpl, -1323940314)
                        val compositeKeyHash = composerImpl.P
                        val localMap = composerImpl.o()
                        val nodeFactory = o2.h_2.b
                        val skippableContent = androidx.compose.ui.layout.a_2.i(clickable)
                        if (composerImpl.a !is h1.d_2) {
                            oa.h0_2.R()
                        }
                        composerImpl.X()
                        // O chooses between n(nodeFactory) and j0(); O, or a J() value that
                        // differs from compositeKeyHash, also triggers the h1.s0_2.v call below.
                        if (composerImpl.O) {
                            composerImpl.n(nodeFactory)
                        } else {
                            composerImpl.j0()
                        }
                        com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
                        com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
                        val setKeyHash = o2.h_2.i
                        if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                            h1.s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                        }
                        h1.s0_2.x(0, skippableContent, k2_2(composerImpl), composerImpl, 2058660585)
                        val painter = j9.h_2.J(Images.icons.add, composerImpl)
                        val colors = ThemeAccess.colors(composerImpl, 0)
                        val sdkInt = Build.VERSION.SDK_INT
                        val tint = colors.onSurface
                        val filter: ColorFilter
                        // From API 29 the filter comes from z1.l_2.a.a(tint, 5); older versions
                        // build a PorterDuffColorFilter from the ARGB form of tint and the mode
                        // that a_2.y(5) gives.
                        if (sdkInt >= 29) {
                            filter = z1.l_2.a.a(tint, 5)
                        } else {
                            val argb = androidx.compose.ui.graphics.a_2.w(tint)
                            val mode = androidx.compose.ui.graphics.a_2.y(5)
                            filter = PorterDuffColorFilter(argb, mode)
                        }
                        androidx.compose.foundation.a_2.c(
                            painter, null, null, null, null, 0.0f,
                            z1.k_2(tint, 5, filter), composerImpl, 56, 60
                        )
                        h1.s0_2.B(composerImpl, false, true, false, false)
                        composerImpl.s(false)
                    }
                    is SavedEntry -> {
                        composerImpl.U(-812499530)
                        // This is the entry's position in the second list, not the grid index: an
                        // entry at grid index 3 that is second in items gets 1, and one missing
                        // from items gets -1.
                        val position = (items as List<*>).indexOf(entry)
                        val imageLoader = stateHolder as ix.p_2
                        val source = entry.source
                        val displayIndex: Int? = position
                        @Suppress("UNCHECKED_CAST")
                        val onSelect = onAction as Function1<*, Unit>
                        val context = holder as Context
                        // The 0xe scope bits are forwarded together with 0x30000, and the last
                        // argument is 4; the draft cell below uses 12.
                        Components.EntryCell(
                            scope, imageLoader, source, null, displayIndex,
                            oa.h0_2.x(
                                composerImpl, -1787068097,
                                SavedEntryContent(imageLoader, onSelect, position, context, entry)
                            ),
                            composerImpl, (scopeFlags and 0xe) or 0x30000 or 0, 4
                        )
                        composerImpl.s(false)
                    }
                    is DraftEntry -> {
                        composerImpl.U(-812498529)
                        val imageLoader = stateHolder as ix.p_2
                        val source = entry.source
                        val entries = items as List<*>
                        @Suppress("UNCHECKED_CAST")
                        val onSelect = onAction as Function1<*, Unit>
                        // Drafts get no display index and pass the whole second list plus the flag
                        // to DraftEntryContent.
                        val enabled = flag
                        Components.EntryCell(
                            scope, imageLoader, source, null, null,
                            oa.h0_2.x(
                                composerImpl, 760881408,
                                DraftEntryContent(entries, entry, imageLoader, onSelect, enabled)
                            ),
                            composerImpl, 0x30000 or (scopeFlags and 0xe) or 0, 12
                        )
                        composerImpl.s(false)
                    }
                    else -> {
                        // Other GridEntry types render nothing but still pair the U and s calls.
                        composerImpl.U(-812497052)
                        composerImpl.s(false)
                    }
                }
            }
        }
    }
}
