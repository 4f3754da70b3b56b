/*
 * Shows the wallet transaction history for TransactionHistory, one row_transaction row per Datum.
 * Each row holds the transaction id, the transaction number, the rupee amount, the creation time
 * and a fixed "Wallet" action label. The status picks both the row background and the status text,
 * and rows have no click handling. The list is held by reference and read on each bind and by
 * getItemCount.
 */
package com.app.aryagameshop.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.R;
import com.app.aryagameshop.TransactionHistory;
import com.app.aryagameshop.new_respo.transaction.Datum;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    private static final String TAG = "TransactionAdapter";
    private Context context;
    private List<Datum> resDatatable;

    public TransactionAdapter(TransactionHistory activity, List<Datum> data) {
        this.context = activity;
        this.resDatatable = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tv_tran_id.setText(resDatatable.get(position).getTxnId() );
        // The rupee sign is joined with no space, so an amount of "250" shows as "₹250".
        holder.tv_amount.setText("\u20B9" + resDatatable.get(position).getAmount() );
        holder.tv_date.setText(resDatatable.get(position).getCreatedAt());
        holder.trno_id_value.setText(resDatatable.get(position).getTransactionNo());
        holder.tv_action.setText("Wallet");


        // Only the exact string "1" counts as success. "0", any other code and an empty string all
        // show "Failed" on the pending background, and a null status throws NullPointerException.
        // Both branches set the background and the text, so a recycled row never keeps the
        // previous row's look.
        if (resDatatable.get(position).getStatus().equals("1")) {
            holder.transaction_row.setBackgroundResource(R.drawable.sucesstran);
            holder.tv_satus.setText("Success");
        } else {
            holder.transaction_row.setBackgroundResource(R.drawable.pending);
            holder.tv_satus.setText("Failed");
        }


    }

    @Override
    public int getItemCount() {
        return resDatatable.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tran_id, tv_satus, tv_amount, tv_date, tv_action;
        LinearLayout transaction_row;
        private TextView trno_id_value;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_tran_id = itemView.findViewById(R.id.tr_id_value);
            tv_satus = itemView.findViewById(R.id.tr_status_value);
            tv_amount = itemView.findViewById(R.id.tr_amount_value);
            tv_date = itemView.findViewById(R.id.tr_datetime_value);
            tv_action = itemView.findViewById(R.id.tr_action_value);
            transaction_row = itemView.findViewById(R.id.transaction_row);
            trno_id_value=itemView.findViewById(R.id.trno_id_value);
        }
    }
}
