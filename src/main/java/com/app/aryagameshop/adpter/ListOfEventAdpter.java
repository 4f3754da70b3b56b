/*
 * Shows a list of events in a RecyclerView, one row_event_list row per DataItem, with the event
 * name, the description and an image that Picasso loads from the item's URL. The adapter reads the
 * list it was given for every bind and for getItemCount. Each row's share icon builds a plain-text
 * send intent aimed at WhatsApp. The intent carries the event name, an app store link and the
 * description, and a toast appears when no activity can take it.
 */
package com.app.aryagameshop.adpter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.R;
import com.app.aryagameshop.response.event.DataItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListOfEventAdpter extends RecyclerView.Adapter<ListOfEventAdpter.ViewHolder> {

    private static final String TAG = "ListOfEventAdpter";
    private Context context;
    private List<DataItem> itemList;
    private String imgUrl;
    private String title;


    /**
     * Keeps the activity as the context used to start the share intent and show toasts. The list
     * is stored by reference, so later changes to it appear only after a notify call.
     */
    public ListOfEventAdpter(FragmentActivity act, List<DataItem> items) {
        this.context = act;
        this.itemList = items;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies the row's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_list, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_name_of_event.setText(itemList.get(position).getEname());
        holder.tv_details_of_event.setText(itemList.get(position).getDescription());

        String imageUrl = itemList.get(position).getImage().replace("http:", "https:");
        Picasso.get().load(imageUrl).into(holder.image_event);
        // The listener keeps the position from this bind and reads the item at that index when
        // tapped, so the shared text matches the row as last bound.
        holder.image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsapp = new Intent();


                whatsapp.setType("image/*");
                whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsapp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);

                whatsapp.setAction(Intent.ACTION_SEND);
                whatsapp.setType("text/plain");

                Uri url = Uri.parse("https://play.google.com/store/apps/details?id=com.awt.sggameshop");
                whatsapp.putExtra(Intent.EXTRA_TEXT, itemList.get(position).getEname() + "\n\nClick to download SGGameShop  " + url + "\n\n" + itemList.get(position).getDescription());

                // Tying the intent to the WhatsApp package means startActivity throws
                // ActivityNotFoundException when that app is missing, and the catch below turns
                // that into a toast.
                whatsapp.setPackage("com.whatsapp");


                whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {

                    context.startActivity(whatsapp);
                } catch (ActivityNotFoundException ex) {

                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name_of_event, tv_details_of_event;
        private ImageView image_share, image_event;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name_of_event = itemView.findViewById(R.id.tv_name_of_event);
            tv_details_of_event = itemView.findViewById(R.id.tv_details_of_event);
            image_share = itemView.findViewById(R.id.image_share);
            image_event = itemView.findViewById(R.id.image_event);

        }
    }


}
