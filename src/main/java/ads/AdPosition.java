package ads;

/**
 * Where a collapsible banner sits on the screen.
 */
public enum AdPosition {
    BOTTOM
}
