/*
 * Declares a single permission string constant, C2D_MESSAGE, nested in class permission.
 */
package cyvolia.studio.newshealth;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="cyvolia.studio.baosuckhoe.permission.C2D_MESSAGE";
    }
}
