package so.nymph.android.design_system;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_check_circle = 2131231070;
    }

    public static final class font {
        public static int montserrat_medium = 2131296256;

        public static int montserrat_semibold = 2131296257;
    }

    public static final class string {
        public static int cancel = 2132017335;

        public static int ok = 2132018041;
    }
}
