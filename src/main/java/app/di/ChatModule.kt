package app.di

import api.LikesClient
import app.account.ChatRepository
import app.account.ChatRepositoryImpl
import app.chat.ChatChannelViewModel
import app.chat.ChatTabViewModel
import app.onboarding.GetOnboardingFinishedUseCase
import app.partner.UnMatchUserUseCase
import kotlinx.coroutines.Dispatchers.IO
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import subscription.boost.ChatStore
import subscription.boost.Syncable

/** The app's side of chat: the backend's chat calls, the chat tab's and the chat screen's view models. */
val chatModule: Module = module {
    single { ChatStore(get()) } bind Syncable::class
    single<ChatRepository> { ChatRepositoryImpl(get(), get<LikesClient>(), get(), get()) }
    factory { GetOnboardingFinishedUseCase(IO, get()) }
    factory { ChatChannelViewModel(get(), get(), get(), get(), get()) }
}
