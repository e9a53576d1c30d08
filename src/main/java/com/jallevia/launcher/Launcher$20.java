/*
 * Handles the three buttons of a MaterialDialog for the Launcher. Negative clears desktop items
 * and positive restores the default layout; both then close any open folder. Neutral only
 * dismisses. Each button dismisses the dialog before passing to the superclass callback.
 */
package com.jallevia.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class Launcher$20 extends MaterialDialog.ButtonCallback {

    final Launcher launcher;

    Launcher$20(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        launcher.clearDesktopItems();
        launcher.closeFolder();
        dialog.dismiss();
        super.onNegative(dialog);
    }

    @Override
    public final void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();
        super.onNeutral(dialog);
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        launcher.restoreDefaultLayout();
        launcher.closeFolder();
        dialog.dismiss();
        super.onPositive(dialog);
    }

}
