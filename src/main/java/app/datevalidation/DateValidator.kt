package app.datevalidation

import app.startup.ErrorTracker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toLocalDateTime
import org.koin.core.context.GlobalContext

/**
 * Validates digit strings whose day and month order follows the default locale: month first gives
 * MMDDYYYY, otherwise DDMMYYYY. The year always sits at characters 4 to 8.
 */
class DateValidator {

    // True when the locale's short date pattern starts with the month
    val monthFirst = Locale.getDefault().let { locale ->
        DateFormat
            .getDateInstance(DateFormat.SHORT, locale)
            .let { it as SimpleDateFormat }
            .toPattern()
            ?.startsWith("M") ?: false
    }

    val firstPartLength  = if (monthFirst) 2 else 4
    val secondPartLength = if (monthFirst) 4 else 2

    /** Reusable “today” */
    fun todayDate(): LocalDate =
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

    /**
     * Calculates age in whole years from the date in [fullDate] up to today.
     */
    fun ageInYears(fullDate: String): Int {
        val today = todayDate()
        val birth = parseDate(fullDate)

        // Subtracts one year while this year's birthday is still ahead. Today in month 3 day 10
        // and birth in month 5 day 15 turn a year difference of 24 into 23.
        var years = today.year - birth.year
        if (today.month < birth.month ||
            (today.month == birth.month && today.dayOfMonth < birth.dayOfMonth)
        ) {
            years -= 1
        }
        return years
    }

    /** Convert an 8-digit (MMDDYYYY or DDMMYYYY) string to LocalDate. */
    fun parseDate(fullDate: String): LocalDate {
        // Nothing is caught here. Non-digits, a string shorter than 8 characters or an impossible
        // month and day all throw to the caller.
        val month = getMonthPart(fullDate).toInt()
        val day = getDayPart(fullDate).toInt()
        val year = fullDate.substring(4, 8).toInt()
        return LocalDate(
            year = year,
            monthNumber = month,
            dayOfMonth = day,
        )
    }

    /**
     * Checks if the given [fullDate] is a valid birth date:
     * - Not in the future
     * - Year is at least 1910
     * - Month/day are valid for that year
     */
    fun isPlausibleBirthDate(fullDate: String): Boolean {
        // Any exception is reported as non-fatal and turns into false.
        return try {
            val today = todayDate()

            // Last 4 digits are the year; day and month order follows the locale
            val year = fullDate.takeLast(4).toInt()
            val month = getMonthPart(fullDate).toInt()
            val day   = getDayPart(fullDate).toInt()

            // Building a LocalDate rejects invalid month/day combinations and leap days
            val birth = LocalDate(year, month, day)

            // Validate year range and month/day bounds
            if (birth.year !in 1910..today.year || birth > today || birth.monthNumber > 12 || birth.dayOfMonth > 31) return false

            val millisOfDay = birth.atTime(LocalTime(1, 1, 1))
                .time
                .toMillisecondOfDay()
                .toLong()
            Instant.fromEpochMilliseconds(millisOfDay)
            true
        } catch (e: Exception) {
            // Koin must already be started. Otherwise this lookup throws from inside the catch
            // block.
            GlobalContext.get().get<ErrorTracker>().recordError(e, false)
            false
        }
    }

    /** Informs the app if a day (DD) of this date is valid */
    fun isValidDayOfDate(fullDate: String): Boolean {
        return try {
            val day = getDayPart(fullDate).toInt()
            // Length 4 holds only day and month, and length 8 is a full date. Any other length
            // checks the day alone.
            when (fullDate.length) {
                4 -> {
                    val month = getMonthPart(fullDate).toInt()
                    val day = getDayPart(fullDate).toInt()

                    // Without a year, day 29 in February is accepted because it could be a leap
                    // year.
                    if (month == 2 && day > 29) return false
                    // Months with 30 days
                    if (month.hasThirtyDays()) return day in 1..30
                    // All other months have at most 31 days
                    day in 1..31
                }
                8 -> {
                    val month = getMonthPart(fullDate).toInt()
                    val year = fullDate.substring(4, 8).toInt()
                    // The divisible-by-4 rule agrees with the Gregorian rule for every year from
                    // 1901 to 2099.
                    val isLeap = year % 4 == 0
                    // February, 29 days
                    if (month == 2 && day > 28) return day == 29 && isLeap
                    // Months with 30 days
                    if (month.hasThirtyDays()) return day in 1..30
                    // All other months have at most 31 days
                    day in 1..31
                }
                else -> {
                    // no month value at all
                    day in 1..31
                }
            }
        } catch (e: Exception) {
            GlobalContext.get().get<ErrorTracker>().recordError(e, false)
            false
        }
    }

    /** Extracts the month portion from an MMDDYYYY/DDMMYYYY string. */
    fun getMonthPart(fullDate: String) = if (monthFirst) fullDate.take(2) else fullDate.substring(2, 4)

    /** Extracts the day portion from an MMDDYYYY/DDMMYYYY string. */
    fun getDayPart(fullDate: String) =  if (monthFirst) fullDate.substring(2, 4) else fullDate.take(2)

    /**
     * Month numbers 4, 6, 9 and 11.
     */
    fun Int.hasThirtyDays() = this == 4 || this == 6 || this == 9 || this == 11

    /** Informs the app if a month (MM) of this date is valid */
    fun isValidMonthOfDate(fullDate: String): Boolean  = try {
        val month = getMonthPart(fullDate).toInt()

        // A four-character string is checked for the day as well.
        when (fullDate.length) {
            4 -> {
                val day = getDayPart(fullDate).toInt()

                if (month !in 1..12 || (month == 2 && day > 29)) return false
                // Months with 30 days
                if (month.hasThirtyDays()) return day in 1..30
                // All other months have at most 31 days
                day in 1..31
            }
            else -> {
                // no day
                month in 1..12
            }
        }
    } catch (e: Exception) {
        GlobalContext.get().get<ErrorTracker>().recordError(e, false)
        false
    }

    /** Informs the app if the given year as part of this date is valid */
    fun isValidYearOfDate(fullDate: String): Boolean = try {
        val month = getMonthPart(fullDate).toInt()
        val day = getDayPart(fullDate).toInt()
        // A string shorter than 8 characters throws here, so the result is false.
        val year = fullDate.substring(4, 8).toInt()
        val isLeap = year % 4 == 0

        // February 29 is rejected for a non-leap year, so a year edit cannot leave an impossible
        // date.
        if (month == 2 && day == 29 && !isLeap) return false
        (1910..todayDate().year).contains(year)
    } catch (e: Exception) {
        GlobalContext.get().get<ErrorTracker>().recordError(e, false)
        false
    }
}
