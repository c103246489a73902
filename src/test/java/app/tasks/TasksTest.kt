/*
 * Checks the task completion source and its task: the first setResult or setException fixes the
 * outcome, and later calls change nothing. Listeners added before or after completion each run
 * once on their executor. Tasks.await blocks its caller until a background thread completes the
 * task, then returns the result or throws.
 */
package app.tasks

import app.tasks.api.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

class TasksTest {
    /**
     * Runs each listener on the calling thread, so the calls list is already filled when the next
     * line runs and the asserts need no waiting.
     */
    private val direct = Executor { it.run() }

    @Test
    fun firstOutcomeWinsAndReachesEachListenerOnce() {
        val calls = mutableListOf<String>()
        val source = TaskCompletionSource<String>()
        source.task.addOnSuccessListener(direct) { calls += "success $it" }
            .addOnFailureListener(direct) { calls += "failure" }
            .addOnCompleteListener(direct) { calls += "complete ${it.isSuccessful}" }
        source.setResult("a")
        // Both later completions are ignored: no failure entry appears, and the late success
        // listener still sees "a".
        source.setException(IllegalStateException())
        source.setResult("b")
        source.task.addOnSuccessListener(direct) { calls += "late $it" }
        assertEquals(listOf("success a", "complete true", "late a"), calls)

        val failed = TaskCompletionSource<String>()
        val error = IllegalStateException("x")
        failed.setException(error)
        failed.task.addOnFailureListener(direct) { calls += "failure ${it.message}" }
            .addOnSuccessListener(direct) { calls += "success" }
        assertEquals("failure x", calls.last())
        // getResult on a failed task throws an exception whose cause is the very exception that
        // was set, so the check is assertSame on cause.
        assertSame(error, runCatching { failed.task.getResult() }.exceptionOrNull()!!.cause)
    }

    @Test
    fun awaitBlocksUntilTheTaskCompletes() {
        val source = TaskCompletionSource<String>()
        TaskExecutors.INSTANCE.background.execute { Thread.sleep(100); source.setResult("done") }
        assertEquals("done", Tasks.await(source.task))

        val failed = TaskCompletionSource<String>()
        val error = IllegalStateException()
        TaskExecutors.INSTANCE.background.execute { Thread.sleep(100); failed.setException(error) }
        val thrown = runCatching { Tasks.await(failed.task) }.exceptionOrNull()
        assertTrue(thrown is ExecutionException)
        assertSame(error, thrown!!.cause)
    }
}
