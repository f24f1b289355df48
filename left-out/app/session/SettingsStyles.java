/*
 * Holds one shared composable lambda wrapping LambdaDispatcher.settingsContent, which
 * SettingsPlaceholder renders in the accent theme.
 */
package app.session;

import app.ui.screens.LambdaDispatcher;

import app.ui.compose.ComposableLambdaImpl;

public abstract class SettingsStyles {
    public static final ComposableLambdaImpl style = new ComposableLambdaImpl(
        false,
        -1788507120,
        LambdaDispatcher.settingsContent
    );
}
