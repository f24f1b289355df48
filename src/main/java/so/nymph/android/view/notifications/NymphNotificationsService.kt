/*
 * Receives Firebase push messages and new registration tokens, logs each at debug level, then
 * hands the work to coroutines so the callbacks return quickly. The repository and processor are
 * pulled lazily from the global Koin container on first use. Messages go to the processor on a
 * scope owned by the service, while tokens are uploaded in a coroutine launched on the token
 * repository, which serves as its own scope.
 */
package so.nymph.android.view.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import push.TokenRepository

class NymphNotificationsService : FirebaseMessagingService(), KoinComponent {
	private val tokenRepository: TokenRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		getKoin().get<TokenRepository>()
	}
	private val messageProcessor: MessageProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		getKoin().get<MessageProcessor>()
	}
	
	/**
	 * SupervisorJob stops one failed processing job from cancelling the scope and later messages;
	 * the lazy wrapper is read at once, so the dispatcher is fetched when the service is
	 * constructed.
	 */
	private val serviceScope: CoroutineScope = CoroutineScope(
		SupervisorJob() + lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			getKoin().get<CoroutineDispatcher>()
		}.value
	)
	
	/**
	 * Always uses the global context, so Koin must be started before this service is created.
	 */
	override fun getKoin(): Koin = GlobalContext.get()
	
	override
	fun onMessageReceived(message: RemoteMessage) {
		super.onMessageReceived(message)
		
		// Debug-level log, only emitted when the configured minimum level allows it
		val logger = DefaultLogger.logger
		val level = Severity.Debug
		if (logger.config.minLevel <= level) {
			logger.log(level, "", "onMessageReceived: ${message.data}", null)
		}
		
		// onMessageReceived returns before processing finishes.
		serviceScope.launch {
			messageProcessor.process(message)
		}
	}
	
	override
	fun onNewToken(token: String) {
		// Debug-level log, only emitted when the configured minimum level allows it
		val logger = DefaultLogger.logger
		val level = Severity.Debug
		if (logger.config.minLevel <= level) {
			logger.log(level, "", "onNewToken", null)
		}
		
		// The upload runs in the repository's own scope rather than serviceScope.
		tokenRepository.launch {
			tokenRepository.uploadToken(token)
		}
	}
}
