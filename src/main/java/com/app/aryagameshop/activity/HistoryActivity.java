/*
 * Fetches the signed-in user's order history once on creation and lists the orders in a
 * RecyclerView through the nested HistoryAdapter, one row per OrderItem. The user id is read from
 * shared preferences under CommonUtility.USER_ID. A successful call with orders sets the adapter;
 * a successful call with a false status or no orders shows the not-found view instead. Back checks
 * whether this screen is the task's root to decide whether to start Dashboard again.
 */
package com.app.aryagameshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.order.OrderHistoryResponse;
import com.app.aryagameshop.new_respo.order.OrderItem;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's orders, newest first as the server sends them. Opened from the bottom bar
 * (Dashboard stays below) and from the drawer (Dashboard is finished).
 */
public class HistoryActivity extends AppCompatActivity {
    private RecyclerView recycler;
    /**
     * Typed as a plain View because only its visibility changes; it is shown on an empty result
     * and never hidden again.
     */
    private View img_data_not_found;
    private SpotsDialog progressDialog;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        img_data_not_found = findViewById(R.id.img_data_not_found);
        back_icon = findViewById(R.id.back_icon);
        progressDialog = new SpotsDialog(this, R.style.Custom);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        orderHistoryApiCall(SharedpreferenceUtility.getInstance(this).getString(CommonUtility.USER_ID));
    }

    private void orderHistoryApiCall(String userId) {
        // When offline, no request is made and neither the list nor the not-found view appears,
        // only a toast.
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            RetrofitClient.getClient().create(RetrofitInterface.class).orderHistoryApiCall(userId).enqueue(new Callback<OrderHistoryResponse>() {
                @Override
                public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                    progressDialog.dismiss();
                    Log.e("TAG", "onResponse: order history " + response.code());
                    // A non-200 or unsuccessful response skips both branches, leaving a blank
                    // screen without the not-found view.
                    if (response.isSuccessful() && response.code() == 200) {
                        List<OrderItem> orders = response.body().getData();
                        // A false status, a null list or an empty list all lead to the not-found
                        // view; for example, status true with zero orders still shows it.
                        if (response.body().isStatus() && orders != null && !orders.isEmpty()) {
                            recycler.setAdapter(new HistoryAdapter(orders));
                        } else {
                            img_data_not_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(HistoryActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // From the drawer Dashboard was finished, so it is opened again; from the bottom bar it is
        // still below this screen.
        if (isTaskRoot()) {
            startActivity(new Intent(HistoryActivity.this, Dashboard.class));
        }
        // Finishes in both cases, after the optional Dashboard start, then slides out to the
        // right.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Static, so it holds no reference to the activity; it keeps the list it was given and binds
     * six labelled fields per row, with no click handling.
     */
    static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
        private final List<OrderItem> orders;

        HistoryAdapter(List<OrderItem> orders) {
            this.orders = orders;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params are resolved.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            OrderItem item = orders.get(position);
            holder.tv_order_id.setText("Order ID : " + item.getOrderId());
            holder.tv_plan_id.setText("Plan : " + item.getPlanName());
            holder.tv_player_id.setText("Player : " + item.getPlayerId());
            // Values are joined as given, so a null field prints as "null", for example "Plan :
            // null".
            holder.tv_amount.setText("Amount : ₹ " + item.getAmount());
            holder.tv_date_id.setText("Date : " + item.getCreatedAt());
            holder.tv_status.setText("Status : " + item.getStatus());
        }

        @Override
        public int getItemCount() {
            // The row count follows the list given at construction, which the activity has already
            // checked is non-null and non-empty.
            return orders.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_order_id, tv_plan_id, tv_player_id, tv_amount, tv_date_id, tv_status;

            /**
             * Looks up the six TextViews once per inflated row, so binding only has to set text.
             */
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_order_id = itemView.findViewById(R.id.tv_order_id);
                tv_plan_id = itemView.findViewById(R.id.tv_plan_id);
                tv_player_id = itemView.findViewById(R.id.tv_player_id);
                tv_amount = itemView.findViewById(R.id.tv_amount);
                tv_date_id = itemView.findViewById(R.id.tv_date_id);
                tv_status = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
