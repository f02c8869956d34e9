/*
 * Scales text line spacing to the width of the view: a width of 720 gives 720 × 0.01 = 7.2 pixels.
 */
package jedi.cabbagesdk.module.util;

public class CabbageUtil {

    /**
     * Extra line spacing, in pixels, for a content area of that width: 1% of it.
     */
    public static float setLineSpace(int width) {
        return width * 0.01f;
    }
}
