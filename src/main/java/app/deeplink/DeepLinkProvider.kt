package app.deeplink

/**
 * What AppCoroutineScope takes (app/di/DefinitionFactory2 entries 0 and 14). Nothing in the tree
 * calls a member of it through this type, so it has none.
 */
interface DeepLinkProvider
