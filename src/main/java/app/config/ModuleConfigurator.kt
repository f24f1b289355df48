/*
 * Dispatches on a fixed integer to one of several small behaviours behind the single function type
 * (Any?) -> Any?: returning an entity's name, logging one success line, registering Koin
 * definitions into a module, or passing a fixed entity name to a callback. The companion holds one
 * shared instance per variant in use, and invoke is the entry point that casts its argument and
 * either returns a name or returns Unit after a side effect. Module registration goes from invoke
 * into defineModules, which builds Koin bean definitions by hand, as view-model factories or as
 * storage singletons. Callback variants go through emitScreenName, which calls the callback once
 * with one string.
 */
package app.config

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import app.chat.ChatTabViewModel
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.bind
import kotlin.reflect.KClass
import app.settings.ContextHolder
import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.GenderInfo
import app.dating.RelationshipStyle
import app.dating.Sexuality
import app.norvenex.DatingIntentionViewModel
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import onboarding.OnboardingViewModel
import onboarding.RegisterViewModel
import app.deals.DatingIntentionsViewModel
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import app.deals.SexualityViewModel
import org.koin.core.module.Module
import app.profile.LikesViewModel
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import app.dating.likes.DatingCompositionsViewModel
import app.dating.likes.SexualitiesLikeFilterViewModel
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.logging.LogConfig
import app.client.DefinitionFactory
import app.client.DependencyModule
import app.profile.SearchSettingsViewModel
import app.profile.CustomLocationViewModel
import app.dating.likes.DesiresViewModel
import app.profile.InvitePartnerConfirmationViewModel
import app.profile.ImageUploadViewModel
import app.profile.LikeFiltersViewModel
import app.profile.MainViewModel
import app.profile.MatchingViewModel
import app.profile.MyLikesViewModel
import app.profile.NotificationSettingsViewModel
import app.profile.PremiumViewModel
import app.profile.SexualityViewModel as ProfileSexualityViewModel
import app.profile.ProfileViewModel
import app.profile.ReportUserViewModel
import app.profile.SearchProfileViewModel
import app.profile.UserInfoViewModel
import app.profile.UserProfileViewModel
import app.database.queries.ContextHolder as QueryRunner
import app.di.scope.ScopeRegistry
import config.SettingsProvider
import strings.SharedStringsProvider

/**
 * A single function object that does one of thirty unrelated jobs, picked by variant. It
 * implements (Any?) -> Any? so each instance can be handed wherever a one-argument lambda is
 * expected: as a config block, a mapper, a predicate or a module definition. Every job begins by
 * casting its argument. A value of the wrong type therefore fails with a cast exception, not with
 * a silent default.
 */
