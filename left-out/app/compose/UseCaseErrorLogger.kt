/*
 * Implements one suspend two-argument callback whose integer kind, fixed at construction, picks
 * one of several unrelated bodies inside a single when. Kinds 0 and 1 run a stored block against
 * the scope of the node passed to the second constructor. Kinds 2 to 5 cast the first argument to
 * a pipeline context and work on its subject. Kinds 6 to 22, and any other value, cast the second
 * argument to a Throwable, log it at Error level when the shared logger allows it, then pass it
 * with the target use case's error tracker to AppUtils.reportError. The target field holds
 * whatever object the chosen kind casts to, so pairing a kind with the wrong target or argument
 * type fails with a cast exception only when the callback runs.
 */
package app.compose

import app.auth.ShouldShowForceLogoutDialogFlowUseCase
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.GetLikeFiltersLocationFlowUseCase
import app.likes.GetLikesFlowUseCase
import app.likes.GetMatchedFlowUseCase
import app.likes.GetRemainingXtraLikesFlowUseCase
import app.likes.GetTotalLikesCountFlow
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.node.BaseNode
import app.notificationsettings.GetNotificationSettingsFlowUseCase
import app.onboarding.GetSearchSettingsFlowUseCase
import app.onboarding.GetUserLastLocationFlowUseCase
import app.onboarding.IsUserLoggedInFlowUseCase
import app.partner.GetCurrentUserFlowUseCase
import app.partner.GetCustomLocationFlow
import app.partner.GetMatchingUsersFlowUseCase
import app.partner.GetSwipeCountFlowUseCase
import app.partner.GetUserFlowUseCase
import app.search.update.SearchSettingsFlowUseCase
import app.subscription.GetBoostStateFlowUseCase
import app.text.CommonHelpers
import app.util.AppUtils

/**
 * Shared suspend callback; [kind] selects the behaviour: running a node's block on its scope,
 * HTTP pipeline interceptors, or logging and reporting an error caught in a use case flow.
 */
