/*
 * Binds a list of Datum items into event_sample_layout rows, each with a name and an image that
 * Glide loads from the item's URL. Row taps are reported through the ClickListner interface.
 * filteredList swaps in a new list and redraws every row. The click listener is a static field, so
 * every instance of the adapter shares it.
 */
package com.app.aryagameshop.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.Model.Datum;
import com.app.aryagameshop.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class myAdapter extends RecyclerView.Adapter<myAdapter.myviewholder> {

    List<Datum> data;
    LayoutInflater inflater;
    /**
     * Because this field is static, setOnItemClickListner on any instance replaces the listener
     * that all instances use. A listener must be set before any row is tapped, since onClick calls
     * it without a check.
     */
    private static ClickListner clickListner;

    public myAdapter(Context ctx, List<Datum> data) {
        this.inflater = LayoutInflater.from(ctx);
        this.data = data;
    }

    public myAdapter() {
    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.event_sample_layout, parent, false);
        return new myviewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, int position) {

        holder.tv.setText(data.get(position).getName());
        Glide.with(holder.img.getContext())
                .load(data.get(position).getImgURL())
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv;
        ImageView img;

        public myviewholder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id._pic_id);
            tv = itemView.findViewById(R.id.name_id);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound, and that value is passed on to the listener unchecked.
            clickListner.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface ClickListner {
        void onItemClick(int position, View v);
    }

    /**
     * Replaces the list reference without copying it. notifyDataSetChanged then rebinds every
     * visible row with no item animations.
     */
    public void filteredList(ArrayList<Datum> modelArrayList) {
        data = modelArrayList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(ClickListner clickListner) {
        this.clickListner = clickListner;
    }
}
