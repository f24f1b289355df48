/*
 * Loads the current user through the view model's use case and copies that user into the view
 * model's mutable state.
 */
package app.profile

import app.partner.GetCurrentUserParams
import kotlinx.coroutines.flow.update

class LoadCustomerInfoJob(
  private val viewModel: UserProfileViewModel,
) {
  suspend fun run() {
    viewModel.getCurrentUserUseCase.invoke(
      GetCurrentUserParams(false),
    ).onSuccess { user ->
      viewModel.mutableState.update {
        // The report option is shown only when the fetched user's id differs from the userId
        // already held in state.
        it.copy(
          currentUser = user,
          showReportOption = user.id != viewModel.state.value.userId,
        )
      }
    }.onFailure {
      // Failure leaves state unchanged and only emits an error event.
      viewModel.eventFlow.emit(
        UserProfileScreenEvent.ErrorEvent(it),
      )
    }
  }
}
