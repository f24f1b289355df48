/*
 * Groups unrelated helpers on one singleton that implements many callback, factory and component
 * interfaces. These are a wait step over a timeout queue, an HTTP status line parser, and a host
 * parser that tries IPv4, then IPv6, then DNS-style labels. The rest are a lazily built shared
 * client, a magnifier factory, and two timestamp parsers, one for date-time text and one for epoch
 * seconds with an optional fraction or exponent. Several interface methods are empty or return
 * constants. The only mutable state is the cached client, which is built under a lock on this
 * object.
 */
package app.time

import addressing.NetworkAddress
import android.content.Context
import android.view.View
import android.widget.Magnifier
import aws.smithy.kotlin.runtime.time.ParseException
import callbacks.SharedCallback
import client.Client
import client.ClientBuilder
import components.SharedComponent
import handling.HandlerInput
import handling.SuspendingHandler
import host.DomainHostName
import host.HostName
import host.IpHostName
import host.Ipv6Value
import magnifier.MagnifierHandle
import magnifier.MagnifierHandleFactory
import magnifier.MagnifierHandleImpl
import metrics.DisplayScale
import parsing.ParserFunctions
import platform.MagnifierApi
import protocol.HttpVersion
import protocol.ProtocolComponent
import reporting.ReportTarget
import reporting.SdkInitListener
import sdk.CoreHandle
import status.ParsedStatusLine
import tasks.TaskComponent
import timeout.TimeoutNode
import timestamp.CharParser
import timestamp.CharsParser
import timestamp.DateParts
import timestamp.NanosecondParser
import timestamp.NumberParser
import timestamp.ParseResult
import timestamp.Parsers
import timestamp.TimeParts
import timestamp.Timestamp
import timestamp.TimestampPatterns
import toggles.EnabledCheck
import java.net.ProtocolException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

object TimeUtils : ValueStringifier, SharedCallback, SuspendingHandler, ProtocolComponent, SdkInitListener, MagnifierHandleFactory, TaskComponent, SharedComponent, EnabledCheck {

    /**
     * In the shown code this is written only inside getClient's synchronized block.
     */
    var cachedClient: Client? = null

    // Waits for the head's next node to time out; returns the head itself once the queue stayed idle long enough.
    @Throws(InterruptedException::class)
    public fun takeFromQueue(): TimeoutNode? {
        // The caller must hold the monitor of the TimeoutNode class, because Object.wait throws
        // IllegalMonitorStateException otherwise; head must also be set, or the !! throws.
        val node = TimeoutNode.head!!.next
        if (node == null) {
            val start = System.nanoTime()
            (TimeoutNode::class.java as java.lang.Object).wait(TimeoutNode.idleTimeoutMillis)
            if (TimeoutNode.head!!.next == null && System.nanoTime() - start >= TimeoutNode.idleTimeoutNanos) {
                // Returning head signals that the queue stayed idle, while null tells the caller
                // to loop and try again.
                return TimeoutNode.head
            }
            return null
        }
        // Only the first node after head is examined, and its deadline alone decides how long to
        // wait.
        val remaining = node.timeoutAt - System.nanoTime()
        if (remaining > 0) {
            // The remaining nanoseconds are split into whole millis and leftover nanos for
            // wait(long, int); for example, 2,500,000 ns gives 2 ms and 500,000 ns.
            val wholeMillis = remaining / 1000000
            (TimeoutNode::class.java as java.lang.Object).wait(wholeMillis, (remaining - wholeMillis * 1000000).toInt())
            return null
        }
        // Once the deadline has passed, the node is unlinked from the front and its next link is
        // cleared before it is returned.
        TimeoutNode.head!!.next = node.next
        node.next = null
        return node
    }

    public fun now2(): Timestamp {
        return Timestamp(Instant.now())
    }

