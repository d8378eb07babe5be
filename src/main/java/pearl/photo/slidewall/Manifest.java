/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package pearl.photo.slidewall;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "pearl.photo.slidewall.permission.C2D_MESSAGE";
    }
}
