/*
 * Builds either a clickable Modifier or a three-cell birthday entry row, chosen by kind, with the
 * same five fields read differently for each. For kinds 0 and 1 the fields carry the enabled flag,
 * click label, role and callback, and kind 1 passes clicks through a remembered ClickGuard. The
 * row shows digits typed in order: two for the first cell, two for the second and four for the
 * year. monthFirst sets whether month or day comes first.
 */
package app.birthday

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import cells.CellStyles
import cells.CellText
import click.ClickGuard
import click.ClickGuardImpl
import modifiers.thenIf
import resources.colorOf
import so.nymph.shared.resources.SharedRes
import app.theme2.AppTheme
import theme.LocalSpacing
import ui.onboarding.BirthdayFocus

class BirthdayFieldsLambda private constructor(
    private val kind: Int,
    private val monthFirst: Boolean,
    private val birthday: String?,
    private val owner: Any?,
    private val focusField: Any?,
) {
    /**
     * Always kind 2, so the generic invoke draws the row.
     */
    constructor(modifier: Modifier, monthFirst: Boolean, focusField: BirthdayFocus, birthday: String) :
        this(2, monthFirst, birthday, modifier, focusField)

    /**
     * Only kinds 0 and 1 reach the Modifier path through the generic invoke, and that path sends
     * every kind but 0 through the guard.
     */
    constructor(enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit, kind: Int) :
        this(kind, enabled, onClickLabel, role, onClick)

    @Composable
    fun invoke(receiver: Any?): Any? = when (kind) {
        0, 1 -> invoke(receiver as Modifier)
        else -> {
            receiver as @Composable () -> Unit
            // The row reads only the stored fields, and the result is Unit.
            BirthdayRow()
        }
    }

    @Composable
    fun invoke(modifier: Modifier): Modifier = when (kind) {
        0 -> Modifier.clickable(
            indication = LocalIndication.current,
            interactionSource = remember { MutableInteractionSource() },
            enabled = monthFirst,
            onClickLabel = birthday,
            role = owner as Role?,
            onClick = focusField as () -> Unit,
        )
        else -> {
            // remember keeps one guard across recompositions, and each click is handed to
            // guard.handle instead of calling onClick directly.
            val guard = remember<ClickGuard> { ClickGuardImpl() }
            val onClick = focusField as () -> Unit
            Modifier.clickable(
                indication = LocalIndication.current,
                interactionSource = remember { MutableInteractionSource() },
                enabled = monthFirst,
                onClickLabel = birthday,
                role = owner as Role?,
                onClick = { guard.handle(onClick) },
            )
        }
    }

    @Composable
    private fun BirthdayRow() {
        val cellAlignment = Alignment.CenterVertically
        val modifier = owner as Modifier
        val focus = focusField as BirthdayFocus
        val birthday = this.birthday!!
        Row(verticalAlignment = cellAlignment) {
            for (index in 0 until 3) {
                val monthFirst = monthFirst
                // Month and day swap places depending on the date format.
                val selected = when (index) {
                    // For example, with monthFirst false and focus DAY, cell 0 is selected; with
                    // monthFirst true, cell 0 is selected only for MONTH.
                    0 -> focus == (if (monthFirst) BirthdayFocus.MONTH else BirthdayFocus.DAY)
                    1 -> focus == (if (monthFirst) BirthdayFocus.DAY else BirthdayFocus.MONTH)
                    else -> index == 2 && focus == BirthdayFocus.YEAR
                }
                // The cell that the next typed digit goes into.
                val active = when (index) {
                    // One cell is active for lengths 0 to 7; for example, length 3 marks cell 1,
                    // and at length 8 or more no cell is active.
                    0 -> birthday.length in 0 until 2
                    1 -> birthday.length in 2 until 4
                    2 -> birthday.length in 4 until 8
                    else -> false
                }
                // All cells start from the same passed modifier, and weight(1f) shares the row
                // width equally among them.
                val cellModifier = modifier
                    .thenIf(selected, CellStyles.selected)
                    .thenIf(active, CellStyles.active)
                    .fillMaxWidth()
                    .weight(1f, fill = true)
                    .align(cellAlignment)

                val first = if (monthFirst) "MM" else "DD"
                val second = if (monthFirst) "DD" else "MM"
                val format = if (monthFirst) "MMDDYYYY" else "DDMMYYYY"
                val text = when (index) {
                    // With digits "0315", cell 0 shows "03", cell 1 takes substring(2) = "15" and
                    // cell 2 still shows "YYYY". With "0", cell 0 shows "0".
                    0 -> if (birthday.isEmpty()) {
                        first
                    } else if (birthday.length >= 3) {
                        birthday.substring(0, 2)
                    } else {
                        birthday
                    }
                    1 -> if (birthday.length >= 5) {
                        birthday.substring(2, 4)
                    } else if (birthday.length < 3) {
                        second
                    } else {
                        birthday.substring(2)
                    }
                    // Digits past the eighth are not shown, and five digits give a year of just
                    // the fifth digit.
                    2 -> if (birthday.length >= 8) {
                        birthday.substring(4, 8)
                    } else if (birthday.length < 5) {
                        "YYYY"
                    } else {
                        birthday.substring(4)
                    }
                    else -> format
                }

                // Cells still showing their placeholder get the placeholder color.
                val empty = when (index) {
                    // These limits match the text branches, so a cell gets the placeholder color
                    // exactly when it shows a placeholder.
                    0 -> birthday.isEmpty()
                    1 -> birthday.length < 3
                    2 -> birthday.length < 5
                    else -> true
                }
                val color = if (empty) AppTheme.colors.placeholder else colorOf(SharedRes.colors.text)
                CellText(cellModifier, text, color)
                // A gap follows every cell, the last one included.
                Spacer(Modifier.width(LocalSpacing.current.cellGap))
            }
        }
    }
}
