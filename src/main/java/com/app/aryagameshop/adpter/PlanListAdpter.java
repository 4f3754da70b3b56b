/*
 * Lists plans in a RecyclerView, binding each DataItem's name, rupee price, description and image
 * into a row_plan_list row. The status field decides whether the row's order button is live or
 * shows STOCK OUT. Two category ids also reveal an extra view. Tapping an enabled order button
 * opens OrderFormActivity with the plan's id, category, name, price, description and image URL as
 * extras, then plays a slide transition. The list is held by reference, so every bind and
 * getItemCount read the list the caller passed in.
 */
package com.app.aryagameshop.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.R;
import com.app.aryagameshop.activity.OrderFormActivity;
import com.app.aryagameshop.response.listofplan.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlanListAdpter extends RecyclerView.Adapter<PlanListAdpter.ViewHolder> {

    private static final String TAG = "PlanListAdpter";
    private Context context;
    private List<DataItem> resDatatable;
    private String imgUrl;
    private String title;

    /**
     * The first item's name is logged only when the list is non-empty, so an empty list never
     * reaches get(0).
     */
    public PlanListAdpter(FragmentActivity act, List<DataItem> items, String imgUrl) {
        this.context = act;
        this.resDatatable = items;
        this.imgUrl = imgUrl;
        if (!resDatatable.isEmpty()) {
            Log.e(TAG, "PlanListAdpter: " + resDatatable.get(0).getPname());
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_plan_list, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Only category ids "22" and "25" show show_oneTime, and every other row hides it. Hiding
        // it also clears the view on a recycled row. A null category id throws
        // NullPointerException.
        if (resDatatable.get(position).getCategoryId().equals("22") || resDatatable.get(position).getCategoryId().equals("25")) {
            holder.show_oneTime.setVisibility(View.VISIBLE);
        } else {
            holder.show_oneTime.setVisibility(View.GONE);
        }

        holder.tv_plan_name_txt.setText(resDatatable.get(position).getPname());
        holder.tv_plan_normal.setText("\u20B9 " + resDatatable.get(position).getPrice());
        holder.tv_plan_dimonds.setText(resDatatable.get(position).getDescription());

        // A status that is not an integer throws NumberFormatException. Only 0 disables the
        // button; other rows get the layout's button back, as a recycled row may hold "STOCK OUT".
        if (Integer.parseInt(resDatatable.get(position).getStatus()) == 0) {
            holder.order_button_id.setText("STOCK OUT");
            holder.order_button_id.setBackground(ContextCompat.getDrawable(context, R.drawable.disablebutton));
            holder.order_button_id.setEnabled(false);
        } else {
            holder.order_button_id.setText("ORDER");
            holder.order_button_id.setBackground(ContextCompat.getDrawable(context, R.drawable.round_color));
            holder.order_button_id.setEnabled(true);
        }
        String url = resDatatable.get(position).getImage().replace("http:", "https:");
        Picasso.get().load(url).into(holder.img_id);

        // The listener uses the position captured at bind time. A disabled button fires no clicks,
        // so only rows whose status is not 0 reach OrderFormActivity.
        holder.order_button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resDatatable != null) {
                    Log.e(TAG, "onCreate: " + "strDiamonds -->" + resDatatable.get(position).getDescription());
                    // The constructor accepts only a FragmentActivity, so casting the stored
                    // context to Activity succeeds and gives access to overridePendingTransition.
                    Activity activity = (Activity) context;
                    Intent i = new Intent(context, OrderFormActivity.class);
                    // OrderFormActivity reads these values under the same keys. The image URL is
                    // passed as stored, without the https rewrite used for display above.
                    i.putExtra("Plan_Id", resDatatable.get(position).getPlansId());
                    i.putExtra("cat_id", resDatatable.get(position).getCategoryId());
                    i.putExtra("pname", resDatatable.get(position).getPname());
                    i.putExtra("price", resDatatable.get(position).getPrice());
                    i.putExtra("diamonds", resDatatable.get(position).getDescription());
                    i.putExtra("imgurl", resDatatable.get(position).getImage());
                    Log.e(TAG, "onCreate: " + "img_url -->" + resDatatable.get(position).getImage());
                    context.startActivity(i);
                    // The transition is set right after startActivity, so it applies to the
                    // activity just started.
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return resDatatable.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_plan_name_txt, tv_plan_normal, tv_plan_dimonds;
        Button order_button_id;
        ImageView img_id;
        View show_oneTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            show_oneTime=itemView.findViewById(R.id.show_oneTime);

            tv_plan_name_txt = itemView.findViewById(R.id.tv_plan_name_txt);
            tv_plan_normal = itemView.findViewById(R.id.tv_plan_normal);
            tv_plan_dimonds = itemView.findViewById(R.id.tv_plan_dimonds);
            order_button_id = itemView.findViewById(R.id.order_button_id);
            img_id = itemView.findViewById(R.id.img_id);

        }
    }


}
