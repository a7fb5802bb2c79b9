package display;

/**
 * Display size in pixels, reported in the support e-mail.
 */
public final class ScreenSize {
    public int width;
    public int height;
}
