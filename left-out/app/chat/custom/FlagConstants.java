/*
 * Creates two static p1.d_2 values once at class load, each from false, a fixed int and either
 * ComposeLambdas.screenContent or themeContent.
 */
package app.chat.custom;

import lambdas.ComposeLambdas;

public abstract class FlagConstants {
    public static final p1.d_2 defaultConfig;
    public static final p1.d_2 altConfig;

    static {
        ComposeLambdas screenContent = ComposeLambdas.screenContent;
        defaultConfig = new p1.d_2(false, 1609510198, screenContent);
        ComposeLambdas themeContent = ComposeLambdas.themeContent;
        altConfig = new p1.d_2(false, 1221972711, themeContent);
    }
}
