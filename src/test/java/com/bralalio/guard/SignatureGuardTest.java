/*
 * Checks that SignatureGuard.checkSignature schedules nothing on the main looper for the app's own
 * signing, but schedules a delayed task once the package carries a different signature.
 */
package com.bralalio.guard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {

	@Test
	public void foreignSignaturePostsExit() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SignatureGuard.checkSignature(context);
		// A zero next-task time means nothing was queued on the main looper by the first check.
		assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());

		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		info.signatures = new Signature[] { new Signature("0badc0de") };
		// Reinstalling replaces the package's info, so the second check reads the new signature.
		shadowOf(context.getPackageManager()).installPackage(info);
		SignatureGuard.checkSignature(context);
		// The scheduled time is absolute uptime, so subtracting current uptime leaves the posting
		// delay, expected between 2000 and 6000 ms.
		long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		assertTrue(delay >= 2000 && delay <= 6000);
	}
}
