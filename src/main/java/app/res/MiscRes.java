package app.res;

public final class MiscRes {
    public static final int miscLayout;
    static {
        miscLayout = 2131558403;
    }
}
