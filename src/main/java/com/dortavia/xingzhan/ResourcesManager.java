/*
 * Resolves resources and views from name strings rather than generated constants, searching the
 * calling context's own package. Every typed getter passes a resource type such as "layout", "id"
 * or "string" to getResourcesIdentifier. The view helpers then feed the resulting id into
 * findViewById on the activity.
 */
package com.dortavia.xingzhan;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class ResourcesManager {

    private static int getResourcesIdentifier(Context context, String name, String type){
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name){
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }

    public static int getStringId(Context context, String name) {
        return getResourcesIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getResourcesIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourcesIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getResourcesIdentifier(context, name, "style");
    }

    public static int getViewId(Context context, String name) {
        return getResourcesIdentifier(context, name, "id");
    }

    public static int getAnimId(Context context, String name) {
        return getResourcesIdentifier(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getResourcesIdentifier(context, name, "color");
    }

    public static int getRawId(Context context, String name) {
        return getResourcesIdentifier(context, name, "raw");
    }

    public static String getEditText(Context context, String name) {
        // The named view must be an EditText in the activity's current layout, or the cast fails;
        // its current text is returned as a String.
        return ((EditText)getViewTypeId(context, name)).getText().toString();
    }

    public static View getViewTypeId(Context context, String name) {
        // The context must be an Activity whose content view is already set, or the cast fails.
        return ((Activity)context).findViewById(getViewId(context, name));
    }
}
