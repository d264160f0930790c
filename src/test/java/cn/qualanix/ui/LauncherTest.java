/*
 * Starts the launcher activity and follows its two paths to the next screen: the first-run consent
 * dialog, and the shortcut for a later run by a user who is already logged in. Each test also
 * checks the stored first-run flag.
 */
package cn.qualanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.qualanix.AppTest;
import cn.qualanix.ui.dialogs.DialogProtocol;
import cn.qualanix.ui.utils.PreferencesTools;

import com.zaldalor.wldhj.R;

import org.junit.Test;

public class LauncherTest extends AppTest {

    @Test
    public void firstRunAsksConsentThenLoadsConfigAndOpensLogin() {
        ActivityLauncher launcher = open(ActivityLauncher.class);
        assertTrue(dialog() instanceof DialogProtocol);
        assertTrue(dialog().isShowing());

        // Accepting consent requests the app-open config and clears the first-run flag before
        // login opens.
        dialog().findViewById(R.id.tv_ok).performClick();

        assertEquals(ActivityLogin.class.getName(), awaitStarted());
        assertNotNull(server.lastQuery("/tool/app/open"));
        assertFalse(PreferencesTools.getInstance().getPreferenceBooleanValue("pre_is_frist_run"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheAppAndAsksAgainNextTime() {
        ActivityLauncher launcher = open(ActivityLauncher.class);
        dialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(launcher.isFinishing());
        // The flag is still true after a refusal, so the consent dialog shows again on the next
        // start.
        assertTrue(PreferencesTools.getInstance().getPreferenceBooleanValue("pre_is_frist_run"));
    }

    @Test
    public void laterRunOfALoggedInUserGoesStraightToMain() {
        // Clearing the flag skips the consent dialog, and a stored login then goes straight to
        // main.
        PreferencesTools.getInstance().setPreferenceBooleanValue("pre_is_frist_run", false);
        loggedIn("13800000001", "secret1");

        open(ActivityLauncher.class);

        assertEquals(ActivityMain.class.getName(), awaitStarted());
    }
}
