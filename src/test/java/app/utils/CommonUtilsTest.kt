/*
 * Checks three CommonUtils helpers. fromJson binds a JSON object into a plain class by field name,
 * including string lists, a nested object and a list of objects. sha256Hex is compared with the
 * JDK's MessageDigest. mergeServices joins the "services" arrays of two JSON texts into one set.
 */
package app.utils

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.MessageDigest
import java.util.HexFormat

class CommonUtilsTest {

    /**
     * No-argument classes whose default values show which fields fromJson set and which it left
     * alone.
     */
    class Pet {
        var kind: String = ""
        var legs: Int = 0
    }

    class Owner {
        var name: String = "unset"
        var age: Int = 0
        var active: Boolean = false
        var score: Float = 0f
        var tags: List<String> = emptyList()
        var pet: Pet? = null
        var pets: List<Pet> = emptyList()
        var note: String = "kept"
    }

    @Test
    fun jsonBinderReadsScalarsListsAndNestedObjects() {
        val json = """{"name":"Ada","age":36,"active":true,"score":2.5,"tags":["x","y"],
            "pet":{"kind":"cat","legs":4},"pets":[{"kind":"dog","legs":3},{"kind":"bird","legs":2}],
            "unknown":1}"""
        val owner = CommonUtils.fromJson(json, Owner::class.java) as Owner
        assertEquals("Ada", owner.name)
        assertEquals(36, owner.age)
        assertEquals(true, owner.active)
        assertEquals(2.5f, owner.score)
        assertEquals(listOf("x", "y"), owner.tags)
        assertEquals("cat", owner.pet!!.kind)
        assertEquals(4, owner.pet!!.legs)
        assertEquals(listOf("dog" to 3, "bird" to 2), owner.pets.map { it.kind to it.legs })
        // A field the JSON lacks keeps its constructor value.
        assertEquals("kept", owner.note)
        // An empty input gives null rather than an exception.
        assertEquals(null, CommonUtils.fromJson("", Owner::class.java))
    }

    @Test
    fun sha256HexGivesTheUpperCaseDigestOfTheUtf8Text() {
        for (text in listOf("abc", "héllo wörld", "")) {
            // The expected digest is computed independently. The empty text checks the digest of
            // zero bytes, and the accented text checks that UTF-8 bytes are hashed.
            val expected = HexFormat.of().withUpperCase()
                .formatHex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))
            assertEquals(expected, CommonUtils.sha256Hex(text))
        }
    }

    private fun servicesOf(json: String): Set<String> {
        val array = JSONObject(json).getJSONArray("services")
        return (0 until array.length()).map { array.getString(it) }.toSet()
    }

    @Test
    fun mergeServicesJoinsBothListsWithoutDuplicates() {
        val a = """{"services":["push","analytics"]}"""
        val b = """{"services":["analytics","account"]}"""
        assertEquals(setOf("push", "analytics", "account"), servicesOf(CommonUtils.mergeServices(a, b)))
        // An empty second argument leaves just the first list's services.
        assertEquals(setOf("push", "analytics"), servicesOf(CommonUtils.mergeServices(a, "")))
        // Merging a text with itself returns text equal to the input, not a rewritten one.
        assertEquals(a, CommonUtils.mergeServices(a, a))
        // When the merged set is empty, the result is an empty string rather than a JSON object.
        assertEquals("", CommonUtils.mergeServices("""{"services":[]}""", ""))
    }
}