class UseCaseErrorLogger : suspend (Any?, Any?) -> Unit {
    /**
     * Set once per instance and never changed; values 0 to 22 have their own branch, and any other
     * value, negative ones included, falls to the last branch.
     */
    val kind: Int
    /**
     * Holds the block for kinds 0 and 1 and, for every other kind, the object that branch casts
     * to; it is typed Any? so one class can serve every kind.
     */
    val target: Any?
    val node: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        // node stays null here, so this constructor only suits kinds that never read it; kinds 0
        // and 1 would fail at the cast of node.
        this.node = null
    }

    /**
     * Meant for kinds 0 and 1: the block is stored in target, and node must be a ScopedNode
     * because those branches cast it to read its scope.
     */
    constructor(node: BaseNode, block: suspend (NodeScope) -> Unit, kind: Int) {
        this.kind = kind
        this.target = block
        this.node = node
    }

    /**
     * The cast of target to a suspend function type cannot check the parameter type at runtime, so
     * a block of the wrong type would fail only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?) {
        // Kinds 0 and 1 ignore both arguments, kinds 2 to 5 read only first, and kinds 6 and up
        // read only second.
        when (kind) {
            0 -> {
                // The scope is read when the callback runs, not at construction, so it is the
                // node's scope at that moment.
                val scope = (node as ScopedNode).scope
                (target as suspend (NodeScope) -> Unit).invoke(scope)
            }
            1 -> {
                val scope = (node as ScopedNode).scope
                (target as suspend (NodeScope) -> Unit).invoke(scope)
            }
            2 -> {
                val pipeline = first as ss.e_2
                // Any Throwable raised while proceeding is recorded and then rethrown unchanged,
                // so the caller still sees the original failure.
                try {
                    pipeline.f()
                } catch (cause: Throwable) {
                    val monitor = (target as sr.c_2).j
                    val event = ng.a_2.d
                    ij.c_2((pipeline.a as tr.b_2).h(), cause)
                    // The monitor event is raised only after ij.c_2 has been called with the
                    // subject's h() value and the cause.
                    monitor.n(event)
                    // Rethrowing keeps this branch from swallowing the error; without it the
                    // caller would carry on as if proceeding had succeeded.
                    throw cause
                }
            }
            3 -> {
                val pipeline = first as ss.e_2
                // Captured before anything changes the request, so the closing log line can show
                // the url both before and after defaults are applied.
                val originalUrl = (pipeline.a as ds.c_2).a.toString()
                // A fresh defaults object is created on every call, so nothing the plugin block
                // sets carries over from one request to the next.
                val defaults = yr.d_2()
                val plugin = target as yr.e_2
                val request = pipeline.a as ds.c_2
                val requestHeaders = request.c
                val defaultHeaders = defaults.a
                sj.g_2.g(defaultHeaders, requestHeaders)
                // The plugin's block runs only after the request headers and the defaults' headers
                // have been passed to sj.g_2.g, so it sees the defaults in that state.
                plugin.a.invoke(defaults)
                val defaultUrl = defaults.b.b()
                val requestUrl = request.a
                // Only a request whose protocol equals hs.a0_2.c takes the default url's protocol;
                // a request with any other protocol keeps its own.
                val hasDefaultProtocol = requestUrl.a == hs.a0_2.c
                val defaultProtocol = defaultUrl.a
                if (hasDefaultProtocol) {
                    requestUrl.e(defaultProtocol)
                }
                // Only a request without its own host is merged into the default url
                if (requestUrl.b.isEmpty()) {
                    // The builder is filled from the default url first and the request's parts are
                    // laid over it afterwards, so a request value wins wherever the checks below
                    // let it through.
                    val merged = hs.y_2()
                    merged.e(defaultProtocol)
                    merged.d(defaultUrl.b)
                    merged.c = defaultUrl.a()
                    up.f_2.D(merged, defaultUrl.j.value)
                    merged.e = defaultUrl.l.value
                    merged.f = defaultUrl.m.value
                    val defaultParameters = x7.q_2.b()
                    defaultParameters.f(x7.s_2.u(defaultUrl.k.value))
                    // merged.i and merged.j are both built from the same defaultParameters, so
                    // they start out matching.
                    merged.i = defaultParameters
                    merged.j = hs.d0_2(defaultParameters)
                    merged.g = defaultUrl.n.value
                    merged.d = defaultUrl.h
                    // The request's protocol, possibly already replaced above, overrides the
                    // default protocol set at the start of the builder.
                    merged.e(requestUrl.a)
                    val requestPort = requestUrl.c
                    // A request port of 0 leaves the default url's port in place; any non-zero
                    // port replaces it.
                    if (requestPort != 0) {
                        merged.c = requestPort
                    }
                    // An empty request path keeps the default path; an empty default path, or a
                    // request path whose mt.k0_2.N result is empty, takes the request path whole;
                    // otherwise all default segments but the last are kept and the request
                    // segments are appended. For default [api, v1, ""] and request [users], the
                    // loop keeps api and v1, giving [api, v1, users].
                    var path = merged.h
                    val requestPath = requestUrl.h
                    if (!requestPath.isEmpty()) {
                        if (path.isEmpty() || mt.k0_2.N(requestPath).isEmpty()) {
                            path = requestPath
                        } else {
                            // The capacity equals the result size: every request segment plus all
                            // but one default segment, 1 + 3 - 1 = 3 in the example above.
                            val joined = nt.b_2(requestPath.size + path.size - 1)
                            for (index in 0 until path.size - 1) {
                                joined.add(path[index])
                            }
                            joined.addAll(requestPath)
                            path = mt.z_2.a(joined)
                        }
                    }
                    merged.c(path)
                    // Only a non-empty request value for g replaces the one copied from the
                    // default url.
                    if (requestUrl.g.isNotEmpty()) {
                        merged.g = requestUrl.g
                    }
                    // The default parameters are set aside before the request's parameters replace
                    // them, and the loop below acts only on default names the request does not
                    // contain: for defaults a and b and a request with only a, a keeps the
                    // request's values and only b is handled.
                    val previousParameters = x7.q_2.b()
                    sj.g_2.g(previousParameters, merged.i)
                    val requestParameters = requestUrl.i
                    merged.i = requestParameters
                    // merged.j is rebuilt together with merged.i, keeping the two in step as at
                    // the earlier assignment.
                    merged.j = hs.d0_2(requestParameters)
                    for ((key, values) in previousParameters.a()) {
                        if (!merged.i.contains(key)) {
                            merged.i.d(key, values)
                        }
                    }
                    d9.e_2.m0(requestUrl, merged)
                }
                val defaultAttributes = defaults.c
                // Iterates over a copy of the default attribute keys and acts only on keys for
                // which request.f.a returns false, so attributes the request already holds are
                // left alone.
                for (key in mt.k0_2.y0(defaultAttributes.c().keys)) {
                    if (!request.f.a(key)) {
                        request.f.e(key, defaultAttributes.b(key))
                    }
                }
                // The request headers are cleared before the value built by hs.n_2 from the
                // defaults' headers is passed to them, so afterwards they rest on that defaults
                // object alone.
                request.c.clear()
                request.c.f(hs.n_2(defaultHeaders.b))
                // Logs the url captured at the start beside the request's url after merging.
                yr.f_2.a.s(
                    com.revenuecat.purchases.c_2.o("Applied DefaultRequest to ", originalUrl, ". New url: ")
                        .append(request.a).toString()
                )
            }
            4 -> {
                val pipeline = first as ss.e_2
                val transformed = (target as `as`.f_2).a(pipeline.a as ds.c_2, pipeline.e())
                // A null result leaves the subject as it is and returns without calling
                // pipeline.h; any other value is handed to pipeline.h.
                if (transformed == null) {
                    return
                }
                pipeline.h(transformed)
            }
            5 -> {
                val pipeline = first as ss.e_2
                val plugin = target as bs.o_2
                val request = pipeline.a as ds.c_2
                val filters = plugin.c
                // An empty filter list logs every request; otherwise one matching filter is
                // enough, and any stops at the first match, so later filters are not called.
                val shouldLog = filters.isEmpty() || filters.any { it.invoke(request) }
                if (!shouldLog) {
                    (pipeline.a as ds.c_2).f.e(bs.p_2.b, Unit)
                    // request.f.e has just been called with bs.p_2.b and Unit, and the branch
                    // returns without calling pipeline.h.
                    return
                }
                // A failure while logging the request must not stop the request itself
                val loggedContent = try {
                    bs.o_2.a(plugin, pipeline.a as ds.c_2)
                } catch (ignored: Throwable) {
                    // A null here makes the next step fall back to the unchanged content from
                    // pipeline.e().
                    null
                }
                try {
                    pipeline.h(loggedContent ?: pipeline.e())
                } catch (cause: Throwable) {
                    val failedRequest = pipeline.a as ds.c_2
                    // The failure message is written only when plugin.b.info is set, but the cause
                    // is rethrown either way.
                    if (plugin.b.info) {
                        plugin.a.f("REQUEST " + d9.e_2.i(failedRequest.a) + " failed with exception: " + cause)
                    }
                    throw cause
                }
            }
            6 -> {
                // second must be a Throwable; any other value, null included, makes the cast throw
                // before anything is logged or reported.
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                // The level check comes before the message is built, so concatThrowable is skipped
                // when Error is below the configured minimum; the report that follows is sent
                // whatever the level.
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error ShouldShowForceLogoutDialogFlowUseCase: ", throwable), null)
                }
                // target must be the use case whose flow failed; its errorTracker is the one
                // reportError receives.
                AppUtils.reportError((target as ShouldShowForceLogoutDialogFlowUseCase).errorTracker, throwable)
            }
            7 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetLikesFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetLikesFlowUseCase).errorTracker, throwable)
            }
            8 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetMatchedFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetMatchedFlowUseCase).errorTracker, throwable)
            }
            9 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetRemainingXtraLikesFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetRemainingXtraLikesFlowUseCase).errorTracker, throwable)
            }
            10 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetTotalLikesCountFlow: ", throwable), null)
                }
                AppUtils.reportError((target as GetTotalLikesCountFlow).errorTracker, throwable)
            }
            11 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error in GetNotificationSettingsFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetNotificationSettingsFlowUseCase).errorTracker, throwable)
            }
            12 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetSearchSettingsFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetSearchSettingsFlowUseCase).errorTracker, throwable)
            }
            13 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetUserLastLocationFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetUserLastLocationFlowUseCase).errorTracker, throwable)
            }
            14 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error IsUserLoggedInFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as IsUserLoggedInFlowUseCase).errorTracker, throwable)
            }
            15 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetBoostStateFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetBoostStateFlowUseCase).errorTracker, throwable)
            }
            16 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetSearchSettingsFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as SearchSettingsFlowUseCase).errorTracker, throwable)
            }
            17 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    // Unlike the other kinds, the message is just the use case name and the
                    // throwable goes to the logger as its own argument instead of being joined
                    // into the text.
                    logger.log(level, "", "GetCurrentUserFlowUseCase", throwable)
                }
                AppUtils.reportError((target as GetCurrentUserFlowUseCase).errorTracker, throwable)
            }
            18 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetMatchingUsersFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetMatchingUsersFlowUseCase).errorTracker, throwable)
            }
            19 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetSwipeCountFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetSwipeCountFlowUseCase).errorTracker, throwable)
            }
            20 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetCustomLocationFlow: ", throwable), null)
                }
                AppUtils.reportError((target as GetCustomLocationFlow).errorTracker, throwable)
            }
            21 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetUserFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetUserFlowUseCase).errorTracker, throwable)
            }
            22 -> {
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetLikeFiltersFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetLikeFiltersFlowUseCase).errorTracker, throwable)
            }
            else -> {
                // Reached by kind 23 and by every value with no branch of its own, negative ones
                // included, so any such kind needs a GetLikeFiltersLocationFlowUseCase target.
                val throwable = second as Throwable
                val logger = DefaultLogger.instance
                val level = Severity.Error
                if (logger.config.minLevel <= level) {
                    logger.log(level, "", CommonHelpers.concatThrowable("Error GetLikeFiltersLocationFlowUseCase: ", throwable), null)
                }
                AppUtils.reportError((target as GetLikeFiltersLocationFlowUseCase).errorTracker, throwable)
            }
        }
    }
}
