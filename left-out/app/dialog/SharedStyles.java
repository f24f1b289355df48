/*
 * Holds one shared composable lambda wrapping ComposeScreenLambda.placeholderContent, which
 * StyledPlaceholder renders in the accent theme.
 */
package app.dialog;

import app.onboarding.ComposeScreenLambda;

import app.ui.compose.ComposableLambdaImpl;

public abstract class SharedStyles {
    public static final ComposableLambdaImpl style = new ComposableLambdaImpl(
            false,
            1249393458,
            ComposeScreenLambda.placeholderContent
    );
}
