/*
 * Fetches the event list from the server when its view is created and shows it in a vertical
 * RecyclerView through ListOfEventAdpter. onCreateView sets up the dialog, the list and the layout
 * manager, then starts the request. The asynchronous callback builds the adapter from the reply
 * and attaches it.
 */
package com.app.aryagameshop;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.aryagameshop.adpter.ListOfEventAdpter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.response.event.DataItem;
import com.app.aryagameshop.response.event.EventListResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EventFragment extends Fragment {

   
    private SpotsDialog progressDialog;
    private RecyclerView recyclerView;
    private ListOfEventAdpter adpter;
    private List<DataItem> dataItemList;

    public EventFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_event, container, false);
        // The dialog must exist before apiHitForEventList runs, because that method shows it at
        // once.
        progressDialog=new SpotsDialog(getActivity(),R.style.Custom);
        recyclerView=view.findViewById(R.id.recyclerView_id);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts as an empty list so the field is non-null before any reply; a successful reply
        // replaces it with the server's list rather than adding to it.
        dataItemList=new ArrayList<>();

        apiHitForEventList();
        return view;

    }

    private void apiHitForEventList() {
        // With no connection no request is made; a toast appears, the list stays empty and nothing
        // is retried.
        if (CommonUtility.isNetworkConnected(getActivity())) {
            progressDialog.show();
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<EventListResponse> call = service.eventListApiCall();
            call.enqueue(new Callback<EventListResponse>() {
                @Override
                public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                    progressDialog.dismiss();
                    // Only a successful 200 reply builds the adapter; any other reply just
                    // dismisses the dialog and leaves the list empty.
                    if (response.isSuccessful() && response.code() == 200) {

                        // Serialises the whole body back to JSON with Gson, only for the log.
                        Log.e("TAG", "onResponse: Event---> "+new Gson().toJson(response.body()));
                        // The body's list goes straight to the adapter; with no list the screen
                        // stays empty.
                        dataItemList=response.body().getData();
                        if (dataItemList == null) {
                            return;
                        }
                        // A new adapter is created for each reply, wrapping the list returned by
                        // the server.
                        adpter=new ListOfEventAdpter(getActivity(),dataItemList);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adpter);
                    }

                }

                @Override
                public void onFailure(Call<EventListResponse> call, Throwable t) {
                    // Transport failures such as a timeout end here: the dialog is dismissed and a
                    // toast is shown, with no retry.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
