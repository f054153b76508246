package com.pelbedex.flexyandroid.util;

import android.text.TextUtils;

import com.pelbedex.flexyandroid.api.ApiInterface;
import com.pelbedex.flexyandroid.api.ApiResponse;
import com.pelbedex.flexyandroid.model.CustomerCredentials;
import com.pelbedex.flexyandroid.model.DeviceInfo;

import retrofit2.Call;

/**
 * Tells the server about this device: its messaging token and the customer signed in on it.
 */
public class FirebaseTokenUtil {
    private static final String LOGTAG = FirebaseTokenUtil.class.getSimpleName();

    /**
     * Runs once the server has answered, whatever the answer.
     */
    public interface Callback {
        void onDone(boolean isSuccess);
    }

    public static void postDeviceInfo(Callback callback) {
        CustomerCredentials customerCredentials = MyApp.getPrefKit().getCustomerCrendentials();
        Long customerId = customerCredentials == null ? null : customerCredentials.id;
        call(new DeviceInfo(customerId, MyApp.getPrefKit().getFirebaseToken()), true, callback);
    }

    public static void setCustomerForToken(Long customerId, Callback callback) {
        call(new DeviceInfo(customerId, MyApp.getPrefKit().getFirebaseToken()), false, callback);
    }

    /**
     * The device calls are public. Before the salon's parameters are known there is no public
     * token: nothing is sent then, since the start sends the device once they are loaded.
     */
    private static void call(DeviceInfo deviceInfo, boolean isNewDevice, Callback callback) {
        if (TextUtils.isEmpty(MyApp.getPrefKit().getCurrentPublicToken())) {
            LogMe.i(LOGTAG, "No public token yet => device info not sent");
            callback.onDone(false);
            return;
        }
        // The client is built first: getApi gives the one built most recently.
        ApiResponse<Void> apiResponse = new ApiResponse<>(true);
        Call<Void> call = isNewDevice ? ApiResponse.getApi().postDeviceInfo(deviceInfo) : ApiResponse.getApi().setCustomerForDeviceInfo(deviceInfo);
        apiResponse.customCall(call, new ApiInterface<Void>() {
            @Override
            public void onSuccess(Void response) {
                LogMe.i(LOGTAG, "Device info sent : " + deviceInfo);
            }

            @Override
            public void onComplete(String message) {
                callback.onDone(message == null);
            }

            @Override
            public void showErrorMessage(String message) {
                LogMe.e(LOGTAG, "Device info not sent : " + message);
            }
        });
    }
}
