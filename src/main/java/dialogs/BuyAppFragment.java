package dialogs;

import app.storage.AppDataStore;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;

import i0.l_2;

import listeners.ClickHandler;

/**
 * Dialog asking the user to buy the app, with a buy button handled by ClickHandler.
 */
public class BuyAppFragment extends l_2 {
    public AppDataStore strings;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131492919, container);
    }

    @Override
    public final void B() {
        this.J = true;
        strings.closeDatabase();

    }

    @Override
    public final void J(View view, Bundle savedInstanceState) {
        // The store is created from l(), not the view's context, and is closed in B().
        strings = new AppDataStore(this.l());
        strings.resetDatabase();
        TextView buyButton = view.findViewById(R.id.buy_app);
        buyButton.setOnClickListener(new ClickHandler(this, 6));
        TextView description = view.findViewById(R.id.desc);
        description.setText(strings.loadTranslation("dialog_need_buy_app_desc"));
        TextView titleDialog = view.findViewById(R.id.buy_app);
        titleDialog.setText(strings.loadTranslation("buy_app"));
    }

    @Override
    public final Dialog T(Bundle savedInstanceState) {
        if (this.l() == null) {
            return super.T(savedInstanceState);
        } else {
            // Type 1 makes ModalDialog send back presses to this fragment's S(true, false).
            return new ModalDialog(this, this.l(), g0, 1);
        }
    }
}
