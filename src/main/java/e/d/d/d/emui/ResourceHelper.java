/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier, with one wrapper for
 * each resource type: id, string, layout, drawable and color. The Resources object and the package
 * name come from the first Context passed in. They are kept in static fields and reused on every
 * later call, even when a different Context is given.
 */
package e.d.d.d.emui;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceHelper {
    private static Resources resources;
    private static String packageName;

    private static int getResourceId(Context context, String resourceName, String resourceType) {
        if (resources == null) {
            resources = context.getResources();
        }
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        // getIdentifier returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(resourceName, resourceType, packageName);
    }

    public static int getIdResourceId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getStringResourceId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static int getLayoutResourceId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getDrawableResourceId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getColorResourceId(Context context, String name) {
        return getResourceId(context, name, "color");
    }
}
