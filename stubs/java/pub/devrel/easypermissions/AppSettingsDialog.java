// Stand-in for EasyPermissions' AppSettingsDialog: explains a denied permission and offers to open
// the app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Builder b;

    private AppSettingsDialog(Builder builder) {
        this.b = builder;
    }

    public void show() {
        new AlertDialog.Builder(b.activity)
                .setTitle(b.title)
                .setMessage(b.rationale)
                .setPositiveButton(b.positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Plain startActivity: unlike EasyPermissions, no activity result comes
                        // back to the caller.
                        b.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", b.activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(b.negativeButton, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        /**
         * Unset texts stay null here, while EasyPermissions supplies a default title, rationale
         * and button texts.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
