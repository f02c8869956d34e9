/*
 * Finds resource ids at run time by type and name through Resources.getIdentifier, searching the
 * app's own package instead of using compiled R fields.
 */
package jedi.cabbagesdk.module.util;

import android.content.Context;

public class CabbageResFinder {

    /**
     * The id of the resource of that type and name in the context's package, or 0 when there is
     * none.
     */
    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
