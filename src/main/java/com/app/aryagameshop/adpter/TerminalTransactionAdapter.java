/*
 * Shows transactions in a RecyclerView for EnterAmutInWalletActivity, one terminal_transaction_row
 * per Datum. The status code picks the label, its color and whether the invoice area is shown.
 * Each row also shows the transaction id, the rupee amount and the creation time. Two tap handlers
 * act on each bound row: the invoice text opens InvoiceWebViewActivity with the row's invoice URL,
 * and the copy icon puts the shown transaction id on the clipboard. The list is held by reference
 * and read on each bind and by getItemCount.
 */
package com.app.aryagameshop.adpter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.R;
import com.app.aryagameshop.activity.InvoiceWebViewActivity;
import com.app.aryagameshop.fragment.EnterAmutInWalletActivity;
import com.app.aryagameshop.response.TerminalTransaction.Datum;

import java.util.List;

public class TerminalTransactionAdapter extends RecyclerView.Adapter<TerminalTransactionAdapter.ViewHolder> {

    private static final String TAG = "TerminalTransactionAdapter";
    private Context context;
    private List<Datum> resDatatable;

    /**
     * Takes the activity as the context for starting the invoice screen, reaching the clipboard
     * service and showing toasts.
     */
    public TerminalTransactionAdapter(EnterAmutInWalletActivity activity, List<Datum> data) {
        this.context = activity;
        this.resDatatable = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.terminal_transaction_row, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        String receivedStatus = resDatatable.get(position).getStatus();

        // A String switch compares with equals, so a null status throws NullPointerException. "0"
        // gives Processing in blue, "1" gives Success in green and "2" gives Cancelled in red, and
        // only "1" shows the invoice area. Any other code matches no case, and the label, color
        // and invoice area keep whatever this holder last had.
        switch (receivedStatus) {
            case "0":
                holder.tv_satus.setText("Processing");
                holder.tv_satus.setTextColor(Color.BLUE);
                holder.invoic_view.setVisibility(View.GONE);
                break;


            case "1":
                holder.tv_satus.setText("Success");
                holder.tv_satus.setTextColor(Color.GREEN);
                holder.invoic_view.setVisibility(View.VISIBLE);

                break;

            case "2":
                holder.tv_satus.setText("Cancelled");
                holder.tv_satus.setTextColor(Color.RED);
                holder.invoic_view.setVisibility(View.GONE);
                break;
        }


        holder.tv_tran_id.setText(resDatatable.get(position).getTransactionId() );
        // The rupee sign is joined with no space, so an amount of "500" shows as "₹500".
        holder.tv_amount.setText("\u20B9" + resDatatable.get(position).getAmount() );
        holder.tv_date.setText(resDatatable.get(position).getCreatedAt());




        // The click reads the invoice URL of the item at the bind-time position. It passes the URL
        // to InvoiceWebViewActivity under the key "invoice_url", and a null URL is passed along as
        // it is.
        holder.tr_invoice_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "onClick: "+resDatatable.get(position).getInvoiceUrl() );

                String invoice_url = resDatatable.get(position).getInvoiceUrl();

                Intent intent = new Intent(context, InvoiceWebViewActivity.class);
                intent.putExtra("invoice_url", invoice_url);
                context.startActivity(intent);

            }
        });

        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying from the TextView rather than from the list puts exactly the id text
                // this holder currently displays on the clipboard.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(holder.tv_tran_id.getText());
                Toast.makeText(context, "Transaction ID Have Copied.", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public int getItemCount() {
        return resDatatable.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tran_id, tv_satus, tv_amount, tv_date, tv_time,tr_invoice_value;
        LinearLayout transaction_row;
        ImageView iv_copy;
        LinearLayout invoic_view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_tran_id = itemView.findViewById(R.id.tr_id_value);
            tv_satus = itemView.findViewById(R.id.tr_status_value);
            tv_amount = itemView.findViewById(R.id.tr_amount_value);
            tv_date = itemView.findViewById(R.id.date);
            iv_copy = itemView.findViewById(R.id.copy);

            tr_invoice_value = itemView.findViewById(R.id.tr_invoice_value);
            invoic_view = itemView.findViewById(R.id.invoic_view);

        }
    }
}
