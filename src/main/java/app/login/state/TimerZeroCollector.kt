package app.login.state

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Marks whether the OTP timer has reached zero. **/
internal class TimerZeroCollector(
    private val isZero: MutableState<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any Number type is accepted; a non-Number value makes the cast throw.
        val v = (value as Number).toLong()
        isZero.value = v == 0L
    }
}
