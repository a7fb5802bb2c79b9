/*
 * Routes a click to a Payment handler by type: 0 calls clickBack, 1 calls clickFirebaseBut, 2
 * calls clickSendEmail, and any other value calls clickButPaymentRobokassa, each with the clicked
 * view.
 */
package app.listeners;

import android.view.View;

import com.valmedor.arabic_alphabet.Payment;

public final class PaymentClickListener implements View.OnClickListener {

    private final int type;
    private final Payment payment;

    public PaymentClickListener(Payment payment, int type) {
        this.type = type;
        this.payment = payment;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                payment.clickBack(view);
                break;
            case 1:
                payment.clickFirebaseBut(view);
                break;
            case 2:
                payment.clickSendEmail(view);
                break;
            // Types below 0 or above 2 also land here.
            default:
                payment.clickButPaymentRobokassa(view);
                break;
        }
    }

}
