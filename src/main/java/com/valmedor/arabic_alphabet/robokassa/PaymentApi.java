package com.valmedor.arabic_alphabet.robokassa;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.myModel.ELRobokassaFormBuy;
import com.valmedor.arabic_alphabet.robokassa.model.AppPrice;
import com.valmedor.arabic_alphabet.robokassa.model.PaymentSynchronization;
import com.valmedor.arabic_alphabet.robokassa.model.StatusPayment;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The payment server: the signed price, Robokassa orders and each user's payment status. Its base
 * URL is the payment_server_url setting. Answers are handed to the callbacks on the main thread,
 * which update views and show toasts.
 */
public interface PaymentApi {
    @GET("price")
    Call<AppPrice> getPrice(@Query("app") String app);

    @POST("robokassa/order")
    Call<StatusPayment> order(@Body ELRobokassaFormBuy form);

    @GET("user/status")
    Call<PaymentSynchronization> userStatus(@Query("email") String email);

    static PaymentApi create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.payment_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(PaymentApi.class);
    }
}
