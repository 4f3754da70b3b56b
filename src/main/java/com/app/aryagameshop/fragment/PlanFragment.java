/*
 * Activity that lists the plans of one category. onCreate reads the launch extras, saves the UID
 * values and picks a category id. The id comes from the "Cat_Id" extra, which it also saves, or
 * from the saved Category_Id when that extra is absent. apiHitForEventList then fetches that
 * category's plans asynchronously and, on a 200 reply with data, binds them to the RecyclerView
 * through PlanListAdpter together with the image URL from the extras. Leaving through the back
 * icon or finish plays a reverse slide animation.
 */
package com.app.aryagameshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.Dashboard;
import com.app.aryagameshop.R;
import com.app.aryagameshop.adpter.PlanListAdpter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.listofplan.DataItem;
import com.app.aryagameshop.response.listofplan.ListOfPlanRespo;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanFragment extends AppCompatActivity {
    private RecyclerView recyclerView_id;
    private List<DataItem> dataItemList;
    private PlanListAdpter adpter;
    private SpotsDialog progressDialog;
    ImageView back_icon;
    private String category_id;
    /**
     * Raw "uid_EDIT_FIELD" extra. It is copied into preferences under UID_LOCK even when it is
     * null.
     */
    private String Uid_popup_data;
    //String for UID Enable and disable
    private String UID_enable = "0";
    /**
     * Image URL from the "Img_url" extra, handed to the adapter in apiHitForEventList. It is null
     * when the extra is absent.
     */
    private String img_url;
    private View show_oneTime;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plan_detais);


        // Created before any request is made, because apiHitForEventList shows and dismisses it.
        progressDialog = new SpotsDialog(this, R.style.Custom);



        //Recycler view
        recyclerView_id = findViewById(R.id.plan_list_recycler_id);

        show_oneTime = findViewById(R.id.show_oneTime);
        recyclerView_id.setLayoutManager(new LinearLayoutManager(this));

        dataItemList = new ArrayList<>();


        Intent intent = getIntent();
        if (intent != null) {
            Uid_popup_data = intent.getStringExtra("uid_EDIT_FIELD");
            // Written on each launch, so a later read sees the value from the most recent launch,
            // or null.
            SharedpreferenceUtility.getInstance(getApplicationContext()).putString(CommonUtility.UID_LOCK, Uid_popup_data);
            Log.e("TAG", "onCreate: Uid_popup_data" + Uid_popup_data);


            category_id = intent.getStringExtra("Cat_Id");
            UID_enable = intent.getStringExtra("UID_Enable");
            // The stored flag is always "1" here. The UID_Enable extra only sets the field.
            SharedpreferenceUtility.getInstance(getApplication()).putString(CommonUtility.UID_Enable, "1");
            img_url = intent.getStringExtra("Img_url");

            Log.e("TAG", "onCreate: category_id abcd  " + category_id);

        }


        // Without a "Cat_Id" extra, for example when the screen is reopened without extras, the
        // category saved by an earlier launch is reused.
        if (intent.getStringExtra("Cat_Id") == null) {
            category_id = SharedpreferenceUtility.getInstance(getApplication()).getString(CommonUtility.Category_Id);
            Log.e("TAG", "onCreate: category_id--===== " + category_id);
            apiHitForEventList(category_id);

        } else if (intent != null) {
            category_id = intent.getStringExtra("Cat_Id");
            Log.e("TAG", "onCreate: category_id " + category_id);
            // Saved so that a later launch without the extra shows the same category.
            SharedpreferenceUtility.getInstance(getApplication()).putString(CommonUtility.Category_Id, category_id);
            apiHitForEventList(category_id);
        }
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Log.e("TAG", "onClick: AWT back");
            }
        });
    }

    /**
     * Needs a network connection, otherwise it only shows a toast. Retrofit on Android delivers
     * the reply on the main thread, so the callbacks can touch the views directly.
     */
    private void apiHitForEventList(String category_id) {
        if (CommonUtility.isNetworkConnected(this)) {
            progressDialog.show();
            RetrofitInterface apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
            // Sent asynchronously. The progress dialog stays up until onResponse or onFailure
            // runs.
            Call<ListOfPlanRespo> listCall = apiInterface.planListApiCall(category_id);
            listCall.enqueue(new Callback<ListOfPlanRespo>() {

                @Override
                public void onResponse(Call<ListOfPlanRespo> call, Response<ListOfPlanRespo> response) {
                    progressDialog.dismiss();

                    // A non-2xx reply only closes the dialog, and the user sees no message.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            Log.e("TAG", "onResponse: Event--- EVENTGFGDGFDG  > " + new Gson().toJson(response.body()));

                            dataItemList = response.body().getData();

                            // A null data list leaves the previous adapter in place. An empty list
                            // still installs an adapter with no rows.
                            if (dataItemList != null) {
                                adpter = new PlanListAdpter(PlanFragment.this, dataItemList , img_url);
                                recyclerView_id.setHasFixedSize(true);
                                recyclerView_id.setLayoutManager(new LinearLayoutManager(PlanFragment.this));
                                recyclerView_id.setAdapter(adpter);
                            }


                        }
                    }
                }

                // Runs for transport and parsing errors such as a timeout or an unreadable body,
                // and the toast blames the connection for any of them.
                @Override
                public void onFailure(Call<ListOfPlanRespo> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(PlanFragment.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every finish, the back icon's included, plays the reverse of the right-to-left slide that
     * reStart uses.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



    //    for back page animmation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button returns to Dashboard. CLEAR_TOP finishes any activities above an
        // existing Dashboard before this screen closes.
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent mainIntent = new Intent(PlanFragment.this, Dashboard.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                return true;
            }
        }
        return super.onOptionsItemSelected(item);


    }


}
