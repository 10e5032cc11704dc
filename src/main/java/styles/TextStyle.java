package styles;

/**
 * The expanded (big text) style of a notification.
 */
public final class TextStyle {
    public CharSequence text;

    // The arguments name the style's kind. Only the big text style is built.
    public TextStyle(int kind, boolean flag) {
    }
}
