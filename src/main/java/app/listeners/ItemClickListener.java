/*
 * Click handler with two modes chosen by type. Type 0 expects anchor to be a MainActivity and data
 * an ImageView. It opens a themed popup menu on that image, sets three item titles from the
 * activity's translations and hands item clicks to MainMenuItemListener. Any other type expects
 * anchor to be a link string and data a Context, and opens the link with an ACTION_VIEW intent.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.valmedor.arabic_alphabet.MainActivity;
import com.valmedor.arabic_alphabet.R;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Typed as Object because its class depends on type; a mismatched pair fails at the casts in
     * onClick with ClassCastException.
     */
    private final Object anchor;
    private final Object data;
    private final int type;

    public ItemClickListener(Object anchor, KeyEvent.Callback data, int type) {
        this.type = type;
        this.anchor = anchor;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                MainActivity activity = (MainActivity) anchor;
                ImageView anchorView = (ImageView) data;
                Context context = new ContextThemeWrapper(activity.getBaseContext(), R.style.MyPopupTheme);
                PopupMenu popup = new PopupMenu(context, anchorView);
                popup.getMenuInflater().inflate(R.menu.menu_element, popup.getMenu());
                Menu menu = popup.getMenu();
                // The menu resource needs at least three items for indexes 0 to 2.
                menu.getItem(0).setTitle(activity.settings.loadTranslation("main_menu_item1"));
                menu.getItem(1).setTitle(activity.settings.loadTranslation("main_menu_item2"));
                menu.getItem(2).setTitle(activity.settings.loadTranslation("main_menu_item3"));
                popup.setOnMenuItemClickListener(new MainMenuItemListener(activity, view));
                popup.show();
                break;
            default:
                String link = (String) anchor;
                ((Context) data).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                break;
        }
    }

}
