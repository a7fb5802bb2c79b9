/*
 * Shows a modal that asks for payment. The layout is inflated in onCreateView, and onViewCreated
 * opens an AppDataStore to fill in the translated texts and attach a ClickHandler with code 6 to
 * the buy button. onDestroyView closes that store again. onCreateDialog wraps the fragment in a
 * type 1 ModalDialog so that a back press dismisses it.
 */
package dialogs;

import app.storage.AppDataStore;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmedor.arabic_alphabet.R;

import androidx.fragment.app.DialogFragment;

import listeners.ClickHandler;

public class BuyAppFragment extends DialogFragment {
    public AppDataStore strings;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.modal_need_payment, container);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        strings.closeDatabase();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The store is created from getActivity(), not the view's context, and is closed in onDestroyView().
        strings = new AppDataStore(getActivity());
        // The store is reset before any of the loadTranslation calls below are made.
        strings.resetDatabase();
        TextView buyButton = view.findViewById(R.id.buy_app);
        buyButton.setOnClickListener(new ClickHandler(this, 6));
        TextView description = view.findViewById(R.id.desc);
        description.setText(strings.loadTranslation("dialog_need_buy_app_desc"));
        // This finds the same buy_app view as buyButton, so the text set here is the label of the
        // buy button.
        TextView titleDialog = view.findViewById(R.id.buy_app);
        titleDialog.setText(strings.loadTranslation("buy_app"));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no activity the default Dialog is used, so back presses are not routed through
        // ModalDialog.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            // Type 1 makes ModalDialog send back presses to this fragment's dismissAllowingStateLoss().
            return new ModalDialog(this, getActivity(), getTheme(), 1);
        }
    }
}
