/*
 * Runs one suspend operation off the main thread and reports its outcome to callbacks on Main.
 * execute gathers params and callbacks, has the runner wrap them and register a cancel hook, then
 * launches a flow that runs executeSuspend on IO. The start callback fires first, then success or
 * error, then completion.
 */
package app.usecase

import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

abstract class UseCase<Params, T> {

    /**
     * Holds the latest launched job; each execute overwrites it, and CancelOnDispose cancels
     * whatever is stored here.
     */
    var job: Job? = null
    private val ioContext: CoroutineContext = Dispatchers.IO
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    fun execute(useCaseRunner: UseCaseRunner, configure: UseCaseCallbacks<T, Params>.() -> Unit) {
        val builder = UseCaseCallbacks<T, Params>().apply(configure)
        val handler = useCaseRunner.prepare(builder.onSuccess, builder.onError)
        val params = builder.params

        useCaseRunner.registerCancelHandler(CancelOnDispose(this))

        // The success callback is read from appId because UseCaseRunnerImpl.prepare stores
        // onSuccess there.
        job = scope.launch {
            flow<UseCaseResult<T>> {
                // params!! throws when no params were set; runCatching turns that, like any
                // failure from executeSuspend, into an Error result.
                runCatching { executeSuspend(params!!) }
                    .onSuccess { data -> emit(UseCaseResult.Success(data)) }
                    .onFailure { e -> emit(UseCaseResult.Error(e)) }
            }
                .flowOn(ioContext)
                .onStart { (handler.startCallback as (() -> Unit)?)?.invoke() }
                .onEach { result ->
                    when (result) {
                        is UseCaseResult.Success -> {
                            (handler.appId as ((T) -> Unit)?)?.invoke(result.data)
                        }
                        is UseCaseResult.Error -> {
                            (handler.errorCallback as ((Throwable) -> Unit)?)?.invoke(result.error)
                        }
                    }
                }
                .onCompletion { (handler.completeCallback as (() -> Unit)?)?.invoke() }
                .collect()
        }
    }

    @Throws(IOException::class)
    abstract suspend fun executeSuspend(params: Params): T
}
