/*
 * Singleton no-argument factory that returns a new ThirdState on each invocation.
 */
package app.flow

import app.state.ThirdState

object ThirdStateFactory : () -> Any {
    override fun invoke(): Any = ThirdState()
}
