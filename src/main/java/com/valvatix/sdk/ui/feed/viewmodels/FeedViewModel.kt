package com.valvatix.sdk.ui.feed.viewmodels

import base.BaseViewModel
import fb.x_2
import ij.e_2
import routines.LoginFactory
import routines.MessageSendRoutine
import routines.ProductsClickRoutine
import app.viewevent.ViewEvent2

class FeedViewModel : BaseViewModel() {

    fun handleAction(viewEvent2: ViewEvent2) {
        // Each handled event starts its routine through e_2.b, passing this view model to the
        // routine.
        when (viewEvent2) {
            is ViewEvent2.FetchProducts -> TODO()
            is ViewEvent2.FetchEventViewers -> TODO()
            is ViewEvent2.OnProductsClick -> e_2.b(
                null,
                null,
                0,
                ProductsClickRoutine(this@FeedViewModel, 0, null),
                3
            )
            is ViewEvent2.UpdateCurrentPosition -> TODO()
            is ViewEvent2.OnMessageSend -> e_2.b(
                x_2.x(this),
                null,
                0,
                MessageSendRoutine(this@FeedViewModel, 0, null, null),
                3
            )
            is ViewEvent2.OnProgressChanged -> TODO()
            is ViewEvent2.OnDurationChanged -> TODO()
            is ViewEvent2.ToggleTextDialog -> TODO()
            is ViewEvent2.OnTextChanged -> TODO()
            is ViewEvent2.ToggleChatVisibility -> TODO()
            is ViewEvent2.SetPlayButtonVisibility -> TODO()
            is ViewEvent2.OnEventCardClicked -> TODO()
            is ViewEvent2.UnspecifiedEvent -> TODO()
            is ViewEvent2.OnStreamInfoSheetAcceptClick -> e_2.b(
                x_2.x(this),
                null,
                0,
                LoginFactory(null, this@FeedViewModel, null),
                3
            )
        }
    }
}
