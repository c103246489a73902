/*
 * Collects unrelated static helpers in one companion: array splicing and binary search over
 * primitive arrays, emoji-aware character boundary lookup, session id and daily visit-count
 * bookkeeping in stored preferences, checks for Google and Huawei mobile services, small math and
 * map helpers, walks over a Compose modifier node tree, an undispatched coroutine start under a
 * new thread context, and an SSL socket factory built from an asset. Most helpers are independent
 * of each other. The three tree walks share one pattern: nodes with the 0x40000 bit are searched,
 * delegating nodes are expanded through their delegates, and matching TraversableNodes are handed
 * to a callback. Only getOrCreateSessionId writes shared state, through Session and PrefsWriter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.compat.util

import android.content.Context
import android.graphics.RectF
import android.text.Spanned
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.requireLayoutNode
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory
import com.huawei.secure.android.common.ssl.SecureX509TrustManager
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.math.roundToInt
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import androidx.compose.ui.Modifier
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.framework.network.grs.GrsApp
import app.inappmessage.MessageEnvelope
import app.prefs.PrefsWriter
import app.prefs.Session
import app.prefs.SdkPrefsKey
import app.stats.VisitCountItem
import common.AppContextHolder
import inbox.InboxMessage
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.areObjectsOfSameType
import java.io.ByteArrayInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.text.BreakIterator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.min
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode

class AppUtils {

    fun a(): Any? {
        // A flag of the measurement SDK merged into this class; that SDK isn't served, so there is
        // none to read.
        return null
    }

    companion object {
        /**
         * DEFAULT_INSTANCE and INSTANCE are each built by their own constructor call, so they are
         * two distinct objects.
         */
        @JvmField
        val DEFAULT_INSTANCE = AppUtils()

        @JvmField
        val lock = Any()

        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_LONGS = LongArray(0)

        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        @JvmField
        val INSTANCE = AppUtils()

        /**
         * Returns a new array two slots longer and leaves the receiver unchanged. element1 and
         * element2 sit at index and index + 1, and everything from index on moves right by two.
         * Example: [a, b, c] with index 1 gives [a, element1, element2, b, c]. index must be in
         * 0..size, or copyInto throws.
         */
        @JvmStatic
        fun Array<Any?>.insertPair(index: Int, element1: Any?, element2: Any?): Array<Any?> {
            return arrayOfNulls<Any?>(this.size + 2).also { array ->
                copyInto(array, 0, 0, index)
                copyInto(array, index + 2, index, this.size)
                array[index] = element1
                array[index + 1] = element2
            }
        }

        /**
         * Inverse of insertPair: returns a new array without the two slots at index and index + 1,
         * so [a, x, y, b] with index 1 gives [a, b]. source needs at least two elements, and index
         * + 2 must not pass its size.
         */
        @JvmStatic
        fun removePair(index: Int, source: Array<Any?>): Array<Any?> {
            return arrayOfNulls<Any?>(source.size - 2).also { array ->
                source.copyInto(array, 0, 0, index)
                source.copyInto(array, index, index + 2, source.size)
            }
        }

        /**
         * Same splice for a single slot: [a, b, c] with index 1 gives [a, c]. An empty source
         * fails when the new array's size would be negative.
         */
        @JvmStatic
        fun removeAt(index: Int, source: Array<Any?>): Array<Any?> {
            return arrayOfNulls<Any?>(source.size - 1).also { array ->
                source.copyInto(array, 0, 0, index)
                source.copyInto(array, index, index + 1, source.size)
            }
        }

        /**
         * Searches only the first count entries, which must be sorted ascending. A hit returns its
         * index, which can be any one of several equal entries. A miss returns the bitwise inverse
         * of the insertion point. Example: [1, 3, 5], count 3, value 4: mid 1 holds 3, so lo
         * becomes 2; mid 2 holds 5, so hi becomes 1; the loop ends with lo 2 and returns -3. A
         * count of 0 returns -1.
         */
        @JvmStatic
        fun binarySearchInts(count: Int, value: Int, array: IntArray): Int {
            var lo = 0
            var hi = count - 1

            while (lo <= hi) {
                // ushr binds looser than +, so the sum is shifted right as unsigned, which still
                // gives the right midpoint if lo + hi overflows Int.
                val mid = lo + hi ushr 1
                val midVal = array[mid]
                if (midVal < value) {
                    lo = mid + 1
                } else {
                    // This branch is reached only when midVal >= value, so this test means
                    // equality.
                    if (midVal <= value) {
                        return mid
                    }
                    hi = mid - 1
                }
            }

            return lo.inv()
        }

        /**
         * Same search over a LongArray. The array comes first and the searched length second,
         * unlike binarySearchInts.
         */
        @JvmStatic
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                val mid = lo + hi ushr 1
                val midVal = array[mid]
                if (midVal < value) {
                    lo = mid + 1
                } else {
                    if (midVal <= value) {
                        return mid
                    }
                    hi = mid - 1
                }
            }
            return lo.inv()
        }

        /**
         * Copies in 8 KiB chunks until read reports end of stream with -1, and returns the byte
         * count, which is 0 for empty input. Neither stream is closed here, so the caller keeps
         * ownership of both.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: ByteArrayInputStream, output: FileOutputStream): Long {
            var bytesCopied: Long = 0

            val buffer = ByteArray(1024 * 8)
            var bytes = input.read(buffer)

            while (bytes >= 0) {
                output.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = input.read(buffer)
            }

            return bytesCopied
        }

        /**
         * Returns the index of the code point that follows [index] in [cs], respecting emoji
         * boundaries.
         */
        @JvmStatic
        fun nextCharacterBoundary(index: Int, cs: String): Int {
            // next stays null unless EmojiCompat gives an answer; when it does, the BreakIterator
            // fallback below is skipped.
            var next: Int? = null
            // EmojiCompat is asked only once it is configured and its load has succeeded. In any
            // other load state, the lookup goes straight to BreakIterator.
            val emoji2TextInst: EmojiCompat? = if (EmojiCompat.isConfigured()) {
                val instance = EmojiCompat.get()
                if (instance.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) instance else null
            } else {
                null
            }

            if (emoji2TextInst != null) {
                val emojiEnd =
                    if (index >= 0 && index < cs.length) {
                        var emojiEnd: Int? = null

                        val text: CharSequence = cs
                        if (text is Spanned) {
                            val emojiSpans = text.getSpans(index, index + 1, EmojiSpan::class.java)
                            if (emojiSpans.isNotEmpty()) {
                                emojiEnd = text.getSpanEnd(emojiSpans[0])
                            }
                        }

                        if (emojiEnd == null) {
                            val emojiStart = max(0, index - 16)
                            val emojiAfterEnd = min(cs.length, index + 16)
                            val searchStart = max(0, emojiStart)
                            val searchEnd = min(cs.length, emojiAfterEnd)

                            // getEmojiEnd answers -1 when no emoji covers index, which again
                            // leaves next null.
                            emoji2TextInst.getEmojiEnd(
                                cs,
                                index
                            )
                        } else {
                            emojiEnd
                        }
                    } else {
                        -1
                    }

                if (emojiEnd != BreakIterator.DONE) {
                    next = emojiEnd
                }
            }

            // Fallback: the platform character BreakIterator gives the grapheme boundary after
            // index, or DONE (-1) at the end of the text. It throws IllegalArgumentException for
            // an index outside 0..length.
            return next ?: BreakIterator.getCharacterInstance().run {
                setText(cs)
                following(index)
            }
        }

        /**
         * Returns the index of the code point that precedes [index] in [cs], respecting emoji
         * boundaries.
         */
        @JvmStatic
        fun previousCharacterBoundary(index: Int, cs: String): Int {
            var previous: Int? = null
            val emoji2TextInst: EmojiCompat? = if (EmojiCompat.isConfigured()) {
                val instance = EmojiCompat.get()
                if (instance.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) instance else null
            } else {
                null
            }

            if (emoji2TextInst != null) {
                // The emoji lookup checks the character before index. Index 0 clamps to offset 0
                // rather than -1, so the character at 0 is checked instead.
                val offset = max(0, index - 1)
                val emojiAdjustedOffset =
                    if (offset >= 0 && offset < cs.length) {
                        var emojiAdjustedOffset: Int? = null

                        val text: CharSequence = cs
                        if (text is Spanned) {
                            val emojiSpans = text.getSpans(offset, offset + 1, EmojiSpan::class.java)

                            if (emojiSpans.isNotEmpty()) {
                                emojiAdjustedOffset = text.getSpanStart(emojiSpans[0])
                            }
                        }

                        if (emojiAdjustedOffset == null) {
                            val emojiStart = max(0, offset - 16)
                            val emojiAfterEnd = min(cs.length, offset + 16)
                            val searchStart = max(0, emojiStart)
                            val searchEnd = min(cs.length, emojiAfterEnd)

                            // getEmojiStart gives the start of an emoji covering offset, or -1 if
                            // there is none, which leaves previous null.
                            emoji2TextInst.getEmojiStart(
                                cs,
                                offset
                            )
                        } else {
                            emojiAdjustedOffset
                        }
                    } else {
                        -1
                    }

                if (emojiAdjustedOffset != BreakIterator.DONE) {
                    previous = emojiAdjustedOffset
                }
            }

            // preceding(index) gives the grapheme boundary before index, or DONE at the start of
            // the text.
            return previous ?: BreakIterator.getCharacterInstance().run {
                setText(cs)
                preceding(index)
            }
        }

        /**
         * True when at least one message has clicked set. The result depends only on clicked, and
         * an empty list gives false.
         */
        @JvmStatic
        fun MutableList<InboxMessage>.anyEnabled(): Boolean {
            if (isEmpty())
                return false
            
            return (firstOrNull { it.clicked }) != null
        }

        /**
         * Reuses the stored session id until its stored end time has passed or forceNewSession is
         * set. On renewal it stores a fresh random UUID and an end time 30 minutes from now, and
         * it counts a visit for today. The end time is written only on renewal, so a session
         * expires 30 minutes after it began, not 30 minutes after the last call.
         */
        @JvmStatic
        fun getOrCreateSessionId(forceNewSession: Boolean): String {
            var thisSessionId: String = Session.getAppSessionId()

            // The comparison is strict, so a call at exactly the stored millisecond still reuses
            // the id.
            if (forceNewSession || (Calendar.getInstance().time > Date(Session.getAppSessionTime()))) {
                thisSessionId = UUID.randomUUID().toString()

                PrefsWriter.putValue(Session.getPreferences(), SdkPrefsKey.APP_SESSION_ID, thisSessionId)
                val calendar = Calendar.getInstance()
                Session.getSessionConfig()
                calendar.add(Calendar.MINUTE, 30)
                val sessionEnd = calendar.time.time
                PrefsWriter.putValue(Session.getPreferences(), SdkPrefsKey.APP_SESSION_TIME, sessionEnd)

                //region Visit count update
                val currentTimeLong = System.currentTimeMillis()
                // Today's key is local midnight: the current time is formatted as day.month.year
                // in the default time zone and parsed back, which drops the time of day. If that
                // fails, the key stays 0 and the visit is counted under 0.
                var dateLong = 0L
                try {
                    val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
                    val dateString = formatter.format(Date(currentTimeLong))
                    dateLong = formatter.parse(dateString)!!.time
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // There is one entry per day key. A new day adds an item, and a repeat visit on
                // the same day increments that item's visitCount. Either way, the whole list is
                // written back afterwards.
                val list = Session.getVisitCounts()
                val item = list.find { it.dateTime == dateLong }
                if (item == null) {
                    list.add(VisitCountItem(dateLong))
                    // The size is checked right after an add, so the oldest day goes once the list
                    // reaches 61 entries.
                    if (list.size == 61) {
                        list.removeAt(0)
                    }
                } else
                    item.visitCount++

                PrefsWriter.putValue(Session.getPreferences(), SdkPrefsKey.VISIT_COUNTS, list)
                //endregion
            }

            return thisSessionId
        }

        /**
         * Nothing is cached, so each call queries the Play services library again.
         */
        @JvmStatic
        fun isGooglePlayServicesAvailable(): Boolean {
            try {
                val availability = GoogleApiAvailability.getInstance()
                val context: Context = AppContextHolder.context
                // Only SUCCESS counts as available; any other code as unavailable.
                if (availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    return true
                }
            } catch (e: Exception) {
                // any failure counts as unavailable
            }
            return false
        }

        /**
         * Same check for Huawei Mobile Services, where only a status of 0 counts as available.
         */
        @JvmStatic
        fun isHuaweiMobileServicesAvailable(): Boolean {
            try {
                val instance = HuaweiApiAvailability.getInstance()
                if (instance.isHuaweiMobileServicesAvailable(AppContextHolder.context) == 0) {
                    return true
                }
            } catch (e: Exception) {
                // any failure counts as unavailable
            }
            return false
        }

        /**
         * Returns true exactly when backupToCheck is null or empty, and false otherwise. The
         * content reads don't change the result; they only decide whether the call throws.
         */
        @JvmStatic
        fun checkNotEmpty(envelope: MessageEnvelope, backupToCheck: String?): Boolean {
            var result = true
            // every access fails with a NullPointerException when the envelope has no content
            if (backupToCheck.isNullOrEmpty()) {
                envelope.messageJson.content!!
            }
            envelope.messageJson.content!!
            if (!backupToCheck.isNullOrEmpty()) {
                envelope.messageJson.content!!
            }
            if (!backupToCheck.isNullOrEmpty()) {
                envelope.messageJson.content!!
            }
            if (!backupToCheck.isNullOrEmpty()) {
                envelope.messageJson.content!!
                result = false
            }
            return result
        }

        /**
         * Linear interpolation: fraction 0 gives start, 1 gives stop, and values outside 0..1
         * extrapolate. Example: start 10, stop 20, fraction 0.25 gives 12.5.
         */
        @JvmStatic
        inline fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return (1 - fraction) * start + fraction * stop
        }

        /**
         * Fraction comes first here. The difference is scaled and rounded before start is added,
         * and roundToInt rounds halves up. Example: fraction 0.5, start 0, stop 5 gives 2.5,
         * rounded to 3. With start 5 and stop 0 it gives -2.5, rounded to -2, plus 5, so 3 as
         * well.
         */
        @JvmStatic
        fun lerpRounded(fraction: Float, start: Int, stop: Int): Int {
            return ((stop - start).toDouble() * fraction).roundToInt() + start
        }

        /**
         * Returns a capacity that keeps current entries under a 0.75 load factor. Example: 12
         * gives 12 / 0.75 + 1 = 17, and 3 gives 5. Counts under 3 just add one, and negatives pass
         * through unchanged. From 1073741824 upward the result is Int.MAX_VALUE.
         */
        @JvmStatic
        fun nextCapacity(current: Int): Int =
            when {
                current < 0 -> current
                current < 3 -> current + 1
                current < 1073741824 -> (current / 0.75f + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }

        /**
         * Always throws. The message carries the factory's bean definition and the given mapping.
         */
        @JvmStatic
        fun throwDuplicateDefinition(
            factory: InstanceFactory<*>,
            mapping: String
        ) {
            throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
        }

        /**
         * Copies the four edges into a new platform RectF; both types hold floats, so nothing is
         * rounded.
         */
        @JvmStatic
        fun Rect.toRectF(): RectF = RectF(left, top, right, bottom)

        /**
         * Returns an immutable one-entry map holding whichever entry comes first in the receiver's
         * iteration order. An empty map throws NoSuchElementException from next().
         */
        @JvmStatic
        fun <K, V> Map<K, V>.firstEntryAsMap(): Map<K, V> {
            val ourFirstEntry = this.entries.iterator().next()
            return java.util.Collections.singletonMap(
                ourFirstEntry.key,
                ourFirstEntry.value
            )
        }

        /**
         * Walks upward from the node's parent in its own modifier chain, then through each
         * ancestor LayoutNode's chain from tail to head. It calls block on every node that is a
         * TraversableNode with the same traverseKey and type as node. block returning false ends
         * the whole walk, and an unattached node throws IllegalStateException. A layout node whose
         * head aggregate kind set lacks the 0x40000 bit is passed over without scanning its chain.
         */
        @JvmStatic
        fun visitAncestors(node: TraversableNode, block: (TraversableNode) -> Boolean) {
            if (!node.node.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node".toString())
            }
            var current: Modifier.Node? = node.node.parent
            var layout: LayoutNode? = node.requireLayoutNode()
            while (layout != null) {
                if ((layout.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
                    while (current != null) {
                        if ((current.kindSet and 0x40000) != 0) {
                            var candidate: Modifier.Node? = current
                            // Delegates are expanded depth-first. A lone delegate with the bit is
                            // visited in place. When a DelegatingNode has two or more, all of them
                            // go on this stack and are popped last first: delegates A, B and C are
                            // stacked as A, B, C and visited C, B, A.
                            var stack: MutableVector<Modifier.Node>? = null
                            while (candidate != null) {
                                if (candidate is TraversableNode) {
                                    var proceed = true
                                    if (node.traverseKey == candidate.traverseKey && areObjectsOfSameType(node, candidate)) {
                                        proceed = block(candidate)
                                    }
                                    if (!proceed) {
                                        return
                                    }
                                } else if ((candidate.kindSet and 0x40000) != 0 && candidate is DelegatingNode) {
                                    var delegate: Modifier.Node? = candidate.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x40000) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // With exactly one such delegate, candidate already points
                                        // at it, so the loop restarts on it without touching the
                                        // stack.
                                        continue
                                    }
                                }
                                // Otherwise the next candidate is popped. An empty or absent stack
                                // ends this node, and the walk moves on to current.parent.
                                candidate = stack?.run { if (isNotEmpty()) removeAt(size - 1) else null }
                            }
                        }
                        current = current.parent
                    }
                }
                layout = layout.parent
                // Each ancestor's chain is scanned from its tail up toward its head. At the root,
                // layout.parent is null and the walk ends.
                current = layout?.nodes?.tail
            }
        }

        /**
         * Finds the nearest matching descendants with a depth-first search. In each path it stops
         * at the first node whose kindSet has the 0x40000 bit, offers that node and its delegates
         * to block, and goes no deeper below it. Only TraversableNodes with node's traverseKey and
         * type reach block, and false from block ends the search. An unattached node throws
         * IllegalStateException.
         */
        @JvmStatic
        fun visitChildren(node: TraversableNode, block: (TraversableNode) -> Boolean) {
            if (!node.node.isAttached) {
                throw IllegalStateException("visitChildren called on an unattached node".toString())
            }
            val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
            // The search starts in node's own chain below it when there is one. Otherwise it
            // starts at the heads of the child layout nodes.
            val child = node.node.child
            if (child == null) {
                // Children are pushed in reverse so that popping from the end visits them first to
                // last. Children X, Y and Z are stacked Z, Y, X, and X is popped first.
                node.requireLayoutNode()._children.forEachReversed { branches.add(it.nodes.head) }
            } else {
                branches.add(child)
            }
            while (branches.isNotEmpty()) {
                val branch: Modifier.Node = branches.removeAt(branches.size - 1)
                var current: Modifier.Node? = branch
                // A chain whose aggregate set lacks the bit is passed over, and its child layout
                // nodes are searched instead.
                if ((branch.aggregateChildKindSet and 0x40000) == 0) {
                    branch.requireLayoutNode()._children.forEachReversed { branches.add(it.nodes.head) }
                    continue
                }
                while (current != null) {
                    if ((current.kindSet and 0x40000) != 0) {
                        var stack: MutableVector<Modifier.Node>? = null
                        while (current != null) {
                            if (current is TraversableNode) {
                                if (node.traverseKey == current.traverseKey && areObjectsOfSameType(node, current) &&
                                    !block(current)
                                ) {
                                    return
                                }
                            } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingNode) {
                                var delegate: Modifier.Node? = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = stack?.run { if (isNotEmpty()) removeAt(size - 1) else null }
                        }
                        // After the first node with the bit in this chain, this branch is done,
                        // and its child layout nodes are never pushed.
                        break
                    }
                    current = current.child
                }
            }
        }

        /**
         * Visits every matching node in node's subtree depth-first and lets block steer the walk.
         * ContinueTraversal goes on. SkipSubtreeAndContinueTraversal drops the rest of the current
         * chain and every layout node below it. CancelTraversal ends the walk. TraversableNodes
         * with a different traverseKey or type count as ContinueTraversal. An unattached node
         * throws IllegalStateException.
         */
        @JvmStatic
        fun visitSubtreeIf(node: TraversableNode, block: (TraversableNode) -> TraverseDescendantsAction) {
            if (!node.node.isAttached) {
                throw IllegalStateException("visitSubtreeIf called on an unattached node".toString())
            }
            val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
            val child = node.node.child
            if (child == null) {
                node.requireLayoutNode()._children.forEachReversed { branches.add(it.nodes.head) }
            } else {
                branches.add(child)
            }
            outer@ while (branches.isNotEmpty()) {
                val branch: Modifier.Node = branches.removeAt(branches.size - 1)
                // Only a chain whose aggregate set has the 0x40000 bit is scanned node by node.
                // Its child layout nodes are pushed either way.
                if ((branch.aggregateChildKindSet and 0x40000) != 0) {
                    var current: Modifier.Node? = branch
                    while (current != null) {
                        if ((current.kindSet and 0x40000) != 0) {
                            var candidate: Modifier.Node? = current
                            var stack: MutableVector<Modifier.Node>? = null
                            while (candidate != null) {
                                if (candidate is TraversableNode) {
                                    val action =
                                        if (node.traverseKey == candidate.traverseKey && areObjectsOfSameType(node, candidate)) {
                                            block(candidate)
                                        } else {
                                            TraverseDescendantsAction.ContinueTraversal
                                        }
                                    if (action == TraverseDescendantsAction.CancelTraversal) {
                                        return
                                    }
                                    if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                        // Moving straight to the next branch bypasses the push of
                                        // this branch's child layout nodes, which is how the
                                        // subtree gets skipped.
                                        continue@outer
                                    }
                                } else if ((candidate.kindSet and 0x40000) != 0 && candidate is DelegatingNode) {
                                    var delegate: Modifier.Node? = candidate.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x40000) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = stack?.run { if (isNotEmpty()) removeAt(size - 1) else null }
                            }
                        }
                        current = current.child
                    }
                }
                // Children are pushed in reverse, so the first child is popped and visited next.
                branch.requireLayoutNode()._children.forEachReversed { branches.add(it.nodes.head) }
            }
        }

        /**
         * Starts block on the calling thread without dispatch, with newContext's thread-context
         * elements installed while it runs. It returns block's result if block finished without
         * suspending, or the suspension marker if it suspended; in that case frame later forwards
         * the result to continuation. The elements are restored in finally, as soon as block
         * returns, first suspends or throws.
         */
        @JvmStatic
        fun withContextUndispatched(
            newContext: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: suspend (Any?) -> Any?,
            continuation: Continuation<Any?>
        ): Any? {
            // updateThreadContext returns the previous state, which restoreThreadContext needs to
            // put it back.
            val oldValue = updateThreadContext(newContext, countOrElement)
            val result = try {
                // frame reports newContext as its context to block and passes any later result
                // unchanged to continuation.
                val frame = Continuation<Any?>(newContext) { continuation.resumeWith(it) }
                block.startCoroutineUninterceptedOrReturn(value, frame)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
            return result
        }

        /**
         * Builds an SSL socket factory whose trust manager is loaded from an asset. The asset path
         * is GrsApp's brand string for "/" followed by grs_sp.bks. The three checked failures are
         * rethrown as AssertionError, so callers get an Error rather than a checked exception.
         */
        @JvmStatic
        fun createSslSocketFactory(context: Context): SecureSSLSocketFactory {
            try {
                val stream = context.assets.open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks")
                val trustManager = SecureX509TrustManager(stream)
                return SecureSSLSocketFactory(trustManager)
            } catch (e: IOException) {
                throw AssertionError(e)
            } catch (e: NoSuchAlgorithmException) {
                throw AssertionError(e)
            } catch (e: KeyManagementException) {
                throw AssertionError(e)
            }
        }
    }
}
