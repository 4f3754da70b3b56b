/*
 * Adapts a list of category items to an AdapterView grid, inflating or reusing a row_home cell for
 * each one and binding its name and image. Tapping a cell starts PlanFragment as an activity, with
 * that category's id, UID settings and image URL as extras.
 */
package com.app.aryagameshop.adpter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.aryagameshop.R;
import com.app.aryagameshop.fragment.PlanFragment;
import com.app.aryagameshop.response.catlist.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells of categories (image and name); a tap opens that category's plans.
 */
public class HomeRowAdpter extends BaseAdapter {
    /**
     * A FragmentActivity rather than a plain Context, because the tap handler calls
     * overridePendingTransition on it.
     */
    private FragmentActivity context;
    private List<DataItem> itemList;

    public HomeRowAdpter(FragmentActivity act, List<DataItem> items) {
        this.context = act;
        this.itemList = items;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; all its content and its click listener are bound
        // again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_home, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        TextView text1 = convertView.findViewById(R.id.text1);
        DataItem item = itemList.get(position);
        text1.setText(item.getCategoryName());
        Picasso.get().load(item.getImage()).placeholder(R.drawable.diamond).into(img);
        // A new listener is set on every bind, so a recycled cell opens the category now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlanFragment.class);
                intent.putExtra("Cat_Id", item.getId());
                intent.putExtra("UID_Enable", item.getUidEnable());
                intent.putExtra("Img_url", item.getImage());
                intent.putExtra("uid_EDIT_FIELD", item.getUidEditField());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return convertView;
    }
}
