/*
 * Loads quotes.json from the app's assets as one JSON array of category objects, each with an id,
 * a name and a quotes array. Every public call re-reads and re-parses the whole file, and nothing
 * is cached between calls.
 */
package com.eldebex.brambedkarquotes.c;

import android.content.Context;

import com.eldebex.brambedkarquotes.b.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Reads the categories and their quotes from assets/quotes.json. */
public class CategoryRepository {

    private final Context context;

    public CategoryRepository(Context context) {
        this.context = context;
    }

    private JSONArray read() {
        try (InputStream in = context.getAssets().open("quotes.json")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream as a single token.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // Read and parse failures become an unchecked IllegalStateException, so callers need
            // no checked handling but a bad asset crashes the calling screen.
            throw new IllegalStateException("quotes.json cannot be read", e);
        }
    }

    public List<Category> getCategories() {
        JSONArray all = read();
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = all.optJSONObject(i);
            // optInt and optString fall back to default values when a key is missing, instead of
            // throwing.
            categories.add(new Category(category.optInt("id"), category.optString("name")));
        }
        return categories;
    }

    public List<String> getQuotes(int categoryId) {
        JSONArray all = read();
        List<String> quotes = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = all.optJSONObject(i);
            // Every entry with a matching id contributes, so duplicate ids concatenate their
            // quotes in file order. An id that matches nothing gives an empty list.
            if (category.optInt("id") == categoryId) {
                JSONArray list = category.optJSONArray("quotes");
                for (int j = 0; j < list.length(); j++) {
                    quotes.add(list.optString(j));
                }
            }
        }
        return quotes;
    }
}
