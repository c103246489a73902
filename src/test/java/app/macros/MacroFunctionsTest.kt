/*
 * Unit tests of the template macro functions, each made from a class and an index that selects its
 * behaviour. Helpers wrap Kotlin values in StringValue, NumberValue and ListValue and unwrap
 * results by casting, so a result of the wrong type fails with ClassCastException. Most functions
 * are also checked to throw IllegalArgumentException on a wrong argument count or type. The last
 * tests cover the stored-value lookup, which only finds values once ContainerLoader's posted task
 * has run, and ChainedIterator.
 */
package app.macros

import app.macros.ValueUtils.ControlValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class MacroFunctionsTest {
    private val c = EvalContext()
    private fun s(v: String) = StringValue(v)
    private fun n(v: Double) = NumberValue(v)
    private fun list(vararg v: TemplateValue<*>?) = ListValue(arrayListOf(*v))
    private fun text(v: TemplateValue<*>) = (v as StringValue).value
    private fun num(v: TemplateValue<*>) = (v as NumberValue).value
    private fun bool(v: TemplateValue<*>) = (v as BooleanValue).value
    private fun texts(v: TemplateValue<*>) = (v as ListValue).elements.map { text(it!!) }
    private fun refused(f: Function, vararg args: TemplateValue<*>) {
        assertThrows(IllegalArgumentException::class.java) { f.call(c, *args) }
    }

    @Test
    fun arithmeticAndArrayFunctions() {
        val multiply = ArithmeticFunction(0)
        // The string "3" is read as a number, so 3 × 4 = 12; the infinity cases follow
        // floating-point rules.
        assertEquals(12.0, num(multiply.call(c, s("3"), n(4.0))), 0.0)
        assertEquals(Double.POSITIVE_INFINITY, num(multiply.call(c, n(Double.NEGATIVE_INFINITY), n(-2.0))), 0.0)
        assertEquals(Double.NaN, num(multiply.call(c, n(Double.POSITIVE_INFINITY), n(0.0))), 0.0)
        assertEquals(true, bool(ArithmeticFunction(1).call(c, list())))
        assertEquals(false, bool(ArithmeticFunction(1).call(c, s("a"))))

        val lastIndexOf = ArrayFunction(0)
        val items = list(n(1.0), s("a"), n(1.0), null)
        // The last 1 is at index 2; a start argument searches backwards from it, so from 1 it
        // finds 0, and -2 counts from the end, 4 - 2 = 2.
        assertEquals(2.0, num(lastIndexOf.call(c, items, n(1.0))), 0.0)
        assertEquals(0.0, num(lastIndexOf.call(c, items, n(1.0), n(1.0))), 0.0)
        assertEquals(2.0, num(lastIndexOf.call(c, items, n(1.0), n(-2.0))), 0.0)
        // The match is strict: the string "1" does not equal the number 1.
        assertEquals(-1.0, num(lastIndexOf.call(c, items, s("1"))), 0.0)
        // With no search value the function looks for undefined, found last at index 3.
        assertEquals(3.0, num(lastIndexOf.call(c, list(null, null, null, UndefinedValue.UNDEFINED))), 0.0)

        assertEquals(true, bool(ArrayFunction(1).call(c, n(2.0), n(10.0))))
        // Strings compare as text, so "2" is not below "10", while the numbers 2 and 10 are.
        assertEquals(false, bool(ArrayFunction(1).call(c, s("2"), s("10"))))

        val ifFunction = ArrayFunction(2)
        val returned = ControlValue(s("done"))
        // A branch runs its elements in order until one returns a ControlValue; the third macro
        // would throw if run, so evaluation must stop at the second.
        val thenBranch = list(s("plain"), MacroValue { _, _ -> returned }, MacroValue { _, _ -> error("not run") })
        assertSame(returned, ifFunction.call(c, BooleanValue(true), thenBranch, list()))
        // An empty string is false, so the third argument, the else branch, runs.
        assertSame(returned, ifFunction.call(c, s(""), list(), thenBranch))
        // A false condition without an else branch, or a branch with no ControlValue, gives
        // undefined.
        assertSame(UndefinedValue.UNDEFINED, ifFunction.call(c, n(0.0), thenBranch))
        assertSame(UndefinedValue.UNDEFINED, ifFunction.call(c, n(1.0), list(s("plain"))))

        val split = ArrayFunction(3)
        assertEquals(listOf("a", "b", ""), texts(split.call(c, s("a,b,"), s(","))))
        // An empty separator splits into single characters; with no separator the result is a
        // one-element list holding the very same value.
        assertEquals(listOf("a", "b", "c"), texts(split.call(c, s("abc"), s(""))))
        val whole = s("a,b")
        assertSame(whole, (split.call(c, whole) as ListValue).elements.single())

        refused(multiply, n(1.0))
        refused(ArithmeticFunction(1))
        refused(lastIndexOf)
        refused(lastIndexOf, s("not a list"))
        refused(ArrayFunction(1), n(1.0))
        refused(ifFunction, BooleanValue(true))
        refused(split, s("a"), s(","), s("x"))
    }

    @Test
    fun encodingFunctions() {
        val decode = EncodingFunction(0)
        assertEquals("A%2Fé b", text(decode.call(c, s("%41%2F%C3%A9%20b"))))
        // Malformed escapes give undefined instead of throwing: %E9 alone is not valid UTF-8 and
        // %4 is cut short.
        assertSame(UndefinedValue.UNDEFINED, decode.call(c, s("%E9")))
        assertSame(UndefinedValue.UNDEFINED, decode.call(c, s("%4")))

        val slice = EncodingFunction(1)
        val letters = list(s("a"), s("b"), s("c"), s("d"), s("e"))
        // Negative indexes count from the end of the five letters: (1, -1) takes indexes 1 to 3,
        // -2 alone the last two, and a start past the end gives an empty list.
        assertEquals(listOf("b", "c", "d"), texts(slice.call(c, letters, n(1.0), n(-1.0))))
        assertEquals(listOf("d", "e"), texts(slice.call(c, letters, n(-2.0))))
        assertEquals(emptyList<String>(), texts(slice.call(c, letters, n(3.0), n(1.0))))

        val hash = EncodingFunction(2)
        assertEquals("900150983cd24fb0d6963f7d28e17f72", text(hash.call(c, s("abc"))))
        // The second and third arguments choose the algorithm and an encoding; an unknown
        // algorithm, or base64 on this input, throws rather than giving undefined.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
            text(hash.call(c, s("616263"), s("SHA-256"), s("base16"))))
        assertSame(UndefinedValue.UNDEFINED, hash.call(c, UndefinedValue.UNDEFINED))
        assertThrows(RuntimeException::class.java) { hash.call(c, s("abc"), s("MD5"), s("base64")) }
        assertThrows(RuntimeException::class.java) { hash.call(c, s("abc"), s("NO-SUCH")) }

        refused(slice, letters)
        refused(slice, s("abc"), n(1.0))
        refused(hash)
    }

    @Test
    fun sequenceFunctions() {
        val map = SequenceFunction(0)
        // The callback gets the element and its index, 1 + 0 = 1 and 2 + 2 = 4, while the null
        // element stays null.
        val sumWithIndex = FunctionValue { _, args -> n(num(args[0]) + num(args[1])) }
        val mapped = map.call(c, list(n(1.0), null, n(2.0)), sumWithIndex) as ListValue
        assertEquals(listOf(1.0, null, 4.0), mapped.elements.map { it?.let(::num) })
        // A ControlValue from the callback is refused with IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            map.call(c, list(n(1.0)), FunctionValue { _, _ -> ControlValue(n(1.0)) })
        }

        val lessOrEqual = SequenceFunction(1)
        // A number and a numeric string compare as numbers, 2 <= 2; undefined against a number
        // gives false.
        assertEquals(true, bool(lessOrEqual.call(c, n(2.0), s("2"))))
        assertEquals(false, bool(lessOrEqual.call(c, s("b"), s("a"))))
        assertEquals(true, bool(lessOrEqual.call(c, list(s("a")), s("b"))))
        assertEquals(false, bool(lessOrEqual.call(c, UndefinedValue.UNDEFINED, n(1.0))))

        val substring = SequenceFunction(2)
        // Bounds are swapped when start is past end, so (4, 1) gives indexes 1 to 3; undefined end
        // runs to the end; a negative start counts as 0 and the macro is evaluated to 2.
        assertEquals("ell", text(substring.call(c, s("hello"), n(4.0), n(1.0))))
        assertEquals("ello", text(substring.call(c, s("hello"), n(1.0), UndefinedValue.UNDEFINED)))
        assertEquals("he", text(substring.call(c, s("hello"), n(-3.0), MacroValue { _, _ -> s("2") })))
        assertEquals("hello", text(substring.call(c, s("hello"))))

        refused(map, list(), n(1.0))
        refused(lessOrEqual, n(1.0))
        refused(substring, n(1.0))
        refused(substring)
    }

    @Test
    fun storedValuesComeFromTheLoadedContainer() {
        val store = ContainerStore()
        val posted = ArrayList<Runnable>()
        // Posted runnables are collected instead of run, so the test decides when the container is
        // applied.
        val loader = ContainerLoader({ posted.add(it) }, store) { ContainerConfig(mapOf("k" to "v", "n" to 5)) }
        val lookup = StoredValueFunction(store)
        assertEquals("fallback", text(lookup.call(c, s("k"), s("fallback"))))

        ContainerLoadTrigger(loader).run()
        assertEquals(1, posted.size)
        // Running the one posted task fills the store; a number comes back as 5.0 and a missing
        // key without fallback as undefined.
        posted.single().run()
        assertEquals("v", text(lookup.call(c, s("k"), s("fallback"))))
        assertEquals(5.0, num(lookup.call(c, s("n"))), 0.0)
        assertSame(UndefinedValue.UNDEFINED, lookup.call(c, s("missing")))
        refused(lookup)
    }

    @Test
    fun chainedIteratorWalksBothSources() {
        // Yields the ListValue's elements, then the second iterator's.
        val chained = ChainedIterator(ValueIterator(list(s("a"), s("b"))), listOf(s("c")).iterator())
        assertEquals("a", text(chained.next() as TemplateValue<*>))
        val rest = ArrayList<String>()
        chained.forEachRemaining { rest.add(text(it as TemplateValue<*>)) }
        assertEquals(listOf("b", "c"), rest)
        assertThrows(UnsupportedOperationException::class.java) { chained.remove() }
    }
}