    @Throws(ProtocolException::class)
    fun parseStatusLine(statusLine: String): ParsedStatusLine {
        val w: HttpVersion
        var offset: Int
        // In "HTTP/1.x " the minor digit is at index 7 and a space must be at index 8, so the code
        // starts at 9. For example, "HTTP/1.1 200 OK" gives HTTP_1_1, 200 and "OK".
        if (statusLine.startsWith("HTTP/1.")) {
            if (statusLine.length < 9 || statusLine.get(8) != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Subtracting '0' turns the char into its digit value, and only 0 and 1 are accepted.
            val httpMinorVersion = statusLine.get(7) - '0'
            offset = 9
            if (httpMinorVersion == 0) {
                w = HttpVersion.HTTP_1_0
            } else if (httpMinorVersion == 1) {
                w = HttpVersion.HTTP_1_1
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
        } else if (statusLine.startsWith("")) {
            w = HttpVersion.HTTP_1_0
            offset = 4
        } else {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Three characters for the status code must follow the offset.
        if (statusLine.length < offset + 3) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        try {
            // Non-numeric code characters throw NumberFormatException, which the catch below turns
            // into a ProtocolException.
            val code = statusLine.substring(offset, offset + 3).toInt()
            val message: String
            // Any text after the code must start with a space. A bare code such as "HTTP/1.0 404"
            // yields an empty message.
            if (statusLine.length > offset + 3) {
                if (statusLine.get(offset + 3) != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(offset + 4)
            } else {
                message = ""
            }
            return ParsedStatusLine(w, code, message)
        } catch (_: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
    }

    fun parseHost(host: String): HostName {
        // The IPv4 dotted form is tried first, and the IPv6 block below runs only when that
        // returns null.
        var address: NetworkAddress? = Parsers.parseIpv4OrNull(host)
        if (address == null) {
            address = run parse@{
                val segments: List<String> = host.split(*charArrayOf())
                // More than two segments rejects the host. A second segment is kept as the scope
                // id and must be non-empty and contain no '%'.
                if (segments.size > 2) {
                    return@parse null
                }
                if (segments.size == 2 && !(segments[1].isNotEmpty() && !segments[1].contains('%'))) {
                    return@parse null
                }
                var scopeId: String? = null
                if (segments.size == 2) {
                    scopeId = segments[1]
                }
                // At most one "::" is allowed; a second one yields three pieces and rejects the
                // host.
                val colonSegments: List<String> = segments[0].split("::")
                if (colonSegments.size > 2) {
                    return@parse null
                }
                var ipSegments: List<String>? = null
                if (colonSegments.size == 1) {
                    // Without "::" the groups come from splitting on single colons, and below they
                    // must number seven or eight.
                    ipSegments = colonSegments[0].split(":")
                } else {
                    val leading: List<String> = if (colonSegments[0].equals("")) emptyList() else colonSegments[0].split(*charArrayOf())
                    val trailing: List<String> = if (colonSegments[1].equals("")) emptyList() else colonSegments[1].split(*charArrayOf())
                    // If the groups on both sides already total 8, ipSegments stays null and the
                    // host is rejected below.
                    if (leading.size + trailing.size != 8) {
                        // Expand "::" into zero groups; an embedded IPv4 tail takes the place of two groups.
                        val lastTrailing = trailing.lastOrNull()
                        val groupCount = if (lastTrailing != null && lastTrailing.contains('.')) 7 else 8
                        // For example, "fe80::1" has leading [fe80] and trailing [1], so zeroCount
                        // is 8 - 1 - 1 = 6 and the groups become fe80,0,0,0,0,0,0,1.
                        val zeroCount = (groupCount - leading.size) - trailing.size
                        val groups = mutableListOf<String>()
                        groups.addAll(leading)
                        for (i in 0 until zeroCount) {
                            groups.add("0")
                        }
                        groups.addAll(trailing)
                        ipSegments = groups
                    }
                }
                // Fewer than seven groups cannot form either accepted shape, and the first six
                // groups must all be hex before either shape is checked.
                if (ipSegments == null || ipSegments.size < 7) {
                    return@parse null
                }
                var i = 0
                while (i < 6) {
                    if (Parsers.isHexSegment(ipSegments.get(i))) {
                        i++
                    } else {
                        return@parse null
                    }
                }
                if (ipSegments.size == 7) {
                    // IPv4-mapped form: ::ffff:a.b.c.d
                    val firstSix = ipSegments.subList(0, 6).map { it.toUShort(16) }
                    // The comparison is numeric, so "0000" and "0" both match a zero group and
                    // "FFFF" matches 0xFFFF.
                    val sixShorts = listOf<UShort>(0u, 0u, 0u, 0u, 0u, 0xFFFFu)
                    if (!firstSix.equals(sixShorts)) {
                        return@parse null
                    }
                    val ipv4Bytes = Parsers.parseIpv4OrNull(ipSegments.get(6)) ?: return@parse null
                    val ipBytes = ByteArray(16)
                    // Bytes 10 and 11 become 0xFF (-1 as a signed byte) and the IPv4 octets fill
                    // bytes 12 to 15, while bytes 0 to 9 stay zero. This shape carries no scope
                    // id.
                    ipBytes[10] = -1
                    ipBytes[11] = -1
                    val octets = ipv4Bytes.octets
                    ipBytes[12] = octets[0]
                    ipBytes[13] = octets[1]
                    ipBytes[14] = octets[2]
                    ipBytes[15] = octets[3]
                    return@parse Ipv6Value(null, ipBytes)
                }
                if (ipSegments.size != 8 || !Parsers.isHexSegment(ipSegments.get(6)) || !Parsers.isHexSegment(ipSegments.get(7))) {
                    return@parse null
                }
                // All eight groups have passed the hex check by now, so each is read as a 16-bit
                // value.
                val shorts = ipSegments.map { it.toUShort(16) }
                Ipv6Value(shorts[0], shorts[1], shorts[2], shorts[3], shorts[4], shorts[5], shorts[6], shorts[7], scopeId)
            }
        }
        if (address != null) {
            return IpHostName(address)
        }
        // i acts only as a flag, dropping to 0 at the first invalid label.
        var i = 1
        for (label in host.split(*charArrayOf())) {
            var valid = true
            // A label must be 1 to 63 characters long, start with a letter or digit, and then
            // contain only letters, digits or '-', so an empty label fails.
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits.
            if (1 <= label.length && label.length < 64) {
                if (Character.isLetterOrDigit(label.get(0))) {
                    for (c in label.substring(1)) {
                        if (!Character.isLetterOrDigit(c) && c != '-') {
                            valid = false
                            break
                        }
                    }
                } else {
                    valid = false
                }
            } else {
                valid = false
            }
            if (!valid) {
                i = 0
                break
            }
        }
        if (i == 0) {
            throw IllegalArgumentException("$host is not a valid inet host")
        }
        // The host string is stored exactly as given.
        return DomainHostName(host)
    }

    fun getClient(context: Context): Client {
        // The unlocked read skips the lock once a client exists, and the second read under the
        // lock stops two racing callers from each building a client.
        var client = this@TimeUtils.cachedClient
        if (client == null) {
            synchronized(this@TimeUtils) {
                client = this@TimeUtils.cachedClient
                if (client == null) {
                    context.applicationContext
                    // The client is built from the first caller's context, and later calls ignore
                    // their context argument.
                    client = ClientBuilder(context).build()
                    cachedClient = client
                }
            }
        }
        return client!!
    }

    override suspend fun handle(request: HandlerInput) {
    }

    /**
     * Only view is used; every other argument is ignored.
     */
    override fun createMagnifier(view: View, clip: Boolean, elevation: Long, cornerRadius: Float, zoom: Float, outputSize: Boolean, outputSize2: DisplayScale, magnifierHeight: Float): MagnifierHandle {
        val magnifier: Magnifier
        MagnifierApi.prepare()
        magnifier = MagnifierApi.newMagnifier(view)
        return MagnifierHandleImpl(magnifier)
    }

    override fun isEnabled(): Boolean {
        return false
    }

    fun parseTimestamp(ts: String): Timestamp {
        var intEndIndex: Int
        // The date parser starts at index 0 and reports where it stopped. If that is the end of
        // the string, the time defaults to 00:00:00 with zero nanoseconds and zero offset.
        val h = ParserFunctions.dateParser.invoke(ts, 0) as ParseResult<*>
        intEndIndex = h.position
        val intResult = h.value as DateParts
        val timeResult = if (intEndIndex == ts.length) TimeParts(0, 0, 0, 0, 0) else (Parsers.then(CharsParser("", 0), ParserFunctions.timeParser).invoke(ts, intEndIndex) as ParseResult<*>).value as TimeParts
        val year = intResult.year
        val month = intResult.month
        val day = intResult.day
        val hour = timeResult.hour
        val minute = timeResult.minute
        val second = timeResult.second
        val nanosecond = timeResult.nanosecond
        val timeZoneOffset = timeResult.offsetSeconds
        // 24:00:00 rolls over to the next day; a leap second 23:59:60 is clamped to 23:59:59.
        val timeCalibrated = if (hour == 24 && minute == 0 && second == 0) listOf(1, 0, 0, 0) else if (hour == 23 && minute == 59 && second == 60) listOf(0, 23, 59, 59) else listOf(0, hour, minute, second)
        val dayAdjust = timeCalibrated[0]
        val hourCal = timeCalibrated[1]
        val minuteCal = timeCalibrated[2]
        val secondCal = timeCalibrated[3]
        // For example, day D at 24:00:00 becomes day D at 00:00:00 plus one day. The offset is
        // applied last, so the instant is the local time minus the offset. Out-of-range fields
        // make LocalDateTime.of throw DateTimeException.
        val zdt = java.time.LocalDateTime.of(year, month, day, hourCal, minuteCal, secondCal, nanosecond)
            .plusDays(dayAdjust.toLong())
            .atOffset(java.time.ZoneOffset.ofTotalSeconds(timeZoneOffset))
        return Timestamp(zdt.toInstant())
    }

    override fun stringify(o: Any): String {
        return o.toString()
    }

    /**
     * Both arguments are ignored.
     */
    override fun onSdkInit(sdkCore: CoreHandle, reportTarget: ReportTarget) {
    }

    fun parseTimestampWithFraction(ts: String): Timestamp {
        var ts = ts
        // Rewrites a value with an exponent into plain "integer.fraction" form before parsing.
        val match = TimestampPatterns.exponentPattern.matchEntire(ts)
        if (match != null) {
            // Only the first, second and fifth captured groups are used.
            val (intPart, fracPart, _, _, expPart) = match.destructured
            val result = com.revenuecat.purchases.c_2.k(intPart)
            // A dot inside the fraction text is removed and its index becomes the base position;
            // otherwise the base is the whole length. For example, "12.5" gives digits "125" and
            // base 2.
            val pair = if (fracPart.contains('.')) {
                val dotIndex = fracPart.indexOf('.')
                (fracPart.substring(0, dotIndex) + fracPart.substring(dotIndex + 1)) to dotIndex
            } else {
                fracPart to fracPart.length
            }
            val digits = pair.first
            val exponent = pair.second
            val delta = expPart.toIntOrNull() ?: throw ParseException(0, ts, "Failed to read exponent")
            // normalized is where the decimal point lands in digits. With digits "125" and base 2,
            // exponent 1 gives 3, so newInt is "125" and newFrac is "0". Exponent -3 gives -1, so
            // newInt is "0" and newFrac is "0125".
            val normalized = exponent + delta
            val newInt = if (normalized <= 0) "0" else if (normalized >= digits.length) {
                val sb = StringBuilder(digits)
                // This appends normalized minus digits.length zeros when the point moves past the
                // last digit; for example, "125" with normalized 5 becomes "12500".
                val targetLen = normalized - digits.length
                var i = 1
                while (i <= targetLen) {
                    sb.append('0')
                    i++
                }
                sb.toString()
            } else digits.substring(0, normalized)
            val newFrac = if (normalized <= 0) digits.padStart(digits.length - normalized, '0') else if (normalized < digits.length) digits.substring(normalized) else "0"
            result.append(newInt)
                .append('.')
                .append(newFrac)
            // The rebuilt text replaces ts, and the parsing below works on it.
            ts = result.toString()
        }
        val h = NumberParser(1, 19, 1, ParserFunctions.longTransform).invoke(ts, 0) as ParseResult<*>
        // The position where the number stopped tells whether anything follows. If it is the end
        // of the string, the timestamp has whole seconds and zero nanoseconds.
        val epochSeconds = h.position
        val epochSecondsValue = (h.value as Number).toLong()
        if (epochSeconds == ts.length) {
            return instantFromEpoch(0, epochSecondsValue)
        }
        // Otherwise the rest must be '.' followed by digits, which NanosecondParser turns into a
        // nanosecond count.
        val nanoResult = Parsers.then(CharParser('.'), NanosecondParser()).invoke(ts, epochSeconds) as ParseResult<*>
        val nanosecondValue = (nanoResult.value as Number).toInt()
        return instantFromEpoch(nanosecondValue, epochSecondsValue)
    }

    fun instantFromEpoch(nanoseconds: Int, epochSeconds: Long): Timestamp {
        // Instant.ofEpochSecond normalizes the nanosecond adjustment, so values outside 0 to
        // 999,999,999 carry into the seconds.
        return Timestamp(Instant.ofEpochSecond(epochSeconds, nanoseconds.toLong()))
    }
}
