package app.deeplink

/**
 * Written from its one caller, its Koin definition (app/di/DefinitionFactory2 entry 14): only the
 * constructor.
 */
class DeepLinkProviderImpl : DeepLinkProvider
