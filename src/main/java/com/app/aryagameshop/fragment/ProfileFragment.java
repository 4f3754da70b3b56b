/*
 * Fragment that shows the signed-in user's profile and lets the user edit it. onCreateView reads
 * the user id from preferences, binds the views with editing turned off, requests the profile and
 * sets fonts. The reply fills the fields, stores the values in preferences and decides whether the
 * edit icon is offered. The edit icon unlocks the fields and reveals the update button, which
 * validates the four fields and posts them. Name and date of birth are packed into one "name |
 * DOB: date" string, which setData splits apart on load, and a successful update saves the new
 * values and restarts the app.
 */
package com.app.aryagameshop.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.aryagameshop.R;
import com.app.aryagameshop.common.CommonUtility;
import com.app.aryagameshop.new_respo.user_profile.UserProfileResponseModel;
import com.app.aryagameshop.pref.SharedpreferenceUtility;
import com.app.aryagameshop.response.UpdateUserResponse;
import com.app.aryagameshop.rest.RetrofitClient;
import com.app.aryagameshop.rest.RetrofitInterface;

import dmax.dialog.SpotsDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ImageView img_edt, profile_img;
    ImageView verified;
    private EditText edt_uname, edt_email, edt_mobile_no, edit_dob;
    /**
     * Server flag: "2" marks a verified user and hides the edit icon. It stays "0" until the
     * profile reply arrives.
     */
    private String is_suspicious = "0";
    private String strImgUrl;
    private Uri photoUri;

    private Button btn_update;
    private String strName;
    /**
     * Read once in onCreateView from USER_ID and passed to both the profile request and the update
     * request.
     */
    private String strUserId;
    private String strEmail;
    private String strMobileNo;
    private String strMrp;
    /**
     * Empty until the user presses update. It is filled only from the DOB field, never from the
     * server.
     */
    private String strDOB = "";

    private TextView tv_name;
    private TextView tv_email;
    private TextView tv_mobile;
    private SpotsDialog progressDialog;
    public static final int RequestPermissionCode = 11233;
    Uri file;
    public static final String TAG = "ProfileFragment";

    MultipartBody.Part body;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Read before apiForGetUserDetails, which sends it.
        strUserId = SharedpreferenceUtility.getInstance(getActivity()).getString(CommonUtility.USER_ID);
        // init must run before apiForGetUserDetails, which shows the progress dialog that init
        // creates. It must also run before setValues, which styles the views that init finds.
        init(view);
        apiForGetUserDetails();
        setValues();
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                isUpdateApiCallingHere();
            }
        });


        return view;
    }

    private void apiForGetUserDetails() {
        if (CommonUtility.isNetworkConnected(getActivity())) {
            progressDialog.show();
            RetrofitInterface apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UserProfileResponseModel> call = apiInterface.getUserDataApiCall(strUserId);
            call.enqueue(new Callback<UserProfileResponseModel>() {
                @Override
                public void onResponse(Call<UserProfileResponseModel> call, Response<UserProfileResponseModel> response) {
                    // Every reply closes the dialog, an HTTP error status included.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            UserProfileResponseModel userProfileResponseModel = response.body();
                            // A 200 reply whose status flag is false changes nothing on screen and
                            // saves nothing.
                            if (userProfileResponseModel.isStatus()) {
                                strEmail = userProfileResponseModel.getData().getEmail();
                                strMobileNo = userProfileResponseModel.getData().getMobileNo();
                                strName = userProfileResponseModel.getData().getName();
                                // The wallet balance is not shown here. It is only stored under
                                // WALLET_AMOUNT.
                                strMrp = userProfileResponseModel.getData().getWalletBalance();
                                is_suspicious = userProfileResponseModel.getData().getIsSuspicious();

                                //show the verified badge and hide editing when is_suspicious is "2"
                                if (is_suspicious.equals("2")) {
                                    // onClick is reached only through img_edt, so hiding it keeps
                                    // a verified user from entering edit mode.
                                    verified.setVisibility(View.VISIBLE);
                                    img_edt.setVisibility(View.GONE);
                                } else {
                                    verified.setVisibility(View.GONE);
                                    img_edt.setVisibility(View.VISIBLE);
                                }


                                //for shared preference Data
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.WALLET_AMOUNT, strMrp);
                                // SIGN_NAME receives the raw server name, which can still contain
                                // the "| DOB:" part.
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_EMAIL, strEmail);
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_MOBILE_NO, strMobileNo);
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_NAME, strName);


                                // setData is skipped unless all three values arrived, so if one
                                // value is missing every field keeps its previous text.
                                if (strName != null && strEmail != null && strMobileNo != null) {
                                    setData(strName, strEmail, strMobileNo);
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<UserProfileResponseModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //    for setting data on tv and edt
    private void setData(String strName, String strEmail, String strMobileNo) {
        //    for separating the name and DOB from api, split on "|"
        String[] parts = new String[0];
        if (strName != null) {
            // split takes a regex, so the pipe is escaped. For "A | DOB: d" this gives "A " and "
            // DOB: d". The first trims to "A", and the second becomes "d" once the label is
            // removed.
            parts = strName.split("\\|");

        }
        if (strEmail != null) {
            edt_email.setText(strEmail);
        }
        if (strMobileNo != null) {
            edt_mobile_no.setText(strMobileNo);
        }
        if (strName != null) {
            // Only the text before the first "|" goes into the name field, so the DOB never
            // appears there.
            edt_uname.setText(parts[0].trim());
        }

        // The DOB is shown only when there are exactly two parts. Extra "|" characters mean no DOB
        // is displayed. The "DOB: " label that apiCallHere adds is taken off, so a save sends the
        // date alone again.
        if (strName != null && parts.length == 2) {
            edit_dob.setText(parts[1].replace("DOB:", "").trim());
        }
        Log.e(TAG, "setData: parts.length " + parts.length);

    }

    /**
     * Attaches the edit icon listener and applies the asset font to labels, fields and the update
     * button. The fragment must be attached, because getActivity() supplies the assets.
     */
    private void setValues() {
        img_edt.setOnClickListener(this);
        tv_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edt_uname.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        tv_email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edt_email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        tv_mobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edt_mobile_no.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        btn_update.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
        edit_dob.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/customfont.ttf"));
    }


    /**
     * Finds the views and locks every field, so the profile is read-only until the edit icon is
     * tapped. profile_img stays disabled even in edit mode.
     */
    private void init(View view) {
        progressDialog = new SpotsDialog(getActivity(), R.style.Custom);
        img_edt = view.findViewById(R.id.img_edt);
        profile_img = view.findViewById(R.id.profile_img);
        edt_uname = view.findViewById(R.id.edt_uname);
        edt_email = view.findViewById(R.id.edt_email);
        edt_mobile_no = view.findViewById(R.id.edt_mobile_no);
        btn_update = view.findViewById(R.id.btn_update);
        edit_dob = view.findViewById(R.id.edit_dob);
        edit_dob.setEnabled(false);
        edt_email.setEnabled(false);
        edt_mobile_no.setEnabled(false);
        edt_uname.setEnabled(false);
        profile_img.setEnabled(false);
        tv_name = view.findViewById(R.id.tv_name);
        tv_email = view.findViewById(R.id.tv_email);
        tv_mobile = view.findViewById(R.id.tv_mobile);
        verified = view.findViewById(R.id.verified);

    }

    @Override
    public void onClick(View view) {
        // Only img_edt is routed here. It unlocks the four text fields, switches the icon to its
        // update variant and reveals the update button. Nothing in this fragment locks the fields
        // again.
        if (view.getId() == R.id.img_edt) {
            edt_email.setEnabled(true);
            edt_mobile_no.setEnabled(true);
            edit_dob.setEnabled(true);
            edt_uname.setEnabled(true);

            img_edt.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_edit_24_uppdate));
            btn_update.setVisibility(View.VISIBLE);


        }

    }


    /**
     * Reads and trims all four fields first, so a field holding only spaces counts as empty.
     * Fields are checked in the order name, email, mobile, DOB, and only the first empty one is
     * reported. The request is sent only when all four hold text.
     */
    private void isUpdateApiCallingHere() {
        strEmail = edt_email.getText().toString().trim();
        strMobileNo = edt_mobile_no.getText().toString().trim();
        strName = edt_uname.getText().toString().trim();
        strDOB = edit_dob.getText().toString().trim();


        if (strName.equals("")) {
            Toast.makeText(getActivity(), "User Name Must Be Fill", Toast.LENGTH_SHORT).show();
        } else if (strEmail.equals("")) {
            Toast.makeText(getActivity(), "Email Must Be Fill", Toast.LENGTH_SHORT).show();
        } else if (strMobileNo.equals("")) {
            Toast.makeText(getActivity(), "Mobile No Must Be Fill", Toast.LENGTH_SHORT).show();
        } else if (strDOB.equals("")) {
            Toast.makeText(getActivity(), "DOB Must Be Fill", Toast.LENGTH_SHORT).show();

        } else {
            apiCallHere();
        }

    }

    /**
     * Builds four text/plain parts for a multipart request. The name part packs name and DOB
     * together, so "A" and "d" become "A | DOB: d", the shape setData splits when the profile is
     * loaded again.
     */
    private void apiCallHere() {
        Log.e("TAG", "apiCallHere: ID ....> " + strUserId);
        Log.e("TAG", "apiCallHere: Name ....> " + strName);
        Log.e("TAG", "apiCallHere: email ....> " + strEmail);
        Log.e("TAG", "apiCallHere: mobile ....> " + strMobileNo);


        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), strUserId);
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), strName + " | DOB: " + strDOB);
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), strEmail);
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), strMobileNo);

        Log.e("TAG", "apiCallHere: body ....IMG > " + body);




        // Without a connection nothing is sent, and the entered values stay in the fields.
        if (CommonUtility.isNetworkConnected(getActivity())) {
            progressDialog.show();

            RetrofitInterface apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
            Call<UpdateUserResponse> call = apiInterface.updateUserApiCall(name, email, mobile, id);
            call.enqueue(new Callback<UpdateUserResponse>() {
                @Override
                public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                    // As with the profile reply, every reply closes the dialog.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            // A 200 reply with a false status leaves the screen unchanged with no
                            // message. A non-2xx reply shows the generic error below.
                            if (response.body().isStatus()) {


                                // SIGN_NAME now holds only the plain name, without the DOB that
                                // the server received.
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_EMAIL, strEmail);
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_MOBILE_NO, strMobileNo);
                                SharedpreferenceUtility.getInstance(getActivity()).putString(CommonUtility.SIGN_NAME, strName);

                                Toast.makeText(getActivity(), "Data Update Successfully & App Auto Restart ", Toast.LENGTH_SHORT).show();
                                // The toast is shown first, then reStart relaunches the launch
                                // activity. getActivity() supplies the Activity context that
                                // reStart requires.
                                CommonUtility.reStart(getActivity());

                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: errorr  " + t.getMessage());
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
