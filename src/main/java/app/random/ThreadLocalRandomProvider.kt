package app.random

import bj.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [bj.a_2] backed by Java's [ThreadLocalRandom].
 */
class ThreadLocalRandomProvider : a_2() {

    /**
     * from is inclusive and until exclusive; nextInt throws if until is not greater than from.
     */
    override fun c(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun d(): Random = ThreadLocalRandom.current()
}
