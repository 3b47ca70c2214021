/*
 * Looks up resource ids and colors by name through reflection on the generated R classes, checking
 * the app's own package before android.R. A lookup that fails yields 0 instead of throwing, so
 * callers treat 0 as not found.
 */
package com.calravik.retail.android.internal.platform;

import android.content.Context;
import android.graphics.Color;

import java.lang.reflect.Field;

public final class ResourceResolver {
    /**
     * Reads a public static int field of the named class; for example, name pkg.R$drawable with
     * fieldName icon reads R.drawable.icon.
     */
    private static int resolveField(Context context, String name, String fieldName) {
        int result = 0;
        try {
            Class clazz = context.getClassLoader().loadClass(name);
            Field field = clazz.getField(fieldName);
            result = field.getInt(null);
        } catch (Exception e) {
            // unresolved resources yield 0
        }
        return result;
    }

    public static int getDrawableId(Context context, String fieldName) {
        int result = resolveField(context, context.getPackageName() + ".R$drawable", fieldName);
        if (result == 0) {
            result = resolveField(context, "android.R$drawable", fieldName);
        }
        return result;
    }

    public static int parseColorOrResource(Context context, String color) {
        try {
            // Strings that parseColor accepts, such as #FF0000, are returned directly; any other
            // string is tried as a color resource name, first in the app and then in the
            // framework.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            int res = resolveField(context, context.getPackageName() + ".R$color", color);
            if (res != 0) {
                try {
                    return context.getResources().getColor(res);
                } catch (Exception ignored) {

                }
            }
            res = resolveField(context, "android.R$color", color);
            if (res != 0) {
                try {
                    return context.getResources().getColor(res);
                } catch (Exception ignored) {

                }
            }
            return 0;
        }
    }
}
