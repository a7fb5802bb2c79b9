/*
 * Opens the stored Uri with an ACTION_VIEW intent started from the Settings activity when the view
 * is clicked. Both type branches build the same intent, so type does not change the result.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valmedor.arabic_alphabet.Settings;

public final class UriClickListener implements View.OnClickListener {

    private final int type;
    private final Settings settings;
    private final Uri uri;

    public UriClickListener(Settings settings, Uri uri, int type) {
        this.type = type;
        this.settings = settings;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                settings.startActivity(new Intent(Intent.ACTION_VIEW, this.uri));
                break;
            default:
                settings.startActivity(new Intent(Intent.ACTION_VIEW, this.uri));
                break;
        }
    }

}
