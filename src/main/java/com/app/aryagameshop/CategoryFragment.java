/*
 * Loads a category list from the server when its view is created and shows it in a grid through
 * HomeRowAdpter. onCreateView binds the views and the loading dialog, then starts the asynchronous
 * request. The Retrofit callback later fills dataItemList and sets the grid adapter. A back icon
 * pops the parent fragment manager's back stack to leave the screen.
 */
package com.app.aryagameshop;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.aryagameshop.adpter.HomeRowAdpter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.response.catlist.CategoryListResponse;
import com.app.aryagameshop.response.catlist.DataItem;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CategoryFragment extends Fragment implements View.OnClickListener {

    
    /**
     * Shown only while the category request is in flight; both callbacks and the offline branch
     * dismiss it.
     */
    private SpotsDialog progressDialog;
    private GridView gridview;
    /**
     * Holds the last list received; it stays null until a successful reply sets it.
     */
    private List<DataItem> dataItemList;

    ImageView back_icon;


    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // init() must run before apiCallHere(), because the request uses progressDialog and the callback
        // writes to gridview.
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        init(view);
        apiCallHere();
        setClickEvent(view);
        setValues();
        return view;
    }

    /**
     * The request is made only when CommonUtility reports a connection; otherwise a toast appears,
     * the grid stays empty and nothing is retried.
     */
    private void apiCallHere() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
            progressDialog.show();
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<CategoryListResponse> call = service.categoryListApiCall("","");
            call.enqueue(new Callback<CategoryListResponse>() {
                @Override
                public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                    progressDialog.dismiss();
                    // A failed or non-200 reply leaves dataItemList as it was, which is null on
                    // first load, so the check below skips the adapter.
                    if (response.isSuccessful() && response.code() == 200) {
                        dataItemList = response.body().getData();


                    }
                    // The reply can arrive after the fragment is detached; getActivity() is then
                    // null and the adapter needs a context, so the grid is filled only while the
                    // fragment is attached.
                    if(dataItemList!=null && getActivity()!=null){
                        HomeRowAdpter adpter=new HomeRowAdpter(getActivity(),dataItemList);
                        gridview.setAdapter(adpter);
                    }

                }

                @Override
                public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // As above, the fragment may be detached by now and then has no context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tapping the back icon pops the parent fragment manager's back stack, returning to the
     * previous entry.
     */
    private void setClickEvent(View view) {

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentFragmentManager().popBackStack();
                Log.e("TAG", "onClick: AWT back" );
            }
        });

    }

    /**
     * Views are looked up on the inflated fragment layout, not on the activity, so this needs the
     * view passed from onCreateView.
     */
    private void init(View view) {
        progressDialog=new SpotsDialog(getActivity(), R.style.Custom);
        gridview=view.findViewById(R.id.gridview);
        back_icon=view.findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentFragmentManager().popBackStack();
                Log.e("TAG", "onClick: AWT back" );
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    private void setValues() {

    }
}
