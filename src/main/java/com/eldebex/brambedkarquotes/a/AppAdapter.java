/*
 * Binds a list of AppItem entries to text rows in a RecyclerView. Each row shows the item's title,
 * and a tap opens that app's store page through a view intent built from AppUtils.STORE_PAGE plus
 * the package name. The list is kept by reference, so later changes to it need the adapter to be
 * notified.
 */
package com.eldebex.brambedkarquotes.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.brambedkarquotes.R;
import com.eldebex.brambedkarquotes.b.AppItem;
import com.eldebex.brambedkarquotes.c.AppUtils;

import java.util.List;

/** The more-apps grid: each item shows an app's title and opens its store page. */
public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<AppItem> apps;

    public AppAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_text, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as a holder
        // that only keeps the row view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        ((TextView) holder.itemView).setText(app.title);
        // The listener is replaced on every bind because holders are reused for other positions.
        // Each listener captures the app bound at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.STORE_PAGE + app.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
