/*
 * Feeds the main screen's RecyclerView from a mixed list of Category and ShareRateItem objects,
 * picking a layout by view type. A category row shows its name and passes a tap to
 * MainActivity.openCategoryWithAd with the id and name. The share/rate row wires its two captions
 * to AppUtils.shareApp and MainActivity.openStoreLink. The adapter therefore needs the hosting
 * MainActivity for those callbacks.
 */
package com.eldebex.brambedkarquotes.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.Acatimui.MainActivity;
import com.eldebex.brambedkarquotes.R;
import com.eldebex.brambedkarquotes.b.Category;
import com.eldebex.brambedkarquotes.b.ShareRateItem;
import com.eldebex.brambedkarquotes.c.AppUtils;

import java.util.List;

/** The main list: a row per category, and the share/rate row (view type 1). */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CATEGORY = 0;
    private static final int SHARE_RATE = 1;

    private final MainActivity activity;
    private final List<Object> items;

    public CategoryAdapter(MainActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a ShareRateItem gets the share/rate type, and any other object is treated as a
        // category row.
        return items.get(position) instanceof ShareRateItem ? SHARE_RATE : CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of row_text must be a TextView, since category rows cast itemView to TextView
        // directly.
        int layout = viewType == SHARE_RATE ? R.layout.row_share_rate : R.layout.row_text;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The else branch casts to ShareRateItem, so the list may hold only Category and
        // ShareRateItem objects. Anything else throws ClassCastException here.
        if (item instanceof Category) {
            final Category category = (Category) item;
            ((TextView) holder.itemView).setText(category.name);
            // Listeners are set again on each bind because recycled holders move between
            // positions.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openCategoryWithAd(category.id, category.name);
                }
            });
        } else {
            ShareRateItem row = (ShareRateItem) item;
            TextView share = holder.itemView.findViewById(R.id.txtExitShare);
            TextView rate = holder.itemView.findViewById(R.id.txtExitRate);
            share.setText(row.shareCaption);
            rate.setText(row.rateCaption);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.shareApp(activity);
                }
            });
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.openStoreLink();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