class ModuleConfigurator(
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * Each constant's variant number is the key that invoke, installClientConfig, defineModules,
     * emitScreenName and installTimeouts switch on. Changing a number here without changing the
     * matching branch routes the constant to other behaviour. A new instance whose number is not
     * handled, such as ModuleConfigurator(30), falls into the else branch of invoke and is treated
     * like likeFiltersDatingCompositionSerialName.
     */
    companion object {
        /**
         * Variant 0 casts its argument to DatingComposition and returns that composition's name.
         */
        val datingCompositionName: ModuleConfigurator = ModuleConfigurator(0)

        /**
         * Variant 2 casts its argument to GenderInfo and returns its name.
         */
        val genderName: ModuleConfigurator = ModuleConfigurator(2)

        /**
         * Variant 3 casts its argument to Sexuality and returns its name.
         */
        val sexualityName: ModuleConfigurator = ModuleConfigurator(3)

        /**
         * Variant 4 accepts only null and writes one line through the default logger.
         */
        val logSuccess: ModuleConfigurator = ModuleConfigurator(4)

        /**
         * Variant 16 takes a Koin Module and registers the view-model factories into it.
         */
        val viewModelModule: ModuleConfigurator = ModuleConfigurator(16)

        /**
         * Variant 17 takes a Koin Module and registers the storage singletons into it.
         */
        val storageModule: ModuleConfigurator = ModuleConfigurator(17)

        /**
         * Variants 18 and 19 both read the name of a DatingComposition, the same value variant 0
         * returns.
         */
        val datingCompositionKey: ModuleConfigurator = ModuleConfigurator(18)

        val datingCompositionLabel: ModuleConfigurator = ModuleConfigurator(19)

        /**
         * Variants 20 and 22 both read the name of a DatingIntention.
         */
        val datingIntentionKey: ModuleConfigurator = ModuleConfigurator(20)

        /**
         * Variants 21 and 23 both read the name of a RelationshipStyle.
         */
        val relationshipStyleKey: ModuleConfigurator = ModuleConfigurator(21)

        val datingIntentionLabel: ModuleConfigurator = ModuleConfigurator(22)

        val relationshipStyleLabel: ModuleConfigurator = ModuleConfigurator(23)

        /**
         * Variants 24 to 28 take a (String) -> Unit callback and call it with a fixed entity name.
         */
        val datingCompositionSerialName: ModuleConfigurator = ModuleConfigurator(24)

        val datingIntentionSerialName: ModuleConfigurator = ModuleConfigurator(25)

        val desireSerialName: ModuleConfigurator = ModuleConfigurator(26)

        val genderSerialName: ModuleConfigurator = ModuleConfigurator(27)

        val interestSerialName: ModuleConfigurator = ModuleConfigurator(28)

        /**
         * Variant 29 has no case of its own in invoke or emitScreenName and works only through
         * their else branches.
         */
        val likeFiltersDatingCompositionSerialName: ModuleConfigurator = ModuleConfigurator(29)
    }

    /**
     * Variant 10 declares the network graph and variant 16 the view models. Variant 17, and any
     * other variant that gets here, declares the storage graph through the else branch.
     */
    @OptIn(KoinInternalApi::class)
    fun defineModules(module: Module) {
        when (variant) {
            // Every view model here is declared with Kind.Factory through a FactoryInstanceFactory.
            // Nothing in this branch reads module.eager or calls prepareForCreationAtStart, unlike
            // the Singleton branches.
            16 -> {
                // The onboarding and register definitions come from DefinitionFactory; the profile
                // group that follows comes from DependencyModule, so a change to one view model's
                // creation lambda belongs in whichever holder its line reads.
                val onboarding = DefinitionFactory.onboardingViewModelDefinition
                // Every definition in this branch is scoped to the root scope qualifier, so these
                // factories resolve from Koin's global scope.
                val rootScope = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                // With no secondary types, each factory is found only by its own class; a lookup
                // by a supertype or interface of a view model finds nothing.
                val noSecondaryTypes = emptyList<KClass<*>>()
                // indexPrimaryType files the factory under a key made of the class, the null
                // qualifier and the root scope, so each view model is looked up by class alone,
                // and a second unqualified definition of the same class here would land on the
                // same key.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        OnboardingViewModel::class,
                        null,
                        onboarding,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val register = DefinitionFactory.registerViewModelDefinition
                // scopeQualifier is the same root qualifier under a second name; every later
                // definition in this branch uses it.
                val scopeQualifier = rootScope
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        RegisterViewModel::class,
                        null,
                        register,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // From here the lambdas alternate between DependencyModule and DefinitionFactory,
                // but each one is still paired with exactly one class and indexed in the same way.
                val profile = DependencyModule.profileViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ProfileViewModel::class,
                        null,
                        profile,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val myLikes = DependencyModule.myLikesViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        MyLikesViewModel::class,
                        null,
                        myLikes,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val searchProfile = DependencyModule.searchProfileViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SearchProfileViewModel::class,
                        null,
                        searchProfile,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // ProfileSexualityViewModel is the profile package's SexualityViewModel imported
                // under another name; the deals package's SexualityViewModel is registered
                // separately further down, so the two classes have separate keys.
                val profileSexuality = DependencyModule.profileSexualityViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ProfileSexualityViewModel::class,
                        null,
                        profileSexuality,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // MainViewModel is registered like the others, with no qualifier, and is also
                // rebuilt on each lookup.
                val main = DependencyModule.mainViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        MainViewModel::class,
                        null,
                        main,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val userProfile = DependencyModule.userProfileViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        UserProfileViewModel::class,
                        null,
                        userProfile,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val premium = DependencyModule.premiumViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        PremiumViewModel::class,
                        null,
                        premium,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val reportUser = DefinitionFactory.reportUserViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ReportUserViewModel::class,
                        null,
                        reportUser,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val matching = DefinitionFactory.matchingViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        MatchingViewModel::class,
                        null,
                        matching,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val searchSettings = DefinitionFactory.searchSettingsViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SearchSettingsViewModel::class,
                        null,
                        searchSettings,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val likeFilters = DefinitionFactory.likeFiltersViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        LikeFiltersViewModel::class,
                        null,
                        likeFilters,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val userInfo = DefinitionFactory.userInfoViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        UserInfoViewModel::class,
                        null,
                        userInfo,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // ChatTabViewModel comes from the chat package, but it is declared with the same
                // root scope and factory kind as the profile and deals view models.
                val chat = DefinitionFactory.chatViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ChatTabViewModel::class,
                        null,
                        chat,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val imageUpload = DefinitionFactory.imageUploadViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ImageUploadViewModel::class,
                        null,
                        imageUpload,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val invitePartnerConfirmation = DefinitionFactory.invitePartnerConfirmationViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        InvitePartnerConfirmationViewModel::class,
                        null,
                        invitePartnerConfirmation,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val customLocation = DefinitionFactory.customLocationViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        CustomLocationViewModel::class,
                        null,
                        customLocation,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // DatingIntentionViewModel, DatingIntentionsLikeFilterViewModel and
                // DatingIntentionsViewModel are three distinct classes from three packages, so
                // each gets its own key despite the similar names.
                val datingIntention = DefinitionFactory.datingIntentionViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingIntentionViewModel::class,
                        null,
                        datingIntention,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val datingIntentionsLikeFilter = DefinitionFactory.datingIntentionsLikeFilterViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingIntentionsLikeFilterViewModel::class,
                        null,
                        datingIntentionsLikeFilter,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val datingIntentions = DefinitionFactory.datingIntentionsViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingIntentionsViewModel::class,
                        null,
                        datingIntentions,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val relationshipStyles = DefinitionFactory.relationshipStylesViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        RelationshipStylesViewModel::class,
                        null,
                        relationshipStyles,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // This SexualityViewModel is the deals package's class, not the profile one
                // registered earlier under its alias.
                val sexuality = DefinitionFactory.sexualityViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SexualityViewModel::class,
                        null,
                        sexuality,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val searchDesires = DefinitionFactory.searchDesiresViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SearchDesiresViewModel::class,
                        null,
                        searchDesires,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val notificationSettings = DefinitionFactory.notificationSettingsViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        NotificationSettingsViewModel::class,
                        null,
                        notificationSettings,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val desires = DefinitionFactory.desiresViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DesiresViewModel::class,
                        null,
                        desires,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // The like-filter view models for sexualities and relationship styles, and the
                // likes and likes-filters ones after them, each get their own factory in the same
                // pattern.
                val sexualitiesLikeFilter = DefinitionFactory.sexualitiesLikeFilterViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SexualitiesLikeFilterViewModel::class,
                        null,
                        sexualitiesLikeFilter,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val relationshipStylesLikeFilter = DefinitionFactory.relationshipStylesLikeFilterViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        RelationshipStylesLikeFilterViewModel::class,
                        null,
                        relationshipStylesLikeFilter,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val likes = DefinitionFactory.likesViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        LikesViewModel::class,
                        null,
                        likes,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                val likesFilters = DefinitionFactory.likesFiltersViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        LikesFiltersViewModel::class,
                        null,
                        likesFilters,
                        kind,
                        noSecondaryTypes
                    ),
                ))
                // DatingCompositionsViewModel is the last factory in the branch; because the kind
                // is Factory, each request builds a new instance and nothing is cached between
                // lookups.
                val datingCompositions = DependencyModule.datingCompositionsViewModelDefinition
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingCompositionsViewModel::class,
                        null,
                        datingCompositions,
                        kind,
                        noSecondaryTypes
                    ),
                ))
            }

            else -> {
                // Storage singletons follow the same pattern as the network branch: build the
                // definition, register it eagerly only when module.eager is set, then make the
                // follow-up call with the interface type where there is one.
                val contextHolder = DependencyModule.contextHolderDefinition
                // The same root qualifier as the view-model branch, so the storage singletons also
                // live in the global scope.
                val rootScope = ScopeRegistry.rootScopeQualifier
                // The Singleton kind with a SingleInstanceFactory keeps one instance per Koin
                // container, built on its first request unless it is queued for creation at start.
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                // The factory is kept in a local because three steps use it: indexing, the
                // optional eager queueing and the bind call.
                val contextHolderFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        ContextHolder::class,
                        null,
                        contextHolder,
                        kind,
                        noSecondaryTypes
                    ),
                )
                module.indexPrimaryType(contextHolderFactory)
                // The module's eager flag is read once and reused for all four storage
                // definitions; when it is set, each singleton is also queued to be built when Koin
                // starts.
                val eager = module.eager
                if (eager) {
                    // Queues the ContextHolder singleton for creation at Koin start instead of on
                    // its first lookup.
                    module.prepareForCreationAtStart(contextHolderFactory)
                }
                // bind adds ContextHolder as a secondary type of this definition; it is the same
                // class as the primary type, so a lookup by ContextHolder reaches the same
                // singleton.
                KoinDefinition(module, contextHolderFactory).bind(ContextHolder::class)
                // SharedStringsProvider follows the same steps: it is indexed under its own class,
                // optionally queued, then bound to that class as well.
                val sharedStrings = DependencyModule.sharedStringsProviderDefinition
                val sharedStringsFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        SharedStringsProvider::class,
                        null,
                        sharedStrings,
                        kind,
                        noSecondaryTypes
                    ),
                )
                module.indexPrimaryType(sharedStringsFactory)
                // The same eager flag as before, so either all four storage singletons are built
                // at start or none are.
                if (eager) {
                    module.prepareForCreationAtStart(sharedStringsFactory)
                }
                KoinDefinition(module, sharedStringsFactory).bind(SharedStringsProvider::class)
                // The settings store definition is indexed under SettingsProvider, so callers
                // resolve it by SettingsProvider rather than by any concrete store class.
                val settingsStore = DependencyModule.settingsStoreDefinition
                val settingsStoreFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        SettingsProvider::class,
                        null,
                        settingsStore,
                        kind,
                        noSecondaryTypes
                    ),
                )
                module.indexPrimaryType(settingsStoreFactory)
                if (eager) {
                    module.prepareForCreationAtStart(settingsStoreFactory)
                }
                KoinDefinition(module, settingsStoreFactory).bind(SettingsProvider::class)
                // QueryRunner is the database queries ContextHolder imported under another name;
                // it is a different class from the settings ContextHolder registered first, so the
                // two singletons have separate keys.
                val queryRunner = DependencyModule.queryRunnerDefinition
                val queryRunnerFactory = SingleInstanceFactory(
                    BeanDefinition(
                        rootScope,
                        QueryRunner::class,
                        null,
                        queryRunner,
                        kind,
                        noSecondaryTypes
                    ),
                )
                // This definition is indexed and, when eager, queued, with no bind call after it.
                module.indexPrimaryType(queryRunnerFactory)
                if (eager) {
                    module.prepareForCreationAtStart(queryRunnerFactory)
                }
            }
        }
    }

    /**
     * Hands a fixed entity name to the caller's callback and returns nothing itself. Variants 24
     * to 28 each map to one name. Variant 29, and any variant not listed, reaches the else branch.
     */
    fun emitScreenName(emit: (String) -> Unit) {
        // Each path calls the callback exactly once with the string chosen here, and nothing is
        // returned to the caller.
        when (variant) {
            // Variants 24 to 28 map in order to DatingComposition, DatingIntention, Desire, Gender
            // and Interest, matching the companion's serial name constants.
            24 -> {
                emit("DatingComposition")
            }

            25 -> {
                emit("DatingIntention")
            }

            26 -> {
                emit("Desire")
            }

            27 -> {
                emit("Gender")
            }

            28 -> {
                emit("Interest")
            }

            else -> {
                // Reached by likeFiltersDatingCompositionSerialName (29), and also by any variant
                // that has no branch of its own.
                emit("LikeFiltersDatingCompositionEntity")
            }
        }
    }

    /**
     * The unchecked cast in the else branches only checks that value is a Function1 at runtime. A
     * function with a different parameter type would fail later, when it is called with a String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // selected is read both by this outer when and by the inner when blocks of variants 18 to
        // 23.
        val selected = variant
        when (selected) {
            // Returns the composition's name. Variants 18 and 19 give the same string for the same
            // composition.
            0 -> {
                // A null or wrong-typed value fails at this cast; nothing else checks the
                // argument.
                val composition = value as DatingComposition
                return composition.name
            }

            // Same shape as variant 0, but the argument must be a GenderInfo.
            2 -> {
                val gender = value as GenderInfo
                return gender.name
            }

            // Same shape again, with the argument cast to Sexuality.
            3 -> {
                val sexuality = value as Sexuality
                return sexuality.name
            }

            4 -> {
                // Void has no ordinary instances, so only null passes this cast. Any real value
                // throws.
                value as Void?
                val logger = DefaultLogger.logger
                // The level is fixed at Error, and the check below casts the logger's config to
                // LogConfig, so a logger configured with any other config type throws there before
                // anything is written.
                val level = Severity.Error
                // The message is written only when the configured minimum level is at or below
                // Error. For example, a minimum of Error still logs, while a minimum above Error
                // drops it. "Success" is logged at Error level, and the second argument is an
                // empty string.
                if ((logger.config as LogConfig).minLevel.compareTo(level) <= 0) {
                    logger.log(level, "", "Success", null)
                }
                // Returns Unit rather than null, as every side-effect variant does, so a caller
                // that reads the result always gets Unit for those variants.
                return Unit
            }

            16 -> {
                // Variant 16 reaches the view-model branch of defineModules; a value that is not a
                // Module fails at the cast first.
                defineModules(value as Module)
                return Unit
            }

            17 -> {
                // Variant 17 has no case of its own in defineModules, so it takes the storage
                // branch there.
                defineModules(value as Module)
                return Unit
            }

            // Variants 18 to 23 each return the name of the value they cast to. The inner when
            // gives the same result in both arms, so the outcome depends only on the cast type:
            // DatingComposition, DatingIntention or RelationshipStyle.
            18 -> {
                // For variant 18 the inner when matches its first arm and returns the
                // composition's name.
                val composition = value as DatingComposition
                val name: String
                when (selected) {
                    18 -> {
                        name = composition.name
                    }

                    else -> {
                        name = composition.name
                    }
                }
                return name
            }

            19 -> {
                // For variant 19 selected is 19, so the inner when skips the 18 arm and takes
                // else, which reads the same name.
                val composition = value as DatingComposition
                val name: String
                when (selected) {
                    18 -> {
                        name = composition.name
                    }

                    else -> {
                        name = composition.name
                    }
                }
                return name
            }

            20 -> {
                // For variant 20 the inner when matches 20 and takes its first arm.
                val intention = value as DatingIntention
                val name: String
                when (selected) {
                    20 -> {
                        name = intention.name
                    }

                    else -> {
                        name = intention.name
                    }
                }
                return name
            }

            21 -> {
                // A DatingIntention passed to variant 21 fails at this cast even though it also
                // has a name; the cast decides which type is accepted, not the property read.
                val style = value as RelationshipStyle
                val name: String
                when (selected) {
                    21 -> {
                        name = style.name
                    }

                    else -> {
                        name = style.name
                    }
                }
                return name
            }

            22 -> {
                // For variant 22 the inner when tests 20, which cannot match, so the else arm
                // supplies the intention's name.
                val intention = value as DatingIntention
                val name: String
                when (selected) {
                    20 -> {
                        name = intention.name
                    }

                    else -> {
                        name = intention.name
                    }
                }
                return name
            }

            23 -> {
                // For variant 23 the inner when tests 21, which cannot match, so the else arm
                // supplies the style's name.
                val style = value as RelationshipStyle
                val name: String
                when (selected) {
                    21 -> {
                        name = style.name
                    }

                    else -> {
                        name = style.name
                    }
                }
                return name
            }

            // Variants 24 to 28 pass the callback to emitScreenName and return Unit.
            24, 25, 26, 27, 28 -> {
                // The callback runs synchronously inside emitScreenName, so it has been called
                // before invoke returns Unit.
                emitScreenName(value as (String) -> Unit)
                return Unit
            }

            else -> {
                // Reached by variant 29 and by any variant that has no branch of its own. Either
                // way, emitScreenName emits the LikeFiltersDatingCompositionEntity name.
                emitScreenName(value as (String) -> Unit)
                // A null value fails the cast above, so even the fallback path needs a callback,
                // and it returns Unit like the listed callback variants.
                return Unit
            }
        }
    }
}
