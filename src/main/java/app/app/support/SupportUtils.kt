/*
 * Gathers unrelated helpers in one open class that implements many small interfaces: checks and
 * conversions on boxed Long values, a host-name lookup, a CardView padding update, an encoder step
 * that packs 6-bit values into bytes, and callbacks that do nothing or return null. The companion
 * holds shared instances, attribute-id arrays, named marker objects and character tables, plus
 * static helpers for level-gated logging, starting and resuming coroutines, serialization
 * descriptor lookups, byte escaping, duration formatting and a 64-bit hash of a byte array. Every
 * logging helper reads the mutable logLevel through isLoggable. p hands each full group to
 * decodeBase32Group. cityHash64 builds on readIntLittleEndian, readLongLittleEndian, hash_seed and
 * hashCombine.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.j
import androidx.lifecycle.m_2
import androidx.lifecycle.q_2
import b6.t0_2
import d5.c_2
import f8.i_2
import ff.u0_2
import g6.d_2
import g6.q2_2
import io.quarara.a0_2
import io.quarara.l1_2
import java.io.Closeable
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.logging.Logger
import jf.b_2
import jf.d0
import jf.n_2
import jf.y_2
import k9.e_2
import ke.p_2
import kotlinx.coroutines.CoroutineExceptionHandler
import te.b1_2
import te.f0_2
import te.m1_2
import te.q1_2
import te.s_2
import te.v_2
import te.x_2
import w2.l_2
import w2.r
import wc.f
import x5.h9_2
import x5.y7_2
import x5.z7_2
import xe.k_2
import ye.g_2
import ye.o_2

/**
 * Most interface methods below cast their Any? argument straight to Long, so any other argument
 * type fails with a ClassCastException. The companion's helperAlpha, helperBeta, helperGamma and
 * helperDelta are separate shared instances of this class.
 */
open class SupportUtils : c_2, d_2, q2_2, b_2, n_2, e_2, t0_2, q8.a_2, za.c_2, f, r {

    constructor()

    constructor(ignored: Int)

