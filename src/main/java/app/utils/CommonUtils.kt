/*
 * Gathers unrelated static helpers in one companion object: copying DTO lists into domain models,
 * resolving Compose text styles, packing pairs of values into a Long, argument checks, hashing and
 * a reflection-based JSON reader. The JSON reader is the one connected path. fromJson picks a
 * branch from the raw class that getRawClass returns, builds containers through instantiateType
 * and recurses for each element. It hands plain objects to parseObject, which calls fromJson again
 * for each matching field. The packed-Long helpers share one layout, one value in the high 32 bits
 * and one in the low 32 bits: textRange and constrainRange store ranges this way, while sp,
 * packTextUnit, isUnspecified and requireSameUnitType read bits 32 to 39 as a unit type. No helper
 * keeps state between calls.
 */
package app.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.WithHint

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import com.huawei.hms.support.log.HMSLog
import androidx.compose.ui.graphics.ImageBitmap
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.MenuDto
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.PhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.TabBar
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.toAndroidColorSpace
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.graphics.drawscope.Fill

import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.AccessController
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnitType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import java.security.PrivilegedAction
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion

/**
 * Every helper sits in the companion object; an instance adds only the two members a and h.
 */
class CommonUtils {

    companion object {

        /**
         * Starts as null and is not assigned anywhere in this class.
         */
        @JvmField
        var sharedInstance: CommonUtils? = null

        /**
         * Created when the class loads; instance and otherInstance are two separate objects.
         */
        @JvmField
        val instance = CommonUtils()

        @JvmField
        val layerDrawableAttrs = intArrayOf(
            android.R.attr.dither,
            android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize,
            android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration
        )

        @JvmField
        val itemAttrs = intArrayOf(
            android.R.attr.id, android.R.attr.drawable
        )

        @JvmField
        val transitionAttrs = intArrayOf(
            android.R.attr.drawable,
            android.R.attr.toId,
            android.R.attr.fromId,
            android.R.attr.reversible
        )

        @JvmField
        val otherInstance = CommonUtils()

        // Fills every unset span and paragraph attribute of the style with its default value.
        @JvmStatic
        fun resolveDefaults(style: TextStyle, direction: LayoutDirection): TextStyle {
            // Every span field below is read from this one SpanStyle, and each unset value is
            // replaced by a fixed default, for example an unspecified font size becoming 14.sp.
            val spanStyle = style.toSpanStyle()
            val foreground = spanStyle.color.takeOrElse { Color.Black }
            val fontSize = if (spanStyle.fontSize.isUnspecified) 14.sp else spanStyle.fontSize
            val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
            val fontStyle = spanStyle.fontStyle ?: FontStyle.Normal
            val fontSynthesis = spanStyle.fontSynthesis ?: FontSynthesis.All
            val fontFamily = spanStyle.fontFamily ?: FontFamily.Default
            val featureSettings = spanStyle.fontFeatureSettings ?: ""
            val letterSpacing = if (spanStyle.letterSpacing.isUnspecified) 0.sp else spanStyle.letterSpacing
            val baselineShift = spanStyle.baselineShift ?: BaselineShift.None
            val geometricTransform = spanStyle.textGeometricTransform ?: TextGeometricTransform()
            val localeList = spanStyle.localeList ?: LocaleList.current
            // The background is compared with Color.Unspecified directly, because takeOrElse is
            // used only for the foreground.
            val background = if (spanStyle.background == Color.Unspecified) Color.Transparent else spanStyle.background
            val decoration = spanStyle.textDecoration ?: TextDecoration.None
            val shadow = spanStyle.shadow ?: Shadow.None
            val platformSpanStyle = spanStyle.platformStyle
            val drawStyle = spanStyle.drawStyle ?: Fill
            // Because every argument is now concrete, the later merge copies each of them over the
            // empty TextStyle().
            val resolvedSpan = SpanStyle(
                foreground,
                fontSize,
                fontWeight,
                fontStyle,
                fontSynthesis,
                fontFamily,
                featureSettings,
                letterSpacing,
                baselineShift,
                geometricTransform,
                localeList,
                background,
                decoration,
                shadow,
                platformSpanStyle,
                drawStyle
            )

            // Paragraph fields are resolved the same way: an Unspecified or null value is replaced
            // and any given value is kept.
            val paragraphStyle = style.toParagraphStyle()
            val textAlign = if (paragraphStyle.textAlign == TextAlign.Unspecified) TextAlign.Start else paragraphStyle.textAlign
            val textDirection: TextDirection
            val givenDirection = paragraphStyle.textDirection
            // A given direction of 3 and an unset direction each resolve from direction.ordinal to
            // one of two fixed values; any other ordinal throws NoWhenBranchMatchedException.
            if (givenDirection == TextDirection.Content) {
                // For LayoutDirection, ordinal 0 is Ltr and 1 is Rtl, so an Rtl layout with
                // Content direction resolves to ContentOrRtl.
                textDirection = when (direction.ordinal) {
                    0 -> TextDirection.ContentOrLtr
                    1 -> TextDirection.ContentOrRtl
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (givenDirection == TextDirection.Unspecified) {
                textDirection = when (direction.ordinal) {
                    0 -> TextDirection.Ltr
                    1 -> TextDirection.Rtl
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                textDirection = givenDirection
            }
            // Both branches give the same result, so an unset line height stays Unspecified and is
            // not defaulted.
            val lineHeight = if (paragraphStyle.lineHeight.isUnspecified) TextUnit.Unspecified else paragraphStyle.lineHeight
            val textIndent = paragraphStyle.textIndent ?: TextIndent.None
            val platformParagraphStyle = paragraphStyle.platformStyle
            val lineHeightStyle = paragraphStyle.lineHeightStyle
            val lineBreak = if (paragraphStyle.lineBreak == LineBreak.Unspecified) LineBreak.Simple else paragraphStyle.lineBreak
            val hyphens = if (paragraphStyle.hyphens == Hyphens.Unspecified) Hyphens.None else paragraphStyle.hyphens
            val textMotion = paragraphStyle.textMotion ?: TextMotion.Static
            val resolvedParagraph = ParagraphStyle(
                textAlign,
                textDirection,
                lineHeight,
                textIndent,
                platformParagraphStyle,
                lineHeightStyle,
                lineBreak,
                hyphens,
                textMotion
            )
            // style.platformStyle is passed through without defaulting.
            return TextStyle().merge(resolvedSpan).merge(resolvedParagraph)
        }

        @JvmStatic
        fun copyMenuData(menuDto: MenuDto): List<MenuData> {
            // A null menuData list becomes an empty list. Otherwise the items are copied field by
            // field in their original order, so the result has the same size as the input.
            return menuDto.menuData?.map {
                MenuData(
                    it.key,
                    it.badge,
                    it.label,
                    it.icon,
                    it.activeIcon,
                    it.actionType,
                    it.subRoutes,
                    it.to,
                )
            } ?: emptyList()
        }

        @JvmStatic
        fun copyOperators(phoneDto: PhoneDto): List<Operators> {
            // A null operators list becomes an empty list, and each entry keeps its phone and key.
            return phoneDto.operators?.map {
                Operators(
                    it.phone,
                    it.key,
                )
            } ?: emptyList()
        }

        // Rounds half up to one decimal place.
        @JvmStatic
        fun formatOneDecimal(value: Float): String {
            // max is always 1, so the factor is 10 and the result always has one decimal.
            val max = Math.max(1, 0)
            val factor = Math.pow(10.0, max.toDouble()).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            // Trace for 2.36: scaled is 23.6, truncated is 23, and 0.6 is at least 0.5, so the
            // result is 24 / 10 = 2.4. Float.toString then returns "2.4", and a whole value such
            // as 3 becomes "3.0".
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            return if (max > 0) rounded.toString() else rounded.toInt().toString()
        }

        @JvmStatic
        fun copyTabBar(it: MenuDto): List<TabBar> {
            // A null tabBar list becomes an empty list. Otherwise each entry becomes a TabBar of
            // six fields, with the badge and subRoutes that copyMenuData keeps left out.
            return it.tabBar?.map {
                TabBar(
                    it.key,
                    it.label,
                    it.to,
                    it.icon,
                    it.activeIcon,
                    it.actionType,
                )
            } ?: emptyList()
        }

        // Wraps the supplier in a memoizing one unless it already is.
        @JvmStatic
        fun <T> memoize(supplier: Supplier<T>): Supplier<T> {
            // A supplier that is already memoizing is returned as is, so it is never wrapped
            // twice.
            return Suppliers.memoize(supplier)
        }

        // Packs two floats into one long, the first in the high 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // toRawBits keeps the exact IEEE bit pattern, NaN payloads included, so the pair can
            // be unpacked without loss.
            val high = first.toRawBits().toLong()
            // The mask stops sign extension of the second value from overwriting the high half.
            // For example, 1f and 2f give 0x3F800000_40000000.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun createImageBitmap(width: Int, height: Int, config: Int): ImageBitmap {
            // The color space is always sRGB. Only API 26 and later pass it on to the platform.
            val colorSpace = ColorSpaces.Srgb
            // config is an index into this array. A negative or too-large index falls back to
            // ARGB_8888.
            val bitmapConfig = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.ALPHA_8, Bitmap.Config.RGB_565, Bitmap.Config.RGBA_F16, Bitmap.Config.HARDWARE).getOrElse(config) { Bitmap.Config.ARGB_8888 }
            val bitmap: Bitmap
            // On API 26 and later, the color space goes to createBitmap. Older releases have no
            // color space parameter, so alpha is enabled explicitly.
            if (Build.VERSION.SDK_INT >= 26) {
                bitmap = Bitmap.createBitmap(null, width, height, bitmapConfig, true, colorSpace.toAndroidColorSpace())
            } else {
                bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
                bitmap.setHasAlpha(true)
            }
            return bitmap.asImageBitmap()
        }

        @JvmStatic
        fun packWithZeroLow(value: Int): Long {
            // The low half is always zero. For example, 3 gives 3 shl 32 = 12884901888, and a
            // negative value sets the sign bits of the high half.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        @Composable
        fun spacer(modifier: Modifier) {
            // A composable wrapper that lays out one Spacer with the caller's modifier.
            Spacer(modifier)
        }

        // Packs a start/end pair into one long, start in the high 32 bits.
        @JvmStatic
        fun textRange(start: Int, end: Int): Long {
            // Both ends must be non-negative. start is not required to be at most end, so reversed
            // ranges are allowed.
            if (start < 0) {
                throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
            }
            if (end < 0) {
                throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
            }
            // For example, textRange(2, 5) packs to 0x00000002_00000005. constrainRange reads
            // values in this layout back with shr 32 and a low-32-bit mask.
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
        fun fromJson(str: String?, type: Type): Any? {
            var typeTemp: Class<*>
            // A null or empty input returns null before any type dispatch, and parseObject treats
            // that null as "leave the field unchanged".
            if (TextUtils.isEmpty(str)) {
                return null
            }
            val result: Any?
            if (Collection::class.java.isAssignableFrom(getRawClass(type))) {
                result = instantiateType(getRawClass(type))
                val listType = (type as ParameterizedType).actualTypeArguments[0]
                val array = JSONArray(str)
                var i = 0
                val len = array.length()
                // Trace for List<Int> with "[1,\"x\"]": the list gets 1, then 0, because toInt of
                // "x" fails and falls back to 0.
                while (i < len) {
                    (result as MutableCollection<Any?>).add(
                        fromJson(array.optString(i), listType)
                    )
                    i++
                }
            } else if (Map::class.java.isAssignableFrom(getRawClass(type))) {
                result = instantiateType(getRawClass(type))
                // The map's value type is its second type argument. Keys are always stored as the
                // JSON's String keys, whatever the declared key type.
                val listType = (type as ParameterizedType).actualTypeArguments[1]
                val obj = JSONObject(str)
                val iter: Iterator<String> = obj.keys()
                while (iter.hasNext()) {
                    val key: String = iter.next()
                    val value = obj.optString(key)
                    val valueObj: Any? = fromJson(value, listType)
                    (result as MutableMap<Any, Any?>)[key] = valueObj
                }
            } else if (getRawClass(type).isArray) {
                val listType = getRawClass(type).componentType
                val array = JSONArray(str)
                var i = 0
                val len = array.length()
                // The array is created with the exact element count first and then filled by
                // index, with each element converted to the component class.
                result = java.lang.reflect.Array.newInstance(listType, len)
                while (i < len) {
                    java.lang.reflect.Array.set(
                        result,
                        i,
                        fromJson(array.optString(i), listType)
                    )
                    i++
                }
            } else {
                val rawClass = getRawClass(type)
                typeTemp = rawClass
                // Scalar parse failures never throw. Int, Long, Double and Float fall back to
                // zero, so the caller cannot tell a bad value from a real 0.
                result = if (typeTemp == Int::class.javaPrimitiveType ||
                    typeTemp == Int::class.javaObjectType
                ) {
                    try {
                        str!!.toInt()
                    } catch (e: NumberFormatException) {
                        0
                    }
                } else if (typeTemp == Double::class.javaPrimitiveType ||
                    typeTemp == Double::class.javaObjectType ||
                    typeTemp == Float::class.javaPrimitiveType ||
                    typeTemp == Float::class.javaObjectType
                ) {
                    try {
                        // Float targets get the value as a Float, which their field accepts.
                        java.lang.Double.parseDouble(str)
                    } catch (e2: NumberFormatException) {
                        0.0
                    }.let { if (typeTemp == Float::class.javaPrimitiveType || typeTemp == Float::class.javaObjectType) it.toFloat() else it }
                } else if (typeTemp == Boolean::class.javaPrimitiveType ||
                    typeTemp == Boolean::class.javaObjectType
                ) {
                    // parseBoolean returns true only for "true" in any letter case, so any other
                    // text becomes false.
                    java.lang.Boolean.parseBoolean(str)
                } else if (typeTemp == Long::class.javaPrimitiveType ||
                    typeTemp == Long::class.javaObjectType
                ) {
                    try {
                        java.lang.Long.parseLong(str)
                    } catch (e3: NumberFormatException) {
                        0L
                    }
                } else if (typeTemp == String::class.java) {
                    // A JSON null read through optString arrives as the text "null", which is
                    // mapped to an empty String here.
                    if ("null" == str) {
                        ""
                    } else if (!TextUtils.isEmpty(str)) {
                        str.toString()
                    } else {
                        ""
                    }
                } else {
                    val rawClass2 = getRawClass(rawClass)
                    typeTemp = rawClass2
                    // Any other class is treated as a JSON object and filled field by field.
                    parseObject(typeTemp, str)
                }
                return result
            }
            return result
        }

        @JvmStatic
        fun sha256Hex(text: String): String? {
            val algorithm = "SHA-256"
            try {
                // The text is hashed as UTF-8 bytes. The digest is 32 bytes, which becomes 64
                // uppercase hex characters.
                val source = text.toByteArray(charset("UTF-8"))
                if (!TextUtils.isEmpty(algorithm)) {
                    val messageDigest = MessageDigest.getInstance(algorithm)
                    messageDigest.update(source)
                    return messageDigest.digest().joinToString("") { "%02X".format(it) }
                }
            } catch (encoder: NoSuchAlgorithmException) {
                HMSLog.e("SHACoder", "encrypt failed .")
            } catch (encoder: UnsupportedEncodingException) {
                HMSLog.e("SHACoder", "trans failed .")
            }
            // Reached only after one of the two logged exceptions, so callers must handle a null
            // result.
            return null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun mergeServices(services1: String, services2: String): String {
            // Equal inputs are returned unchanged without parsing, so two identical empty strings
            // return an empty string.
            if (services1 == services2) {
                return services1
            }
            // A set removes services that appear in both inputs. Each input that is not empty must
            // be a JSON object with a "services" array, otherwise JSONException is thrown.
            val serviceSet = HashSet<String>()
            if (!TextUtils.isEmpty(services1)) {
                val jsonObject = JSONObject(services1)
                val services1Array = jsonObject.getJSONArray("services")
                var i = 0
                while (i < services1Array.length()) {
                    serviceSet.add(services1Array.getString(i))
                    i++
                }
            }
            if (!TextUtils.isEmpty(services2)) {
                val jsonObject = JSONObject(services2)
                val services2Array = jsonObject.getJSONArray("services")
                var i = 0
                while (i < services2Array.length()) {
                    serviceSet.add(services2Array.getString(i))
                    i++
                }
            }
            // If neither input names any service, the result is an empty string rather than an
            // object with an empty array.
            return if (serviceSet.isEmpty()) {
                ""
            } else {
                val mergedService = JSONObject()
                val mergedArray = JSONArray()
                // The merged array follows the HashSet's iteration order, not the order of the
                // inputs.
                for (service in serviceSet) {
                    mergedArray.put(service)
                }
                mergedService.put("services", mergedArray)
                mergedService.toString()
            }
        }

        @JvmStatic
        fun allNotEmpty(vararg str: String?): Boolean {
            // Stops at the first null or empty argument. A call with no arguments returns true.
            str.forEach {
                if (TextUtils.isEmpty(it)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
            // itself, and this identity check avoids that.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        // Both units must be specified and of the same type.
        @JvmStatic
        fun requireSameUnitType(first: Long, second: Long) {
            // The type check runs first, so an Unspecified operand always gets this message rather
            // than the type-mismatch one.
            if (isUnspecified(first) || isUnspecified(second)) {
                throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
            }
            // Only bits 32 to 39 are compared, so two units with different values but the same
            // type pass.
            if (TextUnitType(first and 0xff00000000L) != TextUnitType(second and 0xff00000000L)) {
                val message = "Cannot perform operation for " + TextUnitType(first and 0xff00000000L) + " and " +
                        TextUnitType(second and 0xff00000000L)
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero and negative values are rejected, so the smallest accepted level is 1.
            if (parallelism < 1) {
                throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
            }
        }

        @JvmStatic
        fun checkScrollableConstraints(constraints: Long, orientation: Orientation) {
            // Constraints(constraints) decodes the packed value, and Int.MAX_VALUE is the
            // unbounded maximum. A vertical scroller checks maxHeight, and any other orientation
            // checks maxWidth.
            if (orientation == Orientation.Vertical) {
                if (Constraints(constraints).maxHeight == Int.MAX_VALUE) {
                    throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            } else if (Constraints(constraints).maxWidth == Int.MAX_VALUE) {
                throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        }

        // Clamps both ends of a packed range into [0, max].
        @JvmStatic
        fun constrainRange(range: Long, max: Int): Long {
            // The high half is the start and the low half is the end, matching textRange.
            val start = (range shr 32).toInt()
            val coercedStart = start.coerceIn(0, max)
            val coercedEnd = (range and 0xffffffffL).toInt().coerceIn(0, max)
            // If clamping changed nothing, the original Long is returned as is. For example, (3,
            // 10) with max 7 is repacked as textRange(3, 7).
            if (coercedStart == start && coercedEnd == (range and 0xffffffffL).toInt()) {
                return range
            }
            return textRange(coercedStart, coercedEnd)
        }

        @JvmStatic
        fun sp(value: Double): Long {
            // 4294967296 is 1 shl 32, a non-zero value in the type bits, so isUnspecified reports
            // false for every result of sp.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun sp(value: Float): Long {
            return packTextUnit(4294967296L, value)
        }

        @JvmStatic
        fun sp(value: Int): Long {
            // The Int is converted to Float first, so sp(2) and sp(2f) pack to the same Long.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        @JvmStatic
        internal fun isLayoutRoot(node: androidx.compose.ui.node.LayoutNode): Boolean {
            // A node counts as a root when it has a lookahead root and either has no parent, its
            // parent has no lookahead root, or its layout delegate is detached from the parent's
            // lookahead pass.
            if (node.lookaheadRoot != null) {
                val parent = node.parent
                if (parent?.lookaheadRoot == null || node.layoutDelegate.detachedFromParentLookaheadPass) {
                    return true
                }
            }
            return false
        }

        // A unit without type bits counts as unspecified.
        @JvmStatic
        fun isUnspecified(value: Long): Boolean {
            // The mask keeps bits 32 to 39, the same bits that requireSameUnitType compares.
            return (value and 0xff00000000L) == 0L
        }

        // Takes the hint of the nearest hint-providing parent when the editor has none.
        @JvmStatic
        fun populateHintText(view: View, info: EditorInfo, connection: InputConnection?) {
            // A hint already set on the EditorInfo is kept. No hint is added when no
            // InputConnection was created.
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                // The walk stops at the first parent that is not a View. If no WithHint ancestor is
                // found, the hint stays null.
                while (parent is View) {
                    if (parent is WithHint) {
                        info.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun packTextUnit(type: Long, value: Float): Long {
            // The type is OR-ed in unchanged, so it must have nothing in its low 32 bits or it
            // would mix with the float bits.
            return type or (java.lang.Float.floatToIntBits(value).toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            // Each Type form becomes a Class that the JSON branches can test with isAssignableFrom
            // and isArray.
            if (type is Class<*>) {
                return type
            }
            if (type is ParameterizedType) {
                val rawType = type.rawType
                if (rawType is Class<*>) {
                    return rawType
                }
                throw IllegalArgumentException()
            }
            if (type is GenericArrayType) {
                // A generic array such as List<String>[] becomes the List[] class, by creating an
                // empty array of the component's raw class and taking its class.
                return java.lang.reflect.Array.newInstance(
                    getRawClass(
                        type.genericComponentType
                    ), 0
                ).javaClass
            }
            if (type is TypeVariable<*>) {
                // Type variables carry no bound here, so they always become Object.
                return Any::class.java
            }
            if (type is WildcardType) {
                // Only the first upper bound is used, so ? extends Number becomes Number and a
                // bare ? becomes Object.
                return getRawClass(type.upperBounds[0])
            }
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <" +
                        type +
                        "> is of type " +
                        type.javaClass
                    .name
            )
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
        fun parseObject(cls: Class<*>, str: String?): Any? {
            var cls: Class<*>? = cls
            // The class needs an accessible no-argument constructor. The new instance starts with
            // that constructor's field values.
            val newInstance = cls!!.newInstance()
            val objectJSON = JSONObject(str)
            do {
                // declaredFields covers one class level only, so the loop walks up through each
                // superclass until it reaches Object.
                val declaredFields: Array<Field> = cls!!.declaredFields
                if (declaredFields.isNotEmpty()) {
                    for (field in declaredFields) {
                        val name = field.name
                        // Fields that have no key of the same name in the JSON keep their
                        // constructed value.
                        if (objectJSON.has(name)) {
                            if (!field.isAccessible) {
                                AccessController.doPrivileged(PrivilegedAction { field.isAccessible = true })
                            }
                            val fromJson: Any? =
                                fromJson(objectJSON.optString(name), field.genericType)
                            // A null result, from an empty or missing value, leaves the field as
                            // it was instead of setting it to null.
                            if (fromJson != null) {
                                field[newInstance] = fromJson
                            }
                        }
                    }
                }
                cls = cls!!.getSuperclass()
            } while (cls != Any::class.java)
            return newInstance
        }

        // Interfaces List, Set and Map are instantiated through their default implementations.
        @JvmStatic
        @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
        fun instantiateType(cls: Class<*>): Any {
            // java.util.List, Set and Map are the only interfaces accepted. Any other interface,
            // such as Collection, is rejected with JSONException.
            val instanceClass = if (cls.isInterface) {
                when (cls) {
                    MutableList::class.java -> {
                        ArrayList::class.java
                    }
                    MutableSet::class.java -> {
                        HashSet::class.java
                    }
                    MutableMap::class.java -> {
                        HashMap::class.java
                    }
                    else -> {
                        throw JSONException("the type of ${cls}cannot be interface")
                    }
                }
            } else {
                cls
            }
            // Concrete classes need a public no-argument constructor. Abstract classes fail here
            // with InstantiationException.
            return instanceClass.newInstance()
        }
    }

    // A flag of the measurement SDK merged into this class; that SDK isn't served, so there is none to read.
    fun a(): Any? {
        // Always returns null.
        return null
    }

    fun h(): Any? {
        // Each call returns a new, empty ArrayDeque, typed only as Any?.
        return ArrayDeque<Any>()
    }
}
