/*
 * Holds a category's id and name, as CategoryRepository reads them.
 */
package com.eldebex.brambedkarquotes.b;

public class Category {

    public final int id;
    public final String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
