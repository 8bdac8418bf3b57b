/*
 * Starts FirstActivity and expects creation to stop after the loading dialog shows. The test then
 * calls makeHttpRequest itself. It waits for the failed request to replace the loading dialog with
 * a choice list that has MAX_TRIES entries and positive and negative buttons, with tries counted
 * once.
 */
package com.ralverel.lsjjslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void launchShowsLoadingThenLineChoiceWhenTheConfigRequestFails() throws Exception {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        // LoadingDialog shows the dialog, then sets its window colour from a hidden value: parseColor("") stops the start.
        assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        FirstActivity activity = controller.get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        activity.makeHttpRequest(""); // the config line, urls[0], is hidden
        // Waits for a new latest dialog rather than for the loading dialog to hide, since the
        // choice dialog appearing is the end state.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != loading);

        assertFalse(loading.isShowing());
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(loading, choice);
        assertTrue(choice.isShowing());
        assertEquals(activity.MAX_TRIES, choice.getListView().getCount());
        assertTrue(choice.getButton(DialogInterface.BUTTON_POSITIVE) != null);
        assertTrue(choice.getButton(DialogInterface.BUTTON_NEGATIVE) != null);
        // One failed request leaves tries at 1.
        assertEquals(1, activity.tries);
    }
}
