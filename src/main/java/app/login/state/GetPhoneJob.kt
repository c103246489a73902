/*
 * Turns each Resource emitted by the phone flow into a new PhoneState on the view model, so each
 * emission replaces the previous state instead of merging with it.
 */
package app.login.state

import app.model.PhoneState
import resource.Resource

internal class GetPhoneJob(
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke(result: Resource<*>) {
        when (result) {
            is Resource.Success -> viewModel.phoneState.value = PhoneState(phone = result.data as Pair<*, *>?)
            is Resource.Error -> viewModel.phoneState.value = PhoneState(error = result.message)
            is Resource.Loading -> viewModel.phoneState.value = PhoneState(isLoading = true)
        }
    }
}
