/*
 * Handles clicks in the main popup menu. The settings item starts the Settings activity using the
 * clicked view's context, while the reset item and any other item do nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.valmedor.arabic_alphabet.MainActivity;
import com.valmedor.arabic_alphabet.R;
import com.valmedor.arabic_alphabet.Settings;

public final class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final MainActivity activity;
    private final View view;

    public MainMenuItemListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_settings) {
            Intent intent = new Intent(view.getContext(), Settings.class);
            activity.startActivity(intent);
        }
        else if (item.getItemId() == R.id.menu_item_reset) {
            // no action for this item
        }
        // Returns false for every item, so no click is reported as consumed.
        return false;
    }

}
