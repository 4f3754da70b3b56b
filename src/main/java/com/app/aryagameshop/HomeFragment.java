/*
 * Builds the home screen by loading master categories from the server and showing them in a grid
 * through HomeRowAdpter. It also requests the shop status. onCreateView binds the views in init,
 * then starts both requests; they run asynchronously and may finish in either order. Finally it
 * reads the saved Shop_status string from preferences into shopStatus.
 */
package com.app.aryagameshop;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.aryagameshop.adpter.HomeRowAdpter;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.master_category_list.MasterCategoryListResponse;
import com.app.aryagameshop.new_respo.shop_status.ShopStatusResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.catlist.DataItem;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeFragment extends Fragment implements View.OnClickListener {
    
    private GridView gridview;
    private SpotsDialog progressDialog;
    private List<DataItem> dataItemList;
    /**
     * Bound in init to the shop on and off status views of the layout.
     */
    TextView shop_on_status_id,shop_off_status_id;
    /**
     * Filled from SharedpreferenceUtility at the end of onCreateView, after both requests have
     * been started.
     */
    String shopStatus;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_home, container, false);
        // init must come before the two requests, because apiCallHere shows progressDialog and its
        // callback writes to gridview.
        init(view);
        getShopStatusApiCall();
        apiCallHere();
        setClickEvent();
        setValues();

        // The stored string is read synchronously here and is independent of the status request
        // started above, which does not write it.
        shopStatus = SharedpreferenceUtility.getInstance(getContext()).getString("Shop_status");
        Log.e("TAG", "onCreateView: shopStatus " +shopStatus );



        return view;
    }

    /**
     * Requests the master categories; without a connection it shows a toast instead, and nothing
     * is retried.
     */
    private void apiCallHere() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
                progressDialog.show();
                Retrofit retrofit = RetrofitClient.getClient();
                RetrofitInterface service = retrofit.create(RetrofitInterface.class);
                final Call<MasterCategoryListResponse> call = service.mastercategoryListApiCall();
                call.enqueue(new Callback<MasterCategoryListResponse>() {
                    @Override
                    public void onResponse(Call<MasterCategoryListResponse> call, Response<MasterCategoryListResponse> response) {
                        Log.e("TAG", "onResponse: "+ response.body());
                        progressDialog.dismiss();
                        // A failed or non-200 reply leaves dataItemList unchanged, so on first
                        // load it stays null and the grid is not filled.
                        if (response.isSuccessful() && response.code() == 200) {

                            // The server list may be null.
                            dataItemList = response.body().getData();
                        }
                        // A reply after the fragment is detached finds getActivity() null and
                        // skips the adapter, which needs a context.
                        if(dataItemList!=null && getActivity()!=null){
                            HomeRowAdpter adpter=new HomeRowAdpter(getActivity(),dataItemList);
                            gridview.setAdapter(adpter);
                        }

                    }

                    @Override
                    public void onFailure(Call<MasterCategoryListResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
    }

    private void init(View view) {
        progressDialog=new SpotsDialog(getActivity(), R.style.Custom);
        gridview=view.findViewById(R.id.gridview);
        shop_on_status_id=view.findViewById(R.id.shop_on_status_id);
        shop_off_status_id=view.findViewById(R.id.shop_off_status_id);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }


    /**
     * Asks the server for the shop status without a loading dialog; a failure or a missing
     * connection produces no message.
     */
    private void getShopStatusApiCall(){

        if(CommonUtility.isNetworkConnected(getContext())) {
            Retrofit retrofit = RetrofitClient.getClient();
            RetrofitInterface service = retrofit.create(RetrofitInterface.class);
            final Call<ShopStatusResponseModel> call = service.shop_status();
            call.enqueue(new Callback<ShopStatusResponseModel>() {
                @Override
                public void onResponse(Call<ShopStatusResponseModel> call, Response<ShopStatusResponseModel> response) {
                    if(response.isSuccessful() && response.code()==200){
                        ShopStatusResponseModel model=response.body();

                    }
                }

                @Override
                public void onFailure(Call<ShopStatusResponseModel> call, Throwable t) {

                }
            });
        }


    }

    private void setClickEvent() {


    }

    private void setValues() {
       


    }
}
