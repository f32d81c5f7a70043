package fennevio.apps.touchblocker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The register dialog's store button: opens the app's store page. Nothing here marks the app paid.
 */
final class GotoStoreListener implements DialogInterface.OnClickListener {
    final ActionBarActivity activity;

    GotoStoreListener(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
