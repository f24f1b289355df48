package app.session2;

import app.ui.screens.LambdaDispatcher;

import app.ui.compose2.ComposableLambdaImpl;

/**
 * Single shared composable, built once at class load and used by SettingsPlaceholder.
 */
public abstract class SettingsStyles {
    public static final ComposableLambdaImpl style = new ComposableLambdaImpl(
        false,
        -1788507120,
        LambdaDispatcher.settingsContent
    );
}
