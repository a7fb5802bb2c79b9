/*
 * A Dialog whose back press dismisses the fragment that owns it, allowing state loss, instead of
 * running the default back handling. Type 0 treats the owner as a ResultFragment and any other
 * value as a BuyAppFragment. A failed cast or dismiss is printed and the dialog stays open.
 */
package dialogs;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public final class ModalDialog extends Dialog {
    public final int dialogType;
    public final DialogFragment owner;
    public ModalDialog(DialogFragment owner, FragmentActivity mainActivity, int theme, int dialogType) {
        super(mainActivity, theme);
        this.dialogType = dialogType;
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        switch (dialogType) {
            case 0:
                try {
                    ((ResultFragment)owner).dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Every type other than 0, including 1, takes this branch.
            default:
                try {
                    ((BuyAppFragment)owner).dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
}
