package dialogs;

import android.app.Dialog;

import i0.l_2;
import i0.s_2;

/**
 * Dialog that routes back presses to its owning fragment instead of the default handling.
 */
public final class ModalDialog extends Dialog {
    public final int dialogType;
    public final l_2 owner;
    public ModalDialog(l_2 owner, s_2 mainActivity, int theme, int dialogType) {
        super(mainActivity, theme);
        this.dialogType = dialogType;
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        // Type 0 expects a ResultFragment owner and any other type a BuyAppFragment. Super is
        // never called, and a failed cast is only printed.
        switch (dialogType) {
            case 0:
                try {
                    ((ResultFragment)owner).S(true, false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    ((BuyAppFragment)owner).S(true, false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
}
