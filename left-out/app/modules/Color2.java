package app.modules;

import org.jetbrains.annotations.NotNull;

public enum Color2 {
    Orange,
    White,
    Grey,
    Black,
    Red;

    /**
     * Built once when the class loads; getEntries always returns this same shared object.
     */
    private static final tt.a_2 ENTRIES = y.c_2.n0(values());

    @NotNull
    public static tt.a_2 getEntries() {
        return ENTRIES;
    }
}
