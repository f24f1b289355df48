/*
 * Runs a fixed sequence on the given config: clears e and g, then passes a series of pairs to a,
 * starting with the ktor Auth plugin and an HttpClientConfigurer over tokenService. The debug pair
 * is added only when debugEnabled is true.
 */
package app.client

import app.location.ActionLambda
import io.ktor.client.plugins.auth.Auth
import app.ui.compose.MappingFunction
import app.state.AppStateRepository
import app.network.AuthRepository
import app.network.HttpClientConfigurer
import app.network.config.TimeoutConfigurator
import app.config.ModuleConfigurator

class ClientConfigurator(
    private val debugEnabled: Boolean,
    private val tokenService: AuthRepository,
    private val stateHolder: AppStateRepository,
) {

    fun configure(config: sr.e_2) : Unit = with(config) {
        e = false
        g = false

        a(Auth, HttpClientConfigurer(tokenService, 3))

        a(`as`.f_2.c, ModuleConfigurator.baseConfig)

        a(bs.o_2.e, ModuleConfigurator.extraConfig)

        a(yr.f1_2.d, TimeoutConfigurator(debugEnabled, 1))

        if (debugEnabled) {
            a(yr.v0_2.g, ModuleConfigurator.debugConfig)
        }

        a(yr.e_2.b, MappingFunction(HttpClientConfigurer(tokenService, 4), 19))

        // Because g is set to true only here, every earlier a call runs with g false and only the
        // ActionLambda pair runs with g true.
        g = true

        a(yr.w_2.d, ActionLambda(stateHolder, 26))
    }
}
