/*
 * Shows a FragmentBase in a container of an activity, either added on top with a back-stack entry
 * or as a new root after the back stack is cleared. Afterwards it asks an ActivityBase host to
 * refresh its toolbar for that fragment. Both methods return without effect for a null activity,
 * and they commit with state loss allowed so they can run after the activity has saved its state.
 */
package ch.ti.csi.vostrapolizia.utils;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ch.ti.csi.vostrapolizia.view.ActivityBase;
import ch.ti.csi.vostrapolizia.view.generic.FragmentBase;

public class FragmentUtils {

    public static void addFragment(FragmentActivity activity, @IdRes int container, @NonNull FragmentBase fragment, @Nullable Bundle bundle, String backStackTag) {

        if (activity == null)
            return;

        // A null bundle keeps any arguments already set on the fragment.
        if (bundle != null)
            fragment.setArguments(bundle);

        activity.getSupportFragmentManager().beginTransaction()
                .add(container, fragment)
                .addToBackStack(backStackTag)
                .commitAllowingStateLoss();

        if (activity instanceof ActivityBase) {
            ((ActivityBase) activity).updateToolbar(true,true, fragment);
        }
    }

    public static void replaceFragment(FragmentActivity activity, @IdRes int container, @NonNull FragmentBase fragment, @Nullable Bundle bundle) {

        if (activity == null)
            return;

        if (bundle != null)
            fragment.setArguments(bundle);

        //clear backstack
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container, fragment)
                .commitAllowingStateLoss();

        if (activity instanceof ActivityBase)
            ((ActivityBase) activity).updateToolbar(true,true, fragment);
    }

}
