/*
 * Base callback for ApiResponse.customCall: a subclass implements onSuccess and may override the
 * error, message and completion hooks. For a failed HTTP response, customCall turns the error code
 * into text through getFinalMessage, then calls onComplete with it before onFailure(code, msg).
 * Transport failures and processing exceptions go through the other two onFailure overloads, which
 * return their message for customCall to pass to onComplete.
 */
package com.pelbedex.flexyandroid.api;

import android.widget.Toast;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.ViewKit;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiInterface<T> {
    private static final String LOGTAG = ApiInterface.class.getName();

    public void onFailure(final String code, final String msg) {
        LogMe.e(LOGTAG, "Error " + code + " : " + msg);

        showErrorMessage(msg);
    }

    /**
     * Used when no HTTP response arrived, including the IOException thrown by the internet-check
     * interceptor.
     */
    public String onFailure(final Call<T> call, final Throwable t) {
        final String msg = ViewKit.getString(R.string.api_error_no_connection);
        LogMe.e(LOGTAG, "error with call " + call.request());
        LogMe.e(LOGTAG, msg, t);
        showErrorMessage(msg);
        return msg;
    }

    /**
     * Also reached when onSuccess itself throws; customCall then calls onComplete a second time,
     * now with this text.
     */
    public String onFailure(final Response<T> response, final Throwable t) {
        final String msg = ViewKit.getString(R.string.api_error_unexpected);
        LogMe.e(LOGTAG, msg, t);
        showErrorMessage(msg);
        return msg;
    }

    public void onComplete(final String msg) {
    }

    public abstract void onSuccess(T response);

    public void showErrorMessage(final String msg) {
        // The third argument is true only when msg is exactly the no-connection text.
        MyApp.toastOnUiThread(msg, Toast.LENGTH_LONG, MyApp.getResourceString(R.string.api_error_no_connection).equals(msg));
    }

    public String getSpecificErrorMessage(final String code) {
        LogMe.dDebug(LOGTAG, "No specific error message");
        return null;
    }

    /**
     * Null and the 408, 500 and 503 prefixes are decided before getSpecificErrorMessage is asked,
     * so a subclass can override every other code. Example: "40900" gives the subclass message if
     * non-null, else api_error_40900. "40901" matches no prefix and ends at api_error_unexpected.
     */
    public final String getFinalMessage(String errorCode) {
        String specificMessage;
        String finalMessage;

        if (errorCode == null) {
            finalMessage = MyApp.getResourceString(R.string.api_error_no_connection);
        } else if (errorCode.startsWith("408")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_408);
        } else if (errorCode.startsWith("500")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_500);
        } else if (errorCode.startsWith("503")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_503);
        } else if ((specificMessage = getSpecificErrorMessage(errorCode)) != null) {
            finalMessage = specificMessage;
        } else if (errorCode.equals("40900")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_40900);
        } else if (errorCode.startsWith("401")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_401);
        } else if (errorCode.startsWith("403")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_403);
        } else if (errorCode.startsWith("404")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_404);
        } else if (errorCode.startsWith("400")) {
            finalMessage = MyApp.getResourceString(R.string.api_error_400);

        } else {
            finalMessage = MyApp.getResourceString(R.string.api_error_unexpected);
        }


        return finalMessage;
    }

}
