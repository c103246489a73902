package app.login.state

import app.model.PhoneState
import app.util.ResultState

internal class GetPhoneJob(
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke(result: ResultState<*>) {
        // Each result replaces phoneState with a fresh PhoneState holding just that outcome.
        when (result) {
            is ResultState.Success -> viewModel.phoneState.value = PhoneState(phone = result.data as Pair<*, *>?)
            is ResultState.Error -> viewModel.phoneState.value = PhoneState(error = result.message)
            is ResultState.Loading -> viewModel.phoneState.value = PhoneState(isLoading = true)
        }
    }
}
