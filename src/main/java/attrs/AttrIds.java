/*
 * Two public static arrays of attribute ids, grouped in an abstract holder class that cannot be
 * instantiated.
 */
package attrs;

public abstract class AttrIds {
    public static final int[] layoutAttrs = {2130969209, 2130969645};
    public static final int[] styleAttrs = {16842931, 2130969221, 2130969222, 2130969223, 2130969272, 2130969282, 2130969283};
}