    /**
     * Pushes the card's current compat-padding and corner-overlap flags into its s.b_2 background
     * together with the new elevation, then recomputes the inner padding from the background's
     * stored elevation and radius.
     */
    fun setMaxElevation(cardView: s.a_2, maxElevation: Float) {
        val delegate = cardView as CardView.a
        val background = delegate.a as s.b_2
        val useCompatPadding: Boolean = delegate.`this$0`.useCompatPadding
        val preventCornerOverlap: Boolean = delegate.`this$0`.preventCornerOverlap
        // The background is rebuilt and invalidated only when at least one of the three values
        // differs, so repeated calls with unchanged settings trigger no redraw.
        if (maxElevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = maxElevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.c(null)
            background.invalidateSelf()
        }
        // Without compat padding the content gets no inset at all; otherwise both sides use one
        // horizontal inset and top and bottom use one vertical inset.
        if (!delegate.`this$0`.useCompatPadding) {
            delegate.a(0, 0, 0, 0)
        } else {
            val drawable: Drawable = delegate.a
            val elevation: Float = (drawable as s.b_2).e
            val radius: Float = (drawable as s.b_2).a
            // With corner-overlap prevention, part of the corner radius, weighted by (1 -
            // s.c_2.a), is added to the elevation; without it the horizontal inset is the
            // elevation alone.
            val horizontal: Float = if (delegate.`this$0`.preventCornerOverlap) {
                ((1.0 - s.c_2.a) * radius + elevation).toFloat()
            } else {
                elevation
            }
            val horizontalPadding = Math.ceil(horizontal.toDouble()).toInt()
            // Both insets are rounded up, so a fractional inset of 4.2 becomes 5 pixels and
            // content never overlaps the shadow area.
            val verticalPadding = Math.ceil(s.c_2.a(elevation, radius, delegate.`this$0`.preventCornerOverlap).toDouble()).toInt()
            delegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    /**
     * Returns true when the Long converts to Float without rounding. Trailing zero bits are
     * shifted off until the value drops below 2^24 (the float significand width) or becomes odd.
     * For example, 2^30 shifts down to 1 and passes, while 2^24 + 1 is odd and stays too large.
     */
    override fun c(value: Any?): Boolean {
        var longValue = value as Long
        // Long.MIN_VALUE is -2^63, an exact power of two, and has to be handled first because
        // negating it overflows back to itself.
        if (longValue == Long.MIN_VALUE) {
            return true
        }
        if (longValue < 0L) {
            longValue = -longValue
        }
        while (longValue >= 16777216L && (1L and longValue) == 0L) {
            longValue = longValue shr 1
        }
        return longValue < 16777216L
    }

    /**
     * Resolves every address for the host name and returns them as a list built by be.i_2.d0.
     */
    override fun d(hostname: String): List<InetAddress> {
        try {
            val allByName: Array<InetAddress> = InetAddress.getAllByName(hostname)
            return be.i_2.d0(allByName)
        } catch (e: NullPointerException) {
            // A NullPointerException thrown from inside the platform lookup is turned into an
            // UnknownHostException with the original exception as its cause, so callers only need
            // to handle the usual lookup failure.
            val unknownHost = UnknownHostException(a4.a_2.l("Broken system behaviour for dns lookup of ", hostname))
            unknownHost.initCause(e)
            throw unknownHost
        }
    }

    /**
     * True when the Long lies within Int range, both ends included.
     */
    override fun e(value: Any?): Boolean {
        val longValue = value as Long
        return longValue >= -2147483648L && longValue <= 2147483647L
    }

    /**
     * Narrows to Int, throwing ArithmeticException instead of silently truncating when the value
     * lies outside Int range.
     */
    override fun f(value: Any?): Int {
        val longValue = value as Long
        if (longValue < Int.MIN_VALUE || longValue > Int.MAX_VALUE) {
            throw ArithmeticException("This Object's value is out of range")
        }
        return longValue.toInt()
    }

    override fun h(value: Any?): Long {
        return value as Long
    }

    override fun j(value: Any?): xc.d_2 {
        return xc.d_2.y(value as Long)
    }

    override fun k(value: Any?): Float {
        return (value as Long).toFloat()
    }

    /**
     * Copies length bytes starting at offset; the end index is offset + length, so a slice past
     * the array end throws from Arrays.copyOfRange.
     */
    override fun m(bs: ByteArray, offset: Int, length: Int): ByteArray {
        return Arrays.copyOfRange(bs, offset, length + offset)
    }

    override fun n(value: Any?): xc.f {
        return xc.f.M(value as Long)
    }

    /**
     * Signum of the Long: -1, 0 or 1.
     */
    override fun o(value: Any?): Int {
        val longValue = value as Long
        return if (longValue == 0L) 0 else if (longValue < 0L) -1 else 1
    }

    // Encodes the remaining input as groups of four 6-bit values.
    override fun p(context: za.d_2) {
        // Holds the pending 6-bit values, at most four at a time; each complete group of four is
        // packed and removed before more are read.
        val buffer = StringBuilder()
        var restInAscii: Int
        while (true) {
            val hasMore = context.c()
            restInAscii = 1
            if (!hasMore) {
                break
            }
            var ch: Int = context.b().code
            // Codes 32..63 already fit in six bits and are stored unchanged. Codes 64..94 are
            // shifted down by 64, so 'A' (65) becomes 1. Any other code leaves through the
            // exception branch.
            if (ch >= 32 && ch <= 63) {
                buffer.append(ch.toChar())
            } else {
                if (ch < 64 || ch > 94) {
                    y9.b_2.H(ch.toChar())
                    throw NullPointerException()
                }
                ch -= 64
                buffer.append(ch.toChar())
            }
            // The context position advances once per consumed input character, and the end
            // handling below relies on this count to rewind.
            context.f_3++
            if (buffer.length < 4) {
                continue
            }
            val encoded = decodeBase32Group(buffer)
            context.e.append(encoded)
            buffer.delete(0, 4)
            // After each packed group, encoding stops unless y9.b_2.M, called on the message text
            // at the new position, returns 4; g is reset to 0 before leaving.
            if (y9.b_2.M(context.a, context.f_3, 4) != 4) {
                context.g = 0
                break
            }
        }
        // A value of 31 is appended after the remaining data values before the final group is
        // packed. Because it is appended unconditionally, length is at least 1 from here on.
        buffer.append('\u001f')
        try {
            val length = buffer.length
            if (length == 0) {
                return
            }
            // When only the appended value is present, the call ends early if no input remains and
            // the space left (context.h.b minus context.a()) is at most 2.
            if (length == 1) {
                context.d(context.a())
                val available = context.h.b - context.a()
                if (context.a.length - context.i - context.f_3 == 0 && available <= 2) {
                    return
                }
            }
            // At most three data values can be pending at this point, so together with the
            // appended value a length above 4 breaks the grouping and is rejected.
            if (length > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            // restChars counts the data values still pending, without the appended one. For
            // example, a pending "AB" gives values 1 and 2, so length is 3 and restChars is 2.
            val restChars = length - 1
            val encoded = decodeBase32Group(buffer)
            // The packed bytes are kept when more input follows or more than two values are
            // pending; otherwise only the space check below can keep them.
            if (context.c() || restChars > 2) {
                restInAscii = 0
            }
            if (restChars <= 2) {
                context.d(context.a() + restChars)
                // With at most two data values pending, the packed bytes are kept only if at least
                // three units of space remain after reserving restChars.
                if (context.h.b - context.a() >= 3) {
                    context.d(context.a() + encoded.length)
                    restInAscii = 0
                }
            }
            // When the packed bytes are dropped, h is cleared and the position is moved back by
            // restChars, so those input characters are read again by whatever runs next.
            if (restInAscii != 0) {
                context.h = null
                context.f_3 -= restChars
            } else {
                context.e.append(encoded)
            }
        } finally {
            // Runs on every exit from the end handling, including the early returns and the
            // exception above.
            context.g = 0
        }
    }

    override fun q(value: Any?): xc.g_2 {
        val longValue = value as Long
        return xc.g_2.s(xc.f.M(longValue))
    }

    override fun r(value: Any?): Double {
        return (value as Long).toDouble()
    }

    override fun s(value: Any?): xc.e_2 {
        val longValue = value as Long
        return xc.e_2.t(xc.f.M(longValue))
    }

    /**
     * Ignores the bundle; it only writes a debug line under the FirebaseCrashlytics tag when that
     * tag is loggable at debug level (3).
     */
    override fun w(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun zza(): Any? {
        return h9_2.s.zza().h()
    }

    /**
     * The methods from here to the companion do nothing or return a fixed value: no-op for a and
     * g, null for authenticate, b and l, and true for i.
     */
    override fun a(value: Int) {}

    override fun authenticate(route: jf.g0?, response: d0): y_2? {
        return null
    }

    /**
     * Lookup always misses, and g discards whatever bitmap it is given, so nothing is ever kept.
     */
    override fun b(key: w2.i_2): l_2.a_2? {
        return null
    }

    override fun g(key: w2.i_2, bitmap: Bitmap, isSampled: Boolean) {}

    override fun i(value: Any?): Boolean {
        return true
    }

    override fun l(first: String?, second: String?): String? {
        return null
    }

    companion object {

        /**
         * Lowest Android log priority that passes isLoggable. With the default of 5 (WARN),
         * warnLog and the errorLog helpers write, while debugLog (3) and verboseLog (2) stay
         * silent until this is lowered.
         */
        @JvmField
        var logLevel: Int = 5

        /**
         * Attribute-id arrays; a value read through one of them is found by its position in the
         * array, so reordering entries shifts those positions.
         */
        @JvmField
        val coordinatorLayoutAttrs: IntArray = intArrayOf(
            com.selnenix.electric.R.attr.keylines, com.selnenix.electric.R.attr.statusBarBackground
        )

        @JvmField
        val layoutParamsAttrs: IntArray = intArrayOf(
            android.R.attr.layout_gravity, com.selnenix.electric.R.attr.layout_anchor,
            com.selnenix.electric.R.attr.layout_anchorGravity, com.selnenix.electric.R.attr.layout_behavior,
            com.selnenix.electric.R.attr.layout_dodgeInsetEdges, com.selnenix.electric.R.attr.layout_insetEdge,
            com.selnenix.electric.R.attr.layout_keyline
        )

        @JvmField
        val helperAlpha: SupportUtils = SupportUtils()

        @JvmField
        val helperBeta: SupportUtils = SupportUtils()

        @JvmField
        val helperGamma: SupportUtils = SupportUtils()

        /**
         * Fifteen names held as a fixed array.
         */
        @JvmField
        val firebaseReservedEventNames: Array<String> = arrayOf(
            "firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
            "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
            "ga_session_id", "last_gclid", "session_number", "session_id"
        )

        /**
         * Also holds fifteen entries; read position by position, ga_session_number and
         * session_number both line up with _sno, and ga_session_id and session_id both line up
         * with _sid.
         */
        @JvmField
        val firebaseReservedParamAbbrevs: Array<String> = arrayOf(
            "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid"
        )

        @JvmField
        val nameAttrs: IntArray = intArrayOf(android.R.attr.name)

        @JvmField
        val navHostAttrs: IntArray = intArrayOf(
            com.selnenix.electric.R.attr.defaultNavHost, com.selnenix.electric.R.attr.navGraph
        )

        @JvmField
        val flexContainerAttrs: IntArray = intArrayOf(
            com.selnenix.electric.R.attr.alignContent, com.selnenix.electric.R.attr.alignItems,
            com.selnenix.electric.R.attr.dividerDrawable, com.selnenix.electric.R.attr.dividerDrawableHorizontal,
            com.selnenix.electric.R.attr.dividerDrawableVertical, com.selnenix.electric.R.attr.flexDirection,
            com.selnenix.electric.R.attr.flexWrap, com.selnenix.electric.R.attr.justifyContent,
            com.selnenix.electric.R.attr.maxLine, com.selnenix.electric.R.attr.showDivider,
            com.selnenix.electric.R.attr.showDividerHorizontal, com.selnenix.electric.R.attr.showDividerVertical
        )

        @JvmField
        val flexChildAttrs: IntArray = intArrayOf(
            com.selnenix.electric.R.attr.layout_alignSelf,
            com.selnenix.electric.R.attr.layout_flexBasisPercent, com.selnenix.electric.R.attr.layout_flexGrow,
            com.selnenix.electric.R.attr.layout_flexShrink, com.selnenix.electric.R.attr.layout_maxHeight,
            com.selnenix.electric.R.attr.layout_maxWidth, com.selnenix.electric.R.attr.layout_minHeight,
            com.selnenix.electric.R.attr.layout_minWidth, com.selnenix.electric.R.attr.layout_order,
            com.selnenix.electric.R.attr.layout_wrapBefore
        )

        /**
         * Each marker is its own o_2 instance labeled with the given string.
         */
        @JvmField
        val resumeToken: o_2 = o_2("RESUME_TOKEN")

        @JvmField
        val emptyMarker: o_2 = o_2("EMPTY")

        @JvmField
        val offerSuccessMarker: o_2 = o_2("OFFER_SUCCESS")

        @JvmField
        val offerFailedMarker: o_2 = o_2("OFFER_FAILED")

        @JvmField
        val pollFailedMarker: o_2 = o_2("POLL_FAILED")

        @JvmField
        val enqueueFailedMarker: o_2 = o_2("ENQUEUE_FAILED")

        @JvmField
        val onCloseHandlerInvokedMarker: o_2 = o_2("ON_CLOSE_HANDLER_INVOKED")

        @JvmField
        val helperDelta: SupportUtils = SupportUtils()

        @JvmField
        val noValueMarker: o_2 = o_2("NO_VALUE")

        @JvmField
        val zeroSizeHelper: y7_2 = y7_2(0)

        @JvmField
        val defaultHelper: z7_2 = z7_2()

        /**
         * Holds 40 entries (three '*', a space, ten digits, 26 letters), so every base-40 digit
         * that decomposeCalendarIndex produces, 0 to 39, indexes into it; base32LowerAlphabet has
         * the same layout with lower-case letters.
         */
        @JvmField
        val base32UpperAlphabet: CharArray = charArrayOf(
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z'
        )

        @JvmField
        val punctuationChars: CharArray = charArrayOf(
            '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':',
            ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'
        )

        @JvmField
        val base32LowerAlphabet: CharArray = charArrayOf(
            '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
            'y', 'z'
        )

        /**
         * Refers to the same array object as punctuationChars, so a write through either name is
         * seen through both.
         */
        @JvmField
        val punctuationAlias: CharArray = punctuationChars

        /**
         * Holds 32 entries: '`', the letters A to Z, then '{', '|', '}', '~' and code 127, so an
         * index from 0 to 31 selects one.
         */
        @JvmField
        val shiftedUpperChars: CharArray = charArrayOf(
            '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', '\u007f'
        )

        @JvmField
        val noDecisionMarker: o_2 = o_2("NO_DECISION")

        @JvmField
        val retryAtomicMarker: o_2 = o_2("RETRY_ATOMIC")

        @JvmField
        val removePreparedMarker: o_2 = o_2("REMOVE_PREPARED")

        /**
         * The index of each entry equals its nibble value, so value 11 maps to 'b'.
         */
        @JvmField
        val hexDigitsLower: CharArray = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        /**
         * Builds a we.m_2 with both integer arguments set to 0 and the SUSPEND option from ve.e_2.
         */
        @JvmStatic
        fun createSuspendingBuffer(): we.m_2<Any?> {
            return we.m_2(0, 0, ve.e_2.SUSPEND)
        }

        @JvmStatic
        fun debugLog(tag: String?, msg: String) {
            if (isLoggable(3)) {
                Log.d(tag, msg)
            }
        }

        // Adds the view and its descendants that match the finder's id and class name to the set.
        @JvmStatic
        fun collectMatchingViews(view: View, finder: a0_2, matches: HashSet<View>) {
            // Children are visited before the view itself, so descendants are added ahead of their
            // parent; the HashSet drops any view already present.
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    collectMatchingViews(view.getChildAt(index), finder, matches)
                }
            }
            val selector = finder.r as l1_2.a_2
            val context: Context = finder.s as Activity
            var matched = false
            // A null id name or a null class name acts as a wildcard. The id name is turned into a
            // numeric id with getIdentifier in the activity's package, and the class name must
            // equal the view's simple class name exactly. finder.s must be an Activity or the cast
            // fails.
            val idMatches = selector.b == null ||
                view.id == context.resources.getIdentifier(selector.b, "id", context.packageName)
            if (idMatches) {
                val className = selector.a
                if (className == null || className == view.javaClass.simpleName) {
                    matched = true
                }
            }
            if (matched) {
                matches.add(view)
            }
        }

        @JvmStatic
        fun errorLog(tag: String?, msg: String) {
            if (isLoggable(6)) {
                Log.e(tag, msg)
            }
        }

        @JvmStatic
        fun errorLogThrowable(tag: String?, msg: String, tr: Throwable?) {
            if (isLoggable(6)) {
                Log.e(tag, msg, tr)
            }
        }

        // Packs up to four 6-bit values into up to three characters.
        @JvmStatic
        fun decodeBase32Group(b32Buf: StringBuilder): String {
            // Each value must be below 64, so that its six bits fill only its own slot of the
            // 24-bit group.
            val length: Int = b32Buf.length

            check(length != 0) {
                // we rely on knowing there will be at least 1 character in the StringBuilder for decoding
                "StringBuilder must not be empty"
            }
            val char0Int: Int = b32Buf[0].code
            // missing characters count as 0
            val char1Int: Int = if (length >= 2) b32Buf[1].code else 0
            val char2Int: Int = if (length >= 3) b32Buf[2].code else 0
            val char3Int: Int = if (length >= 4) b32Buf[3].code else 0
            // Values 1, 2, 3 and 4 give 270532 = 0x0420C4, which yields the chars 0x04, 0x20 and
            // 0xC4. One value yields one char and two values yield two; three or four yield three,
            // and a fifth value is never read.
            val converted24Bits: Int = (char0Int shl 18) + (char1Int shl 12) + (char2Int shl 6) + char3Int
            val decodedChar1Code: Int = converted24Bits shr 16 and 0xff
            val decodedChar2Code: Int = converted24Bits shr 8 and 0xff
            val decodedChar3Code: Int = converted24Bits and 0xff
            val decodedStringBuilder: StringBuilder = StringBuilder(3)
            decodedStringBuilder.append(decodedChar1Code.toChar())
            if (length >= 2) {
                decodedStringBuilder.append(decodedChar2Code.toChar())
            }
            if (length >= 3) {
                decodedStringBuilder.append(decodedChar3Code.toChar())
            }
            return decodedStringBuilder.toString()
        }

        // Escapes quotes, backslashes and non-printable bytes, the latter as octal.
        @JvmStatic
        fun escapeBytes(bytes: i_2): String {
            // The builder is sized to one char per byte, which exactly fits input made only of
            // printable bytes.
            val builder = StringBuilder(bytes.size())
            for (index in 0 until bytes.size()) {
                val b: Byte = bytes.d(index)
                // Matching is on the signed byte value, so bytes 128 to 255 arrive as negative
                // numbers and fall into the default branch.
                when (b.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Printable ASCII 32..126 is copied as is. Everything else is written as a
                        // backslash and three octal digits. For example, byte 0xFF (-1) gives
                        // "\377", and 0 gives "\000".
                        if (b >= 32 && b <= 126) {
                            builder.append(b.toInt().toChar())
                        } else {
                            builder.append('\\')
                            builder.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                            builder.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                            builder.append(((b.toInt() and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Wraps the completion in a k_2 coroutine that shares its context, then runs the block
         * with that coroutine as both receiver and completion.
         */
        @JvmStatic
        fun runSuspendBlock(block: p_2<Any?, Any?, Any?>?, completion: ee.d_2<Any?>): Any? {
            val coroutine = k_2<Any?>(completion, completion.context)
            return invokeSuspendBlock(coroutine, coroutine, block)
        }

        /**
         * Takes a duration in nanoseconds and picks µs, ms or s, rounding half away from zero.
         */
        @JvmStatic
        fun formatDuration(duration: Long): String {
            val value: Long
            val prefix: String
            // Negative durations mirror the positive branches, subtracting the half unit instead
            // of adding it, so -1500 ns gives -2 µs.
            if (duration <= -999500000) {
                value = (duration - 500000000) / 1000000000
                prefix = " s "
            } else {
                if (duration <= -999500) {
                    value = (duration - 500000) / 1000000
                    prefix = " ms"
                } else {
                    if (duration <= 0) {
                        value = (duration - 500) / 1000
                        prefix = " \u00B5s"
                    } else {
                        // The 999500 and 999500000 limits switch units exactly where rounding
                        // would reach 1000: 999499 ns gives "999 µs", while 999500 ns gives "1
                        // ms". Likewise 1500000 ns becomes (1500000 + 500000) / 1000000 = 2, i.e.
                        // "  2 ms".
                        if (duration < 999500) {
                            value = (duration + 500) / 1000
                            prefix = " \u00B5s"
                        } else {
                            if (duration < 999500000) {
                                value = (duration + 500000) / 1000000
                                prefix = " ms"
                            } else {
                                value = (duration + 500000000) / 1000000000
                                prefix = " s "
                            }
                        }
                    }
                }
            }
            // Right-aligns to a width of six characters; longer results are not cut.
            return String.format("%6s", "" + value + prefix)
        }

        /**
         * Unwraps u0_2 wrappers recursively until a df.b_2 supplies its class field b; any other
         * descriptor kind yields null.
         */
        @JvmStatic
        fun getDescriptorClass(descriptor: df.e_2): qe.a_2<*>? {
            var label: qe.a_2<*>? = null
            if (descriptor is df.b_2) {
                label = descriptor.b
            } else if (descriptor is u0_2) {
                label = getDescriptorClass(descriptor.a)
            }
            return label
        }

        // Returns the scope stored on the lifecycle, creating and starting it on first use.
        @JvmStatic
        fun getLifecycleScope(owner: q_2): LifecycleCoroutineScopeImpl {
            // The scope is stored in the lifecycle's atomic reference a_5, so every caller on the
            // same lifecycle gets the same instance.
            val lifecycle: j = owner.lifecycle
            var newScope: LifecycleCoroutineScopeImpl
            var installed: Boolean
            do {
                val scope = lifecycle.a_5.get() as LifecycleCoroutineScopeImpl?
                if (scope != null) {
                    return scope
                }
                installed = true
                // Each new scope gets a fresh job combined with the context element from
                // ye.j.a.A().
                val job: b1_2 = m1_2(null)
                val context: ee.f = job.plus(ye.j.a.A())
                newScope = LifecycleCoroutineScopeImpl(lifecycle, context)
                val scopeRef = lifecycle.a_5
                // Only one thread's compareAndSet can install a scope. A thread that finds another
                // scope already set throws its own away and goes round the outer loop, where it
                // returns the installed one.
                while (!scopeRef.compareAndSet(null, newScope)) {
                    if (scopeRef.get() != null) {
                        installed = false
                        break
                    }
                }
            } while (!installed)
            // Only the thread whose scope was installed reaches this start call, so the block
            // built by m_2 is launched once per scope.
            f5.a_2.N(newScope, ye.j.a.A(), null, m_2(newScope, null), 2)
            return newScope
        }

        /**
         * Non-ye.e_2 delegates always get a new te.i_2 with mode 1. A ye.e_2 delegate reuses the
         * continuation from i() when that exists and its s() check passes; otherwise it gets a new
         * one with mode 2.
         */
        @JvmStatic
        fun getOrCreateCancellableContinuation(delegate: ee.d_2<Any?>): te.i_2<*> {
            if (delegate !is ye.e_2<*>) {
                return te.i_2<Any?>(1, delegate)
            }
            var continuation: te.i_2<*>? = delegate.i()
            if (continuation == null || !continuation.s()) {
                continuation = null
            }
            return continuation ?: te.i_2<Any?>(2, delegate)
        }

        /**
         * A CoroutineExceptionHandler found in the context takes the exception. If there is none,
         * or the handler itself throws, x_2.a receives the error instead.
         */
        @JvmStatic
        fun handleCoroutineException(context: ee.f, exception: Throwable) {
            var error: Throwable = exception
            try {
                val handler: CoroutineExceptionHandler? = context.get(CoroutineExceptionHandler.a_2.r)
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (t: Throwable) {
                // When the handler throws a different exception, that one becomes the cause of a
                // new RuntimeException and the original is attached to it through y9.b_2.a, so
                // both reach x_2.a. If the handler rethrows the same object, it is passed on
                // unchanged.
                if (error !== t) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                    y9.b_2.a(wrapped, error)
                    error = wrapped
                }
                x_2.a(context, error)
                return
            }
            x_2.a(context, error)
        }

        // Splits a two-byte value into three base-40 digits.
        @JvmStatic
        fun decomposeCalendarIndex(result: IntArray, firstByte: Int, secondByte: Int) {
            // The two bytes form one number minus 1, which is then split by 1600 (40 squared) and
            // by 40. For example, bytes 1 and 0 give 255, so result is [0, 6, 15].
            val total: Int = (firstByte shl 8) + secondByte - 1
            result[0] = total / 1600
            val remainder: Int = total - result[0] * 1600
            result[1] = remainder / 40
            result[2] = remainder - result[1] * 40
        }

        /**
         * Keeps a single element unwrapped and allocates a list only once a second element
         * arrives: null plus e gives e, x plus e gives [x, e], and a list gets e appended in place
         * and is returned itself.
         */
        @JvmStatic
        fun appendToList(listOrValue: Any?, element: g_2): Any? {
            var result: Any? = listOrValue
            if (result == null) {
                result = element
            } else if (result is ArrayList<*>) {
                (result as ArrayList<Any?>).add(element)
            } else {
                val list = ArrayList<Any?>(4)
                list.add(result)
                list.add(element)
                result = list
            }
            return result
        }

        /**
         * Reads the task's state and resumes the delegate with either the failure wrapped by
         * h8.a_2.B or the value from task.f.
         */
        @JvmStatic
        fun completeResume(task: f0_2<*>, delegate: ee.d_2<Any?>, undispatched: Boolean) {
            val state: Any? = task.h()
            val exception: Throwable? = task.e(state)
            val result: Any? = if (exception != null) h8.a_2.B(exception) else task.f(state)
            // On the undispatched path the delegate must be a ye.e_2. Its inner continuation v is
            // resumed directly on the current thread, with its context value x installed through
            // ye.q_2.c before the resume.
            if (undispatched) {
                val dispatched = delegate as ye.e_2<Any?>
                val continuation: ee.d_2<Any?> = dispatched.v
                val countOrElement: Any? = dispatched.x
                val context: ee.f = continuation.context
                val oldValue: Any? = ye.q_2.c(context, countOrElement)
                val undispatchedCompletion: q1_2? = if (oldValue !== ye.q_2.a_5) v_2.a(continuation, context, oldValue) else null
                try {
                    dispatched.v.resumeWith(result)
                } finally {
                    // The previous context value is restored in finally, so it also happens when
                    // resumeWith throws, but only if there is no undispatched completion or its
                    // b0() check passes.
                    if (undispatchedCompletion == null || undispatchedCompletion.b0()) {
                        ye.q_2.a(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        @JvmStatic
        fun isLoggable(level: Int): Boolean {
            return logLevel <= level
        }

        /**
         * Runs the block on the calling thread. A thrown exception resumes the completion with the
         * wrapped failure, and a direct result resumes it with that value.
         */
        @JvmStatic
        fun startUndispatched(block: we.e_2.b, receiver: Any?, completion: ee.d_2<Any?>) {
            val outcome: Any?
            try {
                outcome = block.invoke(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(h8.a_2.B(e))
                return
            }
            // When the block suspends, nothing is resumed here; the block itself is then
            // responsible for resuming the completion later.
            if (outcome !== fe.a_2.COROUTINE_SUSPENDED) {
                completion.resumeWith(outcome)
            }
        }

        /**
         * A throw from the block is captured as an s_2 instead of escaping, so it goes through the
         * coroutine's state handling like a normal result.
         */
        @JvmStatic
        fun invokeSuspendBlock(coroutine: ye.n_2<*>, receiver: ye.n_2<*>, block: p_2<Any?, Any?, Any?>?): Any? {
            val outcome: Any? = try {
                (block as p_2<Any?, Any?, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                s_2(e, false)
            }
            // COROUTINE_SUSPENDED is returned both when the block suspends and when the
            // coroutine's M call yields the h8.a_2.l0 marker.
            var result: Any? = fe.a_2.COROUTINE_SUSPENDED
            if (outcome !== result) {
                val state: Any? = coroutine.M(outcome)
                // An s_2 state is unwrapped and its exception a rethrown to the caller; any other
                // state is converted through h8.a_2.C0 and returned.
                if (state !== h8.a_2.l0) {
                    if (state is s_2) {
                        throw state.a
                    }
                    result = h8.a_2.C0(state)
                }
            }
            return result
        }

        /**
         * Returns 4 for any df.c_2 kind, 2 for df.j.b_2.a, and 1 for any kind other than
         * df.j.c_2.a. For df.j.c_2.a the key descriptor decides: 3 for a df.d_2 or df.i_2.b_2.a
         * key kind, otherwise 2 when json.a.d allows it, else it throws.
         */
        @JvmStatic
        fun getPolymorphicKind(json: gf.a_2, desc: df.e_2): Int {
            val kind: df.i_2 = desc.e()
            val mode: Int
            if (kind is df.c_2) {
                mode = 4
            } else {
                if (kind != df.j.b_2.a) {
                    if (kind != df.j.c_2.a) {
                        return 1
                    }
                    val keyDescriptor: df.e_2 = resolveInlineDescriptor(desc.j(0), json.b)
                    val keyKind: df.i_2 = keyDescriptor.e()
                    if (keyKind is df.d_2 || keyKind == df.i_2.b_2.a) {
                        return 3
                    }
                    if (!json.a.d) {
                        throw h8.a_2.j(keyDescriptor)
                    }
                }
                mode = 2
            }
            return mode
        }

        /**
         * Always throws; the exception carries the names of the fields that goldenMask requires
         * but seen lacks, plus the descriptor name from a().
         */
        @JvmStatic
        fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: df.e_2) {
            val missingFields = ArrayList<String>()
            // Bits set in goldenMask and clear in seen mark missing fields. For example, seen
            // 0b101 with golden 0b111 leaves 0b010, which reports the name at index 1.
            var missingBits: Int = seen.inv() and goldenMask
            var index = 0
            while (true) {
                val next = index + 1
                if ((missingBits and 1) != 0) {
                    missingFields.add(descriptor.g(index))
                }
                missingBits = missingBits ushr 1
                // All 32 bit positions, indices 0 to 31, are tested before the throw, even when
                // the list is empty.
                if (next >= 32) {
                    throw bf.c_2(missingFields, descriptor.a())
                }
                index = next
            }
        }

        @JvmStatic
        fun verboseLog(tag: String?, msg: String) {
            if (isLoggable(2)) {
                Log.v(tag, msg)
            }
        }

        @JvmStatic
        fun warnLog(tag: String?, msg: String) {
            if (isLoggable(5)) {
                Log.w(tag, msg)
            }
        }

        /**
         * Accepts digits and letters a to f in either case, so 'B' gives 11; any other character
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun hexCharValue(c: Char): Int {
            return if (c in '0'..'9') c - '0' else if (c in 'a'..'f') c - 'a' + 10 else if (c in 'A'..'F') c - 'A' + 10 else throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        /**
         * Writes the queue name, the message left-aligned and padded to 22 characters, and the
         * task's c, at FINE level. The string is built even when FINE is disabled.
         */
        @JvmStatic
        fun logFrameMessage(task: mf.a_2, queue: mf.c_2, message: String) {
            val logger: Logger = mf.d_2.i
            val queueName: String = queue.f
            val padded = String.format("%-22s", message)
            logger.fine(queueName + " " + padded + ": " + task.c)
        }

        /**
         * A descriptor of kind df.i_2.a_2.a is replaced by the descriptor of the serializer the
         * module finds for its class, repeating while results keep that kind; when no class or
         * serializer is found, it is returned as is.
         */
        @JvmStatic
        fun resolveInlineDescriptor(descriptor: df.e_2, module: ef.a_2): df.e_2 {
            var targetClassDesc: df.e_2 = descriptor
            if (targetClassDesc.e() == df.i_2.a_2.a) {
                val kClass: qe.a_2<*>? = getDescriptorClass(targetClassDesc)
                var contextual: df.e_2? = null
                if (kClass != null) {
                    val serializer: bf.b_2<*>? = module.i0(kClass, be.p_2.r)
                    if (serializer != null) {
                        contextual = serializer.descriptor
                    }
                }
                if (contextual != null) {
                    targetClassDesc = resolveInlineDescriptor(contextual, module)
                }
            } else if (targetClassDesc.h()) {
                targetClassDesc = targetClassDesc.j(0)
            }
            return targetClassDesc
        }

        /**
         * With no prior cause, an exception from close propagates. With a cause, a close failure
         * is attached to that cause through y9.b_2.a and swallowed, so the cause stays the primary
         * error. A null closeable is ignored.
         */
        @JvmStatic
        fun closeFinally(`this`: Closeable?, cause: Throwable?) {
            if (`this` != null) {
                if (cause == null) {
                    `this`.close()
                } else {
                    try {
                        `this`.close()
                    } catch (closeException: Throwable) {
                        y9.b_2.a(cause, closeException)
                    }
                }
            }
        }

        /**
         * Maps 0..6 to 1..7; any other input, negative values included, gives 0.
         */
        @JvmStatic
        fun oneBasedIndex(zeroBasedIndex: Int): Int {
            return when (zeroBasedIndex) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }

        /**
         * Bytes [0x78, 0x56, 0x34, 0x12] give 0x12345678. Masking each byte with 0xff stops sign
         * extension from filling the upper bits. start + 3 must be inside the array.
         */
        @JvmStatic
        fun readIntLittleEndian(bs: ByteArray, start: Int): Int {
            val byte0: Int = bs[start].toInt()
            val byte1: Int = bs[start + 1].toInt()
            val byte2: Int = bs[start + 2].toInt()
            val byte3: Int = bs[start + 3].toInt()
            val b0: Int = byte0 and 0xff
            val b1: Int = (byte1 and 0xff) shl 8
            val b2: Int = (byte2 and 0xff) shl 16
            val b3: Int = (byte3 and 0xff) shl 24
            return b0 or b1 or b2 or b3
        }

        /**
         * Each round XORs, multiplies by mul and folds the top 17 bits down with ushr 47; all
         * products wrap modulo 2^64 as Long arithmetic does.
         */
        @JvmStatic
        fun hashCombine(u: Long, v: Long, mul: Long): Long {
            var a: Long = (u xor v) * mul
            a = a xor (a ushr 47)
            var b: Long = (v xor a) * mul
            b = b xor (b ushr 47)
            b *= mul
            return b
        }

        // CityHash-style 64-bit hash of the whole array.
        @JvmStatic
        fun cityHash64(str: ByteArray): Long {
            val len: Int = str.size
            if (len < 0 || len > str.size) {
                throw IndexOutOfBoundsException("Out of bound index with offput: 0 and length: $len")
            }
            // Length picks the branch: 0 returns a fixed value; 1..3 mixes the first, middle and
            // last bytes; 4..7 reads two overlapping 4-byte words; 8..16 reads two overlapping
            // 8-byte words; 17..32 reads four words; 33..64 reads eight; longer input goes through
            // the 64-byte loop.
            if (len <= 32) {
                if (len <= 16) {
                    if (len >= 8) {
                        val mul: Long = (len shl 1) + -7286425919675154353L
                        val a: Long = readLongLittleEndian(str, 0) + -7286425919675154353L
                        val b: Long = readLongLittleEndian(str, len - 8)
                        return hashCombine(java.lang.Long.rotateRight(b, 37) * mul + a, (java.lang.Long.rotateRight(a, 25) + b) * mul, mul)
                    }
                    if (len >= 4) {
                        return hashCombine(
                            len + ((readIntLittleEndian(str, 0).toLong() and 0xffffffffL) shl 3),
                            readIntLittleEndian(str, len - 4).toLong() and 0xffffffffL,
                            (len shl 1) + -7286425919675154353L
                        )
                    }
                    // For length 2 the middle index len shr 1 is 1, so str[1] is used both as the
                    // middle and as the last byte.
                    if (len > 0) {
                        val h: Long = ((str[0].toInt() and 0xff) + ((str[len shr 1].toInt() and 0xff) shl 8)).toLong() * -7286425919675154353L xor
                            (len + ((str[len - 1].toInt() and 0xff) shl 2)).toLong() * -4348849565147123417L
                        return (h xor (h ushr 47)) * -7286425919675154353L
                    }
                    return -7286425919675154353L
                }
                val mul: Long = (len shl 1) + -7286425919675154353L
                val a: Long = readLongLittleEndian(str, 0) * -5435081209227447693L
                val b: Long = readLongLittleEndian(str, 8)
                val c: Long = readLongLittleEndian(str, len - 8) * mul
                val d: Long = readLongLittleEndian(str, len - 16) * -7286425919675154353L
                return hashCombine(
                    java.lang.Long.rotateRight(c, 30) + java.lang.Long.rotateRight(a + b, 43) + d,
                    java.lang.Long.rotateRight(b + -7286425919675154353L, 18) + a + c,
                    mul
                )
            }
            if (len <= 64) {
                val mul: Long = (len shl 1) + -7286425919675154353L
                val a: Long = readLongLittleEndian(str, 0) * -7286425919675154353L
                val b: Long = readLongLittleEndian(str, 8)
                val c: Long = readLongLittleEndian(str, len - 8) * mul
                val d: Long = readLongLittleEndian(str, len - 16) * -7286425919675154353L
                val y: Long = java.lang.Long.rotateRight(c, 30) + java.lang.Long.rotateRight(a + b, 43) + d
                val z: Long = hashCombine(y, java.lang.Long.rotateRight(-7286425919675154353L + b, 18) + a + c, mul)
                val e: Long = readLongLittleEndian(str, 16) * mul
                val f: Long = readLongLittleEndian(str, 24)
                val g: Long = (readLongLittleEndian(str, len - 32) + y) * mul
                val h: Long = (readLongLittleEndian(str, len - 24) + z) * mul
                return hashCombine(
                    h + (java.lang.Long.rotateRight(g, 30) + java.lang.Long.rotateRight(e + f, 43)),
                    java.lang.Long.rotateRight(f + a, 18) + e + g,
                    mul
                )
            }
            var y: Long = 2480279821605975764L
            var z: Long = 1390051526045402406L
            val v = LongArray(2)
            val w = LongArray(2)
            var x: Long = readLongLittleEndian(str, 0) + 95310865018149119L
            val lastIndex: Int = len - 1
            // end is the start of the block holding the last byte, and lastChunkStart makes the
            // final mix cover exactly the last 64 bytes. For length 100: end 64, lastChunkBytes
            // 35, lastChunkStart 36, so bytes 36..99, overlapping the first block. Length 129
            // gives end 128 and lastChunkStart 65.
            val end: Int = lastIndex / 64 shl 6
            val lastChunkBytes: Int = lastIndex and 0x3f
            val lastChunkStart: Int = end + lastChunkBytes - 63
            var offset = 0
            while (true) {
                val newX: Long = java.lang.Long.rotateRight(readLongLittleEndian(str, offset + 8) + (x + y + v[0]), 37) * -5435081209227447693L
                val newY: Long = java.lang.Long.rotateRight(readLongLittleEndian(str, offset + 48) + (y + v[1]), 42) * -5435081209227447693L
                val mixedX: Long = newX xor w[1]
                y = readLongLittleEndian(str, offset + 40) + v[0] + newY
                x = java.lang.Long.rotateRight(z + w[0], 33) * -5435081209227447693L
                hash_seed(str, offset, v[1] * -5435081209227447693L, mixedX + w[0], v)
                hash_seed(str, offset + 32, x + w[1], readLongLittleEndian(str, offset + 16) + y, w)
                offset += 64
                // The check comes after the offset advances, so the loop body runs (len - 1) / 64
                // times, at least once, before the final mix; z takes mixedX only when the loop
                // continues.
                if (offset == end) {
                    // final mix over the last 64 bytes
                    val mul: Long = ((0xffL and mixedX) shl 1) + -5435081209227447693L
                    w[0] += lastChunkBytes.toLong()
                    v[0] += w[0]
                    w[0] += v[0]
                    val finalX: Long = java.lang.Long.rotateRight(readLongLittleEndian(str, lastChunkStart + 8) + (x + y + v[0]), 37) * mul
                    val finalY: Long = java.lang.Long.rotateRight(readLongLittleEndian(str, lastChunkStart + 48) + (y + v[1]), 42) * mul
                    val mixedFinalX: Long = finalX xor w[1] * 9L
                    val mixedFinalY: Long = readLongLittleEndian(str, lastChunkStart + 40) + v[0] * 9L + finalY
                    val finalZ: Long = java.lang.Long.rotateRight(mixedX + w[0], 33) * mul
                    hash_seed(str, lastChunkStart, v[1] * mul, mixedFinalX + w[0], v)
                    hash_seed(str, lastChunkStart + 32, w[1] + finalZ, readLongLittleEndian(str, lastChunkStart + 16) + mixedFinalY, w)
                    return hashCombine(
                        (mixedFinalY ushr 47 xor mixedFinalY) * -4348849565147123417L + hashCombine(v[0], w[0], mul) + mixedFinalX,
                        hashCombine(v[1], w[1], mul) + finalZ,
                        mul
                    )
                }
                z = mixedX
            }
        }

        // Mixes the 32 bytes at s with the seeds a and b into c.
        @JvmStatic
        fun hash_seed(x: ByteArray, s: Int, a: Long, b: Long, c: LongArray) {
            // Reads four little-endian words at s through s + 31, so s + 32 must not exceed the
            // array size; c[0] and c[1] are overwritten, never accumulated.
            val temp: Long = readLongLittleEndian(x, s)
            val temp1: Long = readLongLittleEndian(x, s + 8)
            val temp2: Long = readLongLittleEndian(x, s + 16)
            val temp3: Long = readLongLittleEndian(x, s + 24)
            val seeded: Long = a + temp
            val rotated: Long = java.lang.Long.rotateRight(b + seeded + temp3, 21)
            val mixed: Long = temp1 + seeded + temp2
            val combined: Long = java.lang.Long.rotateRight(mixed, 44) + rotated
            c[0] = mixed + temp3
            c[1] = combined + seeded
        }

        /**
         * wrap sets the buffer position to start, so the read takes bytes start..start + 7 in
         * little-endian order; if fewer than 8 bytes remain, wrap throws
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun readLongLittleEndian(bs: ByteArray, start: Int): Long {
            val byteBuffer: ByteBuffer = ByteBuffer.wrap(bs, start, 8)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            return byteBuffer.long
        }
    }
}
