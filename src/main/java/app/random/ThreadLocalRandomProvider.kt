package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [kotlin.random.Random] backed by Java's [ThreadLocalRandom].
 */
class ThreadLocalRandomProvider : kotlin.random.Random() {

    /**
     * from is inclusive and until exclusive; nextInt throws if until is not greater than from.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    val impl: Random get() = ThreadLocalRandom.current()

    // The upper bitCount bits of the next int from impl.
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
