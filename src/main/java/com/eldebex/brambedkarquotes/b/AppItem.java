/*
 * Holds an app's display title and the package name used to build its store link.
 */
package com.eldebex.brambedkarquotes.b;

public class AppItem {

    public final String title;
    public final String packageName;

    public AppItem(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }
}
