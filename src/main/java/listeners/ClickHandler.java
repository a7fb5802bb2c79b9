/*
 * When built with kind 6, opens Payment from the buy dialog and then closes the dialog. It sets
 * oldPage to testing, which sends Payment's back button to MainActivity. Other kinds ignore the
 * click.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.valmedor.arabic_alphabet.Payment;

import dialogs.BuyAppFragment;

/**
 * Kind 6: the buy button of the buy dialog opens the payment screen.
 */
public final class ClickHandler implements View.OnClickListener {
    private final BuyAppFragment fragment;
    private final int kind;

    public ClickHandler(BuyAppFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            Intent intent = new Intent(fragment.getActivity(), Payment.class);
            intent.putExtra("oldPage", "testing");
            fragment.startActivity(intent);
            // dismissAllowingStateLoss still closes the dialog after its state has been saved,
            // where a plain dismiss would throw.
            fragment.dismissAllowingStateLoss();
        }
    }
}
