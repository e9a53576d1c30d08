/*
 * Shows the welcome page, step 0 of the quick-setting wizard, by inflating a fixed layout; it
 * holds no state and adds nothing once the view is created.
 */
package com.jallevia.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.model.x.launcher.R;

public final class QuickSettingWelcomeFragement extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_setting_wel_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
